/*
 * Shows an interest-free amount passed in by the caller and a paged list of limit records fetched
 * from the server. created makes the status bar transparent. initView then shows the amount,
 * attaches the adapter and requests page 1, and setOnListener wires the back, load-more and
 * pull-to-refresh actions. Both list listeners only change the shared pageNum field before calling
 * requestFreeLimit. Its response handler then reads pageNum to decide whether to replace or append
 * rows and whether more pages may follow.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FreeLimitBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.LimitItemAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.MyLimitDelegate;
import com.dortezo.xinyu.util.Utils;

import java.util.List;

/**
 * 我的额度（包括免息额度）
 */

public class MyLimitActivity extends BaseActivity<MyLimitDelegate> {
    /**
     * Current page. It starts at 1, is raised by load-more, is reset to 1 by refresh and is
     * stepped back when a later page fails.
     */
    private int pageNum = 1;
    private LimitItemAdapter limitItemAdapter;
    private int gratisAmount;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.transparencyBar(this);
        initView();
        setOnListener();
    }

    private void initView() {
        // The extra is an integer divided by 100 for display, e.g. 12345 shows as 123.45; a
        // missing extra shows 0.00.
        gratisAmount = getIntent().getIntExtra("gratisAmount", 0);
        mView.getGratis_amount().setText(String.format("%.2f", gratisAmount/100.0));
        limitItemAdapter = new LimitItemAdapter(R.layout.limit_item_layout);
        mView.getRecy_limit().setAdapter(limitItemAdapter);
        // Binding gives the adapter its RecyclerView, which setEmptyView with a layout id relies
        // on when the first page comes back empty.
        limitItemAdapter.bindToRecyclerView(mView.getRecy_limit());
        requestFreeLimit();
    }


    private void setOnListener() {
        mView.getTitle_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLimitActivity.this.finish();
            }
        });

        limitItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum+=1;
                requestFreeLimit();
            }
        },mView.getRecy_limit());
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestFreeLimit();
                // The refresh indicator is closed right away, not when the request returns.
                mView.getSmart_layout().finishRefresh();
            }
        });
    }

    private void requestFreeLimit() {
        retrofitHelper.subscribe(this, service.getFreeLimit(HttpMap.putLimit(pageNum)), new SubscriberInterface<FreeLimitBean>() {
            @Override
            public void onNext(FreeLimitBean freeLimitBean) {
                List<FreeLimitBean.LimitBeanData> limitBeanData = freeLimitBean.getLimitBeanData();
                if (limitBeanData != null && limitBeanData.size() != 0) {
                    // Page 1 replaces the existing rows so a refresh drops old data; later pages
                    // are appended.
                    if (pageNum == 1) {
                        limitItemAdapter.setNewData(limitBeanData);
                    } else {
                        limitItemAdapter.addData(limitBeanData);
                    }
                    // A full page of 20 means more may follow: 20 rows keep load-more on, while 13
                    // rows turn it off.
                    boolean b = limitBeanData.size() == 20;
                    limitItemAdapter.loadMoreComplete();
                    limitItemAdapter.setEnableLoadMore(b);
                } else {
                    // An empty first page clears the list and shows the empty layout; an empty
                    // later page only ends load-more and keeps the rows already loaded.
                    if (pageNum == 1){
                        limitItemAdapter.setNewData(null);
                        limitItemAdapter.setEmptyView(R.layout.empty_limit_layout);
                    }
                    limitItemAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stepping pageNum back makes the next load-more retry the same page. A failed
                // first page only shows the alert.
                if (pageNum > 1) {
                    pageNum -= 1;
                    limitItemAdapter.loadMoreFail();
                }
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<FreeLimitBean>>() {
        }.getType());
    }
}
