/*
 * Binds each settlement record to a row. It shows the room name, the collecting operator, the
 * order amount in yuan and the formatted payment time. It also shows the split operator's
 * nickname, blank when empty, and the box manager line.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dalsato.mvp.util.DateUtils;

/**
 * 结算
 */
public class MyCardPayAdapter extends BaseQuickAdapter<SettleRecordBean,BaseViewHolder> {

    public MyCardPayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleRecordBean item) {
        helper.setText(R.id.room_head,item.getRoomName());
        helper.setText(R.id.operator_name,"收款操作人："+item.getName());
        // Amounts are in fen and are divided by 100.0 with no fixed decimals, so 1250 shows as
        // "12.5元" and 1200 as "12.0元".
        helper.setText(R.id.order_amount,"订单金额："+(item.getTotalAmount()/100.0)+"元");
        helper.setText(R.id.pay_date,"结算时间："+ DateUtils.formatDate(item.getPayTime()));
        String name = TextUtils.isEmpty(item.getSettleUserNickname()) ? "" :item.getSettleUserNickname();
        helper.setText(R.id.divide_opera,"分账操作人："+name);
        // The manager line shows the name when one exists and is cleared otherwise.
        if(!TextUtils.isEmpty(item.getRoomManageName())){
            helper.setText(R.id.manager_user,"包厢管理员："+item.getRoomManageName());
        } else {
            helper.setText(R.id.manager_user,"");
        }
    }
}
