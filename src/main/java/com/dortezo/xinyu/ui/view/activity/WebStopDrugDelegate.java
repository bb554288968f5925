/*
 * Caches the views of a web page screen and returns each through a getter. These are an XWebView,
 * a title row, and an error layout with a reload button. The class overrides neither created nor
 * bindEvent. As a result it neither binds its TitleView to an activity nor registers any clicks,
 * and getReLoad exposes the reload button for handling elsewhere.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.ui.weight.XWebView;

public class WebStopDrugDelegate extends BaseAppDelegate {

    private XWebView mWebView;
    private TextView web_title;
    private TitleView mTitleView;
    private ImageView web_left;
    private RelativeLayout title_normal;
    private LinearLayout mErrorLayout;
    private Button reLoad;

    @Override
    public void findView() {
        mWebView = findViewById(R.id.web_view);
        mTitleView = findViewById(R.id.title_view);
        web_title = findViewById(R.id.web_title);
        web_left = findViewById(R.id.web_left);
        // title_normal is found through the rl_webshop_layout id. If activity_web_stop_drug has no
        // view with that id, findViewById returns null and so does getTitle_normal.
        title_normal = findViewById(R.id.rl_webshop_layout);
        mErrorLayout = findViewById(R.id.error_layout);
        reLoad = findViewById(R.id.reLoad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_stop_drug;
    }

    public XWebView getWebView() {
        return mWebView;
    }

    public TitleView getmTitleView() {
        return mTitleView;
    }

    public TextView getWeb_title() {
        return web_title;
    }

    public ImageView getWeb_left() {
        return web_left;
    }

    public RelativeLayout getTitle_normal() {
        return title_normal;
    }

    public LinearLayout getmErrorLayout() {
        return mErrorLayout;
    }

    public Button getReLoad() {
        return reLoad;
    }
}
