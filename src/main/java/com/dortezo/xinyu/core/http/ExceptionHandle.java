/*
 * Sorts a failure from a network call into a ResponeThrowable with a numeric category and a
 * user-facing message. HTTP errors, server-reported errors, JSON parsing errors, connection
 * failures and SSL handshake failures each get their own branch, and anything else is reported as
 * unknown. Every branch keeps the original throwable as the cause. ProgressSubscriber reads the
 * resulting code and message to pick the error text it passes on.
 */
package com.dortezo.xinyu.core.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandle {
    /**
     * These status codes only appear as case labels that fall through to default, so every HTTP
     * status gets the same treatment: a 404 becomes "网络异常404" and a 502 becomes "网络异常502".
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable responeThrowable;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The category is HTTP_ERROR for every status; the status itself survives only in the
            // message text.
            responeThrowable = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    responeThrowable.message = "网络异常" + httpException.code();
                    break;
            }
            return responeThrowable;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // A server error keeps its own code and message unchanged instead of taking one of the
            // ERROR categories.
            responeThrowable = new ResponeThrowable(resultException, resultException.code);
            responeThrowable.message = resultException.message;
            return responeThrowable;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            responeThrowable = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            responeThrowable.message = "解析错误";
            return responeThrowable;
        } else if (e instanceof ConnectException) {
            // Only ConnectException lands here; a SocketTimeoutException is not a subclass of it
            // and falls through to the UNKNOWN branch.
            responeThrowable = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            responeThrowable.message = "网络连接异常";
            return responeThrowable;
        } else if (e instanceof SSLHandshakeException) {
            responeThrowable = new ResponeThrowable(e, ERROR.SSL_ERROR);
            responeThrowable.message = "证书验证失败";
            return responeThrowable;
        } else {
            responeThrowable = new ResponeThrowable(e, ERROR.UNKNOWN);
            responeThrowable.message = "网络异常";
            return responeThrowable;
        }
    }

    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

    }

    /**
     * Its fields are package-private and are read directly by handleException.
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    /**
     * code and message are public fields filled in after construction. The message field is
     * separate from getMessage(), which for an exception built from a cause returns the cause's
     * toString().
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

}
