/*
 * Holds app-wide editing state on the Application object, so any component that can reach the
 * application instance reads and writes the same values: three float adjustments, one bitmap, a
 * file path and three image locations. Each member is a plain getter and setter pair that stores
 * or returns the reference as given, with no checks.
 */
package com.ralmenex.instasquare.emoji2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;

public class Global extends MultiDexApplication {
    /**
     * Opacity starts at 100, and contrast and brightness start at 50; the setters accept any
     * float, so no range is enforced here.
     */
    private float opacity = 100.0f, contrast = 50.0f, brightness = 50.0f;
    private Bitmap bitmap;
    private String filepath;
    Uri mUriGallery;
    /**
     * Unlike the two Uri fields beside it, the camera location is held as a String.
     */
    String  mUriCamera;
    Uri myUri;

    public Uri getMyUri() {
        return myUri;
    }

    public void setMyUri(Uri myUri) {
        this.myUri = myUri;
    }



    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * These two methods read and write the same bitmap field as getBitmap and setBitmap, so
     * setting a background replaces the main bitmap and the reverse.
     */
    public Bitmap getBitmap_background() {
        return bitmap;
    }

    public void setBitmap_background(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public String getfile_path() {
        return filepath;
    }

    public void setfile_path(String filepath) {
        this.filepath = filepath;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getcontrast() {
        return contrast;
    }

    public void setcontrast(float contrast) {
        this.contrast = contrast;
    }

    public Uri getmUriGallery() {
        return mUriGallery;
    }

    public void setmUriGallery(Uri mUriGallery) {
        this.mUriGallery = mUriGallery;
    }

    public String getmUriCamera() {
        return mUriCamera;
    }

    public void setmUriCamera(String mUriCamera) {
        this.mUriCamera = mUriCamera;
    }
}
