/*
 * Binds department attendance rows that can be expanded and collapsed. convert fills in the
 * department name and four counts, picks an icon from the department's depth and open state, and
 * makes a click on the left area flip the item's open flag and report it through
 * OnCheckItemClickListener. The open flag lives on each bean, so it survives rebinding. The
 * registered listener is the only way a toggle is reported outside the adapter.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;

public class AttendanceStationAdapter extends BaseQuickAdapter<AttendanceStationBean.DeptListBean, BaseViewHolder> {
    /**
     * Null until set; clicks still toggle the bean when no listener is registered.
     */
    private OnCheckItemClickListener onCheckItemClickListener;

    public AttendanceStationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendanceStationBean.DeptListBean item) {
        helper.setText(R.id.companyName, item.getDeptName());
        // An open row shows the department's own counts; a closed row shows the All- variants of
        // the same four counts.
        if (item.isOpen()) {
            helper.setText(R.id.companyOffworkSum, "" + item.getUserSum());
            helper.setText(R.id.onworkSum, "" + item.getOnworkSum());
            helper.setText(R.id.offworkSum, "" + item.getOffworkSum());
            helper.setText(R.id.lateSum, "" + item.getLateSum());
        } else {
            helper.setText(R.id.companyOffworkSum, "" + item.getAllUserSum());
            helper.setText(R.id.onworkSum, "" + item.getAllOnworkSum());
            helper.setText(R.id.offworkSum, "" + item.getAllOffworkSum());
            helper.setText(R.id.lateSum, "" + item.getAllLateSum());
        }

        // Captured once per bind as one more than the adapter position; the click reports this
        // value, not the position at the time of the click.
        int posotion = helper.getAdapterPosition() + 1;

        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean is flipped here and nothing in this adapter rebinds the row, so
                // the icon and counts change only when the row is next bound.
                item.setOpen(!item.isOpen());

                if (onCheckItemClickListener != null) {
                    onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(), item.getOrganizationId());
                }
            }
        });


        // Depth is the number of "-"-separated parts of the level string: "3-7-12" splits into 3
        // parts and gets the three_* icon, and any level with more than 4 parts falls to the
        // five_* icons.
        if (item.getDepartlevel().split("-").length == 1) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.one_open : R.mipmap.one_close);
        } else if (item.getDepartlevel().split("-").length == 2) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.two_open : R.mipmap.two_close);

        } else if (item.getDepartlevel().split("-").length == 3) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.three_open : R.mipmap.three_close);
        } else if (item.getDepartlevel().split("-").length == 4) {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.four_open : R.mipmap.four_close);
        } else {
            helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.five_open : R.mipmap.five_close);
        }

    }


    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }

    public interface OnCheckItemClickListener {
        void onCheckItem(int posotion, boolean isOpen, String departlevel, int organizationid);
    }

}
