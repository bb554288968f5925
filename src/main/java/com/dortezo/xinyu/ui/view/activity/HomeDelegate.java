/*
 * Connects the home screen's ViewPager and bottom RadioGroup to the presenter. bindEvent passes
 * the presenter as both the group's checked-change listener and the pager's page-change listener,
 * so the presenter receives both tab and page events.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

public class HomeDelegate extends BaseAppDelegate {

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    /**
     * These buttons are public, so callers may use them directly; only mLifes also has a getter.
     */
    public RadioButton mBtnMsg;
    public RadioButton mLifes;
    public RadioButton mBtnMe;

    @Override
    public void findView() {
        viewPager = findViewById(R.id.viewPager);
        radioGroup = findViewById(R.id.radioGroup);
        mBtnMsg = findViewById(R.id.message);
        mLifes = findViewById(R.id.lifes);
        mBtnMe = findViewById(R.id.me);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Both casts throw ClassCastException unless the presenter implements both listener
        // interfaces.
        EventHelper.checkedChanged((RadioGroup.OnCheckedChangeListener) mPresenter,radioGroup);
        EventHelper.pageChange((ViewPager.OnPageChangeListener) mPresenter,viewPager );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioButton getmLifes() {
        return mLifes;
    }
}
