/*
 * Shows a single notice, selected by the notifyId intent extra, passes its data to the delegate
 * and lets the user download or open its attachment. created reads the id, starts
 * requestNoticeDetail and wires the attachment click. The response marks the notice read through
 * requestNotice, stores the attachment URL and name and sets the label. A later tap opens the
 * local copy from the app's Downloads directory or downloads it, using the URL and name stored
 * from the last response.
 */
package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.msg.DrugsNoticeDelegate;
import com.dortezo.xinyu.util.FileOpenUtil;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dalsato.mvp.util.SpUtils;

import java.io.File;

public class DrugsNoticeActivity extends BaseActivity<DrugsNoticeDelegate> {
    /**
     * Id from the launching intent, 0 if the extra is missing; it is used by both the detail
     * request and the read request.
     */
    private int notifyId;
    /**
     * Null until a response arrives; until then, taps on the file label return without doing
     * anything.
     */
    private String attachmentUrl;
    private String attachmentName;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        notifyId = getIntent().getIntExtra("notifyId", 0);
        requestNoticeDetail();
        setOnListener();
    }

    private void requestNoticeDetail() {
        retrofitHelper.subscribe(
                this,
                service.getDrugsNotice(HttpMap.noticeData(notifyId)),
                new SubscriberInterface<DrugNoticeBean>() {
                    @Override
                    public void onNext(DrugNoticeBean drugsNoticeBean) {
                        // The notice is marked read before the body is checked, so a null body
                        // still counts as read.
                        requestNotice();
                        if (drugsNoticeBean == null)
                            return;
                        // The attachment is read from the getNotice part of the response.
                        attachmentUrl = drugsNoticeBean.getNotice().getAttachment();
                        attachmentName = drugsNoticeBean.getNotice().getAttachmentName();
                        // The delegate fills the fields before the attachment check, so a notice
                        // without an attachment is still displayed.
                        mView.setViewData(drugsNoticeBean.getNotice());
                        if (TextUtils.isEmpty(attachmentUrl))
                            return;
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileNameByUrl(attachmentUrl));
                        // The download suffix is shown only while no local file with the derived
                        // name exists.
                        String name = file.exists() ? attachmentName : attachmentName + "（点击下载）";
                        mView.getFile_name().setText(name);
                    }
                },
                new TypeToken<BaseBean<DrugNoticeBean>>() {
                }.getType()
        );
    }

    private void requestNotice() {
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(
                this,
                false,
                service.getReadNotice(HttpMap.noticeReadData(notifyId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {

                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    private void setOnListener() {
        mView.getFile_name().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(attachmentUrl)) {
                    return;
                }
                // Uses the same file name and directory as the label check in requestNoticeDetail,
                // so both agree on whether the file is present.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileNameByUrl(attachmentUrl));
                if (file.exists()) {
                    FileOpenUtil.getFileOpenUtil().openFile(DrugsNoticeActivity.this, file);
                } else {
                    AndroidDownloadManager downloadManager = new AndroidDownloadManager(DrugsNoticeActivity.this, attachmentUrl);
                    downloadManager.setListener(new AndroidDownloadManagerListener() {
                        @Override
                        public void onPrepare() {
                            mView.getLoading_progress().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            alert("文件下载成功");
                            Log.e("path", filePath);
                            // Sets the label to the plain name because the file is now local and
                            // the next tap opens it.
                            mView.getFile_name().setText(attachmentName);
                            mView.getLoading_progress().setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            alert("文件下载失败，请重试");
                            mView.getLoading_progress().setVisibility(View.GONE);
                        }
                    }).download(true);
                }
            }
        });
    }

    /**
     * Keeps the last path segment without its query, for example a/b.pdf?x=1 becomes b.pdf.
     */
    private final String getFileNameByUrl(String fileUrl) {
        String result = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        int length = result.indexOf("?") == -1 ? result.length() : result.indexOf("?");
        return result.substring(0, length);
    }
}
