/*
 * Binds employment records. The type chooses the entry or departure icon, label and date, and an
 * info line joins the user, role, organisation and level names, followed by three optional manager
 * labels. Type 1 means entry; any other value is shown as a departure with the quit day.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.EntryRecordBean;

public class EntryRecordAdapter extends BaseQuickAdapter<EntryRecordBean.ResultBean, BaseViewHolder> {

    public EntryRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntryRecordBean.ResultBean item) {

        ImageView iconImg = helper.getView(R.id.entry_icon);

        iconImg.setImageResource(item.getType() == 1 ? R.mipmap.entry_start : R.mipmap.entry_end);

        helper.setText(R.id.record_type, item.getType() == 1 ? "【入职】" : "【离职】");

        if (item.getType() == 1) {
            helper.setText(R.id.record_date, item.getEntryDay());
        } else {
            helper.setText(R.id.record_date, item.getQuitDay());
        }

        //拼接人员信息
        StringBuilder sb = new StringBuilder();
        // Missing names become empty strings, so the line keeps all three dashes: a record with
        // only a user X and level L gives "X---L".
        String userName = TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName();
        String roleName = TextUtils.isEmpty(item.getRoleName()) ? "" : item.getRoleName();
        String deptName = TextUtils.isEmpty(item.getOrganizationName()) ? "" : item.getOrganizationName();
        String levelName = TextUtils.isEmpty(item.getLevelName()) ? "" : item.getLevelName();
        sb.append(userName);
        sb.append("-");
        sb.append(roleName);
        sb.append("-");
        sb.append(deptName);
        sb.append("-");
        sb.append(levelName);
        helper.setText(R.id.entry_info, sb.toString());

        // Each of these three labels is filled when its name is non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(item.getMarketingManagerName())) {
            helper.setText(R.id.market_name, "部门经理：" + item.getMarketingManagerName());
        } else {
            // Clearing matters because row views are recycled; without it, a record lacking this
            // name would keep the text from whichever row used the view before.
            helper.setText(R.id.market_name, "");
        }

        if (!TextUtils.isEmpty(item.getSaleLeaderName())) {
            helper.setText(R.id.sale_name, "领队：" + item.getSaleLeaderName());
        } else {
            helper.setText(R.id.sale_name, "");
        }
        if (!TextUtils.isEmpty(item.getOrganizationLeaderName())) {
            helper.setText(R.id.org_name, "部门领导：" + item.getOrganizationLeaderName());
        } else {
            helper.setText(R.id.org_name, "");
        }
    }
}
