/*
 * Runs a phone-and-password login screen: it restores the last saved phone number, tracks whether
 * both fields hold text to swap the login button's background, and sends every tap through a
 * single onClick switch. A login attempt starts only when the agreement box is ticked and check()
 * passes. It then asks the server for the user's areas, lets the user pick one in a dialog if more
 * than one comes back, switches to that area, and finally calls toLogin, which saves session data
 * and opens the home screen. A receiver for "Logoff" broadcasts lives from created until onDestroy
 * and shows a notice whose confirm button sets isLogoff, which the next login request sends.
 */
package com.dortezo.xinyu.ui.presenter.fragment.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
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
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.QueryCityBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.dialog.CitySelectDialog;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.change.LoginPwdDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.ArrayList;

public class LoginPwdFragment extends BaseFragment<LoginPwdDelegate> implements View.OnClickListener {

    /**
     * Returns a new instance with no arguments bundle; all screen state is set up later in
     * created.
     */
    public static LoginPwdFragment getLoginPwdFragmentInstanse() {
        LoginPwdFragment loginFragment = new LoginPwdFragment();
        return loginFragment;
    }

    /**
     * 是否选中用户协议
     */
    private boolean isCheck;
    /**
     * Toggled by the check_show image and sent as the last argument of HttpMap.login in every
     * login request.
     */
    private boolean isCheckShow;
    /**
     * Written by the two text watchers, and by created when a saved phone is restored;
     * showButtonStatus needs both to be true to use the active background.
     */
    private boolean isPwdWrite, isTelWrite;
    /**
     * Starts at 0 and becomes 1 only when the user confirms the logoff dialog; from then on every
     * login request carries it.
     */
    private int isLogoff;   //被下线的用户是否强制登录
    /**
     * True while the password is masked, which matches the PasswordTransformationMethod that
     * created installs.
     */
    private boolean isShow = true;
    /**
     * Built once in created and reused by showLogoutDialog for each logoff broadcast.
     */
    private CommonTitleMessageBtnDialog messageBtnDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.getmVersion().setText("版本号：V4.2.2");
        // The receiver stays registered until onDestroy, so logoff notices can appear at any point
        // while this fragment exists.
        registerReceiver();
        // Reads the phone that toLogin saves after a successful login; the empty default leaves
        // the field blank on a first run.
        String phone = (String) SharePreUtils.get(getActivity(), "phone", "");
        if (!TextUtils.isEmpty(phone)) {
            mView.getTelView().setText(phone);
            mView.getTelView().setSelection(phone.length());
            mView.getmInputDelete().setVisibility(View.VISIBLE);
            // The text watchers are not attached yet, so setText above does not fire them; the
            // delete button and isTelWrite have to be set here by hand.
            isTelWrite = true;
        }
        mView.getPasswordView().setTypeface(Typeface.DEFAULT);
        mView.getPasswordView().setTransformationMethod(new PasswordTransformationMethod());
        messageBtnDialog = new CommonTitleMessageBtnDialog(getActivity());
        // Listeners are attached last, so the restored phone text does not run the watchers.
        addListener();
    }

    /**
     * Blocks a second registration and lets onDestroy unregister only if a registration actually
     * happened.
     */
    private boolean mReceiverTag = false;   //广播接受者标识

    private void registerReceiver() {
        if (!mReceiverTag) {
            // Matches only the "Logoff" action, and RECEIVER_NOT_EXPORTED keeps broadcasts from
            // other apps from reaching this receiver.
            ContextCompat.registerReceiver(getActivity(), logoffReceiver, new IntentFilter("Logoff"), ContextCompat.RECEIVER_NOT_EXPORTED);
            mReceiverTag = true;
        }
    }

    private void addListener() {
        // Every clickable view uses this fragment as its listener, and onClick tells them apart by
        // view id.
        mView.getShowPassword().setOnClickListener(this);
        mView.getmImgCheck().setOnClickListener(this);
        mView.getmXieyi().setOnClickListener(this);
        mView.getmInputDelete().setOnClickListener(this);
        mView.getmHide().setOnClickListener(this);
        mView.getmRegister().setOnClickListener(this);
        mView.getForget().setOnClickListener(this);
        mView.getBtn_login().setOnClickListener(this);
        mView.getVerify_login().setOnClickListener(this);
        mView.getmShowWeb().setOnClickListener(this);
        mView.getmCheckShow().setOnClickListener(this);
        // 监听手机号码编辑情况
        mView.getTelView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Shows the clear button only while the phone field has text and then recomputes
                // the button look; for example, deleting the last digit sets isTelWrite to false
                // and the button gets the refuse background.
                mView.getmInputDelete().setVisibility(
                        TextUtils.isEmpty(editable.toString()) ? View.GONE
                                : View.VISIBLE);
                isTelWrite = !TextUtils.isEmpty(editable.toString());
                showButtonStatus();
            }
        });

        mView.getPasswordView()
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(final Editable editable) {
                        // The show-password toggle is visible only while the password field is
                        // non-empty, and the button look is recomputed after each edit.
                        mView.getShowPassword().setVisibility(
                                TextUtils.isEmpty(editable.toString()) ? View.GONE
                                        : View.VISIBLE);
                        isPwdWrite = !TextUtils.isEmpty(editable.toString());
                        showButtonStatus();
                    }
                });
    }

    /**
     * 更改按钮状态
     */
    private void showButtonStatus() {
        // Only the background changes and the button stays clickable either way, so the checks in
        // onClick decide whether a request is sent.
        if (isTelWrite && isPwdWrite) {
            mView.getBtn_login().setBackground(
                    getActivity().getResources().getDrawable(
                            R.drawable.shap_login_bt_round));
        } else {
            mView.getBtn_login().setBackground(
                    getActivity().getResources().getDrawable(
                            R.drawable.shap_login_refuse));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showPassword:
                // Switches between masked and plain text; the icon shows pwd_hide while the text
                // is masked and pwd_show while it is plain.
                if (isShow) {
                    isShow = false;
                    mView.getPasswordView().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShow = true;
                    mView.getPasswordView().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mView.getShowPassword().setImageResource(isShow ? R.mipmap.pwd_hide : R.mipmap.pwd_show);
                // Moves the cursor back to the end after the switch; a blank or whitespace-only
                // field is skipped.
                if (!TextUtils.isEmpty(mView.getPasswordView().getText().toString().trim())) {
                    mView.getPasswordView().setSelection(mView.getPasswordView().getText().toString().length());
                }
                break;

            case R.id.img_check:
                // isCheck is the agreement flag, and the btn_login case refuses to proceed while
                // it is false.
                isCheck = !isCheck;
                mView.getmImgCheck().setImageResource(
                        isCheck ? R.drawable.check_img_true
                                : R.drawable.check_img_false);
                break;
            case R.id.tv_xieyi:
                Skip.toWeb(getActivity(), GlobalConfig.serviceUrl, "userInfo");
                break;
            case R.id.input_delete:
                // Clearing the text fires the phone watcher, which hides this button and sets
                // isTelWrite to false.
                mView.getTelView().setText("");
                break;
            case R.id.verify_login:
                // Swaps the verification-code login fragment into login_frame in place of this
                // one.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, LoginVerifyFragment.getLoginVerifyFragmentInstanse()).commit();
                break;
            case R.id.forget:
                Skip.toForget(getActivity());
                break;
            case R.id.register_new:
                Skip.toRegister(getActivity());
                break;
            case R.id.btn_login:
                // Without agreement, the keyboard is hidden, the agreement row plays the shake
                // animation, a toast asks for consent and nothing is sent.
                if (!isCheck) {
                    hideInput();
                    mView.getLl_xieyi().startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.transla_checkbox));
                    ToastUtils.showToast(getActivity(), "请勾选示例服务条款和隐私政策");
                    return;
                } else {
                    // Only input that passes check() reaches requestArea, the first of up to three
                    // chained requests.
                    if (check())
                        requestArea();
                }
                break;
            case R.id.tv_hide:
                Skip.toWeb(getActivity(), GlobalConfig.getHideUrl(), "userInfo");
                break;
            case R.id.show_web:
                Skip.toWeb(getActivity(), GlobalConfig.SHOWWEB);
                break;
            case R.id.check_show:
                isCheckShow = !isCheckShow;
                mView.getmCheckShow().setImageResource(
                        isCheckShow ? R.drawable.check_img_true
                                : R.drawable.check_img_false);
                break;
            default:
                break;
        }
    }

    /**
     * 检测用户输入的信息
     */
    private boolean check() {
        // Checks run in order and the first failure shows its toast and returns false. The phone
        // needs at least 11 characters, so a 12-digit entry passes. The password must be 8 to 16
        // characters inclusive: 7 fails and 16 passes.
        if (StringUtils.isBlank(mView.getTel())) {
            Toast.makeText(getActivity(), "请输入注册手机号", Toast.LENGTH_LONG).show();
            return false;
        }
        if (mView.getTel().length() < 11) {
            Toast.makeText(getActivity(), "手机号格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isBlank(mView.getPassword())) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (mView.getPassword().length() < 8 || mView.getPassword().length() > 16) {
            Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void requestArea() {
        // Sends the phone and password to get the areas the account belongs to. The result is
        // parsed as BaseBean of a QueryCityBean list, and failures are shown through alert after
        // the base error handling.
        retrofitHelper.subscribe(getActivity(), service.userArea(HttpMap.putUserArea(mView.getTel(), mView.getPassword())), new SubscriberInterface<ArrayList<QueryCityBean>>() {
            @Override
            public void onNext(ArrayList<QueryCityBean> areaCity) {
                // With 2 or more areas, the user picks one and its area code goes to
                // requestChangeArea; with 0 or 1 area, login starts right away.
                if (areaCity.size() > 1) {
                    new CitySelectDialog(getActivity(), areaCity).setOnSelectCityListener(new CitySelectDialog.OnSelectCityListener() {
                        @Override
                        public void onSelectCity(QueryCityBean queryCity) {
                            requestChangeArea(queryCity.getAreaCode());
                        }

                    }).show();
                } else {
                    toLogin();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<QueryCityBean>>>() {
        }.getType());
    }

    /**
     * 切换城市
     */
    private void requestChangeArea(String areaCode) {
        // Uses the subscribe overload with an extra false argument. The returned string is
        // ignored, and any success goes straight on to toLogin.
        retrofitHelper.subscribe(getActivity(), false, service.changeArea(HttpMap.putChangeArea(mView.getTel(), mView.getPassword(), areaCode)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String areaCity) {
                toLogin();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void toLogin() {
        // Sends the phone, the password, isLogoff and isCheckShow, and parses the reply as
        // BaseBean of LoginBean.
        retrofitHelper.subscribe(getActivity(), service.login(HttpMap.login(mView.getTel(), mView.getPassword(), isLogoff, isCheckShow)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean depBeans) {
                // An exception while saving the session is printed and swallowed; the finally
                // block still shows the success toast, opens home and finishes the host activity.
                try {
                    UserSession.login(depBeans);
                    // The base URL is replaced only when the server returns a non-empty apiUrl, so
                    // later requests built from UrlConstant use the new host.
                    if (!TextUtils.isEmpty(depBeans.getApiUrl()))
                        UrlConstant.getUrlConstant().setBaseUrl(depBeans.getApiUrl());
                    SharePreUtils.put(App.getApplication(), "openNewVersion", depBeans.getOpenNewVersion());
                    SharePreUtils.put(App.getApplication(), "isEnterpriseManage", depBeans.getIsEnterpriseManage());
                    // This saved phone is what created puts back into the field on the next visit.
                    SharePreUtils.put(App.getApplication(), "phone", mView.getTel());
                    if (!TextUtils.isEmpty(depBeans.getUserCompanyId())) {
                        SharePreUtils.put(App.getApplication(), "userCompanyId", depBeans.getUserCompanyId());
                    }

                    SharePreUtils.put(App.getApplication(), "payFalg", depBeans.getRechargeAndWalletShowFlag());

                } catch (final Exception e) {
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
                // A failed login only shows a toast; the fields keep their values so the user can
                // retry.
                ToastUtils.showToast(App.getApplication(), e.getMessage());
            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    private void showLogoutDialog(String errorMsg) {
        // The dialog's single button closes it and sets isLogoff to 1, and that takes effect only
        // when the user taps login again.
        messageBtnDialog.setText("温馨提示", errorMsg, "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                messageBtnDialog.dismiss();
                isLogoff = 1;//强制登录
            }
        }).show();
    }

    private final BroadcastReceiver logoffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            // A missing or empty errorMsg shows no dialog.
            String errorMsg = intent.getStringExtra("errorMsg");
            if (!TextUtils.isEmpty(errorMsg))
                showLogoutDialog(errorMsg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills both fields only when the request code is 123 and the result code is 122. setText
        // fires the watchers, so the flags and button background update too, and both cursors then
        // move to the end.
        if (requestCode == 123 && resultCode == 122) {
            mView.getPasswordView().setText(data.getStringExtra("password"));
            mView.getTelView().setText(data.getStringExtra("tel"));
            mView.getTelView().setSelection(mView.getTelView().getText().toString().length());
            mView.getPasswordView().setSelection(mView.getPasswordView().getText().toString().length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if created registered the receiver, and clears the tag first so a
        // repeated call does nothing.
        if (mReceiverTag) {
            mReceiverTag = false;
            getActivity().unregisterReceiver(logoffReceiver);
        }
    }
}
