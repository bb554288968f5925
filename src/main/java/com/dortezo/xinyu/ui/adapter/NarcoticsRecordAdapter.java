/*
 * Binds each drug-test record to a row. It shows a result label, the report and sampling dates in
 * DateUtils.formatData format, and the inspecting organization.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.NarciticsStatusBean;
import com.dalsato.mvp.util.DateUtils;

public class NarcoticsRecordAdapter extends BaseQuickAdapter<NarciticsStatusBean, BaseViewHolder> {


    public NarcoticsRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NarciticsStatusBean item) {
        // Result code 2 reads sampled, 1 reads positive, and every other code, 0 included, reads
        // negative. Only the positive code gets text_color; all others get meeting_status.
        if (item.getTestingResult() == 2) {
            helper.setText(R.id.drug_result, "已采样");
        } else if (item.getTestingResult() == 1) {
            helper.setText(R.id.drug_result, "阳性");
        } else {
            helper.setText(R.id.drug_result, "阴性");
        }
        helper.setTextColor(R.id.drug_result, (item.getTestingResult() == 1 ? mContext.getResources().getColor(R.color.text_color) : mContext.getResources().getColor(R.color.meeting_status)));
        helper.setText(R.id.report_date, DateUtils.formatDate(item.getReportingTime(), DateUtils.formatData));
        helper.setText(R.id.expamle_date, DateUtils.formatDate(item.getSamplingTime(), DateUtils.formatData));
        helper.setText(R.id.drug_place,item.getInspectionOrganization());
    }
}
