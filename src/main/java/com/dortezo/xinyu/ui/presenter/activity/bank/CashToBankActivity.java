/*
 * Collects a bank card number and a phone number for a withdrawal, then hands off to
 * payment-password verification. initView reads payType, money and amt from the intent and loads
 * the card numbers used before into a dropdown list. setOnListener wires the dropdown toggle, card
 * picking, focus handling and a watcher that groups the digits in fours. Leaving the card field
 * looks up the bank name for the digits. Withdrawing needs both fields filled and a recognised
 * bank name before Skip.toPwdVer is called and the screen finishes.
 */
package com.dortezo.xinyu.ui.presenter.activity.bank;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.BankItemAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.bank.CashToBankDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.ArrayList;

/*
提现到银行卡

 */
public class CashToBankActivity extends BaseActivity<CashToBankDelegate>{

    /**
     * Whether the saved-card list is open; showCashBankVisible flips it and sets the arrow icon
     * and the list visibility to match.
     */
    private boolean isShowStatus = false;
    private BankItemAdapter bankItemAdapter;

    /**
     * The default 3 is replaced by the intent's payType in initView; payType, money and amt are
     * passed unchanged to password verification.
     */
    private int payType = 3;
    private double amt;
    private String money;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void setOnListener(){
        mView.getHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCashBankVisible();
            }
        });

        mView.getCash_speed().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckInput()){
                    //防止短时间内多次出发点击事件
                    if(!FastClickUtils.isFastClick()) return;
                    cashBank();
                }
            }
        });

        bankItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String bankNum = (String) adapter.getData().get(position);
                // Adds a space after each full group of four digits except at the end, e.g.
                // 6222020212345678 becomes 6222 0202 1234 5678; the cursor then goes to the end
                // and the list closes.
                bankNum = bankNum.replaceAll("\\d{4}(?!$)", "$0 ");
                mView.getInput_bank_num().setText(bankNum);
                mView.getInput_bank_num().setSelection(bankNum.length());
                showCashBankVisible();
            }
        });

        mView.getInput_bank_num().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Spaces are stripped before the lookup. Gaining focus clears the shown bank name
                // so it cannot stay next to a number being edited; losing focus looks the name up
                // again.
                String bankNum = mView.getInput_bank_num().getText().toString().replaceAll(" ","");
                if (!hasFocus){
                    bankNameCalt(bankNum);
                }else {
                    mView.getBank_name().setText("");
                }

            }
        });

        mView.getView_empty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止短时间内多次出发点击事件
                if(!FastClickUtils.isFastClick()) return;
                hideInput();
                // The field is made unfocusable here; tapping it again restores focusability
                // through the click listener below.
                mView.getInput_bank_num().setFocusable(false);
                mView.getInput_bank_num().setFocusableInTouchMode(false);
                String bankNum = mView.getInput_bank_num().getText().toString().replaceAll(" ","");
                bankNameCalt(bankNum);
            }
        });

        mView.getInput_bank_num().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.getInput_bank_num().setFocusable(true);
                mView.getInput_bank_num().setFocusableInTouchMode(true);
            }
        });

        bankCardNumAddSpace(mView.getInput_bank_num());
    }

    /*
    判断银行名字
     */
    private void bankNameCalt(String bankNum) {
        // An empty number hides the bank row and sends no request.
        if (!TextUtils.isEmpty(bankNum)){
            mView.getLl_bank().setVisibility(View.VISIBLE);
            requestBankName(bankNum);
        }else {
            mView.getLl_bank().setVisibility(View.GONE);
        }
    }

    private void showCashBankVisible(){
        isShowStatus = !isShowStatus;
        mView.getIv_space().setImageResource(isShowStatus?R.drawable.push_img:R.drawable.pull_img);
        mView.getRecy_bank().setVisibility(isShowStatus?View.VISIBLE:View.GONE);
        hideInput();
    }

    private void initView(){
        payType = getIntent().getIntExtra("payType",3);
        money = getIntent().getStringExtra("money");
        amt = getIntent().getDoubleExtra("amt",0);

        bankItemAdapter = new BankItemAdapter(R.layout.bank_item_layout);
        mView.getRecy_bank().setAdapter(bankItemAdapter);
        requestRecord();
    }

    /*
    输入校验
     */
    private boolean isCheckInput(){
        if (TextUtils.isEmpty(mView.getInput_bank_num().getText().toString().trim())){
            alert("请输入银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(mView.getInput_bank_phone().getText().toString().trim())){
            alert("请输入手机号码");
            return false;
        }
        return true;
    }

    private void requestRecord(){
        retrofitHelper.subscribe(this,service.bankRecord(HttpMap.noParameter()), new SubscriberInterface<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> result) {
                bankItemAdapter.setNewData(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<String>>>(){}.getType());
    }

    private void requestBankName(String bankNum){
        retrofitHelper.subscribe(this,false,service.getBankName(HttpMap.putBankCode(bankNum)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                // A blank result clears the name, which makes cashBank refuse to go on.
                if (!TextUtils.isEmpty(result)){
                    mView.getBank_name().setText(result);
                }else {
                    mView.getBank_name().setText("");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    /*
    提现
     */
    private void cashBank(){
        final String bankNum = mView.getInput_bank_num().getText().toString().replaceAll(" ","");
        String phone = mView.getInput_bank_phone().getText().toString().trim();

        // The shown bank name acts as the gate: if it is empty the user is alerted, and after 500
        // ms the lookup is retried with the same digits so that a later tap can go through.
        if (TextUtils.isEmpty(mView.getBank_name().getText().toString().trim())){
            alert("未识别到收款银行");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bankNameCalt(bankNum);
                }
            },500);
            return;
        }

        Skip.toPwdVer(this,payType , money , UserSession.getUserName() , bankNum,amt);
        // This screen closes as soon as password verification is started.
        finish();
    }

    /*
    银行卡4位加个空格
     */
    private void bankCardNumAddSpace(final EditText mEditText){
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;           // 记录光标的位置
            private char[] tempChar;
            private final StringBuffer buffer = new StringBuffer();
            // Space count before the edit; afterTextChanged compares it with the spaces it inserts
            // to decide how far to move the cursor.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length and space count before each change, and empties the buffer so
                // onTextChanged can fill it with the new text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length is unchanged, the text has 3 characters or
                // fewer, or isChanged is already set. The last case is the nested pass caused by
                // setText in afterTextChanged: it clears the flag and returns, so the watcher does
                // not loop.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the bank row, whether or not any reformatting follows.
                if (TextUtils.isEmpty(s.toString())){
                    mView.getLl_bank().setVisibility(View.GONE);
                }

                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // First pass removes every space, leaving only the typed characters.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                            //每4位一个空格
                            if (index == 4 || index == 9|| index == 14 ||index == 19) {
                                buffer.insert(index, ' ');
                                konggeNumberC++;
                            }
                            index++;
                    }

                    // The cursor moves right by the number of added spaces: typing 5 after 1234
                    // gives konggeNumberB 0 and konggeNumberC 1, so the cursor goes from 5 to 6.
                    // Deleting adds no spaces and leaves it in place.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the cursor within the new text so setSelection gets a valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText runs this watcher again while isChanged is still true; the guard in
                    // onTextChanged handles that nested pass.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }
}
