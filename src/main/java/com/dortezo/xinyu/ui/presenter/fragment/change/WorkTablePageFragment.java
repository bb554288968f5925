/*
 * Runs the work-table home tab. On the first lazy load, on later resumes while the tab is visible,
 * and on pull-to-refresh, it requests banners and the menu, plus the user profile when the company
 * or organization id is missing. The menu response is cached in SpUtils and drives a chain of
 * reminder dialogs, the electronic-protocol overlay and the study request, which broadcasts back
 * into this fragment. A receiver registered in created and unregistered in onDestroy turns sixteen
 * broadcast actions into dialogs, navigation or further requests, but only while hasActive is
 * true: onResume and onLazyLoad set it and onPause clears it.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BackResultModel;
import com.dortezo.xinyu.core.bean.BannerBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.core.bean.CreateElectronBean;
import com.dortezo.xinyu.core.bean.InsureBillBean;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.PopVerbContentBean;
import com.dortezo.xinyu.core.bean.SafeStatusBean;
import com.dortezo.xinyu.core.bean.StudyPopBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.HomeMenuAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.SafeMoneyDialog;
import com.dortezo.xinyu.ui.dialog.StyduPopupDialog;
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.view.fragment.change.WorkTablePageDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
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
 * Lazy-loading fragment whose views come from WorkTablePageDelegate through mView. It also reacts
 * to FadingScrollView scroll changes, and onClick dispatches clicks by view id.
 */
