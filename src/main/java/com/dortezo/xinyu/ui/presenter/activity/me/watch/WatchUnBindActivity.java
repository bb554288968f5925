/*
 * Shows who owns the wristband identified by the MAC and auth code passed in the intent, and lets
 * the user unbind it. On create it looks the band up on the server: success sets isBind and fills
 * the view, while failure leaves isBind false. The unbind button acts only after a successful
 * lookup, and a successful unbind shows an alert and closes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.WatchSearchBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.WatchUnBindDelegate;

public class WatchUnBindActivity extends BaseActivity<WatchUnBindDelegate> {

    /**
     * True only after the lookup's onNext; it stays false when either extra is missing, because
     * the lookup then returns early.
     */
    private boolean isBind;
    private String macAddress;
    private String authCode;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getIntentData();
        setOnListener();
    }

    private void getIntentData() {
        macAddress = getIntent().getStringExtra("mac");
        authCode = getIntent().getStringExtra("authCode");

        // Runs before the listener is set, but a button tap before the reply arrives still sees
        // isBind as false.
        requestSearchWatch();
    }

    private void setOnListener() {
        mView.getBtn_unbind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestUnBind();
            }
        });
    }

    private void requestSearchWatch() {
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(authCode))
            return;
        // onError does not call super, so a failed lookup shows nothing and only keeps isBind
        // false.
        retrofitHelper.subscribe(this,
                service.getSearchWatch(HttpMap.putSearchWatch(macAddress, authCode)),
                new SubscriberInterface<WatchSearchBean>() {
                    @Override
                    public void onNext(WatchSearchBean watchSearchBean) {
                        isBind = true;
                        mView.setNewData(watchSearchBean.getNickname(), watchSearchBean.getAccount(), macAddress);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isBind = false;
                    }
                }, new TypeToken<BaseBean<WatchSearchBean>>() {
                }.getType());
    }

    private void requestUnBind() {
        // Checked before the extras, so missing extras also produce this alert, since isBind was
        // never set.
        if (!isBind) {
            alert("手环无法解绑");
            return;
        }
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(authCode))
            return;
        retrofitHelper.subscribe(this, service.getWatchUnBind(HttpMap.putSearchWatch(macAddress, authCode)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        alert("解绑成功");
                        // The screen closes only on a successful unbind; a failure alerts and
                        // stays open so the user can retry.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

}
