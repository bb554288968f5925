/*
 * Lists management-fee collection per organization, with payable and paid counts and several
 * amounts divided by 100.0, and reports taps to DividAmountListener. A row with split status 0
 * shows a hint icon and a 分账 button. The button gets the active style and forwards its click only
 * when the row id is also positive. The listener is fixed at construction; if it is null, taps do
 * nothing.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ManagerCollectBean;

public class ManagerCollectListAdapter extends BaseQuickAdapter<ManagerCollectBean.RespListBean, BaseViewHolder> {
    private final DividAmountListener dividAmountListener;

    public ManagerCollectListAdapter(int layoutResId, DividAmountListener listener) {
        super(layoutResId);
        this.dividAmountListener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManagerCollectBean.RespListBean item) {
        helper.setText(R.id.group_name, item.getOrganizationName());  // 所属组织
        // Payable comes first, then paid, for example 10/7.
        helper.setText(R.id.collect_num, item.getPayableQuantity() + "/" + item.getPaidQuantity());
        helper.setText(R.id.manager_amount, String.valueOf(item.getManageExpense() / 100.0));
        helper.setText(R.id.collect_amount, String.valueOf(item.getCollectedMoney() / 100.0));
        helper.setText(R.id.noral_divid_amount, String.valueOf(item.getUnSettleMoney() / 100.0));
        helper.setVisible(R.id.img_hint,item.getSplitAccountStatus()==0);
        helper.setText(R.id.sas_event,item.getSplitAccountStatus()==0?"分账":"已分账");
        // Text color and background use the same test as the click handler below, so the button
        // looks active exactly when a tap will be forwarded.
        helper.setTextColor(R.id.sas_event,mContext.getResources().getColor(item.getSplitAccountStatus()==0&&item.getId()>0?R.color.white:R.color.text_color));
        helper.getView(R.id.sas_event).setBackground(item.getSplitAccountStatus()==0&&item.getId()>0?
                mContext.getResources().getDrawable(R.drawable.agree_bg):mContext.getResources().getDrawable(R.drawable.divid_amount_bg));
        helper.getView(R.id.sas_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unsettled money is passed already divided by 100.0 (2500 becomes 25.0),
                // together with the fee leader's nickname and id.
                if (dividAmountListener!=null&&item.getSplitAccountStatus()==0&&item.getId()>0)
                    dividAmountListener.onDividAmount(item.getId(),item.getOrganizationId(),item.getUnSettleMoney() / 100.0,
                            item.getManageFeeLeaderNickname(),item.getManageFeeLeader());
            }
        });
        helper.getView(R.id.img_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint tap needs only status 0, not a positive id.
                if (dividAmountListener!=null&&item.getSplitAccountStatus()==0)
                    dividAmountListener.onHintClick();

            }
        });
    }

    public interface DividAmountListener{
        void  onDividAmount(int id, int organizationId, double waitCollect, String nickname,int leadId);
        void  onHintClick();
    }
}
