/*
 * Shows a paged list of collection records, filtered by a single date or a date range, by a
 * payment status and by the type passed in the launching intent, and lets a record's fine be
 * revoked. Every filter change, refresh, resume and revoke resets pageNum to 1 and then calls
 * requestCollectManager, which sends type, pageNum, date, intervalDate and status together. Only
 * load-more increments pageNum. The response handler replaces the adapter data on page one and
 * appends it otherwise, so pageNum must be set before each request. Revoking runs from the adapter
 * callback through a confirm dialog to a revoke request that reloads page one.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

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
import com.dortezo.xinyu.core.bean.CollectionManagerBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CollectionManagerAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.DateSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.CollectionManagerDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Acts as the adapter's cancel listener, so the cancel control on a row reaches onCollectionCancel
 * with that row's fine id.
 */
public class CollectionManagerActivity extends BaseActivity<CollectionManagerDelegate> implements CollectionManagerAdapter.OnCollectionCancelListener {

    /**
     * The page being requested: 1 means the adapter's rows are replaced, and higher values append.
     * Refresh, filters, load-more and the response handler all read this one field.
     */
    private int pageNum = 1;
    private int type;
    private DateSelectDialog selectDialog;
    /**
     * date is the start day, or the only day, shown in the selector; intervalDate is the range
     * end, null or empty when one day is chosen, and both go straight into the request.
     */
    private String date, intervalDate;
    private CollectionManagerAdapter collectionManagerAdapter;
    private int status = -1;        //-1:全部,1：已支付，0：未支付

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        // Defaults to 0 when the intent has no type; the same value is forwarded to the create
        // screen and sent with every list request.
        type = getIntent().getIntExtra("type", 0);
        // The list starts on the current date; intervalDate stays null until the dialog sets it.
        date = DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);
        collectionManagerAdapter = new CollectionManagerAdapter(R.layout.collection_record_layout, this);
        mView.getRecy_collection().setAdapter(collectionManagerAdapter);
        // The later setEmptyView(R.layout.empty_view) call inflates against the bound
        // RecyclerView, so this binding has to happen first.
        collectionManagerAdapter.bindToRecyclerView(mView.getRecy_collection());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load, and every reload after returning from another screen such as the
        // create-payment screen, happens here rather than in created, always from page one.
        pageNum = 1;
        requestCollectManager();
    }

    private void setOnListener() {
        selectDialog = new DateSelectDialog(this, new DateSelectDialog.DialogSelectListener() {
            @Override
            public void onConfirm(String dateStart, String intervalDate) {
                // A non-empty range end switches to range mode and the selector shows "start-end".
                // Otherwise any earlier range end is cleared to an empty string so it is not sent
                // again.
                if (!TextUtils.isEmpty(intervalDate)) {
                    date = dateStart;
                    CollectionManagerActivity.this.intervalDate = intervalDate;
                    mView.getSelect_date().setText(dateStart + "-" + intervalDate);
                } else {
                    date = dateStart;
                    CollectionManagerActivity.this.intervalDate = "";
                    mView.getSelect_date().setText(dateStart);
                }
                pageNum = 1;
                requestCollectManager();
                // The step buttons only move a single date, so they are hidden in range mode and
                // shown again when one day is picked.
                if (TextUtils.isEmpty(intervalDate)) {
                    mView.getFront_date().setVisibility(View.VISIBLE);
                    mView.getBehind_date().setVisibility(View.VISIBLE);
                } else {
                    mView.getFront_date().setVisibility(View.GONE);
                    mView.getBehind_date().setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {

            }
        });
        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps the single date with DateUtils. If parsing fails, the old date is kept
                    // and the list is still reloaded.
                    date = DateUtils.operaFrontDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                pageNum = 1;
                requestCollectManager();
            }
        });
        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same as the front button but through operaBehindDate; intervalDate is not
                    // touched, and these buttons are hidden whenever a range is set.
                    date = DateUtils.operaBehindDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                pageNum = 1;
                requestCollectManager();
            }
        });
        mView.getTitleView().setRImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建收款单
                Skip.toCreatePayment(CollectionManagerActivity.this, type);
            }
        });
        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDialog != null) {
                    selectDialog.show();
                    // Called after show so the dialog opens on the currently applied date or
                    // range.
                    selectDialog.changeDateText(date, intervalDate);
                }
            }
        });
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestCollectManager();
                // The refresh indicator is closed right away rather than when the response
                // arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
        collectionManagerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The only place pageNum goes up; onError in requestCollectManager steps it back
                // when the page fails.
                pageNum++;
                requestCollectManager();
            }
        }, mView.getRecy_collection());
        mView.getRecord_num().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the total count clears the status filter, while the paid and unpaid
                // blocks below set it to 1 and 0.
                status = -1;
                pageNum = 1;
                requestCollectManager();
            }
        });
        mView.getLl_pay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 1;
                pageNum = 1;
                requestCollectManager();
            }
        });
        mView.getLl_unpay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 0;
                pageNum = 1;
                requestCollectManager();
            }
        });
    }

    private void requestCollectManager() {
        retrofitHelper.subscribe(this, service.collectManagerList(HttpMap.putCollectionManager(type, pageNum, date, intervalDate, status)), new SubscriberInterface<CollectionManagerBean>() {
            @Override
            public void onNext(CollectionManagerBean pmBean) {
                // The header counters are updated before the data null check, so they show the
                // response's totals even when no list comes back.
                mView.getRecord_num().setText("收款记录" + pmBean.getTotal() + "条");
                mView.getPay_num().setText(pmBean.getPaid() + "");
                mView.getNopay_num().setText(pmBean.getUnPay() + "");
                if (pmBean.getData() == null) {
                    return;
                }
                boolean isMore = pmBean.getData().isHasMore();
                List<CollectionManagerBean.DataBean.ListBean> list = pmBean.getData().getList();
                // An empty page one clears the rows and shows the empty layout. An empty later
                // page only ends load-more and keeps the rows already shown.
                if (list == null || list.size() == 0) {
                    if (pageNum == 1) {
                        collectionManagerAdapter.setNewData(null);
                        collectionManagerAdapter.setEmptyView(R.layout.empty_view);
                    }
                    collectionManagerAdapter.loadMoreEnd();
                    return;
                }

                // Example: pageNum 1 replaces the rows with the first page, and pageNum 3 appends
                // to them; a false hasMore then turns off further load-more.
                if (pageNum == 1) {
                    collectionManagerAdapter.setNewData(list);
                } else {
                    collectionManagerAdapter.addData(list);
                }
                collectionManagerAdapter.loadMoreComplete();
                collectionManagerAdapter.setEnableLoadMore(isMore);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page steps pageNum back, so the next load-more asks for the same
                // page again. A failed page one leaves the list as it was.
                if (pageNum > 1) {
                    pageNum--;
                    collectionManagerAdapter.loadMoreFail();
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<CollectionManagerBean>>() {
        }.getType());
    }

    private void requestCancelFine(int fineId) {
        retrofitHelper.subscribe(this, false, service.revokeFine(HttpMap.putCancelFine(fineId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                // After a successful revoke, the list reloads from page one so the changed record
                // and the counters are refreshed.
                pageNum = 1;
                requestCollectManager();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    public void onCollectionCancel(int fineId) {
        showCancelHint(fineId);
    }

    private void showCancelHint(final int fineId) {
        // The revoke request runs only from the dialog's right-hand button. fineId is final so the
        // anonymous listener can capture it.
        new CommonTitleMessageBtnDialog(this).setText("撤销提示", "您确定要将该笔罚款进行撤销操作吗？", "取消", "确定").setBtnColor().setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                requestCancelFine(fineId);
            }
        }).show();
    }
}
