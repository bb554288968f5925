/*
 * Shows the user's bill list with totals in and out, filtered by one transaction type and by
 * either a single month or a day range. The filters live in fields: mSelectorClass holds the
 * chosen type code, and either mSelectorDate (month mode) or dateStart and dateEnd (range mode) is
 * filled while the other is emptied. Each filter change calls req, which fetches the bill with all
 * filters and refreshes the totals and the list; a date change also calls refDate to rebuild the
 * date label. Types are fetched on the first type click into typeArray, behind a fixed 全部 entry
 * with code 0, and shown in a reused ActionSheet.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BillTypeModel;
import com.dortezo.xinyu.core.bean.MyBillBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.BillTypeDialogAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.MyBillDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity<MyBillDelegate> implements View.OnClickListener {

    /**
     * Month filter, set to DateUtils.getCurrentDate3 at start and emptied once a day range is
     * chosen.
     */
    private String mSelectorDate = "";
    /**
     * Null until the first date result arrives; after that it is empty in month mode and holds the
     * range start in range mode.
     */
    private String dateStart;
    private String dateEnd;
    /**
     * Type code sent to the server; it starts at 0, the code of the 全部 entry.
     */
    private int mSelectorClass;
    /**
     * Index 0 always holds the 全部 entry, and server types follow from index 1.
     */
    private List<BillTypeModel.AppTransactionTypeListBean> typeArray;
    private ActionSheet mActionSheet;
    private RecyclerAdapter<MyBillBean.BillDetail, RecyclerView.ViewHolder> mAdapter;
    /**
     * Reused across item clicks and set only for rows whose type is not 21, where it is true for
     * type 4.
     */
    private boolean cashInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeArray = new ArrayList<>();
        typeArray.add(0,new BillTypeModel.AppTransactionTypeListBean(0, "全部"));

        setAdapter();

        mSelectorDate = DateUtils.getCurrentDate3();

        req();

        refDate();
    }


    private void req() {
        // Sends the month, the type code as text, the constant 1 and both range ends together;
        // whichever of month or range is not in use is empty or null.
        retrofitHelper.subscribe(this, service.getBill(HttpMap.getBill(mSelectorDate, mSelectorClass +"",1,
                dateStart,dateEnd)), new SubscriberInterface<MyBillBean>() {
            @Override
            public void onNext(MyBillBean data) {
                mView.refreshSender(data.getCashIn());//总转入
                mView.refreshReceiver(data.getCashOut());//总转出
                mAdapter.refreshItems(data.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<MyBillBean>>(){}.getType());
    }

    private void  requestBillType(){

        retrofitHelper.subscribe(this, service.getBillType(HttpMap.noParameter()), new SubscriberInterface<BillTypeModel>() {
            @Override
            public void onNext(BillTypeModel data) {
               // Drops earlier server types but keeps the 全部 entry at index 0, so repeated
               // requests do not duplicate types.
               typeArray.subList(1, typeArray.size()).clear();
               typeArray.addAll(data.getAppTransactionTypeList());
               // The sheet opens only after the list is filled; if the server returns no types,
               // the size stays 1 and the next click requests them again.
               showPopWindow();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<BillTypeModel>>() {}.getType());


    }

    /**
     * Chooses the label from the range first and falls back to the month. Equal ends show one
     * date, different ends show start over end on two lines, a single end shows that end, and no
     * range shows mSelectorDate. For example, start year-3-1 with end year-3-9 gives two lines.
     */
    private void refDate() {
        String dateLabel;
        if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            /**同一天*/
            if (dateStart.equals(dateEnd)) {
               dateLabel= dateStart;
            } else {
                dateLabel=dateStart + "\n" + dateEnd;
            }
        } else if (!TextUtils.isEmpty(dateStart) && TextUtils.isEmpty(dateEnd)) {
            /**选择开始时间*/
            dateLabel=dateStart;
        } else if (TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            /**选择结束时间*/
            dateLabel=dateEnd;
        } else {
            dateLabel=mSelectorDate;
        }

        mView.refreshDate(dateLabel);

    }

    private void setAdapter() {
        mAdapter = new RecyclerAdapter<MyBillBean.BillDetail, RecyclerView.ViewHolder>(R.layout.item_bill, new ArrayList<MyBillBean.BillDetail>()) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, MyBillBean.BillDetail item) {

                try {

                    viewHolder.setText(R.id.bill_item_price,item.getAmount());

                    // Positive amounts use text_color; zero and negative amounts use
                    // meeting_status.
                    viewHolder.setTextColor(R.id.bill_item_price,item.getBillAmount()>0?getResources().getColor(R.color.text_color):getResources().getColor(R.color.meeting_status));
                    if (!TextUtils.isEmpty(item.getShowTitle())) {
                        viewHolder.setText(R.id.bill_item_title, item.getShowTitle());
                    } else {
                        viewHolder.setText(R.id.bill_item_title, "");
                    }
                    if (TextUtils.isEmpty(item.getCreatDate())) {
                        viewHolder.setText(R.id.bill_item_date, "");
                    }
                    if (!TextUtils.isEmpty(item.getCreatDate())) {
                        // The creation date is parsed as a long; a non-numeric value throws, is
                        // caught below, and leaves that row's balance text unset.
                        viewHolder.setText(R.id.bill_item_date, DateUtils.formatDate(Long.parseLong(item.getCreatDate())));
                    }
                    // A zero balance shows nothing; any other balance shows two decimals, so 12.5
                    // becomes 余额：12.50.
                    viewHolder.setText(R.id.residue_price,(item.getBalanceAmt()==0? "":"余额："+ String.format("%.2f",item.getBalanceAmt())));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mView.setRecyclerAdapter(layoutManager,mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                /**类型21单独传类型标记，其余按是否为类型4跳转*/
                 if(mAdapter.getItem(position).getType()==21){
                     Skip.toBillDetail(MyBillActivity.this,mAdapter.getItem(position).getId()+"","21");
                 }else {
                     cashInfo=mAdapter.getItem(position).getType()==4;
                     Skip.toBillDetail(MyBillActivity.this,mAdapter.getItem(position).getId()+"",cashInfo);
                 }
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.bill_class: //账单类型
                // A size above 1 means the types are already loaded, so the sheet opens without a
                // request.
                if (typeArray.size() > 1) {
                    showPopWindow();
                } else {
                    requestBillType();
                }
                break;

            case R.id.bill_date: //日期
                Skip.toSelectDate(this);
                break;
        }

    }

    private void showPopWindow() {

        // Built once and reused; setData wires the backdrop to dismiss the sheet, and the dialog
        // adapter receives typeArray itself.
        if (mActionSheet == null)
            mActionSheet = new ActionSheet(this, R.layout.dialog_bill_layout, new ActionSheet.OnPopWinDisMisBack() {
                @Override
                public void onPopWindowDismiss() {

                }
            }) {
                @Override
                public void setData(View contentView) {

                    contentView.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mActionSheet.dismissWindow();
                        }
                    });

                    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_common_recyclerView);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyBillActivity.this, LinearLayoutManager.VERTICAL, false);

                    recyclerView.setLayoutManager(layoutManager);
                    final BillTypeDialogAdapter billTypeDialogAdapter = new BillTypeDialogAdapter(R.layout.item_dialog_bill, typeArray);
                    recyclerView.setAdapter(billTypeDialogAdapter);

                    billTypeDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            mActionSheet.dismissWindow();
                            // position indexes typeArray directly, so position 0 selects code 0,
                            // the 全部 entry.
                            mSelectorClass =typeArray.get(position).getCode();
                            billTypeDialogAdapter.setSelectorIndex(position);
                            mView.refreshClassTxt(typeArray.get(position).getName()); //刷新类型
                            // Fetches again with the new type and keeps the current date filter,
                            // so the date label needs no change.
                            req();
                        }
                    });

                }
            };
        mActionSheet.showAsTopWindow(mView.mRLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1010 that carries data changes the filters.
        if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            // With both ends empty, the range is cleared and the month is taken from "date";
            // otherwise the range replaces the month. For example, dateStart year-3-1 with an
            // empty dateEnd gives the label year-3-1.
            if (TextUtils.isEmpty(data.getStringExtra("dateStart")) && TextUtils.isEmpty(data.getStringExtra("dateEnd"))) {
            //单个月份
                dateStart = "";
                dateEnd = "";
                mSelectorDate = data.getStringExtra("date");
            } else {
            //日期区间
                dateStart = data.getStringExtra("dateStart");
                dateEnd = data.getStringExtra("dateEnd");
                mSelectorDate = "";
            }
            // The label is rebuilt first and then the request is sent, both from the fields just
            // set.
            refDate();
            req();
        }
    }
}
