/*
 * Shows one room batch's settlement detail and lets the user pick which amounts to split, adjust
 * the reservation fee and then submit the split. On creation it reads a type and a detail id from
 * the intent and binds three list adapters. For a nonzero id it loads the detail, and the
 * response's room detail JSON becomes itemSettleBean, the shared model that the click handlers and
 * the text watcher edit in place. Each edit ends in getSumDuctAmount, which adds the deduction
 * amounts in cents and shows the total in yuan. Confirming the dialog posts the edited bean as
 * JSON and reloads the detail on success.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BatchDetailBean;
import com.dortezo.xinyu.core.bean.DuctMoneyBean;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.room.BatchDjAmountAdapter;
import com.dortezo.xinyu.ui.adapter.room.BatchMasterAmountAdapter;
import com.dortezo.xinyu.ui.adapter.room.BatchUserAmountAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.RoomBatchDetailDelegate;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @说明：金额统计 / 房间消费详情
 */

public class RoomBatchDetailActivity extends BaseActivity<RoomBatchDetailDelegate> {

    /**
     * Comes from the "type" intent extra and defaults to 0. The value 4 hides the room amount and
     * consumption rows, and also hides empty staff sections. It is sent with both the load and the
     * settle requests.
     */
    private int type;
    /**
     * A value of 0, the default when the extra is absent, means no detail request is made, so
     * itemSettleBean stays null and every handler that needs it returns early.
     */
    private int detailId;
    /**
     * Null until the detail loads. After that, the click handlers and the text watcher change its
     * select flags and service amounts directly, and requestRoomPaySettle serialises it as it
     * stands.
     */
    private RoomItemSettleBean itemSettleBean;
    private BatchUserAmountAdapter userAmountAdapter;
    private BatchDjAmountAdapter djAmountAdapter;
    private BatchMasterAmountAdapter masterAmountAdapter;
    /**
     * Set from each loaded detail. Tapping the room image opens it in a dialog only when it is
     * non-empty.
     */
    private String roomCardUrl;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // Adapters are bound inside initView before the request starts, because updateUserView and
        // getSumDuctAmount read the adapters' data when the response arrives.
        initView();
        setOnListener();
    }

    private void initView() {
        bindAdapterList();

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        detailId = getIntent().getIntExtra("detailId",0);

        // Skipping the request for id 0 leaves the screen with empty lists and no model.
        if (detailId!=0){
            requestPaySettleDetail();
        }
        mView.getRl_room_amount().setVisibility(type==4?View.GONE:View.VISIBLE);
        mView.getRl_room_consume().setVisibility(type==4?View.GONE:View.VISIBLE);
        // Registration is paired with the unregister in onDestroy, so onGetMessage can recalculate
        // the total while the activity lives.
        EventBus.getDefault().register(RoomBatchDetailActivity.this);
    }

    /**
     * All three adapters use the same item layout and differ only in the bean type they hold.
     * Their data lists are what getSumDuctAmount sums.
     */
    private void bindAdapterList() {
        userAmountAdapter = new BatchUserAmountAdapter(R.layout.duct_user_layout);
        djAmountAdapter = new BatchDjAmountAdapter(R.layout.duct_user_layout);
        masterAmountAdapter = new BatchMasterAmountAdapter(R.layout.duct_user_layout);

        mView.getRecyMiss().setAdapter(userAmountAdapter);
        mView.getRecyDj().setAdapter(djAmountAdapter);
        mView.getRecyMaster().setAdapter(masterAmountAdapter);
    }

    private void setOnListener() {
        mView.getAmount_status().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settlement is sent only after the user confirms with the right-hand button. The
                // dialog text warns that a split cannot be undone.
                new CommonTitleMessageBtnDialog(RoomBatchDetailActivity.this)
                        .setText("温馨提示", "一旦分账无法进行撤销，请确认是否分账？", "取消", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                requestRoomPaySettle();
                            }
                        }).show();
            }
        });

        /**
         * 勾选场馆消费金额
         */
        mView.getRoompay_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail has loaded are ignored.
                if (itemSettleBean==null){
                    return;
                }
                if (itemSettleBean.getRoomConsumption()!=null){
                    RoomItemSettleBean.RoomConsumptionBean roomConsumption = itemSettleBean.getRoomConsumption();
                    // Settled items (status 1) and disabled items cannot be toggled.
                    if (roomConsumption.getSettleStatus()==1||roomConsumption.isDisabled()){
                        return;
                    }
                    boolean select = itemSettleBean.getRoomConsumption().isSelect();
                    itemSettleBean.getRoomConsumption().setSelect(!select);
                    // Items that reach this point are neither settled nor disabled, so the icon
                    // switches between selected and default. The amount_no branch cannot apply
                    // here.
                    mView.getRoompay_select().setImageResource(roomConsumption.getSettleStatus()!=1&&!roomConsumption.isDisabled()?(roomConsumption.isSelect()?R.mipmap.amount_select:R.mipmap.amount_default):R.mipmap.amount_no);
                }
            }
        });
        //房卡
        mView.getRoom_image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(roomCardUrl)){
                    new HeadViewDialog(RoomBatchDetailActivity.this,roomCardUrl).show();
                }
            }
        });

        /**
         * 点击勾选订台费
         */
        mView.getBooking_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSettleBean==null){
                    return;
                }
                // This handler takes the first reservation user straight from the list, with no
                // null or empty checks like the ones in the max, min and text-watcher handlers.
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser= itemSettleBean.getReservationRoomJson().getReservationRoomUser().get(0);
                if (reservationRoomUser.getSettleStatus()==1||reservationRoomUser.isDisabled()){
                    return;
                }
                reservationRoomUser.setSelect(!reservationRoomUser.isSelect());
                // Uses the same three-state icon rule as the room consumption toggle.
                mView.getBooking_select().setImageResource(reservationRoomUser.getSettleStatus()!=1&&!reservationRoomUser.isDisabled()?(reservationRoomUser.isSelect()?R.mipmap.amount_select:R.mipmap.amount_default):R.mipmap.amount_no);

            }
        });
        /**
         * 最多
         */
        mView.getBooking_max().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSettleBean==null){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson reservationRoomJson = itemSettleBean.getReservationRoomJson();
                if (reservationRoomJson==null){
                    return;
                }
                List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationRoomUserList = reservationRoomJson.getReservationRoomUser();
                if (reservationRoomUserList.isEmpty()){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser=reservationRoomUserList.get(0);
                // Only unsettled entries (status 0) can be changed. A settled entry leaves both
                // the field and the total untouched.
                if (reservationRoomUser.getSettleStatus()==0){
                    // When the booking money is already below the current service amount, the
                    // maximum is not applied.
                    if (reservationRoomUser.getMoney()<reservationRoomUser.getServiceAmt()){
                        return;
                    }
                    // The maximum equals the booking money minus the platform fee, in cents. For
                    // example, 10000 minus 600 gives 9400, which is shown as "94.00".
                    int money = reservationRoomUser.getMoney()-reservationRoomUser.getPlatformFeeAmount();
                    String settle_money = String.format(Locale.US,"%.2f",money/100d);
                    // Setting the text also fires afterTextChanged, which parses "94.00" back to
                    // 9400 and recalculates the total. The next two lines then store the same
                    // value again.
                    mView.getBooking_money().setText(settle_money);
                    mView.getBooking_money().setSelection(settle_money.length());
                    reservationRoomUser.setServiceAmt(Math.round(money));
                    getSumDuctAmount();
                }
            }
        });
        /**
         * 最少
         */
        mView.getBooking_min().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSettleBean==null){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson reservationRoomJson = itemSettleBean.getReservationRoomJson();
                if (reservationRoomJson==null){
                    return;
                }
                List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationRoomUserList = reservationRoomJson.getReservationRoomUser();
                if (reservationRoomUserList.isEmpty()){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser=reservationRoomUserList.get(0);
                if (reservationRoomUser.getSettleStatus()==0){
                    // Setting "0" triggers the watcher as well. The explicit zero and recount that
                    // follow give the same result.
                    mView.getBooking_money().setText("0");
                    mView.getBooking_money().setSelection(1);
                    reservationRoomUser.setServiceAmt(0);
                    getSumDuctAmount();
                }
            }
        });
        
        mView.getBooking_money().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." would make Float.parseFloat throw, so that partial input is ignored
                // until a digit follows.
                if (s.toString().equals(".")||itemSettleBean==null){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson reservationRoomJson = itemSettleBean.getReservationRoomJson();
                if (reservationRoomJson==null){
                    return;
                }
                List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationRoomUserList = reservationRoomJson.getReservationRoomUser();
                if (reservationRoomUserList.isEmpty()){
                    return;
                }
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser=reservationRoomUserList.get(0);
                // Only unsettled entries accept typed amounts. Text changes on a settled entry do
                // not alter the model.
                if (reservationRoomUser.getSettleStatus()==0){
                    if (TextUtils.isEmpty(s.toString())){
                        reservationRoomUser.setServiceAmt(0);
                    }else {
                        // Yuan text is converted to cents with rounding. For example, "12.5"
                        // becomes 1250, and "0.129" becomes 12.9, which rounds to 13.
                        reservationRoomUser.setServiceAmt(Math.round(Float.parseFloat(s.toString())*100));
                    }
                    getSumDuctAmount();
                }
            }
        });
    }

