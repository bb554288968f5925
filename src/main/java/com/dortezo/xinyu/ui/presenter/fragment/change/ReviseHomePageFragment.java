/*
 * Builds and keeps up to date the home screen. It loads once on lazy load, again on each later
 * resume while visible, and on pull-to-refresh, where requestHome sends four independent requests
 * through retrofitHelper whose callbacks fill adapters, the banner and the floating ad. The menu
 * response then drives a chain of pop-up dialogs and a study request, which writes preferences and
 * sends a broadcast back to this fragment's own receiver. That receiver is registered in initData
 * and unregistered in onDestroy, and it turns each listed broadcast action into a dialog, a
 * request or a screen change. Fields hold the latest floating-ad and main-ad data so later click
 * listeners can act on them, and camera and storage permissions gate the face-verification path
 * through REQUEST_STATE.
 */
package com.dortezo.xinyu.ui.presenter.fragment.change;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.PermissionPageManagement;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.ArticleListBean;
import com.dortezo.xinyu.core.bean.BannerBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LateRecordBean;
import com.dortezo.xinyu.core.bean.PopVerbContentBean;
import com.dortezo.xinyu.core.bean.ServiceManagerAmountBean;
import com.dortezo.xinyu.core.bean.StudyPopBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.HomeHelpListAdapter;
import com.dortezo.xinyu.ui.adapter.HomeMenuAdapter;
import com.dortezo.xinyu.ui.adapter.NewsInfomationAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LimitDescHintDialog;
import com.dortezo.xinyu.ui.dialog.StyduPopupDialog;
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.view.fragment.change.ReviseHomePageDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.OnDragTouchListener;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.util.bletooth.BletoothTimeTask;
import com.dortezo.xinyu.view.FadingScrollView;
import com.dortezo.xinyu.view.MainAdverDialog;
import com.dortezo.xinyu.view.ServiceAuthDialog;
import com.dortezo.xinyu.view.ServiceManagerDialog;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Home-page fragment that shows a delegate view, listens for scroll changes of the fading scroll
 * view, and handles the clicks routed to its onClick.
 */
