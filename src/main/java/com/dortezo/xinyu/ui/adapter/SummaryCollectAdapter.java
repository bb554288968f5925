/*
 * Binds one collection summary per row: title, period label, a collected or not-collected status,
 * and the counts and amounts for expected, paid, unpaid, cancelled and refunded payers.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SummaryCollectBean;

public class SummaryCollectAdapter extends BaseQuickAdapter<SummaryCollectBean, BaseViewHolder> {

    public SummaryCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SummaryCollectBean summaryCollectBean) {
        baseViewHolder.setText(R.id.title_coll, summaryCollectBean.getTitle());
        baseViewHolder.setText(R.id.coll_level, summaryCollectBean.getPeriodTypeCN());
        // Only an unPayNum of exactly 0 counts as fully collected, and the status color follows
        // the same test.
        baseViewHolder.setText(R.id.coll_status, summaryCollectBean.getUnPayNum() == 0 ? "已收齐" : "未收齐");
        baseViewHolder.setTextColor(R.id.coll_status, Color.parseColor(summaryCollectBean.getUnPayNum() == 0?"#ff575757":"#2AD1B7"));

        baseViewHolder.setText(R.id.yingshou, "应收人数：" + summaryCollectBean.getTotalNum());
        // Amounts are divided by 100.0 and concatenated without formatting. So a stored 12345
        // shows as ¥123.45, and 12300 shows as ¥123.0.
        baseViewHolder.setText(R.id.yingshou_amount, "应收总金额：¥" + summaryCollectBean.getTotalAmt() / 100.0);
        baseViewHolder.setText(R.id.yishou, "已收人数：" + summaryCollectBean.getSuccessPayNum());
        baseViewHolder.setText(R.id.yishou_amount, "已收金额：¥" + summaryCollectBean.getSuccessPayAmt() / 100.0);
        baseViewHolder.setText(R.id.weishou, "未收人数：" + summaryCollectBean.getUnPayNum());
        baseViewHolder.setText(R.id.chexiao, "撤销人数：" + summaryCollectBean.getCanalPayNum());
        baseViewHolder.setText(R.id.tuikuan, "退款人数：" + summaryCollectBean.getAllRefundNum());
    }
}
