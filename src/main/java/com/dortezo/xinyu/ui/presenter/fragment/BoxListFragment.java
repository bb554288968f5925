/*
 * Shows the reserve list of the current user's company for one category index and opens a
 * reserve's submit detail on tap. The index comes in through the argument bundle set by the int
 * constructor and is read back in created, which also wires the refresh and click listeners.
 * getData fetches the whole list without paging and replaces the adapter's rows. It runs on every
 * onResume and on each pull-to-refresh.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.BoxListDelegate;

import java.util.List;

public class BoxListFragment extends BaseFragment<BoxListDelegate> {
    /**
     * Category sent to listReserves as text; it stays 0 until created reads it from the arguments.
     */
    private int index = 0;

    /**
     * Android uses this no-arg constructor to re-create the fragment; index comes back from the arguments.
     */
    public BoxListFragment() {
    }

    public BoxListFragment(int index) {
        this.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Needs the argument bundle that the int constructor sets, because the value is read from
        // it on every creation.
        index = getArguments().getInt("index");

        onRefreshListener();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here instead of in created fetches the list again each time the fragment
        // resumes, including the first time.
        getData();
    }

    private void onRefreshListener() {
        mView.getRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();

                // The indicator closes at once, and the rows change when the response arrives.
                mView.getRefresh().finishRefresh(true);
            }
        });

        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<BoxListBean> data = adapter.getData();
                if(data == null || data.size() == 0){
                    return;
                }

                // The id is sent as text, so id 42 becomes "42".
                Skip.boxSubmitDetail(getActivity(),data.get(position).getId() + "");
            }
        });
    }

    private void getData() {

        retrofitHelper.subscribe(getActivity(), false, service.listReserves(
                HttpMap.listReserves(UserSession.getCompanyId(),String.valueOf(index))),
                new SubscriberInterface<List<BoxListBean>>() {
            @Override
            public void onNext(List<BoxListBean> list) {
                if (list != null && list.size() != 0) {
                    mView.getAdapter().setNewData(list);
                } else {
                    // Clearing the rows before showing the empty layout keeps a refresh that
                    // returns nothing from leaving old rows on screen.
                    mView.getAdapter().setNewData(null);
                    mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Shows the error's message through alert after the default handling.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<BoxListBean>>>() {
                }.getType());
    }
}
