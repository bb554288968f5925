/*
 * Lists collection records with status, payer, amount, subject, reason and initiator, and offers a
 * cancel button on rows that allow revoking. A cancel tap hands the record id to the listener
 * given at construction. Styling has two looks: status 1 gets the paid look and every other status
 * gets the unpaid look.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CollectionManagerBean;

public class CollectionManagerAdapter extends BaseQuickAdapter<CollectionManagerBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Final and set in the constructor; passing null just makes cancel taps do nothing.
     */
    private final OnCollectionCancelListener onCollectionCancelListener;

    public CollectionManagerAdapter(int layoutResId, OnCollectionCancelListener onCollectionCancelListener) {
        super(layoutResId);
        this.onCollectionCancelListener = onCollectionCancelListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectionManagerBean.DataBean.ListBean item) {
        View view = helper.getView(R.id.view_type);
        TextView tvAmount = helper.getView(R.id.collection_status);
        tvAmount.setText(fineStatus(item.getStatus()));
        // Status 1 uses themeColor, sel_tab text and pay_bg; every other status, including
        // refunded or settled, uses the unpaid styling.
        view.setBackground(item.getStatus() == 1 ? mContext.getResources().getDrawable(R.color.themeColor) : mContext.getResources().getDrawable(R.color.un_pay));
        tvAmount.setTextColor(item.getStatus() == 1 ? mContext.getResources().getColor(R.color.sel_tab) : mContext.getResources().getColor(R.color.people_stop));
        tvAmount.setBackground(item.getStatus() == 1 ? mContext.getResources().getDrawable(R.mipmap.pay_bg) : mContext.getResources().getDrawable(R.mipmap.nopay_bg));
        helper.setText(R.id.collection_name, item.getNickName());
        // Price is in cents: 2550 shows as 25.5, because plain double concatenation drops trailing
        // zeros.
        helper.setText(R.id.collection_amount, "收款金额：" + item.getPrice() / 100.0);
        helper.setText(R.id.collection_kind, "收款科目：" + backFineName(item.getType()));
        helper.setText(R.id.collection_reason, "收款原因：" + item.getRemarks());
        helper.setText(R.id.collection_user, "发起人：" + item.getCreateUserName());
        // The cancel button shows only when revoke is 1.
        helper.setVisible(R.id.collection_cancel, item.getRevoke() == 1);
        //取消
        helper.getView(R.id.collection_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionCancelListener != null) {
                    // The listener receives the record id, not the adapter position.
                    onCollectionCancelListener.onCollectionCancel(item.getId());
                }
            }
        });
    }

    /**
     * Maps the subject type to its label; 8 and 11 share the meeting fine label, 9 is a management
     * fee, 10 is other income, and unknown types give an empty string.
     */
    private String backFineName(int type) {
        String title = "";
        switch (type) {
            case 1:
                title = "迟到罚款";
                break;
            case 2:
                title = "场所罚款";
                break;
            case 3:
                title = "台票罚款";
                break;
            case 4:
                title = "早退罚款";
                break;
            case 5:
                title = "订房罚款";
                break;
            case 6:
                title = "违纪罚款";
                break;
            case 7:
                title = "业绩罚款";
                break;
            case 8:
            case 11:
                title = "会议罚款";
                break;
            case 9:
                title = "管理费";
                break;
            case 10:
                title = "其他收款";
                break;
        }
        return title;
    }

    /**
     * 0未支付，1已支付，2申请退款中，3申请撤销中，4已退款，5已撤销，6已结算
     *
     * @param status
     */
    private String fineStatus(int status) {
        // Unknown status values fall back to an empty label.
        String title = "";
        switch (status) {
            case 0:
                title = "未支付";
                break;
            case 1:
                title = "已支付";
                break;
            case 2:
                title = "申请退款中";
                break;
            case 3:
                title = "申请撤销中";
                break;
            case 4:
                title = "已退款";
                break;
            case 5:
                title = "已撤销";
                break;
            case 6:
                title = "已结算";
                break;

        }
        return title;
    }

    /**
     * Implemented by the host to act on a cancel request for the given record id.
     */
    public interface OnCollectionCancelListener {
        void onCollectionCancel(int id);
    }
}
