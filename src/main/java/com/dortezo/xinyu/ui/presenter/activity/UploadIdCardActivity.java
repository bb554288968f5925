package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.UploadIdCardDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.core.FileUtils;

import java.io.File;

/**
 * Last step of the ID check: the face photo is already uploaded ("pathPhoto"); here both sides of
 * the ID card are photographed with the card camera and each is uploaded at once (type 1 front,
 * type 2 back). The app names no request that submits the three together, so submit only checks
 * that all three are there and closes the real-name screens.
 */
public class UploadIdCardActivity extends BaseActivity<UploadIdCardDelegate> implements View.OnClickListener {

    private static final int REQUEST_FRONT = 101;
    private static final int REQUEST_BACK = 102;

    private String facePic;
    private String idCardFrontPic;
    private String idCardBackPic;
    private File frontFile;
    private File backFile;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        facePic = getIntent().getStringExtra("pathPhoto");
        frontFile = FileUtils.getFileAuthCardPath("frontCardFile");
        backFile = FileUtils.getFileAuthCardPath("backCardFile");
        AppManager.getAppManager().addAuthActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_face:
                takeCard(frontFile, "IDCardFront", REQUEST_FRONT);
                break;
            case R.id.iv_backFace:
                takeCard(backFile, "IDCardBack", REQUEST_BACK);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void takeCard(File file, String contentType, int requestCode) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", file.getAbsolutePath());
        intent.putExtra("contentType", contentType);
        startActivityForResult(intent, requestCode);
    }

    private void submit() {
        if (TextUtils.isEmpty(facePic)) {
            alert("请先上传本人正面照");
        } else if (TextUtils.isEmpty(idCardFrontPic)) {
            alert("请上传证件人像面");
        } else if (TextUtils.isEmpty(idCardBackPic)) {
            alert("请上传证件国徽面");
        } else if (FastClickUtils.isFastClick()) {
            // Each photo was stored by the server when it was uploaded.
            alert("证件已上传");
            AppManager.getAppManager().finishAuthActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != REQUEST_FRONT && requestCode != REQUEST_BACK)) {
            return;
        }
        final boolean front = requestCode == REQUEST_FRONT;
        final File file = front ? frontFile : backFile;
        retrofitHelper.subscribe(this, service.upLoadCheck(HttpMap.uploadCheck(file.getAbsolutePath(), front ? 1 : 2)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        // An empty answer keeps the earlier photo of that side.
                        if (TextUtils.isEmpty(s)) return;
                        ImageView image = front ? mView.getIv_face() : mView.getIv_backFace();
                        if (front) {
                            idCardFrontPic = s;
                            mView.getFace_action().setText("点击重新拍摄");
                        } else {
                            idCardBackPic = s;
                            mView.getBack_face_action().setText("点击重新拍摄");
                        }
                        // Every capture overwrites the same file, so the cached image is skipped.
                        Picasso.with(UploadIdCardActivity.this).load(file)
                                .memoryPolicy(MemoryPolicy.NO_CACHE).into(image);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }
}
