/*
 * Runs a form for joining a venue after a QR scan. The intent's JSON becomes a DutyBean, and the
 * user picks a department, level, position, group and home address, types a stage name and a
 * detailed address, and may attach agreement photos and a signing video before submitting. Each
 * choice comes from a server request through retrofitHelper. Its callback fills a dialog or popup,
 * and the confirmed value is kept in a field that submit() reads later. The photo and video
 * sections show, and are required, only when safeSwitch from the entry parameters and isSafeUpload
 * from the chosen position both equal 1. Permission prompts, picker and recorder results,
 * compression and two-step uploads all end by updating mPicData or videoUrl.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vincent.videocompressor.FileUtils;
import com.vincent.videocompressor.VideoCompress;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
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
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.bean.UserGroupBean;
import com.dortezo.xinyu.core.bean.UserSession;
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
import com.dortezo.xinyu.ui.view.activity.me.DutyDelegate;
import com.dortezo.xinyu.ui.weight.FixedPopupWindow;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.ListToStringUtil;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.view.AddressPickerView;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.core.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A single onClick switch below handles the form rows by view id, so each row that needs a handler
 * is a case in it.
 */
public class DutyActivity extends BaseActivity<DutyDelegate> implements View.OnClickListener{

    private ImageView closeAddress;
    /**
     * A new window is built around the same addressView each time showAddressPicker runs. Its
     * close and confirm buttons are reachable only once it has been shown.
     */
    private FixedPopupWindow popAddress;
    private AddressPickerView pickerView;
    /**
     * Inflated once in initPopAddress and reused by every address popup.
     */
    private View addressView;
    //选择群组dialog
    private WheelViewDialog groupDialog;

    //选择职层dialog
    private WheelViewDialog levelDialog;

