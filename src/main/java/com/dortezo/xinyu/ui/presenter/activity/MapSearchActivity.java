/*
 * Lets the user pick a place on a Baidu map and uploads it. The start point comes from a
 * "location" intent extra or, without one, from a single live location fix. Once the map has
 * loaded and a center is known, a marker is drawn and the center is reverse-geocoded; the results
 * fill a list whose first row is either the geocoded address or a place chosen on the search
 * screen. Dragging the map geocodes the new center, while tapping a row or returning from search
 * sets the chosen latitude, longitude and address and moves the map. Confirm sends that choice to
 * the server and finishes with RESULT_OK.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.PoiItemAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.MapSearchDelegate;
import com.dortezo.xinyu.util.GpsUtil;
import com.dortezo.xinyu.util.LocationService;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity<MapSearchDelegate> implements BaiduMap.OnMapStatusChangeListener,
       PoiItemAdapter.MyOnItemClickListener, OnGetGeoCoderResultListener {
    private LocationService locationService;
    private BaiduMap mBaiduMap;
    /**默认半径*/
    private static final int sDefaultRGCRadius = 500;
    private GeoCoder mGeoCoder = null;
    private Handler mHandler;
    /**
     * The map center last geocoded or moved to; a drag only triggers a new request when the new
     * center differs from it.
     */
    private LatLng mCenter;
    private PoiItemAdapter mPoiItemAdapter;
    private boolean isMapLoaded;
    /**
     * Set once in initMap and used by the reset button to return to the starting point.
     */
    private LatLng mStartCenter;
    /**
     * Set by a row tap so that the map move it causes does not rebuild the list.
     */
    private boolean mStatusChangeByItemClick = false;
    /**
     * latitude, longitude and address hold the choice that confirm uploads; map drags alone never
     * change them.
     */
    private double latitude;
    private double longitude;
    private String cityStr;
    private String address;
    /**
     * A place picked on the search screen, held until the next geocode result puts it at the top
     * of the list.
     */
    private PoiInfo selectInfo = null;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        init();
    }
    /**********************生命周期管理*****************/
    @Override
    protected void onResume() {
        super.onResume();
        if (mView.getmMapView() != null){
            mView.getmMapView().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mView.getmMapView() != null){
            mView.getmMapView().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Map and location resources are released before super.onDestroy runs.
        destoryInit();
        super.onDestroy();

    }

    private void destoryInit(){
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        stopLocation();
        locationService = null;
        if (mHandler != null){
            // Drops any posted updateUI runnables so none run after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGeoCoder != null){
            mGeoCoder.destroy();
        }
        if (mView.getmMapView() != null){
            mView.getmMapView().onDestroy();
        }

    }
    /************************初始化**********************/
    private void init(){
        locationInit();
        initRecyclerView();
        // Reverse geocode results are posted through this main-looper handler before they touch
        // the list.
        mHandler = new Handler(getMainLooper());
        mView.getIv_reset().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a start point is known; otherwise it returns to mStartCenter
                // at zoom 16.
                if (mCenter == null || mBaiduMap == null) {
                    return;
                }
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(mStartCenter,16);
                mBaiduMap.setMapStatus(update);
            }
        });

        mView.getAddress_location().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Skip.toMapSearchAddress(MapSearchActivity.this,cityStr);
            }
        });
        /**返回按钮**/
        mView.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mView.getBtn_confirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused until an address has been set by initMap, a row tap or the
                // search screen.
                if (TextUtils.isEmpty(address)){
                    alert("请选择地址");
                    return;
                }
                requestUploadAddress();
            }
        });

    }

    /**请求网络接口，把选中的地址上传*/
    private void requestUploadAddress(){
        // Sends the current latitude, longitude and address; on success it shows the server's
        // message, sets RESULT_OK and finishes.
        retrofitHelper.subscribe(this,service.updateSafePosition(HttpMap.putPointInfo(latitude,
                longitude,address)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert(result);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }



    private void locationInit(){
        mBaiduMap = mView.getmMapView().getMap();
        // The map load and initMap can finish in either order; whichever runs second sees the
        // other's state (mCenter or isMapLoaded) and draws the marker and sends the first geocode
        // request.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //地图加载完成回调
                isMapLoaded = true;
                if (mCenter != null) {
                    createCenterMarker();
                    reverseRequest(mCenter);
                }
            }
        });
        // A location passed by the caller skips the live fix entirely.
        BDLocation bdLocation = getIntent().getParcelableExtra("location");
        if (bdLocation == null){
            /**
             * 定位
             * **/
            //创建百度定位的实例
            locationService = LocationService.getInstance(this);
            //注册监听
            locationService.registerListener(mListener);
            locationService.start();
        }else {
            initMap(bdLocation);
        }
    }
    /**
     * 定位监听
     * **/
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            //定位回调
            if (location ==null) {
                return;
            }
            // Stopping on the first non-null fix makes the live location one-shot; null callbacks
            // are ignored and location keeps running.
            stopLocation();
            initMap(location);
        }
    };

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mView.getmRecyclerView().setLayoutManager(linearLayoutManager);
    }


    /**停止定位*/
    private void stopLocation(){
        if (locationService != null){
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            locationService = null;
        }
    }

    private void initMap(final BDLocation location){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // City and address are only taken when the fix has an address string, and they are
                // set on the UI thread, while the coordinates below are set at once.
                if (!TextUtils.isEmpty(location.getAddrStr())){
                    cityStr = location.getCity();
                    address = location.getAddrStr();
                }
            }
        });
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (mView.getmMapView() == null){
            return;
        }
        mView.getmMapView().showScaleControl(false);//隐藏比例尺控件
        mView.getmMapView().showZoomControls(false);//隐藏地图上的缩放控件
        View child = mView.getmMapView().getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        if (mBaiduMap == null){
            return;
        }
        mCenter = new LatLng(location.getLatitude(),location.getLongitude());
        // The reset button's target is fixed here and later drags do not change it.
        mStartCenter = mCenter;
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(mCenter,16);
        mBaiduMap.setMapStatus(update);
        // The status listener is attached only after the initial center has been set.
        mBaiduMap.setOnMapStatusChangeListener(this);
        if (isMapLoaded){
            createCenterMarker();
            reverseRequest(mCenter);
        }
    }
    /**
     * 创建中心Marker
     */
    private void createCenterMarker(){
        Projection projection = mBaiduMap.getProjection();
        if (projection != null && mCenter != null){
            // The marker is pinned to the screen point of the center, so it stays in the same
            // place on screen while the map moves under it.
            Point point = projection.toScreenLocation(mCenter);
            BitmapDescriptor descriptor   = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
            if (descriptor == null) {
                return;
            }
            MarkerOptions markerOptions = new MarkerOptions().position(mCenter).icon(descriptor).flat(false)
                    .fixedScreenPosition(point); //要使图标发生相应的偏移，需要调用 fixedScreenPosition(android.graphics.Point screenPosition) 方法
            mBaiduMap.addOverlay(markerOptions);
            // The descriptor is recycled once the overlay has been added.
            descriptor.recycle();
        }
    }
    /**
     * 反向地理编码请求
     */
    private void reverseRequest(LatLng latLng){
        if (latLng == null) {
            return;
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng)
                .newVersion(1).radius(sDefaultRGCRadius);
        // One GeoCoder is created on first use and reused; this activity is set as its listener on
        // each request.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }





    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {}

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {}

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {}

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng target = mapStatus.target;
        // A move caused by a row tap only updates mCenter and clears the flag, so the list and
        // selection stay as they are; any other move that reaches a new target geocodes it, e.g. a
        // drag to a new point calls reverseRequest with that target.
        if (mStatusChangeByItemClick) {
            if (!GpsUtil.isLatlngEqual(mCenter,target)) {
                mCenter = target;
            }
            mStatusChangeByItemClick = false;
        } else {
            if (!GpsUtil.isLatlngEqual(mCenter,target)) {
                mCenter = target;
                reverseRequest(target);
            }
        }
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null) {
            return;
        }
        // The result is handed to the main looper before the list is changed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUI(reverseGeoCodeResult);
            }
        });
    }

    private void updateUI(ReverseGeoCodeResult reverseGeoCodeResult){
        List<PoiInfo> mPoiInfo = reverseGeoCodeResult.getPoiList();
        PoiInfo itemPoiInfo = new PoiInfo();
        itemPoiInfo.address = reverseGeoCodeResult.getAddress();
        itemPoiInfo.location = reverseGeoCodeResult.getLocation();
        if (mPoiInfo == null) {
            mPoiInfo = new ArrayList<>(2);
        }
        // With a pending search pick and at least one nearby place, the pick goes first and is
        // consumed, e.g. 5 places become 6 with the pick at index 0. With no places the geocoded
        // address goes first and the pick stays pending.
        if (mPoiInfo.size() > 0 && selectInfo != null) {
            mPoiInfo.add(0,selectInfo);
            selectInfo = null;
        } else {
            mPoiInfo.add(0,itemPoiInfo);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getmRecyclerView().setVisibility(View.VISIBLE);
            }
        });
        // The adapter is created once; later results replace its data.
        if (mPoiItemAdapter == null){
            mPoiItemAdapter = new PoiItemAdapter(mPoiInfo);
            mView.getmRecyclerView().setAdapter(mPoiItemAdapter);
            mPoiItemAdapter.setOnItemClickListener(this);
        }else {
            mPoiItemAdapter.updateData(mPoiInfo);
        }


    }

    @Override
    public void onItemClick(int position, PoiInfo poiInfo) {
        // Rows without a location are ignored.
        if (poiInfo == null || poiInfo.getLocation() == null) {
            return;
        }
        cityStr = poiInfo.getCity();
        // Row 0 shows its address and every other row shows its name.
        mView.getAddress_location().setText(position == 0 ? poiInfo.getAddress() : poiInfo.getName());
        latitude = poiInfo.getLocation().latitude;
        longitude = poiInfo.getLocation().longitude;
        address = poiInfo.getAddress();
        // The flag must be set before the map moves so that the resulting status-finish callback
        // skips a new geocode.
        mStatusChangeByItemClick = true;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(poiInfo.getLocation());
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK is handled. The returned place becomes the selection
        // and the map moves to it. That move is not a row tap, so it triggers a geocode, and
        // updateUI then puts this place at the top of the list.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            PoiInfo poiInfo = data.getParcelableExtra("data");
            if (poiInfo == null || poiInfo.getLocation() == null) {
                return;
            }
            selectInfo = poiInfo;
            address = poiInfo.getAddress();
            latitude = poiInfo.getLocation().latitude;
            longitude = poiInfo.getLocation().longitude;
            mView.getAddress_location().setText(poiInfo.getName());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(poiInfo.getLocation());
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }
}
