/*
 * Binds the same expandable department rows as AttendanceStationAdapter, but with three counts,
 * where the lateSum view shows the abnormal count. convert fills the row from the bean and chooses
 * an icon by depth. A click on the left area flips the bean's open flag, then reports the
 * position, new state, level and organization id to the registered OnCheckItemClickListener.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;

public class AttendanceStationNewAdapter extends BaseQuickAdapter<AttendanceStationBean.DeptListBean, BaseViewHolder> {
    /**
     * Optional; when it is null, clicks only toggle the bean.
     */
    private OnCheckItemClickListener onCheckItemClickListener;

    public AttendanceStationNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendanceStationBean.DeptListBean item) {
        helper.setText(R.id.companyName, item.getDeptName());
        // An open row shows the department's own user, on-work and abnormal counts; a closed row
        // shows the All- totals.
        if (item.isOpen()) {
            helper.setText(R.id.companyOffworkSum, "" + item.getUserSum());
            helper.setText(R.id.onworkSum, "" + item.getOnworkSum());
            helper.setText(R.id.lateSum, "" + item.getAbnormalSum());
        } else {
            helper.setText(R.id.companyOffworkSum, "" + item.getAllUserSum());
            helper.setText(R.id.onworkSum, "" + item.getAllOnworkSum());
            helper.setText(R.id.lateSum, "" + item.getAllAbnormalSum());
        }

        // Reported as the adapter position plus one and fixed at bind time.
        int posotion = helper.getAdapterPosition() + 1;

        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip happens before the callback, so the listener receives the new state;
                // the adapter itself does not refresh the row.
                item.setOpen(!item.isOpen());

                if (onCheckItemClickListener != null) {
                    onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(), item.getOrganizationId());
                }
            }
        });


        // For example, level "2-9" splits into 2 parts and gets two_open or two_close; more than 4
        // parts fall to the five_* icons.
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
