/*
 * Runs the face SDK's liveness capture and reacts to its completion callback. On success it picks
 * the source image whose key carries the largest angle value, decodes it from Base64 and writes it
 * as a JPEG in the app's files directory on a worker thread. It then goes back to the UI thread to
 * upload the file to one of three endpoints, chosen by the intent extra "type". A detection
 * timeout opens a dialog that cannot be cancelled; its two buttons either restart capture or close
 * the screen. The path field is shared: it is written by the save thread and read by whichever
 * upload runs next.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.FaceHelpConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.TimeoutDialog;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.util.SpUtils;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends com.baidu.idl.face.platform.ui.FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {
    /**
     * Set on the worker thread in saveImage and read by the request methods only after
     * runOnUiThread posts them.
     */
    private String path;
    /**
     * 1000 leads to face comparison and then a notice, 2000 to the face upload that continues to
     * the ID card screen, and any other value, including the default 0, to requestFaceLiveness.
     */
    private int type;
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate builds the SDK's layout.
        Utils.setStatusBarColor(this,R.color.white,0);
        super.onCreate(savedInstanceState);
        FaceHelpConfig.getInstance().initLicense(this);
        type = getIntent().getIntExtra("type", 0);
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
    }

    /**
     * Created anew on each timeout and released through its two button callbacks.
     */
    private TimeoutDialog mTimeoutDialog; // 操作超时提示框

    /**
     * 活体动作采集回调
     *
     * @param status                采集状态
     * @param message               对采集状态的提示信息
     * @param base64ImageCropMap    截取的人脸区域图片集合 (key: 动作类型，value: ImageInfo)
     * @param base64ImageSrcMap 原图集合
     *                              (key: 动作类型，value: ImageInfo)
     * @param currentLivenessCount  当前完成动作个数 (LIVENESS_ACTION_LIST[0-currentLivenessCount])
     */
    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap,
                currentLivenessCount);
        // Needs both an OK status and the inherited completion flag; any other status except the
        // timeout is ignored.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap,base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    /**
     * For the source map, keys are split on "_" and the third part is read as a float, then sorted
     * in descending order. For example, "x_y_0.9" comes before "x_y_0.7", and element 0 becomes
     * the chosen image.
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            // 转为List
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<Map.Entry<String,ImageInfo>>(base64ImageCropMap.entrySet());
            // 通过比较器排序
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    // Each key must have at least three underscore-separated parts with a numeric
                    // third part; otherwise split or Float.valueOf throws inside the sort.
                    String angle1 = o1.getKey().split("_")[2];
                    String angle2 = o2.getKey().split("_")[2];
                    final float angle0 = Float.valueOf(angle1);
                    final float angle = Float.valueOf(angle2);
                    // Comparing the second entry's angle with the first entry's reverses the
                    // natural order, which puts the largest angle first.
                    return Float.valueOf(angle).compareTo(Float.valueOf(angle0));
                }
            });
        }

        // 抠图最好的图片
        String picBestBase64 = null;
        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            // 转为List
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<Map.Entry<String,ImageInfo>>(base64ImageSrcMap.entrySet());
            // 通过比较器排序
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String angle1 = o1.getKey().split("_")[2];
                    String angle2 = o2.getKey().split("_")[2];
                    final float angle0 = Float.valueOf(angle1);
                    final float angle = Float.valueOf(angle2);
                    return Float.valueOf(angle).compareTo(Float.valueOf(angle0));
                }
            });
            ImageInfo imageInfo = list.get(0).getValue();
            // 得到人脸区域的原图
            picBestBase64 = imageInfo.getBase64();
        }

        // The decoded bitmap is passed straight to saveImage, which writes it to disk and then
        // starts the upload.
        Bitmap bestImage = base64ToBitmap(picBestBase64);

        saveImage(bestImage);

    }

    /**
     * NO_WRAP decoding expects a string without line breaks; BitmapFactory returns null when the
     * bytes are not a decodable image.
     */
    private Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void saveImage(final Bitmap bitmap) {
        // File writing runs off the UI thread. The upload is posted back to the UI thread from
        // finally, and only starts once the image has been saved.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stays false if the path is null or the write throws; both of those paths call
                // finish, and no upload is posted.
                boolean saved = false;
                try {
                    // A new timestamped file name is produced for each capture, so earlier images
                    // are not overwritten.
                    path = getFrameSavePath("head");
                    if (path == null) {
                        ToastUtils.showToast(FaceLivenessExpActivity.this, "图片路径有误！");
                        finish();
                        return;
                    }
                    BitmapUtils.saveBitmap(new File(path), bitmap);
                    // The bitmap is recycled right after the write, and nothing uses it
                    // afterwards.
                    bitmap.recycle();
                    saved = true;
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    finish();
                } finally {
                    if (saved) runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The upload is chosen by the type read in onCreate.
                            if (type == 1000) {
                                requestFaceAuth();

                            } else if (type == 2000) {
                                requestUpFace();
                            } else {
                                requestFaceLiveness();
                            }
                        }
                    });
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Builds a path of the form <files dir>/image/<current millis><name>.jpg, creating the image
     * folder when it is missing; returns null only if getFilesDir gives null.
     */
    private String getFrameSavePath(String name) {
        File directoryPicture = getFilesDir();
        if (directoryPicture == null) {
            return null;
        }
        final File dir = new File(directoryPicture, "image");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir + "/" + System.currentTimeMillis() + name + ".jpg";
    }

    private void requestUpFace() {
        File file = new File(path);
        path = file.getAbsolutePath().replace("file://", "");
        // A successful upload passes the returned string to Skip.toUploadIdCard and closes the
        // screen, while an error only shows a toast and leaves the screen open.
        retrofitHelper.subscribe(this, service.liveFaceImg(HttpMap.faceLiveUpload(path, 1,"")), new SubscriberInterface<String>() {
            @Override
            public void onNext(String idCardUrl) {
                Skip.toUploadIdCard(FaceLivenessExpActivity.this, idCardUrl);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(FaceLivenessExpActivity.this, e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestFaceLiveness() {
        File file = new File(path);
        path = file.getAbsolutePath().replace("file://", "");
        // The screen closes whether the request succeeds or fails; on failure a toast appears only
        // for a non-empty error message.
        retrofitHelper.subscribe(this, service.faceLiveness(HttpMap.faceLiveness(path)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(FaceLivenessExpActivity.this, e.getMessage());
                }
                finish();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestFaceAuth() {
        File file = new File(path);
        path = file.getAbsolutePath().replace("file://", "");
        // A successful comparison chains into faceNotice, which finishes the screen; an error
        // shows the message and finishes right away.
        retrofitHelper.subscribe(this, service.faceAuthCompare(HttpMap.uploadFaceCompare(path, 0)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String idCardUrl) {
                faceNotice();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(FaceLivenessExpActivity.this, e.getMessage());
                finish();
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void faceNotice() {
        // The notice flag is stored before the request is sent, so it is set even if faceNotify
        // fails; the screen finishes on either outcome.
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this, false, service.faceNotify(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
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

    /**
     * 显示操作超时页面
     */
    private void showMessageDialog() {
        // The dialog cannot be cancelled by touch or back press, so only onRecollect or onReturn
        // closes it; onPause is called directly and is paired with the onResume call in
        // onRecollect.
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        mHasShownTimeoutDialog = true;
        onPause();
    }

    /**
     * 重新录制
     */
    @Override
    public void onRecollect() {
        // Clears the shown flag and hides the background view before onResume restarts capture.
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
            mHasShownTimeoutDialog = false;
        }

        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    @Override
    public void onReturn() {
        // Clears the same flag as onRecollect, but closes the screen instead of restarting
        // capture.
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
            mHasShownTimeoutDialog = false;
        }
        finish();
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        // The SDK is released after super.onDestroy has run.
        super.onDestroy();
        FaceSDKManager.getInstance().release();
    }
}
