package com.dortezo.xinyu.core.http;

import android.text.TextUtils;

import com.dortezo.xinyu.config.GlobalConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends API calls to the base address stored by UrlConstant (the apiUrl of the last login or
 * registration) instead of GlobalConfig.BASE_URL, keeping the path below it.
 */
class ParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String base = UrlConstant.getUrlConstant().getBASE_URL();
        if (!TextUtils.isEmpty(base) && !base.equals(GlobalConfig.BASE_URL) && url.startsWith(GlobalConfig.BASE_URL)) {
            if (!base.endsWith("/")) base += "/";
            HttpUrl target = HttpUrl.parse(base + url.substring(GlobalConfig.BASE_URL.length()));
            if (target != null) request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    }
}
