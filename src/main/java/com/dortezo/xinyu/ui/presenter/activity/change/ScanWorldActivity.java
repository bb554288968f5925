/*
 * Runs a QR scanner screen: a zxing CaptureFragment decodes a code, the decoded text goes to the
 * scan endpoint along with the launch extras, and the code string in the reply decides where the
 * user goes next or what result is handed back to the caller. Launch extras are read in created
 * before the fragment is installed and the camera permission is requested, and they do not change
 * afterwards. Some reply codes start a second request (person auth or QR binding) whose success
 * closes the screen, while most others close it right away. Clicks on the view with id light
 * toggle the flash through CodeUtils, with the state kept in isOpen.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AuthScanBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.core.bean.ScanWorldBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.ScanWorldDelegate;

public class ScanWorldActivity extends BaseActivity<ScanWorldDelegate> implements View.OnClickListener {

    /**
     * Caller-supplied mode from the "type" extra, default 0; it is sent with every scan request,
     * and the value 100 makes an empty-code reply return the safety and device-warning fields to
     * the caller.
     */
    private int type;
    private String roomName;
    private int roomId;
    private int userId;
    private int consumeHistoryId;
    private int isHourField;
    private int attendanceType;

    /**
     * Local record of the flash state; it starts false, so the first click turns the light on, and
     * it is never read back from the camera.
     */
    private boolean isOpen = false;

    /**
     * From the "isScanCode" extra; it is sent as 1 or 0 with the scan request and, when true,
     * narrows swichPlace to the invitation case only.
     */
    private boolean isScanCode;
    /**
     * Held so onRequestPermissionsResult can dismiss the explanation shown while the system prompt
     * is up; it stays null when the permission was already granted.
     */
    private LimitDescHintDialog limitDescHintDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        type = getIntent().getIntExtra("type", 0);

        isScanCode = getIntent().getBooleanExtra("isScanCode", false);

        roomName = getIntent().getStringExtra("roomName");
        roomId = getIntent().getIntExtra("roomId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        consumeHistoryId = getIntent().getIntExtra("consumeHistoryId", 0);
        isHourField = getIntent().getIntExtra("isHourField", 0);
        attendanceType = getIntent().getIntExtra("attendanceType", 0);

        // The fragment is installed before the permission check, so the scan view is set up even
        // while camera access is still being asked for.
        initFragmentShow();
        applyPerssion();
    }

    private void applyPerssion() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            limitDescHintDialog = new LimitDescHintDialog(this, "示例应用想使用您的相机以进行后续的扫码");
            limitDescHintDialog.show();
            // Request code 100 is the value onRequestPermissionsResult matches, so the two must be
            // changed together.
            ActivityCompat.requestPermissions(ScanWorldActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }


    private void initFragmentShow() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // The callback is attached before the fragment is committed, so results from the first
        // decode already reach requestScanResult.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // 替换Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }


    /**
     * 解析二维码回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Empty decoded text is dropped silently: nothing is sent and the scanner stays open.
            if (!TextUtils.isEmpty(result)) {
                requestScanResult(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a message; the screen stays open for another try.
            alert("解析错误，请重试");
        }
    };

    /**
     * 请求二维码扫描接口
     */
    private void requestScanResult(String result) {
        // isScanCode is mapped to 1 or 0 here; type and attendanceType go as read from the intent,
        // which is 0 when an extra is absent.
        retrofitHelper.subscribe(this, service.scanWorldUrl(HttpMap.putWorkScan(result,
                isScanCode ? 1 : 0, type, attendanceType)), new SubscriberInterface<ScanWorldBean>() {
            @Override
            public void onNext(ScanWorldBean scanWorldBean) {
                // A null body ends the call without routing or closing, so the scanner stays on
                // screen.
                if (scanWorldBean == null)
                    return;

                swichPlace(scanWorldBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // A failed scan request closes the screen, unlike the bind and auth requests
                // below, which leave it open on error.
                finish();
            }
        }, new TypeToken<BaseBean<ScanWorldBean>>() {
        }.getType());
    }

    /**
     * 请求绑定二维码
     *
     * @param qrCodeUrl
     */
    private void requestBindCode(String qrCodeUrl) {
        // Sends the room, consumption record and user ids from the launch extras with the scanned
        // value; on success the server message is shown and the screen closes.
        retrofitHelper.subscribe(this, service.bindingQRCode(HttpMap.putBindCodeParams(roomId, consumeHistoryId, userId, qrCodeUrl)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String data) {
                alert(data);
                finish();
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
     * 请求授权结果接口
     */
    private void requestAuthResult(int recordId) {
        retrofitHelper.subscribe(this, service.getPersonInfo(HttpMap.authPerson(recordId)), new SubscriberInterface<PersonInfoBean>() {
            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                // Only a non-null person opens the confirmation screen, with recordId passed
                // along; otherwise the scanner stays open.
                if (personInfoBean != null) {
                    Skip.toAuthInfoConfirm(ScanWorldActivity.this, personInfoBean, recordId);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PersonInfoBean>>() {
        }.getType());
    }


    private void swichPlace(ScanWorldBean scanWorldBean) {
        // An empty or null code needs no routing: with type 100 the launch intent is filled with
        // the four device fields and returned as RESULT_OK, and for any other type the screen
        // closes with no result set.
        if (TextUtils.isEmpty(scanWorldBean.getCode())) {
            if (type == 100) {
                Intent result = getIntent();
                result.putExtra("safeStatus", scanWorldBean.getSafeStatus());
                result.putExtra("numberPlate", scanWorldBean.getNumberPlate());
                result.putExtra("deviceWarnValue", scanWorldBean.getDeviceWarnValue());
                result.putExtra("deviceWarnType", scanWorldBean.getDeviceWarnType());
                setResult(RESULT_OK, result);
            }
            finish();
            return;
        }
        // In isScanCode mode only PERSONAL_INVITATION is handled, opening the scan confirmation
        // with the room extras; every outcome here closes the screen.
        if(isScanCode) {
            if (scanWorldBean.getCode().equals("PERSONAL_INVITATION")) {
                Skip.toScanConfirm(this, scanWorldBean.getEncryptValue(), roomName, roomId, isHourField);
            }else {
                alert("暂不支持此功能");
            }
            finish();
            return;
        }

        // Outside isScanCode mode the same PERSONAL_INVITATION code opens the duty screen instead;
        // all codes are compared case-sensitively with equals.
        if (scanWorldBean.getCode().equals("PERSONAL_INVITATION")) {
            Skip.toDuty(this, scanWorldBean.getEncryptValue());
        } else if (scanWorldBean.getCode().equals("JUMP_PERSONAL_INVITATION")) {
            // This branch passes 100 as an extra argument, while the plain entry codes below call
            // the overload without it.
            Skip.toAddPlaceScan(this, scanWorldBean.getEncryptValue(), 100);
        } else if (scanWorldBean.getCode().equals("BACKSTAGE_ENTRY_CODE") || scanWorldBean.getCode().equals("SITE_ENTRY_CODE_APP")) {
            Skip.toAddPlaceScan(this, scanWorldBean.getEncryptValue());
        } else if (scanWorldBean.getCode().equals("room_management")) {
            //跳入我的房子管理
            Skip.toMyBoxList(this, "house");
        } else if (scanWorldBean.getCode().equals("room_management_1")) {
            //跳入我的房间管理
            Skip.toMyBoxList(this, "room");
        } else if (scanWorldBean.getCode().equals("USER_BINDING_DEVICE")) {
            //判断是否是个人授权
            if (!TextUtils.isEmpty(scanWorldBean.getEncryptValue())) {
                // The encrypted value is read as JSON into AuthScanBean, and its record id drives
                // the follow-up request; the return skips the final finish, so the screen closes
                // only when that request succeeds.
                AuthScanBean authScanBean = new Gson().fromJson(scanWorldBean.getEncryptValue(), AuthScanBean.class);
                if (authScanBean != null) {
                    requestAuthResult(authScanBean.getRecordId());
                    return;
                }
            }
        } else if (scanWorldBean.getCode().equals("AILI_QRCODE")) {
            if (!TextUtils.isEmpty(scanWorldBean.getEncryptValue())) {
                try {
                    // The value goes to whichever app handles ACTION_VIEW for that URI; the catch
                    // turns a bad URI or a missing handler into a message, and the screen still
                    // closes.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanWorldBean.getEncryptValue()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    alert("扫码结果异常");
                }

            }
        } else if (scanWorldBean.getCode().equals("OTHER")) {
            if (!TextUtils.isEmpty(scanWorldBean.getEncryptValue())) {
                // Values starting with "http" (which also matches "https") open in the web view
                // after GlobalConfig.updateWebUrl adjusts them; any other text is shown as page
                // content under a fixed title.
                if (scanWorldBean.getEncryptValue().startsWith("http")) {
                    Skip.toWeb(this, GlobalConfig.updateWebUrl(scanWorldBean.getEncryptValue()));
                } else {
                    Skip.toWebContent(this, scanWorldBean.getEncryptValue(), "扫描结果");
                }
            }
        } else if (scanWorldBean.getCode().equals("COMPANY_NUMBER")) {
            if (!TextUtils.isEmpty(scanWorldBean.getEncryptValue())) {
                // The return keeps the screen open until requestBindCode succeeds; an empty value
                // falls through to the final finish.
                requestBindCode(scanWorldBean.getEncryptValue());
                return;
            }
        } else if (scanWorldBean.getCode().equals("NOTIFY_WEB")) {
            // The launch intent is reused as the result, so its original extras go back too, with
            // the raw value under "value".
            Intent result = getIntent();
            result.putExtra("value", scanWorldBean.getEncryptValue());
            setResult(RESULT_OK, result);
            finish();
        } else {
            alert("暂不支持此功能");
        }
        // Every branch reaches this call, except the ones that start the auth or bind request.
        // Those close the screen when their request succeeds.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 from applyPerssion is handled, and only when the first entry is
        // the camera permission.
        if (requestCode == 100) {
            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限成功
                    alert("授权成功");
                    // On grant the camera is opened and released at once, leaving it free for the
                    // scan fragment.
                    Camera camera = Camera.open();
                    if (camera != null) {
                        camera.release();
                    }
                } else {
                    // On denial, the left button closes the screen and the right one opens the
                    // system settings page, leaving this screen open.
                    CommonTitleMessageBtnDialog commonTitleMessageBtnDialog = showDialog().setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭", "确定");
                    commonTitleMessageBtnDialog.setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                        @Override
                        public void toDo() {
                            finish();
                        }
                    });
                    commonTitleMessageBtnDialog.setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            PermissionPageManagement.goToSetting(ScanWorldActivity.this);
                        }
                    });
                    commonTitleMessageBtnDialog.show();
                }
                // The explanation dialog is dismissed after either outcome.
                if (limitDescHintDialog != null) {
                    limitDescHintDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click flips isOpen and passes the new state to CodeUtils.isLightEnable.
        if (view.getId() == R.id.light) {
            if (isOpen) {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            } else {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            }
        }
    }
}
