// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

/** An error answer: code, the errorMsg the app shows, and an optional result. */
public class Fail extends RuntimeException {
    public static final String ERROR = "10000";
    public static final String BAD_SIGN = "10001";
    public static final String NO_METHOD = "10404";
    /** The app's logged-out code: ApiException clears the session and opens login. */
    public static final String LOGGED_OUT = "20002";

    public final String code;
    public final Object result;

    public Fail(String code, String msg) {
        this(code, msg, null);
    }

    public Fail(String code, String msg, Object result) {
        super(msg);
        this.code = code;
        this.result = result;
    }

    public Fail(String msg) {
        this(ERROR, msg, null);
    }
}
