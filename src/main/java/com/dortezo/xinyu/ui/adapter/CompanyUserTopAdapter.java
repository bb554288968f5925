package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;

import java.util.List;

/**
 * Breadcrumb of the departments opened so far. Earlier crumbs can be tapped to go back and end in
 * " >"; the last one is the current department.
 */
public class CompanyUserTopAdapter extends BaseQuickAdapter<ChildrenUserBean, BaseViewHolder> {

    public CompanyUserTopAdapter(int layoutResId, List<ChildrenUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildrenUserBean item) {
        boolean last = helper.getAdapterPosition() == getData().size() - 1;
        helper.setText(R.id.dept_name, last ? item.getName() : item.getName() + " >");
        helper.setTextColor(R.id.dept_name, mContext.getResources().getColor(last ? R.color.text_color : R.color.themeColor));
    }
}
