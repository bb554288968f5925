/*
 * Finds the title bar and a FrameLayout in the activity_person_sign layout, binds the title to a
 * PersonSignActivity and exposes both views through getters.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.widget.FrameLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.PersonSignActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class PersonSignDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private FrameLayout frame_sign;
    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        frame_sign=findViewById(R.id.frame_sign);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity(((PersonSignActivity)mPresenter));
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public FrameLayout getFrame_sign() {
        return frame_sign;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sign;
    }
}
