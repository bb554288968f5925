/*
 * Sets up the replace phone status screen: findView binds the title bar to the presenter activity
 * and looks up the confirm button. No click wiring is done in this class; the button is only
 * exposed through getConfirmClick.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.ReplacePhoneStatusActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ReplacePhoneStatusDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private Button confirmClick;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((ReplacePhoneStatusActivity) mPresenter);
        confirmClick = findViewById(R.id.confirm_click);
    }

    public Button getConfirmClick() {
        return confirmClick;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_phone_status;
    }
}
