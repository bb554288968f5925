/*
 * Wraps Baidu Map SDK calls in a lazily created singleton. latlngToAddress starts an asynchronous
 * reverse geocode, and its listener stores the resulting address in addressPoint, the only shared
 * state, which the method then returns. That value is null until a lookup has succeeded.
 * addBaiduOverlay and setDefultMapSetting draw on a BaiduMap that the caller supplies, the first
 * as a lone marker and the second as a circle plus a marker.
 */
package com.dortezo.xinyu.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortezo.xinyu.R;

/**
 * @Description:定位地址转化地址
 */
public class BaiduGeoCoderUtil {

    /**
     * Written only by the geocoder callbacks and read by latlngToAddress, so its value is whatever
     * the most recent successful lookup produced.
     */
    private String addressPoint;

    private static BaiduGeoCoderUtil mBaiduGeo;
    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static BaiduGeoCoderUtil getInstance(){
        if (mBaiduGeo==null){
            mBaiduGeo =new BaiduGeoCoderUtil();
        }
        return mBaiduGeo;
    }

    public  String latlngToAddress(LatLng ll){

        // 获取地理编码检索实例
        GeoCoder mCoder = GeoCoder.newInstance();
        // Both callbacks update addressPoint only for a non-null result with NO_ERROR, so a failed
        // lookup leaves the previous address in place.
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //地理编码查询结果
                    addressPoint = geoCodeResult.getAddress();
                }
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //反地理编码查询结果
                    addressPoint = reverseGeoCodeResult.getAddress();
                }
            }
        }); // 设置地址或经纬度反编译的监听
        mCoder.reverseGeoCode(new ReverseGeoCodeOption()//反编译获取地址
                .location(ll) // 设置反地理编码位置坐标
                .newVersion(1) // 设置newVersion
                .radius(500)); // 设置中心点的poi搜周围范围，不在此范围内的不搜索
        // 检索为异步，这里返回的是上一次检索得到的地址
        return addressPoint;
    }


    /**
 * @Description:添加地图覆盖物
 * @param point
 * @param mBaiduMap
 */
    public BaiduGeoCoderUtil addBaiduOverlay(LatLng point, BaiduMap mBaiduMap){

            // Removes every overlay already on the map, so after this call only the new marker is
            // shown.
            mBaiduMap.clear();
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        // Returns the shared singleton so map calls can be chained.
        return mBaiduGeo;
    }

    /**
 * @Description:默认设置
 */
public void setDefultMapSetting(BaiduMap mBaiduMap,double latitude,double longitude,int radius){


    //获取坐标
    LatLng mPointXY = new LatLng(latitude,longitude);

    //绘制一个大圆形
    OverlayOptions ooCircle = new CircleOptions().center(mPointXY)
            .radius(radius).fillColor(0xAA8BBAFD).stroke(new Stroke(5,0xAA8BBAFD));
    // The circle is added before the marker, so the marker draws over it; this method does not
    // clear the map, so repeated calls add more overlays.
    mBaiduMap.addOverlay(ooCircle);

    //定义Maker坐标点
          LatLng pointCar = new LatLng(latitude,longitude);

    //构建Marker图标
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_me);

    //构建MarkerOption，用于在地图上添加Marker
    OverlayOptions option = new MarkerOptions()
            .position(pointCar)
            .icon(bitmap);

    //在地图上添加Marker，并显示
    mBaiduMap.addOverlay(option);


}

}
