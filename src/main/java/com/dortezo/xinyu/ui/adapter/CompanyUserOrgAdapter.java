/*
 * Shows a company's people and organizations, each row carrying a toggle whose checked state is
 * stored on its ChildrenUserBean.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;

/**
 * 公司的人员和组织机构
 */

public class CompanyUserOrgAdapter extends BaseQuickAdapter<ChildrenUserBean, BaseViewHolder> {


    private final int TYPE_ITEM = 0;
    public CompanyUserOrgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChildrenUserBean item) {
        TextView view = helper.getView(R.id.part_name);
        // The label is the name followed by the order number in parentheses, for example
        // "Sales(3)".
        view.setText( item.getName()+"("+item.getOrderNum()+")");
        final ImageView imageView = helper.getView(R.id.dept_select);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = item.isCheck();
                item.setCheck(!check);
                // Rebinding every row after the flip redraws this row's icon and its right_dept
                // view.
                notifyDataSetChanged();
            }
        });
        imageView.setImageResource(item.isCheck() ? R.mipmap.dept_select:R.mipmap.dept_cancel);
        // right_dept is visible only while the item is unchecked.
        helper.setVisible(R.id.right_dept,item.isCheck()?false:true);

    }

}
