/*
 * Lists the department entries given at construction and writes each entry's name into the row's
 * text view, with no click handling here.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;

import java.util.List;

public class OrgDeptAdapter extends BaseQuickAdapter<ChildrenUserBean,BaseViewHolder>{

    public OrgDeptAdapter(int layoutResId, List<ChildrenUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildrenUserBean item) {
       TextView textView = (TextView)helper.getView(R.id.part_name);
       textView.setText(item.getName());
    }
}
