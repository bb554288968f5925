package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.LoginSuccessDelegate;

public class LogoutSuccessFragment extends BaseFragment<LoginSuccessDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        if(!TextUtils.isEmpty(UserSession.getLoginName())){
            // Keeps characters 0–2 and 8–10 of the login name, so "abcdefghijk" shows as
            // "abc*****ijk". Names shorter than 11 characters throw
            // StringIndexOutOfBoundsException.
            mView.getManagerInfo().setText(UserSession.getLoginName().substring(0,3) + "*****"
            + UserSession.getLoginName().substring(8,11) + "所绑定的账号，已完成注销申请，感谢您的使用");
        }


    }
}
