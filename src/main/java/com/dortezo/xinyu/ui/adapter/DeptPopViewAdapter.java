/*
 * Binds a list of departments for a popup. At most one row is marked as chosen, by its adapter
 * position, and a select button appears only on child nodes. Each tap goes to the listener: a row
 * tap reports id, name and position, so the host can call setChangeSelect, while the select button
 * reports only id and name.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptBean;

import java.util.List;

public class DeptPopViewAdapter extends BaseQuickAdapter<DeptBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted.
     */
    private int select = -1;

    private onItemListener onItemListener;

    public DeptPopViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeptBean item) {
        helper.setText(R.id.itemTvTitle, item.getName());
        ImageView iv = helper.getView(R.id.iv_dept_choose);
        final int position = helper.getAdapterPosition();

        iv.setImageResource(position == select ? R.mipmap.dept_select : R.mipmap.dept_cancel);
        helper.setVisible(R.id.tv_select, item.isChildNode());

        // The listener is called without a null check, so it must be set before any row or select
        // button can be tapped.
        helper.setOnClickListener(R.id.itemLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListener.onItemClick(item.getId(), item.getName(), position);
            }
        });

        helper.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListener.onSelectClick(item.getId(), item.getName());
            }
        });
    }

    public void setChangeSelect(int p) {
        select = p;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<DeptBean> data) {
        // Reset before loading new rows so that an index from the old list doesn't highlight an
        // unrelated row in the new one.
        select = -1;
        super.setNewData(data);
    }


    public void setOnItemListener(DeptPopViewAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    public interface onItemListener {
        void onItemClick(int id, String name, int index);

        void onSelectClick(int id, String name);
    }
}
