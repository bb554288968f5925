/*
 * Shows each chosen user as one line of org name and nickname, e.g. "A-B", with the org and its
 * dash dropped when the org is empty.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;

public class ChooseUserListAdapter extends BaseQuickAdapter<DisposeUserBean, BaseViewHolder> {

    public ChooseUserListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisposeUserBean item) {
        String orgName = "";
        String name = "";
        if (!TextUtils.isEmpty(item.getOrgName())) {
            orgName = item.getOrgName() + "-";
        }

        if (!TextUtils.isEmpty(item.getNickname())) {
            name = item.getNickname();
        }
        // An item with neither field yields an empty label.
        helper.setText(R.id.select_name, orgName + name);
    }
}
