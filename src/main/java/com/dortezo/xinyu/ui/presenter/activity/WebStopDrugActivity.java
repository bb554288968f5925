/*
 * Hosts a web page in an embedded WebView and lets it call back into the app through a JavaScript
 * object named "android", accepting messages only when WebShopActivity.onStartSite passes the
 * current page URL against the start URL. Each message is JSON parsed into WebCallBean and
 * dispatched by its action code to dialing, closing, Alipay payment, iBeacon search, step
 * counting, sound playback or going home. Results go back to the page by loading
 * javascript:window.getWalkSteps or window.getIbeacon on the UI thread. File inputs on the page
 * open a photo dialog that starts the camera or gallery, and the pending chooser callback is
 * answered in onActivityResult. A 10-second timer, the page callbacks and a reload button decide
 * whether the page or the error layout shows, while payment runs on a worker thread and reports
 * back through mHandler.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.WebBeaconBean;
import com.dortezo.xinyu.core.bean.WebCallBean;
import com.dortezo.xinyu.core.bean.WebStepBean;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.WebStopDrugDelegate;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;
import com.dortezo.xinyu.util.beacon.BeaconResultImp;
import com.dortezo.xinyu.util.beacon.BeaconSoundUtil;
import com.dortezo.xinyu.util.stepUtil.StepSPHelper;
import com.dortezo.xinyu.util.stepUtil.StepService;
import com.dortezo.xinyu.util.stepUtil.StepUtil;
import com.dalsato.mvp.util.bitmap.BitmapUtils;

import java.io.File;
import java.util.Map;

/**
 * 内嵌h5页面：提供JS桥接、支付宝支付、拍照上传、iBeacon搜索与计步
 */
public class WebStopDrugActivity extends BaseActivity<WebStopDrugDelegate> implements BeaconResultImp {

    /**
     * Start URL from the intent extras; it is loaded once and is the reference site that pageUrl
     * is checked against before any bridge message runs.
     */
    private String url;
    /**
     * Volatile because onPageStarted writes it on the UI thread while postMessage reads it on the
     * WebView's JavaScript bridge thread.
     */
    private volatile String pageUrl;//正在显示的页面，只有与起始页同一站点的页面能调用android桥
    /**
     * Title from the intent; when non-empty it is shown and also stops onReceivedTitle from
     * replacing it.
     */
    private String title;
    private LoadingDialog mDialog;
    /**
     * Intent extra "action", default 0; only the value 3 hides the normal title bar.
     */
    private int action;
    /**
     * Only ever set to true, in onPageStarted, so once any page has started, every later countdown
     * only closes the dialog and no longer shows the error layout.
     */
    private boolean isLoadWeb; //web是否已开始加载