//-----------------------结算/统计-----------------------

    /**
     * 房间结算详情数据
     */
    private void requestPaySettleDetail() {
        // This local Type shadows the int field, which is why the request uses this.type.
        Type type = new TypeToken<BaseBean<BatchDetailBean>>() {}.getType();
        retrofitHelper.subscribe(this, false, service.getPayRoomDetail(HttpMap.putNewRoomPayCode(this.type, detailId)), new SubscriberInterface<BatchDetailBean>() {
            @Override
            public void onNext(BatchDetailBean result) {
                if (result==null){
                    return;
                }
                // The card URL is refreshed on every load, including the reload that follows a
                // successful settlement.
                roomCardUrl=result.getRoomCardUrl();
                mView.setContent(result);
                // The room detail arrives as a JSON string inside the response and is parsed here
                // into a new model. Any selections or edits in the previous model are dropped.
                itemSettleBean = new Gson().fromJson(result.getRoomDetail(), RoomItemSettleBean.class);
                // With no parsed model, the lists and the total are left as they were.
                if (itemSettleBean != null) updateUserView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);

    }
    /**
     * Fills the three staff lists, sets the consumption and reservation controls from the model,
     * and ends by recalculating the total. It assumes itemSettleBean is not null.
     */
    private void updateUserView() {
        //打赏人员
        if (itemSettleBean.getTipJson()!=null){
            List<RoomItemSettleBean.TipJsonBean.TipUserBean> tipJsonBeans = itemSettleBean.getTipJson().getTipUser();
            userAmountAdapter.setNewData(tipJsonBeans);
            // For type 4, a section whose list is empty is hidden. A non-empty list keeps whatever
            // visibility the section already had.
            if (tipJsonBeans.isEmpty()&&type==4){
                mView.getRl_miss().setVisibility(View.GONE);
                mView.getRecyMiss().setVisibility(View.GONE);
            }
        }else {
            // When a section's JSON is missing, the section is shown unless the type is 4. The
            // adapter keeps its previous data in this case.
            mView.getRl_miss().setVisibility(type==4?View.GONE:View.VISIBLE);
            mView.getRecyMiss().setVisibility(type==4?View.GONE:View.VISIBLE);
        }
        //DJ
        if (itemSettleBean.getDjJson()!=null){
            List<RoomItemSettleBean.DjJsonBean.DjUserBean> djJsonBeanList = itemSettleBean.getDjJson().getDjUser();
            djAmountAdapter.setNewData(djJsonBeanList);
            if (djJsonBeanList.isEmpty()&&type==4){
                mView.getRl_dj().setVisibility(View.GONE);
                mView.getRecyDj().setVisibility(View.GONE);
            }
        }else {
            mView.getRl_dj().setVisibility(type==4?View.GONE:View.VISIBLE);
            mView.getRecyDj().setVisibility(type==4?View.GONE:View.VISIBLE);
        }
        //场馆经理
        if (itemSettleBean.getRoomManageJson()!=null){
            List<RoomItemSettleBean.RoomManagerJson.RoomManagerUser> roomManagerUserList = itemSettleBean.getRoomManageJson().getRoomManageUser();
            masterAmountAdapter.setNewData(roomManagerUserList);
            if (roomManagerUserList.isEmpty()&&type==4){
                mView.getRl_master().setVisibility(View.GONE);
                mView.getRecyMaster().setVisibility(View.GONE);
            }
        }else {
            mView.getRl_master().setVisibility(type==4?View.GONE:View.VISIBLE);
            mView.getRecyMaster().setVisibility(type==4?View.GONE:View.VISIBLE);
        }
        //场馆消费
        if (itemSettleBean.getRoomConsumption()!=null){
            RoomItemSettleBean.RoomConsumptionBean roomConsumptionBean = itemSettleBean.getRoomConsumption();
            // The icon is grey (amount_no) when the item is settled or disabled. Otherwise it
            // shows selected or default according to the flag.
            mView.getRoompay_select().setImageResource(roomConsumptionBean.getSettleStatus()!=1&&!roomConsumptionBean.isDisabled()?(roomConsumptionBean.isSelect()?R.mipmap.amount_select:R.mipmap.amount_default):R.mipmap.amount_no);
        }
        //订台费默认不显示
        mView.getRl_booking().setVisibility(View.GONE);
        mView.getRl_booking_buckle().setVisibility(View.GONE);
        mView.getRl_bookinger().setVisibility(View.GONE);
        //订台费
        if (itemSettleBean.getReservationRoomJson()!=null){
            RoomItemSettleBean.ReservationRoomJson reservationRoomJson = itemSettleBean.getReservationRoomJson();
            // Amounts in the model are cents. For example, 15000 is shown as "150.0元", because a
            // double is concatenated without formatting.
            mView.getBooking_user().setText(reservationRoomJson.getMoney()/100d+"元");
            List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationRoomUserList = reservationRoomJson.getReservationRoomUser();
            if (!reservationRoomUserList.isEmpty()){
                mView.getRl_booking().setVisibility(View.VISIBLE);
                mView.getRl_booking_buckle().setVisibility(View.VISIBLE);
                mView.getRl_bookinger().setVisibility(View.VISIBLE);
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser = reservationRoomUserList.get(0);
                mView.getBooking_select().setImageResource(reservationRoomUser.getSettleStatus()!=1&&!reservationRoomUser.isDisabled()?(reservationRoomUser.isSelect()?R.mipmap.amount_select:R.mipmap.amount_default):R.mipmap.amount_no);
                // When there is no organisation name, the label is just the nickname. Otherwise it
                // is "org-nickname".
                String userName = TextUtils.isEmpty(reservationRoomUser.getOrgName())?reservationRoomUser.getNickname():reservationRoomUser.getOrgName()+"-"+reservationRoomUser.getNickname();
                mView.getBooking_name().setText(userName);
                mView.getBooking_amount().setText((reservationRoomUser.getMoney()/100d)+"元");
                // The amount field can be edited only while the entry is unsettled, which matches
                // the status-0 checks in the handlers.
                mView.getBooking_money().setEnabled(reservationRoomUser.getSettleStatus()==0);
                // Shows the current service amount in yuan. For example, 1250 becomes "12.5", and
                // the watcher parses that back to 1250.
                mView.getBooking_money().setText(String.valueOf(reservationRoomUser.getServiceAmt()/100d));

                // When hour tickets exist, the amount field and the min and max buttons are
                // hidden, so the fee cannot be adjusted.
                mView.getBooking_money().setVisibility(reservationRoomUser.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
                mView.getBooking_min().setVisibility(reservationRoomUser.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
                mView.getBooking_max().setVisibility(reservationRoomUser.getHourTicketTotal()>0?View.GONE:View.VISIBLE);
            }
        }

        // Recalculates from the freshly bound adapter data and the new model.
        getSumDuctAmount();
    }
    /**
     * 保存并分账
     */
    private void requestRoomPaySettle() {
        // The whole edited model is sent, including the select flags and service amounts changed
        // on this screen.
        String itemSettle = itemSettleBean == null ? "" : new Gson().toJson(itemSettleBean);
        Type type = new TypeToken<BaseBean<String>>(){}.getType();
        retrofitHelper.subscribe(this,service.getRoomPaySettle(HttpMap.putPaySettleBatch(this.type,detailId,itemSettle)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                // On success the detail is fetched again, so the screen shows the server's
                // post-settlement state and any local edits are replaced.
                requestPaySettleDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },type);
    }

    /**
     * 接收划卡金额修改的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DuctMoneyBean ductMoneyBean) {
        // The event's content is not read. Any posted DuctMoneyBean just triggers a recount from
        // the current adapter data and model.
        getSumDuctAmount();
    }

    /**
     * 统计所有的划卡金额
     */
    private void getSumDuctAmount() {
        //所有打赏人员的划卡金额之和
        int sumTipAmount = 0;
        // Sums the adapters' current data rather than the model's lists. An empty adapter adds 0.
        for (RoomItemSettleBean.TipJsonBean.TipUserBean userBean : userAmountAdapter.getData()) {
            sumTipAmount += userBean.getServiceAmt();
        }
        //所有DJ的划卡金额之和
        int sumDjAmount = 0;
        for (RoomItemSettleBean.DjJsonBean.DjUserBean djUserBean : djAmountAdapter.getData()) {
            sumDjAmount += djUserBean.getServiceAmt();
        }
        //场馆经理的划卡金额之和
        int sumRoomManagerAmount = 0;
        for (RoomItemSettleBean.RoomManagerJson.RoomManagerUser roomManagerUser : masterAmountAdapter.getData()) {
            sumRoomManagerAmount += roomManagerUser.getServiceAmt();
        }
        //订台人和归属人
        int ascriptionSumAmt = 0;
        int sumReservationRoomAmt = 0;
        if (itemSettleBean != null) {
            // Reservation and ascription each add at most one amount, taken from the first list
            // entry.
            if (itemSettleBean.getReservationRoomJson()!=null&&!itemSettleBean.getReservationRoomJson().getReservationRoomUser().isEmpty()) {
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationRoomUser = itemSettleBean.getReservationRoomJson().getReservationRoomUser().get(0);
                sumReservationRoomAmt=reservationRoomUser.getServiceAmt();
            }
            if (itemSettleBean.getAscriptionJson()!=null){
                List<RoomItemSettleBean.AscriptionJson.AscriptionUser> ascriptionBeanList = itemSettleBean.getAscriptionJson().getAscriptionUser();
                if (!ascriptionBeanList.isEmpty()){
                    RoomItemSettleBean.AscriptionJson.AscriptionUser ascriptionUser = ascriptionBeanList.get(0);
                    ascriptionSumAmt = ascriptionUser.getServiceAmt();
                }
            }
        }
        // For example, tips of 500 and 300, a DJ amount of 200, a reservation amount of 1000 and
        // no other amounts give 2000. That is shown as "划扣总计：20.0元".
        int sumAmount = sumTipAmount + sumDjAmount + sumRoomManagerAmount + sumReservationRoomAmt+ascriptionSumAmt;
        mView.getDetuct_total().setText("划扣总计："+sumAmount/100d+"元");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering DuctMoneyBean events to this destroyed activity.
        EventBus.getDefault().unregister(RoomBatchDetailActivity.this);
    }
}
