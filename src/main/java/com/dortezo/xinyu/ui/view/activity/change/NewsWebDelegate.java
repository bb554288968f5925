/*
 * Sets up a news page with a title bar and a WebView, which the presenter loads through the public
 * field or its getter.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.webkit.WebView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class NewsWebDelegate extends BaseAppDelegate {
    private TitleView titleView;
    public  WebView     new_text;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        new_text = (WebView) findViewById(R.id.new_text);
        // Binding happens in findView rather than in created, so mPresenter must already be a
        // NewsWebActivity when findView runs.
        titleView.bindActivity((NewsWebActivity)mPresenter);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public WebView getNew_text() {
        return new_text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_web;
    }
}
