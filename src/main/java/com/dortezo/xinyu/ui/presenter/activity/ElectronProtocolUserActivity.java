/*
 * Lists the protocols of one user company in a read-only pull-to-refresh list. The title and the
 * company id come from the launching intent. The list is reloaded on every resume and on pull.
 * Only signed items can be opened, and they open as a PDF.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ElecTronProtocolBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ProtocolListAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.ElectronProtocolUserDelegate;

import java.util.ArrayList;

public class ElectronProtocolUserActivity extends BaseActivity<ElectronProtocolUserDelegate> {

    @Override
    public void created(Bundle saveInstance) {
        super.created(saveInstance);
        initView();
        setOnListener();

    }

    private ProtocolListAdapter adapter;

    private String nickName;
    /**
     * Defaults to 0 when the extra is missing, and it is sent as the string "0" in that case.
     */
    private int userCompanyId;

    private void initView() {
        nickName = getIntent().getStringExtra("nickName");
        // Without a nickname the layout's own title is kept.
        if (!TextUtils.isEmpty(nickName)) {
            mView.getTitle_view().setTitleText(nickName + "协议统计");
        }
        userCompanyId = getIntent().getIntExtra("userCompanyId", 0);

        adapter = new ProtocolListAdapter(R.layout.protocol_item_layout);
        mView.getRecy_protocol().setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mView.getRecy_protocol());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is also filled the first time the screen appears, after
        // created has run.
        requestElectronList();
    }

    private void setOnListener() {
        //刷新
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestElectronList();
                // Stops the indicator as soon as the request is started, without waiting for its
                // result.
                mView.getSwipeLayout().finishRefresh();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof ElecTronProtocolBean) {
                    ElecTronProtocolBean protocol = (ElecTronProtocolBean) adapter.getData().get(position);
                    // Unlike the role's own protocol screen, there is no signing or payment path
                    // here; any status other than 1 only shows a message.
                    if (protocol.getSignStats() == 1) {
                        Skip.toWebPdf(ElectronProtocolUserActivity.this, protocol.getProtocolUrl(), protocol.getProtocolName());
                    } else {
                        alert("暂不支持查看");
                    }
                }
            }
        });

    }

    /**
     * 请求协议列表
     */
    private void requestElectronList() {
        // The id is converted to a string for the request map, e.g. 42 becomes "42".
        retrofitHelper.subscribe(this, service.getUserSignInfo(HttpMap.putUserCompanyId(String.valueOf(userCompanyId))), new SubscriberInterface<ArrayList<ElecTronProtocolBean>>() {
            @Override
            public void onNext(final ArrayList<ElecTronProtocolBean> vincerLists) {
                // Clears the previous rows before showing the empty layout, so an emptied list
                // does not keep stale data.
                if (vincerLists.isEmpty()) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.empty_protocol_view);
                } else {
                    adapter.setNewData(vincerLists);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<ElecTronProtocolBean>>>() {
        }.getType());
    }
}
