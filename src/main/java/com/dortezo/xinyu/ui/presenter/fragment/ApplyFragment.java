/*
 * Runs an application form that sends one request kind at a time to one of two endpoints: ticket
 * refunds, fine appeals, fine-free days, card replacement, resignation or leave. The endpoint is
 * chosen by the "type" argument. created reads the arguments, wires the adapters and dialogs, then
 * loads the selectable items, the kind list, the banner and the card-replacement defaults. Picking
 * a kind in the wheel dialog toggles sections of the delegate view and sets the shared type code
 * string. The ticket response also sets isAddress, isIbeacon, isGps and FILTER_UUID, which start a
 * beacon scan or location updates that fill major, minor, latitude and longitude. On submit, type
 * "8" or "9" goes through submitApplyNew and anything else through check and hasDialog to
 * requestApply or requestApplyPer; a successful submit finishes the host activity.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ApplyBean;
import com.dortezo.xinyu.core.bean.ApplyTicketBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.AddFileImgAdapter;
import com.dortezo.xinyu.ui.adapter.ApplyTicketAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.PhotoSelectDialog;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.ApplyDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.GpsUtil;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.beacon.BeaconResultImp;
import com.dortezo.xinyu.util.beacon.BeaconSearchUtil;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.ToastUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;

/**
 * Handles taps on the form rows and receives beacon search results. mView, retrofitHelper,
 * service, mActivity, alert and the loading-dialog helpers are not declared here, so they come
 * from BaseFragment.
 */
public class ApplyFragment extends BaseFragment<ApplyDelegate> implements View.OnClickListener, BeaconResultImp {
    /**
     * Wheel picker for the application kind. For applyType 1 it is refilled from typeList on every
     * tap; for applyType 2 it is filled once from typeModelList when the server list arrives.
     */
    private WheelViewDialog dialog;
    /**
     * Wheel picker for the leave category, filled from leavelList by requestLeaveTypeList.
     */
    private WheelViewDialog leaveDialog;
    private RecyclerAdapter<ApplyBean, RecyclerView.ViewHolder> mAdapter;
    /**
     * Index picked in the kind wheel. For applyType 1 the type code is this index plus one, so
     * index 1 gives "2". For applyType 2 it indexes typeModelList.
     */
    private int mChoseType = 0;
    /**
     * Labels for the applyType 1 wheel. created adds the first two and initNewAttendance appends
     * the rest, so what sits at index 2 depends on applyType and currentType.
     */
    private final List<String> typeList = new ArrayList<>();
    /**
     * Position picked in the ticket list. It starts at 0, so the first ticket counts as chosen
     * until the user taps another.
     */
    private int mChoseTaiPiao = 0;
    /**
     * Position picked in the fine list, also 0 by default. The row binder uses it to draw the
     * check mark.
     */
    private int mChoseChiDao = 0;
    /**
     * Fine items from reqChiDao. The list is cleared and refilled in place, so the adapter and
     * submitApply always read the latest copy.
     */
    private final List<ApplyBean> mDataChiDao = new ArrayList<>();
    /**
     * Ticket items from reqTaiPiao. They are kept so that ticketResponse can reuse them without
     * another request.
     */
    private final List<ApplyBean> mDataTaiPiao = new ArrayList<>();
    /**
     * Set from the ticket response. When false, neither a beacon scan nor location is started and
     * hasDialog lets every submit through.
     */
    private boolean isAddress = false;
    private boolean isIbeacon = false;
    /**
     * True once location permission was refused in onRequestPermissionsResult. hasDialog then
     * re-prompts through showContacts instead of submitting.
     */
    private boolean isGps = false;
    private boolean cancelGps = false;
    /**
     * 2 when the "type" argument is "applyPer", otherwise 1. It selects the endpoint, how the kind
     * list is built and how the kind wheel maps to a code.
     */
    private int applyType = 1;
    /**
     * Type code sent with the request, kept as a string. onClick routes "8" and "9" to
     * submitApplyNew, and check rejects an empty value.
     */
    private String type = "";
    private ApplyTicketAdapter ticketAdapter;
    private String kindType;
    private LimitDescHintDialog limitDescHintDialog;
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 100;
    /**
     * 时间戳单位毫秒,防止多次点击
     */
    public static final long TIME_INTERVAL = 1000;
    /**
     * Time of the last accepted submit tap, compared against TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    /**
     * URLs of uploaded images in upload order. Delete taps remove them by position and
     * getLeaveImage joins them.
     */
    private final List<String> mDataImg = new ArrayList<>();
    private com.dortezo.xinyu.ui.adapter.AddFileImgAdapter fileImgAdapter;
    private PhotoSelectDialog photoDialog;
    /**
     * Date-only picker for the fine-free day, built in setTimerType.
     */
    private TimePickerView pvTime;
    /**
     * Date-and-time picker shared by the leave start and end rows; isLaghtDate tells which row a
     * pick belongs to.
     */
    private TimePickerView LeaveTime;
    /**
     * Fine-free day as yyyy-MM-dd. It defaults to today in initNewAttendance and is changed only
     * by pvTime.
     */
    private String noFineDay;
    /**
     * Value from the arguments. 1 or 2 together with applyType 2 preselects card replacement.
     */
    private int currentType;
    private String attendanceDay;
    /**
     * Replacement time in milliseconds as a string, from the arguments. It is parsed with
     * Long.parseLong wherever it is shown or sent.
     */
    private String replaceTime;
    private int attendanceRecordId;
    /**
     * Banner image URLs built from lifeDataBeanList in the same order, so a banner position
     * indexes both lists.
     */
    private final List<String> lifeList = new ArrayList<>();
    private List<LifeData> lifeDataBeanList = new ArrayList<>();
    public String FILTER_UUID = "";//过滤uuid
    /**
     * Kinds returned by the server for applyType 2. It stays null until requestTypeList succeeds,
     * and the kind row ignores taps until then.
     */
    private List<TypeListModel> typeModelList;
    private List<TypeListModel> leavelList;
    /**
     * Chosen leave category code. 0 means nothing is chosen yet, and check rejects that for type
     * "12".
     */
    private int leaveType;
    private double dateDiffNum;//请假总时长
    /**
     * End minus start in milliseconds. check reads it to reject an end before the start.
     */
    private long divNum;
    /**
     * Start and end picks in epoch milliseconds; 0 means the row has not been picked yet.
     */
    private long divStartNum;
    private long divEndNum;
    private boolean isLaghtDate;//是否为结束时间

