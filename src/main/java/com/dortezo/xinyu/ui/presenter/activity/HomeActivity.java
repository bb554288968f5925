/*
 * Hosts the main three-page screen and keeps the watch connection and push registration going
 * while it lives. created builds the pager with the message, life and me fragments, starts a
 * Bluetooth broadcast listener, starts a timer task whose ticks are posted to mHandler, and binds
 * push if a company id and watch address are stored. Each TIMER message reconnects the watch when
 * it is disconnected, isAutoPhone is false and an address is saved. The radio group and the pager
 * mirror each other by index 0 to 2, and onActivityResult routes scan results by request and
 * result code to other screens.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.HomePagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.presenter.fragment.home.LifeFragment;
import com.dortezo.xinyu.ui.presenter.fragment.home.MeFragment;
import com.dortezo.xinyu.ui.presenter.fragment.home.MessageFragment;
import com.dortezo.xinyu.ui.view.activity.HomeDelegate;
import com.dortezo.xinyu.util.CloudPush;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.bletooth.BletoothConnectUtils;
import com.dortezo.xinyu.util.bletooth.BletoothTimeTask;
import com.dortezo.xinyu.util.bletooth.BrocastBleServiceUtil;
import com.dalsato.mvp.presenter.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity<HomeDelegate> implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, BaseFragment.FragmentEventCallBack{
    /**
     * Last tab index chosen; an unmatched radio id leaves it unchanged, so the pager goes back to
     * the previous page.
     */
    private int     index = 0;
    /**
     * Order matters: positions 0, 1 and 2 must match the tab indexes used in onPageSelected and
     * onCheckedChanged, and position 0 also receives every activity result.
     */
    List<Fragment> mListFragmentEntity = new ArrayList<>();
    private BletoothTimeTask task;
    private final int TIMER = 1001;

    /**
     * Posting through this Handler moves the reconnect check off the timer thread onto the thread
     * that created the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER){
                // Reconnects only when all three hold: not connected, isAutoPhone false, and a
                // watch address saved in the session.
                if (!BletoothConnectUtils.getInstance().isConnect() && !BletoothConnectUtils.getInstance().isAutoPhone() && !TextUtils.isEmpty(UserSession.getWatchAddress())) {
                    BletoothConnectUtils.getInstance().connectBletooth();
                }
            }
        }
    };

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        intoViews();
        BrocastBleServiceUtil.getBrocastBleServiceUtil().startBrocastListener(this);
        setTimeTask();
        pushRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any connect listener left on the shared BletoothConnectUtils instance each time
        // this screen returns to the foreground.
        BletoothConnectUtils.getInstance().setOnBleConnectListener(null);
    }

    private void pushRefresh() {
        final CloudPushService pushService =
                CloudPush.getInstance().getPushService();

        // Binding is skipped unless the push service exists and both the company id and the watch
        // address are stored.
        if (pushService != null && !TextUtils.isEmpty(UserSession.getUserCompanyId()) && !TextUtils.isEmpty(UserSession.getWatchAddress())){
            pushService.bindAccount(UserSession.getUserCompanyId(),  new CommonCallback(){

                @Override
                public void onSuccess(String s) {
                    // The device id goes to the server only after the account bind succeeds; a
                    // failed bind is ignored silently.
                    String id = pushService.getDeviceId();
                    requestAliyunPush(id);
                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }
    }

    private void requestAliyunPush(String id) {
        // The server reply is ignored; only errors reach the user, as an alert.
        retrofitHelper.subscribe(this, false, service.updateAliyunPush(HttpMap.putPushDevices(id)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    public void setTimeTask(){
        // The TimerTask only posts TIMER, so the Bluetooth work itself runs in mHandler rather
        // than on the timer's thread.
        task = new BletoothTimeTask(15000, new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIMER);
            }
        });
        task.start();
    }

    public void stopTimer(){
        // Called from onDestroy; it relies on setTimeTask having already created task during
        // created.
        task.stop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            String type = intent.getStringExtra("type");
            // Constant-first equals also covers an Intent without a type extra.
            if ("main".equals(type)){
                mView.getViewPager().setCurrentItem(0, true);//首页
            }

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Exactly one button is checked per page, e.g. page 1 checks only the life button.
        mView.mBtnMsg.setChecked(i == 0);
        mView.mLifes.setChecked(i == 1);
        mView.mBtnMe.setChecked(i == 2);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        switch (i) {
            case R.id.message:
                index = 0;
                break;
            case R.id.lifes:
                index = 1;
                break;
            case R.id.me:
                index = 2;
                break;
        }
        // Smooth-scrolls to the chosen page, after which onPageSelected re-checks the matching
        // button.
        mView.getViewPager().setCurrentItem(index, true);
    }

    private void intoViews() {

        mListFragmentEntity.add(new MessageFragment());
        mListFragmentEntity.add(new LifeFragment());
        mListFragmentEntity.add(new MeFragment());
        mView.getViewPager().setAdapter(new HomePagerAdapter(getSupportFragmentManager(), mListFragmentEntity));
        // With three pages and an offscreen limit of 2, every fragment stays alive when switching
        // tabs.
        mView.getViewPager().setOffscreenPageLimit(2);
    }

    /**
     * Time of the last back press in ms; it starts at 0, so the first press always just shows the
     * hint.
     */
    private long back_pressed;
    @Override
    public void onBackPressed() {
        // Exit needs two presses under 2,000 ms apart: presses at 10,000 and 11,500 give 12,000 >
        // 11,500 and exit. The time is recorded after every press.
        if (back_pressed + 2000 > System.currentTimeMillis())
            BaseApplication.getApplication().getAppManager().AppExit(getApplicationContext());
        else
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_LONG).show();
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Every result is passed to the first fragment before the branches below run.
        mListFragmentEntity.get(0).onActivityResult(requestCode, resultCode, data);

        // Decrypts the scanned text with DESUtil and opens the duty screen with the plain result.
        if (requestCode == 666 && resultCode == 123) {
            String str = null;
            try {
                // If decryption throws, str stays null and the user is told the code is wrong.
                str = DESUtil.decryptor(data.getStringExtra("result_string"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str == null) {
                alert("您扫描的二维码不正确");
                return;
            }
            KLog.e(str);
            Skip.toDuty(HomeActivity.this, str);
        } else if (requestCode == 888 && resultCode == 123){
            mListFragmentEntity.get(0).onActivityResult(requestCode,resultCode,data);
            String result = data.getStringExtra("result_string");
            try {
                // The pattern escapes '?' because split takes a regex; the part after the first
                // '?' must hold at least 12 characters.
                String[] rs = result.split("\\?");
                if (rs != null && rs.length != 0) {
                    // Example: for ABCDEFGHIJKL0001 after the '?', wName is ABCDEFGHIJKL and
                    // wNumber is 0001. A missing '?', a null result or a shorter part throws and
                    // lands in the catch, which shows the bad-code alert.
                    String wName = rs[1].substring(0, 12);
                    String wNumber = rs[1].substring(rs[1].length() - 4);
                    Skip.toWatchUnBind(HomeActivity.this, wName, wNumber);
                }
            } catch (Exception e) {
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        } else if (requestCode == 999 && resultCode == 123){
            try {
                String result = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(result)){
                    Skip.toClearQrode(HomeActivity.this, result);
                }
            } catch (Exception e){
                e.printStackTrace();
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }

        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            try {
                final String locationAddress = data.getStringExtra("content");
                if (!TextUtils.isEmpty(locationAddress)) {
                    Skip.toClearQrode(HomeActivity.this, locationAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
    }

    @Override
    public void eventCallBack() {
        // A fragment event switches the pager to the life page at index 1.
        mView.getViewPager().setCurrentItem(1, true);
    }

    @Override
    protected void onDestroy() {
        // Stops the broadcast listener and the timer before teardown so no further reconnect ticks
        // are posted.
        BrocastBleServiceUtil.getBrocastBleServiceUtil().closeListener();
        stopTimer();
        super.onDestroy();
    }
}
