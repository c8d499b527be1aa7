/*
 * Declares the operations of a scratch-off view: setting the overlay as a color, drawable or
 * bitmap, the reveal size, anti-aliasing and whether scratching is allowed, registering a
 * callback, resetting, and reporting the scratched fraction with or without a sample size.
 */
package com.ralmenex.instasquare.emoji2.winsontan520;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface IWScratchView {

    public void setOverlayColor(int color);

    public void setRevealSize(int size);

    public void setAntiAlias(boolean shouldAntiAlias);

    public void setScratchable(boolean enable);

    public void setScratchDrawable(
            Drawable drawable);

    public void setScratchBitmap(Bitmap scratchBitmap);

    public void setOnScratchCallback(
            WScratchView.OnScratchCallback onScratchCallback);

    public void resetView();

    public float getScratchedRatio(int sampleSize);

    public float getScratchedRatio();

    public boolean isScratchable();
}
