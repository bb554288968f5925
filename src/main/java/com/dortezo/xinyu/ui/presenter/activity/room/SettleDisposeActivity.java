/*
 * Drives the settlement screen for one private room's bill: it loads the bill from the server,
 * lets staff edit fees and the people who share them, keeps a running total, and submits the
 * result. Either requestRoomSettle (current bill) or requestRoomOldSettle (a bill picked from
 * history) fills the screen through handlerRoomDetail and settleContent, which parse the bill's
 * JSON into settleBean. Text watchers, check toggles, adapter callbacks and EventBus picks update
 * shared money fields, and each change ends in getTotalSum. Saving goes through saveRoomContent
 * and requestSaveRoomSettle. The reply's doStatus branch then reloads the bill, opens the
 * payment-code screen, marks the bill as credit, or finishes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AddRoomCardBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.core.bean.HighAccountBean;
import com.dortezo.xinyu.core.bean.RoomDetailSettleBean;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;
import com.dortezo.xinyu.core.bean.RoomSettlementBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.settle.SettleUserAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.inter.OnEditContentLIstener;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.SettleDisposeDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener and its own OnEditContentLIstener, so the three
 * SettleUserAdapter instances call onEditContent and onDeleteUser here. Int money fields hold
 * hundredths and double money fields hold whole units, so every crossing between them multiplies
 * or divides by 100.
 */
