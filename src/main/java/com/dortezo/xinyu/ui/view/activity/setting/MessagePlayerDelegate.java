/*
 * Sets up the message player settings screen. findView binds the title bar to the presenter
 * activity and looks up a switch, which getSwitch_view returns so its state can be read or changed
 * from outside. created adds nothing beyond the base class.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.support.v7.widget.SwitchCompat;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.MessagePlayerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class MessagePlayerDelegate extends BaseAppDelegate {

    private SwitchCompat switch_view;
    private TitleView title_view;


    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        // Binding happens in findView, so mPresenter must already be a MessagePlayerActivity here
        // or the cast throws.
        title_view.bindActivity((MessagePlayerActivity) mPresenter);
        switch_view = (SwitchCompat) findViewById(R.id.switch_view);

    }

    @Override
    public void created() {
        super.created();
    }

    public SwitchCompat getSwitch_view() {
        return switch_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_player;
    }
}
