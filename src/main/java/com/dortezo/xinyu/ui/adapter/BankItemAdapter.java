package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

/**
 * Bank card numbers used before, shown in groups of four digits.
 */
public class BankItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BankItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.bank_card, item == null ? "" : item.replaceAll("\\d{4}(?!$)", "$0 "));
    }
}
