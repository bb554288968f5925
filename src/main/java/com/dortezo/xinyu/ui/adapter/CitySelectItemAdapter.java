/*
 * Shows area names in the nested city grid and, on tap, broadcasts the choice rather than calling
 * back, so any receiver registered for the action gets it.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CitySelectBean;

import java.util.List;

public class CitySelectItemAdapter extends BaseQuickAdapter<CitySelectBean.AreaListBean, BaseViewHolder> {

    public CitySelectItemAdapter(int layoutResId, List<CitySelectBean.AreaListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CitySelectBean.AreaListBean item) {
        helper.setText(R.id.city_name, item.getAreaName());
    helper.getView(R.id.city_name).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Receivers read the extras "areaCode" and "city"; the action string and the keys must
            // match on both sides.
            Intent intent = new Intent("city_select_action");
            intent.putExtra("areaCode",item.getAreaCode());
            intent.putExtra("city",item.getAreaName());
            mContext.sendBroadcast(intent);
        }
    });
    }
}
