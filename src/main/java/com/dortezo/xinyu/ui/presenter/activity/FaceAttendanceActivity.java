/*
 * Runs a face-attendance screen: it shows the address and a ticking clock passed in by the caller,
 * asks for camera and storage permissions, takes a photo, uploads it for face comparison and
 * returns the outcome. Control runs from the capture button to takePicture, whose confirmation
 * dialog waits for the background save and then calls requestFaceAuth. That request stores the
 * outcome in contrastResult and updates the status text, and the confirm-attendance button hands
 * that stored value back through comparePass. isTakePhoto, clickTip and the 3-second bubble
 * dismissal are shared between the click handlers, and dateHandler keeps re-posting itself until
 * onDestroy clears it.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.FaceAttendanceDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.view.BubblePopupWindow;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceAttendanceActivity extends BaseActivity<FaceAttendanceDelegate> {
    private String address;
    private String sysTime;
    private final Handler handler = new Handler();
    /**
     * 1 after a successful comparison and 0 after a failed one; it starts at 0, so confirming
     * before any comparison returns a failure.
     */
    private int contrastResult;
    private boolean clickTip = false;
    private BubblePopupWindow topWindow;
    /**
     * Set when a capture starts and cleared only by one of the confirmation dialog's two buttons,
     * so one photo is handled at a time.
     */
    private boolean isTakePhoto = false;
    private long parseDate;
    // 每秒刷新一次显示的时间
    Handler dateHandler = new Handler() {
        // Each message carries an absolute millisecond value under "time". It is formatted and
        // shown, and then a new message with that value plus 1000 is queued one second later, so
        // the clock advances from the caller's sysTime, not from the device clock. For example, a
        // sysTime of "08:30:00" is shown at the first tick and "08:30:01" one second after that.
        public void handleMessage(Message msg) {
            sysTime = transferLongToDate("HH:mm:ss", msg.getData().getLong("time"));
            mView.getSign_date().setText(sysTime);
            Bundle bundle = new Bundle();
            bundle.putLong("time", msg.getData().getLong("time") + 1000);
            Message message = new Message();
            message.setData(bundle);
            sendMessageDelayed(message, 1000);
        }
    };

    @Override
    public void created(Bundle savedInstance) {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.created(savedInstance);
        // Both methods below read mView, so they run only after super.created has returned.
        initView();
        setOnListener();
    }


    /**
     * Reads the "address" and "sysTime" extras before showDataUI, which depends on them.
     */
    private void initView() {
        topWindow = new BubblePopupWindow(this);
        address = getIntent().getStringExtra("address");
        sysTime = getIntent().getStringExtra("sysTime");
        showDataUI();
        // When all three permissions are already granted, no request is sent and the preview opens
        // the camera itself once its surface is ready; otherwise onRequestPermissionsResult opens it.
        if (ContextCompat.checkSelfPermission(this, Manifest
                .permission
                .READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest
                .permission
                .CAMERA) != PackageManager
                .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest
                .permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the check in onRequestPermissionsResult, or the camera
            // is never opened after the grant.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission
                            .WRITE_EXTERNAL_STORAGE
            }, 100);
        }
    }

    /**
     * Each view is shown only when its extra is non-empty; without sysTime the clock chain never
     * starts and parseDate stays 0.
     */
    private void showDataUI() {
        if (!TextUtils.isEmpty(address)) {
            mView.getAdress_view().setText(address);
            mView.getAdress_view().setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(sysTime)) {
            mView.getSign_date().setVisibility(View.VISIBLE);
            parseDate = DateUtils.parseDate(sysTime, "HH:mm:ss");
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putLong("time", parseDate);
            message.setData(bundle);
            // The first tick comes one second later and shows the parsed time itself; every later
            // tick adds a second.
            dateHandler.sendMessageDelayed(message, 1000);

        }
    }

    /**
     * A new SimpleDateFormat with the default locale and time zone is built on every tick.
     */
    private String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void setOnListener() {
        mView.getCloseview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels any pending bubble dismissal before finishing, and returns code
                // 1001 with no data, which lets the caller tell it apart from RESULT_OK in
                // comparePass.
                mView.getCameraView().closeCamera();
                handler.removeCallbacks(popRunable);
                setResult(1001);
                finish();
            }
        });
        //重新拍照
        mView.getRetake_photo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last status and tip, then swaps the button rows back so the capture
                // button is reachable again.
                mView.getCameraView().pause(true);
                mView.getFace_status().setText("");
                mView.getTips().setVisibility(View.GONE);
                mView.getRl_btn().setVisibility(View.GONE);
                mView.getRl_confirm().setVisibility(View.VISIBLE);
            }
        });

        mView.getTips().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickTip is true while the bubble is up; a second tap dismisses it and cancels
                // the timed dismissal.
                if (!clickTip) {
                    showPop(mView.getTips());
                    clickTip = true;
                } else {
                    clickTip = false;
                    handler.removeCallbacks(popRunable);
                    topWindow.dismiss();
                }

            }
        });

        //拍照
        mView.getRl_confirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes ahead only when FastClickUtils.isFastClick returns true.
                if (!FastClickUtils.isFastClick()) {// 双击间隔
                    return;
                }
                if (isTakePhoto) {
                    return;
                }
                isTakePhoto = true;
                takePicture();
            }
        });

        mView.getConfirm_attendance().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {// 双击间隔
                    return;
                }
                // Returns whatever contrastResult holds at this moment.
                comparePass();
            }
        });
    }


    //人脸比对
    private void requestFaceAuth() {
        // The file at FileUtils.getFilePath is the one the capture thread writes; amendRotatePhoto
        // is applied to it in place before its path is read for upload.
        File path = FileUtils.getFilePath();
        FileUtils.amendRotatePhoto(FileUtils.getFilePath().getAbsolutePath(), this, true);
        String abPath = path.getAbsolutePath();
        //将路径中的file://过滤掉
        abPath = abPath.replace("file://", "");
        // The response is parsed as BaseBean<String>, but the payload string is ignored; only
        // success or failure sets contrastResult.
        Type type = new TypeToken<BaseBean<String>>() {
        }.getType();
        retrofitHelper.showSubscribe(this, service.faceAuthCompare(HttpMap
                .uploadFaceCompare(abPath, 2)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                contrastResult = 1;
                tipConpanseImp();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contrastResult = 0;
                tipConpanseImp();
            }
        }, type);
    }

    /**
     * The launching intent is reused as the result, so its original extras go back along with
     * "score" and "result". For example, contrastResult 1 gives score 100 and result 1, and 0
     * gives score 0 and result 0.
     */
    private void comparePass() {
        Intent intent = getIntent();
        int score = contrastResult == 1 ? 100 : 0;
        intent.putExtra("score", score);
        intent.putExtra("result", contrastResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A pass hides the tips view; a failure shows it, and tapping it opens the help bubble.
     */
    private void tipConpanseImp() {
        if (contrastResult == 1) {
            mView.getFace_status().setText("识别通过");
            mView.getFace_status().setTextColor(getResources().getColor(R.color.home_bar));
            mView.getTips().setVisibility(View.GONE);
        } else {
            mView.getFace_status().setText("识别未通过");
            mView.getFace_status().setTextColor(getResources().getColor(R.color.people_stop));
            mView.getTips().setVisibility(View.VISIBLE);
        }
    }

    private void takePicture() {
        if (mView.getCameraView().getmCamera() == null) {
            return;
        }
        // With null shutter and raw callbacks, only the JPEG callback fires, and data holds the
        // compressed image.
        mView.getCameraView().getmCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // Decoding and saving run off the UI thread. The dialog below is shown without
                // waiting for the save, and its confirm waits for it before the photo is sent.
                final Thread saving = new Thread() {
                    @Override
                    public void run() {
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        FileUtils.saveImageToGallery(bmp, FaceAttendanceActivity.this);
                    }
                };
                // The thread is started only for non-empty data; an unstarted thread is not alive,
                // so the later join returns at once.
                if (null != data && data.length > 0) {
                    saving.start();
                }
                mView.getCameraView().pause(false);
                // The right button confirms the photo and the left button discards it.
                showDialog().setText("拍照", "是否确定这张图片", "取消", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        mView.getRl_btn().setVisibility(View.VISIBLE);
                        mView.getRl_confirm().setVisibility(View.GONE);
                        // The join runs on the UI thread and blocks it until the save finishes, so
                        // requestFaceAuth reads a complete file.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isTakePhoto = false;
                                try {
                                    saving.join();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                requestFaceAuth();
                            }
                        });

                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        // Cancelling clears the capture guard and leaves the capture row visible
                        // for another try.
                        isTakePhoto = false;
                        mView.getCameraView().pause(true);
                    }
                }).show();
            }
        });
    }

    /**
     * Inflates a fresh bubble view each time and schedules popRunable 3000 ms later to hide it.
     */
    private void showPop(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_popup_window, null);
        topWindow.setBubbleView(view);
        topWindow.show(anchor, Gravity.TOP);
        handler.postDelayed(popRunable, 3000);
    }


    /**
     * Shared by showPop, the tips toggle and the close button; it resets clickTip, so the next tap
     * opens the bubble again.
     */
    private final Runnable popRunable = new Runnable() {
        @Override
        public void run() {
            clickTip = false;
            topWindow.dismiss();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any result is PERMISSION_DENIED, the user is sent toward settings; otherwise the
        // camera is opened here, because initView does not open it after a request.
        if (requestCode == 100) {
            boolean hasDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                }
            }
            if (hasDenied) {
                gotoSetting();
            } else {
                alert("授权成功");
                mView.getCameraView().openCamern();
            }
        }
    }

    private void gotoSetting() {
        // Only the right button gets a listener, and it opens the permission settings page through
        // PermissionPageManagement.
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(FaceAttendanceActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Releases the camera before the default back handling finishes the activity.
        mView.getCameraView().closeCamera();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mView.getCameraView().closeCamera();
        // Passing null removes every queued tick, which stops the self-re-posting clock chain.
        dateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
