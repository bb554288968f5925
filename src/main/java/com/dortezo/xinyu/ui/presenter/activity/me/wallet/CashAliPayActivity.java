/*
 * Collects the account a withdrawal goes to. onCreate reads the amount and fee from the intent and
 * pre-fills the field with the account the server returns. The next button checks the field and
 * forwards amount, account and fee to the password step.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.CashAliPayDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.ToastUtils;

public class CashAliPayActivity extends BaseActivity<CashAliPayDelegate> implements View.OnClickListener {
    /**
     * Key for the amount extra, kept as a String; the fee is read under the literal key "amt" with
     * a default of 0.
     */
    public static final String INTENT_KEY_MONEY = "intent_key_money";
    private String mMoney;
    private double amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoney = getIntent().getStringExtra(INTENT_KEY_MONEY);
        amt = getIntent().getDoubleExtra("amt",0);
        mView.setName();
        requestPayAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_alipay_next:
                // Validation uses the trimmed text, so an entry of only spaces counts as empty,
                // and the same trimmed value is forwarded.
                if (TextUtils.isEmpty(getText())) {
                    ToastUtils.showToast(this, "请输入支付宝账号");
                    return;
                }
                if (EmojiUtil.getEmojiUtil().isEmoji(getText())) {
                    ToastUtils.showToast(CashAliPayActivity.this, "不允许输入表情");
                    return;
                }
                Skip.toPwdVer(this, mMoney, getText(),amt);
                // Finishes after starting the password screen, so going back from there skips this
                // form.
                finish();
                break;
        }
    }

    private void requestPayAccount() {
        retrofitHelper.subscribe(this, service.getUserAccount(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                // An empty or null reply leaves whatever the user typed; otherwise the server
                // value replaces it and the cursor moves to its end.
                if (!TextUtils.isEmpty(s)) {
                    mView.getmEditText().setText(s);
                    mView.getmEditText().setSelection(s.length());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private String getText() {
        return mView.mEditText.getText().toString().trim();
    }
}
