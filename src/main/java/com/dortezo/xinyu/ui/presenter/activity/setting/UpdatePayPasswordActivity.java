/*
 * Pay password change or reset: created reads the intent's type extra to choose the request type
 * and whether the old password is asked for. submit checks that both new entries are non-blank and
 * equal before sending. The server call is the same setPayPwd used for first-time setup, with the
 * new password, the old password field and the chosen type.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.UpdatePayPasswordDelegate;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;

/**
 * 修改支付密码
 **/

public class UpdatePayPasswordActivity extends BaseActivity<UpdatePayPasswordDelegate>  implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next:
                submit();
                break;
        }
    }
    /**
     * Set in created, before any click can reach submit: "3" when the caller passed a non-blank
     * type extra, otherwise "2".
     */
    private String type;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        if(!StringUtils.isBlank(getIntent().getStringExtra("type"))){
            mView.getOldPasswordLayout().setVisibility(View.GONE);
            type="3";
        }else{
            type="2";
        }
    }
    /**
     * No length rule is applied here, unlike first-time setup, which demands exactly six
     * characters.
     */
    private void submit() {
        if (StringUtils.isBlank(mView.getPassword())) {
            alert("请输入密码");
            return;
        }else if(StringUtils.isBlank(mView.getPassword1())){
            alert("请输入密码");
            return;
        }else if(!mView.getPassword().equals(mView.getPassword1())){
            alert("两次密码不一致");
            return;
        }
        Type type1= new TypeToken<BaseBean<String>>(){
        }.getType();
        retrofitHelper.subscribe(this, service.setPayPwd(HttpMap.setPayPwd(mView.getPassword(),mView.getOldPassword(),type)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String depBeans) {
                        alert("设置成功");
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },  type1);
    }
}
