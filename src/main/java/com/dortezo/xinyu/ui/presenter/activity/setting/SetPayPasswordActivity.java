/*
 * First-time pay password setup. Both entries must be non-blank, exactly six characters long and
 * equal before the password is sent with an empty old password and type "1". On success the
 * session is marked as having a pay password.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.SetPayPasswordDelegate;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;

/**
 * 设置支付密码
 **/

public class SetPayPasswordActivity extends BaseActivity<SetPayPasswordDelegate> implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                submit();
                break;
        }
    }


    private void submit() {
        if (StringUtils.isBlank(mView.getPassword())) {
            alert("请输入密码");
            return;
        } else if (StringUtils.isBlank(mView.getPassword1())) {
            alert("请输入密码");
            return;
        } else if (mView.getPassword().length() != 6 || mView.getPassword1().length() != 6) {
            alert("请输入正确密码");
            return;
        } else if (!mView.getPassword().equals(mView.getPassword1())) {
            alert("两次密码不一致");
            return;
        }
        Type type1 = new TypeToken<BaseBean<String>>() {
        }.getType();
        // The empty string and "1" fill the old-password and type slots that
        // UpdatePayPasswordActivity fills with a real old password and "2" or "3".
        retrofitHelper.subscribe(this, service.setPayPwd(HttpMap.setPayPwd(mView.getPassword(), "", "1")),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String depBeans) {
                        alert("设置成功");
                        finish();
                        // Runs after finish(), which only schedules the close, so the flag is
                        // still set.
                        UserSession.setIsPayPwd("1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, type1);
    }


}
