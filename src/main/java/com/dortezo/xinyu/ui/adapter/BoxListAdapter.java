/*
 * Binds room booking applications: room name, a size label, price, period, add time and an
 * application status. The status text and its color both come from the applyStatus code.
 * getRoomSize, getType and getTypeColor are parallel lookups over codes 0 to 3, and each returns
 * an empty string for any other code.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BoxListBean;
import com.dalsato.mvp.util.DateUtils;

public class BoxListAdapter extends BaseQuickAdapter<BoxListBean, BaseViewHolder> {

    public BoxListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxListBean item) {
        helper.setText(R.id.roomName, item.getRoomName());
        helper.setText(R.id.roomSize, getRoomSize(item.getRoomSizeType()));
        // The price is divided by 100L and shown after "¥".
        helper.setText(R.id.price, "¥"+item.getRoomPrice() / 100L);
        helper.setText(R.id.time, item.getPeriodName()+"-"+item.getPeriodStartTime()+"~"+item.getPeriodEndTime());
        helper.setText(R.id.addTime, DateUtils.formatDate(item.getAddTime()));
        helper.setText(R.id.status, getType(item.getApplyStatus()));
        TextView statusTv = helper.getView(R.id.status);
        String statusColor = getTypeColor(item.getApplyStatus());
        // An unknown status gives an empty color string, which Color.parseColor would reject, so
        // the view's existing text color is left unchanged.
        if (!statusColor.isEmpty()) {
            statusTv.setTextColor(Color.parseColor(statusColor));
        }
    }

    /**
     * Codes 0 to 3 map to small, medium, large and deluxe room labels; any other code shows
     * nothing.
     */
    private String getRoomSize(int status) {
        switch (status) {
            case 0:
                return "小包";
            case 1:
                return "中包";
            case 2:
                return "大包";
            case 3:
                return "豪包";
        }

        return "";
    }


    /**
     * Code 0 is pending, 1 succeeded, 2 failed and 3 cancelled; the same codes pick the colors in
     * getTypeColor.
     */
    private String getType(int status) {
        switch (status) {
            case 0:
                return "申请中";
            case 1:
                return "申请成功";
            case 2:
                return "申请失败";
            case 3:
                return "取消申请";
        }

        return "";
    }

    private String getTypeColor(int status) {
        switch (status) {
            case 0:
                return "#e72121";
            case 1:
                return "#3D71FF";
            case 2:
                return "#ff9905";
            case 3:
                return "#3E9AF7";
        }

        return "";
    }


}
