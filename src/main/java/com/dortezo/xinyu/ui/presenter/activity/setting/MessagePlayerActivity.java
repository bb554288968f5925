/*
 * Message reminder setting: one switch backed by the "check" shared preference, which is stored
 * inverted.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.MessagePlayerDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.presenter.BaseApplication;

//消息提醒设置
public class MessagePlayerActivity extends BaseActivity<MessagePlayerDelegate> {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        boolean check = (Boolean) SharePreUtils.get(BaseApplication.getApplication(), "check", false);
        // A stored true means reminders are off, so the switch shows the negation; with nothing
        // stored, the default false shows the switch on.
        mView.getSwitch_view().setChecked(!check);
        mView.getSwitch_view().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off stores true and turning it on stores false, right away,
                // with no separate save step.
                SharePreUtils.put(BaseApplication.getApplication(), "check", !isChecked);
            }
        });
    }
}
