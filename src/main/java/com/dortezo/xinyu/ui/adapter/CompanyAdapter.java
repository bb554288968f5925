/*
 * Binds one attendance-count row per organization, showing its name and its total, on-work,
 * off-work and late counts.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceCompanyCountBean;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<AttendanceCompanyCountBean.DataBean,BaseViewHolder>{

    public CompanyAdapter(int layoutId, List<AttendanceCompanyCountBean.DataBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttendanceCompanyCountBean.DataBean item) {
        helper.setText(R.id.companyName,item.getOrganizationName());
        // Each count is joined to an empty string so that setText receives text; a count of 12
        // shows as "12".
        helper.setText(R.id.companyOffworkSum,""+item.getSum());
        helper.setText(R.id.onworkSum,""+item.getOnworkSum());
        helper.setText(R.id.offworkSum,""+item.getOffworkSum());
        helper.setText(R.id.lateSum,""+item.getLateSum());
    }


}
