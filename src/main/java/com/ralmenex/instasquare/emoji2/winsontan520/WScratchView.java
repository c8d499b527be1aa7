/*
 * A view that covers itself with an erasable layer and clears that layer under a moving finger.
 * Each setter for the layer's source calls resetView, which rebuilds the overlay bitmap at view
 * size; onSizeChanged calls it again once the size is known. onTouchEvent erases strokes into that
 * bitmap and reports getScratchedRatio to the callback, and onDraw paints the bitmap as it stands.
 */
package com.ralmenex.instasquare.emoji2.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an overlay (the scratch bitmap, else the scratch drawable, else the overlay colour)
 * stretched to the view, and clears it along the path of a finger. All of it is drawn in onDraw,
 * so draw(canvas) copies what the user sees.
 */
public class WScratchView extends View implements IWScratchView {
    private static final int DEFAULT_SAMPLE_SIZE = 4;
    private int overlayColor = Color.GRAY;
    private Drawable scratchDrawable;
    private Bitmap scratchBitmap;
    private Bitmap overlay; // scratched pixels are transparent
    private final Paint erasePaint = new Paint();
    private boolean scratchable = true;
    private OnScratchCallback onScratchCallback;
    private float lastX, lastY;

    public interface OnScratchCallback {
        public void onScratch(float ratio);
    }

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode writes transparent pixels wherever the stroke lands, whatever the paint
        // colour. Round caps join successive short segments into a smooth track. The width stays
        // 30 pixels until setRevealSize changes it.
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(30);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void setOverlayColor(int color) {
        overlayColor = color;
        // The colour, drawable and bitmap setters all rebuild the overlay, so any scratching so
        // far is lost. setRevealSize and setAntiAlias only affect later strokes.
        resetView();
    }

    @Override
    public void setRevealSize(int size) {
        erasePaint.setStrokeWidth(size);
    }

    @Override
    public void setAntiAlias(boolean shouldAntiAlias) {
        erasePaint.setAntiAlias(shouldAntiAlias);
    }

    @Override
    public void setScratchable(boolean enable) {
        scratchable = enable;
    }

    @Override
    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        resetView();
    }

    @Override
    public void setScratchBitmap(Bitmap scratchBitmap) {
        this.scratchBitmap = scratchBitmap;
        resetView();
    }

    @Override
    public void setOnScratchCallback(OnScratchCallback onScratchCallback) {
        this.onScratchCallback = onScratchCallback;
    }

    /**
     * Brings the whole overlay back, once the view has a size (onSizeChanged calls it again).
     */
    @Override
    public void resetView() {
        // Before layout the size is 0 and no bitmap can be made, so the overlay stays as it was
        // (null at first) until onSizeChanged.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        if (scratchBitmap != null) {
            // A null source rectangle takes the whole bitmap, stretched to fill the view whatever
            // its aspect.
            canvas.drawBitmap(scratchBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(canvas);
        } else {
            canvas.drawColor(overlayColor);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchable) {
            // Returning false on DOWN means no later event of that gesture reaches this view.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            new Canvas(overlay).drawLine(lastX, lastY, event.getX(), event.getY(), erasePaint);
            invalidate();
            if (onScratchCallback != null) {
                onScratchCallback.onScratch(getScratchedRatio());
            }
        }
        // These are recorded for every action, DOWN included, so the first move draws from where
        // the finger landed and each later move continues from the previous point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The fraction of the overlay that is cleared, counting every sampleSize-th pixel across and
     * down.
     */
    @Override
    public float getScratchedRatio(int sampleSize) {
        if (overlay == null) {
            return 0;
        }
        int total = 0, cleared = 0;
        // sampleSize must be positive, or y never advances. Example: a 100 by 100 overlay with
        // sampleSize 4 tests 25 by 25 = 625 pixels; if 125 of them have alpha 0, the result is
        // 0.2. total is at least 1, because the overlay is only created when both sides are above
        // zero.
        for (int y = 0; y < overlay.getHeight(); y += sampleSize) {
            for (int x = 0; x < overlay.getWidth(); x += sampleSize) {
                total++;
                if (Color.alpha(overlay.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        return cleared / (float) total;
    }

    @Override
    public float getScratchedRatio() {
        return getScratchedRatio(DEFAULT_SAMPLE_SIZE);
    }

    @Override
    public boolean isScratchable() {
        return scratchable;
    }
}
