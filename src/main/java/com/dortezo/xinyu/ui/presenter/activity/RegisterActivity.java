/*
 * Runs the sign-up screen: locating the user, sending a verification code and registering. On
 * start it asks for location permission or starts the location service; the first usable fix fills
 * the city and area code and asks the server whether that area is open. If the area is closed or
 * the check fails, the user is sent to city selection, whose result comes back through
 * onActivityResult. A code can be sent only once a phone number and city are present, and
 * registration needs the terms box ticked and check() to pass. On success the session, base URL
 * and phone number are saved before the app moves to the home screen. Location is paused in onStop
 * and resumed in onStart, and onDestroy stops both location and the countdown.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AreaNowBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.core.http.UrlConstant;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.RegisterDelegate;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.core.StringUtils;

public class RegisterActivity extends BaseActivity<RegisterDelegate> implements View.OnClickListener {
    /**
     * Agreement to the terms, toggled by img_check; the next button does nothing while it is
     * false.
     */
    private boolean isCheck = false;
    private CountDownTimer countDownTimer;
    /**
     * Filled from the location fix's area code or from the city selection result, and sent with
     * both the code and register requests; it stays null if neither has happened.
     */
    private String areaCode;
    private String cityLocation;
    public LoadingDialog loadingView;
    private LocationService locationService;
    /**
     * Non-null only while a location lookup is running, because stopLocation clears it; onStop
     * relies on this.
     */
    private MyLocationListener mListener;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.getmXieyi().setTextColor(mContext.getResources().getColor(R.color.home_bar));
        mView.getmVersion().setText("版本号：V4.2.2");
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        loadingView = new LoadingDialog(this);
        loadingView.setInterceptBack(true);

        // Permission is requested only when both location permissions are missing; if either one
        // is granted, location starts at once.
        if(ContextCompat.checkSelfPermission(RegisterActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(RegisterActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(RegisterActivity.this,new String[]
                    {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},100);

        }else {
            initLocation();
        }
    }
    private void initLocation(){
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(RegisterActivity.this);
        locationService.registerListener(mListener);
        locationService.start();
    }
    public void hideLoadDialog(){
        if(loadingView != null){
            loadingView.close();
        }
    }

    private void stopLocation(){
        // The guard makes repeated calls harmless: after the first call mListener is null and
        // later calls do nothing.
        if(locationService!=null && mListener!=null){
            locationService.unregisterListener(mListener);
            locationService.stop();
            mListener = null;
        }
    }

    /**
     * Set in onStop when a lookup was still running, so onStart restarts only an unfinished
     * lookup.
     */
    private boolean resumeLocation = false;

    @Override
    protected void onStart() {
        super.onStart();
        if(resumeLocation){
            resumeLocation = false;
            initLocation();
        }
    }

    @Override
    protected void onStop() {
        // 停止定位，及时释放定位资源
        resumeLocation = mListener != null;
        stopLocation();
        super.onStop();
    }


    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location){
            // Null and server-error results are skipped without stopping the service, so a later
            // callback can still deliver a fix.
            if(location == null)
                return;
            if(location.getLocType() == BDLocation.TypeServerError){
                return;
            }
            cityLocation = location.getCity();
            areaCode = location.getAdCode();
            mView.getmLocationCity().setText(cityLocation);
            // Stopping on the first usable fix means one start leads to at most one area check.
            stopLocation();
            requestHasArea(location.getLatitude(),location.getLongitude(),location.getAdCode());
        }
    }

        private void requestHasArea(double lat,double lon,String cityCode){
            retrofitHelper.subscribe(RegisterActivity.this,false, service.getAreaNowData(HttpMap.putNowArea(lat,lon,cityCode)),
                    new SubscriberInterface<AreaNowBean>() {
                        @Override
                        public void onNext(AreaNowBean areaNowBean) {
                            // Any start flag other than "1", a null bean or a request error sends
                            // the user to city selection with the located city; the loading dialog
                            // is closed on every path.
                            if(areaNowBean != null){
                               if(!areaNowBean.getStartFlag().equals("1")) {//1开通
                                    Skip.toCitySelect(RegisterActivity.this,cityLocation);
                                }

                            }else {
                                Skip.toCitySelect(RegisterActivity.this,cityLocation);
                            }
                            hideLoadDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            alert(e.getMessage());
                            Skip.toCitySelect(RegisterActivity.this,cityLocation);
                            hideLoadDialog();
                        }
                    }, new TypeToken<BaseBean<AreaNowBean>>() {
                    }.getType());
        }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toLogin:
                finish();
                break;
            case R.id.img_check:
                isCheck = !isCheck;
                mView.getImg_check().setImageResource(isCheck?R.drawable.check_img_true:R.drawable.check_img_false);
                break;
            case R.id.next:
                // With the terms unticked, the keyboard is hidden, the agreement row plays a shake
                // animation and a toast is shown; no request is sent.
                if(!isCheck){
                    hideInput();
                    mView.getLayout_xieyi().startAnimation(AnimationUtils.loadAnimation(this,R.anim.transla_checkbox));
                    ToastUtils.showToast(this,"请勾选鑫娱服务条款和隐私政策");
                    return;
                }
                if(check()){
                    register();
                }


                break;
            // The city text checked here is filled only by a location fix or a city selection
            // result, so a code cannot be requested before one of them.
            case R.id.getCode:
                hideInput();
                if(StringUtils.isBlank(mView.getTel())){
                    alert("请输入手机号");
                    return;
                }
                if(TextUtils.isEmpty(mView.getmLocationCity().getText().toString())) {
                    alert("定位城市不能为空");
                    return;
                }
                getCode();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_xieyi:
                Skip.toWeb(this,GlobalConfig.serviceUrl,"userInfo");
                break;
            case R.id.tv_hide:
                Skip.toWeb(this,GlobalConfig.getHideUrl(),"userInfo");
                break;
            case R.id.location_city:
                // Stopping location first keeps a late fix from overwriting the user's choice and
                // starting another area check.
                stopLocation();
                Skip.toCitySelect(this,cityLocation);
                break;
        }
    }
    /**
     * Checks run in order and the first failure alerts and returns false. Blank checks use trimmed
     * text, but the 8 to 16 length check uses the raw password, so "abc12345" with 8 characters
     * passes and a 17 character one fails; the confirmation must match it exactly.
     */
    private boolean check(){
        if( StringUtils.isBlank(mView.getTel().trim().toString()) ){
            alert("请输入手机号");
            return false;
        }
        if( StringUtils.isBlank(mView.getvCode().trim().toString()) ){
            alert("请输入验证码");
            return false;
        }
        if( StringUtils.isBlank(mView.getPassword1().trim().toString()) ){
            alert("请输入密码");
            return false;
        }
        if( StringUtils.isBlank(mView.getPassword2().trim().toString()) ){
            alert("请确认密码");
            return false;
        }
        if(mView.getPassword1().length()< 8 ||mView.getPassword1().length() > 16 ){
            alert("密码格式不正确");
            return false;
        }
        if(!mView.getPassword2().equals(mView.getPassword1())){
            alert("两次密码不一致");
            return false;
        }
        return true;
    }
    private void getCode(){
        retrofitHelper.subscribe(RegisterActivity.this, service.getVcode(HttpMap.getCodeIng(mView.getTel(),areaCode)),
                new SubscriberInterface<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean registerBean) {
                        // The countdown starts only after the server accepts the request; on error
                        // the button stays enabled for another try.
                        handleVerificationCode();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<RegisterBean>>() {
                }.getType());

    }
    private void register(){
        retrofitHelper.subscribe(RegisterActivity.this, service.register(HttpMap.register(mView.getTel(),mView.getPassword1(),mView.getvCode(),areaCode,false)),
                new SubscriberInterface<RegisterBean>() {
                    @Override
                    public void onNext(final RegisterBean stringBaseBean) {
                        // 保存登陆数据
                        UserSession.register(stringBaseBean);
                        UrlConstant.getUrlConstant().setBaseUrl(stringBaseBean.getApiUrl());
                        SharePreUtils.put(RegisterActivity.this,"phone",mView.getTel());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With a positive integration value on API 23 or above, the
                                // animation runs on the code button and the screen moves home only
                                // when it ends; otherwise it moves home at once.
                                if(stringBaseBean.getIntegration() > 0&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                    PushAnimUtils.getPushAnimUtils().startAnimation(stringBaseBean.getIntegration(),
                                            mView.getGetCode(), new PushAnimUtils.OnAnimFinishListener() {
                                                @Override
                                                public void onAnimFinish() {
                                                    // 跳转首页
                                                    Skip.toHome(RegisterActivity.this);
                                                    finish();
                                                }
                                            });
                                }else {
                                    // 跳转首页
                                    Skip.toHome(RegisterActivity.this);
                                    finish();
                                }
                            }
                        });





                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<RegisterBean>>() {
                }.getType());

    }


    /**
     * 验证码倒计时
     */
    private void handleVerificationCode() {
        // 取消之前的计时
        cancelCountDown();
        // 构造CountDownTimer对象
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long time) {
                mView.getGetCode().setEnabled(false);
                mView.getGetCode().setText(time/1000+"s后重新获取");
                mView.getGetCode().setTextColor(mContext.getResources().getColor(R.color.code_show));

            }
            // On finish the button is enabled again and shows a resend label.
            public void onFinish() {
                mView.getGetCode().setEnabled(true);
                mView.getGetCode().setText("重新发送");
                mView.getGetCode().setTextColor(mContext.getResources().getColor(R.color.msg_back_text));

            }
        };
        //开始计时
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer!= null) {
            countDownTimer.cancel();
            countDownTimer= null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The area code is always replaced, even with null, while the city and its label change
        // only when a non-empty city is returned.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            areaCode = data.getStringExtra("areaCode");
            if(!TextUtils.isEmpty(data.getStringExtra("city"))){
                cityLocation = data.getStringExtra("city");
                mView.getmLocationCity().setText(cityLocation);
            }
        }

}
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {

           // Only the first result is checked, which is the coarse location permission in the
           // request order above; granting it alone starts location.
           if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                alert("授权成功");
               initLocation();
            }
            else {
                ToastUtils.showToast(RegisterActivity.this,"您有权限没有打开，请手动去设置打开权限");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location and the countdown here keeps their callbacks from updating views of a
        // destroyed activity.
        stopLocation();
        cancelCountDown();
    }
}
