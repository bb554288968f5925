package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.MsgCenterFragment;
import com.dortezo.xinyu.ui.presenter.fragment.NoticeMsgFragment;
import com.dortezo.xinyu.ui.view.activity.msg.MsgListDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Messages in two tabs: notices and approval messages (type "1").
 */
public class MsgListActivity extends BaseActivity<MsgListDelegate> {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mFragmentList.add(NoticeMsgFragment.newInstance());
        mFragmentList.add(MsgCenterFragment.newInstance("1"));
        mView.getmPager().setAdapter(new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList,
                Arrays.asList("通知", "审批"), this));
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());
    }

    /**
     * The detail screens are started from this activity (requests 101 and 102), so their results
     * go to both tabs; each reacts only to its own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : mFragmentList) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
