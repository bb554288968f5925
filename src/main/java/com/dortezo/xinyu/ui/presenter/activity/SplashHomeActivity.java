/*
 * Splash screen that shows a fullscreen default image, requests a splash ad from the AMPS SDK and
 * then leaves for the home or login screen. A loaded ad replaces the default image inside
 * mSplashContainer; a failed load calls toStartPlace directly, while a dismissed ad goes through
 * jumpWhenCanClick. canJumpImmediately is shared with onResume and onPause so that the jump after
 * dismissal waits until the activity is in the foreground.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.core.StringUtils;

import xyz.adscope.amps.ad.splash.AMPSSplashAd;
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.tool.util.AMPSScreenUtil;

public class SplashHomeActivity extends AppCompatActivity {
    private ImageView image_default;
    private FrameLayout mSplashContainer;
    private AMPSSplashAd mSplashAd;
    private String mSpaceId="YOUR_SPACE_ID";
    /**
     * True while the activity is resumed; when a dismissal arrives while it is false, the flag is
     * set instead and onResume performs the jump.
     */
    public boolean canJumpImmediately = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        BaseApplication.getApplication().getAppManager().addActivity(this);
        image_default = findViewById(R.id.image_default);
        mSplashContainer = findViewById(R.id.mSplashContainer);

        loadAMPSAd();
    }

    private void loadAMPSAd() {

        AMPSRequestParameters build = new AMPSRequestParameters.Builder()
                //设置开屏 AdspotID
                .setSpaceId(mSpaceId)
                // 设置广告请求超时时间，单位ms
                .setTimeOut(5000)
                //设置开屏容器宽度，单位px
                .setWidth(AMPSScreenUtil.getScreenWidth(this))
                //设置开屏容器高度，单位px
                .setHeight(AMPSScreenUtil.getScreenHeight(this) - DensityUtil.dp2px(150))
                .build();
        mSplashAd = new AMPSSplashAd(this, build, new AMPSSplashLoadEventListener() {
            @Override
            public void onAmpsAdLoaded() {
                //广告加载成功的回掉，此时可以将广告渲染至View
                if (mSplashAd != null) {
                    // The default image is hidden only once an ad is ready to be shown in the
                    // container.
                    image_default.setVisibility(View.GONE);
                    mSplashAd.show(mSplashContainer);

                }
            }

            //广告加载失败，失败的原因会通过 AMPSError 传回
            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                toStartPlace();
            }

            //广告点击的回掉
            @Override
            public void onAmpsAdClicked() {
            }

            //广告展示的回掉。
            @Override
            public void onAmpsAdShow() {
            }

            //广告消失的回掉
            @Override
            public void onAmpsAdDismiss() {
                jumpWhenCanClick();
            }
        });
        mSplashAd.loadAd();
    }

    private void jumpWhenCanClick() {
        // Dismissed while resumed: jump now. Dismissed while paused: the flag is set to true, and
        // the next onResume sees it and jumps.
        if (canJumpImmediately) {
            toStartPlace();
        } else {
            canJumpImmediately = true;
        }
    }

    private void toStartPlace(){
        // Navigation only happens while the app manager reports this splash screen as the current
        // activity.
        if(AppManager.getAppManager().currentActivity()==null) return;
        if(!(AppManager.getAppManager().currentActivity() instanceof SplashHomeActivity)) return;
        if (!StringUtils.isBlank(UserSession.getToken())){
            // Fullscreen is turned off before going to the home screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            Skip.toHome(this);
        }else {
            Skip.toLogin(this,"splash");
        }
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so nothing happens; it only triggers when a
        // dismissal arrived while paused.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpImmediately = false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object when the screen is destroyed.
        if(mSplashAd != null){
            mSplashAd.destroy();
        }
        mSplashAd =null;
    }

}