public class WorkTablePageFragment extends BaseLazyFragment<WorkTablePageDelegate> implements FadingScrollView.OnScrollListener, View.OnClickListener {

    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Latest banner response. The banner click listener indexes it by position, so it must keep
     * the same order as bannerUrlList. Each response replaces it.
     */
    private List<BannerBean> beanList = new ArrayList<>();
    /**
     * Image URLs handed to the banner, rebuilt from beanList in the same order so that click
     * position i matches beanList.get(i).
     */
    private final List<String> bannerUrlList = new ArrayList<>();
    /**
     * Copied from the menu response. 1 shows a dialog that cannot be dismissed, 2 shows a
     * dismissable one, and any other value shows nothing.
     */
    private int popAuthType = 0;
    private StyduPopupDialog styduPopupDialog;
    /**
     * Countdown length in milliseconds for the study popup, taken from the stored seconds times
     * 1000. While it is non-zero, the cancel button does not close the dialog. It is reset to 0
     * when the timer finishes.
     */
    private int showTime;
    /**
     * At most one timer is kept. handleShowTime cancels the old one before replacing it, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gate for the broadcast receiver. It is true only between a visible resume or lazy load and
     * the next pause.
     */
    private boolean hasActive;
    /**
     * Stays false until the first onResume has run. That first resume therefore does not repeat
     * the request that onLazyLoad already makes.
     */
    private boolean isOnResume;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initData creates the adapter, the study dialog and the receiver registration before any
        // listener or request can use them.
        initData();
        setOnListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The main title falls back to the home label when the company nickname is empty. It is
        // refreshed on every resume, so a place change made on another screen shows when the user
        // comes back.
        mView.getCompany_title().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "首页" : UserSession.getCompanyNickName());
        // Same fallback for the second title bar, which onScroll shows once the page is scrolled.
        mView.getCompany_show().setText(!TextUtils.isEmpty(UserSession.getCompanyNickName()) ? UserSession.getCompanyNickName() : "首页");
        // Skips the very first resume. Later resumes reload data only when the tab is visible to
        // the user.
        if (isOnResume && getUserVisibleHint()) {
            requestHttp();
        }
        isOnResume = true;
        // A tab resumed while hidden keeps the receiver muted until onLazyLoad or a visible
        // resume.
        if (getUserVisibleHint()) {
            hasActive = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Broadcasts arriving while paused are dropped by the receiver's hasActive check.
        hasActive = false;
    }

    @Override
    public void onLazyLoad() {
        // The receiver is enabled before the requests start, so the study broadcast that the menu
        // response leads to is handled.
        hasActive = true;
        requestHttp();
    }

    /**
     * Starts independent asynchronous calls. Their responses can arrive in any order, and nothing
     * here waits for one before another.
     */
    private void requestHttp() {
        requestBanner();
        requestNewMenu();
        // The profile is fetched only when either id is empty. getUserInfo stores it through
        // UserSession.login, so later calls skip this request.
        if (TextUtils.isEmpty(UserSession.getCompanyId()) || TextUtils.isEmpty(UserSession.getOrganizationId())) {
            getUserInfo();
        }
    }

    private void initData() {
        // Created once and reused by every study broadcast, so the countdown label and the
        // listeners always act on the same dialog instance.
        styduPopupDialog = new StyduPopupDialog(getActivity());
        mView.getLocation_city().setText(UserSession.getCityName());
        mView.getUser_city().setText(UserSession.getCityName());
        // The adapter starts empty. requestNewMenu fills it through freshHomePage, or clears it on
        // error.
        homeMenuAdapter = new HomeMenuAdapter(R.layout.home_menu_item_layout);
        homeMenuAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_table().setAdapter(homeMenuAdapter);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The registration is
        // tied to the host activity and must be paired with the unregister call in onDestroy.
        ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setOnListener() {
        mView.getFadingScrollView().setOnScrollListener(this);
        mView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click is handled only when FastClickUtils.isFastClick() returns true. The
                // position indexes beanList, which lines up with the image list given to the
                // banner.
                if (FastClickUtils.isFastClick()) {
                    BannerBean bean = beanList.get(position);
                    // Action code "1" opens a web page, "2" opens the web shop and "3" starts
                    // WechatAppletUtils with ext. Any other code does nothing. In the two web
                    // cases, ext is first passed through GlobalConfig.updateWebUrl.
                    if (bean.getBannerAction().equals("1")) {
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(bean.getExt()), bean.getBannerId() + ""
                                , "2", bean.getTitle(), 1);
                    } else if (bean.getBannerAction().equals("2")) {
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(bean.getExt()), bean.getTitle(), 2);
                    } else if (bean.getBannerAction().equals("3")) {
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), bean.getExt());
                        // Only the "3" action reports the click to the server.
                        requestCount(String.valueOf(bean.getBannerId()));
                    }
                }
            }
        });

        mView.getRefresh_work().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestHttp();
                // The refresh indicator is finished right away, not when the responses arrive, so
                // data may still be loading after the spinner stops.
                mView.getRefresh_work().finishRefresh(true);
            }
        });
    }

    /**
     * 获取电签url
     */
    private void requestProtocolUrl(int protocolId) {
        // Asks the server for a signing page for protocolId and opens it in the web loader. An
        // empty URL, or a failed request, shows an alert instead. The insurance dialog is the only
        // caller.
        retrofitHelper.subscribe(getActivity(), service.createProtocolSign(HttpMap.putProtocolUrl(protocolId)),
                new SubscriberInterface<CreateElectronBean>() {
                    @Override
                    public void onNext(CreateElectronBean electronBean) {
                        if (!TextUtils.isEmpty(electronBean.getUrl())) {
                            Skip.toWebLoad(getActivity(), electronBean.getUrl(), 1);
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
     * 切换场所
     */
    private void showToDevice(String deviceValue) {
        // Without an attached activity, no dialog is built. The dialog cannot be dismissed, so the
        // user must choose between logging out and switching place.
        if (getActivity() == null) return;
        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", deviceValue, "退出登录", "切换场所")
                .setDismissStuts(false)
                .setBtnColor()
                .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        // Logout clears the session and the preferences, then finishes all
                        // activities. If any of these steps throws, only the host activity is
                        // finished. In both cases the login screen is opened next.
                        try {
                            UserSession.logout();
                            SharePreUtils.clear(getActivity());
                            BaseApplication.getApplication().getAppManager().finishAllActivity();
                        } catch (Exception e) {
                            getActivity().finish();
                        }
                        Skip.toLogin(getActivity(), "");
                    }

                }).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                // Opens the place list so the user can switch to another place.
                Skip.toMyPlace(getActivity());
            }
        }).show();
    }

    /**
     * 倒计时处理
     */
    private void handleShowTime(int time) {
        // Cancelling first keeps two timers from writing the cancel label at the same time when
        // study broadcasts arrive close together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once per second. onTick shows the remaining whole seconds through integer
        // division: for example, 4999 ms left shows 4.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //剩余时间
                styduPopupDialog.getmBtnCancle().setText("取消(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Zeroing showTime lets the study dialog's cancel listener dismiss the dialog from
                // now on.
                showTime = 0;
                styduPopupDialog.getmBtnCancle().setText("取消");
            }
        }.start();
    }

    /**
     * 接收通知
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles every action added in getIntentAction. Extras are read first, but nothing
        // happens unless the fragment is active.
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            String errmsg = intent.getStringExtra("errmsg");
            String result = intent.getStringExtra("result");
            //不在首页
            if (!hasActive) return;
            if (action.equals(BrocastConstant.BROCAST_ERRORLOG)) {
                // Error messages containing any of the three known attendance texts are ignored
                // silently. Any other message, including an empty one, opens a one-button dialog
                // that cannot be dismissed. An empty message falls back to a disabled-account
                // text.
                if (!TextUtils.isEmpty(errmsg) && (errmsg.contains("已存在正常或异常记录,无法提交正常记录") || errmsg.contains("不在考勤时间范围内")
                        || errmsg.contains("未到打卡时间"))) {
                    return;
                } else {
                    showDialog().setText("提示", TextUtils.isEmpty(errmsg) ? "您已被禁用" : errmsg, "联系管理员")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {

                                }
                            }).setToLeftListener(null).setDismissStuts(false).show();
                }
            } else if (action.equals(BrocastConstant.BROCAST_FINE)) {
                // The body text is the "fineRemind" value that requestNewMenu stored from the
                // latest menu response. Confirming opens the refund screen.
                showDialog().setText("我的罚款", SpUtils.getInstance().getString("fineRemind"), "取消", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toMyRefound(getActivity());
                            }
                        }).setDismissStuts(true).setToLeftListener(null).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE)) {
                // The status request decides between the report page, the deposit dialog or an
                // alert. See requestSafeStatus.
                requestSafeStatus();
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_SKIP)) {
                // The "amount" extra defaults to 0.0 and is passed as text to the cashier with
                // type 8.
                double amount = intent.getDoubleExtra("amount", 0.0);
                String price = String.valueOf(amount);
                Skip.toCashierManager(getActivity(), price, 8);
            } else if (action.equals(BrocastConstant.BROCAST_SAFE_AGREE)) {
                double amount = intent.getDoubleExtra("amount", 0.0);
                // The agreement is posted first. The cashier opens only if the server answers and
                // the amount is positive.
                requestSafeOper(amount);
            } else if (action.equals(BrocastConstant.BROCAST_JINTE)) {
                // An authorization flag of 0 asks once. Confirming stores 1, so later broadcasts
                // open the page directly. The URL is passed through updateWebUrl, and the current
                // company id is appended as xdPlaceCode.
                int auth = (int) SharePreUtils.get(getActivity(), "isAuthJinte", 0);
                String jinteUrl = intent.getStringExtra("url");
                String updateUrl = GlobalConfig.updateWebUrl(jinteUrl)
                        + "&xdPlaceCode=" + UserSession.getCompanyId();
                if (auth == 0) {
                    new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示",
                            "是否授权登陆精特？", "取消", "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            SharePreUtils.put(getActivity(), "isAuthJinte", 1);
                            Skip.toWeb(getActivity(), updateUrl);
                        }
                    }).show();

                } else {
                    Skip.toWeb(getActivity(), updateUrl);
                }
            } else if (action.equals(BrocastConstant.BROCAST_VERIFY_USER)) {
                // One-button notice that shows the broadcast's errmsg as its body.
                showDialog().setText("温馨提示", intent.getStringExtra("errmsg"), "我知道了")
                        .setToLeftListener(null).show();
            } else if (action.equals(BrocastConstant.BROCAST_STUDY)) {
                // Reads the values that requestStudy stored. If the popup flag is false or
                // missing, the branch returns without showing anything.
                boolean showStudy = (boolean) SharePreUtils.get(getActivity(), "popup", false);
                if (!showStudy) return;
                // Stored seconds become milliseconds: for example, a popupTime of 10 gives 10000.
                showTime = (int) SharePreUtils.get(getActivity(), "popupTime", 0) * 1000;
                String certificateName = (String) SharePreUtils.get(getActivity(), "certificateName", "");
                styduPopupDialog.setText("提示", certificateName, "取消", "去学习")
                        .setToRightListener(new StyduPopupDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                // In this branch, the right button only dismisses the dialog.
                                styduPopupDialog.dismiss();
                            }
                        }).setToLeftListener(new StyduPopupDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        // The left button closes the dialog only after the countdown has ended or
                        // when no countdown was set.
                        if (showTime == 0 && styduPopupDialog != null)
                            styduPopupDialog.dismiss();
                    }
                }).setDismissStuts(false).show();
                // With no countdown, the label is reset at once, because the reused dialog may
                // still show a number from an earlier run.
                if (showTime == 0) {
                    styduPopupDialog.getmBtnCancle().setText("取消");
                } else {
                    handleShowTime(showTime);
                }
            } else if (action.equals(BrocastConstant.BROCAST_LIVENESS)) {
                // Cannot be dismissed. The only button leads to face liveness detection.
                showDialog().setText("温馨提示", "您还未进行人脸活体检测，将影响软件的使用", "立即前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toFaceLiveness(getActivity());
                            }
                        }).setToLeftListener(null).setDismissStuts(false).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_LOCK_WORK)) {
                // errmsg becomes the body of the logout-or-switch-place dialog.
                showToDevice(errmsg);
            } else if (action.equals(BrocastConstant.BROCAST_FEE)) {
                // result is parsed as ChangePlaceBean. When isForce is 1, the cancel label is
                // empty and the dialog cannot be dismissed. Otherwise it is dismissable, and
                // cancelling reloads the menu, which can raise the page's reminder dialogs again.
                ChangePlaceBean bean = new Gson().fromJson(result, ChangePlaceBean.class);
                ChangePlaceBean.ResultBean bean1 = bean.getResult();
                String btnOther = bean1.getIsForce() == 1 ? "" : "取消";
                showDialog().setTextCancel(bean1.getTitle(), bean1.getContent(), btnOther, "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                if (!TextUtils.isEmpty(result)) {
                                    // Payment uses the parsed result bean with the "sign" tag, and
                                    // only when the raw result text is non-empty.
                                    Skip.toCommonPay(bean1, "sign");
                                }
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (bean1.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                }).setDismissStuts(bean1.getIsForce() == 1 ? false : true).show();
            } else if (action.equals(BrocastConstant.BROCAST_INSURE_ACTION)) {
                // Nothing is shown when the broadcast carries no result text.
                if (!TextUtils.isEmpty(result)) {
                    InsureBillBean result1 = new Gson().fromJson(result, InsureBillBean.class);
                    InsureBillBean.ResultDTO resultDTO = result1.getResult();
                    InsureBillDialog insureBillDialog = new InsureBillDialog(getActivity(), new InsureBillDialog.OnInsureStatusClick() {
                        @Override
                        public void onInsureClick(int isSign, int protocolId) {
                            // isSign 0 means the protocol must be signed first. Otherwise the
                            // amount is divided by 100 for the cashier (type 16): for example,
                            // 12345 becomes "123.45". The insure order id is passed along with it.
                            if (isSign == 0) {
                                requestProtocolUrl(protocolId);
                            } else {
                                double amount = resultDTO.getAmount() / 100.00;
                                String price = String.valueOf(amount);
                                Skip.toCashierManager(getActivity(), price, 16,
                                        resultDTO.getInsureOrderId());
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling the insurance dialog reloads the menu.
                            requestNewMenu();
                        }

                        @Override
                        public void onSignClick(int protocolId) {
                            requestProtocolUrl(protocolId);
                        }
                    });
                    insureBillDialog.show();
                    insureBillDialog.setDialogData(resultDTO.getTitle(), resultDTO);
                }
            } else if (action.equals(BrocastConstant.BROCAST_COLL_AMOUNT)) {
                BackResultModel collAmountModel = new Gson().fromJson(result, BackResultModel.class);
                // Same forced or optional pattern as the fee branch. "前往" opens the week
                // collection screen, and on a non-forced notice, cancel reloads the menu.
                String cancleColl = collAmountModel.getIsForce() == 1 ? "" : "取消";
                showDialog().setTextCancel(collAmountModel.getTitle(), collAmountModel.getContent(), cancleColl, "前往")
                        .setToLeftListener(null)
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toWeekColl(getActivity());
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (collAmountModel.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                }).setDismissStuts(collAmountModel.getIsForce() == 1 ? false : true).show();
            } else if (action.equals(BrocastConstant.BROCAST_ORDER_DEPOSIT)) {
                BackResultModel orderDeposit = new Gson().fromJson(result, BackResultModel.class);
                // The deposit amount is divided by 100 before it goes to the cashier with type 17:
                // for example, 5000 becomes 50.0. The pay id is passed as a string.
                double depositAmount = orderDeposit.getAmount() / 100.00;
                // The cancel label is always shown here. isForce only decides whether the dialog
                // can be dismissed and whether cancel reloads the menu.
                showDialog().setTextCancel(orderDeposit.getTitle(), orderDeposit.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toCashierManager(getActivity(), String.valueOf(depositAmount),
                                        17, String
                                                .valueOf(orderDeposit.getPayId()));
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (orderDeposit.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                }).setDismissStuts(orderDeposit.getIsForce() == 1 ? false : true).show();
            } else if (action.equals(BrocastConstant.BROCAST_ORDER_FINE)) {
                BackResultModel orderFine = new Gson().fromJson(result, BackResultModel.class);
                // "前往" opens the booking payment detail for the pay id with type 2. Cancel reloads
                // the menu unless the notice is forced.
                showDialog().setTextCancel(orderFine.getTitle(), orderFine.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toBookingPayDetail(getActivity(), orderFine.getPayId(), 2);
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (orderFine.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                }).setDismissStuts(orderFine.getIsForce() == 1 ? false : true).show();
            } else if (action.equals(BrocastConstant.BROCAST_COMMIT_VIDEO)) {
                BackResultModel commitVideo = new Gson().fromJson(result, BackResultModel.class);
                // "前往" opens video submission with the role id and the current company id.
                showDialog().setTextCancel(commitVideo.getTitle(), commitVideo.getContent(), "取消", "前往")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toCommitVideo(getActivity(), String.valueOf(commitVideo.getRoleId()), UserSession.getCompanyId());
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        if (commitVideo.getIsForce() != 1) {
                            requestNewMenu();
                        }
                    }
                }).setDismissStuts(commitVideo.getIsForce() == 1 ? false : true).show();
            }
        }
    };

    /**
     * Builds the filter for all sixteen actions, and each one has a branch in the receiver. A new
     * action needs both a line here and a branch there.
     */
    private IntentFilter getIntentAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BrocastConstant.BROCAST_ERRORLOG);
        filter.addAction(BrocastConstant.BROCAST_FINE);
        filter.addAction(BrocastConstant.BROCAST_SAFE);
        filter.addAction(BrocastConstant.BROCAST_SAFE_AGREE);
        filter.addAction(BrocastConstant.BROCAST_SAFE_SKIP);
        filter.addAction(BrocastConstant.BROCAST_JINTE);
        filter.addAction(BrocastConstant.BROCAST_VERIFY_USER);
        filter.addAction(BrocastConstant.BROCAST_STUDY);
        filter.addAction(BrocastConstant.BROCAST_LIVENESS);
        filter.addAction(BrocastConstant.BROCAST_LOCK_WORK);
        filter.addAction(BrocastConstant.BROCAST_FEE);
        filter.addAction(BrocastConstant.BROCAST_INSURE_ACTION);
        filter.addAction(BrocastConstant.BROCAST_COLL_AMOUNT);
        filter.addAction(BrocastConstant.BROCAST_ORDER_DEPOSIT);
        filter.addAction(BrocastConstant.BROCAST_ORDER_FINE);
        filter.addAction(BrocastConstant.BROCAST_COMMIT_VIDEO);
        return filter;
    }

    /**
     * 登录获取公司id和司机信息
     */
    private void getUserInfo() {
        // Fetches the profile and hands it to UserSession.login. After that, the company and
        // organization ids are set for the next requestHttp.
        retrofitHelper.subscribe(getActivity(), false, service.getUserData(HttpMap.noParameter()), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(final LoginBean depBeans) {
                UserSession.login(depBeans);
            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    /**
     * 获取轮播Banner
     */
    private void requestBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getBanner(HttpMap.noParameter()), new SubscriberInterface<List<BannerBean>>() {
            @Override
            public void onNext(final List<BannerBean> bean) {
                beanList.clear();
                // A null response becomes an empty list, which hides the banner.
                beanList = bean != null ? bean : new ArrayList<BannerBean>();
                bannerUrlList.clear();
                // Rebuilt right after beanList is replaced, so image i and bean i always match.
                for (BannerBean bannerBean : beanList) {
                    bannerUrlList.add(bannerBean.getBannerImage());
                }
                // View updates are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is hidden when there are no items. It is given images and
                        // started only when at least one item exists.
                        mView.getBanner().setVisibility(beanList.size() == 0 ? View.GONE : View.VISIBLE);
                        if (beanList.size() != 0) {
                            mView.getBanner().setImages(bannerUrlList);
                            mView.getBanner().start();
                        }
                    }
                });
            }
        }, new TypeToken<BaseBean<List<BannerBean>>>() {
        }.getType());
    }

    /**
     * 上报广告点击
     */
    private void requestCount(String outerId) {
        // Reports a banner click with the banner id, a fixed "1" and the current time as both time
        // fields. The response is ignored, and errors go only to the default handler.
        retrofitHelper.subscribe(getActivity(), service.getCountResult(HttpMap
                        .setCommentData(outerId, String.valueOf(1), DateUtils.getCurrentTime(),
                                DateUtils.getCurrentTime()))
                , new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * new新版本菜单接口
     */
    private void requestNewMenu() {
        // Requests the menu with parameter 2. A null body is ignored. On success, four flags are
        // cached in SpUtils before the page is refreshed.
        retrofitHelper.subscribe(getActivity(), service.menuDataNew(HttpMap.putWorkMenu(2)), new SubscriberInterface<WorkMenuModel>() {
            @Override
            public void onNext(WorkMenuModel workMenuModel) {
                if (workMenuModel == null) return;
                SpUtils.getInstance().putInt("isStop", workMenuModel.getIsStop());
                SpUtils.getInstance().putString("stopReason", workMenuModel.getStopReason());
                // The fine broadcast branch later reads this value as its dialog text.
                SpUtils.getInstance().putString("fineRemind", workMenuModel.getFineRemind());
                SpUtils.getInstance().putInt("isDetection", workMenuModel.getIsDetection());
                freshHomePage(workMenuModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the menu grid is cleared, and the error text is shown only when it is
                // non-empty.
                homeMenuAdapter.setNewData(null);
                if (!TextUtils.isEmpty(e.getMessage()))
                    alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());
    }

    /**
     * 刷新首页菜单及各类提醒弹窗
     */
    private void freshHomePage(WorkMenuModel workMenuModel) {
        // The menu is set first. The reminder dialogs are then created one after another without
        // waiting for each other, so several can be open at once.
        homeMenuAdapter.setFreshLoad(true);
        homeMenuAdapter.setNewData(workMenuModel.getMenus());
        popAuthType = workMenuModel.getPopAuthenticateType();
        showPopAuthType();
        // The study request runs on every menu refresh. If its popup flag is true, it broadcasts
        // back into this fragment.
        requestStudy();
        showDrugDialog(workMenuModel.getPopVerbContent(), workMenuModel.getPopVerbType());
        // The inspection dialog is shown only when the inspect type is 1.
        if (workMenuModel.getPopInspectType() == 1) {
            showCheckDialog(workMenuModel.getPopInspectContent());
        }
        showLtStatusDialog(workMenuModel.getLtStatus(), workMenuModel.getLtContent());
        // The electronic-protocol overlay is visible only when its flag is 1. A non-zero force
        // flag hides the close button, which leaves btn_confirm as the only way out.
        mView.getRl_dialog().setVisibility(workMenuModel.getIsElectronicPopup() == 1 ? View.VISIBLE : View.GONE);
        mView.getDialog_close().setVisibility(workMenuModel.getIsElectronicForcePopup() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 认证提醒弹窗
     */
    private void showPopAuthType() {
        //强制认证 1
        if (popAuthType == 1) {
            // Type 1 cannot be dismissed and has no cancel action. Its text carries no deadline.
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示",
                    "尊敬的用户，您好：\n" +
                            "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请完成实名认证，否则将影响您的正常使用。",
                    "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toAuthChoose(getActivity());
                }
            }).setDismissStuts(false).setBtnColor().show();
        } else if (popAuthType == 2) {
            // Type 2 can be dismissed, its cancel button does nothing, and its text names a
            // seven-day deadline. Both types lead to the authentication choice screen.
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示",
                    "尊敬的用户，您好：\n" +
                            "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请在7天内完成实名认证，否则将影响您的正常使用。",
                    "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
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
     * 提醒弹窗，popVerbType 1 可取消，2 不可取消
     */
    private void showDrugDialog(String popContent, int popVerbType) {
        // An empty popContent shows nothing. Otherwise it is JSON that is parsed into
        // PopVerbContentBean for its text and URL.
        if (TextUtils.isEmpty(popContent)) return;
        PopVerbContentBean popVerbContentBean = new Gson().fromJson(popContent, PopVerbContentBean.class);
        // Type 1 offers cancel and can be dismissed. Type 2 has only the go button and cannot be
        // dismissed. Other types show nothing.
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
     * 检测弹窗
     * 1需要弹窗 0不需要弹窗
     */
    private void showCheckDialog(String popContent) {
        // Shown only for non-empty content. Its action opens the report upload screen with the
        // "main" source.
        if (TextUtils.isEmpty(popContent)) return;
        new CommonTitleMessageBtnDialog(getActivity()).setText("提示", popContent, "取消", "去上传")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toCheckReport(getActivity(), "main");
                    }

                })
                .setDismissStuts(true)
                .show();
    }

    /**
     * ltStatus 提醒弹窗，为 3 时确认后退出应用
     */
    private void showLtStatusDialog(final int ltStatus, String ltContent) {
        // Nothing is shown when the content is empty or the status is 0.
        if (TextUtils.isEmpty(ltContent) || ltStatus == 0) return;
        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", ltContent, "确认")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        try {
                            // Only status 3 exits the app on confirm, and that dialog cannot be
                            // dismissed. Any other non-zero status is a dismissable notice.
                            // Exceptions during exit are only printed.
                            if (ltStatus == 3) {
                                AppManager.getAppManager().AppExit(getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setDismissStuts(ltStatus == 3 ? false : true).show();
    }

    /**
     * 学习提醒
     */
    private void requestStudy() {
        retrofitHelper.subscribe(getActivity(), false, service.getStudyPop(HttpMap.noParameter()), new SubscriberInterface<StudyPopBean>() {
            @Override
            public void onNext(final StudyPopBean popBean) {
                // The popup flag is stored even when it is false, so a later study broadcast sees
                // false and returns.
                if (popBean == null) return;
                SharePreUtils.put(getActivity(), "popup", popBean.isPopup());
                if (popBean == null || !popBean.isPopup()) return;
                // The name and time are stored only for an active popup. The broadcast sent
                // afterwards reaches this fragment's receiver, which reads them back.
                SharePreUtils.put(getActivity(), "certificateName", popBean.getCertificateName());
                SharePreUtils.put(getActivity(), "popupTime", popBean.getPopupTime());
                getActivity().sendOrderedBroadcast(new Intent(BrocastConstant.BROCAST_STUDY),
                        null);
            }
        }, new TypeToken<BaseBean<StudyPopBean>>() {
        }.getType());
    }

    @Override
    public void onScroll(int scrollY) {
        // Only the sign of scrollY matters. Any downward offset hides the main title by alpha and
        // shows the second bar, and being back at the top reverses this.
        if (scrollY > 0) {
            mView.getRl_title().setAlpha(0);
            mView.getRl_change().setVisibility(View.VISIBLE);
        } else {
            mView.getRl_title().setAlpha(1);
            mView.getRl_change().setVisibility(View.GONE);
        }
    }

    /**
     * 安全保证金弹窗
     */
    private void requestSafeStatus() {
        retrofitHelper.subscribe(getActivity(), service.getSafeStatus(HttpMap.noParameter()), new SubscriberInterface<SafeStatusBean>() {
            @Override
            public void onNext(final SafeStatusBean statusBean) {
                // The safe-money amount is divided by 100 before it reaches the dialog: for
                // example, 20000 becomes 200.0.
                double amount = statusBean.getSafeMoney() / 100.00;
                // Codes 34001 and 34002 open the safe report page. 34000 and 34003 show the
                // deposit dialog with the code and amount. 34004 shows an alert. Any other code
                // does nothing.
                if (statusBean.getCode().equals("34002") || statusBean.getCode().equals("34001")) {
                    Skip.toSafeReport(getActivity());
                } else if (statusBean.getCode().equals("34003") || statusBean.getCode().equals("34000")) {
                    SafeMoneyDialog moneyDialog = new SafeMoneyDialog(getActivity());
                    // The dialog is shown before changeStatus is given the code and amount.
                    moneyDialog.show();
                    moneyDialog.changeStatus(statusBean.getCode(), amount);
                } else if (statusBean.getCode().equals("34004")) {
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

    private void requestSafeOper(final double amount) {
        retrofitHelper.subscribe(getActivity(), service.agreeSafeReport(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                // The cashier opens only for a non-empty response and a positive amount. The
                // receiver's 0.0 default therefore opens nothing.
                if (!TextUtils.isEmpty(result) && amount > 0) {
                    Skip.toCashierManagerInfo(getActivity(), String.valueOf(amount), 8);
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
    public void onClick(View v) {
        // Both title bars lead to the place list, and both message icons lead to the message
        // screen.
        switch (v.getId()) {
            case R.id.company_show:
            case R.id.company_title:
                Skip.toMyPlace(getActivity());
                break;
            case R.id.msg_image:
            case R.id.msg_change:
                Skip.toMsgType(getActivity());
                break;
            case R.id.btn_confirm:
                // Confirming opens the electronic protocol and hides the overlay. The close button
                // only hides it.
                Skip.toElectronProtocol(getActivity());
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            case R.id.dialog_close:
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the dialog after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Pairs with the registration in initData on the same activity.
        getActivity().unregisterReceiver(receiver);
    }
}
