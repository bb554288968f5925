/*
 * Shows each city's area name from the list passed at construction; this adapter attaches no click
 * handling to its rows.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.QueryCityBean;

import java.util.List;

public class CityItemAdapter extends BaseQuickAdapter<QueryCityBean, BaseViewHolder> {
    public CityItemAdapter(int layoutResId, List<QueryCityBean> areaList) {
        super(layoutResId,areaList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QueryCityBean queryCityBean) {
    baseViewHolder.setText(R.id.city_name,queryCityBean.getAreaName());
    }
}
