/*
 * Runs the home tab. It builds adapters and dialogs once in initData. It then loads banners, the
 * menu, articles and a floating ad through requestHome, on lazy load, on later resumes and on
 * pull-to-refresh. Responses are cached in SpUtils, copied into fields that click listeners read
 * later, and can trigger a chain of pop-up dialogs from freshHomePage. A broadcast receiver turns
 * app broadcasts into dialogs or requests, and a repeating timer posts to a Handler that shakes
 * the floating ad. onDestroy undoes the timer, message and receiver setup made in initData, so the
 * two must stay paired.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.dortezo.xinyu.ui.view.fragment.change.HomePageDelegate;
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
 * Presenter over HomePageDelegate (mView). It also listens to the fading scroll view to swap the
 * title bars, and it handles clicks on the title, message and electronic-protocol views.
 */
public class HomePageFragment extends BaseLazyFragment<HomePageDelegate> implements FadingScrollView.OnScrollListener, View.OnClickListener {
    private HomeMenuAdapter homeMenuAdapter;
    private HomeHelpListAdapter homeHelpListAdapter;
    private NewsInfomationAdapter newsInfomationAdapter;
    private MainAdverDialog mainAdverDialog;
    private BletoothTimeTask timeTask;
    /**
     * Messages are handled on the thread whose looper this Handler binds to, not on the timer's
     * thread. Message 1 is the only one sent, by timeHandler, and it shakes the floating ad image.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startShakeByView(mView.getCustom());
            }
        }
    };
    /**
     * Index of the indicator dot that is currently highlighted for the help list. It is reset to 0
     * on every resume and updated by the help list scroll listener.
     */
    private int lastPosition;
    private ServiceAuthDialog serviceAuthDialog;
    private ServiceManagerDialog serviceManagerDialog;
    private StyduPopupDialog styduPopupDialog;
    private CountDownTimer countDownTimer;

    /**
     * 权限请求码
     */
    private static final int REQUEST_STATE = 1001;
    /**
     * The fields from here to authorizationArticle describe the floating ad and are filled by
     * requestAdvertiseMent. Because action starts at -1, a click on the ad before a response
     * arrives matches no branch and does nothing.
     */
    private String url;
    private String title;
    private int advertisementId;
    private int action = -1;
    private int isAuthorization;
    private String authorizationArticle;
    private String extResult;
    /**
     * adverType and adver_tisementId belong to the main ad dialog. requestMainAdver fills them
     * together with the adver_ fields declared further down, and the dialog's click handler reads
     * them.
     */
    private int adverType;
    private String adver_tisementId;

