/*
 * Shows a QR collection code for a room bill, checks its amount against the server and follows the
 * payment until it is paid or has to be refreshed. Startup registers a payment broadcast receiver,
 * reads the bill extras, starts location and requests the code. A successful response stores the
 * expiry time and code URL, draws the QR with coordinates appended, starts timed status polling
 * and the expiry countdown, and warns when the server amount differs. Status checks come from the
 * poll timer through mHandler or from the broadcast; status 2 ends in paid navigation and status 3
 * offers a refresh. clickQrcode gates the refresh tap, and onDestroy undoes the timers, handler
 * messages, receiver and location.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CheckStatusBean;
import com.dortezo.xinyu.core.bean.CollectPayBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.RoomCollectionCodeDelegate;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.TimerTask;

/**
 * 类  名: RoomCollectionCodeActivity
 * 类描述: 包间收款码
 */
public class RoomCollectionCodeActivity extends BaseActivity<RoomCollectionCodeDelegate> {
    private LocationService locationService;
    private MyLocationListener mListener;
    private CountDownTimer countDownTimer;
    private double lat;//纬度
    private double lng;//经度
    /**
     * Replaced and stopped in startCheckOrderStatus and stopped again in startToUI and onDestroy.
     */
    private DateTaskUtil dateTaskUtil;//查询订单状态定时器
    /**
     * Posted as a message id by the poll task; mHandler checks the status for any message it
     * receives, whatever its id.
     */
    private final int CHECK_STATUS = 1000;
    /**
     * Seconds taken from the last code response; 0 means no countdown.
     */
    private int defaultTime;//默认的倒计时时间
    /**
     * 0 makes refresh taps do nothing; onFinish, startToUI and closeScanCode set it to 1.
     */
    private int clickQrcode = 0;//订单查询状态时不重新请求数据
    private int detailId;
    /**
     * Kept in yuan; getMoney converts it to cents for the server comparison.
     */
    private double totalAmount;
    /**
     * Zero or non-zero decides which screen startToUI opens after payment.
     */
    private int consumeHistoryId;
    /**
     * Replaced on each code response; MyLocationListener appends coordinates to it once a fix
     * arrives.
     */
    private String paycodeUrl;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        // The receiver is registered once here and unregistered in onDestroy;
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this broadcast.
        androidx.core.content.ContextCompat.registerReceiver(this, receiver, new IntentFilter(BrocastConstant.BROCAST_ROOM_PAY), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        detailId = getIntent().getIntExtra("detailId", 0);
        totalAmount=getIntent().getDoubleExtra("totalAmount",0);
        consumeHistoryId=getIntent().getIntExtra("consumeHistoryId",0);
        showMoneyHint();
        // Location starts before the code request, and the two finish in any order;
        // MyLocationListener handles a fix that arrives after the code.
        initLocationPermission();
        requestRoomPayCode();
    }

    private void showMoneyHint() {
        // Example: 12.5 is shown as "¥12.50" and in the hint "收款12.50元".
        mView.getReal_money().setText("¥" + String.format("%.2f", totalAmount));
        mView.getMoney_hint().setText("收款" + String.format("%.2f", totalAmount) + "元");
    }

