/*
 * Lets the user pick company departments and members by walking the department tree, then
 * broadcasts the chosen ids and closes the host activity. Three adapters share state: a breadcrumb
 * trail in toplistBeans that starts with the company itself, the child departments of the current
 * level, and that level's users. Entering a department or tapping a breadcrumb empties the lower
 * two lists and calls requestSelectUserList. Its response refills them and stores the lists that
 * the select-all toggle and the confirm step read. Only check flags on the level currently shown
 * are collected.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CompanyUserOrgAdapter;
import com.dortezo.xinyu.ui.adapter.CompanyUserTopAdapter;
import com.dortezo.xinyu.ui.adapter.OrgUserSelectAdapter;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.SelectUserMainDelegate;

import java.util.ArrayList;
import java.util.List;

public class SelectUserFragment extends BaseFragment<SelectUserMainDelegate> {
    private CompanyUserTopAdapter companyUserTopAdapter;
    private CompanyUserOrgAdapter companyUserOrgAdapter;
    private OrgUserSelectAdapter userSelectAdapter;
    /**
     * Child departments and users of the level currently shown; each response replaces both, and
     * both stay null until the first one arrives.
     */
    private List<ChildrenUserBean> childrenUserBeanList;
    private List<ChildrenUserBean.UsersBean> usersBeanList;
    private final ArrayList<ChildrenUserBean> toplistBeans = new ArrayList<>();
    /**
     * State of the select-all toggle; it is not reset when the level changes.
     */
    private boolean isAllSelect;
    /**
     * Reused buffers that each confirm clears before filling them and sending them as extras.
     */
    private final ArrayList<Integer> orgIdList = new ArrayList<>();
    private final ArrayList<Integer> userCompanyIdList = new ArrayList<>();


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        addListener();
    }

    private void initView() {
        // Breadcrumb root is the company itself with id 0, and the first request below asks the
        // server for that id.
        toplistBeans.add(new ChildrenUserBean(0, UserSession.getCompanyNickName()));
        //首次请求公司所有部门和成员
        requestSelectUserList(0);
        companyUserTopAdapter = new CompanyUserTopAdapter(R.layout.dept_top_select_layout, toplistBeans);
        mView.getRecy_part().setAdapter(companyUserTopAdapter);

        companyUserOrgAdapter = new CompanyUserOrgAdapter(R.layout.dept_user_select_layout);
        mView.getRv_dept().setAdapter(companyUserOrgAdapter);

        userSelectAdapter = new OrgUserSelectAdapter(R.layout.org_select_layout);
        mView.getRecy_users().setAdapter(userSelectAdapter);

    }

    private void addListener() {
        mView.getAll_check().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle and applies it to every department and user on the current
                // level.
                isAllSelect = !isAllSelect;
                mView.getAll_check().setImageResource(isAllSelect ? R.mipmap.dept_select : R.mipmap.dept_cancel);
                deptItemSelect(isAllSelect);
            }
        });
        userSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildrenUserBean.UsersBean usersBean = (ChildrenUserBean.UsersBean) adapter.getItem(position);
                // Toggles the flag on the adapter's own item, where selectUserData later reads it
                // back.
                usersBean.setCheck(!usersBean.isCheck());
                userSelectAdapter.notifyDataSetChanged();
            }
        });

        companyUserOrgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChildrenUserBean childrenUserBean = (ChildrenUserBean) adapter.getItem(position);
                // A checked department is not entered, so its selection stays on the current
                // level.
                if (childrenUserBean.isCheck()) return;
                toplistBeans.add(childrenUserBean);
                // Sets counts on the trail so the last entry, the current level, gets 0 and every
                // earlier one gets 1; with the root and two departments the counts become 1, 1, 0.
                if (toplistBeans.size() > 0 && toplistBeans.size() <= 1) {
                    toplistBeans.get(0).setCount(0);
                } else {
                    for (int i = 0; i < toplistBeans.size(); i++) {
                        if (i == toplistBeans.size() - 1) {
                            toplistBeans.get(i).setCount(0);
                        } else {
                            toplistBeans.get(i).setCount(1);
                        }
                    }
                }
                companyUserTopAdapter.setNewData(toplistBeans);
                // The lower lists are emptied at once so stale rows are not shown while the
                // request is in flight.
                companyUserOrgAdapter.setNewData(null);
                userSelectAdapter.setNewData(null);
                requestSelectUserList(childrenUserBean.getId());
            }
        });

        companyUserTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //刷新列表，当前部门右侧为空，左侧刷新
                for (int i = 0; i < toplistBeans.size(); i++) {
                    // Drops every entry after the tapped one, stepping i back after each removal
                    // so no entry is skipped; tapping index 1 of a three-entry trail leaves two
                    // entries with counts 1 and 0.
                    if (position < i) {
                        toplistBeans.remove(i);
                        i--;
                    }
                    if (position == i) {
                        toplistBeans.get(i).setCount(0);
                    } else {
                        toplistBeans.get(i).setCount(1);
                    }
                }
                companyUserTopAdapter.setNewData(toplistBeans);
                //刷新部门列表,其他两个列表置空
                ChildrenUserBean childrenUserBean = (ChildrenUserBean) adapter.getItem(position);
                companyUserOrgAdapter.setNewData(null);
                userSelectAdapter.setNewData(null);
                requestSelectUserList(childrenUserBean.getId());
            }
        });

        mView.getConfirm_user().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUserData();
            }
        });

    }

    /**
     * Collects ids only from the lists now in the adapters, so checks made on a level left earlier
     * are not included.
     */
    private void selectUserData() {
        //本地集合
        orgIdList.clear();
        userCompanyIdList.clear();
        //部门id
        List<ChildrenUserBean> deptList = companyUserOrgAdapter.getData();
        if (deptList != null) {
            for (ChildrenUserBean dept : deptList) {
                if (dept.isCheck()) orgIdList.add(dept.getId());
            }
        }
        //用户id
        List<ChildrenUserBean.UsersBean> userList = userSelectAdapter.getData();
        if (userList != null) {
            for (ChildrenUserBean.UsersBean user : userList) {
                if (user.isCheck()) userCompanyIdList.add(user.getUserCompanyId());
            }
        }
        Intent intent = new Intent(BrocastConstant.BROCAST_SELECT_USER);
        intent.putIntegerArrayListExtra("orgIdList", orgIdList);
        intent.putIntegerArrayListExtra("userCompanyIdList", userCompanyIdList);
        // Receivers get two integer lists, either of which may be empty, before the host activity
        // finishes.
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    private void requestSelectUserList(final int deptId) {
        retrofitHelper.subscribe(getActivity(), service.getSelectUser(HttpMap.putOrgData(deptId)), new SubscriberInterface<ArrayList<ChildrenUserBean>>() {
            @Override
            public void onNext(ArrayList<ChildrenUserBean> selectUserBeans) {
                ChildrenUserBean childrenUserBean = new ChildrenUserBean();
                // Lists from the previous response are cleared before the new ones replace them.
                if (childrenUserBeanList != null) childrenUserBeanList.clear();
                if (usersBeanList != null) usersBeanList.clear();
                if (selectUserBeans == null) {
                    companyUserOrgAdapter.setNewData(null);
                } else {
                    // For the company root the response is the list of top-level departments, so
                    // it is wrapped in an empty parent. For a department, the first element is
                    // that department, and its children and users are shown.
                    if (deptId == 0) {
                        childrenUserBean.setChildren(selectUserBeans);
                    } else {
                        childrenUserBean = selectUserBeans.get(0);
                    }
                    childrenUserBeanList = childrenUserBean.getChildren();
                    usersBeanList = childrenUserBean.getUsers();
                    companyUserOrgAdapter.setNewData(childrenUserBeanList);
                    userSelectAdapter.setNewData(usersBeanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<ChildrenUserBean>>>() {
        }.getType());

    }

    /**
     * Sets the same flag on every department and user of the current level and refreshes both
     * lists; lists that are still null before the first response are skipped.
     */
    private void deptItemSelect(boolean isAllSelect) {
        if (childrenUserBeanList != null) {
            for (ChildrenUserBean deptUser : childrenUserBeanList)
                deptUser.setCheck(isAllSelect);
            companyUserOrgAdapter.setNewData(childrenUserBeanList);
        }
        if (usersBeanList != null) {
            for (ChildrenUserBean.UsersBean usersBean : usersBeanList)
                usersBean.setCheck(isAllSelect);
            userSelectAdapter.setNewData(usersBeanList);
        }
    }
}
