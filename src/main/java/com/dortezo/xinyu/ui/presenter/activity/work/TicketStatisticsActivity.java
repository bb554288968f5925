/*
 * Shows per-department ticket counts for a time range as an expandable tree list kept in beanList.
 * The first request, and each one after a date pick, runs with isFirst set. It fills the header,
 * takes the start and end times from the response and lists the top-level rows, each labelled with
 * its department id as its level. Checking a row requests that department's data and then either
 * inserts its children, labelled parentLevel-childId, or removes its descendants. Picking a date
 * resets the level, department and list and reloads; tapping a row opens another statistics screen
 * for that department.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.TicketStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.TicketStatisticsDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 票据的统计
 */
public class TicketStatisticsActivity extends BaseActivity<TicketStatisticsDelegate> implements View.OnClickListener {
    /**
     * While true, the next response replaces the whole list instead of expanding or collapsing
     * rows.
     */
    private boolean isFirst = true;

    /**
     * CLICK_POSITION records which time label was tapped: 0 for start, 1 for end.
     */
    private int departmentId, topDepartmentId, CLICK_POSITION;

    private String currentLevel, startTime, endTime, clickTag;

    private TimePickerView pvTime;

    private final LinkedList<TicketStatisticsBean.ListBean> beanList = new LinkedList<>();

