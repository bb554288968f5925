/*
 * Device-update screen view: it finds the title bar, the watch version text, a no-update notice
 * and a next button, and binds the title bar to the DeviceUpdateActivity presenter. The version
 * text, notice and button are handed out through getters, since this class sets no content on
 * them.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.DeviceUpdateActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class DeviceUpdateDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView mVersion;
    private TextView mNoUpdtae;
    private Button next;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mVersion = (TextView) findViewById(R.id.watch_version);
        next = (Button) findViewById(R.id.next);
        mNoUpdtae = (TextView) findViewById(R.id.tv_no_update);
        // Cast needs mPresenter to be a DeviceUpdateActivity when views are looked up.
        titleView.bindActivity((DeviceUpdateActivity) mPresenter);
    }

    public TextView getmVersion() {
        return mVersion;
    }

    public TextView getmNoUpdtae() {
        return mNoUpdtae;
    }

    public Button getNext() {
        return next;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_update;
    }
}
