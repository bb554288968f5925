/*
 * Shows a paged attendance list for one department, filtered by date, status tab and dataType, and
 * lets the user switch department through a drop-down popup. created() reads the intent extras
 * into the department and date fields, builds the status tabs and loads page one. It then sets up
 * the date picker and the popup, which fetches the first child level, and finally wires
 * pull-to-refresh, load-more and the title search button. Every list request goes through
 * getData(), which reads curPage, queryDeptId, date, dataType and status, and each filter change
 * resets curPage to 1 and isLoadMore to true before calling it. The popup keeps its own breadcrumb
 * state (titleBeans, cusPosition, departmentId) and copies departmentId into queryDeptId only on
 * confirm.
 */
package com.dortezo.xinyu.ui.presenter.activity;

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
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.HorTitleBean;
import com.dortezo.xinyu.core.bean.SignDeptNameBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptPopViewAdapter;
import com.dortezo.xinyu.ui.adapter.HorTitleAdapter;
import com.dortezo.xinyu.ui.adapter.SignTypeAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.SignInSearchNewDelegate;
import com.dortezo.xinyu.view.TestPopupWindow;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Attendance list for one department, date and status, with a popup for drilling down through
 * sub-departments. departmentId is the department being browsed; queryDeptId is the one the list
 * is queried for; localDepartId stays the root it started from.
 */
public class SignInSearchNewActivity extends BaseActivity<SignInSearchNewDelegate> implements View.OnClickListener {

    //状态 0.全部 1.正常 2.迟到 3.早退 4.缺卡
    private String status = "0";
    /**
     * Replaced in initView by the "dataType" intent extra, which is null when absent, and passed
     * unchanged into each list request.
     */
    private String dataType = "0";
    //本地 部门id
    private String localDepartId;
    // 部门id 名称
    private String deptName;
    private String departmentId;
    private String queryDeptId;
    /**
     * Incremented on every page-1 request; each response carries the value it started with and is
     * dropped once this has moved on, so a slow reply for an old filter cannot overwrite a newer
     * list.
     */
    private int listGeneration;
    private String cusDeptName;
    /**
     * Index in titleBeans of the level being browsed, 0 being the root; it rises by one on each
     * drill-down and falls back on a breadcrumb tap or an empty child list.
     */
    private int cusPosition;
    private int isCompany;
    /**
     * 1-based page number sent with the list request.
     */
    private int curPage = 1;
    private String date;
    //状态
    private SignTypeAdapter signTypeAdapter;
    private final List<String> signTypeList = new ArrayList<>();
    //部门弹窗
    private DeptPopViewAdapter pickerAdapter;
    private HorTitleAdapter titleAdapter;
    /**
     * Backing list of the popup's department adapter; cleared and refilled on each successful
     * child fetch.
     */
    private final List<DeptBean> beanListAdd = new ArrayList<>();

    private TestPopupWindow popupWindow;
    private RecyclerView mRvList;
    private RecyclerView mRecyTitle;
    private TimePickerView pvTime;
    /**
     * Cleared when page 1 returns fewer than 20 rows; while false, the load-more listener sends no
     * request.
     */
    private boolean isLoadMore = true;

