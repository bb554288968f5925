/*
 * Caches the widgets of the general web view screen and wires its basic controls in bindEvent. The
 * title bar is bound to the presenter as a plain Activity. The back image and reload button are
 * passed to EventHelper.click with the presenter. Getters expose the web view, title text, exit
 * text, title row and error layout.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.ui.weight.XWebView;
import com.dalsato.mvp.helper.EventHelper;

public class WebViewDelegate extends BaseAppDelegate {

    /**
     * This field is public and also returned by getWebView, so callers can reach the web view
     * either way.
     */
    public XWebView mWebView;
    private TextView web_title;
    private TitleView mTitleView;
    private TextView web_exit;
    private RelativeLayout title_normal;
    private LinearLayout mErrorLayout;
    private Button reLoad;

    @Override
    public void findView() {
        mWebView = findViewById(R.id.web_view);
        mTitleView = findViewById(R.id.title_view);
        web_title = findViewById(R.id.web_title);
        web_exit = findViewById(R.id.web_exit);
        mErrorLayout = findViewById(R.id.error_layout);
        reLoad = findViewById(R.id.reLoad);
        title_normal = findViewById(R.id.rl_web_layout);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The cast is to Activity rather than a specific screen class, so any Activity presenter
        // is accepted, while a non-Activity presenter throws ClassCastException.
        mTitleView.bindActivity((Activity) mPresenter);
        // web_left is looked up only here and reLoad has no getter, so this registration is the
        // only place this class connects these two controls.
        EventHelper.click(mPresenter, findViewById(R.id.web_left), reLoad);
    }


    public TextView getWeb_exit() {
        return web_exit;
    }

    public RelativeLayout getTitle_normal() {
        return title_normal;
    }

    public XWebView getWebView() {
        return mWebView;
    }

    public TextView getWeb_title() {
        return web_title;
    }

    public LinearLayout getmErrorLayout() {
        return mErrorLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.laytout_web_view;
    }
}
