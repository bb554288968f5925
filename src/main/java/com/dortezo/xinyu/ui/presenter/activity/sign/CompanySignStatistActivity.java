/*
 * Shows a company's sign-in counts for one day as a department tree flattened into one
 * RecyclerView list, starting from today and organizationId 0. getData sends the date and
 * organizationId to the sign statistics service and refreshes the header from each response. With
 * no currentLevel the rows are top-level rows; with a level and an expand they are inserted as
 * children of the tapped row. Collapsing removes descendant rows locally by departlevel prefix,
 * picking a date clears the list and reloads the top level, and tapping a row opens that
 * department's sign statistics.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CompanySignBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CompanySignStatistAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.CompanySignStatistDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CompanySignStatistActivity extends BaseActivity<CompanySignStatistDelegate> implements View.OnClickListener {

    private TimePickerView pvTime;
    private String date;
    private CompanySignStatistAdapter companySignStatistAdapter;
    /**
     * Visible rows in display order, each tagged with a departlevel path of organization ids
     * joined by "-"; the adapter is handed this same list.
     */
    private final LinkedList<CompanySignBean.CountListBean> deptListBeans = new LinkedList<>();
    /**
     * Organization getData asks for: 0 for the top level, otherwise the id of the last expanded or
     * collapsed row.
     */
    private int organizationId;
    /**
     * Null or empty means the next response holds top-level rows; otherwise it is the path of the
     * row being expanded.
     */
    private String currentLevel;

    @Override
    public void created(Bundle savedInstanceState) {
        super.created(savedInstanceState);
        date = DateUtils.getCurrentDateSpec();
        // currentLevel is still null here, which TextUtils.isEmpty treats like empty, so this
        // first response fills the top level.
        getData(0, false);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                CompanySignStatistActivity.this.date = format.format(date);
                mView.getTime().setText(CompanySignStatistActivity.this.date);
                deptListBeans.clear();
                companySignStatistAdapter.notifyDataSetChanged();
                // Empty level and organization 0 send getData back to the top level for the new
                // date.
                currentLevel = "";
                organizationId = 0;
                getData(0, false);
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();
        companySignStatistAdapter = new CompanySignStatistAdapter(R.layout.list_item_company_sign);

        mView.getmRecyclerView().setAdapter(companySignStatistAdapter);
        // Binding gives the adapter its RecyclerView, which the layout-id form of setEmptyView in
        // getData inflates the empty layout into.
        companySignStatistAdapter.bindToRecyclerView(mView.getmRecyclerView());
        setOnListener();
    }


    private void setOnListener() {

        companySignStatistAdapter.setOnCheckItemClickListener(new CompanySignStatistAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItem(int position, boolean open, String level, int organizationId) {
                currentLevel = level;
                // Becomes the request parameter, so expanding fetches this organization's
                // children.
                CompanySignStatistActivity.this.organizationId = organizationId;
                if (open) {
                    getData(position, open);
                } else {
                    if (deptListBeans == null || deptListBeans.size() == 0) {
                        return;
                    }
                    Iterator<CompanySignBean.CountListBean> iterator = deptListBeans.iterator();
                    while (iterator.hasNext()) {
                        CompanySignBean.CountListBean deptListBean = iterator.next();
                        // Removes every row whose path starts with the collapsed level plus "-". For
                        // "12" that is "12-34" and "12-34-56", but not "12" itself.
                        if (deptListBean.getDepartlevel().startsWith(currentLevel + "-")) {
                            iterator.remove(); // 删除元素
                        }
                    }
                    companySignStatistAdapter.setNewData(deptListBeans);
                }
            }
        });

        companySignStatistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigates only when FastClickUtils.isFastClick returns true, passing the row's
                // organization id and name with the current date.
                if (FastClickUtils.isFastClick() && deptListBeans != null) {
                    Skip.toDeptStatistSign(CompanySignStatistActivity.this,deptListBeans.get(position).getOrganizationId(),deptListBeans.get(position).getOrganizationName(),date);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                pvTime.show();
                break;
        }
    }

    private void getData(final int inPosition, final boolean open) {
        // Captured when the request starts, so child paths use the row that was expanded even if
        // currentLevel changes meanwhile.
        final String level = currentLevel;
        retrofitHelper.subscribe(this, service.companySignStatist(HttpMap.putCompanySignStatist(date, organizationId)), new SubscriberInterface<CompanySignBean>() {
            @Override
            public void onNext(CompanySignBean entity) {

                mView.setData(entity);
                List<CompanySignBean.CountListBean> countList = entity.getCountList();
                // No rows at the top level shows the empty layout; no rows under an expanded row
                // only shows a notice and leaves the list as it was.
                if (countList.isEmpty() && TextUtils.isEmpty(currentLevel)) {
                    companySignStatistAdapter.setNewData(null);
                    companySignStatistAdapter.setEmptyView(R.layout.empty_punish_layout);
                    return;
                }

                if(countList.isEmpty()){
                    alert("暂无子部门数据了");
                    return;
                }

                // Top rows use their own id as path and are appended to whatever the list holds;
                // the date picker empties it before reloading.
                if (TextUtils.isEmpty(currentLevel)) {
                    for (CompanySignBean.CountListBean countListBean : countList) {
                        countListBean.setDepartlevel(countListBean.getOrganizationId() + "");
                    }
                    deptListBeans.addAll(countList);
                } else {
                    if (open) {
                        // Children go in at inPosition with paths extending the captured level,
                        // e.g. level "5" and child 8 give "5-8".
                        for (CompanySignBean.CountListBean countListBean : countList) {
                            countListBean.setDepartlevel(level + "-" + countListBean.getOrganizationId());
                        }
                        deptListBeans.addAll(inPosition, countList);
                    } else {
                        getData(0,false);
                    }
                }
                companySignStatistAdapter.setNewData(deptListBeans);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the failure message after the base handling.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<CompanySignBean>>() {
        }.getType());
    }
}
