/*
 * Shows one day's settlement records and their summed amounts, and lets the user settle rows one
 * at a time or in a batch. Any filter change calls requestSettleList and requestSettleTotal with
 * the same type, date, search text, tabIndex and areaId, so the list and the totals describe the
 * same query. These changes are the date picker, the previous and next day buttons, search, tabs,
 * the area grid, pull-to-refresh and onResume. Selection state lives in three places kept in step:
 * each row's canCheck flag, recordBeanList and SELECT_ITEM. Every list load clears it through
 * defaultMode, and every settlement goes through a confirmation dialog and then reloads both
 * requests.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dortezo.xinyu.core.bean.BoxLocation;
import com.dortezo.xinyu.core.bean.RoomRecordDetailBean;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MySettleMentAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.inter.CheckSettleListener;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.SettleMentRecordDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the adapter's CheckSettleListener: checkItemSettle reports row checkbox changes and
 * onItemClick(int) asks for a single settlement.
 */
public class SettleMentRecordActivity extends BaseActivity<SettleMentRecordDelegate> implements CheckSettleListener {
    private MySettleMentAdapter mySettleMentAdapter;
    /**
     * Ids of the checked rows, rebuilt by speedDuctAmount just before the batch request, which
     * sends them.
     */
    private final List<Integer> detailsList = new ArrayList<>();
    /**
     * Select-all state. handleSelectList flips it, defaultMode clears it on every list load, and
     * checkItemSettle sets it when every unsettled row is checked.
     */
    private boolean SELECT_ITEM;
    /**
     * Read once from the launching intent. It picks the layout in initView, is sent with every
     * request and is passed on to the detail screen.
     */
    private int type = 0;
    private TimePickerView pvTime;
    /**
     * Currently selected day as text. Each date control writes it, and both requests send it.
     */
    private String  date;
    /**
     * Selected tab: 0, 1 or 2. selectTabUI uses it for the tab styling, and both requests send it
     * as a filter.
     */
    private int tabIndex;
    /**
     * Rows currently checked for batch settlement. checkItemSettle replaces it with the result of
     * getSettleList, which hands back the same list it was given.
     */
    private List<SettleRecordBean> recordBeanList = new ArrayList<>();
    private ActionSheet mActionSheet;
    /**
     * Names shown in the area grid. Position 0 holds "全部", and position p holds the name of
     * mSerLocationData entry p-1.
     */
    private final List<String> mDataLocation = new ArrayList<>();
    /**
     * Areas as returned by the server, one position behind mDataLocation because of the leading
     * "全部" entry.
     */
    private final List<BoxLocation> mSerLocationData = new ArrayList<>();
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    /**
     * Grid position to highlight; it starts at 0, the "全部" entry.
     */
    private int selectIndex;
    /**
     * Area filter sent with both requests; 0 when "全部" is chosen.
     */
    private int areaId;
    /**
     * Shared size and margins for every cell in the area grid, built once in initView.
     */
    private LinearLayout.LayoutParams mParam;

    /**
     * initView has to run before setOnListener, because the listeners are attached to
     * mySettleMentAdapter, which initView creates.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        type = getIntent().getIntExtra("type",0);
        // Only type 4 uses the alternate layout, titled "买单记录", with the booking and owner amount
        // views hidden; every other type shows the normal layout with them visible.
        if (type == 4){
            mView.getTitleView().setTitleText("买单记录");
            mView.getLayout_other().setVisibility(View.VISIBLE);
            mView.getLayout_noral().setVisibility(View.GONE);
            mView.getBelong_amount().setVisibility(View.GONE);
            mView.getBelong_money().setVisibility(View.GONE);
            mView.getBooking_amount().setVisibility(View.GONE);
            mView.getBooking_money().setVisibility(View.GONE);
        }else {
            mView.getLayout_other().setVisibility(View.GONE);
            mView.getLayout_noral().setVisibility(View.VISIBLE);
            mView.getBelong_amount().setVisibility(View.VISIBLE);
            mView.getBelong_money().setVisibility(View.VISIBLE);
            mView.getBooking_amount().setVisibility(View.VISIBLE);
            mView.getBooking_money().setVisibility(View.VISIBLE);
        }
        //日期选择器
        initPickerDate();

        // The true flag and this listener are passed to the adapter; callbacks from rows come back
        // through checkItemSettle and onItemClick(int).
        mySettleMentAdapter = new MySettleMentAdapter(R.layout.settle_item_layout, true, this);
        mView.getRecy_settle().setAdapter(mySettleMentAdapter);
        mySettleMentAdapter.bindToRecyclerView(mView.getRecy_settle());
        // The usable width, screen width minus 50dp, is split into four equal parts to match the
        // four-column GridLayoutManager in showPopWindow.
        int width = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(width, DisPlayUtils.dip2px(34));
        int margin = DisPlayUtils.dip2px(5);
        // Horizontal margins equal the 5dp unit, and the bottom margin is twice it, so rows of
        // cells are spaced further apart than columns.
        mParam.setMargins(margin,0,margin,margin*2);
    }

    /**
     * Reloading here refreshes the list and totals whenever the screen comes back to the front,
     * for example after returning from a detail page opened from a row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestSettleList();
        requestSettleTotal();
    }

    /**
     * The date starts as the value DateUtils.getCurrentDateSpec returns. The picker later
     * overwrites it in yyyy-MM-dd form and reloads.
     */
    private void initPickerDate() {
        date = DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted into the date field before the reload, because both
                // requests read that field.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SettleMentRecordActivity.this.date = format.format(date);
                mView.getSelect_date().setText(SettleMentRecordActivity.this.date);
                hideInput();
                requestSettleList();
                requestSettleTotal();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF")).build();
    }

