/*
 * Manages the user's places under two tabs: current places when position is 0 and places they have
 * left when it is 1. The active tab's list is fetched on every resume, on pull-to-refresh and on
 * each tab tap. Switching place sends swichId and orderNo to swichCompany. hasEditPlace then
 * either stores the new login and reloads, or forces a new login when the stored flags differ. A
 * fee broadcast opens a payment prompt. A QR result from request 111 is decrypted and routed to an
 * add-place screen. A left place can be reapplied through requestRetryApply. The fee receiver is
 * registered in created and unregistered in onDestroy.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.core.bean.CompanyBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.PlaceQrBean;
import com.dortezo.xinyu.core.bean.QuitCompanyBean;
import com.dortezo.xinyu.core.bean.RetryWorkBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.PlaceAdapter;
import com.dortezo.xinyu.ui.adapter.PlaceLiveAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.MyPlaceDelegate;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dalsato.mvp.presenter.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyPlaceActivity extends BaseActivity<MyPlaceDelegate> {

    /**
     * Set by the adapter's switch callback just before switchPlaces reads it.
     */
    private String swichId;
    /**
     * Null until a request-101 result arrives. After that, every switch sends the last stored
     * value.
     */
    private String orderNo;

    /**
     * Selects the branch in requestCompany: 1 loads the left-places list and any other value loads
     * current places. The item-click callback's own position parameter hides this field inside
     * that callback.
     */
    private int position = 0;


    /**
     * Parses the "result" extra as a ChangePlaceBean and turns it into a payment prompt. Intents
     * without that extra are ignored.
     */
    private final BroadcastReceiver receivePay = new BroadcastReceiver() {

        @Override
        public void onReceive(Context contextClick, Intent intentResult) {

            if (intentResult != null && intentResult.getStringExtra("result") != null) {
                String str = intentResult.getStringExtra("result");
                ChangePlaceBean bean = new Gson().fromJson(str, ChangePlaceBean.class);
                // The fee is divided by 100.0 for display and payment. For example, a changeFee of
                // 1550 becomes 15.5.
                takePlaceHint(bean.getResult().getTargetCompanyId(), bean.getResult().getChangeFee() / 100.0, bean.getResult().getPayName());
            }
        }
    };

    //重新申请
    private void requestRetryApply(int id) {
        Type type = new TypeToken<BaseBean<RetryWorkBean>>() {
        }.getType();

        retrofitHelper.subscribe(this, service.retryWorkApply(HttpMap.putRetryApply(id)), new SubscriberInterface<RetryWorkBean>() {
            @Override
            public void onNext(RetryWorkBean retryWorkBean) {
                // Opens the add-place screen prefilled with the returned data. A null body does
                // nothing.
                if (retryWorkBean != null){
                    Skip.toAddPlace(MyPlaceActivity.this, retryWorkBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so created does not need its own list
        // request.
        requestCompany();
    }

    private void requestCompany(){

        if (position == 1){// 离职门店
            getQuitCompany();
        }else {// 在职门店
            getData();
        }
    }

    // 在职门店
    private void getData() {
        Type type = new TypeToken<BaseBean<CompanyBean>>() {
        }.getType();
        retrofitHelper.subscribe(this, false, service.getMyUserCompany(HttpMap.noParameter()), new SubscriberInterface<CompanyBean>() {
            @Override
            public void onNext(CompanyBean beans) {
                List<CompanyBean.CompanyListBean> list = beans.getCompanyList();
                // A null or empty list clears the adapter and shows the empty_place layout.
                if (list == null || list.size() == 0) {
                    mView.getPlaceAdapter().setNewData(null);
                    mView.getPlaceAdapter().setEmptyView(R.layout.empty_place);
                } else {
                    mView.getPlaceAdapter().setNewData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }

    // 离职门店
    private void getQuitCompany() {
        Type type = new TypeToken<BaseBean<ArrayList<QuitCompanyBean>>>() {
        }.getType();

        retrofitHelper.subscribe(this, false, service.getQuitCompany(HttpMap.noParameter()), new SubscriberInterface<ArrayList<QuitCompanyBean>>() {
            @Override
            public void onNext(ArrayList<QuitCompanyBean> quitCompanyBeanList) {
                if (quitCompanyBeanList == null || quitCompanyBeanList.size() == 0) {
                    // For left places an empty result only clears the adapter; no empty view is
                    // set.
                    mView.getPlaceLiveAdapter().setNewData(null);
                } else {
                    mView.getPlaceLiveAdapter().setNewData(quitCompanyBeanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // The receiver is registered as not exported, so broadcasts from other apps do not reach
        // it.
        ContextCompat.registerReceiver(this, receivePay, new IntentFilter(com.dortezo.xinyu.config.BrocastConstant.BROCAST_FEE), ContextCompat.RECEIVER_NOT_EXPORTED);

        addListener();
    }

    private void addListener() {
        mView.getmSwipeLayoutView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCompany();
                // The refresh indicator is stopped right after the request starts, not when its
                // data arrives.
                mView.getmSwipeLayoutView().finishRefresh(true);
            }
        });

        mView.getTitle_view().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    Skip.toAddPlace(MyPlaceActivity.this);
                }
            }
        });

        mView.getRl_scan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    // Request code 111 is matched in onActivityResult together with result code
                    // 123.
                    Skip.toQR(MyPlaceActivity.this, 111);
                }
            }
        });

        mView.getPlaceAdapter().setOnSwichPlaceItemClick(new PlaceAdapter.OnSwichPlaceItemClick() {
            @Override
            public void onSwichPlaceClick(String companyId) {
                // The id is stored in a field because switchPlaces takes no arguments. A later
                // request-101 result reuses the same id.
                swichId = companyId;
                switchPlaces();
            }
        });

        mView.getPlaceAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CompanyBean.CompanyListBean> list = adapter.getData();
                // Here position is the row index from the callback, used to find the clicked
                // place's id.
                Skip.toPlaceDetail(MyPlaceActivity.this, list.get(position).getId());
            }
        });

        //在职门店
        mView.getAble_company().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position must be updated before requestCompany so the request matches the tab
                // just shown.
                position = 0;
                mView.getAble_company().setTextColor(getResources().getColor(R.color.text_sign_color));
                mView.getLive_company().setTextColor(getResources().getColor(R.color.text_default));
                mView.getAble_line().setVisibility(View.VISIBLE);
                mView.getLive_line().setVisibility(View.GONE);

                mView.getListView().setVisibility(View.VISIBLE);
                mView.getLiveList().setVisibility(View.GONE);
                mView.getDate_show().setVisibility(View.GONE);

                requestCompany();
            }
        });


        //离职门店
        mView.getLive_company().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting 1 makes every later resume and refresh load left places until the other
                // tab is tapped.
                position = 1;
                mView.getAble_company().setTextColor(getResources().getColor(R.color.text_default));
                mView.getLive_company().setTextColor(getResources().getColor(R.color.text_sign_color));
                mView.getAble_line().setVisibility(View.GONE);
                mView.getLive_line().setVisibility(View.VISIBLE);

                mView.getListView().setVisibility(View.GONE);
                mView.getLiveList().setVisibility(View.VISIBLE);
                mView.getDate_show().setVisibility(View.VISIBLE);

                requestCompany();
            }
        });


        mView.getPlaceLiveAdapter().setOnRetryApplyListener(new PlaceLiveAdapter.OnRetryApplyListener() {
            @Override
            public void onRetryApply(int id) {
                requestRetryApply(id);
            }
        });
    }

    private void takePlaceHint(int companyId, double changeFee, String payName) {
        // The amount is joined as a double, so 15.5 shows as "15.5" and a whole fee such as 20
        // shows as "20.0".
        showDialog().setText("提示", "切换至当前场所需要支付" + changeFee + "元是否前往？", "取消", "去支付")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // Passes the same companyId, amount and payName on to the payment screen,
                        // with "fee" as the last argument.
                        Skip.toCommonPay(MyPlaceActivity.this, companyId, changeFee, payName, "fee");
                    }
                }).show();
    }

    private void switchPlaces() {
        Type type = new TypeToken<BaseBean<LoginBean>>() {
        }.getType();
        // orderNo may still be null here when no request-101 result has arrived.
        retrofitHelper.subscribe(this, service.swichCompany(HttpMap.cutPlace(swichId, orderNo)), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean == null) {
                    return;
                }
                hasEditPlace(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The alert appears only when the error has a message, but the loading dialog is
                // hidden in every error case.
                if (!TextUtils.isEmpty(e.getMessage())) alert(e.getMessage());
                hideLoadingDialog();
            }
        }, type);
    }

    private void hasEditPlace(LoginBean loginBean) {
        // The search record is cleared on each successful switch, before the flags are compared.
        SpUtils.getInstance().removeTag("search");//清除搜索记录
        // Stored flags default to 0 when they have never been saved.
        int oldVersion = (int) SharePreUtils.get(App.getApplication(), "openNewVersion", 0);
        int oldServiceVersion = (int) SharePreUtils.get(App.getApplication(), "isEnterpriseManage", 0);


        // Both flags must match the stored ones. For example, stored 0/0 and a response with
        // openNewVersion 1 leads to the re-login dialog, and neither the flags nor the session are
        // updated.
        if (loginBean.getOpenNewVersion() == oldVersion && loginBean.getIsEnterpriseManage() == oldServiceVersion) {
            SharePreUtils.put(MyPlaceActivity.this, "openNewVersion", loginBean.getOpenNewVersion());
            SharePreUtils.put(MyPlaceActivity.this, "isEnterpriseManage", loginBean.getIsEnterpriseManage());
            UserSession.login(loginBean);
            // Reloads the current-places list directly, whichever tab is showing.
            getData();
        } else {
            new CommonTitleMessageBtnDialog(MyPlaceActivity.this).setText("温馨提示", "检测到与场所配置的版本不一致，请重新登录", "立刻前往")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            // The session is cleared and serviceAuth reset before the activity
                            // stack is closed and login opens.
                            UserSession.logout();
                            SpUtils.getInstance().putInt("serviceAuth", 0);
                            BaseApplication.getApplication().getAppManager().finishAllActivity();
                            Skip.toLogin(MyPlaceActivity.this, "");
                        }
                    }).setDismissStuts(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A request-101 result stores the returned orderNo and retries the switch with the swichId
        // already saved.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            orderNo = data.getStringExtra("orderNo");
            switchPlaces();

        } else if (requestCode == 111 && resultCode == 123) {
            try {
                // Decryption, JSON parsing and routing all sit inside the try, so any exception,
                // including a null data intent, ends in the wrong-QR alert.
                String jiemiString = DESUtil.decryptor(data.getStringExtra("result_string"));//扫描二维码返回的内容
                PlaceQrBean qrBean = new Gson().fromJson(jiemiString, PlaceQrBean.class);
                // Type 3 passes the whole decrypted string, with request code 100, to the scan-add
                // screen. Every other type passes the parsed bean.
                if (qrBean.getType() == 3) {
                    Skip.toAddPlaceScan(MyPlaceActivity.this, jiemiString, 100);
                } else {
                    Skip.toAddPlace(MyPlaceActivity.this, qrBean);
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in created, so the receiver does not outlive the activity.
        unregisterReceiver(receivePay);
    }
}
