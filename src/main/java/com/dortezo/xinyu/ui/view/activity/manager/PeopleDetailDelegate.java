/*
 * Fills a person's detail screen from a PeopleDetailBean and forwards its taps to the presenter.
 * findView caches every view, created binds the title bar and gives the safe-image list a
 * four-column grid, and bindEvent routes clicks on the action views to the presenter through
 * EventHelper. The presenter must be a PeopleDetailActivity, because created casts it. setData
 * writes the labels and decides which action buttons show, from the bean's menu permission list
 * and its disabled code. Along the way swichDisable styles the status badge and records in status
 * the value the presenter later reads through getStatus, while the presenter fills the other views
 * itself through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PeopleDetailBean;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class PeopleDetailDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private ImageView title_left;
    private ImageView mHeadView;
    private TextView tv_status;
    private TextView mNameView;
    private TextView mPhoneView;
    private TextView mStatusView;
    private TextView mRoleView;
    private TextView mLeaderView;
    private TextView mRuleName;
    private TextView mSexView;
    private TextView mMaketView;
    private TextView mDeptView;
    private TextView mNickNameView;
    private TextView mDateView;
    private TextView mRuleView;
    private ImageView mDayStatus;
    private TextView mStopCar;
    private TextView mRefuse;
    private TextView mEntry;
    private TextView mLevelNameView;
    private TextView mUploadHead;
    /**
     * Set only by swichDisable: "0" for disabled codes "1", "2" and "3", and "1" for any other
     * code; it stays null until setData has run.
     */
    private String status;
    private TextView mEntryRecord;
    private TextView mQuitView;
    private TextView mLoadFace;
    private TextView mSafeFileStatus;
    private TextView mWriteVideoStatus;
    private RecyclerView recy_safe_img;
    /**
     * Holds the bare nickname before the bracketed user name is appended, or an empty string when
     * the bean has none; it is null before setData.
     */
    private String nickNameCopy;
    private TextView groupName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_detail;
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_left = findViewById(R.id.title_left);
        mHeadView = findViewById(R.id.head_view);
        tv_status = findViewById(R.id.tv_status);
        mNameView = findViewById(R.id.name_view);
        mPhoneView = findViewById(R.id.phone_view);
        mStatusView = findViewById(R.id.status_view);
        mRoleView = findViewById(R.id.role_view);
        mLeaderView = findViewById(R.id.leader_view);
        mSexView = findViewById(R.id.sex_view);
        mMaketView = findViewById(R.id.maket_view);
        mDeptView = findViewById(R.id.dept_view);
        mNickNameView = findViewById(R.id.nickName_view);
        mDateView = findViewById(R.id.date_view);
        mRuleView = findViewById(R.id.rule_view);
        mRuleName = findViewById(R.id.rule_name);
        mLevelNameView = findViewById(R.id.levelname_view);
        mDayStatus = findViewById(R.id.day_status);
        mUploadHead = findViewById(R.id.tv_upload);
        mLoadFace = findViewById(R.id.load_face);
        mStopCar = findViewById(R.id.tv_stopCar);
        mRefuse = findViewById(R.id.tv_refuse);
        mEntry = findViewById(R.id.tv_entry);
        mEntryRecord = findViewById(R.id.entry_record);
        mSafeFileStatus = findViewById(R.id.safe_file_status);
        mWriteVideoStatus = findViewById(R.id.write_video_status);
        recy_safe_img = findViewById(R.id.recy_safe_img);
        mQuitView=findViewById(R.id.tv_quit);
        groupName = findViewById(R.id.group_name);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((PeopleDetailActivity) mPresenter));
        title_view.setDriverVisiable(View.GONE);
        // Four columns per row, so a fifth image starts the second row.
        recy_safe_img.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    /**
     * Picks the badge from the lateness code: 1 shows the day image and 2 the week image. Any
     * other value, including 0, hides the view so it takes no layout space.
     */
    public void showDayStatus(int isLate) {
        if (isLate == 1) {
            mDayStatus.setImageResource(R.mipmap.late_day_right);
            mDayStatus.setVisibility(View.VISIBLE);
        } else if (isLate == 2) {
            mDayStatus.setImageResource(R.mipmap.late_week_right);
            mDayStatus.setVisibility(View.VISIBLE);
        } else {
            mDayStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every listed view reports its click to the presenter, including the ones looked up by id
        // here without a field, so the presenter's click handler decides what each one does.
        EventHelper.click(mPresenter,
                findViewById(R.id.attend_group),
                mQuitView,
                mNameView,
                mStopCar,
                mRefuse,
                mEntry,
                mEntryRecord,
                tv_status,
                title_left,
                findViewById(R.id.change_name),
                findViewById(R.id.attend_rule),
                findViewById(R.id.ticket_rule),
                findViewById(R.id.sale_money),
                findViewById(R.id.face_into),
                mUploadHead, mHeadView, mSafeFileStatus, mWriteVideoStatus);
    }

    /**
     * Every field written here is a view cached by findView, so that must have run first. All
     * steps sit in one try: a null disabled code or a null sex throws at its equals call and the
     * exception is only printed, so the views after that point keep whatever they showed before.
     */
    public void setData(PeopleDetailBean peopleDetailBean) {
        try {
            // Example: nickname "A" and user name "b" give "A（b）"; with no user name the text is
            // just "A", and with no nickname it is "（b）".
            String nickName, name = "";
            if (!TextUtils.isEmpty(peopleDetailBean.getUserName())) {
                name = "（" + peopleDetailBean.getUserName() + "）";
            }
            if (TextUtils.isEmpty(peopleDetailBean.getNickname())) {
                nickName = "";
            } else {
                nickName = peopleDetailBean.getNickname();
            }
            nickNameCopy = nickName;
            mNameView.setText(nickName + name);
            mPhoneView.setText(peopleDetailBean.getLoginName());
            // The status toggle shows only when the permission list contains "staff_status"; a
            // null or empty list hides it.
            if (peopleDetailBean.getMenuList() == null || peopleDetailBean.getMenuList().size() == 0) {
                tv_status.setVisibility(View.GONE);
            } else {
                boolean contains = peopleDetailBean.getMenuList().contains("staff_status");
                if (contains) {
                    tv_status.setVisibility(View.VISIBLE);
                } else {
                    tv_status.setVisibility(View.GONE);
                }
            }
            // This runs before the button checks below, so a null disabled code fails here, before
            // their equals calls.
            mStatusView.setText(swichDisable(peopleDetailBean.getDisabled()));
            if (peopleDetailBean.getMenuList() != null && peopleDetailBean.getMenuList().size() != 0) {
                // The refuse button needs both the "refuse" permission and disabled code "2"; in
                // every other case it is hidden.
                boolean contains = peopleDetailBean.getMenuList().contains("refuse");
                if (contains && peopleDetailBean.getDisabled().equals("2")) {
                    mRefuse.setVisibility(View.VISIBLE);
                } else {
                    mRefuse.setVisibility(View.GONE);
                }
            } else {
                mRefuse.setVisibility(View.GONE);
            }
            // Same rule as the refuse button, with permission "entry_record": the button shows
            // only with that permission and disabled code "2".
            if (peopleDetailBean.getMenuList() != null && peopleDetailBean.getMenuList().size() != 0 && peopleDetailBean.getDisabled().equals("2")) {
                boolean contains = peopleDetailBean.getMenuList().contains("entry_record");
                if (contains) {
                    mEntryRecord.setVisibility(View.VISIBLE);
                } else {
                    mEntryRecord.setVisibility(View.GONE);
                }
            } else {
                mEntryRecord.setVisibility(View.GONE);
            }
            // Each label keeps its prefix even when the value is empty, e.g. an empty role name
            // leaves just "职位：".
            mRoleView.setText(!TextUtils.isEmpty(peopleDetailBean.getRoleName()) ? "职位：" + peopleDetailBean.getRoleName() : "职位：");
            mLeaderView.setText(!TextUtils.isEmpty(peopleDetailBean.getLeadenName()) ? "领队：" + peopleDetailBean.getLeadenName() : "领队：");
            // Any sex code other than "1", including an empty one, shows female; a null code
            // throws and ends the fill.
            mSexView.setText(peopleDetailBean.getSex().equals("1") ? "性别：男" : "性别：女");
            mMaketView.setText(!TextUtils.isEmpty(peopleDetailBean.getMarketingManagerName()) ? "业务经理：" + peopleDetailBean.getMarketingManagerName() : "业务经理：");
            mDeptView.setText(!TextUtils.isEmpty(peopleDetailBean.getOrganizationName()) ? "部门：" + peopleDetailBean.getOrganizationName() : "部门：");
            // The creation date is formatted by the picker library's DateUtil with pattern
            // yyyy-MM-dd and placed after the join-date prefix.
            mDateView.setText("入职时间：" + DateUtil.getDateToString(peopleDetailBean.getCreatDate(), "yyyy-MM-dd"));
            // Unlike the name line, this view shows the raw nickname, so a null nickname is passed
            // straight to setText.
            mNickNameView.setText(peopleDetailBean.getNickname());
            mRuleView.setText(peopleDetailBean.getAttendanceName());
            mLevelNameView.setText(peopleDetailBean.getLevelName());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the badge text and, as side effects, sets the toggle label, the status field and the
     * badge colour and background. Codes "1", "2" and "3" each give an enable label and status
     * "0". "1" uses the stop colours, while "2" and "3" share the apply colours but differ in
     * text. Any other code, including an empty string, falls to the normal branch with a disable
     * label and status "1"; a null code throws at the first equals.
     */
    private String swichDisable(String disable) {
        if (disable.equals("1")) {
            tv_status.setText("启用");
            status = "0";
            mStatusView.setTextColor(mRootView.getContext().getResources().getColor(R.color.people_stop));
            mStatusView.setBackgroundResource(R.mipmap.stop_title);
            return "禁用";
        } else if (disable.equals("2")) {
            tv_status.setText("启用");
            status = "0";
            mStatusView.setTextColor(mRootView.getContext().getResources().getColor(R.color.people_week));
            mStatusView.setBackgroundResource(R.mipmap.apply_title);
            return "申请中";
        } else if (disable.equals("3")) {
            status = "0";
            tv_status.setText("启用");
            mStatusView.setTextColor(mRootView.getContext().getResources().getColor(R.color.people_week));
            mStatusView.setBackgroundResource(R.mipmap.apply_title);
            return "停卡";
        } else {
            tv_status.setText("禁用");
            status = "1";
            mStatusView.setTextColor(mRootView.getContext().getResources().getColor(R.color.home_bar));
            mStatusView.setBackgroundResource(R.mipmap.norall_title);
            return "正常";
        }

    }

    public TextView getGroupName() {
        return groupName;
    }

    public String getNickNameCopy() {
        return nickNameCopy;
    }

    public TextView getmQuitView() {
        return mQuitView;
    }

    public TextView getmEntry() {
        return mEntry;
    }

    public RecyclerView getRecy_safe_img() {
        return recy_safe_img;
    }

    public TextView getmSafeFileStatus() {
        return mSafeFileStatus;
    }

    public TextView getmWriteVideoStatus() {
        return mWriteVideoStatus;
    }

    /**
     * Returns null until setData has called swichDisable; after that it returns "0" or "1" as set
     * there.
     */
    public String getStatus() {
        return status;
    }

    public TextView getmLoadFace() {
        return mLoadFace;
    }

    public TextView getmNickNameView() {
        return mNickNameView;
    }

    public TextView getmRuleView() {
        return mRuleView;
    }

    public ImageView getmHeadView() {
        return mHeadView;
    }

    public TextView getmLevelNameView() {
        return mLevelNameView;
    }

    public TextView getmRuleName() {
        return mRuleName;
    }

    public TextView getmUploadHead() {
        return mUploadHead;
    }

    public TextView getmStopCar() {
        return mStopCar;
    }
}
