/*
 * Lets the user pick a photo by camera or gallery, uploads it and shows the uploaded image in the
 * upload slot. created builds a selection dialog, and onClick shows it when the upload image is
 * tapped. Each of the dialog's two choices checks its runtime permissions, then either requests
 * them or calls doCamera or doGallery. When an image URI is handed to onReturnImageUri, it strips
 * the file scheme, uploads the file and loads the returned URL into the view with Picasso.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.BookingApplyItemDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

public class BookingApplyFragment extends BaseFragment<BookingApplyItemDelegate> implements View.OnClickListener {
    private PhotoSelectDialog mDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // The dialog is created once here; onClick only shows it and skips the call while it is
        // null.
        initSelectDialog();
    }

    private void initSelectDialog() {
        mDialog = new PhotoSelectDialog(getActivity(), new PhotoSelectDialog.DialogListener() {
            // Camera choice: it needs the camera permission and both storage permissions. If any
            // one is missing, all three are requested together with code 100; otherwise doCamera
            // runs at once.
            @Override
            public void todo1() {
                // 申请相机权限
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    doCamera();
                }

            }

            // Gallery choice: it needs only the two storage permissions, which are requested with
            // the same code 100 as the camera path.
            @Override
            public void todo2() {
                // 申请读写权限
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    doGallery();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        // An empty URI skips the upload.
        if (!"".equals(imageUri)) {
            String url = imageUri.replace("file://", "");
            // 上传文件
            retrofitHelper.subscribe(getActivity(), service.upLoadPic(HttpMap.uploadFile(url)),
                    new SubscriberInterface<FileBean>() {
                        @Override
                        public void onNext(FileBean s) {

                            // A null response leaves the current image as it is. fit and
                            // centerCrop scale the picture to the view's measured size and crop
                            // the overflow.
                            if (s != null) {
                                Picasso.with(getActivity())
                                        .load(s.getUrl())
                                        .fit()
                                        .centerCrop()
                                        .into(mView.getUpload_img());


                            }

                        }
                    }, new TypeToken<BaseBean<FileBean>>() {
                    }.getType());

        }
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils rejects are dropped before the view id is checked.
        if (!FastClickUtils.isFastClick())
            return;
        if (v.getId() == R.id.upload_img) {
            if (mDialog != null) {
                mDialog.show();
            }
        }
    }
}
