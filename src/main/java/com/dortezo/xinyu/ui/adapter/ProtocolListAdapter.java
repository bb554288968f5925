/*
 * Binds each protocol's name, a signed or unsigned label coloured by state, and a mandatory marker
 * shown only when isMustSign is 1.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ElecTronProtocolBean;

/**
 * Electronic protocols with their signing state; signStats 1 means signed.
 */
public class ProtocolListAdapter extends BaseQuickAdapter<ElecTronProtocolBean, BaseViewHolder> {

    public ProtocolListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElecTronProtocolBean item) {
        helper.setText(R.id.procotol_name, item.getProtocolName());
        // Any code other than 1, including unknown ones, shows as unsigned.
        boolean signed = item.getSignStats() == 1;
        helper.setText(R.id.tv_status, signed ? "已签署" : "未签署");
        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(signed ? R.color.themeColor : R.color.text_un_color));
        helper.setVisible(R.id.item_type, item.getIsMustSign() == 1);
    }
}
