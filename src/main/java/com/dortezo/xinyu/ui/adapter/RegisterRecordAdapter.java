/*
 * Shows one hourly service record per row. The date and the start time both come from the begin
 * time, and the work time is formatted by Utils.protuctHourMined. The total money is divided by
 * 100, and a status icon is chosen from the service status.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.HourSceneBean;
import com.dalsato.mvp.util.Utils;

public class RegisterRecordAdapter extends BaseQuickAdapter<HourSceneBean, BaseViewHolder> {
    public RegisterRecordAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HourSceneBean item) {
        helper.setText(R.id.hour_room,"包厢名称："+item.getRoomName());
        helper.setText(R.id.hour_date,"日期："+DateUtil.formatDate(item.getBeginTime(),"yyyy-MM-dd"));
        helper.setText(R.id.hour_start,"开始时间："+DateUtil.formatDate(item.getBeginTime(),"HH:mm"));
        helper.setText(R.id.hour_service,"服务时长："+ Utils.protuctHourMined(item.getWorkTime()));
        // allMoney is divided by 100.0, so 12345 is shown as ¥123.45 and 500 as ¥5.0.
        helper.setText(R.id.hour_amount,"¥"+item.getAllMoney()/100.0);
            // Statuses 0 and 2 each have their own icon; every other value falls through to the
            // finish_work icon.
            if(item.getServiceStatus()==0)
            {
                helper.setImageResource(R.id.work_status,R.mipmap.working_status);
            }else if(item.getServiceStatus()==2)
            {
                helper.setImageResource(R.id.work_status,R.mipmap.cancel_upstage);
            }else
            {
                helper.setImageResource(R.id.work_status,R.mipmap.finish_work);
            }
    }
}
