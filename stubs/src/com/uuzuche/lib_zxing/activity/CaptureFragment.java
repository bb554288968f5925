// Stand-in for the zxing scanning library (com.uuzuche.lib_zxing), written for this project.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The scanning screen. It shows the layout set by CodeUtils.setFragmentArgs. There is no camera here: what the
 * camera sees is the system property "xinyu.scan"; once the screen is shown, that text is handed to the analyze
 * callback as the decoded code. Without the property nothing is decoded.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean decoded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID) : 0;
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        final String seen = System.getProperty("xinyu.scan");
        if (decoded || TextUtils.isEmpty(seen)) return;
        decoded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback != null && isAdded()) analyzeCallback.onAnalyzeSuccess(null, seen);
            }
        });
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
