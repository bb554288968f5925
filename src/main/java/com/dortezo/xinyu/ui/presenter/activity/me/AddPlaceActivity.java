/*
 * Registers the user at a company or place: the user types or scans a place code, and the screen
 * fetches that place's data, levels, department tree, groups and area list from the server. It
 * then collects a role, department, nickname, address and, when required, safety-agreement images
 * and a signed video, and submits them all in one request. State is kept in fields, chiefly
 * CompanyId, departmentId, retryParentId, roleId, levelId, groupId, address, mPicData and
 * videoUrl; dialogs and network callbacks write them and submit reads them. getCompanyId must
 * succeed first, because the level, group, department and need-sign requests all send CompanyId.
 * Each file upload takes two steps: the server first issues an upload address, then the file is
 * sent there.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vincent.videocompressor.FileUtils;
import com.vincent.videocompressor.VideoCompress;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AreaListBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BaseResultBean;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.DutyBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.LevelNameBean;
import com.dortezo.xinyu.core.bean.NeedSignBean;
import com.dortezo.xinyu.core.bean.PlaceDataBean;
import com.dortezo.xinyu.core.bean.PlaceQrBean;
import com.dortezo.xinyu.core.bean.RetryWorkBean;
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.bean.UserGroupBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.AddPlaceDelegate;
import com.dortezo.xinyu.ui.weight.FixedPopupWindow;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.ListToStringUtil;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.view.AddressPickerView;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：新增场所
 */

