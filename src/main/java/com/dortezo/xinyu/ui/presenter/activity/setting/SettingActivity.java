/*
 * Settings menu screen: onClick routes each row to another screen, a network request, cache
 * clearing or logout. Two requests go through retrofitHelper. One fetches customer-service info
 * and opens a chat through WechatAppletUtils. The other checks for a new version and drives the
 * single VersionDialog built in created(). Logout clears the push alias, stored preferences, the
 * session and the base URL, closes activities and opens the login screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.StartKefuBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.VersionBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.dialog.VersionDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.SettingDelegate;
import com.dortezo.xinyu.util.CacheUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.ToastUtils;

/**
 * 设置
 **/

public class SettingActivity extends BaseActivity<SettingDelegate> implements View.OnClickListener {


    /**
     * Created once in created() and reused for every version check, so each setBean call replaces
     * the button callbacks set by the previous check.
     */
    private VersionDialog versionDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        versionDialog = new VersionDialog(this);
        // A failure to measure the cache is only logged, which leaves the label showing whatever
        // the layout set.
        try {
            mView.getCache_view().setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_layout://安全管理
                Skip.toSettingSafe(this);
                break;
            case R.id.feedback://投诉建议
                requestWxKefu();
                break;
            case R.id.check_update://版本更新
                requestVersion();
                break;
            case R.id.about://关于
                Skip.toAbout(this);
                break;
            case R.id.exit:
                settingExit();
                break;
            case R.id.rl_message:
                Skip.toMessagePlayer(this);
                break;
            case R.id.rl_help:
                Skip.toWeb(this, GlobalConfig.helpUrl);
                break;
            case R.id.setting_clear:
                CacheUtil.clearAllCache(SettingActivity.this);
                // The image directory is deleted only when both storage permissions are already
                // granted. None are requested here, so without them only the clearAllCache step
                // runs.
                if (ContextCompat.checkSelfPermission(SettingActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(SettingActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    CacheUtil.deleImageDir();
                }

                // The stored entries tagged home, table and notify are dropped as well.
                SpUtils.getInstance().removeTag("home");
                SpUtils.getInstance().removeTag("table");
                SpUtils.getInstance().removeTag("notify");
                ToastUtils.showToast(SettingActivity.this, "已清理");
                // The label is set to 0MB directly rather than measured again.
                mView.getCache_view().setText("0MB");
                break;
        }
    }

    /**
     * 退出登录
     **/
    private void settingExit() {

        // Teardown runs in this order: push alias, stored flags, the preference store, the session
        // and the base URL. Only then are screens closed and the login screen opened.
        JPushInterface.deleteAlias(this, 1001); //清除JPush别名
        int serviceAuth = 0;
        SpUtils.getInstance().putInt("serviceAuth", serviceAuth);


        SharePreUtils.put(this, "openNewVersion", 0);

        SharePreUtils.put(this, "isEnterpriseManage", 0);

        SharePreUtils.clear(this);
        UserSession.logout();
        UrlConstant.getUrlConstant().setBaseUrl("");
        // If closing all activities throws, only this screen is finished; the login screen is
        // opened in either case.
        try {
            BaseApplication.getApplication().getAppManager().finishAllActivity();
        } catch (Exception e) {
            finish();
        }
        Skip.toLogin(this, "");
    }


    /**
     * 获取客服信息并打开微信客服
     */
    private void requestWxKefu() {
        retrofitHelper.subscribe(this, service.getCustomerServiceInfo(HttpMap.noParameter()),
                new SubscriberInterface<StartKefuBean>() {
                    @Override
                    public void onNext(StartKefuBean bean) {
                        // Both pid and url must be non-empty; otherwise the reply is ignored and
                        // no chat opens.
                        if (!TextUtils.isEmpty(bean.getPid()) && !TextUtils.isEmpty(bean.getUrl())) {
                            WechatAppletUtils.getWechatAppletUtils().startKefu(SettingActivity.this,
                                    bean.getPid(), bean.getUrl());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<StartKefuBean>>() {
                }.getType());
    }

    private void requestVersion() {
        retrofitHelper.subscribe(this, service.checkVersion(HttpMap.version()),
                new SubscriberInterface<VersionBean>() {
                    @Override
                    public void onNext(VersionBean bean) {
                        // upgradeType 1 and 4 both show the dismissible dialog, and 2 shows a
                        // blocking one. Any other value, such as 0 or 3, is reported as already
                        // current.
                        if (bean.getUpgradeType() == 1) {//需要更新
                            showUpdate(bean);
                        } else if (bean.getUpgradeType() == 2) {//强制性更新
                            // In the forced case, back presses and outside taps cannot cancel the
                            // dialog, and its first button exits the whole app; the second does
                            // nothing.
                            versionDialog.setBean(bean, new VersionDialog.Onclick() {
                                @Override
                                public void todo1() {
                                    BaseApplication.getApplication().getAppManager().AppExit(getApplicationContext());
                                }

                                @Override
                                public void todo2() {

                                }
                            });
                            versionDialog.setCancelable(false);
                            versionDialog.setCanceledOnTouchOutside(false);
                            versionDialog.show();
                        } else if (bean.getUpgradeType() == 4) {//更新提醒
                            showUpdate(bean);
                        } else {//当前为最新版本

                            // This alert is posted to the UI thread, while the other branches show
                            // dialogs directly.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert("当前为最新版本");
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors show the throwable's message after the base subscriber's own
                        // handling.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<VersionBean>>() {
                }.getType());
    }

    /**
     * Shows the optional update dialog: the first button only dismisses it, the second does
     * nothing, and setCheckVisiable is called before show().
     */
    private void showUpdate(VersionBean bean) {
        versionDialog.setBean(bean, new VersionDialog.Onclick() {
            @Override
            public void todo1() {
                versionDialog.dismiss();
            }

            @Override
            public void todo2() {
            }
        });
        versionDialog.setCheckVisiable();
        versionDialog.show();
    }
}
