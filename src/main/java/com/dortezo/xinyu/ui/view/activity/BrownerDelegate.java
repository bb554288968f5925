/*
 * Holds the views of an in-app web page screen, looked up from activity_browner: an XWebView, a
 * back image, a title text and a progress bar. This class only looks them up and returns them
 * through getters; it configures nothing and registers no clicks, so page, title and progress
 * handling live with whoever calls the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.XWebView;

public class BrownerDelegate extends BaseAppDelegate {

    private XWebView mBrowserView;
    private ImageView mWebBack;
    private TextView mWebTitle;
    private ProgressBar mProgressBar;

    @Override
    public void findView() {
        mBrowserView = (XWebView) findViewById(R.id.wv_browser_view);
        mWebBack = (ImageView) findViewById(R.id.web_left);
        mWebTitle = (TextView) findViewById(R.id.web_title);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_browser_progress);
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public XWebView getmBrowserView() {
        return mBrowserView;
    }

    public ImageView getmWebBack() {
        return mWebBack;
    }

    public TextView getmWebTitle() {
        return mWebTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browner;
    }
}
