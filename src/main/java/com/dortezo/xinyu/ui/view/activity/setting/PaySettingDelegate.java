/*
 * Shows the pay settings menu and picks which entries appear from the session's pay password flag.
 * With no pay password only the set entry is shown; otherwise the update and find entries are
 * shown. Taps on all three rows are passed to the presenter through EventHelper.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.setting.PaySettingActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class PaySettingDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private RelativeLayout updatePay;
    private RelativeLayout findPay;
    private RelativeLayout setPassword;


    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        updatePay = findViewById(R.id.updatePay);
        findPay = findViewById(R.id.findPay);
        setPassword = findViewById(R.id.setPassword);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((PaySettingActivity) mPresenter);
        // "0": no pay password yet, only offer setting one
        if (UserSession.getIsPayPwd().equals("0")) {
            setPassword.setVisibility(View.VISIBLE);
            findPay.setVisibility(View.GONE);
            updatePay.setVisibility(View.GONE);
        } else {
            setPassword.setVisibility(View.GONE);
            findPay.setVisibility(View.VISIBLE);
            updatePay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.setPassword),findViewById(R.id.updatePay),findPay);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }
}
