package com.dortezo.xinyu.ui.presenter.activity.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ApplyRecordFragment;
import com.dortezo.xinyu.ui.presenter.fragment.BookingApplyFragment;
import com.dortezo.xinyu.ui.view.activity.booking.BookingApplyDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking application: page 0 is the form, page 1 the application records. The two radio buttons
 * and the pager follow each other.
 */
public class BookingApplyActivity extends BaseActivity<BookingApplyDelegate> implements View.OnClickListener {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mFragmentList.add(new BookingApplyFragment());
        mFragmentList.add(new ApplyRecordFragment());
        ViewPager pager = mView.getViewPager();
        pager.setAdapter(new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? mView.getApply() : mView.getApplyList()).setChecked(true);
            }
        });
        mView.getApply().setChecked(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.booking_apply) {
            mView.getViewPager().setCurrentItem(0);
        } else if (v.getId() == R.id.apply_record) {
            mView.getViewPager().setCurrentItem(1);
        }
    }

    /**
     * Photos for the form may be picked through this activity; results go on to the form page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = mFragmentList.get(0);
        if (fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
