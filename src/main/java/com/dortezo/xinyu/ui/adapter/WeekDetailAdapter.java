/*
 * Binds payment-collection records to list rows: convert fills the organization-nickname line,
 * title, amount and delay-days labels from a WeekDetailBean, then hands the pay status to
 * swichStatusUI, which sets the status badge's text, text color and background.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WeekDetailBean;

public class WeekDetailAdapter extends BaseQuickAdapter<WeekDetailBean, BaseViewHolder> {
    /**
     * The layout passed here must contain the coll_part, coll_title, coll_money, late_day and
     * coll_status views that convert writes to.
     */
    public WeekDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WeekDetailBean weekDetailBean) {
        baseViewHolder.setText(R.id.coll_part,weekDetailBean.getOrganizationName()+"-"+weekDetailBean.getNickname());
        baseViewHolder.setText(R.id.coll_title,"收款标题："+weekDetailBean.getTitle());
        // The amount is held in hundredths and divided by 100.0, so a stored 1234 shows as 12.34;
        // because a double is concatenated, 1200 shows as 12.0.
        baseViewHolder.setText(R.id.coll_money,"收款金额：¥"+weekDetailBean.getAmount()/100.0);
        baseViewHolder.setText(R.id.late_day,"延期天数："+weekDetailBean.getDelayDays()+"天");
        swichStatusUI(baseViewHolder,weekDetailBean.getPayStatus());

    }
    /**
     * Maps pay status codes 0 to 4 onto badge text, color and background; any other code sets
     * nothing, so the badge keeps whatever a recycled row last showed.
     */
    private void swichStatusUI(BaseViewHolder mHelper,int type) {
        switch (type) {
            case 0:
                mHelper.setText(R.id.coll_status,"未支付");
                mHelper.setTextColor(R.id.coll_status, Color.parseColor("#ADADAD"));
                mHelper.setBackgroundRes(R.id.coll_status,R.mipmap.month_sum);
                break;
            case 1:
                mHelper.setText(R.id.coll_status,"已支付");
                mHelper.setTextColor(R.id.coll_status, Color.parseColor("#ADADAD"));
                mHelper.setBackgroundRes(R.id.coll_status,R.mipmap.month_sum);
                break;
            case 2:
                mHelper.setText(R.id.coll_status,"全额退款");
                mHelper.setTextColor(R.id.coll_status, Color.parseColor("#FF9C00"));
                mHelper.setBackgroundRes(R.id.coll_status,R.mipmap.all_back_bg);
                break;
            case 3:
                mHelper.setText(R.id.coll_status,"部分退款");
                mHelper.setTextColor(R.id.coll_status, Color.parseColor("#ADADAD"));
                mHelper.setBackgroundRes(R.id.coll_status,R.mipmap.bufen_back_bg);
                break;
            case 4:
                mHelper.setText(R.id.coll_status,"已撤销");
                mHelper.setTextColor(R.id.coll_status, Color.parseColor("#ADADAD"));
                mHelper.setBackgroundRes(R.id.coll_status,R.mipmap.coll_submit_bg);
                break;

        }
    }
}
