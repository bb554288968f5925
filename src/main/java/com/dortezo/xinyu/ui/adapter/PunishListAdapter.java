package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dalsato.mvp.util.DateUtils;

/**
 * Fines and fees of one list. A tap opens the detail with this list's sign ("0" = payable), which
 * must be set through setSignInfo; the adapter's context must be an Activity.
 */
public class PunishListAdapter extends BaseQuickAdapter<PunishListBean.ListBean, BaseViewHolder> {

    private String signInfo;

    public PunishListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PunishListBean.ListBean item) {
        helper.setImageResource(R.id.iv_type, item.getType() == 1 ? R.mipmap.icon_come : R.mipmap.icon_punish);
        helper.setText(R.id.fine_name, item.getFineName());
        helper.setText(R.id.fine_place, item.getCompanyName());
        helper.setText(R.id.fine_date, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.fine_amount, "¥" + String.format("%.2f", item.getPrice() / 100.0));
        // 0 unpaid; 1 and 6 paid; other codes show nothing.
        int status = item.getStatus();
        helper.setText(R.id.fine_status, status == 0 ? "未缴纳" : status == 1 || status == 6 ? "已缴纳" : "");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toFunishDetail((Activity) mContext, signInfo, item);
            }
        });
    }
}
