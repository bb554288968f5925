/*
 * Lets the user pick a city from a server-provided area list or from the device's current
 * location. created builds the list, an exit dialog and a broadcast receiver, requests the list,
 * and one second later starts location with a 10-second timeout. A location fix or the timeout
 * updates the location text and stops location, and the shared isLocationStatus flag decides
 * whether a tap on that text retries. A broadcast with action city_select_action returns its
 * intent as the result and closes the screen, while back or the title's left button asks whether
 * to leave for login.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CitySelectBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CitySelectAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CitySelectDelegate;
import com.dortezo.xinyu.util.LocationService;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class CitySelectActivity extends BaseActivity<CitySelectDelegate> {

    /**
     * True only after the timeout fired with no city found; it lets a tap on the location text
     * restart positioning, and a later fix with a city sets it back to false.
     */
    private boolean isLocationStatus;//定位状态
    private LocationService locationService;
    private MyLocationListener mListener;
    private CitySelectAdapter citySelectAdapter;
    private String city;
    private CommonTitleMessageBtnDialog messageBtnDialog;
    private CountDownTimer countDownTimer;
    /**
     * Set only by a fix that carries a non-empty city name; the timer reads it to tell whether
     * positioning failed.
     */
    private String cityLocation;
    private final Handler mHandler = new Handler();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        requestCityList();
        setOnListener();
        // Positioning and its timeout start one second after creation; onDestroy removes this
        // pending callback so it cannot run after the screen is destroyed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
                setCountTime();
            }
        }, 1000);

    }

    private void initView() {

        mView.getRecy_city().setLayoutManager(new LinearLayoutManager(this));
        citySelectAdapter = new CitySelectAdapter(R.layout.select_city_layout);
        mView.getRecy_city().setAdapter(citySelectAdapter);

        // Shows the city passed in by the caller under the extra city, when present.
        city = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(city))
            mView.getNow_city().setText(city);

        messageBtnDialog = new CommonTitleMessageBtnDialog(this).setText("提示",
                "未选择区域城市，是否退出?", "返回", "是的")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // Confirming the exit opens login rather than returning to the caller.
                        Skip.toLogin(CitySelectActivity.this, "");
                        finish();
                    }
                });

        // Registered here and unregistered in onDestroy.
        registerReceiver(broadcastCity, new IntentFilter("city_select_action"));

    }


    private void setCountTime() {
        cancelCountDown();
        // Ten seconds in total with one-second ticks; only onFinish does anything.
        countDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Nothing happens if a city arrived in time; otherwise retry is enabled and
                // location is stopped.
                if (TextUtils.isEmpty(cityLocation)) {
                    isLocationStatus = true;
                    mView.getLocation_city().setText("定位失败，点击重试或手动选择");
                    stopLocation();
                }
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initLocation() {
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void setOnListener() {

        mView.getLocation_city().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the timeout has marked a failure; a retry restarts
                // location and a fresh 10-second timeout.
                if (locationService != null && isLocationStatus) {
                    locationService.start();
                    mView.getLocation_city().setText("定位中...");
                    setCountTime();
                }
            }
        });

        mView.getTitle_view().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageBtnDialog != null)
                    messageBtnDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the exit dialog.
        if (messageBtnDialog != null) {
            messageBtnDialog.show();
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location == null)
                return;
            // Fixes without a city name are ignored and leave the timeout to report failure.
            if (!TextUtils.isEmpty(location.getCity())) {
                isLocationStatus = false;
                cityLocation = location.getCity();
                mView.getLocation_city().setText(cityLocation);
                stopLocation();
            }
        }
    }

    private void stopLocation() {
        locationService.stop();
    }

    private void requestCityList() {

        retrofitHelper.subscribe(this, service.getAreaList(HttpMap.noParameter()),
                new SubscriberInterface<ArrayList<CitySelectBean>>() {
                    @Override
                    public void onNext(ArrayList<CitySelectBean> citySelectBean) {
                        citySelectAdapter.setNewData(citySelectBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<CitySelectBean>>>() {
                }.getType());
    }

    private final BroadcastReceiver broadcastCity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("city_select_action")) {
                // The received broadcast intent itself becomes the result, so the caller gets
                // whatever extras the sender put in it.
                CitySelectActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed start and timer are cleared before the receiver and listener are
        // released.
        mHandler.removeCallbacksAndMessages(null);
        cancelCountDown();
        try {
            unregisterReceiver(broadcastCity);
            locationService.unregisterListener(mListener);
            stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
