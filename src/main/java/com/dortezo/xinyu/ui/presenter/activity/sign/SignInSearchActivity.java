/*
 * Shows a paged, filterable list of department attendance records for one date, and lets the user
 * browse a department tree in a popup to change which department is queried. created reads the
 * intent extras into date and department state, sends the first attendance request, builds the
 * popup and date picker, then wires pull-to-refresh and load-more. Date, sort order, status tab
 * and a confirmed department each reset curPage to 1 and call getData, which numbers every request
 * so stale responses are ignored. In the popup, the breadcrumb list titleBeans, the depth
 * cusPosition and departmentId change together, and getChildData reloads the children of whatever
 * departmentId holds.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.SignInSearchDelegate;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//考勤搜索
public class SignInSearchActivity extends BaseActivity<SignInSearchDelegate> implements View.OnClickListener{
    /**
     * Built in setDateView, so the R.id.time click relies on created having run setDateView first.
     */
    private TimePickerView pvTime;
    /**
     * Kept as yyyy-MM-dd; setDateView splits it on '-' into three integers, so a startTime extra
     * in any other shape makes that parse throw.
     */
    private String date;
    /**
     * Null until a status tab is tapped, so requests before then pass null; afterwards "" for
     * layout_all, "1" for layout_late and "0" for layout_noral.
     */
    private String status;
    /**
     * Sent to HttpMap.dept as 1 when true and 0 when false; each date_sort tap flips it and
     * reloads page 1.
     */
    private boolean dateSort;//升序降序
    /**
     * Applied only to the three status tabs, measured against the shared mLastClickTime.
     */
    public static final long TIME_INTERVAL = 1000; // 防止重复点击时间间隔
    /**
     * Pages are 1-based; page 1 replaces the list, higher pages append to it.
     */
    private int curPage = 1;
    /**
     * Incremented on every getData call; callbacks compare their captured value against it to tell
     * whether they belong to the newest request.
     */
    private int dataRequestSeq;//考勤请求序号
    private String localDepartId;//本地部门ID
    private String departmentId;//部门ID
    private String listDeptId;//确认的部门ID
    private String cusDeptName;//选中的部门名字
    private String deptName;//部门名字
    private String userSum;//考勤人数
    /**
     * Overwritten in initView by the dataType extra, which may be null when the caller did not
     * supply one.
     */
    private String dataType = "0";
    private TestPopupWindow popupWindow;

    private RecyclerView mRecyTitle;
    private RecyclerView mRvList;

    private HorTitleAdapter titleAdapter;
    private DeptPopViewAdapter pickerAdapter;
    /**
     * Set true for user-triggered reloads and false for load-more, then handed to
     * retrofitHelper.subscribe; pull-to-refresh and confirm leave it as it was.
     */
    private boolean isShow = false;
    /**
     * Shared by all three tabs, so tapping a different tab within 1000 ms of the last accepted tap
     * is also ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Breadcrumb for the popup; an entry's stored position equals its index, because entries are
     * only pushed at cusPosition + 1 and trimmed back down to cusPosition.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();
    /**
     * Reused list for the popup's department rows; cleared and refilled on every successful child
     * load.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();
    /**
     * Depth of the browsed department in the breadcrumb, 0 at the root.
     */
    private int cusPosition; //压栈位置
    private int isCompany;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        getData();
        setDateView();
        pullRefreshListener();
    }

    private void initView(){
        isCompany = getIntent().getIntExtra("isCompany",0);
        userSum = getIntent().getStringExtra("userSum");
        // Replaces the "0" default, even with null when the extra is absent.
        dataType = getIntent().getStringExtra("dataType");
        if (!TextUtils.isEmpty(userSum))mView.getCompanySum().setText("共" + userSum + "人");
        //开始时间
        if (StringUtils.isBlank(getIntent().getStringExtra("startTime"))){
            date = DateUtils.getCurrentDate();
        }else {
            date = getIntent().getStringExtra("startTime");
        }
        mView.getTime().setText(date);
        //部门
        if (StringUtils.isBlank(getIntent().getStringExtra("departmentId"))){
            localDepartId = UserSession.getOrganizationId();
            deptName = UserSession.getOrganizationName();
            mView.getDeptView().setText(deptName);
        }else {
            localDepartId = getIntent().getStringExtra("departmentId");
            deptName = getIntent().getStringExtra("deptName");
            mView.getDeptView().setText(deptName);
        }
        // localDepartId stays the root of the department tree for the whole screen. departmentId
        // moves as the user browses the popup and is copied into listDeptId, which getData sends,
        // on confirm.
        departmentId = localDepartId;
        listDeptId = departmentId;
    }

    private void setDateView(){
        //设置年月日默认时间
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so a middle field "03" becomes 2; this only presets the
        // picker's initial selection.
        calendar.set(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]) - 1, Integer.parseInt(date.split("-")[2]));

        // Built here rather than in initView because it needs departmentId and deptName already
        // set; getChildData then fills the root's children.
        initPopAddressView();
        getChildData();

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {//选中事件回调
                // Reformats the picked day into the same yyyy-MM-dd form initView uses, since date
                // goes straight into the request and the search screen.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String timeStr = sdf2.format(date1);
                date = timeStr;
                mView.getTime().setText(timeStr);
                // A new date restarts paging so the list does not mix pages from two days.
                curPage = 1;
                isShow = true;
                getData();
            }
        })
                .setSubmitColor(Color.parseColor("#2AD1B7"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#2AD1B7"))//取消按钮文字颜色
                .setDate(calendar)
                .build();
    }

    private void pullRefreshListener(){
        //下拉刷新监听
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                getData();
                // Ends the refresh animation immediately instead of waiting for the response to
                // arrive.
                mView.getmSwipeRefreshLayout().finishRefresh(true);
            }
        });
        //上拉加载监听
        mView.getAttendanceDeptAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before requesting; getData's onError steps it back if this stays the
                // newest request.
                curPage++;
                if (mView.getAttendanceDeptAdapter().isLoadMoreEnable()){
                    mView.getAttendanceDeptAdapter().setEnableLoadMore(true);
                }
                isShow = false;
                getData();
            }
        }, mView.getRecyclerView());
        //搜索
        mView.getTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the currently shown date and isCompany to the search screen.
                Skip.toSearchApply(SignInSearchActivity.this,isCompany,"attendance",date,"");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read once per click so the throttle check and the stored timestamp use the same instant.
        long now = System.currentTimeMillis();
        switch (view.getId()){
            case R.id.date_sort:
                dateSort = !dateSort;
                isShow = true;
                curPage = 1;
                getData();
                break;
            case R.id.time:
                pvTime.show();
                break;
            case R.id.layout_all:
                if (now - mLastClickTime > TIME_INTERVAL){
                    status ="";
                    swichTypeLayout();
                    mLastClickTime = now;
                }
                break;
            case R.id.layout_late:
                if (now - mLastClickTime > TIME_INTERVAL){
                    status ="1";
                    swichTypeLayout();
                    mLastClickTime = now;
                }
                break;
            case R.id.layout_noral:
                if (now - mLastClickTime > TIME_INTERVAL){
                    status ="0";
                    swichTypeLayout();
                    mLastClickTime = now;
                }
                break;
            case R.id.department:
                showAddressPickerPop();
                break;
        }
    }

    //切换类型布局显示
    private void swichTypeLayout(){
        // Every caller assigns status just before this, so the equals calls never see null here.
        mView.getLayout_all().setBackground(TextUtils.isEmpty(status) ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));
        mView.getLayout_noral().setBackground(status.equals("0") ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));
        mView.getLayout_late().setBackground(status.equals("1") ? getResources().getDrawable(R.drawable.apply_title_bg) : getResources().getDrawable(R.drawable.apply_title_default_bg));

        mView.getText_all().setTextColor(TextUtils.isEmpty(status) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getAll_sign_view().setTextColor(TextUtils.isEmpty(status) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getText_noral().setTextColor(status.equals("0") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getNoral_sign_view().setTextColor(status.equals("0") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getText_late().setTextColor(status.equals("1") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));
        mView.getLate_sign_view().setTextColor(status.equals("1") ? getResources().getColor(R.color.white) : getResources().getColor(R.color.msg_date));

        // Any tab change reloads from page 1 with the loading indicator shown.
        curPage = 1;
        isShow = true;
        getData();
    }

    //获取考勤数据
    private void getData(){
        // TypeToken keeps the generic BaseBean<DeptAttendanceModel> type for response parsing.
        Type type = new TypeToken<BaseBean<DeptAttendanceModel>>(){}.getType();
        // Example: a load-more gets seq 3, then a date change gets seq 4; when seq 3's reply lands
        // it no longer matches dataRequestSeq and is dropped, so an old page is not appended under
        // the new date.
        final int seq = ++dataRequestSeq;
        // Captured because curPage can move before the reply arrives, and the page decides replace
        // versus append.
        final int reqPage = curPage;
        // Queries listDeptId, the last confirmed department, not departmentId, which changes while
        // the user browses the popup.
        retrofitHelper.subscribe(this, isShow, service.deptAttendanceList(HttpMap.dept(dateSort ? 1 : 0,listDeptId,date,curPage,dataType,status)), new SubscriberInterface<DeptAttendanceModel>() {
            @Override
            public void onNext(DeptAttendanceModel bean) {
                if (seq != dataRequestSeq){
                    return;
                }
                List<DeptAttendanceModel.AttendanceDataBean> attendanceData = bean.getAttendanceData();
                // Header data from mView.setData is refreshed only with the first page.
                if (reqPage == 1){//刷新赋值，上拉加载更多
                    mView.setData(bean,dataType);
                }
                // An empty reply clears the list and shows the empty layout on page 1, and on any
                // page tells the adapter there is nothing more to load.
                if (null == attendanceData || attendanceData.size() == 0){
                    if (reqPage == 1){
                        mView.getAttendanceDeptAdapter().setNewData(null);
                        mView.getAttendanceDeptAdapter().setEmptyView(R.layout.empty_punish_layout);
                    }
                    mView.getAttendanceDeptAdapter().loadMoreEnd();
                }else {
                    if (reqPage == 1){
                        mView.getAttendanceDeptAdapter().setNewData(attendanceData);
                    }else {
                        mView.getAttendanceDeptAdapter().addData(attendanceData);
                    }
                    mView.getAttendanceDeptAdapter().loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the newest request rolls back a failed later page; for example curPage 3
                // failing returns to 2, so the next load-more asks for 3 again.
                if (seq == dataRequestSeq && reqPage > 1){
                    curPage--;
                    mView.getAttendanceDeptAdapter().loadMoreFail();
                }
                // Shown for every failure, stale requests included.
                alert(e.getMessage());
            }
        },type);
    }

    //请求子部门
    private void getChildData(){
        Type type = new TypeToken<BaseBean<List<DeptBean>>>(){}.getType();
        // Asks for children of departmentId within the user's company.
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(),departmentId)), new SubscriberInterface<List<DeptBean>>() {
            @Override
            public void onNext(List<DeptBean> beans) {
                List<DeptBean> beanList = beans;
                // No children means a leaf: the breadcrumb entry pushed by onSelectClick is popped
                // and depth drops, but departmentId keeps the leaf's id, so confirming still
                // selects that leaf.
                if (null == beanList || beanList.size() == 0){
                    if (cusPosition > 0) {
                        cusPosition = cusPosition - 1;
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                    alert("没有更多部门了");
                }else {
                    if (null != beanList && beanList.size() != 0 && !TextUtils.isEmpty(departmentId)){
                        beanListAdd.clear();
                        // At the root, the root itself is listed first so it can be chosen;
                        // onSelectClick refuses to descend into it.
                        if (localDepartId.equals(departmentId)){
                            // Integer.parseInt requires departmentId to be numeric, as do the
                            // other parseInt calls on department ids.
                            beanListAdd.add(new DeptBean(Integer.parseInt(departmentId) , deptName));
                        }
                        beanListAdd.addAll(beanList);
                        pickerAdapter.setNewData(beanListAdd);
                        titleAdapter.setSelectData(cusPosition , titleBeans);
                    }else {
                        // Reached only when departmentId is empty; drops the last breadcrumb
                        // entry.
                        titleBeans.remove(titleBeans.size() - 1);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },type);
    }
    //自定义PopupWind
    private void initPopAddressView(){
        popupWindow = new TestPopupWindow(this);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        mRecyTitle = popupWindow.getmRecyTitle();
        mRvList = popupWindow.getmRvList();

        //选择部门Adapter
        pickerAdapter = new DeptPopViewAdapter(R.layout.dept_item_layout);
        mRvList.setAdapter(pickerAdapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Binds the adapter to this RecyclerView in addition to setAdapter.
        pickerAdapter.bindToRecyclerView(mRvList);
        //部门导航栏Adapter
        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(manager2);
        // The root becomes breadcrumb entry 0 only when a department id is known.
        if (!TextUtils.isEmpty(departmentId)){
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId),deptName,0));
            titleAdapter.setSelectData(cusPosition , titleBeans);
        }
        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onSelectClick(int partId, String itemName) {
                // Compares against localDepartId, the root prepended at 285, so selecting it
                // cannot re-enter the same level.
                if (partId == Integer.parseInt(localDepartId)){
                    alert("没有更多部门了");
                    return;
                }
                // Pushes the new level before loading its children; getChildData pops it again if
                // none come back.
                if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                    departmentId = partId + "";
                    cusDeptName = itemName;
                    cusPosition = cusPosition + 1;
                    titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId),cusDeptName,cusPosition));
                }
                getChildData();
            }

            @Override
            public void onItemClick(int partId, String itemName, int position) {
                // Only marks a row and records it as the pending choice, without loading children
                // or touching the breadcrumb, so a later confirm applies this department.
                departmentId = partId + "";
                cusDeptName = itemName;
                pickerAdapter.setChangeSelect(position);
            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Jumps back to a breadcrumb level: with entries at positions 0..3, tapping index
                // 1 sets cusPosition 1 and the loop removes indices 3 and 2, leaving two entries.
                HorTitleBean titleBean = titleBeans.get(position);
                departmentId = titleBean.getPartId() + "";
                cusPosition = titleBean.getPosition();
                cusDeptName = titleBean.getItemName();
                while (titleBeans.size() - 1 > cusPosition){
                    titleBeans.remove(titleBeans.size() - 1);
                }
                getChildData();
            }
        });
        //主页Pop确定完成
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                // cusDeptName stays null until a department is browsed or picked, so the label
                // keeps its initial name.
                if (!TextUtils.isEmpty(cusDeptName)) {
                    mView.getDeptView().setText(cusDeptName);
                }
                // The only place the browsed department becomes the queried one.
                listDeptId = departmentId;
                curPage = 1;
                getData();
            }
        });
    }

    //点击弹出部门选择框
    private void showAddressPickerPop(){
        popupWindow.showAsDropDown(mView.getmRelaTitle());
    }
}
