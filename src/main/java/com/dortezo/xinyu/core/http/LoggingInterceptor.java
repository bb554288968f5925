/*
 * Times each call through the rest of the chain and logs one line per call; a thrown IOException
 * is logged at warning level and rethrown unchanged.
 */
package com.dortezo.xinyu.core.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each API call: method, address, status and time taken.
 */
class LoggingInterceptor implements Interceptor {

    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            // Elapsed nanoseconds divided by 1000000L give whole milliseconds, so 2500000 ns logs
            // as 2 ms.
            Log.i(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " in " + (System.nanoTime() - start) / 1000000L + " ms");
            return response;
        } catch (IOException e) {
            Log.w(TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
