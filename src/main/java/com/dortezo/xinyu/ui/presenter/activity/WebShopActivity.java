/*
 * Hosts a web shop page in an X5 WebView and connects the page's script to native features through
 * a bridge object named "android" whose postMessage receives JSON commands (dial, close, Alipay
 * payment, cashier screens, location permission, mini-program launch, title change, scanning). The
 * start URL gets the title appended, and bridge commands are accepted only while the shown page,
 * tracked in pageUrl by onPageStarted, shares the start page's host. Payment and photo deletion
 * run on worker threads and report back through mHandler, which updates the page or starts the
 * camera on the main thread. File inputs on the page open a photo dialog, and the chosen camera or
 * album image is returned to the pending upload callback in onActivityResult. Leaving with the
 * hardware back key when there is no history reports the visit's start and end times before
 * finishing.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.WebCallBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.WebShopDelegate;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dalsato.mvp.util.DateUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

/**
 * Reads all its settings from the launching Intent, so the extras "title" and "url" must be
 * present: created calls getExtras() and string methods on the URL without null checks.
 */
public class WebShopActivity extends BaseActivity<WebShopDelegate> {

    private String title;
    private String hitsType;
    private String authorizationArticle;
    /**
     * Read from the "id" extra; 0 means no record, which makes requestCount finish without
     * reporting and is sent as-is by requestAuthOther.
     */
    private int authorizationId;
    /**
     * Value 1 together with a non-empty authorizationArticle makes created show the authorization
     * dialog; requestAuthOther resets it to 0 after the server accepts.
     */
    private int isAuthorization;//是否需要授权弹窗
    /**************webView相关****************/
    private LoadingDialog mDialog;
    /**
     * Set by takePhoto before the camera starts, because with EXTRA_OUTPUT the camera result
     * carries no image data and onActivityResult must find the file by this path.
     */
    private String mCurrentPhotoPath;//存储拍照图片的文件路径
    /**
     * Holds the last photo already handed to the page; the photo dialog deletes this file before
     * the next shot is taken.
     */
    private String mLastPhothPath;//存储拍照图片的文件路径
    private PhotoSelectDialog dialog;
    /**
     * Read from the "action" extra; 3 hides the normal title bar, any other value shows it.
     */
    private int action;
    /**
     * Set by bridge action "2" and read by mHandler after payment, which loads it with the result
     * code appended.
     */
    private String returnUrl;
    private String startUrl;
    private volatile String pageUrl;//正在显示的页面，只有与起始页同一站点的页面能调用android桥

    private Thread mThread;

    /**
     * Request codes shared by startActivityForResult, requestPermissions and mHandler; the
     * location permission request uses the literal 100 instead of a constant.
     */
    private final static int REQUEST_CODE_ALBUM = 1;//相册的requestCode
    private final static int REQUEST_CODE_CAMERA = 2;//相机的requestCode
    private final static int REQUEST_CODE_PERMISSION_CAMERA = 3;//相机权限的requestCode
    private final static int TAKE_PHOTO_FILE = 4;
    private final static int REQUEST_WEB_CODE = 6;

    /**
     * Only one of these two callbacks is set per file request, depending on which chooser hook the
     * WebView calls; each must be answered once and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;////表单的数据信息
    private ValueCallback<Uri[]> uploadMessageAboveL;////表单的数据信息

    /**
     * Both times come from DateUtils.getCurrentTime and are sent together by requestCount; endTime
     * stays null until the back key leaves the page.
     */
    private String startTime;//进入页面时间
    private String endTime;//离开页面时间

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Pan mode shifts the window so a focused input in the page stays visible above the
        // keyboard instead of resizing the WebView.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The photo dialog and the chrome client are set up first, so file inputs on the first
        // page already have a handler.
        initPhotoDialog();
        setWebOnClickListener();

        startTime = DateUtils.getCurrentTime();

        title = getIntent().getExtras().getString("title");
        action = getIntent().getExtras().getInt("action", 0);
        authorizationId = getIntent().getIntExtra("id", 0);
        isAuthorization = getIntent().getIntExtra("isAuthorization", 0);
        hitsType = getIntent().getStringExtra("hitsType");
        authorizationArticle = getIntent().getStringExtra("authorizationArticle");

        startUrl = getIntent().getExtras().getString("url");
        String encodedTitle = Uri.encode(title == null ? "" : title);
        // Appends the encoded title as a query parameter, choosing the separator by whether a
        // query exists: "/shop" becomes "/shop?title=..." while "/shop?a=1" becomes
        // "/shop?a=1&title=...".
        startUrl = startUrl.contains("?") ? (startUrl + "&title=" + encodedTitle) : (startUrl + "?title=" + encodedTitle);

