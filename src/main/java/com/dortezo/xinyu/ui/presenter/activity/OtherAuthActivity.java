/*
 * Handles a third-party authorization request. Half a second after creation it fetches the request
 * details. If the server gives a redirect address, it opens that address in a browser and closes.
 * Otherwise it saves the visit address and shows a dialog naming the app and the requested
 * information. Confirming submits the grant and then opens the saved address or a fixed fallback
 * page; cancelling closes the screen. addressVisit is the only state shared between the fetch and
 * the confirm step.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.OtherAuthBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.OtherAuthDelegate;

/**
 * @describe 三方授权
 */
public class OtherAuthActivity extends BaseActivity<OtherAuthDelegate> {

    /**
     * Set from the fetch response and read only after confirmation. When it is empty, the fallback
     * page built in requestConfirmAuth is opened instead.
     */
    private String addressVisit;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();

    }

    private void initData() {
        // Delays the fetch by 500 ms using a Handler on the looper of the thread that runs
        // created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOtherAuth();
            }
        }, 500);

    }

    //第三方授权数据获取
    private void requestOtherAuth() {
        retrofitHelper.subscribe(this, service.getAuthorize(HttpMap.putAuthData()),
                new SubscriberInterface<OtherAuthBean>() {
                    @Override
                    public void onNext(OtherAuthBean authBean) {
                        // A null payload shows an error and leaves the screen open without a
                        // dialog, so the user has to back out.
                        if (authBean == null) {
                            alert("返回参数有误！");
                            return;
                        }
                        if (!TextUtils.isEmpty(authBean.getRedirectUri())) {
                            String redirectUri = authBean.getRedirectUri();
                            //返回的地址不为空则直接跳转到服务端返回的地址
                            Skip.toWebBrowner(OtherAuthActivity.this, redirectUri);
                            // Closing right after opening the browser means pressing back does not
                            // return to this screen.
                            finish();
                        } else {
                            addressVisit = authBean.getAddressVisit();
                            //返回的地址为空的话需要显示对应字段信息
                            String informationData = "";
                            // The items are joined with commas and the last comma is dropped, so
                            // ["name","phone"] gives "name,phone". An empty list leaves the text
                            // empty.
                            if (!authBean.getInformations().isEmpty()) {
                                StringBuffer buffer = new StringBuffer();
                                for (String informationItem : authBean.getInformations()) {
                                    buffer.append(informationItem).append(",");
                                }
                                String hintString = buffer.substring(0, buffer.toString().length() - 1);
                                informationData = hintString;
                            }
                            // The prompt is the fixed prefix, the app name and the joined items,
                            // with no separator between them.
                            showHintAuthDialog("是否授权" + authBean.getAppName() + informationData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<OtherAuthBean>>() {
                }.getType());

    }

    //第三方同意授权提交操作
    private void requestConfirmAuth() {
        retrofitHelper.subscribe(this, service.addAuthorizeUser(HttpMap.putConfirmAuth()),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String authBean) {
                        // The reply body is not used; reaching onNext is treated as success.
                        alert("授权成功");
                        // Fallback page carrying the current session token. It is used only when
                        // the fetch returned no visit address.
                        String lastUrl = "https://wechat.partner.example/#/sso/xindong?token=" + UserSession.getToken() + "&appid=YOUR_APP_ID&area=3301";
                        String webLoadUrl = !TextUtils.isEmpty(addressVisit) ? addressVisit : lastUrl;
                        Skip.toWebBrowner(OtherAuthActivity.this, webLoadUrl);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the screen stays open, and the dialog has already been
                        // dismissed.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    private void showHintAuthDialog(String hintString) {
        // The right button submits the grant through requestConfirmAuth. The left button closes
        // the screen without any server call.
        new CommonTitleMessageBtnDialog(this).
                setText("授权提示", hintString, "取消", "确认").
                setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestConfirmAuth();
                    }
                }).
                setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        finish();
                    }
                }).show();
    }
}
