/*
 * Shows one organization's people list with its head counts and its sub-departments, and lets the
 * user walk down into a sub-department and back up again. Two parallel stacks keep the path:
 * deptList holds the names drawn as breadcrumbs, and partList holds the ids, with the last id
 * copied into organizationId. Every reload follows the same order. It resets pageNum to 1, then
 * fetches the counts and the sub-department list, and the sub-department callback then fetches
 * page 1 of people. Load-more only raises pageNum and fetches the people list again. Responses for
 * pages that are no longer current are ignored.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DeptCountBean;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dortezo.xinyu.core.bean.SuperDeptBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DeptListSelectAdapter;
import com.dortezo.xinyu.ui.adapter.PeopleManagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.PeopleManagerDelegate;

import java.util.ArrayList;
import java.util.List;

public class PeopleManagerActivity extends BaseActivity<PeopleManagerDelegate> implements View.OnClickListener {
    /**
     * Names shown as breadcrumbs, kept in step with partList so that index i names the
     * organization whose id is partList[i].
     */
    private ArrayList<String> deptList;
    private int pageNum = 1;//默认加载第一页
    private String deptName;
    private PeopleManagerAdapter managerAdapter;
    private DeptListSelectAdapter deptListSelectAdapter;
    /**
     * Counts from the most recent count response. onClick forwards them to the search screen, and
     * they stay 0 until that response arrives.
     */
    private int totalNum;//总的人数
    private int applyNum;//申请的人数
    private int stopNum;//停用的人数
    /**
     * A fixed order value sent with every people-list request.
     */
    private final String orderSwitch = "1";
    private String organizationId;
    /**
     * Stack of organization ids, starting with the session's organization. onClick only pops when
     * the size is above 1, so the root entry is never removed.
     */
    private final List<String> partList = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        addListener();
    }

    private void initView() {
        deptList = new ArrayList<>();
        // The breadcrumb path starts at the user's own organization, with one name and one id.
        deptName = UserSession.getOrganizationName();
        deptList.add(deptName);
        organizationId = UserSession.getOrganizationId();
        partList.add(organizationId);//默认的公司id

        managerAdapter = new PeopleManagerAdapter(R.layout.recy_people_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mView.getmRecyListView().setLayoutManager(linearLayoutManager);
        mView.getmRecyListView().setNestedScrollingEnabled(false);
        mView.getmRecyListView().setAdapter(managerAdapter);
        // Binding the adapter to the list lets it manage the empty view set later in
        // requestPeopleList.
        managerAdapter.bindToRecyclerView(mView.getmRecyListView());
        setDeptLayout(deptList);

        //设置上一级
        deptListSelectAdapter = new DeptListSelectAdapter(R.layout.dept_select_layout);

        LinearLayoutManager linearLayoutManagerSuper = new LinearLayoutManager(this);
        linearLayoutManagerSuper.setSmoothScrollbarEnabled(true);
        linearLayoutManagerSuper.setAutoMeasureEnabled(true);
        mView.getRecy_super().setLayoutManager(linearLayoutManagerSuper);
        mView.getRecy_super().setNestedScrollingEnabled(false);
        mView.getRecy_super().setAdapter(deptListSelectAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen restarts from page 1, so the list is replaced rather than
        // appended to.
        pageNum = 1;
        requestDeptCount();//请求统计数
        requestSuperDept();//请求下级部门
    }

    /**
     * 先清空再设置数据
     *
     * @param deptNames 部门数据
     */
    private void setDeptLayout(List<String> deptNames) {
        // Clearing first lets callers pass the whole path after each push or pop instead of
        // patching single views.
        mView.getmFlowLayout().removeAllViews();
        for (int i = 0; i < deptNames.size(); i++) {
            View child = LayoutInflater.from(this).inflate(
                    R.layout.recy_list_dept, mView.getmFlowLayout(), false);
            TextView deptItem = child.findViewById(R.id.dept_item);
            ImageView rightItem = child.findViewById(R.id.right_item);
            deptItem.setText(deptNames.get(i));
            mView.getmFlowLayout().addView(child);
            // Only the last breadcrumb hides its arrow. For ["A","B"], A shows an arrow and B does
            // not.
            if (i == deptNames.size() - 1) {
                rightItem.setVisibility(View.GONE);
            } else {
                rightItem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置监听
     */
    private void addListener() {
        mView.getSwipeRefreshLayout().setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestDeptCount();
                requestSuperDept();//请求下级部门
                // The indicator closes at once, without waiting for the requests started above.
                mView.getSwipeRefreshLayout().finishRefresh(true);
            }
        });
        mView.getSwipeRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so requestPeopleList sends the new
                // page and its callbacks compare against it.
                pageNum++;
                requestPeopleList();
                mView.getSwipeRefreshLayout().finishLoadMore(true);
            }
        });
        deptListSelectAdapter.setOnDeptItemClickListener(new DeptListSelectAdapter.OnDeptItemClickListener() {
            @Override
            public void onDeptItem(int id, String deptName) {
                // After the first step down there is a level to return to, so the back control is
                // shown.
                mView.getBack_dept().setVisibility(View.VISIBLE);
                pageNum = 1;
                // Pushing the id and the name together keeps both stacks the same length, and the
                // next reload targets the chosen department.
                organizationId = id + "";
                partList.add(organizationId);
                deptList.add(deptName);
                setDeptLayout(deptList);
                requestDeptCount();
                requestSuperDept();//请求下级部门
            }
        });
        //recyclerview滚动时暂停其他异步操作。
        mView.getmRecyListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the flag is cleared and every row is rebound so the
                // adapter can apply the idle state to all visible items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    managerAdapter.setScrolling(false);
                    managerAdapter.notifyDataSetChanged();
                } else {
                    managerAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        managerAdapter.setOnActicePayListener(new PeopleManagerAdapter.OnActicePayListener() {
            @Override
            public void onActiveBookRoom(int userId, String bookRoom) {
                // The user id is appended as an extra query parameter to the URL returned by
                // GlobalConfig.updateWebUrl.
                Skip.toWeb(PeopleManagerActivity.this, GlobalConfig.updateWebUrl(bookRoom) + "&userId=" + userId);
            }

            @Override
            public void onActiveWorkCal(int userId, String workCal) {
                Skip.toWeb(PeopleManagerActivity.this, GlobalConfig.updateWebUrl(workCal) + "&userId=" + userId);
            }

            @Override
            public void onActivePayClick(int userId, String salary, String name, List<PeopleListBean.ListBean.CompanyListBean> companyListBeanList) {
                Skip.toActivePay(PeopleManagerActivity.this,userId,salary,name,companyListBeanList);
            }
        });
    }

    /**
     * 请求部门人员统计数据
     */
    private void requestDeptCount() {
        retrofitHelper.subscribe(this, false, service.deptCountInfo(HttpMap.deptCountData(organizationId)), new SubscriberInterface<DeptCountBean>() {
            @Override
            public void onNext(DeptCountBean deptCountBean) {
                // The counts are kept so onClick can pass the matching number to the search
                // screen.
                totalNum = deptCountBean.getUserSum();
                applyNum = deptCountBean.getNewSum();
                stopNum = deptCountBean.getDisabledSum();
                mView.setCountAll(deptCountBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<DeptCountBean>>() {
        }.getType());
    }

    /**
     * 请求下级部门数据,同时请求部门的人员列表
     */
    private void requestSuperDept() {
        retrofitHelper.subscribe(PeopleManagerActivity.this, false, service.getSuperDeptData(HttpMap.deptCountData(organizationId)), new SubscriberInterface<List<SuperDeptBean>>() {
            @Override
            public void onNext(List<SuperDeptBean> superDeptBeanList) {
                deptListSelectAdapter.setNewData(superDeptBeanList);
                // The people list is requested only after the sub-departments succeed. If this
                // call fails, the people list is not reloaded.
                requestPeopleList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<SuperDeptBean>>>() {
        }.getType());
    }

    /**
     * 请求部门的人员数据
     */
    private void requestPeopleList() {
        // The page this request was sent for is captured so the callbacks can tell whether pageNum
        // has moved on since.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(PeopleManagerActivity.this, false, service.peopleListInfo(HttpMap.peopleListData(organizationId, orderSwitch, pageNum)), new SubscriberInterface<PeopleListBean>() {
            @Override
            public void onNext(PeopleListBean peopleListBean) {
                // Stale pages are dropped. If page 2 is pending and a pull-to-refresh sets pageNum
                // back to 1, the page-2 rows arrive with requestPage 2 and are not appended to the
                // fresh list.
                if (requestPage != pageNum) {
                    return;
                }
                List<PeopleListBean.ListBean> dataList = peopleListBean.getList();
                if (dataList != null && dataList.size() != 0) {
                    // Page 1 replaces the rows and later pages append to them.
                    if (pageNum == 1) {
                        managerAdapter.setNewData(dataList);
                    } else {
                        managerAdapter.addData(dataList);
                    }
                } else {
                    // An empty first page clears the list and shows the empty layout. An empty
                    // later page changes nothing, so the rows already loaded stay.
                    if (pageNum == 1) {
                        managerAdapter.setNewData(null);
                        managerAdapter.setEmptyView(R.layout.empty_view);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page rolls pageNum back so the next load-more asks for the same
                // page again. It does this only if no newer request has changed pageNum.
                if (requestPage > 1 && requestPage == pageNum) {
                    pageNum--;
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PeopleListBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_total://全部人员
                // The three count panels open the search screen for this organization with
                // different status filters, "" for all, "2" for applicants and "1" for disabled,
                // along with the matching count.
                Skip.toPeopleSearch(this, organizationId,"",totalNum);
                break;
            case R.id.layout_apply://申请入驻
                Skip.toPeopleSearch(this,organizationId,"2",applyNum);
                break;
            case R.id.layout_stop://已停用
                Skip.toPeopleSearch(this, organizationId,"1",stopNum);
                break;
            case R.id.back_dept://返回上一级公司
                // A size of 1 means the root organization is shown, so there is nothing to go back
                // to.
                if (partList == null || partList.size() == 1) {
                    return;
                }
                pageNum = 1;//设置默认的页数
                // The last name and the last id are popped together. With ids [root, 12, 30], the
                // pop leaves [root, 12] and organizationId becomes "12".
                deptList.remove(deptList.size() - 1);
                setDeptLayout(deptList);
                int partNum = partList.size() - 1;
                partList.remove(partNum);
                // Back at the root, the back control is hidden again.
                if (partList.size() == 1) {
                    mView.getBack_dept().setVisibility(View.GONE);
                }
                organizationId = partList.get(partList.size() - 1);
                requestDeptCount();
                requestSuperDept();//请求下级部门
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 999 returns RESULT_OK, the current level is reloaded from page 1.
        if (resultCode == RESULT_OK && requestCode == 999){
            pageNum = 1;
            requestDeptCount();
            requestSuperDept();
        }
    }
}
