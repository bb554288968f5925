/*
 * Hosts an embedded Tencent X5 web page and bridges it to native features. created reads the
 * intent extras, builds the start URL, registers the "android" JavaScript bridge, loads the page
 * and installs the web, chrome, long-press and download listeners. The bridge parses JSON messages
 * and dispatches them by action code to dialing, Alipay payment, cashier screens, permission
 * requests, title changes, scanning and going home. Results reach the page by loading javascript:
 * calls or a return URL. File uploads go through the shared uploadMessage and uploadMessageAboveL
 * callbacks, which the photo dialog and onActivityResult must answer or cancel. Leaving through
 * back posts a view count and then routes by adverTag.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WebCallBean;
import com.dortezo.xinyu.core.bean.WebSendMessageBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.WebViewDelegate;
import com.dortezo.xinyu.util.ArrayListHelp;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.NetworkUtils;
import com.dalsato.mvp.util.bitmap.BitmapUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 内嵌网页页面
 */
public class WebViewActivity extends BaseActivity<WebViewDelegate> implements View.OnClickListener {
    /**
     * URL or inline HTML from the "url" extra, possibly with deviceType and title parameters
     * appended; also compared against in shouldOverrideUrlLoading and passed to the bridge's site
     * check.
     */
    private String startUrl;
    /**
     * Volatile because onPageStarted writes it on the UI thread while the bridge reads it from the
     * thread that delivers JavaScript calls.
     */
    private volatile String pageUrl;//正在显示的页面，只有与起始页同一站点的页面能调用android桥
    /**
     * When non-empty and the device has no network, the bundled userinfo.html asset is loaded
     * instead of startUrl, both at start and on reload.
     */
    private String userTag;
    /**
     * Set by onReceivedError and cleared only by the reload button; while true, onPageFinished
     * leaves the error layout showing.
     */
    private boolean loadError = false;

    /**
     * True appends "&deviceType=2" to the start URL.
     */
    private boolean hasVideo;
    private String title;
    /**
     * Taken from the intent and overridden by an "action" query parameter; the value 3 hides the
     * normal title bar.
     */
    private int action;
    /**
     * Created only while the field is still null in onPageStarted; since nothing resets it, later
     * navigations reuse the same closed instance and skip the creation branch.
     */
    private LoadingDialog mDialog;
    /**
     * Defaults to true; false makes onDownloadStart ignore every download request.
     */
    private boolean mIsDownload = false;
    /**
     * Non-empty means startTag routes to home or login before finishing, instead of only
     * finishing.
     */
    private String adverTag;
    /**
     * outerId and hitsType are both required for the view-count request; if either is empty,
     * leaving just finishes.
     */
    private String outerId;
    private String hitsType;
    /**
     * startTime is stamped in created and endTime when the user leaves; both are sent with the
     * view count.
     */
    private String startTime;
    private String endTime;

    /**
     * Absolute path of the file handed to the camera; onActivityResult treats a non-empty value as
     * meaning a capture target exists.
     */
    private String mCurrentPhotoPath;
    /**
     * Picker dialog created in initPhotoDialog before the chrome client is installed, so
     * uploadPicture can show it; its video option is toggled by bridge actions 3 and 4 and hidden
     * again on each page finish.
     */
    private PhotoSelectDialog dialog;

    // 相册、图片
    private final static int REQUEST_CODE_ALBUM = 1;
    //拍照
    private final static int REQUEST_CODE_CAMERA = 2;
    //权限
    private final static int REQUEST_CODE_PERMISSION_CAMERA = 3;

    private final static int TAKE_PHOTO_FILE = 4;

    private final static int REQUEST_CODE_VIDEO = 5; //录像回调

    private final static int REQUEST_WEB_CODE = 6; //二维码返回回调


    /**
     * Remembers which picker option (1 photo, 2 album, 3 pick video, 4 record video) asked for
     * camera permission, so onRequestPermissionsResult can resume that option.
     */
    private int selectType;
    /**
     * Pending callback from openFileChooser; it is answered once, with a Uri or null, and then
     * cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it receives a one-element array or null and is then
     * cleared.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Holds the thread that deletes the previous photo before a new capture.
     */
    private Thread mThread;
    private int hasBack = 0; //0：没有返回键 1：有返回键

