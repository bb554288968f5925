/*
 * Shows a list of reasons under a title bar. findView looks up the list and the title bar. created
 * binds the title bar to the presenter as DefaultReasonActivity, gives the list a vertical
 * LinearLayoutManager and fills a ReasonListAdapter with four fixed strings.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ReasonListAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.DefaultReasonActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DefaultReasonDelegate extends BaseAppDelegate {

    private RecyclerView recyclerView;

    private TitleView title_view;

    private ReasonListAdapter adapter;

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        title_view = findViewById(R.id.title_view);
    }


    @Override
    public void created() {
        super.created();

        title_view.bindActivity((DefaultReasonActivity) mPresenter);

        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());

        recyclerView.setLayoutManager(manager);

        // The strings are built here rather than supplied by the presenter. Each call to created
        // therefore makes a new adapter with the same four entries, one of them much longer than
        // the rest.
        List<String> list = new ArrayList<>();
        list.add("测试测试测试");
        list.add("测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试测试");
        list.add("测试测试测试测试测试测试");
        list.add("测试测试测试");

        adapter = new ReasonListAdapter(R.layout.list_item_reason, list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_default_reason;
    }
}
