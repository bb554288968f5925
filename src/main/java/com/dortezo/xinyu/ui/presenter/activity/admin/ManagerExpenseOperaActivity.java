/*
 * Drives an admin screen that lists per-person fee records for one selected year and month, page
 * by page, with summary totals for that month shown above the list. The fields year, month,
 * pageNum, managerStaus and the name box are shared state: every handler updates them first and
 * then calls requestManagerCollectList and/or requestCollectStatic, which read them when the
 * request is built. Row actions come back through the adapter's listener methods. Those methods
 * open dialogs, then either send an amount update, settle a record, or move on to a payment
 * screen. Money is held as integer hundredths, divided by 100 for display and multiplied by 100
 * before it is sent.
 */
package com.dortezo.xinyu.ui.presenter.activity.admin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CollectStaticBean;
import com.dortezo.xinyu.core.bean.ManagerExpenseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ManagerExpenseUserAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.admin.ManagerExpenseOperaDelegate;
import com.dortezo.xinyu.view.ManagerAmountSetDialog;

import java.util.Calendar;
import java.util.List;

public class ManagerExpenseOperaActivity extends BaseActivity<ManagerExpenseOperaDelegate> implements ManagerExpenseUserAdapter.AmountOperaListener{
    /**
     * pageNum starts at 1 and is the page the next list request asks for; managerStaus is sent as
     * a 0/1 list filter.
     */
    private int orgId,managerStaus,pageNum = 1;
    private int isLeader;
    /**
     * month is kept in the range 1..12; getLastMonth and getNextMonth wrap it and carry into year.
     */
    private int year,month;
    private boolean isChoose;
    private ManagerExpenseUserAdapter expenseUserAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        intLayout();
        setOnClickListener();
    }

    private void intLayout() {
        // Missing extras read as 0, and for year and month a 0 is replaced by the current date
        // below.
        isLeader = getIntent().getIntExtra("isLeader",0);
        orgId = getIntent().getIntExtra("orgId",0);
        year = getIntent().getIntExtra("year",0) == 0 ?
                Calendar.getInstance().get(Calendar.YEAR) : getIntent().getIntExtra("year",0);
        // Calendar.MONTH is zero-based, so 1 is added to get 1..12.
        month = getIntent().getIntExtra("month",0) == 0 ?
                Calendar.getInstance().get(Calendar.MONTH) + 1 : getIntent().getIntExtra("month",0);
        mView.getSelect_date().setText(year + "." + coverMonth());
        expenseUserAdapter = new ManagerExpenseUserAdapter(R.layout.manager_expense_opera_layout,this);
        expenseUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getmRecyManagerView().setAdapter(expenseUserAdapter);
        // Binding the adapter to the RecyclerView lets the later setEmptyView(layout id) call
        // inflate the empty layout against it.
        expenseUserAdapter.bindToRecyclerView(mView.getmRecyManagerView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after created and again on every return to the screen, so the list is reloaded from
        // page 1 and replaced rather than appended.
        pageNum = 1;
        requestManagerCollectList();
        requestCollectStatic();
    }

    private void setOnClickListener() {
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                hideInput();
                pageNum = 1;
                requestManagerCollectList();
                requestCollectStatic();
                // The refresh indicator is closed at once, without waiting for either response.
                mView.getSmart_layout().finishRefresh();
            }
        });
        mView.getInput_name().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key is consumed; returning false leaves other editor actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideInput();
                    pageNum = 1;
                    // The totals are not requested again because their parameters do not include
                    // the keyword.
                    requestManagerCollectList();
                    return true;
                }
                return false;
            }
        });
        mView.getSearch_name().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                pageNum = 1;
                requestManagerCollectList();
            }
        });
        mView.getSelect_name().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChoose  = !isChoose;
                mView.getSelect_name().setImageResource(isChoose ? R.mipmap.dept_cancel : R.mipmap.dept_select);
                pageNum = 1;
                // Toggling the icon flips the status filter between 1 and 0; like the keyword, it
                // affects the list only and not the totals.
                managerStaus = isChoose ? 1 : 0;
                requestManagerCollectList();
            }
        });
        mView.getSelect_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // getLastMonth changes year and month before the label is set and before the
                // requests read them.
                String month = getLastMonth();
                mView.getSelect_date().setText(month);
                pageNum = 1;
                requestManagerCollectList();
                requestCollectStatic();
            }
        });
        mView.getSelect_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                String month = getNextMonth();
                mView.getSelect_date().setText(month);
                pageNum = 1;
                requestManagerCollectList();
                requestCollectStatic();
            }
        });
        expenseUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onError rolls it back if that page
                // fails.
                pageNum++;
                requestManagerCollectList();
            }
        }, mView.getmRecyManagerView());
    }

    private String getLastMonth(){
        // For example, month 1 becomes month 12 of the previous year, and any other month just
        // decreases by one.
        if (this.month == 1){
            this.month = 12;
            this.year -= 1;
        }else {
            this.month -=1;
        }
        return this.year + "." + coverMonth();
    }

    private String getNextMonth(){
        if (this.month == 12){
            this.month = 1;
            this.year += 1;
        }else {
            this.month +=1;
        }
        return this.year + "." + coverMonth();
    }

    private String coverMonth(){
        // Pads single-digit months, so 3 gives "03" and 11 stays "11".
        return this.month > 9 ? String.valueOf(this.month) : "0" + this.month;
    }

    //查询所有收取单位
    private void requestManagerCollectList() {
        // The request sends "year-MM" while the on-screen label uses "year.MM".
        String date = year + "-" + coverMonth();

        // The title uses the unpadded month number.
        mView.getTitle_view().setTitleText(month + "月管理费收取");
        String keyName = mView.getInput_name().getText().toString();
        // Captures the page this call asked for, so a late response can be matched against the
        // current pageNum.
        final int requestPage = pageNum;
        retrofitHelper.subscribe(this, service.managerExpenseList(HttpMap.putManagerParams(date, pageNum, managerStaus, keyName, isLeader, orgId)), new SubscriberInterface<ManagerExpenseBean>() {
            @Override
            public void onNext(ManagerExpenseBean result) {
                // Drops stale responses. For example, if a load-more for page 2 is pending and a
                // refresh resets pageNum to 1, the page 2 result is ignored.
                if (requestPage != pageNum) return;
                List<ManagerExpenseBean.ListBean> list = result.getList();
                // An empty page 1 clears the list and shows the empty layout. An empty later page
                // only ends load-more.
                if (list == null || list.size() == 0){
                    //处理空数据
                    if (pageNum == 1){
                        expenseUserAdapter.setNewData(null);
                        expenseUserAdapter.setEmptyView(R.layout.empty_view);
                    }
                    expenseUserAdapter.loadMoreEnd();
                } else {
                    //绑定数据
                    if (pageNum == 1) {
                        expenseUserAdapter.setNewData(list);
                    } else {
                        expenseUserAdapter.addData(list);
                    }
                    expenseUserAdapter.loadMoreComplete();
                    // The server's hasMore flag decides whether scrolling to the end triggers
                    // another page.
                    expenseUserAdapter.setEnableLoadMore(result.isHasMore());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Rolls back only a failed later page that is still the latest one. For example,
                // if page 3 fails, pageNum returns to 2, so the next load-more asks for page 3
                // again.
                if (requestPage > 1 && requestPage == pageNum) {
                    pageNum--;
                    expenseUserAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<ManagerExpenseBean>>() {}.getType());
    }

    private void requestCollectStatic() {
        String month = year + "-" + coverMonth();
        retrofitHelper.subscribe(this,false, service.collectStatic(HttpMap.putCollectParams(month,isLeader,orgId)), new SubscriberInterface<CollectStaticBean>() {
            @Override
            public void onNext(CollectStaticBean result) {
                if (result != null){
                    // Converts hundredths for display, so 12345 shows as 123.45.
                    mView.getCurrent_month_amount().setText(String.valueOf((double) result.getManageExpense() / 100));
                    mView.getFinal_amount().setText(String.valueOf((double) result.getCollectedMoney() / 100));
                    mView.getPay_month_num().setText("本月缴纳人数：" + result.getSumCount());
                    mView.getPay_up_num().setText("缴清人数：" + result.getPayCount());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<CollectStaticBean>>() {}.getType());
    }

    //设置和修改当月管理费
    private void requestSettingManagerAmount(final int type,int managerId,final float amount,final int position) {
        // Rounding instead of truncating absorbs float error: 12.34f * 100 can come out just below
        // 1234, and Math.round still gives 1234.
        final int manageAmount = Math.round(amount * 100);  //修改后的管理费
        retrofitHelper.subscribe(this,false, service.updateManagerAmount(HttpMap.putUpdateAmount(type,managerId,manageAmount)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert(result);
                // For type 1 (set amount), only that row's expected fee is patched in place, and
                // the totals are not reloaded. For type 2 (settle), the list reloads from page 1
                // and the totals are reloaded too.
                if (type == 1){
                    expenseUserAdapter.getData().get(position).setManageExpense(manageAmount);
                    expenseUserAdapter.notifyItemChanged(position);
                } else {
                    //结清更新数据
                    pageNum = 1;
                    requestManagerCollectList();
                    requestCollectStatic();
                }
                hideInput();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {}.getType());
    }

    @Override
    public void onSettingAmount(final ManagerExpenseBean.ListBean bean, final int position) {
        // The dialog's starting value is the collected amount, or the minimum fee when nothing has
        // been collected.
        int preAmount = bean.getCollectedMoney() == 0 ? bean.getMinManagementFee() : bean.getCollectedMoney();
        ManagerAmountSetDialog dialog = new ManagerAmountSetDialog(this, new ManagerAmountSetDialog.OnConfirmListener() {
            @Override
            public void onConfirm(float amount) {
                requestSettingManagerAmount(1,bean.getId(),amount,position);
            }

            @Override
            public void onCancel() {
            hideInput();
            }
        });
        dialog.show();
        // Both values are passed in units: the start value, then the record's preset money.
        dialog.setParams((double)preAmount / 100,(double)bean.getPresetMoney() / 100,"管理费设置");
    }

    @Override
    public void onSettleAmount(final ManagerExpenseBean.ListBean bean, final int position) {
        // The confirmation shows the expected and the collected amounts in units before settling.
        new CommonTitleMessageBtnDialog(this).setText("结清提示", "应收管理费：" + (double)bean.getManageExpense() / 100 +
                "\n实收管理费：" + (double)bean.getCollectedMoney() / 100,"取消","确认结清").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                // Settling sends the expected fee. It is divided by 100 here and multiplied back
                // in requestSettingManagerAmount, so 5000 becomes 50.0 and then 5000 again.
                requestSettingManagerAmount(2,bean.getId(),(float)bean.getManageExpense() / 100,position);
            }
        }).setBtnColor().show();
    }

    @Override
    public void onPayAmount(final ManagerExpenseBean.ListBean bean, int position) {
        // Outstanding amount in hundredths; for example, 5000 expected minus 2000 collected leaves
        // 3000, which is shown as 30.0.
        int paidAmount = bean.getManageExpense() - bean.getCollectedMoney();
        // The minimum fee is offered as a preset only when nothing has been collected yet;
        // otherwise the preset is 0.
        int presetAmount = bean.getCollectedMoney() == 0 ? bean.getMinManagementFee() : 0;
        ManagerAmountSetDialog dialog = new ManagerAmountSetDialog(this, new ManagerAmountSetDialog.OnConfirmListener() {
            @Override
            public void onConfirm(float amount) {
                hideInput();
                // No request is made here. The entered amount, the record id and an
                // "organization-nickname" label are passed on to the next screen.
                Skip.toManagerCode(ManagerExpenseOperaActivity.this, amount,bean.getId(),bean.getOrganizationName() + "-" + bean.getNickname());
            }

            @Override
            public void onCancel() {
                hideInput();
            }
        });
        dialog.show();
        // The preset comes first and the outstanding amount second, both converted from hundredths
        // to units.
        dialog.setParams(presetAmount / 100.00,paidAmount / 100.00,"缴费设置");
    }

}
