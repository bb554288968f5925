/*
 * Drives the personal page: user info with a flow of profile labels, an advertisement banner, and
 * a set of buttons that open other screens. Becoming visible loads both the user info and the
 * banner, and onResume loads the user info again, so coming back from another screen refreshes it.
 * A loaded user is written to preferences and UserSession before the view is redrawn and the
 * comma-separated label string is laid out as tags. The label dialog built in created lets the
 * user open the label screen or finish, which sends a label request and then shows the empty-label
 * view. Button and banner clicks share one throttle timestamp.
 */
package com.dortezo.xinyu.ui.presenter.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LabelResultModel;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.LabelActionDialog;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.home.MeDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.view.FlowLayout;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我
 */

public class MeFragment extends BaseFragment<MeDelegate> implements View.OnClickListener {
    /**
     * Throttle window in ms shared by onClick and the banner: after the wallet opens at t=5000, a
     * banner or button click at 5800 is dropped and one at 6001 goes through.
     */
    public static final long TIME_INTERVAL = 1000;   //设置允许点击的频率  单位ms
    private long mLastClickTime = 0;
    private String advertisementId;
    private String url;
    private String title;
    /**
     * Value sent to HttpMap.comeAdvertiseMent to select this page's ad list; LifeFragment uses
     * "10".
     */
    private final String LIFE_TYPE = "4";
    /**
     * Banner image URLs in the same order as advertisementBeanList, so one banner position indexes
     * both lists.
     */
    private final List<String> urlList = new ArrayList<>();
    private List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    private String extResult;  //小程序
    private LabelActionDialog actionDialog;
    /**
     * Label models rebuilt from the comma-separated label string on each user info load.
     */
    ArrayList<LabelResultModel> resultLabel = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Read once per click. The approve, source_img and setting cases run without the throttle
        // check.
        long currentTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.userInfo: // 用户信息
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toUserInfo(getActivity());
                }
                break;
            // Shows a two-button dialog whose right button opens the same screen as myPlace.
            case R.id.approve: // 提示先入职

                showDialog().setText("", "您还没入职，请先入职", "取消", "去入职")
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                Skip.toMyPlace(getActivity());
                            }
                        }).show();
                break;
            case R.id.source_img:
                Skip.toMarkDuty(getActivity());
                break;
            case R.id.qrcode_layout: // 二维码
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toQrCode(getActivity());
                }
                break;
            case R.id.myDevice: // 我的设备
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toMyDeviceList(getActivity());
                }
                break;
            case R.id.myRefound:
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toMyRefound(getActivity());
                }
                break;
            case R.id.setting: // 设置
                Skip.toSetting(getActivity());
                break;
            case R.id.myPlace:
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toMyPlace(getActivity());
                }
                break;
            case R.id.wallet: // 我的钱包
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    Skip.toWallet(getActivity());
                }
                break;

            // Checks the throttle but does not store currentTime, and shows the avatar dialog only
            // when UserSession has a non-empty avatar.
            case R.id.header:
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    if (!TextUtils.isEmpty(UserSession.getAvatar())) {
                        HeadViewDialog headViewDialog = new HeadViewDialog(getActivity(), UserSession.getAvatar());
                        headViewDialog.show();
                    }

                }
                break;
        }


    }

    @Override
    public void onAttach(Context context) {
        // If the host activity does not implement FragmentEventCallBack, the cast fails and the
        // exception is swallowed, leaving mEventCallBack as it was.
        try {
            mEventCallBack = (FragmentEventCallBack) context;
        } catch (ClassCastException e) {

        }
        super.onAttach(context);
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Builds the dialog once here; a tag click in setLabelTitle later shows this same
        // instance.
        initPopwindow();
        setOnClickListener();
    }

    // 标签选择 dialog
    private void initPopwindow() {
        actionDialog = new LabelActionDialog(getActivity(), new LabelActionDialog.DialogLabelListener() {
            @Override
            public void toNewLabel() {
                Skip.toMyLabel(getActivity());
                // Applied right after starting the label screen so that transition uses these
                // enter and exit animations.
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void toFinishLabel() {
                // Finishing sends the label request; on success, requestSetUserLabel shows the
                // empty-label view.
                requestSetUserLabel();
            }
        });

    }

    private void setOnClickListener() {
        mView.getmLifeBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int pos) {
                long currentTime = System.currentTimeMillis();
                // Same rule as onClick: only actions 1, 2 and 3 store the timestamp, and other
                // actions return without touching it.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    if (advertisementBeanList != null) {
                        // pos matches an index in advertisementBeanList because requestAdverBanner
                        // rebuilds it and urlList together.
                        AdvertisementBean bean = advertisementBeanList.get(pos);
                        if (bean.getAction() == 2) {
                            extResult = bean.getExt();
                            WechatAppletUtils.getWechatAppletUtils().putPathData("");
                            WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                        } else if (bean.getAction() == 1 || bean.getAction() == 3) {
                            advertisementId = bean.getAdvertisementid() + "";
                            url = bean.getUrl();
                            title = bean.getTitle();
                            Skip.toWeb(getActivity(), GlobalConfig.updateWebUrl(url), advertisementId, "1", title, bean.getAction());
                        } else {
                            return;
                        }
                        mLastClickTime = currentTime;
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it; when it is true, both the user info and the
        // banner reload.
        if (getUserVisibleHint()) {
            getUserInfo();
            requestAdverBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info also reloads on every resume, so while the page is visible it can be requested
        // both here and from setUserVisibleHint.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        retrofitHelper.subscribe(getActivity(), false, service.getUserData(HttpMap.noParameter()), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(final LoginBean depBeans) {
                // Posted with runOnUiThread because it touches views. Preferences and UserSession
                // are written before mView.setData and the label layout run.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharePreUtils.put(getActivity(), "openNewVersion", depBeans.getOpenNewVersion());
                        SharePreUtils.put(getActivity(), "isEnterpriseManage", depBeans.getIsEnterpriseManage());
                        UserSession.login(depBeans);
                        mView.setData();
                        // A failure while laying out labels is printed instead of propagating out
                        // of the runnable.
                        try {
                            setLabelTitle(depBeans.getLable());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base handling, the error's message is shown to the user.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    /**
     * 处理流布局
     */
    private void setLabelTitle(String label) {
        // An empty or null label shows the placeholder view instead of tags.
        if (TextUtils.isEmpty(label)) {
            emptyTable();
        } else {
            // Cleared first so repeated loads do not append duplicate tags.
            resultLabel.clear();
            // split drops trailing empty pieces: "a,b," gives two tags, while "a,,b" keeps an
            // empty middle tag, three in all.
            String lables[] = label.split(",");

            for (int i=0; i < lables.length;i++) {
                LabelResultModel labelResultModel = new LabelResultModel(lables[i]);
                resultLabel.add(labelResultModel);
            }

            // Any tag click opens the label action dialog built in initPopwindow.
            mView.getmFlowLabelView().setFlowLayout(getActivity(), false, resultLabel, R.layout.table_person_layout, mView.getmLayoutFlow(), new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    actionDialog.show();
                }
            });

        }
    }

    /**
     * 加载 我的轮播图
     */
    private void requestAdverBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertisementListData(HttpMap.comeAdvertiseMent(LIFE_TYPE)), new SubscriberInterface<List<AdvertisementBean>>() {
            @Override
            public void onNext(List<AdvertisementBean> advertisementBeans) {
                // A null response keeps the current banner and ad list.
                if (advertisementBeans == null) {
                    return;
                }
                if (urlList != null && urlList.size() != 0) {
                    urlList.clear();
                }
                // Replaced before urlList is rebuilt so banner positions index this list; two ads
                // give two URLs, and position 1 opens the second ad.
                advertisementBeanList = advertisementBeans;
                for (AdvertisementBean advertisementBean : advertisementBeans) {
                    urlList.add(advertisementBean.getImage());
                }
                // No ads hides the banner with GONE.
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

    //  完成 选择标签
    private void requestSetUserLabel() {
        // Sends HttpMap.putLabel with an empty string; on success the server's result text is
        // shown and the label area is reset.
        retrofitHelper.subscribe(getActivity(), false, service.setUserLabel(HttpMap.putLabel("")), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String result) {
                alert(result);
                emptyTable();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    // 显示空标签
    private void emptyTable() {
        // The placeholder's click opens the label screen directly, with the same animations as the
        // dialog's new-label option, rather than showing the dialog.
        mView.getmFlowLabelView().emptyShowView(getActivity(), R.layout.table_person_layout, mView.getmLayoutFlow(), new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick() {
                Skip.toMyLabel(getActivity());
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            }
        });
    }

}
