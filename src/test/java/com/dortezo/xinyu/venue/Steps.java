package com.dortezo.xinyu.venue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps the venue tests share: taps past the app's double-tap guard, toasts, dialogs, list rows, files. */
final class Steps {
    private Steps() {
    }

    static Store store() {
        return Backend.start().store();
    }

    static List<JsonObject> rows(String table, String key, String value) {
        return store().where(table, key, value);
    }

    /** A tap FastClickUtils accepts (500 ms after the last). */
    static void tap(View v) throws Exception {
        Thread.sleep(520);
        v.performClick();
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void toast(String text) throws Exception {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The item view at the position, laying the list out first when it has no children yet. */
    static View row(RecyclerView rv, int pos) {
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Waits for the activity to start another and shows it. */
    static Activity opened(Activity from, Class<?> type) throws Exception {
        Backend.await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
        return Backend.next(from);
    }

    /** 拍照 on the face camera, then 确认上传 once the picture is shown. */
    static void takeFace(Activity cam) throws Exception {
        tap(cam, R.id.take_photo);
        Backend.await(() -> cam.findViewById(R.id.rl_select).isShown());
        tap(cam, R.id.btn_confirm);
    }

    static File file(File f, byte[] data) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    static File jpeg(File f) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** My venues, opened from the home header that shows the current venue's name. */
    static Activity myVenues(Activity home) throws Exception {
        return Backend.tile(home, UserSession.getCompanyNickName());
    }

    /** Points the scanner's camera at the seeded code of that kind (scanCodes: code, and a JSON encryptValue). */
    static void scanning(String code) {
        for (JsonObject c : rows("scanCodes", "code", code)) {
            if (Store.s(c, "encryptValue").startsWith("{")) System.setProperty("xinyu.scan", Store.s(c, "text"));
        }
    }

    /** The venue form (申请入职) with the venue of that code looked up. */
    static Activity venueForm(Activity home, String code) throws Exception {
        Activity a = Backend.tile(home, "申请入职");
        ((EditText) a.findViewById(R.id.companyId)).setText(code);
        tap(a, R.id.search1);
        return a;
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
