/*
 * Hosts an application form in a two-tab pager: tab 0 is an ApplyFragment built from the intent
 * extras, and tab 1 is an ApplyListFragment showing the records. The "tag" extra selects the
 * screen title and the first tab's name. Callbacks are routed by fixed list index: permission
 * results and most activity results go to the form, while request code 101 goes to the record list
 * or switches back to the form.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ApplyFragment;
import com.dortezo.xinyu.ui.presenter.fragment.ApplyListFragment;
import com.dortezo.xinyu.ui.view.activity.work.CommonApplyDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单
 */

public class CommonApplyActivity extends BaseActivity<CommonApplyDelegate>{

    /**
     * Parallel to mListFragmentEntity: the title at each index names the fragment at the same
     * index.
     */
    private List<String> mTitleList;
    /**
     * The order matters: index 0 must be the form and index 1 the record list, because the
     * callback methods use these indices directly.
     */
    private final List<Fragment> mListFragmentEntity = new ArrayList<>();
    private ApprovePagerAdapter approvePagerAdapter;
    private String applyType,attendanceDay,replaceTime;
    private int attendanceRecordId,currentType;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Must not be null, since created and initTabTitile call equals on it. Only "applyPer"
        // selects the special variant; any other value gives the general one.
        applyType = getIntent().getStringExtra("tag");
        attendanceDay = getIntent().getStringExtra("attendanceDay");
        replaceTime = getIntent().getStringExtra("replaceTime");
        // Both integer extras default to 0 when absent and are passed straight to the form
        // fragment.
        attendanceRecordId=getIntent().getIntExtra("attendanceRecordId",0);
        currentType = getIntent().getIntExtra("currentType",0);
        mView.getTitleView().setTitleText(applyType.equals("applyPer") ? "专用申请":"通用申请");
        intoViews();
    }

    private void intoViews() {
        // The titles must exist before the adapter is built, because the adapter takes mTitleList.
        initTabTitile();
        mListFragmentEntity.clear();
        mListFragmentEntity.add(ApplyFragment.getApplyInstance(applyType,attendanceDay,replaceTime,attendanceRecordId,currentType));
        mListFragmentEntity.add(ApplyListFragment.getApplyInstance(applyType));
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mListFragmentEntity,mTitleList,this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        // The page listener moves the tab with swipes, and setupWithViewPager links tab taps back
        // to the pager.
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());
    }

    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(applyType.equals("applyPer") ?
                getResources().getString(R.string.special_apply):getResources().getString(R.string.currency_apply));
        mTitleList.add(getResources().getString(R.string.apply_record));
        for (String titile : mTitleList) {
            mView.getmTabLayout().addTab(titile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the form fragment at index 0 receives permission results.
        mListFragmentEntity.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 101, RESULT_OK is passed to the record list, and result code 1 switches to
        // the form tab. Any other result code for 101 is dropped.
        if (requestCode==101){
            if (resultCode==RESULT_OK) {
                mListFragmentEntity.get(1).onActivityResult(requestCode, resultCode, data);
            }else if (resultCode==1){
                mView.getmPager().setCurrentItem(0);
            }
        }else {
            // Every other request code goes to the form fragment, whatever its result code.
            mListFragmentEntity.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
