/*
 * Shows a QR code for collecting a fixed amount and polls the server until that payment is
 * reported as paid. initView fills the labels, then starts three independent steps: location, a
 * city-code lookup cached in UserSession, and the QR request. The QR reply stores detailId and
 * paycodeUrl and gives a polling interval. payCodeShow renders the code with the current
 * lng/lat/areaCode and starts a DateTaskUtil timer. Each tick sends a message to mHandler, whose
 * handler calls requestOrderStatus; status 1 stops polling, marks the screen paid and finishes
 * after two seconds. A location fix that arrives after the QR reply appends its coordinates to
 * paycodeUrl and redraws the code. onDestroy stops the handler messages, the location updates and
 * the timer.
 */
package com.dortezo.xinyu.ui.presenter.activity.admin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CheckStatusBean;
import com.dortezo.xinyu.core.bean.CollectPayBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.admin.ManagerCodeDelegate;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;

import java.util.TimerTask;

public class ManagerCodeActivity extends BaseActivity<ManagerCodeDelegate> {
    private LocationService locationService;
    private MyLocationListener mListener;
    /**
     * Float amount from the Intent; it is shown with two decimals and sent to the server
     * multiplied by 100 and rounded.
     */
    private float amount;
    private int manageId;
    /**
     * lng and lat stay 0.0 until the first location fix, so a QR code drawn earlier carries
     * "lng=0.0&lat=0.0".
     */
    private double lng;
    private double lat;
    private String payName;
    /**
     * Set from the server reply; the location listener later appends query parameters to it in
     * place.
     */
    private String paycodeUrl;
    private DateTaskUtil dateTaskUtil;
    /**
     * Id of the pending payment from the QR reply, used by every status poll.
     */
    private int detailId;
    /**
     * The what value of the poll messages; onDestroy removes pending messages by this value.
     */
    private final int CHECK_STATUS = 1000;
    /**
     * Any message that reaches handleMessage triggers a status request. Runnables posted with
     * postDelayed run through their own callback, so they do not trigger a poll.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestOrderStatus();
        }
    };

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        manageId = getIntent().getIntExtra("manageId", 0);
        amount = getIntent().getFloatExtra("amount", 0);
        payName = getIntent().getStringExtra("payName");
        if (!TextUtils.isEmpty(payName)) {
            mView.getPay_name().setText(payName);
        }
        // For example, 12.5 shows as "12.50".
        mView.getManager_amount().setText(String.format("%.2f", amount));
        mView.getMoney_hint().setText("收款" + String.format("%.2f", amount) + "元");
        // None of these three calls waits for the others, so the first QR code may be drawn before
        // the coordinates or the city code are known.
        initLocationPermission();
        hasAreaCode();
        requestManagePayCode();
    }

    private void hasAreaCode() {
        // Skips the network call when a city code is already cached.
        if (!TextUtils.isEmpty(UserSession.getCityCode())) {
            return;
        }
        retrofitHelper.subscribe(this, false, service.getUserArea(HttpMap.putAreaData()), new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String info) {
                        // Only a non-empty reply is cached; an empty reply leaves the code unset,
                        // so the QR URL would carry "areaCode=null".
                        if (!TextUtils.isEmpty(info)) {
                            UserSession.setCityCode(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    private void initLocationPermission() {
        // Permission is requested only when both coarse and fine location are denied; if either is
        // granted, location starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //申请定位权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            initLocation();
        }
    }

    private void initLocation() {
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(this);
        // The listener is registered before start so that the first fix is not missed.
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void stopLocation() {
        // locationService is set only in initLocation, so it stays null while permission has not
        // been granted.
        if (null != locationService) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void requestManagePayCode() {
        // amount * 100 is rounded rather than truncated: 12.34f * 100 comes out slightly under
        // 1234 as a float, and Math.round brings it back to 1234.
        retrofitHelper.subscribe(this, service.createManageQrcode(HttpMap.putManagePay(manageId, Math.round(amount * 100))),
                new SubscriberInterface<CollectPayBean>() {
                    @Override
                    public void onNext(CollectPayBean payBean) {
                        // A null reply leaves the screen with no QR code and no polling.
                        if (null != payBean) {
                            detailId = payBean.getDetailId();
                            paycodeUrl = payBean.getUrl();
                            payCodeShow(payBean.getPollingTime());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<CollectPayBean>>() {
                }.getType()
        );
    }

    private void payCodeShow(int time) {
        // The coordinates are added only to the encoded text, not to paycodeUrl, so the listener's
        // later append does not duplicate them.
        Bitmap bitmap = QRCodeParseUtils.createQRImage(paycodeUrl + "&lng=" + lng + "&lat=" + lat+"&areaCode="+UserSession.getCityCode(), DisPlayUtils.dip2px(200), DisPlayUtils.dip2px(200));
        mView.getManager_qrcode().setImageBitmap(bitmap);
        // A non-positive interval means no polling, so the screen never switches to paid by
        // itself.
        if (time > 0) {
            startCheckOrderStatus(time);
        }
    }

    private void startCheckOrderStatus(int pollDate) {
        // Any earlier timer is stopped first, so that only one poll loop runs.
        if (null != dateTaskUtil) {
            dateTaskUtil.stop();
        }
        // The interval is scaled by 1000 before it goes to DateTaskUtil, e.g. 5 becomes 5000.
        dateTaskUtil = new DateTaskUtil(pollDate * 1000, new TimerTask() {
            @Override
            public void run() {
                // The task only sends a message, so the request and any UI change start on
                // mHandler's thread rather than on the timer's thread.
                mHandler.sendEmptyMessage(CHECK_STATUS);
            }
        });
        dateTaskUtil.start();
    }

    private void requestOrderStatus() {
        retrofitHelper.subscribe(this, false, service.checkManagerPayStatus(HttpMap.putRoomPayCode(detailId)),
                new SubscriberInterface<CheckStatusBean>() {
                    @Override
                    public void onNext(CheckStatusBean statusBean) {
                        // Only status 1 counts as paid; any other status leaves the timer running
                        // for the next poll.
                        if (null != statusBean && statusBean.getStatus() == 1) {
                            startToUI();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<CheckStatusBean>>() {
                }.getType()
        );
    }

    private void startToUI() {
        // The timer is stopped before the UI changes, so no further polls are sent while the
        // screen waits to close.
        if(null != dateTaskUtil){
            dateTaskUtil.stop();
        }
        mView.getPay_status().setText("已支付");
        mView.getPay_status().setTextColor(getResources().getColor(R.color.meeting_status));
        // Closes the screen 2000 ms after it shows the paid state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 comes from initLocationPermission, and only the first result (coarse location)
        // is checked. Code 200 only shows the alert or the settings dialog; it does not start
        // location.
        if (requestCode == 100) {
            // An empty result array is ignored: no alert, no location and no dialog.
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert("授权成功");
                    initLocation();
                } else {
                    gotoSetting();
                }
            }
        } else if (requestCode == 200) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert("授权成功");
                } else {
                    gotoSetting();
                }
            }
        }
    }

    private void gotoSetting() {
        // The dialog's right button opens the app's permission settings through
        // PermissionPageManagement.
        CommonTitleMessageBtnDialog btnDialog = new CommonTitleMessageBtnDialog(this);
        btnDialog.setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(ManagerCodeActivity.this);
                    }
                }).show();
    }

    /**********
     * 定位类
     ***********/
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // A null fix is ignored and listening continues.
            if (null == bdLocation) {
                return;
            }
            lng = bdLocation.getLongitude();
            lat = bdLocation.getLatitude();
            // Location stops after the first non-null fix, so these coordinates are used for the
            // rest of the screen's life.
            stopLocation();
            // The redraw is posted to the UI thread because it touches views.
            ManagerCodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the QR reply has not arrived yet, nothing is drawn here; payCodeShow will
                    // later read lng and lat directly.
                    if (!TextUtils.isEmpty(paycodeUrl)) {
                        paycodeUrl += "&lng=" + lng + "&lat=" + lat + "&areaCode=" + UserSession.getCityCode();
                        Bitmap bitmap = QRCodeParseUtils.createQRImage(paycodeUrl,
                                DisPlayUtils.dip2px(200), DisPlayUtils.dip2px(200));
                        mView.getManager_qrcode().setImageBitmap(bitmap);
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll messages, so none reach requestOrderStatus after the screen is
        // destroyed.
        mHandler.removeMessages(CHECK_STATUS);
        stopLocation();
        if (null != dateTaskUtil) {
            dateTaskUtil.stop();
        }
    }
}
