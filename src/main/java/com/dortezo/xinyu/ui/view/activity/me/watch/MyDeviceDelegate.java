/*
 * Device-detail screen view: it looks up the battery icon and value, connection status, reconnect,
 * status, step count and company texts. It calls setDriverVisiable with GONE on the title bar,
 * labels the right title action "重绑" and binds the bar to the MyDeviceActivity presenter.
 * bindEvent wires fifteen views to the presenter: reconnect, step count and thirteen setting rows.
 * Each looked-up widget is returned by a getter.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyDeviceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MyDeviceDelegate extends BaseAppDelegate {
    private ImageView iv_battery;
    private TextView battery_value;
    private TextView contect_status;
    private TextView recontect;
    private TextView status_view;
    private TextView step_num;

    private TextView company_where;
    private TitleView title_view;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.bindActivity((MyDeviceActivity) mPresenter);
        title_view.setDriverVisiable(View.GONE);
        iv_battery = (ImageView) findViewById(R.id.iv_battery);
        battery_value = (TextView) findViewById(R.id.battery_value);
        contect_status = (TextView) findViewById(R.id.contect_status);
        recontect = (TextView) findViewById(R.id.recontect);
        status_view = (TextView) findViewById(R.id.status_view);
        step_num = (TextView) findViewById(R.id.step_num);
        // This class writes no text or image to any of these widgets; they are handed out
        // unchanged through the getters.
        company_where = (TextView) findViewById(R.id.company_where);
        title_view.setRightTvText("重绑");
        title_view.bindActivity((MyDeviceActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // recontect and step_num are the fields set in findView, so bindEvent depends on findView
        // having run first; the thirteen rows have no fields and are looked up by id only here.
        EventHelper.click(mPresenter, recontect,step_num,findViewById(R.id.rl_qrcode_manager),findViewById(R.id.rl_device_update),findViewById(R.id.rl_light_sync),findViewById(R.id.rl_alarm),
                findViewById(R.id.rl_unbind),findViewById(R.id.rl_sync_date),findViewById(R.id.rl_sos),findViewById(R.id.rl_shake),findViewById(R.id.rl_msg_notice),findViewById(R.id.rl_disconnect),findViewById(R.id.rl_find),findViewById(R.id.rl_stop),findViewById(R.id.rl_watch_help));
    }

    public ImageView getIv_battery() {
        return iv_battery;
    }

    public TextView getBattery_value() {
        return battery_value;
    }

    public TextView getContect_status() {
        return contect_status;
    }

    public TextView getRecontect() {
        return recontect;
    }

    public TextView getStatus_view() {
        return status_view;
    }

    public TextView getStep_num() {
        return step_num;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getCompany_where() {
        return company_where;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_device;
    }
}
