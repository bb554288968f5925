/*
 * Presents a single fine for payment. created reads the fine from the intent, keeps its id and
 * price, decides whether the balance option is shown, and queries the account balance. Tapping the
 * pay row opens a confirmation dialog whose confirm button calls submit, which opens the cashier
 * screen with the price in yuan. Completion reaches paySuccess either through onActivityResult or
 * through mHandler, which reads a PayTask result map posted from a background thread. paySuccess
 * returns RESULT_OK with the original intent and closes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.fine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.fine.ReFoundDetailDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.SpUtils;

import java.util.Map;

public class ReFoundDetailActivity extends BaseActivity<ReFoundDetailDelegate> implements View.OnClickListener {

    private PunishListBean.ListBean listBean;
    /**
     * fineId and totalMoney stay 0 when no bean arrives, and submit treats 0 in either as nothing
     * to pay.
     */
    private int fineId;
    /**
     * Price in the smallest currency unit; every display divides it by 100.0, so 1250 shows as
     * 12.5 in the dialog and is sent as "12.50" to the cashier.
     */
    private int totalMoney;
    private int select = 5;//默认支付宝支付
    private String orderNo;

    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        listBean = (PunishListBean.ListBean) getIntent().getSerializableExtra("bean");
        if (listBean != null) {
            fineId = listBean.getId();
            totalMoney = listBean.getPrice();
            mView.setViewData(listBean);
        }
        //0允许使用余额支付，非0隐藏余额支付
        int payFalg = (int) SharePreUtils.get(this, "payFalg", 0);
        if (payFalg != 0) {
            mView.getYue_layout().setVisibility(View.GONE);
        } else {
            mView.getYue_layout().setVisibility(View.VISIBLE);
        }
        req();
    }

    //查询余额
    private void req() {
        // Without the helper or service no request is made, and the available-balance label keeps
        // its layout text.
        if (retrofitHelper == null || service == null) {
            return;
        }
        retrofitHelper.subscribe(this, service.getBalance(HttpMap.getBalance()), new SubscriberInterface<AccountBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            public void onNext(AccountBean beanObjectBaseBean) {
                // The balance string is shown as the server sends it, with no reformatting.
                mView.getmAbleYue().setText("可用余额" + beanObjectBaseBean.getBalance() + "元");
            }
        }, new TypeToken<BaseBean<AccountBean>>() {
        }.getType());
    }

    //跳转收银台
    private void submit() {
        // A zero id or zero price leaves the screen as it is instead of opening the cashier.
        if (fineId == 0 || totalMoney == 0) {
            return;
        }
        // String.format uses the default locale, so totalMoney 1250 gives "12.50"; 4 and fineId
        // are passed through unchanged to the cashier.
        Skip.toCashierManager(this, String.format("%.2f", totalMoney / 100.0), 4, fineId);
    }

    private final int SDK_PAY_FLAG = 101;
    /**
     * The no-argument Handler binds to the creating thread's looper, so a result map built on the
     * worker thread is handled where views may be touched.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the Map produced by PayTask.payV2; any other object fails
                    // the cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The notice request starts before paySuccess finishes the activity; its
                        // callbacks only alert on error and ignore the response body.
                        paySendNotice();
                        paySuccess();
                    } else if ("6001".equals(resultStatus)) {
                        // Status "6001" means the user cancelled; every other non-success status,
                        // including null, gets the generic failure alert.
                        alert("您取消了支付");
                    } else {
                        alert("支付失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //确认支付 后发消息推送
    private void paySendNotice() {
        // The marker is stored before the request is sent, so it stays set even if the notice call
        // fails.
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this, service.payNotice(HttpMap.sendNoticeInfo(orderNo)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            @Override
            public void onNext(LoginBean loginBean) {

            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    //支付成功后去向
    private void paySuccess() {
        alert("支付成功");
        // The incoming intent is handed back as the result data, so the caller receives the same
        // extras it sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    //支付宝支付
    private void requestPay(final String orderString) {
        // payV2 blocks until the pay flow returns, so it runs on a new thread and posts its result
        // map to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ReFoundDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pay:
                // When isFastClick returns false the tap counts as a repeat and is ignored, so a
                // second dialog cannot open.
                if (!FastClickUtils.isFastClick()) {
                    return;
                }
                showPayDialog();
                break;
            case R.id.yue_layout:
                // The balance row records 4 and the other row 5 in select; each tap swaps the two
                // row images.
                select = 4;
                mView.getmImageZfb().setImageResource(R.mipmap.select_yue);
                mView.getmImageYue().setImageResource(R.mipmap.select_zfb);
                break;
            case R.id.zfb_layout:
                select = 5;
                mView.getmImageZfb().setImageResource(R.mipmap.select_zfb);
                mView.getmImageYue().setImageResource(R.mipmap.select_yue);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK counts as a completed payment; any other result,
        // including a cancel, leaves the screen open.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            paySuccess();
        }
    }

    private void showPayDialog() {
        // With no fine bean there is no name or price to confirm, so no dialog appears.
        if (listBean == null) {
            return;
        }
        // Here the price is concatenated without formatting, so 1250 shows as "¥12.5元" and 1200 as
        // "¥12.0元".
        new CommonTitleMessageBtnDialog(this)
                .setText("确认金额",
                        "¥" + totalMoney / 100.0 + "元", listBean.getFineName(), "取消", "确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        submit();
                    }
                }).show();
    }
}
