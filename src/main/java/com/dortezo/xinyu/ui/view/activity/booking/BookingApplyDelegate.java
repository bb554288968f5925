/*
 * Sets up the booking apply screen from activity_booking_apply. findView caches two RadioButtons,
 * a RadioGroup and a ViewPager and binds the title bar to the BookingApplyActivity presenter.
 * bindEvent passes both buttons to EventHelper.click with the presenter. Nothing here links the
 * buttons to the pager, and the getters expose all of these views.
 */
package com.dortezo.xinyu.ui.view.activity.booking;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.booking.BookingApplyActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class BookingApplyDelegate extends BaseAppDelegate {
    private RadioButton apply;
    private RadioButton applyList;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_apply;
    }

    @Override
    public void findView() {
        apply = findViewById(R.id.booking_apply);
        applyList = findViewById(R.id.apply_record);

        viewPager = findViewById(R.id.viewPager);
        radioGroup = findViewById(R.id.radioGroup);

        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((BookingApplyActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Uses the fields cached by findView rather than new lookups, so findView must run first
        // or null views are passed.
        EventHelper.click(mPresenter,apply,applyList);
    }

    public RadioButton getApplyList() {
        return applyList;
    }

    public RadioButton getApply() {
        return apply;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public TitleView getTitleView() {
        return titleView;
    }
}
