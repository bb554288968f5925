/*
 * Sets up the main screen with a pager and a bottom radio group. findView caches the pager, the
 * group and its three buttons, and created sets the pager's no-scroll flag. bindEvent registers
 * the presenter as the group's checked-change listener.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.NoScrollViewPager;
import com.dalsato.mvp.helper.EventHelper;

public class HomeNewDelegate  extends BaseAppDelegate {
    private NoScrollViewPager viewPager;
    private RadioGroup        radioGroup;
    public  RadioButton       mBtnHomePage;
    public  RadioButton       mBtnWorkTable;
    public  RadioButton       mMeSelf;

    @Override
    public void findView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mBtnHomePage = (RadioButton) findViewById(R.id.home_page);
        mBtnWorkTable = (RadioButton) findViewById(R.id.work_table);
        mMeSelf = (RadioButton) findViewById(R.id.me_self);
    }

    @Override
    public void created() {
        super.created();
        viewPager.setNoScroll(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The presenter must implement RadioGroup.OnCheckedChangeListener, otherwise this cast
        // throws ClassCastException.
        EventHelper.checkedChanged((RadioGroup.OnCheckedChangeListener)mPresenter,radioGroup);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Returned as a plain ViewPager, so callers see only the standard pager API and not
     * setNoScroll.
     */
    public ViewPager getViewPager(){
        return  viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_new;
    }
}
