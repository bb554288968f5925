/*
 * Shows the result of a logout request. It reads the "status" and "result" intent extras and puts
 * a success or failure fragment into frame_status. The title-bar back arrow and the system back
 * button then share one branch: on success they clear the session, close every activity and open
 * login; otherwise they close only this screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.LogoutFailFragment;
import com.dortezo.xinyu.ui.presenter.fragment.LogoutSuccessFragment;
import com.dortezo.xinyu.ui.view.activity.me.LogoutStatusDelegate;
import com.dalsato.mvp.presenter.AppManager;

public class LogoutStatusActivity extends BaseActivity<LogoutStatusDelegate> {
    /**
     * Compared against "success" in created, in the back-arrow listener and in onBackPressed. Any
     * other value, including the same word in a different case, takes the failure path.
     */
    private String status;
    private String result;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        status = getIntent().getStringExtra("status");
        result = getIntent().getStringExtra("result");
        if (status.equals("success")) {
            // The success fragment gets no arguments, so "result" is used only on the failure
            // path.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_status, new LogoutSuccessFragment()).commit();
        } else {
            LogoutFailFragment fragment = new LogoutFailFragment();
            Bundle bundle = new Bundle();
            // The failure fragment receives the raw result text under the same "result" key it
            // arrived with.
            bundle.putString("result", result);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_status, fragment).commit();
        }
        mView.getTitle_view().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("success")) {
                    // The session is cleared before the activity stack is closed, so the login
                    // screen opened next starts with no logged-in user.
                    UserSession.logout();
                    AppManager.getAppManager().finishAllActivity();
                    Skip.toLogin(LogoutStatusActivity.this, "");
                } else {
                    AppManager.getAppManager().finishActivity(LogoutStatusActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and the status branch runs after it.
        super.onBackPressed();
        if (status.equals("success")) {
            UserSession.logout();
            AppManager.getAppManager().finishAllActivity();
            Skip.toLogin(LogoutStatusActivity.this, "");
        } else {
            AppManager.getAppManager().finishActivity(LogoutStatusActivity.class);
            finish();
        }
    }
}
