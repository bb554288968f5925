/*
 * Handles account cancellation. created registers a non-exported receiver for the "logout" action,
 * shows the masked login name, and wires the next-step button to the cancellation request and the
 * agreement link to a web page. A successful request opens the logout status screen with
 * "success". A received broadcast opens the same screen with "fail" and the broadcast's result
 * text.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.LogoutDelegate;

public class LogoutActivity extends BaseActivity<LogoutDelegate> {

    /**
     * Set after the first broadcast so that later ones are ignored. onResume clears it, which
     * allows one more fail screen each time the activity returns to the front.
     */
    private boolean isFirst = false;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // Registered here and removed in onDestroy, so the receiver stays active for the
        // activity's whole life, including while it is in the background.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("logout"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (!TextUtils.isEmpty(UserSession.getLoginName())){
            // Keeps characters 0-2 and 7-10 of the login name around five asterisks, so it needs a
            // name of at least 11 characters; for example, abcdefghijk shows as abc*****hijk.
            mView.getLogout_info().setText(UserSession.getLoginName().substring(0,3)+"*****"+UserSession.getLoginName().substring(7,11)+"所绑定的账号注销");
        }
        mView.getNextStep().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoginOut();
            }
        });

        mView.getUser_xiyi().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toWeb(LogoutActivity.this, GlobalConfig.logoutUrl, "logout");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst = false;
    }

    private void requestLoginOut() {
        // Only onNext is overridden, so errors are handled by SubscriberInterface's own onError.
        retrofitHelper.subscribe(this,service.getLoginOff(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                Skip.toLogoutStatus(LogoutActivity.this,"success","");
            }
        },new TypeToken<BaseBean<String>>(){}.getType());
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFirst) {
                Skip.toLogoutStatus(LogoutActivity.this,"fail",intent.getStringExtra("result"));
                isFirst = true;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in created; the receiver is removed only when the activity is
        // destroyed.
        unregisterReceiver(receiver);
    }

}
