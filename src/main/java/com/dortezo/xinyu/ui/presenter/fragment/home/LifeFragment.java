/*
 * Shows the life-service screen: a two-column grid of LifeData items with an advertisement banner
 * above it, both fetched from the server each time the fragment becomes visible. created builds
 * the grid adapter in initView before setOnListener attaches the item listener to it, so that
 * order must hold. Each banner response replaces the banner's image list and the
 * advertisementBeanList it indexes into together, so a banner position maps to the ad at the same
 * index. Clicks on grid items and banner ads are routed by each entry's action code to an in-app
 * web page or a WechatAppletUtils launch.
 */
package com.dortezo.xinyu.ui.presenter.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.LifeGridAdapter;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.home.LifeDelegate;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 生活页面  列表展示
 */

public class LifeFragment extends BaseFragment<LifeDelegate> {
    private LifeGridAdapter mLifeAdapter;
    /**
     * Holds the title of the last banner ad opened; the banner handler overwrites it together with
     * url and advertisementId.
     */
    String title = "";
    private String advertisementId;
    private String url;
    /**
     * Sent through HttpMap.comeAdvertiseMent to pick which advertisement list the server returns
     * for this screen; MeFragment sends "4" through the same call.
     */
    private final String LIFE_TYPE = "10";
    /**
     * Image URLs handed to the banner, kept in the same order as advertisementBeanList so one
     * banner position indexes both lists.
     */
    private final List<String> urlList = new ArrayList<>();

    /**
     * Ext value of the last clicked grid item or ad with action 2, passed to
     * WechatAppletUtils.startWebManager.
     */
    String extResult;  //小程序
    private List<AdvertisementBean> advertisementBeanList = new ArrayList<>();
    /**
     * Minimum gap in ms between handled banner clicks: with mLastClickTime at 5000, a click at
     * 5800 is ignored and one at 6001 (1001 > 1000) is handled. Grid item clicks are not
     * throttled.
     */
    public static final long TIME_INTERVAL = 1000;   //设置允许点击的频率  单位ms
    private long mLastClickTime = 0;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        mLifeAdapter = new LifeGridAdapter(R.layout.recy_item_life);
        // Two items per row.
        mView.getRecy_life().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mView.getRecy_life().setAdapter(mLifeAdapter);
        // Binding the adapter to the RecyclerView lets setEmptyView(int) in requestLife inflate
        // its layout later, since BaseQuickAdapter needs the bound RecyclerView for that overload.
        mLifeAdapter.bindToRecyclerView(mView.getRecy_life());
    }

    private void setOnListener() {
        // RecyclerView Item 点击事件
        mLifeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LifeData lifeData = (LifeData) adapter.getData().get(position);
                if (lifeData != null) {
                    // Actions 1 and 3 open the same web shop page and pass the action on; 2
                    // launches the applet described by ext; any other value does nothing.
                    switch (lifeData.getAction()) {
                        case 1:
                            Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(lifeData.getUrl()), lifeData.getTitle(), lifeData.getAction(), lifeData.getId(), lifeData.getIsAuthorization(), lifeData.getAuthorizationArticle());
                            break;
                        case 2:
                            extResult = lifeData.getExt();
                            WechatAppletUtils.getWechatAppletUtils().putPathData("");
                            WechatAppletUtils.getWechatAppletUtils().startWebManager(getActivity(), extResult);
                            break;
                        case 3:
                            Skip.toWebShop(getActivity(), GlobalConfig.updateWebUrl(lifeData.getUrl()), lifeData.getTitle(), lifeData.getAction(), lifeData.getId(), lifeData.getIsAuthorization(), lifeData.getAuthorizationArticle());
                            break;
                    }
                }

            }
        });

        mView.getmLifeBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int pos) {
                long currentTime = System.currentTimeMillis();
                // The timestamp is only updated after an ad with action 1, 2 or 3 is handled;
                // other actions return early and leave the throttle window unchanged.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    if (advertisementBeanList != null) {
                        // pos matches an index in advertisementBeanList because requestLifeBanner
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
        // 页面可见时加载数据
        if (isVisibleToUser) {
            // Both requests run every time the hint turns true, so the grid and banner reload on
            // each switch back to this page.
            requestLife();
            requestLifeBanner();
        }
    }

    /**
     * 加载生活服务 数据
     */
    private void requestLife() {
        retrofitHelper.subscribe(getActivity(), false, service.lifeListData(HttpMap.noParameter()), new SubscriberInterface<List<LifeData>>() {
            @Override
            public void onNext(List<LifeData> lifeData) {
                // An empty result clears the grid and shows the empty_view layout instead of
                // leaving the previous items in place.
                if (lifeData.isEmpty()) {
                    mLifeAdapter.setNewData(null);
                    mLifeAdapter.setEmptyView(R.layout.empty_view);
                } else {
                    mLifeAdapter.setNewData(lifeData);
                }
            }

        }, new TypeToken<BaseBean<List<LifeData>>>() {
        }.getType());
    }

    /**
     * 生活服务页面  轮播图广告
     *
     */
    private void requestLifeBanner() {
        retrofitHelper.subscribe(getActivity(), false, service.getAdvertisementListData(HttpMap.comeAdvertiseMent(LIFE_TYPE)), new SubscriberInterface<List<AdvertisementBean>>() {
            @Override
            public void onNext(List<AdvertisementBean> advertisementBeans) {
                // A null response leaves the current banner and ad list untouched.
                if (advertisementBeans == null) {
                    return;
                }
                if (urlList != null && urlList.size() != 0) {
                    urlList.clear();
                }
                // The ad list is swapped before urlList is rebuilt so clicks index the same data
                // the banner shows; three ads give three URLs, and banner position 2 opens the
                // third ad.
                advertisementBeanList = advertisementBeans;
                for (AdvertisementBean advertisementBean : advertisementBeans) {
                    urlList.add(advertisementBean.getImage());
                }
                // An empty ad list hides the banner entirely with GONE, so it takes no space.
                if (urlList != null && urlList.size() != 0) {
                    mView.getmLifeBanner().setImages(urlList);
                    mView.getmLifeBanner().start();
                    mView.getmLifeBanner().setVisibility(View.VISIBLE);
                } else {
                    mView.getmLifeBanner().setVisibility(View.GONE);
                }
            }
        }, new TypeToken<BaseBean<List<AdvertisementBean>>>() {
        }.getType());
    }
}
