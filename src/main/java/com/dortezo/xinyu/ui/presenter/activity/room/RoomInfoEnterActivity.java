/*
 * Drives a screen for entering one room's consumption record: it loads the room detail from the
 * server, shows it, and collects edits into roomUpInfoBean, the working copy that is later sent
 * back in full. Text watchers turn yuan input into cents, picker screens fill the manager, booker,
 * owner, waiter and table-staff sections through onActivityResult, and photo upload fills the room
 * card URL. Every successful server action calls requestRoomInfoDetail, whose refreshInfoData
 * replaces the working copy and redraws the page. A timer posts to mHandler each minute to advance
 * the waiters' work counters, and two app broadcasts also trigger a silent reload.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.bean.RoomInfoDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SelectDjInfoAdapter;
import com.dortezo.xinyu.ui.adapter.SelectUserInfoAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.RoomInfoEnterDelegate;
import com.dortezo.xinyu.util.DateTaskUtil;
import com.dortezo.xinyu.view.UpdateHourDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * mView, retrofitHelper, service, mContext, alert and hideInput are inherited from BaseActivity;
 * every widget used here comes from a RoomInfoEnterDelegate getter.
 */
public class RoomInfoEnterActivity extends BaseActivity<RoomInfoEnterDelegate> implements View.OnClickListener {

    /**
     * Permission request code; onRequestPermissionsResult ignores results carrying any other code.
     */
    private final static int REQUEST_CAMERA_STATE = 100;
    private PhotoSelectDialog mDialog;
    /**
     * Rebuilt on every requestPermiss call, and only its size is read: a non-zero size means at
     * least one permission is still missing.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * All three are requested together, and onRequestPermissionsResult needs every one granted
     * before the camera or gallery action runs.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The pickers' request code, equal to REQUEST_CAMERA_STATE. Permission results
     * and activity results arrive through separate callbacks, so the shared value does not mix
     * them up.
     */
    private final int REQUEST_CODE = 100;

    /**
     * Placeholder text for the manager, booker and owner rows; the code compares a row's shown
     * text with it to tell an empty row from a filled one, so changing it changes that check too.
     */
    private final String DEFAULT_HINT = "请选择";

    /**
     * Working copy of the room record, with money fields in cents. It is replaced by the server
     * bean on each successful detail load and by a blank bean before a reset submit, so edits not
     * yet submitted are lost on any reload.
     */
    private RoomInfoDetailBean roomUpInfoBean;

    /**
     * Set in onClick before a picker opens; selectSkip and selectBackData branch on it, and
     * onActivityResult writes it as the type of each built user (4 for waiters, 5 for table
     * staff).
     */
    private int typeInfo;//1是房管，2是预定，3是专属

    /**
     * Read only to choose the title text.
     */
    private int roomType;//1是上班登记

    /**
     * Taken from the launching intent, 0 when absent; used in every server request that targets
     * the room.
     */
    private int roomId;
    private int consumeHistoryId;
    /**
     * Toggled by the img_replace tap, which also swaps its check icon.
     */
    private boolean selectReplace;
    //是否走计时
    private int isHourField;
    /**
     * startTime and endTime are seeded from the tapped row and overwritten by the dialog's
     * confirmed values before requestUpdateHour sends them.
     */
    private long endTime;
    private long startTime;

    /**
     * Copied from the tapped row; a non-zero value turns on the start-before-end check when the
     * dialog is confirmed.
     */
    private int isStopTime;

    /**
     * URL of the uploaded room card image; an empty value means no image, and delete_img then does
     * nothing.
     */
    private String houseUrl;

    private SelectUserInfoAdapter selectUserInfoAdapter;

    private SelectDjInfoAdapter selectDjInfoAdapter;

    /**
     * Records which action was wanted when permissions were missing, so onRequestPermissionsResult
     * can resume it after the grant; it is never cleared, and 0 resumes nothing.
     */
    private int perMissSelect;//1是相机，2是相册

    /**
     * Set before showHintDialog and read later: it picks the dialog text, whether the room fee is
     * required, whether the page is cleared after a submit, and whether the next detail load opens
     * the preview.
     */
    private int clickType;//0、重填，1、提交信息，2、预览

    private String roomName;

    /**
     * Copied from the server bean in refreshInfoData; 0 adds a confirmation dialog before a
     * submit, and the value is also sent with the submit.
     */
    private int isUpdate;//1 备份过 0没有

    private UpdateHourDialog hourDialog;

    /**
     * Passed as the loading-indicator flag to the detail request. It starts true for the first
     * load, and every later reload path sets it false first; nothing sets it back, so only the
     * first load shows the indicator.
     */
    private boolean isShow = true;//是否显示页面loading

    /**
     * Holds the running minute timer; startDateTask replaces it and onDestroy stops it.
     */
    private DateTaskUtil taskUtil;

    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * activity; the timer task posts message 0 here, so the adapter rows are changed and redrawn
     * on that thread rather than on the timer's. Each tick adds 1 to the workTime of every waiter
     * row whose isStopTime is not 1, so a row at 45 shows 46 after one tick.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // With no rows the tick does nothing and skips the redraw.
                if (!selectUserInfoAdapter.getData().isEmpty()){
                    for (DisposeUserBean item:selectUserInfoAdapter.getData()) {
                        if (item.getIsStopTime()!=1){
                            item.setWorkTime(item.getWorkTime()+1);
                        }
                    }
                    selectUserInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        layoutInit();
        setOnClickListener();
    }

