/*
 * Settings "about" page with three click handlers: one opens the dialer with a fixed number, and
 * the other two open the service agreement and privacy pages through Skip.toWeb.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.AboutDelegate;

public class AboutActivity extends BaseActivity<AboutDelegate> {
    //打电话
    public void callPhone(View view) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "0000-00000000");
        intent.setData(data);
        startActivity(intent);
    }

    //跳转服务协议
    public void xieyiClick(View view) {
        Skip.toWeb(this, GlobalConfig.serviceUrl, "userInfo");
    }

    //隐私
    public void hideClick(View view) {
        Skip.toWeb(this, GlobalConfig.getHideUrl(), "userInfo");
    }
}
