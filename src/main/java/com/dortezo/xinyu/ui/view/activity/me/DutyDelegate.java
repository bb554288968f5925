/*
 * Holds the views of the duty screen, shows the user's name and masked certificate number, and
 * fills a role picker dialog. findView looks up widgets and binds the title bar to the presenter,
 * cast to Activity. bindEvent passes the clickable views with the presenter to EventHelper.click,
 * and created builds the dialog. The two setData overloads take different beans: a DutyBean for
 * the identity text and a PlaceDataBean for the roles. The roles overload uses the dialog, so it
 * must come after created.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DutyBean;
import com.dortezo.xinyu.core.bean.PlaceDataBean;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.UiUtils;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;
import java.util.List;

public class DutyDelegate extends BaseAppDelegate {
    private TextView department;
    private TextView job;
    private TitleView titleView;
    private EditText nickName;
    private RelativeLayout rl_name;
    private TextView rank;
    private TextView nowAddress;
    private EditText et_detail;

    private WheelViewDialog organizationDialog;

    private List<PlaceDataBean.RoleListBean> roleList;
    /**
     * Final and filled by index from roleList, so position i holds the name of the role at
     * position i.
     */
    private final List<String> roleStringList = new ArrayList<>();
    private TextView group_name;
    private RelativeLayout group_layout;
    private RelativeLayout rl_electron;
    private RelativeLayout commit_video;
    public RecyclerView mRecyclerView;

    private LinearLayout layout_write;
    private LinearLayout layout_safe;
    private FrameLayout layout_video;
    private ImageView iv_pause;//暂停

    private ImageView sign_video;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // The cast is to Activity rather than to a specific screen class, so any activity
        // presenter can use this delegate; a presenter that is not an Activity throws
        // ClassCastException.
        titleView.bindActivity((Activity) mPresenter);
        nickName = (EditText) findViewById(R.id.nickName);
        department = (TextView) findViewById(R.id.department);
        job = (TextView) findViewById(R.id.job);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rank = (TextView) findViewById(R.id.rank);
        nowAddress = (TextView) findViewById(R.id.nowAddress);
        et_detail = (EditText) findViewById(R.id.et_detail);
        sign_video = (ImageView) findViewById(R.id.sign_video);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        mRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerView);
        layout_safe = (LinearLayout) findViewById(R.id.layout_safe);
        layout_write = (LinearLayout) findViewById(R.id.layout_write);
        layout_video = (FrameLayout) findViewById(R.id.layout_video);
        rl_electron = (RelativeLayout) findViewById(R.id.rl_electron);
        commit_video = (RelativeLayout) findViewById(R.id.commit_video);
        group_name = (TextView) findViewById(R.id.group_name);
        group_layout = (RelativeLayout) findViewById(R.id.group_layout);
    }

    @Override
    public void created() {
        super.created();
        // The PlaceDataBean overload of setData passes role names to this dialog, so the dialog
        // has to exist before that data arrives.
        organizationDialog = new WheelViewDialog(mContext);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Views without fields, such as next and the department, job, rank and address rows, are
        // looked up by id inline in this call.
        EventHelper.click(mPresenter, commit_video, group_layout, rl_electron,
                findViewById(R.id.next), findViewById(R.id.departments), findViewById(R.id.jobLayout),
                findViewById(R.id.rankLayout), findViewById(R.id.addressLayout),sign_video);
    }

    public void setData(DutyBean bean) {

        // TextUtils.isEmpty is true for both null and "", so a missing name sets the text to an
        // empty string instead of passing null.
        setText(R.id.userName, TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName());
        // This masks the certificate number. It keeps the first four and last four characters and
        // shows an asterisk for each character between. A value of eight or fewer is fully masked.
        setText(R.id.idcode, TextUtils.isEmpty(bean.getCertNum()) ? "" : (!TextUtils.isEmpty(bean.getCertNum())
                ? UiUtils.mask(bean.getCertNum(), 4, 4) : ""));
    }

    public void setData(PlaceDataBean depBeans) {
        // Expects a non-null role list; the dialog receives the role names in the same order as
        // roleList.
        this.roleList = depBeans.getRoleList();
        for (int i = 0; i < roleList.size(); i++) {
            this.roleStringList.add(i, roleList.get(i).getRoleName());
        }
        organizationDialog.setData(roleStringList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_duty;
    }

    public TextView getGroup_name() {
        return group_name;
    }

    public RelativeLayout getGroup_layout() {
        return group_layout;
    }

    public RelativeLayout getRl_electron() {
        return rl_electron;
    }

    public RelativeLayout getCommit_video() {
        return commit_video;
    }

    public LinearLayout getLayout_safe() {
        return layout_safe;
    }

    public LinearLayout getLayout_write() {
        return layout_write;
    }

    public FrameLayout getLayout_video() {
        return layout_video;
    }

    public ImageView getSign_video() {
        return sign_video;
    }

    public ImageView getIv_pause() {
        return iv_pause;
    }

    public TextView getNowAddress() {
        return nowAddress;
    }

    public TextView getDepartment() {
        return department;
    }

    public List<PlaceDataBean.RoleListBean> getRoleList() {
        return roleList;
    }

    public WheelViewDialog getOrganizationDialog() {
        return organizationDialog;
    }

    public TextView getJob() {
        return job;
    }

    /**
     * Returns the trimmed nickname text, so input made only of spaces gives an empty string.
     */
    public String getNickName() {
        return nickName.getText().toString().trim();
    }

    public RelativeLayout getRl_name() {
        return rl_name;
    }

    public TextView getRank() {
        return rank;
    }

    /**
     * Returns the trimmed text of the detail field; an empty field gives an empty string.
     */
    public String getEt_detail() {
        return et_detail.getText().toString().trim();
    }
}