    /**
     * 布局初始化
     */
    private void layoutInit() {
        // Registered as not exported, so only broadcasts from within this app reach the receiver;
        // onDestroy unregisters it.
        androidx.core.content.ContextCompat.registerReceiver(this, receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        // A blank bean gives the text watchers and picker callbacks a target before the first
        // detail load replaces it.
        roomUpInfoBean = new RoomInfoDetailBean();
        roomType = getIntent().getIntExtra("roomType",0);
        roomId = getIntent().getIntExtra("roomId",0);
        roomName = getIntent().getStringExtra("roomName");
        isHourField = getIntent().getIntExtra("isHourField",0);
        consumeHistoryId = getIntent().getIntExtra("consumeHistoryId", 0);
        mView.getTitle_view().setTitleText(roomType==1?"上班登记":"信息录入");

        // The user adapter receives the timed-room flag and both ids along with its row layout;
        // both adapters use the same layout.
        selectUserInfoAdapter = new SelectUserInfoAdapter(R.layout.select_user_info_layout,isHourField,roomId,consumeHistoryId);
        mView.getRecy_user().setAdapter(selectUserInfoAdapter);

        selectDjInfoAdapter = new SelectDjInfoAdapter(R.layout.select_user_info_layout);
        mView.getRecy_dj().setAdapter(selectDjInfoAdapter);

        //网络请求房间详情
        requestRoomInfoDetail();
        //开始计时，每分钟刷新一次工作时长
        startDateTask();
        // Created here so that setOnClickListener, which runs next, can attach the confirm
        // listener to it.
        hourDialog = new UpdateHourDialog(this);
    }

    /**
     * Both actions lead to the same silent reload in receiver.
     */
    private IntentFilter getIntentAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BrocastConstant.BROCAST_SCAN);
        filter.addAction(BrocastConstant.BROCAST_REFRESH_ROOMINFO);
        return filter;
    }

    /**
     * Stopping any previous timer first keeps at most one ticking. The task only posts message 0,
     * leaving the row updates to mHandler.
     */
    private void startDateTask() {
        if (taskUtil!=null){
            taskUtil.stop();
        }
        taskUtil = new DateTaskUtil(60000L, new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        });
        taskUtil.start();
    }

    /**
     * 设置点击事件
     */
    private void setOnClickListener(){
        // The title's right image opens the scan screen with the room's name, id and timed-room
        // flag.
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toScanWorldBox(RoomInfoEnterActivity.this,true,roomName,roomId,isHourField);
            }
        });
        // The confirmed times are stored before the check, so requestUpdateHour sends them. The
        // check runs only when isStopTime is non-zero: start 1000 and end 900 give 100 > 0, so an
        // alert is shown and nothing is sent; with isStopTime 0 any pair is sent.
        hourDialog.setOnUpdateHourListener(new UpdateHourDialog.OnUpdateHourListener() {
            @Override
            public void onConfirmClick(int userId, long startData, long endData) {
                startTime = startData;
                endTime = endData;
                if (isStopTime!=0&&startTime-endTime>0){
                    alert("开始时间不能大于结束时间");
                }else {
                    requestUpdateHour(userId);
                }
            }
        });

        //房间详情预览
        mView.getInfo_preview().setOnClickListener(new View.OnClickListener() {
            // Timed rooms go through showHintDialog with clickType 2, which submits the record;
            // the reload after that submit opens the preview and resets clickType to 0. Other
            // rooms preview the current working copy directly.
            @Override
            public void onClick(View v) {
                //计时包厢先提交房间信息再预览，否则直接预览

                if (isHourField==1){
                    isShow = false;
                    clickType = 2;
                    showHintDialog();

                }else {
                    Skip.toBillPreView(RoomInfoEnterActivity.this,roomUpInfoBean,roomName);
                }

            }
        });

        //图片选择器
        mDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.DialogListener() {
            // When requestPermiss returns false the system prompt is already showing, so only the
            // wanted action is recorded and onRequestPermissionsResult runs it once access is
            // granted.
            @Override
            public void todo1() {//相机
                if (requestPermiss()) {
                    doCamera();
                } else {
                    perMissSelect = 1;
                }
            }

            @Override
            public void todo2() {//相册
                if (requestPermiss()) {
                    doGallery();
                } else {
                    perMissSelect = 2;
                }
            }

            @Override
            public void cancel() {
            }
        });
        // The counter counts characters against 100; text that is exactly "." is ignored. The
        // remark is copied into the bean only while the field has focus, so text set by
        // refreshInfoData or clearText is not written back.
        mView.getEt_content().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals(".")){
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())){
                    mView.getCount_edit().setText(editable.toString().length()+"/100");
                }else {
                    mView.getCount_edit().setText("0/100");
                }
                if (mView.getEt_content().hasFocus()){
                    roomUpInfoBean.setRemark(editable.toString());
                }
            }
        });
        // The focus check stops refreshInfoData and clearText, which set this field's text, from
        // writing back into the bean. Input is yuan and is stored as cents: "12.5" becomes 1250.
        // BigDecimal.valueOf uses the double's shortest decimal form, so "0.29" gives 29, where a
        // plain double multiply would give 28.999… and truncate to 28; intValue drops extra
        // decimals, so "1.239" gives 123. A lone "." leaves the previous value.
        mView.getRoom_consume().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mView.getRoom_consume().hasFocus()) return;
                if (editable.toString().equals(".")){
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())){
                    int money = BigDecimal.valueOf(Double.parseDouble(editable.toString())).multiply(BigDecimal.valueOf(100)).intValue();
                    roomUpInfoBean.setRoomMoney(money);
                }else {

                    roomUpInfoBean.setRoomMoney(0);
                }

            }
        });
        // Same yuan-to-cents conversion as the room fee; this field feeds cigaretteMoney, and
        // refreshInfoData fills it back from the same value.
        mView.getFood_amount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mView.getFood_amount().hasFocus()) return;
                if (editable.toString().equals(".")){
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())){
                    int money = BigDecimal.valueOf(Double.parseDouble(editable.toString())).multiply(BigDecimal.valueOf(100)).intValue();
                    roomUpInfoBean.setCigaretteMoney(money);
                }else {
                    roomUpInfoBean.setCigaretteMoney(0);
                }

            }
        });
        // Same conversion; this field feeds snacksMoney, which refreshInfoData shows in it.
        mView.getSmoke_amount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mView.getSmoke_amount().hasFocus()) return;
                if (editable.toString().equals(".")){
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())){
                    int money = BigDecimal.valueOf(Double.parseDouble(editable.toString())).multiply(BigDecimal.valueOf(100)).intValue();
                    roomUpInfoBean.setSnacksMoney(money);
                }else {
                    roomUpInfoBean.setSnacksMoney(0);
                }

            }
        });
        // Same conversion into otherMoney.
        mView.getOther_amount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mView.getOther_amount().hasFocus()) return;
                if (editable.toString().equals(".")){
                    return;
                }
                if (!TextUtils.isEmpty(editable.toString())){
                    int money = BigDecimal.valueOf(Double.parseDouble(editable.toString())).multiply(BigDecimal.valueOf(100)).intValue();
                    roomUpInfoBean.setOtherMoney(money);
                }else {
                    roomUpInfoBean.setOtherMoney(0);
                }

            }
        });
        //选择用户的adapter
        selectUserInfoAdapter.setOnDeleteItemUserListener(new SelectUserInfoAdapter.OnDeleteItemUserListener() {
            // The tip section's user list is rebuilt from the remaining rows rather than having
            // one entry removed, which keeps it in the same order and length as the adapter data;
            // onEditAmount depends on that. Each rebuilt entry carries only nickname, orgName,
            // type, userId and money.
            @Override
            public void onDeleteUser(DisposeUserBean item) {
                hideInput();
                selectUserInfoAdapter.getData().remove(item);
                selectUserInfoAdapter.notifyDataSetChanged();
                List<RoomInfoDetailBean.TipJsonBean.UserBean> data = new ArrayList<>();
                for (DisposeUserBean item1:selectUserInfoAdapter.getData()) {
                    data.add(new RoomInfoDetailBean.TipJsonBean.UserBean(item1.getNickname(),item1.getOrgName(),item1.getType(),item1.getUserId(),item1.getMoney()));
                }
                roomUpInfoBean.getTipJson().setUser(data);
            }

            // The row's position in the adapter is used as the position in the tip section's user
            // list, so the two lists must stay aligned; indexOf matches with equals, and -1 for an
            // unknown item would fail on get.
            @Override
            public void onEditAmount(DisposeUserBean item) {
                int index = selectUserInfoAdapter.getData().indexOf(item);
                roomUpInfoBean.getTipJson().getUser().get(index).setMoney(item.getMoney());
            }

            // The status comes from the adapter and only selects which confirmation dialog
            // hintStopDateDialog shows.
            @Override
            public void onStopClick(int outsourceId,int userId, int userUpgeStatus,String orgNameAndNickName) {
                //0、停止计时，1、开启计时，2、继续计时 3、无法操作
                hintStopDateDialog(outsourceId,userId,userUpgeStatus,orgNameAndNickName);
            }

            // The isShowing guard stops a second tap from reloading a dialog that is already open.
            // The dialog label is the nickname alone when orgName is empty, otherwise
            // "orgName-nickname".
            @Override
            public void onShowDateClick(DisposeUserBean userBean) {
                if (!hourDialog.isShowing()){
                    hourDialog.show();
                    startTime = userBean.getStartTime();
                    endTime = userBean.getEndTime();
                    isStopTime = userBean.getIsStopTime();
                    String name = TextUtils.isEmpty(userBean.getOrgName())?userBean.getNickname():userBean.getOrgName() + "-" + userBean.getNickname();
                    hourDialog.setHourData(isStopTime,
                            userBean.getUserId(),
                            name,
                            userBean.getWorkTime(),
                            userBean.getStartTime(),
                            userBean.getEndTime());
                }
            }

            @Override
            public void onNotifyItem(int position) {

            }
        });
        //选择值台的adapter
        selectDjInfoAdapter.setOnDeleteItemUserListener(new SelectDjInfoAdapter.OnDeleteItemUserListener() {
            // Same rebuild as for waiters, keeping the table-staff section aligned with its
            // adapter; these entries also carry kqSwich and kq.
            @Override
            public void onDeleteUser(DisposeUserBean item) {
                hideInput();
                selectDjInfoAdapter.getData().remove(item);
                selectDjInfoAdapter.notifyDataSetChanged();
                List<RoomInfoDetailBean.DjJsonBean.UserBean> data = new ArrayList<>();
                for (DisposeUserBean item1:selectDjInfoAdapter.getData()) {
                    data.add(new RoomInfoDetailBean.DjJsonBean.UserBean(item1.getNickname(),item1.getOrgName(),item1.getType(),item1.getUserId(),item1.getMoney(),item1.getKqSwich(),item1.getKq()));
                }
                roomUpInfoBean.getDjJson().setUser(data);
            }

            // Same position-based lookup as for waiters, in the table-staff section.
            @Override
            public void onEditAmount(DisposeUserBean item) {
                int index = selectDjInfoAdapter.getData().indexOf(item);
                roomUpInfoBean.getDjJson().getUser().get(index).setMoney(item.getMoney());
            }
        });
    }
    /**
     * Sums the three extra amounts in cents and shows them in yuan; the room fee is not included.
     * For example 1250 + 300 + 0 = 1550 cents shows as "15.5".
     */
    private void addRoomAmount(){
        int totalPrice = roomUpInfoBean.getCigaretteMoney()+ roomUpInfoBean.getSnacksMoney()+ roomUpInfoBean.getOtherMoney();
        double totalYuan = totalPrice/100.00;
        mView.getRoom_amount().setText(String.valueOf(totalYuan));
    }

    /**
     * Statuses 2 and 1 show different warnings but both send requestStatusTime with outsourceId; 3
     * does nothing; any other value, 0 included, asks to stop and sends requestStopTime with
     * userId.
     */
    private void hintStopDateDialog(int outsourceId,int userId,int userUpgeStatus,String orgNameAndNickName){
        if (userUpgeStatus==2){//继续计时
            new CommonTitleMessageBtnDialog(this).setText("继续计时开启提示",
                    "您确认将【"+orgNameAndNickName+"】继续计时吗？\n继续计时后，则服务时间由固定时长变为非固定时长，请您谨慎操作！",
                    "取消","确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            requestStatusTime(outsourceId);
                        }
                    }).show();
        }else if (userUpgeStatus==1) {//开启计时

            new CommonTitleMessageBtnDialog(this).setText("开启计时提示",
                    "您确认将【" + orgNameAndNickName + "】开启计时吗？\n开启计时后，被停止的时间也会累加计入服务时长？",
                    "取消", "确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            requestStatusTime(outsourceId);
                        }
                    }).show();
        }else if (userUpgeStatus==3){

        }else {
            new CommonTitleMessageBtnDialog(this).setText("温馨提示",
                    "是否停止计时？", "取消", "确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            requestStopTime(userId);
                        }
                    }).show();
        }
    }
    /**
     * 请求权限
     */
    private boolean requestPermiss() {
        // Returns true only when all three permissions are already granted; otherwise it starts
        // the system request and returns false, and the caller then records the wanted action.
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The whole array is requested, including permissions that are already granted.
            ActivityCompat.requestPermissions(RoomInfoEnterActivity.this, permissions, REQUEST_CAMERA_STATE);
            return false;
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array contains no denial, so the pending action runs in that case
        // too.
        if (REQUEST_CAMERA_STATE == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial sends the user to the settings dialog, and the pending camera
                // or gallery action does not run.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                gotoSetting();
            } else {
                switch (perMissSelect) {
                    case 1://相机
                        doCamera();
                        break;
                    case 2://相册
                        doGallery();
                        break;
                }
            }
        }
    }

    private void gotoSetting() {
        // Confirming opens the system permission page through PermissionPageManagement.
        new CommonTitleMessageBtnDialog(this).setText("温馨提示",
                "您缺少必要权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(RoomInfoEnterActivity.this);
                    }
                }).show();
    }


    /**
     * 房间信息补录
     */
    private void requestUpdateRoomInfo(){
        // The room fee is required only for a submit (clickType 1); preview and reset send
        // whatever is there. The check reads the widget text, not the bean, so a field holding
        // only "." passes it while the bean keeps its earlier amount.
        if (TextUtils.isEmpty(mView.getRoom_consume().getText().toString().trim())&&clickType==1){
            alert("请输入包厢费金额");
            return;
        }
        // Money values are read from the bean in cents, as the text watchers stored them.
        int roomMoney = roomUpInfoBean.getRoomMoney();
        int snacksMoney = roomUpInfoBean.getSnacksMoney();
        int cigaretteMoney = roomUpInfoBean.getCigaretteMoney();
        int otherMoney = roomUpInfoBean.getOtherMoney();
        String remark = roomUpInfoBean.getRemark();
        // Each section is sent as a Gson JSON string, and a null section is sent as an empty
        // string, as selectSkip leaves it after clearing a row.
        String roomMangers = roomUpInfoBean.getRoomManageJson()==null?"":new Gson().toJson(roomUpInfoBean.getRoomManageJson());

        String booker = roomUpInfoBean.getBookerJson()==null?"": new Gson().toJson(roomUpInfoBean.getBookerJson());

        String except = roomUpInfoBean.getBookerOwnerJson()==null?"":new Gson().toJson(roomUpInfoBean.getBookerOwnerJson());

        String tipJson = roomUpInfoBean.getTipJson()==null?"":new Gson().toJson(roomUpInfoBean.getTipJson());

        String djJson = roomUpInfoBean.getDjJson()==null?"":new Gson().toJson(roomUpInfoBean.getDjJson());

        retrofitHelper.subscribe(this, service.updateRoomInfo(HttpMap.putRoomInfo(
                isHourField,isUpdate,roomId,roomMoney,snacksMoney,cigaretteMoney,otherMoney,
                roomUpInfoBean.getRoomCardUrl(),remark,roomMangers,booker,
                except,tipJson,djJson
                )
                ), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                // The server's message is shown as the alert; on reset the page is cleared, and
                // the silent reload then redraws from the server, opening the preview when
                // clickType is 2.
                alert(o);
                if (clickType==0){
                    clearText();
                }
                isShow = false;
                requestRoomInfoDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        if (!TextUtils.isEmpty(uri)) {
            String part8 = uri.replace("file://", "");
            retrofitHelper.subscribe(this, service.upLoadPic(HttpMap.uploadFile(part8)), new SubscriberInterface<FileBean>() {
                @Override
                public void onNext(FileBean fileBean) {
                    // An empty URL in the response leaves the current image and bean unchanged.
                    if (TextUtils.isEmpty(fileBean.getUrl())) return;
                    houseUrl = fileBean.getUrl();
                    roomUpInfoBean.setRoomCardUrl(houseUrl);
                    Picasso.with(RoomInfoEnterActivity.this).load(Uri.parse(houseUrl)).placeholder(R.mipmap.add_file).into(mView.getHouse_card());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            }, new TypeToken<BaseBean<FileBean>>(){}.getType());

        }
    }

    /**
     * 请求继续计时接口
     */
    private void requestStatusTime(int outsourceId){
        // On success the page reloads silently so the row shows its new timing state; on failure
        // only the error is shown.
        retrofitHelper.subscribe(mContext, service.continueTiming(HttpMap.putStatusTime(outsourceId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                isShow = false;
                requestRoomInfoDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }
    /**
     * 停止计时
     */
    private void requestStopTime(int personalCodeUserId){
        // Identifies the waiter by room, consumption record and user id; the page reloads silently
        // on success.
        retrofitHelper.subscribe(mContext, service.stopUserTime(HttpMap.stopTimeParams(roomId,consumeHistoryId,personalCodeUserId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                isShow = false;
                requestRoomInfoDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }
    /**
     * 获取房间详情
     */
    private void requestRoomInfoDetail(){
        // The loading indicator follows isShow. A null body is ignored. When clickType is 2 the
        // preview opens after either success or failure, using whatever the working copy holds at
        // that point, and clickType goes back to 0.
        retrofitHelper.subscribe(this, isShow, service.roomInfoDetail(HttpMap.roomid(String.valueOf(roomId))),
                new SubscriberInterface<RoomInfoDetailBean>() {
                    @Override
                    public void onNext(RoomInfoDetailBean roomInfoDetailBean) {
                        if (roomInfoDetailBean==null)return;
                        refreshInfoData(roomInfoDetailBean);
                        if (clickType==2){
                            Skip.toBillPreView(RoomInfoEnterActivity.this,roomUpInfoBean,roomName);
                            clickType = 0;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        if (clickType==2){
                            Skip.toBillPreView(RoomInfoEnterActivity.this,roomUpInfoBean,roomName);
                            clickType = 0;
                        }
                    }
                }, new TypeToken<BaseBean<RoomInfoDetailBean>>(){}.getType());
    }
    /**
     * 更改消费开始结束时间
     */
    private void requestUpdateHour(int personalCodeUserId){
        // Sends the times last confirmed in hourDialog for the chosen waiter, then reloads
        // silently on success.
        retrofitHelper.subscribe(mContext, service.updateStartTime(HttpMap.putUpdateTime(roomId,consumeHistoryId,personalCodeUserId,startTime,endTime)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                      isShow = false;
                      requestRoomInfoDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }



    /**
     * 刷新布局
     */
    private void refreshInfoData(RoomInfoDetailBean bean){
        // The server bean becomes the working copy, so local edits not yet submitted are dropped.
        // isSubstitutePay 1 shows the three extra-amount rows, and any non-zero isRoomManage makes
        // the page read-only by disabling save and reset and greying them.
        isUpdate = bean.getIsUpdate();
        roomUpInfoBean = bean;
        mView.getLayout_cigare().setVisibility(bean.getIsSubstitutePay()==1?View.VISIBLE:View.GONE);
        mView.getLayout_snack().setVisibility(bean.getIsSubstitutePay()==1?View.VISIBLE:View.GONE);
        mView.getLayout_other().setVisibility(bean.getIsSubstitutePay()==1?View.VISIBLE:View.GONE);
        mView.getHint_status().setVisibility(bean.getIsRoomManage()==0?View.GONE:View.VISIBLE);
        //isRoomManage 不为0 就只有只读权限
        mView.getInfo_save().setEnabled(bean.getIsRoomManage()==0);
        mView.getInfo_reset().setEnabled(bean.getIsRoomManage()==0);
        mView.getInfo_save().setBackground(bean.getIsRoomManage()==0?getResources().getDrawable(R.drawable.approval_pass_bg):getResources().getDrawable(R.drawable.refuse_detuct_bg));
        mView.getInfo_reset().setTextColor(bean.getIsRoomManage()==0?getResources().getColor(R.color.themeColor):getResources().getColor(R.color.refuse_bg));
        //房管信息
        RoomInfoDetailBean.RoomManageJsonBean roomManageJson = bean.getRoomManageJson();
        // A row is filled only when the server sends a section with at least one user, and the
        // first user is used; otherwise the row keeps what it last showed. The list is read
        // without a null check, so a section is expected to carry a list.
        if (roomManageJson!=null){
            List<RoomInfoDetailBean.RoomManageJsonBean.UserBean> user = roomManageJson.getUser();
            if (!user.isEmpty()){
                mView.getRoom_manager().setText(user.get(0).getOrgName()+"-"+user.get(0).getNickname());
                mView.getRoom_manager().setTextColor(getResources().getColor(R.color.msg_text));
                mView.getImg_manager().setImageResource(R.mipmap.close_img);
            }
        }
        //预定人信息
        RoomInfoDetailBean.BookerJsonBean bookerJsonBean = bean.getBookerJson();
        if (bookerJsonBean!=null){
            List<RoomInfoDetailBean.BookerJsonBean.UserBean> user = bookerJsonBean.getUser();
            if (!user.isEmpty()){
                mView.getOrder_user().setText(user.get(0).getNickname());
                mView.getOrder_user().setTextColor(getResources().getColor(R.color.msg_text));
                mView.getImg_order().setImageResource(R.mipmap.close_img);
            }
        }
        //所属人信息
        RoomInfoDetailBean.BookerOwnerJsonBean bossJson = bean.getBookerOwnerJson();
        if (bossJson!=null){
            List<RoomInfoDetailBean.BookerOwnerJsonBean.UserBean> user = bossJson.getUser();
            if (!user.isEmpty()){
                mView.getBelong_user().setText(user.get(0).getNickname());
                mView.getBelong_user().setTextColor(getResources().getColor(R.color.msg_text));
                mView.getImg_belong().setImageResource(R.mipmap.close_img);
            }
        }
        //值台信息
        RoomInfoDetailBean.DjJsonBean djJson = bean.getDjJson();
        // When the server sends no table-staff section at all, the adapter keeps its current rows.
        if (djJson!=null){
            List<RoomInfoDetailBean.DjJsonBean.UserBean> user = djJson.getUser();
            if (!user.isEmpty()){
                List<DisposeUserBean> disposeUserBeans = new ArrayList<>();
                for (RoomInfoDetailBean.DjJsonBean.UserBean userBean:user) {
                    disposeUserBeans.add(new DisposeUserBean(userBean.getNickname(),userBean.getOrgName(),userBean.getUserId(),true,userBean.getType(),userBean.getMoney(),userBean.getKqSwich()));
                }
                // Rows are replaced by the server list; an empty list clears them. updateData runs
                // in either case.
                selectDjInfoAdapter.setNewData(disposeUserBeans);
            }else {
                selectDjInfoAdapter.setNewData(new ArrayList<DisposeUserBean>());
            }
        }
        // Applies the server's allowModifyMoney to the table-staff rows.
        selectDjInfoAdapter.updateData(bean.getAllowModifyMoney());

        //服务员信息
        RoomInfoDetailBean.TipJsonBean tipJsonBean = bean.getTipJson();
        // Same handling as the table-staff section; these rows also carry the timing fields the
        // minute ticker and time dialog use, such as isStopTime, start and end times and workTime.
        if (tipJsonBean!=null){
            List<RoomInfoDetailBean.TipJsonBean.UserBean> user = tipJsonBean.getUser();
            if (!user.isEmpty()){
                List<DisposeUserBean> disposeUserBeans = new ArrayList<>();
                for (RoomInfoDetailBean.TipJsonBean.UserBean userBean:user) {
                    disposeUserBeans.add(new DisposeUserBean(userBean.getIsExternal(),userBean.getPayAmount(),userBean.getIsOpenTime(),userBean.getOutsourceId(),userBean.getIsFixedTime(),userBean.getPayStatus(),
                                                             userBean.getStartTime(),userBean.getEndTime(),userBean.getIsStopTime(),userBean.getNickname(),userBean.getOrgName(),userBean.getUserId(),
                            true,userBean.getType(),userBean.getMoney(),userBean.getExtraAmount(),userBean.getExtraTicketId(),userBean.getWorkTime()));
                }
                selectUserInfoAdapter.setNewData(disposeUserBeans);
            }else {
                selectUserInfoAdapter.setNewData(new ArrayList<DisposeUserBean>());
            }
        }
        // Applies the server's allowModifyMoney to the waiter rows.
        selectUserInfoAdapter.updateData(bean.getAllowModifyMoney());
        // Extra amounts are written only when non-zero, so a zero leaves the field's previous
        // text; cents are shown as yuan, for example 1250 becomes "12.5".
        if (bean.getCigaretteMoney()!=0){
            mView.getFood_amount().setText(String.valueOf(bean.getCigaretteMoney()/100.00));
        }
        if (bean.getSnacksMoney()!=0){
            mView.getSmoke_amount().setText(String.valueOf(bean.getSnacksMoney()/100.00));
        }
        if (bean.getOtherMoney()!=0){
            mView.getOther_amount().setText(String.valueOf(bean.getOtherMoney()/100.00));
        }
        // The room fee is always written, so 0 shows as "0.0".
        mView.getRoom_consume().setText(String.valueOf(bean.getRoomMoney()/100.00));
        // An empty URL leaves the current image and houseUrl unchanged.
        if (!TextUtils.isEmpty(bean.getRoomCardUrl())){
            houseUrl = bean.getRoomCardUrl();
            Picasso.with(this).load(Uri.parse(houseUrl)).placeholder(R.mipmap.img_default).into(mView.getHouse_card());
        }

        mView.getEt_content().setText(bean.getRemark());

    }

    /**
     * Resets only the widgets and houseUrl; the bean is replaced by the reload that follows, and
     * rows the server leaves empty stay cleared because refreshInfoData does not fill them.
     */
    private void clearText(){
        mView.getRoom_manager().setTextColor(getResources().getColor(R.color.busness_black));
        mView.getOrder_user().setTextColor(getResources().getColor(R.color.busness_black));
        mView.getBelong_user().setTextColor(getResources().getColor(R.color.busness_black));
        mView.getImg_manager().setImageResource(R.mipmap.wait_right);
        mView.getImg_order().setImageResource(R.mipmap.wait_right);
        mView.getImg_belong().setImageResource(R.mipmap.wait_right);
        mView.getRoom_manager().setText(DEFAULT_HINT);
        mView.getOrder_user().setText(DEFAULT_HINT);
        mView.getBelong_user().setText(DEFAULT_HINT);
        mView.getFood_amount().setText("");
        mView.getSmoke_amount().setText("");
        mView.getOther_amount().setText("");
        mView.getRoom_consume().setText("");
        mView.getEt_content().setText("");
        houseUrl = "";
        mView.getHouse_card().setImageResource(R.mipmap.add_file);
        selectUserInfoAdapter.setNewData(null);
        selectDjInfoAdapter.setNewData(null);

    }

    /**
     * Submit and preview ask for confirmation only when isUpdate is 0 and otherwise submit at
     * once. A reset asks first, then submits a blank bean, so the server record is overwritten
     * with empty values; the room fee check is skipped because clickType is 0.
     */
    private void showHintDialog(){
        if (clickType==1||clickType==2){
            if (isUpdate == 0){
                new CommonTitleMessageBtnDialog(this).setText("温馨提示",
                        "您确定是否生成房卡？", "取消", "确认")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                requestUpdateRoomInfo();
                            }
                        }).setBtnColor().show();
            }else {
                requestUpdateRoomInfo();

            }
        }else {
            new CommonTitleMessageBtnDialog(this).setText("温馨提示", "确认清空当前页面信息吗", "取消", "确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            roomUpInfoBean = new RoomInfoDetailBean();
                            requestUpdateRoomInfo();
                        }
                    }).setBtnColor().show();
        }
    }

    /**
     * Each arrow acts as a toggle: an empty row opens its picker (modes 2, 3 and 4, the booker
     * picker also receiving roomId), while a filled row is reset to the placeholder and its
     * section set to null.
     */
    private void selectSkip(){
        if (typeInfo==1){
            if (mView.getRoom_manager().getText().toString().equals(DEFAULT_HINT)){
                Skip.toBelongerInto(this,REQUEST_CODE,2);
            }else {
                mView.getRoom_manager().setText(DEFAULT_HINT);
                mView.getRoom_manager().setTextColor(getResources().getColor(R.color.busness_black));
                mView.getImg_manager().setImageResource(R.mipmap.wait_right);
                roomUpInfoBean.setRoomManageJson(null);
            }
        }else if (typeInfo==2){
            if (mView.getOrder_user().getText().toString().equals(DEFAULT_HINT)){
                Skip.toBelongerInto(this,REQUEST_CODE,3,roomId);
            }else {
                mView.getOrder_user().setText(DEFAULT_HINT);
                mView.getOrder_user().setTextColor(getResources().getColor(R.color.busness_black));
                mView.getImg_order().setImageResource(R.mipmap.wait_right);
                roomUpInfoBean.setBookerJson(null);
            }
        }else if(typeInfo==3){
            if (mView.getBelong_user().getText().toString().equals(DEFAULT_HINT)){
                Skip.toBelongerInto(this,REQUEST_CODE,4);
            }else {
                mView.getBelong_user().setText(DEFAULT_HINT);
                mView.getBelong_user().setTextColor(getResources().getColor(R.color.busness_black));
                mView.getImg_belong().setImageResource(R.mipmap.wait_right);
                roomUpInfoBean.setBookerOwnerJson(null);
            }
        }
    }

    /**
     * Builds a one-user section for the slot chosen by typeInfo and stores typeInfo as the user's
     * type. userId must be a decimal integer string, since Integer.parseInt throws on anything
     * else.
     */
    private void selectBackData(String name,String userId,String orgName){
        if (typeInfo==1){
            mView.getRoom_manager().setText(orgName+"-"+name);
            mView.getRoom_manager().setTextColor(getResources().getColor(R.color.msg_text));
            mView.getImg_manager().setImageResource(R.mipmap.close_img);
            RoomInfoDetailBean.RoomManageJsonBean roomManageJsonBean = new RoomInfoDetailBean.RoomManageJsonBean();
            List<RoomInfoDetailBean.RoomManageJsonBean.UserBean> data = new ArrayList<>();
            data.add(new RoomInfoDetailBean.RoomManageJsonBean.UserBean(name,orgName,typeInfo,Integer.parseInt(userId)));
            roomManageJsonBean.setUser(data);
            roomUpInfoBean.setRoomManageJson(roomManageJsonBean);


        }else if (typeInfo==2){
            mView.getOrder_user().setText(name);
            mView.getOrder_user().setTextColor(getResources().getColor(R.color.msg_text));
            mView.getImg_order().setImageResource(R.mipmap.close_img);
            RoomInfoDetailBean.BookerJsonBean bookerJsonBean = new RoomInfoDetailBean.BookerJsonBean();
            List<RoomInfoDetailBean.BookerJsonBean.UserBean> data = new ArrayList<>();
            data.add(new RoomInfoDetailBean.BookerJsonBean.UserBean(name,orgName,typeInfo,Integer.parseInt(userId)));
            bookerJsonBean.setUser(data);
            roomUpInfoBean.setBookerJson(bookerJsonBean);
        }else if (typeInfo==3){
            mView.getBelong_user().setText(name);
            mView.getBelong_user().setTextColor(getResources().getColor(R.color.msg_text));
            mView.getImg_belong().setImageResource(R.mipmap.close_img);
            RoomInfoDetailBean.BookerOwnerJsonBean bookerOwnerJsonBean = new RoomInfoDetailBean.BookerOwnerJsonBean();
            List<RoomInfoDetailBean.BookerOwnerJsonBean.UserBean> data = new ArrayList<>();
            data.add(new RoomInfoDetailBean.BookerOwnerJsonBean.UserBean(name,orgName,typeInfo,Integer.parseInt(userId)));
            bookerOwnerJsonBean.setUser(data);
            roomUpInfoBean.setBookerOwnerJson(bookerOwnerJsonBean);
        }

    }

    @Override
    public void onClick(View view) {
        // Arrow icons open or clear a row through selectSkip, while tapping the row text only
        // opens the picker when the row is empty and otherwise does nothing.
        switch (view.getId()){
            case R.id.img_manager:
                typeInfo = 1;
                selectSkip();
                break;
            case R.id.img_order:
                typeInfo = 2;
                selectSkip();
                break;
            case R.id.img_belong:
                typeInfo = 3;
                selectSkip();
                break;
            case R.id.room_manager:
                typeInfo = 1;
                if (mView.getRoom_manager().getText().toString().equals(DEFAULT_HINT)){
                    Skip.toBelongerInto(this,REQUEST_CODE,2);
                }
                break;
            case R.id.order_user:
                typeInfo = 2;
                if (mView.getOrder_user().getText().toString().equals(DEFAULT_HINT)){
                    Skip.toBelongerInto(this,REQUEST_CODE,3,roomId);
                }
                break;
            case R.id.belong_user:
                typeInfo = 3;
                if (mView.getBelong_user().getText().toString().equals(DEFAULT_HINT)){
                    Skip.toBelongerInto(this,REQUEST_CODE,4);
                }
                break;
            case R.id.info_reset:
                clickType = 0;
                showHintDialog();
                break;
            case R.id.info_save:
                clickType = 1;
                showHintDialog();
                break;
            case R.id.add_user:
                // Timed rooms add waiters through the scan screen; other rooms use the user picker
                // with request code 200, receiving the current rows.
                if (isHourField==1){
                    Skip.toScanWorldBox(this,true,roomName,roomId,isHourField);

                }else {
                    //跳转选择点钟人员
                    typeInfo = 4;
                    Skip.toPleaseSelectUser(this,selectUserInfoAdapter.getData(),1,200);
                }
                break;
            case R.id.add_dj:
                //跳转选择值台人员
                typeInfo = 5;
                // Request code 300 returns to the table-staff branch of onActivityResult; typeInfo
                // 5 becomes the type of each returned user.
                Skip.toPleaseSelectUser(this,selectDjInfoAdapter.getData(),2,300);
                break;
            case R.id.house_card:
                if (mDialog!=null){
                    mDialog.show();
                }
                break;
            case R.id.img_replace:
                // Only the flag and its check icon change here.
                selectReplace = !selectReplace;
                mView.getImg_replace().setImageResource(selectReplace?R.mipmap.settle_check_true: R.mipmap.settle_check_false);
                break;
            case R.id.delete_img:
                // Does nothing when no image is set; otherwise clears the URL in both the field
                // and the bean and restores the add icon.
                if (TextUtils.isEmpty(houseUrl))return;
                houseUrl = "";
                roomUpInfoBean.setRoomCardUrl(houseUrl);
                mView.getHouse_card().setImageResource(R.mipmap.add_file);
                break;
        }
    }

    /**
     * Both registered actions reload the detail without the loading indicator.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BrocastConstant.BROCAST_SCAN)||intent.getAction().equals(
                    BrocastConstant.BROCAST_REFRESH_ROOMINFO)){
                isShow = false;
                requestRoomInfoDetail();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE is shared by the room manager, booker and owner pickers, and those
        // pickers return result code 123. The typeInfo value set just before launch decides which
        // slot receives the result, so it must not change while the picker is open.
        if (requestCode == REQUEST_CODE && resultCode == 123) {
            String selectName = data.getStringExtra("addName");
            String selectUserId = data.getStringExtra("addUserId");
            String orgName = data.getStringExtra("orgName");
            selectBackData(selectName,selectUserId,orgName);
        }else if (requestCode == 200 && resultCode == RESULT_OK) {
            List<DisposeUserBean> data1 = (List<DisposeUserBean>) data.getSerializableExtra("userData");
            selectUserInfoAdapter.setNewData(data1);
            RoomInfoDetailBean.TipJsonBean tipJsonBean = new RoomInfoDetailBean.TipJsonBean();
            List<RoomInfoDetailBean.TipJsonBean.UserBean> userBeans = new ArrayList<>();
            for (DisposeUserBean userBean:data1 ) {
                userBeans.add(new RoomInfoDetailBean.TipJsonBean.UserBean(userBean.getNickname(),userBean.getOrgName(),
                        typeInfo,userBean.getUserId(),userBean.getMoney(),userBean.getExtraAmount(),userBean.getExtraTicketId(),userBean.getIsExternal()));
            }
            tipJsonBean.setUser(userBeans);
            roomUpInfoBean.setTipJson(tipJsonBean);
        }else if (requestCode == 300 && resultCode == RESULT_OK) {
            List<DisposeUserBean> data1 = (List<DisposeUserBean>) data.getSerializableExtra("userData");
            // Rows with kqSwich 1 take kqMoney as their money before they are shown, so a kqMoney
            // of 5000 also appears as the row amount; the section built below uses the same value.
            for (DisposeUserBean item:data1) {
                if (item.getKqSwich()==1){//开启打卡
                    item.setMoney(item.getKqMoney());
                }
            }
            selectDjInfoAdapter.setNewData(data1);
            RoomInfoDetailBean.DjJsonBean djJsonBean = new RoomInfoDetailBean.DjJsonBean();
            List<RoomInfoDetailBean.DjJsonBean.UserBean> userBeans = new ArrayList<>();
            for (DisposeUserBean userBean:data1 ) {
                userBeans.add(new RoomInfoDetailBean.DjJsonBean.UserBean(userBean.getNickname(),userBean.getOrgName(),
                        typeInfo,userBean.getUserId(),userBean.getKqSwich()==1?userBean.getKqMoney():userBean.getMoney(),userBean.getKqSwich(),userBean.getKq()));
            }
            djJsonBean.setUser(userBeans);
            roomUpInfoBean.setDjJson(djJsonBean);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and stopping the timer end both sources of reloads and ticks
        // once the activity is gone.
        super.onDestroy();
        unregisterReceiver(receiver);
        if (taskUtil!=null){
            taskUtil.stop();
        }
    }
}
