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
            // "abc*****ijk". Shorter names keep only the characters they have in
            // those ranges.
            String loginName = UserSession.getLoginName();
            int len = loginName.length();
            mView.getManagerInfo().setText(loginName.substring(0, Math.min(3, len)) + "*****"
            + loginName.substring(Math.min(8, len), Math.min(11, len)) + "所绑定的账号，已完成注销申请，感谢您的使用");
        }


    }
}
