/*
 * Lets the user upload a payment QR code image for one of two payment types and shows a QR code
 * generated from the server's pay-code URL. On creation it makes sure a city code is stored,
 * fetching it if absent, before it requests the pay-code data, because the saved URL has that city
 * code appended. Tapping an upload row sets PAY_TYPE and opens the photo dialog. Camera or gallery
 * runs once permissions are granted, and QrCodeAsyncTask decodes the returned image off the main
 * thread. Decoded text is uploaded only if it contains an expected prefix, and a successful upload
 * requests the pay-code data again to refresh the view.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PayCodeBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.MyPayQrcodeDelegate;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;

import java.lang.ref.WeakReference;

/**
 * 收款码上传与展示
 */
public class MyPayQrcodeActivity extends BaseActivity<MyPayQrcodeDelegate> implements View.OnClickListener {

    /**
     * Built once in initPhotoView; onClick shows it, so created must run before any upload row is
     * tapped.
     */
    private PhotoSelectDialog photoDialog;
    //0 拍摄   1  相册
    private int selectIndex;
    //1: 支付宝 2: 微信
    private int PAY_TYPE = 1;
    private String filePath;

    /**
     * Explanation shown while the system permission prompt is up; kept as a field so
     * onRequestPermissionsResult can dismiss it.
     */
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * handleResult accepts decoded text only if it contains one of these prefixes.
     */
    private final String WX_CHECK_TYPE = "wxp://";
    private final String PAY_CHECK_TYPE = "HTTPS://QR.ALIPAY.COM";
    private final String WX_CHECK_TYPE_LOWER = WX_CHECK_TYPE.toLowerCase();
    private final String PAY_CHECK_TYPE_LOWER = PAY_CHECK_TYPE.toLowerCase();
    /**
     * Last URL returned by the server; requestUploadPath refreshes the view after an upload only
     * when this is non-empty.
     */
    private String paycodeUrl;