    private void initLocationPermission() {
        //判断是否开启了定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 matches the branch in onRequestPermissionsResult that starts
            // location.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            //初始化百度地图
            initLocation();
        }
    }
    /**
     * 初始化百度地图
     */
    private void initLocation() {
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * 查询收款码
     */
    private void requestRoomPayCode() {
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
        // BaseBean<CollectPayBean>.
        Type type = new TypeToken<BaseBean<CollectPayBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.payRoomCode(HttpMap.putRoomPayCode(detailId)), new SubscriberInterface<CollectPayBean>() {
            @Override
            public void onNext(final CollectPayBean payBean) {
                if (payBean == null) return;
                defaultTime = payBean.getCountTime();
                // Both values are stored before payCodeShow, which reads paycodeUrl to build the
                // QR.
                paycodeUrl=payBean.getUrl();
                mView.getPay_status().setText("待支付...");
                //展示收款码
                payCodeShow(payBean.getPollingTime());
                //核对金额
                if (payBean.getTotalAmount() != getMoney(totalAmount)) {
                    new CommonTitleMessageBtnDialog(RoomCollectionCodeActivity.this).setText("温馨提示", "收款金额不一致，可能多人同时操作引起，请确认收款金额无误后再收款！", "取消", "确认")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    //金额以返回的展示
                                    totalAmount = payBean.getTotalAmount() / 100.0;
                                    showMoneyHint();
                                }
                            }).show();
                }
                //开启计时
                handleVerificationCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }

    /**
     * 倒计时
     */
    private void handleVerificationCode() {
        // With no expiry time the countdown is hidden and clickQrcode is left as it was.
        if (defaultTime == 0) {
            mView.getCount_down().setVisibility(View.INVISIBLE);
            return;
        }
        mView.getCount_down().setVisibility(View.VISIBLE);
        cancelCountDown();
        // Refresh taps are blocked when the countdown starts; onFinish or a status check enables them.
        clickQrcode = 0;
        // Example: 60 seconds gives a 60000 ms timer that ticks each second and shows the whole
        // seconds left.
        countDownTimer = new CountDownTimer(defaultTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.getCount_down().setText("倒计时结束后订单将失效：" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Expiry shows the refresh layout and allows a tap to request a new code.
                clickQrcode = 1;
                mView.getCount_down().setVisibility(View.INVISIBLE);
                mView.getLayout_fresh().setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //元转分
    private int getMoney(double money) {
        // BigDecimal(double) keeps the exact binary value: 12.34 becomes 12.3399…, times 100 is
        // 1233.99…, and HALF_UP at scale 0 gives 1234.
        BigDecimal b1 = new BigDecimal(money);
        BigDecimal b2 = new BigDecimal(100);
        return b1.multiply(b2).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 收款码展示
     *
     * @param pollTime
     */
    private void payCodeShow(int pollTime) {
        // Before a fix arrives, lat and lng are still 0.0 and the code carries those values; the
        // QR is 200 dp square.
        Bitmap bitmap = QRCodeParseUtils.createQRImage(paycodeUrl + "&lng=" + lng + "&lat=" + lat, DisPlayUtils.dip2px(200), DisPlayUtils.dip2px(200));
        mView.getRoom_qrcode().setImageBitmap(bitmap);
        mView.getLayout_fresh().setVisibility(View.GONE);
        //定时查询状态
        if (pollTime > 0) {
            startCheckOrderStatus(pollTime);
        }
    }
    private void requestOrderStatus() {
        Type type = new TypeToken<BaseBean<CheckStatusBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.checkPayStatus(HttpMap.putRoomPayCode(detailId)), new SubscriberInterface<CheckStatusBean>() {
            @Override
            public void onNext(CheckStatusBean checkStatusBean) {
                if (checkStatusBean == null) return;
                //支付成功
                if (checkStatusBean.getStatus() == 2) {
                    startToUI();
                } else if (checkStatusBean.getStatus() == 3) {
                    closeScanCode();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // An empty result array, as on a cancelled request, does nothing; only the first
                // entry, coarse location, is checked.
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        alert("授权成功");
                        //初始化百度地图
                        initLocation();
                    } else {
                        gotoSetting();
                    }
                }
            }
            break;
            // Handled like 100, except that a grant does not start location.
            case 200: {
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        alert("授权成功");
                    } else {
                        gotoSetting();
                    }
                }
            }
            break;
        }
    }

    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(RoomCollectionCodeActivity.this);
                    }
                }).show();
    }


    /**
     * Takes the first non-null fix, stops location and, if a code is already on screen, redraws it
     * with the coordinates.
     */
    public class MyLocationListener extends BDAbstractLocationListener {


        @Override
        public void onReceiveLocation(final BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (location == null) return;
            //获取经度信息
            lng = location.getLongitude();
            //获取纬度信息
            lat = location.getLatitude();
            // Location stops after the first fix, so the coordinates are not updated again until
            // location starts once more.
            stopLocation();
            RoomCollectionCodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the code has not arrived yet, only lat and lng are stored and payCodeShow
                    // appends them later.
                    if (!TextUtils.isEmpty(paycodeUrl)) {
                        // The coordinates are written into paycodeUrl itself before the QR is
                        // rebuilt from it.
                        paycodeUrl = paycodeUrl + "&lng=" + lng + "&lat=" + lat;
                        Bitmap bitmap = QRCodeParseUtils.createQRImage(paycodeUrl, DisPlayUtils.dip2px(200), DisPlayUtils.dip2px(200));

                        mView.getRoom_qrcode().setImageBitmap(bitmap);

                        mView.getLayout_fresh().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 支付成功后更新界面并跳转
     */
    private void startToUI() {
        // Polling and the countdown stop first so no later status check or expiry changes the paid
        // screen.
        if (dateTaskUtil != null) {
            dateTaskUtil.stop();
        }
        cancelCountDown();
        clickQrcode = 1;
        mView.getCount_down().setVisibility(View.INVISIBLE);
        mView.getLayout_fresh().setVisibility(View.VISIBLE);
        mView.getPay_status().setText("已支付");
        mView.getPay_status().setTextColor(getResources().getColor(R.color.meeting_status));
        // Posted through mHandler so onDestroy's removeCallbacksAndMessages drops it if the screen
        // closes within the 2 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Zero opens settlement; otherwise the room card screen opens with true, and
                // RoomCardPayActivity's onNewIntent switches to its second tab when its isStart
                // extra is true.
                if(consumeHistoryId==0){
                    Skip.toRoomSettleMent(RoomCollectionCodeActivity.this, true);
                }else{
                    Skip.toRoomCardPay(RoomCollectionCodeActivity.this, true);
                }
            }
        }, 2000L);
    }
    /**
     * 显示刷新，可重新获取收款码
     */
    private void closeScanCode() {
        // Polling and the countdown keep running here; only the refresh becomes available.
        clickQrcode = 1;
        mView.getLayout_fresh().setVisibility(View.VISIBLE);
        mView.getPay_status().setText("支付中...");
    }

    /**
     * 定时查询订单状态
     *
     * @param pollDate 轮询时间
     */
    private void startCheckOrderStatus(int pollDate) {
        // The old poller is stopped before it is replaced, so a refreshed code does not leave two
        // timers sending checks.
        if(dateTaskUtil!=null){
            dateTaskUtil.stop();
        }
        // The poll time is in seconds: 5 becomes 5000 ms.
        dateTaskUtil = new DateTaskUtil(pollDate * 1000, new TimerTask() {
            @Override
            public void run() {
                // The task only sends a message, so the status request starts from mHandler rather
                // than from the timer task.
                mHandler.sendEmptyMessage(CHECK_STATUS);
            }
        });
        dateTaskUtil.start();
    }

    private void setOnListener() {
        //返回键
        mView.getTitleView().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button returns RESULT_OK just like onBackPressed, which lets
                // RoomCardPayActivity switch to its second tab.
                setResult(RESULT_OK);
                finish();
            }
        });
        //刷新点击
        mView.getLayout_fresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh is ignored while the countdown is running, until expiry, payment or
                // status 3 allows it.
                if (clickQrcode == 0) {
                    return;
                }
                //重新请求数据
                requestRoomPayCode();
            }
        });
    }

    /**
     * Created with the activity, so it runs on that thread's looper; it also carries startToUI's
     * delayed navigation, which onDestroy clears.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestOrderStatus();
        }
    };

    //接受支付成功
    private final BroadcastReceiver receiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The status check is posted with runOnUiThread so it starts, and updates the views,
            // on the UI thread.
            RoomCollectionCodeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestOrderStatus();
                }
            });
        }
    };

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll timer is stopped first so it posts no more, then queued polls and the delayed
        // navigation are dropped.
        if(dateTaskUtil!=null){
            dateTaskUtil.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
        cancelCountDown();
        unregisterReceiver(receiver);
        stopLocation();
    }

}
