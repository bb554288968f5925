/*
 * Runs the attendance sign-in screen. It fetches the user's attendance status, tracks the device
 * position through the location listener and, where the rules ask for it, a Bluetooth beacon scan,
 * then submits a clock-in with the position, the beacon ids and any face or scan results. getData
 * passes each status to syncAttendance (a clock that ticks through handler message 0), to
 * faceContent (photos, menu and banner) and to stopTimeSign, which sets the safety button to
 * sign-out, home report or awake check, sometimes after a countdown that ends by posting message 2
 * to the handler. Beacon callbacks and location fixes write ibeaconSearchResult and
 * gpsSearchResult, and the sign-out paths read both. A receiver registered in created and removed
 * in onDestroy turns fee, lock and safety-payment broadcasts into dialogs.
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.AttendanceBean;
import com.dortezo.xinyu.core.bean.AttendanceRuleBean;
import com.dortezo.xinyu.core.bean.AwakeStatusBean;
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
import com.dortezo.xinyu.ui.adapter.OtherFuntionAdapter;
import com.dortezo.xinyu.ui.dialog.AwakeVerifyDialog;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.SignInDelegate;
import com.dortezo.xinyu.util.GpsUtil;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;
import com.dortezo.xinyu.util.beacon.BeaconResultImp;
import com.dortezo.xinyu.util.beacon.BeaconSearchUtil;
import com.dortezo.xinyu.view.AttendRuleDialog;
import com.dortezo.xinyu.view.AttendSignCodeDialog;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dortezo.xinyu.view.HorizontalPageLayoutManager;
import com.dortezo.xinyu.view.MainAdverDialog;
import com.dortezo.xinyu.view.PagingScrollHelper;
import com.dortezo.xinyu.view.ServiceManagerDialog;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.Utils;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;

/**
 * Fragment bound to the SignInDelegate view. It handles clicks for the sign button, the GPS
 * prompt, the rules button and the safety button, and it is the BeaconResultImp that beacon scans
 * report back to.
 */
public  class SignInFragment extends BaseFragment<SignInDelegate> implements View.OnClickListener, BeaconResultImp {
    /**
     * One request code covers the combined coarse and fine location request in showContacts, and
     * onRequestPermissionsResult matches it.
     */
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 100;//6.0权限判断
    private LocationService locationService;
    private MyLocationListener mListener;
    /**
     * Latest location fix. It is written only while safeStatus is not 1, and sign and
     * requestFaceSign refuse to submit while it is null.
     */
    private BDLocation mBDLocation;
    /**
     * Lets the first non-null fix call getData(false) once for this fragment instance.
     */
    private boolean isFirst = true;
    /**
     * address holds the street address of the latest fix and is sent with each clock-in. sysTime
     * is the clock string the handler refreshes each second, and it is passed to the face
     * attendance screen.
     */
    private String address = "",sysTime;
    /**
     * Latest status from getData. sign returns early while it is null, and hasNeedManagerDialog
     * reads its fee fields.
     */
    private AttendanceBean attendanceBean;
    private AttendRuleDialog ruleDialog;//规则说明
    private ServiceManagerDialog serviceManagerDialog;//服务费
    /**
     * FILTER_UUID is the beacon uuid from the status and is used for clock-in scans. extResult
     * holds the ext value of the last mini-program banner tapped.
     */
    public String FILTER_UUID = "", extResult;//考勤打卡的uuid  检测蓝牙uuid
    /**
     * Beacon callbacks overwrite major and minor only while safeStatus is not 1, so a sign-out
     * scan keeps the clock-in ids. ibeaconMac is set on every successful scan.
     */
    private String major = "", minor = "", ibeaconMac;//major minor ibeacon传输到服务器
    /**
     * isonResume stays false until the first onResume finishes, so the first resume skips getData.
     * onRequestPermissionsResult resets it, so the resume that follows the permission dialog does
     * not refetch either.
     */
    private boolean onworkFace = false, offworkFace = false,isonResume;//多人脸
    /**
     * attentType is -1 until faceContent sets it; in sign, 0 and 1 select the on-work and off-work
     * face flows. A non-zero expStatus shows the fee dialog before signing. safeStatus (1, 2 or 3)
     * chooses the safety action. awakeType picks the countdown label. wyCount counts the captcha
     * attempts left. optionStatus is sent with the next awake request.
     */
    private int attentType = -1, expStatus, safeStatus, safeSignOutType, awakeType, safeSignOutRange,
            optionStatus,wyCount;//考勤打卡type
    /**
     * Sign-out point. MyLocationListener measures the distance to it, and requestSafeSignLow sends
     * these stored values rather than the current fix.
     */
    private double safeSignOutLongitude,safeSignOutLatitude;//下班时经纬度
    private final File file = FileUtils.getFilePath();//获取多人脸信息
    /**
     * Uuid for the sign-out beacon scan started by stopTimeSign or by the end of the countdown.
     * When it is empty, no scan starts.
     */
    public String SIGN_UUID = "";//回家报备和下班打卡传过来的蓝牙uuid
    /**
     * Image urls shown by the banner. They are rebuilt from lifeDataBeanList on each banner
     * response, so a click position indexes both lists alike.
     */
    private final List<String> lifeList = new ArrayList<>();//轮播图
    private List<LifeData> lifeDataBeanList = new ArrayList<>();//轮播图
    /**
     * lastPosition is the indicator dot currently shown as selected. ibeaconSearchResult is 1 when
     * found, 2 when not found, 3 on a scan error and 0 before any result. gpsSearchResult is 1
     * inside the sign-out range, 2 outside it and 0 before a measurement.
     */
    private int lastPosition = 0,ibeaconSearchResult,gpsSearchResult;//应用功能分页显示,ibeacon和gps搜索状态 1正常
    /**
     * The on-work and off-work image urls open in a viewer when the photos are tapped. The two
     * safe urls are only checked for being non-empty before the auth screen opens.
     */
    private String onworkImage, offworkImage,onWorkSafeUrl,offWorkSafeUrl;//上班图片,下班图片
    private MainAdverDialog mainAdverDialog;//首页弹框
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * Holds at most one countdown, because handlerCountDownTime cancels the old timer before it
     * creates a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * stopTime is the countdown length in seconds. adverId, adverAction and adverTitle come from
     * the popup ad and are used later by requestInsureH5.
     */
    private int stopTime,adverId,adverAction;
    private String adverTitle;

