/*
 * Shows a paged list of company log entries filtered by a start date, an end date and one of four
 * statuses, and lets a row be checked to expand child day logs beneath it. A filter change,
 * pull-to-refresh or a RESULT_OK return from the add screen resets pageNum to 1, clears
 * busnessLogAll and calls requestBusnessList, while load-more raises pageNum instead. startTime,
 * endTime, clickIndex and pageNum are the request state shared by every listener. created() must
 * run initView before addListener, because the listeners attach to the adapter initView builds.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BusnessLogListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.BusnessListAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.BusnessListDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BusnessListActivity extends BaseActivity<BusnessListDelegate> implements View.OnClickListener {
    //tv定义
    private ActionSheet mActionSheet;
    private TimePickerView pvTime;
    private int CLICK_POSITION;//  0 :开始时间   1:结束时间
    //参数
    private final List<String> mDataState = new ArrayList<>();
    /**
     * Index into mDataState of the selected status, sent as the status filter and used to
     * highlight the chosen cell; it starts at 0, the first entry.
     */
    private int clickIndex;
    /**
     * One-based page number of the next list request; load-more raises it, a failed load-more
     * lowers it back, and every filter change resets it to 1.
     */
    private int pageNum = 1;
    //适配器
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;
    private LinearLayout.LayoutParams mParam;
    private BusnessListAdapter busnessListAdapter;
    /**
     * Rows kept beside the adapter: list pages are added here only while the adapter holds a
     * different list, and day-log children are inserted into or removed from it before it is
     * handed to the adapter with setNewData.
     */
    private final List<BusnessLogListBean.DataBean> busnessLogAll = new ArrayList<>();
    private String startTime;
    private String endTime;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        initActionSheet();
        addListener();
    }

    private void initActionSheet() {
        mDataState.add("全部");
        mDataState.add("正常");
        mDataState.add("异常");
        mDataState.add("未上传");

        final int noSelector = DisPlayUtils.dip2px(50f);
        // Four cells share the screen width minus 50dp; for example, on a 1080 px screen where
        // dip2px(50f) returns 150, each cell is (1080 - 150) / 4 = 232 px wide.
        final int width = (DisPlayUtils.getWidthPx() - noSelector) / 4;
        mParam = new LinearLayout.LayoutParams(width, DisPlayUtils.dip2px(34));
        //设置边距
        final int me = DisPlayUtils.dip2px(5);
        // Adds 5dp of margin left and right and 10dp top and bottom around each status cell.
        mParam.setMargins(me, 2 * me, me, 2 * me);
    }

    private void initView() {
        // Runs before requestBusnessList so the first request already carries both dates.
        setDefaultTime();
        busnessListAdapter = new BusnessListAdapter(R.layout.item_group_title);
        mView.getRecy_log().setLayoutManager(new LinearLayoutManager(this));
        mView.getRecy_log().setAdapter(busnessListAdapter);
        requestBusnessList();
    }

    private void setDefaultTime() {
        startTime = DateUtils.getCurrentDateBefore();
        endTime = DateUtils.getCurrentDate();
        mView.getStart_time().setText(DateUtils.getCurrentDateBefore());
        mView.getEnd_time().setText(DateUtils.getCurrentDate());
    }

    private void addListener() {
        mView.getTitle_view().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is matched in onActivityResult to reload from page 1 after the
                // add screen returns RESULT_OK.
                Skip.toBussinessAdd(BusnessListActivity.this, 1001);
            }
        });
        // The picker shows only year, month and day (the boolean array hides hours, minutes and
        // seconds); CLICK_POSITION decides whether the chosen date replaces the start or the end
        // date.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                final String times = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (CLICK_POSITION == 0) {
                    startTime = times;
                    mView.getStart_time().setText(times);
                } else {
                    endTime = times;
                    mView.getEnd_time().setText(times);
                }
                // Any new date restarts paging, so the old rows are cleared and page 1 is
                // requested.
                pageNum = 1;
                busnessLogAll.clear();
                requestBusnessList();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, false, false, false}).build();
        busnessListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; onError lowers it again if that page
                // fails, so the next load-more retries the same page.
                pageNum++;
                if (busnessListAdapter.isLoadMoreEnable()) {
                    busnessListAdapter.setEnableLoadMore(true);
                }
                requestBusnessList();
            }
        }, mView.getRecy_log());
        busnessListAdapter.setOnCheckChildItemListener(new BusnessListAdapter.OnCheckChildItemListener() {
            @Override
            public void OnChildItem(BusnessLogListBean.DataBean item, int position) {
                // A checked item is expanded by fetching its day logs; an unchecked one is
                // collapsed by removing the children tagged with its id and position.
                if (item.isCheck()) {//选中状态

                    requestDayLog(item, position);
                } else {//选中取消
                    deleteItemBusness(item, position);
                }
            }
        });

        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                busnessLogAll.clear();
                requestBusnessList();
                // The refresh indicator is closed as soon as the request is issued, not when its
                // response arrives.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });

    }

    private void deleteItemBusness(BusnessLogListBean.DataBean item, int position) {
        for (Iterator<BusnessLogListBean.DataBean> iterator = busnessLogAll.iterator(); iterator.hasNext(); ) {
            BusnessLogListBean.DataBean logChildBeans = iterator.next();
            if (!TextUtils.isEmpty(logChildBeans.getLevel())) {
                // Children carry a level tag of "id-position" set in requestDayLog, so only rows
                // added for this item at this position are removed; for id 17 at position 3 the
                // tag is "17-3".
                if (logChildBeans.getLevel().equals(item.getId() + "-" + position)) {
                    iterator.remove();
                }
            }
        }
        busnessListAdapter.setNewData(busnessLogAll);
        // Load-more is switched off when the shortened list no longer fills the screen.
        busnessListAdapter.disableLoadMoreIfNotFullPage(mView.getRecy_log());
    }

    private void requestDayLog(final BusnessLogListBean.DataBean item, final int position) {
        retrofitHelper.subscribe(this, service.findDayLog(HttpMap.putFindDayLog(item.getId(), item.getStatus())),
                new SubscriberInterface<List<BusnessLogListBean.DataBean>>() {
                    @Override
                    public void onNext(List<BusnessLogListBean.DataBean> childBeans) {
                        for (BusnessLogListBean.DataBean listBean : childBeans) {
                            // Tags each child with its parent's id and row position so
                            // deleteItemBusness can later find and remove exactly these rows.
                            listBean.setLevel(item.getId() + "-" + position);
                        }

                        // Children are inserted starting at index position; for position 2 and
                        // three children they occupy indices 2 to 4, and the row that was at index
                        // 2 moves to index 5.
                        busnessLogAll.addAll(position, childBeans);

                        busnessListAdapter.setNewData(busnessLogAll);
                        busnessListAdapter.disableLoadMoreIfNotFullPage(mView.getRecy_log());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<BusnessLogListBean.DataBean>>>() {
                }.getType());
    }

    private void showPopWindow(View anchor) {
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {
            }
        }) {
            @Override
            public void setData(final View parent) {
                parent.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.dialog_common_recyclerView);
                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {

                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, final int position, final String item) {
                        TextView textView = (TextView) viewHolder.findViewById(R.id.item_dialog_box_txt);
                        textView.setLayoutParams(mParam);
                        textView.setText(item);
                        // The cell at clickIndex gets the highlighted background and color, so
                        // reopening the sheet shows the current filter.
                        textView.setBackground(position == clickIndex ? getResources().getDrawable(R.drawable.shape_apply_1)
                                : getResources().getDrawable(R.drawable.bg_gray));
                        textView.setTextColor(position == clickIndex ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.text_gray));
                    }

                };
                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(final int position) {
                        mActionSheet.dismissWindow();
                        // Changing the status stores its index, shows its label in the status
                        // field and reloads from page 1.
                        clickIndex = position;
                        mView.getLog_status().setText(mDataState.get(position));
                        pageNum = 1;
                        busnessLogAll.clear();
                        requestBusnessList();
                    }

                });

                // Four grid columns match the four status entries and the quarter-width cells
                // computed in initActionSheet.
                recyclerView.setLayoutManager(new GridLayoutManager(BusnessListActivity.this, 4));
                recyclerView.setAdapter(adapter);
            }
        };
        mActionSheet.showAsTopWindow(anchor);
    }

    private void requestBusnessList() {

        retrofitHelper.subscribe(this, false, service.findCompanyLog(HttpMap.putFindLog(startTime, endTime, clickIndex, pageNum)),
                new SubscriberInterface<BusnessLogListBean>() {
                    @Override
                    public void onNext(BusnessLogListBean busnessLogListBeans) {
                        final List<BusnessLogListBean.DataBean> beans = busnessLogListBeans.getData();
                        // An empty page on page 1 clears the adapter and shows the empty view; on
                        // a later page the existing rows stay and load-more is ended.
                        if (beans == null || beans.size() == 0) {
                            if (pageNum == 1) {
                                busnessListAdapter.setNewData(null);
                                busnessListAdapter.setEmptyView(R.layout.empty_view);
                            }
                            busnessListAdapter.loadMoreEnd();
                            return;
                        }
                        // Page 1 replaces the adapter's rows; later pages are appended to them.
                        if (pageNum == 1) {
                            busnessListAdapter.setNewData(beans);
                        } else {
                            busnessListAdapter.addData(beans);
                        }
                        busnessListAdapter.setEnableLoadMore(true);
                        // Rows are copied into busnessLogAll only while the adapter holds a
                        // different list, so a page is not added twice when busnessLogAll is
                        // itself the adapter's list.
                        if (busnessListAdapter.getData() != busnessLogAll) {
                            busnessLogAll.addAll(beans);
                        }

                        busnessListAdapter.loadMoreComplete();
                        // The top tip is shown only when the response reports isIsUpload as false.
                        mView.getTip_top().setVisibility(busnessLogListBeans.isIsUpload() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failed load-more rolls back pageNum and marks load-more as
                        // failed; a failed first page just shows the alert.
                        if (pageNum > 1) {
                            pageNum--;
                            busnessListAdapter.loadMoreFail();
                        }
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<BusnessLogListBean>>() {
                }.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_status:
                showPopWindow(v);
                break;
            case R.id.start_time:
                CLICK_POSITION = 0;
                // The picker opens on the default start date from DateUtils, not on the start date
                // last chosen.
                pvTime.setDate(DateUtil.getDateStringFor(DateUtils.getCurrentDateBefore()));
                pvTime.show();
                break;
            case R.id.end_time:
                CLICK_POSITION = 1;
                // Like the start date, the end picker opens on the default end date rather than
                // the last chosen one.
                pvTime.setDate(DateUtil.getDateStringFor(DateUtils.getCurrentDate()));
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 1001, the add screen opened from the title bar,
        // triggers a reload from page 1.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            busnessLogAll.clear();
            requestBusnessList();
        }
    }
}
