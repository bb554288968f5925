/*
 * Builds the room settings screen. created() wires the title bar to the presenter and attaches a
 * four-column grid adapter. setData then fills the header texts and rebuilds the grid of function
 * entries from a BoxSettingBean. Each entry pairs a label with a numeric code, and which codes
 * appear depends on whether the room's use status is 2. The hour-field switch and the adapter are
 * handed out through getters; this class sets no listeners on them.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BoxSettingBean;
import com.dortezo.xinyu.core.bean.FunctionBean;
import com.dortezo.xinyu.ui.adapter.FunctionItemAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSettingActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxSettingDelegate extends BaseAppDelegate {
    private RecyclerView recyclerView;
    /**
     * This one instance is reused: setData clears and refills it, and it is also the list given to
     * the adapter in created(), so entries never pile up across calls.
     */
    private final List<FunctionBean> list = new ArrayList<>();
    private FunctionItemAdapter adapter;
    private TitleView title_view;
    private ImageView switch_view;
    private TextView hour_place;

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_setting;
    }

    @Override
    public void findView() {
        // created() relies on these assignments, so findView must have run first or the title and
        // recycler fields are still null.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title_view = (TitleView) findViewById(R.id.title_view);
        switch_view = (ImageView) findViewById(R.id.switch_view);
        hour_place = (TextView) findViewById(R.id.hour_place);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((BoxSettingActivity) mPresenter);
        // Four columns, so eight entries fill exactly two rows and six leave the second row half
        // empty.
        GridLayoutManager manager = new GridLayoutManager(mRootView.getContext(), 4);
        recyclerView.setLayoutManager(manager);
        // Kept in the field so setData can refresh it; calling setData before created() would hit
        // a null adapter.
        FunctionItemAdapter adapter = new FunctionItemAdapter(R.layout.list_item_function, list);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setData(BoxSettingBean bean) {
        setText(R.id.roomName, bean.getRoomName());
        setText(R.id.roomManageNickName, "管理员：" + bean.getRoomManageNickName());

        // The hour-field text and switch show only when hourFieldType is 2; any other value hides
        // both.
        hour_place.setVisibility(bean.getHourFieldType() == 2 ? View.VISIBLE : View.GONE);
        switch_view.setVisibility(bean.getHourFieldType() == 2 ? View.VISIBLE : View.GONE);
        // The icon follows isHourField even while the switch is hidden, so it is already right if
        // the switch is later shown.
        switch_view.setImageResource(bean.getIsHourField() == 1 ? R.mipmap.box_open : R.mipmap.box_close);

        // Cleared first so a repeated setData replaces the previous menu instead of appending to
        // it.
        list.clear();
        // Use status 2 picks one code set and fills the booking and open-time lines from the bean;
        // any other status uses a second code set and dashes. Trace for status 2, workRegister 1,
        // isHourField 1: 104, 93, 95, 96, 97, 100, which is six entries, because the hour field
        // suppresses 99, 94 and 98.
        if (bean.getUseStatus() == 2) {
            list.add(new FunctionBean("包厢开包", 104));
            // With registration on, the registration entry appears only outside hour-field mode;
            // with it off, the scan entry is added whatever the hour-field flag is.
            if (bean.getWorkRegister() == 1) {
                if (bean.getIsHourField() != 1) list.add(new FunctionBean("上班登记", 99));
            }else {
                list.add(new FunctionBean("扫描入场券", 92));
            }
            list.add(new FunctionBean("包厢下包", 93));
            if (bean.getIsHourField() != 1){
                list.add(new FunctionBean("上台信息", 94));
            }
            list.add(new FunctionBean("包厢信息", 95));
            list.add(new FunctionBean("包厢解绑", 96));
            list.add(new FunctionBean("包厢换包", 97));

            // Both conditions are needed, so an hour-field room never gets this entry even when
            // informationStatus is 1.
            if (bean.getInformationStatus() == 1 && bean.getIsHourField() != 1) {
                list.add(new FunctionBean("信息录入", 98));
            }
            if (bean.getIsHourField() == 1) {
                list.add(new FunctionBean("小时场", 100));
            }
            setText(R.id.content, "预定信息:" + bean.getReserveAddUserNickName() + "-" + bean.getPeriodName() + "-" + bean.getPeriodStartTime() + "~" + bean.getPeriodEndTime());
            setText(R.id.time, "开包时间:" + DateUtils.formatDate(bean.getOpenTime()));
        } else {
            // Trace for workRegister 0, isHourField 0, informationStatus 1: 91, 101, 102, 94, 95,
            // 96, 103, 105, which is eight entries. Codes 94, 95 and 96 are the only ones shared
            // with the status-2 branch.
            list.add(new FunctionBean("包厢开包", 91));
            if (bean.getWorkRegister() == 1) {
                if (bean.getIsHourField() != 1) list.add(new FunctionBean("上班登记", 106));
            }else {
                list.add(new FunctionBean("扫描入场券", 101));
            }
            list.add(new FunctionBean("包厢下包", 102));
            if (bean.getIsHourField() != 1){
                list.add(new FunctionBean("上台信息", 94));
            }
            list.add(new FunctionBean("包厢信息", 95));
            list.add(new FunctionBean("包厢解绑", 96));
            list.add(new FunctionBean("包厢换包", 103));
            if (bean.getInformationStatus() == 1 && bean.getIsHourField() != 1) {
                list.add(new FunctionBean("信息录入", 105));
            }
            if (bean.getIsHourField() == 1) {
                list.add(new FunctionBean("小时场", 107));
            }
            setText(R.id.content, "预定信息: --");
            setText(R.id.time, "开包时间:--");
        }
        /*
         * 92扫描入场券
         * 100小时场
         * 106上班登记
         * **/

        adapter.refreshItems(list);
    }

    /**
     * This class attaches no listener to the switch, so any click handling and image change after
     * setData come from the caller of this getter.
     */
    public ImageView getSwitch_view() {
        return switch_view;
    }

    public FunctionItemAdapter getAdapter() {
        return adapter;
    }
}
