/*
 * QR code management screen view: it binds the title bar to the QrcodeManagerActivity presenter
 * while views are looked up, and sends taps on the sync-QR-code row to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.QrcodeManagerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class QrcodeManagerDelegate extends BaseAppDelegate {
    private TitleView titleView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // Cast fails unless mPresenter is a QrcodeManagerActivity.
        titleView.bindActivity((QrcodeManagerActivity) mPresenter);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.rl_sync_qrcode));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_manager;
    }
}
