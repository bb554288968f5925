/*
 * Shows an application record list with two filters: a date chosen in a wheel picker and a status
 * chosen in a four-column popup grid. created sets the date to today and builds the list with two
 * empty LoginBean rows through ApplyRecordAdapter. It also prepares the picker and fills the
 * status labels. Picks only update the dateString and status fields and the date text; no request
 * is made from them in this class.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.adapter.ApplyRecordAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.ApplyRecordItemDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请记录
 */

public class ApplyRecordFragment extends BaseFragment<ApplyRecordItemDelegate> implements View.OnClickListener {

    /**
     * Five status labels; index 0 (全部) maps to an empty status and index i to code i-1.
     */
    private final List<String> mDataState = new ArrayList<>();

    /**
     * Rows handed to applyRecordAdapter; initView fills it with two empty LoginBean objects.
     */
    private final List<LoginBean> data = new ArrayList<>();

    /**
     * Starts as DateUtils.getCurrentDate() and is replaced by the picker with a yyyy-MM-dd string.
     */
    private String dateString;

    /**
     * Null until the first pick; empty for 全部, otherwise the index minus one as a string, and the
     * popup treats null and empty alike as 全部.
     */
    private String status;

    /**
     * Rebuilt each time the popup opens; onClick calls upDate on it right after showPopWindow.
     */
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;

    private ActionSheet mActionSheet;
    private LinearLayout.LayoutParams mParam;

    private ApplyRecordAdapter applyRecordAdapter;

    private TimePickerView pvTime;


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        dateString = DateUtils.getCurrentDate();
        initView();
        initTimePicker();
        addStatusData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {

        // Same cell sizing as the apply list popup: a quarter of the screen width less 50 dp, 34
        // dp tall, with 5 dp side and 10 dp bottom margins.
        int with = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(with, DisPlayUtils.dip2px(34));
        int margin = DisPlayUtils.dip2px(5);
        mParam.setMargins(margin, 0, margin, margin * 2);

        applyRecordAdapter = new ApplyRecordAdapter(R.layout.apply_record_item);

        mView.getRecyRecordView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // With two empty beans, the list shows two rows whatever date or status is chosen.
        data.add(new LoginBean());
        data.add(new LoginBean());

        mView.getRecyRecordView().setAdapter(applyRecordAdapter);

        applyRecordAdapter.setNewData(data);
    }

    /**
     * 添加申请状态的数据
     */
    private void addStatusData() {
        mDataState.add("全部");
        mDataState.add("未审批");
        mDataState.add("审批中");
        mDataState.add("通过");
        mDataState.add("拒绝");
    }

    private void initTimePicker() {

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date as yyyy-MM-dd in the default time zone; the same string
                // is stored and shown on record_date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateString = sdf.format(date);
                mView.getRecord_date().setText(dateString);
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_date:
                // pvTime is built in created, so this check only matters for a click that arrives
                // earlier.
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.record_status:
                showPopWindow(v);
                // upDate loads mDataState into the grid once the sheet's adapter has been built.
                adapter.upDate(mDataState);
                break;
        }
    }

    private void showPopWindow(View v) {
        mActionSheet = new ActionSheet(getActivity(), R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(View view) {
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_common_recyclerView);
                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
                        TextView txt = viewHolder.findViewById(R.id.item_dialog_box_txt);
                        txt.setLayoutParams(mParam);
                        txt.setText(item);
                        // The position matching the currently picked status is highlighted.
                        boolean selected = position == 0 ? (status == null || status.isEmpty()) : String.valueOf(position - 1).equals(status);
                        txt.setBackground(selected ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        txt.setTextColor(selected ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.text_gray));
                    }
                };
                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();
                        if (position == 0) {
                            status = "";
                        } else {
                            status = String.valueOf(position - 1);
                        }
                    }
                });
                // Four columns, matching the quarter-width cells in mParam.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                recyclerView.setAdapter(adapter);
            }
        };
        mActionSheet.showAsTopWindow(v);
    }
}