public class ReviseHomePageFragment extends BaseLazyFragment<ReviseHomePageDelegate> implements FadingScrollView.OnScrollListener, View.OnClickListener {
    private HomeMenuAdapter homeMenuAdapter;
    private HomeHelpListAdapter homeHelpListAdapter;
    private NewsInfomationAdapter newsInfomationAdapter;
    /**
     * Stays false until the first onResume has finished, so the first resume does not repeat the
     * load that onLazyLoad already performs.
     */
    private boolean isOnResume;
    /**
     * Fires every 5000 ms to shake the floating ad, and is stopped in onDestroy.
     */
    private BletoothTimeTask timeTask;
    private MainAdverDialog mainAdverDialog;
    private ServiceAuthDialog serviceAuthDialog;
    private ServiceManagerDialog serviceManagerDialog;
    /**
     * Banner beans in the order of bannerUrlList; OnBannerClick looks up the clicked bean by its
     * position here, so both lists are rebuilt together on each banner response.
     */
    private List<BannerBean> beanList = new ArrayList<>();
    private final List<String> bannerUrlList = new ArrayList<>();
    private StyduPopupDialog styduPopupDialog;
    /**
     * Countdown length in milliseconds for the study dialog; while it is non-zero the cancel
     * button does not dismiss, and onFinish sets it back to 0.
     */
    private int showTime;
    private int popAuthType = 0;// 实名认证弹窗类型（1不可关闭，2可关闭）
    private CountDownTimer countDownTimer;
    /**
     * Data of the floating ad (position "3"), read when the draggable ad is clicked.
     */
    private String url, title, extResult, authorizationArticle;
    /**
     * action starts at -1, so a click before any floating ad has loaded matches neither branch of
     * the drag-click handler.
     */
    private int action = -1, advertisementId, isAuthorization;
    /**
     * The same three permissions that hasPerission checks one by one.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_STATE = 1001;
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * Data of the main pop-up ad (position "7"), read by the main ad dialog's click listener.
     */
    private String adver_tisementId, adver_url, adver_title, adver_extResult;
    private int adver_action;
    /**
     * Index of the indicator dot now drawn as selected under the help list; onResume sets it back
     * to 0.
     */
    private int lastPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement FragmentCallBack; if it does not, the cast fails, the
        // assignment is skipped, and the study dialog's confirm path checks mCallBack for null
        // before using it.
        try {
            mCallBack = (FragmentCallBack) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initData must run before addListener, because addListener attaches to the adapters and
        // the main ad dialog that initData creates.
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both title views show the company nickname, or "首页" when it is empty, so whichever title
        // bar onScroll shows carries the same text.
        mView.getCompany_title().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "首页" : UserSession.getCompanyNickName());
        mView.getCompany_show().setText(!TextUtils.isEmpty(UserSession.getCompanyNickName()) ? UserSession.getCompanyNickName() : "首页");
        // Later resumes reload only while the fragment is visible to the user; the very first
        // resume is skipped because onLazyLoad does the first load.
        if (isOnResume && getUserVisibleHint()) {
            requestHome();
        }
        isOnResume = true;
        lastPosition = 0;
    }

    @Override
    public void onLazyLoad() {
        requestHome();
    }

    /**
     * Creates the adapters and dialogs, registers the receiver, and then starts the one-time work:
     * the notification prompt, the shake timer and the main ad request, which requestHome does not
     * repeat.
     */
    private void initData() {
        styduPopupDialog = new StyduPopupDialog(getActivity());
        mView.getCity_location().setText(UserSession.getCityName());
        mView.getCity_name().setText(UserSession.getCityName());
        homeMenuAdapter = new HomeMenuAdapter(R.layout.home_menu_item_layout);
        homeMenuAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_menu().setAdapter(homeMenuAdapter);
        // The help adapter is not attached here; freshArticle attaches it together with a layout
        // manager chosen from the number of items.
        homeHelpListAdapter = new HomeHelpListAdapter(R.layout.home_help_list_layout);
        homeHelpListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newsInfomationAdapter = new NewsInfomationAdapter(R.layout.home_news_infomation_layout);
        newsInfomationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_infomation().setAdapter(newsInfomationAdapter);
        mainAdverDialog = new MainAdverDialog(getActivity());
        serviceAuthDialog = new ServiceAuthDialog(getActivity());
        serviceManagerDialog = new ServiceManagerDialog(getActivity());
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, such as sendBrocastPopup;
        // below Android 13 ContextCompat does so with the app's signature permission.
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        initShow();
        timeHandler();
        requestMainAdver();

    }

    /**
     * 首页弹窗，提示用户去打开通知
     */
    private void initShow() {
        // Shows the prompt only when notifications are turned off for the app, and any exception
        // thrown while building it is printed and ignored.
        try {
            if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
                new CommonTitleMessageBtnDialog(getActivity()).setText("提示", "请在“通知”中打开通知权限", "取消", "去设置").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 9 up, the app-details settings page for this package opens; the
                        // other branch names the settings component and passes the package as an
                        // extra instead.
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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

    private void timeHandler() {
        //定时晃动悬浮广告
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

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; onDestroy removes any pending message 1.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startShakeByView(mView.getCustom());
                    break;
            }
        }
    };

    /**
     * Swings the view between -10 and 10 degrees around its centre for 100 ms, reversing 5 more
     * times, which gives 6 swings and about 600 ms in all; it only runs on API 23 and up.
     */
    private void startShakeByView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RotateAnimation rotateAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
            rotateAnimation.setRepeatCount(5);
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(rotateAnimation);
            // A hidden ad (GONE when no floating ad came back) is not animated, even when the
            // timer fires.
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(set);
            }
        }
    }

    /**
     * Returns false at once when a permission is missing; the outcome of the request arrives later
     * in onRequestPermissionsResult, which carries on to the liveness screen.
     */
    private boolean hasPerission() {
        // All three permissions must be held; otherwise the rationale dialog opens and the request
        // is sent with REQUEST_STATE.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Kept in a field so that onRequestPermissionsResult can dismiss it once the user has
        // answered.
        limitDescHintDialog = new LimitDescHintDialog(getActivity(), "鑫娱想使用您的相机及存储空间以进行后续的人脸活体检测");
        limitDescHintDialog.show();
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_STATE);
        return false;
    }

    private void skipFaceVerify() {
        if (hasPerission()) {
            // Reached only when all three permissions are already held; otherwise the same step
            // happens from onRequestPermissionsResult after the grant.
            Skip.toFaceLivenessExp(getActivity(), 1000);
        }
    }

    /**
     * 广播接收相关
     */
    private IntentFilter getIntentAction() {

        // Every action added here needs a matching branch in the receiver's onReceive; an action
        // with no branch is received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BrocastConstant.BROCAST_AUTH);// 实名认证用户
        filter.addAction(BrocastConstant.BROCAST_ENTER);// 入职通知
        filter.addAction(BrocastConstant.BROCAST_MOST);// 认证次数超限
        filter.addAction(BrocastConstant.BROCAST_MORE);
        filter.addAction(BrocastConstant.BROCAST_FACE);// 异常操作需人脸验证
        filter.addAction(BrocastConstant.BROCAST_STUDY);// 弹窗
        filter.addAction(BrocastConstant.BROCAST_COMPANY_HINT);
        filter.addAction(BrocastConstant.BROCAST_AUTH_WX);// 服务商授权提示
        filter.addAction(BrocastConstant.BROCAST_GA_NOTICE);// 绑定公众号关注标识
        filter.addAction(BrocastConstant.BROCAST_WORK_MANAGER);// 工作管理费提示
        filter.addAction(BrocastConstant.BROCAST_VERIFY_USER);
        filter.addAction(BrocastConstant.BROCAST_LIVENESS);
        return filter;
    }

    /**
     * The four requests do not depend on one another, and their callbacks may arrive in any order.
     */
    private void requestHome() {
        requestBanner();
        requestNewMenu();
        requestArticle();
        requestAdvertiseMent();
    }

    private void handleShowTime(int time) {
        // Cancels the previous countdown so that two timers never write to the same cancel button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds come from integer division, so 4999 ms left shows "取消(4)"; a 10000
                // ms countdown counts down to 1 and then onFinish shows plain "取消".
                styduPopupDialog.getmBtnCancle().setText("取消(" + millisUntilFinished / 1000 + ")");

            }

            @Override
            public void onFinish() {
                showTime = 0;
                styduPopupDialog.getmBtnCancle().setText("取消");
            }
        };
        countDownTimer.start();
    }

    private void addListener() {
        mView.getFadingScrollView().setOnScrollListener(this);
        mView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every click handler in addListener acts only when FastClickUtils.isFastClick
                // returns true.
                if (FastClickUtils.isFastClick()) {
                    BannerBean bean = beanList.get(position);
                    // Banner action "1" opens a web page typed "2" with the banner id, "2" opens
                    // the shop page, and "3" starts WechatAppletUtils and records a count; any
                    // other value does nothing.
                    if (bean.getBannerAction().equals("1")) {
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(bean.getExt()), bean.getBannerId() + "", "2", bean.getTitle(), 1);
                    } else if (bean.getBannerAction().equals("2")) {
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(bean.getExt()), bean.getTitle(), 2);
                    } else if (bean.getBannerAction().equals("3")) {
                        // Sets an empty path before the launch, replacing any path that the
                        // floating-ad click put there earlier.
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), bean.getExt());
                        requestCount(String.valueOf(bean.getBannerId()));
                    }
                }
            }
        });
        homeHelpListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A help article with a URL opens as a web page, and one without a URL shows its
                // content, title and id through toWebContent.
                List mData = adapter.getData();
                if (!mData.isEmpty()) {
                    String articleUrl = ((ArticleListBean.ArticleRespH5ListBean) mData.get(position)).getArticleUrl();
                    String content = ((ArticleListBean.ArticleRespH5ListBean) mData.get(position)).getContent();
                    String title = ((ArticleListBean.ArticleRespH5ListBean) mData.get(position)).getTitle();
                    int articleId = ((ArticleListBean.ArticleRespH5ListBean) mData.get(position)).getId();
                    if (!TextUtils.isEmpty(articleUrl)) {
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(articleUrl), articleId, "3");
                    } else {
                        Skip.toWebContent(getActivity(), content, title, articleId);
                    }
                }
            }
        });
        newsInfomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // News items open their URL when one exists; otherwise only the title and id are
                // passed to toWebContent.
                List mData = adapter.getData();
                if (!mData.isEmpty()) {
                    String articleUrl = ((ArticleListBean.ArticleRespListBean) mData.get(position)).getArticleUrl();
                    int id = ((ArticleListBean.ArticleRespListBean) mData.get(position)).getId();
                    String title = ((ArticleListBean.ArticleRespListBean) mData.get(position)).getTitle();
                    if (!TextUtils.isEmpty(articleUrl)) {
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(articleUrl), id, "3");
                    } else {

                        Skip.toWebContent(getActivity(), title, id);
                    }
                }
            }
        });
        mView.getRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestHome();
                // The refresh spinner is finished right after the requests are sent, before any of
                // their responses arrive.
                mView.getRefresh().finishRefresh(true);

            }
        });
        mainAdverDialog.setOnMainAdverListener(new MainAdverDialog.OnMainAdverListener() {
            @Override
            public void onMainAdverCLick() {
                if (FastClickUtils.isFastClick()) {
                    // Main ad action 2 starts WechatAppletUtils with an empty path and records a
                    // count; actions 1 and 3 open a web page typed "1" with the ad id and title.
                    if (adver_action == 2) {
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), adver_extResult);
                        requestCount(adver_tisementId);
                    } else if (adver_action == 1 || adver_action == 3) {
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(adver_url), adver_tisementId, "1", adver_title, adver_action);
                    }

                }
            }
        });
        // The floating ad is dragged through this touch listener, and clicks arrive through its
        // OnDraggableClickListener rather than a normal click listener.
        OnDragTouchListener listener = new OnDragTouchListener();
        mView.getCustom().setOnTouchListener(listener);
        listener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastClick()) {
                    // Action 2 passes the ad URL as the path only when it is non-empty, then
                    // starts with extResult and records a count; actions 1 and 3 open the shop
                    // page with the authorization flag and article.
                    if (action == 2) {
                        if (!TextUtils.isEmpty(url) && action == 2) {
                            WechatAppletUtils.getWechatAppletUtils().putPathData(url);
                        }
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                        requestCount(String.valueOf(advertisementId));
                    } else if (action == 1 || action == 3) {
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(url), title, action, advertisementId, isAuthorization, authorizationArticle);
                    }

                }
            }

            @Override
            public void onDragged(View view, int left, int top) {

            }
        });

        mView.getRecy_help().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                recyclerView.computeHorizontalScrollExtent();
                recyclerView.computeHorizontalScrollRange();
                // Page index is the horizontal offset divided by the list's width; for example,
                // offset 2160 on a 1080-pixel-wide list gives page 2, whose dot is drawn blue.
                int i = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                List<ImageView> imageList = mView.getIndicatorInside().getIndicatorImages();
                if (imageList.size() != 0) {
                    ImageView imageView = imageList.get(i);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.bule_circle_bg));
                    // The previous dot turns gray only when the page changed and its index still
                    // lies inside the dot list, which addViewLayout may have rebuilt shorter.
                    if (i != lastPosition && lastPosition < imageList.size()) {
                        ImageView imageListLast = imageList.get(lastPosition);
                        imageListLast.setImageDrawable(getResources().getDrawable(R.drawable.gray_circle_bg));
                    }
                    lastPosition = i;
                }

            }
        });
    }

    /**
     * Type 1 shows a dialog that cannot be dismissed and asks for real-name authentication now;
     * type 2 can be dismissed, gives seven days and has a cancel button that does nothing; other
     * values show nothing.
     */
    private void showPopAuthType() {
        if (popAuthType == 1) {
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                    "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toAuthChoose(getActivity());
                }
            }).setDismissStuts(false).setBtnColor().show();
        } else if (popAuthType == 2) {
            new CommonTitleMessageBtnDialog(getActivity()).setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                    "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请在7天内完成实名认证，否则将影响您的正常使用。", "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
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
     * 显示吃药弹窗类型（1可关闭弹窗，2常驻弹窗）
     */
    private void showDrugDialog(String content, int type) {
        // Empty content shows nothing; otherwise the JSON is parsed into PopVerbContentBean for
        // its text and URL.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final PopVerbContentBean popVerbContentBean = new Gson().fromJson(content, PopVerbContentBean.class);
        // Both types open the same web page with type 3; type 2 has only the "立即前往" button.
        if (type == 1) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "取消", "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(popVerbContentBean.getUrl()), 3);
                }
            }).setToLeftListener(null).setDismissStuts(true).show();
        } else if (type == 2) {
            showDialog().setText("提示", popVerbContentBean.getContext(), "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(popVerbContentBean.getUrl()), 3);
                }
            }).setToLeftListener(null).setDismissStuts(false).show();
        }
    }

    /**
     * Called only when popInspectType is 1, and empty text shows nothing; the dialog can be
     * dismissed.
     */
    private void showCheckDialog(String checkDate) {
        if (TextUtils.isEmpty(checkDate)) {
            return;
        }
        new CommonTitleMessageBtnDialog(getActivity()).setText("提示", checkDate, "取消", "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCheckReport(getActivity(), "main");
            }
        }).setDismissStuts(true).show();
    }

    /**
     * An ltStatus of 0 or empty text shows nothing; status 3 gives a dialog that cannot be
     * dismissed and whose confirm exits the app, while any other non-zero status gives one that
     * can be dismissed and only closes.
     */
    private void showLtStatusDialog(final int ltStatus, String contest) {
        if (TextUtils.isEmpty(contest) || ltStatus == 0) {
            return;
        }
        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", contest, "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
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
        }).setDismissStuts(ltStatus != 3).show();
    }

    /**
     * 获取学习弹窗
     */
    private void requestStudy() {
        // The "popup" flag is always written, as false when the bean is null, so a stale true from
        // an earlier response does not show the study dialog again.
        retrofitHelper.subscribe(getActivity(), false, service.getStudyPop(HttpMap.noParameter()), new SubscriberInterface<StudyPopBean>() {
            @Override
            public void onNext(StudyPopBean popBean) {
                SpUtils.getInstance().putBoolean("popup", popBean != null && popBean.isPopup());
                if (popBean != null && popBean.isPopup()) {
                    // The name and time are saved before the broadcast is sent, because the
                    // receiver reads them back from preferences and not from the intent.
                    SharePreUtils.put(getActivity(), "certificateName", popBean.getCertificateName());
                    SharePreUtils.put(getActivity(), "popupTime", popBean.getPopupTime());
                    sendBrocastPopup();
                }
            }
        }, new TypeToken<BaseBean<StudyPopBean>>() {
        }.getType());
    }

    /**
     * Sent as an ordered broadcast with no receiver permission; the action is BROCAST_STUDY, which
     * this fragment's receiver handles.
     */
    private void sendBrocastPopup() {
        Intent intent = new Intent(BrocastConstant.BROCAST_STUDY);
        getActivity().sendOrderedBroadcast(intent, null);
    }

    /**
     * 点击首页工作跳转第三方需上传数据
     *
     * @param contentId 外链id
     */
    private void requestCount(String contentId) {
        // Sends the content id, the value 1 and the current time twice; the response is not used.
        retrofitHelper.subscribe(getActivity(), service.getCountResult(HttpMap.setCommentData(contentId, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())), new SubscriberInterface<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(String s) {
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestMainAdver() {
        // Position "7"; the dialog is prepared only for a non-empty image with type 1, and the ad
        // fields are saved first so the click listener can read them.
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("7")), new SubscriberInterface<AdvertisementBean>() {
            @Override
            public void onNext(final AdvertisementBean advertisementBean) {
                if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage()) && advertisementBean.getType() == 1) {
                    adver_tisementId = "" + advertisementBean.getAdvertisementid();
                    adver_url = advertisementBean.getUrl();
                    adver_title = advertisementBean.getTitle();
                    adver_action = advertisementBean.getAction();
                    adver_extResult = advertisementBean.getExt();
                    // The dialog opens one second after the response, and then the image is set.
                    new Handler().postDelayed(new Runnable() {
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

    private void requestAdvertiseMent() {
        // Position "3"; each response replaces the floating-ad fields, and a response with no
        // image hides the view, so the timed shake skips it.
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("3")), new SubscriberInterface<AdvertisementBean>() {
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
                    // default_adv is shown while the image loads and also when loading fails.
                    Picasso.with(getActivity()).load(advertisementBean.getImage()).placeholder(R.mipmap.default_adv).error(R.mipmap.default_adv).into(mView.getCustom());
                    mView.getCustom().setVisibility(View.VISIBLE);
                    // Shakes once right away, without waiting for the 5000 ms timer.
                    startShakeByView(mView.getCustom());
                } else {
                    mView.getCustom().setVisibility(View.GONE);
                }
            }
        }, new TypeToken<BaseBean<AdvertisementBean>>() {
        }.getType());
    }

    /**
     * 获取首页菜单
     */
    private void requestNewMenu() {
        retrofitHelper.subscribe(getActivity(), service.menuDataNew(HttpMap.putWorkMenu(1)), new SubscriberInterface<WorkMenuModel>() {
            @Override
            public void onNext(WorkMenuModel workMenuModel) {
                // A null model leaves the menu and the saved values as they were.
                if (workMenuModel == null) {
                    return;
                }
                // The whole model and several flags are saved under these keys before the page is
                // refreshed.
                SpUtils.getInstance().putString("home", new Gson().toJson(workMenuModel));
                SpUtils.getInstance().putInt("isStop", workMenuModel.getIsStop());
                SpUtils.getInstance().putString("stopReason", workMenuModel.getStopReason());
                SpUtils.getInstance().putString("fineRemind", workMenuModel.getFineRemind());
                SpUtils.getInstance().putInt("isDetection", workMenuModel.getIsDetection());
                freshHomePage(workMenuModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the menu is emptied, and the message is shown only when it is
                // non-empty.
                homeMenuAdapter.setNewData(null);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());
    }

    /**
     * 刷新首页菜单
     */
    private void freshHomePage(WorkMenuModel workMenuModel) {
        // Every menu response shows all the pop-ups again, so a refresh or resume can stack
        // several dialogs: the auth dialog first, then the study request runs, then the drug,
        // inspection and status dialogs follow.
        homeMenuAdapter.setFreshLoad(true);
        homeMenuAdapter.setNewData(workMenuModel.getMenus());
        popAuthType = workMenuModel.getPopAuthenticateType();
        showPopAuthType();
        requestStudy();
        showDrugDialog(workMenuModel.getPopVerbContent(), workMenuModel.getPopVerbType());
        //检测报告上传提醒
        if (workMenuModel.getPopInspectType() == 1) {
            showCheckDialog(workMenuModel.getPopInspectContent());
        }
        showLtStatusDialog(workMenuModel.getLtStatus(), workMenuModel.getLtContent());
        // The overlay shows when isElectronicPopup is 1, and its close button shows only when
        // isElectronicForcePopup is 0; onClick hides the overlay through btn_confirm or
        // dialog_close.
        mView.getRl_dialog().setVisibility(workMenuModel.getIsElectronicPopup() == 1 ? View.VISIBLE : View.GONE);
        mView.getDialog_close().setVisibility(workMenuModel.getIsElectronicForcePopup() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 获取首页banner图
     */
    private void requestBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getBanner(HttpMap.noParameter()), new SubscriberInterface<List<BannerBean>>() {
            @Override
            public void onNext(final List<BannerBean> bean) {
                // Clears the old list, then uses the response, or an empty list when it is null,
                // so the loop and the size checks below always have a list.
                beanList.clear();
                beanList = bean != null ? bean : new ArrayList<BannerBean>();
                bannerUrlList.clear();
                // The banner restarts only for a non-empty list. An empty response hides it.
                for (BannerBean banner : beanList) {
                    bannerUrlList.add(banner.getBannerImage());
                }
                // The banner views are updated on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
     * 获取帮助系列文章
     */
    private void requestArticle() {
        retrofitHelper.subscribe(getActivity(), false, service.articleList(HttpMap.noParameter()), new SubscriberInterface<ArticleListBean>() {
            @Override
            public void onNext(ArticleListBean articleListBean) {
                // A null response leaves both article lists as they were.
                if (articleListBean == null) {
                    return;
                }
                // The response is saved as JSON under "article" before the lists are refreshed.
                SpUtils.getInstance().putString("article", new Gson().toJson(articleListBean));
                freshArticle(articleListBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
                // On failure both lists are emptied and both sections are hidden.
                homeHelpListAdapter.setNewData(null);
                newsInfomationAdapter.setNewData(null);
                mView.getRl_help().setVisibility(View.GONE);
                mView.getTv_news().setVisibility(View.GONE);
            }
        }, new TypeToken<BaseBean<ArticleListBean>>() {
        }.getType());
    }

    private void freshArticle(ArticleListBean listBean) {
        List<ArticleListBean.ArticleRespH5ListBean> helpList = listBean.getArticleRespH5List();
        if (!helpList.isEmpty()) {
            mView.getRl_help().setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // A two-span grid scrolls sideways when there are more than two help items and
            // downwards otherwise.
            gridLayoutManager.setOrientation(helpList.size() > 2 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
            mView.getRecy_help().setLayoutManager(gridLayoutManager);
            mView.getRecy_help().setAdapter(homeHelpListAdapter);
            int pageSize = 0;
            // Counts pages of four items, rounding up: 4 items give 1 page, 5 give 2, and 9 give
            // 3; the indicator shows only for more than one page.
            if (helpList.size() % 4 == 0) {
                pageSize = helpList.size() / 4;
            } else {
                pageSize = helpList.size() / 4 + 1;
            }
            mView.getIndicatorInside().setVisibility(pageSize > 1 ? View.VISIBLE : View.GONE);
            // Builds one dot per page; the scroll listener in addListener picks among these dots.
            mView.getIndicatorInside().addViewLayout(getActivity(), pageSize);
            homeHelpListAdapter.setNewData(helpList);
        } else {
            homeHelpListAdapter.setNewData(null);
            mView.getRl_help().setVisibility(View.GONE);
        }
        List<ArticleListBean.ArticleRespListBean> newsList = listBean.getArticleRespList();
        if (!newsList.isEmpty()) {
            mView.getTv_news().setVisibility(View.VISIBLE);
            newsInfomationAdapter.setNewData(newsList);
        } else {
            mView.getTv_news().setVisibility(View.GONE);
            newsInfomationAdapter.setNewData(null);
        }

    }

    /**
     * 获取后期录入信息
     */
    private void requestRecord() {
        // A null bean opens the application page with no reason; status 1 opens the success
        // result, 2 only tells the user it has passed, and 3 reopens the application with the fail
        // reason when type is 1 and shows the fail result otherwise; other statuses do nothing.
        retrofitHelper.subscribe(getActivity(), service.getLaterRecord(HttpMap.noParameter()), new SubscriberInterface<LateRecordBean>() {
            @Override
            public void onNext(LateRecordBean bean) {
                if (bean == null) {
                    Skip.toCerficationApply(getActivity(), "");
                } else {
                    if (bean.getStatus() == 1) {
                        Skip.toCerfitionResult(getActivity(), "success", "");
                    } else if (bean.getStatus() == 2) {
                        alert("认证已通过");
                    } else if (bean.getStatus() == 3) {
                        if (bean.getType() == 1) {
                            Skip.toCerficationApply(getActivity(), bean.getFailReason());
                        } else {
                            Skip.toCerfitionResult(getActivity(), "fail", bean.getFailReason());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Here the message is shown even when it is empty.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<LateRecordBean>>() {
        }.getType());
    }

    /**
     * 绑定关注公众号标识
     */
    private void requestGaNotice(String guanganUserId) {
        // Sends the id from the BROCAST_GA_NOTICE intent; the response is not used.
        retrofitHelper.subscribe(getActivity(), false, service.bindGaNotice(HttpMap.gaNotice(guanganUserId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {

            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // This local action string hides the floating-ad action field inside onReceive.
            String action = intent.getAction();
            // BROCAST_AUTH, BROCAST_ENTER and BROCAST_MOST each show a dialog that cannot be
            // dismissed, and its right button goes to authentication, to joining a company, or to
            // requestRecord.
            if (action.equals(BrocastConstant.BROCAST_AUTH)) {
                showDialog().setText("提示", "用户尚未实名，请先实名认证", "取消", "去实名").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toAuthChoose(getActivity());
                    }
                }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_ENTER)) {
                showDialog().setText("提示", "您还没入职，请先入职", "取消", "去入职").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toAddPlace(getActivity());
                    }
                }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_MOST)) {
                showDialog().setText("提示", "实人认证当日次数超限，请次日再进行认证或者点击实名审核申请提交认证申请", "取消", "实名审核申请").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestRecord();
                    }
                }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_MORE)) {
                // The one dialog here with two actions: the left button starts authentication, the
                // right sends requestRecord, and it can be dismissed.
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
                        // skipFaceVerify checks the permissions first, so this button may show the
                        // permission rationale instead of verification.
                        skipFaceVerify();
                    }
                }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_STUDY)) {
                // Reads what requestStudy saved; popupTime holds seconds, so 10 becomes a 10000 ms
                // countdown, and 0 lets cancel work at once.
                if (SpUtils.getInstance().getBoolean("popup")) {
                    showTime = (int) SharePreUtils.get(getActivity(), "popupTime", 0) * 1000;
                    String certificateName = (String) SharePreUtils.get(getActivity(), "certificateName", "");
                    styduPopupDialog.setText("提示", certificateName, "取消", "去学习").setToRightListener(new StyduPopupDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            // Confirm hands control to the host through mCallBack, when one is
                            // set, and then closes the dialog.
                            if (mCallBack != null) {
                                mCallBack.startMessage();
                            }
                            styduPopupDialog.dismiss();

                        }
                    }).setToLeftListener(new StyduPopupDialog.toLeftListener() {
                        @Override
                        public void toDo() {
                            // Cancel only closes the dialog once showTime is 0, that is, when
                            // there was no countdown or it has finished.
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
            } else if (action.equals(BrocastConstant.BROCAST_COMPANY_HINT)) {
                // Shows the "errmsg" extra sent with the broadcast and links to the company page.
                String msg = intent.getStringExtra("errmsg");
                showDialog().setText("温馨提示", msg, "取消", "去查看").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toMyPlace(getActivity());
                    }
                }).setToLeftListener(null).setDismissStuts(false).setBtnColor().show();
            } else if (action.equals(BrocastConstant.BROCAST_AUTH_WX)) {
                if (serviceAuthDialog != null) {
                    serviceAuthDialog.show();
                }
            } else if (action.equals(BrocastConstant.BROCAST_GA_NOTICE)) {
                String guanganUserId = intent.getStringExtra("guanganUserId");
                requestGaNotice(guanganUserId);
            } else if (action.equals(BrocastConstant.BROCAST_WORK_MANAGER)) {
                // The "result" extra is JSON for ServiceManagerAmountBean; an empty extra is
                // ignored, and a dialog that is already showing is not filled again.
                String result = intent.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ServiceManagerAmountBean amountBean = gson.fromJson(result, ServiceManagerAmountBean.class);
                    final ServiceManagerAmountBean.ResultBean amountResult = amountBean.getResult();
                    if (!serviceManagerDialog.isShowing()) {
                        serviceManagerDialog.show();
                        serviceManagerDialog.setDialogShowData(amountResult.getUrl(), amountResult.getRemarks());
                        serviceManagerDialog.setOnAgreeMentClickListener(new ServiceManagerDialog.OnAgreeMentClickListener() {
                            @Override
                            public void onAgreeClick() {
                                // The amount is divided by 100.00 before it becomes text; 1250
                                // becomes "12.5", and it is passed with type 7 and the expense id.
                                Skip.toCashierManager(getActivity(), String.valueOf(amountResult.getEntryCompanyExpenses() / 100.00), 7, amountResult.getManagementExpenseId());
                            }
                        });
                    }
                }
            } else if (action.equals(BrocastConstant.BROCAST_VERIFY_USER)) {
                String msg = intent.getStringExtra("errmsg");
                // Only shows the "errmsg" extra, with a single button.
                showDialog().setText("温馨提示", msg, "我知道了").setToLeftListener(null).show();
            } else if (action.equals(BrocastConstant.BROCAST_LIVENESS)) {
                // The liveness reminder cannot be dismissed and leads straight to the liveness
                // screen.
                showDialog().setText("温馨提示", "您还未进行人脸活体检测，将影响软件的使用", "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        Skip.toFaceLiveness(getActivity());
                    }
                }).setToLeftListener(null).setDismissStuts(false).setBtnColor().show();
            }
        }


    };

    @Override
    public void onScroll(int scrollY) {
        // Any downward scroll swaps the title bar for the other bar; going back to the top brings
        // the title bar back.
        if (scrollY > 0) {
            mView.getRl_title().setVisibility(View.GONE);
            mView.getRl_change().setVisibility(View.VISIBLE);
        } else {
            mView.getRl_title().setVisibility(View.VISIBLE);
            mView.getRl_change().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each pair of ids shares a destination; btn_confirm also hides the overlay after it opens
        // the protocol, and dialog_close only hides it.
        switch (view.getId()) {
            // 所在公司
            case R.id.company_title:
            case R.id.company_show:
                Skip.toMyPlace(getActivity());
                break;
            // 消息
            case R.id.right_msg:
            case R.id.iv_msg:
                Skip.toMsgType(getActivity());
                break;
            case R.id.btn_confirm:
                Skip.toElectronProtocol(getActivity());
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            case R.id.dialog_close:
                mView.getRl_dialog().setVisibility(View.GONE);
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_STATE, sent by hasPerission, is handled; the rationale dialog it opened is
        // closed first.
        if (requestCode == REQUEST_STATE) {
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }
            // Becomes true as soon as any result is PERMISSION_DENIED, or when the result is empty,
            // which leads to the settings prompt.
            boolean hasPermissionDismiss = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (hasPermissionDismiss) {
                showDialog().setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭", "确定").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        PermissionPageManagement.goToSetting(getActivity());
                    }
                }).setToLeftListener(null).show();
            } else {
                // With every result granted, the flow goes on to the same screen and request code
                // 1000 as skipFaceVerify.
                alert("授权成功");
                Skip.toFaceLivenessExp(getActivity(), 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver, stops the shake timer, removes any pending shake message and
        // cancels the countdown, so no callback touches the view after it is destroyed.
        super.onDestroy();
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (timeTask != null) {
            timeTask.stop();
        }
        handler.removeMessages(1);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }
}
