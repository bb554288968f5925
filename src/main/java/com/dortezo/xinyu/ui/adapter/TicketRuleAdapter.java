/*
 * Shows selectable rules, each with a check image. A checked item shows the selected image, an
 * unchecked item with status 1 shows the empty box, and any other unchecked item shows the closed
 * box. Tapping a row toggles the bean's check flag and swaps the image in place, and rows with
 * status 0 ignore taps.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketRuleBean;

public class TicketRuleAdapter extends BaseQuickAdapter<TicketRuleBean, BaseViewHolder> {

    public TicketRuleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder ruleAdapter, final TicketRuleBean item) {
        ImageView checkView = ruleAdapter.getView(R.id.iv_check);
        if (item.isCheck()) {
            checkView.setImageResource(R.mipmap.check_select);
        } else {
            checkView.setImageResource(item.getStatus() == 1 ? R.mipmap.check_no : R.mipmap.check_close);
        }
        ruleAdapter.setText(R.id.item_rule, item.getName());
        // The rule text uses the normal color only for status 1; every other status is greyed.
        ruleAdapter.setTextColor(R.id.item_rule, item.getStatus() == 1 ? mContext.getResources().getColor(R.color.msg_text) : mContext.getResources().getColor(R.color.text_un_color));
        ruleAdapter.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle writes into the bean itself, so the choice survives rebinding and can
                // be read back from the adapter's data. Clearing always shows check_no, since
                // status 0 has already returned by then.
                if (item.getStatus() == 0) return;
                if (item.isCheck()) {
                    item.setCheck(false);
                    checkView.setImageResource(R.mipmap.check_no);
                } else {
                    item.setCheck(true);
                    checkView.setImageResource(R.mipmap.check_select);
                }
            }
        });
    }

}
