/*
 * Allows a video report to start only when content has loaded from the server, a location fix has
 * arrived and every listed precondition step is met. requestSafeReport, run on each onResume,
 * loads the content, steps and flags. The location listener is registered in onResume and removed
 * in onPause or before the map search; it keeps lng, lat, address and bdLocation current.
 * Whichever of the two arrives second calls hasSafeGround, which compares the fix with each step's
 * geofence and marks steps met or unmet. The record and select-video buttons check content, filing
 * state, location, steps and runtime permissions in that order before opening the next screen;
 * once permissions are granted, the choice saved in SELECT_TYPE is carried out.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeContentBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.StepTermAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.SafeReportDelegate;
import com.dortezo.xinyu.util.GpsUtil;
import com.dortezo.xinyu.util.LocationService;

import java.util.ArrayList;
import java.util.List;

public class SafeReportActivity extends BaseActivity<SafeReportDelegate> {
    private StepTermAdapter stepTermAdapter;
    private LocationService locationService;
    /**
     * Server flags. isNeedFace is passed on to video recording. An isSafeFiling of 1 silently
     * blocks both start buttons, and it is also forced to 1 when the content request fails.
     */
    private int isNeedFace,isSafeFiling;
    private String address,safeContent;
    private SafeContentBean safeResult;
    private double lng,lat;
    private BDLocation bdLocation;
    /**
     * Which action to carry out after the permission dialog: 0 records a video, 1 selects an
     * existing video.
     */
    private int  SELECT_TYPE;

    private static final int REQUEST_STATE = 1;
    /**
     * Each of these must be granted before either video screen is opened.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        stepTermAdapter = new StepTermAdapter(R.layout.safe_step_layout);
        mView.getRecy_step().setAdapter(stepTermAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is restarted and content is reloaded on each resume, so returning from the map
        // search or the video screens refreshes both.
        initLocation();
        requestSafeReport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    private void initLocation() {
        locationService = LocationService.getInstance(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void setOnListener() {

        mView.getStart_radio().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: content text, filing flag, a usable fix with GPS on,
                // then steps and permissions. A latitude or longitude of exactly 0 counts as no
                // fix yet.
                if (TextUtils.isEmpty(safeContent)){
                    alert("视频内容不能为空");
                    return;
                }
                if (isSafeFiling == 1)return;
                if (lng==0||lat==0||TextUtils.isEmpty(address) || !GpsUtil.isOPen(SafeReportActivity.this)) {
                    alert("请打开定位！");
                } else {
                    SELECT_TYPE = 0;
                    // isFillSafe runs first, so the permission dialog is only raised once every
                    // step is met.
                    if (isFillSafe() && requestPermiss())
                        Skip.toRecordVideo(SafeReportActivity.this,safeContent, lng, lat, address, isNeedFace);
                }
            }
        });

        mView.getSelect_address().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location is stopped before leaving; onResume starts it again on return.
                stopLocation();
                Skip.toMapSearch(SafeReportActivity.this, bdLocation);
            }
        });

        mView.getSelect_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(safeContent)){
                    alert("视频内容不能为空");
                    return;
                }
                if (isSafeFiling == 1)return;
                if (lng==0||lat==0||TextUtils.isEmpty(address) || !GpsUtil.isOPen(SafeReportActivity.this)) {
                    alert("请打开定位！");
                } else {
                    SELECT_TYPE = 1;
                    if (isFillSafe() && requestPermiss())
                        Skip.toSelectVideo(SafeReportActivity.this,safeContent, lng, lat, address);
                }
            }
        });
    }

    private boolean isFillSafe() {
        List<SafeContentBean.RespListBean> datas = stepTermAdapter.getData();
        // An empty step list counts as met. Otherwise the first step with prepareStatus 0 is
        // reported by its 1-based position, e.g. index 2 is shown as step 3.
        if (datas.isEmpty()) return true;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getPrepareStatus() == 0) {
                alert("报备条件" + (i+1)+ "不满足");
                return false;
            }
        }
        return true;
    }

    private boolean requestPermiss() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // Here the code only checks whether any permission is missing. The request asks for the
        // whole array, and the answer is handled in onRequestPermissionsResult under
        // REQUEST_STATE.
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_STATE);
            return false;
        } else {
            return true;
        }
    }



    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {

            // A fix that arrives before the content is kept; the steps are checked against it
            // once they arrive.
            if (null != location) {
                lng = location.getLongitude();
                lat = location.getLatitude();
                address = location.getAddrStr();
                bdLocation = location;
                if (safeResult != null) hasSafeGround(location.getLatitude(), location.getLongitude());
            }
        }

    };

    private void requestSafeReport() {
        retrofitHelper.subscribe(this, service.safeContent(HttpMap.noParameter()), new SubscriberInterface<SafeContentBean>() {
            @Override
            public void onNext(SafeContentBean safeContentBean) {
                safeResult = safeContentBean;
                // safeContent stays unset when the count field is empty, which keeps both start
                // buttons blocked by the empty-content alert.
                if (!TextUtils.isEmpty(safeContentBean.getCount())) safeContent = "示例：" + safeContentBean.getCount();
                isNeedFace = safeContentBean.getIsNeedFace();
                isSafeFiling = safeContentBean.getIsSafeFiling();
                stepTermAdapter.setNewData(safeContentBean.getRespList());
                // Runs the geofence check on the last fix when location arrived before this
                // response.
                if (bdLocation != null) hasSafeGround(lat, lng);
                mView.getSafe_address().setVisibility(safeContentBean.getIsSafePosition() ==1 ? View.GONE : View.VISIBLE);
                mView.getStart_radio().setText(isSafeFiling == 1 ? "已报备" :"开始报备");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Blocks starting and drops safeResult, so later location fixes are not checked until
                // a request succeeds.
                isSafeFiling = 1;
                safeResult =null;
                stepTermAdapter.setNewData(null);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<SafeContentBean>>() {
        }.getType());
    }

    /**
     * Only steps that have both coordinates and an isNeedLocation of 1 are checked. For each, the
     * distance to the fix is cut to whole metres and compared with safeFilingRange. isOut 0 means
     * the step is met inside the range; isOut 1 means it is met outside. E.g. with range 100, a
     * distance of 99.7 becomes 99, which is inside, so with isOut 0 the step is met. A met step
     * gets isNeedLocation 0, so later fixes skip it until the next content load replaces the list.
     * Coordinates are parsed from decimal strings.
     */
    private void hasSafeGround(double latitudu, double longitude) {
        if (safeResult.getRespList() ==null)return;
        for (SafeContentBean.RespListBean result : safeResult.getRespList()) {
            if (TextUtils.isEmpty(result.getSafeLatitude())||TextUtils.isEmpty(result.getSafeLongitude()))continue;
            if (result.getIsNeedLocation() != 1)continue;
            LatLng safeLocation = new LatLng(Double.parseDouble(result.getSafeLatitude()), Double.parseDouble(result.getSafeLongitude()));
            LatLng heareLocation = new LatLng(latitudu, longitude);
            int distance = (int) DistanceUtil.getDistance(safeLocation, heareLocation);
            if (distance < result.getSafeFilingRange()) {
                if (result.getIsOut() == 0) {
                    result.setPrepareStatus(1);
                    result.setIsNeedLocation(0);
                } else {
                    result.setPrepareStatus(0);
                    result.setIsNeedLocation(1);
                }
            } else {
                if (result.getIsOut() == 1) {
                    result.setPrepareStatus(1);
                    result.setIsNeedLocation(0);
                } else {
                    result.setPrepareStatus(0);
                    result.setIsNeedLocation(1);
                }
            }
        }
        // Pushes the updated statuses to the list so the step rows redraw.
        stepTermAdapter.setNewData(safeResult.getRespList());
    }

    private void gotoSetting(){
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                PermissionPageManagement.goToSetting(SafeReportActivity.this);
            }
        }).show();
    }

    private void stopLocation(){
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            // Setting the field to null makes a second call, as in onPause followed by onDestroy,
            // do nothing.
            locationService = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_STATE == requestCode){
            boolean hasPerMiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial is enough to show the settings dialog instead of opening a video
                // screen.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                    hasPerMiss = true;
                }
            }
            if (hasPerMiss){
                gotoSetting();
            }else{
                // When all permissions are granted, the action saved in SELECT_TYPE is opened
                // directly, without running the button checks again.
                if (SELECT_TYPE == 1){
                    Skip.toSelectVideo(SafeReportActivity.this,safeContent, lng, lat, address);
                }else{
                    Skip.toRecordVideo(SafeReportActivity.this,safeContent, lng, lat, address, isNeedFace);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }
}
