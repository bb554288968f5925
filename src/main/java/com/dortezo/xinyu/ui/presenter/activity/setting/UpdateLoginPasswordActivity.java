/*
 * Login password change: onClick checks the old, new and repeated new passwords in a fixed order
 * and stops at the first failure with an alert. submit then sends the old and new passwords. A
 * success reply shows a message and closes the screen, and the forget button opens the screen
 * Skip.toForget leads to.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ForgetBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.UpdatePasswordDelegate;
import com.dalsato.mvp.util.core.StringUtils;

/**
 * 修改登录密码
 **/

public class UpdateLoginPasswordActivity extends BaseActivity<UpdatePasswordDelegate> implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (StringUtils.isBlank(mView.getOldPassword())) {
                    alert("请输入旧密码");
                    return;
                }
                if (StringUtils.isBlank(mView.getPassword1())) {
                    alert("请输入新密码");
                    return;
                }
                if (StringUtils.isBlank(mView.getPassword2())) {
                    alert("请再次输入新密码");
                    return;
                }
                // The new password must be 8 to 16 characters long, inclusive: 7 fails, 8 and 16
                // pass, 17 fails. Only the first entry is measured, since the later equality check
                // covers the second.
                if (mView.getPassword1().length() < 8 || mView.getPassword1().length() > 16) {
                    alert("密码格式错误");
                    return;
                }
                // Reusing the old password is refused before the two new entries are compared.
                if (mView.getPassword1().equals(mView.getOldPassword())) {
                    alert("新密码不能与旧密码一致");
                    return;
                }
                if (!mView.getPassword1().equals(mView.getPassword2())) {
                    alert("两次密码不一致");
                    return;
                }
                submit();
                break;
            case R.id.forget:
                Skip.toForget(this);
                break;
        }
    }


    private void submit() {
        // Unlike the other requests in these screens, subscribe is called here without the
        // activity as its first argument.
        retrofitHelper.subscribe(service.ChangePwd(HttpMap.resetPwd(mView.getOldPassword(), mView.getPassword1())),
                new SubscriberInterface<ForgetBean>() {
                    @Override
                    public void onNext(ForgetBean forgetBean) {
                        alert("修改成功");
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ForgetBean>>() {
                }.getType());
    }


}
