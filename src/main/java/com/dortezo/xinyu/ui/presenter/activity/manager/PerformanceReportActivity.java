/*
 * Hosts two fragments in a view pager: a ResultsFragment labelled "2" followed by a
 * ReserverFragment labelled "1". Both are built from the reportId and type extras of the launching
 * intent, which default to 0 when missing.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.ResultsFragment;
import com.dortezo.xinyu.ui.view.activity.manager.PerformanceReportDelegate;
import com.dalsato.mvp.adapter.MyFragmentAdapter;
import com.dalsato.mvp.entity.FragmentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合统计报告
 */
public class PerformanceReportActivity extends BaseActivity<PerformanceReportDelegate> {

    private int reportId;
    private int type;
    private final List<FragmentEntity> mListFragmentEntity = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        reportId = this.getIntent().getIntExtra("reportId",0);
        type = this.getIntent().getIntExtra("type",0);

        intoViews();
    }

    private void intoViews() {
        // Clearing first keeps the list at exactly two entries if the pages are rebuilt.
        mListFragmentEntity.clear();
        mListFragmentEntity.add(getFragmentEntity(ResultsFragment.newInstance(reportId,type),"2"));
        mListFragmentEntity.add(getFragmentEntity(com.dortezo.xinyu.ui.presenter.fragment.ReserverFragment.newInstance(reportId,type),"1"));

        mView.getViewPager().setAdapter(new MyFragmentAdapter(PerformanceReportActivity.this,mListFragmentEntity));
        mView.getViewPager().setCurrentItem(0);
        // A limit of 2 keeps both pages alive while the user swipes between them, so neither
        // fragment is recreated on a page change.
        mView.getViewPager().setOffscreenPageLimit(2);
    }

    /**
     * Wraps a fragment and its label in the FragmentEntity form that MyFragmentAdapter is given.
     */
    private FragmentEntity getFragmentEntity(Fragment fragment,String label){
        FragmentEntity fragmentEntity = new FragmentEntity();
        fragmentEntity.setFragmentLabel(label);
        fragmentEntity.setmFragment(fragment);
        return fragmentEntity;
    }

}
