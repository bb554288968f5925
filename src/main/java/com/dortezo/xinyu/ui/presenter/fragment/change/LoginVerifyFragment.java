/*
 * Runs a phone-number login screen. It fills the phone field from saved preferences and tracks
 * whether the phone and second input fields hold text, which sets the look of the login and code
 * buttons; every click goes through one switch. A code request posts the phone number and, on
 * success, starts a 60-second countdown on the code button. A login request sends the phone, the
 * second field and the isLogoff flag, saves session values to preferences and opens the home
 * screen. A Logoff broadcast shows a dialog whose confirmation sets isLogoff to 1 for later login
 * requests.
 */
package com.dortezo.xinyu.ui.presenter.fragment.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.change.LoginVerifyDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;

public class LoginVerifyFragment extends BaseFragment<LoginVerifyDelegate> implements View.OnClickListener {

    /**
     * Each call builds a new fragment with no arguments set.
     */
    public static LoginVerifyFragment getLoginVerifyFragmentInstanse() {
        return new LoginVerifyFragment();
    }

    /**
     * Agreement tick state, false at start, so login is blocked until img_check is tapped once;
     * each tap flips it.
     */
    private boolean isCheck;
    /**
     * Flipped by check_show only to swap its icon; no other code shown here reads it.
     */
    private boolean isCheckShow;
    /**
     * Starts at 0 and becomes 1 only when the cancellation dialog is confirmed; every later login
     * request sends it, and nothing here resets it.
     */
    private int isLogoff;
    private CommonTitleMessageBtnDialog messageBtnDialog;

    @Override
    public void created(Bundle savedInstance) {
        // initData runs before addListener, so setting the saved phone does not reach the text
        // watcher, which is why initData sets isTelWrite itself.
        super.created(savedInstance);
        initData();
        addListener();
    }


