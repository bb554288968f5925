/*
 * SOS record list screen view. findView gives the recycler a vertical LinearLayoutManager, labels
 * the right title action "紧急联系人", and binds the title bar to the SosRecordActivity presenter. It
 * also attaches a SosRecordAdapter that uses the sos_list_item row layout. The adapter starts
 * without rows and is reached through getRecordAdapter, while the title bar is reached through
 * getTitleView.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.SosRecordAdapter;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SosRecordDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private SosRecordAdapter recordAdapter;
    private RecyclerView mRecordView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mRecordView = (RecyclerView) findViewById(R.id.recy_sos_record);
        mRecordView.setLayoutManager(new LinearLayoutManager(mContext));
        titleView.setRightTvText("紧急联系人");
        titleView.bindActivity((SosRecordActivity) mPresenter);
        // Built with only a row layout id, so it holds no rows until data is set on it from
        // outside this class.
        recordAdapter = new SosRecordAdapter(R.layout.sos_list_item);
        mRecordView.setAdapter(recordAdapter);
    }


    public TitleView getTitleView() {
        return titleView;
    }


    public RecyclerView getmRecordView() {
        return mRecordView;
    }

    public SosRecordAdapter getRecordAdapter() {
        return recordAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_record;
    }
}
