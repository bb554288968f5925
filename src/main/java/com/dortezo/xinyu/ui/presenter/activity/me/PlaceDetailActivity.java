/*
 * Shows one company's detail page and lets the user change its avatar or link the account to it.
 * created reads the "id" extra, builds the photo picker and then loads the detail. The load's
 * callback fills the view and the fields that onClick checks later, so the QR code, avatar picker
 * and bind actions stay inert until that response arrives. A picked image is uploaded under the
 * same id, and a successful bind reloads the detail.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CompanyDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.PlaceDetailDelegate;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dortezo.xinyu.view.QrcodeDialog;

import java.lang.reflect.Type;

/**
 * 企业资料
 */
public class PlaceDetailActivity extends BaseActivity<PlaceDetailDelegate> implements View.OnClickListener {
    /**
     * Company id taken from the launching intent; it keys both the detail request and the avatar
     * upload.
     */
    private String companyItemID = "";
    private QrcodeDialog qrcodeDialog;
    private String headUrl;
    /**
     * Id returned inside the detail response, separate from companyItemID; authBind sends this one
     * and returns early while it is empty.
     */
    private String companyId;
    private PhotoSelectDialog dialog;
    /**
     * Server-granted right to replace the avatar; it stays false until a detail response says
     * otherwise, so the picker cannot open before data loads.
     */
    private boolean isAllowUploadAvatar = false;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Must be read before getData runs, because getData sends this id in its request.
        companyItemID = getIntent().getStringExtra("id");
        initPhotoDialog();
        getData();
    }

    private void initPhotoDialog() {
        dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // Camera capture needs storage read, camera and storage write. If any of them is
                // missing, all three are requested under code 100 and the camera is not opened in
                // this call.
                if (ContextCompat.checkSelfPermission(PlaceDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PlaceDetailActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PlaceDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doCamera();
                } else {
                    ActivityCompat.requestPermissions(PlaceDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void todo2() {
                // Gallery picking needs only the two storage permissions, requested together under
                // the same code 100 when either is missing.
                if (ContextCompat.checkSelfPermission(PlaceDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PlaceDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doGallery();
                } else {
                    ActivityCompat.requestPermissions(PlaceDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void getData() {
        // The generic type BaseBean<CompanyDetailBean> is captured with an anonymous TypeToken
        // subclass because erasure drops it from a plain class literal; it is handed to subscribe
        // along with the request.
        Type type1 = new TypeToken<BaseBean<CompanyDetailBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, service.getCompanyInfo(HttpMap.getcompanyInfo(companyItemID)), new SubscriberInterface<CompanyDetailBean>
                () {
            @Override
            public void onNext(CompanyDetailBean depBeans) {
                // Each response replaces the QR dialog and the cached values, so a reload after
                // binding also refreshes what onClick relies on.
                qrcodeDialog = new QrcodeDialog(PlaceDetailActivity.this, depBeans.getCodeAdd(), depBeans.getCode());
                headUrl = depBeans.getAvatar();
                companyId = depBeans.getCompanyId();
                isAllowUploadAvatar = depBeans.isAllowUploadAvatar();
                mView.setData(depBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type1);
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        if (!TextUtils.isEmpty(imageUri)) {
            String path = imageUri.replace("file://", "");
            // The upload is keyed by the viewed venue's id (the "id" extra), not the session's current one.
            retrofitHelper.subscribe(this, service.companyUploadHead(HttpMap.uploadFileHead(path, companyItemID)), new SubscriberInterface<String>() {
                @Override
                public void onNext(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        // Keeping the new URL makes the large-image view show the uploaded picture
                        // rather than the one from the last detail load.
                        headUrl = s;
                        //更换头像
                        Picasso.with(PlaceDetailActivity.this).load(Uri.parse(s)).transform(new CircleTransform()).placeholder(R.drawable.icon_head).into(mView.getIamge());
                    }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind://关联企业
                // Binding is attempted only when the view reports an auth relation of 1; any other
                // value ignores the tap.
                if (mView.getAuthRelation() == 1) {
                    authBind();
                }
                break;
            case R.id.rl_image:
                if (isAllowUploadAvatar) {
                    dialog.show();
                }
                break;
            case R.id.iamge://看大图
                // headUrl holds the latest detail avatar or uploaded URL; before either has
                // arrived it is still null.
                new HeadViewDialog(PlaceDetailActivity.this, headUrl).show();
                break;
            case R.id.iv_reduce://二维码
                if (qrcodeDialog != null) {
                    qrcodeDialog.show();
                }
                break;
            default:
                break;
        }
    }


    private void authBind() {
        // companyId is set only by a detail response, so a tap before the data loads sends
        // nothing.
        if (TextUtils.isEmpty(companyId)) return;
        retrofitHelper.subscribe(service.authCompany(HttpMap.bindCompanyId(companyId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert("关联成功");
                // Reloads the detail so the page and the cached fields reflect the new binding.
                getData();

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                alert(throwable.getMessage());
                hideLoadingDialog();
            }

        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
