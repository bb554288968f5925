/*
 * Runs a checkout screen that turns an amount and a business type from the launching intent into a
 * server-side order, then pays it through the channel the user picks. On start it reads the intent
 * and fetches the user's area code, the pay channels and the account balances. It also starts one
 * location fix whose coordinates are later embedded in payment links. Pressing confirm routes by
 * business type to one order request; each success stores orderNo, orderString and integration and
 * hands off to selectPayType, which dispatches by channel to balance, Alipay, pay link, WeChat
 * mini program or bank card with a verification code dialog. Some channels are settled by polling
 * the order status every two seconds, a loop that onPause cancels and pollGen keeps from
 * restarting. On success the activity returns the channel, order number and integration to its
 * caller with RESULT_OK.
 */
package com.dortezo.xinyu.ui.presenter.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.NeedCardBean;
import com.dortezo.xinyu.core.bean.PayResultBean;
import com.dortezo.xinyu.core.bean.PayTypeBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.BankTableAdapter;
import com.dortezo.xinyu.ui.adapter.PayTypeAdapter;
import com.dortezo.xinyu.ui.dialog.BankCodeDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.bank.CashierManagerDelegate;
import com.dortezo.xinyu.util.LocationService;
import com.dortezo.xinyu.util.NetworkIPAddress;
import com.dortezo.xinyu.util.PayResult;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.view.TipsDialog;
import com.dalsato.mvp.util.SpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CashierManagerActivity extends BaseActivity<CashierManagerDelegate> {
    /**
     * roleId and companyId are forwarded to the balance, channel and several order requests;
     * totalAmt is the amount string that getMoney turns into cents for the requests; fineIds is a
     * raw extra forwarded unchanged to several order requests.
     */
    private String roleId,totalAmt,companyId,fineIds;
    /**
     * payTypeLink is the business type routed in checkPayLinkInfo, and it is set to -1 once status
     * polling finds the order unpaid. payTypeFinial is the chosen channel.
     */
    private int payTypeLink,payTypeFinial,manageId,funishId,ticketId,integration;
    /**
     * Identifies Alipay result messages posted to mHandler; handleMessage ignores any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Written once by MyLocationListener; both stay 0.0 until the first fix arrives, so a payment
     * started earlier embeds lng=0.0 and lat=0.0 in its link.
     */
    private double lat,lng;//纬度   经度
    private PayTypeAdapter payTypeAdapter;
    /**
     * orderNo and orderString are overwritten by every order response and drive status polling,
     * bank card calls and the Alipay SDK; orderThird is the caller's order number from the
     * "orderNo" extra, required by the third-party requests and overridden by requestInsurePay.
     */
    private String orderNo,orderString,orderThird;
    private BuyTicketBean buyTicketBean;
    /**
     * Created lazily by the first status poll and reused by later ones.
     */
    private LoadingDialog loading;
    /**
     * Holds the pending two-second status check; onPause, a failed card confirmation, back
     * navigation and onDestroy each remove requestAble from it.
     */
    private final Handler handler = new Handler();
    /**
     * Poll generation: onPause increments it, and a status response schedules another poll only
     * when the value captured at request time still matches, so a reply that lands after the
     * screen paused cannot restart the loop.
     */
    private int pollGen;

    private BankTableAdapter bankTableAdapter;
    /**
     * -1 means no card chosen, 100 means the add-card button was tapped, and any other value is a
     * position in bankTableAdapter; selectPayType treats both -1 and 100 as no selection.
     */
    private int bankValue = -1;//银行卡选择
    /**
     * Holds the string returned by bfCardPay; it is sent back with the typed code in
     * requestBfCardPayConfirm, so confirmation must follow a successful bfCardPay for the same
     * orderNo.
     */
    private String bankCode = "";//挂卡验证码
    private BankCodeDialog codeDialog;//验证码dialog

    /**
     * 定位
     */
    private LocationService locationService;
    private MyLocationListener mListener;

    /**
     * Keeps only the first non-null fix and then unregisters itself through stopLocation, so lat
     * and lng never change after that.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null location is ignored and the listener stays registered for the next callback.
            if (null == location) {
                return;
            }
            lng = location.getLongitude();
            lat = location.getLatitude();
            stopLocation();
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView must run before setListener because the listeners are attached to
        // payTypeAdapter and bankTableAdapter, which initView creates.
        initView();
        setListener();
    }

    private void initView() {
        initLocation();
        // Missing int extras default to 0; a payType of 0 makes the confirm button refuse to pay.
        roleId=getIntent().getStringExtra("roleId");
        companyId = getIntent().getStringExtra("companyId");
        manageId=getIntent().getIntExtra("manageId",0);
        payTypeLink=getIntent().getIntExtra("payType",0);  //支付业务类型
        totalAmt=getIntent().getStringExtra("totalAmt");
        funishId=getIntent().getIntExtra("funishId",0);
        orderThird=getIntent().getStringExtra("orderNo");
        // An empty amount leaves the view's layout text, and getMoney would throw
        // NumberFormatException on it in any later order request.
        if (!TextUtils.isEmpty(totalAmt)) {
            mView.getmTotalAmt().setText(totalAmt);
        }
        //月票业务
        if (payTypeLink == 2) {
            // Ticket data is read only for business type 2, the only branch of checkPayLinkInfo
            // that uses buyTicketBean.
            ticketId = getIntent().getIntExtra("ticketId", 0);
            buyTicketBean=(BuyTicketBean)getIntent().getSerializableExtra("buyTicketBean");
        }
        fineIds=getIntent().getStringExtra("fineIds");

        mView.getmRecyPayType().setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter=new PayTypeAdapter(R.layout.pay_type_layout);
        mView.getmRecyPayType().setAdapter(payTypeAdapter);

        mView.getmRecyBank().setLayoutManager(new LinearLayoutManager(this));
        bankTableAdapter=new BankTableAdapter(R.layout.recy_bank_layout);
        mView.getmRecyBank().setAdapter(bankTableAdapter);

        // The dialog hands the entered code to the confirm request, which also relies on orderNo
        // and bankCode set by the preceding requestBfCardPay.
        codeDialog=new BankCodeDialog(this, new BankCodeDialog.DialogListener() {
            @Override
            public void submitResult(String verifyCode) {
                requestBfCardPayConfirm(verifyCode);
            }
        });

        // These three requests run independently; payTypeLink has to be read above first because
        // getPayType filters the channel list for recharges by it.
        hasAreaCode();
        getPayType();
        requestBlance();
    }

    /**
     * 初始化百度定位
     */
    private void initLocation() {
        // The listener is registered before start so the first fix is delivered to it.
        mListener = new MyLocationListener();
        locationService = LocationService.getInstance(this);
        locationService.registerListener(mListener);

        locationService.start();// 定位SDK
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Runs after the first fix and again from onDestroy, so unregister and stop can be called
        // twice.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void setListener() {
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The channel is recorded in payTypeFinial at selection time, so onResume's checks
                // see it even before confirm is pressed.
                payTypeAdapter.setSelectIndex(position);
                PayTypeBean typeBean=payTypeAdapter.getItem(position);
                payTypeFinial=typeBean.getPayType();
                //银行卡
                mView.getmRecyBank().setVisibility(payTypeFinial== 12?View.VISIBLE:View.GONE);
                // Channel 12 reloads the card list; for other channels the add-card button is
                // hidden while the list was already hidden just above.
                if(payTypeFinial==12){
                    hasBindBank(0);
                }else{
                    mView.getAdd_bank().setVisibility(View.GONE);
                }
            }
        });

        mView.getAdd_bank().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the add-card flow with 100 so onResume reloads the card list on return and
                // selectPayType still asks for a card to be chosen.
                bankValue=100;
                hasBindBank(1);
            }
        });

        bankTableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the adapter position, which selectPayType later maps to a card id with
                // getItem.
                bankValue=position;
                bankTableAdapter.setSelectValue(position);
            }
        });

        mView.getmConfirmPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a channel must be picked (0 means none), -1 means a status
                // poll already found the order unpaid, and 0 means the intent carried no business
                // type.
                if(payTypeAdapter.getSelectType()==0){
                    alert("请选择支付方式");
                    return;
                }
                if(payTypeLink==-1){
                    alert("支付结果查询中，请稍后再试");
                    return;
                }
                if(payTypeLink==0){alert("支付错误，请重试");return;}
                // The channel is re-read from the adapter before routing by business type.
                payTypeFinial=payTypeAdapter.getSelectType();
                checkPayLinkInfo( payTypeAdapter.getSelectType());

            }
        });
    }

    /**
     * Maps business type codes 1 to 19 onto one order request each; any other value does nothing.
     * The parameter shadows the field of the same name and carries the chosen channel.
     */
    private void checkPayLinkInfo( int payTypeFinial) {
        if (payTypeLink == 1) {
            reqRechange(payTypeFinial);
        } else if (payTypeLink == 2) {
            buyTicketRequest(payTypeFinial);
        } else if (payTypeLink == 3) {
            funishMoneyRequest(payTypeFinial);
        } else if (payTypeLink == 4) {
            requestMeFine(payTypeFinial);
        } else if (payTypeLink == 5) {
            requestSwich(payTypeFinial);
        } else if (payTypeLink == 6) {
            requestCommon(payTypeFinial);
        } else if (payTypeLink == 7) {
            requestSignManager(payTypeFinial);
        } else if (payTypeLink == 8) {//保证金
            requestSafeAmount(payTypeFinial);
        } else if (payTypeLink == 9) {//手续费
            requestManageAmount(payTypeFinial);
        } else if (payTypeLink == 10) {
            requestThirdPay(payTypeFinial);
        } else if (payTypeLink == 11) {
            requestPushElectron(payTypeFinial);
        } else if (payTypeLink == 12) {
            requestPayLiveness(payTypeFinial);
        } else if (payTypeLink == 13) {
            requestThirdPayNew(payTypeFinial);
        } else if (payTypeLink == 14) {
            requestServiceFree(payTypeFinial);
        } else if (payTypeLink == 16) {
            requestInsurePay(payTypeFinial);
        } else if (payTypeLink == 15) {
            requestCreateOrder(payTypeFinial);
        } else if (payTypeLink == 17) {
            requestBookingPay(payTypeFinial);
        } else if (payTypeLink == 18) {
            requestBookingFine(payTypeFinial);
        } else if (payTypeLink == 19) {
            requestPayVideo(payTypeFinial);
        }
    }


    private void requestBfCardPay(int cardId) {
        // Starts a card payment for the current orderNo; the returned string becomes bankCode, and
        // the code dialog opens only when that string is non-empty.
        retrofitHelper.subscribe(this, service.bfCardPay(HttpMap.putBankPay(orderNo,String.valueOf(cardId))), new SubscriberInterface<String>() {
            @Override
            public void onNext(String value) {
                bankCode=value;
                if(codeDialog!=null && !TextUtils.isEmpty(bankCode)){
                    codeDialog.show();
                }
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
     * 银行卡支付验证码确认
     */
    private void requestBfCardPayConfirm(String verifyCode) {
        // On success the server message is shown and status polling starts instead of finishing
        // directly; on failure any pending poll is removed.
        retrofitHelper.subscribe(this, service.bfConfirmPay(HttpMap.putBankConfirm(orderNo,bankCode,verifyCode)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String msg) {
                alert(msg);
                requestCheckStatus();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                if (requestAble != null){
                    handler.removeCallbacks(requestAble);
                }
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 金额转为分
     */
    private String getMoney(){
        // Multiplies by 100 and drops the fraction, e.g. "12.345" gives 1234.5 and then "1234"; a
        // non-numeric or empty totalAmt makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal one=new BigDecimal(totalAmt);
        BigDecimal two=new BigDecimal(100);
        return one.multiply(two).toBigInteger()+"";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the card binding page (bankValue 100) with the card channel
        // selected, the card list is refreshed.
        if(payTypeFinial==12)
        {
            if(bankValue==100){
                hasBindBank(0);
            }
        }
        // Nothing to poll until an order exists.
        if(TextUtils.isEmpty(orderNo))return;
        // Channels 0, 4, 5, 8 and 12 never start polling here; balance channels finish through the
        // tips dialog, Alipay through mHandler and cards through their confirmation, so only the
        // others, such as 6 and 7, poll on resume.
        if(payTypeFinial==0 || payTypeFinial==4 || payTypeFinial==5 || payTypeFinial==8||payTypeFinial==12){
            return;
        }
        requestCheckStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bumping the generation makes any poll response still in flight skip rescheduling;
        // removing the callback cancels the check already posted.
        pollGen++;
        if (requestAble != null)
            handler.removeCallbacks(requestAble);
    }

    /**
     * 是否存在地区编码
     */
    private void hasAreaCode(){
        // Skips the request when a city code is cached; the code is appended as areaCode to pay
        // link and mini program strings.
        if(!TextUtils.isEmpty(UserSession.getCityCode())){
            return;
        }
        retrofitHelper.subscribe(this, false, service.getUserArea(HttpMap.putAreaData()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String value) {
                if(!TextUtils.isEmpty(value)){
                    UserSession.setCityCode(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    /**
     * 银行卡
     * @param type 1跳转 0请求
     */
    private void hasBindBank(final int type){
        // type goes to the server as a string: 1 expects a binding page in htmlCount and opens it,
        // 0 loads the cards into the list. Either way the add-card button shows only while channel
        // 12 is selected and the returned card list is non-empty.
        retrofitHelper.subscribe(this, service.getUserNeedCard(HttpMap.putNeedCard(String.valueOf(type))), new SubscriberInterface<NeedCardBean>() {
            @Override
            public void onNext(NeedCardBean cardBean) {
                if(type==1){
                    if(TextUtils.isEmpty(cardBean.getHtmlCount())){
                        alert("绑定路径不存在！");
                        return;
                    }
                    // replaceAll takes a regex, so the plus sign is escaped; "a+b" becomes "ab".
                    String link= cardBean.getHtmlCount().replaceAll("\\+","");
                    Skip.toWeb(CashierManagerActivity.this,link,3);

                }else{
                    bankTableAdapter.setNewData(cardBean.getCardInfoList());
                }
                // With type 1 the adapter is not reloaded, yet visibility still follows the card
                // list in this response.
                int hasAble=payTypeFinial==12?(cardBean.getCardInfoList().isEmpty()?0:1):0;
                mView.getAdd_bank().setVisibility(hasAble==1?View.VISIBLE:View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<NeedCardBean>>(){}.getType());
    }

    /**
     * 查询订单支付状态
     */
    private void requestCheckStatus() {
        // Only the first poll creates and shows the dialog; close does not clear the field, so
        // later polling rounds run without a visible dialog.
        if(loading==null){
            loading=new LoadingDialog(this);
            loading.setLoadingText("加载中...");/**设置loading显示的文字**/
            loading.setInterceptBack(false);/**设置是否拦截返回按钮事件**/
            loading.show();
        }
        // Captures the generation so this response can tell whether onPause ran while it was in
        // flight.
        final int gen = pollGen;
        retrofitHelper.subscribe(this, false, service.checkOrderStatus(HttpMap.putCheckPayStatus(orderNo)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String status) {
                // Any status other than "1" sets payTypeLink to -1, which from then on makes
                // confirm refuse, and schedules another check two seconds later unless the screen
                // paused meanwhile.
                if (status.equals("1")) {//已支付
                    if(loading!=null){
                        loading.close();
                    }
                    alert("支付成功");
                    backResult();
                } else {
                    payTypeLink=-1;
                    if (gen == pollGen) {
                        handlerRequestAble();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // A network error ends polling: the dialog closes and no further check is
                // scheduled.
                super.onError(e);
                if(loading!=null){
                    loading.close();
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 延迟两秒执行
     */
    private Runnable requestAble = new Runnable() {
        @Override
        public void run() {
            requestCheckStatus();
        }
    };

    private void handlerRequestAble(){
        // The same Runnable instance is posted every time, so removeCallbacks(requestAble) cancels
        // whichever check is pending; 2000 ms is the gap between checks.
        handler.postDelayed(requestAble, 2000);
    }

    //支付渠道
    private void getPayType(){
        // Requests channels with the fixed first argument 1 and companyId; an empty list leaves
        // the adapter unchanged.
        retrofitHelper.subscribe(this, false, service.getPayType(HttpMap.putSelectPayType(1,companyId)), new SubscriberInterface<ArrayList<PayTypeBean>>() {
            @Override
            public void onNext(ArrayList<PayTypeBean> payTypeBeans) {
                if(payTypeBeans.size()==0)return;
                //充值时移除4、8、11类支付方式
                ArrayList<PayTypeBean> payList=payTypeLink==1?getPayRechange(payTypeBeans):payTypeBeans;
                payTypeAdapter.setNewData(payList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<PayTypeBean>>>() {
        }.getType());
    }

    /**
     * Removes channels 4, 8 and 11 from the given list itself and returns that same list; the
     * non-short-circuit | operators give the same result as || here.
     */
    private ArrayList<PayTypeBean> getPayRechange(ArrayList<PayTypeBean> payTypeBeanList){
        for(Iterator<PayTypeBean> iterator=payTypeBeanList.iterator();iterator.hasNext();){
            PayTypeBean payType=iterator.next();
            if(payType.getPayType()==4 | payType.getPayType()==8 |payType.getPayType()==11){
                iterator.remove();
            }
        }
        return payTypeBeanList;
    }

    /**
     * 获得余额
     */
    private void requestBlance() {
        // Hands the three balances from the response to payTypeAdapter.
        retrofitHelper.subscribe(this, service.getBalance(HttpMap.getBalance(roleId,companyId)), new SubscriberInterface<AccountBean>() {
            @Override
            public void onNext(AccountBean bean) {
                payTypeAdapter.setBlanceChange(bean.getBalance(), bean.getBfBalance(), bean.getLlBalance());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<AccountBean>>() {
        }.getType());
    }

    /**
     * 充值请求
     */
    private void reqRechange(final int payType){
        // Recharge ignores channels 4, 8 and 11 without a message; getPayRechange already removes
        // them from the list shown for recharges.
        if(payType==4 || payType==8||payType==11){//排除非外部支付方式
            return;
        }
        // Unlike the other order requests this uses showSubscribe and leaves integration
        // unchanged, so backResult returns 0 for a recharge.
        retrofitHelper.showSubscribe(this, service.rechargeNew(HttpMap.getRecharge(getMoney(),String.valueOf(payType))), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                selectPayType(payType,payBack.getGoodsInfo());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 月票订单创建
     */
    private void buyTicketRequest(final int payType) {
        // Sends the ticket, fine, total and service amounts from buyTicketBean rather than
        // getMoney; fineIds is forwarded as given.
        retrofitHelper.subscribe(this, service.createTicketOrderNew(HttpMap.buyTicket(ticketId,buyTicketBean.getTicketAmt()+"",fineIds, buyTicketBean.getFineAmt()+"",buyTicketBean.getTotalAmt()+"",payType+"", buyTicketBean.getServiceAmt()+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                integration=payBack.getIntegration();
                selectPayType(payType,payBack.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 罚没款
     */
    private void funishMoneyRequest(final int payTypeFinial) {
        // The cent string is parsed to int first, so an amount above 2147483647 cents
        // (21474836.47) throws NumberFormatException here before any request is sent.
        int amount =Integer.parseInt(getMoney());
        retrofitHelper.subscribe(this, service.newPayOrder(HttpMap.payTypeData(funishId+"",amount+"",payTypeFinial+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                integration=payBack.getIntegration();
                selectPayType(payTypeFinial,payBack.getGoodsInfo());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 我的罚款缴纳
     */
    private void requestMeFine(final int payType) {
        // Same int conversion as funishMoneyRequest; payTypeFine takes funishId and the amount as
        // ints.
        int amountFine =Integer.parseInt(getMoney());
        retrofitHelper.subscribe(this, service.newPayOrder(HttpMap.payTypeFine(funishId,amountFine,payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                integration=payBack.getIntegration();
                selectPayType(payType,payBack.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 审核缴费
     */
    private void requestSwich(final int payType) {
        // Handles the response like every order request: store the order fields, then dispatch on
        // the channel.
        retrofitHelper.subscribe(this, service.payFeeOrderNew(HttpMap.payFeeData(funishId+"",getMoney(),payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean s) {
                orderNo=s.getOrderNo();
                orderString=s.getOrderString();
                integration=s.getIntegration();
                selectPayType(payType,s.getGoodsInfo());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 需要驾校安管支付
     */
    private void requestCommon(final int payType) {
        // Calls newPayOrder, the same endpoint as the two fine requests, but with fineIds and the
        // cent string.
        retrofitHelper.subscribe(this, service.newPayOrder(HttpMap.payPlaceData(fineIds,getMoney(),payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                integration=payBack.getIntegration();
                selectPayType(payType,payBack.getGoodsInfo());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 电子签名订单
     */
    private void requestSignManager(final int payType) {
        retrofitHelper.subscribe(this, service.payManagerAmount(HttpMap.paManagerAmount(fineIds,getMoney(),payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payBack) {
                orderNo=payBack.getOrderNo();
                orderString=payBack.getOrderString();
                integration=payBack.getIntegration();
                selectPayType(payType,payBack.getGoodsInfo());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 安管保证金
     */
    private void requestSafeAmount(final int payType) {
        // Only the amount and channel are sent; no id from the intent is used.
        retrofitHelper.subscribe(this, service.createSafeOrder(HttpMap.putSafeAmount(getMoney(),payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payType,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 安管手续费
     */
    private void requestManageAmount(final int payType) {
        // manageId comes from the intent and is 0 when the extra is absent.
        retrofitHelper.subscribe(this, service.createManageAmount(HttpMap.putManageParams(manageId,getMoney(),payType+"")), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payType,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 第三方订单支付
     */
    private void requestThirdPay(final int payTypeFinial) {
        // The caller's order number is required; without it nothing is sent.
        if(TextUtils.isEmpty(orderThird)){
            alert("订单号不存在");
            return;
        }
        retrofitHelper.subscribe(this, service.thirdPay(HttpMap.putThirdPayParams(getMoney(),payTypeFinial,orderThird)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 第三方订单支付
     */
    private void requestThirdPayNew(final int payTypeFinial) {
        // Same guard as requestThirdPay, but with thirdPayNew and thirdPayParams.
        if(TextUtils.isEmpty(orderThird)){
            alert("订单号不存在");
            return;
        }
        retrofitHelper.subscribe(this, service.thirdPayNew(HttpMap.thirdPayParams(getMoney(),payTypeFinial,orderThird)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 推送电子签名
     */
    private void requestPushElectron(final int payTypeFinial) {
        // Sends manageId and companyId along with the amount and channel.
        retrofitHelper.subscribe(this, service.electronicSignaturePay(HttpMap.putPushElectron(getMoney(),payTypeFinial,manageId,companyId)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 活体验证支付
     */
    private void requestPayLiveness(final int payTypeFinial) {
        // Sends only the amount and channel.
        retrofitHelper.subscribe(this, service.livenessPay(HttpMap.putPayLiveness(getMoney(),payTypeFinial)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderString=bean.getOrderString();
                orderNo=bean.getOrderNo();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 服务费扣款
     */
    private void requestServiceFree(final int payTypeFinial) {
        retrofitHelper.subscribe(this, service.createServiceFree(HttpMap.putPayServiceFree(getMoney(),payTypeFinial)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 保险代扣
     */
    private void requestInsurePay(final int payTypeFinial) {
        // A non-zero funishId replaces orderThird, and the replacement stays in the field for
        // later calls.
        if(funishId!=0){
            orderThird=String.valueOf(funishId);
        }
        retrofitHelper.subscribe(this, service.insurePay(HttpMap.insureParams(getMoney(),payTypeFinial,orderThird)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 催款
     */
    private void requestCreateOrder(final int payTypeFinial) {
        // fineIds is passed after the amount and channel.
        retrofitHelper.subscribe(this, service.createCollOrder(HttpMap.putCollOrder(getMoney(),payTypeFinial,fineIds)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 预约费用
     */
    private void requestBookingPay(final int payTypeFinial) {
        // Both booking requests build their parameters with putBookingPay but call different
        // endpoints.
        retrofitHelper.subscribe(this, service.bookingPay(HttpMap.putBookingPay(fineIds,getMoney(),payTypeFinial)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 预约罚款
     */
    private void requestBookingFine(final int payTypeFinial) {
        retrofitHelper.subscribe(this, service.createReserveFineOrder(HttpMap.putBookingPay(fineIds,getMoney(),payTypeFinial)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    /**
     * 视频约束费用
     */
    private void requestPayVideo(final int payTypeFinial) {
        // funishId is sent as a string, so the default 0 becomes "0".
        retrofitHelper.subscribe(this, service.userPromiseVideoPay(HttpMap.putPayVideo(getMoney(),companyId,String.valueOf(funishId),payTypeFinial,roleId)), new SubscriberInterface<PayResultBean>() {
            @Override
            public void onNext(PayResultBean bean) {
                orderNo=bean.getOrderNo();
                orderString=bean.getOrderString();
                integration=bean.getIntegration();
                selectPayType(payTypeFinial,bean.getGoodsInfo());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<PayResultBean>>() {
        }.getType());
    }

    private void selectPayType(int payType,String goodInfo){
        // Channels 4, 8 and 11 need no external step: the tips dialog appears and backResult runs
        // when it ends.
        if(payType==4 | payType==8 | payType==11){//余额支付
            backCallBackTips();
        } else if(payType==5){//支付宝支付

            // orderString from the order response is handed to the Alipay SDK; the result arrives
            // later in mHandler.
            requestPay(orderString);

        } else if(payType==6){//支付链接

            // Fields are joined with '='; for orderNo "A1" and goods info "G" the string starts
            // "A1=goodsInfo=G=ip=", then the device IP, coordinates, the fixed env=release and the
            // cached area code.
            Skip.toPayLink(this,orderNo+"=goodsInfo="+goodInfo+"=ip="+ NetworkIPAddress.getHostIp()+"=lng="+lng+"=lat="+lat+"=env=release=areaCode="+UserSession.getCityCode());

        } else if(payType==7){//微信小程序支付
            // Same fields as the pay link but joined with '&', e.g. "A1&goodsInfo=G&ip=" and so
            // on.
            String url=orderNo+"&goodsInfo="+goodInfo+"&ip="+NetworkIPAddress.getHostIp()+"&lng="+lng+"&lat="+lat+"&env=release&areaCode="+UserSession.getCityCode();
            WechatAppletUtils.getWechatAppletUtils().startBaoPay(this,url);
        } else if(payType==12){//银行卡支付
            // With no cards loaded the binding page opens instead of paying; otherwise a real card
            // position is required.
            if(bankTableAdapter.getData().isEmpty()){
                hasBindBank(1);
            }else{
                if(bankValue==-1 ||bankValue==100){
                    alert("请选择银行");
                    return;
                }
                // bankValue is used as an adapter position; reloading the list with hasBindBank(0)
                // does not reset it.
                int cardId=bankTableAdapter.getItem(bankValue).getId();
                requestBfCardPay(cardId);
            }
        }

    }

    /**
     * 返回结果
     */
    private void backResult(){
        // Reuses the launching intent, so its original extras come back too; "payType" is
        // overwritten, replacing the business type the caller sent with the channel code.
        Intent intent=getIntent();
        intent.putExtra("payType",payTypeFinial);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("integration",integration);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 返回弹框
     */
    private void backCallBackTips(){
        // A closing activity gets no dialog and so no result from this path.
        if (isFinishing()){
            return;
        }
        new TipsDialog(this, new TipsDialog.OnDelayedEndListener() {
            @Override
            public void onEndDelayed() {
                backResult();
            }
        }).show();
    }

    /**
     * payV2 is called off the main thread, as the inline comment requires; its result map is sent
     * back to the main thread through mHandler.
     */
    private void requestPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CashierManagerActivity.this);
                Map<String, String> resultPay = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultPay;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * show alerts and finish the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" counts as success: the notice is sent and the result returned;
                    // "6001" shows the cancel message, every other status the failure message, and
                    // the screen stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySendNotice();
                        alert("支付成功");
                        backResult();//成功
                    } else {
                        if ("6001".equals(resultStatus)) {
                            alert("您取消了支付");
                        } else {
                            alert("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void paySendNotice() {
        // Sets a preference flag, then sends orderString to the notice endpoint; the response body
        // is ignored.
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this, service.payNotice(HttpMap.sendNoticeInfo(orderString)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending status check before leaving so it does not run after back
        // navigation.
        if (requestAble != null)
            handler.removeCallbacks(requestAble);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location in case no fix arrived, then removes any pending status check.
        stopLocation();
        if (requestAble != null)
            handler.removeCallbacks(requestAble);
    }

}