    /**
     * Breadcrumb path shown above the popup list, root first; its last index is meant to match
     * cusPosition.
     */
    private final List<HorTitleBean> titleBeans = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView must run first: it sets date, localDepartId and departmentId, which getData,
        // setDateView and the popup all read.
        initView();
        getData();
        setDateView();
        pullRefreshListener();
    }

    private void initView() {
        isCompany = getIntent().getIntExtra("isCompany", 0);
        dataType = getIntent().getStringExtra("dataType");
        // Without a "startTime" extra the current date is used; setDateView later splits this
        // value on "-" into year, month and day, so any value given here must have that form.
        if (StringUtils.isBlank(getIntent().getStringExtra("startTime"))) {
            date = DateUtils.getCurrentDate();
        } else {
            date = getIntent().getStringExtra("startTime");
        }
        mView.getTime().setText(date);
        // Without a "departmentId" extra the user's organization from UserSession becomes the root
        // department.
        if (StringUtils.isBlank(getIntent().getStringExtra("departmentId"))) {
            localDepartId = UserSession.getOrganizationId();
            deptName = UserSession.getOrganizationName();
            mView.getDeptView().setText(deptName);
        } else {
            localDepartId = getIntent().getStringExtra("departmentId");
            deptName = getIntent().getStringExtra("deptName");
            mView.getDeptView().setText(deptName);
        }

        // All three department ids start equal; they diverge as the popup is browsed and
        // confirmed.
        departmentId = localDepartId;
        queryDeptId = departmentId;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mView.getRecySignTypeView().setLayoutManager(manager);
        addTypeData();
    }

    private void addTypeData() {
        signTypeList.add("全部");
        signTypeList.add("正常");
        signTypeList.add("迟到");
        signTypeList.add("早退");
        signTypeList.add("缺卡");
        signTypeAdapter = new SignTypeAdapter(R.layout.recy_sign_type_layout, signTypeList);
        mView.getRecySignTypeView().setAdapter(signTypeAdapter);
        signTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab position is sent as the status code, so position 2 ("迟到") sends "2",
                // matching the code list on the field.
                status = position + "";
                signTypeAdapter.setSelectInsert(position);
                curPage = 1;
                isLoadMore = true;
                getData();
            }
        });
    }

    private void setDateView() {
        Calendar instance = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1: a month part of "03" becomes 2. A date not
        // made of three numeric hyphen-separated parts makes parseInt throw here.
        instance.set(Integer.parseInt(date.split("-")[0]),
                Integer.parseInt(date.split("-")[1]) - 1, Integer.parseInt(date.split("-")[2]));
        // The popup adapters must exist before getChildData runs, because its response writes into
        // pickerAdapter and titleAdapter.
        initPopAddressView();
        getChildData();
        pvTime = (new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted back to year-month-day so it matches both the split
                // above and the request parameter.
                String dataStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                SignInSearchNewActivity.this.date = dataStr;
                mView.getTime().setText(dataStr);
                curPage = 1;
                isLoadMore = true;
                getData();
            }
        })
                .setSubmitColor(Color.parseColor("#2AD1B7"))
                .setCancelColor(Color.parseColor("#2AD1B7"))
                .setDate(instance)
                .build());

    }

    private void pullRefreshListener() {
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                isLoadMore = true;
                getData();
                // The refresh indicator is closed straight after the request is sent, not when its
                // response arrives.
                mView.getmSwipeRefreshLayout().finishRefresh(true);

            }
        });

        mView.getSignDeptNameAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once isLoadMore is false no page is requested; the adapter has already been told
                // loading ended.
                if (isLoadMore) {
                    curPage++;
                    getData();
                }

            }
        }, mView.getRecyNameView());
        mView.getTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with the company flag and the currently selected date.
                Skip.toSearchApply(SignInSearchNewActivity.this, isCompany, "attendanceNew", date, "");

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.department:
                showAddressPickerPop();
                break;
            case R.id.time:
                pvTime.show();
                break;
        }
    }


    /**
     * 数据集合
     */

    private void getData() {
        // A page-1 request starts a new list, so it invalidates any responses still pending for
        // the old one.
        if (curPage == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // Page and generation are captured because curPage and listGeneration can change again
        // before this response arrives.
        final int page = curPage;
        retrofitHelper.subscribe(this, service.deptAttendanceListNew(HttpMap.dept(0, queryDeptId, date, page, dataType,status)),
                new SubscriberInterface<SignDeptNameBean>() {
                    @Override
                    public void onNext(SignDeptNameBean signBeanDept) {
                        if (generation != listGeneration) {
                            return;
                        }
                        List<SignDeptNameBean.DetailsBeanX> details = signBeanDept.getDetails();
                        if (page == 1) {
                            // The total is only updated from the first page's response.
                            mView.getCompanySum().setText("总计" + signBeanDept.getTotalSum() + "人");
                        }
                        //刷新列表的时候更换数据
                        if (details == null || details.size() == 0) {
                            //初次请求就没有数据，先清空数据，展示无数据布局
                            if (page == 1) {
                                mView.getSignDeptNameAdapter().setNewData(null);
                                //加载无数据布局
                                mView.getSignDeptNameAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            // An empty later page simply ends load-more; on page 1 the list is
                            // first cleared and the empty layout shown.
                            mView.getSignDeptNameAdapter().loadMoreEnd();
                        } else {
                            mView.getSignDeptNameAdapter().setFresh(true);
                            if (page == 1) {
                                mView.getSignDeptNameAdapter().setNewData(details);
                            } else {
                                mView.getSignDeptNameAdapter().addData(details);
                            }
                            if (page == 1) {
                                // 20 is taken as the page size: a first page shorter than that
                                // means there are no more pages. Later pages always report
                                // complete, so their end is only found when a following page comes
                                // back empty.
                                if (details.size() < 20) {
                                    isLoadMore = false;
                                    mView.getSignDeptNameAdapter().loadMoreEnd();
                                } else {
                                    mView.getSignDeptNameAdapter().loadMoreComplete();
                                }
                            } else {
                                mView.getSignDeptNameAdapter().loadMoreComplete();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // A failed load-more page rolls curPage back so the next attempt asks for
                        // the same page; failures of page 1 or of superseded requests change
                        // nothing.
                        if (generation == listGeneration && page > 1) {
                            curPage--;
                            mView.getSignDeptNameAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<SignDeptNameBean>>() {
                }.getType());
    }


    /**
     * Fetches the children of departmentId (the browsed department, not queryDeptId) into the
     * popup list. An empty result undoes the breadcrumb step added by onSelectClick: at
     * cusPosition 2 it returns to 1 and drops the last title. departmentId keeps the leaf's id, so
     * confirming still queries that leaf.
     */
    private void getChildData() {
        Type type = new TypeToken<BaseBean<List<DeptBean>>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.getDeptListData(HttpMap.getUserOrganization(UserSession.getCompanyId(), departmentId)),
                new SubscriberInterface<List<DeptBean>>() {

                    @Override
                    public void onNext(List<DeptBean> beanList) {
                        if (beanList == null || beanList.size() == 0) {
                            if (cusPosition > 0) {
                                cusPosition = cusPosition - 1;
                                titleBeans.remove(titleBeans.size() - 1);
                            }
                            alert("没有更多部门了");
                        } else {
                            if (beanList != null && beanList.size() != 0 && !TextUtils.isEmpty(departmentId)) {
                                beanListAdd.clear();
                                if (localDepartId.equals(departmentId)) {
                                    // At the root level the root itself is listed first so it can
                                    // be chosen; its id must parse as an integer.
                                    beanListAdd.add(new DeptBean(Integer.parseInt(departmentId), deptName));
                                }
                                beanListAdd.addAll(beanList);
                                pickerAdapter.setNewData(beanListAdd);
                                // Redraws the breadcrumb with the current level highlighted.
                                titleAdapter.setSelectData(cusPosition, titleBeans);
                            } else {
                                titleBeans.remove(titleBeans.size() - 1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, type);
    }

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
        // Binds the adapter to the list so it can drive that RecyclerView's item views.
        pickerAdapter.bindToRecyclerView(mRvList);

        titleAdapter = new HorTitleAdapter(R.layout.hor_title_layout);
        mRecyTitle.setAdapter(titleAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTitle.setLayoutManager(manager);
        //第一次添加顶部父布局
        if (!TextUtils.isEmpty(departmentId)) {
            // The root breadcrumb entry gets position 0, matching the initial cusPosition.
            titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), deptName, 0));

            titleAdapter.setSelectData(cusPosition, titleBeans);
        }

        pickerAdapter.setOnItemListener(new DeptPopViewAdapter.onItemListener() {
            @Override
            public void onItemClick(int partId, String itemName, int position) {
                // A plain tap only marks the row selected and remembers its id and name for
                // confirm; it neither fetches children nor changes the breadcrumb.
                SignInSearchNewActivity.this.departmentId = partId + "";
                cusDeptName = itemName;
                //选中
                pickerAdapter.setChangeSelect(position);

            }

            @Override
            public void onSelectClick(int partId, String itemName) {
                // The root entry listed at root level cannot be drilled into, as that would only
                // reload the same level.
                if (partId == Integer.parseInt(localDepartId)) {
                    alert("没有更多部门了");
                    return;
                } else {
                    if (!TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(departmentId)) {
                        departmentId = partId + "";
                        cusDeptName = itemName;
                        // Each drill-down appends a breadcrumb entry whose position equals the new
                        // cusPosition.
                        cusPosition = cusPosition + 1;
                        titleBeans.add(new HorTitleBean(Integer.parseInt(departmentId), cusDeptName, cusPosition));
                    }
                }
                //点击加载下一级部门
                getChildData();
            }

        });
//局部选择地址
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HorTitleBean horTitleBean = titleBeans.get(position);
                departmentId = horTitleBean.getPartId() + "";
                cusPosition = horTitleBean.getPosition();

                // Trims the breadcrumb back to the tapped entry: with entries 0 to 3 and a tap on
                // 1, entries 3 and 2 are removed, leaving two.
                while (titleBeans.size() - 1 > cusPosition) {
                    titleBeans.remove(titleBeans.size() - 1);
                }

                getChildData();
            }

        });
        popupWindow.setOnPopWindowConfirm(new TestPopupWindow.OnPopWindowConfirm() {
            @Override
            public void OnConfirmClick() {
                if (!TextUtils.isEmpty(cusDeptName))
                    mView.getDeptView().setText(cusDeptName);
                // Only here does the list switch to the department browsed in the popup.
                queryDeptId = departmentId;
                curPage = 1;
                isLoadMore = true;
                getData();
            }
        });

    }

    /**
     * 弹出地址选择框
     */
    private void showAddressPickerPop() {
        // Opens the popup anchored below the title area.
        popupWindow.showAsDropDown(mView.getmRelaTitle());
    }
}
