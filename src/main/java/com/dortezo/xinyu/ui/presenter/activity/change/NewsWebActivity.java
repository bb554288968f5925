/*
 * Shows an article in a WebView and records how long it was read before closing. The Intent gives
 * a title, content that is either a URL starting with "http" or raw HTML, and an artId. Empty
 * content makes the screen fetch the HTML by artId instead. After each page load, injected
 * JavaScript makes every image call back into the "imagelistener" bridge, which opens the image in
 * a dialog. The back key, the title's back button and onBackPressed all set endTime and go through
 * requestCount(), which reports startTime and endTime for the article and then closes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.ArticleListBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.NewsWebDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;

/**
 * 文章详情
 */
public class NewsWebActivity extends BaseActivity<NewsWebDelegate> {
    private int artId;
    /**
     * startTime is set when the screen opens, and endTime when the user leaves. Both are sent by
     * requestCount().
     */
    private String content, title, startTime, endTime;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        startTime = DateUtils.getCurrentTime();
        mView.getNew_text().getSettings().setJavaScriptEnabled(true);
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mView.getTitleView().setTitleText(title);
        }
        content = getIntent().getStringExtra("content");
        artId = getIntent().getIntExtra("artId", 0);
        if (!TextUtils.isEmpty(content)) {
            if (content.startsWith("http")) {
                mView.getNew_text().loadUrl(content);
            } else {
                // Each img tag is given a max width of 100% and an auto height, so wide images
                // scale to the screen instead of overflowing.
                content = content.replace("<img", "<img style='max-width:100%;height:auto;'");
                mView.getNew_text().loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        } else
            requestArticleContent();

        // The bridge name must match the window.imagelistener object used in the script injected
        // by onPageFinished.
        mView.getNew_text().addJavascriptInterface(new JavascriptInterface(this), "imagelistener");
        mView.getNew_text().setWebViewClient(new MyWebViewClient());

        mView.getTitleView().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endTime = DateUtils.getCurrentTime();
                requestCount();
            }
        });

    }

    private void requestArticleContent() {
        // Fetches the article body by artId. It applies the same img width rule as inline content
        // before loading.
        retrofitHelper.subscribe(this, service.getArticleContent(HttpMap.putArticleId(artId)),
                new SubscriberInterface<ArticleListBean.ArticleRespListBean>() {
                    @Override
                    public void onNext(ArticleListBean.ArticleRespListBean articleRespListBean) {
                        if (articleRespListBean == null)
                            return;
                        if (!TextUtils.isEmpty(articleRespListBean.getContent())) {
                            content = articleRespListBean.getContent().replace("<img", "<img style='max-width:100%;height:auto;'");
                            mView.getNew_text().loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<ArticleListBean.ArticleRespListBean>>() {
                }.getType());
    }

    private void requestCount() {
        // With no artId there is no article to report, so the screen closes at once.
        if (artId == 0) {
            finish();
            return;
        }
        // The screen closes after either a reply or an error, so leaving never waits on a
        // successful report.
        retrofitHelper.subscribe(this, service.getCountResult(HttpMap.setCommentData(String.valueOf(artId), "3", startTime, endTime)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String bean) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finish();
                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    /**
     * back键onBackPressed()and this方法都拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back moves within the page history instead of leaving.
        // Otherwise the key falls through to the default handling, which reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mView.getNew_text().canGoBack()) {
            if (mView.getNew_text().canGoBack())
                mView.getNew_text().goBack();
            else {
                endTime = DateUtils.getCurrentTime();
                requestCount();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called here, so the screen closes only through
        // requestCount().
        endTime = DateUtils.getCurrentTime();
        requestCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.getNew_text().resumeTimers();
        mView.getNew_text().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.getNew_text().onPause();
        // WebView.pauseTimers() pauses timers for every WebView in the process, and onResume
        // starts them again with resumeTimers().
        mView.getNew_text().pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its reference dropped before the rest of the activity is
        // torn down.
        mView.getNew_text().destroy();
        mView.new_text = null;
        super.onDestroy();
    }

    //js通信接口
    public class JavascriptInterface {
        private final Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(final String img) {
            if (!FastClickUtils.isFastClick())
                return;
            // The dialog has to be created on the UI thread, so the call is posted there.
            NewsWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new HeadViewDialog(NewsWebActivity.this, img).show();
                }
            });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        // 页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            // After each finished load, every img element on the page is given a click handler
            // that passes its src to openImage. The handlers are added again on every page load.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // html加载完成之后，添加监听图片的点击js函数
            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++) { objs[i].onclick=function()  {   window.imagelistener.openImage(this.src);  } }})()");
        }
    }


}
