/*
 * Shows electronic-protocol signing statistics as an expandable department tree, flattened into
 * one list. deptListBeans is the single backing list. The first response fills it with top-level
 * rows, expanding a row fetches and inserts its sub-departments, and collapsing removes every
 * descendant by path prefix. Each row's departlevel is a dash-joined path of organization ids
 * built on the client. The expand/collapse callback sets currentLevel and organizationId before
 * getData reads them. Tapping a row opens the per-department user screen with that row's bean.
 */
package com.dortezo.xinyu.ui.presenter.activity.statistics;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ProtocolStatisticsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ProcotolStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.statistics.CompanyProtocolStatisticsDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class CompanyProtocolStatisticsActivity extends BaseActivity<CompanyProtocolStatisticsDelegate> {
    //hasDept是否包含部门  1包含部门协议
    private int hasDept;
    /**
     * Sub-department id sent to the server. It is null on the first request, then holds the id of
     * the row last expanded or collapsed.
     */
    private String organizationId;
    /**
     * Set only when hasDept is 1, to the session's organization id; otherwise it stays null for
     * every request.
     */
    private String departmentId;
    private ProcotolStatisticsAdapter procotolStatisticsAdapter;
    private final LinkedList<ProtocolStatisticsBean> deptListBeans = new LinkedList<>();
    /**
     * True until the first response arrives; it decides whether a response is the top level or a
     * set of children.
     */
    private boolean isFirst = true;
    /**
     * Path of the row last expanded or collapsed. It is the prefix for labeling that row's
     * children and for removing them.
     */
    private String currentLevel;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        hasDept = getIntent().getIntExtra("hasDept", 0);
        mView.getTitleView().setTitleText(hasDept == 1 ? "部门协议统计" : "企业协议统计");
        if (hasDept == 1) {//部门协议统计，默认当前部门id
            departmentId = UserSession.getOrganizationId();
        }
        procotolStatisticsAdapter = new ProcotolStatisticsAdapter(R.layout.list_item_procotol);
        mView.getRecy_statistics().setAdapter(procotolStatisticsAdapter);
        procotolStatisticsAdapter.bindToRecyclerView(mView.getRecy_statistics());
        // The position and flag are ignored here, since isFirst is still true.
        getData(0, false);

        setOnListener();

    }

    private void setOnListener() {

        procotolStatisticsAdapter.setOnCheckItemClickListener(new ProcotolStatisticsAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean isOpen, String departLevel, int orgId) {
                currentLevel = departLevel;//层级列表
                organizationId = orgId + "";//子部门id
                if (isOpen) {
                    getData(position, isOpen);
                } else {
                    if (deptListBeans == null || deptListBeans.size() == 0) {
                        return;
                    }
                    Iterator<ProtocolStatisticsBean> iterator = deptListBeans.iterator();
                    while (iterator.hasNext()) {
                        ProtocolStatisticsBean bean = iterator.next();
                        // Matches strict descendants only. With currentLevel 12, rows 12-34 and
                        // 12-34-56 are removed, while row 12 itself and a sibling 123 stay,
                        // because the dash is required.
                        if (bean.getDepartlevel().startsWith(currentLevel + "-")) {//子节点
                            iterator.remove();

                        }
                    }
                    procotolStatisticsAdapter.setNewData(deptListBeans);
                }
            }
        });
        procotolStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is applied to deptListBeans, so it relies on the adapter showing
                // that list in the same order.
                if (FastClickUtils.isFastClick() && deptListBeans != null) {
                    Skip.toCompanyProcotolInside(CompanyProtocolStatisticsActivity.this, deptListBeans.get(position));
                }

            }
        });
    }

    //获取电子协议部门/企业统计
    private void getData(final int inPosition, final boolean isOpen) {
        // Each call sends the current organizationId and departmentId. The response is then read
        // according to isFirst and isOpen.
        retrofitHelper.subscribe(CompanyProtocolStatisticsActivity.this,
                service.getElectronicProtocolStatistics(HttpMap.putOrgId(organizationId, departmentId))
                , new SubscriberInterface<ArrayList<ProtocolStatisticsBean>>() {
                    @Override
                    public void onNext(ArrayList<ProtocolStatisticsBean> protocolStatisticsBeanArrayList) {
                        if (isFirst) {//第一次请求数据
                            if (protocolStatisticsBeanArrayList == null || protocolStatisticsBeanArrayList.size() == 0) {
                                procotolStatisticsAdapter.setNewData(null);
                                procotolStatisticsAdapter.setEmptyView(R.layout.empty_punish_layout);
                            } else {
                                for (ProtocolStatisticsBean b : protocolStatisticsBeanArrayList) {
                                    // Top-level rows get their own id as their path, so
                                    // organization 12 becomes 12.
                                    b.setDepartlevel(b.getOrganizationId()+"");
                                }
                                deptListBeans.addAll(protocolStatisticsBeanArrayList);
                            }
                            // Cleared even when the first reply is empty, so later replies are
                            // never treated as top level.
                            isFirst = false;
                        } else {//其他情况
                            if (isOpen) {//打开
                                if (protocolStatisticsBeanArrayList == null || protocolStatisticsBeanArrayList.size() == 0) {
                                    // On an empty child list this returns before setNewData,
                                    // leaving the displayed list unchanged.
                                    alert("暂无子部门数据了");
                                    return;
                                } else {
                                    for (ProtocolStatisticsBean b : protocolStatisticsBeanArrayList) {
                                        // Each child's path is the parent path plus its own id:
                                        // parent 12 with child 34 gives 12-34.
                                        b.setDepartlevel(currentLevel+"-"+b.getOrganizationId());
                                    }
                                    // Children are inserted starting at index inPosition, shifting
                                    // the row previously there and all later rows down.
                                    deptListBeans.addAll(inPosition , protocolStatisticsBeanArrayList);
                                }
                            }
                        }
                        // Runs after top-level loads, successful expands and any other
                        // non-returning response, and shows the whole backing list each time.
                        procotolStatisticsAdapter.setNewData(deptListBeans);
                    }
                }, new TypeToken<BaseBean<ArrayList<ProtocolStatisticsBean>>>() {
                }.getType());
    }

}
