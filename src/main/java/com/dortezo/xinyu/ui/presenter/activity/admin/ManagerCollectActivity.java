/*
 * Shows a monthly summary of management fees: three totals and a per-organization list, with
 * arrows to step between months. year and month start at the current month and are shared by every
 * request. requestCollectManager runs on resume, on pull-to-refresh and after each month change,
 * and queries "year-MM". A list row reports back through onDividAmount, which opens
 * RefoundCaseDialog. The amount confirmed there is sent by requestDividBill with dividUserId,
 * which a result from another screen (1001/123) can replace. A successful split reloads the
 * summary.
 */
package com.dortezo.xinyu.ui.presenter.activity.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ManagerCollectBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ManagerCollectListAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.admin.ManagerCollectDelegate;
import com.dortezo.xinyu.view.RefoundCaseDialog;

import java.util.Calendar;
import java.util.List;

public class ManagerCollectActivity extends BaseActivity<ManagerCollectDelegate> implements ManagerCollectListAdapter.DividAmountListener {
    /**
     * month runs from 1 to 12, and year changes only when the arrows cross a year boundary.
     */
    private int year;
    private int month;
    private ManagerCollectListAdapter collectListAdapter;
    /**
     * Taken from the tapped row, then possibly overwritten by onActivityResult before the split is
     * sent.
     */
    private String dividUserId;
    /**
     * Kept as a field so that onActivityResult can update the name shown in the dialog that is
     * already open.
     */
    private RefoundCaseDialog refoundCaseDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        layoutInit();
        setOnClickListener();
    }

    private void layoutInit() {
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January, 0, becomes 1.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mView.getSelect_date().setText(year + "." + coverMonth());
        mView.getLook_more().setVisibility(View.VISIBLE);
        collectListAdapter = new ManagerCollectListAdapter(R.layout.manager_collect_layout,this);
        collectListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getmRecyManagerView().setAdapter(collectListAdapter);
        // Binding the adapter to the RecyclerView lets setEmptyView with a layout id inflate the
        // empty view later in requestCollectManager.
        collectListAdapter.bindToRecyclerView(mView.getmRecyManagerView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the totals after returning from the detail screens.
        requestCollectManager();
    }

    private void setOnClickListener() {
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                hideInput();
                requestCollectManager();
                // The refresh indicator is closed at once, without waiting for the response.
                mView.getSmart_layout().finishRefresh();
            }
        });
        mView.getSelect_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // getLastMonth changes year and month before the request reads them, so the label
                // and the query stay in step.
                String date = getLastMonth();
                mView.getSelect_date().setText(date);
                requestCollectManager();
            }
        });
        mView.getSelect_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                String date = getNextMonth();
                mView.getSelect_date().setText(date);
                requestCollectManager();
            }
        });
        mView.getLook_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 with the month currently selected, not the current calendar month.
                Skip.toManagerExpenseOpera(ManagerCollectActivity.this, 1, year, month);
            }
        });
        collectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only list items of type RespListBean open the per-organization screen; any other
                // item does nothing.
                if (adapter.getData().get(position) instanceof ManagerCollectBean.RespListBean) {
                    ManagerCollectBean.RespListBean respListBean = (ManagerCollectBean.RespListBean) adapter.getData().get(position);
                    Skip.toManagerExpense(ManagerCollectActivity.this,
                            respListBean.getOrganizationId(), year, month);
                }
            }
        });
    }

    private String getLastMonth() {
        // Wraps the year: month 1 goes back to month 12 of year - 1.
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        return year + "." + coverMonth();
    }

    private String getNextMonth() {
        // Wraps the year: month 12 goes forward to month 1 of year + 1.
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        return year + "." + coverMonth();
    }

    private String coverMonth() {
        // Pads to two digits: 3 gives "03", 10 gives "10".
        if (month > 9) {
            return String.valueOf(month);
        }
        return "0" + month;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with result 123 applies; the new name is shown only if a dialog
        // has been created.
        if (requestCode == 1001 && resultCode == 123) {
            if (null != refoundCaseDialog) {
                refoundCaseDialog.setDividName(data.getStringExtra("addName"));
            }
            dividUserId = data.getStringExtra("addUserId");
        }
    }

    private void requestCollectManager() {
        // The title uses the unpadded month, e.g. 3, while the query uses "03".
        mView.getTitle_view().setTitleText(month+"月管理费情况汇总");
        String time = year + "-" + coverMonth();
        retrofitHelper.subscribe(this, service.collectManager(HttpMap.putCollect(time)),
                new SubscriberInterface<ManagerCollectBean>() {
                    @Override
                    public void onNext(ManagerCollectBean collectStaticBean) {
                        // All three totals are divided by 100.0, e.g. 12345 shows as 123.45.
                        mView.getCurrent_month_amount().setText(String.valueOf(collectStaticBean.getSumManageExpense() / 100.0));
                        mView.getFinal_amount().setText(String.valueOf(collectStaticBean.getSumCollectedMoney() / 100.0));
                        mView.getNoral_divid().setText("未分账总金额：" + collectStaticBean.getSumUnSettleMoney() / 100.0);
                        List<ManagerCollectBean.RespListBean> respListBeans =
                                collectStaticBean.getRespList();
                        // An empty list clears the old rows and shows empty_view, so the previous
                        // month's data does not stay on screen.
                        if(respListBeans.isEmpty()){
                            collectListAdapter.setNewData(null);
                            collectListAdapter.setEmptyView(R.layout.empty_view);
                        }else {
                            collectListAdapter.setNewData(respListBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ManagerCollectBean>>() {
                }.getType()
        );
    }

    private void requestDividBill(int divId, String amount) {
        // The amount text from the dialog is parsed as a float, so it must be a valid decimal
        // number.
        retrofitHelper.subscribe(this, false, service.managerExpenseBill(HttpMap.putManageBill(divId,
                Float.parseFloat(amount), dividUserId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String info) {
                        // The server's message is shown, and the summary is reloaded so the
                        // unsettled total updates.
                        alert(info);
                        requestCollectManager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    @Override
    public void onDividAmount(final int recordId, int orgId, final double unSettleMoney,String nickName,int userId) {
        // The row's user becomes the default payee until a result from another screen replaces it.
        dividUserId = String.valueOf(userId);
        refoundCaseDialog = new RefoundCaseDialog(this, nickName,orgId, unSettleMoney, new RefoundCaseDialog.OnCommonAmountListener() {
            @Override
            public void onCommonAmount(String recoverMoney) {
                // The row's record id is the id sent for the split, not the organization id.
                requestDividBill(recordId,recoverMoney);
            }
        });
        refoundCaseDialog.show();
    }

    @Override
    public void onHintClick() {
        CommonTitleMessageBtnDialog btnDialog = new CommonTitleMessageBtnDialog(this);
        // Shown when the row's hint is tapped; the dialog only explains a rule and starts no
        // request.
        btnDialog.setText("温馨提示","只有到下个月账单日后，才可进行分账上个月的管理费","我知道了").show();
    }
}
