/*
 * Supplies the watch unbind screen's layout, looks up its title bar and unbind button, and fills
 * three labelled text fields with a nickname, phone number and MAC address. The presenter reaches
 * the unbind button through its getter.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchUnBindActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class WatchUnBindDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private Button btn_unbind;
    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        btn_unbind = findViewById(R.id.btn_unbind);
        // The cast requires mPresenter to be a WatchUnBindActivity by the time findView runs; any
        // other presenter throws ClassCastException here.
        title_view.bindActivity((WatchUnBindActivity) mPresenter);
    }

    public void setNewData(String nickName,String phone,String mac) {
        setText(R.id.watch_name,"艺名："+nickName);
        setText(R.id.watch_phone,"手机号："+phone);
        setText(R.id.watch_mac,"手环MAC："+mac);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_un_bind;
    }

    public Button getBtn_unbind() {
        return btn_unbind;
    }
}
