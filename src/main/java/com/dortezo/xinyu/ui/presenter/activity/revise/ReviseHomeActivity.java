/*
 * Hosts the main tabbed screen, a ViewPager of home, work-table, optional company and personal
 * fragments kept in step with a RadioGroup. The fragment list is built once in created(), and the
 * fragment at position 0 receives every activity result and permission result forwarded from here
 * before this class handles scan results itself. On creation it also binds the cloud push account
 * to the company id and reports the device id to the server. An intent with type "main" and the
 * fragment callback move the pager to a given tab, and back press exits only on a second press
 * within two seconds.
 */
package com.dortezo.xinyu.ui.presenter.activity.revise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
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
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.MySelfPageFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.ReviseHomePageFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.WorkTableFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.WorkTablePageFragment;
import com.dortezo.xinyu.ui.view.activity.revise.ReviseHomeDelegate;
import com.dortezo.xinyu.util.CloudPush;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ReviseHomeActivity extends BaseActivity<ReviseHomeDelegate> implements RadioGroup.OnCheckedChangeListener, BaseLazyFragment.FragmentCallBack {


    /**
     * Pager position chosen by the last radio check; an unknown button id leaves the previous
     * value in place.
     */
    private int index = 0;

    /**
     * The order fixes pager positions: home at 0, work table at 1, then the company table only
     * when enabled, then the personal page last.
     */
    List<Fragment> mListFragmentEntity = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.transparencyBar(this);
        intoViews();
        pushRefresh();
    }

    /**
     * 阿里云推送
     */
    private void pushRefresh() {
        final CloudPushService pushService = CloudPush.getInstance().getPushService();
        // Skips binding when the push service is unavailable or the company id or watch address is
        // empty; the watch address is only checked here, not sent.
        if (pushService == null || TextUtils.isEmpty(UserSession.getUserCompanyId()) || TextUtils.isEmpty(UserSession.getWatchAddress())) {
            return;
        }
        // The company id becomes the bound account; the device id is reported only after binding
        // succeeds, and a failed bind is dropped without a message.
        pushService.bindAccount(UserSession.getUserCompanyId(), new CommonCallback() {

            @Override
            public void onSuccess(String response) {
                String deviceId = pushService.getDeviceId();
                requestAliyunPush(deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 上报阿里云推送设备号
     */
    private void requestAliyunPush(String deviceId) {
        // The reply body is ignored, and only errors reach the user.
        retrofitHelper.subscribe(this, false, service.updateAliyunPush(HttpMap.putPushDevices(deviceId)), new SubscriberInterface<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            @Override
            public void onNext(String str) {
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent whose type extra is "main" moves to position 1 and checks the work-table
        // button so the tab bar matches; any other intent changes nothing.
        if (intent != null && "main".equals(intent.getStringExtra("type"))) {
            mView.getViewPager().setCurrentItem(1, true);
            mView.getRadioGroup().check(R.id.work_table);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes first to the fragment at position 0, whatever the request code, and
        // the scan codes below are then handled here as well.
        mListFragmentEntity.get(0).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 123) {
            String str = null;


            // A decryption exception shows the wrong-code alert and stops; otherwise the decrypted
            // text goes to the duty screen as it is.
            try {
                str = DESUtil.decryptor(data.getStringExtra("result_string"));
            } catch (Exception e) {
                e.printStackTrace();
                alert("您扫描的二维码不正确");
                return;
            }
            KLog.e(str);
            Skip.toDuty(this, str);
        }else if (requestCode == 888 && resultCode == 123) {
            String str1 = data.getStringExtra("result_string");
            try {
                // Takes the first 12 and last 4 characters after the first '?', e.g.
                // "x?123456789012ABCD" gives "123456789012" and "ABCD"; any exception while
                // slicing ends in the alert.
                String[] split = str1.split("\\?");
                if (split == null || split.length == 0) return;
                Skip.toWatchUnBind(this, split[1].substring(0, 12), split[1].substring(split[1].length() - 4));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        } else if (requestCode == 999 && resultCode == 123) {
            // Request 999 is accepted with result 123 (text in result_string) or with RESULT_OK
            // (text in content); empty text is ignored.
            try {
                String str = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(str)){
                    Skip.toClearQrode(this,str);
                }
            }catch (Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }

        } else if(requestCode == 999 && resultCode == RESULT_OK ){
            try {
                String str = data.getStringExtra("content");
                if (!TextUtils.isEmpty(str)){
                    Skip.toClearQrode(this,str);
                }
            }catch (Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.home_page:
                index = 0;
                break;
            case R.id.work_table:
                index = 1;
                break;
            case R.id.comapny_table:
                index = 2;
                break;
            case R.id.me_self:
                index = 3;
                break;
        }
        mView.getViewPager().setCurrentItem(index, true);
    }

    private void intoViews() {
        mListFragmentEntity.add(new ReviseHomePageFragment());
        mListFragmentEntity.add(new WorkTablePageFragment());
        // The company tab and its fragment appear only when the stored isEnterpriseManage flag is
        // 1; otherwise the list holds three fragments and the button is hidden. The flag is read
        // only here, at creation.
        int show = (int) SharePreUtils.get(this, "isEnterpriseManage", 0);
        if (show == 1) {
            mListFragmentEntity.add(new WorkTableFragment());
            mView.comapny_table.setVisibility(View.VISIBLE);
        } else {
            mView.comapny_table.setVisibility(View.GONE);
        }
        mListFragmentEntity.add(new MySelfPageFragment());
        mView.getViewPager().setAdapter(new HomePagerAdapter(getSupportFragmentManager(),mListFragmentEntity));
    }

    private long back_pressed;

    @Override
    public void onBackPressed() {
        // back_pressed starts at 0, so the first press only shows the toast. Presses at t and
        // t+1500 exit, while presses at t and t+2500 show the toast again, because the time is
        // recorded after every press.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            BaseApplication.getApplication().getAppManager().AppExit(getApplicationContext());
        } else {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_LONG).show();
        }
        back_pressed = System.currentTimeMillis();
    }

    /**
     * 跳转首页
     */
    @Override
    public void startMessage() {
        // Called by a fragment through FragmentCallBack; moves to the home page and checks its
        // button so the pager and tab bar agree.
        mView.getViewPager().setCurrentItem(0, true);
        mView.getRadioGroup().check(R.id.home_page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only to the fragment at position 0.
        mListFragmentEntity.get(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
