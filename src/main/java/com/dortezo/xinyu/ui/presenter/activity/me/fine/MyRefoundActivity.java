package com.dortezo.xinyu.ui.presenter.activity.me.fine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.BackPayItemFragment;
import com.dortezo.xinyu.ui.presenter.fragment.MyRefoundItemFragment;
import com.dortezo.xinyu.ui.presenter.fragment.PaidItemFragment;
import com.dortezo.xinyu.ui.view.activity.me.fine.MyRefoundDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * My fines in three pages: unpaid, paid and refunds. The radio buttons and the pager follow each
 * other.
 */
public class MyRefoundActivity extends BaseActivity<MyRefoundDelegate> implements View.OnClickListener {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mFragmentList.add(MyRefoundItemFragment.newInstance());
        mFragmentList.add(PaidItemFragment.newInstance());
        mFragmentList.add(BackPayItemFragment.newInstance());
        ViewPager pager = mView.getViewPager();
        pager.setAdapter(new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, this));
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? mView.getRb_unfunish() : position == 1 ? mView.getRb_funish() : mView.getRb_refound()).setChecked(true);
            }
        });
        mView.getRb_unfunish().setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_unfunish:
                mView.getViewPager().setCurrentItem(0);
                break;
            case R.id.rb_funish:
                mView.getViewPager().setCurrentItem(1);
                break;
            case R.id.rb_refound:
                mView.getViewPager().setCurrentItem(2);
                break;
        }
    }

    /**
     * The unpaid page opens the refund detail through this activity (request 1000); the result is
     * passed on so that page reloads.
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
