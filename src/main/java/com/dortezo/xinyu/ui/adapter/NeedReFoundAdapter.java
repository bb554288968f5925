/*
 * Binds each fine record to a row showing the fine name and, after the place label, the company
 * where the fine was issued. No other fields of the record are displayed.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PunishListBean;

public class NeedReFoundAdapter extends BaseQuickAdapter<PunishListBean.ListBean, BaseViewHolder> {

    public NeedReFoundAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PunishListBean.ListBean item) {
        helper.setText(R.id.item_type, item.getFineName());
        helper.setText(R.id.place_view, "罚款场所：" + item.getCompanyName());
    }
}
