/*
 * Shows one notice, selected by the notifyId intent extra, with an attachment link and an
 * expandable comment thread the user can reply to. Creation builds the reply dialog and list
 * adapter and then calls requestNoticeDetail. Its response marks the notice read through
 * requestNotice, fills the attachment label, swaps in a content fragment chosen by msgType and
 * loads the comments. Replies start from the answer button or a comment's reply action, go through
 * ReplyDrugDialog, come back through onSubmitReply and are sent by requestReply. A successful
 * reply reruns requestNoticeDetail to refresh the thread. narcoticId and ossUrl are set only from
 * that response, so replies or uploads made before it arrives carry 0 and null.
 */
package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CommentExpandAdapter;
import com.dortezo.xinyu.ui.inter.CommentReplyListener;
import com.dortezo.xinyu.ui.inter.OnSubmitReplyListener;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.DrugUpdateFragment;
import com.dortezo.xinyu.ui.presenter.fragment.MsgConentFragment;
import com.dortezo.xinyu.ui.view.activity.msg.DrugMsgDelegate;
import com.dortezo.xinyu.util.FileOpenUtil;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;
import com.dortezo.xinyu.view.ReplyDrugDialog;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.SpUtils;

import java.io.File;
import java.util.List;

public class DrugMsgActivity extends BaseActivity<DrugMsgDelegate> implements CommentReplyListener, OnSubmitReplyListener {
    private CommentExpandAdapter adapter;
    /**
     * Notice id from the launching intent, 0 when the extra is absent; it is sent with both the
     * detail request and the read request.
     */
    private int notifyId;
    /**
     * Id of the loaded notice that each reply is attached to; it stays 0 until a detail response
     * with a notice part has arrived.
     */
    private int narcoticId;
    private ReplyDrugDialog replyDrugDialog;
    /**
     * Selects the content fragment; values other than 12, 13 and 14 leave the content frame
     * unchanged.
     */
    private int msgType;
    private String ossUrl;
    /**
     * Remote attachment address from the last response; while it is null or empty, taps on the
     * file label do nothing.
     */
    private String attachmentUrl;
    private String attachmentName;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        replyDrugDialog = new ReplyDrugDialog(this);
        replyDrugDialog.setOnSubmitReplyListener(this);
        notifyId = getIntent().getIntExtra("notifyId", 0);
        // The adapter has to exist before the request starts, because the response handler passes
        // the comments to it.
        initExpandableListView();
        requestNoticeDetail();
    }

    private void setOnListener() {
        mView.getPerson_answer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDrugDialog != null) {
                    replyDrugDialog.show();
                    // Opens the dialog with parent id 0 for a reply to the notice itself, whereas
                    // onCommentReply passes the tapped comment's id.
                    replyDrugDialog.clearContent(0);
                }
            }
        });
        mView.getFile_name().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(attachmentUrl)) {
                    return;
                }
                // The local copy is looked up in the app's external Downloads directory under the
                // URL's last path segment without its query. If the download lands anywhere else,
                // this check fails and every tap downloads again.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileNameByUrl(attachmentUrl));
                if (file.exists()) {
                    FileOpenUtil.getFileOpenUtil().openFile(DrugMsgActivity.this, file);
                } else {
                    AndroidDownloadManager downloadManager = new AndroidDownloadManager(DrugMsgActivity.this, attachmentUrl);
                    downloadManager.setListener(new AndroidDownloadManagerListener() {
                        @Override
                        public void onPrepare() {
                            mView.getLoading_progress().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            alert("文件下载成功");
                            Log.e("path", filePath);
                            // Sets the label back to the bare name, without the download suffix,
                            // because the file now exists and the next tap opens it.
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


    private void initExpandableListView() {
        // Clearing the group indicator removes the default expand arrow from each comment group.
        mView.getComment_list().setGroupIndicator(null);
        adapter = new CommentExpandAdapter(this);
        mView.getComment_list().setAdapter(adapter);
        adapter.setCommentReplyListener(this);
    }

    @Override
    public void onCommentReply(int fatherId) {
        if (replyDrugDialog != null) {
            replyDrugDialog.show();
            replyDrugDialog.clearContent(fatherId);
        }
    }

    @Override
    public void onGallerySelect() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            doGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        }
    }

    @Override
    public void onSubmitReply(String imageList, String content, int fatherId) {
        requestReply(content, fatherId, imageList);
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        // An empty URI means no image was picked, so nothing is uploaded.
        if (!"".equals(imageUri)) {
            String imagePath = imageUri.replace("file://", "");
            retrofitHelper.showSubscribe(this, service.uploadReplyImg(HttpMap.uploadFile2(imagePath)), new SubscriberInterface<String>() {
                @Override
                public void onNext(String resInfo) {
                    if (replyDrugDialog != null) {
                        // Passes the server's returned string to the dialog together with ossUrl,
                        // which is still null if the notice detail has not loaded yet.
                        replyDrugDialog.putImageData(resInfo, ossUrl);
                    }
                }
            }, new TypeToken<BaseBean<String>>() {
            }.getType());
        }
    }

    private void requestNoticeDetail() {
        retrofitHelper.subscribe(
                this,
                service.getDrugsNotice(HttpMap.noticeData(notifyId)),
                new SubscriberInterface<DrugNoticeBean>() {
                    @Override
                    public void onNext(DrugNoticeBean drugsNoticeBean) {
                        // The read request is sent as soon as any response arrives, even one with
                        // a null body.
                        requestNotice();
                        if (drugsNoticeBean == null) {
                            return;
                        }
                        msgType = drugsNoticeBean.getMsgType();
                        if (drugsNoticeBean.getNarcoticPoliceNotice() != null) {
                            attachmentUrl = drugsNoticeBean.getNarcoticPoliceNotice().getAttachment();
                            attachmentName = drugsNoticeBean.getNarcoticPoliceNotice().getAttachmentName();
                            if (!TextUtils.isEmpty(attachmentUrl)) {
                                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileNameByUrl(attachmentUrl));
                                // A suffix is added to the name only while no local copy exists,
                                // which tells the user that tapping will start a download.
                                String name = file.exists() ? attachmentName : attachmentName + "（点击下载）";
                                mView.getFile_name().setText(name);
                                mView.getFile_name().setVisibility(View.VISIBLE);
                            }
                            ossUrl = drugsNoticeBean.getNarcoticPoliceNotice().getOssUrl();
                            narcoticId = drugsNoticeBean.getNarcoticPoliceNotice().getId();
                            long pubTime = drugsNoticeBean.getNarcoticPoliceNotice().getPubTime();
                            String addPoliceStation = drugsNoticeBean.getNarcoticPoliceNotice().getAddPoliceStation();
                            String title = drugsNoticeBean.getNarcoticPoliceNotice().getTitle();
                            String content = drugsNoticeBean.getNarcoticPoliceNotice().getContent();
                            // 12 shows DrugUpdateFragment with the log info instead of the body
                            // text. 13 and 14 both show MsgConentFragment and differ only in the
                            // heading string. Each branch uses replace, so reloading after a reply
                            // does not stack fragments.
                            if (msgType == 12) {
                                DrugNoticeBean.NarcoticPoliceNoticeBean.LogInfoBean logInfo = drugsNoticeBean.getNarcoticPoliceNotice().getLogInfo();
                                getSupportFragmentManager().beginTransaction().replace(R.id.frame_msg_conetnt,
                                        DrugUpdateFragment.newInstance("禁毒整改通知", DateUtils.formatDate(pubTime, "yyyy-MM-dd HH:mm:ss"), title, addPoliceStation, logInfo)).commit();
                            } else if (msgType == 13) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.frame_msg_conetnt,
                                        MsgConentFragment.newInstance("禁毒协查通知", DateUtils.formatDate(pubTime, "yyyy-MM-dd HH:mm:ss"),
                                                title, content, addPoliceStation)).commit();
                            } else if (msgType == 14) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.frame_msg_conetnt,
                                        MsgConentFragment.newInstance("禁毒普通通知", DateUtils.formatDate(pubTime, "yyyy-MM-dd HH:mm:ss"),
                                                title, content, addPoliceStation)).commit();
                            }
                        }
                        // Without the notice part there are no comments to read, so nothing more
                        // is done.
                        if (drugsNoticeBean.getNarcoticPoliceNotice() == null) {
                            return;
                        }
                        List<DrugNoticeBean.NarcoticPoliceNoticeBean.SerTopCommentBean> commentBeans = drugsNoticeBean.getNarcoticPoliceNotice().getTopComments();
                        // A null or empty list returns before the adapter is touched, so the
                        // adapter keeps whatever it already held.
                        if (commentBeans == null || commentBeans.size() == 0) {
                            return;
                        }
                        adapter.setCommentBeanList(commentBeans, true);
                        // Each group is expanded so that replies show without a tap; the group
                        // count matches commentBeans because the adapter was just given that list.
                        for (int i = 0; i < commentBeans.size(); i++) {
                            mView.getComment_list().expandGroup(i);
                        }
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

    /**
     * parentId is 0 for a top-level reply and a comment's id otherwise. Success reloads the whole
     * detail to show the new comment, which also sends the read request again.
     */
    private void requestReply(final String content, int parentId, String imageUrl) {
        retrofitHelper.subscribe(
                this,
                false,
                service.getDrugReplyMsg(HttpMap.putReplyContent(parentId, narcoticId, content, imageUrl)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        requestNoticeDetail();
                        Toast.makeText(DrugMsgActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the failure message to the user, after the base handling in
                        // super.onError.
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    /**
     * Takes the text after the last slash and cuts it at the first question mark. For example,
     * files/doc/report.pdf?t=9 gives report.pdf?t=9, and with the question mark at index 10 the
     * result is report.pdf. A string with no slash is used whole, because lastIndexOf returns -1
     * and the start becomes 0.
     */
    private final String getFileNameByUrl(String fileUrl) {
        String result = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        int length = result.indexOf("?") == -1 ? result.length() : result.indexOf("?");
        return result.substring(0, length);
    }
}
