/*
 * Shows the menu entries passed in the "menu" extra as a four-column grid that the user can
 * reorder by dragging, and saves the new order to the server from the title bar's right text. A
 * broadcast receiver, registered in created() and unregistered in onDestroy(), lets other screens
 * trigger the deposit status check, the deposit agreement request, a cashier screen and two web
 * pages while this activity exists. Each server call goes through retrofitHelper with a typed
 * BaseBean response and shows the exception message on error. Scan results returned to this
 * activity are decoded and routed to other screens by request code.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeStatusBean;
import com.dortezo.xinyu.core.bean.SortMenuChildBean;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MenuMoreAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.MenuMoreDelegate;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.presenter.AppManager;

import java.util.ArrayList;
import java.util.List;

public class MenuMoreActivity extends BaseActivity<MenuMoreDelegate> {

    /**
     * Null when the menu extra is missing or empty; addListener checks this before wiring
     * anything.
     */
    private MenuMoreAdapter menuMoreAdapter;

    /**
     * Dispatches on the intent action; only the five actions added in getIntentAction reach it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive( Context context, final Intent intent) {
            String action = intent.getAction();

            /*查询安全保证金*/
            if (action.equals(BrocastConstant.BROCAST_SAFE)){
                requestSafeStatus();
             }
            else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)){//跳转到收银台
                // The amount defaults to 0 when the extra is absent and is passed on as text, so
                // 50.0 becomes "50.0".
                double safeMoney = intent.getDoubleExtra("amount",0);
                Skip.toCashierManager(MenuMoreActivity.this, String.valueOf(safeMoney),8);
            }
            else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)){
                double safeMoney = intent.getDoubleExtra("amount",0);
                // The agree request runs first; the cashier screen opens only after the server
                // answers, as set out in requestSafeOper.
                requestSafeOper(safeMoney);
            }
            else if (action.equals(BrocastConstant.BROCAST_JINTE)){
                // Acts only when this activity is the current one in the app manager, so a
                // broadcast that arrives while another screen is in front is dropped.
                if (AppManager.getAppManager().currentActivity() instanceof  MenuMoreActivity){
                    // Stored flag: 0 means the user has not confirmed yet, so a dialog asks first.
                    // Confirming stores 1, and later broadcasts open the page directly.
                    int isAuth = (int) SharePreUtils. get(MenuMoreActivity.this,"isAuthJinte",0);
                    // The url from the extra goes through updateWebUrl and then has a fixed query
                    // parameter appended.
                    final String urls = GlobalConfig.updateWebUrl(intent.getStringExtra("url")) + "&xdPlaceCode=TC3301GO3X";
                    if (isAuth==0){
                        CommonTitleMessageBtnDialog commonTitleMessageBtnDialog = new CommonTitleMessageBtnDialog(MenuMoreActivity.this);
                        commonTitleMessageBtnDialog.setText("温馨提示", "是否授权登陆精特？", "取消", "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                SharePreUtils.put(MenuMoreActivity.this,"isAuthJinte",1);
                                Skip.toWeb(MenuMoreActivity.this, urls);
                            }
                        }).show();
                    }
                    else {
                        Skip.toWeb(MenuMoreActivity.this, urls);
                    }
                }

            }
            else if (action.equals(BrocastConstant.BROCAST_ZYB)) {
                String urls = intent.getStringExtra("url");
                // The url extra is sent to the server, which returns the link to open.
                requestInsureH5(urls);
            }

        }
    };
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        // Registered as not exported, so only broadcasts from this app are delivered; the matching
        // unregister is in onDestroy.
        ContextCompat.registerReceiver(this, receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The adapter has to exist before addListener runs, so this order matters.
        initRecyView();
        addListener();
    }

    /**
     * Lists the five actions the receiver handles; an action not added here never reaches
     * onReceive.
     */
    private IntentFilter getIntentAction(){

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BrocastConstant.BROCAST_SAFE);
        mIntentFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        mIntentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        mIntentFilter.addAction(BrocastConstant.BROCAST_JINTE);
        mIntentFilter.addAction(BrocastConstant.BROCAST_ZYB);
        return mIntentFilter;
    }





    /**
     * Asks the server for a link built from the given value. An empty reply opens nothing;
     * otherwise the link opens in a web page along with the same value and fixed extra arguments.
     */
    private void requestInsureH5(final String adverId) {
        retrofitHelper.subscribe(this,  service.generateInsureLink(HttpMap.putInsureH5(adverId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String result) {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                Skip.toWeb(MenuMoreActivity.this, GlobalConfig.updateWebUrl(result),adverId, "1", "", 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert( e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }


    private void initRecyView() {
        // Read from the serializable "menu" extra; a null or empty list leaves the grid with a
        // layout manager but no adapter.
        List<WorkMenuModel.MenusBean.ChildListBean> childListBeanList=(List<WorkMenuModel.MenusBean.ChildListBean> )getIntent().getSerializableExtra("menu");
        // Four items per row, scrolling vertically.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mView.getRecy_funtion().setLayoutManager(gridLayoutManager);
        if (childListBeanList==null||childListBeanList.isEmpty()){
            return;
        }
        menuMoreAdapter=new MenuMoreAdapter(R.layout.funtion_more_item,childListBeanList);
        mView.getRecy_funtion().setAdapter(menuMoreAdapter);

    }
    private void addListener() {
        if (menuMoreAdapter == null) {
            return;
        }

        // Tapping the title's right text sends the adapter's current order; with no items nothing
        // is sent.
        mView.getTitleView().setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuMoreAdapter.getData().isEmpty()){
                    return;
                }
                List<SortMenuChildBean> sortMenuModels= handlerNetChildData(menuMoreAdapter.getData());
                requestMenuSort(sortMenuModels);
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(menuMoreAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mView.getRecy_funtion());

// 开启拖拽
        menuMoreAdapter.enableDragItem(itemTouchHelper, R.id.layout_funtion, true);
        // The drag callbacks are empty; the new order is read from the adapter only when the title
        // action is tapped.
        menuMoreAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {



            }
        });

    }
    /**
     * Turns the list into id and position pairs, with the position as text. For items A, B, C in
     * that order the result is (A's id, "0"), (B's id, "1"), (C's id, "2"). An empty list yields
     * an empty result.
     */
    private List<SortMenuChildBean> handlerNetChildData(List<WorkMenuModel.MenusBean.ChildListBean> childListBeanList){
        List<SortMenuChildBean> sortMenuModels=new ArrayList<>();
        for (int i = 0; i <childListBeanList.size(); i++) {
            sortMenuModels.add(new SortMenuChildBean(childListBeanList.get(i).getId(),String.valueOf(i)));
        }
        return sortMenuModels;
    }

    private void requestMenuSort(List<SortMenuChildBean> sortJson) {
        retrofitHelper.subscribe(this, service.userMenuSort(HttpMap.putMenuSort(sortJson)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String userBean) {
               // A non-empty server message is shown as an alert; an empty one shows nothing.
               if (!TextUtils.isEmpty(userBean)){
                   alert(userBean);
               }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestSafeStatus(){
        retrofitHelper.subscribe(this,service.getSafeStatus(HttpMap.noParameter()), new SubscriberInterface<SafeStatusBean>() {
            @Override
            public void onNext(final SafeStatusBean safeStatusBean) {
                //安全保证金
                double safeMoney = safeStatusBean.getSafeMoney() / 100.0;
                // The amount arrives in hundredths and is divided by 100.0, so 5000 becomes 50.0.
                // Codes 34001 and 34002 open the report screen, 34000 and 34003 open the dialog,
                // 34004 shows an alert, and any other code does nothing.
                if (safeStatusBean.getCode().equals("34002") || safeStatusBean.getCode().equals("34001")) {
                    Skip.toSafeReport(MenuMoreActivity.this);
                } else if (safeStatusBean.getCode().equals("34003") || safeStatusBean.getCode().equals("34000")) {//跳转到弹框
                    SafeMoneyDialog safeMoneyDialog = new SafeMoneyDialog(MenuMoreActivity.this);
                    safeMoneyDialog.show();
                    // The status is applied after show(), passing the code and the converted
                    // amount.
                    safeMoneyDialog.changeStatus(safeStatusBean.getCode(), safeMoney);
                } else if (safeStatusBean.getCode().equals("34004")) {
                    alert("安全保证金已退款，无法上传报备视频");
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<SafeStatusBean>>() {
        }.getType());
    }

    private void requestSafeOper(final double amount){
        retrofitHelper.subscribe(this,service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String data) {
                // The cashier screen opens only when the reply is non-empty and the amount is
                // above 0; an amount of 0 ends here.
                if (!TextUtils.isEmpty(data)){
                    if (amount>0){
                        Skip.toCashierManagerInfo(MenuMoreActivity.this,String.valueOf(amount),8);
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same routing as the home screen's result handler, without forwarding to a fragment: 666
        // decrypts and opens the duty screen, 888 splits the watch code, and 999 opens the clear
        // screen.
        if (requestCode == 666 && resultCode == 123) {
            String decryptor=null;
            try {
                decryptor = DESUtil.decryptor(data.getStringExtra("result_string"));
            }catch (Exception  e){
                e.printStackTrace();
                alert("您扫描的二维码不正确");
                return;
            }

            KLog.e(decryptor);
            Skip.toDuty(this, decryptor);
        } else if (requestCode == 888&&resultCode == 123) {//手表解绑
            String result_string = data.getStringExtra("result_string");
            try {
                String result[] = result_string.split("\\?");
                if (result != null && result.length != 0) {
                    // For "x?ABCDEFGHIJKL1234" this passes "ABCDEFGHIJKL" and "1234". Input with
                    // no '?' or a tail shorter than 12 throws and shows the scan error.
                    Skip.toWatchUnBind(this, result[1].substring(0,12),result[1].substring(result[1].length()-4,result[1].length()));
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }else   if (requestCode == 999&&resultCode == 123) {
            try {
                String result_string = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(result_string)){
                    Skip.toClearQrode(this, result_string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
        else if (requestCode==999 && resultCode==RESULT_OK){
            try {

                String result_string = data.getStringExtra("content");
                if (!TextUtils.isEmpty(result_string)){
                    Skip.toClearQrode(this, result_string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });

            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; after this the receiver gets no more
        // broadcasts.
        unregisterReceiver(receiver);
    }
}