    /**
     * Receives the ten actions listed in getIntentAction, and each branch either shows a dialog or
     * starts a request. It is registered in initData and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // This local shadows the action field, so every comparison below tests the broadcast
            // action, not the floating ad's action.
            String action = intent.getAction();
            if (action.equals(BrocastConstant.BROCAST_AUTH)) {
                //提示认证
                showDialog().setText("提示", "用户尚未实名，请先实名认证", "取消", "去实名")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toAuthChoose(getActivity());
                            }
                        })
                        .setToLeftListener(null).setDismissStuts(false)
                        .show();
            } else if (action.equals(BrocastConstant.BROCAST_ENTER)) {
                //提示入职
                showDialog().setText("提示", "您还没入职，请先入职", "取消", "去入职")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toAddPlace(getActivity());

                            }
                        })
                        .setToLeftListener(null)
                        .setDismissStuts(false)
                        .show();
            } else if (action.equals(BrocastConstant.BROCAST_MOST)) {
                //实人超限
                showDialog().setText("提示", "实人认证当日次数超限，请次日再进行认证或者点击实名审核申请提交认证申请", "取消", "实名审核申请")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                // requestRecord looks up the latest review record before choosing
                                // which certification screen to open.
                                requestRecord();
                            }
                        })
                        .setToLeftListener(null).setDismissStuts(false)
                        .show();
            } else if (action.equals(BrocastConstant.BROCAST_MORE)) {
                // Unlike the other prompts, both buttons act here: the left one opens real-name
                // verification and the right one starts the manual review flow through
                // requestRecord.
                showDialog().setText("提示", "用户尚未实名，请进行认证或者点击人工审核提交认证申请", "去实名", "实名审核申请")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                requestRecord();
                            }
                        }).setDismissStuts(true)
                        .setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                            @Override
                            public void toDo() {
                                Skip.toAuthChoose(getActivity());
                            }
                        })
                        .show();
            } else if (action.equals(BrocastConstant.BROCAST_FACE)) {
                //人脸识别
                showDialog().setIconDialog("由于您存在异常操作，需要进行人脸验证后才能正常使用", R.mipmap.dangeous_icon, "取消", "点击验证", true, true).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // Face verification starts at once only when camera and storage are
                        // already granted. Otherwise the permission request runs and the flow
                        // continues in onRequestPermissionsResult.
                        skipFaceVerify();

                    }
                }).setToLeftListener(null).setDismissStuts(false).show();
            } else if (action.equals(BrocastConstant.BROCAST_COMPANY_HINT)) {
                // The message body is taken from the broadcast's "errmsg" extra, and the right
                // button opens the user's workplace screen.
                showDialog().setText("温馨提示", intent.getStringExtra("errmsg"), "取消", "去查看")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {

                                Skip.toMyPlace(getActivity());
                            }
                        }).setToLeftListener(null).setDismissStuts(false).setBtnColor()
                        .show();

            } else if (action.equals(BrocastConstant.BROCAST_AUTH_WX)) {
                //新增授权
                if (serviceAuthDialog != null) {
                    // The dialog is built in initData before the receiver is registered, so this
                    // just shows the existing instance.
                    serviceAuthDialog.show();
                }

            } else if (action.equals(BrocastConstant.BROCAST_GA_NOTICE)) {
                String guanganUserId = intent.getStringExtra("guanganUserId");
                // The extra is forwarded unchanged. requestGaNotice ignores the response body.
                requestGaNotice(guanganUserId);

            } else if (action.equals(BrocastConstant.BROCAST_WORK_MANAGER)) {
                //代缴费管理费
                String result = intent.getStringExtra("result");
                // A missing or empty "result" extra means there is nothing to show, so the
                // broadcast is dropped.
                if (TextUtils.isEmpty(result)) return;
                Gson gson = new Gson();
                ServiceManagerAmountBean bean = gson.fromJson(result, ServiceManagerAmountBean.class);
                final ServiceManagerAmountBean.ResultBean bean1 = bean.getResult();
                // Only one fee dialog is shown at a time, so a second broadcast that arrives while
                // it is showing is dropped. The data and the agree listener are applied after
                // show.
                if (!serviceManagerDialog.isShowing()) {
                    serviceManagerDialog.show();
                    serviceManagerDialog.setDialogShowData(bean1.getUrl(), bean1.getRemarks());
                    // On agreement the cashier screen opens with the amount divided by 100.0 and
                    // passed as a string. For example, 12345 becomes "123.45" and 12300 becomes
                    // "123.0".
                    serviceManagerDialog.setOnAgreeMentClickListener(new ServiceManagerDialog.OnAgreeMentClickListener() {
                        @Override
                        public void onAgreeClick() {
                            //同意协议
                            Skip.toCashierManager(getActivity(), String.valueOf(bean1.getEntryCompanyExpenses() / 100.0), 7, bean1.getManagementExpenseId());
                        }
                    });
                }
            } else if (action.equals(BrocastConstant.BROCAST_VERIFY_USER)) {
                //校验用户
                showDialog().setText("温馨提示", intent.getStringExtra("errmsg"), "我知道了")
                        .setToLeftListener(null)
                        .show();
            }
        }
    };

    /**
     * Keeps the host as the fragment callback. A host that does not implement FragmentCallBack
     * only has the ClassCastException printed, and mCallBack is left unchanged.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallBack = (FragmentCallBack) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        // initData must run before addListener, because the listeners are attached to adapters and
        // mainAdverDialog that initData constructs. Swapping the two calls would dereference null
        // fields.
        super.created(savedInstance);
        initData();
        addListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both title views fall back to the fixed home label when the session has no company
        // nickname, so the title is never blank.
        mView.getCompany_title().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "首页" : UserSession.getCompanyNickName());
        mView.getCompany_show().setText(TextUtils.isEmpty(UserSession.getCompanyNickName()) ? "首页" : UserSession.getCompanyNickName());
        // The first onResume only sets isOnResume and leaves the first load to onLazyLoad, which
        // avoids a double request. After that, each resume while the tab is visible reloads the
        // page.
        if (isOnResume && getUserVisibleHint()) {
            requestHome();
        }
        isOnResume = true;
        lastPosition = 0;
    }

    @Override
    public void onLazyLoad() {
        // First data load for the tab. Later reloads come from onResume and from pull-to-refresh.
        requestHome();
    }

    /**
     * requestBanner replaces this list on every response. The banner click handler indexes it by
     * position, so it must keep the same order as bannerUrlList.
     */
    private List<BannerBean> beanList = new ArrayList<>();
    private final List<String> bannerUrlList = new ArrayList<>();

