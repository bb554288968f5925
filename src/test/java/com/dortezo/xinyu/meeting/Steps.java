package com.dortezo.xinyu.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.util.FunctionUtil;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on these screens, and the device stand-ins (scanner, Bluetooth) the tests drive. */
final class Steps {
    private Steps() {
    }

    static Store store() {
        return Backend.start().store();
    }

    /** Logs in and opens the menu tile of this code from the home screen. */
    static Activity tile(String phone, String menuCode) throws Exception {
        Activity home = Backend.logIn(phone);
        FunctionUtil.ToDo(home, menuCode, "", "", 0);
        return Backend.next(home);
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

    /** The camera stand-in decodes nothing: hands the text to the scanner screen's callback as a decode would. */
    static void decode(Activity scanner, String text) throws Exception {
        CaptureFragment f = (CaptureFragment) ((android.support.v4.app.FragmentActivity) scanner).getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        Field cb = CaptureFragment.class.getDeclaredField("analyzeCallback");
        cb.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) cb.get(f)).onAnalyzeSuccess(null, text);
        Backend.await(() -> true);
    }

    /** Scans the text in the QR screen the activity opened for a result, and returns that result to it. */
    static void scanFor(Activity from, String text) throws Exception {
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity qr = Backend.next(from);
        decode(qr, text);
        shadowOf(from).receiveResult(asked, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        Backend.await(() -> true);
    }

    /** Switches Bluetooth on or off on the adapter the app holds (BletoothConnectUtils) and the default one. */
    static void bluetooth(boolean on) throws Exception {
        Field f = BletoothConnectUtils.class.getDeclaredField("mBluetoothAdapter");
        f.setAccessible(true);
        shadowOf((BluetoothAdapter) f.get(BletoothConnectUtils.getInstance())).setEnabled(on);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** Lets the main looper's clock run on (timeouts of the device screens). */
    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    interface Step {
        void run() throws Exception;
    }
}
