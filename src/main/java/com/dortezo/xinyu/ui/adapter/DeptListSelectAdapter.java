/*
 * Lists departments with a name and a head count such as "12人". A tap reports the department's id
 * and name to an optional listener.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SuperDeptBean;

public class DeptListSelectAdapter extends BaseQuickAdapter<SuperDeptBean, BaseViewHolder> {
    private OnDeptItemClickListener onDeptItemClickListener;
    public DeptListSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SuperDeptBean item) {
        helper.setText(R.id.dept_name,item.getOrganizationName());
        helper.setText(R.id.people_count,item.getCount()+"人");
        // The whole row is the click target. The listener field is read at tap time, so a listener
        // set after binding still receives taps.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeptItemClickListener!=null){
                    onDeptItemClickListener.onDeptItem(item.getOrganizationgId(),item.getOrganizationName());
                }
            }
        });
    }

    public interface OnDeptItemClickListener{
        /**
         * Receives the values of getOrganizationgId and getOrganizationName for the tapped row.
         */
        void onDeptItem(int orgazationId,String orgazationName);
    }

    public void setOnDeptItemClickListener(OnDeptItemClickListener onDeptItemClickListener) {
        this.onDeptItemClickListener = onDeptItemClickListener;
    }
}
