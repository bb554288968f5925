/*
 * Drives a pay-then-upload flow for a video tied to a role, company and user. Each onResume
 * fetches the current payment and upload state and shows or hides the pay row, upload area,
 * confirm button and hint to match. Once payment is done, the user picks or records a video;
 * picked files are size-checked and possibly compressed, then sent in two steps: the server hands
 * out an upload target, and the file is sent there. A successful upload stores the returned URL in
 * uploadUrl, which confirm needs before it reports the URL to the server and closes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vincent.videocompressor.FileUtils;
import com.vincent.videocompressor.VideoCompress;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CommitVideoBean;
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CommitVideoDelegate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 提交视频
 */
public class CommitVideoActivity extends BaseActivity<CommitVideoDelegate> {

    /**
     * Picker dialog whose two video callbacks each check permissions before opening a picker or
     * the recorder.
     */
    private PhotoSelectDialog mVideoDialog;
    private final String[] permissType = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] permissSource = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private String roleId;
    private int userId;
    private int payVideoId;//支付视频ID
    private String payAmount;
    private int uploadStatus;
    /**
     * Scratch list refilled on each permission check; it only holds the permissions still denied.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code whose result is handled as a video chosen from storage.
     */
    private final int PIC_IMAGE = 1000;
    /**
     * Request code whose result is handled as a freshly recorded video, with its path in the
     * videoPath extra.
     */
    private final int PIC_VIDEO = 1001;
    /**
     * Stays empty until an upload gets HTTP 200; confirm refuses to submit while it is empty.
     */
    private String uploadUrl;
    private String companyId;
    private int entryType;
    /**
     * Payment state from the server, read by both click handlers: above zero blocks paying again,
     * and zero blocks choosing a video.
     */
    private int nowPayStatus;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }


    private void initData() {
        roleId = getIntent().getStringExtra("roleId");
        companyId = getIntent().getStringExtra("companyId");
        userId = getIntent().getIntExtra("userId", 0);
        entryType = getIntent().getIntExtra("entryType", 0);

        mView.getPay_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowPayStatus > 0)
                    return;
                // Opens the cashier with type code 19 and the pay ID and amount from the last
                // state request.
                Skip.toCashierManager(CommitVideoActivity.this, payAmount, 19, payVideoId, roleId, companyId);
            }
        });

        mView.getSign_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowPayStatus == 0) {
                    alert("请先完成缴费！");
                    return;
                }

                if (mVideoDialog != null) {
                    mVideoDialog.show();
                    mVideoDialog.setChooseVideo(true);
                }
            }
        });

        mView.getConfirm_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(uploadUrl)) {
                    alert("请先上传视频！");
                    return;
                }
                requestUploadVideoUrl();
            }
        });

        mVideoDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void todo1() {
            }

            @Override
            public void todo2() {
            }
        }, new PhotoSelectDialog.DialogSelectVideoListener() {
            @Override
            public void selectVideo() {
                // Picks an existing video (result code PIC_IMAGE) after storage permissions are
                // granted.
                if (requestPermiss(permissType))
                    Skip.toSelectLocalVideo(CommitVideoActivity.this, PIC_IMAGE);
            }

            @Override
            public void selectLocal() {
                // Records a new video (result code PIC_VIDEO) and needs camera and audio
                // permission as well as storage.
                if (requestPermiss(permissSource))
                    Skip.toRecordVideoForResult(CommitVideoActivity.this, PIC_VIDEO);
            }
        });

    }

    /**
     * Returns true only when every listed permission is already granted. If any is missing it asks
     * for the whole list, not just the missing ones, and returns false, so the caller skips the
     * launch this time.
     */
    private boolean requestPermiss(String[] permissionsInput) {
        mPermissionList.clear();
        for (int i = 0; i < permissionsInput.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissionsInput[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissionsInput[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsInput, 100);
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // State is refetched on every resume, so returning from the cashier shows the updated pay
        // status.
        requestCommitVideo();
    }

    private void requestCommitVideo() {

        retrofitHelper.subscribe(this, service.getPromiseVideoInfo(HttpMap.putCommitVideo(roleId, companyId, userId, entryType)),
                new SubscriberInterface<CommitVideoBean>() {
                    @Override
                    public void onNext(CommitVideoBean commitVideoBean) {
                        // Multiples of 100 use the plain division so no decimal part appears;
                        // otherwise, for example, 5050 becomes 50.5.
                        if (commitVideoBean.getPromiseVideoAmount() % 100 == 0)
                            payAmount = String.valueOf(commitVideoBean.getPromiseVideoAmount() / 100);
                        else
                            payAmount = String.valueOf(commitVideoBean.getPromiseVideoAmount() / 100.00);

                        uploadStatus = commitVideoBean.getUploadStatus();//上传视频状态,0未上传,1已上传
                        payVideoId = commitVideoBean.getPayId();//支付ID
                        nowPayStatus = commitVideoBean.getPayStatus();//支付状态,0未支付,1已支付

                        mView.getPay_video().setText(nowPayStatus == 1 ? "已缴费" : "未缴费，请前往缴纳>");
                        mView.getPay_video().setTextColor(nowPayStatus == 1 ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_color));

                        // The pay row is hidden when the amount is zero. An uploadStatus above
                        // zero hides the upload area and confirm button and shows the hint.
                        mView.getPay_layout().setVisibility(commitVideoBean.getPromiseVideoAmount() > 0 ? View.VISIBLE : View.GONE);
                        mView.getFrame_upload().setVisibility(commitVideoBean.getUploadStatus() > 0 ? View.GONE : View.VISIBLE);
                        mView.getConfirm_video().setVisibility(commitVideoBean.getUploadStatus() > 0 ? View.GONE : View.VISIBLE);
                        mView.getUpload_hint().setVisibility(commitVideoBean.getUploadStatus() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<CommitVideoBean>>() {
                }.getType());
    }

    private void requestUploadVideoUrl() {

        // Sends the pay ID as a string along with the uploaded URL; on success the server's
        // message is shown and the screen closes.
        retrofitHelper.subscribe(this, false, service.promiseVideoUpload(HttpMap.putVideoUrl(String.valueOf(payVideoId), uploadUrl, userId, entryType)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String result) {
                        alert(result);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    //检查视频大小，过大时先压缩再上传
    private void uploadCompressVideo(String videoPath) {
        // sections is the size in KiB, so the limits below are 200 MiB to reject and 30 MiB to
        // compress; for example, a 50 MiB file gives 51200, which exceeds 30720 and goes to
        // compression.
        File file = new File(videoPath);
        long sections = file.length() / 1024;

        if (sections > 200 * 1024) {
            alert("文件太大了，请重试");
            return;
        }
        // A video whose thumbnail cannot be read is treated as damaged and never uploaded.
        Bitmap bitmap = FileUtils.getLocalVideoThumb(videoPath);
        if (bitmap == null) {
            alert("文件已损坏");
            return;
        }

        if (sections > 30 * 1024) {
            compressVideo(videoPath, bitmap);//压缩视频
        } else {
            requestPicVideo(videoPath, bitmap, 2);
        }
    }


    //压缩视频
    private void compressVideo(final String srcPath, final Bitmap videoThumb) {
        // Compressed output always goes to the same VID.mp4 in the app's downloads folder, so each
        // compression writes over the last.
        final File destPath = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File.separator + "VID.mp4");
        VideoCompress.compressVideoLow(srcPath, destPath.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showInterDialog("压缩中...");
            }

            @Override
            public void onSuccess() {
                hideLoadingDialog();
                // The compressed file is uploaded with the thumbnail taken from the original.
                requestPicVideo(destPath.getAbsolutePath(), videoThumb, 2);
            }

            @Override
            public void onFail() {
                // On failure the dialog closes and a message is shown. Nothing is uploaded.
                hideLoadingDialog();
                alert("视频压缩失败，请重试");
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * @param type 1图片 2视频
     */
    private void requestPicVideo(final String videoPath, final Bitmap videoThumb, final int type) {

        // First step: asks the server for an upload target for this media type; only after that
        // does the file go to the returned upload URL.
        retrofitHelper.subscribe(this, false, service.upLoadPicVideo(HttpMap.putSafeType(type)),
                new SubscriberInterface<SafeUrlBean>() {
                    @Override
                    public void onNext(final SafeUrlBean safeUrlBean) {

                        showLoadingDialog("上传中");
                        retrofitHelper.upLoadVideoServer(safeUrlBean.getUploadUrl(), videoPath, new Callback() {

                            @Override
                            public void onFailure(Call call, final IOException e) {
                                // OkHttp callbacks run off the main thread, so dialog and view
                                // changes are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        alert("上传失败，请重试");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // Only the status code is needed, so it is read and the response
                                // closed before switching threads.
                                final int code = response.code();
                                response.close();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        // uploadUrl holds imgUrl here, and it is set only on
                                        // HTTP 200.

                                        if (code == 200) {
                                            uploadUrl = safeUrlBean.getImgUrl();
                                            mView.getIv_pause().setVisibility(View.VISIBLE);
                                            if (type == 1) {
                                                // Images are shown by loading the returned URL;
                                                // videos show the local thumbnail.
                                                Picasso.with(CommitVideoActivity.this).load(safeUrlBean.getImgUrl()).into(mView.getSign_video());
                                            } else if (type == 2 && videoThumb != null) {
                                                mView.getSign_video().setImageBitmap(videoThumb);
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<SafeUrlBean>>() {
                }.getType());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIC_IMAGE && resultCode == RESULT_OK) {//选择视频从图库里
            if (data != null && data.getData() != null) {
                // Converts the picked content URI to a file path, then applies the size check and
                // optional compression.
                String path = FileUtils.getPath(this, data.getData());
                uploadCompressVideo(path);
            }
        } else if (requestCode == PIC_VIDEO && resultCode == RESULT_OK) {//录制视频
            if (data != null) {
                // Recorded videos skip the size check and compression and go straight to upload
                // after a thumbnail check.
                String videoPath = data.getStringExtra("videoPath");
                Bitmap localVideoThumb = FileUtils.getLocalVideoThumb(videoPath);
                if (localVideoThumb == null) {
                    alert("文件已损坏");
                    return;
                }
                requestPicVideo(videoPath, localVideoThumb, 2);
            }
        }
    }
}
