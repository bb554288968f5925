/*
 * Shows a QR code for a room order and watches that order until it is paid, expires or is
 * rejected. Launch extras pick one of two server calls. Either response fills the labels, draws
 * the returned URL plus the city code as a QR bitmap, starts a countdown of countTime seconds and,
 * if pollingTime is positive, starts a DateTaskUtil timer. That timer posts to mHandler, which
 * asks the server for the order status. A status check sends the orderId and type saved from the
 * latest code response, so it only makes sense after a code request. Status 2 stops the timers and
 * reveals the refresh layout, a BROCAST_CODE_ERROR broadcast closes the screen through a dialog,
 * and onDestroy releases the receiver and both timers.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CheckStatusBean;
import com.dortezo.xinyu.core.bean.UserCodeBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.UserRoomCodeDelegate;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;
import com.dalsato.mvp.util.Utils;

import java.util.TimerTask;

/**
 * @explain 用户下单后的 room code
 */

public class UserRoomCodeActivity extends BaseActivity<UserRoomCodeDelegate> {
    private int roomId;
    private int isSessionType; //0：刷单（即扫码）  1：通过约局加入
    private int consumeHistoryId; //消费记录ID
    private String payUserId; //支付这次费用的用户
    private CountDownTimer countDownTimer;    // 验证码倒计时
    private int orderId;//上传给服务器的标记
    private int type;  //上传给服务器的标记
    /**
     * Countdown length in seconds from the latest code response; 0 means no countdown is shown.
     */
    private int defaultTime; //用于初始倒计时
    private DateTaskUtil dateTaskUtil;
    /**
     * Starts at 0, so refresh taps are ignored until a countdown finishes or a status check
     * reports the order paid.
     */
    private int clickQrcode; //表示 0 不可点击 1 可点击
    /**
     * Used only as the message code for status checks, so pending checks can be dropped with
     * removeMessages.
     */
    private final int CHECK_STATUS = 1000;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the
     * activity's thread. The polling TimerTask runs on a timer thread and posts here so the
     * request and its UI updates start from this thread. Every message triggers a check, whatever
     * its code.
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

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String errmsg = intent.getStringExtra("errmsg");
            // Stopping the timer and dropping queued messages keeps further status checks from
            // running while the error dialog is up; confirming the dialog closes the screen.
            if (action.equals(BrocastConstant.BROCAST_CODE_ERROR)) {
                mHandler.removeMessages(CHECK_STATUS);
                if (dateTaskUtil != null) dateTaskUtil.stop();
                new CommonTitleMessageBtnDialog(UserRoomCodeActivity.this).setText("温馨提示", errmsg, "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        finish();
                    }
                }).show();
            }
        }
    };

    private void initView() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; onDestroy unregisters
        // it.
        ContextCompat.registerReceiver(this, receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        isSessionType = getIntent().getIntExtra("isSessionType", 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        consumeHistoryId = getIntent().getIntExtra("consumeHistoryId", 0);
        payUserId = getIntent().getStringExtra("payUserId");
        // The amount label is only shown for session type 0.
        mView.getRealRoom_amount().setVisibility(isSessionType == 0 ? View.VISIBLE : View.GONE);
        requestType();
        mView.getLayout_fresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a countdown is running.
                if (clickQrcode == 0) return;
                requestType();
            }
        });
    }

    private IntentFilter getIntentAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BrocastConstant.BROCAST_CODE_ERROR);
        return filter;
    }

    private void requestType() {
        if (isSessionType == 1) {
            requestCodeStatus();
        } else {
            requestSingleCode();
        }
    }

    //刷单
    private void requestSingleCode() {

        // Sends the same parameters as requestCodeStatus but to the userUnifiedInfo endpoint.
        retrofitHelper.subscribe(this, service.userUnifiedInfo(HttpMap.roomCodeStatus(roomId, consumeHistoryId, payUserId)), new SubscriberInterface<UserCodeBean>() {
            @Override
            public void onNext(UserCodeBean userCodeBean) {
                // totalAmount is divided by 100.0 before the yuan label, so 2550 shows as 25.5元.
                mView.getRealRoom_amount().setText("应收金额：" + userCodeBean.getTotalAmount() / 100.0 + "元");
                mView.getRoom_name().setText("当前包厢：" + userCodeBean.getRoomName());
                defaultTime = userCodeBean.getCountTime();
                orderId = userCodeBean.getOrderId();
                type = userCodeBean.getType();
                // With an empty URL no QR code or countdown is started, and the refresh layout
                // keeps its current visibility.
                if (!TextUtils.isEmpty(userCodeBean.getUrl())) {
                    // The QR bitmap is 174dp square, converted to pixels for this screen.
                    Bitmap bitmap = QRCodeParseUtils.createQRImage(userCodeBean.getUrl() + "&areaCode=" + UserSession.getCityCode(), DisPlayUtils.dip2px(174), DisPlayUtils.dip2px(174));
                    mView.getIv_qrcode().setImageBitmap(bitmap);
                    mView.getLayout_fresh().setVisibility(View.GONE);
                    handleVerificationCode();
                }
                // A pollingTime of 0 or less means no status polling for this code.
                if (userCodeBean.getPollingTime() > 0) {
                    startCheckOrderStatus(userCodeBean.getPollingTime());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<UserCodeBean>>() {
        }.getType());
    }

    //包房，约局
    private void requestCodeStatus() {

        // Same parameters as requestSingleCode, sent to the userCodeInfo endpoint.
        retrofitHelper.subscribe(this, service.userCodeInfo(HttpMap.roomCodeStatus(roomId, consumeHistoryId, payUserId)), new SubscriberInterface<UserCodeBean>() {
            @Override
            public void onNext(UserCodeBean userCodeBean) {
                if (isSessionType == 0) {
                    mView.getRealRoom_amount().setText("应收金额：" + userCodeBean.getTotalAmount() / 100.0 + "元");
                } else {
                    mView.getPre_amount().setText("预计金额：" + userCodeBean.getTotalAmount() / 100.0 + "元");
                    mView.getWork_time().setText("累计时长：" + Utils.protuctHourMin(userCodeBean.getWorkTime()));
                }
                mView.getPre_amount().setText("预计金额：" + userCodeBean.getTotalAmount() / 100.0 + "元");
                mView.getWork_time().setText("累计时长：" + Utils.protuctHourMin(userCodeBean.getWorkTime()));
                mView.getRoom_name().setText("当前包厢：" + userCodeBean.getRoomName());
                defaultTime = userCodeBean.getCountTime();
                orderId = userCodeBean.getOrderId();
                type = userCodeBean.getType();
                if (!TextUtils.isEmpty(userCodeBean.getUrl())) {
                    Bitmap bitmap = QRCodeParseUtils.createQRImage(userCodeBean.getUrl() + "&areaCode=" + UserSession.getCityCode(), DisPlayUtils.dip2px(174), DisPlayUtils.dip2px(174));
                    mView.getIv_qrcode().setImageBitmap(bitmap);
                    mView.getLayout_fresh().setVisibility(View.GONE);
                    handleVerificationCode();
                }
                if (userCodeBean.getPollingTime() > 0) {
                    startCheckOrderStatus(userCodeBean.getPollingTime());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<UserCodeBean>>() {
        }.getType());
    }

    private void requestOrderStatus() {
        // orderId and type come from the last code response. Before any code response they are
        // still 0.
        retrofitHelper.subscribe(this, false, service.checkCodeStatus(HttpMap.putCheckCodeStatus(orderId, type)), new SubscriberInterface<CheckStatusBean>() {
            @Override
            public void onNext(CheckStatusBean checkStatusBean) {
                // Only status 2 changes the screen, shown as paid; any other status leaves it as
                // it is and polling continues.
                if (checkStatusBean.getStatus() == 2) {
                    if (dateTaskUtil != null) {
                        dateTaskUtil.stop();
                    }
                    mView.getPay_status().setText("已支付");
                    mView.getPay_status().setTextColor(getResources().getColor(R.color.meeting_status));
                    cancelCountDown();
                    // Enabling the refresh layout lets the user request a new code right away
                    // instead of waiting for the countdown.
                    clickQrcode = 1;
                    mView.getCount_down().setVisibility(View.INVISIBLE);
                    mView.getLayout_fresh().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<CheckStatusBean>>() {
        }.getType());
    }


    /**
     * 处理验证码
     */
    private void handleVerificationCode() {
        // A new code is a new order, which shows as unpaid until a status check sees it paid.
        mView.getPay_status().setText("待支付");
        mView.getPay_status().setTextColor(getResources().getColor(R.color.themeColor));
        // With no countdown, clickQrcode is left unchanged, so refresh stays as it was.
        if (defaultTime == 0) {
            mView.getCount_down().setVisibility(View.INVISIBLE);
            return;
        }
        mView.getCount_down().setVisibility(View.VISIBLE);

        // The old timer is cancelled first so two timers never update the same label.
        cancelCountDown();
        // For example, defaultTime 60 gives 60000 ms with one tick per second, so the label counts
        // down from about 59s.
        countDownTimer = new CountDownTimer(defaultTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps refresh disabled while the code is still valid.
                clickQrcode = 0;
                mView.getCount_down().setText("倒计时结束后订单将失效：" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Expiry re-enables the refresh layout, whose click calls requestType for a new
                // code.
                clickQrcode = 1;
                mView.getCount_down().setVisibility(View.INVISIBLE);
                mView.getLayout_fresh().setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * 注意取消定时器
     */
    private void cancelCountDown() {
        // Nulling the field makes repeated calls, such as from onDestroy after payment, do
        // nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    private void startCheckOrderStatus(int pollDate) {
        // Stopping the previous poller keeps refreshes from stacking several timers.
        if (dateTaskUtil != null) {
            dateTaskUtil.stop();
        }
        // pollDate is in seconds, so 5 gives a 5000 ms timer.
        dateTaskUtil = new DateTaskUtil(pollDate * 1000, new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CHECK_STATUS);
            }
        });
        dateTaskUtil.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(receiver);
        // Dropping queued messages keeps a status request from starting after the screen is gone.
        mHandler.removeMessages(CHECK_STATUS);
        if (dateTaskUtil != null) {
            dateTaskUtil.stop();
        }
        cancelCountDown();
    }

}
