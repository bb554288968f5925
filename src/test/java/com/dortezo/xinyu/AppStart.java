package com.dortezo.xinyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dortezo.xinyu.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (surefire's default run leaves it out): the stand-in backend, then the
 * launcher intent with the Application created as Android would; the first screen is drawn to
 * target/screens/start.png and shown in a window where a display exists. Run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = Backend.start();
        com.dortezo.xinyu.server.Bracelet.install();
        com.dortezo.xinyu.server.PhoneCamera.install();
        com.dortezo.xinyu.server.StepCounter.install();
        System.out.println("stand-in backend: " + server.baseUrl());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = first.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            c.save();
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("first screen: " + out.getAbsolutePath());
        show(b);
    }

    /** Shows the picture in a window for a while when a display exists (Robolectric sets headless, so it is set back). */
    private static void show(Bitmap b) throws Exception {
        if (System.getenv("DISPLAY") == null) return;
        System.setProperty("java.awt.headless", "false");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(b.getWidth(), b.getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        img.setRGB(0, 0, b.getWidth(), b.getHeight(), px, 0, b.getWidth());
        javax.swing.JFrame f = new javax.swing.JFrame("Xinyu");
        f.add(new javax.swing.JLabel(new javax.swing.ImageIcon(img)));
        f.pack();
        f.setVisible(true);
        Thread.sleep(Long.getLong("xinyu.showSeconds", 30L) * 1000);
        f.dispose();
    }
}
