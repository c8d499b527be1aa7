/*
 * Drives MainActivity in Robolectric through three cases: a picker result for a real PNG, a cancel
 * together with a non-image file, and the return path where onResume shows a cut left in the
 * static fields. Each pick goes through the button, so the request it sends is checked as well.
 */
package com.ralmenex.instasquare.emoji2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ralmenex.instasquare.emoji2.winsontan520.ImageOverlayBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * setup() runs the activity through create, start and resume, so the layout exists before any
     * test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** Picks with the button, answers the pick, and gives what that starts. */
    private Intent pick(int resultCode, Uri uri) {
        activity.findViewById(R.id.pick_button).performClick();
        // Taking the picker intent off the queue here means the later call returns only what the
        // result handling started, or null.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // receiveResult delivers the result to onActivityResult with the request code the intent
        // was started with.
        shadowOf(activity).receiveResult(request, resultCode, new Intent().setData(uri));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoStartsTheCutScreen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the decoded bitmap can be compared pixel for
            // pixel with sameAs.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);

        Intent started = pick(Activity.RESULT_OK, uri);

        assertEquals(ImageOverlayBitmap.class.getName(), started.getComponent().getClassName());
        assertTrue(MainActivity.imageForOverlay.sameAs(photo));
        Global global = (Global) activity.getApplication();
        assertEquals(uri, global.getmUriGallery());
        assertSame(MainActivity.imageForOverlay, global.getBitmap());
    }

    @Test
    public void cancelledPickOrNoImageOpensNothing() throws Exception {
        // A cancel returns before the null data is read, and a text file fails to decode, so
        // neither case starts the cut screen.
        assertNull(pick(Activity.RESULT_CANCELED, null));
        File text = File.createTempFile("note", ".txt");
        assertNull(pick(Activity.RESULT_OK, Uri.fromFile(text)));
    }

    @Test
    public void comingBackWithACutShowsIt() {
        Bitmap cut = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        MainActivity.imageForOverlay = cut;
        MainActivity.imageCutting = true;

        // Pausing and resuming runs onResume again, which is where the static flag is read.
        controller.pause().resume();

        ImageView image = activity.findViewById(R.id.image_view);
        assertSame(cut, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertFalse(MainActivity.imageCutting);
    }
}