        // The bridge is registered before loadUrl so the first page already sees it under the name
        // "android".
        mView.getWebView().addJavascriptInterface(new Contact() {
            @Override
            @JavascriptInterface
            public void postMessage(String string) {
                // pageUrl is null until the first page starts, so onStartSite lets calls through
                // then; afterwards a page on another host is ignored.
                if (TextUtils.isEmpty(string) || !onStartSite(pageUrl, startUrl)) {
                    return;
                }
                WebCallBean webCallBean = new Gson().fromJson(string, WebCallBean.class);

                // The action field selects the command; an empty action or "0" closes the screen,
                // and unknown values are ignored.
                if ("1".equals(webCallBean.getAction())) {
                    Intent data = new Intent(Intent.ACTION_DIAL);
                    data.setData(Uri.parse("tel:" + webCallBean.getInfo()));
                    startActivity(data);
                } else if (TextUtils.isEmpty(webCallBean.getAction()) || webCallBean.getAction().equals("0")) {
                    //跳转页面同时销毁该页面
                    WebShopActivity.this.finish();
                } else if (webCallBean.getAction().equals("2")) {
                    //支付宝支付宝 支付
                    returnUrl = webCallBean.getReturnUrl();
                    requestPay(webCallBean.getInfo());
                } else if (webCallBean.getAction().equals("7")) {
                    // The amount is divided by 100 and rounded half-up to two places before being
                    // turned into text, so 12345 is passed as "123.45" and 10000 as "100.0"
                    // because String.valueOf keeps one decimal for whole values.
                    double amount = new BigDecimal(webCallBean.getAmount() / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Skip.toCashierManagerInfo(WebShopActivity.this, String.valueOf(amount), webCallBean.getOrderNo(), 10);
                } else if (webCallBean.getAction().equals("8")) {
                    // Location permission is requested only if either coarse or fine access is
                    // missing; the result arrives in onRequestPermissionsResult under code 100,
                    // and when both are already granted nothing happens.
                    if (ContextCompat.checkSelfPermission(WebShopActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(WebShopActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(WebShopActivity.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                100);
                    }
                } else if (webCallBean.getAction().equals("10")) {
                    // Same conversion as action "7"; the only difference is the last argument
                    // given to the cashier screen, 13 instead of 10.
                    double amount = new BigDecimal(webCallBean.getAmount() / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Skip.toCashierManagerInfo(WebShopActivity.this, String.valueOf(amount), webCallBean.getOrderNo(), 13);
                } else if (webCallBean.getAction().equals("11")) {//跳转微信小程序h5使用
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(WebShopActivity.this, webCallBean.getReturnUrl(), webCallBean.getInfo());
                } else if (webCallBean.getAction().equals("12")) {
                    // Bridge calls arrive off the main thread, so the title change is posted to
                    // the UI thread where views may be touched.
                    WebShopActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(webCallBean.getTitle())) {
                                mView.getWeb_title().setText(webCallBean.getTitle());
                            }
                        }
                    });
                } else if (webCallBean.getAction().equals("99")) {
                    // Opens the scanner for REQUEST_WEB_CODE; the scanned value is later pushed
                    // back to the page by onActivityResult.
                    Skip.toScanWorld(WebShopActivity.this, REQUEST_WEB_CODE, 99);
                }
            }
        }, "android");

        mView.getTitle_normal().setVisibility(action == 3 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mView.getWeb_title().setText(title);
        }
        // The page loads with the title parameter added above; requestAuthOther reloads this same
        // URL after authorization.
        mView.getWebView().loadUrl(startUrl);

