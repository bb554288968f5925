/*
 * Shows one person's attendance record for a day, passed in as the serializable "item" extra, and
 * lets the user open larger views of the avatar and the on-work and off-work photos or go on to
 * that person's sign records. created reads the extra, then setViewData copies its fields into
 * this activity and hands the record to the delegate. setOnListener then wires click handlers that
 * read those fields only at click time.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.AttendanceDelegate;
import com.dortezo.xinyu.view.HeadViewDialog;

public class AttendanceDetailActivity extends BaseActivity<AttendanceDelegate> {

    private String headUrl;
    private String userId;
    private String userName;
    private DeptAttendanceModel.AttendanceDataBean dataBean;
    private String nickName;
    private String deptName;
    private String roleName;
    private String onworkImg;
    private String offworkImg;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // May be null if the extra is missing; setViewData then returns at once and every field
        // stays null.
        dataBean = (DeptAttendanceModel.AttendanceDataBean) getIntent().getSerializableExtra("item");
        setViewData();
        setOnListener();
    }

    private void setOnListener() {

        mView.getHeader().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler returns when its value is null or empty, so a missing record or
                // photo makes the tap do nothing.
                if (TextUtils.isEmpty(headUrl))
                    return;

                new HeadViewDialog(AttendanceDetailActivity.this, headUrl).show();
            }
        });

        mView.getLook_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userId))
                    return;

                // The last two arguments are passed as empty strings from this screen.
                Skip.toPersonSignUI(AttendanceDetailActivity.this, userId, headUrl, nickName, deptName, roleName, "", "");
            }
        });

        mView.getIv_onwork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(onworkImg))
                    return;

                new HeadViewDialog(AttendanceDetailActivity.this, onworkImg).show();
            }
        });

        mView.getIv_offwork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(offworkImg))
                    return;

                new HeadViewDialog(AttendanceDetailActivity.this, offworkImg).show();

            }
        });
    }

    private void setViewData() {

        if (dataBean == null) {
            return;
        }

        headUrl = dataBean.getAvatar();
        userId = dataBean.getUserId();
        userName = dataBean.getUserName();
        deptName = dataBean.getDeptName();
        roleName = dataBean.getRoleName();
        nickName = dataBean.getNickName();

        mView.setData(dataBean);

        // The photo URLs are read only by the click handlers, so setting them after setData has no
        // effect on what the delegate shows.
        onworkImg = dataBean.getOnworkImg();
        offworkImg = dataBean.getOffworkImg();

    }

}
