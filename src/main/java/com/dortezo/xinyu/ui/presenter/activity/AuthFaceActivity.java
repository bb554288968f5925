/*
 * Lets the user start a face check of the kind the server chooses. Every onResume fetches the face
 * parameters and stores realType and businessId. The agree button first checks the camera and
 * storage permissions. If all are granted, it routes by realType to live face detection, the
 * action check with businessId, or the photo screen. If any is missing, it shows an explanation
 * dialog and requests them; onRequestPermissionsResult then closes that dialog and either offers
 * the settings page after a denial or starts the check. On creation the activity also registers
 * itself with AppManager through addAuthActivity.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FaceParamBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.AuthFaceDelegate;
import com.dalsato.mvp.presenter.AppManager;

public class AuthFaceActivity extends BaseActivity<AuthFaceDelegate> {
    private LimitDescHintDialog limitDescHintDialog;

    /**
     * Links the request made in hasPerission to its result in onRequestPermissionsResult; results
     * carrying any other request code are ignored there.
     */
    private static final int REQUEST_STATE = 1001;
    private int realType;  //实人认证类型  1:原生live人脸；2：网易认证；其他：拍照认证
    private String businessId; //网易业务ID
    /**
     * The same three permissions that hasPerission checks, requested together in one call.
     */
    String[] permissions = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        AppManager.getAppManager().addAuthActivity(this);
        setOnListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the values are fresh after returning from settings or a
        // check screen. Until the first reply arrives, realType is 0, so a tap in that window
        // takes the photo branch.
        requestFaceParam();
    }

    /**
     * 检测权限
     */
    private boolean hasPerission() {
        // If any one of the three is not granted, the whole set is requested again, not only the
        // missing ones.
        if (ContextCompat.checkSelfPermission(AuthFaceActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(AuthFaceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(AuthFaceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The dialog stays visible beside the system prompt; it is kept in a field so
            // onRequestPermissionsResult can dismiss it.
            limitDescHintDialog = new LimitDescHintDialog(this, "鑫娱想使用您的相机及存储空间以进行后续的人脸活体检测");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(AuthFaceActivity.this, permissions, REQUEST_STATE);
            // Returning false stops the click handler; after the user answers the prompt, the
            // check continues from onRequestPermissionsResult instead.
            return false;
        } else {
            return true;
        }
    }

    private void setOnListener() {
        mView.getBtn_agree().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!hasPerission())
                    return;
                // realType 1 and 2 open their own screens with 2000; every other value, including
                // the default 0, opens the photo screen.
                if (realType == 1) {//原生人脸活体验证
                    Skip.toFaceLivenessExp(AuthFaceActivity.this, 2000);
                } else if (realType == 2) {//网易动作认证
                    Skip.toWangyiLive(AuthFaceActivity.this, businessId, 2000);
                } else {
                    Skip.toPreCaram(AuthFaceActivity.this, "AuthFaceActivity");
                }

            }
        });
    }

    private void requestFaceParam() {
        retrofitHelper.subscribe(this,
                service.getFaceParam(
                        HttpMap.noParameter())
                ,
                new SubscriberInterface<FaceParamBean>() {
                    @Override
                    public void onNext(FaceParamBean faceParamBean) {
                        // realType is overwritten on each reply. businessId is replaced only when
                        // the reply carries one, so an earlier value survives a null.
                        realType = faceParamBean.getRealPersonAuthentication();
                        if (faceParamBean.getBusinessId() != null) {
                            businessId = faceParamBean.getBusinessId();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }
                ,
                new TypeToken<BaseBean<FaceParamBean>>() {
                }.getType()
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STATE) {
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }
            // An empty result array means the request was cancelled, so nothing starts.
            if (grantResults.length == 0) {
                return;
            }
            // Becomes true if at least one entry in grantResults is PERMISSION_DENIED, whatever
            // its position.
            boolean hasPermissionDismiss = false;

            //有权限被拒绝时为true
            for (int i = 0; i < grantResults.length; i++) {
                // One denial is enough.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            // On a denial, only the settings shortcut is offered and no check starts. The user has
            // to tap the button again after granting.
            if (hasPermissionDismiss) {
                //所需权限发生了被禁止的情况
                showDialog().setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                PermissionPageManagement.goToSetting(AuthFaceActivity.this);
                            }
                        })
                        .show();

            } else {
                AuthFaceActivity.this.alert("授权成功");
                // After a full grant, only realType 1 and 2 start a check from here; other values
                // show the success message and stay on this screen.
                if(realType==1){//原生人脸活体验证
                    Skip.toFaceLivenessExp(AuthFaceActivity.this, 2000);
                }else if (realType==2){//网易动作认证
                    Skip.toWangyiLive(AuthFaceActivity.this, businessId, 2000);
                }
            }
        }
    }
}
