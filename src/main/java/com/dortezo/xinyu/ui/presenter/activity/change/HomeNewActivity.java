/*
 * Hosts a three-page swipe screen driven by a radio group, and routes scan results, permission
 * results and push registration for it. created() fills the fragment list before anything reads
 * mListFragmentEntity, because onActivityResult and onRequestPermissionsResult forward to the
 * fragment at index 0. The radio group and the ViewPager are kept in step by hand:
 * onCheckedChanged moves the pager, while onNewIntent and startMessage move both. Push binding
 * runs once at creation and, on success, reports the device id to the server.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.HomePageFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.MySelfFragment;
import com.dortezo.xinyu.ui.presenter.fragment.change.WorkTableFragment;
import com.dortezo.xinyu.ui.view.activity.change.HomeNewDelegate;
import com.dortezo.xinyu.util.CloudPush;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeNewActivity extends BaseActivity<HomeNewDelegate>
        implements RadioGroup.OnCheckedChangeListener ,BaseLazyFragment.FragmentCallBack {

    /**
     * Page position chosen by the radio group; an unrecognised checked id leaves the previous
     * value, so the pager re-selects the same page.
     */
    private int index=0;
    /**
     * Fragments in page order: 0 home, 1 work table, 2 self. Index 0 also receives the forwarded
     * activity and permission results.
     */
    List<Fragment> mListFragmentEntity=new ArrayList<>();


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.transparencyBar(this);
        // Fills mListFragmentEntity; the result forwarding below assumes this has already run.
        intoViews();
        pushRefresh();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void pushRefresh(){

        final CloudPushService pushService = CloudPush.getInstance().getPushService();
        if (pushService!=null){
            // Binding happens only when both the company id and the watch address are non-empty,
            // and the account is bound under the company id.
            if (!TextUtils.isEmpty(UserSession.getUserCompanyId())&&!TextUtils.isEmpty(UserSession.getWatchAddress())){
                pushService.bindAccount(UserSession.getUserCompanyId(), new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The device id is read only after a successful bind and is then posted to
                        // the server.
                        String  deviceId=pushService.getDeviceId();
                        requestAliyunPush(deviceId);
                    }
                    // A failed bind is ignored, so no device id is sent to the server.
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
            }
        }
    }

    private void requestAliyunPush(String deviceId) {
        retrofitHelper.subscribe(this,false, service.updateAliyunPush(HttpMap.putPushDevices(deviceId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String userBean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Server or network errors are shown to the user as an alert with the exception
                // message.
                alert( e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {}.getType());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // An intent whose type extra is "main" jumps to the work-table page, and the radio
            // button is checked too so the tab highlight matches the page.
            if ("main".equals(intent.getStringExtra("type"))){
                mView.getViewPager().setCurrentItem(1, true);
                mView.getRadioGroup().check(R.id.work_table);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the home fragment first, whatever its codes, before the request
        // codes below are matched.
        mListFragmentEntity.get(0).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 123) {
            String decryptor=null;
            try {
                // A code that fails to decrypt shows the scan error and stops here; only a
                // decrypted value is passed on.
                decryptor = DESUtil.decryptor(data.getStringExtra("result_string"));
            }catch (Exception  e){
                e.printStackTrace();
                alert("您扫描的二维码不正确");
                return;
            }

            KLog.e(decryptor);
            Skip.toDuty(HomeNewActivity.this, decryptor);
        } else if (requestCode == 888&&resultCode == 123) {//手表解绑
            String result_string = data.getStringExtra("result_string");
            try {
                // Splits at '?' and uses the part after the first one: its first 12 characters and
                // its last 4. For "x?ABCDEFGHIJKL1234" that gives "ABCDEFGHIJKL" and "1234". With
                // no '?' or a tail shorter than 12, the index or substring throws and the catch
                // shows the scan error.
                String result[] = result_string.split("\\?");
                if (result != null && result.length != 0) {
                    Skip.toWatchUnBind(HomeNewActivity.this, result[1].substring(0,12),result[1].substring(result[1].length()-4,result[1].length()));
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }else   if (requestCode == 999&&resultCode == 123) {
            try {
                String result_string = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(result_string)){
                    Skip.toClearQrode(this, result_string);

                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
        else if (requestCode==999 && resultCode==RESULT_OK){

            try {

                String result_string = data.getStringExtra("content");
                if (!TextUtils.isEmpty(result_string)){
                    Skip.toClearQrode(this, result_string);
                }
            } catch (Exception e) {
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.home_page:
                index=0;
                break;
            case R.id.work_table:
                index=1;
                break;

            case R.id.me_self:
                index=2;
                break;

        }
        // Smooth-scrolls to the page for the checked tab.
        mView.getViewPager().setCurrentItem(index, true);
    }


    private void intoViews(){
        mListFragmentEntity.add(new HomePageFragment());
        mListFragmentEntity.add(new WorkTableFragment());
        mListFragmentEntity.add(new MySelfFragment());
        mView.getViewPager().setAdapter(new HomePagerAdapter(getSupportFragmentManager(), mListFragmentEntity));
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all fragments
        // stay created while swiping.
        mView.getViewPager().setOffscreenPageLimit(2);
    }
    private long back_pressed;
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. A press at 10000 stores 10000, and a second
        // press at 11500 passes since 12000 > 11500. The first press always shows the toast
        // because back_pressed starts at 0.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            BaseApplication.getApplication().getAppManager().AppExit(getApplicationContext());
        } else {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_LONG).show();
        }
        // Updated on every press, so a slow later press starts a new window instead of exiting.
        back_pressed = System.currentTimeMillis();
    }


    /**
     * Fragment callback that returns to the home page and checks its tab.
     */
    @Override
    public void startMessage() {
        mView.getViewPager().setCurrentItem(0, true);
        mView.getRadioGroup().check(R.id.home_page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the home fragment receives permission results.
        mListFragmentEntity.get(0).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
