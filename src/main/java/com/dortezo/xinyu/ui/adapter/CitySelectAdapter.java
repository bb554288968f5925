/*
 * Builds grouped city lists: each group row shows its title and a nested four-column grid of its
 * areas, backed by a new CitySelectItemAdapter on every bind.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CitySelectBean;

public class CitySelectAdapter extends BaseQuickAdapter<CitySelectBean, BaseViewHolder> {

    public CitySelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectBean item) {

        RecyclerView recy_city = helper.getView(R.id.recy_city);

        //城市加载
        if (item.getAreaList().size()!=0) {
            helper.setText(R.id.city_type, item.getTitleName());
            helper.setVisible(R.id.city_type, true);
            // Set only once per holder, because the nested RecyclerView is reused across bindings
            // and already has its grid.
            if (recy_city.getLayoutManager() == null) {
                recy_city.setLayoutManager(new GridLayoutManager(mContext,4));
            }
            recy_city.setAdapter(new CitySelectItemAdapter(R.layout.city_item, item.getAreaList()));
        } else {
            // An empty group hides its title and detaches the nested adapter so a recycled row
            // shows no stale cities.
            helper.setVisible(R.id.city_type, false);
            recy_city.setAdapter(null);
        }
    }
}
