package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ProtocolInsideBean;

/**
 * Members of a department for one protocol; a tap opens the member's own protocol list.
 */
public class PorcotolInsideUserAdapter extends BaseQuickAdapter<ProtocolInsideBean, BaseViewHolder> {

    public PorcotolInsideUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtocolInsideBean item) {
        helper.setText(R.id.nickName, item.getNickname());
    }
}