    /**
     * One-time setup. The help adapter is not attached here; freshArticle attaches it together
     * with a layout manager chosen from the item count. The receiver is registered as not
     * exported, so other apps cannot send it these actions.
     */
    private void initData() {
        mView.getCity_location().setText(UserSession.getCityName());
        mView.getCity_name().setText(UserSession.getCityName());
        homeMenuAdapter = new HomeMenuAdapter(R.layout.home_menu_item_layout);
        homeMenuAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_menu().setAdapter(homeMenuAdapter);

        homeHelpListAdapter = new HomeHelpListAdapter(R.layout.home_help_list_layout);
        homeHelpListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        newsInfomationAdapter = new NewsInfomationAdapter(R.layout.home_news_infomation_layout);
        newsInfomationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_infomation().setAdapter(newsInfomationAdapter);
        mainAdverDialog = new MainAdverDialog(getActivity());
        this.serviceAuthDialog = new ServiceAuthDialog(getActivity());
        this.serviceManagerDialog = new ServiceManagerDialog(getActivity());
        this.styduPopupDialog = new StyduPopupDialog(getActivity());
        androidx.core.content.ContextCompat.registerReceiver(getActivity(), receiver, getIntentAction(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        // Startup order after setup: the notification prompt first, then the shake timer, then the
        // main ad request. The main ad is requested only here and not in requestHome.
        initShow();
        timeHandler();
        requestMainAdver();
    }

    /**
     * Asks for the notification permission when notifications are off and the "notify" flag is
     * unset. Only the cancel button sets that flag, so choosing settings lets the prompt come back
     * next time. Any exception is printed and the prompt is skipped.
     */
    private void initShow() {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(getActivity());
            if (!manager.areNotificationsEnabled() && !SpUtils.getInstance().getBoolean("notify")) {
                //通知
                CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(getActivity());
                dialog.setText("提示", "请在“通知”中打开通知权限", "取消", "去设置")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                //跳转到应用设置界面
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // API 9 and later open the app-details settings page for this
                                // package. The other branch targets the older
                                // installed-app-details component with the package passed as an
                                // extra.
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                                }
                                startActivity(intent);
                            }
                        }).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                    @Override
                    public void toDo() {
                        SpUtils.getInstance().putBoolean("notify", true);
                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a BletoothTimeTask around a TimerTask. The task never touches views itself; it only
     * sends message 1 to handler, which performs the shake. The task is kept in timeTask so
     * onDestroy can stop it.
     */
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

    /*抖动*/
    private void startShakeByView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    -10, 10,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(100);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(5);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(rotateAnimation);
            // The shake runs only on API M and later and only while the view is visible, so a
            // hidden floating ad (GONE) is never animated by the timer.
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(animationSet);
            }
        }
    }

    /**
     * Every action that onReceive handles must be added here. An action handled there but missing
     * from this filter would never be delivered.
     */
    private IntentFilter getIntentAction() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_AUTH);
        intentFilter.addAction(BrocastConstant.BROCAST_ENTER);
        intentFilter.addAction(BrocastConstant.BROCAST_MOST);
        intentFilter.addAction(BrocastConstant.BROCAST_MORE);
        intentFilter.addAction(BrocastConstant.BROCAST_FACE);
        intentFilter.addAction(BrocastConstant.BROCAST_COMPANY_HINT);
        intentFilter.addAction(BrocastConstant.BROCAST_AUTH_WX);
        intentFilter.addAction(BrocastConstant.BROCAST_GA_NOTICE);
        intentFilter.addAction(BrocastConstant.BROCAST_WORK_MANAGER);
        intentFilter.addAction(BrocastConstant.BROCAST_VERIFY_USER);
        return intentFilter;
    }

    /**
     * The array passed to requestPermissions. It must list the same three permissions that
     * hasPerission checks, or a granted result could still fail the check.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private LimitDescHintDialog limitDescHintDialog;
    /**
     * Stays false until the first onResume finishes, which is how onResume skips its request the
     * first time.
     */
    private boolean isOnResume;

    private boolean hasPerission() {
        // Returns true only when camera, write storage and read storage are all granted. In every
        // other case it returns false and either alerts or asks.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean limit = SpUtils.getInstance().getBoolean("limit");
            // "limit" is written by onRequestPermissionsResult after a denial. Once it is set, the
            // request is not repeated and the user is told to enable the permissions in settings.
            if (limit) {
                //权限已被拒绝过，提示手动去设置
                alert("由于您拒绝授权相机及存储权限，请手动去设置里面打开才能使用此功能");
                return false;
            } else {
                limitDescHintDialog = new LimitDescHintDialog(getActivity(), "鑫娱想使用您的相机及存储空间以进行后续的人脸活体检测");
                // The explanation dialog stays up during the system request.
                // onRequestPermissionsResult dismisses it.
                limitDescHintDialog.show();
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_STATE);
                return false;
            }
        } else {
            return true;
        }
    }

    private void skipFaceVerify() {
        if (hasPerission()) {
            Skip.toFaceLivenessExp(getActivity(), 1000);
        }
    }


    /**
     * Fires four independent requests. Each one updates only its own section, so responses may
     * arrive in any order.
     */
    private void requestHome() {

        requestBanner();
        requestNewMenu();
        requestArticle();
        requestAdvertiseMent();
    }

    private void addListener() {
        mView.getFadingScrollView().setOnScrollListener(this);
        mView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each click handler here proceeds only when FastClickUtils.isFastClick() returns
                // true.
                if (FastClickUtils.isFastClick()) {
                    BannerBean bannerBean = beanList.get(position);
                    // bannerAction "1" opens a web page, "2" opens the shop page, and "3" launches
                    // the applet with an empty path and then records the click. Any other value is
                    // ignored.
                    if (bannerBean.getBannerAction().equals("1")) {
                        //h5
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(bannerBean.getExt()), bannerBean.getBannerId() + "", "2", bannerBean.getTitle(), 1);
                    } else if (bannerBean.getBannerAction().equals("2")) {
                        //商城
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(bannerBean.getExt()), bannerBean.getTitle(), 2);
                    } else if (bannerBean.getBannerAction().equals("3")) {
                        //小程序
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        // The path is cleared first so that a path left by an earlier floating-ad
                        // click is not reused for this banner.
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), bannerBean.getExt());
                        requestCount(String.valueOf(bannerBean.getBannerId()));
                    }
                }
            }
        });
        homeHelpListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both article lists use the same rule: a non-empty article URL opens in the web
                // view, otherwise the item is shown locally. The help list passes its content and
                // title for local display.
                List<ArticleListBean.ArticleRespH5ListBean> list = adapter.getData();
                if (!list.isEmpty()) {
                    String url = list.get(position).getArticleUrl();
                    String content = list.get(position).getContent();
                    String title = list.get(position).getTitle();
                    int articleId = list.get(position).getId();
                    if (!TextUtils.isEmpty(url)) {
                        //跳转至h5界面
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(url), articleId, "3");
                    } else {
                        //跳转至本地界面
                        Skip.toWebContent(getActivity(), content, title, articleId);
                    }

                }
            }
        });

        newsInfomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ArticleListBean.ArticleRespListBean> list = adapter.getData();
                if (!list.isEmpty()) {
                    // Unlike the help list, only the title and id of a news item are passed for
                    // local display.
                    String url = list.get(position).getArticleUrl();
                    int articleId = list.get(position).getId();
                    String content = list.get(position).getTitle();
                    if (!TextUtils.isEmpty(url)) {
                        //跳转至h5界面
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(url), articleId, "3");
                    } else {
                        //跳转至本地界面
                        Skip.toWebContent(getActivity(), content, articleId);
                    }

                }
            }
        });
        //刷新监听
        mView.getRefresh().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the requests are started, so the spinner
                // closes before any response arrives.
                requestHome();
                mView.getRefresh().finishRefresh(true);
            }
        });
        mainAdverDialog.setOnMainAdverListener(new MainAdverDialog.OnMainAdverListener() {
            @Override
            public void onMainAdverCLick() {
                if (FastClickUtils.isFastClick()) {
                    // Type 7 is checked before adver_action, so such ads always fetch a link
                    // through requestInsureH5 first. For other types, action 2 launches the applet
                    // with an empty path and actions 1 or 3 open the web view.
                    if (adverType == 7) {
                        //保险 h5返回
                        requestInsureH5();
                    } else if (adver_action == 2) {
                        //小程序
                        WechatAppletUtils.getWechatAppletUtils().putPathData("");
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), adver_extResult);
                        requestCount(adver_tisementId);
                    } else if (adver_action == 1 || adver_action == 3) {
                        //h5
                        Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(adver_url), adver_tisementId, "1", adver_title, adver_action);
                    }


                }
            }
        });
        // The floating ad uses OnDragTouchListener so it can be dragged. Taps arrive through
        // onClick on its draggable-click listener rather than through a view click listener.
        OnDragTouchListener listener = new OnDragTouchListener();
        mView.getCustom().setOnTouchListener(listener);
        listener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    // For action 2, a non-empty url becomes the applet path, extResult is passed
                    // to startWebManager, and the click is recorded. Actions 1 and 3 open the shop
                    // page with the authorization flag and article from the same ad response.
                    if (action == 2) {
                        //小程序
                        if (!TextUtils.isEmpty(url) && action == 2)
                            WechatAppletUtils.getWechatAppletUtils().putPathData(url);

                        WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                        requestCount(String.valueOf(advertisementId));
                    } else if (action == 1 || action == 3) {
                        Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(url), title, action, advertisementId, isAuthorization, authorizationArticle);
                    }
                }
            }

            @Override
            public void onDragged(View v, int left, int top) {

            }
        });
        //小圆点移动
        mView.getRecy_help().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The page is the horizontal scroll offset divided by the width, using integer
                // division. For example, an offset of 2160 on a 1080-wide list gives page 2, and
                // an offset of 1500 still gives page 1.
                int position = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                List<ImageView> imageViews = mView.getIndicatorInside().getIndicatorImages();
                if (imageViews.size() == 0) {
                    return;
                } else {
                    imageViews.get(position).setImageDrawable(getResources().getDrawable(R.drawable.bule_circle_bg));
                    // The previous dot is greyed only when the page changed and its index is still
                    // in range. The new dot is highlighted first.
                    if (position != lastPosition && lastPosition < imageViews.size()) {
                        imageViews.get(lastPosition).setImageDrawable(getResources().getDrawable(R.drawable.gray_circle_bg));
                    }
                    lastPosition = position;
                }

            }
        });
    }

    /**
     * Copied from the main ad response by requestMainAdver and read when that dialog is clicked.
     */
    private String adver_title;
    private int adver_action;
    private String adver_url;
    private String adver_extResult;
    /**
     * Set from the menu response in freshHomePage. Only 1 and 2 produce a dialog.
     */
    private int popAuthType = 0;

    private void showPopAuthType() {
        // Type 1 shows a prompt with setDismissStuts(false) and only the verification action. Type
        // 2 uses the seven-day wording, setDismissStuts(true) and an empty cancel listener. In
        // both cases popAuthType is also passed to setTextOther.
        if (popAuthType == 1) {
            //弹框,取消或者实名认证
            CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(getActivity());
            dialog.setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                            "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请完成实名认证，否则将影响您的正常使用。"
                    , "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toAuthChoose(getActivity());
                }
            }).setDismissStuts(false).setBtnColor()
                    .show();
        } else if (popAuthType == 2) {
            //弹框,可取消
            CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(getActivity());
            dialog.setTextOther("温馨提示", "尊敬的用户，您好：\n" +
                            "\t\t\t近期系统对账户进行安全评估，检测到您的账户实名信息不完整，为了保证您的账户安全性，请在7天内完成实名认证，否则将影响您的正常使用。"
                    , "取消", "实名认证", popAuthType).setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toAuthChoose(getActivity());
                }
            }).setDismissStuts(true).setToLeftListener(new CommonTitleMessageBtnDialog.toLeftListener() {
                @Override
                public void toDo() {


                }
            })
                    .setBtnColor()
                    .show();
        }
    }

    private void showDrugDialog(String popVerbContent, int popVerbType) {

        // The content is JSON parsed into PopVerbContentBean for its text and target URL. Empty
        // content shows nothing.
        if (TextUtils.isEmpty(popVerbContent)) return;
        Gson gson = new Gson();
        PopVerbContentBean bean = gson.fromJson(popVerbContent, PopVerbContentBean.class);
        // Type 1 gives a cancel button and setDismissStuts(true). Type 2 gives only the go button
        // and setDismissStuts(false). Any other type is parsed but shows nothing.
        if (popVerbType == 1) {
//            弹窗可取消
            showDialog().setText("提示", bean.getContext(), "取消", "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(bean.getUrl()), 3);
                }
            }).setToLeftListener(null)
                    .setDismissStuts(true).show();
        } else if (popVerbType == 2) {
//            弹窗不可取消
            showDialog().setText("提示", bean.getContext(), "立即前往").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                    Skip.toWebStopDrug(getActivity(), GlobalConfig.updateWebUrl(bean.getUrl()), 3);
                }
            }).setToLeftListener(null)
                    .setDismissStuts(false).show();
        }

    }

    private void showCheckDialog(String popInspectContent) {
        // Reached only when the menu response has popInspectType 1. Empty content still shows
        // nothing.
        if (TextUtils.isEmpty(popInspectContent)) return;
        new CommonTitleMessageBtnDialog(getActivity()).setText("提示", popInspectContent, "取消", "去上传").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCheckReport(getActivity(), "main");
            }
        }).setDismissStuts(true).show();
    }

    private void showLtStatusDialog(final int ltStatus, String ltContent) {
        // Nothing is shown for status 0 or empty content. For any other status, the confirm button
        // closes the dialog.
        if (TextUtils.isEmpty(ltContent) || ltStatus == 0) return;

        new CommonTitleMessageBtnDialog(getActivity()).setText("温馨提示", ltContent, "确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                try {
                    // Status 3 exits the app through AppManager when confirmed. It is also the one
                    // status that sets setDismissStuts to false.
                    if (ltStatus == 3) {

                        AppManager.getAppManager().AppExit(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setDismissStuts(ltStatus != 3).show();
    }

    private void requestStudy() {
        retrofitHelper.subscribe(getActivity(), false, service.getStudyPop(HttpMap.noParameter()), new SubscriberInterface<StudyPopBean>() {
            @Override
            public void onNext(final StudyPopBean popBean) {

                // "popup" is written on every response, as false when the body is missing or
                // isPopup is false. The name and time are stored only for a positive result, just
                // before the broadcast.
                SharePreUtils.put(getActivity(), "popup", popBean != null && popBean.isPopup());
                if (popBean != null && popBean.isPopup()) {
                    SharePreUtils.put(getActivity(), "certificateName", popBean.getCertificateName());
                    SharePreUtils.put(getActivity(), "popupTime", popBean.getPopupTime());
                    sendBrocastPopup();

                }
            }
        }, new TypeToken<BaseBean<StudyPopBean>>() {
        }.getType());

    }

    private void sendBrocastPopup() {
        // An ordered broadcast of BROCAST_STUDY with no required permission. It is sent each time
        // the menu loads and the server asks for the pop-up.
        getActivity().sendOrderedBroadcast(new Intent(BrocastConstant.BROCAST_STUDY), null);
    }


    private void requestCount(String outerId) {
        // Sends the given id, the literal "1" and the current time twice. The response is ignored,
        // and errors go only to the base handler.
        retrofitHelper.subscribe(getActivity(), service.getCountResult(HttpMap.setCommentData(outerId, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestMainAdver() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("7")), new SubscriberInterface<AdvertisementBean>() {
            @Override
            public void onNext(final AdvertisementBean advertisementBean) {

                // The ad is accepted only when it has an image and its type is 1 or 7. Its fields
                // are copied before the delayed show, so a click on the dialog reads this ad.
                if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage()) && (advertisementBean.getType() == 1 || advertisementBean.getType() == 7)) {
                    adver_tisementId = advertisementBean.getAdvertisementid() + "";
                    adverType = advertisementBean.getType();
                    adver_url = advertisementBean.getUrl();
                    adver_title = advertisementBean.getTitle();
                    adver_action = advertisementBean.getAction();
                    adver_extResult = advertisementBean.getExt();

                    // Shows the dialog 1000 ms after the response and sets the image after show.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mainAdverDialog.show();
                                    mainAdverDialog.setAdverImage(advertisementBean.getImage());
                                }
                            }
                            , 1000);

                }
            }
        }, new TypeToken<BaseBean<AdvertisementBean>>() {
        }.getType());
    }

    private void requestInsureH5() {
        //保险界面
        retrofitHelper.subscribe(getActivity(), service.generateInsureLink(HttpMap.putInsureH5(adver_tisementId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String result) {
                if (TextUtils.isEmpty(result)) return;
                //跳转web
                Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(result), adver_tisementId, "1", adver_title, adver_action);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestAdvertiseMent() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("3")), new SubscriberInterface<AdvertisementBean>() {
            @Override
            public void onNext(final AdvertisementBean advertisementBean) {
                // A missing body or an empty image hides the floating ad. Its old fields are kept,
                // but the hidden view cannot be clicked.
                if (advertisementBean == null || TextUtils.isEmpty(advertisementBean.getImage())) {
                    mView.getCustom().setVisibility(View.GONE);
                } else {
                    advertisementId = advertisementBean.getAdvertisementid();
                    url = advertisementBean.getUrl();
                    title = advertisementBean.getTitle();
                    action = advertisementBean.getAction();
                    extResult = advertisementBean.getExt();
                    isAuthorization = advertisementBean.getIsAuthorization();
                    authorizationArticle = advertisementBean.getAuthorizationArticle();


                    // The default ad image is shown while loading and on failure. The ad is then
                    // made visible and shaken at once instead of waiting for the next timer tick.
                    Picasso.with(getActivity()).load(advertisementBean.getImage()).placeholder(R.mipmap.default_adv).error(R.mipmap.default_adv).into(mView.getCustom());
                    mView.getCustom().setVisibility(View.VISIBLE);
                    startShakeByView(mView.getCustom());

                }
            }
        }, new TypeToken<BaseBean<AdvertisementBean>>() {
        }.getType());
    }

    private void requestNewMenu() {
        retrofitHelper.subscribe(getActivity(), service.menuData(HttpMap.putWorkMenu(1)), new SubscriberInterface<WorkMenuModel>() {

            @Override
            public void onNext(WorkMenuModel workMenuModel) {
                // A missing body changes nothing and leaves the menu from the last load on screen.
                if (workMenuModel == null) return;
                // The whole model is cached as JSON under "home", and its stop state and fine
                // reminder are also stored separately, all before the page is refreshed.
                SpUtils.getInstance().putString("home", new Gson().toJson(workMenuModel));
                SpUtils.getInstance().putInt("isStop", workMenuModel.getIsStop());
                SpUtils.getInstance().putString("stopReason", workMenuModel.getStopReason());
                SpUtils.getInstance().putString("fineRemind", workMenuModel.getFineRemind());
                freshHomePage(workMenuModel);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On error the menu is cleared, and the message is shown only when it is
                // non-empty.
                homeMenuAdapter.setNewData(null);
                if (!TextUtils.isEmpty(t.getMessage())) {

                    alert(t.getMessage());
                }
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());
    }

    private void freshHomePage(WorkMenuModel workMenuModel) {
        // The menu is updated first, then the dialogs are raised in order: authentication, the
        // study request, verb content, inspection and lt status. Several of them can stack on one
        // load.
        homeMenuAdapter.setFreshLoad(true);
        homeMenuAdapter.setNewData(workMenuModel.getMenus());
        popAuthType = workMenuModel.getPopAuthenticateType();
        showPopAuthType();
        requestStudy();
        showDrugDialog(workMenuModel.getPopVerbContent(), workMenuModel.getPopVerbType());
        if (workMenuModel.getPopInspectType() == 1) {
            showCheckDialog(workMenuModel.getPopInspectContent());
        }
        showLtStatusDialog(workMenuModel.getLtStatus(), workMenuModel.getLtContent());
        // The electronic pop-up is shown when isElectronicPopup is 1. Its close button shows only
        // when the force flag is 0, so a forced pop-up can only be left through btn_confirm in
        // onClick.
        mView.getRl_dialog().setVisibility(workMenuModel.getIsElectronicPopup() == 1 ? View.VISIBLE : View.GONE);
        mView.getDialog_close().setVisibility(workMenuModel.getIsElectronicForcePopup() == 0 ? View.VISIBLE : View.GONE);

    }


    private void requestBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getBanner(HttpMap.noParameter()), new SubscriberInterface<List<BannerBean>>() {
            @Override
            public void onNext(final List<BannerBean> bean) {
                // The old list is emptied before being replaced by the response list, and a null
                // body is treated as empty.
                beanList.clear();
                beanList = bean != null ? bean : new ArrayList<BannerBean>();
                bannerUrlList.clear();
                for (BannerBean bannerBean : beanList) {
                    bannerUrlList.add(bannerBean.getBannerImage());
                }
                // The view changes run through runOnUiThread. With no banners the view is hidden
                // and setImages and start are skipped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getBanner().setVisibility(beanList.size() == 0 ? View.GONE : View.VISIBLE);
                        if (beanList.size() == 0)
                            return;
                        mView.getBanner().setImages(bannerUrlList);
                        mView.getBanner().start();
                    }
                });


            }
        }, new TypeToken<BaseBean<List<BannerBean>>>() {
        }.getType());
    }

    private void requestArticle() {
        retrofitHelper.subscribe(getActivity(), false, service.articleList(HttpMap.noParameter()), new SubscriberInterface<ArticleListBean>() {
            @Override
            public void onNext(ArticleListBean articleListBean) {
                // A missing body leaves both article sections unchanged. A successful body is
                // cached as JSON under "article" before display.
                if (articleListBean == null) return;
                SpUtils.getInstance().putString("article", new Gson().toJson(articleListBean));
                freshArticle(articleListBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (!TextUtils.isEmpty(t.getMessage())) {
                    alert(t.getMessage());
                }
                // On error both lists are cleared and both sections hidden, so stale articles are
                // not left on screen.
                homeHelpListAdapter.setNewData(null);
                newsInfomationAdapter.setNewData(null);
                mView.getRl_help().setVisibility(View.GONE);
                mView.getTv_news().setVisibility(View.GONE);
            }
        }, new TypeToken<BaseBean<ArticleListBean>>() {
        }.getType());
    }

    private void freshArticle(ArticleListBean articleListBean) {
        List<ArticleListBean.ArticleRespH5ListBean> h5ListBeans = articleListBean.getArticleRespH5List();
        if (!h5ListBeans.isEmpty()) {
            mView.getRl_help().setVisibility(View.VISIBLE);
            // A two-span grid that scrolls horizontally for more than two items and vertically for
            // one or two.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setOrientation(h5ListBeans.size() > 2 ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL);
            mView.getRecy_help().setLayoutManager(manager);
            mView.getRecy_help().setAdapter(homeHelpListAdapter);
            int size = 0;
            // The page count is the item count divided by 4, rounded up. For example, 9 items give
            // 2 plus 1, so 3 pages and the indicator is shown; 4 items give 1 page and the
            // indicator is hidden. addViewLayout still receives the count.
            if (h5ListBeans.size() % 4 == 0) {
                size = h5ListBeans.size() / 4;
            } else {
                size = h5ListBeans.size() / 4 + 1;
            }
            if (size > 1) {
                mView.getIndicatorInside().setVisibility(View.VISIBLE);
            } else {
                mView.getIndicatorInside().setVisibility(View.GONE);
            }
            mView.getIndicatorInside().addViewLayout(getActivity(), size);
            homeHelpListAdapter.setNewData(h5ListBeans);
        } else {
            homeHelpListAdapter.setNewData(null);
            mView.getRl_help().setVisibility(View.GONE);
        }
        // News items are handled separately from the help list. An empty list hides the news
        // heading and clears the adapter.
        List<ArticleListBean.ArticleRespListBean> Nblist = articleListBean.getArticleRespList();
        if (!Nblist.isEmpty()) {
            mView.getTv_news().setVisibility(View.VISIBLE);
            newsInfomationAdapter.setNewData(Nblist);
        } else {
            mView.getTv_news().setVisibility(View.GONE);
            newsInfomationAdapter.setNewData(null);
        }

    }

    private void requestRecord() {
        retrofitHelper.subscribe(getActivity(), service.getLaterRecord(HttpMap.noParameter()), new SubscriberInterface<LateRecordBean>() {
            @Override
            public void onNext(LateRecordBean bean) {
                // With no record, the application screen opens with no failure reason.
                if (bean == null) {
                    Skip.toCerficationApply(getActivity(), "");
                } else {
                    // Status 1 opens the success result, 2 reports that verification has passed,
                    // and 3 either reopens the application with the failure reason (type 1) or
                    // shows the failed result. Other statuses do nothing.
                    if (bean.getStatus() == 1) {
                        Skip.toCerfitionResult(getActivity(), "success", "");
                    } else if (bean.getStatus() == 2) {
                        alert("认证已通过");
                    } else if (bean.getStatus() == 3) {
                        if (bean.getType() == 1) {
                            //认证不通过
                            Skip.toCerficationApply(getActivity(), bean.getFailReason());
                        } else {
                            Skip.toCerfitionResult(getActivity(), "fail", bean.getFailReason());
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<LateRecordBean>>() {
        }.getType());
    }

    private void requestGaNotice(String guanganUserId) {
        // Sends the id from the broadcast. The response body is not used.
        retrofitHelper.subscribe(getActivity(), false, service.bindGaNotice(HttpMap.gaNotice(guanganUserId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {

            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }


    @Override
    public void onScroll(int scrollY) {
        //显示标题
        if (scrollY > 0) {
            mView.getRl_title().setVisibility(View.GONE);
            mView.getRl_change().setVisibility(View.VISIBLE);
        } else {
            mView.getRl_title().setVisibility(View.VISIBLE);
            mView.getRl_change().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The message icons open message types and the company views open the workplace.
        // btn_confirm opens the electronic protocol, while dialog_close only hides the pop-up.
        switch (id) {
            case R.id.iv_msg:
            case R.id.right_msg:
                //消息
                Skip.toMsgType(getActivity());
                break;
            case R.id.company_title:
            case R.id.company_show:
                Skip.toMyPlace(getActivity());
                break;
            case R.id.dialog_close:
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                Skip.toElectronProtocol(getActivity());
                mView.getRl_dialog().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early when the fragment is detached, because the dialogs and navigation below
        // need the activity.
        if (getActivity() == null) return;
        if (requestCode == REQUEST_STATE) {
            if (limitDescHintDialog != null) {
                limitDescHintDialog.dismiss();
            }
            // An empty result array, as from a cancelled request, counts as denied, and so does
            // any single denied entry. The flag is stored as "limit", so after a denial the next
            // hasPerission call alerts instead of asking again.
            boolean res = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    res = true;
                }
            }
            SpUtils.getInstance().putBoolean("limit", res);
            if (res) {
                new CommonTitleMessageBtnDialog(getActivity())
                        .setText("提示", "您缺少必要权限，请打开设置-权限,打开所需权限？", "关闭", "确定")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                PermissionPageManagement.goToSetting(getActivity());
                            }
                        }).show();
            } else {
                // When everything is granted, face liveness starts directly, without calling
                // hasPerission again.
                alert("授权成功");
                Skip.toFaceLivenessExp(getActivity(), 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer first, then removes any queued shake messages, so no shake runs on a
        // destroyed view.
        if (timeTask != null) {
            timeTask.stop();
        }
        handler.removeCallbacksAndMessages(null);
        // Unregistering needs the activity the receiver was registered on, so it is skipped when
        // the fragment is already detached.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