    /**
     * The area check runs first because it starts the pay-code request; the photo dialog is set up
     * in the same call so the upload rows work right away.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        hasAreaCode();
        initPhotoView();
    }

    /**
     * When a city code is cached, the pay code is requested directly. Otherwise the area is
     * fetched first, and only a non-empty result is stored.
     */
    private void hasAreaCode() {
        //如果没有地区信息才请求
        if (!TextUtils.isEmpty(UserSession.getCityCode())) {
            requestPayCode();
            return;
        }
        // Both callbacks end in requestPayCode, so a failed area lookup still loads the pay code
        // using whatever city code is stored.
        retrofitHelper.subscribe(this, false, service.getUserArea(HttpMap.putAreaData()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String areaCode) {
                if (!TextUtils.isEmpty(areaCode)) {
                    UserSession.setCityCode(areaCode);
                }
                requestPayCode();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
                requestPayCode();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());

    }

    private void initPhotoView() {
        photoDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                if (ContextCompat.checkSelfPermission(MyPayQrcodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MyPayQrcodeActivity.this, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MyPayQrcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    doCamera();
                } else {
                    limitDescHintDialog = new LimitDescHintDialog(MyPayQrcodeActivity.this,"示例应用想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    ActivityCompat.requestPermissions(MyPayQrcodeActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
                // Set after the request is sent; the permission result arrives later, so
                // onRequestPermissionsResult reads this value to resume the camera.
                selectIndex = 0;
            }

            @Override
            public void todo2() {
                if (ContextCompat.checkSelfPermission(MyPayQrcodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MyPayQrcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    doGallery();
                } else {
                    limitDescHintDialog = new LimitDescHintDialog(MyPayQrcodeActivity.this,"示例应用想使用您的相册是为了向您提供访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    ActivityCompat.requestPermissions(MyPayQrcodeActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }

                // Gallery choice, read back in onRequestPermissionsResult after the permission
                // prompt.
                selectIndex = 1;
            }

            @Override
            public void cancel() {

            }
        });
    }
    /**
     * Saves the server URL with the city code appended before updating the UI. For example, a URL
     * ending "?id=5" and city code "110100" are stored as "...?id=5&areaCode=110100". A null bean
     * leaves the screen unchanged.
     */
    private void requestPayCode() {
        retrofitHelper.subscribe(this, service.getPayCodeResult(HttpMap.putPayCode()), new SubscriberInterface<PayCodeBean>() {
            @Override
            public void onNext(PayCodeBean payCodeBean) {
                if (payCodeBean != null) {
                    paycodeUrl = payCodeBean.getPaycodeUrl();
                    UserSession.setPaycodeUrl(paycodeUrl+"&areaCode="+UserSession.getCityCode());
                    syncShowUIType(payCodeBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<PayCodeBean>>() {
        }.getType());

    }

    /**
     * The first branch picks the upload prompt when neither code value is set and a generated QR
     * image otherwise. The second chain sets the caption and marks each type that has a value with
     * pay_upload and each missing type with paycode_add. Its last else is reached only when both
     * values are empty.
     */
    private void syncShowUIType(PayCodeBean payCodeBean) {
        if (TextUtils.isEmpty(payCodeBean.getAlipayCodeValue()) && TextUtils.isEmpty(payCodeBean.getWxpayCodeValue())) {
            mView.getIv_qrcode().setVisibility(View.VISIBLE);
            mView.getPayinfo().setVisibility(View.VISIBLE);
            mView.getQrcode().setVisibility(View.GONE);
        } else {
            mView.getIv_qrcode().setVisibility(View.GONE);
            mView.getPayinfo().setVisibility(View.GONE);
            mView.getQrcode().setVisibility(View.VISIBLE);
            // Encodes the session URL with the area code appended, not the raw server URL, into a
            // square of 185 dp converted to pixels.
            Bitmap bitmap = QRCodeParseUtils.createQRImage(UserSession.getPaycodeUrl(), DisPlayUtils.dip2px(185), DisPlayUtils.dip2px(185));
            mView.getQrcode().setImageBitmap(bitmap);
        }

        if (!TextUtils.isEmpty(payCodeBean.getAlipayCodeValue()) && TextUtils.isEmpty(payCodeBean.getWxpayCodeValue())) {
            mView.getPaycode_name().setText("支付宝扫一扫，向我付钱");
            mView.getIv_pay_add().setImageResource(R.mipmap.pay_upload);
            mView.getIv_wx_add().setImageResource(R.mipmap.paycode_add);
        } else if (TextUtils.isEmpty(payCodeBean.getAlipayCodeValue()) && !TextUtils.isEmpty(payCodeBean.getWxpayCodeValue())) {
            mView.getPaycode_name().setText("微信扫一扫，向我付钱");
            mView.getIv_pay_add().setImageResource(R.mipmap.paycode_add);
            mView.getIv_wx_add().setImageResource(R.mipmap.pay_upload);
        } else if (!TextUtils.isEmpty(payCodeBean.getAlipayCodeValue()) && !TextUtils.isEmpty(payCodeBean.getWxpayCodeValue())) {
            mView.getPaycode_name().setText("支付宝或微信扫一扫，向我付钱");
            mView.getIv_pay_add().setImageResource(R.mipmap.pay_upload);
            mView.getIv_wx_add().setImageResource(R.mipmap.pay_upload);
        } else {
            mView.getPaycode_name().setText("支付宝或微信扫一扫，向我付钱");
            mView.getIv_pay_add().setImageResource(R.mipmap.paycode_add);
            mView.getIv_wx_add().setImageResource(R.mipmap.paycode_add);
        }
    }

    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        if (!TextUtils.isEmpty(uri)) {
            filePath = uri.replace("file://", "");
            parsePhoto(filePath);
        }
    }


    /**
     * Sends the image file, PAY_TYPE as the string "1" or "2", and the decoded text. On success
     * the QR view is shown and the pay code is fetched again, but only if a URL was already
     * loaded.
     */
    private void requestUploadPath(String qrcodeData) {
        if (TextUtils.isEmpty(filePath)) {
            alert("上传地址有误，请重新上传");
            return;
        }
        retrofitHelper.subscribe(this,
                service.getPayCodeUpload(HttpMap.uploadFilePayCode(filePath, PAY_TYPE+"",qrcodeData)), new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String filepath) {
                        if (!TextUtils.isEmpty(paycodeUrl)) {
                            mView.getIv_qrcode().setVisibility(View.GONE);
                            mView.getPayinfo().setVisibility(View.GONE);
                            mView.getQrcode().setVisibility(View.VISIBLE);
                            requestPayCode();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        alert(throwable.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * Decoding an image can be slow, so it runs on a background thread and reports back through
     * handleQrCode.
     */
    private void parsePhoto(String path) {
        //开启异步线程解析二维码
        new QrCodeAsyncTask(this, path).execute(path);
    }

    //后台解析图片中的二维码
    static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * Weak reference, so a screen closed during decoding can be collected; onPostExecute then
         * skips the callback.
         */
        private final WeakReference<Activity> mWeakReference;
        private final String path;

        public QrCodeAsyncTask(Activity mActivity, String path) {
            mWeakReference = new WeakReference<>(mActivity);
            this.path = path;
        }

        /**
         * Decodes the path given to the constructor and ignores the varargs. A null result means
         * no QR code was found.
         */
        @Override
        protected String doInBackground(String... strings) {
            String result = QRCodeParseUtils.syncDecodeQRCode(path);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The cast relies on parsePhoto being the only caller, which always passes a
            // MyPayQrcodeActivity.
            MyPayQrcodeActivity activity = (MyPayQrcodeActivity) mWeakReference.get();
            if (activity != null) {
                activity.handleQrCode(result);
            }
        }
    }

    /**
     * A null result gets an unreadable-image alert. Any other text goes on to the prefix check.
     */
    public void handleQrCode(String result) {
        if (result == null) {
            alert("该图片无法识别二维码");
        } else {
            handleResult(result);
        }
    }

    private void handleResult(String resultString) {
        boolean scanError = (resultString.contains(WX_CHECK_TYPE)||resultString.contains(PAY_CHECK_TYPE)||resultString.contains(WX_CHECK_TYPE_LOWER)||resultString.contains(PAY_CHECK_TYPE_LOWER));
        if (scanError) {
            requestUploadPath(resultString);
        } else {
            alert("请上传正确的收款码");
        }
    }

    /**
     * Handles only request code 200. An empty result array only dismisses the hint. Otherwise the
     * first result alone decides between resuming the chosen action and sending the user to
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if(limitDescHintDialog!=null){
                limitDescHintDialog.dismiss();
            }
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert("授权成功");
                    if (selectIndex == 1) {
                        doGallery();
                    } else {
                        doCamera();
                    }
                } else {
                    gotoSetting();
                }
            }
        }
    }

    /**
     * The dialog's right button opens the app's permission page through PermissionPageManagement.
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(MyPayQrcodeActivity.this)
                .setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                PermissionPageManagement.goToSetting(MyPayQrcodeActivity.this);
            }
        }).show();
    }

    /**
     * PAY_TYPE is set before the dialog opens because the later upload reads it; if the other row
     * is tapped first, a pending upload goes out under the new type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay_upload:
                PAY_TYPE = 1;
                photoDialog.show();
                break;
            case R.id.rl_wx_upload:
                PAY_TYPE = 2;
                photoDialog.show();
                break;

            default:
        }
    }
}