    private PhotoSelectDialog dialog;
    /**
     * Pending file-chooser callbacks: the Uri[] form comes from onShowFileChooser and the
     * single-Uri form from openFileChooser; each is answered once and then set to null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Request codes for activity results and permissions; TAKE_PHOTO_FILE is instead a Handler
     * message code and must differ from SDK_PAY_FLAG because both are switched on in mHandler.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    private static final int TAKE_PHOTO_FILE = 4;

    /**
     * Path of the file the camera was last told to write into, set in takePhoto; after a capture
     * returns OK it is copied to mLastPhothPath so the next camera choice deletes that file before
     * shooting again.
     */
    private String mCurrentPhotoPath;
    /**
     * Uri passed to the camera as EXTRA_OUTPUT, and the Uri handed to the page after a successful
     * capture.
     */
    Uri imageUri = null;
    private Thread mThread;
    private String mLastPhothPath;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Pans the window rather than resizing it, so a focused input in the page stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setWebViewContent();
        getWebListener();
        initPhotoDialog();
        setWebOnClickListener();
    }

    /**
     * 设置webview
     */
    private void setWebViewContent() {

        // 1、当没获取定位权限的时候提示用户
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String titleName = "鑫娱想使用您的定位是为了向您提供基于您位置信息范围以进行后续的提交申请";
            // The hint stays on screen until onRequestPermissionsResult for request code 100
            // dismisses it.
            limitDescHintDialog = new LimitDescHintDialog(this, titleName);
            limitDescHintDialog.show();
            // Request code 100 is matched in onRequestPermissionsResult; loading continues without
            // waiting for the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

        // getExtras() must not be null here, so the launching intent has to carry at least the
        // "url" extra.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        action = getIntent().getExtras().getInt("action", 0);

        //添加java与js的联通
        addJavaToJsImp();

        // Every action value other than 3, including the default 0, shows the title bar.
        mView.getTitle_normal().setVisibility(action == 3 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mView.getWeb_title().setText(title);
        }
        //加载loading
        showWebDialog();
        // The bridge is registered above, before this load, so the first page can already call it;
        // countDown then starts the 10 s fallback.
        mView.getWebView().loadUrl(url);
        countDown();
    }

    /**
     * Creates the loading dialog once and reuses it on later calls such as the reload button; back
     * presses are intercepted while it shows.
     */
    private void showWebDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
            mDialog.setInterceptBack(true);
            mDialog.setLoadingText("加载中...").show();
        } else {
            mDialog.show();
        }
    }

    private void countDown() {
        // One-shot timer of 10 000 ms with 1 000 ms ticks that do nothing; each call creates a new
        // timer, so two reloads in a row leave two timers running.
        CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Example: if onPageStarted fired at 3 s, isLoadWeb is true at 10 s and only the
                // dialog closes; if nothing started, the WebView is hidden and the error layout
                // with the reload button appears. Exceptions from these view calls are caught and
                // logged.
                try {
                    if (!isLoadWeb) {
                        mView.getWebView().setVisibility(View.GONE);
                        mView.getmErrorLayout().setVisibility(View.VISIBLE);
                    }
                    if (mDialog != null) {
                        mDialog.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        countDownTimer.start();

    }

    private void initPhotoDialog() {
        dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // When an earlier capture exists, its file is deleted on a worker thread and
                // TAKE_PHOTO_FILE on mHandler then calls takePhoto on the main thread; this branch
                // starts the camera without the permission check made below.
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
                        // CAMERA is first in this array and onRequestPermissionsResult checks only
                        // grantResults[0], so the storage grants do not decide whether takePhoto
                        // runs.
                        ActivityCompat.requestPermissions(WebStopDrugActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_CAMERA);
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
     * 取消上传
     */
    private void cancelUploadMessage() {
        // Answering with null tells the page that nothing was picked; both forms are cleared, so a
        // later result in onActivityResult finds nothing pending and returns early.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void addJavaToJsImp() {
        // Registered under the name "android", so page script calls window.android.postMessage
        // with a JSON string.
        mView.getWebView().addJavascriptInterface(new WebShopActivity.Contact() {
            @JavascriptInterface
            @Override
            public void postMessage(String data) {
                // postMessage runs on a WebView background thread, which is why the WebView calls
                // below are wrapped in runOnUiThread; empty messages and messages from pages that
                // onStartSite rejects are dropped.
                if (!TextUtils.isEmpty(data) && WebShopActivity.onStartSite(pageUrl, url)) {
                    WebCallBean webCallBean = new Gson().fromJson(data, WebCallBean.class);

                    // Action codes: "1" dials the number in info, empty or "0" closes, "2" pays,
                    // "3" searches beacons, "4" resets and starts step counting, "5" reports
                    // steps, "6" plays a sound and "16" goes home; any other code is ignored.
                    if ("1".equals(webCallBean.getAction())) {
                        //打开电话拨号
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        intentPhone.setData(Uri.parse("tel:" + webCallBean.getInfo()));
                        startActivity(intentPhone);

                    } else if (TextUtils.isEmpty(webCallBean.getAction()) || webCallBean.getAction().equals("0")) {
                        //关闭web页面
                        finish();
                    } else if(webCallBean.getAction().equals("2")){

                        // returnUrl is stored before paying so that mHandler can send the page
                        // there once the payment result arrives.
                        returnUrl = webCallBean.getReturnUrl();
                        requestPay(webCallBean.getInfo());
                    } else if(webCallBean.getAction().equals("3")){
                        //ibeacon 搜索
                        webAction = webCallBean.getAction();
                        // webAction is remembered so that searchSuccess and searchFail echo it
                        // back in WebBeaconBean; info goes to the beacon manager, with this
                        // activity as the listener for results.
                        BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(WebStopDrugActivity.this,webCallBean.getInfo());

                    } else if(webCallBean.getAction().equals("4")){
                        //计步，步数清零并启动计步服务
                        webAction = webCallBean.getAction();
                        // Resets the stored step count to 0 and reports 0 to the page at once,
                        // before the step service starts; the beacon listener is also registered
                        // with info.
                        StepSPHelper.setCurrentStep(WebStopDrugActivity.this,0f);
                        BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(WebStopDrugActivity.this,webCallBean.getInfo());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.getWebView().loadUrl("javascript:window.getWalkSteps("+ new Gson().toJson(new WebStepBean(0,webAction))+")");
                            }
                        });
                        initStepService();
                    }else if(webCallBean.getAction().equals("5")){
                        //计步    获取当前步数
                        webAction = webCallBean.getAction();
                        // stepNowCount is a field so that the UI-thread runnable below can read
                        // it; unsupported devices get an alert and a count of 0, and the page is
                        // sent the count in both cases.
                        if(StepUtil.isSupportStep(WebStopDrugActivity.this))
                        {
                            stepNowCount =  StepUtil.getTodayStep(WebStopDrugActivity.this);
                        }else{
                            stepNowCount = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("抱歉，该机型暂不支持计步功能");
                                }
                            });

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.getWebView().loadUrl("javascript:window.getWalkSteps("+ new Gson().toJson(new WebStepBean(stepNowCount,webAction))+")");
                            }
                        });
                    }else if(webCallBean.getAction().equals("6")){
                        //播放音乐
                        BeaconSoundUtil.getBeaconSoundUtil().playBeaconMusic();
                    }else if(webCallBean.getAction().equals("16")){
                        //回到首页
                        Skip.toHome(WebStopDrugActivity.this);
                    }

                }
            }

        }, "android");

    }

    /**
     * From Android O on, this service is started with startForegroundService; older versions use
     * startService.
     */
    private void initStepService() {
        Intent stepService = new Intent(this, StepService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(stepService);
        } else {
            startService(stepService);
        }
    }

    /**
     * Called from onDestroy; any exception from stopService is logged rather than thrown.
     */
    private void stopStepService() {
        // 停止后台计步
        try {
            Intent stepService = new Intent(this, StepService.class);
            stopService(stepService);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Last beacon or step action code from the page, echoed in each JS callback so that the page
     * can tell which request a result answers; it is written on the bridge thread and read in
     * UI-thread runnables.
     */
    private String webAction;
    /**
     * Set by action "2"; when non-empty, the payment result is reported by loading this URL with
     * "&resultCode=" and the status appended, otherwise by a delayed alert.
     */
    private String returnUrl;
    private int stepNowCount;

    /**
     * web监听
     */
    private void getWebListener() {
        mView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // Alipay scheme links go to an installed app through ACTION_VIEW; if no activity
                // handles them, a dialog offers to retry the same intent, and a second failure
                // shows an alert. All other URLs are loaded in this same WebView, and returning
                // true marks each URL as handled here.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intents);
                    } catch (Exception e) {

                        new AlertDialog.Builder(WebStopDrugActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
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
                } else {
                    webView.loadUrl(url);
                    webView.requestFocus();
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Records the page now showing for the site check in postMessage and hides any
                // error layout that countDown or onReceivedError showed.
                pageUrl = s;
                mView.getWebView().setVisibility(View.VISIBLE);
                mView.getmErrorLayout().setVisibility(View.GONE);
                isLoadWeb = true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Skipped once the activity is finishing, so the dialog is not touched during
                // teardown.
                if (WebStopDrugActivity.this.isFinishing()) {
                    return;
                }
                if (mDialog != null && isLoadWeb) {
                    mDialog.close();
                }

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Any load error swaps to the error layout; the next onPageStarted swaps back.
                mView.getWebView().setVisibility(View.GONE);
                mView.getmErrorLayout().setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means a page with a certificate error does not load.
                sslErrorHandler.cancel();
            }
        });
        //h5失败重新加载
        mView.getReLoad().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog again and starts a fresh 10 s timer before reloading;
                // isLoadWeb is not reset here.
                if (!TextUtils.isEmpty(url)) {
                    showWebDialog();
                    countDown();
                    mView.getWebView().reload();
                }

            }
        });


    }


    /**
     * web页面操作
     */
    private void setWebOnClickListener() {
        mView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, which must later be answered in
                // onActivityResult or cancelUploadMessage.
                WebStopDrugActivity.this.uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Single-Uri file input path, served by the same photo dialog.
                WebStopDrugActivity.this.uploadMessage = valueCallback;
                uploadPicture();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page title is used only when the intent gave no title, and not when the
                // current URL contains it, as when a page reports its address as its title.
                if (!TextUtils.isEmpty(s) && !webView.getUrl().contains(s) && TextUtils.isEmpty(title)) {
                    mView.getWeb_title().setText(s);
                }
            }
        });
        // The title-bar back button walks the web history first and closes the activity only at
        // its start.
        mView.getWeb_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mView.getWebView().canGoBack()) {
                    mView.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        // Downloads are not handled in the WebView; the URL goes to whichever app can browse it.
        mView.getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String s1, String s2, long l) {
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
        });

    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as on an interrupted request, is ignored for both request codes.
        if (grantResults == null || grantResults.length == 0)
            return;

        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // Denial cancels the pending upload so that the page's file input is not left
                // waiting, then offers to open this app's settings page.
                cancelUploadMessage();
                AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                ab.setTitle("无法拍照").setMessage("您未授予拍照权限").setNegativeButton("取消", null).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).create().show();
            }

        } else if (requestCode == 100) {
            // Dismisses the hint shown with the location request; only the first result, coarse
            // location, decides the success alert.
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                alert("授权成功");
            }

        }
    }

    /**
     * Shared entry for both chooser callbacks; the dialog from initPhotoDialog chooses between
     * camera and album.
     */
    public void uploadPicture() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From N on, a file Uri may not be passed to another app, so a content Uri from the
        // "<package>.fileprovider" authority is used; that authority must match the provider
        // declared for this app.
        File file = BitmapUtils.getJseImageFile(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Kept so that onActivityResult knows a capture was requested and can record the file for
        // deletion on the next camera choice.
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册选择
     */
    private void chooseAlbumPic() {
        //弹出式进入相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // OPENABLE limits results to Uris that can be opened as streams, and the type limits the
        // picker to images.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only album and camera results are handled; with no pending callback the result is
        // dropped.
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            if ((uploadMessage == null) && (uploadMessageAboveL == null))
                return;
            // Any result other than OK cancels the pending upload.
            if (resultCode != RESULT_OK) {
                cancelUploadMessage();
            }
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                // Album: the Uri comes from data, which may be null. Camera: the camera wrote to
                // EXTRA_OUTPUT, so the Uri from takePhoto is used, and a media scan makes the new
                // file appear in the gallery.
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        if (data != null)
                            uri = data.getData();
                        break;
                    case REQUEST_CODE_CAMERA:
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            uri = imageUri;
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                }

                // Whichever callback is pending gets the Uri; if it is null, the Uri[] form
                // receives null rather than an array that holds null.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    private LimitDescHintDialog limitDescHintDialog;

    /**
     * Message code for the payment result posted by requestPay.
     */
    private static final int SDK_PAY_FLAG = 101;
    /**
     * Created during construction on the main thread, so it runs there both the delayed retake
     * after a photo file is deleted and the payment result.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKE_PHOTO_FILE:
                    takePhoto();
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status "9000" is success. Example: a returnUrl of pay/done?order=7
                        // becomes pay/done?order=7&resultCode=9000; the '&' join requires
                        // returnUrl to carry a query string already. With no returnUrl, a success
                        // alert appears after 1 s.
                        if (!TextUtils.isEmpty(returnUrl)) {
                            String ur = returnUrl + "&resultCode=" + resultStatus;
                            mView.getWebView().loadUrl(ur);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("支付成功");
                                }
                            }, 1000);


                        }
                    } else {
                        // "6001" only shows the cancellation alert and never visits returnUrl; any
                        // other status goes to returnUrl with that status, or shows a failure
                        // alert after 1 s.
                        if ("6001".equals(resultStatus)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    alert("您取消了支付");
                                }
                            }, 1000);


                        } else {
                            if (!TextUtils.isEmpty(returnUrl)) {
                                String ur = returnUrl + "&resultCode=" + resultStatus;
                                mView.getWebView().loadUrl(ur);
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
     * 支付宝支付业务
     *
     * @param orderString 订单信息
     */
    private void requestPay(final String orderString) {
        // An empty order string is rejected before a thread is started.
        if (TextUtils.isEmpty(orderString)) {
            alert("订单信息错误");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, so it runs on this new thread and the
                // result map is handed to mHandler for the main thread; exceptions are only
                // logged.
                try {
                    PayTask alipay = new PayTask(WebStopDrugActivity.this);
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

        // 在子线程中调用支付
        new Thread(payRunnable).start();
    }

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    public void onReturnImageUri(final String url) {
        super.onReturnImageUri(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in web history while there is any; otherwise
        // BaseActivity's default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && mView.getWebView().canGoBack()) {
            if (mView.getWebView().canGoBack()) {
                mView.getWebView().goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both beacon callbacks post to the UI thread before calling into the WebView; status 1 marks
     * a found beacon and 0 a failed search, with webAction echoed back.
     */
    @Override
    public void searchSuccess(final String major, final String minor, String address) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getWebView().loadUrl("javascript:window.getIbeacon("+ new Gson().toJson(new WebBeaconBean(major,minor,1,webAction))+")");
            }
        });
    }

    @Override
    public void searchFail(final String major, final String minor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getWebView().loadUrl("javascript:window.getIbeacon("+ new Gson().toJson(new WebBeaconBean(major,minor,0,webAction))+")");
            }
        });
    }

    /**
     * Search errors are not reported to the page.
     */
    @Override
    public void searchError() {

    }

    interface Contact {
        /**
         * js向Android发消息的方法
         */
        @JavascriptInterface
        void postMessage(String data);
    }

    @Override
    protected void onDestroy() {
        // Releases the beacon manager, drops the photo thread and handler references, and stops
        // the step service that action "4" starts.
        super.onDestroy();
        BeaconManagerUtil.getBeaconManagerUtil().destroyBeacon();
        mThread = null;
        mHandler = null;
        stopStepService();
    }

}
