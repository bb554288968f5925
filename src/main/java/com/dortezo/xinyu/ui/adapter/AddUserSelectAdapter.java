/*
 * Adapter for DisposeUserBean rows, each showing a label, a select icon and a switch that is
 * visible only when getKq() is 1. changeIndexItem builds the label from the org name, the nickname
 * and the money chosen by the switch flag. Toggling the switch stores 1 or 0 in the bean, notifies
 * the listener, redraws the label and, when switched on, also selects the row.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;

public class AddUserSelectAdapter extends BaseQuickAdapter<DisposeUserBean,BaseViewHolder> {
    private AddUserSelectAdapter.OnSwichCheckListener onSwichCheckListener;
    public AddUserSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisposeUserBean item) {
        // Null or empty names become empty strings, and the org name gets its trailing "-" only
        // when present, so a missing org leaves no leading dash.
        String nickName = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname();
        String orgName = TextUtils.isEmpty(item.getOrgName()) ? "" : item.getOrgName()+"-";
        changeIndexItem(helper,item,orgName,nickName);
        ImageView selectView= helper.getView(R.id.iv_select);
        selectView.setImageResource(item.isCheck()? R.mipmap.select_zfb : R.mipmap.select_yue);
        helper.getView(R.id.switch_kq).setVisibility(item.getKq()==1? View.VISIBLE: View.GONE);
        SwitchCompat kqSwitch = helper.getView(R.id.switch_kq);
        // The listener is cleared before setChecked, so restoring a recycled switch does not fire
        // the previous row's handler.
        kqSwitch.setOnCheckedChangeListener(null);
        // The switch shows on only when the row is selected and its flag is 1.
        kqSwitch.setChecked(item.isCheck()&&item.getKqSwich()==1);
        kqSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With no listener set, the switch still moves on screen but the bean and the
                // label stay unchanged.
                if (onSwichCheckListener!=null){
                    item.setKqSwich(b? 1 : 0);
                    onSwichCheckListener.onCheckCase(item);
                    changeIndexItem(helper,item,orgName,nickName);
                    // Switching on an unselected row also selects it, while switching off leaves
                    // the selection as it is.
                    if (b&&!item.isCheck()){
                        item.setCheck(b);
                        selectView.setImageResource(b? R.mipmap.select_zfb : R.mipmap.select_yue);
                    }
                }
            }
        });

    }


    private void changeIndexItem(BaseViewHolder helper, DisposeUserBean item,String orgName,String nickName) {
        // Amounts are in hundredths: with the flag at 1, a kqMoney of 1250 shows 12.5, otherwise
        // userMoney is used; a double keeps a trailing .0, so 1200 shows 12.0.
        double money = item.getKqSwich()==1?(item.getKqMoney()/100.0) : (item.getUserMoney()/100.0);
        // A positive extra ticket id appends the extra amount, also divided by 100.
        if (item.getExtraTicketId()>0){
            helper.setText(R.id.user_name,orgName+nickName+"-"+money+"（特饮费"+(item.getExtraAmount()/100.0)+"元）");
        }else {
            helper.setText(R.id.user_name,orgName+nickName+"-"+money);
        }
    }

    public void setOnSwichCheckListener(AddUserSelectAdapter.OnSwichCheckListener onSwichCheckListener) {
        this.onSwichCheckListener = onSwichCheckListener;
    }

    public interface OnSwichCheckListener{
        void onCheckCase(DisposeUserBean bean);
    }
}
