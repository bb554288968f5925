/*
 * Fills each search result row with the bean's nickname, department, role and login name, one text
 * view each, with no other logic; the row layout comes from the constructor.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.GlobalSearchBean;

public class ApplySearchAdapter extends BaseQuickAdapter<GlobalSearchBean,BaseViewHolder> {
    public ApplySearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalSearchBean item) {
        helper.setText(R.id.search_name,item.getNickname());
        helper.setText(R.id.search_dept,item.getDeptName());
        helper.setText(R.id.search_work,item.getRoleName());
        helper.setText(R.id.search_phone,item.getLoginName());
    }
}
