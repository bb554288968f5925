/*
 * Shows one notice in detail, identified by the notifyId intent extra. It fetches the detail; on
 * reply it marks the notice read, fills the view, and caches the face image and the other image.
 * Tapping either avatar opens a HeadViewDialog with the cached URL, but only when FastClickUtils
 * allows the tap and a URL has been cached.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.BlackListDetailDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.SpUtils;

public class BlackListDetailActivity extends BaseActivity<BlackListDetailDelegate> {

    /**
     * Defaults to 0 when the extra is missing, and 0 is still sent in both requests.
     */
    private int notifyId;
    private String picUrl;
    private String otherPic;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        notifyId = getIntent().getIntExtra("notifyId", 0);
        requestNoticeDetail();
        setOnListener();

    }

    private void requestNoticeDetail() {
        retrofitHelper.subscribe(this,
                service.getDrugsNotice(
                        HttpMap.noticeData(notifyId))
                ,
                new SubscriberInterface<DrugNoticeBean>() {
                    @Override
                    public void onNext(DrugNoticeBean result) {
                        // The read request fires before the null check, so the notice is marked
                        // read even when the detail body is null.
                        requestNotice();
                        if (result == null) {
                            return;
                        }

                        mView.setBlackDetail(result);
                        // Each URL is replaced only when non-empty, so the avatars stay inert
                        // until an image exists.
                        if(!TextUtils.isEmpty(result.getBlacklist().getFacePic())){
                            picUrl = result.getBlacklist().getFacePic();
                        }
                        if(!TextUtils.isEmpty(result.getBlacklist().getOtherImages())){
                            otherPic = result.getBlacklist().getOtherImages();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }
                ,
                new TypeToken<BaseBean<DrugNoticeBean>>() {
                }.getType()
        );
    }


    private void requestNotice() {
        // Stores "notice" through SpUtils before the read request is sent, whether or not that
        // request succeeds.
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this,
                false,
                service.getReadNotice(
                        HttpMap.noticeReadData(notifyId))
                ,
                new SubscriberInterface<String>() {

                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }
                ,
                new TypeToken<BaseBean<String>>() {
                }.getType()
        );

    }

    private void setOnListener() {
        mView.getUser_head().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap continues only when isFastClick returns true; otherwise it is dropped.
                if (!FastClickUtils.isFastClick())
                    return;
                if (TextUtils.isEmpty(picUrl))
                    return;
                new HeadViewDialog(mContext, picUrl).show();
            }
        });

        mView.getOther_head().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.isFastClick())
                    return;
                if (TextUtils.isEmpty(otherPic))
                    return;
                new HeadViewDialog(mContext, otherPic).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The caller gets OK even on back navigation.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

}
