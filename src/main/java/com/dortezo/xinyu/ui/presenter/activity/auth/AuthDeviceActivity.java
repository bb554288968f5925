/*
 * Verifies the user by scanning a QR code. scanDevice starts the scanner with request code 1001,
 * and onActivityResult acts only on that code with result code 123. It DES-decrypts the
 * "result_string" extra, parses the JSON into AuthScanBean and passes its record id to
 * requestAuthResult. That method fetches the person info and opens the confirmation screen with
 * both the info and the id. Like the chooser, the activity registers in AppManager's auth group.
 */
package com.dortezo.xinyu.ui.presenter.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AuthScanBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.auth.AuthDeviceDelegate;
import com.dortezo.xinyu.util.DESUtil;
import com.dalsato.mvp.presenter.AppManager;

/*
设备验证

 */
public class AuthDeviceActivity extends BaseActivity<AuthDeviceDelegate>{

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        AppManager.getAppManager().addAuthActivity(this);
    }

    public void scanDevice(View view){
        Skip.toQR(this, 1001);
    }

    private void requestAuthResult(final int recordId){
        retrofitHelper.subscribe(this,service.getPersonInfo(HttpMap.authPerson(recordId)), new SubscriberInterface<PersonInfoBean>() {
            @Override
            public void onNext(PersonInfoBean result) {
                // A null result is dropped without a message, leaving the user on this screen.
                if (result!=null){
                    Skip.toAuthInfoConfirm(AuthDeviceActivity.this,result,recordId);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PersonInfoBean>>(){}.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1001){
            // Any other result code from the scanner is ignored without a message.
            if (resultCode==123){
                try{
                    String codeString = data.getStringExtra("result_string");
                    codeString = DESUtil.decryptor(codeString);
                    Gson gSon = new Gson();
                    AuthScanBean authScanBean = gSon.fromJson(codeString, AuthScanBean.class);
                    if (authScanBean!=null){
                        requestAuthResult(authScanBean.getRecordId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    alert("您扫描的二维码不正确");
                }
            }
        }
    }
}
