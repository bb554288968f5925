/*
 * Runs the work-table home screen. On lazy load, on each later resume while visible, and on
 * pull-to-refresh, requestHttp fires the menu, unread-count, advertisement-banner and life-banner
 * requests, plus a user-info fetch when the session lacks a company or organization id. The menu
 * response is written into SpUtils keys, then fans out through freshHomePage into both adapters, a
 * chain of prompt dialogs and the study-popup request. A BroadcastReceiver registered once in
 * initData turns in-app broadcasts into dialogs and navigation, but only while hasActive is true;
 * onLazyLoad and onResume set that flag and onPause clears it. onDestroy cancels the countdown
 * timer and unregisters the receiver.
 */
package com.dortezo.xinyu.ui.presenter.fragment.change;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BackResultModel;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.core.bean.CreateElectronBean;
import com.dortezo.xinyu.core.bean.InsureBillBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.PopVerbContentBean;
import com.dortezo.xinyu.core.bean.SafeStatusBean;
import com.dortezo.xinyu.core.bean.StudyPopBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MenuCenterAdapter;
import com.dortezo.xinyu.ui.adapter.WorkTableListAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.dialog.StyduPopupDialog;
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.view.fragment.change.WorkTableDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.FunctionUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.view.FadingScrollView;
import com.dortezo.xinyu.view.InsureBillDialog;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives scroll offsets from the FadingScrollView to swap title bars, and view clicks that
 * onClick routes by view id.
 */
