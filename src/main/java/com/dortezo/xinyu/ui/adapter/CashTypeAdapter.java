/*
 * Renders withdrawal methods as single-choice rows with an icon, a selected marker and, for some
 * types, the withdrawable balance. The host sets the chosen position with setSelectIndex and the
 * balances with setBlanceChange, and both calls rebind every row. The selected row's pay type is
 * captured while that row is bound and read back through getSelectType.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PayTypeBean;

public class CashTypeAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectIndex = -1;
    /**
     * Written only while the selected row is being bound, so it stays 0 until that bind happens
     * and keeps its old value if the selection goes back to -1.
     */
    private int selectType;
    private String blance;
    private String llBlance;
    private String bfBlance;

    public CashTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        helper.setText(R.id.type_name, item.getPayName());
        ImageView imageView = helper.getView(R.id.iv_select);
        selectLeftIcon((ImageView) helper.getView(R.id.iv_type), item.getPayType());
        if (selectIndex == helper.getAdapterPosition()) {
            selectType = item.getPayType();
            imageView.setImageResource(R.drawable.xuanzhong);
        } else {
            imageView.setImageResource(R.drawable.weixuanzhong);
        }
        // Type 3 shows bfBlance and type 5 shows blance. Other types clear able_pay.
        if (item.getPayType() == 3) {
            helper.setText(R.id.able_pay, "(可提现余额" + bfBlance + "元)");
        } else if (item.getPayType() == 5) {
            helper.setText(R.id.able_pay, "(可提现余额" + blance + "元)");
        } else {
            helper.setText(R.id.able_pay, "");
        }
    }

    /**
     * Types 3 and 12 share the bank icon and 5 has its own; any other type leaves the icon from a
     * previous binding.
     */
    private void selectLeftIcon(ImageView ivType, int payType) {
        switch (payType) {
            case 3:
            case 12:
                ivType.setImageResource(R.drawable.bank_cash);
                break;
            case 5:
                ivType.setImageResource(R.drawable.zhifubao);
                break;
        }

    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setBlanceChange(String blanceChange, String bfBlanceChange, String llBlanceChange) {
        this.blance = blanceChange;
        this.bfBlance = bfBlanceChange;
        this.llBlance = llBlanceChange;
        notifyDataSetChanged();
    }

    public int getSelectType() {
        return selectType;
    }
}
