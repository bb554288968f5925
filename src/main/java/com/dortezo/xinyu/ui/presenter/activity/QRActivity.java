/*
 * Runs a QR scanning screen whose scanning and torch control go through CodeUtils. The launching
 * intent configures it: the "tag" extra sets the title's right-hand text and what tapping it does,
 * and an "open" extra of 1 turns the torch on after a short delay. Tapping the right-hand text
 * either opens a manual entry dialog whose confirmed text returns as the "content" extra, or ends
 * the screen with RESULT_OK and no data. When the camera permission is missing, an explanation
 * dialog is shown while the system prompt is up, and both are resolved under request code 100.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.QRDelegate;
import com.dortezo.xinyu.view.UpdateNameDialog;

public class QRActivity extends BaseActivity<QRDelegate> implements View.OnClickListener {
    /**
     * Torch state as this activity last set it, never read back from the camera; the delayed start
     * and the light button both write it.
     */
    private boolean isOpen = false;
    private Camera mCamera;
    private UpdateNameDialog updateNameDialog;
    private String boxTag;
    private int openStatus;
    private LimitDescHintDialog limitDescHintDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        updateNameDialog = new UpdateNameDialog(this);
        // The tag decides two things together: the label set below and which branch the right-hand
        // click listener takes.
        boxTag= getIntent().getStringExtra("tag");
        if(!TextUtils.isEmpty(boxTag)) {
                if(boxTag.equals("qrode")) {
                    mView.getTitle_view().setRightTvText("输入核销码");
                }else {
                    mView.getTitle_view().setRightTvText("输入入场券码");
                }

        }else {
            // Without a tag the right-hand text is hidden, so the click listener below is not
            // reachable from it.
            mView.getTitle_view().setRightTextVisible(false);
        }
        mView.getTitle_view().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the "qrode" tag opens the manual entry dialog; any other tag closes the
                // screen with RESULT_OK and no extras.
                if(boxTag.equals("qrode") && updateNameDialog!=null) {
                    updateNameDialog.show();
                    updateNameDialog.setUpdateTitle();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }


            }
        });
        updateNameDialog.setOnUpdateListener(new UpdateNameDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String name) {
                // Reusing the launching intent returns the caller's original extras plus the typed
                // text under "content".
                Intent intent = getIntent();
                intent.putExtra("content",name);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        // A missing extra reads as 0, so only an explicit 1 schedules the torch.
        openStatus = getIntent().getIntExtra("open",0);
        if(openStatus==1){
            // The torch comes on one second after creation, and isOpen is set true with it, so the
            // first tap on the light button turns it off rather than on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isOpen = true;
                    CodeUtils.isLightEnable(true);
                }
            }, 1000);
        }
        // Nothing is requested when the permission is already granted; otherwise the explanation
        // dialog stays up until onRequestPermissionsResult dismisses it.
        if (ContextCompat.checkSelfPermission(QRActivity.this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            limitDescHintDialog = new LimitDescHintDialog(this,"鑫娱想使用您的相机以进行后续的扫码");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(QRActivity.this, new String[]{android.Manifest.permission.CAMERA}, 100);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {

            if (limitDescHintDialog!= null) {
                limitDescHintDialog.dismiss();

            }
            // Only the first entry is examined, which matches the single permission requested
            // above.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    alert("授权成功");
                    // The default camera is opened and released at once, so the activity keeps no
                    // camera handle after a grant.
                    mCamera = Camera.open();
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }

                } else {
                    // On denial the left button closes the screen and the right button opens the
                    // app's settings page through PermissionPageManagement.
                    showDialog().setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭",
                            "确定").
                            setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                                @Override
                                public void toDo() {
                                   finish();
                                }
                            }).
                            setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    PermissionPageManagement.goToSetting(QRActivity.this);
                                }
                            }).show();

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.light) {
            // If switching the light throws, the exception is printed and isOpen keeps its old
            // value, because each assignment comes after its call.
            try {
                if (isOpen == true) {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                } else {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
