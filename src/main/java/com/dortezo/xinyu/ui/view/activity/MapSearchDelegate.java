/*
 * Looks up the map search screen's title bar, MapView, POI list, reset and back icons, address
 * text and confirm button. All of them except the title bar are returned through getters, so the
 * presenter can drive the map and the list. The title bar is bound in created, after findView has
 * assigned it.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.MapSearchActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class MapSearchDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView mRecyclerView;
    private MapView mMapView;
    private ImageView iv_reset;
    private TextView address_location;
    private ImageView iv_back;
    private Button btn_confirm;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        mRecyclerView = findViewById(R.id.poi_list);
        mMapView = findViewById(R.id.mapview);
        iv_reset = findViewById(R.id.iv_reset);
        address_location = findViewById(R.id.address_location);
        iv_back = findViewById(R.id.iv_back);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void created() {
        super.created();
        // This throws ClassCastException unless the presenter is a MapSearchActivity.
        titleView.bindActivity((MapSearchActivity)mPresenter);
    }

    public Button getBtn_confirm() {
        return btn_confirm;
    }

    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getAddress_location() {
        return address_location;
    }

    public ImageView getIv_reset() {
        return iv_reset;
    }

    /**
     * The delegate neither configures nor tears down the map view; any setup of the map happens
     * through this getter.
     */
    public MapView getmMapView() {
        return mMapView;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_search;
    }
}
