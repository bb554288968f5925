/*
 * Picks a video on the device, checks it and, if large, compresses it, then files it as a safety
 * report. add_video starts the picker; onActivityResult checks the file, shows its thumbnail and
 * sets videoPath either at once or after compressVideo succeeds. upload_net then runs requestUrl,
 * which gets an upload address from the server, uploads the file there and, on HTTP 200, calls
 * report with the returned file URL and the location from the launching intent. videoPath is the
 * shared state, and an empty or null value means nothing is ready to upload.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.vincent.videocompressor.FileUtils;
import com.vincent.videocompressor.VideoCompress;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.SelectLocalVideoDelegate;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Safety report from a video picked on the device: the video is uploaded to the address the
 * server hands out, then reported with the location passed in.
 */
public class SelectLocalVideoActivity extends BaseActivity<SelectLocalVideoDelegate> {

    private static final int PICK_VIDEO = 100;

    /**
     * Missing "lng" and "lat" extras default to 0.
     */
    private double lng, lat;
    private String address;
    private String videoPath;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        lng = getIntent().getDoubleExtra("lng", 0);
        lat = getIntent().getDoubleExtra("lat", 0);
        address = getIntent().getStringExtra("address");
        mView.getTint_code().setText(getIntent().getStringExtra("safeContent"));
        mView.getView_pause().setVisibility(View.GONE);
        mView.getAdd_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSelectLocalVideo(SelectLocalVideoActivity.this, PICK_VIDEO);
            }
        });
        mView.getView_pause().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoPath)) return;
                Skip.toVideoView(SelectLocalVideoActivity.this, videoPath);
            }
        });
        mView.getUpload_net().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoPath)) {
                    alert("请先选择视频");
                    return;
                }
                requestUrl();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and results for other request codes leave the current
        // video unchanged.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = FileUtils.getPath(this, data.getData());
        // If the URI cannot be resolved to a path, the earlier pick stays in place.
        if (TextUtils.isEmpty(path)) return;
        // Sizes in KiB: over 200 MiB is refused, over 30 MiB is compressed first.
        long size = new File(path).length() / 1024;
        // Example: a 50 MiB file is 51200 KiB, which is below 204800 so it is accepted, and above
        // 30720 so it is compressed.
        if (size > 200 * 1024) {
            alert("文件太大了，请重试");
            return;
        }
        Bitmap thumb = FileUtils.getLocalVideoThumb(path);
        // A video with no thumbnail is rejected before the preview changes.
        if (thumb == null) {
            alert("文件已损坏");
            return;
        }
        mView.getAdd_video().setImageBitmap(thumb);
        mView.getView_pause().setVisibility(View.VISIBLE);
        if (size > 30 * 1024) {
            compressVideo(path);
        } else {
            videoPath = path;
        }
    }

    private void compressVideo(final String srcPath) {
        // The output always has the same name in the app's own downloads folder, so each
        // compression overwrites the previous result.
        final File dest = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "VID.mp4");
        // Clearing videoPath first blocks upload of the old file during compression; after a
        // failure it stays null, so the user must pick again.
        videoPath = null;
        VideoCompress.compressVideoLow(srcPath, dest.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showInterDialog("压缩中...");
            }

            @Override
            public void onSuccess() {
                hideLoadingDialog();
                videoPath = dest.getAbsolutePath();
            }

            @Override
            public void onFail() {
                hideLoadingDialog();
                alert("视频压缩失败，请重新选择");
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    private void requestUrl() {
        retrofitHelper.subscribe(this, false, service.uploadSafeVideo(HttpMap.noParameter()), new SubscriberInterface<SafeUrlBean>() {
            @Override
            public void onNext(final SafeUrlBean safeUrlBean) {
                // An empty upload URL stops here, before the loading dialog is shown, so there is
                // nothing to hide.
                if (TextUtils.isEmpty(safeUrlBean.getUploadUrl())) {
                    alert("url为空");
                    return;
                }
                showLoadingDialog("上传中...");
                // videoPath is read when upload starts, so it must already be set.
                retrofitHelper.upLoadVideoServer(safeUrlBean.getUploadUrl(), videoPath, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // The dialog and alert changes are run on the UI thread through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                alert(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        // The body is closed at once because only the status code is read
                        // afterwards.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only exactly 200 counts as success; any other code, 201
                                // included, is treated as a failure.
                                if (response.code() == 200) {
                                    // The loading dialog stays up through report, which hides it
                                    // on both success and error.
                                    report(safeUrlBean.getImgUrl());
                                } else {
                                    hideLoadingDialog();
                                    alert("上传失败，请重试");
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

    private void report(String fileUrl) {
        // The report carries the uploaded file's URL (imgUrl from the earlier answer) together
        // with lat, lng and address from the intent.
        retrofitHelper.subscribe(this, false, service.uploadUpdateVideo(HttpMap.getLocationInfo(fileUrl, lat, lng, address)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        hideLoadingDialog();
                        alert(s);
                        // On success the server's message is shown and the screen closes.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }
}
