/*
 * Shows a payment QR code for a room's consumption record and watches until it is paid. When the
 * dialog is created it fetches the code details once, draws the returned URL as a QR image and
 * starts an optional expiry countdown and optional status polling. The polling task posts a
 * message to the dialog's Handler, which re-queries the order status. A paid result or an expired
 * countdown turns on the refresh area, which fetches a new code. Dismissing the dialog stops the
 * poller, pending messages and the countdown.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CheckStatusBean;
import com.dortezo.xinyu.core.bean.UserCodeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.bletooth.QRCodeParseUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.Utils;

import java.util.TimerTask;

public class CommonQrcodeDialog extends Dialog{
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    private final Context mContext;
    private ImageView qrcode_close;
    private ImageView qrcode_view;
    private TextView pay_status;
    private TextView real_amount;
    private TextView room_info;
    private TextView count_down;
    private RelativeLayout layout_status;
    private LinearLayout layout_fresh;
    /**
     * The room, consumption record and paying user are fixed at construction and sent with every
     * code request.
     */
    private final int roomId;
    private final int consumeHistoryId;
    private final int payUserId;
    private final String nickname;
    private DateTaskUtil dateTaskUtil;
    /**
     * Expiry countdown length in seconds from the last code response, where 0 means no countdown
     * is shown.
     */
    private int defaultTime;
    private CountDownTimer countDownTimer;
    /**
     * The order id and type from the last code response are what the status poll sends, so they
     * must be set before polling starts.
     */
    private int orderId;
    private final int CHECK_STATUS=1000;
    private int type;
    /**
     * Built with no Looper argument, so the Handler uses the looper of the thread that constructs
     * the dialog, and requestOrderStatus runs there, not inside the polling task.
     */
    private final Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestOrderStatus();
        }
    };
    /**
     * Gate for the refresh area: 0 ignores taps, 1 allows a new code request. It starts at 0 and
     * is set to 1 only when the countdown finishes or payment is seen.
     */
    private int clickQrcode;

    /**
     * The layout must be set before initView, because initView looks up views by id and
     * immediately fires the code request that fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_qrcode_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    public CommonQrcodeDialog(Context context,int roomId,int consumeHistoryId,int payUserId,String nickname){
        super(context, R.style.my_dialog_style);
        mContext=context;
        this.roomId=roomId;
        this.consumeHistoryId=consumeHistoryId;
        this.payUserId=payUserId;
        this.nickname=nickname;

    }
    private void initView(){
        // The service is obtained before requestCodeStatus runs at the end of this method, because
        // the request uses it.
        retrofitHelper=RetrofitHelper.getInstance();
        service=retrofitHelper.getService();
        qrcode_close=findViewById(R.id.qrcode_close);
        qrcode_view=findViewById(R.id.qrcode_view);
        pay_status=findViewById(R.id.pay_status);
        real_amount=findViewById(R.id.real_amount);
        room_info=findViewById(R.id.room_info);
        count_down=findViewById(R.id.count_down);
        layout_status=findViewById(R.id.layout_status);
        layout_fresh=findViewById(R.id.layout_fresh);
        requestCodeStatus();
    }
    private void setListener(){
        qrcode_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Ignores taps while a countdown is running or before any expiry or payment has
             // happened.
             if(clickQrcode==0){
                 return;
             }
              requestCodeStatus();
            }
        });
    }

    @Override
    public void dismiss() {
        // Clears queued poll messages, the poller and the countdown before closing, so no callback
        // updates this dialog's views after it is dismissed.
        mHandler.removeMessages(CHECK_STATUS);
        if(dateTaskUtil!=null){
            dateTaskUtil.stop();
        }
        cancelCountDown();
        super.dismiss();
    }

    private void requestCodeStatus(){
        retrofitHelper.subscribe(mContext,false,service.userCodeInfo(HttpMap.roomCodeStatus(roomId,consumeHistoryId,String.valueOf(payUserId))),new SubscriberInterface<UserCodeBean>(){
            @Override
            public void onNext(UserCodeBean userCodeBean) {
                layout_status.setVisibility(View.VISIBLE);
                // The amount is divided by 100.0 for display, so a value of 1500 shows as "15.0元".
                real_amount.setText(userCodeBean.getTotalAmount()/100.0+"元");
                room_info.setText(Utils.protectName(nickname)+"\t\t\t工作时长："+ com.dalsato.mvp.util.Utils.protuctHourMin(userCodeBean.getWorkTime()));
                defaultTime = userCodeBean.getCountTime();
                orderId = userCodeBean.getOrderId();
                type = userCodeBean.getType();
                // With an empty URL no QR image is drawn and no countdown starts, but polling can
                // still begin below.
                if(!TextUtils.isEmpty(userCodeBean.getUrl())) {
                    Bitmap temp = QRCodeParseUtils.createQRImage(userCodeBean.getUrl(),DisPlayUtils.dip2px(184),DisPlayUtils.dip2px(184));
                    qrcode_view.setImageBitmap(temp);
                    layout_fresh.setVisibility(View.GONE);
                   handleVerificationCode();
                }
                // Polling starts only for a positive polling time, so a response with 0 or a
                // negative value leaves the status unchecked.
                if(userCodeBean.getPollingTime()>0){
                    startCheckOrderStatus(userCodeBean.getPollingTime());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the status block is hidden and the error message is shown as a toast.
                layout_status.setVisibility(View.GONE);
                ToastUtils.showToast(mContext,e.getMessage());

            }
        },new TypeToken<BaseBean<UserCodeBean>>(){}.getType());
    }

    private void requestOrderStatus(){
        retrofitHelper.subscribe(mContext, false,service.checkCodeStatus(HttpMap.putCheckCodeStatus(orderId, type)),new SubscriberInterface<CheckStatusBean>(){
            @Override
            public void onNext(CheckStatusBean checkStatusBean) {
                // Statuses other than 2 leave the dialog unchanged, and the poller keeps running.
                if(checkStatusBean.getStatus()==2){//已支付
                    if(dateTaskUtil!=null){
                        dateTaskUtil.stop();
                    }
                    pay_status.setText("已支付");
                    pay_status.setTextColor(mContext.getResources().getColor(R.color.meeting_status));
                    cancelCountDown();
                    // The countdown is cancelled, so its onFinish will not run, and this line
                    // unlocks the refresh area instead.
                    clickQrcode=1;
                    count_down.setVisibility(View.INVISIBLE);
                    layout_fresh.setVisibility(View.VISIBLE);
                    // Tells other components that room info should be reloaded after payment.
                    mContext.sendBroadcast(new Intent(BrocastConstant.BROCAST_REFRESH_ROOMINFO));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(mContext,e.getMessage());
            }
        },new TypeToken<BaseBean<CheckStatusBean>>(){}.getType());
    }

    private void handleVerificationCode() {
        //跟据条件判断是否显示倒计时....
        final long countTime=defaultTime*1000;
        // The check for 0 comes before any cancel, so a previous timer is not stopped on this
        // path.
        if(defaultTime==0){
            count_down.setVisibility(View.INVISIBLE);
            return;
        }
        count_down.setVisibility(View.VISIBLE);
        // Any running timer is cancelled first so two timers never write to the same label.
        cancelCountDown();
        // For example, defaultTime 60 gives 60000 ms. The timer ticks every 1000 ms, and the label
        // shows the remaining seconds by integer division.
        countDownTimer=new CountDownTimer(countTime,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the refresh stays locked for the whole countdown.
                clickQrcode=0;
                count_down.setText("倒计时结束后订单将失效："+millisUntilFinished/1000+"s");
            }
            @Override
            public void onFinish() {
                // At expiry the code is treated as stale, and the refresh area is shown and
                // unlocked.
                clickQrcode=1;
                count_down.setVisibility(View.INVISIBLE);
                layout_fresh.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * The field is nulled after cancelling, so repeated calls from dismiss and the payment handler
     * are harmless.
     */
    private void cancelCountDown(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }


    private void startCheckOrderStatus(int pollDate) {
        // Stops a previous poller so a second code response does not leave two running.
        if(dateTaskUtil!=null){
            dateTaskUtil.stop();
        }
        // The server's polling time is multiplied by 1000 before it is passed on, so 5 becomes
        // 5000.
        dateTaskUtil=new DateTaskUtil(pollDate*1000, new TimerTask() {
            @Override
            public void run() {
                // The task only posts a message, so the network call and view updates happen on
                // the Handler's thread.
                mHandler.sendEmptyMessage(CHECK_STATUS);
            }
        });
        dateTaskUtil.start();
    }
}
