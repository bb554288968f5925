/*
 * Shows the outcome of a face check using the intent extras "isResult", "error" and "integration".
 * If integration is positive and the API level is 23 or higher, the PushAnimUtils animation plays
 * first and the result is drawn in its finish callback; otherwise the result is drawn at once. The
 * three buttons go home, retry the face check, or open the application screen with the error text,
 * and each one finishes this activity.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.AuthFaceStatusDelegate;
import com.dortezo.xinyu.util.PushAnimUtils;

public class AuthFaceStatusActivity extends BaseActivity<AuthFaceStatusDelegate> {

    /**
     * Counts as success only together with an empty errorInfo.
     */
    private boolean isResult = false;
    private String errorInfo;
    private int integration;  // 人脸识别的积分
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getIntentData();
        setOnListener();
    }

    private void getIntentData() {
        // A missing extra falls back to false, null or 0, and those defaults render the failure
        // view with no animation.
        isResult = getIntent().getBooleanExtra("isResult", false);
        errorInfo = getIntent().getStringExtra("error");
        integration = getIntent().getIntExtra("integration", 0);
        // buildAnimation runs before showPopAnim, because showPopAnim may call startAnimation on
        // the same shared instance.
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        showPopAnim();
    }

    private void showAuthFace() {
        // For example, isResult true with error "timeout" still shows failure with "timeout" as
        // the text. Only true together with a null or empty error shows success.
        if (isResult && TextUtils.isEmpty(errorInfo)) {
            mView.getIv_auth_result().setImageResource(R.mipmap.identity_card_result);
            mView.getAuth_result().setText("认证成功");
            mView.getResult_error().setText("");
            mView.getBtn_auth_result().setVisibility(View.VISIBLE);
            mView.getRl_auth_fail().setVisibility(View.GONE);
        } else {
            mView.getIv_auth_result().setImageResource(R.mipmap.identity_card_status);
            mView.getAuth_result().setText("认证失败");
            mView.getResult_error().setText(errorInfo);
            mView.getBtn_auth_result().setVisibility(View.GONE);
            mView.getRl_auth_fail().setVisibility(View.VISIBLE);
        }
    }

    private void showPopAnim() {
        if (integration > 0 && Build.VERSION.SDK_INT >= 23) {
            // Posting to the view delays the start until the view is attached to the window, so
            // the animation runs against a laid-out image.
            findViewById(R.id.iv_auth_result).post(new Runnable() {
                @Override
                public void run() {
                    PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getIv_auth_result(), new PushAnimUtils.OnAnimFinishListener() {
                        @Override
                        public void onAnimFinish() {
                            showAuthFace();
                        }
                    });
                }
            });
        } else {
            showAuthFace();
        }
    }

    private void setOnListener() {
        mView.getBtn_auth_result().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toHome(AuthFaceStatusActivity.this);
                finish();
            }
        });

        mView.getBtn_reauth().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toAuthFace(AuthFaceStatusActivity.this);
                finish();
            }
        });

        mView.getBtn_apply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // errorInfo is passed on so the application screen receives the failure reason.
                Skip.toCerficationApply(AuthFaceStatusActivity.this, errorInfo);
                finish();
            }
        });
    }
}
