/*
 * Binds a department's team members to numbered rows: the leader and name labels, a round avatar
 * loaded through Picasso with CircleTransform, and a tap on the avatar that opens it in a
 * HeadViewDialog.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.util.List;

public class WorkDeptItemAdapter extends BaseQuickAdapter<TicketStatisticsDepartmentBean.TicketDeptBean, BaseViewHolder> {
    public WorkDeptItemAdapter(@LayoutRes int layoutId, @Nullable List<TicketStatisticsDepartmentBean.TicketDeptBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TicketStatisticsDepartmentBean.TicketDeptBean item) {
        helper.setText(R.id.managerRealName, "领队-" + item.getManagerRealName());
        helper.setText(R.id.name, item.getNickName() + "-" + item.getRealName() + "-" + item.getLevelName());
        ImageView headView = helper.getView(R.id.head);
        // An empty or null avatar URL shows the default icon directly; otherwise the same icon
        // serves as the placeholder while Picasso loads.
        if (TextUtils.isEmpty(item.getAvatar())) {
            headView.setImageResource(R.drawable.icon_head);
        } else {
            Picasso.with(mContext)
                    .load(item.getAvatar())
                    .placeholder(R.drawable.icon_head)
                    .transform(new CircleTransform())
                    .into(headView);
        }
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without an avatar ignore the tap, since the dialog is given the avatar URL
                // to show.
                if (TextUtils.isEmpty(item.getAvatar()))
                    return;
                new HeadViewDialog(mContext, item.getAvatar()).show();
            }
        });
        // The number column is the one-based adapter position, so the third row shows 3.
        helper.setText(R.id.num, String.valueOf(helper.getAdapterPosition() + 1));

    }
}
