/*
 * Lets the user upload an inspection report image and view the stored report. On start, a session
 * inspect status of 2 shows the report layout and fetches the record, and any other status shows
 * the upload layout. The two add buttons set type to 1 or 2 and open a camera/gallery dialog,
 * which first checks the storage and camera permissions. The picked image arrives in
 * onReturnImageUri and is uploaded with that type; on success the record is fetched again.
 * putPersonStatus then fills the report layout, showing JPG and PNG files as images and other file
 * types as file names that filePdf opens or downloads.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CheckPersonBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.CheckReportDelegate;
import com.dortezo.xinyu.util.FileOpenUtil;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.io.File;

/**
 * 检测报告
 * */
public class CheckReportActivity extends BaseActivity<CheckReportDelegate> {

    /**
     * The upload kind sent with the picked image: 1 when picked from the check layout and 2 from
     * the lose layout. It is set just before the dialog opens.
     */
    private int type=1;
    private String falg;
    /**
     * All three are filled only by putPersonStatus. The click handlers treat an empty URL as
     * nothing to show.
     */
    private String fileType,imgUrl,antibodyImgUrl;
    private PhotoSelectDialog dialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        mView.getSpecial_view().getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        mView.getReport_gone().getPaint().setAntiAlias(true);//抗锯齿

        this.falg = this.getIntent().getStringExtra("falg");

