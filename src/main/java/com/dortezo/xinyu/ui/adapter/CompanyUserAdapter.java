/*
 * Lists company users one per row, each labelled as its organization name and nickname joined by a
 * hyphen, as in orgName-nickname.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CompanyUserBean;

import java.util.List;

public class CompanyUserAdapter extends BaseQuickAdapter<CompanyUserBean, BaseViewHolder> {


    public CompanyUserAdapter(int layoutId, List<CompanyUserBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyUserBean item) {
        helper.setText(R.id.name, item.getOrgName() + "-" + item.getNickname());
    }
}