public class WorkTableFragment extends BaseLazyFragment<WorkTableDelegate> implements FadingScrollView.OnScrollListener, View.OnClickListener {
    /**
     * Image URLs for the advertisement banner, rebuilt in the same order as advertisementBeanList
     * so a banner position indexes both lists.
     */
    private final List<String> urlList = new ArrayList<>();
    /**
     * Replaced wholesale by each non-null advertisement response; the banner click handler reads
     * from it by position.
     */
    private List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    /**
     * Copied from the menu response; only 1 and 2 make showPopAuthType show a dialog.
     */
    private int popAuthType = 0;
    /**
     * These three hold the last clicked advertisement of action 1 or 3, set just before Skip.toWeb
     * opens it.
     */
    private String advertisementId;
    private String url;
    private String title;
    /**
     * Image URLs for the life banner, kept parallel to lifeDataBeanList so a click position maps
     * to the matching LifeData.
     */
    private final List<String> lifeList = new ArrayList<>();
    private List<LifeData> lifeDataBeanList = new ArrayList<>();
    /**
     * Ext payload of the most recently clicked action-2 banner item, handed to
     * WechatAppletUtils.startWebManager.
     */
    private String extResult;
    /**
     * Registration guard: initData registers only while it is false, and onDestroy unregisters
     * only while it is true, so each instance registers and unregisters at most once.
     */
    private boolean receiverFlag;
    /**
     * Stays false through the first onResume, so only the second and later resumes trigger a
     * network refresh from there.
     */
    private boolean isOnResume;
    private WorkTableListAdapter workTableListAdapter;
    private MenuCenterAdapter menuCenterAdapter;
    private StyduPopupDialog styduPopupDialog;
    /**
     * Gate for the broadcast receiver: broadcasts that arrive while it is false are dropped, not
     * queued.
     */
    private boolean hasActive;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
        setOnListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isOnResume && getUserVisibleHint()) {
            requestHttp();
        }
        isOnResume = true;
        if (getUserVisibleHint()) {
            hasActive = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hasActive = false;
    }

    @Override
    public void onLazyLoad() {
        hasActive = true;
        requestHttp();
    }

    /**
     * The four requests are independent, so their responses can arrive in any order; each updates
     * its own views and lists.
     */
    private void requestHttp() {
        requestNewMenu();
        requestRedCount();
        requestAdverBanner();
        requestLife();
        // User info is fetched only when either session id is empty; once getUserInfo stores a
        // login with both ids, later refreshes skip it.
        if (TextUtils.isEmpty(UserSession.getCompanyId()) || TextUtils.isEmpty(UserSession.getOrganizationId())) {
            getUserInfo();
        }
    }

    /**
     * Builds the study dialog and both adapters once and shows the session city in both the
     * location and user city views.
     */
    private void initData() {
        styduPopupDialog = new StyduPopupDialog(getActivity());
        mView.getLocation_city().setText(UserSession.getCityName());
        mView.getUser_city().setText(UserSession.getCityName());
        workTableListAdapter = new WorkTableListAdapter(R.layout.work_table_list_layout);
        mView.getRecy_table().setAdapter(workTableListAdapter);
        menuCenterAdapter = new MenuCenterAdapter(R.layout.menu_center_layout);
        mView.getRecy_center().setAdapter(menuCenterAdapter);
        if (!receiverFlag) {
            // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach the receiver, which
            // is how requestStudy's own STUDY broadcast gets back here.
            ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverFlag = !receiverFlag;
        }
    }

    /**
     * Wires both banners, the scroll view, pull-to-refresh and the top-menu adapter; it depends on
     * the adapters built in initData.
     */
    private void setOnListener() {
        // The click position indexes lifeDataBeanList, which requestLife replaces together with
        // the banner images so the two stay aligned.
        mView.getBannerLife().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LifeData lifeData = lifeDataBeanList.get(position);
                if (lifeData != null) {
                    // Actions 1 and 3 open a web-shop page with the item's authorization data;
                    // action 2 goes through WechatAppletUtils and reports the click; any other
                    // action does nothing.
                    switch (lifeData.getAction()) {
                        case 1:
                        case 3:
                            Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(lifeData.getUrl()), lifeData.getTitle(),
                                    lifeData.getAction(), lifeData.getId(), lifeData.getIsAuthorization(), lifeData.getAuthorizationArticle());
                            break;
                        case 2:
                            extResult = lifeData.getExt();
                            // The path must be stored before startWebManager runs, since the
                            // launch call is given only the ext payload.
                            WechatAppletUtils.getWechatAppletUtils().putPathData(lifeData.getUrl());
                            WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                            // Reports the click for this item's id; the response is ignored.
                            requestCount(String.valueOf(lifeData.getAdvertisementid()));
                            break;
                    }
                }
            }
        });
        mView.getFadingScrollView().setOnScrollListener(this);

        mView.getmLifeBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // This handler passes through FastClickUtils.isFastClick() first and returns when
                // it is false, a check the life-banner handler does not make.
                if (!FastClickUtils.isFastClick())
                    return;
                AdvertisementBean advertisementBean = advertisementBeanList.get(position);
                // Same action scheme as the life banner: 2 launches through WechatAppletUtils with
                // a click report, 1 and 3 open a web page; other values are ignored.
                if (advertisementBean.getAction() == 2) {
                    extResult = advertisementBean.getExt();
                    WechatAppletUtils.getWechatAppletUtils().putPathData(advertisementBean.getUrl());
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                    requestCount(String.valueOf(advertisementBean.getAdvertisementid()));
                } else if (advertisementBean.getAction() == 1 || advertisementBean.getAction() == 3) {
                    advertisementId = "" + advertisementBean.getAdvertisementid();
                    url = advertisementBean.getUrl();
                    title = advertisementBean.getTitle();
                    // "1" is passed as the fourth argument, matching the call in requestInsureH5.
                    Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(url), advertisementId, "1", title, advertisementBean.getAction());
                }
            }
        });
        // finishRefresh(true) is called right after the requests are dispatched, so the spinner
        // stops before any response arrives.
        mView.getRefresh_work().setOnRefreshListener(refreshlayout -> {
            requestHttp();
            mView.getRefresh_work().finishRefresh(true);
        });

        menuCenterAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item comes from the adapter's current data, which requestNewMenu replaces with
            // the response's top menus or clears to null on error.
            WorkMenuModel.TopMenusBean topMenusBean = (WorkMenuModel.TopMenusBean) adapter.getData().get(position);
            FunctionUtil.ToDo(getActivity(), topMenusBean.getMenuCode(), topMenusBean.getUrl(), topMenusBean.getMenuCode(), topMenusBean.getMenuType());
        });

    }

    /**
     * 生成H5
     */
    private void requestInsureH5(String url) {
        // An empty link is ignored. Otherwise the returned link opens in a web page and the
        // request url is passed as the id argument; errors are shown as an alert.
        retrofitHelper.subscribe(getActivity(), service.generateInsureLink(HttpMap.putInsureH5(url)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(final String s) {
                        if (TextUtils.isEmpty(s))
                            return;
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(s), url, "1", "", 1);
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
     * 生成签名返回签名协议的url
     */
    private void requestProtocolUrl(int protocolId) {
        // Called from the insure dialog both for insureMode 0 and for the sign button. An empty
        // url in the result shows an alert instead of navigating.
        retrofitHelper.subscribe(getActivity(), service.createProtocolSign(HttpMap.putProtocolUrl(protocolId)),
                new SubscriberInterface<CreateElectronBean>() {

                    @Override
                    public void onNext(CreateElectronBean createElectronBean) {
                        if (!TextUtils.isEmpty(createElectronBean.getUrl())) {
                            Skip.toWebLoad(getActivity(), createElectronBean.getUrl(), 1);
                        } else {
                            alert("url不存在");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<CreateElectronBean>>() {
                }.getType());
    }

    /**
     * 不同设备上的登录
     */
    private void showToDevice(String value) {
        // A broadcast can arrive after the fragment has detached, so a null activity ends the call
        // before any dialog is built.
        if (getActivity() == null)
            return;
        new CommonTitleMessageBtnDialog(getActivity())
                .setText("温馨提示", value, "退出登录", "切换场所").setDismissStuts(false).setBtnColor()
                .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        // Logout clears the session and preferences and finishes all activities;
                        // if any step throws, only the current activity is finished. Either way
                        // the login screen is opened afterwards.
                        try {
                            UserSession.logout();
                            SharePreUtils.clear(getActivity());
                            BaseApplication.getApplication().getAppManager().finishAllActivity();
                        } catch (Exception e) {
                            getActivity().finish();
                        }
                        Skip.toLogin(getActivity(), "");
                    }
                })
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // The right button goes to the place list instead, keeping the session.
                        Skip.toMyPlace(getActivity());
                    }
                }).show();
    }

    /**
     * 倒计时处理
     */
    private int showTime;
    private CountDownTimer countDownTimer;

    /**
     * Any earlier timer is cancelled first, so only one timer ever writes to the cancel button.
     * Ticks come every 1000 ms, and l / 1000 truncates, so 3999 ms left shows "(3)".
     */
    private void handleShowTime(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                styduPopupDialog.getmBtnCancle().setText("取消(" + l / 1000 + ")");
            }

            @Override
            public void onFinish() {
                showTime = 0;
                styduPopupDialog.getmBtnCancle().setText("取消");
            }
        }.start();
    }

    /**
     * Each of the sixteen actions added here has a matching branch in onReceive; an action added
     * here without a branch would be received and silently ignored.
     */
    private IntentFilter getIntentAction() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(BrocastConstant.BROCAST_ERRORLOG);
        iFilter.addAction(BrocastConstant.BROCAST_FINE);
        iFilter.addAction(BrocastConstant.BROCAST_SAFE);
        iFilter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        iFilter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        iFilter.addAction(BrocastConstant.BROCAST_JINTE);
        iFilter.addAction(BrocastConstant.BROCAST_STUDY);
        iFilter.addAction(BrocastConstant.BROCAST_LIVENESS);
        iFilter.addAction(BrocastConstant.BROCAST_LOCK_WORK);
        iFilter.addAction(BrocastConstant.BROCAST_FEE);
        iFilter.addAction(BrocastConstant.BROCAST_INSURE_ACTION);
        iFilter.addAction(BrocastConstant.BROCAST_COLL_AMOUNT);
        iFilter.addAction(BrocastConstant.BROCAST_ORDER_DEPOSIT);
        iFilter.addAction(BrocastConstant.BROCAST_ORDER_FINE);
        iFilter.addAction(BrocastConstant.BROCAST_COMMIT_VIDEO);
        iFilter.addAction(BrocastConstant.BROCAST_ZYB);
        return iFilter;
    }

    /**
     * Extras are read before the hasActive check, but nothing acts on them unless the fragment is
     * active.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            final String msg = intent.getStringExtra("errmsg");
            final String result = intent.getStringExtra("result");
            if (!hasActive) {
                return;
            }
            // action cannot be null here, because the filter only lets intents through that carry
            // one of the registered actions.
            if (action.equals(BrocastConstant.BROCAST_ERRORLOG)) {
                // Error messages containing any of these three substrings are dropped without a
                // dialog; every other message, or an empty one, gets the blocking dialog below.
                if (msg != null && (msg.contains("已存在正常或异常记录,无法提交正常记录") || msg.contains("不在考勤时间范围内") || msg.contains("未到打卡时间"))) {
                    return;
                }
                // Single-button dialog whose button listener is empty, so the button performs no
                // navigation.
                showDialog()
                        .setText("提示", TextUtils.isEmpty(msg) ? "您已被禁用" : msg, "联系管理员")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                            }
                        }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_FINE)) {
                // The body is the "fineRemind" value that requestNewMenu stores in SpUtils, so the
                // dialog shows whatever the last menu response held.
                showDialog()
                        .setText("我的罚款", SpUtils.getInstance().getString("fineRemind"), "取消", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toMyRefound(getActivity());
                            }
                        })
                        .setDismissStuts(true)
                        .setToLeftListener(null).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE)) {
                requestSafeStatus();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)) {
                // A missing "amount" extra falls back to 0, so the cashier is opened with "0.0".
                double money = intent.getDoubleExtra("amount", 0);
                Skip.toCashierManager(getActivity(), String.valueOf(money), 8);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)) {
                // requestSafeOper only navigates when this amount is above 0.
                double money = intent.getDoubleExtra("amount", 0);
                requestSafeOper(money);
            } else if (action.equals(BrocastConstant.BROCAST_FEE)) {
                // The result extra is a JSON string. When isForce is 1 the dialog cannot be
                // dismissed and cancel does nothing; otherwise cancel refreshes the menu.
                ChangePlaceBean changePlaceBean = new Gson().fromJson(result, ChangePlaceBean.class);
                ChangePlaceBean.ResultBean resultBean = changePlaceBean.getResult();
                showDialog()
                        .setTextCancel(resultBean.getTitle(), resultBean.getContent(), "取消", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                if (!TextUtils.isEmpty(result)) {
                                    Skip.toCommonPay(resultBean, "sign");
                                }
                            }
                        })
                        .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                            @Override
                            public void toDo() {
                                if (resultBean.getIsForce() != 1) {
                                    requestNewMenu();
                                }
                            }
                        })
                        .setDismissStuts(resultBean.getIsForce() == 1 ? false : true)
                        .setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_JINTE)) {
                // The "isAuthJinte" preference defaults to 0, which asks for confirmation first;
                // confirming stores 1, so later broadcasts open the page directly.
                int auth = (int) SharePreUtils.get(getActivity(), "isAuthJinte", 0);
                // The company id is appended with "&" to the adjusted URL, which is built before
                // the branch so both paths open the same address.
                final String updateUrl = GlobalConfig.updateWebUrl(intent.getStringExtra("url")) + "&xdPlaceCode=" + UserSession.getCompanyId();
                if (auth == 0) {
                    new CommonTitleMessageBtnDialog(getActivity())
                            .setText("温馨提示", "是否授权登陆精特？", "取消", "确认")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    SharePreUtils.put(getActivity(), "isAuthJinte", 1);
                                    Skip.toWeb(getActivity(), updateUrl);
                                }
                            })
                            .show();
                } else {
                    Skip.toWeb(getActivity(), updateUrl);
                }
            } else if (action.equals(BrocastConstant.BROCAST_STUDY)) {
                // The "popup" flag and the fields below are written by requestStudy just before it
                // sends this broadcast; a false flag shows nothing.
                if ((boolean) SharePreUtils.get(getActivity(), "popup", false)) {
                    // popupTime is stored in seconds and converted to milliseconds, e.g. 10
                    // becomes 10000 for handleShowTime.
                    showTime = (int) SharePreUtils.get(getActivity(), "popupTime", 0) * 1000;
                    String content = (String) SharePreUtils.get(getActivity(), "certificateName", "");
                    styduPopupDialog.setText("提示", content, "取消", "去学习")
                            .setToRightListener(new StyduPopupDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    // mCallBack may be null, so the go-to-study button still
                                    // dismisses the dialog without it.
                                    if (mCallBack != null) {
                                        mCallBack.startMessage();
                                    }
                                    styduPopupDialog.dismiss();
                                }
                            })
                            .setToLeftListener(new StyduPopupDialog.toLeftListener() {
                                @Override
                                public void toDo() {
                                    // While the countdown runs, showTime is non-zero and the
                                    // cancel button leaves the dialog open.
                                    if (showTime == 0) {
                                        if (styduPopupDialog != null)
                                            styduPopupDialog.dismiss();
                                    }
                                }
                            })
                            .setDismissStuts(false)
                            .show();

                    // A zero time leaves the plain label; otherwise the countdown starts after the
                    // dialog is shown and rewrites the label each second.
                    if (showTime == 0) {
                        styduPopupDialog.getmBtnCancle().setText("取消");
                    } else {
                        handleShowTime(showTime);
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_LIVENESS)) {
                showDialog().
                        setText("温馨提示", "您还未进行人脸活体检测，将影响软件的使用", "立即前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toFaceLiveness(getActivity());
                            }
                        })
                        .setToLeftListener(null)
                        .setDismissStuts(false)
                        .setBtnColor()
                        .show();
            } else if (action.equals(BrocastConstant.BROCAST_LOCK_WORK)) {
                // The errmsg extra becomes the message of the logout or switch-place dialog.
                showToDevice(msg);
            } else if (action.equals(BrocastConstant.BROCAST_INSURE_ACTION)) {
                if (TextUtils.isEmpty(result))
                    return;
                // The result JSON carries the insurance order. Its amount is divided by 100.0 for
                // the cashier, e.g. 1250 becomes "12.5".
                InsureBillBean insureBillBean = new Gson().fromJson(result, InsureBillBean.class);
                InsureBillBean.ResultDTO resultDTO = insureBillBean.getResult();
                InsureBillDialog insureDialog = new InsureBillDialog(getActivity(), new InsureBillDialog.OnInsureStatusClick() {
                    @Override
                    public void onInsureClick(int insureMode, int id) {
                        // Mode 0 goes to protocol signing by id; any other mode opens the cashier
                        // with type 16 and the order id.
                        if (insureMode == 0) {
                            requestProtocolUrl(id);
                        } else {
                            Skip.toCashierManager(getActivity(), String.valueOf(resultDTO.getAmount() / 100.0), 16, resultDTO.getInsureOrderId());
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // Cancelling the insure dialog always refreshes the menu, with no force
                        // check like the other dialogs have.
                        requestNewMenu();
                    }

                    @Override
                    public void onSignClick(int id) {
                        requestProtocolUrl(id);
                    }

                });
                insureDialog.show();
                // The dialog is filled with data after show() has been called.
                insureDialog.setDialogData(resultDTO.getTitle(), resultDTO);
            } else if (action.equals(BrocastConstant.BROCAST_COLL_AMOUNT)) {
                // Title and content come from the result JSON. The "go" button opens the week
                // collection page; when isForce is not 1, cancel refreshes the menu and the dialog
                // can be dismissed.
                final BackResultModel resultModel = new Gson().fromJson(result, BackResultModel.class);
                showDialog()
                        .setTextCancel(resultModel.getTitle(), resultModel.getContent(), "取消", "前往")
                        .setToLeftListener(null)
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toWeekColl(getActivity());
                            }
                        })
                        .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                            @Override
                            public void toDo() {
                                if (resultModel.getIsForce() != 1) {
                                    requestNewMenu();
                                }
                            }
                        })
                        .setDismissStuts(resultModel.getIsForce() != 1 ? true : false)
                        .setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_ORDER_DEPOSIT)) {
                final BackResultModel resultModel = new Gson().fromJson(result, BackResultModel.class);
                // The amount is divided by 100.0 for display and payment, e.g. 5000 becomes
                // "50.0"; the pay id is passed as a string with type 17.
                final double amount = resultModel.getAmount() / 100.0;
                showDialog()
                        .setTextCancel(resultModel.getTitle(), resultModel.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toCashierManager(getActivity(), String.valueOf(amount), 17, String.valueOf(resultModel.getPayId()));
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (resultModel.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                })
                        .setDismissStuts(resultModel.getIsForce() != 1 ? true : false)
                        .setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_ORDER_FINE)) {
                // Same forced and optional scheme as the deposit branch, but "go" opens the
                // booking payment detail with type 2.
                final BackResultModel resultModel = new Gson().fromJson(result, BackResultModel.class);
                showDialog()
                        .setTextCancel(resultModel.getTitle(), resultModel.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toBookingPayDetail(getActivity(), resultModel.getPayId(), 2);
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (resultModel.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                })
                        .setDismissStuts(resultModel.getIsForce() != 1 ? true : false)
                        .setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_COMMIT_VIDEO)) {
                // Same forced and optional scheme; "go" opens video submission with the role id
                // and the session company id, and this branch does not call setBtnColor.
                final BackResultModel resultModel = new Gson().fromJson(result, BackResultModel.class);
                showDialog()
                        .setTextCancel(resultModel.getTitle(), resultModel.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toCommitVideo(getActivity(), String.valueOf(resultModel.getRoleId()), UserSession.getCompanyId());
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (resultModel.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                })
                        .setDismissStuts(resultModel.getIsForce() != 1 ? true : false).show();
            } else if (action.equals(BrocastConstant.BROCAST_ZYB)) {
                // The url extra is sent to the server to generate the link that requestInsureH5
                // then opens.
                String url = intent.getStringExtra("url");
                requestInsureH5(url);
            }
        }
    };

    /**
     * 学习弹窗
     */
    private void requestStudy() {
        // Called on every menu response. The "popup" preference is written first, as false when
        // the response is null or not a popup, so a stale true cannot show an old dialog.
        retrofitHelper.subscribe(getActivity(), false, service.getStudyPop(HttpMap.noParameter()),
                new SubscriberInterface<StudyPopBean>() {

                    @Override
                    public void onNext(final StudyPopBean popBean) {
                        SharePreUtils.put(getActivity(), "popup", popBean != null && popBean.isPopup());
                        if (popBean == null || !popBean.isPopup())
                            return;
                        SharePreUtils.put(getActivity(), "certificateName", popBean.getCertificateName());
                        SharePreUtils.put(getActivity(), "popupTime", popBean.getPopupTime());
                        // The dialog is not shown here directly. It is sent back as a STUDY
                        // broadcast that this fragment's own receiver handles, so it is subject to
                        // the hasActive check.
                        getActivity().sendOrderedBroadcast(new Intent(BrocastConstant.BROCAST_STUDY), null);
                    }
                }, new TypeToken<BaseBean<StudyPopBean>>() {
                }.getType());
    }

    /**
     * 生活类广告
     */

    private void requestLife() {
        // The life title is hidden for an empty list. Both lists are replaced together, and the
        // banner is hidden when no images remain.
        retrofitHelper.subscribe(getActivity(), false, service.lifeListData(HttpMap.noParameter()),
                new SubscriberInterface<List<LifeData>>() {
                    @Override
                    public void onNext(List<LifeData> lifeDataBeans) {
                        mView.getTv_life().setVisibility(lifeDataBeans.isEmpty() ? View.GONE : View.VISIBLE);
                        lifeDataBeanList = lifeDataBeans;
                        if (lifeList != null && lifeList.size() != 0) {
                            lifeList.clear();
                        }
                        for (LifeData lifeDataBean : lifeDataBeans) {
                            lifeList.add(lifeDataBean.getImage());
                        }
                        if (lifeList != null && lifeList.size() != 0) {
                            mView.getBannerLife().setVisibility(View.VISIBLE);
                            mView.getBannerLife().setImages(lifeList);
                            mView.getBannerLife().start();
                        } else {
                            mView.getBannerLife().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage()))
                            alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<LifeData>>>() {
                }.getType());
    }

    /**
     * Click report: sends the id, the constant "4" and the current time twice. The response is
     * ignored, and errors go only to the base handler without an alert.
     */
    private void requestCount(String id) {
        retrofitHelper.subscribe(getActivity(),
                service.getCountResult(HttpMap.setCommentData(id, String.valueOf(4),
                        DateUtils.getCurrentTime(), DateUtils.getCurrentTime())),
                new SubscriberInterface<String>() {

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());

    }

    /**
     * 广告
     */
    private void requestAdverBanner() {
        // A null response hides the banner and leaves the previous lists unchanged, so stale
        // entries stay in place behind a hidden banner.
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertisementListData(HttpMap.comeAdvertiseMent("4")),
                new SubscriberInterface<List<AdvertisementBean>>() {
                    @Override
                    public void onNext(List<AdvertisementBean> advertisementBeans) {
                        if (advertisementBeans == null) {
                            mView.getmLifeBanner().setVisibility(View.GONE);
                            return;
                        }
                        // The URL list is cleared and refilled rather than replaced, because the
                        // field is final.
                        if (urlList != null && urlList.size() != 0) {
                            urlList.clear();
                        }
                        advertisementBeanList = advertisementBeans;
                        for (AdvertisementBean advertisementBean : advertisementBeans) {
                            urlList.add(advertisementBean.getImage());
                        }
                        if (urlList != null && urlList.size() != 0) {
                            mView.getmLifeBanner().setVisibility(View.VISIBLE);
                            mView.getmLifeBanner().setImages(urlList);
                            mView.getmLifeBanner().start();
                        } else {
                            mView.getmLifeBanner().setVisibility(View.GONE);
                        }
                    }

                }, new TypeToken<BaseBean<List<AdvertisementBean>>>() {
                }.getType());
    }

    /**
     * 请求小红点
     */
    private void requestRedCount() {
        // The count badge is shown only when the returned number is above 0, and hidden for an
        // empty response. On error the waiting panel is hidden as well.
        retrofitHelper.subscribe(getActivity(), false, service.getRedCount(HttpMap.noParameter()),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(final String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mView.getMsg_count().setText(s);
                            mView.getMsg_count().setVisibility(Integer.parseInt(s) > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            mView.getMsg_count().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!TextUtils.isEmpty(e.getMessage()))
                            alert(e.getMessage());
                        mView.getRl_wait().setVisibility(View.GONE);
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * 请求个人信息
     */
    private void getUserInfo() {
        // Stores the returned login in UserSession, which is where requestHttp reads the company
        // and organization ids.
        retrofitHelper.subscribe(getActivity(), false, service.getUserData(HttpMap.noParameter()),
                new SubscriberInterface<LoginBean>() {
                    @Override
                    public void onNext(final LoginBean depBeans) {
                        UserSession.login(depBeans);
                    }
                }, new TypeToken<BaseBean<LoginBean>>() {
                }.getType());
    }

    /**
     * 菜单列表
     */
    private void requestNewMenu() {
        // Runs from requestHttp and from the cancel buttons of non-forced dialogs. The four
        // SpUtils keys are written before the page is rebuilt, so the FINE broadcast reads the
        // newest "fineRemind".
        retrofitHelper.subscribe(getActivity(), service.menuData(HttpMap.putWorkMenu(2)), new SubscriberInterface<WorkMenuModel>() {
            @Override
            public void onNext(final WorkMenuModel workMenuModel) {
                if (workMenuModel == null) {
                    return;
                }
                SpUtils.getInstance().putInt("isStop", workMenuModel.getIsStop());
                SpUtils.getInstance().putString("stopReason", workMenuModel.getStopReason());
                SpUtils.getInstance().putString("fineRemind", workMenuModel.getFineRemind());
                SpUtils.getInstance().putInt("isDetection", workMenuModel.getIsDetection());
                freshHomePage(workMenuModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error both menu lists are cleared, so the page shows no stale menus.
                menuCenterAdapter.setNewData(null);
                workTableListAdapter.setNewData(null);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());
    }

    /**
     * Steps run in a fixed order: adapters, auth dialog, study request, drug, check and status
     * dialogs, then the panels. An exception stops the remaining steps in the try block, but the
     * device-warning check below still runs.
     */
    private void freshHomePage(WorkMenuModel workMenuModel) {
        try {
            workTableListAdapter.setFreshLoad(true);
            menuCenterAdapter.setNewData(workMenuModel.getTopMenus());
            workTableListAdapter.setNewData(workMenuModel.getMenus());
            // Stored in the field before showPopAuthType, which reads it from there.
            popAuthType = workMenuModel.getPopAuthenticateType();
            showPopAuthType();
            requestStudy();
            showDrugDialog(workMenuModel.getPopVerbContent(), workMenuModel.getPopVerbType());
            if (workMenuModel.getPopInspectType() == 1)
                showCheckDialog(workMenuModel.getPopInspectContent());
            showLtStatusDialog(workMenuModel.getLtStatus(), workMenuModel.getLtContent());
            mView.getRl_dialog().setVisibility(workMenuModel.getIsElectronicPopup() == 1 ? View.VISIBLE : View.GONE);
            mView.getDialog_close().setVisibility(workMenuModel.getIsElectronicForcePopup() == 0 ? View.VISIBLE : View.GONE);
            mView.getRl_wait().setVisibility(workMenuModel.isAgency() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Warning type 2 shows the device hint until the user presses its button once; that sets
        // "hasKnow", which suppresses it from then on.
        if (workMenuModel.getDeviceWarnType() == 2) {
            if ((boolean) SharePreUtils.get(getActivity(), "hasKnow", false)) {
                return;
            }
            showDeviceHint(workMenuModel.getDeviceWarnValue());
        }
    }

    /**
     * 显示不同设备的登录提示
     */
    private void showDeviceHint(String value) {
        // The only button stores "hasKnow" = true, the flag freshHomePage checks before showing
        // this hint again.
        new CommonTitleMessageBtnDialog(getActivity())
                .setText("温馨提示", value, "我已知晓")
                .setBtnColor()
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        SharePreUtils.put(getActivity(), "hasKnow", true);
                    }
                }).show();
    }

    /**
     * 提示弹窗方法
     */
    private void showPopAuthType() {
        // Type 1 shows a dialog that cannot be dismissed; type 2 shows a dismissible one with an
        // empty cancel listener; any other value shows nothing.
        if (popAuthType == 1) {
            new CommonTitleMessageBtnDialog(getActivity())
                    .setTextOther("温馨提示", "尊敬的用户，您好：\n\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType)
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            Skip.toAuthChoose(getActivity());
                        }
                    }).setDismissStuts(false).setBtnColor().show();
        } else if (popAuthType == 2) {
            new CommonTitleMessageBtnDialog(getActivity())
                    .setTextOther("温馨提示", "尊敬的用户，您好：\n\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请在7天内完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType)
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            Skip.toAuthChoose(getActivity());
                        }
                    }).setDismissStuts(true).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                @Override
                public void toDo() {

                }
            }).setBtnColor().show();
        }
    }

    /**
     * 按类型弹出提示框，可选或强制前往
     */
    private void showDrugDialog(String popContent, final int popVerbType) {
        // The content is JSON with the message and target URL. Type 1 offers cancel or go and can
        // be dismissed; type 2 has only "go" and cannot be dismissed; other types parse the JSON
        // but show nothing.
        if (TextUtils.isEmpty(popContent))
            return;
        PopVerbContentBean popVerbContentBean = new Gson().fromJson(popContent, PopVerbContentBean.class);
        if (popVerbType == 1) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "取消", "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(popVerbContentBean.getUrl()), 3);
                }
            }).setToLeftListener(null).setDismissStuts(true).show();
        } else if (popVerbType == 2) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(popVerbContentBean.getUrl()), 3);
                }
            }).setToLeftListener(null).setDismissStuts(false).show();
        }
    }

    /**
     * 弹出提示框，提醒去上传报告
     */
    private void showCheckDialog(String content) {
        // An empty content string shows nothing; otherwise this is an optional, dismissible prompt
        // that opens the report upload with "main".
        if (TextUtils.isEmpty(content))
            return;
        new CommonTitleMessageBtnDialog(getActivity()).setText("提示", content, "取消", "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCheckReport(getActivity(), "main");
            }
        }).setDismissStuts(true).show();
    }

    /**
     * Nothing is shown for status 0 or empty text. Status 3 makes the dialog non-dismissible, and
     * confirming exits the app; any other status gives a dismissible notice whose button only
     * closes it.
     */
    private void showLtStatusDialog(final int ltStatus, String value) {
        if (TextUtils.isEmpty(value) || ltStatus == 0) {
            return;
        }
        new CommonTitleMessageBtnDialog(getActivity())
                .setText("温馨提示", value, "确认").setToRightListener(
                new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        try {
                            if (ltStatus == 3) {
                                AppManager.getAppManager().AppExit(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setDismissStuts(ltStatus != 3 ? true : false).show();
    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 0) {
            mView.getRl_title().setAlpha(0);
            mView.getRl_change().setVisibility(View.VISIBLE);
        } else {
            mView.getRl_title().setAlpha(1);
            mView.getRl_change().setVisibility(View.GONE);
        }
    }


    /**
     * 获取安全状态
     */

    private void requestSafeStatus() {
        // The amount is divided by 100.0 before it reaches the dialog. Each code group either
        // opens the report page, shows the money dialog or alerts, and codes outside these groups
        // do nothing.
        retrofitHelper.subscribe(getActivity(), service.getSafeStatus(HttpMap.noParameter()), new SubscriberInterface<SafeStatusBean>() {
            @Override
            public void onNext(final SafeStatusBean safeStatusBean) {
                double money = safeStatusBean.getSafeMoney() / 100.0;
                if (safeStatusBean.getCode().equals("34002") || safeStatusBean.getCode().equals("34001")) {
                    Skip.toSafeReport(getActivity());
                } else if (safeStatusBean.getCode().equals("34003") || safeStatusBean.getCode().equals("34000")) {
                    SafeMoneyDialog safeMoneyDialog = new SafeMoneyDialog(getActivity());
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
     * 同意操作
     */

    private void requestSafeOper(final double money) {
        // Navigates only when the server returns a non-empty string and the amount is above 0,
        // e.g. 12.5 opens the cashier with "12.5" and type 8.
        retrofitHelper.subscribe(getActivity(), service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s) && money > 0) {
                    Skip.toCashierManagerInfo(getActivity(), String.valueOf(money), 8);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                Skip.toElectronProtocol(getActivity());
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            case R.id.dialog_close:
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            case R.id.rl_wait:
                Skip.toApplyApprove(getActivity());
                break;
            case R.id.msg_image:
            case R.id.msg_change:
                Skip.toMsgType(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (receiverFlag && receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiverFlag = !receiverFlag;
        }
    }
}
