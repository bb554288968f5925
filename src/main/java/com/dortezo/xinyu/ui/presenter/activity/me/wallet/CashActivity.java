/*
 * Runs the withdrawal form. On creation two requests load the withdrawal types and the account
 * figures, filling the adapter and the fields that the click handlers later read. The balances,
 * minimums, fee rate, free quota and maximum all stay 0 until the balance response arrives. The
 * withdraw button checks the entered amount against the maximum and against the balance and
 * minimum of the selected type; showHint then computes the fee and asks for confirmation.
 * Confirming sends types 3 and 12 to the bank screen and all others to the account screen, then
 * finishes.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PayTypeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CashTypeAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.CashDelegate;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CashActivity extends BaseActivity<CashDelegate> implements View.OnClickListener {

    /**
     * Maximum withdrawable amount from getMaxCashWithdraw; both the button check and the dialog
     * confirm compare the typed amount with it.
     */
    private double mMoney = 0;
    private CashTypeAdapter cashTypeAdapter;
    /**
     * Fee rate as a percentage: the server's service amount divided by 100, so 60 becomes 0.6,
     * which showHint applies as 0.6 percent.
     */
    private double process = 0;
    private double count = 0;
    private String remarkInfo;
    private double blanceMoney;
    private double bfBlanceMoney;
    private double amt = 0;
    private double minCash = 0;//最低提现金额 -- 类型5
    private double bfMinCash = 0;//最低提现金额 -- 类型3
    private final double llMinCash = 0;
    private double llBalanceMoney;
    /**
     * Free quota in the smallest currency unit, e.g. 5000 for 50.00; showHint compares it with the
     * typed amount times 100.
     */
    private int gratisAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remarkInfo = getIntent().getStringExtra("remarkInfo");
        mView.setRemakeTint(remarkInfo);
        cashTypeAdapter = new CashTypeAdapter(R.layout.pay_type_layout);
        mView.getmRecyCashView().setAdapter(cashTypeAdapter);
        getPayType();
        req();
        setOnListener();
    }

    private void setOnListener() {
        cashTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选择item
                cashTypeAdapter.setSelectIndex(position);
                PayTypeBean typeBean = (PayTypeBean) (adapter.getData().get(position));
                //按提现方式提示最低提现金额
                if (typeBean.getPayType() == 3) {
                    mView.getmEditText().setHint("最少提现" + bfMinCash + "元");
                } else if (typeBean.getPayType() == 5) {
                    mView.getmEditText().setHint("最少提现" + minCash + "元");
                } else {
                    mView.getmEditText().setHint("");
                }
            }
        });

        mView.getmFreeLimit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toMyLimit(CashActivity.this, gratisAmount);
            }
        });
    }


    private void req() {
        retrofitHelper.subscribe(this, service.getBalance(HttpMap.getBalance()), new SubscriberInterface<AccountBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            public void onNext(AccountBean beanObjectBaseBean) {
                process = beanObjectBaseBean.getServiceAmt() / (double) 100;
                minCash = beanObjectBaseBean.getMiniCashWithdraw();
                bfMinCash = beanObjectBaseBean.getBfMiniCashWithdraw();
                gratisAmount = beanObjectBaseBean.getGratisAmount();
                mView.refreshMoney(process, beanObjectBaseBean.getGratisAmount());
                // The balance strings are parsed here for the button checks and also passed
                // unparsed to the adapter for display.
                blanceMoney = Double.parseDouble(beanObjectBaseBean.getBalance());
                bfBlanceMoney = Double.parseDouble(beanObjectBaseBean.getBfBalance());
                mMoney = beanObjectBaseBean.getMaxCashWithdraw();
                //动态变更金额
                cashTypeAdapter.setBlanceChange(beanObjectBaseBean.getBalance(), beanObjectBaseBean.getBfBalance(), beanObjectBaseBean.getLlBalance());
            }
        }, new TypeToken<BaseBean<AccountBean>>() {
        }.getType());
    }

    private void getPayType() {
        retrofitHelper.subscribe(this, false, service.getPayType(HttpMap.putSelectPayType(2)), new SubscriberInterface<ArrayList<PayTypeBean>>() {
            @Override
            public void onNext(ArrayList<PayTypeBean> payTypeBeans) {
                // An empty list leaves the adapter's current data in place.
                if (payTypeBeans.size() != 0) {
                    cashTypeAdapter.setNewData(payTypeBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<PayTypeBean>>>() {
        }.getType());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_btn:
                // Checks stop at the first failure, in this order: a type must be selected (0
                // means none), the text must be non-empty and parse as a number, and it must not
                // exceed mMoney.
                if (cashTypeAdapter.getSelectType() == 0) {
                    alert("请选择提现方式");
                    return;
                }
                if (TextUtils.isEmpty(getText())) {
                    alert("请输入提现金额");
                    return;
                }
                // This parse only catches NumberFormatException; the later checks parse the same
                // text again.
                try {
                    Double.parseDouble(getText());
                } catch (NumberFormatException e) {
                    alert("请输入提现金额");
                    return;
                }
                if (Double.parseDouble(getText()) > mMoney) {
                    alert("超过最大可提现金额");
                    return;
                }
                if (cashTypeAdapter.getSelectType() == 3) {
                    //判定金额是否超过对应余额
                    if (Double.parseDouble(getText()) > bfBlanceMoney) {
                        mView.mEditText.setText(String.valueOf(bfBlanceMoney));
                        mView.mEditText.setSelection(String.valueOf(bfBlanceMoney).length());
                        return;
                    }
                    // Only types 3 and 5 have a minimum check; other types reach the dialog with
                    // only the maximum check.
                    if (Double.parseDouble(getText()) < bfMinCash) {
                        alert("最低提现金额不能低于" + String.format("%.2f", bfMinCash));
                        return;
                    }
                }
                if (cashTypeAdapter.getSelectType() == 5) {
                    //判断金额是否超过对应余额
                    if (Double.parseDouble(getText()) > blanceMoney) {
                        mView.mEditText.setText(String.valueOf(blanceMoney));
                        mView.mEditText.setSelection(String.valueOf(blanceMoney).length());
                        return;
                    }
                    if (Double.parseDouble(getText()) < minCash) {
                        alert("最低提现金额不能低于" + String.format("%.2f", minCash));
                        return;
                    }
                }
                showHint();
                break;
            case R.id.cash_total_money:
                hideInput();
                // "0" is used when the balance is not positive or the type is neither 3 nor 5.
                String money = "0";
                if (cashTypeAdapter.getSelectType() == 0) {
                    alert("请选择提现方式");
                    return;
                }
                if (cashTypeAdapter.getSelectType() == 3) {
                    if (bfBlanceMoney > 0) {
                        // Two decimals, so 80.5 becomes "80.50", and the cursor moves to the end
                        // of that text.
                        money = String.format("%.2f", bfBlanceMoney);
                    }
                }
                if (cashTypeAdapter.getSelectType() == 5) {
                    if (blanceMoney > 0) {
                        money = String.format("%.2f", blanceMoney);
                    }
                }
                mView.refreshEditText(money);
                mView.getmEditText().setSelection(money.length());
                break;
        }

    }

    private void showHint() {
        //免费额度
        if (Double.parseDouble(getText()) * 100 > gratisAmount) {
            double va = (Double.parseDouble(getText()) - gratisAmount / 100.0);
            // Both the taxable part and the fee are rounded to two decimals with HALF_UP through
            // BigDecimal.
            double v = (new BigDecimal(va).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
            amt = (new BigDecimal((v * process) / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue();
        } else {
            amt = 0;
        }
        count = Double.parseDouble(getText()) - amt;
        // amt is concatenated as a double, so 0.9 shows as "0.9", while count is always formatted
        // with two decimals.
        showDialog().setText("提示", "本次提现将收取" + amt + "元手续费，\n实际到账金额" + String.format("%.2f", count) + "元，是否提现？", "取消", "确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // The maximum is checked again at confirm time against the current text;
                        // an mMoney of 0 blocks every withdrawal.
                        if (mMoney > 0 && mMoney >= Double.parseDouble(getText())) {
                            // The current field text and the fee amt are forwarded; finish closes
                            // the form, so returning from the next screen does not land here.
                            if (cashTypeAdapter.getSelectType() == 3 || cashTypeAdapter.getSelectType() == 12) {
                                Skip.toCashBank(CashActivity.this, getText(), amt, cashTypeAdapter.getSelectType());
                            } else {
                                Skip.toCashAliPay(CashActivity.this, getText(), amt);
                            }
                            finish();
                        } else {
                            alert("超过最大可提现金额");
                        }
                    }
                }).show();
    }

    private String getText() {
        // Returned untrimmed; Double.parseDouble trims whitespace itself, so " 12 " parses, while
        // an all-space entry passes the empty check and then fails the parse.
        String text = mView.mEditText.getText().toString();
        return text;
    }
}
