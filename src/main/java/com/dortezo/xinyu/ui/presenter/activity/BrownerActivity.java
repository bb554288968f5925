/*
 * Hosts a web page in the smtt WebView and bridges it to native features: payment through the
 * Alipay SDK, phone dialing, camera and file uploads, the location permission, and the cashier and
 * scan screens. created loads the startUrl extra, builds the upload dialog and installs the
 * WebView clients, the JavaScript bridge and the listeners. Pages send JSON through
 * window.android.postMessage, and its action field selects the native step. Results go back to the
 * page in one of three ways: by loading returnUrl, by calling window.appNotify, or through the
 * file-chooser callbacks. The chooser callbacks, the photo paths, selectType and returnUrl are
 * fields shared by the WebView callbacks, the dialog listeners and the result handlers, so a newer
 * request overwrites what an older one stored.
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.WebCallBean;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.BrownerDelegate;
import com.dortezo.xinyu.util.PayResult;
import com.dalsato.mvp.util.bitmap.BitmapUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BrownerActivity extends BaseActivity<BrownerDelegate> {
    /**
     * Request codes for startActivityForResult and requestPermissions. They only need to differ
     * from each other and from the location code 100 used below, because onActivityResult and
     * onRequestPermissionsResult route by them.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Message code sent to mHandler after the previous photo file is deleted; it shares the what
     * space with SDK_PAY_FLAG (101).
     */
    private static final int TAKE_PHOTO_FILE = 4;
    private static final int REQUEST_CODE_VIDEO = 5;
    private static final int REQUEST_WEB_CODE = 6;

    /**
     * startUrl comes from the launching intent; returnUrl is set by a pay action and read when the
     * pay result arrives.
     */
    private String startUrl, returnUrl;
    private volatile String pageUrl;//正在显示的页面，只有与起始页同一站点的页面能调用android桥

    private PhotoSelectDialog dialog;

    /**
     * Pending file-chooser callbacks: uploadMessage comes from the older openFileChooser path (one
     * Uri), uploadMessageAboveL from onShowFileChooser (a Uri array). Each is nulled after it is
     * answered, so it is never called twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Path of the photo being captured; it is copied to mLastPhothPath once the camera returns
     * RESULT_OK, so the next capture can delete that file.
     */
    private String mCurrentPhotoPath;
    private String mLastPhothPath;
    private Thread mThread;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getExtras() is assumed non-null, so the activity must be started with a startUrl extra;
        // an empty value skips the first load.
        startUrl = getIntent().getExtras().getString("startUrl");

        if (!TextUtils.isEmpty(startUrl))
            mView.getmBrowserView().loadUrl(startUrl);

        // The dialog is built before the bridge is installed, because the bridge's actions 3 and 4
        // and both chooser callbacks use it.
        initPhotoDialog();
        setWebOnClickListener();
    }

    private final int SDK_PAY_FLAG = 101;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. handleMessage therefore runs on the UI thread even though pay results are sent from
     * a worker thread.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With a returnUrl, the page is sent to it with the status appended. For
                        // example, "…?order=5" becomes "…?order=5&resultCode=9000". The separator
                        // is always "&", so returnUrl is expected to already carry a query.
                        if (!TextUtils.isEmpty(returnUrl)){
                            resultStatus = returnUrl + "&resultCode=" + resultStatus;
                            mView.getmBrowserView().loadUrl(resultStatus);
                        }else {
                            // Each alert is delayed by one second through a new Handler on the
                            // main looper.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    alert("支付成功");
                                }
                            }, 1000);
                        }
                    } else {
                        // A 6001 status only shows an alert and never loads returnUrl. Any other
                        // status that is not 9000 goes to returnUrl when one is set.
                        if ("6001".equals(resultStatus)) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    alert("您取消了支付");
                                }
                            }, 1000);
                        } else {
                            if (!TextUtils.isEmpty(returnUrl)){
                                resultStatus = returnUrl + "&resultCode=" + resultStatus;
                                mView.getmBrowserView().loadUrl(resultStatus);
                            }else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        alert("支付失败");
                                    }
                                }, 1000);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * An empty order string is rejected before any thread starts. payV2 blocks until the payment
     * UI finishes, so it runs on its own thread and hands the result map to mHandler under
     * SDK_PAY_FLAG. An exception inside the task is only printed, so no message is sent and
     * returnUrl is not loaded.
     */
    private void requestPay(final String orderString) {
        if (TextUtils.isEmpty(orderString)) {
            alert("订单信息错误");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(BrownerActivity.this);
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
        // 在后台线程发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void setWebOnClickListener() {
        mView.getmBrowserView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment-app schemes are handed to an external app, and returning true keeps the
                // WebView from loading them. If no activity resolves the intent, startActivity
                // throws and a dialog offers to retry the same intent.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        BrownerActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(BrownerActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse(url);
                                        try {
                                            BrownerActivity.this.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        } catch (Exception ex) {
                                            alert("未检测到支付宝客户端，请安装后重试。");
                                        }
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }else if (url.startsWith("http:") || url.startsWith("https:")){
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer","https://app.example");
                    if (startUrl != null && startUrl.equals(url)){
                        view.loadUrl(url,extraHeaders);
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }else {
                    // Any other scheme is opened externally only if some activity resolves it.
                    // True is returned either way, so the WebView never loads it.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // pageUrl tracks the page being loaded, and the bridge checks it against startUrl
                // on every call. It is volatile because bridge calls can arrive off the UI thread.
                pageUrl = url;
                mView.getmProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mView.getmProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时拒绝加载
                sslErrorHandler.cancel();
            }
        });

        mView.getmBrowserView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity owns filePathCallback and must answer it
                // once, through onActivityResult or cancelUploadMessage. The dialog decides which
                // picker supplies the file.
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // A null title leaves the previous title on screen.
                if (s == null)
                    return;
                mView.getmWebTitle().setText(s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress arrives in the 0–100 range of the default ProgressBar max.
                mView.getmProgressBar().setProgress(i);
            }

        });

        // Exposed to pages as window.android. Only methods marked @JavascriptInterface are
        // callable, and an unknown action falls through every branch with no effect.
        mView.getmBrowserView().addJavascriptInterface(new Contact() {
            @JavascriptInterface
            @Override
            public void postMessage(String content) {
                // A call is ignored unless content is non-empty and
                // WebShopActivity.onStartSite(pageUrl, startUrl) accepts the current page. content
                // must be JSON for WebCallBean; Gson throws on malformed text.
                if (!TextUtils.isEmpty(content) && WebShopActivity.onStartSite(pageUrl, startUrl)) {
                    WebCallBean bean = new Gson().fromJson(content, WebCallBean.class);
                    // ACTION_DIAL only fills the dialer with info as the number; the user still
                    // places the call.
                    if ("1".equals(bean.getAction())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + bean.getInfo());
                        intent.setData(data);
                        startActivity(intent);
                    } else if (TextUtils.isEmpty(bean.getAction()) || bean.getAction().equals("0")) {
                        finish();
                    } else if (bean.getAction().equals("2")) {
                        // returnUrl is stored before the pay thread starts, so mHandler sees it
                        // when the result arrives.
                        returnUrl = bean.getReturnUrl();
                        requestPay(bean.getInfo());
                    } else if (bean.getAction().equals("3")) {
                        // Actions 3 and 4 show or hide the video choice in the upload dialog for
                        // later file choosers.
                        if (dialog != null)
                            dialog.setVisibleChooseVideo(true);
                    } else if (bean.getAction().equals("4")) {
                        if (dialog != null)
                            dialog.setVisibleChooseVideo(false);
                    } else if (bean.getAction().equals("7")) {
                        // amount is divided by 100 and rounded half-up to two decimals. For
                        // example, 1234 gives 12.34 and 1250 gives 12.5, because String.valueOf on
                        // the double drops the trailing zero. Action 10 below does the same but
                        // passes 13 instead of 10.
                        BigDecimal bigDecimal = new BigDecimal(bean.getAmount() / 100.00);
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        double money = bigDecimal.doubleValue();
                        Skip.toCashierManagerInfo(BrownerActivity.this, String.valueOf(money) , bean.getOrderNo(), 10);
                    } else if (bean.getAction().equals("8")) {
                        // Both location permissions are requested under code 100 when either is
                        // missing. Nothing happens if both are already granted.
                        if (ContextCompat.checkSelfPermission(BrownerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(BrownerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BrownerActivity.this,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                    100);
                        }
                    } else if (bean.getAction().equals("10")) {
                        BigDecimal bigDecimal = new BigDecimal(bean.getAmount() / 100.00);
                        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        double money = bigDecimal.doubleValue();
                        Skip.toCashierManagerInfo(BrownerActivity.this, String.valueOf(money) , bean.getOrderNo(), 13);
                    } else if (bean.getAction().equals("99")){
                        //打开扫一扫
                        Skip.toScanWorld(BrownerActivity.this, REQUEST_WEB_CODE, 99);
                    }
                }
            }
        }, "android");

        // The on-screen back button walks the WebView history first and closes the activity only
        // when no history is left, as the back key does below.
        mView.getmWebBack().setOnClickListener(v -> {
            if (mView.getmBrowserView().canGoBack()) {
                mView.getmBrowserView().goBack();
            } else {
                finish();
            }
        });

        // Downloads are not saved here. The URL (first argument) is handed to a browsable app if
        // one resolves it; otherwise nothing happens.
        mView.getmBrowserView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(s);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Output URI of the current camera capture. takePhoto sets it, and it is returned to the page
     * on REQUEST_CODE_CAMERA.
     */
    Uri imageUri = null;

    /**
     * Only shows the dialog. The pending callback stays stored until a dialog choice reaches
     * onActivityResult or cancel calls cancelUploadMessage.
     */
    public void uploadPicture() {
        if (dialog != null)
            dialog.show();
    }

    private void takePhoto() {
        StringBuilder filename = new StringBuilder();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        filename.append(UUID.randomUUID());
        filename.append("_upload.png");
        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取 URI 权限
            File photoFile = BitmapUtils.getJseImageFile(BrownerActivity.this);
            imageUri = FileProvider.getUriForFile(
                    BrownerActivity.this,
                    getApplicationContext().getPackageName() + ".fileprovider",
                    photoFile);
            file = photoFile;
        } else {
            imageUri = BitmapUtils.getJseImageFileUri(BrownerActivity.this);
            file = new File(imageUri.getPath());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // A non-empty mCurrentPhotoPath marks a pending capture; the camera result uses imageUri
        // only in that case.
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void chooseAlbumPic() {
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream, and the
        // chosen Uri arrives in intent.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                REQUEST_CODE_ALBUM);
    }

    private void recordVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //从0-1 录像质量从低到高
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        startActivityForResult(intent,REQUEST_CODE_VIDEO);
    }

    /**
     * Uses REQUEST_CODE_VIDEO like recordVideo, so both share one result branch.
     */
    private void chooseVideoPic(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                REQUEST_CODE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Upload results are used only while a chooser callback is pending; with none pending, the
        // result is dropped.
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA
                ||requestCode == REQUEST_CODE_VIDEO) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }

            // A cancelled or failed picker answers the pending callbacks with null, so the page
            // can open the chooser again.
            if (resultCode != RESULT_OK) {
                cancelUploadMessage();
            }

            if (resultCode == RESULT_OK) {
                Uri localUri = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM :
                        if(intent != null) {
                            localUri = intent.getData();
                        }
                        break;

                    // The camera returns no data Uri when EXTRA_OUTPUT is set, so the saved
                    // imageUri is used and the media scanner is told about it.
                    case REQUEST_CODE_CAMERA :
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            localUri = imageUri;

                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    localUri));
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                    case REQUEST_CODE_VIDEO:
                        if (intent != null)
                            localUri = intent.getData();
                        break;
                }
                // Both callback kinds get the same Uri and are then cleared. When nothing was
                // chosen, the array form gets null rather than an array holding null.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(localUri);
                    uploadMessage = null;
                }

                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(localUri == null ? null : new Uri[] {localUri});
                    uploadMessageAboveL = null;
                }
            }
        }
        // Gson turns the scan result into a quoted, escaped JavaScript string literal before it is
        // passed to window.appNotify. For example, ab"c becomes "ab\"c".
        if (requestCode == REQUEST_WEB_CODE && resultCode == RESULT_OK){
            String infoStr = intent.getStringExtra("value");
            String json = new Gson().toJson(infoStr);
            mView.getmBrowserView().loadUrl("javascript:window.appNotify(" + json + ")");//把结果传给网页的 appNotify 方法
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array means the request was interrupted, and nothing is retried.
        if (grantResults == null || grantResults.length == 0)
            return;

        // Only grantResults[0], the CAMERA entry, is checked; the storage results are not.
        // selectType replays the dialog choice that started the request.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (selectType == 1) {
                    takePhoto();
                }else if (selectType == 2){
                    chooseAlbumPic();
                }else if(selectType == 3){
                    chooseVideoPic();
                }else if (selectType == 4){
                    recordVideo();
                }
            } else {
                // On denial, the dialog offers to open this app's details page in system settings.
                new AlertDialog.Builder(mContext)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent permissionIntent = new Intent();
                                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                permissionIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                permissionIntent.setData(Uri.fromParts("package", BrownerActivity.this.getPackageName(), null));
                                startActivity(permissionIntent);
                            }
                        }).create().show();
            }
        }

        // This is the location request from action 8; grantResults[0] is the coarse-location
        // entry.
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                alert("授权成功");
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle("权限提示")
                        .setMessage("您还没有打开定位权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent permissionIntent = new Intent();
                                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                permissionIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                permissionIntent.setData(Uri.fromParts("package", BrownerActivity.this.getPackageName(), null));
                                startActivity(permissionIntent);
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Records which dialog choice is waiting on the camera permission: 1 photo, 2 album, 3 video
     * file, 4 video recording. It is written just before requestPermissions and read in
     * onRequestPermissionsResult.
     */
    private int selectType;

    /**
     * Connects dialog choices to pickers. Each choice checks only the CAMERA permission; if it is
     * missing, the choice records selectType and requests camera plus storage under
     * REQUEST_CODE_PERMISSION_CAMERA.
     */
    private void initPhotoDialog() {
        dialog = new PhotoSelectDialog(mContext,
                new PhotoSelectDialog.DialogListener() {
                    @Override
                    public void todo1() {

                        // Before a new capture, the last captured photo file is deleted on a
                        // worker thread, which then sends TAKE_PHOTO_FILE to mHandler. The
                        // deletion may still be running when the camera starts.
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

                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                            takePhoto();
                        }else {
                            selectType = 1;
                            ActivityCompat.requestPermissions(BrownerActivity.this,
                                    new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_CODE_PERMISSION_CAMERA);
                        }
                    }

                    @Override
                    public void todo2() {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                            chooseAlbumPic();
                        } else{
                            selectType = 2;
                            ActivityCompat.requestPermissions(BrownerActivity.this,
                                    new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_CODE_PERMISSION_CAMERA);
                        }
                    }

                    // Dismissing the dialog answers any pending chooser callback with null.
                    @Override
                    public void cancel() {
                        cancelUploadMessage();
                    }
                },new PhotoSelectDialog.DialogSelectVideoListener() {
            @Override
            public void selectVideo() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    chooseVideoPic();
                } else{
                    selectType = 3;
                    ActivityCompat.requestPermissions(BrownerActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
            }

            // selectLocal starts video recording, while selectVideo picks an existing video file.
            @Override
            public void selectLocal() {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    recordVideo();
                } else{
                    selectType = 4;
                    ActivityCompat.requestPermissions(BrownerActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
            }
        });
    }

    /**
     * Each callback is answered with null at most once and then cleared, so a second call does
     * nothing.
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
     * The back key is consumed in both cases; other keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mView.getmBrowserView().canGoBack()) {
                mView.getmBrowserView().goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the same history-first logic to back presses that do not pass through onKeyDown.
     */
    @Override
    public void onBackPressed() {
        if (mView.getmBrowserView().canGoBack()) {
            mView.getmBrowserView().goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before destroy, so late WebView callbacks do not reach this
        // finished activity.
        mView.getmBrowserView().setWebViewClient(null);
        mView.getmBrowserView().setWebChromeClient(null);
        mView.getmBrowserView().destroy();
        super.onDestroy();
    }

    /**
     * Contract for the bridge. The anonymous implementation registered in setWebOnClickListener
     * receives every postMessage call from pages.
     */
    interface Contact {
        @JavascriptInterface
        void postMessage(String string);
    }
}
