/*
 * Runs the purchase confirmation page for one ticket, identified by the "id" and "name" intent
 * extras. Each onResume reloads the purchase data for that ticket, renders it and rebuilds the
 * list of fine ids. The "next" button opens a TicketForDialog with the loaded data; confirming
 * calls submit, which joins the fine ids and opens the cashier with the total converted from
 * cents. A receiver, registered in created and unregistered in onDestroy, reacts to three payment
 * broadcasts. A successful result for request code 1000 leads, after an optional points animation,
 * to the purchase result page.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BackResultModel;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.BuyTableTicketDelegate;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.view.TicketForDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BuyTableTicketActivity extends BaseActivity<BuyTableTicketDelegate> implements View.OnClickListener{
    private TicketForDialog ticketDialog;
    /**
     * Set to -1 when the intent has no "id" extra; it is sent unchanged with every request and to
     * the cashier.
     */
    private int ticketId;
    private String ticketName;
    private BuyTicketBean buyTicketBean;
    private final int payType = 5;
    private String fineIds = "";
    /**
     * Refilled on every successful getData. It is final and cleared in place, so its contents
     * always match the latest response.
     */
    private final List<String> fineIdsList = new ArrayList<>();
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver. The
        // matching unregisterReceiver is in onDestroy.
        ContextCompat.registerReceiver(this, receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        ticketDialog=new TicketForDialog(this);
        ticketId = getIntent().getIntExtra("id", -1);
        ticketName =getIntent().getStringExtra("name");
        // A stored flag of 0, which is also the default when nothing is saved, shows the wallet
        // option; any other value hides it.
        int payFalg=(int) SharePreUtils.get(this,"payFalg",0);
        mView.getWallet().setVisibility(payFalg==0 ?View.VISIBLE:View.GONE);
        mView.setPayImage(payType);
        if(!TextUtils.isEmpty(ticketName)){mView.getmNameView().setText("入场券名称："+ticketName);}
        // Prepares the animation that onActivityResult later starts with startAnimation.
        PushAnimUtils.getPushAnimUtils().buildAnimation();
        setOnListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the amounts and fines when the user comes back from
        // another screen, such as the cashier.
        getData();
    }

    /**支付结果相关广播*/
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // For the two dialog actions, "result" carries JSON that is parsed into
            // BackResultModel.
            String result = intent.getStringExtra("result");
            if (action.equals(BrocastConstant.BROCAST_SAFE_AGREES) ||
                    action.equals(BrocastConstant.BROCAST_SAFE_SKIPS)) {
                Gson gson = new Gson();
                BackResultModel resultModel = gson.fromJson(result, BackResultModel.class);
                // The cast happens before the division, so cents keep their fraction: 1250 becomes
                // 12.5 rather than the 12 that integer division would give.
                double amount = (double) resultModel.getAmount() / 100;
                SafeMoneyDialog dialog = new SafeMoneyDialog(BuyTableTicketActivity.this);
                dialog.show();
                // The dialog is shown first and then filled with the broadcast's "code", the
                // amount in yuan, and the model's title and content.
                dialog.changeStatus(intent.getStringExtra("code"), amount,
                        resultModel.getTitle(),resultModel.getContent());
            }else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)){
                // A missing "amount" extra defaults to 0, so the cashier receives "0.0"; the type
                // argument here is 8, whereas submit uses 2.
                Skip.toCashierManager(BuyTableTicketActivity.this,
                        String.valueOf(intent.getDoubleExtra("amount",0)),8);
            }
        }
    };

    /**
     * Lists exactly the three actions that onReceive handles, so no other broadcast reaches it.
     */
    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREES);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIPS);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        return intentFilter;
    }

    private void setOnListener() {
        ticketDialog.setOnTicketDialogListener(new TicketForDialog.OnTicketDialogListener() {
            @Override
            public void onConfirm() {
                submit();
            }
        });
    }
    private void getData() {
        Type type = new TypeToken<BaseBean<BuyTicketBean>>() {}.getType();
        retrofitHelper.subscribe(this, service.getPurchasePrepare(HttpMap.setTicketId(ticketId,1)),
                new SubscriberInterface<BuyTicketBean>() {
                    @Override
                    public void onNext(BuyTicketBean buyTicketBean1) {
                        buyTicketBean = buyTicketBean1;
                        mView.setData(buyTicketBean);
                        // Clearing first stops repeated resumes from stacking duplicate ids;
                        // because the list is then empty, add(i, ...) appends in order.
                        fineIdsList.clear();
                        if(buyTicketBean1.getFines().size()!=0){
                            for(int i=0;i<buyTicketBean1.getFines().size();i++){
                                fineIdsList.add(i,buyTicketBean1.getFines().get(i).getId()+"");
                            }
                        }
                        // The fine section and its list are hidden together when there are no
                        // fines, and shown together otherwise.
                        if (buyTicketBean1==null||buyTicketBean1.getFines().size()==0){
                            mView.getFineView().setVisibility(View.GONE);
                            mView.getFineList().setVisibility(View.GONE);
                        }else {
                            mView.getFineView().setVisibility(View.VISIBLE);
                            mView.getFineList().setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, type);
    }
    private void submit() {
        if (buyTicketBean==null){
            alert("入场券无法购买，请重试");
            return;
        }
        fineIds = "";
        if(fineIdsList.size()!=0){
           // List.toString gives "[3, 7]"; removing the brackets and spaces leaves "3,7". With no
           // fines, fineIds stays empty.
           fineIds = fineIdsList.toString().replace("[", "").replace("]", "").replace(" ", "");
        }
        Skip.toCashierManager(this,
                buyTicketBean!=null ? String.format("%.2f", (double) buyTicketBean.getTotalAmt() / 100):"",
                2,ticketId,fineIds,buyTicketBean);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1000 is handled. The "integration" extra defaults to
        // 0, which skips the animation.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            int num = data.getIntExtra("integration",0);
            // The animation runs only when points were earned and the device is on API 23 or
            // later; the result page then opens from its finish callback instead of straight away.
            if(num>0 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                PushAnimUtils.getPushAnimUtils().startAnimation(num, mView.getmNameView(),
                        new PushAnimUtils.OnAnimFinishListener() {
                    @Override
                    public void onAnimFinish() {
                        Skip.toBuyResult(BuyTableTicketActivity.this);
                    }
                });
            }else {
                Skip.toBuyResult(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // If getData has not finished yet, the dialog receives null, and confirming
                // reaches the null check at the start of submit.
                ticketDialog.show();
                ticketDialog.setTicketDialogBean(buyTicketBean);
        }
    }

}
