/*
 * Shows the person info passed in by device verification and binds the user to it once a
 * confirmation box is ticked. created reads the "recordId" and "personInfoBean" extras and builds
 * the push animation. onClick toggles isConfirm and the join button's look, and the join button
 * calls requestAuthBind only while isConfirm is true. After a successful bind it may first play
 * the points animation, then opens the add-device screen with the unique code and company name and
 * calls AppManager's finishAuthActivity.
 */
package com.dortezo.xinyu.ui.presenter.activity.auth;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PersonBindBean;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.auth.AuthInfoConfirmDelegate;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dalsato.mvp.presenter.AppManager;

/*
人资验证信息确认

 */
public class AuthInfoConfirmActivity extends BaseActivity<AuthInfoConfirmDelegate> implements View.OnClickListener{

    /**
     * Starts false, so the join button does nothing until the confirm icon has been tapped; each
     * further tap flips it back.
     */
    private boolean isConfirm = false;
    private int recordId;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        AppManager.getAppManager().addAuthActivity(this);
        // Defaults to 0 when the extra is absent; the value is sent unchanged in the bind request.
        recordId = getIntent().getIntExtra("recordId",0);

        PersonInfoBean bean = (PersonInfoBean) getIntent().getSerializableExtra("personInfoBean");
        if (bean!=null){
            showAuthInfo(bean);
        }

        // Built once here; requestAuthBind only starts it.
        PushAnimUtils.getPushAnimUtils().buildAnimation();
    }

    private  void showAuthInfo(PersonInfoBean personInfoBean){
        mView.setContent(personInfoBean);
    }

    private  void requestAuthBind(){
        retrofitHelper.showSubscribe(this,service.getPersonBind(HttpMap.authPerson(recordId)), new SubscriberInterface<PersonBindBean>() {
            @Override
            public void onNext(final PersonBindBean personBindBean) {
                final int integration = personBindBean.getIntegration();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: integration 5 on API 23 or later plays the animation and
                        // navigates when it finishes; integration 0, or an older device, navigates
                        // at once. Both paths run the same navigation and finishAuthActivity call.
                        if (integration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PushAnimUtils.getPushAnimUtils().startAnimation(integration,mView.getCompany_name(), new PushAnimUtils.OnAnimFinishListener() {
                                @Override
                                public void onAnimFinish() {
                                    if (personBindBean!=null){
                                        // getUniqueCode()+"" turns the code into the String that
                                        // Skip expects.
                                        Skip.toAddPlaceDevice(AuthInfoConfirmActivity.this, personBindBean.getUniqueCode()+"",personBindBean.getCompanyName());
                                        AppManager.getAppManager().finishAuthActivity();
                                    }
                                }
                            });
                        }else {
                            if (personBindBean!=null){
                                Skip.toAddPlaceDevice(AuthInfoConfirmActivity.this, personBindBean.getUniqueCode()+"",personBindBean.getCompanyName());
                                AppManager.getAppManager().finishAuthActivity();
                            }
                        }
                    }
                });
            }
        }, new TypeToken<BaseBean<PersonBindBean>>(){}.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_un :  //未确实
                isConfirm=!isConfirm;
                // The icon and the button background both follow isConfirm, so the button looks
                // enabled exactly when a tap on it will bind.
                mView.getSelect_un().setImageResource(isConfirm?R.mipmap.select_zfb:R.mipmap.select_yue);
                mView.getJoin_work().setBackground(isConfirm?getResources().getDrawable(R.drawable.icon_login_bt):getResources().getDrawable(R.drawable.icon_bt_hui));
                break;
            case R.id.join_work : //确定加入
                if (!isConfirm) return;
                requestAuthBind();
                break;
        }
    }
}
