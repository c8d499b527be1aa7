/*
 * Runs the app as a walkthrough rather than a check: it asserts nothing and passes as long as each
 * step completes. The photo system property must be set, and the target directory must exist
 * before save writes into it. The pick intent is taken from the shadow before receiveResult. The
 * intent started by that result is then passed on unchanged, so the cut screen gets it exactly as
 * MainActivity built it.
 */
package com.ralmenex.instasquare.emoji2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.ralmenex.instasquare.emoji2.winsontan520.ImageOverlayBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, with Robolectric as Android: launches the app, picks the photo named by -Dphoto,
 * opens the cut screen it asks for, and writes each screen to a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "main-screen");
        main.findViewById(R.id.pick_button).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent cut = shadowOf(main).getNextStartedActivity();
        save(Robolectric.buildActivity(ImageOverlayBitmap.class, cut).setup().get(), "cut-screen");
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and draw renders the whole view tree
        // into it as the screen would show it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
