/*
 * Picks a photo through the system content picker and decodes it. It then hands the photo to
 * ImageOverlayBitmap by storing it in the Global application object and in the static
 * imageForOverlay before starting that screen. The cut comes back through the same static field,
 * with imageCutting as the signal that onResume consumes.
 */
package com.ralmenex.instasquare.emoji2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralmenex.instasquare.emoji2.winsontan520.ImageOverlayBitmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher screen. It sends a picked photo to ImageOverlayBitmap through imageForOverlay and
 * shows the cut image that comes back through the same field when imageCutting is set.
 */
public class MainActivity extends Activity {
    /**
     * Both screens share this one reference; it holds the picked photo on the way out and the cut
     * on the way back.
     */
    public static Bitmap imageForOverlay;
    public static boolean imageCutting;
    private static final int PICK_IMAGE = 1;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageView = findViewById(R.id.image_view);
    }

    public void onPickPhoto(View target) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code returns here, before data is read, so a
        // cancel with no data opens nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // decodeStream gives null for content that is not an image, so nothing is stored or
        // started then.
        if (bitmap == null) {
            return;
        }
        Global global = (Global) getApplication();
        global.setmUriGallery(uri);
        global.setBitmap(bitmap);
        imageForOverlay = bitmap;
        startActivity(new Intent(this, ImageOverlayBitmap.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the cut is shown, so a later resume without a new cut leaves
        // the view as it is.
        if (imageCutting) {
            imageView.setImageBitmap(imageForOverlay);
            imageCutting = false;
        }
    }
}
