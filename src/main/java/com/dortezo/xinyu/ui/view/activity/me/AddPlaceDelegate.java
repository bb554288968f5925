/*
 * Holds the views of the add-place screen and hands them, or their trimmed text, to the presenter,
 * which is cast to AddPlaceActivity. findView looks up every widget by id. bindEvent passes the
 * clickable views with the presenter to EventHelper.click. created builds the role picker dialog
 * and binds the title bar. setData then fills the place name, turns the bean's role list into a
 * list of names for that dialog, and shows or hides a hint block. Because created and setData use
 * fields set earlier, findView must run before created, and created before setData.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PlaceDataBean;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.activity.me.AddPlaceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;
import java.util.List;

public class AddPlaceDelegate extends BaseAppDelegate {

    private TextView department;
    private TextView job;
    private TitleView title_view;
    private EditText nickName;
    private TextView placeName;
    private RelativeLayout rl_name;
    private TextView rank;
    private TextView nowAddress;
    private EditText companyId;
    private EditText et_detail;
    private LinearLayout place_hint_layout;
    private TextView look_detail;

    private WheelViewDialog organizationDialog;

    /**
     * Role beans from the last setData call, null until then. It is filled index by index together
     * with roleStringList, so position i in one names the same role as position i in the other.
     */
    private List<PlaceDataBean.RoleListBean> roleList;
    /**
     * The list is final and reused: setData clears and refills it instead of replacing it, so the
     * same list object is passed to the dialog on every call.
     */
    private final List<String> roleStringList = new ArrayList<>();
    private TextView group_name;
    private RelativeLayout rl_electron;
    private RelativeLayout commit_video;
    public RecyclerView mRecyclerView;

    private LinearLayout layout_write;
    private LinearLayout layout_safe;
    private FrameLayout layout_video;
    private ImageView iv_pause;//暂停
    private RelativeLayout group_layout;
    private ImageView sign_video;

    @Override
    public void findView() {
        companyId = (EditText) findViewById(R.id.companyId);
        department = (TextView) findViewById(R.id.department);
        job = (TextView) findViewById(R.id.job);
        title_view = (TitleView) findViewById(R.id.title_view);
        nickName = (EditText) findViewById(R.id.nickName);
        placeName = (TextView) findViewById(R.id.placeName);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rank = (TextView) findViewById(R.id.rank);
        nowAddress = (TextView) findViewById(R.id.nowAddress);
        et_detail = (EditText) findViewById(R.id.et_detail);
        place_hint_layout = (LinearLayout) findViewById(R.id.place_hint_layout);
        look_detail = (TextView) findViewById(R.id.look_detail);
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
    public void bindEvent() {
        super.bindEvent();
        // Views that have no field here, such as search1, next, gotoQR and the department, job,
        // rank and address rows, are looked up by id inline in this call.
        EventHelper.click(mPresenter, commit_video,group_layout, rl_electron,findViewById(R.id.search1),
                findViewById(R.id.next), findViewById(R.id.departments), findViewById(R.id.jobLayout),
                findViewById(R.id.gotoQR), findViewById(R.id.rankLayout), findViewById(R.id.addressLayout),
                look_detail,sign_video);
    }

    @Override
    public void created() {
        super.created();
        // setData passes role names to this dialog, so setData must not be called before created
        // has made it.
        organizationDialog = new WheelViewDialog(mContext);
        // The cast requires the presenter to be an AddPlaceActivity; a presenter of any other type
        // throws ClassCastException here.
        title_view.bindActivity((AddPlaceActivity) mPresenter);

    }

    /**
     * Returns the trimmed text of the company id field, so "  A12 " gives "A12" and an empty field
     * gives an empty string.
     */
    public String getCompanyId(){
        return companyId.getText().toString().trim();
    }

    public void setData(PlaceDataBean depBeans) {

        setText(R.id.placeName, depBeans.getCompanyName());

        // Expects a non-null role list; an empty list leaves the dialog with an empty list of
        // names.
        this.roleList = depBeans.getRoleList();
        // Clearing first matters because add(i, ...) inserts at index i. Without it, a second call
        // would put the new names in front of the old ones instead of replacing them.
        roleStringList.clear();
        for (int i = 0; i < roleList.size(); i++) {
            this.roleStringList.add(i, roleList.get(i).getRoleName());
        }
        organizationDialog.setData(roleStringList);

        // Only a flag of exactly 1 shows the hint. A value of 0, or any other value, sets it to
        // GONE, so it takes no space in the layout.
        place_hint_layout.setVisibility(depBeans.getEntryRecordFlag() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_place;
    }

    public TextView getGroup_name() {
        return group_name;
    }

    public RelativeLayout getCommit_video() {
        return commit_video;
    }

    public RelativeLayout getRl_electron() {
        return rl_electron;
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

    public ImageView getIv_pause() {
        return iv_pause;
    }

    public ImageView getSign_video() {
        return sign_video;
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

    public String getNickName(){
        return nickName.getText().toString().trim();
    }

    /**
     * Returns the same EditText that getNickName reads, typed as TextView, for callers that need
     * the view itself rather than its trimmed text.
     */
    public TextView getNickNameAdd(){
        return nickName;
    }

    public TextView getPlaceName() {
        return placeName;
    }

    public EditText getcompanyIdView() {
        return companyId;
    }

    public RelativeLayout getRl_name() {
        return rl_name;
    }

    public TextView getRank() {
        return rank;
    }

    public TextView getNowAddress() {
        return nowAddress;
    }

    /**
     * Gives the trimmed text of the detail field, while getEtDetail below gives the EditText
     * itself.
     */
    public String getEt_detail() {
        return et_detail.getText().toString().trim();
    }

    public EditText getEtDetail(){
        return et_detail;
    }
}
