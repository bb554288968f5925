/*
 * Captures a face photo with the delegate's camera view and sends it to one of several server
 * flows, chosen by the "fromType" extra. created asks for camera and storage permissions, and
 * onRequestPermissionsResult opens the camera or sends the user to settings. A take_photo tap
 * freezes the preview and saves a downsampled JPEG through FileUtils, then swaps the shutter
 * button for the retake and confirm controls. On confirm, confimEvent picks an upload method; each
 * one reads the file from FileUtils.getFilePath, fixes its rotation and posts it, and the server
 * reply decides whether to go to the ID-card step, send a notice or close the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.PreCaramDelegate;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.SpUtils;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;

public class PreCaramActivity extends BaseActivity<PreCaramDelegate> implements View.OnClickListener {
    /**
     * These are the same three permissions that setPermissions checks, and they are requested
     * together under request code 100.
     */
    final static String[] PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Kept so that onRequestPermissionsResult can dismiss the explanation shown during the system
     * prompt.
     */
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * True while a takePicture call is pending; it blocks a second capture and is reset by the
     * callback, a failure, a retake or a confirm.
     */
    private boolean isTakePhoto = false;
    /**
     * Selects the confirm flow: "AuthFaceActivity", "SettingSafeActivity" or "HomeActivity", and
     * any other value, or none, just returns RESULT_OK.
     */
    private String fromType;

    /**
     * Does nothing when all three permissions are already granted, so in that case
     * onRequestPermissionsResult is not called from here.
     */
    private void setPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            limitDescHintDialog = new LimitDescHintDialog(this, "鑫娱想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(this, PERMISSION, 100);
        }
    }

    @Override
    public void created(Bundle saveInstanceState) {
        // The fullscreen flag is set before the base setup runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.created(saveInstanceState);
        AppManager.getAppManager().addAuthActivity(this);
        setPermissions();

        fromType = getIntent().getStringExtra("fromType");

    }

    @Override
    public void onBackPressed() {
        // Releases the camera before the default back handling finishes the activity.
        mView.getCamera_view().closeCamera();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mView.getCamera_view().closeCamera();
        super.onDestroy();
    }

    private void requestFaceUpload() {
        File file = FileUtils.getFilePath();
        FileUtils.amendRotatePhoto(file.getAbsolutePath(), this, true);
        String filePath = file.getAbsolutePath().replace("file://", "");
        // The check runs after the rotation fix, so a missing or empty file stops the upload with
        // a hint about storage permission.
        if (!file.canRead() || file.length() == 0) {
            alert("图片不可访问，请打开存储权限");
            return;
        }

        // The second argument 3 goes to HttpMap.uploadCheck; on success the server's string is
        // handed to the ID-card upload screen.
        retrofitHelper.subscribe(this, service.upLoadCheck(HttpMap.uploadCheck(filePath, 3)), new SubscriberInterface<String>() {

            @Override
            public void onNext(String files) {
                // 到下一步骤上传身份证正反面
                Skip.toUploadIdCard(PreCaramActivity.this, files);
                // Resets the controls to the shutter state so the camera can be used again if the
                // user comes back to this screen.
                mView.getRl_select().setVisibility(View.GONE);
                mView.getTake_photo().setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestFaceAuth() {
        File file = FileUtils.getFilePath();
        FileUtils.amendRotatePhoto(file.getAbsolutePath(), this, true);
        String filePath = file.getAbsolutePath().replace("file://", "");
        if (!file.canRead() || file.length() == 0) {
            alert("图片不可访问，请打开存储权限");
            return;
        }

        retrofitHelper.subscribe(this, service.faceAuthCompare(HttpMap.uploadFaceCompare(filePath, 0)), new SubscriberInterface<String>() {

            @Override
            public void onNext(String files) {
                // Only the home flow sends the follow-up notice, which then closes the screen; any
                // other caller closes at once.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("HomeActivity")) {
                    faceNotice();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Unlike the other two uploads, a failed face comparison closes the screen as well
                // as showing the error.
                finish();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestFaceCompareAuth() {
        File file = FileUtils.getFilePath();
        FileUtils.amendRotatePhoto(file.getAbsolutePath(), this, true);
        String filePath = file.getAbsolutePath().replace("file://", "");
        if (!file.canRead() || file.length() == 0) {
            alert("图片不可访问，请打开存储权限");
            return;
        }

        // Uploads the photo as a plain image; on success the screen closes, and only the
        // safety-settings caller also gets a confirmation message.
        retrofitHelper.subscribe(this, service.imgUpload(HttpMap.uploadFile2(filePath)), new SubscriberInterface<String>() {

            @Override
            public void onNext(String files) {
                if (!TextUtils.isEmpty(fromType) && fromType.equals("SettingSafeActivity")) {
                    alert("人脸重设成功");
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the screen stays open, so the user can retake and confirm again.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void faceNotice() {
        // The local notice flag is stored before the request, so it is set even if faceNotify
        // fails; both outcomes close the screen.
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this, false, service.faceNotify(HttpMap.noParameter()), new SubscriberInterface<String>() {

            @Override
            public void onNext(String files) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void confimEvent() {
        // Clears the capture flag, then dispatches on fromType; each comparison checks for empty
        // first, so a missing extra falls through to the RESULT_OK branch.
        isTakePhoto = false;
        // 确定上传
        if (!TextUtils.isEmpty(fromType) && fromType.equals("AuthFaceActivity")) {
            requestFaceUpload();
        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SettingSafeActivity")) {
            requestFaceCompareAuth();
        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("HomeActivity")) {
            // 人脸认证
            requestFaceAuth();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                mView.getCamera_view().closeCamera();
                finish();
                break;
            case R.id.take_photo://拍照
                try {
                    // A tap while a capture is pending is ignored, which prevents a second
                    // takePicture call before the first one calls back.
                    if (!isTakePhoto) {
                        isTakePhoto = true;
                        mView.getCamera_view().getmCamera().takePicture(null, null, new Camera.PictureCallback() {

                            @Override
                            public void onPictureTaken(final byte[] data, Camera camera) {
                                // Freezes the preview on the captured frame and shows the retake
                                // and confirm controls in place of the shutter button.
                                mView.getCamera_view().pause(false);
                                mView.getRl_select().setVisibility(View.VISIBLE);
                                mView.getTake_photo().setVisibility(View.GONE);
                                isTakePhoto = false;
                                if (data != null) {
                                    if (data.length > 0) {
                                        // Downsamples toward 480x800 before saving to keep the
                                        // uploaded file small; empty or null data saves nothing,
                                        // but the controls are still swapped.
                                        Bitmap bitmap = getDecodeBitmap(data, 480, 800);
                                        FileUtils.saveImageToGallery(bitmap, PreCaramActivity.this);
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // If takePicture throws, the flag is reset so the next tap can try again.
                    isTakePhoto = false;
                }

                break;
            case R.id.btn_reload://重拍
                isTakePhoto = false;
                mView.getRl_select().setVisibility(View.GONE);
                mView.getTake_photo().setVisibility(View.VISIBLE);
                // Resumes the live preview so a new photo can be taken.
                mView.getCamera_view().pause(true);
                break;
            case R.id.btn_confirm://确认上传
                confimEvent();
                break;
        }
    }


    private Bitmap getDecodeBitmap(byte[] bitmap, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in outWidth and outHeight without allocating pixels, so
        // inSampleSize can be chosen from the real size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = FileUtils.calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The second pass decodes at the chosen sample, e.g. an inSampleSize of 2 turns a
        // 1920x1080 frame into 960x540.
        return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);
    }

    private void gotoSetting() {
        // The right button opens the app's permission settings, and the left button leaves the
        // screen, since it can't work without the camera.
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                PermissionPageManagement.goToSetting(PreCaramActivity.this);
            }
        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
            @Override
            public void toDo() {
                finish();
            }
        }).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in setPermissions; the explanation dialog is dismissed
        // first because the system prompt has closed.
        if (requestCode == 100) {
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }
            boolean dialog = grantResults.length == 0;
            // Any single denial among the three permissions leads to the settings dialog. An empty
            // result array also leads to the settings dialog.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    dialog = true;
                }
            }
            if (dialog) {
                gotoSetting();
            } else {
                alert("授权成功");
                // The camera is opened only after every permission has been granted.
                mView.getCamera_view().openCamern();
            }
        }
    }

}
