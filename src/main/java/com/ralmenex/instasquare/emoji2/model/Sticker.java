/*
 * A mutable pair of a sticker id and a size, both public ints set by the constructor.
 */
package com.ralmenex.instasquare.emoji2.model;

public class Sticker {

    public int stickerId;
    public int size;

    public Sticker(int stickerId, int size) {
        this.stickerId = stickerId;
        this.size = size;
    }
}
