/*
 * Downloads a URL to a file in the app's external Downloads directory, named after the text after
 * the last '/' with any query removed. download() calls onPrepare on the caller's thread, then
 * either reports an existing file or enqueues an OkHttp call. That call streams the body into a
 * ".tmp" sibling, which replaces the target only after a complete, successful response. success
 * and failed post to the main looper and read the listener when they run, so a listener set or
 * cleared before delivery is the one used.
 */
package com.dortezo.xinyu.util.bletooth;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into the app's external Download folder, named after the last path segment
 * (without the query). Listener calls come on the main thread.
 */
public class AndroidDownloadManager {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String url;
    private AndroidDownloadManagerListener listener;

    public AndroidDownloadManager(Context context, String url) {
        // Only the application context is kept, so a pending download does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param replace when false and the file is already there, it is reported at once
     */
    public void download(boolean replace) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?")) name = name.substring(0, name.indexOf('?'));
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        if (listener != null) listener.onPrepare();
        // With replace false, an existing file is reported through success without any network
        // call, even if it is incomplete or stale.
        if (!replace && file.exists()) {
            success(file);
            return;
        }
        Request request;
        try {
            // Builder.url throws IllegalArgumentException for text it cannot parse as an http or
            // https URL, so that failure is reported here instead of thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File temp = new File(file.getPath() + ".tmp");
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    // Throwing inside the try sends an HTTP error such as "HTTP 404" through the
                    // same catch, so the partial temp file is deleted and all resources are
                    // closed.
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } catch (IOException e) {
                    temp.delete();
                    failed(e);
                    return;
                }
                // The old file is deleted first, since renameTo may refuse to overwrite an
                // existing target.
                if (file.exists()) file.delete();
                if (temp.renameTo(file)) success(file);
                else failed(new IOException("cannot write " + file));
            }
        });
    }

    private void success(final File file) {
        handler.post(() -> {
            if (listener != null) listener.onSuccess(file.getAbsolutePath());
        });
    }

    private void failed(final Throwable e) {
        handler.post(() -> {
            if (listener != null) listener.onFailed(e);
        });
    }
}