    /**
     * "0" when the last touched row was open and "1" otherwise; it is passed on when a row opens a
     * new statistics screen.
     */
    private String isContain = "1";

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        requestTicketList(1, 0, false);
        addListener();
    }

    private void initView() {
        mView.getTitle_view().setRightImage(R.mipmap.search_right);
        clickTag = getIntent().getStringExtra("clickTag");
        // Without a clickTag extra the query starts at department 0; otherwise it starts at the
        // session organization id, which must parse as an int or parseInt throws.
        String organizationId = TextUtils.isEmpty(clickTag) ? "0" : UserSession.getOrganizationId();
        if (!TextUtils.isEmpty(organizationId)) {
            departmentId = Integer.parseInt(organizationId);
        }
        // Remembered so that a date pick can return the query to the starting department.
        topDepartmentId = departmentId;
    }

    private void addListener() {
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean tag = TextUtils.isEmpty(clickTag);
                // The search screen gets 1 when no clickTag was passed and 0 otherwise, along with
                // the current range.
                Skip.toSearchApply(TicketStatisticsActivity.this, tag ? 1 : 0, "ticket", startTime, endTime);
            }
        });


        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minute precision matches the picker, which is set below to show year through
                // minute and hide seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str = format.format(date);
                if (CLICK_POSITION == 0) {
                    startTime = str;
                    mView.getTime().setText(startTime);
                } else {
                    endTime = str;
                    mView.getEnd_time().setText(endTime);
                }
                // Any new date collapses the tree. The list is cleared and shown empty before the
                // request, and the response, handled as a first load, writes its own times back to
                // both labels.
                isFirst = true;
                currentLevel = "";
                departmentId = topDepartmentId;
                beanList.clear();
                mView.getAdapter().notifyDataSetChanged();
                requestTicketList(1, 0, false);
            }
        }).setSubmitColor(Color.parseColor("#2AD1B7"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#2AD1B7"))//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TicketStatisticsBean.ListBean item = mView.getAdapter().getItem(position);
                // Proceeds only when FastClickUtils.isFastClick() returns true and the row exists.
                if (!FastClickUtils.isFastClick() || item == null) {
                    return;
                }
                isContain = item.isOpen() ? "0" : "1";
                Skip.toTicketStatistics(TicketStatisticsActivity.this, String.valueOf(item.getDepartmentId()), item.getDepartmentName(), startTime, endTime, isContain);
            }
        });

        mView.getAdapter().setOnCheckItemClickListener(new TicketStatisticsAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean open, String departlevel, int departmentId) {
                currentLevel = departlevel;
                // The field stays changed until a date pick resets it to the top level.
                TicketStatisticsActivity.this.departmentId = departmentId;
                isContain = open ? "0" : "1";
                // Expanding asks with contain 0 and inserts at position; collapsing asks with
                // contain 1 and prunes by level.
                requestTicketList(open ? 0 : 1, position, open);
            }
        });
    }


    private void requestTicketList(int contain, final int inPosition, final boolean isOpen) {
        // Captured at call time so that the response uses the level of the row that was checked,
        // even if another check changes currentLevel first.
        final String level = currentLevel;
        retrofitHelper.subscribe(this, false, service.statistics(HttpMap.statisticsNew(UserSession.getCompanyId(), startTime, endTime, contain, departmentId))
                , new SubscriberInterface<TicketStatisticsBean>() {
                    @Override
                    public void onNext(TicketStatisticsBean ticketStatisticsBean) {
                        List<TicketStatisticsBean.ListBean> list = ticketStatisticsBean.getList();
                        if (isFirst) {
                            mView.setData(ticketStatisticsBean);
                            startTime = ticketStatisticsBean.getStartTime();
                            endTime = ticketStatisticsBean.getEndTime();
                            mView.getTime().setText(startTime);
                            mView.getEnd_time().setText(endTime);
                            // An empty result clears the adapter and shows the empty layout, while
                            // beanList is left as it is.
                            if (list == null || list.size() == 0) {
                                mView.getAdapter().setNewData(null);
                                mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                            } else {
                                for (TicketStatisticsBean.ListBean bean : list) {
                                    bean.setDepartlevel(bean.getDepartmentId() + "");
                                }
                                beanList.addAll(list);
                                mView.getAdapter().setNewData(beanList);
                            }
                            isFirst = false;
                        } else {
                            if (isOpen) {
                                for (TicketStatisticsBean.ListBean bean : list) {
                                    bean.setDepartlevel(level + "-" + bean.getDepartmentId());
                                }
                                // Example: with rows [A,B,C,D] and response [X,Y,Z] at inPosition
                                // 3, the list becomes [A,B,C,X,Y,Z,D]. X's used, bought and user
                                // counts then go to C and X is dropped, giving [A,B,C,Y,Z,D]. At
                                // inPosition 0 nothing is copied or dropped.
                                beanList.addAll(inPosition, list);
                                if (inPosition > 0) {//插入第一个的时候 不执行
                                    TicketStatisticsBean.ListBean bean = beanList.get(inPosition);
                                    TicketStatisticsBean.ListBean bean1 = beanList.get(inPosition - 1);
                                    bean1.setUsedNum(bean.getUsedNum());
                                    bean1.setBoughtNum(bean.getBoughtNum());
                                    bean1.setUserNum(bean.getUserNum());
                                    beanList.remove(inPosition);
                                }
                                mView.getAdapter().setNewData(beanList);
                            } else {
                                // The first element refreshes the counts of the row with the same
                                // department id. Every row whose level starts with the request's
                                // level + "-", e.g. "5-12" and "5-12-30" for "5", is removed.
                                Iterator<TicketStatisticsBean.ListBean> iterator = beanList.iterator();
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while the list is being walked.
                                while (iterator.hasNext()) {
                                    TicketStatisticsBean.ListBean next = iterator.next();
                                    if (next.getDepartmentId() == list.get(0).getDepartmentId()) {
                                        next.setUsedNum(list.get(0).getUsedNum());
                                        next.setBoughtNum(list.get(0).getBoughtNum());
                                        next.setUserNum(list.get(0).getUserNum());
                                    }
                                    // Rows at the checked level itself are kept, because only
                                    // levels that continue past the trailing dash match.
                                    if (next.getDepartlevel().startsWith(level + "-")) {
                                        iterator.remove();
                                    }
                                }
                                mView.getAdapter().setNewData(beanList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only alerted; the list keeps its current state.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<TicketStatisticsBean>>() {
                }.getType());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time:
                // CLICK_POSITION is set before the empty check, so the picker opens only once that
                // time is filled, which the first response does.
                CLICK_POSITION = 1;
                if (TextUtils.isEmpty(endTime)) return;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
                break;
            case R.id.time:
                CLICK_POSITION = 0;
                if (TextUtils.isEmpty(startTime)) return;
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
                break;
        }
    }
}
