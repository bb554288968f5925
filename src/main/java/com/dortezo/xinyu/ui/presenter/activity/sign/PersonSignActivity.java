/*
 * Opens one person's attendance statistics by reading the person's details from the launching
 * intent and passing them to a sign-info fragment placed in frame_sign. The "whichTag" extra
 * selects which of the two fragment classes is used. The title bar shows the person's name, and
 * its right image returns to the home screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SignInfoFragment;
import com.dortezo.xinyu.ui.presenter.fragment.SignInfoNewFragment;
import com.dortezo.xinyu.ui.view.activity.sign.PersonSignDelegate;

public class PersonSignActivity extends BaseActivity<PersonSignDelegate> {

    private String userId;

    private String headUrl;

    private String nickName;

    private String deptName;

    private String roleName;

    private String startTime;

    private String attendanceNew;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        initView();
    }

    private void initView(){
        userId = getIntent().getStringExtra("userId");
        headUrl = getIntent().getStringExtra("headUrl");
        nickName = getIntent().getStringExtra("nickName");
        deptName = getIntent().getStringExtra("deptName");
        roleName = getIntent().getStringExtra("roleName");
        startTime = getIntent().getStringExtra("startTime");
        attendanceNew = getIntent().getStringExtra("whichTag");

        // Builds the title from the nickname and a fixed suffix, using just the suffix when no
        // nickname was passed.
        mView.getTitleView().setTitleText(!TextUtils.isEmpty(nickName) ? (nickName + "考勤统计") : "考勤统计");

        mView.getTitleView().setRightImage(R.mipmap.back_home);

        mView.getTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                Skip.toHome(PersonSignActivity.this);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the exact tag "attendanceNew" selects SignInfoNewFragment; a missing or different
        // tag uses SignInfoFragment with the same six arguments.
        if ("attendanceNew".equals(attendanceNew)){
            transaction.replace(R.id.frame_sign, SignInfoNewFragment.getInstance(userId, headUrl, nickName, deptName, roleName, startTime));
        }else {
            transaction.replace(R.id.frame_sign, SignInfoFragment.getInstance(userId, headUrl, nickName, deptName, roleName, startTime));
        }

        // replace swaps out whatever fragment already occupies frame_sign, so the container holds
        // one fragment after the commit.
        transaction.commit();
    }
}