    private void setOnListener() {
        //Item点击
        mySettleMentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's id and the screen's type are passed to the detail screen; a
                // null row does nothing.
                SettleRecordBean settleRecordBean = (SettleRecordBean) adapter.getData().get(position);
                if (settleRecordBean != null){
                    //跳转到详情页面
                    Skip.toRoomBatchDetail(SettleMentRecordActivity.this,type,settleRecordBean.getId());
                }
            }
        });
        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips show() while the picker is already open, so repeated taps don't stack
                // pickers.
                if (pvTime != null && !pvTime.isShowing()){
                    pvTime.show();
                }

            }
        });

        mView.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSettleList();
                requestSettleTotal();
            }
        });
        //刷新
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSettleList();
                requestSettleTotal();
                // Refresh is ended right away instead of waiting for the two requests, so the
                // spinner can close before new data arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
        mView.getSearchContent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed and triggers a reload; other editor actions
                // return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索
                    requestSettleList();
                    requestSettleTotal();
                    return true;
                }
                return false;
            }
        });
        mView.getTotal_title().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                          // The three tab handlers differ only in the index they set. The tab sets
                          // the styling and also the server-side filter, since tabIndex travels
                          // with both requests.
                          tabIndex = 0;
                          selectTabUI();
                          requestSettleList();
                          requestSettleTotal();
            }
        });

        mView.getDivide_amount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                          tabIndex = 1;
                          selectTabUI();
                          requestSettleList();
                          requestSettleTotal();
            }
        });

        mView.getAlready_end().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                       tabIndex = 2;
                       selectTabUI();
                       requestSettleList();
                       requestSettleTotal();
            }
        });
        //批量分账
        mView.getSpeed_amount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                // Batch settlement asks for confirmation first; speedDuctAmount
                                // runs only when the right button is tapped.
                                new CommonTitleMessageBtnDialog(SettleMentRecordActivity.this)
                                        .setText("温馨提示","一旦分账无法进行撤销，请确认是否分账？","取消","确定")
                                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                            @Override
                                            public void toDo() {
                                                speedDuctAmount();
                                            }
                                        }).show();
            }
        });

        mView.getTotal_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                       // The flag is flipped before handleSelectList, which reads it to decide
                       // whether to check or clear the rows.
                       SELECT_ITEM = !SELECT_ITEM;
                       handleSelectList();
            }
        });
        mView.getArea_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
                // Area names are fetched only while the cached list is empty; later opens reuse
                // mDataLocation and just push it to the grid adapter.
                if (mDataLocation.size() == 0){
                    requestArea();
                }else {
                    mAdapter.upDate(mDataLocation);
                }
            }
        });

        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date moves one step using DateUtils. If the stored text fails to parse, the
                // date stays as it was, but the field is still rewritten and both requests are
                // still sent.
                try {
                    date = DateUtils.operaFrontDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                requestSettleList();
                requestSettleTotal();
            }
        });

        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    date = DateUtils.operaBehindDate(DateUtils.parseDate(date, DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                requestSettleList();
                requestSettleTotal();
            }
        });
    }

    /**
     * Fills mSerLocationData and mDataLocation together so that grid position p maps to server
     * area p-1.
     */
    private void requestArea() {
        mSerLocationData.clear();
        retrofitHelper.subscribe(this, service.getBoxLocation(HttpMap.getBoxLocation()), new SubscriberInterface<List<BoxLocation>>() {
            @Override
            public void onNext(List<BoxLocation> boxLocation) {
                mSerLocationData.addAll(boxLocation);
                // The "全部" entry goes first, which is why the grid click handler subtracts one
                // from the position.
                mDataLocation.add("全部");
                for (int i = 0; i < boxLocation.size(); i++) {
                    mDataLocation.add(boxLocation.get(i).getAreaName());
                }
                mAdapter.upDate(mDataLocation);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<BoxLocation>>>(){}.getType());
    }

    /**
     * Sends only rows from recordBeanList whose canCheck flag is set. If nothing is selected, the
     * user gets an alert and no request is made.
     */
    private void speedDuctAmount() {
        if (recordBeanList.size() != 0){
            detailsList.clear();
            for (SettleRecordBean recordBean : recordBeanList){
                if (recordBean.isCanCheck()){
                    detailsList.add(recordBean.getId());
                }
            }
            requestSpeedDvidedAmount();
        }else {
            alert("暂无选择的数据");
        }
    }

    /**
     * Only rows with settleStatus 0 take part. Checking all gives every such row canCheck true and
     * adds it to recordBeanList; unchecking all clears their flags and leaves the list empty.
     */
    private void handleSelectList() {
        recordBeanList.clear();
        // The batch button is shown only while select-all is on.
        mView.getTotal_select().setImageResource(SELECT_ITEM ?R.mipmap.settle_check_true : R.mipmap.settle_check_false);
        mView.getSpeed_amount().setVisibility(SELECT_ITEM ? View.VISIBLE : View.GONE);
        List<SettleRecordBean> data = mySettleMentAdapter.getData();
        for (SettleRecordBean recordBean : data){
            if (recordBean.getSettleStatus() == 0){
                recordBean.setCanCheck(SELECT_ITEM);
                if (SELECT_ITEM) {
                    recordBeanList.add(recordBean);
                }
            }

        }
        // Rows are changed in place, so the adapter has to be told to redraw them.
        mySettleMentAdapter.notifyDataSetChanged();
    }

    /**
     * Styles the active tab's text and underline. On tab 2 it also hides both select-all controls,
     * so rows can't be bulk-selected there.
     */
    private void selectTabUI() {
        mView.getTotal_title().setTextColor(tabIndex == 0 ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.msg_text));
        mView.getTotal_line().setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        mView.getDivide_amount().setTextColor(tabIndex == 1 ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.msg_text));
        mView.getAmount_line().setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
        mView.getAlready_end().setTextColor(tabIndex == 2 ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.msg_text));
        mView.getEnd_line().setVisibility(tabIndex == 2 ? View.VISIBLE: View.GONE);
        mView.getTotal_select().setVisibility(tabIndex == 2 ? View.GONE : View.VISIBLE);
        mView.getAll_select().setVisibility(tabIndex == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     *  批量分账
     */
    private void requestSpeedDvidedAmount() {
        // The collected ids go as an array together with type. On success both the list and the
        // totals reload, and the new list load also clears the selection.
        retrofitHelper.subscribe(this, service.getSpeedBatch(HttpMap.putRoomBatch(type, detailsList.toArray()))
                , new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        requestSettleList();
                        requestSettleTotal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    /**
     * 结账列表，按类型、日期、搜索内容、标签页和区域查询
     */
    private void requestSettleList() {
      // Search text is trimmed, so a field holding only spaces is sent the same as an empty one.
      String content = mView.getSearchContent().getText().toString().trim();
        retrofitHelper.subscribe(this, service.getRoomPayList(HttpMap.putSettleList(type, date, content, tabIndex,areaId))
                , new SubscriberInterface<ArrayList<SettleRecordBean>>() {
                    @Override
                    public void onNext(ArrayList<SettleRecordBean> recordBeans) {
                        // Any earlier selection is dropped on each load, because the old row
                        // objects are replaced and recordBeanList would otherwise hold rows no
                        // longer shown.
                        defaultMode();
                        // An empty result clears the adapter and shows the empty layout instead of
                        // keeping the previous rows.
                        if (recordBeans.isEmpty()){
                            mySettleMentAdapter.setNewData(null);
                            mySettleMentAdapter.setEmptyView(R.layout.empty_view);
                        }else {
                            mySettleMentAdapter.setNewData(recordBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<SettleRecordBean>>>(){}.getType());
    }

    /**
     * Hides the batch button, clears SELECT_ITEM, resets the select-all icon and empties
     * recordBeanList.
     */
    private void defaultMode() {
        mView.getSpeed_amount().setVisibility(View.GONE);
        SELECT_ITEM = false;
        mView.getTotal_select().setImageResource(R.mipmap.settle_check_false);
        recordBeanList.clear();
    }

    /**
     * 获取结账列表汇总
     */
    private void requestSettleTotal() {
        // Sends the same query parameters as requestSettleList, so the totals always describe the
        // same filter as the list. A null body is ignored and leaves the old figures in place.
        String content = mView.getSearchContent().getText().toString().trim();
        retrofitHelper.subscribe(this, false,service.roomDetailPay(HttpMap.putSettleList(type, date,content,tabIndex,areaId))
                , new SubscriberInterface<RoomRecordDetailBean>() {
                    @Override
                    public void onNext(RoomRecordDetailBean recordDetailBean) {
                        if (recordDetailBean != null) {
                            showRoomRecord(recordDetailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<RoomRecordDetailBean>>(){}.getType());
    }

    /**
     * Each amount is divided by 100.0 for display, so a value of 12345 shows as ¥123.45. Several
     * figures are written into two views each, one per layout chosen in initView.
     */
    private void showRoomRecord(RoomRecordDetailBean recordDetailBean) {
        mView.getRoom_num().setText("包厢数："+recordDetailBean.getSumCount());
        mView.getTotal_account().setText("共计金额：¥"+recordDetailBean.getTotalAmountMoney()/100.0);
        mView.getRoom_account().setText("包厢费：¥"+recordDetailBean.getRoomMoney()/100.0);
        mView.getTip_account().setText("促销提成：¥"+recordDetailBean.getTipMoney()/100.0);
        mView.getDj_account().setText("DJ费用：¥"+recordDetailBean.getDjMoney()/100.0);
        mView.getMaster_account().setText("包厢管理员费用：¥"+recordDetailBean.getRoomManageMoney()/100.0);
        mView.getDivide_service().setText("分账服务费：¥"+recordDetailBean.getPlatformFeeAmount()/100.0);
        mView.getTip_amount().setText("促销提成：¥"+recordDetailBean.getTipMoney()/100.0);
        mView.getDj_amount().setText("DJ费用：¥"+recordDetailBean.getDjMoney()/100.0);
        mView.getMaster_amount().setText("包厢管理员费用：¥"+recordDetailBean.getRoomManageMoney()/100.0);
        mView.getDivide_money().setText("分账服务费：¥"+recordDetailBean.getPlatformFeeAmount()/100.0);

        // The extra-amount views appear only when that total is above zero, so a total of 0 hides
        // both.
        mView.getSpecal_amount().setVisibility(recordDetailBean.getTotalExtraAmount() > 0 ? View.VISIBLE : View.GONE);
        mView.getSpecal_money().setVisibility(recordDetailBean.getTotalExtraAmount() <= 0 ? View.GONE : View.VISIBLE);

        mView.getSpecal_amount().setText("特饮费：¥"+recordDetailBean.getTotalExtraAmount()/100.0);
        mView.getSpecal_money().setText("特饮费：¥"+recordDetailBean.getTotalExtraAmount()/100.0);
        mView.getSpecal_hour().setText("小时场特饮金额：¥"+recordDetailBean.getHourTicketTotal()/100.0);
        mView.getSpecal_houred().setText("小时场特饮金额：¥"+recordDetailBean.getHourTicketTotal()/100.0);
        mView.getRoom_money().setText("包厢消费：¥"+recordDetailBean.getRoomConsumption()/100.0);
        mView.getRoom_amount().setText("包厢消费：¥"+recordDetailBean.getRoomConsumption()/100.0);
        mView.getBooking_money().setText("订房人：¥"+recordDetailBean.getReservationRoomMoney()/100.0);
        mView.getBooking_amount().setText("订房人：¥"+recordDetailBean.getReservationRoomMoney()/100.0);
        mView.getBelong_money().setText("归属人：¥"+recordDetailBean.getAscriptionMoney()/100.0);
        mView.getBelong_amount().setText("归属人：¥"+recordDetailBean.getAscriptionMoney()/100.0);

    }

    /**
     *  单条分账
     */
    private void requestRoomPaySettle(final int detailId) {
        // Settles one record by id, with type and an empty third argument, and then reloads the
        // list and totals just as the batch path does.
        retrofitHelper.subscribe(this, service.getRoomPaySettle(HttpMap.putPaySettleBatch(type,detailId,""))
                , new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        requestSettleList();
                        requestSettleTotal();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    /**
     * The row's canCheck flag has already changed when this is called. The update is posted to the
     * UI thread because it touches views.
     */
    @Override
    public void checkItemSettle(final SettleRecordBean settleRecordBean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getSettleList changes and returns the same list object, so this assignment
                    // keeps the same list rather than replacing it.
                    recordBeanList = getSettleList(recordBeanList,settleRecordBean);
                    mView.getSpeed_amount().setVisibility(recordBeanList.size() == 0 ? View.GONE : View.VISIBLE);
                    // The select-all icon is set only when the selection size equals the number
                    // of unsettled rows held by the adapter.
                    int unsettled = 0;
                    for (SettleRecordBean bean : mySettleMentAdapter.getData()){
                        if (bean.getSettleStatus() == 0){
                            unsettled++;
                        }
                    }
                    if (recordBeanList.size() == unsettled){
                        SELECT_ITEM = true;
                        mView.getTotal_select().setImageResource(R.mipmap.settle_check_true);
                    }else {
                        SELECT_ITEM = false;
                        mView.getTotal_select().setImageResource(R.mipmap.settle_check_false);
                    }
                }
            });

    }

    /**
     * Called back from the adapter for a single row. It shows the same irreversible-settlement
     * confirmation as the batch button, then settles only that id.
     */
    @Override
    public void onItemClick(final int settleId) {
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示","一旦分账无法进行撤销，请确认是否分账？","取消","确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestRoomPaySettle(settleId);
                    }
                }).show();

    }

    /**
     * Adds or removes one row from the selection according to its canCheck flag, changing the
     * given list in place and returning it.
     */
    private List<SettleRecordBean> getSettleList(List<SettleRecordBean> settleRecordBeanList, SettleRecordBean item) {
        // First check into an empty selection: the row is simply added.
        if (item.isCanCheck() && settleRecordBeanList.isEmpty() ){
            settleRecordBeanList.add(item);
        }else{
            // A row already in the list is removed only when its flag has become false; a row that
            // is still checked stays, so it is never added twice.
            if (settleRecordBeanList.contains(item)) {
                if (!item.isCanCheck()) {
                    settleRecordBeanList.remove(item);
                }
            } else {
                // A row missing from the list is appended.
                settleRecordBeanList.add(item);
            }
        }
        return settleRecordBeanList;
    }

    /**
     * 加载popwindow的方法
     */
    private void showPopWindow(View view) {
        // A new ActionSheet and grid adapter are built each time the area button is tapped; the
        // dismiss callback does nothing.
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(View popView) {
                popView.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = popView.findViewById(R.id.dialog_common_recyclerView);
                // The adapter is built on mDataLocation itself, so names added later by
                // requestArea appear after mAdapter.upDate.
                mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box,mDataLocation) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
                        TextView txt = (TextView) viewHolder.findViewById(R.id.item_dialog_box_txt);
                        txt.setLayoutParams(mParam);
                        txt.setText(item);
                        // The cell at selectIndex gets the highlighted background and theme text
                        // color, and every other cell gets the gray style.
                        txt.setBackground(position == selectIndex ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        txt.setTextColor(position == selectIndex ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen position is stored so the next time the grid opens it
                        // highlights the same cell.
                        selectIndex = position;
                        mActionSheet.dismissWindow();
                        // Positions above 0 map to mSerLocationData at position-1; position 3, for
                        // example, uses entry 2's id and name. Position 0 resets the filter to 0
                        // and puts back the default "房间区域" label.
                        if (position > 0){
                            areaId = mSerLocationData.get(position-1).getId();
                            mView.getArea_select().setText(mSerLocationData.get(position - 1).getAreaName());
                        }else {
                            areaId = 0;
                            mView.getArea_select().setText("房间区域");
                        }
                        requestSettleList();
                        requestSettleTotal();
                    }
                });
                // Four columns, which matches the quarter-width cell size worked out in initView.
                recyclerView.setLayoutManager(new GridLayoutManager(SettleMentRecordActivity.this,4));
                recyclerView.setAdapter(mAdapter);
            }
        };
        mActionSheet.showAsTopWindow(view);
    }
}
