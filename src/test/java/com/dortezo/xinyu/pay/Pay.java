package com.dortezo.xinyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Steps of the pay jobs: open a tile, find and tap texts, fill fields, read lists, toasts and the stand-in's rows. */
final class Pay {
    private Pay() {
    }

    /** Logs in and taps the home screen's tile of that name; returns the screen it opens. */
    static Activity tile(String phone, String name) throws Exception {
        return Backend.tile(Backend.logIn(phone), name);
    }

    /** Logs in, opens the me tab and taps its row (my_wallet, my_card: shown as far as the user's myLimt holds them). */
    static Activity me(String phone, int row) throws Exception {
        Activity home = Backend.logIn(phone);
        tap(home, R.id.me_self);
        Backend.await(() -> home.findViewById(row) != null && home.findViewById(row).isShown());
        tap(home, row);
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

    /** Waits until the activity's window shows the text. */
    static View shown(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        Backend.await(() -> byText(root, text) != null);
        return byText(root, text);
    }

    /** The view of the pager's fragment at the position. */
    static View page(Activity a, int pager, int position) {
        android.support.v4.view.ViewPager p = a.findViewById(pager);
        return ((android.support.v4.app.FragmentPagerAdapter) p.getAdapter()).getItem(position).getView();
    }

    /** The view of the id in the list row that shows the text. */
    static View inRow(Activity a, int list, String text, int id) throws Exception {
        list(a.findViewById(list), -1);
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** The first text field under the view. */
    static EditText field(View root) {
        if (root instanceof EditText) return (EditText) root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            EditText e = field(((ViewGroup) root).getChildAt(k));
            if (e != null) return e;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view after the app's fast-click window. */
    static void tap(View v) throws Exception {
        Thread.sleep(510);
        v.performClick();
        Backend.await(() -> true);
    }

    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    /** The list once it holds the rows (-1: any), laid out so that its items are bound. */
    static RecyclerView list(View list, int rows) throws Exception {
        RecyclerView r = (RecyclerView) list;
        Backend.await(() -> rows < 0 ? r.getAdapter().getItemCount() > 0 : r.getAdapter().getItemCount() == rows);
        lay(r);
        return r;
    }

    private static void lay(RecyclerView r) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, 5000);
    }

    /** Taps the row of the list that shows the text. */
    static void row(View list, int rows, String text) throws Exception {
        RecyclerView r = list(list, rows);
        for (int k = 0; k < r.getAdapter().getItemCount(); k++) {
            if (r.findViewHolderForAdapterPosition(k) == null) {
                r.scrollToPosition(k);
                lay(r);
            }
            View item = r.findViewHolderForAdapterPosition(k).itemView;
            if (byText(item, text) != null) {
                tap(item);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Runs the step and returns the next toast. */
    static String toastAfter(Step step) throws Exception {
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

    /** Confirms the app's common two-button dialog showing the text. */
    static void confirm(String text) throws Exception {
        tap(dialog(text).findViewById(R.id.btn_ok));
    }

    /** Picks the channel of that name on the cashier and presses "pay". */
    static String payBy(Activity cashier, int channels, String name) throws Exception {
        row(cashier.findViewById(R.id.recy_paytype), channels, name);
        list(cashier.findViewById(R.id.recy_paytype), channels);
        return toastAfter(() -> tap(cashier, R.id.confirm_pay));
    }

    static JsonObject row(String table, String key, Object value) {
        return Backend.start().store().find(table, key, String.valueOf(value));
    }

    static JsonObject last(String table) {
        List<JsonObject> rows = Backend.start().store().table(table);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    interface Step {
        void run() throws Exception;
    }
}