    /**
     * The sign button goes through the fee dialog while expStatus is non-zero. That dialog's left
     * button sets expStatus to 0, so the next tap signs directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signBg://打卡
                if (expStatus != 0) {//提示管护费用弹框
                    hasNeedManagerDialog();
                } else {
                    sign();
                }
                break;
            case R.id.open_gps://打开定位
                GpsUtil.openGPS(mActivity);
                break;
            case R.id.attendRule://规则说明
                getAttendRule();
                break;
            case R.id.safe_status://安全状态
                signSafeStatus();//安全操作
                break;
            default:
                break;
        }
    }

    /**
     * For sign-out, either a found beacon or an in-range GPS fix is enough. Otherwise the message
     * shown follows this order: beacon not found (2), beacon scan error (3), GPS out of range (2),
     * else still searching. Because of that order, a beacon failure hides an out-of-range GPS
     * result.
     */
    private void signSafeStatus() {
        if (safeStatus == 1){//签退
           if (ibeaconSearchResult == 1 || gpsSearchResult == 1) {
               requestSafeSignLow();
           } else if (ibeaconSearchResult == 2) {
               errorDialog("未连接到场所物理定位器！");
           } else if (ibeaconSearchResult == 3) {
               errorDialog("物理定位搜索失败，请确认物理定位器是否正常！");
           } else if (gpsSearchResult == 2) {
               errorDialog("未在场所指定范围内！");
           } else {
               errorDialog("正在搜索范围，请稍等！");
           }
        } else if (safeStatus == 2) {//回家报备
           // Location updates stop before the home report screen opens.
           destroyLocation();
           Skip.toSafeReport(mActivity);
       } else if (safeStatus == 3) {//清醒验证
           // Sends the current optionStatus. getAwakeStatus then loops through its own dialogs.
           getAwakeStatus();
       }
    }

