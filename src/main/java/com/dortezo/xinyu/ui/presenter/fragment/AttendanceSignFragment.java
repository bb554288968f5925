/*
 * Runs the attendance sign-in screen: it gets location fixes, loads the user's schedule, decides
 * whether the current sign step is allowed, and sends sign, face-sign and safe sign-out requests.
 * The first location fix from MyLocationListener calls requestAttendanceNew. Its response stores
 * menuBean, sets the item type of each schedule row, and picks a check through
 * checkAttendanceType: a GPS fence, an iBeacon scan that answers through the BeaconResultImp
 * callbacks, or a Wi-Fi BSSID match. That check sets hasCurrentSignLayout, which is passed to the
 * adapter. Taps on adapter rows come back through OnHandlerSignWorkListener into requestSignNew,
 * or into the face route that finishes in onActivityResult. A Handler drives a one-second clock
 * and the safe sign-out countdown, and a BroadcastReceiver shows payment and safety dialogs for
 * nine actions.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.config.WifiConfig;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean;
import com.dortezo.xinyu.core.bean.BackResultModel;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.bean.OtherMenuBean;
import com.dortezo.xinyu.core.bean.ServiceManagerAmountBean;
import com.dortezo.xinyu.core.bean.SignSuccessBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.AttendanceMenuAdapter;
import com.dortezo.xinyu.ui.adapter.OtherFuntionAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.inter.OnHandlerSignWorkListener;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.presenter.activity.AttendanceNewSignActivity;
import com.dortezo.xinyu.ui.view.fragment.AttendanceMenuDelegate;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.MyItemDecoration;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;
import com.dortezo.xinyu.util.beacon.BeaconResultImp;
import com.dortezo.xinyu.util.beacon.BeaconSearchUtil;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.BrocastBleServiceUtil;
import com.dortezo.xinyu.util.bletooth.WrandDataControal;
import com.dortezo.xinyu.view.AttendSignCodeDialog;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dortezo.xinyu.view.HorizontalPageLayoutManager;
import com.dortezo.xinyu.view.PagingScrollHelper;
import com.dortezo.xinyu.view.ServiceManagerDialog;
import com.dortezo.xinyu.view.SignStatusDialog;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.Utils;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.altbeacon.beacon.BeaconManager;

/*签到*/

public class AttendanceSignFragment extends BaseFragment<AttendanceMenuDelegate> implements View.OnClickListener, OnHandlerSignWorkListener, BeaconResultImp {

