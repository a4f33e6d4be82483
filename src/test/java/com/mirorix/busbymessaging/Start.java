/*
 * Launches the app through the package manager's launch intent and returns the resumed activity's
 * controller, which every other test uses to start MainActivity. The start test also draws the
 * screen into a PNG. NATIVE graphics mode makes that drawing produce real pixels.
 */
package com.mirorix.busbymessaging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does and writes a picture of its screen under target/.
 * Run by the README's start command; the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Launches the manifest's launcher activity, found by the package's launch intent, and resumes it. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so tests follow whichever activity is marked
        // as launcher instead of naming one.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume and makes the window visible, so views
        // are measured and laid out.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Runs what the activity posted while starting, such as loading the list, before any
        // caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        View screen = launch().get().getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the directory the tests run in.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }
}