        // Only status 2 goes straight to the report view. The cached session value decides the
        // first screen before the server record arrives.
        int inspectStatus = UserSession.getInspectStatus();
        if (inspectStatus==2){
            mView.getCheck_layout().setVisibility(View.GONE);
            mView.getLose_layout().setVisibility(View.GONE);
            mView.getReport_layout().setVisibility(View.VISIBLE);
            requestCheckPerson();
        }else {
            mView.getCheck_layout().setVisibility(View.VISIBLE);
            mView.getLose_layout().setVisibility(View.GONE);
            mView.getReport_layout().setVisibility(View.GONE);
        }
        // The dialog is built once and reused by both add buttons.
        initShowDialog();
    }

    private void initShowDialog() {
        this.dialog = new PhotoSelectDialog(mContext, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {//相机
                // The camera path needs the camera permission and both storage permissions. If any
                // of them is missing, all three are requested with code 100 and the camera does
                // not open on this tap.
                if (ContextCompat.checkSelfPermission(CheckReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CheckReportActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CheckReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doCamera();//打开相机
                } else {
                    ActivityCompat.requestPermissions(CheckReportActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
            @Override
            public void todo2() {//相册
                // The gallery path needs only the two storage permissions, which are requested
                // with the same code 100 when missing.
                if (ContextCompat.checkSelfPermission(CheckReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CheckReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doGallery();//打开相册
                } else {
                    ActivityCompat.requestPermissions(CheckReportActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }
            @Override
            public void cancel() {
                //取消
            }
        });
    }

    private void setOnListener() {
        mView.getSpecial_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toWebString(CheckReportActivity.this, GlobalConfig.hospitalList, "指定检测医院列表");
            }
        });

        mView.getReport_gone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the lose layout without any request; the add button there uploads
                // with type 2.
                mView.getLose_layout().setVisibility(View.VISIBLE);
                mView.getCheck_layout().setVisibility(View.GONE);
                mView.getReport_layout().setVisibility(View.GONE);
            }
        });

        mView.getCheck_add().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                dialog.show();
            }
        });

        mView.getLose_add().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                dialog.show();
            }
        });

        mView.getReport_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only image files open in the preview dialog. For other types this image view is
                // hidden, and taps go to pdf_look instead.
                if (TextUtils.isEmpty(imgUrl)) return;

                if (fileType.equals("JPG") || fileType.equals("PNG")){
                    new HeadViewDialog(CheckReportActivity.this,imgUrl).show();
                }
            }
        });

        mView.getPdf_look().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imgUrl)) return;
                filePdf(imgUrl);
            }
        });

        // The antibody image follows the same rules as the report image, but its type check uses
        // the record's single fileType.
        mView.getHort_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(antibodyImgUrl)) return;

                if (fileType.equals("JPG") || fileType.equals("PNG")){
                    new HeadViewDialog(CheckReportActivity.this,antibodyImgUrl).show();
                }
            }
        });

        mView.getHort_look().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(antibodyImgUrl)) return;
                filePdf(antibodyImgUrl);
            }
        });
    }

    private void requestCheckPerson() {
        // Runs at start-up when the session status is 2, and again after each successful upload.
        retrofitHelper.subscribe(this,service.getPersonResult(HttpMap.noParameter()), new SubscriberInterface<CheckPersonBean>() {

            @Override
            public void onNext(CheckPersonBean checkPersonBean) {
                putPersonStatus(checkPersonBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<CheckPersonBean>>(){}.getType());
    }

    /**
     * Forces the report layout visible whatever status is returned, then caches the file type and
     * both URLs for the click handlers.
     */
    private void putPersonStatus(CheckPersonBean checkPersonBean) {
        mView.getCheck_layout().setVisibility(View.GONE);
        mView.getLose_layout().setVisibility(View.GONE);
        mView.getReport_layout().setVisibility(View.VISIBLE);

        this.fileType = checkPersonBean.getFileExtension();
        this.imgUrl = checkPersonBean.getImgUrl();
        this.antibodyImgUrl = checkPersonBean.getAntibodyImgUrl();

        if (!TextUtils.isEmpty(checkPersonBean.getUserName())){
            mView.getReport_name().setText("检测对象："+checkPersonBean.getUserName());
        }

        // Statuses 2, 3, 0 and 1 map to passed, not passed, not uploaded and under review. Any
        // other value leaves the status text unchanged.
        if (checkPersonBean.getInspectStatus()==2){
            mView.getReport_status().setText("检测状态：通过");
        }else if (checkPersonBean.getInspectStatus()==3){
            mView.getReport_status().setText("检测状态：不通过");
        }else if (checkPersonBean.getInspectStatus()==0){
            mView.getReport_status().setText("检测状态：未上传");
        }else if (checkPersonBean.getInspectStatus()==1){
            mView.getReport_status().setText("检测状态：审核中");
        }

        // Only the exact upper-case strings JPG and PNG count as images; for example "pdf" or
        // "jpg" take the file-name branch.
        if (fileType.equals("JPG") || fileType.equals("PNG")){
            mView.getPdf_look().setVisibility(View.GONE);
            Picasso.with(this).load(checkPersonBean.getImgUrl()).fit().placeholder(R.drawable.notice_default).into(mView.getReport_img());
        }else {
            mView.getReport_img().setVisibility(View.GONE);
            mView.getPdf_look().setVisibility(View.VISIBLE);

            // For non-image files the label shows only the file name parsed from the URL, and
            // tapping the label goes through filePdf.
            if(!TextUtils.isEmpty(checkPersonBean.getImgUrl())){
                final String urlFileName = this.getFileNameByUrl(checkPersonBean.getImgUrl());
                mView.getPdf_look().setText(urlFileName);
            }
        }

        // The antibody file is laid out by the same fileType as the report file, so both appear as
        // images or both appear as file names.
        if (fileType.equals("JPG") || fileType.equals("PNG")){
            mView.getHort_look().setVisibility(View.GONE);
            Picasso.with(this).load(checkPersonBean.getAntibodyImgUrl()).fit().placeholder(R.drawable.notice_default).into(mView.getHort_img());
        }else {
            mView.getHort_img().setVisibility(View.GONE);
            mView.getHort_look().setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(checkPersonBean.getAntibodyImgUrl())){
                final String urlFileName = this.getFileNameByUrl(checkPersonBean.getAntibodyImgUrl());
                mView.getHort_look().setText(urlFileName);
            }
        }
    }

    private void filePdf(String url) {
        if (TextUtils.isEmpty(url))return;

        // The local copy is looked up by the URL's file name inside the app's external Downloads
        // folder. Two URLs ending in the same name therefore map to one local file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileNameByUrl(url));

        // An existing file opens at once. Otherwise a download starts, and its success callback
        // only shows a message without opening the file.
        if (file.exists()){
            FileOpenUtil.getFileOpenUtil().openFile(this,file);
        }else {
            new AndroidDownloadManager(CheckReportActivity.this,url).setListener(new AndroidDownloadManagerListener() {
                @Override public void onPrepare() { }

                @Override
                public void onSuccess(String path) {
                    alert("文件下载成功");
                }

                @Override
                public void onFailed(Throwable e) {
                    alert("文件下载失败");
                }
            }).download(true);
        }
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);

        // An empty URI means no image came back, so nothing is uploaded.
        if (!"".equals(imageUri)) {
            String photoUrl = imageUri.replace("file://", "");
            retrofitHelper.showSubscribe(this, service.updateCheckUser(HttpMap.uploadCheckUser(photoUrl,type)), new SubscriberInterface<String>() {
                @Override
                public void onNext(String s) {
                    alert("识别成功");
                    // On success the report layout is shown first, and the refetch then fills it
                    // with the new record.
                    mView.getCheck_layout().setVisibility(View.GONE);
                    mView.getLose_layout().setVisibility(View.GONE);
                    mView.getReport_layout().setVisibility(View.VISIBLE);
                    requestCheckPerson();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            },new TypeToken<BaseBean<String>>(){}.getType());
        }
    }

    //取 URL 最后一段作为文件名，并去掉 ? 之后的参数
    private final String getFileNameByUrl(String url) {
        // Example: a URL ending in /files/report.pdf?v=2 gives report.pdf. With no "/" lastIndexOf
        // returns -1, so the cut starts at 0; with no "?" the whole segment is kept.
        String name = url.substring(url.lastIndexOf("/") + 1);
        return name.substring(0, name.indexOf("?") == -1 ? name.length() : name.indexOf("?"));
    }

}