public class AddPlaceActivity extends BaseActivity<AddPlaceDelegate> implements View.OnClickListener {
    /**
     * Level names for the level wheel, in the same order as levelNameBeansAll after the "无" entry
     * is inserted at index 0, so a wheel position indexes both lists.
     */
    private final List<String> levelList = new ArrayList<>();
    /**
     * Last area list received; null until the first area request succeeds, which decides whether
     * tapping the address row opens the picker or fetches data first.
     */
    private ArrayList<AreaListBean> areaAddress;
    /**
     * 职务
     */
    private String roleId;
    /**
     * 安全协议开关
     */
    private int safeSwitch;
    /**
     * 是否需要安全协议
     */
    private int isSafeUpload;
    /**
     * 部门ID
     */
    private String departmentId;
    /**
     * 部门名
     */
    private String deptName;
    /**
     * Id sent as the level on submit; 0 matches the "无" entry that setLevelData inserts.
     */
    private int levelId;
    /**
     * 省市县
     */
    private String address;
    /**
     * 详细地址
     */
    private String detailAdress;
    /**
     * Wheel for choosing a level; its data is filled by setLevelData and its choice is read in
     * setListen.
     */
    private WheelViewDialog levelDialog;
    /**
     * Same list object the server returned, with "无" added at the front; null until the level
     * request succeeds.
     */
    private List<LevelNameBean> levelNameBeansAll;
    /**
     * 企业ID
     */
    private String CompanyId;
    /**
     * 权限判断
     */
    private static final int REQUEST_CAMERA_STATE = 100;
    /**
     * Permissions requested before taking or picking a photo.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE};
    /**
     * Storage permissions only, requested before picking a local video.
     */
    private final String[] permissType = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE};
    /**
     * Permissions requested before recording a video, including audio.
     */
    private final String[] permissSource = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Scratch list rebuilt on every requestPermiss call; only its size is used, to decide whether
     * any permission is still missing.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    private PhotoSelectDialog mDialog;
    private PhotoSelectDialog mVideoDialog;
    //RecyclerView
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    /**
     * Uploaded image URLs plus at most one "" entry that renders as the add tile; the "" is kept
     * last while fewer than MAX_PIC_COUNT images exist.
     */
    private final List<String> mPicData = new ArrayList<>();
    /**
     * 图片的最大数
     */
    private final int MAX_PIC_COUNT = 3;
    /**
     * 权限类型:1调取相机，2相册，3视频，4录制
     */
    private int perMissSelect;
    /**
     * Request code for a video picked from local storage, despite the name.
     */
    private final int PIC_IMAGE = 1000;
    /**
     * Request code for a freshly recorded video.
     */
    private final int PIC_VIDEO = 1001;
    /**
     * One square LayoutParams shared by every grid tile, computed once in created.
     */
    private RelativeLayout.LayoutParams mParam;
    /**
     * Group id sent on submit; 0 when no group is chosen, and getCompanyId resets it to 0.
     */
    private int groupId;
    private WheelViewDialog groupDialog;
    private List<UserGroupBean> userGroupBeanList;
    private final List<String> groupList = new ArrayList<>();
    /**
     * Server URL of the uploaded or restored signing video; submit requires it when both safety
     * flags are 1.
     */
    private String videoUrl;

    /**
     * Setup order matters: departmentId is "0" before initPopAddressView so the root breadcrumb
     * gets id 0, and "" is in mPicData before the adapter so the grid starts with an add tile.
     * Both wheel dialogs must exist before setListen attaches listeners to them.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        departmentId = "0";
        mPicData.add("");
        setPicAdapter();
        pullPlaceData();
        initPopAddressView();
        levelDialog = new WheelViewDialog(this);
        groupDialog = new WheelViewDialog(this);
        initAddressPickerView();
        setSelectPhotoListener();
        setListen();
        // Tile side is the screen width minus 78 dp of margins, split over three columns; on a
        // 1080 px screen at density 3 that is (1080 − 234) / 3 = 282 px.
        int width = DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(78);
        mParam = new RelativeLayout.LayoutParams(width / 3, width / 3);
        int dis = DisPlayUtils.dip2px(15);
        mParam.setMargins(dis, 0, 0, dis);
        // Prepares the points animation that submit may play before closing the screen.
        PushAnimUtils.getPushAnimUtils().buildAnimation();
    }

    /**
     * Binds mPicData to a three-column grid of image tiles; the "" item shows the add icon and
     * every other item loads its URL with Picasso and gets a close button.
     */
    private void setPicAdapter() {
        (mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_pic, mPicData) {
            @Override
            protected void onBindData(final RecyclerViewHolder viewHolder, final int position, String item) {
                final RelativeLayout relativeLayout = (RelativeLayout) viewHolder.findViewById(R.id.pic_layout);
                relativeLayout.setLayoutParams(mParam);
                ImageView pic = (ImageView) viewHolder.findViewById(R.id.pic_img);
                ImageView img_close = (ImageView) viewHolder.findViewById(R.id.img_close);
                // The "" placeholder is the add tile, so it gets no close button.
                if ("".equals(item)) {
                    img_close.setVisibility(View.GONE);
                    pic.setImageResource(R.mipmap.add_file);
                } else {
                    img_close.setVisibility(View.VISIBLE);
                    Picasso.with(AddPlaceActivity.this).load(item).into(pic);
                }
                // The close button removes the image at the position it was bound with, then
                // rebinds the whole list.
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The size check keeps the list from ever becoming empty. When the grid is
                        // full with no placeholder, "" is appended first so an add tile remains
                        // after removal: [a,b,c] closing b gives [a,b,c,""] and then [a,c,""].
                        if (mPicData.size() > 1) {
                            if (!mPicData.contains("") && mPicData.size() == MAX_PIC_COUNT) mPicData.add("");
                            mPicData.remove(position);
                            mAdapter.upDate(mPicData);
                        }
                    }
                });
            }
        }).setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the trailing placeholder tile opens the photo dialog; taps on uploaded
                // images do nothing.
                if (mPicData.contains("") && position == mPicData.size() - 1) mDialog.show();
            }
        });
        // Three columns match the width / 3 tile size computed in created.
        mView.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mView.mRecyclerView.setNestedScrollingEnabled(false);
        mView.mRecyclerView.setAdapter(mAdapter);
    }

    //判断权限
    private boolean requestPermiss(String[] permissionsInput) {
        // Returns true only when every permission in the input is already granted; otherwise it
        // requests the whole input array, not just the missing ones, and returns false. Callers
        // then store perMissSelect so onRequestPermissionsResult can resume the action.
        mPermissionList.clear();
        // 判断哪些权限未授予
        for (int i = 0; i < permissionsInput.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissionsInput[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissionsInput[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissionsInput, REQUEST_CAMERA_STATE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the photo dialog (camera or gallery) and the video dialog, whose select listener
     * either picks a local video or records one. Each action runs at once when permissions are
     * held; otherwise its code is saved in perMissSelect.
     */
    private void setSelectPhotoListener() {
        mDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                if (requestPermiss(permissions)) doCamera();
                else perMissSelect = 1;
            }

            @Override
            public void todo2() {
                if (requestPermiss(permissions)) doGallery();
                else perMissSelect = 2;
            }

            @Override
            public void cancel() {
            }
        });
        mVideoDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
            }

            @Override
            public void todo2() {
            }

            @Override
            public void cancel() {
            }

        }, new PhotoSelectDialog.DialogSelectVideoListener() {
            @Override
            public void selectVideo() {
                if (requestPermiss(permissType)) Skip.toSelectLocalVideo(AddPlaceActivity.this, PIC_IMAGE);
                else perMissSelect = 3;
            }

            @Override
            public void selectLocal() {
                if (requestPermiss(permissSource)) Skip.toRecordVideoForResult(AddPlaceActivity.this, PIC_VIDEO);
                else perMissSelect = 4;
            }
        });
    }

    /**
     * Prefills the form from intent extras in a fixed order: "type" opens the scanner, "code"
     * loads a place by code, "bean" or "scanJson" loads a scanned place, "retry" restores an
     * earlier application, and "json" triggers a server lookup of a pending application. A later
     * source overwrites fields set by an earlier one, and any exception is only printed, so a
     * malformed extra leaves the form partly filled.
     */
    private void pullPlaceData() {

        try {
            /** 扫码*/
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) Skip.toQR(this, 111);
            /** 场所码判断 */
            if (!StringUtils.isBlank(getIntent().getStringExtra("code"))) {
                String code = getIntent().getStringExtra("code");
                mView.getPlaceName().setText(getIntent().getStringExtra("name"));
                mView.getcompanyIdView().setText(code);//设置光标
                mView.getcompanyIdView().setSelection(code.length());
                getCompanyId(code);
            }
            /** bean传值 */
            PlaceQrBean qrBean = (PlaceQrBean) getIntent().getSerializableExtra("bean");
            String scanJson = getIntent().getStringExtra("scanJson");
            // A JSON scan result takes priority over the serialized bean.
            if (!TextUtils.isEmpty(scanJson)) qrBean = new Gson().fromJson(scanJson, PlaceQrBean.class);

            if (qrBean != null) {
                mView.getPlaceName().setText(qrBean.getCompanyName());
                mView.getcompanyIdView().setText(qrBean.getCode());//设置光标
                mView.getcompanyIdView().setSelection(qrBean.getCode().length());
                // getCompanyId clears the department name synchronously, so deptName must be set
                // after this call or it would be wiped.
                getCompanyId(qrBean.getCode() + "");
                deptName = qrBean.getOrganizationName();
                mView.getDepartment().setText(qrBean.getOrganizationName());
            }
            /**
             * 待操作的页面
             */
            RetryWorkBean retryWorkBean = (RetryWorkBean) getIntent().getSerializableExtra("retry");
            if (retryWorkBean != null) {
                // CompanyId is set right away from the retry data; the place response from
                // getCompanyId replaces it later.
                CompanyId = retryWorkBean.getCompanyId() + "";
                addRetryBean(retryWorkBean);
                isSafeUpload = retryWorkBean.getIsSafeUpload();
                //附件是否存在
                retryApplyOperaFile(retryWorkBean.getSafeSwitch(), retryWorkBean.getSafeFileUrl(), retryWorkBean
                        .getWriteVideoUrl());
            }
            // The duty JSON only supplies a company id; the form itself is filled when
            // requestUserCompanyInfo returns.
            if (getIntent().getStringExtra("json") != null) {//职务信息
                DutyBean dutyBean = new Gson().fromJson(getIntent().getStringExtra("json"), DutyBean.class);
                if (dutyBean != null) {
                    CompanyId = dutyBean.getCompanyId() + "";
                    //获取待操作信息，如果存在
                    requestUserCompanyInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the whole form from an earlier application. The values are restored after getCompanyId
     * runs because that call synchronously resets the department, role and group. retryParentId
     * keeps the earlier organization id so submit and requestNeedSign use it until the user
     * confirms a new department or searches again.
     */
    private void addRetryBean(RetryWorkBean retryWorkBean) {
        mView.getPlaceName().setText(retryWorkBean.getCompanyName());
        mView.getcompanyIdView().setText(retryWorkBean.getUniqueCode());//设置光标
        mView.getcompanyIdView().setSelection(retryWorkBean.getUniqueCode().length());
        // An organization id of 0 still becomes the non-empty "0", so it overrides departmentId.
        retryParentId = retryWorkBean.getOrganizationId() + "";
        getCompanyId(retryWorkBean.getUniqueCode() + "");
        levelId = retryWorkBean.getLevelId();
        roleId = retryWorkBean.getRoleId() + "";
        address = retryWorkBean.getAddress();
        detailAdress = retryWorkBean.getAddressDetail();
        mView.getNickNameAdd().setText(retryWorkBean.getNickname());
        mView.getJob().setText(retryWorkBean.getRoleName());
        mView.getJob().setTextColor(Color.parseColor("#333333"));
        deptName = retryWorkBean.getOrganizationName();
        mView.getDepartment().setText(deptName);
        mView.getDepartment().setTextColor(Color.parseColor("#333333"));
        mView.getNowAddress().setText(retryWorkBean.getAddress());
        mView.getNowAddress().setTextColor(getResources().getColor(R.color.msg_text));
        mView.getEtDetail().setText(retryWorkBean.getAddressDetail());
        mView.getRank().setText("无");
        mView.getRank().setTextColor(Color.parseColor("#333333"));
        // The agreement and video entries follow the flags stored with the earlier application
        // rather than a fresh need-sign query.
        mView.getRl_electron().setVisibility(retryWorkBean.getIsNeedSign() == 1 ? View.VISIBLE : View.GONE);
        mView.getCommit_video().setVisibility(retryWorkBean.getIsNeedPromiseVideo() == 1 ? View.VISIBLE : View.GONE);
        // The group is restored only when a name exists; otherwise groupId stays at 0, as
        // getCompanyId left it.
        if (!TextUtils.isEmpty(retryWorkBean.getGroupName())) {
            groupId = retryWorkBean.getGroupId();
            mView.getGroup_name().setText(retryWorkBean.getGroupName());
            mView.getGroup_name().setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 附件是否存在
     *
     * @param safeSwitch
     * @param safeFileUrl
     */
    private void retryApplyOperaFile(int safeSwitch, String safeFileUrl, String writeVideoUrl) {
        // Shows the four safety sections only when both safeSwitch and the isSafeUpload field are
        // 1, so callers must set isSafeUpload first. Stored images arrive as comma-separated URLs
        // and rebuild mPicData.
        if (safeSwitch == 1 && isSafeUpload == 1) {
            mView.getLayout_safe().setVisibility(View.VISIBLE);
            mView.getLayout_write().setVisibility(View.VISIBLE);
            mView.mRecyclerView.setVisibility(View.VISIBLE);
            mView.getLayout_video().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(safeFileUrl)) {
                // For example "u1,u2" becomes [u1,u2,""], while three URLs fill the grid and get
                // no add tile.
                String[] split = safeFileUrl.split(",");
                mPicData.clear();
                for (String s : split) mPicData.add(s);
                if (!mPicData.contains("") && mPicData.size() < MAX_PIC_COUNT) mPicData.add("");
                mAdapter.upDate(mPicData);
            }
            // The stored URL is kept even when empty; a thumbnail is fetched only when a URL
            // exists.
            videoUrl = writeVideoUrl;
            if (!TextUtils.isEmpty(writeVideoUrl)) anskBitmapTask();
        } else {
            mView.getLayout_safe().setVisibility(View.GONE);
            mView.getLayout_write().setVisibility(View.GONE);
            mView.mRecyclerView.setVisibility(View.GONE);
            mView.getLayout_video().setVisibility(View.GONE);
        }

    }

    /**
     * Full-screen popup holding the province, city and area picker.
     */
    private FixedPopupWindow popAddress;
    private View addressView;
    private ImageView closeAddress;
    private AddressPickerView pickerView;
    private TestPopupWindow popupWindow;
    /**
     * mRecyTitle shows the breadcrumb path of departments; mRvList shows the children of the
     * current department.
     */
    private RecyclerView mRecyTitle, mRvList;
    private DeptPopViewAdapter pickerAdapter;
    private HorTitleAdapter titleAdapter;
    /**
     * Index of the current breadcrumb level; 0 is the root "全部" entry.
     */
    private int cusPosition;
    //区分地区选择的层级
    private int gradeCmd = 1;
    /**
     * Parent area code for the next area request; null for the top level, which is also the case
     * that opens the picker.
     */
    private String codeCmd;
    /**
     * cus表示临时存储的部门信息
     */
    private String cusDeptName;
    /**
     * Breadcrumb path; each entry's position field equals its index in this list.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    /**
     * Departments currently shown in the popup; an empty list means the tree has not been loaded
     * yet.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();
    /**
     * Organization id from an earlier application. When non-empty it replaces departmentId on
     * submit and in the need-sign request.
     */
    private String retryParentId;

    /**
     * Sets up the department popup. Tapping an item marks it as the pending choice, its select
     * action drills into it, tapping a breadcrumb goes back to that level, and confirm copies the
     * pending name into deptName. departmentId changes on each tap, before any confirm; only the
     * displayed name waits for confirm.
     */
    private void initPopAddressView() {
        popupWindow = new TestPopupWindow(this);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mRecyTitle = popupWindow.getmRecyTitle();
        mRvList = popupWindow.getmRvList();
        pickerAdapter = new DeptPopViewAdapter(R.layout.dept_item_layout);
        mRvList.setAdapter(pickerAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        pickerAdapter.bindToRecyclerView(mRvList);
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(layoutManager);
        //默认为全部
        if (!TextUtils.isEmpty(departmentId)) {
            // Seeds the root breadcrumb with the id in departmentId, which created sets to "0".
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), "全部", 0));
            titleAdapter.setSelectData(cusPosition, titleBeans);
        }
        /**
         * 部门点击选择监听
         */
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName, int itemPosition) {
                // Marks the tapped department as pending; the displayed department name is not
                // changed until confirm.
                departmentId = "" + partId;
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(itemPosition);
            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                // A crumb is pushed only when a name is present; the child request is sent either
                // way for the current departmentId.
                if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                    departmentId = "" + partId;
                    cusDeptName = itemName;
                    cusPosition = cusPosition + 1;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                }
                getChildData(false);
            }
        });
        /**
         * 标题栏点击监听
         */
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HorTitleBean titleBean = titleBeans.get(position);
                departmentId = titleBean.getPartId() + "";
                cusPosition = titleBean.getPosition();
                cusDeptName = titleBean.getItemName();
                // Drops every crumb deeper than the tapped one: with [全部, A, B], tapping A
                // (position 1) leaves [全部, A].
                while ((titleBeans.size() - 1) > cusPosition)
                    titleBeans.remove(titleBeans.size() - 1);
                getChildData(false);
            }
        });
        /**
         * 点击确认的监听
         */
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // Nothing happens on confirm without a pending name. Clearing retryParentId makes
                // submit send the department picked here instead of the restored one.
                if (!TextUtils.isEmpty(cusDeptName)) {
                    deptName = cusDeptName;
                    retryParentId = "";
                    mView.getDepartment().setText(cusDeptName);
                    mView.getDepartment().setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    /**
     * The department popup is anchored below the name row.
     */
    private void showAddressPickerPop() {
        popupWindow.showAsDropDown(mView.getRl_name());

    }

    /**
     * 选项选择监听
     */
    private void setListen() {
        // Attaches the role, level and group wheel listeners. Choosing a role also takes that
        // role's isSafeUpload flag, refreshes the safety sections and asks the server whether an
        // agreement or video is needed.
        mView.getOrganizationDialog().setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                mView.getJob().setText(mView.getRoleList().get(position).getRoleName());
                roleId = mView.getRoleList().get(position).getId();
                mView.getJob().setTextColor(Color.parseColor("#333333"));
                isSafeUpload = mView.getRoleList().get(position).getIsSafeUpload();
                showVisibleSafe();
                requestNeedSign();
            }
        });
        levelDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                try {
                    // Position 0 maps to the inserted "无" entry with id 0; the catch covers lists
                    // that are null or out of step with the wheel.
                    levelId = levelNameBeansAll.get(position).getId();
                    mView.getRank().setText(levelList.get(position));
                    mView.getRank().setTextColor(Color.parseColor("#333333"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        groupDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // userGroupBeanList and groupList are built in the same order, so the wheel
                // position indexes the bean list directly.
                groupId = userGroupBeanList.get(position).getId();
                mView.getGroup_name().setText(userGroupBeanList.get(position).getName());
                mView.getGroup_name().setTextColor(Color.parseColor("#333333"));
            }
        });
    }

    private void showVisibleSafe() {
        try {
            // Both the place's switch and the chosen role's flag must be 1 for the image, writing
            // and video sections to appear.
            if (isSafeUpload == 1 && safeSwitch == 1) {
                mView.getLayout_safe().setVisibility(View.VISIBLE);
                mView.getLayout_write().setVisibility(View.VISIBLE);
                mView.mRecyclerView.setVisibility(View.VISIBLE);
                mView.getLayout_video().setVisibility(View.VISIBLE);
            } else {
                mView.getLayout_safe().setVisibility(View.GONE);
                mView.getLayout_write().setVisibility(View.GONE);
                mView.mRecyclerView.setVisibility(View.GONE);
                mView.getLayout_video().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Every button on this screen shares this fast-click check.
        if (!FastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.group_layout:
                // Groups load on first tap, and requestGroupData opens the wheel itself on
                // success. getCompanyId clears groupList, so a new place fetches its groups again.
                if (groupList.isEmpty()) requestGroupData();
                else groupDialog.show();
                break;
            case R.id.next://信息提交
                // Checks run in a fixed order and stop at the first failure with an alert.
                if (StringUtils.isBlank(mView.getCompanyId())) {
                    alert("请输入数字码");
                    return;
                }
                if (StringUtils.isBlank(deptName)) {
                    alert("请选择部门");
                    return;
                }
                if (TextUtils.isEmpty(roleId)) {
                    alert("请选择职位");
                    return;
                }
                if (StringUtils.isBlank(mView.getNickName())) {
                    alert("请输入艺名");
                    return;
                }
                if (StringUtils.isBlank(address)) {
                    alert("请选择现住地址");
                    return;
                }
                if (StringUtils.isBlank(mView.getEt_detail())) {
                    alert("请输入详细地址");
                    return;
                }
                if (EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_detail())) {
                    alert("不允许输入表情");
                    return;
                }
                // A size of 1 means only the add placeholder is left, so no agreement image has
                // been uploaded; one image gives [a,""], size 2, which passes.
                if (safeSwitch == 1 && mPicData.size() == 1 && isSafeUpload == 1) {
                    alert("请上传安全协议书");
                    return;
                }
                if (safeSwitch == 1 && TextUtils.isEmpty(videoUrl) && isSafeUpload == 1) {
                    alert("请上传签署视频");
                    return;
                }
                submit();
                break;
            case R.id.search1://查询CompanyId
                if (StringUtils.isBlank(mView.getCompanyId())) {
                    alert("请输入数字码");
                    return;
                }
                // Searching by code drops any department restored from an earlier application.
                retryParentId = "";//重置
                getCompanyId(mView.getCompanyId());
                break;
            case R.id.gotoQR://扫码
                Skip.toQR(this, 111);
                break;
            case R.id.rankLayout://等级
                // After a successful load the list is never empty, because "无" is always inserted;
                // it is null only when levels never arrived.
                if (levelDialog != null && levelNameBeansAll != null && levelNameBeansAll.size() != 0)
                    levelDialog.show();
                else alert("场所未创建等级");
                break;
            case R.id.jobLayout://职位
                if (mView.getOrganizationDialog() != null && mView.getRoleList() != null && mView.getRoleList().size() !=
                        0) {
                    // departmentId starts as "0", so this alert shows only if it has been emptied.
                    if (TextUtils.isEmpty(departmentId)) {
                        alert("请选择部门");
                        return;
                    }
                    mView.getOrganizationDialog().show();
                } else alert("职位获取失败");
                break;
            case R.id.departments://部门
                // The root department list is fetched, and the popup opened on success, when
                // nothing is cached or the typed code differs from CompanyId; otherwise the cached
                // popup reopens.
                if (beanListAdd == null
                        || beanListAdd.size() == 0
                        || !CompanyId.equals(mView.getCompanyId()))
                    getChildData(true);
                else showAddressPickerPop();
                break;
            case R.id.addressLayout://省市县地址
                // The keyboard is hidden first and the picker opens 100 ms later.
                hideInput();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first fetch uses grade 1 and a null code, and its response opens the
                        // picker.
                        if (areaAddress != null) showAddressPicker();
                        else requestAreaAddress();
                    }
                }, 100);
                break;
            case R.id.rl_electron://阅读安全协议
                Skip.toElectronProtocoled(this, roleId, departmentId, CompanyId);
                break;
            case R.id.commit_video://签署视频
                Skip.toCommitVideo(this, roleId, CompanyId);
                break;
            case R.id.sign_video://设置视频
                if (mVideoDialog != null) {
                    mVideoDialog.show();
                    mVideoDialog.setChooseVideo(true);
                }
                break;
            case R.id.look_detail:
                hideInput();
                Skip.toEntryRecord(this, CompanyId, "");
                break;
        }
    }

    /**
     * 获取部门、等级、职位
     *
     * @param code
     */
    private void getCompanyId(String code) {
        // Resets the department, role and group selections synchronously, then loads the place by
        // code. On success it stores CompanyId and the safety switch, passes the data to the view,
        // refreshes the safety sections and chains the level request. departmentId, levelId and
        // address are not reset here.
        deptName = "";
        mView.getDepartment().setText(deptName);
        mView.getDepartment().setHint("请选择");
        mView.getJob().setText("");
        mView.getJob().setHint("请选择");
        roleId = "";
        groupList.clear();
        groupId = 0;
        mView.getGroup_name().setText("");
        // Later requests for levels, groups, departments and signing depend on the CompanyId set
        // in this callback.
        retrofitHelper.subscribe(this, service.getPlaceData(HttpMap.getcompany(code)), new SubscriberInterface<PlaceDataBean>() {
            @Override
            public void onNext(PlaceDataBean depBeans) {
                CompanyId = depBeans.getCompanyId() + "";
                mView.setData(depBeans);
                safeSwitch = depBeans.getSafeSwitch();
                showVisibleSafe();
                requestLevelData();//请求等级数据
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PlaceDataBean>>() {
        }.getType());
    }

    /**
     * 获取等级数据
     */
    private void requestLevelData() {
        // Loads the place's levels and replaces the previous list with the new response.
        retrofitHelper.subscribe(this, false, service.getCompanyLevelList(HttpMap.putCompanyLevelData(CompanyId)), new SubscriberInterface<List<LevelNameBean>>() {

            @Override
            public void onNext(List<LevelNameBean> levelNameBeans) {
                // The old response list is emptied before it is replaced.
                if (levelNameBeansAll != null)
                    levelNameBeansAll.clear();
                levelNameBeansAll = levelNameBeans;
                setLevelData(levelNameBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<LevelNameBean>>>() {
        }.getType());
    }


    /**
     * 设置等级数据
     */
    private void setLevelData(final List<LevelNameBean> levelNameBean) {
        // levelNameBeansAll is the same object as the parameter, so the inserted "无" also reaches
        // levelList and keeps the indices in step. Server [A(5), B(7)] becomes [无(0), A(5), B(7)],
        // and picking position 2 sets levelId 7.
        levelNameBeansAll.add(0, new LevelNameBean(0, "无"));
        // Old names are cleared at once; new names are added on the UI thread before the wheel
        // gets them.
        if (levelList.size() != 0) levelList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (LevelNameBean data : levelNameBean) {
                    levelList.add(data.getName());
                }
                levelDialog.setData(levelList);
            }
        });
    }

    /**
     * 请求分组数据
     */
    private void requestGroupData() {
        // Loads the place's groups and opens the group wheel when any exist.
        retrofitHelper.subscribe(this, service.getGroupList(HttpMap.putDefaultCompany(CompanyId)), new SubscriberInterface<List<UserGroupBean>>() {
            @Override
            public void onNext(List<UserGroupBean> groupBeanList) {
                userGroupBeanList = groupBeanList;
                groupList.clear();
                // An empty response leaves groupList empty, so the next tap on the group row asks
                // again.
                if (groupBeanList.isEmpty()) alert("暂无数据！");
                else {

                    for (UserGroupBean data : groupBeanList)
                        groupList.add(data.getName());

                    groupDialog.setData(groupList);
                    groupDialog.show();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<UserGroupBean>>>() {
        }.getType());
    }

    /**
     * 提交
     */
    private void submit() {
        // Sends the whole form in one request. A restored organization id permanently replaces
        // departmentId here, and the image list is sent without its "" placeholder.
        detailAdress = mView.getEt_detail();
        if (!TextUtils.isEmpty(retryParentId)) departmentId = retryParentId;
        List<String> images = new ArrayList<>();
        images.addAll(mPicData);
        // remove("") drops only the first "", which is enough because mPicData never holds more
        // than one.
        if (images.size() != 0)
            images.remove("");
        retrofitHelper.subscribe(this, service.submitInduction(HttpMap.submitcompany(groupId, CompanyId, roleId,
                departmentId, mView.getNickName(), "0", "2", "", levelId, address, detailAdress, ListToStringUtil
                        .ListToString(images), videoUrl)), new SubscriberInterface<BaseResultBean>() {

            @Override
            public void onNext(final BaseResultBean depBeans) {
                if (depBeans != null) {
                    final int integration = depBeans.getIntegration();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A positive points value on API 23 or later plays the animation and
                            // closes the screen when it ends; every other success closes at once.
                            if (integration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getDepartment(),
                                        new PushAnimUtils.OnAnimFinishListener() {
                                            @Override
                                            public void onAnimFinish() {
                                                finish();
                                            }
                                        });
                            else finish();
                        }
                    });
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<BaseResultBean>>() {
        }.getType());
    }

    //获取部门信息
    private void getChildData(final boolean isHintDialog) {
        // With isHintDialog true it fetches the root list ("0") and opens the popup; otherwise it
        // fetches the children of departmentId. Nothing is sent before a place is loaded.
        if (TextUtils.isEmpty(CompanyId)) return;
        retrofitHelper.subscribe(this, service.getDeptListData(HttpMap.getUserOrganization(CompanyId, isHintDialog ?
                "0" : departmentId)), new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beanList) {
                titleAdapter.setSelectData(cusPosition, titleBeans);
                // An empty child list means the department has no children; the crumb pushed on
                // drill-in is popped and the user is told.
                if (beanList == null || beanList.size() == 0) {
                    // For example, path [全部, A] at position 1 where A has no children goes back to
                    // position 0 with path [全部].
                    if (cusPosition > 0) {
                        cusPosition = cusPosition - 1;
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                    titleAdapter.setSelectData(cusPosition);
                    alert("没有更多部门了");
                    return;
                }
                if (beanList == null || beanList.size() == 0) {
                    titleBeans.remove(titleBeans.size() - 1);
                } else {
                    beanListAdd.clear();
                    beanListAdd.addAll(beanList);
                    pickerAdapter.setNewData(beanListAdd);
                    titleAdapter.setSelectData(cusPosition, titleBeans);
                    if (isHintDialog) showAddressPickerPop();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType());
    }

    private void showAddressPicker() {
        // The picker is shown only if it is not already visible, below the name row.
        popAddress = FixedPopupWindow.getPopwindowInstance(addressView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popAddress.setAnimationStyle(R.style.animTranslate);
        popAddress.setFocusable(true);
        popAddress.setOutsideTouchable(false);
        if (!popAddress.isShowing()) popAddress.showAsDropDown(mView.getRl_name());
    }

    /**
     * Inflates the area picker once; its close button and its confirm action both dismiss the
     * popup.
     */
    private void initAddressPickerView() {
        addressView = getLayoutInflater().inflate(R.layout.pop_address_layout, null);
        closeAddress = (ImageView) addressView.findViewById(R.id.closeAddress);
        pickerView = (AddressPickerView) addressView.findViewById(R.id.apvAddress);
        closeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popAddress.isShowing()) popAddress.dismiss();
            }
        });
        pickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String province, String city, String area) {
                if (popAddress.isShowing()) popAddress.dismiss();
                // The address is stored only when all three parts are present, as
                // "province,city,area", and shown with spaces; a partial pick leaves the earlier
                // address unchanged.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                    address = province + "," + city + "," + area;//获取地址
                    mView.getNowAddress().setText(province + " " + city + " " + area);
                    mView.getNowAddress().setTextColor(getResources().getColor(R.color.msg_text));
                }
            }

            @Override
            public void onAreaItem(int grade, String code) {
                // Choosing an area stores its grade and code so the next request fetches its
                // sub-areas.
                gradeCmd = grade;
                codeCmd = code;
                requestAreaAddress();
            }
        });
    }

    private void requestAreaAddress() {
        retrofitHelper.subscribe(this, service.areaList(HttpMap.putAreaItem(gradeCmd, codeCmd)), new
                SubscriberInterface<ArrayList<AreaListBean>>() {

                    @Override
                    public void onNext(ArrayList<AreaListBean> areaListBeen) {
                        areaAddress = areaListBeen;
                        pickerView.setNetData(areaListBeen);
                        // Only the top-level request (no parent code) opens the picker; deeper
                        // levels just feed data to the picker already open.
                        if (TextUtils.isEmpty(codeCmd)) showAddressPicker();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<AreaListBean>>>() {
                }.getType());
    }

    /**
     * 请求待跳转页面信息
     */
    private void requestUserCompanyInfo() {
        // Fills the form from the server's pending application for CompanyId; unlike the retry
        // extra it does not restore the safety flags or attachments.
        retrofitHelper.subscribe(this, service.getJumpInductionInfo(HttpMap
                .getcompanyInfoQrcode(CompanyId)), new SubscriberInterface<RetryWorkBean>() {
            @Override
            public void onNext(RetryWorkBean retryWorkBean) {
                addRetryBean(retryWorkBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<RetryWorkBean>>() {
        }.getType());
    }

    /**
     * 请求是否需要签署安全协议
     */
    private void requestNeedSign() {
        // Asks whether the chosen role and department need an agreement and a video, using the
        // same department choice submit will send.
        retrofitHelper.subscribe(this, service.hasNeedSign(HttpMap.putNeedSign(CompanyId, roleId,
                !TextUtils.isEmpty(retryParentId) ? retryParentId : departmentId)), new SubscriberInterface<NeedSignBean>() {
            @Override
            public void onNext(NeedSignBean needSignBean) {
                mView.getRl_electron().setVisibility(needSignBean.getIsNeedSign() == 1 ? View.VISIBLE : View.GONE);
                mView.getCommit_video().setVisibility(needSignBean.getIsNeedPromiseVideo() == 1 ? View.VISIBLE : View
                        .GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<NeedSignBean>>() {
        }.getType());
    }

    /**
     * Handles scanner results (request 111 with result 123) and video picks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果
        if (requestCode == 111) {
            if (resultCode == 123) {
                try {
                    // The scan text is decrypted before it is parsed as a PlaceQrBean; any failure
                    // here, including missing data, shows an error and keeps this screen.
                    String jsonData = DESUtil.decryptor((data.getStringExtra("result_string")));
                    PlaceQrBean qrBean = new Gson().fromJson(jsonData, PlaceQrBean.class);
                    // Type 3 codes are handed to another scan screen with the decrypted JSON, and
                    // this screen closes; other types fill this form the same way the "bean" extra
                    // does.
                    if (qrBean.getType() != 3) {
                        mView.getPlaceName().setText(qrBean.getCompanyName());
                        mView.getcompanyIdView().setText(qrBean.getCode());//设置光标
                        mView.getcompanyIdView().setSelection(qrBean.getCode().length());
                        getCompanyId(qrBean.getCode() + "");
                        deptName = qrBean.getOrganizationName();
                        mView.getDepartment().setText(qrBean.getOrganizationName());
                    } else {
                        Skip.toAddPlaceScan(this, jsonData, 100);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("您扫描的二维码不正确");
                        }
                    });
                }
            }
        } else if (requestCode == PIC_IMAGE && resultCode == RESULT_OK) {//相册视频
            // The picked content URI is turned into a file path before it is size-checked.
            if (data != null && data.getData() != null)
                uploadCompressVideo(FileUtils.getPath(this, data.getData()));

        } else if (requestCode == PIC_VIDEO && resultCode == RESULT_OK) {
            if (data != null)
                uploadCompressVideo(data.getStringExtra("videoPath"));
        }
    }


    private void uploadCompressVideo(String videoPath) {
        String preVideoPath = videoPath;
        // 文件大小，单位KB
        long fileSize = new File(preVideoPath).length() / 1024L;
        // fileSize is in KB, so the limit is 1024 × 1024 KB, which is 1 GB.
        if (fileSize > 1024 * 1024) {
            alert("文件太大了，请重试");
            return;
        }
        // A null thumbnail is treated as a damaged file and stops the upload.
        Bitmap localVideoThumb = FileUtils.getLocalVideoThumb(preVideoPath);
        if (localVideoThumb == null) {
            alert("文件已损坏");
            return;
        }
        // Files over 20 × 1024 KB (20 MB) are compressed first; a 50 MB file is 51200 KB, so it
        // goes through compressVideo.
        if (fileSize > 20 * 1024) compressVideo(preVideoPath, localVideoThumb);
        else requestPicVideo(preVideoPath, localVideoThumb, 2);
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        if (!"".equals(imageUri)) {
            imageUri = imageUri.replace("file://", "");
            requestPicVideo(imageUri, null, 1);
        }
    }

    /**
     * 上传图片，视频
     *
     * @param imageUri 本地路径
     * @param type     1:图片；2：视频；
     */
    private void requestPicVideo(final String imageUri, final Bitmap bitmap, final int type) {
        // Uploads in two steps: the server first returns an upload address and the final file URL,
        // then the local file is sent to that address. OkHttp calls back off the main thread, so
        // all UI work is posted back with runOnUiThread.
        retrofitHelper.subscribe(this, false, service.upLoadPicVideo(HttpMap.putSafeType(type)), new
                SubscriberInterface<SafeUrlBean>() {
                    @Override
                    public void onNext(final SafeUrlBean safeUrlBean) {
                        showLoadingDialog("上传中");
                        // The loading dialog is closed on every path of the upload callback.
                        retrofitHelper.upLoadVideoServer(safeUrlBean
                                .getUploadUrl(), imageUri, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        alert("上传失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // Closing releases the response body; the status code stays
                                // readable afterwards.
                                response.close();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        // Only an HTTP 200 updates the images or video URL; any
                                        // other code just closes the loading dialog.
                                        if (response.code() == 200) {
                                            if (type == 1) {
                                                // The placeholder is removed, the new URL appended,
                                                // and the placeholder re-added while below three:
                                                // [a,""] becomes [a,b,""], and [a,b,""] becomes
                                                // [a,b,c].
                                                mPicData.remove("");
                                                mPicData.add(safeUrlBean.getImgUrl());
                                                if (mPicData.size() < MAX_PIC_COUNT) mPicData.add("");
                                                mAdapter.upDate(mPicData);
                                            } else if (type == 2) {
                                                // videoUrl is set only after a successful upload,
                                                // which is the value submit checks.
                                                videoUrl = safeUrlBean.getImgUrl();
                                                if (bitmap != null) {
                                                    mView.getSign_video().setImageBitmap(bitmap);
                                                    mView.getIv_pause().setVisibility(View.VISIBLE);
                                                }
                                            }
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

    private void anskBitmapTask() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Reads the videoUrl field when the task runs and grabs a frame on a background
                // thread; a null frame leaves the thumbnail unchanged.
                return DisPlayUtils.getNetVideoBitmap(videoUrl);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    mView.getSign_video().setImageBitmap(bitmap);
                    mView.getIv_pause().setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CAMERA_STATE == requestCode) {
            boolean isRefuse = false;
            // A single denial sends the user to the settings prompt instead of resuming the action.
            for (int i = 0; i < grantResults.length; i++) if (grantResults[i] == PackageManager.PERMISSION_DENIED) isRefuse = true;
            if (isRefuse) gotoSetting();
            else if (grantResults.length > 0) {
                // An empty result array means the request was cancelled, and nothing resumes.
                // Otherwise the action stored in perMissSelect is run: 1 camera, 2 gallery, 3
                // local video, 4 recording.
                if (perMissSelect == 1) doCamera();
                else if (perMissSelect == 2) doGallery();
                else if (perMissSelect == 3)
                    Skip.toSelectLocalVideo(this, PIC_IMAGE);
                else if (perMissSelect == 4)
                    Skip.toRecordVideoForResult(this, PIC_VIDEO);
            }
        }
    }

    // 跳转到权限设置界面
    private void gotoSetting() {
        // Shows a prompt whose confirm button opens the app's permission settings.
        CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(this);
        dialog.setText("温馨提示", "您缺少必要权限，请打开设置-权限,打开所需权限");
        dialog.setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                PermissionPageManagement.goToSetting(AddPlaceActivity.this);
            }
        });
        dialog.show();
    }


    private void compressVideo(String filePath, final Bitmap videoThumb) {
        // Every compression writes to the same VID.mp4 file in the external storage root,
        // replacing the previous output.
        final String finalVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VID" +
                ".mp4";
        VideoCompress.compressVideoLow(filePath, finalVideoPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showInterDialog("压缩中...");
            }

            @Override
            public void onSuccess() {
                hideLoadingDialog();
                // The compressed file is uploaded with the thumbnail taken from the original
                // video.
                requestPicVideo(finalVideoPath, videoThumb, 2);
            }

            @Override
            public void onFail() {
                // A failed compression closes the dialog and tells the user; nothing is uploaded.
                hideLoadingDialog();
                alert("视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }
}
