/*
 * Renders each department's total, signed, unsigned and partially signed counts, with an arrow
 * icon chosen by depth and open state. Tapping the left area flips the item's open flag in place
 * and hands the listener the position just below the row, the new state, the departlevel and the
 * organization id. This adapter itself inserts or removes no rows.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ProtocolStatisticsBean;

/**
 * Department tree of protocol signing counts. The arrow of a row flips its open flag and asks the
 * listener to insert (below the row) or remove its sub-departments.
 */
public class ProcotolStatisticsAdapter extends BaseQuickAdapter<ProtocolStatisticsBean, BaseViewHolder> {

    /**
     * Arrow icons by depth, index 0 for the top level; OPEN and CLOSE must stay the same length
     * because one index picks from both.
     */
    private static final int[] OPEN = {R.mipmap.one_open, R.mipmap.two_open, R.mipmap.three_open, R.mipmap.four_open, R.mipmap.five_open};
    private static final int[] CLOSE = {R.mipmap.one_close, R.mipmap.two_close, R.mipmap.three_close, R.mipmap.four_close, R.mipmap.five_close};

    private OnCheckItemClickListener onCheckItemClickListener;

    public ProcotolStatisticsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnCheckItemClickListener {
        void onCheckItem(int position, boolean isOpen, String departLevel, int orgId);
    }

    public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
        this.onCheckItemClickListener = onCheckItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProtocolStatisticsBean item) {
        helper.setText(R.id.companyName, item.getOrganizationName());
        helper.setText(R.id.signed_count, item.getTotalUserNum() + "");
        helper.setText(R.id.already_signed_count, item.getSignedUserNum() + "");
        helper.setText(R.id.no_signed_count, item.getUnsignedUserNum() + "");
        helper.setText(R.id.less_signed_count, item.getPartiallyUserNum() + "");
        // Depth is the number of "-" separated ids in departlevel; five and deeper share icons.
        int depth = Math.min(item.getDepartlevel().split("-").length, OPEN.length) - 1;
        // Example: departlevel "1-5-9" splits into 3 parts, giving index 2; a value with 7 parts
        // is capped to index 4. departlevel must be non-null.
        helper.setImageResource(R.id.iv_item, item.isOpen() ? OPEN[depth] : CLOSE[depth]);
        helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the callback so the listener sees the new state; the icon
                // changes only once the row is bound again.
                item.setOpen(!item.isOpen());
                if (onCheckItemClickListener != null) {
                    // The +1 makes this the index where child rows go, directly under this row.
                    onCheckItemClickListener.onCheckItem(helper.getAdapterPosition() + 1, item.isOpen(),
                            item.getDepartlevel(), item.getOrganizationId());
                }
            }
        });
    }
}