        mView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Alipay scheme links are handed to the Alipay app; if no app can open them the
                // dialog offers to retry the same link, and the link is consumed either way.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebShopActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                                        try {
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            alert("未检测到支付宝客户端，请安装后重试。");
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // A link back to the start URL is loaded directly and consumed; other web
                    // links keep the default handling of the base client.
                    if (startUrl != null && startUrl.equals(url)) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    // Any other scheme opens in an external app only if one can handle it;
                    // otherwise the link is silently dropped, and it is never loaded in the
                    // WebView.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Records the page now being shown so the bridge can check its host; the field is
                // volatile because the bridge reads it from another thread.
                pageUrl = s;
                if (isFinishing()) return;
                // The loading dialog is created and shown only on the first page start; later
                // pages do not show it again, while onPageFinished closes the same instance each
                // time.
                if (mDialog == null) {
                    mDialog = new LoadingDialog(WebShopActivity.this);
                    mDialog.setInterceptBack(false);
                    mDialog.setLoadingText("加载中...").show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (isFinishing()) return;
                if (mDialog != null) {
                    mDialog.close();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so pages with invalid certificates are
                // not shown.
                sslErrorHandler.cancel();
            }
        });

        mView.getWeb_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back in page history if possible, otherwise closes the screen directly
                // without the visit report that onBackPressed sends.
                if (mView.getWebView().canGoBack())
                    mView.getWebView().goBack();
                else
                    finish();
            }
        });

        mView.getWebView().setDownloadListener(new DownloadListener() {


            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in-app: the file URL is passed to a browsable app such
                // as a browser.
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(uri);
                startActivity(browserIntent);
            }
        });

        mView.getWeb_exit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes immediately, also skipping the visit report.
                WebShopActivity.this.finish();
            }
        });
        //授权弹窗
        if (isAuthorization == 1 && !TextUtils.isEmpty(authorizationArticle)) {
            showAuthDialog();
        }

    }

    private void showAuthDialog() {
        // The left button "退出" closes the screen; the right button "授权" sends the authorization
        // request, which reloads the start page on success.
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示", authorizationArticle, "退出", "授权")
                .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        finish();
                    }
                })
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestAuthOther();
                    }
                })
                .setBtnColor()
                .setDismissStuts(false)
                .show();
    }

    private void requestAuthOther() {
        // The second argument is 0 when hitsType is empty and 1 otherwise; success clears
        // isAuthorization and reloads startUrl, while an error only shows its message and leaves
        // the page as it is.
        retrofitHelper.subscribe(this, service.updateAuthorization(HttpMap.putAuthId(authorizationId, TextUtils.isEmpty(hitsType) ? 0 : 1)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String response) {
                isAuthorization = 0;
                mView.getWebView().loadUrl(startUrl);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    //支付宝充值
    private static final int SDK_PAY_FLAG = 101;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 and is parsed into the status
                    // code that picks the branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需依赖服务端的异步通知。
                        if (!TextUtils.isEmpty(returnUrl)) {
                            // With a return URL the page is told the status, for example a return
                            // URL without a query and status 9000 becomes "...?resultCode=9000";
                            // one that already has a query gets "&resultCode=9000".
                            String url = returnUrl + (returnUrl.contains("?") ? "&" : "?") + "resultCode=" + resultStatus;
                            mView.getWebView().loadUrl(url);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("支付成功");
                                }
                            }, 1000);
                        }

                    } else if ("6001".equals(resultStatus)) {
                        // Status "6001" only shows a cancel message after one second and never
                        // loads the return URL.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alert("您取消了支付");
                            }
                        }, 1000);
                    } else {
                        // Every other status is reported the same way as success: to the return
                        // URL when set, otherwise as a delayed failure message.
                        if (!TextUtils.isEmpty(returnUrl)) {
                            String url = returnUrl + (returnUrl.contains("?") ? "&" : "?") + "resultCode=" + resultStatus;
                            mView.getWebView().loadUrl(url);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("支付失败");
                                }
                            }, 1000);
                        }
                    }
                    break;
                }
                case TAKE_PHOTO_FILE:
                    // The camera permission is checked again here because this message arrives
                    // after the background deletion; without it the three permissions are
                    // requested and takePhoto runs from onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.requestPermissions(WebShopActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //支付宝支付
    private void requestPay(final String orderString) {
        // An empty order string stops before any thread starts and shows an error.
        if (TextUtils.isEmpty(orderString)) {
            alert("订单信息错误");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {

                    // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                    // thread and hands the result map to mHandler; an exception is only printed
                    // and no message is sent.
                    PayTask alipay = new PayTask(WebShopActivity.this);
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

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reports the visit for the record in authorizationId and the hitsType category using
     * startTime and endTime; without an id or hitsType it finishes at once, and it also finishes
     * after either a successful or a failed report.
     */
    private void requestCount() {
        if (authorizationId == 0 || TextUtils.isEmpty(hitsType)) {
            finish();
            return;
        }
        retrofitHelper.subscribe(this, service.getCountResult(HttpMap.setCommentData(String.valueOf(authorizationId), hitsType, startTime, endTime)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String response) {
                finish();
                mView.getWebView().resumeTimers();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults == null || grantResults.length == 0) return;

        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // Only the first result is checked, which is the camera permission because it comes
            // first in the request.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // On denial the dialog can open this app's system settings page so the user can
                // grant the permission there.
                new AlertDialog.Builder(mContext).setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).create().show();
            }
        }

        if (requestCode == 100) {
            // Only the first result, coarse location, decides between the success message and the
            // settings dialog.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                alert("授权成功");
            } else {
                new AlertDialog.Builder(mContext).setTitle("权限提示")
                        .setMessage("您还没有打开定位权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).create().show();
            }
        }
    }

    private void initPhotoDialog() {
        // The dialog's first option takes a photo, the second opens the album, and cancel answers
        // the pending upload with no file.
        dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // When an earlier photo was already sent, its file is deleted on a worker thread
                // first and the camera is started through mHandler once the deletion is done.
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
                } else {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.requestPermissions(WebShopActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                }
            }

            @Override
            public void todo2() {
                chooseAlbumPic();
            }

            @Override
            public void cancel() {
                cancelUploadMessage();
            }
        });
    }

    /**
     * Answers whichever upload callback is pending with null and clears it, so the page's file
     * request ends without a file and a new one can be opened.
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

    /**
     * 设置webView的点击等监听事件
     */
    private void setWebOnClickListener() {
        mView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stores the callback and returns true to take over the chooser; the value is
                // delivered later by onActivityResult or cancelUploadMessage.
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page's title is shown only when no title came with the Intent and the text
                // is not part of the URL, which keeps a URL-like fallback title out of the header.
                if (!TextUtils.isEmpty(s) && !webView.getUrl().contains(s) && TextUtils.isEmpty(title)) {
                    mView.getWeb_title().setText(s);
                }
            }
        });
    }

    public void uploadPicture() {
        // Every file request from the page goes through this dialog, whatever file types the input
        // accepts.
        if (dialog != null) dialog.show();
    }

    private void takePhoto() {
        StringBuilder sb = new StringBuilder();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID name keeps each photo separate in the app's external pictures folder, e.g.
        // "<uuid>_upload.png".
        sb.append(UUID.randomUUID())
                .append("_upload.png");
        File imagePath = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), sb.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
        mCurrentPhotoPath = imagePath.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册选取图片
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser result arrives in onActivityResult under REQUEST_CODE_ALBUM with the picked
        // image in data.getData().
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_ALBUM) || (requestCode == REQUEST_CODE_CAMERA)) {
            // Results are ignored when no upload is pending, for example when the page did not
            // open the chooser.
            if ((null == uploadMessage) && (null == uploadMessageAboveL)) {
                return;
            }
            if (resultCode != RESULT_OK) {
                cancelUploadMessage();
            }
            if (resultCode == RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:

                        if (data != null) {
                            result = data.getData();
                        }

                        break;

                    case REQUEST_CODE_CAMERA:
                        // The photo is announced to the media scanner and its path kept in
                        // mLastPhothPath so the next shot deletes it; if no path was recorded the
                        // result stays null.
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            Uri contentUri = Uri.fromFile(file);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                            this.sendBroadcast(mediaScanIntent);
                            result = Uri.fromFile(file);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;

                    default:
                        break;
                }

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }

                if (uploadMessageAboveL != null) {
                    // The newer callback takes an array, so a single result is wrapped in a
                    // one-element array and a missing one is passed as null.
                    uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
        // Scanner results are passed to the page's window.appNotify; Gson turns the value into a
        // quoted JavaScript string, so abc is sent as "abc" and quotes inside it are escaped.
        if (requestCode == REQUEST_WEB_CODE && resultCode == Activity.RESULT_OK) {
            String data1 = data.getStringExtra("value");
            Gson gson = new Gson();
            mView.getWebView().loadUrl("javascript:window.appNotify(" + gson.toJson(data1) + ")");
        }
    }

    @Override
    public void onReturnImageUri(final String imageUri) {
        super.onReturnImageUri(imageUri);
    }

    @Override
    public void onBackPressed() {
        // Page history is used first; only when there is none is the leaving time taken and the
        // visit reported, and requestCount then closes the screen.
        if (mView.getWebView().canGoBack()) {
            mView.getWebView().goBack();
        } else {
            endTime = DateUtils.getCurrentTime();
            requestCount();
        }
    }

    /**
     * The bridge contract: the page calls window.android.postMessage with a JSON string, and the
     * annotation is what exposes the method to script.
     */
    interface Contact {
        @JavascriptInterface
        void postMessage(String string);
    }

    /**
     * Whether the page being shown (null before any has started) is on the start page's site, so that its script
     * may use the android bridge.
     */
    static boolean onStartSite(String pageUrl, String startUrl) {
        // Compares only the hosts of the two URLs, so paths, queries and schemes may differ; a
        // null page URL counts as on the site.
        return pageUrl == null || TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(startUrl).getHost());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the photo deletion thread; a thread that is still running is not
        // stopped by this.
        mThread = null;
    }

}
