/*
 * Shows the current user's sign-in state for one meeting and lets them sign in once a matching
 * Bluetooth beacon is found. Lazy loading calls requestMeetingStatus, whose response goes to
 * showSignStatus: status 0 means outside the sign-in window, 1 means signing is open, and any
 * other value means already signed. For status 1 it starts a minutes countdown, checks Bluetooth
 * and location permission, and starts a beacon search for the meeting's uuid. The beacon callbacks
 * store major/minor and set hasSign, which gates the click that calls requestSign. A successful
 * sign clears requestDate so the status is fetched again at once; the permission and
 * Bluetooth-enable results re-run the check and the search.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MeetingSignStatusBean;
import com.dortezo.xinyu.core.bean.SignResultBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.view.fragment.SignUserDelegate;
import com.dortezo.xinyu.util.beacon.BeaconManagerUtil;
import com.dortezo.xinyu.util.beacon.BeaconResultImp;

import org.altbeacon.beacon.BeaconManager;

public class SignUserFragment extends BaseLazyFragment<SignUserDelegate> implements BeaconResultImp {

    /**
     * Id read back from the arguments bundle in created and sent with both the status and the sign
     * request.
     */
    private int meetingId;
    /**
     * Time in milliseconds of the last successful status fetch; 0 means the next
     * requestMeetingStatus call always goes to the server.
     */
    private long requestDate;
    private CountDownTimer countDownTimer;
    /**
     * uuid comes from the status response and is passed to the beacon search; major and minor come
     * from the beacon callbacks and are sent with requestSign.
     */
    private String uuid, major, minor;
    /**
     * True only while a click on the sign background may send a sign request; showSignStatus and
     * the beacon callbacks set and clear it.
     */
    private boolean hasSign;
    /**
     * Last status code from the server, read by searchSuccess to pick the background.
     */
    private int status;

    /**
     * Stores meetingId under "meetingId", the key created reads back, so the fragment must be
     * built here for getArguments to be non-null.
     */
    public static SignUserFragment getInstance(int meetingId) {
        SignUserFragment fragment = new SignUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("meetingId", meetingId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Turns off the beacon library's static manifest check before any search is started from
        // this fragment.
        BeaconManager.setsManifestCheckingDisabled(true);
        meetingId = getArguments().getInt("meetingId");
        setOnListener();
    }


    private void setOnListener() {
        // Clicks do nothing unless hasSign is true, so a sign request is only sent after status 1
        // or a beacon match has enabled it.
        mView.getSign_bg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击签到
                if(hasSign){
                    requestSign();
                }
            }
        });
    }


    // 处理会议倒计时:
    private void handlerMeetingDate(long meetingDate) {
        // Any earlier timer is cancelled first so only one countdown writes to the remark text.
        cancelCountDown();
        // meetingDate is in seconds and is turned into milliseconds with a one-second tick; for
        // 125 seconds the first tick gets about 125000 ms, and 125000 / 60000 gives 2 minutes.
        countDownTimer = new CountDownTimer(meetingDate * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so during the last 59 seconds min is 0 and the text
                // already reads as the meeting being in progress.
                long min = l / 60000L;
                if (min == 0) {
                    mView.getSign_remark().setText("会议进行中");
                } else {
                    mView.getSign_remark().setText("离会议开始还有" + min + "分钟");
                }
            }

            @Override
            public void onFinish() {
                mView.getSign_remark().setText("会议进行中");
            }
        };

        countDownTimer.start();
    }

    // 取消倒计时
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void onLazyLoad() {
        // 请求会议状态
        requestMeetingStatus();
    }

    /**
     * Sends the meeting id with the minor and major stored by the last beacon callback.
     */
    private void requestSign() {
        retrofitHelper.subscribe(getActivity(), service.getSignResult(HttpMap.putSignResult(meetingId, minor, major)), new SubscriberInterface<SignResultBean>() {
                    @Override
                    public void onNext(SignResultBean signResultBean) {
                        if(signResultBean == null){
                            return;
                        }
                        // Clearing requestDate lets the following status request skip the
                        // 20-second limit, so the screen refreshes right after signing.
                        requestDate = 0;
                        requestMeetingStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<SignResultBean>>() {
                }.getType());
    }

    private void requestMeetingStatus() {
        // 如果超过20秒则再次请求
        if(System.currentTimeMillis() - requestDate < 20 * 1000 && requestDate != 0){
            return;
        }
        retrofitHelper.subscribe(getActivity(), false,
                service.getMeetingSignStatus(HttpMap.putMeetingStatus(meetingId)),
                new SubscriberInterface<MeetingSignStatusBean>() {
                    @Override
                    public void onNext(MeetingSignStatusBean bean) {
                        if (bean == null)
                            return;

                        status = bean.getStatus();
                        uuid = bean.getIbeaconUUID();
                        // requestDate is set only on success, so after an error the next call is
                        // never throttled.
                        requestDate = System.currentTimeMillis();

                        // onworkStartTime must be a numeric string in seconds, since
                        // showSignStatus compares it with sysTime divided by 1000.
                        showSignStatus(bean.getStatus(), bean.getSysTime(), Long.parseLong(bean.getOnworkStartTime()), bean.getMeetingTime());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<MeetingSignStatusBean>>() {
                }.getType());
    }


    /**
     * Returns true only when a Bluetooth adapter exists, both location permissions are granted and
     * Bluetooth is on. Each false case starts a dialog or request whose answer comes back through
     * onRequestPermissionsResult (code 1002) or onActivityResult (code 1001).
     */
    private boolean checkBluetoothValid() {
        // step 1: 判断是否具有蓝牙模块;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showDialog().setText("错误", "你的设备不具备蓝牙功能", "取消", "确认")
                    .show();
            return false;
        }
        // step 2: 判断是否打开蓝牙功能:
        // 判断权限:
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //进行权限请求
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1002);
            return false;
        } else if (!adapter.isEnabled()) {
            // 未打开:
            CommonTitleMessageBtnDialog dialog = showDialog();
            dialog.setText("提示", "蓝牙设备未打开,请开启此功能后重试", "取消", "确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Request code 1001 leads to onActivityResult, which repeats the check
                            // and starts the search if it now passes.
                            startActivityForResult(enableBtIntent, 1001);
                        }
                    }).show();
            return false;
        }
        return true;

    }

    /**
     * systTime is in milliseconds and onWorkTime in seconds; signDate is only used as display text
     * for the signed state.
     */
    private void showSignStatus(int status, long systTime, long onWorkTime, String signDate) {
        if (status == 0) {
            // 超出签到时间
            hasSign = false;
            mView.getSign_has().setText("签到");
            mView.getSign_remark().setText("不在可签到时间内");
            mView.getSign_bg().setBackgroundResource(R.mipmap.nosign_user_bg);
        } else if (status == 1) {
            hasSign = true;
            // 处理会议倒计时:
            long sub = onWorkTime - systTime / 1000;
            if (sub > 0) {
                handlerMeetingDate(sub);
            } else {
                mView.getSign_remark().setText("会议进行中");
            }
            mView.getSign_has().setText("签到");
            // 未签到
            if (checkBluetoothValid()) {
                showLoadingDialog("请靠近信标搜索");
                BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, uuid);
            }else{
                hasSign = false;
            }
        } else {
            hasSign = false;
            // The countdown is stopped so its ticks cannot overwrite the signed-time text.
            cancelCountDown();
            // 已签到
            mView.getSign_has().setText("已签到");
            mView.getSign_remark().setText("已签到时间：" + signDate);
            mView.getSign_bg().setBackgroundResource(R.mipmap.nosign_user_bg);
        }
    }


    /**
     * Stores the beacon's major and minor for requestSign. runOnUiThread is used so the view
     * changes run on the main thread whatever thread delivers the callback.
     */
    @Override
    public void searchSuccess(String major, String minor, String address) {
        this.minor = minor;
        this.major = major;
        hasSign = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                // The sign background is only shown when the last status was 1; otherwise the
                // disabled background stays.
                mView.getSign_bg().setBackgroundResource(status == 1 ? R.mipmap.meet_sign_bg : R.mipmap.nosign_user_bg);
            }
        });
    }

    @Override
    public void searchFail(String major, String minor) {
        // The values passed with a failed search still replace the stored ones, but hasSign is
        // cleared, so they are never sent.
        this.major = major;
        this.minor = minor;
        hasSign = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                mView.getSign_bg().setBackgroundResource(R.mipmap.nosign_user_bg);
            }
        });
    }

    @Override
    public void searchError() {
        hasSign = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                mView.getSign_bg().setBackgroundResource(R.mipmap.nosign_user_bg);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code; the search only starts again once a status response has
        // supplied a non-empty uuid.
        if (checkBluetoothValid() && !TextUtils.isEmpty(uuid)) {
            showLoadingDialog("请靠近信标搜索");
            BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, uuid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // Only the first result, coarse location, is checked; a denial opens the dialog that
            // leads to the permission settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限完毕:
                if (checkBluetoothValid() && !TextUtils.isEmpty(uuid)) {
                    showLoadingDialog("请靠近信标搜索");
                    BeaconManagerUtil.getBeaconManagerUtil().setBeaconResultImp(this, uuid);
                }
            } else {
                // 跳转到设置界面
                gotoSetting();
            }
        }
    }


    private void gotoSetting() {
        CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(getActivity());
        dialog.setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(getActivity());
                        // 跳转权限设置页面
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the beacon search so neither keeps calling into this fragment
        // after it is destroyed.
        cancelCountDown();
        BeaconManagerUtil.getBeaconManagerUtil().destroyBeacon();
    }
}
