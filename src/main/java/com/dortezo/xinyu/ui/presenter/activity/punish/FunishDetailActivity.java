/*
 * Shows one fee or fine record taken from the launching intent and offers a way to pay it. created
 * reads the "sign" flag and the serialized record. setData then fills the icon, title, date,
 * remarks, status and amount, and initVisiable decides which payment controls appear and may load
 * the account balance. The pay button hands the amount and id to the cashier screen through Skip
 * and closes this one. A second path runs the payment SDK's PayTask on a worker thread and reports
 * back through mHandler. That path, like onActivityResult with request code 1000 and RESULT_OK,
 * ends in paySuccess, which broadcasts "punish" and finishes.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.punish.FunishDetailDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.SpUtils;

import java.util.Map;

public class FunishDetailActivity extends BaseActivity<FunishDetailDelegate> implements View.OnClickListener{
    private PunishListBean.ListBean listBean;
    /**
     * select records the chosen method: 5 after a zfb_layout tap and 4 after a yue_layout tap.
     * type and id are copied from the record in setData and drive the pay button branch.
     */
    private int select = 5,type,id;
    private String sign,fineName,money;
    private String orderNo;
    private final int SDK_PAY_FLAG = 101;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Both extras are required. initVisiable calls equals on sign, and setData reads listBean
        // without null checks.
        sign = getIntent().getStringExtra("sign");
        listBean = (PunishListBean.ListBean) getIntent().getSerializableExtra("list");
        setData();
        initVisiable();
    }

    private void setData(){
        type = listBean.getType();
        fineName = listBean.getFineName();
        int status = listBean.getStatus();
        id = listBean.getId();
        // Price is kept in hundredths, and dividing by 100.0 keeps the fraction, so 1999 becomes
        // "19.99" and 500 becomes "5.00".
        money = String.format("%.2f", listBean.getPrice() /100.0);

        // showFineType below sets the icon again for every type, so its mapping decides what is
        // finally shown.
        mView.getmImageSign().setImageResource(type == 1 ? R.mipmap.icon_come: R.mipmap.icon_punish);
        mView.getmTitleInfo().setText(fineName);
        showFineType(type);
        mView.getmDateView().setText(DateUtil.getDateToString(listBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        mView.getmRemakeView().setText(listBean.getRemarks());
        // Status 0 is labelled unpaid and loads the balance. Statuses 1 and 6 are labelled paid,
        // and any other value leaves the label empty.
        if(status == 0){
            mView.getmStatusView().setText("未缴纳");
            req();
        }else if(status == 1 || status == 6){
            mView.getmStatusView().setText("已缴纳");
        }else {
            mView.getmStatusView().setText("");
        }
        mView.getmMoneyView().setText("¥" + money);
    }
    private void initVisiable(){
        // The stored payFalg defaults to 0, which shows the balance row, and any other stored
        // value hides it.
        int isVisible = (int) SharePreUtils.get(this, "payFalg", 0);
        mView.getmYueLayout().setVisibility(isVisible == 0 ? View.VISIBLE : View.GONE);
        // Only sign "0" shows the pay button, uses the normal text colour and loads the balance.
        // When status is also 0 the balance is requested twice, and each reply writes the same
        // text.
        mView.getmPayMoney().setVisibility(sign.equals("0") ? View.VISIBLE : View.GONE);
        mView.getmMoneyView().setTextColor(sign.equals("0") ? getResources().getColor(R.color.text_color) : getResources().getColor(R.color.text_un_color));
        if(sign.equals("0")){
            req();
        }

    }
    private void req(){
        // Without the HTTP helper or the service, the balance text is left as it is and nothing is
        // requested.
        if (null == retrofitHelper || null == service) {
            return;
        }
        retrofitHelper.subscribe(this, service.getBalance(HttpMap.getBalance()), new SubscriberInterface<AccountBean>() {
            @Override
            public void onNext(AccountBean accountBean) {
                mView.getmAbleYue().setText("可用余额" + accountBean.getBalance() + "元");
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<AccountBean>>() {
        }.getType());
    }

    private void paySuccess(){
        alert("支付成功");
        sendBroadcast(new Intent("punish"));
        finish();
    }

    private void paySendNotice(){
        // The flag is stored before the request is sent, so it is set even when the notice call
        // fails.
        SpUtils.setPayNotice("notice");
        // The reply body is ignored, and only a failure is shown to the user.
        retrofitHelper.subscribe(this, service.payNotice(HttpMap.sendNoticeInfo(orderNo)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            @Override
            public void onNext(LoginBean loginBean) {

            }
        },new TypeToken<BaseBean<LoginBean>>(){}.getType());
    }
    private void requestPay(final String orderString){

        /**
         * 支付宝订单信息需要以App支付请求参数字符串的形式给出，
         * 包括业务参数、公共参数以及签名后的字符串。
         */
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(FunishDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderString,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, is ignored here.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            paySuccess();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.zfb_layout:
                select = 5;
                mView.getmImageZfb().setImageResource(R.mipmap.select_zfb);
                mView.getmImageYue().setImageResource(R.mipmap.select_yue);
                break;
            case R.id.yue_layout:
                select = 4;
                mView.getmImageZfb().setImageResource(R.mipmap.select_yue);
                mView.getmImageYue().setImageResource(R.mipmap.select_zfb);
                break;
            case R.id.pay_money:
                // When isFastClick returns false the tap is dropped before anything is opened.
                if (!FastClickUtils.isFastClick()){
                    return;
                }
                // Type 131 is sent with code 15 and the id as a string. Every other type uses code
                // 3 with the int id.
                if(type == 131)
                    Skip.toCashierManager(this,money,15,String.valueOf(id));
                else
                    Skip.toCashierManager(this,money,3,id);
                this.finish();
                break;
        }
    }
    /**
     * The Handler is created during construction on the main thread, so its no-argument form
     * delivers pay results on the UI thread, where alerts, views and finish can be used.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySendNotice();
                        paySuccess();
                    } else {
                        if("6001".equals(resultStatus))
                            alert("您取消了支付");
                        else
                            alert("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private void showFineType(int type){
        // Type 11 is checked first and shares icon_fine with type 8. Type 131 gets the weekly fee
        // icon, and any unlisted type falls back to icon_othered.
        if(type==11)
            mView.getmImageSign().setImageResource(R.mipmap.icon_fine);
        else {
            switch (type){
                case 1:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_come);
                    break;
                case 2:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_punish);
                    break;
                case 3:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_ticketed);
                    break;
                case 4:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_lateoflow);
                    break;
                case 5:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_ordered);
                    break;
                case 6:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_outground);
                    break;
                case 7:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_worked);
                    break;
                case 8:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_fine);
                    break;
                case 9:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_managered);
                    break;
                case 131:
                    mView.getmImageSign().setImageResource(R.mipmap.week_fee);
                    break;
                default:
                    mView.getmImageSign().setImageResource(R.mipmap.icon_othered);
                    break;
            }
        }
    }
}
