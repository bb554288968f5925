package com.dortezo.xinyu.ui.presenter.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BannerBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LateRecordBean;
import com.dortezo.xinyu.core.bean.PopVerbContentBean;
import com.dortezo.xinyu.core.bean.ServiceManagerAmountBean;
import com.dortezo.xinyu.core.bean.StudyPopBean;
import com.dortezo.xinyu.core.bean.UserMenuBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.StyduPopupDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.home.MessageDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.OnDragTouchListener;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.bletooth.BletoothTimeTask;
import com.dortezo.xinyu.view.BadgeView;
import com.dortezo.xinyu.view.MainAdverDialog;
import com.dortezo.xinyu.view.ServiceAuthDialog;
import com.dortezo.xinyu.view.ServiceManagerDialog;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MessageFragment extends BaseFragment<MessageDelegate> implements View.OnClickListener {
    // 上次点击时间
    private long mLastClickTime = 0;

    //控制下拉刷新
    private boolean isRefresh = true;

    private BadgeView badgeView;

    private int action = -1;
    private String url;
    private String title;
    private int advertisementId;
    private int isAuthorization;                  //是否需要授权
    private String authorizationArticle;           //广告落地页授权协议
    private String extResult;

    private final List<String> bannerUrlList = new ArrayList<>();
    private final List<String> bannerExtList = new ArrayList<>();

    private List<BannerBean> beanList = new ArrayList<>();

    private boolean isPrepared;
    private boolean isLazyLoaded;

    private CountDownTimer countDownTimer;

    public static final long TIME_INTERVAL = 1000;

    private int showTime;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            mView.getMhomeTitle().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "主页" : UserSession.getCompanyNickName());
            getData();
            isLazyLoaded = true;
        } else {
            isLazyLoaded = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onAttach(Context context) {
        try {//如果activity没有实现FragmentEventCallBack接口，将抛ClassCastException异常
            mEventCallBack = (FragmentEventCallBack) context;
        } catch (ClassCastException e) {
        }
        super.onAttach(context);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), ContextCompat.RECEIVER_NOT_EXPORTED);
        mainAdverDialog = new MainAdverDialog(getActivity());
        serviceAuthDialog = new ServiceAuthDialog(getActivity());
        serviceManagerDialog = new ServiceManagerDialog(getActivity());
        initBadge();
        addListener();
        timeHandler();

        requestMainAdver();
    }


    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_AUTH);
        intentFilter.addAction(BrocastConstant.BROCAST_ENTER);
        intentFilter.addAction(BrocastConstant.BROCAST_NOTICE);
        intentFilter.addAction(BrocastConstant.BROCAST_MOST);
        intentFilter.addAction(BrocastConstant.BROCAST_MORE);
        intentFilter.addAction(BrocastConstant.BROCAST_FACE);
        intentFilter.addAction(BrocastConstant.BROCAST_ERRORLOG);
        intentFilter.addAction(BrocastConstant.BROCAST_STUDY);
        intentFilter.addAction(BrocastConstant.BROCAST_FINE);
        intentFilter.addAction(BrocastConstant.BROCAST_COMPANY_HINT);
        intentFilter.addAction(BrocastConstant.BROCAST_AUTH_WX);
        intentFilter.addAction(BrocastConstant.BROCAST_GA_NOTICE);
        intentFilter.addAction(BrocastConstant.BROCAST_WORK_MANAGER);
        return intentFilter;
    }

    private BletoothTimeTask timeTask;

    private void timeHandler() {
        timeTask = new BletoothTimeTask(5000, new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        timeTask.start();
    }

    private void addListener() {
        mView.getRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestBanner();
                requestAdvertiseMent();
                getData();
                mView.getRefresh().finishRefresh(true);
            }
        });
        mView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime > 1000) {
                    BannerBean bean = beanList.get(position);
                    if (bean.getBannerAction().equals("1")) {
                        Skip.toWeb(getActivity(), bean.getExt(), bean.getBannerId() + "", "2", bean.getTitle(), 0);

                    } else if (bean.getBannerAction().equals("2")) {
                        Skip.toWebShop(getActivity(), bean.getExt() + "?token=" + UserSession.getToken(), bean.getTitle(), 0);

                    } else if (bean.getBannerAction().equals("3")) {
                        bannerExtList.clear();
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), bean.getExt());
                    }
                    mLastClickTime = currentTimeMillis;
                }
            }
        });
        OnDragTouchListener onDragTouchListener = new OnDragTouchListener();
        mView.getCustom().setOnTouchListener(onDragTouchListener);
        onDragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    if (action == 2) {                            //小程序
                        bannerExtList.clear();
                        if (!TextUtils.isEmpty(url) && action == 2) {
                            WechatAppletUtils.getWechatAppletUtils().putPathData(url);
                        }
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);

                    } else if (action == 1 || action == 3) {
                        //跳转到webView
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(url), title, action, advertisementId,
                                isAuthorization, authorizationArticle);
                    }

                }
            }

            @Override
            public void onDragged(View v, int x, int y) {

            }
        });
        mainAdverDialog.setOnMainAdverListener(new MainAdverDialog.OnMainAdverListener() {
            @Override
            public void onMainAdverCLick() {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mLastClickTime > 1000) {
                    if (adver_action == 2) {                            //小程序
                        bannerExtList.clear();
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), adver_extResult);

                    } else if (adver_action == 1 || adver_action == 3) {
                        //跳转到webView
                        Skip.toWeb(getActivity(), adver_url + "?token=" + UserSession.getToken(), adver_tisementId, "1", adver_title, adver_action);
                    }
                    mLastClickTime = currentTimeMillis;
                }
            }
        });
    }

    private void initBadge() {
        badgeView = new BadgeView(getActivity());
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);// 位置：右上方
        badgeView.setTargetView(mView.getImageMsg());// 要添加到的地方

    }


    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startShakeByView(mView.getCustom());
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        mView.getMhomeTitle().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "主页" : UserSession.getCompanyNickName());
        if (isRefresh) {
            if (getUserVisibleHint()) {
                requestBanner();
                requestRedCount();
                requestAdvertiseMent();
                getData();
            }
        }
    }


    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals(BrocastConstant.BROCAST_AUTH)) {
                showDialog().setText("提示", "用户尚未实名，请先实名认证", "取消", "去实名").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toAuthChoose(getActivity());
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {

                    }
                }).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_ENTER)) {
                showDialog().setText("提示", "您还没入职，请先入职", "取消", "去入职").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toAddPlace(getActivity());
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {

                    }
                }).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_NOTICE)) {
                requestRedCount();
            } else if (action.equals(BrocastConstant.BROCAST_MOST)) {
                showDialog().setText("提示", "实人认证当日次数超限，请次日再进行认证或者点击实名审核申请提交认证申请", "取消", "实名审核申请").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestRecord();
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {

                    }
                }).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_MORE)) {
                showDialog().setText("提示", "用户尚未实名，请进行认证或者点击人工审核提交认证申请", "去实名", "实名审核申请").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestRecord();
                    }
                }).setDismissStuts(true).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        Skip.toAuthChoose(getActivity());

                    }
                }).show();
            } else if (action.equals(BrocastConstant.BROCAST_FACE)) {
                showDialog().setIconDialog("由于您存在异常操作，需要进行人脸验证后才能正常使用", R.mipmap.dangeous_icon, "取消", "点击验证", true, true).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toPreCaram(getActivity(), "HomeActivity");
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                    }
                }).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_ERRORLOG)) {
                String errmsg = intent.getStringExtra("errmsg");
                abortBroadcast();
                if ("已存在正常或异常记录,无法提交正常记录".equals(errmsg)) {
                } else if ("不在考勤时间范围内".equals(errmsg)) {
                } else if ("未到打卡时间".equals(errmsg)) {
                } else {
                    showDialog().setText("提示", (TextUtils.isEmpty(errmsg) ? "您已被禁用" : errmsg), "联系管理员").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {

                        }
                    }).setDismissStuts(false).show();
                }
            } else if (action.equals(BrocastConstant.BROCAST_STUDY)) {
                Boolean popup = SpUtils.getInstance().getBoolean("popup");
                if (popup) {
                    //弹框并且传递相关数据,显示弹框
                    abortBroadcast();
                    styduPopupDialog = new StyduPopupDialog(getActivity());
                    showTime = (int) SharePreUtils.get(getActivity(), "popupTime", 0) * 1000;
                    String certificateName = (String) SharePreUtils.get(getActivity(), "certificateName", "");
                    styduPopupDialog.setText("提示", certificateName, "取消", "去学习").setToRightListener(new StyduPopupDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            styduPopupDialog.dismiss();
                            if (mEventCallBack != null) {
                                //跳到学习界面
                                mEventCallBack.eventCallBack();
                            }
                        }
                    }).setToLeftListener(new StyduPopupDialog.toLeftListener() {
                        @Override
                        public void toDo() {
                            if (showTime == 0 && styduPopupDialog != null) {
                                styduPopupDialog.dismiss();
                            }
                        }
                    }).setDismissStuts(false).show();
                    if (showTime == 0) {
                        styduPopupDialog.getmBtnCancle().setText("取消");
                    } else {
                        handleShowTime(showTime);
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_FINE)) {
                showDialog().setText("我的罚款提醒", SpUtils.getInstance().getString("fineRemind"), "取消", "我的罚款").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toMyRefound(getActivity());
                    }
                }).setDismissStuts(true).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {

                    }
                }).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_COMPANY_HINT)) {
                String errmsg = intent.getStringExtra("errmsg");
                showDialog().setText("温馨提示", errmsg, "取消", "去查看").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toMyPlace(getActivity());
                    }
                }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {

                    }
                }).setDismissStuts(false).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_AUTH_WX)) {
                if (serviceAuthDialog != null) {
                    serviceAuthDialog.show();
                }
            } else if (action.equals(BrocastConstant.BROCAST_GA_NOTICE)) {
                String guanganUserId = intent.getStringExtra("guanganUserId");
                requestGaNotice(guanganUserId);
            } else if (action.equals(BrocastConstant.BROCAST_WORK_MANAGER)) {
                String result = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    final ServiceManagerAmountBean.ResultBean amountResult = new Gson().fromJson(result, ServiceManagerAmountBean.class).getResult();
                    if (!serviceManagerDialog.isShowing()) {
                        serviceManagerDialog.show();
                        serviceManagerDialog.setDialogShowData(amountResult.getUrl(),amountResult.getRemarks());
                        serviceManagerDialog.setOnAgreeMentClickListener(new ServiceManagerDialog.OnAgreeMentClickListener() {
                            @Override
                            public void onAgreeClick() {
                                Skip.toCashierManager(getActivity(),
                                        String.valueOf((double) amountResult.getEntryCompanyExpenses() / 100),
                                        7, amountResult.getManagementExpenseId());
                            }
                        });
                    }


                }
            }
        }
    };
    private StyduPopupDialog styduPopupDialog;
    private String adver_url, adver_tisementId, adver_title;
    private int adver_action;
    private String adver_extResult;
    private MainAdverDialog mainAdverDialog;
    private ServiceAuthDialog serviceAuthDialog;
    private ServiceManagerDialog serviceManagerDialog;

    private void handleShowTime(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, TIME_INTERVAL) {
            @Override
            public void onTick(long l) {
                styduPopupDialog.getmBtnCancle().setText("取消(" + l / TIME_INTERVAL + ")");
            }

            @Override
            public void onFinish() {
                showTime = 0;
                styduPopupDialog.getmBtnCancle().setText("取消");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isRefresh = false;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.rightMsg://推送消息
                if ((currentTimeMillis - mLastClickTime) > 1000) {
                    mLastClickTime = currentTimeMillis;
                    Skip.toMsgList(getActivity());
                }
                break;
            case R.id.home_title://切换公司
                if (mView.getMhomeTitle().getText().toString().equals("主页")) {
                    return;
                }
                if ((currentTimeMillis - mLastClickTime) > 1000) {
                    mLastClickTime = currentTimeMillis;
                    Skip.toMyPlace(getActivity());
                }
                break;
        }
    }


    /**
     * 请求数据
     */
    private void getData() {

        isRefresh = true;
        retrofitHelper.subscribe(getActivity(), false, service.getUserMenu(HttpMap.noParameter()), new SubscriberInterface<UserMenuBean>() {
            @Override
            public void onNext(final UserMenuBean bean) {
                if (bean == null) {
                    return;
                }
                SpUtils.getInstance().putInt("isStop", bean.getIsStop());//是否禁用
                SpUtils.getInstance().putString("stopReason", bean.getStopReason());//禁用的原因
                SpUtils.getInstance().putString("fineRemind", bean.getFineRemind());//罚款提醒

                mView.getSignAdapter().refreshItems(bean.getMenus().getAttendance_area());
                mView.getTaskAdapter().refreshItems(bean.getMenus().getWork_area());
                initShow();
                popAuthType = bean.getPopAuthenticateType();
                showPopAuthType();
                //接着调取学习弹框
                requestStudy();
                showDrugDialog(bean.getPopVerbContent(), bean.getPopVerbType());
                if (bean.getPopInspectType() == 1) {
                    showCheckDialog(bean.getPopInspectContent());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
                mView.getSignAdapter().refreshItems(new ArrayList<>());
                mView.getTaskAdapter().refreshItems(new ArrayList<>());
                //出错时也调取学习弹框
                requestStudy();
            }
        }, new TypeToken<BaseBean<UserMenuBean>>() {
        }.getType());
    }

    private int popAuthType = 0;//0为不需要弹出，1和2均弹出

    private void showCheckDialog(String popContent) {
        if (TextUtils.isEmpty(popContent)) {
            return;
        }

        new CommonTitleMessageBtnDialog(getActivity()).setText("提示", popContent, "取消", "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCheckReport(getActivity(),"main");
            }
        }).setDismissStuts(true).show();
    }

    private void showDrugDialog(String popContent, int popVerbType) {
        if (TextUtils.isEmpty(popContent)) {
            return;
        }
        final PopVerbContentBean popVerbContentBean = new Gson().fromJson(popContent, PopVerbContentBean.class);
        if (popVerbType == 1) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "取消", "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), popVerbContentBean.getUrl() + "?token=" + UserSession.getToken(), 3);
                }
            }).setDismissStuts(true).show();
        } else if (popVerbType == 2) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), popVerbContentBean.getUrl() + "?token=" + UserSession.getToken(), 3);
                }
            }).setDismissStuts(false).show();
        }
    }

    private void showPopAuthType() {
        if (popAuthType == 1) {
            //不可关闭
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                    "\t\t\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toAuthChoose(getActivity());
                }
            }).setDismissStuts(false).setBtnColor().show();
        } else if (popAuthType == 2) {
            //可关闭
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                    "\t\t\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请在7天内完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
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

    private void initShow() {
        try {
            //判断用户是否打开了通知栏权限
            boolean isOpenNotificationEnabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
            if (!isOpenNotificationEnabled) {
                //没有打开系统通知栏权限，跳转到设置界面
                new CommonTitleMessageBtnDialog(getActivity()).setText("提示", "请在“通知”中打开通知权限", "取消", "去设置").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                        }
                        startActivity(intent);
                    }
                }).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestGaNotice(String guanganUserId) {
        retrofitHelper.subscribe(getActivity(), false, service.bindGaNotice(HttpMap.gaNotice(guanganUserId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 获取banner
     */
    private void requestBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getBanner(HttpMap.noParameter()), new SubscriberInterface<List<BannerBean>>() {
            @Override
            public void onNext(final List<BannerBean> bean) {
                beanList.clear();
                beanList = bean;
                bannerUrlList.clear();
                for (BannerBean beans : bean) {
                    bannerUrlList.add(beans.getBannerImage());
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerUrlList == null || bannerUrlList.size() == 0) {
                            return;
                        }
                        mView.getBanner().setImages(bannerUrlList);
                        mView.getBanner().start();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, new TypeToken<BaseBean<List<BannerBean>>>() {
        }.getType());
    }

    /**
     * 获取未读消息条数
     */
    private void requestRedCount() {
        retrofitHelper.subscribe(getActivity(), false, service.getRedCount(HttpMap.noParameter()), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String s) {
                if (!TextUtils.isEmpty(s)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            badgeView.setBadgeCount(Integer.parseInt(s));
                            mView.getTaskAdapter().setShow(Integer.parseInt(s) > 0);
                        }
                    });
                }
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 获取首页广告图
     */
    private void requestAdvertiseMent() {

        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("3")),
                new SubscriberInterface<AdvertisementBean>() {

                    @Override
                    public void onNext(final AdvertisementBean advertisementBean) {
                        if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage())) {
                            advertisementId = advertisementBean.getAdvertisementid();
                            url = advertisementBean.getUrl();
                            title = advertisementBean.getTitle();
                            action = advertisementBean.getAction();
                            extResult = advertisementBean.getExt();

                            isAuthorization = advertisementBean.getIsAuthorization();
                            authorizationArticle = advertisementBean.getAuthorizationArticle();

                            Picasso.with(getActivity()).load(advertisementBean.getImage())
                                    .placeholder(R.mipmap.default_adv)
                                    .error(R.mipmap.default_adv)
                                    .into(mView.getCustom());
                            mView.getCustom().setVisibility(View.VISIBLE);
                            startShakeByView(mView.getCustom());

                        } else {
                            mView.getCustom().setVisibility(View.GONE);
                        }
                    }

                }, new TypeToken<BaseBean<AdvertisementBean>>() {
                }.getType());
    }

    private void requestMainAdver() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("7")),
                new SubscriberInterface<AdvertisementBean>() {

                    @Override
                    public void onNext(final AdvertisementBean advertisementBean) {
                        if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage())
                                && advertisementBean.getType() == 1) {
                            adver_tisementId = advertisementBean.getAdvertisementid() + "";
                            adver_url = advertisementBean.getUrl();
                            adver_title = advertisementBean.getTitle();
                            adver_action = advertisementBean.getAction();
                            adver_extResult = advertisementBean.getExt();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainAdverDialog.show();
                                    mainAdverDialog.setAdverImage(advertisementBean.getImage());
                                }
                            }, 1000);
                        }
                    }

                }, new TypeToken<BaseBean<AdvertisementBean>>() {
                }.getType());
    }

    /**
     * 查询实名审核申请记录
     */
    private void requestRecord() {
        retrofitHelper.subscribe(getActivity(), service.getLaterRecord(HttpMap.noParameter()), new SubscriberInterface<LateRecordBean>() {

            @Override
            public void onNext(LateRecordBean result) {
                if (result == null) {
                    //未提交认证申请
                    Skip.toCerficationApply(getActivity(), "");
                } else {
                    if (result.getStatus() == 1) {
                        Skip.toCerfitionResult(getActivity(), "success", "");
                    } else if (result.getStatus() == 2) {
                        alert("认证已通过");
                    } else if (result.getStatus() == 3) {
                        if (result.getType() == 1) {
                            //认证失败
                            Skip.toCerficationApply(getActivity(), result.getFailReason());
                        } else {
                            //认证失败
                            Skip.toCerfitionResult(getActivity(), "fail", result.getFailReason());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<LateRecordBean>>() {
        }.getType());
    }


    /**
     * 获取学习弹框
     */
    private void requestStudy() {
        retrofitHelper.subscribe(getActivity(), false, service.getStudyPop(HttpMap.noParameter()), new SubscriberInterface<StudyPopBean>() {
            @Override
            public void onNext(final StudyPopBean result) {
                //先开始存值
                SpUtils.getInstance().putBoolean("popup", result != null && result.isPopup());
                if (result != null && result.isPopup()) {
                    SharePreUtils.put(getActivity(), "certificateName", result.getCertificateName());
                    SharePreUtils.put(getActivity(), "popupTime", result.getPopupTime());
                    //发送广播，是否弹框
                    sendBrocastPopup();
                }
            }

        }, new TypeToken<BaseBean<StudyPopBean>>() {
        }.getType());
    }

    /**
     * 发送广播，是否弹框
     */
    private void sendBrocastPopup() {
        Intent intent = new Intent(BrocastConstant.BROCAST_STUDY);
        getActivity().sendOrderedBroadcast(intent, null);
    }

    private void startShakeByView(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    -10, 10, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(5);

            AnimationSet set = new AnimationSet(false);

            set.addAnimation(rotateAnimation);
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(set);
            }
        }

    }
}
