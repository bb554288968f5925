/*
 * Lets the user file a report with photos for one meeting and, once filed, shows the stored
 * report. After a one-second delay on lazy load, requestMeetingStatus fetches the sign status,
 * which sets the submit button and hasReport through showSignStatus and then either unlocks the
 * text field or loads the stored report via requestReportDetail. Photos picked through the dialog
 * arrive in onReturnImageUri and are uploaded, and their returned URLs collect in mDataImg, which
 * the picker adapter displays and requestSign joins into one comma-separated string. A successful
 * submit clears requestDate so the follow-up status fetch is not throttled.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.bean.MeetingSignStatusBean;
import com.dortezo.xinyu.core.bean.ReportDetailBean;
import com.dortezo.xinyu.core.bean.SignResultBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SignReportImageAdapter;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.view.fragment.ReportUserDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportUserFragment extends BaseLazyFragment<ReportUserDelegate> {

    private PhotoSelectDialog photoDialog;
    /**
     * Device time of the last successful status answer; 0 means none yet and turns off the
     * throttle in requestMeetingStatus.
     */
    private long requestDate;
    /**
     * Uploaded image URLs in arrival order; the same list object is passed to the picker adapter
     * after every change.
     */
    private final List<String> mDataImg = new ArrayList<>();
    private int meetingId;
    /**
     * True only when the last status was 1; the submit click does nothing otherwise.
     */
    private boolean hasReport;

    /**
     * created reads meetingId back from this bundle with getInt, which gives 0 if the key is
     * absent.
     */
    public static ReportUserFragment getInstance(int meetingId) {
        ReportUserFragment reportFragment = new ReportUserFragment();
        Bundle args = new Bundle();
        args.putInt("meetingId", meetingId);
        reportFragment.setArguments(args);
        return reportFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        meetingId = getArguments().getInt("meetingId");
        initPhotoView();
        setOnListener();
    }

    private void setOnListener() {
        mView.getSignReportImageAdapter().setOnItemClickListener(new SignReportImageAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                if (photoDialog != null) {
                    photoDialog.show();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // position must be a valid index in mDataImg; the size check only stops removal
                // from an empty list.
                if (mDataImg.size() == 0) {
                    return;
                }
                mDataImg.remove(position);
                mView.getSignReportImageAdapter().setNewData(mDataImg);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mView.getBtn_submit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasReport) {
                    requestSign();
                }
            }
        });

    }

    @Override
    public void onLazyLoad() {
        // new Handler() binds to the calling thread's looper, and the status fetch runs on it 1000
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMeetingStatus();
            }
        }, 1000L);

    }

    private void requestMeetingStatus() {
        // Skips the fetch if the last answer came less than 20 seconds ago: with requestDate at
        // 100000 ms and now at 105000 ms, the gap of 5000 is under 20000 and nothing is sent. A
        // zero requestDate always lets the request through.
        if (System.currentTimeMillis() - requestDate < 20 * 1000 && requestDate != 0) {
            return;
        }
        retrofitHelper.subscribe(getActivity(), false, service.getMeetingSignStatus(HttpMap.putMeetingStatus(meetingId)),
                new SubscriberInterface<MeetingSignStatusBean>() {
                    @Override
                    public void onNext(MeetingSignStatusBean meetingSignStatusBean) {
                        if (meetingSignStatusBean != null) {
                            showSignStatus(meetingSignStatusBean.getStatus());
                            // The device time of this answer is stored here and then compared
                            // with System.currentTimeMillis(), so both sides use the same clock.
                            requestDate = System.currentTimeMillis();
                            // Only status 2 with a non-zero bbId leads to fetching the stored
                            // report; any other answer makes the text field editable and focuses
                            // it.
                            if (meetingSignStatusBean.getBbId() == 0||meetingSignStatusBean.getStatus()!=2) {
                                mView.getEt_report().setFocusable(true);
                                mView.getEt_report().setFocusableInTouchMode(true);
                                mView.getEt_report().requestFocus();
                            } else {
                                requestReportDetail(meetingSignStatusBean.getBbId());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<MeetingSignStatusBean>>() {
                }.getType());
    }

    private void requestSign() {
        // The text may be empty; only a missing photo blocks the submit.
        String reportStr = mView.getEt_report().getText().toString().trim();
        String images = getReportImage();
        // With no uploaded image getReportImage returns "", so the user gets an alert and nothing
        // is sent.
        if (TextUtils.isEmpty(images)) {
            alert("请拍照上传照片");
            return;
        }

        retrofitHelper.subscribe(getActivity(), service.getSignResult(HttpMap.putReportResult(meetingId, reportStr, images)),
                new SubscriberInterface<SignResultBean>() {
                    @Override
                    public void onNext(SignResultBean signResultBean) {
                        if (signResultBean != null) {
                            // Zeroing requestDate bypasses the 20-second throttle, so the status,
                            // and with it the button and any stored report, refreshes straight
                            // after the submit.
                            requestDate = 0L;
                            requestMeetingStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<SignResultBean>>() {
                }.getType());
    }

    private void requestReportDetail(int bbId) {
        retrofitHelper.subscribe(getActivity(), false, service.getrReportDetail(HttpMap.putReportDetail(meetingId, bbId)),
                new SubscriberInterface<ReportDetailBean>() {
                    @Override
                    public void onNext(ReportDetailBean reportDetailBean) {
                        if (reportDetailBean != null) {
                            try {
                                // An empty remark is shown as a single space rather than left
                                // blank; the field is then made unfocusable so the stored report
                                // is read-only.
                                mView.getEt_report().setText(TextUtils.isEmpty(reportDetailBean.getRemark()) ? " " : reportDetailBean.getRemark());
                                mView.getEt_report().setFocusable(false);
                                mView.getEt_report().setFocusableInTouchMode(false);
                                // Hides the photo-picker grid and shows the read-only image list
                                // in its place.
                                mView.getRecy_report().setVisibility(View.GONE);
                                mView.getRecy_image().setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(reportDetailBean.getMeetingImgs())) {
                                    List<String> data = getImageList(reportDetailBean.getMeetingImgs());
                                    mView.getReportImageListAdapter().setNewData(data);
                                }
                                // bbStatus 1 and 2 show two different badge images; any other
                                // value hides the badge.
                                if (reportDetailBean.getBbStatus() == 1) {
                                    mView.getApproval_status().setVisibility(View.VISIBLE);
                                    mView.getApproval_status().setImageResource(R.mipmap.agree_sign_top);
                                } else if (reportDetailBean.getBbStatus() == 2) {
                                    mView.getApproval_status().setVisibility(View.VISIBLE);
                                    mView.getApproval_status().setImageResource(R.mipmap.rejuct_sign_top);
                                } else {
                                    mView.getApproval_status().setVisibility(View.GONE);
                                }
                                // The reject title and reason appear only for a non-empty
                                // bbRemark; this method never hides them again.
                                if (!TextUtils.isEmpty(reportDetailBean.getBbRemark())) {
                                    mView.getReject_title().setVisibility(View.VISIBLE);
                                    mView.getReson_view().setVisibility(View.VISIBLE);
                                    mView.getReson_view().setText(reportDetailBean.getBbRemark());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ReportDetailBean>>() {
                }.getType());
    }

    /**
     * Status 0 and 1 show the same label, 0 in the stop_click_bg colour and 1 in the
     * report_click_bg colour with hasReport set true; any other value switches to a second label
     * in the stop_click_bg colour.
     */
    private void showSignStatus(int status) {
        if (status == 0) {
            hasReport = false;
            mView.getBtn_submit().setText("报备");
            mView.getBtn_submit().setBackgroundColor(getResources().getColor(R.color.stop_click_bg));
        } else if (status == 1) {
            hasReport = true;
            mView.getBtn_submit().setText("报备");
            mView.getBtn_submit().setBackgroundColor(getResources().getColor(R.color.report_click_bg));
        } else {
            hasReport = false;
            mView.getBtn_submit().setText("已报备");
            mView.getBtn_submit().setBackgroundColor(getResources().getColor(R.color.stop_click_bg));
        }
    }

    private void initPhotoView() {
        photoDialog = new PhotoSelectDialog(getActivity(), new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // The camera needs the camera permission plus both storage permissions; if any is
                // missing, all three are requested with code 100, and the camera does not open on
                // this tap.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doCamera();
                } else {
                    // Request permission from the user
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void todo2() {
                // The gallery needs only the two storage permissions, requested with the same code
                // 100.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    doGallery();
                } else {
                    // Request permission from the user
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
            }

            @Override
            public void cancel() {

            }
        });
        photoDialog.setVisibleChoosePhoto();
    }

    /**
     * Joins URLs with commas and cuts the trailing one: ["a","b"] builds "a,b," and returns "a,b".
     * An empty list returns "" before the cut, which would otherwise call substring with an end of
     * -1.
     */
    private String getReportImage() {
        if (mDataImg.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String img : mDataImg) {
            sb.append(img).append(",");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Splits on commas into a fixed-size list from Arrays.asList, so callers can't add or remove
     * items; "a,b" gives ["a","b"]. An empty input returns null, though requestReportDetail only
     * calls this for non-empty strings.
     */
    private List<String> getImageList(String images) {
        if (TextUtils.isEmpty(images)) {
            return null;
        }
        return Arrays.asList(images.split(","));
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        if (!"".equals(imageUri)) {
            imageUri = imageUri.replace("file://", "");
            retrofitHelper.subscribe(getActivity(), service.upLoadPic(HttpMap.uploadFile(imageUri)), new SubscriberInterface<FileBean>() {
                @Override
                public void onNext(FileBean fileBean) {
                    // Each successful upload appends its returned URL, so images are kept in the
                    // order their uploads finish.
                    mDataImg.add(fileBean.getUrl());
                    mView.getSignReportImageAdapter().setNewData(mDataImg);
                }
            }, new TypeToken<BaseBean<FileBean>>() {
            }.getType());
        }
    }
}
