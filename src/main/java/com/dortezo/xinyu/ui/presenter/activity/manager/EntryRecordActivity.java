/*
 * Shows one user's entry records for one company, with both ids read from the launching intent.
 * The list is fetched by a single request made at startup, with no paging or refresh. When the
 * result is empty, a prepared empty view with a fixed message is shown instead of rows.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.EntryRecordBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.EntryRecordAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.EntryRecordDelegate;

import java.util.List;

/*
* 入职记录
* */
public class EntryRecordActivity extends BaseActivity<EntryRecordDelegate> {

    private EntryRecordAdapter recordAdapter;
    private String userCompanyId,userId;
    /**
     * Inflated once with its message set, then reused whenever the result is empty.
     */
    private View emptyView;
    private TextView tv_empty;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        userCompanyId = getIntent().getStringExtra("userCompanyId");
        userId = getIntent().getStringExtra("userId");
        recordAdapter = new EntryRecordAdapter(R.layout.entry_record_item);
        mView.getRecy_record().setAdapter(recordAdapter);
        // Inflated without a parent because the adapter attaches it later as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_punish_layout,null);
        tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("此人员还未在本场所入职过哦～");
        requestEntryList();
    }

    private void requestEntryList() {
        retrofitHelper.subscribe(this, service.getEntryRecordList(HttpMap.putEntryRecord(userId, userCompanyId)), new SubscriberInterface<EntryRecordBean>() {
            @Override
            public void onNext(EntryRecordBean entryRecordBean) {
                List<EntryRecordBean.ResultBean> list = entryRecordBean.getResult();
                // A null or empty result clears any rows and swaps in the prepared empty view;
                // otherwise the returned list replaces what was shown.
                if (list == null || list.size() == 0){
                    recordAdapter.setNewData(null);
                    recordAdapter.setEmptyView(emptyView);
                    return;
                }
                recordAdapter.setNewData(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<EntryRecordBean>>(){}.getType());
    }
}