    /**
     * Beacon identifiers from the last search callback. They stay empty until a beacon result
     * arrives, and hasDialog starts a new search while major is empty.
     */
    private String major = "";
    private String minor = "";

    private LocationService locationService;
    private MyLocationListener mListener;
    /**
     * Coordinates from the location listener as decimal strings. They stay null until the first
     * fix and are sent with every request.
     */
    private String latitude;
    private String longitude;

    /**
     * Packs the five values into the fragment arguments. created and initNewAttendance read them
     * back, so the "type" argument must not be null.
     */
    public static ApplyFragment getApplyInstance(String type, String attendanceDay, String replaceTime,
                                                 int attendanceRecordId, int currentType) {
        ApplyFragment fragment = new ApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("attendanceDay", attendanceDay);
        bundle.putString("replaceTime", replaceTime);
        bundle.putInt("attendanceRecordId", attendanceRecordId);
        bundle.putInt("currentType", currentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Disables the beacon library's manifest check before any beacon search can be started
        // from this screen.
        BeaconManager.setsManifestCheckingDisabled(true);
        initPhotoView();
        dialog = new WheelViewDialog(getActivity());
        leaveDialog = new WheelViewDialog(getActivity());
        typeList.add("入场券申请");
        typeList.add("罚款申请");
        // Only "applyPer" gives applyType 2; any other non-null value gives 1.
        kindType = getArguments().getString("type");
        applyType = kindType.equals("applyPer") ? 2 : 1;
        // Attached images are laid out three per row.
        mView.getmRecyAddFile().setLayoutManager(new GridLayoutManager(getActivity(), 3));
        fileImgAdapter = new AddFileImgAdapter(getActivity());
        mView.getmRecyAddFile().setAdapter(fileImgAdapter);
        // Must run before any request below, because reqTaiPiao and reqChiDao push their results
        // into the adapters it creates.
        setAdapter();
        mView.setDate(DateUtils.getCurrentDate());
        // Runs after fileImgAdapter exists, since it also registers that adapter's click listener.
        dialogListener();
        mView.getLl_info().setVisibility(View.GONE);
        mView.getRl_type_new().setVisibility(View.GONE);
        // applyType 2 shows the user's organization and role names when present and fetches the
        // kind list from the server.
        if (applyType == 2) {
            if (!TextUtils.isEmpty(UserSession.getOrganizationName())) {
                mView.getDept_name().setText(UserSession.getOrganizationName());
            }
            if (!TextUtils.isEmpty(UserSession.getRoleName())) {
                mView.getJob_name().setText(UserSession.getRoleName());
            }
            requestTypeList();
        } else {
            // applyType 1 starts on the first wheel entry, so type is "1" and the ticket list is
            // loaded at once.
            type = String.valueOf((mChoseType + 1));
            refType();
            reqTaiPiao();
        }
        requestBanner();
        //请求补卡时间
        initNewAttendance();
    }


    private void dialogListener() {
        dialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int content) {
                mChoseType = content;
                mView.getRl_reason().setVisibility(View.VISIBLE);
                if (applyType == 1) {
                    refType();
                    switch (content) {
                        case 0:
                            ticketResponse();
                            break;
                        case 1:
                            lateResponse();
                            break;
                        case 2:
                            otherResponse();
                            break;
                        case 3:
                            freeResponse();
                            break;
                    }
                } else {
                    // applyType 2 switches on the server type code of the chosen item rather than
                    // its position.
                    mView.mType.setText(typeModelList.get(mChoseType).getName());
                    type = String.valueOf(typeModelList.get(mChoseType).getType());
                    switch (typeModelList.get(mChoseType).getType()) {
                        case 1:
                            ticketResponse();
                            break;
                        case 2:
                            lateResponse();
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 10:
                            // These codes share a plain reason form with the organization, job and
                            // level rows hidden.
                            mView.getDept_layout().setVisibility(View.GONE);
                            mView.getJob_layout().setVisibility(View.GONE);
                            mView.getLevel_layout().setVisibility(View.GONE);
                            mView.getTextName().setText("申请原因");
                            commonResponse();
                            break;
                        case 8:
                            // Card replacement hides the lists and the info row before
                            // cardResponse fills the date row.
                            mView.mRecyclerView.setVisibility(View.GONE);
                            mView.mRecyTicketView.setVisibility(View.GONE);
                            mView.getLl_info().setVisibility(View.GONE);
                            mView.getRl_type_new().setVisibility(View.GONE);
                            cardResponse();
                            break;
                        case 9:
                            freeResponse();
                            break;
                        case 11:
                            // Resignation shows the organization, job and level rows above the
                            // reason box.
                            mView.getTextName().setText("离职原因");
                            mView.getDept_layout().setVisibility(View.VISIBLE);
                            mView.getJob_layout().setVisibility(View.VISIBLE);
                            mView.getLevel_layout().setVisibility(View.VISIBLE);
                            mView.getRl_reason().setVisibility(View.VISIBLE);
                            commonResponse();
                            break;
                        case 12:
                            // Leave hides the reason and info sections and shows the leave block.
                            // It then builds the picker, requests location and loads the leave
                            // categories.
                            mView.getDept_layout().setVisibility(View.GONE);
                            mView.getJob_layout().setVisibility(View.GONE);
                            mView.getLevel_layout().setVisibility(View.GONE);
                            mView.getRl_reason().setVisibility(View.GONE);
                            mView.getRl_type_new().setVisibility(View.GONE);
                            mView.getLl_info().setVisibility(View.GONE);
                            mView.getLeaveLayout().setVisibility(View.VISIBLE);
                            setLeaveTimerType();
                            showContacts();
                            requestLeaveTypeList();
                            break;
                    }
                }
            }
        });

        //请假类型
        leaveDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int content) {
                // Taps before the leave categories have loaded are ignored.
                if (leavelList == null) return;
                leaveType = leavelList.get(content).getType();
                mView.getLeave_type().setText(leavelList.get(content).getName());
            }
        });
        fileImgAdapter.setOnItemClickListener(new AddFileImgAdapter.OnItemClickListener() {
            @Override
            public void onTakePhotoClick() {
                if (photoDialog != null) {
                    photoDialog.show();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // Position comes from the image adapter; the empty check avoids removing from an
                // empty list.
                if (mDataImg.size() == 0) return;
                mDataImg.remove(position);
                fileImgAdapter.setNewData(mDataImg);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mView.getLeave_edit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is refreshed only for non-empty text, so clearing the box leaves the
                // last count on screen.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mView.getCount_edit().setText(editable.toString().length() + "/30");
                }
            }
        });
    }

    private void initPhotoView() {
        photoDialog = new PhotoSelectDialog(getActivity(), new PhotoSelectDialog.DialogListener() {
            @Override
            public void todo1() {
                // A permission request is made when camera is missing, or when both read and write
                // are missing; otherwise the camera opens at once.
                if (ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {
                    limitDescHintDialog = new LimitDescHintDialog(getActivity(), "锋婳想使用您的相机、相册是为了向您提供拍照或访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    // Uses the same request code as the location prompt, so the result lands in
                    // onRequestPermissionsResult's single case.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
                } else {
                    //具有权限
                    doCamera();
                }
            }

            @Override
            public void todo2() {
                // The gallery prompt appears only when both storage permissions are missing; if
                // either one is granted the gallery opens directly.
                if (ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    limitDescHintDialog = new LimitDescHintDialog(getActivity(), "锋婳想使用您的相册是为了向您提供访问本地图片以进行后续的上传");
                    limitDescHintDialog.show();
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
                } else {
                    //具有权限
                    doGallery();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Hides every list and the leave block, then takes the type code from the chosen server item.
     * It needs typeModelList to be loaded.
     */
    private void commonResponse() {
        mView.mRecyclerView.setVisibility(View.GONE);
        mView.mRecyTicketView.setVisibility(View.GONE);
        mView.getLl_info().setVisibility(View.GONE);
        mView.getRl_type_new().setVisibility(View.GONE);
        mView.getLeaveLayout().setVisibility(View.GONE);
        type = String.valueOf(typeModelList.get(mChoseType).getType());
    }

    /**
     * Shows the ticket list and info row. The type is index plus one, and the list is fetched only
     * if none is cached; otherwise the cached one is shown again.
     */
    private void ticketResponse() {
        mView.getDept_layout().setVisibility(View.GONE);
        mView.getJob_layout().setVisibility(View.GONE);
        mView.getLevel_layout().setVisibility(View.GONE);
        mView.mRecyclerView.setVisibility(View.GONE);
        mView.mRecyTicketView.setVisibility(View.VISIBLE);
        mView.getRl_type_new().setVisibility(View.GONE);
        mView.getLl_info().setVisibility(View.VISIBLE);
        mView.getLeaveLayout().setVisibility(View.GONE);
        mView.getTextName().setText("申请原因");
        type = String.valueOf(mChoseType + 1);
        if (mDataTaiPiao.size() == 0) {
            reqTaiPiao();
        } else {
            ticketAdapter.setNewData(mDataTaiPiao);
        }
    }

    /**
     * Shows the fine list. Like ticketResponse, it requests only when nothing is cached.
     */
    private void lateResponse() {
        mView.getDept_layout().setVisibility(View.GONE);
        mView.getJob_layout().setVisibility(View.GONE);
        mView.getLevel_layout().setVisibility(View.GONE);
        mView.getRl_type_new().setVisibility(View.GONE);
        mView.getLeaveLayout().setVisibility(View.GONE);
        mView.getTextName().setText("申请原因");
        mView.mRecyclerView.setVisibility(View.VISIBLE);
        mView.mRecyTicketView.setVisibility(View.GONE);
        type = String.valueOf(mChoseType + 1);
        if (mDataChiDao.size() == 0) {
            reqChiDao();
        } else {
            mAdapter.upDate(mDataChiDao);
        }
    }

    /**
     * For currentType other than 1 or 2, index 2 is either the leave entry ("12") or the fine-free
     * entry ("9"), depending on the label stored there. For currentType 1 or 2 it becomes card
     * replacement ("8").
     */
    private void otherResponse() {
        mView.mRecyclerView.setVisibility(View.GONE);
        mView.mRecyTicketView.setVisibility(View.GONE);
        mView.getLl_info().setVisibility(View.GONE);
        if (currentType != 1 && currentType != 2) {
            if (!typeList.get(2).equals("请假申请")) {
                type = "9";
                mView.getApply_type().setText("免罚款日期");
                mView.getTextName().setText("申请原因");
                mView.getApply_type_date().setText(noFineDay);
                mView.getRl_type_new().setVisibility(View.VISIBLE);
            } else {
                type = "12";
                mView.getDept_layout().setVisibility(View.GONE);
                mView.getJob_layout().setVisibility(View.GONE);
                mView.getLevel_layout().setVisibility(View.GONE);
                mView.getRl_reason().setVisibility(View.GONE);
                mView.getRl_type_new().setVisibility(View.GONE);
                mView.getLeaveLayout().setVisibility(View.VISIBLE);
            }
        } else {
            type = "8";
            mView.getApply_type().setText("补卡时间");
            mView.getTextName().setText("补卡理由");
            if (!TextUtils.isEmpty(replaceTime)) {
                // Shows the replacement time only when one was passed in; otherwise the date row
                // keeps its current state.
                mView.getApply_type_date().setText(DateUtils.formatDate(Long.parseLong(replaceTime), "yyyy-MM-dd HH:mm"));
                mView.getRl_type_new().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Code "9" fine-free form. The date row shows noFineDay, and tapping it opens pvTime.
     */
    private void freeResponse() {
        type = "9";
        mView.mRecyclerView.setVisibility(View.GONE);
        mView.mRecyTicketView.setVisibility(View.GONE);
        mView.getLl_info().setVisibility(View.GONE);
        mView.getApply_type().setText("免罚款日期");
        mView.getTextName().setText("申请原因");
        mView.getRl_type_new().setVisibility(View.VISIBLE);
        mView.getApply_type_date().setText(noFineDay);
        mView.getDept_layout().setVisibility(View.GONE);
        mView.getJob_layout().setVisibility(View.GONE);
        mView.getLevel_layout().setVisibility(View.GONE);

    }

    /**
     * Code "8" card-replacement form with the passed-in time. That time is fixed here, since
     * onClick opens no picker for "8".
     */
    private void cardResponse() {
        mView.mRecyclerView.setVisibility(View.GONE);
        mView.mRecyTicketView.setVisibility(View.GONE);
        mView.getLl_info().setVisibility(View.GONE);
        mView.getDept_layout().setVisibility(View.GONE);
        mView.getJob_layout().setVisibility(View.GONE);
        mView.getLevel_layout().setVisibility(View.GONE);
        mView.getLeaveLayout().setVisibility(View.GONE);
        type = "8";
        mView.getApply_type().setText("补卡时间");
        mView.getTextName().setText("补卡理由");
        if (!TextUtils.isEmpty(replaceTime)) {
            mView.getApply_type_date().setText(DateUtils.formatDate(Long.parseLong(replaceTime), "yyyy-MM-dd HH:mm"));
            mView.getRl_type_new().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 申请类型
     */
    private void requestTypeList() {
        // Loads the kinds for applyType 2 and hands them to the wheel. Until this succeeds
        // typeModelList is null and the kind row does nothing.
        Type type = new TypeToken<BaseBean<List<TypeListModel>>>() {
        }.getType();
        retrofitHelper.subscribe(getActivity(), service.applyTypeList(HttpMap.noParameter()), new SubscriberInterface<List<TypeListModel>>() {
            @Override
            public void onNext(List<TypeListModel> body) {
                typeModelList = body;
                dialog.setTypeData(body);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }

    /**
     * 请假-类型
     */
    private void requestLeaveTypeList() {
        // Loads the leave categories. leaveDialog stays empty and its row ignores taps until this
        // succeeds.
        Type type = new TypeToken<BaseBean<List<TypeListModel>>>() {
        }.getType();
        retrofitHelper.subscribe(getActivity(), service.leaveTypeList(HttpMap.noParameter()), new SubscriberInterface<List<TypeListModel>>() {
            @Override
            public void onNext(List<TypeListModel> body) {
                leavelList = body;
                leaveDialog.setTypeData(leavelList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }

    /**
     * 补卡接收类型
     */
    private void initNewAttendance() {
        // Resets the fine-free date to today before the picker exists, so a submit without picking
        // sends today.
        noFineDay = DateUtils.getCurrentDate();
        mView.getApply_type_date().setText(noFineDay);
        attendanceDay = getArguments().getString("attendanceDay");
        replaceTime = getArguments().getString("replaceTime");
        attendanceRecordId = getArguments().getInt("attendanceRecordId");
        currentType = getArguments().getInt("currentType");
        // With applyType 2, currentType 1 or 2 preselects card replacement. replaceTime must then
        // hold a millisecond number, or Long.parseLong throws.
        if (currentType == 1 && applyType == 2) {
            typeList.add("补卡申请");
            type = "8";
            mView.mType.setText("补卡申请");
            mView.getApply_type().setText("补卡时间");
            mView.getTextName().setText("补卡理由");
            mView.mRecyclerView.setVisibility(View.GONE);
            mView.mRecyTicketView.setVisibility(View.GONE);
            mView.getLl_info().setVisibility(View.GONE);
            mView.getRl_type_new().setVisibility(View.VISIBLE);
            mView.getApply_type_date().setText(DateUtils.formatDate(Long.parseLong(replaceTime), "yyyy-MM-dd HH:mm"));
        } else if (currentType == 2 && applyType == 2) {
            typeList.add("补卡申请");
            type = "8";
            mView.mType.setText("补卡申请");
            mView.getApply_type().setText("补卡时间");
            mView.getTextName().setText("补卡理由");
            mView.getLl_info().setVisibility(View.GONE);
            mView.mRecyclerView.setVisibility(View.GONE);
            mView.mRecyTicketView.setVisibility(View.GONE);
            mView.getRl_type_new().setVisibility(View.VISIBLE);
            mView.getApply_type_date().setText(DateUtils.formatDate(Long.parseLong(replaceTime), "yyyy-MM-dd HH:mm"));
        }

        // For applyType 2 the label goes after any card entry. For applyType 1 the leave label
        // becomes index 2, matching otherResponse's check.
        if (applyType == 2) {
            typeList.add("免罚款申请");
        }
        //请假申请
        if (applyType == 1) {
            typeList.add("请假申请");
            setLeaveTimerType();
            requestLeaveTypeList();
        }
        setTimerType();
    }

    //免罚款时间
    private void setTimerType() {
        // Picker range starts at today's date, so past fine-free days cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 1);
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                noFineDay = simpleDateFormat.format(date);
                mView.getApply_type_date().setText(noFineDay);
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(selectedDate, endDate)
                .build();
        String currentDate = DateUtils.getCurrentDate();
        // Opens the picker on today, matching the default in noFineDay.
        pvTime.setDate(DateUtil.getDateStringFor(currentDate));
    }

    /**
     * 请假时间选择器
     */
    private void setLeaveTimerType() {
        // One picker serves both leave rows. onClick sets isLaghtDate right after show(), which is
        // still before the user confirms, so each pick goes to the row that was tapped.
        LeaveTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (isLaghtDate) {
                    //结束时间
                    divEndNum = date.getTime();
                    mView.getEnd_date().setText(simpleDateFormat.format(date));
                } else {
                    //开始时间
                    divStartNum = date.getTime();
                    mView.getStart_date().setText(simpleDateFormat.format(date));
                }
                // The length is computed only after both ends have been picked at least once.
                if (divStartNum != 0 && divEndNum != 0) {
                    divNum = divEndNum - divStartNum;
                    // An end before the start shows 0 hours and leaves dateDiffNum at its previous
                    // value. The negative divNum makes check refuse the submit.
                    if (divNum < 0) {
                        mView.getHours().setText(0 + "小时");
                        return;
                    }
                    // Milliseconds to hours, rounded half up to one decimal. For example, 1:00 to
                    // 2:40 is 6,000,000 ms, 1.666… hours, shown as 1.7.
                    dateDiffNum = new BigDecimal((divNum / (1000.0 * 3600))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mView.getHours().setText(dateDiffNum + "小时");
                }
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        // The picker opens on the current time.
        String currentDate = DateUtils.getCurrentTime2();

        LeaveTime.setDate(DateUtil.getDateString(currentDate));
    }

    /**
     * Registers the listener before starting, so the first fix already reaches MyLocationListener
     * and fills latitude and longitude.
     */
    private void intoMap() {
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(getActivity());
        locationService.registerListener(mListener); //注册监听
        locationService.start();// 定位SDK //开始定位

    }

    /**
     * 展示申请条数
     */
    private void reqTaiPiao() {
        // Loads the tickets together with the location rules. Its result decides whether a beacon
        // search or location request starts right after.
        retrofitHelper.subscribe(getActivity(), service.apply_taiPiao(HttpMap.getApply()), new SubscriberInterface<ApplyTicketBean>() {
            @Override
            public void onNext(ApplyTicketBean applyTicketBean) {
                mDataTaiPiao.clear();
                mDataTaiPiao.addAll(applyTicketBean.getData());
                // The kind row shows a down arrow when there are items to choose and a right arrow
                // when the list is empty.
                if (applyTicketBean.getData().size() > 0) {
                    mView.mType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0);
                } else {
                    mView.mType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_right, 0);
                }
                // The info line is filled only when the response carries a time. It stays hidden
                // for codes "8" and "9", whose forms have no ticket list.
                if (!TextUtils.isEmpty(applyTicketBean.getTime())) {
                    isAddress = applyTicketBean.isAddress();
                    String address = applyTicketBean.isAddress() ? "场所内" : "不在场所内";
                    mView.getmInfoView().setText("退入场券免审批时间：" + applyTicketBean.getTime() + " 可退入场券范围：" + address);
                    if (type.equals("8") || type.equals("9")) {
                        mView.getLl_info().setVisibility(View.GONE);
                    } else {
                        mView.getLl_info().setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is given the same list object that was just refilled.
                ticketAdapter.setNewData(mDataTaiPiao);
                isIbeacon = applyTicketBean.isIbeacon();
                isGps = applyTicketBean.isGps();
                FILTER_UUID = applyTicketBean.getIbeaconUUID();
                // With location required: beacon plus GPS scans when Bluetooth is usable and
                // otherwise falls back to location alone. Beacon-only scans only when Bluetooth is
                // usable, and GPS-only asks for location.
                if (isAddress) {
                    //需要上传定位地址
                    if (isIbeacon && isGps) {
                        //定位和信标
                        if (checkBluetoothValid()) {
                            // The loading dialog stays up until searchSuccess, searchFail or
                            // searchError hides it.
                            showLoadingDialog("搜索中...");
                            BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(ApplyFragment.this, FILTER_UUID);
                        } else {
                            showContacts();
                        }
                    } else {
                        if (isIbeacon) {
                            if (checkBluetoothValid()) {
                                showLoadingDialog("搜索中...");
                                BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(ApplyFragment.this, FILTER_UUID);
                            }
                        }
                        if (isGps) {
                            //只有定位
                            showContacts();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ApplyTicketBean>>() {
        }.getType());
    }

    private void requestBanner() {
        // Fetches the banner list; each item's image becomes one slide.
        retrofitHelper.subscribe(getActivity(), false, service.advertisementsPosition(HttpMap.comeAdvertiseMent("16")), new SubscriberInterface<List<LifeData>>() {
            @Override
            public void onNext(List<LifeData> body) {
                mView.getBannerLife().setVisibility(body.isEmpty() ? View.GONE : View.VISIBLE);
                lifeDataBeanList = body;
                // Clears the previous slides first, so a second response does not append to old
                // ones.
                if (lifeList != null && lifeList.size() != 0)
                    lifeList.clear();
                for (LifeData datum : body) {
                    lifeList.add(datum.getImage());
                }
                // An empty response hides the banner.
                if (lifeList != null && lifeList.size() != 0) {
                    mView.getBannerLife().setVisibility(View.VISIBLE);
                    mView.getBannerLife().setImages(lifeList);
                    mView.getBannerLife().start();
                } else {
                    mView.getBannerLife().setVisibility(View.GONE);
                }
            }
        }, new TypeToken<BaseBean<List<LifeData>>>() {
        }.getType());
    }

    /**
     * 检测蓝牙是否可用
     */
    private boolean checkBluetoothValid() {
        // getDefaultAdapter returns null on a device without Bluetooth, which counts as unusable.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //设备不支持蓝牙功能
            showDialog().setText("错误", "你的设备不具备蓝牙功能", "取消", "确认").show();
            return false;
        } else if (!mBluetoothAdapter.isEnabled()) {
            //蓝牙未打开
            showDialog().setText("提示", "蓝牙设备未打开,请开启此功能后重试", "取消", "确认")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // onActivityResult here only forwards to super, so nothing in this
                            // class reacts to the outcome of the enable request.
                            startActivityForResult(enableBtIntent, 1);
                        }
                    }).show();
            // Both failure branches return false right after showing their dialog, so callers
            // never start a scan in that case.
            return false;
        }
        return true;
    }


    /**
     * Needs both coarse and fine location. With both granted, it clears cancelGps and starts
     * location only if GPS is switched on; otherwise it shows the reason dialog and asks for both.
     */
    public void showContacts() {
        if ((ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        ) {
            cancelGps = false;
            if (GpsUtil.isOPen(mActivity)) {
                intoMap();
            } else {
                alert("请打开gps定位服务");
            }
        } else {
            //提示用户为何要定位权限
            limitDescHintDialog = new LimitDescHintDialog(getActivity(), "锋婳想使用您的定位是为了向您提供基于您位置信息范围以进行后续的提交申请");
            limitDescHintDialog.show();
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_COARSE_LOCATION_REQUEST_CODE);

        }
    }

    /**
     * The camera, gallery and location prompts all use the same request code. Whichever comes back
     * is handled here: if its first permission is granted, location starts; if refused, cancelGps
     * is set and the settings prompt opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意了申请权限
                    cancelGps = false;
                    intoMap();
                } else {
                    //用户拒绝了权限申请
                    cancelGps = true;
                    gotoSetting();
                }
                // The reason dialog shown before the request is closed whatever the result.
                if (limitDescHintDialog != null) limitDescHintDialog.dismiss();
                break;
        }
    }

    /**
     * 提醒去设置
     */
    private void gotoSetting() {
        new CommonTitleMessageBtnDialog(mActivity).setText("温馨提示", "您缺少必要定位权限，请打开设置-权限,打开所需权限")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(mActivity);
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
            @Override
            public void toDo() {
            }
        }).show();
    }

    /**
     * 展示申请条数
     */
    private void reqChiDao() {
        // Loads fine items for the current applyType and hides the info row, which only the ticket
        // form shows.
        retrofitHelper.subscribe(getActivity(), service.apply_chiDao(HttpMap.getApply(applyType)), new SubscriberInterface<List<ApplyBean>>() {
            @Override
            public void onNext(List<ApplyBean> applyBeans) {
                if (applyBeans.size() > 0) mView.mType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0);
                else mView.mType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_right, 0);
                mDataChiDao.clear();
                mDataChiDao.addAll(applyBeans);
                mView.getLl_info().setVisibility(View.GONE);
                mAdapter.upDate(mDataChiDao);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<ApplyBean>>>() {
        }.getType());
    }


    /**
     * mChoseType must be a valid index into typeList.
     */
    private void refType() {
        mView.mType.setText(typeList.get(mChoseType));
    }

    private void setAdapter() {
        // Rows are bound from ApplyBean items. The adapter starts with no data until reqChiDao or
        // lateResponse fills it.
        mAdapter = new RecyclerAdapter<ApplyBean, RecyclerView.ViewHolder>(R.layout.item_apply_type, null) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, ApplyBean item) {
                TextView textView = (TextView) viewHolder.findViewById(R.id.apply_type_txt);
                // The price is divided as an int, so cents are dropped; for example 1250 shows as
                // 12 yuan.
                int price = item.getPrice() / 100;
                // createTime must be a millisecond number; only hour and minute are shown.
                String time = DateUtils.formatDate(Long.parseLong(item.getCreateTime()), "HH:mm");
                textView.setText(swichType(item.getType()) + "¥" + price + "元，时间:" + time);
                // Only the row at mChoseChiDao gets the check mark image.
                viewHolder.setImageResource(R.id.apply_type_img, mChoseChiDao == position ? R.drawable.gou : R.drawable.bugou);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mChoseChiDao = position;
                // The whole list is refreshed so that the old row loses its mark and the new row
                // gets it.
                mAdapter.notifyDataSetChanged();
            }
        });

        mView.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mView.mRecyclerView.setAdapter(mAdapter);
        ticketAdapter = new ApplyTicketAdapter(R.layout.apply_item_ticket);
        mView.mRecyTicketView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mView.mRecyTicketView.setAdapter(ticketAdapter);
        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                mChoseTaiPiao = i;
                // The ticket adapter tracks its own highlighted row; the position is also kept for
                // submitApply.
                ticketAdapter.setSelectItem(i);
            }
        });

        mView.getBannerLife().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Works because lifeList was built from lifeDataBeanList in the same order.
                LifeData bean = lifeDataBeanList.get(position);
                if (bean != null) {
                    // Actions 1 and 3 open a web page. Action 2 opens the applet path from the
                    // item and reports the tap through requestCount.
                    if (bean.getAction() == 1 || bean.getAction() == 3) {
                        String url = GlobalConfig.updateWebUrl(bean.getUrl());
                        Skip.toWebShop(getActivity(), url, bean.getTitle(), bean.getAction(), bean.getId(),bean.getIsAuthorization(), bean.getAuthorizationArticle());
                    } else if (bean.getAction() == 2) {
                        extResult = bean.getExt();
                        WechatAppletUtils.getWechatAppletUtils().putPathData(bean.getUrl());
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                        requestCount(String.valueOf(bean.getAdvertisementid()));
                    }
                }

            }
        });
    }

    private String extResult;

    //计数
    private void requestCount(String id) {
        // Sends a count of 1 for the banner id, using the current time as both time values. The
        // response is ignored.
        retrofitHelper.subscribe(getActivity(), service.getCountResult(HttpMap.setCommentData(id, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())), new SubscriberInterface<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(String g) {
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defaultReason:
                Skip.toDefaultReason(getActivity(), 102);
                break;
            case R.id.applyTypeLayout:
                if (applyType == 1) {
                    // The labels are reset on every tap, so entries appended after created also
                    // appear.
                    dialog.setData(typeList);
                    dialog.show();
                } else {
                    if (typeModelList != null) {
                        dialog.show();
                    }
                }
                break;
            case R.id.apply_recyiver:
                // Taps less than TIME_INTERVAL apart are dropped: a second tap 600 ms after an
                // accepted one does nothing.
                if (System.currentTimeMillis() - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = System.currentTimeMillis();
                    if (type.equals("8") || type.equals("9")) {
                        submitApplyNew();
                    } else {
                        //提交
                        submitApply();
                    }
                }

                break;
            case R.id.rl_type_new:
                // Only the fine-free form lets the date be picked; the card-replacement time stays
                // as passed in.
                if (type.equals("9")) {
                    if (pvTime != null) {
                        pvTime.show();
                    }
                }
                break;

            case R.id.rl_leave:
                if (leavelList != null) {
                    leaveDialog.show();
                }
                break;

            case R.id.rl_start_date:
                // The start and end rows open a picker only for leave ("12"), but the flag is set
                // whatever the type.
                if (type.equals("12")) {
                    if (LeaveTime != null) {
                        LeaveTime.show();
                    }
                }
                isLaghtDate = false;
                break;
            case R.id.rl_end_date:
                if (type.equals("12")) {
                    if (LeaveTime != null) {
                        LeaveTime.show();
                    }
                }
                isLaghtDate = true;
                break;
        }
    }

    /**
     * Requires a non-empty reason without emoji, then the location gate. Only applyType 2 sends
     * anything; for the other case the method returns without a request.
     */
    private void submitApplyNew() {
        if (TextUtils.isEmpty(mView.mEditTxt.getText().toString())) {
            ToastUtils.showToast(getActivity(), "请输入申请原因");
            return;
        }
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.mEditTxt.getText().toString())) {
            ToastUtils.showToast(getActivity(), "不允许输入表情");
            return;
        }
        String editTxt = mView.mEditTxt.getText().toString().trim();
        if (!hasDialog()) return;
        if (kindType.equals("applyPer")) {
            requestApplyPerNew(type, editTxt);
        }
    }

    private void submitApply() {
        if (check()) {
            int replaceId = 0;
            // For tickets and fines the id of the chosen item is sent. Which list is read depends
            // on mChoseType being 0 or not, so that list must not be empty, which check enforces
            // for codes "1" and "2".
            if (type.equals("1") || type.equals("2")) {
                replaceId = mChoseType == 0 ? mDataTaiPiao.get(mChoseTaiPiao).getId() : mDataChiDao.get(mChoseChiDao).getId();
            }
            // A chosen fine item of type 4 under wheel index 1 is sent as code "6". The type field
            // itself is overwritten, so it keeps "6" for later submits.
            if (!(mDataChiDao.size() == 0) && mDataChiDao != null && mDataChiDao.get(mChoseChiDao).getType() == 4
                    && mChoseType == 1) {
                type = "6";
                replaceId = mDataChiDao.get(mChoseChiDao).getId();
            }
            String editTxt = mView.mEditTxt.getText().toString().trim();
            if (!hasDialog()) return;
            if (kindType.equals("applyPer")) {
                requestApplyPer(type, editTxt, replaceId);
            } else {
                requestApply(type, editTxt, replaceId);
            }
        }
    }

    /**
     * Returns false when the submit must wait for a beacon result or a location permission; those
     * cases start a search or prompt instead. If Bluetooth is unusable, checkBluetoothValid only
     * shows its dialog and this method goes on to return true.
     */
    private boolean hasDialog() {
        if (isAddress && isIbeacon && isGps) {
            //两者都要 都有
            if (BeaconSearchUtil.getBeaconManagerUtil().getBeaconCount() == 1) {
                if (cancelGps) {
                    showContacts();
                    return false;
                }
            } else {
                if (checkBluetoothValid()) {
                    if (TextUtils.isEmpty(major)) {
                        showLoadingDialog("搜索中...");
                        BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(ApplyFragment.this, FILTER_UUID);
                        return false;
                    }
                }
            }
        } else if (isAddress && isIbeacon) {
            // 都有
            if (BeaconSearchUtil.getBeaconManagerUtil().getBeaconCount() == 1) {

            } else {
                if (checkBluetoothValid()) {
                    if (TextUtils.isEmpty(major)) {
                        showLoadingDialog("搜索中...");
                        BeaconSearchUtil.getBeaconManagerUtil().setBeaconResultImp(ApplyFragment.this, FILTER_UUID);
                        return false;
                    }
                }
            }
        } else if (isAddress && isGps) {
            //GPS-----跳转设置去开
            if (cancelGps) {
                showContacts();
                return false;
            }
        }
        return true;
    }

    /**
     * Fine-free ("9") sends replaceTime "0" and an empty attendanceDay, overwriting the fields. An
     * empty replaceTime is sent as 0, and any other value must parse as a long.
     */
    private void requestApplyPerNew(String type, String editTxt) {
        if (type.equals("9")) {
            replaceTime = "0";
            attendanceDay = "";
        }
        retrofitHelper.showSubscribe(getActivity(), service.apply_per(HttpMap.getReApplyNew(type, editTxt, latitude, longitude, minor, major,
                attendanceRecordId, currentType, TextUtils.isEmpty(replaceTime) ? 0 : Long.parseLong(replaceTime), attendanceDay, noFineDay)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String body) {
                ToastUtils.showToast(getActivity(), "提交成功");
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    //applyType == 1
    private void requestApply(String type, String editTxt, int replaceId) {
        // The leave fields, images and duration are read and sent for every kind, not only leave;
        // for other kinds they carry whatever the form holds.
        String editLeave = mView.getLeave_edit().getText().toString().trim();
        String imgUrl = getLeaveImage();
        String startDate = mView.getStart_date().getText().toString();
        String endDate = mView.getEnd_date().getText().toString();
        retrofitHelper.showSubscribe(getActivity(), service.apply_re(HttpMap.getReApply(type, editTxt, "" + replaceId, latitude, longitude, minor, major, leaveType, startDate, endDate, dateDiffNum, editLeave, imgUrl)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String body) {
                ToastUtils.showToast(getActivity(), "提交成功");
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    //applyType == 2
    private void requestApplyPer(String type, String editTxt, int replaceId) {
        // Same payload as requestApply but posted through apply_per, the endpoint for applyType 2.
        String editLeave = mView.getLeave_edit().getText().toString().trim();
        String imgUrl = getLeaveImage();
        String startDate = mView.getStart_date().getText().toString();
        String endDate = mView.getEnd_date().getText().toString();
        retrofitHelper.showSubscribe(getActivity(), service.apply_per(HttpMap.getReApply(type, editTxt, "" + replaceId, latitude, longitude, minor, major, leaveType, startDate, endDate, dateDiffNum, editLeave, imgUrl)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String body) {
                ToastUtils.showToast(getActivity(), "提交成功");
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * Runs the checks in order and toasts the first failure. The reason box is required for every
     * kind except leave ("12"), and the leave rules apply only to "12".
     */
    private boolean check() {
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast(getActivity(), "请选择申请类型");
            return false;
        }
        // An empty ticket or fine list is rejected before submitApply reads its selected item.
        if (mChoseType == 0 && mDataTaiPiao.size() ==0 && type.equals("1")){
            ToastUtils.showToast(getActivity(), "当前无可提交数据");
            return false;
        }
        if (mChoseType == 1 && mDataChiDao.size() == 0 && type.equals("2")){
            ToastUtils.showToast(getActivity(), "当前无可提交数据");
            return false;
        }
        if (TextUtils.isEmpty(mView.mEditTxt.getText().toString()) && !type.equals("12")) {
            ToastUtils.showToast(getActivity(), "请输入申请原因");
            return false;
        }
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.mEditTxt.getText().toString()) && !type.equals("12")) {
            ToastUtils.showToast(getActivity(), "不允许输入表情");
            return false;
        }
        if (leaveType == 0 && type.equals("12")) {
            ToastUtils.showToast(getActivity(), "请选择请假类型");
            return false;
        }
        // "请选择" is the rows' unpicked text, so comparing with it detects a missing date.
        if (mView.getStart_date().getText().toString().equals("请选择") && type.equals("12")) {
            ToastUtils.showToast(getActivity(), "请选择开始时间");
            return false;
        }
        if (mView.getEnd_date().getText().toString().equals("请选择") && type.equals("12")) {
            ToastUtils.showToast(getActivity(), "请选择结束时间");
            return false;
        }
        if (divNum < 0 && type.equals("12")) {
            ToastUtils.showToast(getActivity(), "结束时间不能小于开始时间");
            return false;
        }
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.getLeave_edit().getText().toString()) && type.equals("12")) {
            ToastUtils.showToast(getActivity(), "不允许输入表情");
            return false;
        }
        return true;
    }

    /**
     * Joins the URLs with commas and cuts the trailing one: ["a", "b"] becomes "a,b". An empty
     * list gives "".
     */
    private String getLeaveImage() {
        if (mDataImg.size() == 0) return "";
        StringBuffer sb = new StringBuffer();
        for (String str : mDataImg) {
            sb.append(str).append(",");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Stores the beacon identifiers for the next submit. The dialog is hidden through
     * runOnUiThread, so this works whichever thread the search calls back on.
     */
    @Override
    public void searchSuccess(String major, String minor, String address) {
        this.major = major;
        this.minor = minor;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Stores whatever identifiers the search passed, hides the dialog and tells the user they are
     * out of range.
     */
    @Override
    public void searchFail(String major, String minor) {
        this.major = major;
        this.minor = minor;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                alert("不在范围内");
            }
        });
    }

    /**
     * Only hides the dialog; major and minor keep their earlier values.
     */
    @Override
    public void searchError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        if (!"".equals(imageUri)) {
            String pa = imageUri.replace("file://", "");
            retrofitHelper.subscribe(getActivity(),service.upLoadPic(HttpMap.uploadFile(pa)), new SubscriberInterface<FileBean>() {
                @Override
                public void onNext(FileBean fileBean) {
                    mDataImg.add(fileBean.getUrl());
                    fileImgAdapter.setNewData(mDataImg);
                }
            },new TypeToken<BaseBean<FileBean>>(){}.getType() );
        }
    }

    /**
     * Unregisters and stops only when both the service and listener exist, that is, after intoMap
     * has run.
     */
    private void stopLocation() {
        // 停止定位
        if (locationService != null) {
            if (mListener != null) {
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }
        }
    }

    /**
     * Stops location updates and the beacon manager when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
        BeaconSearchUtil.getBeaconManagerUtil().destroyBeacon();
    }

    /**
     * Turns a fine item's type code into its row label; codes outside the five listed get the
     * unknown-fine label.
     */
    private String swichType(int type) {
        if (type == 1) {
            return "迟到罚款：";
        } else if (type == 2) {
            return "场所罚款：";
        } else if (type == 3) {
            return "入场券罚款：";
        } else if (type == 4) {
            return "早退罚款：";
        } else if (type == 11) {
            return "会议罚款：";
        }
        return "未知罚款：";
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Each fix overwrites the coordinates as strings, so a submit sends the most recent
         * position received.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude= location.getLatitude() + "";
            longitude= location.getLongitude() + "";
        }

    }

}