    /**
     * Request code passed to requestPermissions in showContacts; onRequestPermissionsResult acts
     * only when it sees this value.
     */
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 100;
    /**
     * The adapter is built on this same list instance, so requestAttendanceNew clears and refills
     * it in place instead of assigning a new list; final keeps the reference the adapter holds
     * valid.
     */
    private final List<AttendanceMenuBean.AttendanceRulesBean> attendanceMenuBeanList = new ArrayList<>();
    private AttendanceMenuAdapter attendanceMenuAdapter;
    /**
     * Lets the first location fix start the schedule request exactly once; after that, fixes only
     * update the fence check, the address and the sign-out distance.
     */
    private boolean isFirst = true;
    /**
     * False on the first onResume, so the initial schedule load comes from the first location fix
     * and not from resume; every later resume refreshes the schedule.
     */
    private boolean isonResume;
    /**
     * Last non-empty address text from a location fix, sent with every sign request; it stays an
     * empty string until a fix carries an address.
     */
    private String address = "";
    /**
     * Tolerance added to the server fence radius in showGps: a range of 200 becomes 265, so a fix
     * measured at 250 counts as inside.
     */
    private final int ADDPOSION = 65;//偏差值
    /**
     * Whether the current position or check allows signing. showGps, showWifi, checkAttendanceType
     * and the beacon callbacks set it, and it is passed to the adapter after each change.
     */
    private boolean hasCurrentSignLayout = false;
    /**
     * True when the current step needs a face check; computed in checkAttendanceType with the same
     * type and face-flag pairs as isNeedFace.
     */
    private boolean hasSignPhoto = false;
    private MyLocationListener mListener;
    /**
     * Beacon UUID for the sign-in scan, copied from the schedule response before
     * checkAttendanceType may start a scan with it.
     */
    public String FILTER_UUID = "";
    /**
     * Major and minor of the last beacon scan result, sent with both sign requests; they stay
     * empty strings until a scan reports back.
     */
    private String major = "";
    private String minor = "";
    private boolean isWifi = false;
    private boolean isGps = false;
    private boolean onworkFace = false;
    private boolean offworkFace = false;
    private final File file = FileUtils.getFilePath();
    /**
     * Schedule segment that the next sign targets; signClick and workEventClick set it before
     * calling requestSignNew.
     */
    private int sortNew;
    private WifiConfig wifiConfig;
    /**
     * Address of the beacon reported by searchSuccess; it stays null until a successful scan and
     * is sent with sign requests.
     */
    private String ibeaconMac;
    private AttendanceMenuBean menuBean;
    /**
     * The "score" and "result" extras from the requestCode 999 result, kept in fields so the
     * requestCode 1000 path can reuse them; both are 0 if no such result has arrived.
     */
    private int scoreExtra;//人脸参数
    private int constontResult;
    /**
     * Set when the user confirms updating an existing record, so the face result path sends type 2
     * instead of the current type; each schedule refresh clears it.
     */
    private boolean hasUpdateSign = false;
    /**
     * Recomputed on each schedule refresh: true when any row ends up as FINISH_ITEM or
     * OFFWORK_ITEM, and checkAttendanceType then loads the menu and banner ads.
     */
    private boolean isOffWorkType;
    /**
     * Latest location fix. Both sign methods refuse to send while it is null, and isWithinFence
     * returns false while it is null.
     */
    private BDLocation mBDLocation;
    private LocationService locationService;
    /**
     * A single reused instance, so the BROCAST_SIGN_MANAGER handler can check isShowing and avoid
     * stacking dialogs.
     */
    private ServiceManagerDialog serviceManagerDialog;
    /**
     * Safe sign-out fence settings copied in stopTimeSign; the location listener compares the
     * distance to this point with safeSignOutRange.
     */
    private int safeSignOutRange;
    /**
     * Beacon UUID for the safe sign-out scan; a scan starts only when it is non-empty and
     * safeSignOutType is not 1.
     */
    public String SIGN_UUID = "";
    private double safeSignOutLatitude;
    private double safeSignOutLongitude;
    private String onWorkSafeUrl, offWorkSafeUrl;
    private int safeSignOutType;
    private String perifyName;
    /**
     * Beacon scan outcome: 0 before any callback, 1 in range, 2 out of range, 3 error;
     * signSafeStatus reads it to allow sign-out or to pick an error message.
     */
    private int ibeaconSearchResult;
    /**
     * GPS outcome for safe sign-out: 0 before any check, 1 within safeSignOutRange, 2 outside;
     * only the location listener sets it, and only while safeStatus is 1.
     */
    private int gpsSearchResult;
    /**
     * When non-zero, signClick shows the management fee dialog instead of signing; that dialog's
     * left button resets it to 0.
     */
    private int expStatus;
    /**
     * Makes sure the one-second clock loop started by sendSystemTime is started once, even though
     * every schedule refresh calls sendSystemTime.
     */
    private boolean isShowDate = false;
    /**
     * Seconds left before sign-out is allowed; the timer thread reads it and the handler shows it
     * and decrements it on the main thread.
     */
    private int stopTime;
    /**
     * Safe state from the schedule: 1 means sign-out pending, 2 means a home report, any other
     * value hides both controls; while it is 1 the beacon callbacks leave the sign layout alone.
     */
    private int safeStatus;
    private DateTaskUtil taskUtil;
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * Banner image URLs built in requestBanner in the same order as lifeDataBeanList, so a banner
     * click position indexes straight into the bean list.
     */
    private final List<String> lifeList = new ArrayList<>();
    private List<LifeData> lifeDataBeanList = new ArrayList<>();
    private String extResult;
    /**
     * Indicator index highlighted last, so the next page change can grey it out again.
     */
    private int lastPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (isonResume) {
            requestAttendanceNew();//请求考勤状态
        }
        isonResume = true;
    }

    @Override
    public void searchSuccess(String majorStr, String minorStr, String mac) {
        ibeaconSearchResult = 1;//范围内
        hideLoadingDialog();
        ibeaconMac = mac;
        major = majorStr;
        minor = minorStr;
        if (safeStatus != 1) {
            hasCurrentSignLayout = true;
            attendanceMenuAdapter.setHasCurrentSignLayout(hasCurrentSignLayout);
        }
    }

    @Override
    public void searchFail(String majorStr, String minorStr) {
        ibeaconSearchResult = 2;//范围外
        hideLoadingDialog();
        major = majorStr;
        minor = minorStr;

        if (safeStatus != 1) {
            if (isWifi) {
                showWifi(menuBean);
            } else {
                hasCurrentSignLayout = false;
            }
            attendanceMenuAdapter.setHasCurrentSignLayout(hasCurrentSignLayout);
        }
    }

    @Override
    public void searchError() {
        hideLoadingDialog();
        ibeaconSearchResult = 3;//报错
    }


    /**
     * Returns true only when the device has an adapter and it is enabled. Otherwise it shows a
     * dialog and returns false, and every caller then skips the beacon scan. The enable prompt
     * uses requestCode 1, which onActivityResult does not handle, so a new scan starts only when a
     * later refresh reaches a scan call again.
     */
    private boolean checkBluetoothValid() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            showDialog().setText("错误", "你的设备不具备蓝牙功能", "取消", "确认").show();
            return false;
        }
        if (!mAdapter.isEnabled()) {
            showDialog().setText("提示", "蓝牙设备未打开,请开启此功能后重试", "取消", "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    //直接打开
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 1);
                }
            }).show();
            return false;
        }
        return true;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initAttendance();
        initData();

    }


    private void initData() {
        // Must exist before any sign request or showWifi reads the current BSSID.
        wifiConfig = new WifiConfig(getActivity());
        // Registered as not exported for the nine actions in getIntentAction; onDestroy
        // unregisters it.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        showContacts();
        // Turns off AltBeacon's manifest checking before either beacon utility starts scanning.
        BeaconManager.setsManifestCheckingDisabled(true);
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        addListener();
    }

    /**
     * Looks up a clicked banner by position in lifeDataBeanList. Actions 1 and 3 open the URL in
     * the web shop page; action 2 stores the URL path, starts WechatAppletUtils with the ext value
     * and reports the click through requestCount. Any other action is ignored.
     */
    private void addListener() {
        mView.getBannerLife().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LifeData dataDataBean = lifeDataBeanList.get(position);
                if (dataDataBean != null) {
                    switch (dataDataBean.getAction()) {
                        case 1:
                        case 3:
                            Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(dataDataBean.getUrl()), dataDataBean.getTitle(), dataDataBean.getAction(), dataDataBean.getId(), dataDataBean.getIsAuthorization(), dataDataBean.getAuthorizationArticle());
                            break;
                        case 2:
                            extResult = dataDataBean.getExt();
                            WechatAppletUtils.getWechatAppletUtils().putPathData(dataDataBean.getUrl());
                            WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                            requestCount(String.valueOf(dataDataBean.getAdvertisementid()));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Needs both coarse and fine location. If either is missing, it shows the explanation dialog
     * and asks for both at once, and onRequestPermissionsResult then starts location or points to
     * settings. If both are granted, it starts location at once.
     */
    public void showContacts() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String msg = "晨星想使用您的定位是为了向您提供基于您位置信息范围以进行后续的打卡";
            limitDescHintDialog = new LimitDescHintDialog(getActivity(), msg);
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.
                    ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
        } else {//有权限直接执行相应方法
            initLocation();
        }
    }

    /**
     * The null check registers the listener only once, however many times this runs, while start
     * is called on each run.
     */
    private void initLocation() {
        locationService = LocationService.getInstance(mActivity);
        if (mListener == null) {
            mListener = new MyLocationListener();
            locationService.registerListener(mListener);
        }
        //开始定位
        locationService.start();
    }

    /**
     * locationService is set only after permission is granted, so the null check covers a fragment
     * destroyed before that happened.
     */
    private void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * Each of these nine actions has its own branch in the receiver's onReceive.
     */
    private IntentFilter getIntentAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BrocastConstant.BROCAST_FEE);
        filter.addAction(BrocastConstant.BROCAST_ERRORLOG);
        filter.addAction(BrocastConstant.BROCAST_SIGN_MANAGER);
        filter.addAction(BrocastConstant.BROCAST_SAFE_AGREES);
        filter.addAction(BrocastConstant.BROCAST_SAFE_SKIPS);
        filter.addAction(BrocastConstant.BROCAST_SAFE_PEIBO);
        filter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        filter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        filter.addAction(BrocastConstant.BROCAST_LOCK);
        return filter;
    }

    private void initAttendance() {
        // Vertical list of schedule rows; the adapter reports clicks back through this fragment as
        // OnHandlerSignWorkListener.
        mView.getmRecyAttendanceView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mView.getmRecyAttendanceView().addItemDecoration(new MyItemDecoration(1));
        attendanceMenuAdapter = new AttendanceMenuAdapter(attendanceMenuBeanList);
        mView.getmRecyAttendanceView().setAdapter(attendanceMenuAdapter);
        attendanceMenuAdapter.setOnHandlerSignWorkListener(this);
        serviceManagerDialog = new ServiceManagerDialog(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only grantResults[0] is checked, which is the coarse location result because it is first
        // in the request array; the explanation dialog is dismissed whatever the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    gotoSetting();
                }
                if (limitDescHintDialog != null) {
                    limitDescHintDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Shows a settings prompt whose right button opens the app permission page through
     * PermissionPageManagement.
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                PermissionPageManagement.goToSetting(getActivity());
            }
        }).show();
    }

    /**
     * A face check is needed for type 1 with onworkFace, type 2 with offworkFace, or type 5 with
     * either flag. Callers must make sure menuBean is non-null, as the requestCode 1000 path does
     * before calling it.
     */
    private boolean isNeedFace() {
        if (onworkFace && menuBean.getCurrentType() == 1) {
            return true;
        }
        if (offworkFace && menuBean.getCurrentType() == 2) {
            return true;
        }
        if (onworkFace && menuBean.getCurrentType() == 5) {
            return true;
        }
        if (offworkFace && menuBean.getCurrentType() == 5) {
            return true;
        }
        return false;
    }

    /**
     * Shows the other-function menu as horizontal pages of one row by four items, with a page
     * indicator that is shown only when there is more than one page.
     */
    private void otherRecyData(List<OtherMenuBean> otherMenuBeanList) {
        OtherFuntionAdapter otherFuntionAdapter = new OtherFuntionAdapter(R.layout.home_funtion_layout, otherMenuBeanList);
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(1, 4);
        mView.getRecy_other().setAdapter(otherFuntionAdapter);
        scrollHelper.setUpRecycleView(mView.getRecy_other());
        //得到总页数
        int pageCount = 0;
        if (otherMenuBeanList != null) {
            // Rounds up to whole pages: 9 items give 9 / 4 = 2 plus 1 for the remainder, so 3
            // pages; 8 items give 2 pages; an empty or null list gives 0.
            int i = otherMenuBeanList.size() % 4;
            pageCount = otherMenuBeanList.size() / 4 + (i == 0 ? 0 : 1); //根据业务传总条目计算总页数
        }

        if (pageCount > 1) { //大于一页
            mView.getCircle_layout().setVisibility(View.VISIBLE);
        } else {
            mView.getCircle_layout().setVisibility(View.GONE);
        }
        // addViewLayout gets the page count even when the layout is hidden, so for 0 or 1 pages it
        // is built but not shown.
        mView.getCircle_layout().addViewLayout(getActivity(), pageCount);

        // Highlights the new page's dot and greys the previous one. It returns early when there
        // are no dots or the fragment has no activity, because it needs the activity's resources.
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                List<ImageView> indicatorImages = mView.getCircle_layout().getIndicatorImages();
                if (indicatorImages.size() == 0) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                indicatorImages.get(index).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bule_circle_bg));
                if (index != lastPosition) {
                    // Guards the old index, since the dot list can be shorter than lastPosition
                    // after the menu is rebuilt with fewer pages.
                    if (lastPosition < indicatorImages.size()) {
                        indicatorImages.get(lastPosition).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gray_circle_bg));
                    }
                }
                lastPosition = index;
            }
        });

        // The layout manager is set after the helper is attached; updateLayoutManger and
        // scrollToPosition(0) then reset paging to the first page on each rebuild.
        mView.getRecy_other().setLayoutManager(layoutManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        mView.getRecy_other().setHorizontalScrollBarEnabled(true);
        otherFuntionAdapter.setOnOtherClickListener(new OtherFuntionAdapter.OnOtherClickListener() {
            @Override
            public void onOtherClick(String imageUrl, int outId, int menuType, String imgCode, int isAuthorization, String authorizationArticle) {
                // Menu types 1 and 3 open a web shop page with source "4", type 2 starts
                // WechatAppletUtils with imgCode and the URL, and any other type does nothing.
                if (menuType == 1 || menuType == 3) {
                    Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(imageUrl), menuType, outId, isAuthorization, authorizationArticle, "4");
                } else if (menuType == 2) {
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), imgCode, imageUrl);
                }
            }
        });
    }

    /**
     * Reports a banner click for the given advertisement id, with the value "1" and the current
     * time twice; the response body is ignored.
     */
    private void requestCount(String outId) {
        retrofitHelper.subscribe(getActivity(),
                service.getCountResult(HttpMap.setCommentData(outId, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String bodyData) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    /**
     * Loads the other-function menu for advertisement position "2"; an empty list hides the pager,
     * but otherRecyData still runs to reset the indicator.
     */
    private void requestOtherMenu() {
        retrofitHelper.subscribe(getActivity(), false, service.advertisementsMenu(HttpMap.comeAdvertiseMent("2")),
                new SubscriberInterface<List<OtherMenuBean>>() {
                    @Override
                    public void onNext(List<OtherMenuBean> otherMenuBeanList) {
                        mView.getRecy_other().setVisibility(otherMenuBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                        otherRecyData(otherMenuBeanList);
                    }
                }, new TypeToken<BaseBean<List<OtherMenuBean>>>() {
                }.getType());
    }

    /**
     * Loads the banner for position "17". It replaces lifeDataBeanList and rebuilds lifeList in
     * the same order, so OnBannerClick positions map to the right bean.
     */
    private void requestBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.advertisementsPosition(HttpMap.comeAdvertiseMent("17")),
                new SubscriberInterface<List<LifeData>>() {
                    @Override
                    public void onNext(List<LifeData> lifeDataList) {
                        mView.getBannerLife().setVisibility(lifeDataList.isEmpty() ? View.GONE : View.VISIBLE);
                        lifeDataBeanList = lifeDataList;
                        // Cleared before refilling, so repeated schedule refreshes do not append
                        // duplicate images.
                        if (lifeList != null && lifeList.size() != 0) {
                            lifeList.clear();
                        }
                        for (LifeData data : lifeDataList) {
                            lifeList.add(data.getImage());
                        }
                        // Visibility is decided again from the rebuilt image list, and the banner
                        // is started only when there is at least one image.
                        if (lifeList != null && lifeList.size() != 0) {
                            mView.getBannerLife().setVisibility(View.VISIBLE);
                            mView.getBannerLife().setImages(lifeList);
                            mView.getBannerLife().start();
                        } else {
                            mView.getBannerLife().setVisibility(View.GONE);
                        }
                    }
                }, new TypeToken<BaseBean<List<LifeData>>>() {
                }.getType());
    }


    /**
     * Sends a plain sign for the given type: the current type from signClick, or 2 when
     * workEventClick confirms an update. It needs a location fix, and it returns without a network
     * call when the current step needs a face check, after opening the face screen with the
     * address and server time.
     */
    private void requestSignNew(int attendanceType) {
        if (mBDLocation == null) {
            alert("请重新定位");
            return;
        }
        if (onworkFace && menuBean.getCurrentType() == 1) {
            Skip.toFaceAttendance(getActivity(), address, DateUtils.getSystemTime(menuBean.getSysTime()));
            return;
        }
        if (offworkFace && menuBean.getCurrentType() == 2) {
            Skip.toFaceAttendance(getActivity(), address, DateUtils.getSystemTime(menuBean.getSysTime()));
            return;
        }
        if (onworkFace && menuBean.getCurrentType() == 5) {
            Skip.toFaceAttendance(getActivity(), address, DateUtils.getSystemTime(menuBean.getSysTime()));
            return;
        }
        if (offworkFace && menuBean.getCurrentType() == 5) {
            Skip.toFaceAttendance(getActivity(), address, DateUtils.getSystemTime(menuBean.getSysTime()));
            return;
        }

        // Sends the fix coordinates, the address, the BSSID or an empty string, the company id,
        // the segment in sortNew, the beacon major, minor and address, and the attendance type.
        retrofitHelper.subscribe(getActivity(),
                service.signNew(HttpMap.attendanceSign(mBDLocation.getLatitude(),
                        mBDLocation.getLongitude(), address, TextUtils.isEmpty(wifiConfig.getBSSID()) ? "" : wifiConfig.getBSSID(), UserSession.getUserCompanyId(), sortNew, minor, major, attendanceType, ibeaconMac)),
                new SubscriberInterface<SignSuccessBean>() {
                    @Override
                    public void onNext(SignSuccessBean signSuccessBean) {
                        // A null body is ignored: no dialogs appear and the schedule is not
                        // refreshed.
                        if (signSuccessBean == null) {
                            return;
                        }
                        sendLightType(menuBean.getCurrentType());
                        // The number plate dialog appears only for sign type 1 and only when the
                        // response carries a non-empty plate.
                        if (menuBean.getCurrentType() == 1) {
                            if (!TextUtils.isEmpty(signSuccessBean.getNumberPlate())) {
                                AttendSignCodeDialog dialog = new AttendSignCodeDialog(getActivity());
                                dialog.show();
                                dialog.putCode(signSuccessBean.getNumberPlate());
                            }
                        }
                        new SignStatusDialog(getActivity(), signSuccessBean.getIntegration(), signSuccessBean.getDate(), signSuccessBean.getStatus()).show();
                        // The success sound plays only when the sign earned a positive integration
                        // value.
                        if (signSuccessBean.getIntegration() > 0) {
                            startMusic();
                        }
                        // The response can also ask for a safety video upload (safeStatus 1) or
                        // carry a device warning text (deviceWarnType 2).
                        if (signSuccessBean.getSafeStatus() == 1) {
                            showToPeiboDialog();
                        }
                        if (signSuccessBean.getDeviceWarnType() == 2) {
                            showToDevice(signSuccessBean.getDeviceWarnValue());
                        }
                        // Reloads the schedule so row types, the sign layout and the safe sign-out
                        // state match the new record.
                        requestAttendanceNew();//请求考勤状态
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            alert(e.getMessage());
                        }
                    }
                }, new TypeToken<BaseBean<SignSuccessBean>>() {
                }.getType());
    }

    /**
     * Resets the step info to 0 first for every type. Then, when a Bluetooth device is connected,
     * type 1 sends light control 1 and type 2 sends 0; other types only reset the step.
     */
    private void sendLightType(int currentType) {
        BrocastBleServiceUtil.getBrocastBleServiceUtil().setStepInfo(0);//重置
        if (currentType == 1) {
            if (BletoothConnectUtils.getInstance().isConnect()) {
                WrandDataControal.showLightControl(1);
            }
        } else if (currentType == 2) {
            if (BletoothConnectUtils.getInstance().isConnect()) {
                WrandDataControal.showLightControl(0);
            }
        }
    }

    /**
     * Sends a face-based sign: scorePer and resultType come from the face result, sorts carries
     * the attendance type chosen in onActivityResult, and sortNew still gives the segment. The
     * response is handled the same way as in requestSignNew.
     */
    private void requestFaceSign(int scorePer, int resultType, int sorts) {//人脸回调
        if (mBDLocation == null) {
            alert("请重新定位");
            return;
        }
        final String path = file.getAbsolutePath().replace("file://", "");
        retrofitHelper.subscribe(getActivity(),
                service.signNew(HttpMap.faceSignNew(mBDLocation.getLatitude(),
                        mBDLocation.getLongitude(), address, !TextUtils.isEmpty(wifiConfig.getBSSID()) ? wifiConfig.getBSSID() : "", UserSession.getUserCompanyId(), sorts, minor, major, path, scorePer, resultType, sortNew, ibeaconMac)),
                new SubscriberInterface<SignSuccessBean>() {
                    @Override
                    public void onNext(SignSuccessBean signSuccessBean) {
                        if (signSuccessBean == null) {
                            return;
                        }
                        sendLightType(menuBean.getCurrentType());
                        if (menuBean.getCurrentType() == 1) {
                            if (!TextUtils.isEmpty(signSuccessBean.getNumberPlate())) {
                                AttendSignCodeDialog dialog = new AttendSignCodeDialog(getActivity());
                                dialog.show();
                                dialog.putCode(signSuccessBean.getNumberPlate());
                            }
                        }
                        new SignStatusDialog(getActivity(), signSuccessBean.getIntegration(), signSuccessBean.getDate(), signSuccessBean.getStatus()).show();
                        if (signSuccessBean.getIntegration() > 0) {
                            startMusic();
                        }
                        if (signSuccessBean.getSafeStatus() == 1) {
                            showToPeiboDialog();
                        }
                        if (signSuccessBean.getDeviceWarnType() == 2) {
                            showToDevice(signSuccessBean.getDeviceWarnValue());
                        }
                        requestAttendanceNew();//请求考勤状态
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            alert(e.getMessage());
                        }
                    }
                }, new TypeToken<BaseBean<SignSuccessBean>>() {
                }.getType());
    }

    /**
     * One-button notice used for device warnings from a sign response and for BROCAST_LOCK
     * messages.
     */
    private void showToDevice(String tips) {
        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", tips, "我已知晓").setBtnColor().show();
    }

    /**
     * Asks for a safety video upload; the right button opens the auth page only when the schedule
     * supplied a non-empty offWorkSafeUrl, and otherwise does nothing.
     */
    private void showToPeiboDialog() {
        new CommonTitleMessageBtnDialog(getActivity()).setTextHelp("温馨提示", "请及时上传安全报备视频", "我知道了", "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                if (!TextUtils.isEmpty(offWorkSafeUrl)) {
                    Skip.toOtherAuth(getActivity());
                }
            }
        }).setBtnColor().show();
    }


    /**
     * Central refresh called after every sign, sign-out and resume. It stores the schedule, sets
     * each row's type, reads the sign-method flags, runs the method check, updates the adapter,
     * starts the clock and applies the safe sign-out state, in that order.
     */
    private void requestAttendanceNew() {//用户考勤排版查询
        retrofitHelper.subscribe(getActivity(), service.attendanceStatusNew(HttpMap.noParameter()),
                new SubscriberInterface<AttendanceMenuBean>() {
                    @Override
                    public void onNext(AttendanceMenuBean attendanceMenuBean) {
                        // Clears any pending update mode so a later face result sends the real
                        // current type.
                        hasUpdateSign = false;
                        onWorkSafeUrl = attendanceMenuBean.getOnWorkSafeUrl();
                        offWorkSafeUrl = attendanceMenuBean.getOffWorkSafeUrl();
                        menuBean = attendanceMenuBean;
                        perifyName = attendanceMenuBean.getAttendancePeriodName();
                        FILTER_UUID = attendanceMenuBean.getIbeaconUUID();
                        attendanceMenuBeanList.clear();
                        attendanceMenuBeanList.addAll(attendanceMenuBean.getAttendanceRules());
                        // Reset before the loop, which sets it again if any row is finished or
                        // awaiting off-work.
                        isOffWorkType = false;
                        for (int i = 0; i < attendanceMenuBeanList.size(); i++) {
                            attendanceMenuBeanList.get(i).setCurrentType(attendanceMenuBean.getCurrentType());//保存当前签到状态
                            // Type 5 sets each row from its own real times: both on and off times
                            // give FINISH, only an on time gives OFFWORK, and no on time gives
                            // ONWORK.
                            if (attendanceMenuBean.getCurrentType() == 5) {
                                if (!TextUtils.isEmpty(attendanceMenuBeanList.get(i).getOnWorkTimeReal()) && !TextUtils.isEmpty(attendanceMenuBeanList.get(i).getOffWorkTimeReal())) {
                                    attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.FINISH_ITEM);
                                    isOffWorkType = true;
                                } else if (!TextUtils.isEmpty(attendanceMenuBeanList.get(i).getOnWorkTimeReal()) && TextUtils.isEmpty(attendanceMenuBeanList.get(i).getOffWorkTimeReal())) {//已打卡，无需判断，追随状态就可以
                                    attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.OFFWORK_ITEM);
                                    isOffWorkType = true;
                                } else {
                                    attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.ONWORK_ITEM);
                                }
                            } else {
                                // Otherwise only the row at currentSort - 1 follows the current
                                // type (1 or 3 ONWORK, 2 or 4 OFFWORK, else FINISH), and every
                                // other row is FINISH. Example: currentType 1, currentSort 2 and
                                // three rules give FINISH, ONWORK, FINISH, and isOffWorkType
                                // becomes true.
                                if (attendanceMenuBean.getCurrentSort() - 1 == i) {//拿到当前排班
                                    if (attendanceMenuBean.getCurrentType() == 1 || attendanceMenuBean.getCurrentType() == 3) {//让其显示点击事件
                                        attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.ONWORK_ITEM);
                                    } else if (attendanceMenuBean.getCurrentType() == 2 || attendanceMenuBean.getCurrentType() == 4) {//已打卡，无需判断，追随状态就可以
                                        attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.OFFWORK_ITEM);
                                        isOffWorkType = true;
                                    } else {
                                        attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.FINISH_ITEM);
                                        isOffWorkType = true;
                                    }
                                } else {
                                    attendanceMenuBeanList.get(i).setItemType(AttendanceMenuBean.FINISH_ITEM);
                                    isOffWorkType = true;
                                }
                            }
                        }
                        expStatus = attendanceMenuBean.getExpensesStatus();
                        // These flags outlive this response: searchFail reads isWifi, the location
                        // listener reads isGps, and the face checks read onworkFace and
                        // offworkFace.
                        isWifi = attendanceMenuBean.isWifi();
                        isGps = attendanceMenuBean.isGps();
                        onworkFace = attendanceMenuBean.isOnworkFace();
                        offworkFace = attendanceMenuBean.isOffworkFace();
                        // The leave sign control is shown only when workLeaveStart is 1.
                        mView.getmLeaveSign().setVisibility(attendanceMenuBean.getWorkLeaveStart() == 1 ? View.VISIBLE : View.GONE);
                        //判断定位方式，然后根据定位方式进行校验当前布局是否可点击
                        checkAttendanceType(attendanceMenuBean);
                        // For the GPS and Wi-Fi paths, the flags here are already final; a beacon
                        // scan reports later through the BeaconResultImp callbacks, which update
                        // the adapter themselves.
                        attendanceMenuAdapter.setNeedValue(address, hasCurrentSignLayout, hasSignPhoto, attendanceMenuBeanList);
                        // Only the first call starts the clock; later refreshes do not reset the
                        // displayed time to the new server time.
                        sendSystemTime(attendanceMenuBean.getSysTime());
                        stopTimeSign(attendanceMenuBean);//判断当前是否签退提示
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            alert(e.getMessage());
                        }
                    }
                }, new TypeToken<BaseBean<AttendanceMenuBean>>() {
                }.getType());
    }

    /**
     * Copies the safe sign-out settings and shows the right control. For safeStatus 1 with
     * remaining seconds, it hides the sign-out button, shows the countdown and ticks every 1000
     * ms. With 0 seconds left, it may start the sign-out beacon scan at once.
     */
    private void stopTimeSign(AttendanceMenuBean attendanceMenuBean) {
        safeStatus = attendanceMenuBean.getSafeStatus();
        safeSignOutType = attendanceMenuBean.getSafeSignOutType();
        SIGN_UUID = attendanceMenuBean.getSafeUuid();
        safeSignOutLongitude = attendanceMenuBean.getSafeSignOutLongitude();
        safeSignOutLatitude = attendanceMenuBean.getSafeSignOutLatitude();
        safeSignOutRange = attendanceMenuBean.getSafeSignOutRange();
        if (attendanceMenuBean.getSafeStatus() == 1) {
            stopTime = attendanceMenuBean.getSafeSignOutSecond();
            mView.getSafe_status().setText("签退");
            mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
            mView.getSafe_status().setVisibility(stopTime != 0 ? View.GONE : View.VISIBLE);
            if (stopTime != 0) {
                // Stops a countdown from an earlier refresh, so two timers never tick the same
                // stopTime.
                if (taskUtil != null) {
                    taskUtil.stop();
                }
                // Each tick posts what 1 (show, then decrement) while stopTime is above 0. On the
                // first tick that sees 0, it stops itself and posts what 2. Example: stopTime 3 is
                // shown as 3, 2 and 1 before what 2 ends the countdown.
                taskUtil = new DateTaskUtil(1000, new TimerTask() {
                    @Override
                    public void run() {
                        if (stopTime == 0) {
                            taskUtil.stop();
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
                taskUtil.start();
            } else if (safeSignOutType != 1 && !TextUtils.isEmpty(SIGN_UUID)) {//签退
                if (checkBluetoothValid()) {
                    showLoadingDialog("设备搜索中");
                    BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, SIGN_UUID);
                }
            }
        } else if (attendanceMenuBean.getSafeStatus() == 2) {//回家报备
            mView.getSafe_status().setText("回家报备");
            mView.getSafe_status().setVisibility(View.VISIBLE);
        } else {
            mView.getSafe_status().setVisibility(View.GONE);
            mView.getLayout_stop().setVisibility(View.GONE);
        }
    }


    /**
     * Shows the management fee notice. When isCancelButton is true the cancel text is empty. The
     * right button opens the payment detail with the schedule's amount lists, and the left button
     * sets expStatus to 0 so the next signClick goes on to sign.
     */
    private void hasNeedManagerDialog() {
        new CommonTitleMessageBtnDialog(getActivity()).setTextCancel("温馨提示", menuBean.getMonthDesc(), menuBean.isCancelButton() ? "" : "取消", "立即前往").setBtnColor().setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toAdminPayDetail(getActivity(), menuBean.getManageId(), menuBean.getTotalAmt(), menuBean.getPresetAmtList(), menuBean.getCollectAmtList(), menuBean.getPresetLateAmtList(), menuBean.getLateDayList());
            }
        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
            @Override
            public void toDo() {
                expStatus = 0;
            }
        }).show();
    }

    /**
     * Starts the self-renewing clock in the handler. Message.obtain leaves what at 0, which is the
     * clock branch, and the first tick comes after 100 ms.
     */
    private void sendSystemTime(long sysTime) {
        if (isShowDate) {
            return;
        }
        isShowDate = true;
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putLong("time", sysTime);
        message.setData(bundle);
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Loads ads when some row is past on-work, sets hasSignPhoto, and then picks a sign check in
     * priority order: GPS, then beacon, then Wi-Fi. showGps and searchFail fall back to the
     * lower-priority methods when a check fails.
     */
    private void checkAttendanceType(AttendanceMenuBean attendanceMenuBean) {
        if (isOffWorkType) {
            requestOtherMenu(); //广告
            requestBanner();//获取轮播图
        }
        if (attendanceMenuBean.isOnworkFace() && attendanceMenuBean.getCurrentType() == 1) {
            hasSignPhoto = true;
        } else if (attendanceMenuBean.isOffworkFace() && attendanceMenuBean.getCurrentType() == 2) {
            hasSignPhoto = true;
        } else if (attendanceMenuBean.isOnworkFace() && attendanceMenuBean.getCurrentType() == 5) {
            hasSignPhoto = true;
        } else if (attendanceMenuBean.isOffworkFace() && attendanceMenuBean.getCurrentType() == 5) {
            hasSignPhoto = true;
        } else {
            hasSignPhoto = false;
        }
        // With no method configured, signing is disabled and the function returns before any
        // check; requestAttendanceNew still passes the false flag to the adapter afterwards.
        if (!attendanceMenuBean.isGps() && !attendanceMenuBean.isIbeacon() && !attendanceMenuBean.isWifi()) {
            hasCurrentSignLayout = false;//当前都用不支持打卡
            alert("请联系管理员配置打卡方式");
            return;
        }
        if (attendanceMenuBean.isGps()) {
            showGps(attendanceMenuBean);
        } else if (attendanceMenuBean.isIbeacon()) {
            showIbeacon();
        } else if (attendanceMenuBean.isWifi()) {
            showWifi(attendanceMenuBean);
        }
    }

    /**
     * Inside the fence enables signing. Otherwise it starts a beacon scan if beacons are
     * configured, leaving the flag as it was until a callback sets it; else it tries Wi-Fi; else
     * it disables signing.
     */
    private void showGps(final AttendanceMenuBean attendanceMenuBean) {
        if (isWithinFence(attendanceMenuBean.getLatitude(), attendanceMenuBean.getLongitude(), attendanceMenuBean.getRange() + ADDPOSION)) {
            hasCurrentSignLayout = true;
        } else if (attendanceMenuBean.isIbeacon()) {
            if (checkBluetoothValid()) {
                showLoadingDialog("设备搜索中");
                BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(this, FILTER_UUID);
            }
        } else if (attendanceMenuBean.isWifi()) {
            showWifi(attendanceMenuBean);
        } else {
            hasCurrentSignLayout = false;
        }
    }

    /**
     * When Bluetooth is missing or off, no scan starts and hasCurrentSignLayout keeps its previous
     * value.
     */
    private void showIbeacon() {
        if (checkBluetoothValid()) {
            showLoadingDialog("设备搜索中");
            BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(this, FILTER_UUID);
        }
    }

    /**
     * Signing is allowed when the current BSSID equals one of the configured addresses.
     */
    private void showWifi(AttendanceMenuBean attendanceMenuBean) {
        hasCurrentSignLayout = isWifiOk(attendanceMenuBean.getMac());//判断当前收集到的MAC地址是否匹配
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_status://签退
                signSafeStatus();
                break;
            case R.id.attend_rule:
                // The rules page needs a loaded schedule, so taps before the first response do
                // nothing.
                if (menuBean == null) {
                    return;
                }
                Skip.toAttendanceRule(getActivity(), menuBean, perifyName);
                break;
        }
    }

    /**
     * With safeStatus 1, sign-out is allowed if either the beacon is in range or GPS is inside the
     * range. Otherwise the first matching message is shown: beacon out of range, beacon error, GPS
     * outside, or still searching. Example: both results are 0 before any scan or fix, which gives
     * the searching message. safeStatus 2 opens the report page instead.
     */
    private void signSafeStatus() {
        if (safeStatus == 1) {
            //如果是ibeancon方式并且不在搜索范围内,不可签退，
            if (ibeaconSearchResult != 1 && gpsSearchResult != 1) {
                if (ibeaconSearchResult == 2) {
                    errorDialog("未连接到场所物理定位器！");
                } else if (ibeaconSearchResult == 3) {
                    errorDialog("物理定位搜索失败，请确认物理定位器是否正常！");
                } else if (gpsSearchResult == 2) {
                    errorDialog("未在场所指定范围内！");
                } else {
                    errorDialog("正在搜索，请稍等！");
                }
                return;
            }
            requestSafeSignLow();
        } else if (safeStatus == 2) {
            Skip.toSafeReport(getActivity());
        }
    }

    private void errorDialog(String msg) {
        new CommonTitleMessageBtnDialog(getActivity()).setText("签退失败", msg, "知道了").show();
    }

    /**
     * Sends the configured sign-out coordinates, not the device's own fix; on success it shows the
     * returned text and reloads the schedule.
     */
    private void requestSafeSignLow() {
        retrofitHelper.subscribe(getActivity(), service.safeSignOut(HttpMap.putSignLow(safeSignOutLongitude, safeSignOutLatitude)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bodyData) {
                alert(bodyData);
                requestAttendanceNew();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * After the agreement is accepted, the cashier page opens only when the reply text is
     * non-empty and the amount is above 0.
     */
    private void requestSafeOper(final double accountMoney) {// 同意安全保护
        retrofitHelper.subscribe(getActivity(), service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bodyData) {
                if (!TextUtils.isEmpty(bodyData)) {
                    if (accountMoney > 0) {
                        Skip.toCashierManagerInfo(getActivity(), String.valueOf(accountMoney), 8);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * Status 1 asks the user to confirm updating a record. Confirming stores the segment, sets
     * hasUpdateSign so a face result sends type 2, and signs with type 2. Status 3 opens the apply
     * page, and any other status is ignored.
     */
    @Override
    public void workEventClick(int nowStatus, final int sort, String attendanceDay, String replaceTime, int attendanceRecordId, int currentType) {
        if (nowStatus == 1) {
            showDialog().setText("提示", "确定要更新此次打卡记录吗？", "取消", "确定").setBtnColor().setToLeftListener(null).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    sortNew = sort;
                    hasUpdateSign = true;
                    requestSignNew(2);
                }
            }).show();
        } else if (nowStatus == 3) {
            Skip.toCommonApply(getActivity(), "applyPer", attendanceDay, replaceTime, attendanceRecordId, currentType);//申请更新
        }
    }

    @Override
    public void signClick(int sort) {//打卡
        // Adapter rows exist only after requestAttendanceNew has stored menuBean, so the sign
        // branch can read its current type without a null check.
        if (expStatus != 0) {
            hasNeedManagerDialog();
        } else {
            sortNew = sort;//确定当前签到为哪一段的时间
            requestSignNew(menuBean.getCurrentType());
        }
    }


    /**
     * Each call creates its own player, which releases itself when playback completes.
     */
    private void startMusic() {
        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.mark);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
        mediaPlayer.setLooping(false);
    }

    @Override
    public void showSignImage(String headPortrait) {
        if (TextUtils.isEmpty(headPortrait)) {
            return;
        }
        new HeadViewDialog(getActivity(), headPortrait).show();
    }

    @Override
    public void startHelp() {
        Skip.toWebString(getActivity(), GlobalConfig.updateWebUrl(GlobalConfig.errorSignInHelp) + "&companyId=" + UserSession.getCompanyId() + "&userId=" + UserSession.getId(), "考勤异常帮助");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//打卡返回对应的结果，
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            int attendType;
            if (menuBean == null) {
                attendType = 0;
            } else if (hasUpdateSign) {
                attendType = 2;
            } else {
                attendType = menuBean.getCurrentType();
            }
            scoreExtra = data.getIntExtra("score", 0);
            constontResult = data.getIntExtra("result", 0);
            requestFaceSign(scoreExtra, constontResult, attendType);
        } else if (requestCode == 999) {

        } else if (requestCode == 101) {
            if (menuBean == null) {
                return;
            }
            requestSignNew(menuBean.getCurrentType());
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (menuBean == null) {
                return;
            }
            if (isNeedFace()) {
                requestFaceSign(scoreExtra, constontResult, menuBean.getCurrentType());
            } else {
                requestSignNew(menuBean.getCurrentType());
            }
        }
    }

    /**
     * Receives each location fix. It always stores the fix, and the first fix starts the schedule
     * load. While sign-out is pending it measures the distance to the sign-out point; otherwise it
     * checks the fence again and updates the address.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            mBDLocation = bdLocation;
            if (isFirst) {
                requestAttendanceNew();
                isFirst = false;
            }
            if (safeStatus == 1) {
                if (ibeaconSearchResult == 0 && ibeaconSearchResult == 1 && safeSignOutType == 0) {
                    return;
                }
                // The distance is truncated before the strict comparison: with a range of 100,
                // 99.8 becomes 99 and is inside, while 100.4 becomes 100 and is outside.
                if ((int) DistanceUtil.getDistance(new LatLng(safeSignOutLatitude, safeSignOutLongitude), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) < safeSignOutRange) {
                    gpsSearchResult = 1;
                } else {
                    gpsSearchResult = 2;
                }
            } else {
                if (!hasCurrentSignLayout) {//不在指定范围内
                    // isGps becomes true only after a schedule response has stored menuBean, so
                    // showGps gets a non-null bean; the fence is rechecked only while signing is
                    // disabled.
                    if (isGps) {//重新判断一次
                        showGps(menuBean);
                        attendanceMenuAdapter.setHasCurrentSignLayout(hasCurrentSignLayout);
                    }
                }
                // A fix with no address text keeps the previous address.
                if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    address = bdLocation.getAddrStr();
                }
            }
        }
    }

    /**
     * Returns false without a fix. Otherwise the distance is truncated and compared strictly: with
     * range 200 plus 65, 264.9 gives 264, which is inside, and 265.3 gives 265, which is outside.
     */
    private boolean isWithinFence(double agencyLatitude, double agencyLongitude, int agencyRadius) {//范围内打卡
        if (mBDLocation == null) {
            return false;
        }
        double disPosition = DistanceUtil.getDistance(new LatLng(agencyLatitude, agencyLongitude),
                new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude()));
        return (int) disPosition < agencyRadius;
    }

    /**
     * Compares each configured entry exactly with the current BSSID; an empty list returns false.
     */
    private boolean isWifiOk(List<String> macList) {
        for (int i = 0; i < macList.size(); i++) {
            if (macList.get(i).equals(wifiConfig.getBSSID())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initData, then stops location, the sign-in beacon
        // search and the countdown timer.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
        stopLocation();
        BeaconSearchUtil.getBeaconManagerUtil().destroyBeacon();
        if (taskUtil != null) {
            taskUtil.stop();
        }
        // Drops pending clock and countdown messages, so the self-renewing loop stops and no
        // handler branch touches views after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Main-thread handler. what 0 is the clock, what 1 is one countdown tick, and what 2 ends the
     * countdown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The clock keeps time locally, starting from the server time: each tick shows the
                // current value and posts value + 1000 a second later, for example 1,000,000 and
                // then 1,001,000. A new Message has what 0, so the loop continues until onDestroy
                // clears it.
                String currentTimeYMD = DateUtils.getSystemTime(msg.getData().getLong("time"));
                attendanceMenuAdapter.setSysTimeNor(currentTimeYMD);
                Bundle bundle = new Bundle();
                bundle.putLong("time", msg.getData().getLong("time") + 1000L);
                Message message = new Message();
                message.setData(bundle);
                handler.sendMessageDelayed(message, 1000);
            } else if (msg.what == 1) {
                // The remaining time is shown before it is decremented, so the number shown is the
                // value at the start of the tick.
                mView.getStop_time().setText(Utils.protuctMinSecond(stopTime));
                stopTime--;
            } else if (msg.what == 2) {
                // With the wait over, the countdown is hidden, the sign-out button appears and a
                // sign-out beacon scan starts, under the same conditions as in stopTimeSign.
                mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                mView.getSafe_status().setVisibility(stopTime == 0 ? View.VISIBLE : View.GONE);
                if (safeSignOutType != 1 && !TextUtils.isEmpty(SIGN_UUID)) {//准备签退
                    if (checkBluetoothValid()) {
                        showLoadingDialog("设备搜索中");
                        BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(AttendanceSignFragment.this, SIGN_UUID);
                    }
                }
            }
        }
    };


    /**
     * Handles the nine actions from getIntentAction, reading the "errmsg" and "result" extras
     * first; each branch shows a dialog or starts a request.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            final String errMsg = intent.getStringExtra("errmsg");
            final String result = intent.getStringExtra("result");
            if (action.equals(BrocastConstant.BROCAST_ERRORLOG)) {
                // The error dialog appears only while AttendanceNewSignActivity is the current
                // activity; confirming parses the result as a ChangePlaceBean and opens the
                // payment page.
                if (!(AppManager.getAppManager().currentActivity() instanceof AttendanceNewSignActivity)) {//仅在签到页面处于前台时提示
                    return;
                }
                showDialog().setText("提示", errMsg, "取消", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        if (!TextUtils.isEmpty(result)) {
                            ChangePlaceBean placeBean = new Gson().fromJson(result, ChangePlaceBean.class);
                            Skip.toCommonPay(placeBean.getResult(), "sign");
                        }
                    }
                }).setDismissStuts(true).show();
            } else if (action.equals(BrocastConstant.BROCAST_SIGN_MANAGER)) {
                if (!TextUtils.isEmpty(result)) {
                    final ServiceManagerAmountBean.ResultBean resultBean = new Gson().fromJson(result, ServiceManagerAmountBean.class).getResult();
                    // Skips the broadcast if the reused dialog is already showing, so a repeated
                    // broadcast does not replace its content.
                    if (!serviceManagerDialog.isShowing()) {
                        serviceManagerDialog.show();
                        serviceManagerDialog.setDialogShowData(resultBean.getUrl(), resultBean.getRemarks());
                        serviceManagerDialog.setOnAgreeMentClickListener(new ServiceManagerDialog.OnAgreeMentClickListener() {
                            @Override
                            public void onAgreeClick() {
                                // The fee arrives in hundredths and is divided by 100 for display:
                                // 1250 becomes 12.5.
                                Skip.toCashierManager(getActivity(), String.valueOf(resultBean.getManagementExpenses() / 100d), 7, resultBean.getManagementExpenseId());
                            }
                        });
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREES) || action.equals(BrocastConstant.BROCAST_SAFE_SKIPS)) {
                BackResultModel backModel = new Gson().fromJson(result, BackResultModel.class);
                // The amount is also divided by 100, and the "code" extra sets the dialog state
                // together with the title and content.
                double accountMoney = backModel.getAmount() / 100d;
                SafeMoneyDialog safeMoneyDialog = new SafeMoneyDialog(getActivity());
                safeMoneyDialog.show();
                safeMoneyDialog.changeStatus(intent.getStringExtra("code"), accountMoney, backModel.getTitle(), backModel.getContent());
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)) {
                // This action gives the amount directly as a double extra (0 when absent) and
                // first records the agreement through requestSafeOper.
                double accountMoney = intent.getDoubleExtra("amount", 0);
                requestSafeOper(accountMoney);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)) {
                double accountMoney = intent.getDoubleExtra("amount", 0);
                // Uses the current activity from AppManager instead of this fragment's activity to
                // open the cashier page with type 8.
                Skip.toCashierManager(AppManager.getAppManager().currentActivity(), String.valueOf(accountMoney), 8);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_PEIBO)) {
                new CommonTitleMessageBtnDialog(getActivity()).setTextHelp("温馨提示", result, "我知道了", "去缴纳").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // The pay button opens the auth page only when the schedule supplied a
                        // non-empty onWorkSafeUrl.
                        if (!TextUtils.isEmpty(onWorkSafeUrl)) {
                            Skip.toOtherAuth(getActivity());
                        }
                    }
                }).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_LOCK)) {
                showToDevice(errMsg);
            } else if (action.equals(BrocastConstant.BROCAST_FEE)) {
                final ChangePlaceBean.ResultBean resultBean = new Gson().fromJson(result, ChangePlaceBean.class).getResult();
                // When isForce is 1, the cancel text is empty and the dialog is made not
                // dismissable, so the user must go to payment; otherwise it offers cancel and can
                // be dismissed.
                String cancelData = resultBean.getIsForce() == 1 ? "" : "取消";
                showDialog().setTextCancel(resultBean.getTitle(), resultBean.getContent(), cancelData, "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        if (!TextUtils.isEmpty(result)) {
                            Skip.toCommonPay(resultBean, "sign");
                        }
                    }
                }).setDismissStuts(resultBean.getIsForce() == 1 ? false : true).show();
            }
        }
    };

}
