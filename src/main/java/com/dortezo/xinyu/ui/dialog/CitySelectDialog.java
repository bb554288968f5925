/*
 * Shows a dialog with a default city on top and the other cities in a two-column grid, and reports
 * the tapped city through OnSelectCityListener. The list passed to the constructor is used
 * directly. During onCreate, the first entry with defaultFlag 1 is taken out of that list for the
 * top row, so the grid and the click positions both index the shortened list. Either kind of tap
 * dismisses the dialog before the listener runs.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.QueryCityBean;
import com.dortezo.xinyu.ui.adapter.CityItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog extends Dialog {

    private final Context mContext;
    private TextView mDefaultCity;
    private RecyclerView mRecyCity;
    /**
     * Holds the same object as the constructor's list, so removing the default city also changes
     * the caller's list.
     */
    private List<QueryCityBean> areaList = new ArrayList<>();

    private OnSelectCityListener onSelectCityListener;

    public CitySelectDialog(Context context, List<QueryCityBean> areaCity) {
        super(context, R.style.my_dialog_style);
        mContext = context;
        areaList = areaCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_select);
        // Touches outside the dialog don't close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mDefaultCity = findViewById(R.id.default_city);
        mRecyCity = findViewById(R.id.recy_city);

        QueryCityBean defaultCity = getDefaultCity();
        // With no default entry, the top view keeps the text from the layout.
        if (defaultCity != null) {
            mDefaultCity.setText(defaultCity.getAreaName());
        }

        // 城市列表
        mRecyCity.setLayoutManager(new GridLayoutManager(mContext, 2));
        CityItemAdapter cityItemAdapter = new CityItemAdapter(R.layout.city_item, areaList);
        mRecyCity.setAdapter(cityItemAdapter);

        mDefaultCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no default city was found, a tap here passes null to the listener.
                dismiss();
                if (onSelectCityListener != null) {
                    onSelectCityListener.onSelectCity(defaultCity);
                }
            }
        });

        cityItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (onSelectCityListener != null) {
                    // position matches areaList because the adapter was built on this same list
                    // after the default was removed.
                    onSelectCityListener.onSelectCity(areaList.get(position));
                }
            }
        });

    }

    /**
     * 获取默认城市集合中没有返回null
     * */
    private QueryCityBean getDefaultCity() {
        // A null or empty list has no default city.
        if (areaList == null || areaList.size() == 0) return null;

        for (QueryCityBean cityItemBean : areaList) {
            if (cityItemBean.getDefaultFlag() == 1) {
                // 删除默认城市，避免多余
                areaList.remove(cityItemBean);
                // Returning right after remove stops the for-each before it continues over the
                // modified list.
                return cityItemBean;
            }
        }
        return null;
    }

    public CitySelectDialog setOnSelectCityListener(OnSelectCityListener listener) {
        this.onSelectCityListener = listener;
        return this;
    }

    public interface OnSelectCityListener {
        void onSelectCity(QueryCityBean cityBean);
    }

}
