/*
 * Shows ticket statistics per department of the current company over a start/end time range, as an
 * expandable department tree kept in one flat list. All data comes through requestTicketList. The
 * first response after creation, or after a new time is picked, rebuilds the list and the range.
 * Later responses from expand or collapse toggles splice child rows in or remove them, guided by
 * the departlevel path string set on each row. Tapping a row opens the department statistics
 * screen with the current range and the last toggle's isContain value.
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
import com.dortezo.xinyu.ui.adapter.WorkCompanyStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.WorkCompanyStatisticsDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WorkCompanyStatisticsActivity extends BaseActivity<WorkCompanyStatisticsDelegate>
        implements View.OnClickListener {

    private TimePickerView pvTime;
    /**
     * This is 0 when the start-time field opened the picker and 1 for the end-time field; the
     * picker callback uses it to decide which bound to overwrite.
     */
    private int CLICK_POSITION;
    private String startTime;
    private String endTime;
    private int departmentId;

    /**
     * Stays true until the first response after creation or after a new time is picked; that
     * response replaces the whole list and the date range instead of merging into them.
     */
    private boolean isFirst = true;
    /**
     * Holds the path of the department last expanded or collapsed, as ids joined by '-': a
     * top-level row uses its own id, such as "5", and its child 7 becomes "5-7".
     */
    private String currentLevel;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;
    /**
     * Flattened tree shown by the adapter: expanded children follow their parent row, and each
     * row's departlevel records its path.
     */
    private final LinkedList<TicketStatisticsBean.ListBean> beanList = new LinkedList<>();
    /**
     * Set to "0" after an expand and "1" after a collapse, then forwarded to the department
     * statistics screen; it is separate from the int parameter of the same name in
     * requestTicketList.
     */
    private String isContain="1";

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        requestTicketList(1, 0, false);
        addListener();
    }

    //初始化一些点击事件等
    private void addListener() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses minute precision, matching the picker type below, which hides seconds.
                String formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                if (CLICK_POSITION == 0) {
                    startTime = formatTime;
                    mView.getTime().setText(formatTime);
                } else {
                    endTime = formatTime;
                    mView.getEnd_time().setText(formatTime);
                }
                // Changing either bound discards the expanded tree and reloads the top-level rows
                // for the new range.
                isFirst = true;
                currentLevel = "";
                departmentId = 0;
                beanList.clear();
                mView.getAdapter().notifyDataSetChanged();
                requestTicketList(1, 0, false);
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                // Applies the same 1000 ms throttle as other taps; a rejected tap does nothing and
                // does not move mLastClickTime.
                if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
                    Skip.toWorkDeptStatistics(WorkCompanyStatisticsActivity.this, mView.getAdapter().getItem(position).getDepartmentId()+"",mView.getAdapter().getItem(position).getDepartmentName(), startTime, endTime,isContain);
                    mLastClickTime = currentTimeMillis;
                }
            }
        });
        mView.getAdapter().setOnCheckItemClickListener(new WorkCompanyStatisticsAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean isOpen, String departLevel, int departmentId) {
                //点击展开或收起后当前展开的部门就是被点击的部门
                currentLevel = departLevel;
                WorkCompanyStatisticsActivity.this.departmentId = departmentId;
                // Expanding queries the server with isContain 0 and collapsing with 1; this field
                // mirrors that flag as a string.
                isContain=isOpen?"0":"1";
                requestTicketList(isOpen ? 0 : 1, position, isOpen);
            }
        });
    }

    private void requestTicketList(int isContain, final int inPosition,final boolean isOpen) {
        // Captured now so the response uses the level that was current when the request was sent,
        // even if another toggle changes currentLevel before it returns.
        final String level = currentLevel;
        // departmentId is 0 on the first load and after a time pick, and otherwise it is the
        // department last toggled.
        retrofitHelper.subscribe(this, false, service.csStatistics(HttpMap.statisticsNew(UserSession.getCompanyId(), startTime, endTime, isContain, departmentId)),
                new SubscriberInterface<TicketStatisticsBean>() {
                    @Override
                    public void onNext(TicketStatisticsBean ticketStatisticsBean) {
                        List<TicketStatisticsBean.ListBean> list = ticketStatisticsBean.getList();
                        if (isFirst) {
                            mView.setData(ticketStatisticsBean);
                            // The server's range replaces the local one, which also fills
                            // startTime and endTime on the first load, before any time has been
                            // picked.
                            startTime = ticketStatisticsBean.getStartTime();
                            endTime = ticketStatisticsBean.getEndTime();
                            mView.getTime().setText(startTime);
                            mView.getEnd_time().setText(endTime);
                            if (list != null && list.size() != 0) {
                                for (TicketStatisticsBean.ListBean bean : list) {
                                    // Top-level rows get their own id as their path, the root of
                                    // the prefix scheme used when collapsing.
                                    bean.setDepartlevel("" + bean.getDepartmentId());
                                }
                                beanList.addAll(list);
                                mView.getAdapter().setNewData(beanList);
                            } else {
                                mView.getAdapter().setNewData(null);
                                mView.getAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            isFirst = false;
                        } else {
                            if (isOpen) {
                                //操作的是展开
                                for (TicketStatisticsBean.ListBean bean : list) {
                                    bean.setDepartlevel(level + "-" + bean.getDepartmentId());
                                }
                                // Inserts the returned rows before the row currently at
                                // inPosition. For example, beanList [A,B,C] with inPosition 1 and
                                // response [A',a1,a2] gives [A,A',a1,a2,B,C].
                                beanList.addAll(inPosition, list);
                                //以下代码处理父部门展开子部门时更新父部门数据的问题
                                if(inPosition>0){
                                    TicketStatisticsBean.ListBean listBean = beanList.get(inPosition);
                                    TicketStatisticsBean.ListBean listBeanFather = beanList.get(inPosition - 1);
                                    listBeanFather.setUsedNum(listBean.getUsedNum());
                                    listBeanFather.setBoughtNum(listBean.getBoughtNum());
                                    listBeanFather.setUserNum(listBean.getUserNum());
                                    //数据合并到listBeanFather,删除冗余数据
                                    beanList.remove(inPosition);
                                }
                                mView.getAdapter().setNewData(beanList);
                            } else {
                                //操作的是收起
                                //如果展开的部门在前2级那么请求回来的就是当前一个部门的统计
                                //如果展开的部门在3级或3级以上，那么请求回来的第一个就是其父部门的统计，需要替换其中的内容，第二个到最后的item进行删除
                                //首先更新父部门的需要进行展示的内容
                                Iterator<TicketStatisticsBean.ListBean> iterator = beanList.iterator();
                                while (iterator.hasNext()) {
                                    TicketStatisticsBean.ListBean bean = iterator.next();
                                    // Only the first returned row refreshes totals, and it is
                                    // matched to list rows by department id.
                                    if (bean.getDepartmentId() == list.get(0).getDepartmentId()) {
                                        bean.setUsedNum(list.get(0).getUsedNum());
                                        bean.setBoughtNum(list.get(0).getBoughtNum());
                                        bean.setUserNum(list.get(0).getUserNum());
                                    }
                                    //删除子部门展示数据
                                    if (bean.getDepartlevel().startsWith(level + "-")) {
                                        iterator.remove();
                                    }
                                }
                                //以上根据departlevel的规则进行删除子部门在展开时候添加的数据
                                mView.getAdapter().setNewData(beanList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<TicketStatisticsBean>>() {
                }.getType());
    }

    //点击了“开始时间”或“截止时间”
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time:
                CLICK_POSITION = 0;
                // The picker opens only once this bound is known, which after creation means after
                // the first response has set the range.
                if (!TextUtils.isEmpty(startTime)) {
                    pvTime.setDate(DateUtil.getDateString(startTime));
                    pvTime.show();
                }
                break;
            case R.id.end_time:
                CLICK_POSITION = 1;
                if (!TextUtils.isEmpty(endTime)) {
                    pvTime.setDate(DateUtil.getDateString(endTime));
                    pvTime.show();
                }
                break;
        }
    }
}
