package com.dortezo.xinyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.dialog.CitySelectDialog;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;
import com.dortezo.xinyu.util.SharePreUtils;

import com.dortezo.xinyu.server.StandInServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend once for the test JVM and waits for the app's background requests. */
public final class Backend {
    private static StandInServer server;

    private Backend() {
    }

    /** The server on the port of "xinyu.port", which the pom also gives the app as "xinyu.server". */
    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on Rx's io threads), or fails after 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 20 s");
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run until the image loader has put a picture in the view that is not the fallback resource. */
    public static void awaitPicture(ImageView view, int fallback) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the image loader delivers as frames go by
            return view.getDrawable() instanceof BitmapDrawable
                    && shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() != fallback;
        });
    }

    /** Seeded users all have this password (stubs/server/seed.json). */
    public static final String PASSWORD = "Xinyu12345";

    /**
     * Logs in as a person does: the launcher (agreement accepted) shows "log in", which opens LoginNewActivity;
     * the phone and password go into LoginPwdFragment, the terms are ticked and "log in" pressed (with several
     * service areas the current one is kept); returns the home screen the app opens.
     */
    public static Activity logIn(String phone) throws Exception {
        final Activity login = openLogin();
        ((EditText) login.findViewById(R.id.tel)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.img_check).performClick();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CitySelectDialog || shadowOf(login).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() instanceof CitySelectDialog) ShadowDialog.getLatestDialog().findViewById(R.id.default_city).performClick();
        await(() -> !UserSession.getToken().isEmpty() && shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Logged out, the launcher (agreement accepted) once it shows "log in" / "register". */
    public static StartActivity launch() throws Exception {
        start();
        UserSession.logout();
        SharePreUtils.put(RuntimeEnvironment.getApplication(), "agree", "yes");
        final StartActivity launch = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> launch.findViewById(R.id.btn_login).isShown());
        return launch;
    }

    /** The log-in screen (LoginNewActivity with LoginPwdFragment) opened by the launcher's "log in". */
    public static Activity openLogin() throws Exception {
        StartActivity launch = launch();
        launch.findViewById(R.id.btn_login).performClick();
        return next(launch);
    }

    /**
     * Taps the tile (or row) showing the name on the home screen as a person does, and returns the screen it opens:
     * see {@link #tapTile}.
     */
    public static Activity tile(Activity home, String name) throws Exception {
        tapTile(home, name);
        return next(home);
    }

    /**
     * Taps the tile (or row) showing the name on the home screen: looks on the workbench tab, then the home page, the
     * me tab and the manager's company tab, scrolling each tab's lists down, and its paged tile rows sideways, until the
     * name is on screen.
     */
    public static void tapTile(Activity home, String name) throws Exception {
        for (int tab : new int[]{R.id.work_table, R.id.home_page, R.id.me_self, R.id.comapny_table}) {
            View button = home.findViewById(tab);
            if (button == null || button.getVisibility() != View.VISIBLE) continue;
            button.performClick();
            View root = home.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the pager slides to the tab,
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888))); // as frames draw
            for (int k = 0; k < 200 && scroll(root, -1); k++) shadowOf(Looper.getMainLooper()).idle(); // the lists start at their top
            long still = System.currentTimeMillis() + 1500; // the tab's lists have loaded once nothing moves for 1.5 s
            int scrolls = 0; // at most 60 half screens down, as a list that loads more at its end grows on
            while (System.currentTimeMillis() < still) {
                shadowOf(Looper.getMainLooper()).idle();
                View v = onPage(root, name);
                if (v != null) {
                    Thread.sleep(510); // the app ignores a second tap within half a second
                    v.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                if (scrolls < 60 && scroll(root, 1)) {
                    scrolls++;
                    still = System.currentTimeMillis() + 1500;
                }
                Thread.sleep(20);
            }
        }
        throw new AssertionError("no tile \"" + name + "\" on the home screen");
    }

    /**
     * The tappable view (the text's view or its nearest ancestor that takes taps) of the text on screen, swiping each
     * on-screen paged list of tiles sideways page by page to find it.
     */
    private static View onPage(View root, String text) {
        View v = tappable(root, text);
        List<RecyclerView> rows = new ArrayList<>();
        if (v == null) sideways(root, rows);
        for (RecyclerView row : rows) {
            for (int k = 0; k < 50 && v == null && row.canScrollHorizontally(1); k++) {
                row.scrollBy(row.getWidth(), 0);
                shadowOf(Looper.getMainLooper()).idle();
                v = tappable(root, text);
            }
            if (v != null) return v;
            for (int k = 0; k < 50 && row.canScrollHorizontally(-1); k++) row.scrollBy(-row.getWidth(), 0);
        }
        return v;
    }

    private static void sideways(View root, List<RecyclerView> out) {
        if (root instanceof RecyclerView && root.isShown() && root.getGlobalVisibleRect(new Rect())
                && (root.canScrollHorizontally(1) || root.canScrollHorizontally(-1))) out.add((RecyclerView) root);
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) sideways(((ViewGroup) root).getChildAt(k), out);
        }
    }

    private static View tappable(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()
                && root.getGlobalVisibleRect(new Rect())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = tappable(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view under root that shows exactly the text and is on screen, or null. */
    public static View onScreen(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()
                && root.getGlobalVisibleRect(new Rect())) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = onScreen(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Scrolls the first on-screen list or scroll view under root that moves further down (1) or up (-1) by half its height. */
    private static boolean scroll(View root, int direction) {
        if (root.isShown() && root.canScrollVertically(direction) && root.getGlobalVisibleRect(new Rect())) {
            int before = offset(root);
            root.scrollBy(0, direction * Math.max(1, root.getHeight() / 2));
            if (offset(root) != before) return true;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) if (scroll(((ViewGroup) root).getChildAt(k), direction)) return true;
        }
        return false;
    }

    private static int offset(View v) {
        return v instanceof RecyclerView ? ((RecyclerView) v).computeVerticalScrollOffset() : v.getScrollY();
    }

    /**
     * On the video recording screen: record, stop four seconds later (takes under three are kept going), then the take
     * shows. Taps are half a second apart, as the screen's double-tap guard wants.
     */
    public static void recordVideo(Activity r) throws Exception {
        Thread.sleep(520);
        r.findViewById(R.id.video_status).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(520);
        r.findViewById(R.id.video_status).performClick();
        await(() -> r.findViewById(R.id.upload_video).isShown());
    }

    /** Comes back to the screen from one it started: it pauses and resumes, as when the other screen closes. */
    public static void back(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Hands the result that the finished screen set back to the screen that started it for a result, as Android does. */
    public static void result(Activity from, Activity finished) throws Exception {
        await(finished::isFinishing);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows the Activity that the context starts, once it has (a request may answer first). */
    public static Activity next(android.content.Context from) throws Exception {
        ShadowContextWrapper shadow = from instanceof Activity ? shadowOf((Activity) from) : shadowOf(RuntimeEnvironment.getApplication());
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent i = shadow.getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
