/*
 * Shows point rules, each with its name, its points after a plus sign, today's completed count
 * over the daily limit, and a status button. The button's style depends on isComplete. Taps go to
 * the OnTextStatusClick stored by setOnTextStatusClick; because the field is read at tap time, the
 * listener can be set after rows are bound.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MarkDutyModel;

/**
 * 积分条目
 */
public class MarkDutyAdapter extends BaseQuickAdapter<MarkDutyModel.RulesBean, BaseViewHolder> {

    private OnTextStatusClick onTextStatusClick;

    public MarkDutyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarkDutyModel.RulesBean item) {

        // A null item skips all binding for the row.
        if (item != null) {
            helper.setText(R.id.mark_title, item.getName());
            helper.setText(R.id.mark_num, "+" + item.getIntegration());
            // compete_num and day_num are separate views, so 2 and /5 read together as 2/5.
            helper.setText(R.id.compete_num, "" + item.getCompleteCount());
            helper.setText(R.id.day_num, "/" + item.getDailyLimit());
            TextView markStatus = (TextView) helper.getView(R.id.mark_status);
            // Only 1 counts as complete, and its background is cleared so only the gray text
            // shows. Any other value shows 去完成 on mark_status_bg.
            if (item.getIsComplete() == 1) {  //已完成
                markStatus.setBackground(null);
                markStatus.setTextColor(mContext.getResources().getColor(R.color.text_un_color));
                markStatus.setText("已完成");
            } else {   //未完成
                markStatus.setBackground(mContext.getResources().getDrawable(R.drawable.mark_status_bg));
                markStatus.setTextColor(mContext.getResources().getColor(R.color.home_bar));
                markStatus.setText("去完成");
            }
            // The tap is forwarded for completed rules too, and the receiver gets the whole rule
            // to decide what to do.
            markStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextStatusClick != null)
                        onTextStatusClick.onStatusClick(item);
                }
            });
        }
    }

    public void setOnTextStatusClick(OnTextStatusClick onTextStatusClick) {
        this.onTextStatusClick = onTextStatusClick;
    }

    public interface OnTextStatusClick {
        void onStatusClick(MarkDutyModel.RulesBean item);
    }
}
