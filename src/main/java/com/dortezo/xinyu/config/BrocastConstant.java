/*
 * Intent action strings that screens use to signal each other through broadcasts. Each value is
 * "com.dortezo.xinyu." followed by the constant's own name, so two constants can only clash if
 * their names do. The 48 constants are kept in name order; a new one should follow the same prefix
 * pattern to stay distinct from the rest.
 */
package com.dortezo.xinyu.config;

/**
 * Broadcast actions the screens send each other; every value is distinct.
 */
public class BrocastConstant {
    /**
     * An IntentFilter matches an action by whole-string equality, so a receiver must register the
     * exact constant it expects.
     */
    public static final String BROCAST_ACTIVE_CODE = "com.dortezo.xinyu.BROCAST_ACTIVE_CODE";
    /**
     * This value is a prefix of the next two, but prefixes do not match, so a receiver for
     * BROCAST_AUTH gets neither the fail nor the WX action.
     */
    public static final String BROCAST_AUTH = "com.dortezo.xinyu.BROCAST_AUTH";
    public static final String BROCAST_AUTH_FAIL = "com.dortezo.xinyu.BROCAST_AUTH_FAIL";
    public static final String BROCAST_AUTH_WX = "com.dortezo.xinyu.BROCAST_AUTH_WX";
    public static final String BROCAST_BACK_HOME = "com.dortezo.xinyu.BROCAST_BACK_HOME";
    public static final String BROCAST_CODE_ERROR = "com.dortezo.xinyu.BROCAST_CODE_ERROR";
    /**
     * Close in name to BROCAST_COLL_AMOUNT below, yet a different string; mixing them up silently
     * delivers to nobody.
     */
    public static final String BROCAST_COLLECT_LIST = "com.dortezo.xinyu.BROCAST_COLLECT_LIST";
    public static final String BROCAST_COLL_AMOUNT = "com.dortezo.xinyu.BROCAST_COLL_AMOUNT";
    public static final String BROCAST_COMMIT_VIDEO = "com.dortezo.xinyu.BROCAST_COMMIT_VIDEO";
    public static final String BROCAST_COMPANY_HINT = "com.dortezo.xinyu.BROCAST_COMPANY_HINT";
    public static final String BROCAST_ENTER = "com.dortezo.xinyu.BROCAST_ENTER";
    public static final String BROCAST_ERRORLOG = "com.dortezo.xinyu.BROCAST_ERRORLOG";
    public static final String BROCAST_FACE = "com.dortezo.xinyu.BROCAST_FACE";
    /**
     * As with the auth group, BROCAST_FEE, BROCAST_FEE_MSG and BROCAST_FEE_PUNISH are three
     * separate actions despite the shared start.
     */
    public static final String BROCAST_FEE = "com.dortezo.xinyu.BROCAST_FEE";
    public static final String BROCAST_FEE_MSG = "com.dortezo.xinyu.BROCAST_FEE_MSG";
    public static final String BROCAST_FEE_PUNISH = "com.dortezo.xinyu.BROCAST_FEE_PUNISH";
    public static final String BROCAST_FINE = "com.dortezo.xinyu.BROCAST_FINE";
    public static final String BROCAST_GA_NOTICE = "com.dortezo.xinyu.BROCAST_GA_NOTICE";
    public static final String BROCAST_IDCARD = "com.dortezo.xinyu.BROCAST_IDCARD";
    public static final String BROCAST_INSURE_ACTION = "com.dortezo.xinyu.BROCAST_INSURE_ACTION";
    public static final String BROCAST_JINTE = "com.dortezo.xinyu.BROCAST_JINTE";
    /**
     * BROCAST_LIVE and BROCAST_LIVENESS are separate actions; one never triggers a receiver of the
     * other.
     */
    public static final String BROCAST_LIVE = "com.dortezo.xinyu.BROCAST_LIVE";
    public static final String BROCAST_LIVENESS = "com.dortezo.xinyu.BROCAST_LIVENESS";
    public static final String BROCAST_LOCK = "com.dortezo.xinyu.BROCAST_LOCK";
    public static final String BROCAST_LOCK_WORK = "com.dortezo.xinyu.BROCAST_LOCK_WORK";
    public static final String BROCAST_MORE = "com.dortezo.xinyu.BROCAST_MORE";
    public static final String BROCAST_MOST = "com.dortezo.xinyu.BROCAST_MOST";
    public static final String BROCAST_NOTICE = "com.dortezo.xinyu.BROCAST_NOTICE";
    public static final String BROCAST_ORDER_DEPOSIT = "com.dortezo.xinyu.BROCAST_ORDER_DEPOSIT";
    public static final String BROCAST_ORDER_FINE = "com.dortezo.xinyu.BROCAST_ORDER_FINE";
    public static final String BROCAST_REFRESH_ROOMINFO = "com.dortezo.xinyu.BROCAST_REFRESH_ROOMINFO";
    public static final String BROCAST_ROOM_PAY = "com.dortezo.xinyu.BROCAST_ROOM_PAY";
    /**
     * The safe group has six members; the plain and plural forms differ only by a trailing S.
     */
    public static final String BROCAST_SAFE = "com.dortezo.xinyu.BROCAST_SAFE";
    /**
     * Singular form; BROCAST_SAFE_AGREES on the next line is a distinct action.
     */
    public static final String BROCAST_SAFE_AGREE = "com.dortezo.xinyu.BROCAST_SAFE_AGREE";
    public static final String BROCAST_SAFE_AGREES = "com.dortezo.xinyu.BROCAST_SAFE_AGREES";
    public static final String BROCAST_SAFE_PEIBO = "com.dortezo.xinyu.BROCAST_SAFE_PEIBO";
    /**
     * Singular form; BROCAST_SAFE_SKIPS on the next line is a distinct action.
     */
    public static final String BROCAST_SAFE_SKIP = "com.dortezo.xinyu.BROCAST_SAFE_SKIP";
    public static final String BROCAST_SAFE_SKIPS = "com.dortezo.xinyu.BROCAST_SAFE_SKIPS";
    public static final String BROCAST_SCAN = "com.dortezo.xinyu.BROCAST_SCAN";
    public static final String BROCAST_SEARCH_USER = "com.dortezo.xinyu.BROCAST_SEARCH_USER";
    public static final String BROCAST_SELECT_USER = "com.dortezo.xinyu.BROCAST_SELECT_USER";
    public static final String BROCAST_SERVICE_FREE = "com.dortezo.xinyu.BROCAST_SERVICE_FREE";
    public static final String BROCAST_SIGN_MANAGER = "com.dortezo.xinyu.BROCAST_SIGN_MANAGER";
    public static final String BROCAST_STUDY = "com.dortezo.xinyu.BROCAST_STUDY";
    public static final String BROCAST_VERIFY_USER = "com.dortezo.xinyu.BROCAST_VERIFY_USER";
    public static final String BROCAST_WEEK_DETAIL = "com.dortezo.xinyu.BROCAST_WEEK_DETAIL";
    public static final String BROCAST_WORK_MANAGER = "com.dortezo.xinyu.BROCAST_WORK_MANAGER";
    /**
     * Last in name order; a new action should be inserted at its sorted place to keep the order.
     */
    public static final String BROCAST_ZYB = "com.dortezo.xinyu.BROCAST_ZYB";
}