    /**
     * Runs once at creation. It reads the intent, builds startUrl, registers the bridge, loads the
     * page and then installs the listeners. A missing title extra leaves the title bar text
     * unchanged.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // ADJUST_PAN pans the window when the keyboard opens, rather than resizing the web view.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);
        hasBack = getIntent().getIntExtra("hasBack",0);
        mView.getWeb_exit().setVisibility(hasBack == 1 ? View.VISIBLE :View.GONE);
        // The dialog must exist before the chrome client or the bridge try to show it or toggle
        // its video option.
        initPhotoDialog();
        setWebOnClickListener();
        startUrl = hasVideo ? getIntent().getExtras().getString("url") + "&deviceType=2" : getIntent().getExtras().getString("url");
        userTag = getIntent().getExtras().getString("userTag");
        outerId = getIntent().getStringExtra("outerId");
        hitsType = getIntent().getStringExtra("hitsType");
        adverTag = getIntent().getStringExtra("adverTag");
        title = getIntent().getStringExtra("title");
        mIsDownload = getIntent().getBooleanExtra("isDownload", true);
        startTime = DateUtils.getCurrentTime();
        if (!startUrl.contains("<body")) {
            startUrl = startUrl.contains("?") ? startUrl + "&title=" + title : startUrl + "?title=" + title;
        }
        // Exposes the object to page scripts as window.android, so the page calls
        // window.android.postMessage(json).
        mView.getWebView().addJavascriptInterface(new WebShopActivity.Contact() {
            @JavascriptInterface
            @Override
            public void postMessage(String data) {
                // Empty payloads are dropped, and so are messages arriving while onStartSite
                // rejects the current pageUrl against startUrl. Accepted JSON is parsed into
                // WebCallBean and dispatched on its action string.
                if (!TextUtils.isEmpty(data) && WebShopActivity.onStartSite(pageUrl, startUrl)) {
                    WebCallBean webCallBean = new Gson().fromJson(data, WebCallBean.class);
                    // Action "1" opens the dialer with the info field prefilled as a tel: number;
                    // the call is not placed.
                    if ("1".equals(webCallBean.getAction())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data1 = Uri.parse("tel:" + webCallBean.getInfo());
                        intent.setData(data1);
                        startActivity(intent);
                    } else if ("0".equals(webCallBean.getAction()) || TextUtils.isEmpty(webCallBean.getAction())) {
                        finish();
                    } else if (webCallBean.getAction().equals("2")) {
                        // returnUrl is stored before the payment starts, so mHandler can load it
                        // with the result code afterwards.
                        returnUrl = webCallBean.getReturnUrl();
                        requestPay(webCallBean.getInfo());

                    } else if (webCallBean.getAction().equals("3")) {
                        if (dialog != null) {
                            dialog.setVisibleChooseVideo(true);
                        }
                    } else if (webCallBean.getAction().equals("4")) {
                        if (dialog != null) {
                            dialog.setVisibleChooseVideo(false);
                        }
                    } else if (webCallBean.getAction().equals("7")) {  //下单，跳转收银台
                        // The amount arrives in hundredths, so 1999 becomes 19.99, rounded half-up
                        // to two decimals. It is passed as a string with the order number and type
                        // code 10; actions 10 and 14 do the same with codes 13 and 16.
                        double aDouble = new BigDecimal((double) webCallBean.getAmount() / (double) 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //金额
                        Skip.toCashierManagerInfo(WebViewActivity.this, String.valueOf(aDouble), webCallBean.getOrderNo(), 10);
                    } else if (webCallBean.getAction().equals("8")) {
                        // Asks for both location permissions under request code 100 only if either
                        // one is missing; when both are already granted, nothing is reported.
                        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                        }
                    } else if (webCallBean.getAction().equals("10")) {  //下单，跳转收银台
                        double aDouble = new BigDecimal((double) webCallBean.getAmount() / (double) 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //金额
                        Skip.toCashierManagerInfo(WebViewActivity.this, String.valueOf(aDouble), webCallBean.getOrderNo(), 13);

                    } else if (webCallBean.getAction().equals("11")) { //微信小程序支付
                        // Action 11 hands the return URL and info to WechatAppletUtils for the
                        // mini-program payment.
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(WebViewActivity.this, webCallBean.getReturnUrl(), webCallBean.getInfo());
                    } else if (webCallBean.getAction().equals("12")) { //修改标题
                        // Posted to the UI thread because bridge calls do not run on it, and views
                        // may only be touched there; an empty title keeps the current text.
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(webCallBean.getTitle())) {
                                    mView.getWeb_title().setText(webCallBean.getTitle());
                                }
                            }
                        });

                    } else if (webCallBean.getAction().equals("13")) { //申请相机权限
                        // Request code 200. If the camera permission is already granted, no
                        // notifyMessage is sent; the page hears back only through
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.CAMERA}, 200);
                        }
                    } else if (webCallBean.getAction().equals("14")) {  //下单，跳转收银台
                        double aDouble = new BigDecimal((double) webCallBean.getAmount() / (double) 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); //金额
                        Skip.toCashierManagerInfo(WebViewActivity.this, String.valueOf(aDouble), webCallBean.getOrderNo(), 16);
                    } else if (webCallBean.getAction().equals("99")) {  //打开扫码
                        // Opens the scanner with REQUEST_WEB_CODE; onActivityResult passes the
                        // scanned value to window.appNotify. Action codes with no branch are
                        // ignored.
                        Skip.toScanWorld(WebViewActivity.this, REQUEST_WEB_CODE, 99);
                    } else if (webCallBean.getAction().equals("16")) {  //返回首页
                        Skip.toHome(WebViewActivity.this);
                    }
                }
            }
        }, "android");

        // An "action" query parameter overrides the extra; for example "...?action=3" hides the
        // normal title bar. A non-numeric value makes parseInt throw NumberFormatException.
        action = getIntent().getIntExtra("action", 0);
        String action1 = ArrayListHelp.readValueFromUrlStrByParamName(startUrl, "action");
        if (!TextUtils.isEmpty(action1)) {
            action = Integer.parseInt(action1);
        }
        mView.getTitle_normal().setVisibility(action == 3 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title))
            mView.getWeb_title().setText(title);
        // Chooses how to load. With userTag set and no network, the local asset loads. Strings
        // with "<body" go to loadData as HTML. Anything else goes to loadUrl. An empty startUrl
        // shows the error layout instead.
        if (!TextUtils.isEmpty(startUrl)) {
            mView.getWebView().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userTag))
                if (NetworkUtils.isNetwork(this))
                    if (startUrl.contains("<body"))
                        mView.getWebView().loadData(startUrl, "text/html", "utf-8");
                    else
                        mView.getWebView().loadUrl(startUrl);
                else
                    mView.getWebView().loadUrl("file:///android_asset/userinfo.html");
            else if (startUrl.contains("<body"))
                mView.getWebView().loadData(startUrl, "text/html", "utf-8");
            else
                mView.getWebView().loadUrl(startUrl);
        } else {
            mView.getWebView().setVisibility(View.GONE);
            mView.getmErrorLayout().setVisibility(View.VISIBLE);
        }
        mView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Alipay schemes are handed to an external app. If none opens, a prompt appears
                // whose install button tries the same intent again and alerts on a second failure.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse(url);
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        } catch (Exception ex) {
                                            alert("未检测到支付宝客户端，请安装后重试。");
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true keeps the web view from trying to load the scheme itself.
                    return true;
                }
                // Only navigation to exactly startUrl is reloaded here with the Referer header and
                // consumed; other http(s) URLs go to the default handling.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "https://referer.example");
                    if(null!=startUrl&&startUrl.equals(url)){
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }else{
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                } else {
                    // Any other scheme opens only if some app resolves it. It is consumed either
                    // way, so the web view never loads it.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // 检测系统是否有可以打开url协议的应用
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Updated at the start of every navigation, before the finishing check, so the
                // bridge site check always sees the latest page.
                pageUrl = url;
                // Skips showing the loading dialog on an activity that is already finishing.
                if (isFinishing()) return;
                try {
                    if (mDialog == null) {
                        mDialog = new LoadingDialog(WebViewActivity.this);
                        mDialog.setInterceptBack(false);
                        mDialog.setLoadingText("加载中...").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (isFinishing()) return;
                try {
                    // Hides the video option on each finished page, so a page must send action 3
                    // again to enable it.
                    if (dialog != null) {
                        dialog.setVisibleChooseVideo(false);
                    }
                    // Shows the web view only when no error was recorded for this load.
                    if (!loadError) {
                        mView.getWebView().setVisibility(View.VISIBLE);
                        mView.getmErrorLayout().setVisibility(View.GONE);
                    }

                    if (mDialog != null)
                        mDialog.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Switches to the error layout and restores the title from the intent; loadError
                // keeps the web view hidden until the reload button is pressed.
                super.onReceivedError(webView, i, s, s1);
                if (!TextUtils.isEmpty(title))
                    mView.getWeb_title().setText(title);
                mView.getWebView().setVisibility(View.GONE);
                mView.getmErrorLayout().setVisibility(View.VISIBLE);
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }
        });

        mView.getWebView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Only image hit types offer the save dialog; getExtra supplies the image URL that
                // AndroidDownloadManager downloads.
                WebView.HitTestResult result = mView.getWebView()
                        .getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    String imagePath = result
                            .getExtra();
                    CommonTitleMessageBtnDialog commonDialog = new CommonTitleMessageBtnDialog(WebViewActivity.this);
                    commonDialog.setText("温馨提示", "是否保存这张图片到本地?", "以后再说", "保存").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            new AndroidDownloadManager(WebViewActivity.this, imagePath).setListener(new AndroidDownloadManagerListener() {
                                @Override
                                public void onPrepare() {
                                    showLoadingDialog("保存中...");
                                }

                                @Override
                                public void onSuccess(String filePath) {
                                    hideLoadingDialog();
                                    alert("已保存到本地");
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                    hideLoadingDialog();
                                    alert("保存失败");
                                }
                            }).download(true);
                        }
                    }).show();
                }
                // Returning false leaves the long press unconsumed for the web view.
                return false;
            }

        });


        mView.getWebView().setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // With isDownload false, downloads are ignored; otherwise the URL is handed to a
                // browsable ACTION_VIEW activity to download.
                if (!mIsDownload) return;

                //交给系统浏览器执行下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
        });


        // The exit button finishes directly and skips the view-count request that back navigation
        // sends.
        mView.getWeb_exit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set by bridge action 2 and read by mHandler to report the payment outcome to the page.
     */
    private String returnUrl;