    //应用功能
    private void otherRecyData(List<OtherMenuBean> list) {
        OtherFuntionAdapter otherFuntionAdapter = new OtherFuntionAdapter(R.layout.home_funtion_layout, list);//适配应用功能数据
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager pageLayoutManager = new HorizontalPageLayoutManager(1, 4);
        mView.getRecy_other().setAdapter(otherFuntionAdapter);
        scrollHelper.setUpRecycleView(mView.getRecy_other());
        int groupSize = 0;
        if (list != null) {
            // Rounds up to whole pages. For example, 9 items give 9 % 4 = 1, so 9 / 4 + 1 = 3
            // pages; 8 items give exactly 2.
            groupSize = list.size() % 4 == 0 ? list.size() / 4 : list.size() / 4 + 1;
        }
        // The indicator is hidden when there is only one page or none.
        mView.getCircle_layout().setVisibility(groupSize <= 1 ? View.GONE : View.VISIBLE);
        mView.getCircle_layout().addViewLayout(mActivity, groupSize);

        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Colors the dot at index blue and the previously selected dot gray. The size
                // check covers a lastPosition left over from an earlier, longer menu.
                List<ImageView> list_circle = mView.getCircle_layout().getIndicatorImages();
                if (list_circle.size() != 0 && mActivity != null) {
                    list_circle.get(index).setImageDrawable(mActivity.getResources().getDrawable(R.drawable.bule_circle_bg));
                    if (index != lastPosition) {
                        if (lastPosition < list_circle.size())
                            list_circle.get(lastPosition).setImageDrawable(mActivity.getResources().getDrawable(R.drawable.gray_circle_bg));
                    }
                    lastPosition = index;
                }
            }
        });

        // The paging layout manager is set after the adapter, and updateLayoutManger then lets the
        // helper pick it up. scrollToPosition(0) starts on the first page.
        mView.getRecy_other().setLayoutManager(pageLayoutManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        mView.getRecy_other().setHorizontalScrollBarEnabled(true);
        otherFuntionAdapter.setOnOtherClickListener(new OtherFuntionAdapter.OnOtherClickListener() {//点击事件
            @Override
            public void onOtherClick(String url, int outId, int type, String lookMoreUrl, int isAuthorization, String authorizationArticle) {
                // Types 1 and 3 open the url in the shop web view with source "4". Type 2 launches
                // the mini program. Any other type is ignored.
                switch (type) {
                    case 3:
                    case 1://H5活动
                        Skip.toWebShop(mActivity, GlobalConfig.updateWebUrl(url), type, outId, isAuthorization, authorizationArticle, "4");
                        break;
                    case 2://外部小程序
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(mActivity, lookMoreUrl, url);
                        break;
                }
            }
        });
    }

    //应用功能
    private void requestOtherMenu() {
        // Loads the function menu for advertisement position "2" and hides the menu row when the
        // list is empty.
        retrofitHelper.subscribe(mActivity, false,
                service.advertisementsMenu(HttpMap.comeAdvertiseMent("2")), new SubscriberInterface<List<OtherMenuBean>>() {
                    @Override
                    public void onNext(List<OtherMenuBean> bannerData) {
                        mView.getRecy_other().setVisibility(bannerData.isEmpty() ? View.GONE : View.VISIBLE);
                        otherRecyData(bannerData);
                    }
                }, new TypeToken<BaseBean<List<OtherMenuBean>>>() {
                }.getType());
    }

    //请求轮播图数据
    private void requestBanner() {
        // Loads banner data for position "17". It keeps the full items for click handling and
        // feeds only their image urls to the banner.
        retrofitHelper.subscribe(mActivity, false,
                service.advertisementsPosition(HttpMap.comeAdvertiseMent("17")), new SubscriberInterface<List<LifeData>>() {
                    @Override
                    public void onNext(List<LifeData> list) {
                        mView.getBannerLife().setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        lifeDataBeanList = list;
                        // lifeList is final and never null; the size check only skips clearing a
                        // list that is already empty.
                        if (lifeList != null && lifeList.size() != 0) {
                            lifeList.clear();
                        }
                        for (LifeData bean:list) {
                            lifeList.add(bean.getImage());
                        }
                        // Visibility is decided again from the rebuilt image list, and the banner
                        // starts only when there is at least one image.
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


    //下班打卡
    private void requestSafeSignLow() {
        // On success it shows the server's message and refreshes the status with putSign true,
        // which keeps getData from starting another clock-in beacon scan.
        retrofitHelper.subscribe(mActivity, service.safeSignOut(HttpMap.putSignLow(safeSignOutLongitude,
                safeSignOutLatitude)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String str) {
               alert(str);
               getData(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    //安全操作弹框
    private void showToPeiboDialog() {
        // Reminder to upload a safety video. The right button opens the auth screen only when
        // offWorkSafeUrl is non-empty.
        new CommonTitleMessageBtnDialog(mActivity).setTextHelp("温馨提示",
                "请及时上传安全报备视频", "我知道了",
                "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                if (!TextUtils.isEmpty(offWorkSafeUrl)){
                    Skip.toOtherAuth(mActivity);
                }
            }
        }).setBtnColor().show();
    }

    //设备错误原因dialog
    private void showToDevice(String str) {
        // An empty or null warning text shows no dialog.
        if (TextUtils.isEmpty(str)) return;
        new CommonTitleMessageBtnDialog(mActivity).setText("温馨提示", str, "我已知晓").setBtnColor().show();
    }

    //规则说明
    private void getAttendRule() {
        // A null rule body shows nothing. The dialog is shown first and then filled.
        retrofitHelper.subscribe(mActivity, service.getAttendRule(HttpMap.noParameter()), new SubscriberInterface<AttendanceRuleBean>() {
            @Override
            public void onNext(AttendanceRuleBean ruleBean) {
                if (ruleBean == null) return;
                ruleDialog.show();
                ruleDialog.setRuleBean(ruleBean);
            }
        }, new TypeToken<BaseBean<AttendanceRuleBean>>(){}.getType());
    }

    //广告位计数
    private void requestCount(String id) {
        // Reports one hit for the ad id, with the current time as both start and end. Both
        // callbacks ignore the result.
        retrofitHelper.subscribe(mActivity, service.getCountResult(HttpMap.setCommentData(id,
                String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    //清醒验证
    private void getAwakeStatus() {
        // Each dialog button sets optionStatus and calls this method again, so the server drives
        // the flow. Type 1 shows a choice dialog. Type 2 opens a check page or counts down. Type 3
        // runs a captcha. Type 4 waits for the care person. Anything else shows sign-out.
        retrofitHelper.subscribe(mActivity, service.getAwakeChecking(HttpMap.putAwakeStatus(optionStatus)),
                new SubscriberInterface<AwakeStatusBean>() {
                    @Override
                    public void onNext(final AwakeStatusBean awakeBean) {
                        final AwakeStatusBean.AwakeCheckingRespDTO checkingResp = awakeBean.getAwakeCheckingResp();
                        // Stored before the UI work so the countdown label in handlerCountDownTime
                        // matches this response.
                        awakeType = awakeBean.getType();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (awakeBean.getType() == 1 && checkingResp != null) {
                                    AwakeVerifyDialog dialog = new AwakeVerifyDialog(mActivity);
                                    dialog.show();
                                    dialog.setText(checkingResp.getTitle(), checkingResp.getContent(),
                                                    checkingResp.getMark(), checkingResp.getCountdown())
                                            .setToCountFinishListener(new AwakeVerifyDialog.toCountFinishListener() {
                                                @Override
                                                public void toDo() {//倒计时结束
                                                    // Both the countdown ending and the right button
                                                    // send 2, and only the left button sends 1.
                                                    optionStatus = 2;//超时不打卡
                                                    getAwakeStatus();//获取清醒状态
                                                }
                                            }).setToLeftListener(new AwakeVerifyDialog.toLeftListener() {
                                                @Override
                                                public void toDo() {//起来走走
                                                    optionStatus = 1;//点起走走
                                                    getAwakeStatus();
                                                }
                                            }).setToRightListener(new AwakeVerifyDialog.toRightListener() {
                                                @Override
                                                public void toDo() {//立即打卡
                                                    optionStatus = 2;//立即打卡
                                                    getAwakeStatus();
                                                }
                                            });
                                } else if (awakeBean.getType() == 2 && !TextUtils.isEmpty(awakeBean.getUrl())) {//查岗H5
                                    // A protect time above 0 hides the button and shows a
                                    // countdown; 0 opens the check page at once.
                                    stopTime = awakeBean.getNotAwakeProtectTime();
                                    mView.getSafe_status().setVisibility(stopTime > 0 ? View.GONE : View.VISIBLE);
                                    mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                                    if (stopTime > 0) {//停留时间
                                        handlerCountDownTime();
                                    } else {//停留时间是0 直接打开查岗页面
                                        Skip.toWeb(mActivity,GlobalConfig.updateWebUrl(awakeBean.getUrl()));
                                    }
                                } else if (awakeBean.getType() == 3) {//网易验证码
                                    // The captcha gets wyCount attempts. With none left, stopTime
                                    // comes from checkCountFailMaxTime and only the lock countdown
                                    // is shown.
                                    wyCount = awakeBean.getWyCount();
                                    stopTime = awakeBean.getCheckCountFailMaxTime();
                                    if (awakeBean.getWyCount() > 0) {
                                            popWangyiVerify(awakeBean.getWyId());
                                    } else {
                                        mView.getSafe_status().setVisibility(stopTime > 0 ? View.GONE : View.VISIBLE);
                                        mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                                        if (stopTime > 0) {
                                            handlerCountDownTime();
                                        }
                                    }
                                } else if (awakeBean.getType() == 4) {//管护人验证码
                                    // The server's protect time is used when it is positive;
                                    // otherwise the button turns into sign-out.
                                    if (awakeBean.getNotAwakeProtectTime() > 0) {
                                        stopTime = awakeBean.getNotAwakeProtectTime();
                                        mView.getSafe_status().setVisibility(stopTime > 0 ? View.GONE : View.VISIBLE);
                                        mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                                        if (stopTime > 0) {
                                            handlerCountDownTime();
                                        }
                                    } else {//显示签退
                                        safeStatus = 1;
                                        mView.getSafe_status().setText("签退");
                                        mView.getSafe_status().setVisibility(View.VISIBLE);
                                    }
                                } else {//显示签退
                                    safeStatus = 1;
                                    mView.getSafe_status().setText("签退");
                                    mView.getSafe_status().setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<AwakeStatusBean>>(){}.getType());
    }


    /**
     * Reports the captcha outcome: 1 for passed, 2 for failed or closed. After a reported 2
     * nothing more happens. After a 1, it signs out at once if a beacon or GPS check has passed;
     * otherwise it leaves the sign-out button visible.
     */
    private void requestSafeChecking(final int statisu) {
        retrofitHelper.subscribe(mActivity, false, service.getSafeChecking(HttpMap.putSafeCheck(statisu)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        if (statisu == 2){//不打卡
                            return;
                        }
                        if (ibeaconSearchResult == 1 || gpsSearchResult== 1) {
                            requestSafeSignLow();
                        } else {
                            safeStatus = 1;
                            mView.getSafe_status().setText("签退");
                            mView.getSafe_status().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    //网易安全验证
    private void popWangyiVerify(String wangyiId) {
        // Configures the shared captcha instance for this id on every call. init must come before
        // validate.
        final Captcha captcha = Captcha.getInstance();
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(wangyiId)
                .listener(new CaptchaListener() {
                    @Override
                    public void onValidate(String result, String validate, String msg, String s2, String errValidate) {
                        // A success callback reports 1. Each failure takes one attempt. For
                        // example, with wyCount 3 the first two failures report 2, and the third
                        // reaches 0, which closes the dialogs and starts the lock countdown
                        // instead.
                        if (result.equals("true")) {//验证成功
                            requestSafeChecking(1);
                        } else {
                            wyCount--;
                            if (wyCount == 0) {
                                captcha.dismissAllDialog();
                                mView.getSafe_status().setVisibility(stopTime > 0 ? View.GONE : View.VISIBLE);
                                mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                                if (stopTime > 0) {
                                    handlerCountDownTime();
                                }
                            } else {
                                requestSafeChecking(2);
                            }
                        }
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        // Only a close by the user reports a failure; other close types do
                        // nothing.
                        if (closeType.name().equals(Captcha.CloseType.USER_CLOSE.name())){//关闭
                            requestSafeChecking(2);
                        }
                    }

                    @Override
                    public void onCaptchaShow() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build(mActivity);
        captcha.init(configuration);
        captcha.validate();
    }

    @Override
    public void searchSuccess(String Major, String Minor, String mac) {//搜索到了;
        closeLoading();
        ibeaconSearchResult = 1;
        ibeaconMac = mac;
        if (safeStatus != 1) {
            major = Major;
            minor = Minor;
            mView.setIsGround(true, attendanceBean);
        }
    }

    @Override
    public void searchFail(String Major, String Minor) {//没有搜索到
        closeLoading();
        ibeaconSearchResult = 2;
        if (safeStatus != 1) {
            major = Major;
            minor = Minor;
            mView.setIsGround(false, attendanceBean);
        }
    }

    @Override
    public void searchError() {
        ibeaconSearchResult = 3;
        closeLoading();
    }

    /**
     * Hides the loading dialog through runOnUiThread, so it works whichever thread reports the
     * scan result.
     */
    private void closeLoading() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void created(Bundle savedInstanceState) {
        super.created(savedInstanceState);
        registerReceiver();
        BeaconManager.setsManifestCheckingDisabled(true);
        ruleDialog = new AttendRuleDialog(mActivity);
        serviceManagerDialog = new ServiceManagerDialog(mActivity);
        mainAdverDialog = new MainAdverDialog(getActivity());
        showContacts();
        setOnListener();
        PushAnimUtils.getPushAnimUtils().buildAnimation();
    }
    /**
     * Keeps the receiver from being registered twice and lets onDestroy unregister only what was
     * registered.
     */
    private boolean mReceiverTag = false;   //广播接受者标识
    //注册广播接收者
    private void registerReceiver() {
        // Registration happens once per fragment while the tag is false.
        if (!mReceiverTag) {
            // RECEIVER_NOT_EXPORTED takes effect from Android 13. Below it, ContextCompat limits the
            // receiver to this app's broadcasts with the app's signature permission.
            androidx.core.content.ContextCompat.registerReceiver(mActivity, receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
            mReceiverTag = true;   //标识值 设为 true
        }
    }

    /**
     * Lists the nine broadcast actions that the receiver's if-chain handles.
     */
    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_FEE);
        intentFilter.addAction(BrocastConstant.BROCAST_ERRORLOG);
        intentFilter.addAction(BrocastConstant.BROCAST_SIGN_MANAGER);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREES);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIPS);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_PEIBO);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        intentFilter.addAction(BrocastConstant.BROCAST_LOCK);
        return intentFilter;

    }

    /**
     * Photo taps do nothing until faceContent has stored an image url.
     */
    private void setOnListener() {
        mView.getIv_onwork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(onworkImage)) return;
                new HeadViewDialog(mActivity, onworkImage).show();
            }
        });
        mView.getIv_offwork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(offworkImage)) return;
                new HeadViewDialog(mActivity, offworkImage).show();
            }
        });
        mView.getBannerLife().setOnBannerListener(new OnBannerListener() {//轮播图
            @Override
            public void OnBannerClick(int position) {
                // The position indexes lifeDataBeanList, the same list that built the banner
                // images.
                LifeData data = lifeDataBeanList.get(position);
                if (data != null) {
                    // Actions 1 and 3 open the web shop. Action 2 launches the mini program with
                    // the stored path and ext, and counts the click. Other actions are ignored.
                    switch (data.getAction()) {
                        case 1:
                        case 3:
                            Skip.toWebShop(mActivity, GlobalConfig.updateWebUrl(data.getUrl()), data.getTitle(),
                                    data.getAction(), data.getId(), data.getIsAuthorization(), data.getAuthorizationArticle());
                            break;
                        case 2:
                             extResult = data.getExt();
                            WechatAppletUtils.getWechatAppletUtils().putPathData(data.getUrl());
                            WechatAppletUtils.getWechatAppletUtils().startWebManager(mActivity,  extResult);
                            requestCount(String.valueOf(data.getAdvertisementid()));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Tapping the popup ad asks the server for an insurance link before opening it.
        mainAdverDialog.setOnMainAdverListener(new MainAdverDialog.OnMainAdverListener() {
            @Override
            public void onMainAdverCLick() {
                requestInsureH5();
            }
        });

    }
    //保险
    private void requestInsureH5() {
        // Uses the ad id, title and action stored by requestMainAdver. An empty link opens
        // nothing.
        retrofitHelper.subscribe(getActivity(), false, service.generateInsureLink(HttpMap.putInsureH5(String.valueOf(adverId))),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(final String result) {
                        if (TextUtils.isEmpty(result)) return;
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(result), String.valueOf(adverId),
                                "1", adverTitle, adverAction);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {}.getType());
    }


    //判断蓝牙使用
    private boolean checkBluetoothValid() {
        // Returns false when there is no adapter or Bluetooth is off, and shows a dialog in both
        // cases. Accepting the enable request does not start a scan here, so the caller has to
        // come back later.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showDialog().setText("错误", "你的设备不具备蓝牙功能", "取消", "确认").show();
            return false;
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                showDialog().setText("提示", "蓝牙设备未打开,请开启此功能后重试", "取消", "确认")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Intent enableBtIntent = new Intent(
                                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, 1);
                            }
                        }).show();
                return false;
            } else {
                return true;
            }
        }
    }

    //判断是否弹签退
    private void getData(final boolean putSign) {
        // Does nothing while the activity, service or helper is unset. putSign is true after a
        // sign-in or sign-out, and that keeps a new clock-in beacon scan from starting.
        if (mActivity == null) return;
        if (service == null) return;
        if (retrofitHelper == null) return;
        final Type mTypes = new TypeToken<BaseBean<AttendanceBean>>() {}.getType();
        retrofitHelper.subscribe(mActivity, false, service.attendanceStatus(HttpMap.noParameter()),
                new SubscriberInterface<AttendanceBean>() {
                    @Override
                    public void onNext(AttendanceBean attendanceBeans) {
                        // The safety urls and beacon uuid are stored before the helpers run,
                        // because those helpers and later callbacks read these fields.
                        attendanceBean = attendanceBeans;
                        onWorkSafeUrl = attendanceBeans.getOnWorkSafeUrl();
                        offWorkSafeUrl = attendanceBeans.getOffWorkSafeUrl();
                        FILTER_UUID = attendanceBeans.getIbeaconUUID();
                        syncAttendance(attendanceBeans);
                        faceContent(attendanceBeans);
                        // A clock-in beacon scan runs only for beacon-only rules (no GPS, no
                        // Wi-Fi) with attendance type other than 2, and only if no beacon has been
                        // found yet. Rules that use GPS restart location through showContacts.
                        if (attendanceBeans.isIbeacon() && !attendanceBeans.isGps() && !attendanceBeans.isWifi() && attendanceBeans.getAttendanceType() != 2) {
                            if (checkBluetoothValid() && !putSign && ibeaconSearchResult != 1) {
                                showLoadingDialog("设备搜索中");
                                BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(SignInFragment.this, FILTER_UUID);
                            }
                        } else if (attendanceBeans.isGps()) {
                            showContacts();
                        }
                        expStatus = attendanceBeans.getExpensesStatus();
                        mView.getmLeaveSign().setVisibility(attendanceBeans.getWorkLeaveStart() == 1 ? View.VISIBLE : View.GONE);//判断是否休假状态
                        // Runs last; it sets the safety fields and may start a countdown or a
                        // sign-out scan.
                        stopTimeSign(attendanceBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage())){
                            alert(e.getMessage());
                        }
                    }
                }, mTypes);
    }


    /**
     * Copies the sign-out fields from the status and then sets up the safety button. For status 1,
     * a positive safeSignOutSecond starts a countdown. Without one, a sign-out beacon scan starts
     * when safeSignOutType is not 1 and a uuid exists. Status 3 may also count down. Any other
     * status hides both views.
     */
    private void stopTimeSign(AttendanceBean attendanceBeans) {
        safeStatus = attendanceBeans.getSafeStatus();
        safeSignOutType = attendanceBeans.getSafeSignOutType();
        SIGN_UUID = attendanceBeans.getSafeUuid();
        safeSignOutLongitude = attendanceBeans.getSafeSignOutLongitude();//下班时间经纬度
        safeSignOutLatitude = attendanceBeans.getSafeSignOutLatitude();//下班时间经纬度
        safeSignOutRange = attendanceBeans.getSafeSignOutRange();
        if (attendanceBeans.getSafeStatus() == 1) {//显示签退
            stopTime = attendanceBeans.getSafeSignOutSecond();
            mView.getSafe_status().setText("签退");
            mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
            // While the countdown runs, the button stays hidden. The handler's message 2 shows it
            // again once stopTime is 0.
            mView.getSafe_status().setVisibility(stopTime == 0 ? View.VISIBLE : View.GONE);
            if (stopTime > 0) {//停留时间
                handlerCountDownTime();
            } else {
                if (safeSignOutType != 1 && !TextUtils.isEmpty(SIGN_UUID)){
                    if (checkBluetoothValid()) {
                        showLoadingDialog("设备搜索中");
                        BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, SIGN_UUID);
                    }
                }
            }
        } else if (attendanceBeans.getSafeStatus() == 2) {//显示回家报备
            mView.getSafe_status().setText("回家报备");
            mView.getSafe_status().setVisibility(View.VISIBLE);
        } else if (attendanceBeans.getSafeStatus() == 3) {//清醒验证
            stopTime = attendanceBeans.getSafeSignOutSecond();
            mView.getSafe_status().setText("清醒验证");
            mView.getSafe_status().setVisibility(stopTime > 0 ? View.GONE : View.VISIBLE);
            mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
            if (stopTime > 0) {//停留时间
                handlerCountDownTime();
            }
        } else {
            mView.getSafe_status().setVisibility(View.GONE);
            mView.getLayout_stop().setVisibility(View.GONE);
        }
    }

    /**
     * Cancels and forgets the current timer so that only one countdown updates the label.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Counts stopTime seconds in 1-second ticks; for example, stopTime 90 gives 90000 ms and about
     * 90 ticks. Each tick picks its label from awakeType. On finish it zeroes stopTime and posts
     * message 2 to the handler.
     */
    private void handlerCountDownTime() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(stopTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (awakeType == 4){
                    mView.getStop_time().setText("等待管护人员：" + Utils.protuctMinSecond(millisUntilFinished / 1000));
                } else if (awakeType == 3 || awakeType == 2){//查岗和网易
                    mView.getStop_time().setText("验证锁：" +  Utils.protuctMinSecond(millisUntilFinished / 1000));
                } else {
                    mView.getStop_time().setText("停留时间：" + Utils.protuctMinSecond(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                stopTime = 0;
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    /**
     * Shows the fee notice. When isCancelButton is true, the cancel text is empty. The right
     * button opens fee payment with the status fee lists, and the left button clears expStatus so
     * the next sign tap goes straight through.
     */
    private void hasNeedManagerDialog() {
        new CommonTitleMessageBtnDialog(mActivity).setTextCancel("温馨提示",
                attendanceBean.getMonthDesc(), attendanceBean.isCancelButton() ? "" : "取消",
                "立即前往").setBtnColor().setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {//去支付
            @Override
            public void toDo() {
                //管护费支付
                Skip.toAdminPayDetail(mActivity, attendanceBean.getManageId(), attendanceBean.getTotalAmt(),
                        attendanceBean.getPresetAmtList(), attendanceBean.getCollectAmtList(),
                        attendanceBean.getPresetLateAmtList(), attendanceBean.getLateDayList());
            }
        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
            @Override
            public void toDo() {
                expStatus = 0;
            }
        }).show();
    }

    /**
     * Restarts the clock from the server time. Message.obtain gives what 0, so removing pending 0
     * messages first leaves a single ticking loop, which resumes 100 ms later.
     */
    private void syncAttendance(AttendanceBean attendanceBeans) {
        mView.setTypeBean(attendanceBeans);
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putLong("time", attendanceBeans.getSysTime());
        message.setData(bundle);
        //只保留一个时间刷新循环
        handler.removeMessages(0);
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * 多人脸返回
     */
    private void faceContent(AttendanceBean item) {
        // Stores the face flags and attendance type. Each photo is loaded only when its url is
        // non-empty, with a normal frame when its compare result is 1 and an error frame
        // otherwise. The off-work panel is shown only once an off-work photo exists.
        onworkFace = item.isOnworkFace();
        offworkFace = item.isOffworkFace();
        attentType = item.getAttendanceType();
        if (!TextUtils.isEmpty(item.getOnworkImg())) {
            onworkImage = item.getOnworkImg();
            Picasso.with(mActivity).load(item.getOnworkImg()).fit().centerCrop().into(mView.getIv_onwork());
            mView.getLl_onwork().setBackground(item.getOnworkContrastResult() == 1 ? getResources().getDrawable(R.mipmap.noral_frames) : getResources().getDrawable(R.mipmap.error_frames));
        }
        if (!TextUtils.isEmpty(item.getOffworkImg())) {
            offworkImage = item.getOffworkImg();
            Picasso.with(mActivity).load(item.getOffworkImg()).fit().centerCrop().into(mView.getIv_offwork());
            mView.getLl_offwork().setVisibility(View.VISIBLE);
            mView.getLl_offwork().setBackground(item.getOffworkContrastResult() == 1 ? getResources().getDrawable(R.mipmap.noral_frames) : getResources().getDrawable(R.mipmap.error_frames));
        }
        // When attentType is not 0, every status refresh fetches the menu and banner again.
        if (attentType != 0){
            requestOtherMenu();
            requestBanner();
        }
    }

    /**
     * 有定位权限时开始定位，否则申请定位权限
     */
    public void showContacts() {
        // With both location permissions granted, it starts locating. Otherwise it explains and
        // asks only the first time. Once limitDescHintDialog exists, later calls without
        // permission do nothing.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            initMap();
        } else if (limitDescHintDialog == null){
            limitDescHintDialog = new LimitDescHintDialog(mActivity, "乐途想使用您的定位是为了向您提供基于您位置信息范围以进行后续的打卡");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                isonResume = false;
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initMap();
                } else {
                    alert("请手动去设置中打开定位权限");
                }
                if (limitDescHintDialog != null) {
                    limitDescHintDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Public entry that starts a clock-in beacon scan with FILTER_UUID after the Bluetooth check.
     */
    public void startBleAdapter() {
        if (checkBluetoothValid()) {
            showLoadingDialog("设备搜索中");
            BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, FILTER_UUID);
        }
    }

    /**
     * Chooses one path in order: code scan (result 9999), on-work face, off-work face, then a
     * direct sign that needs a location fix. The first three finish in onActivityResult.
     */
    private void sign() {
        if (attendanceBean == null) return;
        if (attendanceBean.getCanScanCode()) {//是否允许扫码
            Skip.toScanWorld(mActivity, 9999, 100, attentType);
            return;
        }
        if (onworkFace && attentType == 0) {//上班多人脸
            Skip.toFaceAttendance(mActivity, address, sysTime);
            return;
        }
        if (offworkFace && attentType == 1) {//下班多人脸
            Skip.toFaceAttendance(mActivity, address, sysTime);
            return;
        }
        if (mBDLocation == null) {
            alert("请打开定位");
            return;
        }
        // TextUtils.isEmpty covers null, so the mac is sent as "" when missing. Beacon ids and mac
        // are whatever the last scans stored.
        retrofitHelper.subscribe(mActivity, service.faceSign(HttpMap.attendanceSign(mBDLocation.getLatitude(), mBDLocation.getLongitude(),
                address, TextUtils.isEmpty(mView.getMac()) ? "" : mView.getMac(), UserSession.getUserCompanyId(),
                mView.getType(), minor, major, ibeaconMac)), new SubscriberInterface<SignSuccessBean>() {
            @Override
            public void onNext(SignSuccessBean item) {
                if (item == null) return;
                alert("打卡成功");
                requestMainAdver();
                getData(true);
                // The follow-up dialogs here match attendSuccessData: a safety video reminder, a
                // device warning when warn type is 2, and a plate code after on-work sign-in.
                if (item.getSafeStatus() == 1) {//安全报备提醒
                    showToPeiboDialog();
                }
                if (item.getDeviceWarnType() == 2) {
                    showToDevice(item.getDeviceWarnValue());
                }
                if (attentType == 0 && !TextUtils.isEmpty(item.getNumberPlate())) {//车牌号
                    AttendSignCodeDialog dialog = new AttendSignCodeDialog(mActivity);
                    dialog.show();
                    dialog.putCode(item.getNumberPlate());
                }
                final int integration = item.getIntegration();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The points sound and animation run only for a positive integration on
                        // API 23 or later.
                        if (integration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                           startMusic();
                           PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getMapView(), null);
                        }
                    }
                });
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
     * 人脸打卡
     */
    private void requestFaceSign(int score, final int faceAccess) {
        // score and faceAccess come from the face screen's result for request 999, and the face
        // image path comes from the file field.
        if (mBDLocation == null) {
            alert("请打开定位");
            return;
        }
        String url = file.getAbsolutePath();
        url = url.replace("file://", "");
        retrofitHelper.subscribe(mActivity, service.faceSign(HttpMap.faceSign(mBDLocation.getLatitude(),
                mBDLocation.getLongitude(), address, !TextUtils.isEmpty(mView.getMac()) ? mView.getMac() : "",
                UserSession.getUserCompanyId(), mView.getType(), minor, major, url, score, faceAccess, ibeaconMac)),
                new SubscriberInterface<SignSuccessBean>() {
                    @Override
                    public void onNext(SignSuccessBean item) {
                        alert("打卡成功");
                        requestMainAdver();
                        getData(true);
                        attendSuccessData(item.getSafeStatus(), item.getDeviceWarnType(), item.getDeviceWarnValue(), item.getNumberPlate());
                        // Records in preferences that a face sign-in happened.
                        SpUtils.getInstance().putInt("isattend", 1);
                        final int integration = item.getIntegration();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (integration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    startMusic();
                                    PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getMapView(), null);
                                }
                            }
                        });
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
     * Loads position "19" and shows the popup only for a type 7 ad with an image. It keeps the id,
     * title and action for requestInsureH5.
     */
    private void requestMainAdver() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("19")),
                new SubscriberInterface<AdvertisementBean>() {
                    @Override
                    public void onNext(final AdvertisementBean advertisementBean) {
                        if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage()) && advertisementBean.getType() == 7) {
                            adverId = advertisementBean.getAdvertisementid();
                            adverTitle = advertisementBean.getTitle();
                            adverAction = advertisementBean.getAction();
                            mainAdverDialog.show();
                            mainAdverDialog.setAdverImage(advertisementBean.getImage());
                        }
                    }
                }, new TypeToken<BaseBean<AdvertisementBean>>() {
        }.getType());
    }
    /**
     * Shared by the face and scan result paths. The safeStatus parameter hides the field, while
     * attentType is the field set by faceContent.
     */
    private void attendSuccessData(int safeStatus, int warnType, String warnValue, String mNumberPlate) {
        if (safeStatus == 1) {//安全报备提醒
            showToPeiboDialog();
        }
        if (warnType == 2) {
            showToDevice(warnValue);
        }
        if (attentType == 0 && !TextUtils.isEmpty(mNumberPlate)) {//车牌号
            AttendSignCodeDialog dialog = new AttendSignCodeDialog(mActivity);
            dialog.show();
            dialog.putCode(mNumberPlate);
        }
    }
    /**
     * Registers the listener only once, then starts the service on every call.
     */
    private void initMap() {
        locationService = LocationService.getInstance(mActivity);
        if (mListener == null) {
            mListener = new MyLocationListener();
            locationService.registerListener(mListener);
        }
        locationService.start();
    }

    @Override
    public void onResume() {
        if (mView.getMapView() != null) {
            mView.getMapView().onResume();
        }
        super.onResume();
        if (isonResume) {
            getData(false);
        }
        isonResume = true;
        if (mView.getOpen_gps() != null)
            mView.getOpen_gps().setVisibility(GpsUtil.isOPen(mActivity) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onPause() {
        if (mView.getMapView() != null) {
            mView.getMapView().onPause();
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //及时销毁定位
        destroyLocation();
        //退出时销毁定位
        if (mView.getmBaiduMap() != null) {
            mView.getmBaiduMap().setMyLocationEnabled(false);
        }
        if (mView.getMapView() != null) {
            mView.getMapView().onDestroy();
        }
        // Unregisters only if the receiver was registered, and clears the tag so this cannot run
        // twice.
        if (receiver != null && mActivity!= null  && mReceiverTag) {
            mReceiverTag = false;
            mActivity.unregisterReceiver(receiver);
        }
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        super.onDestroy();
        BeaconSearchUtil.getBeaconManagerUtil().destroyBeacon();
        cancelCountDown();
    }

    /**
     * Stops the service only when a listener was registered. mListener keeps its value, and
     * initMap checks that value.
     */
    private void destroyLocation() {
        if (locationService != null) {
            if (mListener != null) {
                locationService.unregisterListener(mListener);
                locationService.stop();
            }
        }
    }

    /**
     * Sign-out failure message with a single button.
     */
    private void errorDialog(String mess) {
        new CommonTitleMessageBtnDialog(mActivity).setText("签退失败", mess, "知道了").show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int faceAccess, score;
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            sign();
        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK) {//人脸打卡
            score = data.getIntExtra("score", 0);//拿分数请求接口
            faceAccess = data.getIntExtra("result", 0);
            requestFaceSign(score, faceAccess);
        } else {
            if (resultCode != 1001 && requestCode != 999) {
                if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                    sign();
                } else if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {//扫码
                    int safeStatus = data.getIntExtra("safeStatus",0);
                    String numberPlate = data.getStringExtra("numberPlate");
                    int deviceWarnType = data.getIntExtra("deviceWarnType",0);
                    String deviceWarnValue = data.getStringExtra("deviceWarnValue");
                    attendSuccessData(safeStatus, deviceWarnType, deviceWarnValue, numberPlate);
                }
            }
        }
    }

    /**
     * Turns broadcasts into dialogs or payment screens. The extras are read once up front and each
     * action uses the ones it needs.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final  Intent intent) {
            String action = intent.getAction();
            String errmsg = intent.getStringExtra("errmsg");
            final String result = intent.getStringExtra("result");
            // The right button parses result as a place-change body and opens common payment; an
            // empty result does nothing.
            if (action.equals(BrocastConstant.BROCAST_ERRORLOG)){
                showDialog().setText("提示", errmsg, "取消", "确定").
                        setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                if (!TextUtils.isEmpty(result)){
                                Gson gson = new Gson();
                                ChangePlaceBean bean = gson.fromJson(result,ChangePlaceBean.class);
                                  Skip.toCommonPay(bean.getResult(), "sign");
                                }
                            }
                        }).setDismissStuts(true).show();
            } else if (action.equals(BrocastConstant.BROCAST_SIGN_MANAGER)){//服务费
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    final ServiceManagerAmountBean managerBean = gson.fromJson(result, ServiceManagerAmountBean.class);
                    final ServiceManagerAmountBean.ResultBean resultBean = managerBean.getResult();
                    if (!serviceManagerDialog.isShowing()) {
                        serviceManagerDialog.show();
                        serviceManagerDialog.setDialogShowData(resultBean.getUrl(), resultBean.getRemarks());
                        serviceManagerDialog.setOnAgreeMentClickListener(new ServiceManagerDialog.OnAgreeMentClickListener() {
                            @Override
                            public void onAgreeClick() {
                                Skip.toCashierManager(mActivity, String.valueOf(resultBean.getManagementExpenses() / 100.0),
                                        7, resultBean.getManagementExpenseId());
                            }
                        });
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREES)||  action.equals(BrocastConstant.BROCAST_SAFE_SKIPS)){
                Gson gson = new Gson();
                final BackResultModel mode = gson.fromJson(result, BackResultModel.class);
                double amount = mode.getAmount() / 100.0;
                SafeMoneyDialog moneyDialog = new SafeMoneyDialog(getActivity());
                moneyDialog.show();
                moneyDialog.changeStatus(intent.getStringExtra("code"), amount, mode.getTitle(), mode.getContent());
            } else  if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)){
                double amount = intent.getDoubleExtra("amount", 0);
                Skip.toCashierManager(AppManager.getAppManager().currentActivity(), String.valueOf(amount), 8);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_PEIBO)){
                new CommonTitleMessageBtnDialog(mActivity).setTextHelp("温馨提示",
                      result, "我知道了", "去缴纳")
                      .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                          @Override
                          public void toDo() {
                              if (!TextUtils.isEmpty(onWorkSafeUrl)){
                                  Skip.toOtherAuth(mActivity);
                              }
                          }
                }).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)){
                double amount = intent.getDoubleExtra("amount", 0);
                requestSafeOper(amount);
            } else if (action.equals(BrocastConstant.BROCAST_LOCK)) {//显示锁
                showToDevice(errmsg);
            } else if (action.equals(BrocastConstant.BROCAST_FEE)){//费用提醒
               Gson gson = new Gson();
               ChangePlaceBean bean = gson.fromJson(result, ChangePlaceBean.class);
               final ChangePlaceBean.ResultBean resultBean = bean.getResult();
               String cancel = "取消";
               if (resultBean.getIsForce() == 1){
                   cancel = "";
               }
               showDialog().setTextCancel(resultBean.getTitle(), resultBean.getContent(), cancel, "确定")
                      .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toCommonPay(resultBean, "sign");
                    }
                }).setDismissStuts(resultBean.getIsForce() == 1 ? false : true).show();
            }
        }
    };


    /**
     * After the server accepts, the cashier opens only for a non-empty reply and a positive
     * amount.
     */
    private void requestSafeOper(final double amount) {
        retrofitHelper.subscribe(mActivity, service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s) && amount > 0) {
                    Skip.toCashierManagerInfo(mActivity, String.valueOf(amount), 8);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    /**
     * Message 0 shows the time and schedules the next tick one second later with time + 1000. The
     * displayed clock therefore advances one second per handled tick from the server time, not
     * from the device clock. Message 2 runs after a countdown: it restores the button and may
     * start a sign-out beacon scan.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){//显示当前时间
                sysTime = getSystemTime(msg.getData().getLong("time"));
                mView.getTime().setText(sysTime);
                Bundle bundle = new Bundle();
                bundle.putLong("time",msg.getData().getLong("time") + 1000);
                Message message = Message.obtain();
                message.setData(bundle);
                sendMessageDelayed(message, 1000);
            }
            if (msg.what == 2){
                mView.getLayout_stop().setVisibility(stopTime == 0 ? View.GONE : View.VISIBLE);
                mView.getSafe_status().setVisibility(stopTime == 0 ? View.VISIBLE : View.GONE);
                if (safeSignOutType != 1 && !TextUtils.isEmpty(SIGN_UUID)){
                    if (checkBluetoothValid()) {
                        showLoadingDialog("设备搜索中");
                        BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(SignInFragment.this, SIGN_UUID);
                    }
                }
            }
        }
    };

    /**
     * The format begins with a space, and that space is part of the shown time.
     */
    private String getSystemTime(long time){
        StringBuffer sb = new StringBuffer();
        sb.append(transferLongToDate(" HH:mm:ss", time));
        return sb.toString();
    }
    /**
     * Formats with the device's default locale and time zone.
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Creates a new player for each call and releases it when playback completes.
     */
    private void startMusic() {
        MediaPlayer mediaPlayer = MediaPlayer.create(mActivity, R.raw.mark);
        mediaPlayer.start();
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Receives location fixes. The first fix triggers getData. During sign-out, fixes only set
     * gpsSearchResult. Otherwise they move the map marker and camera and update mBDLocation and
     * address.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (isFirst) {
                isFirst = false;
                getData(false);
            }
            if (safeStatus == 1) {
                // A found beacon with sign-out type 0 skips the GPS check completely.
                if (ibeaconSearchResult == 1 &&  safeSignOutType == 0) {
                    return;
                }
                double disTan;
                LatLng pt1 = new LatLng(safeSignOutLatitude ,safeSignOutLongitude);
                LatLng pt2 = new LatLng(location.getLatitude(),location.getLongitude());
                disTan = DistanceUtil.getDistance(pt1, pt2);
                // Allows a 65 m margin on top of the range, and the distance is truncated first.
                // For example, with range 100, 164.9 m becomes 164, which is below 165, so it
                // counts as in range.
                if ((int) disTan < safeSignOutRange + 65) {
                    gpsSearchResult = 1;
                } else {
                   gpsSearchResult = 2;
                }
            } else {
                // Without a map, the fix is dropped and mBDLocation stays unchanged.
                if (mView.getmBaiduMap() == null) return;
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mView.getmBaiduMap().setMyLocationData(locData);
                MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
                MyLocationConfiguration config = new MyLocationConfiguration(locationMode, false, BitmapDescriptorFactory.fromResource(R.drawable.map_me), 0, 0);
                mView.getmBaiduMap().setMyLocationConfiguration(config);

                // Updated only in this branch, so while safeStatus is 1 sign-in uses the last fix
                // from before sign-out.
                mBDLocation = location;
                MapStatus mMapStatus = new MapStatus.Builder().target(
                        new LatLng(location.getLatitude(),
                                location.getLongitude()))
                        .zoom(18)//放大程度
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mView.getmBaiduMap().animateMapStatus(mMapStatusUpdate);
                mView.setLocationBean(mBDLocation);//地图定位参数
                address = location.getAddrStr();
            }
        }
    }
}
