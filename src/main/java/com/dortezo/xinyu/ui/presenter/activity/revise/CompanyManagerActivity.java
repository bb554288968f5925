/*
 * Shows a grid of company menu entries loaded from the server and reacts to in-app broadcasts
 * about the security deposit, a web login prompt and a device lock. created() sets up the grid and
 * registers the receiver. onResume and pull-to-refresh reload the menu, and onDestroy unregisters
 * the receiver, so registration and unregistration are paired over the activity's lifetime.
 * Broadcast actions fan out to deposit status and agreement requests, cashier screens and dialogs,
 * while the hasDialog flag is shared between the device-lock dialog and the refresh handler.
 * onActivityResult routes scan results by request and result code to duty, unbind and clear
 * screens.
 */
package com.dortezo.xinyu.ui.presenter.activity.revise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeStatusBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CompanyMenuAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MenuMoreActivity;
import com.dortezo.xinyu.ui.view.activity.revise.CompanyManagerDelegate;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.BaseApplication;

import java.util.List;

public class CompanyManagerActivity extends BaseActivity<CompanyManagerDelegate> {
    private CompanyMenuAdapter companyMenuAdapter;
    /**
     * Set once the user picks the place-switch button of the device-lock dialog; while true,
     * further lock broadcasts show nothing, and only pull-to-refresh sets it back to false.
     */
    private boolean hasDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView creates the adapter that requestNewMenu fills and registers the receiver that
        // onDestroy later unregisters, so it runs before the refresh listener is attached.
        initView();
        setOnListener();
    }

    private void initView() {
        // Registered as not exported, so broadcasts sent by other apps are not delivered to it.
        ContextCompat.registerReceiver(this, receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Four columns with vertical scrolling; for example nine entries lay out as rows of 4, 4
        // and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mView.getRecy_menu().setLayoutManager(gridLayoutManager);
        companyMenuAdapter = new CompanyMenuAdapter(R.layout.funtion_more_item);
        mView.getRecy_menu().setAdapter(companyMenuAdapter);
    }

    /**
     * Lists the five actions that onReceive branches on, so an action added here needs a matching
     * branch there, and the reverse.
     */
    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        intentFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        intentFilter.addAction(BrocastConstant.BROCAST_JINTE);
        intentFilter.addAction(BrocastConstant.BROCAST_LOCK_WORK);
        return intentFilter;
    }

    /**
     * 推送广播
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            final String errmsg = intent.getStringExtra("errmsg");
            // errmsg is read for every action, but only the device-lock branch uses it.
            if (action.equals(BrocastConstant.BROCAST_SAFE)) {
                //查询安保保证金
                requestSafeStatus();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)) {
                // A missing amount extra reads as 0, which reaches the cashier screen as the
                // string "0.0".
                double amount = intent.getDoubleExtra("amount", 0);
                Skip.toCashierManager(CompanyManagerActivity.this, String.valueOf(amount), 8);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)) {
                double amount = intent.getDoubleExtra("amount", 0);
                // Unlike the skip branch, this sends the agreement request first; the cashier
                // screen opens only after that request succeeds and only if amount is positive.
                requestSafeOper(amount);
            } else if (action.equals(BrocastConstant.BROCAST_JINTE)) {//H5精特跳转推送
                // Acts only when the top activity is MenuMoreActivity; otherwise this broadcast is
                // ignored here.
                if (AppManager.getAppManager().currentActivity() instanceof MenuMoreActivity) {
                    int isAuthJinte = (Integer) SharePreUtils.get(CompanyManagerActivity.this, "isAuthJinte", 0);
                    // The received url is passed through GlobalConfig.updateWebUrl, then a fixed
                    // xdPlaceCode parameter is appended with '&', so the url is expected to
                    // already carry a query string.
                    final String jinteUrl = GlobalConfig.updateWebUrl(intent.getStringExtra("url")) + "&xdPlaceCode=TC3301GO3X";
                    // On first use the user is asked for consent; confirming stores isAuthJinte =
                    // 1 so later broadcasts open the page directly, while cancelling stores
                    // nothing and the prompt repeats.
                    if (isAuthJinte == 0) {
                        new CommonTitleMessageBtnDialog(CompanyManagerActivity.this).setText("温馨提示", "是否授权登陆精特？", "取消", "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                SharePreUtils.put(CompanyManagerActivity.this, "isAuthJinte", 1);
                                Skip.toWeb(CompanyManagerActivity.this, jinteUrl);
                            }
                        }).show();
                    } else {
                        Skip.toWeb(CompanyManagerActivity.this, jinteUrl);
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_LOCK_WORK)) {

                showToDevice(errmsg);
            }
        }
    };

    /**
     * 上岗设备锁
     *
     * @param msg 提示消息
     */
    private void showToDevice(String msg) {
        // Once the user has chosen to switch places, repeated lock broadcasts do not stack new
        // dialogs.
        if (hasDialog) {
            return;
        }
        new CommonTitleMessageBtnDialog(this).setText("设备锁提示", msg, "退出登录", "切换场所").setDismissStuts(false).setBtnColor().setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
            @Override
            public void toDo() {
                // Logout, clearing all stored preferences (including the isAuthJinte and hasKnow
                // flags) and closing every activity run in order; if any step throws, only this
                // activity is finished. The login screen opens in either case.
                try {
                    UserSession.logout();
                    SharePreUtils.clear(CompanyManagerActivity.this);
                    BaseApplication.getApplication().getAppManager().finishAllActivity();
                } catch (Exception e) {
                    finish();
                }
                Skip.toLogin(CompanyManagerActivity.this, "");
            }
        }).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toMyPlace(CompanyManagerActivity.this);
                // Set after navigating, so lock broadcasts are ignored until the user pulls to
                // refresh.
                hasDialog = true;
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including right after created, so the menu
        // and stop values stay current after other screens.
        requestNewMenu();
    }

    private void setOnListener() {
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh re-arms the device-lock dialog and reloads the menu;
                // finishRefresh is called at once rather than when the request returns.
                hasDialog = false;
                requestNewMenu();
                mView.getmSwipeRefreshLayout().finishRefresh();
            }
        });

    }

    /**
     * 请求新版菜单
     */
    private void requestNewMenu() {
        // The TypeToken gives the response type BaseBean<WorkMenuModel>, and onNext receives the
        // WorkMenuModel.
        retrofitHelper.subscribe(this, service.menuDataNew(HttpMap.putWorkMenu(3)), new SubscriberInterface<WorkMenuModel>() {
            @Override
            public void onNext(WorkMenuModel menuModel) {
                if (menuModel == null) {
                    return;
                }
                List<WorkMenuModel.MenusBean> menusBeans = menuModel.getMenus();
                // Only the children of the first top-level menu are shown; an empty menu list
                // leaves the grid as it was.
                if (menusBeans.size() != 0) {
                    companyMenuAdapter.setNewData(menusBeans.get(0).getChildList());
                }
                // Stop flag, stop reason and fine reminder are saved to SpUtils even when the menu
                // list is empty; this class does not read them back.
                SpUtils.getInstance().putInt("isStop", menuModel.getIsStop());
                SpUtils.getInstance().putString("stopReason", menuModel.getStopReason());
                SpUtils.getInstance().putString("fineRemind", menuModel.getFineRemind());

                // The hint shows when the warn type is 2 and hasKnow is not set; acknowledging
                // sets hasKnow, so it stays hidden until preferences are cleared, as the logout
                // path does.
                if (menuModel.getDeviceWarnType() == 2 && !(boolean) SharePreUtils.get(CompanyManagerActivity.this, "hasKnow", false)) {
                    showDeviceHint(menuModel.getDeviceWarnValue());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the grid is emptied by passing null, and the error text is shown only
                // if it is non-empty.
                CompanyManagerActivity.this.companyMenuAdapter.setNewData(null);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());
    }

    /**
     * 设备提示
     */
    private void showDeviceHint(String str) {
        new CommonTitleMessageBtnDialog(this).setText("设备锁提示", str, "我已知晓").setBtnColor().setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                SharePreUtils.put(CompanyManagerActivity.this, "hasKnow", true);
            }
        }).show();
    }

    /**
     * 查询安全状态
     */
    private void requestSafeStatus() {
        retrofitHelper.subscribe(this, service.getSafeStatus(HttpMap.noParameter()), new SubscriberInterface<SafeStatusBean>() {
            @Override
            public void onNext(final SafeStatusBean safeStatusBean) {
                // The server amount is divided by 100.0 before use, so 12345 becomes 123.45.
                double money = safeStatusBean.getSafeMoney() / 100.0;
                // A code matched by none of the branches below produces no screen, dialog or
                // message.
                if (safeStatusBean.getCode().equals("34002") || safeStatusBean.getCode().equals("34001")) {
                    Skip.toSafeReport(CompanyManagerActivity.this);
                } else if (safeStatusBean.getCode().equals("34003") || safeStatusBean.getCode().equals("34000")) {
                    SafeMoneyDialog safeMoneyDialog = new SafeMoneyDialog(CompanyManagerActivity.this);
                    safeMoneyDialog.show();
                    safeMoneyDialog.changeStatus(safeStatusBean.getCode(), money);
                } else if (safeStatusBean.getCode().equals("34004")) {
                    alert("安全保证金已退款，无法上传报备视频");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<SafeStatusBean>>() {
        }.getType());
    }


    /**
     * 同意报备
     */
    private void requestSafeOper(final double amount) {
        retrofitHelper.subscribe(this, service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String str) {
                // An empty response ends here with no navigation; a zero or negative amount, such
                // as the 0 default for a missing extra, also skips the cashier screen.
                if (TextUtils.isEmpty(str)) return;
                if(amount>0){
                    Skip.toCashierManagerInfo(CompanyManagerActivity.this, String.valueOf(amount), 8);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 666 with result 123, the scanned text is decrypted; a decryption exception
        // leaves str null, which falls into the empty check and the wrong-code alert.
        if (requestCode == 666 && resultCode == 123) {
            String str = null;


            try {
                str = DESUtil.decryptor(data.getStringExtra("result_string"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            KLog.e(str);
            if (TextUtils.isEmpty(str)) {
                alert("您扫描的二维码不正确");
                return;
            }
            Skip.toDuty(this, str);
        } else if (requestCode == 888 && resultCode == 123) {
            String str1 = data.getStringExtra("result_string");
            try {
                // Splits on a literal '?' (escaped because split takes a regex) and takes the
                // first 12 and last 4 characters of the part after the first '?'. For
                // "x?123456789012ABCD" that gives "123456789012" and "ABCD"; text with no '?' or
                // fewer than 12 characters after it throws, and the catch turns that into the
                // alert.
                String[] split = str1.split("\\?");
                if (split == null || split.length == 0) return;
                Skip.toWatchUnBind(this, split[1].substring(0, 12), split[1].substring(split[1].length() - 4));
            } catch (Exception e) {
                // onActivityResult already runs on the main thread, so runOnUiThread runs the
                // alert right away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        } else if (requestCode == 999 && resultCode == 123) {
            // Request 999 is handled for two result codes: 123 carries the text in result_string,
            // and the RESULT_OK branch below reads content. Both go to the same clear screen, and
            // empty text does nothing.
            try {
                String str = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(str)) {
                    Skip.toClearQrode(this, str);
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
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            try {
                String str = data.getStringExtra("content");
                if (!TextUtils.isEmpty(str)) {
                    Skip.toClearQrode(this, str);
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
        // Pairs with the registration in initView; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(receiver);
    }
}
