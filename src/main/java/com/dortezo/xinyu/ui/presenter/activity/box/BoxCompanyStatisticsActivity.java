/*
 * Shows company-wide statistics for a start/end time range and lets the user open a per-department
 * breakdown. The first request goes out with both times still null. The first successful reply
 * then fills in the server's range once, guarded by isFirst. After that, one shared time picker
 * writes either startTime or endTime, depending on which field opened it (type), and each pick
 * reloads the data. Tapping a row passes that row's department and the current range to the next
 * screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomStatisticsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxCompanyStatisticsDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BoxCompanyStatisticsActivity extends BaseActivity<BoxCompanyStatisticsDelegate> implements View.OnClickListener {
    private TimePickerView pvTime;
    private String startTime;
    private String endTime;
    /**
     * 0 when the picker was opened from the start-time field and 1 when opened from the end-time
     * field; onClick sets it before showing the picker, and onTimeSelect reads it.
     */
    private int type;
    public static final long TIME_INTERVAL = 1000;
    /**
     * Taps closer together than TIME_INTERVAL (1000 ms) open only one department screen; e.g. taps
     * at 5000 and 5600 ms give 600 > 1000, which is false, so the second tap is ignored.
     */
    private long mLastClickTime = 0;
    private List<RoomStatisticsBean.ListBean> beanList;
    /**
     * True until the first successful reply, so only that reply overwrites the range with the
     * server's start and end times.
     */
    private boolean isFirst = true;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Runs before pvTime is built, while startTime and endTime are still null, so the range
        // check is skipped and the server chooses the range.
        getData();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateString = format.format(date);
                if (type == 0) {
                    startTime = dateString;
                    mView.getTime().setText(startTime);
                } else {
                    endTime = dateString;
                    mView.getEndTime().setText(endTime);

                }
                getData();
            }
        }).setSubmitColor(getResources().getColor(R.color.themeColor))
                .setCancelColor(getResources().getColor(R.color.themeColor))
                .setType(new boolean[] {true,true,true,true, true,false})
                .build();
        addListener();
    }

    private void addListener() {
        mView.getAdapter().setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                long time = System.currentTimeMillis();
                if (time - mLastClickTime > TIME_INTERVAL) {
                    // Passes the range currently shown, so the department screen queries the same
                    // start and end times; the department id is turned into a string by appending
                    // "".
                    Skip.toBoxDepartStatistics(BoxCompanyStatisticsActivity.this,beanList.get(position).getDepartmentId()+""
                    ,beanList.get(position).getDepartmentName(),startTime,endTime);
                    mLastClickTime = time;
                }
            }
        });
    }

    private void getData() {
        // Checked only when both times are set; a compareDate result of 1 means start is after
        // end, so the request is not sent and the previous data stays on screen.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) &&
                DateUtils.compareDate(startTime, endTime) == 1){
            alert("开始时间不得晚于结束时间");
            return;
        }
        // This local shadows the picker-mode field type; it tells the helper to parse the body as
        // BaseBean wrapping RoomStatisticsBean.
        Type type = new TypeToken<BaseBean<RoomStatisticsBean>>(){}.getType();
        retrofitHelper.subscribe(service.statisticsAll(HttpMap.statistics(UserSession.getCompanyId(),startTime,endTime)), new SubscriberInterface<RoomStatisticsBean>() {
            @Override
            public void onNext(RoomStatisticsBean bean) {
                // Kept so row clicks can look up the department at the tapped position.
                beanList = bean.getList();
                if (isFirst){
                    startTime = bean.getStartTime();
                    endTime = bean.getEndTime();
                    mView.getTime().setText(startTime);
                    mView.getEndTime().setText(endTime);
                    isFirst = false;
                }
                mView.setData(bean);
            }
        },type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.time:
                type = 0;
                // Opens the picker on the currently chosen start time by parsing the field's text
                // back into a date.
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
                break;
            case R.id.endTime:
                type = 1;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
                break;
        }
    }
}
