/*
 * Shows a face image handed over as base64 through the IntentUtils singleton, keeps a full-size
 * copy on disk, and sends that file for a liveness check when the button is tapped. initData
 * decodes the image, starts a background save of a copy and shows a 100dp scaled preview. The save
 * thread sets path only after the file is written with non-zero length, and requestFaceLiveness
 * reads path, so a tap before then, or after a failed save, does nothing. A successful check
 * finishes the screen; an error shows its message.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.BitmapUtils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baidu.idl.face.platform.utils.FileUtils;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.FaceIdCardDelegate;

import java.io.File;
import java.lang.reflect.Type;

public class FaceIdCardActivity extends BaseActivity<FaceIdCardDelegate> {
    /**
     * Null until the save thread has written a non-empty file, and read on the UI thread when the
     * button is tapped.
     */
    private String path;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
        addListener();
    }

    private void initData() {
        if (getIntent() != null) {
            // The image comes from IntentUtils, not from the intent extras; an empty value leaves
            // the preview blank and path null.
            String base64 = IntentUtils.getInstance().getBitmap();
            if (TextUtils.isEmpty(base64)) {
                return;
            }
            Bitmap head = base64ToBitmap(base64);
            // A copy is saved because the save thread recycles the bitmap it gets, while the
            // original is scaled for display.
            saveImage(head == null ? null : head.copy(Bitmap.Config.ARGB_8888, false));
            // Scales to a 100dp square, for example 200 by 200 pixels at a density of 2.0.
            head = FaceSDKManager.getInstance().scaleImage(head,
                    DensityUtils.dip2px(getApplicationContext(), 100),
                    DensityUtils.dip2px(getApplicationContext(), 100));
            mView.getmCircleHead().setImageBitmap(head);
        }
    }

    private void addListener() {
        mView.getBtn_return_home().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFaceLiveness();
            }
        });
    }

    private Bitmap base64ToBitmap(String base64Data) {
        // Decodes with NO_WRAP; BitmapFactory.decodeByteArray returns null when the bytes are not
        // an image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void saveImage(final Bitmap bitmap) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // path is assigned only after this thread has written the file. Until then, and
                    // when there is no SD root, requestFaceLiveness returns without sending anything.
                    String savePath = getFrameSavePath("head");
                    if (savePath == null) {
                        return;
                    }

                    File saveFile = new File(savePath);
                    // Deleting first means the exists and length check below reflects only this
                    // write.
                    saveFile.delete();
                    BitmapUtils.saveBitmap(saveFile, bitmap);
                    if (saveFile.exists() && saveFile.length() > 0) {
                        path = savePath;
                    }
                    bitmap.recycle();
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                }

            }
        };
        new Thread(runnable).start();
    }

    private String getFrameSavePath(String filename) {
        // Builds <SD root>/image/<filename>.jpg and creates the image directory with a single
        // mkdir if it is missing; it returns null when there is no SD root.
        File sdRootFile = FileUtils.getSDRootFile();
        if (sdRootFile == null) {
            return null;
        }

        File tmpFile = new File(sdRootFile.toString() + "/image");

        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        return tmpFile + "/" + filename + ".jpg";
    }


    /**
     * 人脸识别活体检测接口
     */
    private void requestFaceLiveness() {
        if (path == null) {
            return;
        }
        //拿到本地图片返回服务端
        File file = new File(path);
        path = file.getAbsolutePath();
        //将路径中的file://过滤掉
        path = path.replace("file://", "");
        Type type = new TypeToken<BaseBean<String>>() {
        }.getType();
        // On success the screen finishes with no result set; on error the message is shown only
        // when it is non-empty, and the screen stays open.
        retrofitHelper.subscribe(this, service.faceLiveness(HttpMap
                .faceLiveness(path)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
            }
        }, type);
    }


}