    /**
     * Handles the Logoff action registered in initData; each delivery shows the cancellation
     * dialog.
     */
    private final BroadcastReceiver logoffReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            showLogoutDialog();
        }
    };
    private void initData() {
        // Registered as not exported, so only this app's broadcasts arrive; onDestroy unregisters
        // it, pairing one registration with one removal.
        ContextCompat.registerReceiver(getActivity(), logoffReceiver, new IntentFilter("Logoff"), ContextCompat.RECEIVER_NOT_EXPORTED);
        mView.getTv_version().setText("版本号：V4.2.2");

        // A successful login in toLogin stores this value; the empty default leaves the phone
        // field blank and the code button in its idle style.
        String phone = (String) SharePreUtils.get(getActivity(), "phone", "");
        // Built once per fragment and reused by every Logoff broadcast.
        messageBtnDialog = new CommonTitleMessageBtnDialog(getActivity());
        if (!TextUtils.isEmpty(phone)) {
            mView.getEt_tel().setText(phone);
            // Puts the cursor after the last character, for example index 11 for an 11-digit
            // number.
            mView.getEt_tel().setSelection(phone.length());
            mView.getInput_delete().setVisibility(View.VISIBLE);
            isTelWrite = true;
            mView.getVerify_code().setBackground(getResources().getDrawable(R.drawable.login_verify_pwd_bg));
        }
    }

    private void addListener() {
        mView.getPwd_login().setOnClickListener(this);
        mView.getImg_check().setOnClickListener(this);
        mView.getTv_xieyi().setOnClickListener(this);
        mView.getInput_delete().setOnClickListener(this);
        mView.getTv_hide().setOnClickListener(this);
        mView.getRegister_new().setOnClickListener(this);
        mView.getForget().setOnClickListener(this);
        mView.getBtn_login().setOnClickListener(this);
        mView.getVerify_code().setOnClickListener(this);
        mView.getCheck_show().setOnClickListener(this);
        mView.getShow_web().setOnClickListener(this);
        mView.getEt_tel().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field is non-empty; emptiness is not
                // trimmed, so a lone space counts as text.
                mView.getInput_delete().setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                isTelWrite = !TextUtils.isEmpty(s.toString());
                mView.getVerify_code().setBackground(isTelWrite ? getResources().getDrawable(R.drawable.login_verify_pwd_bg) : getResources().getDrawable(R.drawable.login_refuse_pwd_bg));
                showButtonStatus();
            }
        });

        mView.getEt_pwd().addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tracked here; content rules are applied later by check().
                isPwdWrite = !TextUtils.isEmpty(s.toString());
                showButtonStatus();
            }
        });
    }

    /**
     * Both flags only steer button looks; a login click is still validated by check().
     */
    private boolean isTelWrite = false;
    private boolean isPwdWrite = false;

    /**
     * The active background needs both fields non-empty; the button is never disabled, so clicks
     * still reach onClick either way.
     */
    private void showButtonStatus() {
        if (isTelWrite && isPwdWrite) {
            mView.getBtn_login().setBackground(getResources().getDrawable(R.drawable.shap_login_bt_round));
        } else mView.getBtn_login().setBackground(getResources().getDrawable(R.drawable.shap_login_refuse));
    }

    /**
     * Tests run in order and the first failure toasts and returns false. Trim removes only outer
     * spaces: 13800138000 (11 characters) passes, 1380013800 (10) gets the format toast, and any
     * length of 11 or more passes with no digit check.
     */
    private boolean check() {
        if (StringUtils.isBlank(mView.getEt_tel().getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入注册手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mView.getEt_tel().getText().toString().trim().length() < 11) {
            Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isBlank(mView.getEt_pwd().getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //请求验证码
    private void requestCode() {
        // The response body is ignored; any success starts the countdown, while an error is passed
        // to the base handler and then shown through alert.
        SubscriberInterface<RegisterBean> subscriberInterface = new SubscriberInterface<RegisterBean>() {
            @Override
            public void onNext(RegisterBean registerBean) {
                handleVerificationCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        };
        // The anonymous TypeToken subclass keeps the generic type BaseBean<RegisterBean>, which
        // erasure would otherwise lose, so subscribe can parse the wrapped response.
        Type type = new TypeToken<BaseBean<RegisterBean>>() {
        }.getType();
        retrofitHelper.subscribe(getActivity(), service.smsVerify(HttpMap.putVerifyPhone(mView.getEt_tel().getText().toString().trim())), subscriberInterface, type);
    }

    /**
     * 登录
     */
    private void toLogin() {

        Type loginType = new TypeToken<BaseBean<LoginBean>>() {
        }.getType();
        // Sends the trimmed phone, the trimmed second field and the current isLogoff value.
        retrofitHelper.subscribe(getActivity(), service.login(HttpMap.putLogin(mView.getEt_tel().getText().toString().trim(), mView.getEt_pwd().getText().toString().trim(),isLogoff)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean depBeans) {
                // Any exception while storing session values is printed, and the finally block
                // still shows the success toast, opens home and finishes the activity, so
                // navigation happens even after a partial save.
                try {
                    UserSession.login(depBeans);
                    // The base URL is replaced only when the server returns a non-empty apiUrl.
                    if (!TextUtils.isEmpty(depBeans.getApiUrl()))
                        UrlConstant.getUrlConstant().setBaseUrl(depBeans.getApiUrl());
                    SharePreUtils.put(App.getApplication(), "openNewVersion", depBeans.getOpenNewVersion());
                    SharePreUtils.put(App.getApplication(), "isEnterpriseManage", depBeans.getIsEnterpriseManage());
                    // initData reads this saved phone to prefill the field next time.
                    SharePreUtils.put(App.getApplication(), "phone", mView.getEt_tel().getText().toString().trim());
                    // Written only when non-empty, so an empty id leaves any earlier stored value
                    // in place.
                    if (!TextUtils.isEmpty(depBeans.getUserCompanyId())) {
                        SharePreUtils.put(App.getApplication(), "userCompanyId", depBeans.getUserCompanyId());
                    }
                    SharePreUtils.put(App.getApplication(), "payFalg", depBeans.getRechargeAndWalletShowFlag());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Toast.makeText(App.getApplication(), "登录成功", Toast.LENGTH_LONG).show();
                    Skip.toHome(getActivity());
                    getActivity().finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the message is toasted and the user stays on this screen.
                Toast.makeText(App.getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, loginType);
    }

    //规定时间内点击，显示再次发送
    private void handleVerificationCode() {
        // Cancelling first stops two timers from writing the button text at the same time after
        // repeated successful requests.
        cancelCountDown();
        // A 60000 ms timer ticking every 1000 ms; integer division shows whole seconds, so 59400
        // ms left displays as 59s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {//默认60秒
            public void onTick(long millisUntilFinished) {
                mView.getVerify_code().setEnabled(false);
                mView.getVerify_code().setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            public void onFinish() {
                // Re-enabling at the end is the only way the button becomes clickable again after
                // a countdown.
                mView.getVerify_code().setEnabled(true);
                mView.getVerify_code().setText("重新发送");
            }
        }.start();
    }

    private CountDownTimer countDownTimer;

    /**
     * Nulling the field makes later calls, including the one in onDestroy, do nothing.
     */
    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer update the button after the fragment is
        // destroyed.
        cancelCountDown();
        getActivity().unregisterReceiver(logoffReceiver);
    }

    private void showLogoutDialog(){
      // The dialog text says the account is being cancelled, the account stays frozen for 30 days,
      // and logging in again withdraws the request; confirming closes it and sets isLogoff to 1.
      messageBtnDialog.setText("当前账号注销中",
                "注销后30天内为账号冻结期，请在30天内不在登录此账号，以保证成功注销。如果再次点击“登录”，将会撤回注销申请。",
                "确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        messageBtnDialog.dismiss();
                        isLogoff = 1;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener in addListener is routed by its id.
        switch (v.getId()) {
            case R.id.input_delete:
                mView.getEt_tel().setText("");
                break;
            case R.id.pwd_login:
                // Replaces the content of login_frame with the password login fragment; the
                // transaction is not added to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, LoginPwdFragment.getLoginPwdFragmentInstanse()).commit();
                break;
            case R.id.forget:
                Skip.toForget(getActivity());
                break;
            case R.id.btn_login:
                // The agreement gate runs before field checks: an unticked box hides the keyboard,
                // shakes the agreement row and shows a toast.
                if (!isCheck) {
                    hideInput();
                    mView.getLl_xieyi().startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.transla_checkbox));
                    ToastUtils.showToast(getActivity(), "请勾选鑫娱服务条款和隐私政策");
                    return;
                }
                if (check()) {
                    toLogin();
                }
                break;
            case R.id.img_check:
                isCheck = !isCheck;
                mView.getImg_check().setImageResource(isCheck ? R.drawable.check_img_true : R.drawable.check_img_false);
                break;
            case R.id.verify_code:
                hideInput();
                // An empty phone field is ignored silently; otherwise the same 11-character
                // minimum as check() applies.
                if (!isTelWrite) return;
                if (mView.getEt_tel().getText().toString().trim().length() < 11) {
                    Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestCode();
                break;
            case R.id.tv_xieyi:
                // Both agreement links open a web page with the userInfo argument; only the URL
                // differs.
                Skip.toWeb(getActivity(), GlobalConfig.serviceUrl, "userInfo");
                break;
            case R.id.tv_hide:
                Skip.toWeb(getActivity(), GlobalConfig.getHideUrl(), "userInfo");
                break;
            case R.id.register_new:
                Skip.toRegister(getActivity());
                break;
            case R.id.check_show:
                isCheckShow = !isCheckShow;
                mView.getCheck_show().setImageResource(isCheckShow ? R.drawable.check_img_true : R.drawable.check_img_false);
                break;
            case R.id.show_web:
                // Uses the two-argument form of toWeb with the SHOWWEB address.
                Skip.toWeb(getActivity(), GlobalConfig.SHOWWEB);
                break;
            default:
        }
    }
}
