/*
 * Shows the image that MainActivity prepared as the scratch layer of a WScratchView, stretched to
 * the display size, and lets the user scratch it or restore it. onCreate inflates the layout and
 * calls setImage before wiring the restore button. A click on reset_button starts CaptureTask,
 * which draws the view's current state into a new bitmap, passes it back, raises
 * MainActivity.imageCutting and closes the screen.
 */
package com.ralmenex.instasquare.emoji2.winsontan520;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralmenex.instasquare.emoji2.MainActivity;
import com.ralmenex.instasquare.emoji2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Takes its input from MainActivity.imageForOverlay and hands the captured result back through
 * that same static field before finishing.
 */
public class ImageOverlayBitmap extends Activity {
    private WScratchView scratchView;
    private ImageView mImageView;
    ImageView Reset;
    Bitmap capturedBitmap;
    File file;
    Bitmap scaledBitmap, bitmap, undoBitmap;
    Canvas canvas;
    float ratioX, ratioY, middleX, middleY;
    String mImagename;
    int x = 0;
    ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();
    ProgressDialog progress;
    int width, height;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_overlay_bitmap);
        this.scratchView = findViewById(R.id.scratch_view);
        this.Reset = findViewById(R.id.restImge);
        this.setImage();
        this.Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageReset();
            }
        });
    }

    /**
     * MainActivity.imageForOverlay must be set and have a nonzero width and height, because a zero
     * side makes the ratio infinite.
     */
    public void setImage() {
        Log.i("width", "Received Width: " + MainActivity.imageForOverlay.getWidth());
        Log.i("height", "Received Height: " + MainActivity.imageForOverlay.getHeight());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 540-wide
        // image on a 1080-pixel-wide display gives ratioX 2.0.
        ratioX = width / (float) MainActivity.imageForOverlay.getWidth();
        ratioY = height / (float) MainActivity.imageForOverlay.getHeight();
        middleX = width / 2.0f;
        middleY = height / 2.0f;

        Log.i("width", "ratioX: " + ratioX);
        Log.i("width", "ratioYs: " + ratioY);
        Log.i("width", "middleX: " + middleX);
        Log.i("width", "middleX:  global.getBitmap().getWidth(): " + (middleX - MainActivity.imageForOverlay.getWidth()));
        Log.i("width", "middleX:  middleY- global.getBitmap().getHeight() / 2: " + (middleX - MainActivity.imageForOverlay.getWidth()));
        Log.i("width", "middleY: " + middleY);

        Matrix scaleMatrix = new Matrix();
        // Scaling about the display centre keeps that point fixed while the drawing stretches
        // outward from it.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);

        // Offsetting by half the image size, using integer division, centres the image before the
        // matrix scales it. For example, a 540x960 image on a 1080x1920 display is drawn at (270,
        // 480), and scaling by 2 about (540, 960) makes it span the whole canvas.
        canvas.drawBitmap(MainActivity.imageForOverlay, middleX - MainActivity.imageForOverlay.getWidth() / 2, middleY - MainActivity.imageForOverlay.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        // Canvas height comes first to match the (height, width) order of getResizedBitmap. The
        // canvas is display-sized, so the scratch layer gets a display-sized copy of the source.
        scratchView.setScratchBitmap(getResizedBitmap(MainActivity.imageForOverlay, canvas.getHeight(), canvas.getWidth()));
    }

    public void setImageReset() {
        scratchView.resetView();
    }

    /**
     * Height comes before width in the parameters. Each factor is target over source, for example
     * 1080/540 = 2.0, so the result is about newWidth by newHeight, and filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Log.i("scalewidth", "" + scaleWidth);
        Log.i("scaleheight", "" + scaleHeight);
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }


    /**
     * Draws the view into a blank bitmap of the view's own size, so the result holds the current
     * scratched state. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap captureImage() {
        Calendar.getInstance();
        Bitmap b = Bitmap.createBitmap(scratchView.getWidth(), scratchView.getHeight(), Bitmap.Config.ARGB_8888);
        b = ThumbnailUtils
                .extractThumbnail(b, scratchView.getWidth(), scratchView.getHeight());
        Canvas c = new Canvas(b);

        scratchView.draw(c);


        return b;
    }


    /**
     * Only reset_button is handled here. The restImge view wired in onCreate restores the scratch
     * layer instead of capturing it.
     */
    public void onClickHandler(View target) {
        switch (target.getId()) {
            case R.id.reset_button:

                new CaptureTask().execute();
                break;


        }
    }

    /**
     * Leaving with back does not write to MainActivity.imageForOverlay or imageCutting.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The capture happens in onPreExecute, so the view is drawn on the UI thread. doInBackground
     * does no work, so the dialog appears only until onPostExecute runs.
     */
    class CaptureTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps it blocking input until onPostExecute
            // dismisses it.
            progress = ProgressDialog.show(ImageOverlayBitmap.this, "", "Please wait...");
            progress.setCancelable(false);
            capturedBitmap = captureImage();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            Log.d("progressss", "" + values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            // Both the result and the imageCutting flag are set before finish, so they are already
            // in place when the earlier screen resumes.
            MainActivity.imageForOverlay = capturedBitmap;
            MainActivity.imageCutting = true;
            finish();
        }
    }
}
