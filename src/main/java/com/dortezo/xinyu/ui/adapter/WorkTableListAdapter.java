/*
 * Binds menu groups to rows that each hold a four-column grid of child entries. A row's grid is
 * built only on its first bind, or on every bind while setFreshLoad(true) is in effect. The flag
 * from setShow is passed to each child adapter when it is created, so it applies only to grids
 * built afterwards.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WorkMenuModel;

import java.util.ArrayList;
import java.util.List;

public class WorkTableListAdapter extends BaseQuickAdapter<WorkMenuModel.MenusBean, BaseViewHolder> {
    private TableItemAdapter tableItemAdapter;
    private boolean isFreshLoad;
    private boolean isShow;

    public WorkTableListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    public void setFreshLoad(boolean freshLoad) {
        isFreshLoad = freshLoad;
    }
    public void setShow(boolean show) {
        isShow = show;
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkMenuModel.MenusBean item) {
        helper.setText(R.id.table_name, item.getMenuName());
        RecyclerView rcView = helper.getView(R.id.recy_child);
        // A grid that was already bound has a layout manager, so without the fresh-load flag a
        // rebind keeps the existing child adapter.
        if(rcView.getLayoutManager() == null || isFreshLoad){
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            rcView.setLayoutManager(layoutManager);
            List<WorkMenuModel.MenusBean.ChildListBean> childList = item.getChildList();
            // More than 8 entries: show the first 7 plus a "more" entry
            if (childList != null && childList.size() > 8) {
                    // With 10 entries this keeps indices 0 to 6 and appends the extra entry,
                    // giving 8 cells or two full rows; the full list is still passed to the child
                    // adapter as its third argument.
                    childList = subList(childList,0,7);
                childList.add(new WorkMenuModel.MenusBean.ChildListBean("0", "更多"));
            }
            rcView.setAdapter(tableItemAdapter = new TableItemAdapter(R.layout.work_funtion_layout, childList,item.getChildList(),isShow));
        }
    }

    /**
     * Copies the range into a new ArrayList, so the result is independent of the source list and
     * accepts the add in convert.
     */
    private <T> List<T> subList(List<T> target, int start, int end) {
        List<T> result = new ArrayList<>();
        for (int i = start; i < end; i++) {
            result.add(target.get(i));
        }
        return result;
    }
}
