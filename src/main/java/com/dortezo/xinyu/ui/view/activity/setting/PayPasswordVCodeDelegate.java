/*
 * Backs the pay password verification code step. findView looks up the title bar, phone label,
 * code button and code input, and bindEvent passes the code button and the next button to
 * EventHelper with the presenter. created binds the title bar and shows the session's login name
 * as the phone number. The getters let the presenter read the entered code and reach the code
 * button.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.setting.PayPasswordVCodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class PayPasswordVCodeDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView getCode;
    private TextView tel;
    private EditText vCode;


    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, getCode,findViewById(R.id.next));
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        tel = findViewById(R.id.tel);
        getCode = findViewById(R.id.getCode);
        vCode = findViewById(R.id.vCode);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((PayPasswordVCodeActivity) mPresenter);
        // Reads the login name from UserSession once, so the label shows the session at creation
        // time and is not refreshed later.
        tel.setText(UserSession.getLoginName());
    }

    public TextView getGetCode() {
        return getCode;
    }

    public EditText getvCode() {
        return vCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password_vcode;
    }
}
