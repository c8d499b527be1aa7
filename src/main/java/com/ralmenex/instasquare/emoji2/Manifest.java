/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ralmenex.instasquare.emoji2;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.jdeestudio.best.photo.editor.permission.C2D_MESSAGE";
    }
}
