/*
 * Binds a person's fine and collection records: a type label, a status label styled as paid or
 * unpaid, the amount, time, reason and initiator. A cancel button is shown on revocable records,
 * and tapping it reports the record id to the optional listener set by setOnCancelFineListener.
 * fineStatus and getFineName turn the numeric codes into text.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dalsato.mvp.util.DateUtils;

public class HistoryFineBillAdapter extends BaseQuickAdapter<PeopleListBean.ListBean.CompanyListBean, BaseViewHolder> {

    private OnCancelFineListener onCancelFineListener;

    public HistoryFineBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PeopleListBean.ListBean.CompanyListBean item) {

        helper.setText(R.id.fine_type, getFineName(item.getType()));
        helper.setText(R.id.pay_status, fineStatus(item.getStatus()));

        // Every status other than 0, including refunded or revoked ones, gets the same background
        // and text colour as paid records.
        helper.getView(R.id.pay_status).setBackground(item.getStatus() != 0 ?
                mContext.getDrawable(R.mipmap.yes_payfine) : mContext.getDrawable(R.mipmap.no_payfine));

        helper.setTextColor(R.id.pay_status, item.getStatus() != 0 ?
                mContext.getResources().getColor(R.color.msg_record_text) : mContext.getResources().getColor(R.color.text_color));

        // Shown only when the record allows revocation and isn't already revoked (status 5); both
        // branches set visibility, so recycled rows don't keep an old state.
        helper.getView(R.id.cancel_fine).setVisibility(item.getIsRevokeFines() == 1 &&
                item.getStatus() != 5 ? View.VISIBLE : View.GONE);
        // Price is held in hundredths: 1250 shows as "¥12.5".
        helper.setText(R.id.fine_amount, "¥" + item.getPrice() / 100.0);
        helper.setText(R.id.pay_date, "缴纳时间：" + DateUtils.formatDate(item.getCreateTime()));
        helper.setText(R.id.fine_reason, "罚款原因：" + item.getRemarks());
        helper.setText(R.id.send_user, "发起人：" + item.getCreateUserName());

        helper.getView(R.id.cancel_fine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no listener is set.
                if (onCancelFineListener != null) {
                    onCancelFineListener.onCancelFine(item.getId());
                }
            }
        });
    }

    public void setOnCancelFineListener(OnCancelFineListener onCancelFineListener) {
        this.onCancelFineListener = onCancelFineListener;
    }



    /*罚款状态  0未缴纳，1已缴纳，2申请退款中，3申请撤销中，4已退款，5已撤销，6已结算 */

    private String fineStatus(int status) {
        String returnMsg;
        switch (status) {
            case 0:
                returnMsg = "未缴纳";
                break;
            case 1:
                returnMsg = "已缴纳";
                break;
            case 2:
                returnMsg = "申请退款中";
                break;
            case 3:
                returnMsg = "申请撤销中";
                break;
            case 4:
                returnMsg = "已退款";
                break;
            case 5:
                returnMsg = "已撤销";
                break;
            case 6:
                returnMsg = "已结算";
                break;

            // Codes outside 0 to 6 give an empty label.
            default:
                returnMsg = "";
                break;
        }
        return returnMsg;

    }

    /**
     * Maps collection types 5 to 10 to labels; any other type leaves the label empty.
     */
    private String getFineName(int type) {
        String name = "";
        switch (type) {
            case 5:
                name = "订房收款";
                break;
            case 6:
                name = "违纪收款";
                break;
            case 7:
                name = "业绩收款";
                break;
            case 8:
                name = "会议收款";
                break;
            case 9:
                name = "管理费";
                break;
            case 10:
                name = "其他收款";
                break;

            default:
                break;
        }
        return name;
    }

    public interface OnCancelFineListener {
        void onCancelFine(int fineId);
    }

}
