package com.dortezo.xinyu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import java.io.FileOutputStream;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScratchTest {
    static void shot(Activity a, String name) throws Exception {
        long e = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < e) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            c.drawARGB(100, 0, 0, 0);
            c.save(); c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f); dv.draw(c); c.restore();
        }
        try (FileOutputStream o = new FileOutputStream("/work/scratch/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void sweep() throws Exception {
        String[] tiles = System.getProperty("tiles", "").split(",");
        Activity home = Backend.logIn(System.getProperty("phone", "13800000001"));
        shot(home, "00_home");
        for (String t : tiles) {
            if (t.isEmpty()) continue;
            try {
                Activity a = Backend.tile(home, t);
                shot(a, t);
                System.out.println("SWEEP ok " + t + " -> " + a.getClass().getSimpleName());
                a.finish();
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
            } catch (Throwable e) {
                System.out.println("SWEEP FAIL " + t + " " + e);
            }
        }
    }
}
