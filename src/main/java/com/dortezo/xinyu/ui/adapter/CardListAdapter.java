package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.slider.library.GridWidget.Model;

import java.util.List;

/**
 * Card tiles of the "my cards" page. The entries carry no data, so each row shows card_list_layout
 * as designed.
 */
public class CardListAdapter extends BaseQuickAdapter<Model, BaseViewHolder> {

    public CardListAdapter(int layoutResId, List<Model> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Model item) {
    }
}
