/*
 * Binds each signed-user list entry to two text views, its group name and its nickname, set
 * exactly as returned, with no formatting, prefixes or click handling on the rows.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SignUserListBean;

public class ErrorUserListAdapter extends BaseQuickAdapter<SignUserListBean.PageBean.ListBean, BaseViewHolder> {

    public ErrorUserListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUserListBean.PageBean.ListBean item) {
        helper.setText(R.id.user_dept, item.getGroupName());
        helper.setText(R.id.user_nickName, item.getNickname());
    }
}
