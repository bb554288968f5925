/*
 * Shows a row of department names in which every entry except the last shows the right_item view.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

import java.util.List;

/**
 * 部门列表
 */

public class DeptListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * A second reference to the shown list, used only to find the last index. setNewData keeps it
     * pointing at the newest list.
     */
    private List<String> deptList;
    public DeptListAdapter( int layoutResId, List<String> deptList) {
        super(layoutResId, deptList);
        this.deptList = deptList;
    }

    @Override
    public void setNewData(List<String> data) {
        super.setNewData(data);
        this.deptList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.dept_item,item);
        // With three departments, position 2 is the last one and hides right_item, while positions
        // 0 and 1 show it. Rows are rebound as they scroll, so visibility is set both ways.
        if (position == deptList.size()-1)
            helper.setVisible(R.id.right_item,false);
        else
            helper.setVisible(R.id.right_item,true);
    }
}