    //支付订单
    private void requestPay(final String orderString) {
        // An empty order string alerts and returns without starting the payment thread.
        if (TextUtils.isEmpty(orderString)) {
            alert("订单信息错误");
            return;
        }
        // payV2 blocks until the payment ends, so it runs on a new thread. Its result map goes to
        // mHandler, which was created on the main thread and so handles it there. If payV2 throws,
        // the exception is printed and no message is sent.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(WebViewActivity.this);
                    Map<String, String> result = alipay.payV2(orderString, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes JavaScript timers and the view together with the activity; onPause undoes both.
        mView.getWebView().resumeTimers();
        mView.getWebView().onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mView.getWebView().onPause();
        mView.getWebView().pauseTimers();
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before super.onDestroy and nulls the delegate's reference to it.
        mView.getWebView().destroy();
        mView.mWebView = null;
        super.onDestroy();
    }

    /**
     * message.what value that identifies an Alipay result; handleMessage acts on no other value.
     */
    private final int SDK_PAY_FLAG = 101;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (!TextUtils.isEmpty(returnUrl)) {
                            String url = returnUrl + "&resultCode=" + resultStatus;
                            mView.getWebView().loadUrl(url);
                        } else {
                            // Each alert is delayed by 1000 ms through a new Handler on the main
                            // thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("支付成功");
                                }
                            }, 1000);
                        }
                    } else {
                        if ("6001".equals(resultStatus)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("您取消了支付");
                                }
                            }, 1000);
                        } else {
                            if (!TextUtils.isEmpty(returnUrl)) {
                                String url = returnUrl + "&resultCode=" + resultStatus;
                                mView.getWebView().loadUrl(url);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alert("支付失败");
                                    }
                                }, 1000);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Camera output Uri: a FileProvider content Uri on Android N and later, otherwise a file Uri.
     * onActivityResult sends it to the media scanner and returns it to the page.
     */
    Uri imageUri = null;

    @Override
    public void onReturnImageUri(final String imageUri1) {
        super.onReturnImageUri(imageUri1);
    }

    /**
     * Without outerId or hitsType, it finishes at once. Otherwise it posts the count with the
     * start and end times and calls startTag on success or error, so leaving does not depend on
     * the network.
     */
    private void requestCount() {
        if (TextUtils.isEmpty(outerId) || TextUtils.isEmpty(hitsType)) {
            finish();
            return;
        }
        retrofitHelper.subscribe(this, service.getCountResult(HttpMap.setCommentData(outerId, hitsType, startTime, endTime)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String response) {
                startTag();
                mView.getWebView().resumeTimers();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                startTag();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * With an adverTag, a non-blank token leads to home with the window forced out of fullscreen,
     * and a blank token leads to login. It finishes in every case.
     */
    private void startTag() {
        if (!TextUtils.isEmpty(adverTag))
            if (!StringUtils.isBlank(UserSession.getToken())) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                Skip.toHome(this);
            } else {
                Skip.toLogin(this, "");
            }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when a request is interrupted, are ignored.
        if (grantResults == null || grantResults.length == 0) return;

        //相机权限
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int type = selectType;
                if (type == 1) {
                    takePhoto();
                } else if (type == 2) {
                    chooseAlbumPic();
                } else if (type == 3) {
                    chooseVideoPic();
                } else if (type == 4) {
                    recordVideo();
                }
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", WebViewActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }).create().show();

            }
        }
        // Location code 100 checks only the first grant, the coarse permission.
        if (requestCode == 100) {   //定位权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                alert("授权成功");
            } else {
                //拒绝授权
                new AlertDialog.Builder(mContext)
                        .setTitle("权限提示")
                        .setMessage("您还没有打开定位权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", WebViewActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }).create().show();
            }
        }
        // Code 200 tells the page either way by calling window.notifyMessage with the JSON of
        // WebSendMessageBean(granted, 12).
        if (requestCode == 200) {   //开启相机权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                alert("授权成功");
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getWebView().loadUrl("javascript:window.notifyMessage(" + new Gson().toJson(new WebSendMessageBean(true, 12)) + ")");
                    }
                });

            } else {
                //拒绝授权
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getWebView().loadUrl("javascript:window.notifyMessage(" + new Gson().toJson(new WebSendMessageBean(false, 12)) + ")");
                    }
                });

                new AlertDialog.Builder(mContext)
                        .setTitle("权限提示")
                        .setMessage("您还没有打开相机权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", WebViewActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }).create().show();
            }
        }
    }

    /**
     * Builds the picker. Each option checks only the CAMERA permission; if it is missing, the
     * option saves its selectType and asks for camera and storage under code 3. Cancel answers any
     * pending chooser with null.
     */
    private void initPhotoDialog() {
        dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // Taking a new photo first deletes the previous capture on a background thread.
                if (!TextUtils.isEmpty(mLastPhothPath)) {
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(mLastPhothPath);
                            file.delete();
                            mHandler.sendEmptyMessage(TAKE_PHOTO_FILE);
                        }
                    });
                    mThread.start();
                }
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    selectType = 1;
                    ActivityCompat.requestPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
            }

            @Override
            public void todo2() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    chooseAlbumPic();
                } else {
                    selectType = 2;
                    ActivityCompat.requestPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
            }

            @Override
            public void cancel() {
                cancelUploadMessage();
            }

        }, new PhotoSelectDialog.DialogSelectVideoListener() {
            @Override
            public void selectVideo() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    chooseVideoPic();
                } else {
                    selectType = 3;
                    ActivityCompat.requestPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }

            }

            @Override
            public void selectLocal() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    recordVideo();
                } else {
                    selectType = 4;
                    ActivityCompat.requestPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
            }
        });
    }


    /**
     * Answers every pending chooser callback with null and clears it, so the page is not left
     * waiting and can open a chooser again.
     */
    private void cancelUploadMessage() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    @SuppressLint("NewApi")
    private void setWebOnClickListener() {
        // Both chooser entry points store their callback and show the picker; onShowFileChooser
        // returns true because the callback will be answered later. The page title is used only
        // when the intent gave none.
        mView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                super.onReceivedTitle(webView, receivedTitle);

                if (!TextUtils.isEmpty(receivedTitle) && TextUtils.isEmpty(title)) {
                    mView.getWeb_title().setText(receivedTitle);
                }
            }
        });

    }

    //上传图片处理
    public void uploadPicture() {
        // Shows the picker only if initPhotoDialog has created it.
        if (dialog != null)
            dialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //capture
        File file = BitmapUtils.getJseImageFile(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }


    /**
     * 相册：选择并上传图片
     */
    private void chooseAlbumPic() {
        // Picks any openable image through a system chooser; the selected Uri arrives in
        // onActivityResult under REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    /**
     * 录像
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the camera for high-quality video.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 视频：选择本地视频
     */
    private void chooseVideoPic() {
        // Shares REQUEST_CODE_VIDEO with recordVideo, so onActivityResult reads both results the
        // same way from intent.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_VIDEO);
    }


    //多媒体：加载完成回调
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Media results matter only while a chooser callback is pending. A non-OK result cancels
        // it. On OK, album and video results come from the intent data. Camera results use
        // imageUri, since the capture was written there, and remember the path for deletion next
        // time. A null result is passed as null, not as an empty array.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_VIDEO) {
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            if (resultCode != RESULT_OK) {
                cancelUploadMessage();
            }

            if (resultCode == RESULT_OK) {
                Uri result = null;
                if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_VIDEO) {
                    if (intent != null) {
                        result = intent.getData();
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                        mLastPhothPath = mCurrentPhotoPath;
                        result = imageUri;
                    }
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
        // The scanned value is JSON-encoded so it becomes a quoted JavaScript literal; for example
        // abc becomes window.appNotify("abc").
        if (requestCode == REQUEST_WEB_CODE && resultCode == RESULT_OK) {
            String string = intent.getStringExtra("value");

            mView.getWebView().loadUrl("javascript:window.appNotify(" + new Gson().toJson(string) + ")");

        }
    }


    /**
     * Path of the last successful capture, deleted when the next photo is taken.
     */
    private String mLastPhothPath;

    @Override
    public void onBackPressed() {
        if (mView.getWebView().canGoBack())
            mView.getWebView().goBack();
        else {
            endTime = DateUtils.getCurrentTime();
            requestCount();
        }
    }

    /**
     * Shape of the bridge object: one postMessage entry point that takes a JSON string and is
     * visible to page JavaScript.
     */
    interface Contact {
        @JavascriptInterface
        void postMessage(String object);
    }

    @Override
    public void onClick(View v) {
        // web_left behaves like the back key. reLoad clears loadError before reloading so
        // onPageFinished can hide the error layout; with userTag set and no network it shows the
        // local asset instead.
        switch (v.getId()) {
            case R.id.web_left:
                if (mView.getWebView().canGoBack())
                    mView.getWebView().goBack();
                else {
                    endTime = DateUtils.getCurrentTime();
                    requestCount();
                }
                break;
            case R.id.reLoad:
                loadError = false;
                if (!TextUtils.isEmpty(startUrl)) {
                    mView.getWebView().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userTag))
                        if (NetworkUtils.isNetwork(this))
                            mView.getWebView().reload();
                        else
                            mView.getWebView().loadUrl("file:///android_asset/userinfo.html");
                    else
                        mView.getWebView().reload();
                }
                break;
        }

    }

}
