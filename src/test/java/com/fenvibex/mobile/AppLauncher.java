package com.fenvibex.mobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.Backend;

import com.fenvibex.mobile.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (no *Test name, so surefire skips it): RunApp runs it with JUnitCore so that it gets a Robolectric sandbox.
 * Starts the app from its launcher screen and follows it (through the first-run guide) to the screen it settles on,
 * lets it run for a while, prints the visible texts and writes a
 * screenshot of the activity in front at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backend backend = null;
        if (System.getProperty("api.base.url") == null) {
            backend = Backend.start();
            System.out.println("Backend stand-in at " + backend.getBaseUrl());
        }
        try {
            run();
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    private void run() throws Exception {
        long seconds = Long.getLong("run.seconds", 5);
        AppDriver driver = new AppDriver();
        System.out.println("Launching " + SplashActivity.class.getName());
        Activity activity = driver.startAndFollow(seconds);
        driver.idle(seconds * 1000);
        activity = driver.current();

        View root = activity.getWindow().getDecorView();
        // drawn first: a draw settles pending smooth scrolls, which the texts below depend on
        File png = screenshot(root, new File("target/screenshots/run-" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("Visible texts of " + activity.getClass().getSimpleName() + ":");
        for (String text : AppDriver.texts(activity)) {
            System.out.println("  " + text);
        }
        if (AppDriver.lastToast() != null) {
            System.out.println("Last toast: " + AppDriver.lastToast());
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static File screenshot(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
