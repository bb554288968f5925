/*
 * Runs the login screen: it pre-fills the phone number saved by the last successful login and
 * checks the agreement box and the inputs. It then sends the login request through the shared
 * Retrofit helper. On success it stores the session, the server-supplied base URL and a few
 * preferences, then leaves for the home screen. A non-exported "Logoff" broadcast opens a dialog
 * whose confirm button sets isLogoff to 1, and that flag goes into every later login request from
 * this screen. Pressing back when no loginTag extra was passed closes all activities and shows the
 * device home screen.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.view.activity.LoginDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.presenter.FragmentActivityPresenterImpl;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;

public class LoginActivity extends FragmentActivityPresenterImpl<LoginDelegate> implements View.OnClickListener {
    /**
     * True while the password is masked; each showPassword click flips it together with the
     * transformation method.
     */
    private boolean isShow = true;
    /**是否选中*/
    private boolean isCheck;
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    /**
     * Starts at 0 and becomes 1 only when the logoff dialog is confirmed; HttpMap.login receives
     * it on each login attempt.
     */
    private int isLogoff;
    private CommonTitleMessageBtnDialog messageBtnDialog;
    /**
     * A null or empty value means back should leave the app entirely (see onBackPressed).
     */
    private String loginTag;

    @Override
    public void create(Bundle savedInstance) {
        super.create(savedInstance);
        /**设置状态栏字体颜色*/
        Utils.setDarkStatusBarText(this,false, R.color.colorAccent);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        /**
         * 注册广播
         * Logoff
         * 账号注销
         * **/
        ContextCompat.registerReceiver(this, logoffReceiver, new IntentFilter("Logoff"), ContextCompat.RECEIVER_NOT_EXPORTED);

        loginTag = getIntent().getStringExtra("loginTag");

        String userAccount = (String) SharePreUtils.get(this,"phone","");
        if (!TextUtils.isEmpty(userAccount)) {
            //将账号名填到输入框
            mView.getTelView().setText(userAccount);
            mView.getTelView().setSelection(userAccount.length());
            // The text watcher is only added below, so setting the saved number here does not
            // reach it and the clear button must be shown by hand.
            mView.getmInputDelete().setVisibility(View.VISIBLE);
        }
        messageBtnDialog = new CommonTitleMessageBtnDialog(LoginActivity.this);
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
        /** 使以下文字的颜色一致
         *  注册
         *  服务条款
         *  隐私政策
         * */
        mView.getmRegister().setTextColor(getResources().getColor(R.color.home_bar));
        mView.getmXieyi().setTextColor(getResources().getColor(R.color.home_bar));
        mView.getmHide().setTextColor(getResources().getColor(R.color.home_bar));
        /**
         * 输入框逻辑
         * 如果号码输入框为空，将清除号码按钮隐藏，反之，出现清除号码按钮
         * **/
        mView.getTelView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the field, e.g. tapping input_delete sets ""
                // and this hides the button again.
                mView.getmInputDelete().setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //注册
            case R.id.register_new:
                Skip.toRegister(this);
                break;
            //登录
            case R.id.login:
                //判断是否勾选了隐私协议
                if (!isCheck) {
                    // No request is sent while the agreement box is unticked; the keyboard is
                    // hidden and the agreement row is animated with a toast instead.
                    hideInput();
                    mView.getLl_xieyi().startAnimation(AnimationUtils.loadAnimation(this,R.anim.transla_checkbox));
                    ToastUtils.showToast(this,"请勾选鑫娱服务条款和隐私政策");
                    return;
                }
                //校验输入后登录
                if (check()) {
                    toLogin();
                }
                break;
            //忘记密码
            case R.id.forget:
                Skip.toForget(this);
                break;
            //显示/隐藏密码
            case R.id.showPassword:
                // Masked turns to plain text and plain text turns back to masked.
                if (isShow) {
                    isShow = false;
                    mView.getPasswordView().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShow = true;
                    mView.getPasswordView().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //密码不为空时将光标移到末尾
                if (!TextUtils.isEmpty(mView.getPasswordView().getText().toString().trim())) {
                    // The emptiness test uses trimmed text but the cursor goes to the full
                    // untrimmed length, so a whitespace-only password leaves the cursor where it
                    // is.
                    mView.getPasswordView().setSelection(mView.getPasswordView().getText().toString().length());
                }
                break;
            //服务条款
            case R.id.tv_xieyi:
                Skip.toWeb(this, GlobalConfig.serviceUrl,"userInfo");
                break;
            //隐私政策
            case R.id.tv_hide:
                Skip.toWeb(this, GlobalConfig.getHideUrl(),"userInfo");
                break;
            //点击隐私协议
            case R.id.img_check:
                // Only this click changes isCheck, which starts false, so every new screen
                // requires an explicit tick.
                isCheck = !isCheck;
                mView.getmImgCheck().setImageResource(isCheck ? R.drawable.check_img_true : R.drawable.check_img_false);
                break;
            //清除输入框中的内容
            case R.id.input_delete:
                //清除输入框中的内容
                mView.getTelView().setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 判断输入框是否有值
     *
     * @return
     */
    private boolean check() {
        // Checks stop at the first failure, so only one toast shows per click.
        if (StringUtils.isBlank(mView.getTel())) {
            Toast.makeText(LoginActivity.this, "请输入注册手机号", Toast.LENGTH_LONG).show();
            return false;
        }

        if (StringUtils.isBlank(mView.getPassword())) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
            return false;
        }
        // Length is inclusive 8 to 16, e.g. 7 characters is rejected and 16 is accepted; blank was
        // already ruled out above.
        if (mView.getPassword().length() < 8 || mView.getPassword().length() > 16) {
            Toast.makeText(LoginActivity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**点击登录请求网络接口*/
    private void toLogin() {
        // The TypeToken keeps the generic BaseBean<LoginBean> type at run time so the helper can
        // parse the response body into a LoginBean for onNext.
        Type type = new TypeToken<BaseBean<LoginBean>>() {}.getType();
        retrofitHelper.subscribe(this,service.login(HttpMap.login(mView.getTel(),mView.getPassword(),isLogoff,false)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean depBeans) {
                // Any exception while storing the login data is only printed; the success toast,
                // finish and home navigation below still run.
                try {
                    UserSession.login(depBeans);
                    // Later requests use the apiUrl returned by this login as their base URL.
                    UrlConstant.getUrlConstant().setBaseUrl(depBeans.getApiUrl());
                    SharePreUtils.put(LoginActivity.this, "phone",mView.getTel());
                    // An empty company id is not written, so a value saved by an earlier login
                    // stays in place.
                    if (!TextUtils.isEmpty(depBeans.getUserCompanyId())){
                        SharePreUtils.put(LoginActivity.this, "userCompanyId",depBeans.getUserCompanyId());
                    }
                    SharePreUtils.put(LoginActivity.this,"payFalg",depBeans.getRechargeAndWalletShowFlag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                // This screen finishes before home is started, so back from home does not return
                // here.
                finish();
                Skip.toHome(LoginActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(LoginActivity.this,e.getMessage());
            }
        }, type);
    }

    /**
     * 返回结果中带有账号和密码时填入输入框
     * requestCode=123
     * resultCode=122
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 123/122 pair is handled; both fields are filled from the extras and each cursor
        // is placed at the end of its text.
        if (requestCode==123&&resultCode==122){
            mView.getPasswordView().setText(data.getStringExtra("password"));
            mView.getTelView().setText(data.getStringExtra("tel"));
            mView.getTelView().setSelection(mView.getTelView().getText().toString().length());
            mView.getPasswordView().setSelection(mView.getPasswordView().getText().toString().length());
        }
    }
    /**
     * 广播
     * 账号注销时通过广播通知登录页面
     * **/
    private final BroadcastReceiver logoffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //弹框页面
            showLogoutDialog();
        }
    };

    /**
     * 账号注销中弹框提示
     */
    private void showLogoutDialog(){messageBtnDialog.setText("当前账号注销中","注销后30天内为账号冻结期，请在30天内不在登录此账号，以保证成功注销。如果再次点击“登录”，将会撤回注销申请。","确定")
            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    // Setting the flag after dismissing means the next login request asks to
                    // withdraw the logoff.
                    messageBtnDialog.dismiss();
                    isLogoff = 1;
                }
            }).show();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in created.
        super.onDestroy();
        /**解绑广播*/
        unregisterReceiver(logoffReceiver);
    }

    /**
     * 点击返回按钮，跳转手机页面并退出应用程序
     * 判断在App应用内是否退出程序
     * */
    @Override
    public void onBackPressed() {
        // With no loginTag every tracked activity is finished and the launcher is brought up;
        // super.onBackPressed still runs afterwards in both cases.
        if (TextUtils.isEmpty(loginTag)){
            BaseApplication.getApplication().getAppManager().finishAllActivity();
            backHome();
        }
        super.onBackPressed();
    }

    /**
     * 跳转手机页面
     **/
    private void backHome(){
        // ACTION_MAIN with CATEGORY_HOME opens the device home screen rather than an activity in
        // this app.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        finish();
    }

}
