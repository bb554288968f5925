package com.dortezo.xinyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.dialog.CitySelectDialog;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;
import com.dortezo.xinyu.util.SharePreUtils;

import com.dortezo.xinyu.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Creates and shows the Activity that the context last started. */
    public static Activity next(android.content.Context from) {
        Intent i = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
