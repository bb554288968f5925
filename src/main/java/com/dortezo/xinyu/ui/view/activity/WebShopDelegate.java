/*
 * Caches the views of the web shop screen and returns each through a getter. These are an XWebView
 * and a custom title row with back image, title text and exit text. It registers no click handlers
 * beyond whatever the base bindEvent does.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.ui.weight.XWebView;

public class WebShopDelegate extends BaseAppDelegate {

    private XWebView mWebView;
    private TextView web_title;
    private TitleView mTitleView;
    private ImageView web_left;
    private RelativeLayout title_normal;
    private TextView web_exit;


    @Override
    public void findView() {
        mWebView = findViewById(R.id.web_view);
        mTitleView = findViewById(R.id.title_view);
        web_title = findViewById(R.id.web_title);
        web_left = findViewById(R.id.web_left);
        // title_normal comes from the view with id rl_webshop_layout, so the field name does not
        // match the id.
        title_normal = findViewById(R.id.rl_webshop_layout);
        web_exit = findViewById(R.id.web_exit);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_shop;
    }

    /**
     * Overridden only to call the base implementation, so this screen adds no event bindings of
     * its own.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
    }


    public TextView getWeb_exit() {
        return web_exit;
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
}