    //二维码获取的dutybean
    private DutyBean bean;
    //选择的职层ID
    private int levelId;
    /**
     * Id of the chosen group. It stays 0 when no group is picked and is sent as it is by submit().
     */
    private int groupId;
    //地区集合
    private ArrayList<AreaListBean> areaAddress;
    //地址，详细地址
    private String address,detailAddress,deptName;
    //上传照片的dialog
    private PhotoSelectDialog mDialog,mVideoDialog;
    /**
     * Department popup holding the breadcrumb row mRecyTitle and the item list mRvList, both set
     * up in initPopAddressView.
     */
    private TestPopupWindow popupWindow;
    private RecyclerView  mRecyTitle,mRvList;
    //部门数据
    private DeptPopViewAdapter pickerAdapter;
    //级联部门数据,在请求数据中向集合中添加
    private final List<DeptBean>beanListAdd=new ArrayList<>();
    /**
     * Starts empty and is set from the session organization in created. While it is empty,
     * choosing a position and submitting are blocked.
     */
    private String departmentId ="",roleId="";
    private HorTitleAdapter titleAdapter;
    /**
     * Breadcrumb path through the department tree. The entry at index i carries position i, and
     * cusPosition is the index of the last entry.
     */
    private final List<HorTitleBean>titleBeans=new ArrayList<>();
    /**
     * perMissSelect records which action to resume after a permission prompt: 1 camera, 2 gallery,
     * 3 pick video, 4 record video. isSafeUpload comes from the chosen position.
     */
    private int cusPosition,perMissSelect,isSafeUpload;
    /**
     * Department tapped in the popup but not yet confirmed. OnConfirmClick copies these into
     * departmentId and deptName.
     */
    private String cusDeptName,cusDeptId;
    //获取职位dialog显示的职层
    private final List<String> levelList = new ArrayList<>();
    /**
     * Server level list with an id-0 "无" entry inserted at index 0, so it lines up index by index
     * with levelList.
     */
    private List<LevelNameBean> levelNameBeansAll;
    //当前群组
    private final List<String> groupList = new ArrayList<>();
    /**
     * Lines up index by index with groupList, because groupList is built from it in the same
     * order.
     */
    private List<UserGroupBean> userGroupBeanList;
    //拍照权限请求
    private static final int REQUEST_CAMERA_STATE = 100;
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    //请求所需权限
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    //存储权限，
    private final String[] permissType = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
    //相册权限，录制权限
    private final String[] permissSource = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
    /**
     * Scratch list that requestPermiss clears and refills with the denied permissions on each
     * call.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * Uploaded image URLs plus an empty-string sentinel that draws the add tile. The sentinel is
     * last while fewer than 3 images exist, e.g. [""] then [url1, ""] then [url1, url2, url3] with
     * no sentinel.
     */
    private final List<String> mPicData = new ArrayList<>();
    //最多允许传三张照片
    private final int MAX_PIC_COUNT = 3,PIC_IMAGE=1000,PIC_VIDEO =1001;
    /**
     * One square layout shared by every picture tile, sized in created.
     */
    private RelativeLayout.LayoutParams mParam;
    //地区级别
    private int gradeCmd= 1,safeSwitch;
    //上级地区的编码
    private String codeCmd;
    //上传成功的视频地址
    private String videoUrl;
    /**
     * Handles the in-app scan broadcast. It is registered in created and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(BrocastConstant.BROCAST_ACTIVE_CODE)){//扫描二维码事件
                String result = intent.getStringExtra("result");
                // Passes the scanned result string on to the next screen.
                Skip.toElricQrcord(DutyActivity.this,result);
            }
        }
    };
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // The "json" extra becomes a DutyBean. Gson returns null for a null string, which the next
        // check treats as an invalid code.
        String json = getIntent().getStringExtra("json");
        bean = new Gson().fromJson(json, DutyBean.class);
        // finish() is requested on a null bean, but the setup after this if/else still runs in
        // both branches.
        if(bean==null){
            alert("无效二维码");
            finish();
        }else{
            mView.setData(bean);
            // Fetches the entry parameters, which set safeSwitch and then refresh the agreement
            // section.
            getentryParam();
        }
        // Both dialogs must exist before addListener and setSelectPhotoListener attach listeners
        // to them, and before requestLevelData's callback fills levelDialog.
        levelDialog = new WheelViewDialog(DutyActivity.this);
        groupDialog = new WheelViewDialog(DutyActivity.this);
        initPopAddress();
        // The department defaults to the session organization. These assignments must come before
        // initPopAddressView, which seeds the breadcrumb from departmentId and deptName.
        deptName = UserSession.getOrganizationName();
        mView.getDepartment().setText(deptName);
        mView.getDepartment().setTextColor(Color.parseColor("#333333"));
        departmentId=UserSession.getOrganizationId();
        initPopAddressView();
        requestLevelData();
        addListener();
        setSelectPhotoListener();
        // Adds the sentinel before the adapter is built, so the grid starts with a single add
        // tile.
        mPicData.add("");
        setPicAdapter();
        //三分之一屏幕宽度
        int imgWidth = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(78))/3;
        mParam = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        int margin = DisPlayUtils.dip2px(15);
        // Left and bottom margins of 15 dp, and no top or right margin.
        mParam.setMargins(margin,0,0,margin);
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        //注册广播
        androidx.core.content.ContextCompat.registerReceiver(this, receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    private IntentFilter getIntentAction(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_ACTIVE_CODE);
        return intentFilter;
    }
    private void setPicAdapter(){
        // Binds each string in mPicData. The sentinel draws the add icon with no close button, and
        // any other item is loaded by Picasso as an image URL with a close button.
        mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_pic,mPicData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final String item) {
                RelativeLayout picLayout = viewHolder.findViewById(R.id.pic_layout);
                picLayout.setLayoutParams(mParam);
                ImageView imgPic = viewHolder.findViewById(R.id.pic_img);
                ImageView imgClose = viewHolder.findViewById(R.id.img_close);
                if("".equals(item)){
                    imgClose.setVisibility(View.GONE);
                    imgPic.setImageResource(R.mipmap.add_file);
                }else{
                    imgClose.setVisibility(View.VISIBLE);
                    Picasso.with(DutyActivity.this)
                            .load(item)
                            .into(imgPic);
                }
                //关闭当前图片
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal runs only while more than one entry exists. On a full list
                        // [a,b,c] the sentinel is appended first, then position 1 is removed,
                        // giving [a,c,""] so the add tile comes back.
                        if(mPicData.size()>1){
                            if(!mPicData.contains("") && mPicData.size()==3) {
                                mPicData.add("");
                            }
                            mPicData.remove(position);
                            mAdapter.upDate(mPicData);
                        }
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the trailing sentinel opens the photo dialog. A full list of three images
                // has no sentinel, so taps on it do nothing.
                if(mPicData.contains("") && position==mPicData.size()-1){//点击到最后添加按钮
                    //相机相册弹出
                    mDialog.show();
                }
            }
        });
        // Three columns, matching the one-third width used for mParam.
        mView.mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mView.mRecyclerView.setNestedScrollingEnabled(false);
        mView.mRecyclerView.setAdapter(mAdapter);
    }
    //请求权限，拍照(相册)
    private boolean requestPermiss(String[] permissions){
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                //该权限没有被通过
                mPermissionList.add(permissions[i]);
            }
        }
        //全部权限是否都通过，如果没有通过，就去请求权限
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_STATE);
            return false;//没有都通过
        }
        return true;//都通过
    }
    private void setSelectPhotoListener(){
        // Camera and gallery both check the full camera and storage array. On a pending prompt
        // they store 1 or 2 so the choice can be resumed.
        mDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {

            @Override
            public void todo1() {//相机
                if(requestPermiss(permissions)){
                    doCamera();
                }else{
                    perMissSelect=1;
                }
            }

            @Override
            public void todo2() {//相册
                if(requestPermiss(permissions)){
                    doGallery();
                }else{
                    perMissSelect=2;
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Only the video listener does anything here, and its photo callbacks are empty. Picking a
        // gallery video needs storage only, while recording also needs camera and audio.
        mVideoDialog=new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void todo1() {

            }

            @Override
            public void todo2() {

            }
        }, new PhotoSelectDialog.DialogSelectVideoListener() {
            @Override
            public void selectVideo() {//选择相册视频
                if(requestPermiss(permissType)){
                    Skip.toSelectLocalVideo(DutyActivity.this,PIC_IMAGE);
                }else{
                    perMissSelect=3;
                }
            }

            @Override
            public void selectLocal() {//选择本地录制
                if(requestPermiss(permissSource)){
                    Skip.toRecordVideoForResult(DutyActivity.this,PIC_VIDEO);
                }else{
                    perMissSelect=4;
                }
            }
        });
        // p indexes userGroupBeanList directly, which works because groupList was built from it in
        // the same order.
        groupDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int p) {
                groupId = userGroupBeanList.get(p).getId();
                mView.getGroup_name().setText(userGroupBeanList.get(p).getName());
                mView.getGroup_name().setTextColor(Color.parseColor("#333333"));
            }
        });
    }
    /**
     * Wires the address popup once. The close icon dismisses it, the picker's confirm stores the
     * address, and each level tap loads the next level.
     */
    private void initPopAddress() {
        addressView = getLayoutInflater().inflate(R.layout.pop_address_layout, null);
        closeAddress = addressView.findViewById(R.id.closeAddress);
        pickerView = addressView.findViewById(R.id.apvAddress);
        closeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popAddress.isShowing()){
                    popAddress.dismiss();
                }
            }
        });
        pickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String province, String city, String area) {
                if(popAddress.isShowing()){
                    popAddress.dismiss();
                }
                // Stored comma-joined for submit, e.g. "A,B,C", but shown space-joined on the
                // form.
                address = province+","+ city+","+area;
                mView.getNowAddress().setText(province+" "+ city+" "+area);
                mView.getNowAddress().setTextColor(getResources().getColor(R.color.msg_text));
            }

            @Override
            public void onAreaItem(int grade, String code) {//请求数据
                // Keeps the tapped level's grade and code so requestAreaAddress loads its
                // children. Because codeCmd is now non-empty, the reply feeds the picker without
                // reopening the popup.
                gradeCmd=grade;
                codeCmd=code;
                requestAreaAddress();
            }
        });
    }
    private void showAddressPicker() {
        // Fills the screen, cannot be dismissed by outside touches, and is anchored below the name
        // row.
        popAddress = FixedPopupWindow.getPopwindowInstance(addressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popAddress.setAnimationStyle(R.style.animTranslate);
        popAddress.setFocusable(true);
        popAddress.setOutsideTouchable(false);
        popAddress.showAsDropDown(mView.getRl_name());
    }

    /**
     * p maps straight into levelNameBeansAll because levelList was built from that same list, "无"
     * with id 0 included.
     */
    private void addListener() {
        if (levelDialog != null) {
            levelDialog.setListener(new WheelViewDialog.DialogListener() {
                @Override
                public void todo1(int p) {
                    levelId = levelNameBeansAll.get(p).getId();
                    mView.getRank().setText(levelList.get(p));
                    mView.getRank().setTextColor(Color.parseColor("#333333"));
                }
            });
        }
        setListen();
    }

    //请求群组的数据
    private void requestGroupData(){
        retrofitHelper.subscribe(this, service.getGroupList(HttpMap.putDefaultCompany(UserSession.getCompanyId())),
        new SubscriberInterface<List<UserGroupBean>>() {
            @Override
            public void onNext(List<UserGroupBean> userGroupBeans) {
                userGroupBeanList = userGroupBeans;
                groupList.clear();
                if(userGroupBeans.isEmpty()){
                    alert("暂无数据！");
                }else{
                    for (UserGroupBean temp :
                            userGroupBeans) {
                        groupList.add(temp.getName());
                    }
                    groupDialog.setData(groupList);
                    groupDialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<List<UserGroupBean>>>(){}.getType());
    }

    //请求职层的数据
    private void requestLevelData() {
        retrofitHelper.subscribe(this, service.getCompanyLevelList(HttpMap.putCompanyLevelData(UserSession.getCompanyId())),
                new SubscriberInterface<List<LevelNameBean>>() {
                    @Override
                    public void onNext(List<LevelNameBean> levelNameBeans) {
                        levelNameBeansAll=levelNameBeans;
                        setLevelData(levelNameBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },new TypeToken<BaseBean<List<LevelNameBean>>>(){}.getType());
    }

    /**
     * 设置职层的数据
     * @param levelNameBean 职层的集合
     */
    private void setLevelData(final List<LevelNameBean> levelNameBean) {
        levelNameBeansAll.add(0,new LevelNameBean(0,"无"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (LevelNameBean temp : levelNameBean) {
                    levelList.add(temp.getName());
                }
                if (levelDialog != null) {
                    levelDialog.setData(levelList);
                }
            }
        });
    }

    private void setListen(){
        // The role wheel and role list belong to the delegate. Picking one sets roleId and
        // isSafeUpload, recomputes the agreement section and asks whether signing is needed.
        mView.getOrganizationDialog().setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int p) {
                mView.getJob().setText(mView.getRoleList().get(p).getRoleName());
                roleId = mView.getRoleList().get(p).getId();
                mView.getJob().setTextColor(Color.parseColor("#333333"));
                isSafeUpload = mView.getRoleList().get(p).getIsSafeUpload();
                showVisibleSafe();
                requestNeedSign();
            }
        });
    }

    //    ``````````安全协议控件的显示`````````
    private void showVisibleSafe(){
        try{
            if(isSafeUpload==1 && safeSwitch==1){
                mView.getLayout_safe().setVisibility(View.VISIBLE);
                mView.getLayout_write().setVisibility(View.VISIBLE);
                mView.mRecyclerView.setVisibility(View.VISIBLE);
                mView.getLayout_video().setVisibility(View.VISIBLE);
            }else{
                mView.getLayout_safe().setVisibility(View.GONE);
                mView.getLayout_write().setVisibility(View.GONE);
                mView.mRecyclerView.setVisibility(View.GONE);
                mView.getLayout_video().setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getentryParam() {
        Type type = new TypeToken<BaseBean<PlaceDataBean>>(){}.getType();
        // Hands the PlaceDataBean to the delegate and takes safeSwitch from it.
        retrofitHelper.subscribe(this, service.getentryParam(HttpMap.getcompanyInfoQrcode(UserSession.getCompanyId())), new SubscriberInterface<PlaceDataBean>() {
            @Override
            public void onNext(PlaceDataBean bean) {
                mView.setData(bean);
                safeSwitch = bean.getSafeSwitch();
                showVisibleSafe();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addressLayout:
                //现住地址
                hideInput();
                // The keyboard is hidden first, and the popup or request starts 100 ms later on
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once areas are cached, the popup opens directly. On the first fetch
                        // codeCmd is still empty, so requestAreaAddress opens it on success.
                        if(areaAddress!=null)
                            showAddressPicker();
                        else
                            requestAreaAddress();
                    }
                }, 100);
                break;
            case R.id.departments:
                //部门
                if(beanListAdd==null || beanListAdd.size()==0){
                    getChildData(true);
                }else{
                    showAddressPickerPop();
                }
                break;
            case R.id.rankLayout:
                //职层
                if (levelDialog == null || levelNameBeansAll==null ||levelNameBeansAll.size()==0) {
                    alert("场所未创建等级");
                } else {
                    levelDialog.show();
                }
                break;
            case R.id.jobLayout:
                //职位
                if(mView.getOrganizationDialog()==null || (mView.getRoleList()==null || mView.getRoleList().size()==0)){
                    alert("职位获取失败");
                }else{
                    if(TextUtils.isEmpty(departmentId)){
                        alert("请选择部门");
                    }else{
                        mView.getOrganizationDialog().show();
                    }
                }
                break;
            case R.id.group_layout:
                //切换群组
                if(groupList.isEmpty()){
                    requestGroupData();
                }else{
                    groupDialog.show();
                }
                break;
            case R.id.sign_video:
                //选择签署视频
                if(mVideoDialog!=null){
                    mVideoDialog.show();
                    // Switches the shared PhotoSelectDialog into its video mode right after
                    // showing it.
                    mVideoDialog.setChooseVideo(true);
                }
                break;
            case R.id.next:
                //提交数据
                if(TextUtils.isEmpty(departmentId)){
                    alert("请选择部门");
                }else if(TextUtils.isEmpty(roleId)){
                    alert("请选择职位");
                }else if(StringUtils.isBlank(mView.getNickName())){
                    alert("请输入艺名");
                }else if(StringUtils.isBlank(address)){
                    alert("请选择现住地址");
                }else if(StringUtils.isBlank(mView.getEt_detail())){
                    alert("请输入详细地址");
                }else if(EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_detail())){
                    alert("不允许输入表情");
                }else if(safeSwitch==1 && mPicData.size()==1 && isSafeUpload==1){
                    alert("请上传安全协议书");
                }else if(safeSwitch==1 && TextUtils.isEmpty(videoUrl) && isSafeUpload==1){
                    alert("请上传签署视频");
                }else{
                    submit();
                }
                break;
            case R.id.commit_video:
                //提交承诺视频
                Skip.toCommitVideo(DutyActivity.this, roleId,UserSession.getCompanyId(),bean.getUserId());
                break;
            case R.id.rl_electron:
                //电子签订协议
                Skip.toElectronProtocoled(DutyActivity.this,roleId,departmentId,UserSession.getCompanyId());
                break;
            default:
        }
    }
    //查看当前职位是否需要电子签署协议
    private void requestNeedSign(){
        // Sends the scanned user's id, the constant 1, the company, roleId and departmentId. The
        // two reply flags each show their row only when equal to 1.
        retrofitHelper.subscribe(this,service.hasNeedSign(HttpMap.putNeedSign(bean.getUserId(),1,UserSession.getCompanyId(),roleId,departmentId)),
        new SubscriberInterface<NeedSignBean>() {
            @Override
            public void onNext(NeedSignBean needSignBean) {
                mView.getRl_electron().setVisibility(needSignBean.getIsNeedSign()==1?View.VISIBLE:View.GONE);
                mView.getCommit_video().setVisibility(needSignBean.getIsNeedPromiseVideo()==1?View.VISIBLE:View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<NeedSignBean>>(){}.getType());
    }
    //获取地区数据
    private void requestAreaAddress(){
            // Uses gradeCmd and codeCmd. The first call sends grade 1 with a null code, and later
            // calls send the tapped level.
            retrofitHelper.subscribe(this, service.areaList(HttpMap.putAreaItem(gradeCmd, codeCmd)),
            new SubscriberInterface<ArrayList<AreaListBean>>() {
                @Override
                public void onNext(ArrayList<AreaListBean> areas) {
                    areaAddress=areas;
                    //设置数据
                    pickerView.setNetData(areas);
                    // Only the first-level load, with no parent code, opens the popup. Deeper
                    // loads just refresh the picker.
                    if(TextUtils.isEmpty(codeCmd))showAddressPicker();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            },new TypeToken<BaseBean<ArrayList<AreaListBean>>>(){}.getType());
    }

    private void submit(){
        detailAddress = mView.getEt_detail();
        List<String> temp = new ArrayList<>();
        // Works on a copy, so a failed request leaves mPicData and its add tile intact.
        // remove(Object) drops the first sentinel, and at most one exists.
        temp.addAll(mPicData);
        if(temp.size()!=0){
            temp.remove("");
        }

        // groupId and levelId are 0 when not picked. videoUrl is null unless a video upload
        // succeeded.
        retrofitHelper.subscribe(this, service.submitInduction(HttpMap.submitcompany(groupId,UserSession.getCompanyId(),roleId,departmentId,
                mView.getNickName(),bean.getUserId()+"",bean.getType()+"","",levelId,address, detailAddress, ListToStringUtil.ListToString(temp),videoUrl)),
                new SubscriberInterface<BaseResultBean>() {
                    @Override
                    public void onNext(BaseResultBean depBeans) {
                        if(depBeans!=null){
                            // A positive integration on API 23 or later plays the push animation
                            // from the department view and finishes when it ends. Anything else,
                            // including a null result, finishes at once.
                            final int integration = depBeans.getIntegration();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(integration >0 && Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                                        PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getDepartment(), new PushAnimUtils.OnAnimFinishListener() {
                                        @Override
                                        public void onAnimFinish() {
                                            finish();
                                        }
                                    });
                                    else finish();
                                }
                            });
                        }else{
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },new TypeToken<BaseBean<BaseResultBean>>(){}.getType());
    }
    //回去当前部门二级三级部门的方法
    private void getChildData(final boolean isHintDialog){
        Type type = new TypeToken<BaseBean<List<DeptBean>>>() {}.getType();
        // Loads the children of the current departmentId. An empty reply means a leaf: the last
        // breadcrumb is popped when deeper than the root, cusPosition steps back, and the user is
        // told. A non-empty reply replaces the list.
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(),departmentId)),
        new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beanList) {
                titleAdapter.setSelectData(cusPosition,titleBeans);
                if(beanList==null || beanList.size()==0){
                    if(cusPosition>0){
                        cusPosition-=1;
                        titleBeans.remove(titleBeans.size()-1);
                    }
                    titleAdapter.setSelectData(cusPosition);
                    alert("没有更多部门了");
                    return;
                }
                if(beanList!=null && beanList.size()!=0){
                    beanListAdd.clear();
                    beanListAdd.addAll(beanList);
                    pickerAdapter.setNewData(beanListAdd);
                    titleAdapter.setSelectData(cusPosition,titleBeans);
                    if(isHintDialog)
                        showAddressPickerPop();
                }else{
                    titleBeans.remove(titleBeans.size()-1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },type);
    }

    private void initPopAddressView() {
        // Builds the department popup once. Because of Integer.parseInt, departmentId must be
        // numeric or empty when this runs, and the root breadcrumb gets position 0.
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(manager);
        if(!TextUtils.isEmpty(departmentId)){
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId),deptName,0));
            titleAdapter.setSelectData(cusPosition,titleBeans);
        }
        //选择部门菜单
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName,int position) {
                // The tapped item is only held here. departmentId and the department text on
                // the form change only in OnConfirmClick.
                cusDeptId = partId+"";
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(position);
            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                // Drills into the item. departmentId becomes the item id and a breadcrumb is
                // appended at cusPosition+1, e.g. [root(0)] becomes [root(0), X(1)]. If X has no
                // children, getChildData pops it back to [root(0)].
                if(!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)){
                    departmentId = partId+"";
                    cusDeptId = departmentId;
                    cusDeptName = itemName;
                    cusPosition+=1;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId),cusDeptName,cusPosition));
                }
                getChildData(false);
            }
        });
        //顶部导航来到
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Jumps back to a breadcrumb. Tapping index 1 in [root, X, Y] sets cusPosition to
                // 1, trims the list to [root, X] and reloads X's children.
                HorTitleBean bean = titleBeans.get(position);
                departmentId = bean.getPartId()+"";
                cusPosition = bean.getPosition();
                cusDeptName = bean.getItemName();
                while ((titleBeans.size()-1)>cusPosition){
                    titleBeans.remove(titleBeans.size()-1);
                }
                getChildData(false);
            }
        });
        //确定回调
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // With no department tapped, cusDeptName stays empty and the form keeps its
                // current department.
                if(!TextUtils.isEmpty(cusDeptName)){
                    departmentId=cusDeptId;
                    deptName=cusDeptName;
                    mView.getDepartment().setText(cusDeptName);
                    mView.getDepartment().setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }
    //显示部门弹出框
    private void showAddressPickerPop() {
        popupWindow.showAsDropDown(mView.getRl_name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery video comes back as a content Uri that FileUtils turns into a file path. A
        // recording comes back as a "videoPath" string extra. Both go through the same size
        // checks.
        if(requestCode==PIC_IMAGE && resultCode==this.RESULT_OK){
            //从相册选择视频，返回本地路径
            if(data!=null && data.getData()!=null){
                String gext = FileUtils.getPath(this, data.getData());
                uploadCompressVideo(gext);
            }
        }else if(requestCode==PIC_VIDEO &&  resultCode==this.RESULT_OK){
            //录制视频本地返回
            if(data!=null){
                String videoPath = data.getStringExtra("videoPath");
                uploadCompressVideo(videoPath);
            }
        }
    }
    /**
     * 上传视频压缩并上传
     * @param filePath originPath
     */
    private void uploadCompressVideo(String filePath){
        // length is in KB. Above 1,048,576 KB the file is rejected, and a null thumbnail marks it
        // as unreadable. Above 20,480 KB (20 MB) it is compressed first, so 50,000 KB is
        // compressed and 10,000 KB is uploaded as is.
        File file = new File(filePath);
        long length = file.length()/1024;//KB
        if(length>1024*1024){//限制大小1G
            alert("文件太大了，请重试");
            return;
        }
        Bitmap localVideoThumb = FileUtils.getLocalVideoThumb(filePath);
        if(localVideoThumb==null){
            alert("文件已损坏");
            return;
        }
        if(length>20480){
            //压缩
            compressVideo(filePath,localVideoThumb);
        }else{
            //直接调用上传
            requestPicVideo(filePath,localVideoThumb,2);
        }
    }
    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        if(!"".equals(uri)){
            requestPicVideo(uri.replace("file://",""),null,1);
        }
    }
    //上传(type:1图片，2视频)
    private void requestPicVideo(final String path,final Bitmap videoBimap,final int type){
        // Two steps: the server first returns an upload target for the type, then
        // upLoadVideoServer sends the file at path there. The URL kept afterwards is getImgUrl
        // from the first step, not anything in the upload response.
        retrofitHelper.subscribe(this,false,service.upLoadPicVideo(HttpMap.putSafeType(type)),
        new SubscriberInterface<SafeUrlBean>() {
            @Override
            public void onNext(final SafeUrlBean safeUrlBean) {
                showLoadingDialog("上传中");
                retrofitHelper.upLoadVideoServer(safeUrlBean.getUploadUrl(), path, new okhttp3.Callback() {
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
                        // The status is read and the response closed on the OkHttp thread before
                        // switching to the UI thread. The body is never read.
                        final int code = response.code();
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                // Only HTTP 200 updates mPicData or videoUrl. Any other status, or
                                // a failure, hides the loading dialog, tells the user and keeps
                                // the earlier state.
                                if(code==200){
                                    if(type==1){
                                        // Example: [a, ""] becomes [a, b] and then [a, b, ""]. [a,
                                        // b, ""] becomes [a, b, c] with no new sentinel.
                                        mPicData.remove("");
                                        mPicData.add(safeUrlBean.getImgUrl());
                                        if(mPicData.size()<MAX_PIC_COUNT){
                                            mPicData.add("");
                                        }
                                        mAdapter.upDate(mPicData);
                                    }else if(type ==2){
                                        videoUrl=safeUrlBean.getImgUrl();
                                        // Only video uploads pass a thumbnail. For images it is
                                        // null, and the video preview stays as it was.
                                        if(videoBimap!=null){
                                            mView.getSign_video().setImageBitmap(videoBimap);
                                            mView.getIv_pause().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    alert("上传失败");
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
        },new TypeToken<BaseBean<SafeUrlBean>>(){}.getType());
    }
    //权限请求回到
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case REQUEST_CAMERA_STATE:
                // The flag turns true when no results come back or as soon as any result is
                // denied, and then the settings dialog opens. Only when every result is granted
                // does the action stored in perMissSelect run.
                boolean isAllGranted = grantResults.length==0;
                for(int i=0;i<grantResults.length;i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllGranted = true;
                    }
                }
                if(isAllGranted){
                    gotoSetting();
                }else{
                    // Resumes the action that triggered the prompt, using the mapping stored in
                    // perMissSelect.
                    if(perMissSelect==1){
                        doCamera();
                    }else if(perMissSelect==2){
                        doGallery();
                    }else if(perMissSelect==3){//相册
                        Skip.toSelectLocalVideo(this,PIC_IMAGE);
                    }else if(perMissSelect==4){
                        Skip.toRecordVideoForResult(this,PIC_VIDEO);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void gotoSetting(){
        // Two-button notice. The right button sends the user to the permission settings page
        // through PermissionPageManagement.
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示","您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        //应用详情界面
                        PermissionPageManagement.goToSetting(DutyActivity.this);
                    }
                }).show();
    }

    private void compressVideo(String filePath,final Bitmap videoBimap){
        // Always writes to VID.mp4 in the external storage root, so each compression overwrites
        // the last one. On success the compressed file is uploaded as a video with the original
        // thumbnail.
        final String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VID.mp4";
        VideoCompress.compressVideoLow(filePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showInterDialog("压缩中...");
            }

            @Override
            public void onSuccess() {
                // The dialog opened by showInterDialog is closed with hideLoadingDialog on both
                // success and failure.
                hideLoadingDialog();
                requestPicVideo(destPath,videoBimap,2);
            }

            @Override
            public void onFail() {
                hideLoadingDialog();
                alert("视频压缩失败");
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in created.
        unregisterReceiver(receiver);
    }
}
