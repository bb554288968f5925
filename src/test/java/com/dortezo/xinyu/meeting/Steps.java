package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Bracelet;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on these screens, with the device settings (scanner, bracelet, Bluetooth switch) they need. */
final class Steps {
    private Steps() {
    }

    static Store store() {
        return Backend.start().store();
    }

    /** Logs in and taps the tile of this name on the home screen; returns the screen it opens. */
    static Activity tile(String phone, String name) throws Exception {
        return Backend.tile(Backend.logIn(phone), name);
    }

    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = byText(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void awaitText(Activity a, String text) throws Exception {
        Backend.await(() -> byText(root(a), text) != null);
    }

    /** Taps the view showing the text (or its clickable ancestor), after the app's double-tap guard. */
    static void tap(View root, String text) throws Exception {
        View v = byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static void tap(View v) throws Exception {
        Thread.sleep(510);
        v.performClick();
        Backend.await(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the step and returns the next toast. */
    static String toast(Step step) throws Exception {
        ShadowToast.reset();
        step.run();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown dialog that displays the text. */
    static Dialog dialog(String text) throws Exception {
        Backend.await(() -> find(text) != null);
        return find(text);
    }

    private static Dialog find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && byText(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    /** Runs the step that opens a scanning screen while its camera sees the text (xinyu.scan); returns the screen opened. */
    static Activity scanning(String text, Callable<Activity> open) throws Exception {
        System.setProperty("xinyu.scan", text);
        try {
            return open.call();
        } finally {
            System.clearProperty("xinyu.scan");
        }
    }

    /** Taps the view that opens the QR screen for a result while the camera sees the text, and hands the scan back. */
    static void scanFor(Activity from, View button, String text) throws Exception {
        Activity qr = scanning(text, () -> {
            tap(button);
            return Backend.next(from);
        });
        Backend.result(from, qr);
    }

    /**
     * Switches the phone's Bluetooth on or off. The default adapter is reset for each test while the app's
     * BletoothConnectUtils keeps the one of the test it was made in, so it is given the current one.
     */
    static void bluetooth(boolean on) throws Exception {
        Field f = BletoothConnectUtils.class.getDeclaredField("mBluetoothAdapter");
        f.setAccessible(true);
        f.set(BletoothConnectUtils.getInstance(), BluetoothAdapter.getDefaultAdapter());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /**
     * The wearer of the seeded bracelet (mac and code) brings it in reach (xinyu.bracelet), binds it from my
     * bracelets by scanning its code and, once connected, opens its device screen.
     */
    static Activity connected(String phone, String mac, String code, String name) throws Exception {
        System.setProperty("xinyu.bracelet", mac.replaceAll("(..)(?!$)", "$1:") + "," + code);
        Bracelet.install();
        Activity list = tile(phone, "我的手环");
        bluetooth(true);
        scanFor(list, list.findViewById(R.id.add_device), "HTTPS://QR.DEVICE.EXAMPLE?" + mac + code);
        live(() -> ShadowToast.showedToast("手环连接成功"));
        awaitText(list, name);
        tap(root(list), name);
        Activity device = Backend.next(list);
        live(() -> text(device, R.id.battery_value).equals("90%"));
        return device;
    }

    /** Lets the main looper's clock run on (timeouts of the device screens). */
    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the condition while the main looper's clock runs (the device screens post delayed steps), or fails after 20 s. */
    static void live(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 20 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    interface Step {
        void run() throws Exception;
    }
}
