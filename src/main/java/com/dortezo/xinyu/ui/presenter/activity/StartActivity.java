/*
 * Runs the launch screen. It first requires the user to accept the agreement, then checks for a
 * new version, then optionally shows a startup advertisement, and finally routes the user. With no
 * stored consent it shows the agreement dialog, and accepting it stores the consent, initialises
 * the app and requests version info. A version response with upgradeType 1 (not yet flagged for
 * that version) or 2 opens a non-cancellable dialog; any other value fetches the ad. The ad result
 * selects the ad screen, a splash-home screen or toHome. toHome enters the home screen when a
 * token exists, and otherwise fades in the login and register buttons.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.EditVersionBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.VersionBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.VersionDialog;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.SystemUtil;
import com.dortezo.xinyu.util.WangyiHelp;
import com.dortezo.xinyu.view.AgreementConfirmDialog;
import com.dortezo.xinyu.view.AgreementDialog;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout btn_layout;
    private Button btn_login, btn_register;

    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    /**
     * Preference key for consent. onAgreeClick stores "yes" under it, and any non-empty value
     * skips the agreement dialog on later launches.
     */
    private final String AGREESIGN = "agree";
    private AgreementDialog dialog;
    private String advUrl;
    private String webUrl;
    private String title;
    private String extResult;
    /**
     * Last ad response, kept so showInit and its delayed runnable can read it after the request
     * callback returns.
     */
    private AdvertisementBean advertisementBeanAll;
    private VersionDialog versionDialog;

    private boolean isAble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        WangyiHelp.getInstance().createInstance();
        initView();
    }

    private void initView() {
        btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // helper and service must exist before showAgreementDialog, because that call may start
        // requestVersion immediately when consent is already stored.
        retrofitHelper = new RetrofitHelper(1);
        service = retrofitHelper.getService();
        versionDialog = new VersionDialog(this);
        showAgreementDialog(); //弹出协议
        // Runs alongside the agreement/version chain rather than after it; its result only goes to
        // preferences and does not affect routing here.
        requestEditVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAble) {
            toHome();
        }
    }

    private void requestEditVersion() {
        // Without a session token the request is skipped, and the two preference flags keep their
        // previous values.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type BaseBean<EditVersionBean>
        // at runtime, which the helper needs to parse the wrapped response.
        Type type = new TypeToken<BaseBean<EditVersionBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.isEditVersion(HttpMap.noParameterStart()), new SubscriberInterface<EditVersionBean>() {
            @Override
            public void onNext(EditVersionBean editVersionBean) {
                SharePreUtils.put(StartActivity.this, "openNewVersion", editVersionBean.getOpenNewVersion());
                SharePreUtils.put(StartActivity.this, "isEnterpriseManage", editVersionBean.getIsEnterpriseManage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, type);
    }

    /**
     * 展示协议窗口
     **/
    private void showAgreementDialog() {
        // Created lazily once and reused, because a refusal calls this method again to re-show the
        // same dialog.
        if (dialog == null) {
            dialog = new AgreementDialog(this);
        }
        //第一次安装或拒绝状态显示协议对话框,否则直接请求版本信息
        String result = (String) SharePreUtils.get(this, AGREESIGN, "");
        // An empty stored value (first install, or consent never given) shows the dialog; "yes"
        // goes straight to the version request with no dialog.
        if (TextUtils.isEmpty(result)) {
            dialog.show();
        } else {
            requestVersion();
        }
        // The listener is registered on every call, replacing the previous one on the reused
        // dialog.
        dialog.setOnAgreeMentClickListener(new AgreementDialog.OnAgreeMentClickListener() {
            @Override
            public void onCancelClick() {
                //点击不同意政策
                AgreementConfirmDialog agreementConfirmDialog = new AgreementConfirmDialog(StartActivity.this);
                // Refusing opens a confirmation dialog whose confirm button calls
                // showAgreementDialog again; since no consent was stored, the agreement dialog
                // reappears, so the user can only proceed by agreeing.
                agreementConfirmDialog.setOnAgreeConfirmClickListener(new AgreementConfirmDialog.OnAgreeConfirmClickListener() {
                    @Override
                    public void onAgreeConfirmClick() {
                        //点击拒绝并重新调起协议弹窗
                        showAgreementDialog();
                    }
                }).show();
            }

            @Override
            public void onAgreeClick() {
                // Consent is persisted before appInit and the version request, so the next launch
                // skips the dialog.
                SharePreUtils.put(StartActivity.this, AGREESIGN, "yes");
                ((App) getApplicationContext()).appInit();
                //请求版本信息
                requestVersion();
            }
        });
    }

    //访问版本更新接口
    private void requestVersion() {
        Type type = new TypeToken<BaseBean<VersionBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.checkVersion(HttpMap.version()), new SubscriberInterface<VersionBean>() {
            @Override
            public void onNext(VersionBean bean) {
                // Example: upgradeType 1 with the SpUtils flag for version "2.0" false shows the
                // dialog, but if that flag is true the check fails and, since 1 is not 2, control
                // falls to the ad request.
                if (bean.getUpgradeType() == 1 && !SpUtils.getInstance().getBoolean(bean.getVersion())) {
                    versionDialog.setBean(bean, new VersionDialog.Onclick() {
                        @Override
                        public void todo1() {
                            versionDialog.dismiss();
                            toHome();
                        }

                        @Override
                        public void todo2() {
                            isAble = true;
                        }
                    });
                    // Both back and outside touches are disabled, so the dialog's two callbacks
                    // are the only way out of it.
                    versionDialog.setCancelable(false);
                    versionDialog.setCanceledOnTouchOutside(false);
                    versionDialog.show();
                } else if (bean.getUpgradeType() == 2) {
                    versionDialog.setBean(bean, new VersionDialog.Onclick() {
                        @Override
                        public void todo1() {
                            BaseApplication.getApplication().getAppManager().AppExit(getApplicationContext());
                        }

                        @Override
                        public void todo2() {
                            isAble = true;
                        }
                    });
                    versionDialog.setCancelable(false);
                    versionDialog.setCanceledOnTouchOutside(false);
                    versionDialog.show();
                } else {
                    requestAdvertiseMent();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed version check skips the ad step and routes directly.
                toHome();
            }
        }, type);
    }

    //广告基本信息
    private void requestAdvertiseMent() {
        // On devices matched by this check the ad request is never made.
        if (SystemUtil.hasHonorPhone()) {
            toHome();
            return;
        }

        Type type = new TypeToken<BaseBean<AdvertisementBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("1")), new SubscriberInterface<AdvertisementBean>() {
            @Override
            public void onNext(final AdvertisementBean advertisementBean) {
                advertisementBeanAll = advertisementBean;
                showInit();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toHome();
            }
        }, type);
    }

    private void showInit() {
        if (advertisementBeanAll != null) {
            // The ad screen needs both a non-empty image and type 1; for example type 1 with an
            // empty image is not 6, so it falls to toHome.
            if (!TextUtils.isEmpty(advertisementBeanAll.getImage()) && advertisementBeanAll.getType() == 1) {
                advUrl = advertisementBeanAll.getImage();
                webUrl = advertisementBeanAll.getUrl();
                title = advertisementBeanAll.getTitle();
                extResult = advertisementBeanAll.getExt();
                // After 500 ms the ad screen opens with the stored fields, and this activity
                // finishes with no transition animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Skip.toAdvertisement(StartActivity.this, advUrl, webUrl,
                                advertisementBeanAll.getSecond(), "" + advertisementBeanAll.getAdvertisementid(),
                                title, advertisementBeanAll.getAction(), extResult);
                        StartActivity.this.finish();
                        StartActivity.this.overridePendingTransition(0, 0);
                    }
                }, 500);
            } else if (advertisementBeanAll.getType() == 6) {
                // Type 6 opens the splash-home screen instead of the ad screen, after a 100 ms
                // delay.
                startSplashHome();
            } else {
                toHome();
            }

        } else {
            toHome(); //启动广告未获取到数据的时候
        }
    }

    private void startSplashHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Skip.toSplashHome(StartActivity.this);
                StartActivity.this.finish(); //finish StartActivity and jump SplashHomeActivity
                StartActivity.this.overridePendingTransition(0, 0);
            }
        }, 100);
    }

    private void toHome() {
        // Full-screen is set before leaving; without a token nothing navigates and only the
        // buttons become visible.
        if (!StringUtils.isBlank(UserSession.getToken())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Skip.toHome(this);
            finish();
        } else {
            fadeIn(btn_layout);
        }
    }

    /**
     * Fades the view in, from alpha 0 to 1 over 500 ms. It acts only while the view is GONE, so
     * repeated calls from onResume and the error paths animate once.
     */
    public void fadeIn(final View view) {
        if (view.getVisibility() != View.GONE) {
            return;
        }
        // Reached only when the buttons are actually about to appear, because of the GONE check
        // above.
        takeOppoProblem();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(false);
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500);
                view.startAnimation(anim);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    // 在 OPPO 设备上停止 FinalizerWatchdogDaemon
    private void takeOppoProblem() {
        // An empty brand returns early, so equals is never called on a null or empty brand.
        if (TextUtils.isEmpty(SystemUtil.getDeviceBrand())) {
            return;
        }
        if (SystemUtil.getDeviceBrand().equals("OPPO")) {
            Class clazz;
            try {
                // Looks up the watchdog daemon class by name, takes stop() from its superclass and
                // the static INSTANCE field, then invokes stop on that instance; any Throwable,
                // such as a missing class or member, is printed and ignored.
                clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons finish this activity after navigating; only register also sets full-screen
        // first.
        switch (v.getId()) {
            case R.id.btn_register:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Skip.toRegister(this);
                finish();
                break;
            case R.id.btn_login:
                Skip.toLogin(this, "login");
                finish();
                break;
        }
    }

}
