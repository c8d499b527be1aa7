/*
 * Checks the cut screen through its WScratchView: the photo it shows at start, that a drag clears
 * pixels and reports a ratio, that restImge restores the photo, that an unscratchable view ignores
 * touches, and that reset_button hands the cut back through MainActivity's statics.
 */
package com.ralmenex.instasquare.emoji2.winsontan520;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralmenex.instasquare.emoji2.MainActivity;
import com.ralmenex.instasquare.emoji2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOverlayBitmapTest {
    private ImageOverlayBitmap activity;
    private WScratchView scratchView;
    private int width, height;

    @Before
    public void setUp() {
        // The photo: red on the left half, blue on the right.
        MainActivity.imageForOverlay = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        // The photo is set before the activity is built so the screen finds it on start. Stretched
        // to the view, the 2 by 1 image puts red across the left half and blue across the right.
        activity = Robolectric.buildActivity(ImageOverlayBitmap.class).setup().get();
        scratchView = activity.findViewById(R.id.scratch_view);
        width = scratchView.getWidth();
        height = scratchView.getHeight();
    }

    /** A finger drawn across the left half, at mid height. */
    private void drag() {
        long now = SystemClock.uptimeMillis();
        // The DOWN at x 5 sets the start point, and the MOVE to a third of the width erases one
        // straight stroke at mid height that passes over width/4.
        int y = height / 2;
        scratchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        scratchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width / 3, y, 0));
    }

    private Bitmap shown() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        scratchView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void dragClearsThePhotoAndResetBringsItBack() {
        Bitmap shown = shown();
        assertEquals(Color.RED, shown.getPixel(width / 4, height / 2));
        assertEquals(Color.BLUE, shown.getPixel(width * 3 / 4, height - 5));
        float[] called = {0};
        scratchView.setOnScratchCallback(ratio -> called[0] = ratio);

        drag();

        assertTrue(called[0] > 0);
        // Nothing changes between the callback and this call, so both sample the same pixels at
        // the default size and must match exactly.
        assertEquals(called[0], scratchView.getScratchedRatio(), 0f);
        shown = shown();
        assertEquals(Color.TRANSPARENT, shown.getPixel(width / 4, height / 2));
        // A point near the top edge lies outside the stroke's width, so the photo is untouched
        // there.
        assertEquals(Color.RED, shown.getPixel(width / 4, 5));

        activity.findViewById(R.id.restImge).performClick();

        assertEquals(0f, scratchView.getScratchedRatio(), 0f);
        assertEquals(Color.RED, shown().getPixel(width / 4, height / 2));
    }

    @Test
    public void notScratchableClearsNothing() {
        scratchView.setScratchable(false);
        drag();
        // A sample size of 1 counts every pixel, so even one cleared pixel would make the ratio
        // nonzero.
        assertEquals(0f, scratchView.getScratchedRatio(1), 0f);
    }

    @Test
    public void doneHandsTheCutBack() {
        // Any AsyncTask background work now runs inline, and idling the main looper runs whatever
        // was posted back, so the result is in place before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        drag();

        activity.findViewById(R.id.reset_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap cut = MainActivity.imageForOverlay;
        // The cut is read at the view's coordinates: the scratched spot is transparent and the
        // untouched right half keeps its blue.
        assertEquals(Color.TRANSPARENT, cut.getPixel(width / 4, height / 2));
        assertEquals(Color.BLUE, cut.getPixel(width * 3 / 4, height / 2));
        assertTrue(MainActivity.imageCutting);
        assertTrue(activity.isFinishing());
    }
}
