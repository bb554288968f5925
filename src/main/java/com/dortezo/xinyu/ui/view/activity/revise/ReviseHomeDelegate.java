/*
 * Hosts a tabbed home screen: a pager plus a radio group of four buttons, with the presenter
 * receiving the group's checked-change events. The buttons are public fields rather than getters,
 * so the presenter reads them directly once findView has run.
 */
package com.dortezo.xinyu.ui.view.activity.revise;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.NoScrollViewPager;
import com.dalsato.mvp.helper.EventHelper;

public class ReviseHomeDelegate extends BaseAppDelegate {
    private RadioGroup radioGroup;
    private NoScrollViewPager viewPager;
    public RadioButton mBtnHomePage, mBtnWorkTable, mMeSelf,comapny_table;

    @Override
    public void findView() {
        viewPager = findViewById(R.id.viewPager);
        radioGroup = findViewById(R.id.radioGroup);
        mBtnHomePage = findViewById(R.id.home_page);
        mBtnWorkTable = findViewById(R.id.work_table);
        mMeSelf = findViewById(R.id.me_self);
        comapny_table = findViewById(R.id.comapny_table);

    }

    @Override
    public void created() {
        super.created();
        // Turns on the pager's no-scroll flag. The only page-related hook wired in this delegate
        // is the radio group listener bound in bindEvent.
        viewPager.setNoScroll(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // mPresenter must implement RadioGroup.OnCheckedChangeListener, or this cast throws
        // ClassCastException when events are bound.
        EventHelper.checkedChanged((RadioGroup.OnCheckedChangeListener) mPresenter, radioGroup);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Returned as the base ViewPager type, so callers cannot reach setNoScroll through this getter
     * without a cast.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_home;
    }
}
