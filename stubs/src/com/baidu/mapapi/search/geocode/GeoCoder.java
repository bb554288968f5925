// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/** There is no Baidu geocoding server here: every search answers RESULT_NOT_FOUND. */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                // The given location is never used, so unlike the real Baidu search this result
                // always leaves the address, location and POI list null.
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
