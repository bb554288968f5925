/*
 * Drives the attendance sign-in screen: it binds the layout's views, sets up the life banner,
 * draws the company geofence on the Baidu map and decides whether the sign button is enabled.
 * setTypeBean fills the header from the attendance data, then picks one check (scan code, GPS,
 * iBeacon or WiFi), falling back between them. Each result is posted as a numeric code from a
 * short-lived thread to the handler, which restyles the sign button and status text. The checks
 * share types, isGround, errorInfo and mBDLocation, so setLocationBean should run before
 * setTypeBean or the GPS check always fails.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.WifiConfig;
import com.dortezo.xinyu.core.bean.AttendanceBean;
import com.dortezo.xinyu.ui.presenter.fragment.SignInFragment;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoBannerLifeLoader;
import com.dortezo.xinyu.view.IndicatorViewLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.ToastUtils;

import java.util.List;

public class SignInDelegate extends BaseAppDelegate {

    private MapView mapView;
    private LinearLayout signBg;
    private TextView content, companyName, workTime, signText1, signText2, onAddress, offAddress, time, type;
    private BaiduMap mBaiduMap;
    public WifiConfig wifiConfig;
    private ImageView sign_photo, iv_onwork, iv_offwork;
    private LinearLayout ll_onwork, ll_offwork, signedLayout, layout_stop;
    private TextView attendRule;
    /**
     * Holds "0", "1" or "2" as set by attendanceType. The handler skips most status text when it
     * is "2", and getType exposes it.
     */
    private String types = "0";
    /**
     * Whether a positioning device has been reported as found; false until setIsGround is called,
     * and read by showGps and showIbeacon.
     */
    private boolean isGround = false;
    /**
     * Extra tolerance added to the configured range in showGps: a range of 200 gives a threshold
     * of 265 in isWithinFence.
     */
    private final int ADDPOSION = 65;
    private ImageView mLeaveSign;
    private TextView stop_time, safe_status,open_gps;
    private Banner bannerLife;
    private IndicatorViewLayout circle_layout;
    private RecyclerView recy_other;

    @Override
    public void findView() {
        mapView = findViewById(R.id.mapView);
        signBg = findViewById(R.id.signBg);
        content = findViewById(R.id.content);
        companyName = findViewById(R.id.companyName);
        workTime = findViewById(R.id.workTime);
        type = findViewById(R.id.type);
        signText1 = findViewById(R.id.signText1);
        onAddress = findViewById(R.id.onAddress);
        offAddress = findViewById(R.id.offAddress);
        signText2 = findViewById(R.id.signText2);
        signedLayout = findViewById(R.id.signedLayout);
        time = findViewById(R.id.time);
        // The map is taken as soon as mapView is found because created() and setDefultMapSetting
        // use mBaiduMap directly.
        mBaiduMap = mapView.getMap();
        // Casts the presenter to SignInFragment, so this delegate works only with that presenter
        // type.
        wifiConfig = new WifiConfig(((SignInFragment) mPresenter).getActivity());
        sign_photo = findViewById(R.id.sign_photo);
        iv_onwork = findViewById(R.id.iv_onwork);
        iv_offwork = findViewById(R.id.iv_offwork);
        ll_onwork = findViewById(R.id.ll_onwork);
        ll_offwork = findViewById(R.id.ll_offwork);
        attendRule = findViewById(R.id.attendRule);
        mLeaveSign = findViewById(R.id.iv_leave);
        stop_time = findViewById(R.id.stop_time);
        layout_stop = findViewById(R.id.layout_stop);
        safe_status = findViewById(R.id.safe_status);
        bannerLife = findViewById(R.id.banner_life);
        circle_layout = findViewById(R.id.circle_layout);
        recy_other = findViewById(R.id.recy_other);
        open_gps = findViewById(R.id.open_gps);
    }

    @Override
    public void created() {
        super.created();
        mBaiduMap.setMyLocationEnabled(true);
        // 初始化Banner
        // 设置BannerStyle样式
        bannerLife.setBannerStyle(1);
        // 图片加载器
        bannerLife.setImageLoader(new PicassoBannerLifeLoader());
        bannerLife.setBannerAnimation(Transformer.DepthPage);
        // 是否要自动轮播
        bannerLife.isAutoPlay(true);
        // 多少秒轮播一次
        bannerLife.setDelayTime(3000);
        // Indicator居中
        bannerLife.setIndicatorGravity(6);
    }


    /**
     * The prefix "考勤规则：" is 5 characters and "（" follows the name, so star skips both. For the
     * name "A" the text has 12 characters and indices 7 to 12 colour "查看规则）". An empty or null
     * name leaves attendRule unchanged.
     */
    private void setDiffentColor(String attendName) {
        if (TextUtils.isEmpty(attendName)) return;
        SpannableString spannable = new SpannableString("考勤规则：" + attendName + "（查看规则）");
        int star = attendName.length() + 6;
        int end = attendName.length() + 11;
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3D71FF")), star, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        attendRule.setText(spannable);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Clicks on these four views are routed to the presenter.
        EventHelper.click(mPresenter, signBg, attendRule, safe_status,open_gps);
    }

    /**
     * 设置默认地图设置
     */
    private void setDefultMapSetting(double alt, double lon, int alr) {
        // 添加范围
        LatLng cenpt = new LatLng(alt, lon);
        //地图上画一个圆
        CircleOptions circleOptions = new CircleOptions().center(cenpt)
                .radius(alr)//设置半径
                .fillColor(0xAA8BBAFD)//填充颜色
                .stroke(new Stroke(5, 0xAA8BBAFD));// 边框宽和边框颜色
        mBaiduMap.addOverlay(circleOptions);// 在地图上添加圆
        // 添加扎点
        LatLng cenpt2 = new LatLng(alt, lon);
        BitmapDescriptor maker = BitmapDescriptorFactory.fromResource(R.drawable.map_gongsi);
        OverlayOptions option = new MarkerOptions().position(cenpt2).icon(maker);
        mBaiduMap.addOverlay(option);
    }

    public void setTypeBean(AttendanceBean bean) {
        setDiffentColor(bean.getAttendanceName());
        // && binds tighter than ||, so the photo shows only for an on-work face check on type 0 or
        // an off-work face check on type 1; type 2 always hides it.
        if (bean.isOnworkFace() && bean.getAttendanceType() == 0 || bean.isOffworkFace() && bean.getAttendanceType() == 1) {
            sign_photo.setVisibility(View.VISIBLE);
        } else {
            sign_photo.setVisibility(View.GONE);
        }
        // The fence is drawn before a method is chosen, even when a later branch hides the map.
        setDefultMapSetting(bean.getLatitude(), bean.getLongitude(), bean.getRange());
        attendanceType(bean);
        // Scan code wins over every other method; with none of GPS, iBeacon or WiFi configured the
        // button is disabled. Otherwise GPS is tried first, then iBeacon, then WiFi.
        if (bean.getCanScanCode()) {//显示扫码
            signBg.setBackgroundResource(R.drawable.icon_sign_bg2);
            signBg.setEnabled(true);
            companyName.setText("");
        } else if (!bean.isGps() && !bean.isIbeacon() && !bean.isWifi()) {
            mapView.setVisibility(View.GONE);
            signBg.setBackgroundResource(R.drawable.icon_sign_bg1);
            signBg.setEnabled(false);
            companyName.setText("");
            ToastUtils.showToast(mRootView.getContext(), "请联系管理员配置打卡方式");
        } else if (bean.isGps()) {
            showGps(bean);
        } else if (bean.isIbeacon()) {
            showIbeacon(bean);
        } else if (bean.isWifi()) {
            showWifi(bean);
        }
    }

    /**
     * The Handler field is built with the no-argument constructor, so it runs on the Looper of the
     * thread that created this delegate. The message therefore arrives after the current call
     * returns, and errorInfo is read at that time.
     */
    private void handleThread(final AttendanceBean bean, final int what) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message message = new Message();
                message.obj = bean;
                message.what = what;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Written by the check methods and read by the handler when it processes 1004, 1005 or 1006,
     * so the last value written before then is the one shown.
     */
    private String errorInfo;

    private void showGps(final AttendanceBean bean) {
        // In range: 1001. Otherwise iBeacon is tried when configured (1000 if isGround), then
        // WiFi, and with neither left 1006 or 1004 carries errorInfo.
        if (isWithinFence(bean.getLatitude(), bean.getLongitude(), bean.getRange() + ADDPOSION)) {
            handleThread(bean, 1001);
        } else {
            if (bean.isIbeacon()) {
                if (isGround) {
                    handleThread(bean, 1000);
                } else {
                    if (bean.isWifi()) {
                        showWifi(bean);
                    } else {
                        errorInfo = "未连接到定位设备和不在定位范围内";
                        handleThread(bean, 1006);
                        ((SignInFragment) mPresenter).startBleAdapter();
                    }
                }
            } else {
                if (bean.isWifi()) {
                    showWifi(bean);
                } else {
                    errorInfo = "不在定位范围内";
                    handleThread(bean, 1004);
                }
            }
        }
    }

    /**
     * A found device gives 1000; otherwise WiFi is tried when configured, else 1003.
     */
    private void showIbeacon(final AttendanceBean bean) {
        if (isGround) {
            handleThread(bean, 1000);
        } else {
            if (bean.isWifi()) {
                showWifi(bean);
            } else {
                handleThread(bean, 1003);
            }
        }
    }


    /**
     * Hides the map, then posts 1002 when the current BSSID is in the bean's list. On failure it
     * posts 1006 and starts BLE if iBeacon is configured, else 1005.
     */
    private void showWifi(AttendanceBean bean) {
        try {
            mapView.setVisibility(View.GONE);
            if (isWifiOk(bean.getMac())) {
                handleThread(bean, 1002);
            } else {
                // The iBeacon+WiFi text takes precedence over the GPS+WiFi text; any other
                // combination gives an empty message.
                if (bean.isIbeacon() && bean.isWifi()) {
                    errorInfo = "未连接到公司指定WIFI和定位设备";
                } else if (bean.isGps() && bean.isWifi()) {
                    errorInfo = "未连接到公司指定WIFI和不在定位范围内";
                } else if (bean.isGps() && bean.isWifi() && bean.isWifi()) {
                    errorInfo = "未连接到公司指定WIFI和定位设备且不在定位范围内";
                } else {
                    errorInfo = "";
                }
                if (bean.isIbeacon()) {
                    handleThread(bean, 1006);
                    ((SignInFragment) mPresenter).startBleAdapter();
                } else {
                    handleThread(bean, 1005);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is on-work, 1 is off-work and anything else is treated as "2", both done. Stored
     * times are parsed with Long.parseLong, so a non-numeric value throws NumberFormatException.
     */
    private void attendanceType(AttendanceBean bean) {
        if (bean.getAttendanceType() == 0) {//上班
            type.setText(bean.getCanScanCode() ? "上班扫码" : "上班打卡");
            types = "0";
            signedLayout.setVisibility(View.GONE);
            offAddress.setVisibility(View.GONE);
        } else if (bean.getAttendanceType() == 1) {//下班
            type.setText(bean.getCanScanCode() ? "下班扫码" : "下班打卡");
            types = "1";
            signedLayout.setVisibility(View.VISIBLE);
            offAddress.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bean.getOnworkTime())) {
                signText1.setText("打卡时间 " + "暂未打卡");
            } else {
                signText1.setText("打卡时间 " + DateUtils.formatDate(Long.parseLong(bean.getOnworkTime()), "HH:mm"));
            }

            if (!TextUtils.isEmpty(bean.getOnworkAddress())) {
                onAddress.setText(bean.getOnworkAddress());
                onAddress.setVisibility(View.VISIBLE);
            }
        } else {//2全部
            types = "2";
            signedLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getOnworkTime())) {
                signText1.setText("打卡时间 " + "暂未打卡");
            } else {
                signText1.setText("打卡时间 " + DateUtils.formatDate(Long.parseLong(bean.getOnworkTime()), "HH:mm"));
            }
            if (TextUtils.isEmpty(bean.getOffworkTime())) {
                signText2.setText("打卡时间 " + "暂未打卡");
            } else {
                signText2.setText("打卡时间 " + DateUtils.formatDate(Long.parseLong(bean.getOffworkTime()), "HH:mm"));
            }

            if (!TextUtils.isEmpty(bean.getOnworkAddress())) {
                onAddress.setText(bean.getOnworkAddress());
                onAddress.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getOffworkAddress())) {
                offAddress.setText(bean.getOffworkAddress());
                offAddress.setVisibility(View.VISIBLE);
            }

            signBg.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
            workTime.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the same views as the type-2 branch of attendanceType.
     */
    public void setVisivlitySign() {
        signBg.setVisibility(View.GONE);
        companyName.setVisibility(View.GONE);
        workTime.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
    }

    /**
     * Stores the device state and re-runs only the iBeacon check, not the GPS check.
     */
    public void setIsGround(boolean isGround, AttendanceBean bean) {
        this.isGround = isGround;
        showIbeacon(bean);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AttendanceBean bean = (AttendanceBean) msg.obj;
            if (msg.what == 1000) { //ibeacon已连接(可扫码/打卡)
                mapView.setVisibility(View.GONE);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg2);
                signBg.setEnabled(true);
                if (!types.equals("2")) {
                    companyName.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                    companyName.setText(bean.getCompanyNickName());
                    content.setText("您已在打卡范围内");
                }
            } else if (msg.what == 1001) { //经纬度匹配成功(可扫码/打卡)
                mapView.setVisibility(View.GONE);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg2);
                signBg.setEnabled(true);
                if (!types.equals("2")) {
                    companyName.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                    companyName.setText(bean.getCompanyNickName());
                    content.setText("您已在打卡范围内");
                }
            } else if (msg.what == 1002) { //wifi连接成功（可打卡）
                mapView.setVisibility(View.GONE);
                if (!types.equals("2"))
                    content.setText("已连接到公司指定wifi");
                signBg.setBackgroundResource(R.drawable.icon_sign_bg2);
                signBg.setEnabled(true);
            } else if (msg.what == 1003) {//ibeacon未连接(不可扫码/不可打卡)
                mapView.setVisibility(View.GONE);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg1);
                signBg.setEnabled(false);
                if (!types.equals("2"))
                    content.setText("未连接到指定定位设备");
            } else if (msg.what == 1004) {//不在经纬度范围内(不可扫码/不可打卡)
                mapView.setVisibility(View.VISIBLE);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg1);
                signBg.setEnabled(false);
                companyName.setText("");
                // Unlike the other failure codes, 1004 sets the text even when types is "2".
                content.setText(errorInfo);
            } else if (msg.what == 1005) {//wifi未连接(不可打卡)
                content.setVisibility(View.VISIBLE);
                if (!types.equals("2"))
                    content.setText(errorInfo);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg1);
                signBg.setEnabled(false);
            } else {
                mapView.setVisibility(View.GONE);
                signBg.setBackgroundResource(R.drawable.icon_sign_bg1);
                signBg.setEnabled(false);
                companyName.setText("");
                content.setVisibility(View.VISIBLE);
                if (!types.equals("2"))
                    content.setText(errorInfo);
            }
        }
    };

    private BDLocation mBDLocation;

    /**
     * 是否在距离范围之内
     */
    private boolean isWithinFence(double latitude, double longitude, int r) {
        // Without a location fix the user counts as outside, so showGps falls through to its
        // fallbacks.
        if (mBDLocation == null) {
            return false;
        }
        boolean b = false;
        // The distance is truncated to whole metres and must be strictly below r: with r 265,
        // 264.9 becomes 264 and passes, while 265.0 fails.
        int distance = (int) DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude())); //计算两点之间的距离
        if (distance < r) {
            b = true;//在范围之内
        } else {
            b = false;
        }
        return b;
    }

    /**
     * wifi是否连接成功
     */
    private boolean isWifiOk(List<String> macList) {
        boolean flag = false;
        for (int i = 0; i < macList.size(); i++) {
            String mac = macList.get(i);
            if (mac.equals(wifiConfig.getBSSID())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public IndicatorViewLayout getCircle_layout() {
        return circle_layout;
    }

    public RecyclerView getRecy_other() {
        return recy_other;
    }

    public Banner getBannerLife() {
        return bannerLife;
    }

    public TextView getStop_time() {
        return stop_time;
    }

    public TextView getSafe_status() {
        return safe_status;
    }

    public LinearLayout getLayout_stop() {
        return layout_stop;
    }


    /**
     * Returns the BSSID of the currently connected WiFi as reported by wifiConfig.
     */
    public String getMac() {
        return wifiConfig.getBSSID();
    }

    public MapView getMapView() {
        return mapView;
    }

    public BaiduMap getmBaiduMap() {
        return mBaiduMap;
    }

    /**
     * The only setter of the fix used by isWithinFence.
     */
    public void setLocationBean(BDLocation tBaiduMapLocataionBean) {
        this.mBDLocation = tBaiduMapLocataionBean;
    }

    /**
     * Returns "0", "1" or "2", as set by the last attendanceType call.
     */
    public String getType() {
        return types;
    }

    public TextView getTime() {
        return time;
    }

    public ImageView getIv_onwork() {
        return iv_onwork;
    }

    public ImageView getIv_offwork() {
        return iv_offwork;
    }

    public LinearLayout getLl_onwork() {
        return ll_onwork;
    }

    public LinearLayout getLl_offwork() {
        return ll_offwork;
    }

    public ImageView getmLeaveSign() {
        return mLeaveSign;
    }

    public TextView getOpen_gps() {
        return open_gps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

}