public class SettleDisposeActivity extends BaseActivity<SettleDisposeDelegate> implements View.OnClickListener, OnEditContentLIstener {
    /**
     * In-room fees in hundredths, filled by the snack, cigarette and other-fee inputs or by the
     * loaded bill. The snack input writes cigaretteMoney and the cigarette input writes
     * snackMoney, and handlerRoomDetail fills the inputs the same crossed way, so the pairs stay
     * matched.
     */
    private int cigaretteMoney, snackMoney, otherMoney;
    /**
     * Sent with every save and used by requestRoomOldSettle. A consumeHistoryId of 0 means the
     * current bill is shown rather than a bill from history.
     */
    private int basicsId, consumeHistoryId;
    private SettleUserAdapter missUserAdapter, djUserAdapter, masterUserAdapter;
    /**
     * Working copies of the selected people per category. Their money is in hundredths, and
     * saveRoomContent rebuilds the JSON user lists from them.
     */
    private List<DisposeUserBean> missUser = new ArrayList<>();
    private List<DisposeUserBean> djUser = new ArrayList<>();
    private List<DisposeUserBean> masterUser = new ArrayList<>();
    /**
     * Quota in whole units, compared against totalSum before any save. It stays 0 until
     * requestAccountHigh answers with a non-zero quota, so until then any positive total is
     * refused.
     */
    private int highMoney, roomId;//可以填写的最高金额
    private String orderUserId, belongUserId;
    /**
     * Per-part amounts in whole units that getTotalSum adds up. masterMoney leaves out the
     * collected in-room fees, which are added back only for display and saving.
     */
    private double roomMoney, missMoney, djMoney, masterMoney, belongUserMoney, orderUserMoney;
    /**
     * alreadyMoney is the amount already received. totalRealSum is totalSum minus that amount, and
     * it is what the payment-code screen receives.
     */
    private double totalSum, totalRealSum, alreadyMoney;
    private int houseRoomMoney;
    /**
     * Category of the last people picker opened (1, 2 or 3). onGetMessage uses it to route the
     * picked person, because the event itself carries no category.
     */
    private int SELECT_TYPE;
    /**
     * status comes from the server. The bill can be edited only when status is 0: adapters are
     * enabled and deletions accepted only then.
     */
    private int status, roomPayDetailedId, isHourField, roomPayId;
    private RoomItemSettleBean settleBean;
    /**
     * Flags set to 1 when the matching in-room fee is collected and shown within the master
     * amount. doStatus is the action code sent with the save: 0 save, 1 pay, 3 reset, 4 credit.
     */
    private int isCigarette, isSnack, isOther, doStatus;
    /**
     * Sum in hundredths of only the in-room fees whose flag is 1, rebuilt by addRoomConsumeSum.
     */
    int roomConsumeMoney = 0;
    private String roomCardUrl;
    /**
     * Room passed in by the caller. When it is non-null the order and belong rows are used; when
     * it is null only the simple belonger selector is used.
     */
    private RoomSettlementBean.RoomPayDetailedRespListBean roomBean;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView has to run first because setOnListener attaches to views and adapters that
        // initView prepares.
        initView();
        setOnListener();
    }

    private void initView() {
        // The extras decide the mode: a non-null "bean" gives the room name, roomId and detail id.
        // The row visibilities below switch between the belonger selector and the order/belong
        // rows.
        roomBean = (RoomSettlementBean.RoomPayDetailedRespListBean) getIntent().getSerializableExtra("bean");
        if (roomBean != null) {
            mView.getTitleView().setTitleText(roomBean.getRoomName() + "结算");
            roomId = roomBean.getRoomId();
            roomPayDetailedId = roomBean.getRoomPayDetailedId();
        }
        mView.getBelonger().setVisibility(roomBean == null ? View.VISIBLE : View.GONE);
        mView.getRl_line().setVisibility(roomBean == null ? View.GONE : View.VISIBLE);
        mView.getRl_order_layout().setVisibility(roomBean == null ? View.GONE : View.VISIBLE);
        mView.getRl_belong_layout().setVisibility(roomBean == null ? View.GONE : View.VISIBLE);
        basicsId = getIntent().getIntExtra("baseId", 0);
        consumeHistoryId = getIntent().getIntExtra("consumeHistoryId", 0);
        // Registered here and unregistered in onDestroy. onGetMessage receives the people chosen
        // in the picker screen.
        EventBus.getDefault().register(this);
        // The second argument is the category passed back in onEditContent and onDeleteUser: 1 for
        // the miss list, 2 for the DJ list, 3 for the master list.
        missUserAdapter = new SettleUserAdapter(R.layout.settle_user_layout, 1, this);
        djUserAdapter = new SettleUserAdapter(R.layout.settle_user_layout, 2, this);
        masterUserAdapter = new SettleUserAdapter(R.layout.settle_user_layout, 3, this);
        mView.getRecy_add_miss().setAdapter(missUserAdapter);
        mView.getRecy_add_dj().setAdapter(djUserAdapter);
        mView.getRecy_add_master().setAdapter(masterUserAdapter);
        missUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        djUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        masterUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The quota request runs in parallel with the bill request. Nothing orders the two, so a
        // save made before the quota arrives is checked against 0.
        requestAccountHigh();
        // A consumeHistoryId of 0 loads the current bill by roomId and detail id. Otherwise roomId
        // and the title come from extras and the history bill is loaded by its base and history
        // ids.
        if (consumeHistoryId == 0) {
            requestRoomSettle();
        } else {
            roomId = getIntent().getIntExtra("roomId", 0);
            mView.getTitleView().setTitleText(getIntent().getStringExtra("roomName") + "结算");
            requestRoomOldSettle();
        }
    }

    private void setOnListener() {
        // The title's right button saves with doStatus 0. Without a room bean it first asks for
        // confirmation, because after this save the room manager can no longer change the
        // room-card data.
        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomBean != null) {
                    doStatus = 0;
                    requestSaveRoomSettle();
                } else {
                    new CommonTitleMessageBtnDialog(SettleDisposeActivity.this)
                            .setText("温馨提示", "保存后包厢管理员将无法修改房卡信息,是否确认保存?", "取消", "确认")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    doStatus = 0;
                                    requestSaveRoomSettle();
                                }
                            }).show();
                }
            }
        });
        // 包厢费用
        mView.getRoom_money().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other money inputs, this watcher has no focus guard, so setText in
                // settleContent also reaches getTotalSum. An empty field or a lone "." counts as
                // 0.
                roomMoney = TextUtils.isEmpty(s.toString()) || s.toString().equals(".") ? 0 : Double.parseDouble(s.toString());
                getTotalSum();
            }
        });
        // 备注
        mView.getEt_content().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the remark returns early, so the counter keeps the last length it
                // showed.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                mView.getCount_edit().setText(s.toString().length() + "/100");
            }
        });
        // 房卡信息
        mView.getRoom_card().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(roomCardUrl)) return;
                // The room-card image opens in a dialog only after handlerRoomDetail has stored a
                // non-empty URL.
                new HeadViewDialog(SettleDisposeActivity.this, roomCardUrl).show();
            }
        });
        // 香烟费
        mView.getInput_snack().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipping when the field is unfocused lets handlerRoomDetail set the text without
                // changing the fee or totals.
                if (!mView.getInput_snack().hasFocus()) {
                    return;
                }
                // A lone "." is what a user has typed before the digits. The fee becomes 0 but the
                // totals are not recomputed until a real number arrives.
                if (s.toString().equals(".")) {
                    cigaretteMoney = 0;
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // Converts the typed units to hundredths with half-up rounding. For example,
                    // "12.5" gives 1250.
                    cigaretteMoney = new BigDecimal(Double.parseDouble(s.toString()) * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    cigaretteMoney = 0;
                }
                // The snack, cigarette and other-fee watchers all end in addHouseMoney, which
                // redoes the in-room subtotal, the collected sum, the master display and the grand
                // total.
                addHouseMoney();
            }
        });
        // 零食费
        mView.getInput_cigarette().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mView.getInput_cigarette().hasFocus()) {
                    return;
                }
                if (s.toString().equals(".")) {
                    snackMoney = 0;
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // Stored in snackMoney although the view is named for cigarettes. This is the
                    // same crossed pairing handlerRoomDetail uses when it fills this field.
                    snackMoney = new BigDecimal(Double.parseDouble(s.toString()) * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    snackMoney = 0;
                }
                addHouseMoney();
            }
        });
        // 其他费用
        mView.getInput_other().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mView.getInput_other().hasFocus()) {
                    return;
                }
                if (s.toString().equals(".")) {
                    otherMoney = 0;
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    otherMoney = new BigDecimal(Double.parseDouble(s.toString()) * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    otherMoney = 0;
                }
                addHouseMoney();
            }
        });
        // 预定费用
        mView.getOrder_amount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard as the fee inputs: only typed changes feed updateOrderUser, not text
                // set during loading.
                if (!mView.getOrder_amount().hasFocus()) {
                    return;
                }
                if (s.toString().equals(".")) {
                    orderUserMoney = 0;
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // Parsed from the string, not from a double, then rounded to two places. For
                    // example, "12.345" becomes 12.35.
                    orderUserMoney = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } else {
                    orderUserMoney = 0;
                }
                updateOrderUser();
            }
        });
        // 归属费用
        mView.getBelong_amount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mView.getBelong_amount().hasFocus()) {
                    return;
                }
                if (s.toString().equals(".")) {
                    belongUserMoney = 0;
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // Mirrors the order-amount watcher, but the rounded value is pushed into the
                    // ascription JSON by updateBelongUser.
                    belongUserMoney = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } else {
                    belongUserMoney = 0;
                }
                updateBelongUser();
            }
        });
    }

    /**
     * Writes orderUserMoney into the reservation JSON in hundredths, for example 12.35 → 1235. The
     * same value goes to the first reservation user, so the saved JSON carries the amount at both
     * levels. Without a loaded bill or reservation section, only the total is refreshed.
     */
    private void updateOrderUser() {
        if (settleBean != null) {
            RoomItemSettleBean.ReservationRoomJson reservationRoomJson = settleBean.getReservationRoomJson();
            if (reservationRoomJson != null) {
                reservationRoomJson.setMoney(new BigDecimal(orderUserMoney * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationRoomUser = reservationRoomJson.getReservationRoomUser();
                // Assumes getReservationRoomUser returns a list. Only the first user is used,
                // matching the single user built in onActivityResult.
                if (!reservationRoomUser.isEmpty()) {
                    reservationRoomUser.get(0).setMoney(reservationRoomJson.getMoney());
                }
            }
        }
        getTotalSum();
    }

    /**
     * Same flow as updateOrderUser for the belong user: the amount goes into the ascription JSON
     * and its first user in hundredths, then the total is recomputed.
     */
    private void updateBelongUser() {
        if (settleBean != null) {
            RoomItemSettleBean.AscriptionJson ascriptionJson = settleBean.getAscriptionJson();
            if (ascriptionJson != null) {
                ascriptionJson.setMoney(new BigDecimal(belongUserMoney * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                List<RoomItemSettleBean.AscriptionJson.AscriptionUser> ascriptionUser = ascriptionJson.getAscriptionUser();
                if (!ascriptionUser.isEmpty()) {
                    ascriptionUser.get(0).setMoney(ascriptionJson.getMoney());
                }
            }
        }
        getTotalSum();
    }

    /**
     * 练歌房消费计算
     */
    private void addHouseMoney() {
        // Subtotal of all three in-room fees, shown whether or not they are collected. Only the
        // flagged fees reach roomConsumeMoney and the totals.
        houseRoomMoney = cigaretteMoney + snackMoney + otherMoney;
        // Shown in whole units. For example, 1250 + 300 + 0 hundredths is shown as 15.5.
        mView.getHouse_consume().setText(String.valueOf((double) houseRoomMoney / 100));
        // The order matters: roomConsumeBack and getTotalSum read roomConsumeMoney, so it must be
        // rebuilt first.
        addRoomConsumeSum();
        roomConsumeBack();
        getTotalSum();
    }

    private void addRoomConsumeSum() {
        // Reset before summing, so an unchecked fee drops out. For example, cigarette 1250 with
        // flag 1 and snack 300 with flag 0 gives 1250.
        roomConsumeMoney = 0;
        if (isCigarette == 1) {
            roomConsumeMoney += cigaretteMoney;
        }
        if (isSnack == 1) {
            roomConsumeMoney += snackMoney;
        }
        if (isOther == 1) {
            roomConsumeMoney += otherMoney;
        }
    }

    /**
     * 房间消费反显在主管金额上
     */
    private void roomConsumeBack() {
        // With collected fees, the master field shows masterMoney plus those fees and names the
        // collected part. For example, 20 + 1250/100 shows 32.5 together with 12.5. masterMoney
        // itself stays 20.
        if (roomConsumeMoney > 0) {
            BigDecimal bigDecimal = new BigDecimal(masterMoney);
            double doubleValue = bigDecimal.add(new BigDecimal((double) roomConsumeMoney / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mView.getMaster_money().setText(doubleValue + "(包含代收" + (double) roomConsumeMoney / 100 + "元)");
        } else {
            // When flags are on but their fees are 0, the collected note still appears with 0.0.
            // With no flags, the plain amount is shown.
            if (isSnack == 1 || isCigarette == 1 || isOther == 1) {
                mView.getMaster_money().setText(masterMoney + "(包含代收" + (double) roomConsumeMoney / 100 + "元)");
            } else {
                mView.getMaster_money().setText(String.valueOf(masterMoney));
            }

        }
    }

    /**
     * Used only after loading. The stored master amount already includes the collected fees,
     * because saveRoomContent adds them. So the stored total is shown first, then masterMoney is
     * reduced to the staff part. For example, stored 32.5 with 1250 collected leaves masterMoney
     * 20.
     */
    private void roomRequestBack() {
        if (roomConsumeMoney > 0) {
            mView.getMaster_money().setText(masterMoney + "(包含代收" + (double) roomConsumeMoney / 100 + "元)");
            // This must come after the setText above; doing it in the other order would show the
            // reduced value as if it were the full one.
            masterMoney = new BigDecimal(masterMoney).subtract(new BigDecimal((double) roomConsumeMoney / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            if (isSnack == 1 || isCigarette == 1 || isOther == 1) {
                mView.getMaster_money().setText(masterMoney + "(包含代收" + (double) roomConsumeMoney / 100 + "元)");
            } else {
                mView.getMaster_money().setText(String.valueOf(masterMoney));
            }
        }
    }

    /**
     * The collected fees go in once, here as detailMoney, because masterMoney never holds them.
     * Example: room 100 + miss 50 + dj 0 + order 0 + belong 0 + master 20 + 15.5 collected =
     * 185.5, and with 30 already paid the amount due is 155.5.
     */
    private void getTotalSum() {
        double detailMoney = new BigDecimal((double) roomConsumeMoney / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal roomDecimal = new BigDecimal(roomMoney);
        BigDecimal roomMissDecimal = roomDecimal.add(new BigDecimal(missMoney));
        BigDecimal roomDjDecimal = roomMissDecimal.add(new BigDecimal(djMoney));
        BigDecimal orderUserDecimal = roomDjDecimal.add(new BigDecimal(orderUserMoney));
        BigDecimal belongUserBigDecimal = orderUserDecimal.add(new BigDecimal(belongUserMoney));
        BigDecimal masterDecimal = belongUserBigDecimal.add(new BigDecimal(masterMoney));
        BigDecimal detailDecimal = masterDecimal.add(new BigDecimal(detailMoney));
        totalSum = detailDecimal.doubleValue();
        // Both totals are formatted to two decimals. Fractions from the double-to-BigDecimal
        // additions do not reach the screen.
        mView.getTotal_account().setText(String.format("%.2f", totalSum));
        BigDecimal totalDecimal = new BigDecimal(totalSum);
        totalRealSum = totalDecimal.subtract(new BigDecimal(alreadyMoney)).doubleValue();
        mView.getTotal_amount().setText(String.format("%.2f", totalRealSum));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before every click, so pending edits are committed before any
        // dialog or navigation.
        hideInput();
        switch (v.getId()) {
            case R.id.bottom_back:
                showHintDialog();
                break;
            case R.id.bottom_credit:
                showCreditDialog();
                break;
            // The row named for snacks toggles isCigarette and the row named for cigarettes
            // toggles isSnack. handlerRoomDetail draws the same pairs, so each image matches its
            // flag.
            case R.id.ll_snack:
                isCigarette = isCigarette == 1 ? 0 : 1;
                mView.getImg_snack().setImageResource(isCigarette == 1 ?
                        R.mipmap.settle_check_true : R.mipmap.settle_check_false);
                // A toggle changes only what is collected, so the same three steps as in
                // addHouseMoney run without touching the subtotal.
                addRoomConsumeSum();
                roomConsumeBack();
                getTotalSum();
                break;
            case R.id.ll_cigare:
                isSnack = isSnack == 1 ? 0 : 1;
                mView.getImg_cigare().setImageResource(isSnack == 1 ?
                        R.mipmap.settle_check_true : R.mipmap.settle_check_false);
                addRoomConsumeSum();
                roomConsumeBack();
                getTotalSum();
                break;
            case R.id.ll_other:
                isOther = isOther == 1 ? 0 : 1;
                mView.getImg_other().setImageResource(isOther == 1 ?
                        R.mipmap.settle_check_true : R.mipmap.settle_check_false);
                addRoomConsumeSum();
                roomConsumeBack();
                getTotalSum();
                break;
            case R.id.bottom_pay:
                // Fast repeated taps are ignored. The remark is refused if it contains emoji
                // before anything is sent.
                if (!FastClickUtils.isFastClick()) return;
                if (!TextUtils.isEmpty(mView.getEt_content().getText().toString())) {
                    if (EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_content().getText().toString().trim())) {
                        alert("不允许输入表情");
                        return;
                    }
                }
                doStatus = 1;
                // A bill with no detail id, or one still editable (status 0), is saved first. The
                // save reply then opens the payment-code screen. Otherwise the payment-code screen
                // opens directly with the current amount due.
                if (roomPayDetailedId == 0 || status == 0) {
                    requestSaveRoomSettle();
                } else {
                    Skip.toRoomCollectionCode(SettleDisposeActivity.this, roomPayDetailedId, totalRealSum, consumeHistoryId);
                }
                break;
            // The select and add buttons of a category both open the same picker with the current
            // list. SELECT_TYPE records which list onGetMessage must update.
            case R.id.select_miss:
            case R.id.add_miss:
                SELECT_TYPE = 1;
                Skip.toAddDisposeUser(SettleDisposeActivity.this, missUser, SELECT_TYPE);
                break;
            case R.id.select_dj:
            case R.id.add_dj:
                SELECT_TYPE = 2;
                Skip.toAddDisposeUser(SettleDisposeActivity.this, djUser, SELECT_TYPE);
                break;
            case R.id.select_master:
            case R.id.add_master:
                SELECT_TYPE = 3;
                Skip.toAddDisposeUser(SettleDisposeActivity.this, masterUser, SELECT_TYPE);
                break;
            case R.id.belonger:
                // Request codes 110 and 120 come back in onActivityResult with result code 123.
                // The last argument's meaning is decided by the picker.
                Skip.toBelonger(this, 110, 1);
                break;
            case R.id.select_order:
                Skip.toBelongerInto(this, 120, 9);
                break;
            case R.id.select_belong:
                Skip.toBelongerInto(this, 110, 8);
                break;
            // Deleting the order user clears the reservation JSON through updateOrderUi. It also
            // clears the field, id and amount, then recomputes the total. The order amount watcher
            // ignores this setText when the field is unfocused.
            case R.id.delete_order:
                updateOrderUi(false);
                mView.getOrderName().setText("");
                mView.getOrder_amount().setText("");
                orderUserId = "";
                orderUserMoney = 0;
                getTotalSum();
                break;
            case R.id.delete_belong:
                updateBelongUi(false);
                mView.getBelongName().setText("");
                mView.getBelong_amount().setText("");
                belongUserId = "";
                belongUserMoney = 0;
                getTotalSum();
                break;
        }
    }

    /**
     * Confirming sends the save with doStatus 4. Its reply then calls requestUpdateCreditStatus
     * with the returned detail id.
     */
    private void showCreditDialog() {
        showDialog().setText("挂帐提示", "将该包厢剩余消费信息挂帐， 请仔细核对消")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        doStatus = 4;
                        requestSaveRoomSettle();
                    }
                }).show();
    }

    /**
     * Confirming resets the bill through resumeData.
     */
    private void showHintDialog() {
        showDialog().setText("温馨提示", "您确定要将包厢费用信息重置吗？", "取消", "确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        resumeData();
                    }
                }).show();
    }

    private void resumeData() {
        // A bill not yet saved (detail id 0) is reset by reloading it from the server. A saved
        // bill is reset by a doStatus 3 save, whose reply clears the lists and reloads. The three
        // collection flags are cleared first, so the save sends them as 0.
        if (roomPayDetailedId == 0) {
            if (consumeHistoryId == 0) {
                requestRoomSettle();
            } else {
                requestRoomOldSettle();
            }
            totalSum = 0;
            totalRealSum = 0;
            // The total shows 0 only until the reload reaches getTotalSum.
            mView.getTotal_account().setText(0 + "元");
        } else {
            doStatus = 3;
            isCigarette = 0;
            isSnack = 0;
            isOther = 0;
            requestSaveRoomSettle();
        }
    }

    @Override
    public void onEditContent(int selectType) {
        if (selectType == 1) {
            double money = 0;
            for (DisposeUserBean disposeUserBean : missUserAdapter.getData()) {
                money += disposeUserBean.getMoney();
            }
            missMoney = money / 100;
            mView.getMiss_money().setText(String.format("%.2f", missMoney));
            getTotalSum();
        } else if (selectType == 2) {
            double money = 0;
            for (DisposeUserBean disposeUserBean : djUserAdapter.getData()) {
                money += disposeUserBean.getMoney();
            }
            djMoney = money / 100;
            mView.getDj_money().setText(String.format("%.2f", djMoney));
            getTotalSum();
        } else if (selectType == 3) {
            double money = 0;
            for (DisposeUserBean disposeUserBean : masterUserAdapter.getData()) {
                money += disposeUserBean.getMoney();
            }
            // A master change also redoes the collected part and the master display. Otherwise the
            // display set just above would lose the collected note.
            masterMoney = money / 100;
            mView.getMaster_money().setText(String.format("%.2f", masterMoney));
            addRoomConsumeSum();
            roomConsumeBack();
            getTotalSum();
        }
    }

    @Override
    public void onDeleteUser(int position, int selectType) {
        // Deletion is accepted only while status is 0 and the list has entries. The amount is read
        // from the list before remove, because the position is no longer valid afterwards.
        hideInput();
        if (selectType == 1) {
            if (status == 0 && missUser.size() != 0) {
                missMoney -= (double) missUser.get(position).getMoney() / 100;
                // Rounded to two places after the subtraction so repeated deletions do not build
                // up fractions. For example, 40.55 − 15.00 gives 25.55.
                missMoney = new BigDecimal(missMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mView.getMiss_money().setText(String.format("%.2f", missMoney));
                getTotalSum();
                missUser.remove(position);
                missUserAdapter.setNewData(missUser);
                // For the miss list, both buttons stay hidden while isHourField is non-zero.
                // Otherwise the select button shows when the list is empty and the add button
                // shows when it has entries.
                mView.getSelectMiss().setVisibility(missUser.isEmpty() && isHourField == 0 ? View.VISIBLE : View.GONE);
                mView.getAdd_miss().setVisibility(missUser.isEmpty() || isHourField != 0 ? View.GONE : View.VISIBLE);
            }
        } else if (selectType == 2) {
            if (status == 0 && djUser.size() != 0) {
                djMoney -= (double) djUser.get(position).getMoney() / 100;
                djMoney = new BigDecimal(djMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mView.getDj_money().setText(String.format("%.2f", djMoney));
                getTotalSum();
                djUser.remove(position);
                djUserAdapter.setNewData(djUser);
                mView.getSelectDj().setVisibility(djUser.isEmpty() ? View.VISIBLE : View.GONE);
                mView.getAdd_dj().setVisibility(djUser.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else if (selectType == 3) {
            if (status == 0 && masterUser.size() != 0) {
                masterMoney -= (double) masterUser.get(position).getMoney() / 100;
                masterMoney = new BigDecimal(masterMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mView.getMaster_money().setText(String.format("%.2f", masterMoney));
                addRoomConsumeSum();
                roomConsumeBack();
                getTotalSum();
                masterUser.remove(position);
                masterUserAdapter.setNewData(masterUser);
                mView.getSelectMaster().setVisibility(masterUser.isEmpty() ? View.VISIBLE : View.GONE);
                mView.getAdd_master().setVisibility(masterUser.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onNotifyItem(final int position) {
        if (!mView.getRecy_add_miss().isComputingLayout()) {
            mView.getRecy_add_miss().getScrollState();
        }
    }

    /**
     * Runs on the main thread for each person toggled in the picker screen. The whole category is
     * then summed again, its buttons updated and the adapter reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DisposeUserBean bean) {
        if (SELECT_TYPE == 1) {
            missUser = getUserList(missUser, bean);
            foreachMoney(missUser);
            mView.getSelectMiss().setVisibility(missUser.isEmpty() && isHourField == 0 ? View.VISIBLE : View.GONE);
            mView.getAdd_miss().setVisibility(missUser.isEmpty() || isHourField != 0 ? View.GONE : View.VISIBLE);
            missUserAdapter.setNewData(missUser);
        } else if (SELECT_TYPE == 2) {
            djUser = getUserList(djUser, bean);
            foreachMoney(djUser);
            mView.getSelectDj().setVisibility(djUser.isEmpty() ? View.VISIBLE : View.GONE);
            mView.getAdd_dj().setVisibility(djUser.isEmpty() ? View.GONE : View.VISIBLE);
            djUserAdapter.setNewData(djUser);
        } else if (SELECT_TYPE == 3) {
            masterUser = getUserList(masterUser, bean);
            foreachMoney(masterUser);
            mView.getSelectMaster().setVisibility(masterUser.isEmpty() ? View.VISIBLE : View.GONE);
            mView.getAdd_master().setVisibility(masterUser.isEmpty() ? View.GONE : View.VISIBLE);
            masterUserAdapter.setNewData(masterUser);
        }
    }

    /**
     * 二次选择添加人员
     */
    private List<DisposeUserBean> getUserList(List<DisposeUserBean> disposeUserBeanList, DisposeUserBean disposeUserBean) {
        // Merges one pick into the list. A checked pick into an empty list is added. A known pick
        // that is now unchecked is removed. A pick not yet in the list is added whether or not it
        // is checked. contains and indexOf use DisposeUserBean's equals.
        if (disposeUserBean.isCheck() && disposeUserBeanList.isEmpty()) {
            disposeUserBeanList.add(disposeUserBean);
            return disposeUserBeanList;
        }
        if (disposeUserBeanList.contains(disposeUserBean)) {
            if (!disposeUserBean.isCheck()) {
                disposeUserBeanList.remove(disposeUserBean);
            }
        } else {
            disposeUserBeanList.add(disposeUserBean);
        }
        // After a removal indexOf is −1 and nothing is copied. Otherwise the stored entry, which
        // may be a different but equal instance, takes the pick's check state and switch. It takes
        // kqMoney when kqSwich is 1, else the pick's money.
        int position = disposeUserBeanList.indexOf(disposeUserBean);
        if (position >= 0) {
            disposeUserBeanList.get(position).setCheck(disposeUserBean.isCheck());
            disposeUserBeanList.get(position).setKqSwich(disposeUserBean.getKqSwich());
            disposeUserBeanList.get(position).setMoney(disposeUserBean.getKqSwich() == 1 ?
                    disposeUserBean.getKqMoney() : disposeUserBean.getMoney());
        }
        return disposeUserBeanList;
    }

    /**
     * 集合相加计算金额
     */
    private void foreachMoney(List<DisposeUserBean> disposeUserBeanList) {
        // Sums the list in hundredths and stores it in the category named by SELECT_TYPE. The list
        // passed in always belongs to that category, because onGetMessage uses the same
        // SELECT_TYPE.
        double money = 0;
        for (DisposeUserBean disposeUserBean : disposeUserBeanList) {
            money += disposeUserBean.getMoney();
        }
        if (SELECT_TYPE == 1) {
            missMoney = money / 100;
            mView.getMiss_money().setText(String.format("%.2f", missMoney));
        } else if (SELECT_TYPE == 2) {
            djMoney = money / 100;
            mView.getDj_money().setText(String.format("%.2f", djMoney));
        } else if (SELECT_TYPE == 3) {
            masterMoney = money / 100;
            mView.getMaster_money().setText(String.format("%.2f", masterMoney));
            addRoomConsumeSum();
            roomConsumeBack();
        }
        getTotalSum();
    }

    /**
     * 提交包厢消费结算
     */
    private void requestSaveRoomSettle() {
        // The quota check uses the whole total, collected fees included. For example, with
        // highMoney 5000 a total of 5000.01 is refused.
        if (totalSum > highMoney) {
            alert("最大金额不能超过" + highMoney);
            return;
        }
        String roomDetailed = saveRoomContent();
        // An empty result means either no loaded bill or a selected person with 0 money.
        if (TextUtils.isEmpty(roomDetailed)) {
            alert("选择人员的金额不能为0元");
            return;
        }
        // A reset passes the same checks as other saves but sends an empty bill detail.
        if (doStatus == 3) roomDetailed = "";
        String desc = mView.getEt_content().getText().toString();
        retrofitHelper.subscribe(this,
                service.addRoomSettle(HttpMap.putSaveRoom(snackMoney, cigaretteMoney, otherMoney,
                        isSnack, isCigarette, isOther, isHourField, basicsId, consumeHistoryId, roomId,
                        totalSum, doStatus, roomDetailed, desc, belongUserId)),
                new SubscriberInterface<AddRoomCardBean>() {
                    @Override
                    public void onNext(AddRoomCardBean bean) {
                        // isSettle 1 takes priority: the zero-payment prompt appears for any
                        // doStatus. Otherwise the reply is handled by doStatus. roomPayId is
                        // always taken from the reply first, because the credit and direct-settle
                        // requests send it.
                        alert("操作成功！");
                        roomPayId = bean.getDetailId();
                        // 判断是否结算 1 应收金额为0, 需要主动结算
                        if (bean.getIsSettle() == 1) {
                            showToSettleDialog();
                        } else if (doStatus == 3) {
                            totalSum = 0;
                            totalRealSum = 0;
                            mView.getTotal_account().setText(0 + "元");
                            // The working lists are emptied before the reload, because
                            // settleContent refills a list only when the server sends a user list
                            // for it.
                            missUser.clear();
                            djUser.clear();
                            masterUser.clear();
                            if (consumeHistoryId == 0) {
                                requestRoomSettle();
                            } else {
                                requestRoomOldSettle();
                            }
                        } else if (doStatus == 1 && bean.getDetailId() != 0) {
                            // Stored so that a later pay tap goes directly to the payment-code
                            // screen once status is no longer 0.
                            roomPayDetailedId = bean.getDetailId();
                            Skip.toRoomCollectionCode(SettleDisposeActivity.this,
                                    roomPayDetailedId, totalRealSum, consumeHistoryId);
                        } else if (doStatus == 0 && bean.getDetailId() != 0) {
                            roomPayDetailedId = bean.getDetailId();
                        } else if (doStatus == 4) {
                            requestUpdateCreditStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<AddRoomCardBean>>() {
                }.getType());
    }

    /**
     * 未补缴金额为0提示
     */
    private void showToSettleDialog() {
        // Shown when the save reports nothing left to collect. Confirming closes the bill with
        // requestRoomCardSettle instead of a payment.
        new CommonTitleMessageBtnDialog(this).setText("温馨提示", "本次应收金额为0，无需进行支付，是否继续结算订单？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                requestRoomCardSettle();
            }
        }).show();
    }

    /**
     * Gson 设置传递的参数类
     */
    private String saveRoomContent() {
        // Fills settleBean in place and serialises it. The master amount sent includes the
        // collected fees, which is why roomRequestBack removes them after loading. Example: master
        // 20 with 1250 collected is sent as 3250.
        if (settleBean == null) return null;
        BigDecimal bigDecimal = new BigDecimal(masterMoney);
        double masterMoneys = bigDecimal.add(new BigDecimal((double) roomConsumeMoney / 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Assumes the loaded bill has the consumption, tip, DJ and manager sections. Each amount
        // is converted to hundredths with half-up rounding, for example 12.34 → 1234.
        settleBean.getRoomConsumption().setMoney(new BigDecimal(roomMoney * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        settleBean.getTipJson().setMoney(new BigDecimal(missMoney * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        settleBean.getDjJson().setMoney(new BigDecimal(djMoney * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        settleBean.getRoomManageJson().setMoney(new BigDecimal(masterMoneys * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        // 清空各类人员列表后重新填充
        settleBean.getTipJson().setTipUser(null);
        settleBean.getDjJson().setDjUser(null);
        settleBean.getRoomManageJson().setRoomManageUser(null);
        boolean isVisiable = true;
        if (!missUser.isEmpty()) {
            List<RoomItemSettleBean.TipJsonBean.TipUserBean> tipUserBeans = new ArrayList<>();
            for (DisposeUserBean disposeUserBean : missUser) {
                // A person with 0 money stops that category's loop and marks the result invalid.
                // Later categories still run, but null is returned.
                if (disposeUserBean.getMoney() == 0) {
                    isVisiable = false;
                    break;
                }
                tipUserBeans.add(new RoomItemSettleBean.TipJsonBean.TipUserBean(disposeUserBean.getWorkTime(),
                        disposeUserBean.getPayStatus(), disposeUserBean.getOrgName(), String.valueOf(disposeUserBean.getUserId()),
                        String.valueOf(disposeUserBean.getUserCompanyId()), disposeUserBean.getNickname(),
                        disposeUserBean.getUserName(), (int) disposeUserBean.getMoney(),
                        disposeUserBean.getExtraAmount(), disposeUserBean.getExtraTicketId(),
                        disposeUserBean.getOutsourceId()));
            }
            settleBean.getTipJson().setTipUser(tipUserBeans);
        }
        if (!djUser.isEmpty()) {
            List<RoomItemSettleBean.DjJsonBean.DjUserBean> djUserBeans = new ArrayList<>();
            for (DisposeUserBean disposeUserBean : djUser) {
                if (disposeUserBean.getMoney() == 0) {
                    isVisiable = false;
                    break;
                }
                djUserBeans.add(new RoomItemSettleBean.DjJsonBean.DjUserBean(disposeUserBean.getKqSwich(),
                        disposeUserBean.getOrgName(), String.valueOf(disposeUserBean.getUserId()),
                        String.valueOf(disposeUserBean.getUserCompanyId()), disposeUserBean.getNickname(),
                        disposeUserBean.getUserName(), (int) disposeUserBean.getMoney()));
            }
            settleBean.getDjJson().setDjUser(djUserBeans);
        }
        if (!masterUser.isEmpty()) {
            List<RoomItemSettleBean.RoomManagerJson.RoomManagerUser> roomManagerUsers = new ArrayList<>();
            for (DisposeUserBean disposeUserBean : masterUser) {
                if (disposeUserBean.getMoney() == 0) {
                    isVisiable = false;
                    break;
                }
                roomManagerUsers.add(new RoomItemSettleBean.RoomManagerJson.RoomManagerUser(disposeUserBean.getOrgName(),
                        String.valueOf(disposeUserBean.getUserId()), String.valueOf(disposeUserBean.getUserCompanyId()),
                        disposeUserBean.getNickname(), disposeUserBean.getUserName(), (int) disposeUserBean.getMoney()));
            }
            settleBean.getRoomManageJson().setRoomManageUser(roomManagerUsers);
        }
        if (!isVisiable) return null;
        // Serialised with a new default Gson each time, so only settleBean's fields decide the
        // JSON.
        return new Gson().toJson(settleBean);
    }

    /**
     * 根据id获取老的账单
     */
    private void requestRoomOldSettle() {
        // The history bill is identified by basicsId and consumeHistoryId, while the current bill
        // uses roomId and roomPayDetailedId. Both replies go through handlerRoomDetail.
        retrofitHelper.subscribe(this,
                service.getRoomPayOldDetail(HttpMap.putSettleOldRoom(basicsId, consumeHistoryId)),
                new SubscriberInterface<RoomDetailSettleBean>() {
                    @Override
                    public void onNext(RoomDetailSettleBean bean) {
                        handlerRoomDetail(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<RoomDetailSettleBean>>() {
                }.getType());
    }

    /**
     * 获取包厢消费结算数据
     */
    private void requestRoomSettle() {
        retrofitHelper.subscribe(this,
                service.getRoomPayDetail(HttpMap.putSettleRoom(roomId, roomPayDetailedId)),
                new SubscriberInterface<RoomDetailSettleBean>() {
                    @Override
                    public void onNext(RoomDetailSettleBean roomDetailSettleBean) {
                        handlerRoomDetail(roomDetailSettleBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<RoomDetailSettleBean>>() {
                }.getType());
    }

    /**
     * 提交挂帐请求
     */
    private void requestUpdateCreditStatus() {
        // Marks the saved bill as credit using the roomPayId from the doStatus 4 save reply, then
        // closes the screen without setting a result.
        retrofitHelper.subscribe(this, service.updateCreditPayStatus(HttpMap.putUpdateCreditStatus(roomPayId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String bean) {
                        alert("操作成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * 应收金额为0时直接结算
     */
    private void requestRoomCardSettle() {
        // Unlike the credit path, this sets RESULT_OK before finishing, so the calling screen can
        // tell that the bill was closed.
        retrofitHelper.subscribe(this, service.roomCardSettle(HttpMap.putRoomCardSettle(roomPayId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String bean) {
                        alert("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }


    /**
     * 处理界面显示值
     */
    private void handlerRoomDetail(RoomDetailSettleBean bean) {
        if (bean != null) {
            // 离店回款未完成且可用时显示挂帐按钮
            boolean isVisiable = bean.getCreditPayStatus() == 0 && bean.getIsCreditPay() == 1;
            mView.getBottom_credit().setVisibility(isVisiable ? View.VISIBLE : View.GONE);
            roomPayId = bean.getRoomPayId();
            isHourField = bean.getIsHourField();
            status = bean.getStatus();
            // Overwrites the id taken from the intent. From now on, pay and reset decisions use
            // the server's value.
            roomPayDetailedId = bean.getRoomPayDetailedId();
            mView.getEt_content().setText(bean.getDesc());    // 备注
            // 设置房间内消费价格
            snackMoney = bean.getSnacksMoney();
            cigaretteMoney = bean.getCigaretteMoney();
            otherMoney = bean.getOtherMoney();
            // The snack input gets cigaretteMoney and the cigarette input gets snackMoney,
            // matching the watchers that write them. Because the inputs are unfocused, those
            // watchers ignore these setText calls.
            mView.getInput_snack().setText(String.valueOf((double) cigaretteMoney / 100));
            mView.getInput_cigarette().setText(String.valueOf((double) snackMoney / 100));
            mView.getInput_other().setText(String.valueOf((double) otherMoney / 100));
            int houseRoomPrice = bean.getSnacksMoney() + bean.getCigaretteMoney() + bean.getOtherMoney();
            mView.getHouse_consume().setText(String.valueOf((double) houseRoomPrice / 100));
            isCigarette = bean.getIsCigarette();
            isSnack = bean.getIsSnacks();
            isOther = bean.getIsOther();
            mView.getImg_snack().setImageResource(isCigarette == 1 ? R.mipmap.settle_check_true : R.mipmap.settle_check_false);
            mView.getImg_cigare().setImageResource(isSnack == 1 ? R.mipmap.settle_check_true : R.mipmap.settle_check_false);
            mView.getImg_other().setImageResource(isOther == 1 ? R.mipmap.settle_check_true : R.mipmap.settle_check_false);
            // The in-room fee block shows only when isSubstitutePay is 1.
            mView.getRoom_consume_layout().setVisibility(bean.getIsSubstitutePay() == 1 ? View.VISIBLE : View.GONE);
            roomCardUrl = bean.getRoomCardUrl();
            if (!TextUtils.isEmpty(roomCardUrl)) {
                mView.getRl_card().setVisibility(View.VISIBLE);
                mView.getRoom_card().setVisibility(View.VISIBLE);
                Picasso.with(this).load(roomCardUrl).into(mView.getRoom_card());
            } else {
                mView.getRoom_card().setVisibility(View.GONE);
            }
            // Without a room bean, the belonger row is filled from the bill's belong user.
            // Otherwise the belong user comes from the ascription JSON in settleContent.
            if (roomBean == null) {
                if (bean.getBelongUser() != null) {
                    belongUserId = bean.getBelongUser().getUserId();
                    mView.getBelongUser().setText(bean.getBelongUser().getNickname());
                } else {
                    belongUserId = "";
                    mView.getBelongUser().setText("");
                }
            }
            // The amount already paid arrives in hundredths. For example, 3000 becomes 30.0 and is
            // subtracted from every later total.
            alreadyMoney = (double) bean.getAlready_amount() / 100;
            mView.getAlready_amount().setText(String.valueOf(alreadyMoney));
            // An empty bill parses to null; settleContent then has nothing to show.
            settleBean = new Gson().fromJson(bean.getRoomDetailed(), RoomItemSettleBean.class);
            if (settleBean != null) settleContent();
        }
    }

    private void settleContent() {
        // Sections missing from the JSON leave their fields at the previous values. A reload after
        // a reset therefore depends on the server sending every section again.
        if (settleBean.getRoomConsumption() != null) {
            roomMoney = (double) settleBean.getRoomConsumption().getMoney() / 100;
            mView.getRoom_money().setText(String.valueOf(roomMoney));
        }
        // 小费
        if (settleBean.getTipJson() != null) {
            if (settleBean.getTipJson().getMoney() != 0) {
                missMoney = (double) settleBean.getTipJson().getMoney() / 100;
                mView.getMiss_money().setText(String.format("%.2f", missMoney));
            } else {
                missMoney = 0;
                mView.getMiss_money().setText(String.format("%.2f", missMoney));
            }
            // Server ids are strings and are parsed to int for DisposeUserBean; non-numeric ids
            // would throw NumberFormatException. Loaded people are marked checked, so the picker
            // shows them as selected.
            List<RoomItemSettleBean.TipJsonBean.TipUserBean> tipUserBeans = settleBean.getTipJson().getTipUser();
            if (tipUserBeans != null) {
                List<DisposeUserBean> disposeUserBeans = new ArrayList<>();
                for (RoomItemSettleBean.TipJsonBean.TipUserBean tipUserBean : tipUserBeans) {
                    disposeUserBeans.add(new DisposeUserBean(tipUserBean.getOrgName(), tipUserBean.getNickname(),
                            Integer.parseInt(tipUserBean.getUserCompanyId()), Integer.parseInt(tipUserBean.getUserId()),
                            tipUserBean.getUserName(), tipUserBean.getMoney(), true,
                            tipUserBean.getBasicsType(), tipUserBean.getExtraAmount(),
                            tipUserBean.getExtraTicketId(), tipUserBean.getWorkTime(),
                            tipUserBean.getOutsourceId(), tipUserBean.getPayStatus()));
                }
                // The field lists are refilled in place rather than replaced, while the adapters
                // get the new lists. onDeleteUser and onGetMessage work on the field lists and
                // then pass them back to the adapters.
                missUser.clear();
                missUser.addAll(disposeUserBeans);
                mView.getSelectMiss().setVisibility(disposeUserBeans.isEmpty() && isHourField == 0 ? View.VISIBLE : View.GONE);
                mView.getAdd_miss().setVisibility(disposeUserBeans.isEmpty() || isHourField != 0 ? View.GONE : View.VISIBLE);
                missUserAdapter.setEnable(status == 0);
                missUserAdapter.setIsHourField(isHourField);
                missUserAdapter.setNewData(disposeUserBeans);
            }
        }
        if (settleBean.getDjJson() != null) {
            if (settleBean.getDjJson().getMoney() != 0) {
                djMoney = (double) settleBean.getDjJson().getMoney() / 100;
                mView.getDj_money().setText(String.format("%.2f", djMoney));
            } else {
                djMoney = 0;
                mView.getDj_money().setText(String.format("%.2f", djMoney));
            }
            List<RoomItemSettleBean.DjJsonBean.DjUserBean> djUserBeans = settleBean.getDjJson().getDjUser();
            if (djUserBeans != null) {
                List<DisposeUserBean> disposeUserBeans = new ArrayList<>();
                for (RoomItemSettleBean.DjJsonBean.DjUserBean djUserBean : djUserBeans) {
                    disposeUserBeans.add(new DisposeUserBean(djUserBean.getOrgName(), djUserBean.getNickname(),
                            Integer.parseInt(djUserBean.getUserCompanyId()), Integer.parseInt(djUserBean.getUserId()),
                            djUserBean.getUserName(), djUserBean.getMoney(), djUserBean.getKqSwich(), true));
                }
                djUser.clear();
                djUser.addAll(disposeUserBeans);
                mView.getSelectDj().setVisibility(disposeUserBeans.isEmpty() ? View.VISIBLE : View.GONE);
                mView.getAdd_dj().setVisibility(disposeUserBeans.isEmpty() ? View.GONE : View.VISIBLE);
                djUserAdapter.setEnable(status == 0);
                djUserAdapter.setNewData(disposeUserBeans);
            }
        }
        if (settleBean.getRoomManageJson() != null) {
            if (settleBean.getRoomManageJson().getMoney() != 0) {
                masterMoney = (double) settleBean.getRoomManageJson().getMoney() / 100;
                mView.getMaster_money().setText(String.format("%.2f", masterMoney));
            } else {
                masterMoney = 0;
                mView.getMaster_money().setText(String.format("%.2f", masterMoney));
            }
            // The collected sum must be rebuilt from the flags set in handlerRoomDetail before
            // roomRequestBack removes it from masterMoney.
            addRoomConsumeSum();
            roomRequestBack();
            List<RoomItemSettleBean.RoomManagerJson.RoomManagerUser> managerUserList = settleBean.getRoomManageJson().getRoomManageUser();
            if (managerUserList != null) {
                List<DisposeUserBean> disposeUserList = new ArrayList<>();
                for (RoomItemSettleBean.RoomManagerJson.RoomManagerUser roomManagerUser : managerUserList) {
                    disposeUserList.add(new DisposeUserBean(roomManagerUser.getOrgName(), roomManagerUser.getNickname(),
                            Integer.parseInt(roomManagerUser.getUserCompanyId()), Integer.parseInt(roomManagerUser.getUserId()),
                            roomManagerUser.getUserName(), roomManagerUser.getMoney(), true));
                }
                masterUser.clear();
                masterUser.addAll(disposeUserList);
                mView.getSelectMaster().setVisibility(disposeUserList.isEmpty() ? View.VISIBLE : View.GONE);
                mView.getAdd_master().setVisibility(disposeUserList.isEmpty() ? View.GONE : View.VISIBLE);
                masterUserAdapter.setEnable(status == 0);
                masterUserAdapter.setNewData(disposeUserList);
            }
        }
        if (settleBean.getReservationRoomJson() != null) {
            // Assumes a reservation section always carries a list. With a user, the row, id and
            // amount come from the first user. For example, 1235 hundredths shows as 12.35. With
            // none, updateOrderUi(false) clears the JSON side too.
            if (!settleBean.getReservationRoomJson().getReservationRoomUser().isEmpty()) {
                updateOrderUi(true);
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser user = settleBean.getReservationRoomJson().getReservationRoomUser().get(0);
                orderUserMoney = (double) user.getMoney() / 100;
                orderUserId = user.getUserId();
                // The name is shown as "org-nickname", or only the nickname when there is no org
                // name.
                String name = TextUtils.isEmpty(user.getOrgName()) ? user.getNickname() : user.getOrgName() + "-" + user.getNickname();
                mView.getOrderName().setText(name);
                mView.getOrder_amount().setText(String.valueOf(orderUserMoney));
            } else {
                updateOrderUi(false);
                orderUserId = "";
                orderUserMoney = 0;
                mView.getOrderName().setText("");
                mView.getOrder_amount().setText("");
            }
        }
        if (settleBean.getAscriptionJson() != null) {
            if (!settleBean.getAscriptionJson().getAscriptionUser().isEmpty()) {
                updateBelongUi(true);
                RoomItemSettleBean.AscriptionJson.AscriptionUser user = settleBean.getAscriptionJson().getAscriptionUser().get(0);
                belongUserMoney = (double) user.getMoney() / 100;
                belongUserId = user.getUserId();
                String name = TextUtils.isEmpty(user.getOrgName()) ? user.getNickname() : user.getOrgName() + "-" + user.getNickname();
                mView.getBelongName().setText(name);
                mView.getBelong_amount().setText(String.valueOf(belongUserMoney));
            } else {
                updateBelongUi(false);
                belongUserId = "";
                belongUserMoney = 0;
                mView.getBelongName().setText("");
                mView.getBelong_amount().setText("");
            }
        }
        // Runs after every part is set, so the totals use the loaded values. status above 0 shows
        // the hint and changeClickStatus adjusts what can be tapped.
        getTotalSum();
        mView.getHint_status().setVisibility(status > 0 ? View.VISIBLE : View.GONE);
        mView.changeClickStatus(status);
    }

    /**
     * 获取可以填写的最高金额
     */
    private void requestAccountHigh() {
        // The quota arrives in hundredths and is cut to whole units by integer division. For
        // example, 500050 gives 5000. A quota of 0 leaves highMoney unchanged.
        retrofitHelper.subscribe(this, false, service.getAccountHigh(HttpMap.noParameter()),
                new SubscriberInterface<HighAccountBean>() {
                    @Override
                    public void onNext(HighAccountBean highAccountBean) {
                        if (0 != highAccountBean.getRoomQuota()) {
                            highMoney = highAccountBean.getRoomQuota() / 100;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<HighAccountBean>>() {
                }.getType());
    }


    /**
     * 更新归属人布局
     */
    private void updateBelongUi(boolean isVisiable) {
        // The selector hides and the name and amount show only when a user is set and a room bean
        // exists. Without a room bean the selector stays visible in both cases.
        mView.getSelect_belong().setVisibility(isVisiable && roomBean != null ? View.GONE : View.VISIBLE);
        mView.getBelong_layout().setVisibility(isVisiable && roomBean != null ? View.VISIBLE : View.GONE);
        mView.getBelong_amount().setVisibility(isVisiable && roomBean != null ? View.VISIBLE : View.GONE);
        // Needs settleBean to be loaded. Hiding clears the ascription user and its money, so the
        // next save sends no belong user.
        RoomItemSettleBean.AscriptionJson ascriptionJson = settleBean.getAscriptionJson();
        if (ascriptionJson != null && !isVisiable) {
            ascriptionJson.setAscriptionUser(null);
            ascriptionJson.setMoney(0);
        }
    }

    /**
     * 更新预定人布局
     */
    private void updateOrderUi(boolean isVisiable) {
        // Same rules as updateBelongUi, applied to the order row and the reservation JSON.
        mView.getSelect_order().setVisibility(isVisiable && roomBean != null ? View.GONE : View.VISIBLE);
        mView.getOrder_layout().setVisibility(isVisiable && roomBean != null ? View.VISIBLE : View.GONE);
        mView.getOrder_amount().setVisibility(isVisiable && roomBean != null ? View.VISIBLE : View.GONE);
        RoomItemSettleBean.ReservationRoomJson reservationRoomJson = settleBean.getReservationRoomJson();
        if (reservationRoomJson != null && !isVisiable) {
            reservationRoomJson.setReservationRoomUser(null);
            reservationRoomJson.setMoney(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returning RESULT_OK reloads the bill by the same current-or-history choice
        // used at start.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (consumeHistoryId == 0) {
                requestRoomSettle();
            } else {
                requestRoomOldSettle();
            }
        } else if (requestCode == 110 && resultCode == 123) {
            // Without a room bean, only the belonger row and id change. With one, a single
            // ascription user is built from the extras. It keeps the amount already in the JSON,
            // so the typed belong amount is not lost.
            if (roomBean == null) {
                mView.getBelongUser().setText(data.getStringExtra("addName"));
                belongUserId = data.getStringExtra("addUserId");
            } else {
                updateBelongUi(true);
                String name = TextUtils.isEmpty(data.getStringExtra("orgName")) ? data.getStringExtra("addName") :
                        data.getStringExtra("orgName") + "-" + data.getStringExtra("addName");
                mView.getBelongName().setText(name);
                belongUserId = data.getStringExtra("addUserId");
                // Assumes the loaded bill has an ascription section. The rebuilt list replaces any
                // earlier user, so at most one belong user is stored.
                RoomItemSettleBean.AscriptionJson ascriptionJson = settleBean.getAscriptionJson();
                List<RoomItemSettleBean.AscriptionJson.AscriptionUser> users = new ArrayList<>();
                users.add(new RoomItemSettleBean.AscriptionJson.AscriptionUser(data.getStringExtra("orgName"),
                        belongUserId, data.getStringExtra("addName"), ascriptionJson.getMoney(),
                        String.valueOf(data.getIntExtra("id", 0))));
                ascriptionJson.setAscriptionUser(users);
                settleBean.setAscriptionJson(ascriptionJson);
            }
        } else if (requestCode == 120 && resultCode == 123) {
            // Request 120 sets the order user the same way. It keeps the reservation JSON's
            // current money and replaces the user list with this single pick.
            updateOrderUi(true);
            orderUserId = data.getStringExtra("addUserId");
            String name = TextUtils.isEmpty(data.getStringExtra("orgName")) ? data.getStringExtra("addName") :
                    data.getStringExtra("orgName") + "-" + data.getStringExtra("addName");
            mView.getOrderName().setText(name);
            RoomItemSettleBean.ReservationRoomJson reservationRoomJson = settleBean.getReservationRoomJson();
            List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> users = new ArrayList<>();
            users.add(new RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser(data.getStringExtra("orgName"),
                    orderUserId, data.getStringExtra("addName"), reservationRoomJson.getMoney(),
                    String.valueOf(data.getIntExtra("id", 0))));
            reservationRoomJson.setReservationRoomUser(users);
            settleBean.setReservationRoomJson(reservationRoomJson);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
