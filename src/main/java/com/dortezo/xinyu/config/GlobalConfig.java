package com.dortezo.xinyu.config;

import android.text.TextUtils;

import com.dortezo.xinyu.core.bean.UserSession;

/**
 * Server settings. The API and all web pages live on the server named by the Java system property
 * "xinyu.server" (default http://127.0.0.1:8090/).
 */
public class GlobalConfig {

    /** API base; always ends with "/". */
    public static final String BASE_URL = withSlash(System.getProperty("xinyu.server", "http://127.0.0.1:8090/"));
    private static final String WEB_URL = BASE_URL + "web/";

    /** Terms of service. */
    public static final String serviceUrl = WEB_URL + "service.html";
    /** Privacy policy. */
    private static final String hideUrl = WEB_URL + "privacy.html";
    /** Shown from the login and register screens. */
    public static final String SHOWWEB = WEB_URL + "show.html";
    public static final String helpUrl = WEB_URL + "help.html";
    public static final String logoutUrl = WEB_URL + "logout.html";
    public static final String cashHelp = WEB_URL + "cash-help.html";
    public static final String watchUserHelp = WEB_URL + "watch-help.html";
    public static final String hospitalList = WEB_URL + "hospital-list.html";
    public static final String safeReportUrl = WEB_URL + "safe-report.html";
    public static final String safeReport = WEB_URL + "safe-report-rule.html";
    public static final String FreeRule = WEB_URL + "free-rule.html";
    public static final String shopHelpUrl = WEB_URL + "shop-help.html";
    public static final String expireTicketRule = WEB_URL + "expire-ticket-rule.html";
    public static final String errorSignInHelp = WEB_URL + "sign-in-help.html";
    public static final String authAgree = WEB_URL + "auth-agree.html";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getHideUrl() {
        return hideUrl;
    }

    /**
     * Adds the login token as a query parameter ("?token=" or "&token="), so callers can append
     * further "&name=value" pairs. Empty text is returned unchanged.
     */
    public static String updateWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        String token = UserSession.getToken();
        return url + (url.contains("?") ? "&" : "?") + "token=" + (token == null ? "" : token);
    }
}
