/*
 * Wires the home page screen. findView looks up the refresh layout, banner, fading scroll view,
 * three lists, text and image views and a dialog layout. created then styles them, and bindEvent
 * passes a set of views with the presenter to EventHelper.click. Other code reaches each view
 * through getters, so this class holds references and fixed styling but no data. created and
 * bindEvent use fields filled by findView, so findView has to run first.
 */
package com.dortezo.xinyu.ui.view.fragment.change;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoImageLoader;
import com.dortezo.xinyu.view.FadingScrollView;
import com.dortezo.xinyu.view.IndicatorViewLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class HomePageDelegate extends BaseAppDelegate {

    //下拉刷新
    private SmartRefreshLayout refresh;
    //广告
    private Banner banner;
    //滑动布局
    private FadingScrollView fadingScrollView;
    private RelativeLayout rl_title;
    private RelativeLayout rl_change;
    private RelativeLayout rl_help;
    private RelativeLayout rl_dialog;
    //项目功能列表
    private RecyclerView recy_menu;
    //社区服务
    private RecyclerView recy_help;
    /**
     * Gets a vertical LinearLayoutManager in initRecyView, the same as recy_menu.
     */
    private RecyclerView recy_infomation;

    //定位
    private TextView city_location;
    //城市名称
    private TextView city_name;
    //广告位
    private IndicatorViewLayout indicatorInside;
    private ImageView ad_custom;
    private TextView company_title;
    private TextView company_show;
    //滚动消息
    private TextView tv_news;
    //弹出框
    private ImageView dialog_close;

    @Override
    public void findView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh_main);
        banner = (Banner) findViewById(R.id.banner);
        fadingScrollView = (FadingScrollView) findViewById(R.id.fad_scroll);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_change = (RelativeLayout) findViewById(R.id.rl_change);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        recy_menu = (RecyclerView) findViewById(R.id.recy_menu);
        recy_help = (RecyclerView) findViewById(R.id.recy_help);
        recy_infomation = (RecyclerView) findViewById(R.id.recy_infomation);
        // The indicator layout is only found and exposed here; nothing in this class configures
        // it.
        indicatorInside = (IndicatorViewLayout) findViewById(R.id.indic_layout);
        ad_custom = (ImageView) findViewById(R.id.ad_custom);
        city_location = (TextView) findViewById(R.id.city_location);
        city_name = (TextView) findViewById(R.id.city_name);
        company_title = (TextView) findViewById(R.id.company_title);
        company_show = (TextView) findViewById(R.id.company_show);
        tv_news = (TextView) findViewById(R.id.tv_news);
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);

        // Load-more is turned off, so the refresh layout only offers pull-to-refresh.
        refresh.setEnableLoadMore(false);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created() {
        super.created();
        // rl_change gets the tran_bar colour as its starting background and is then registered
        // with fadingScrollView through setFadingView.
        rl_change.setBackgroundColor(mContext.getResources().getColor(R.color.tran_bar));
        fadingScrollView.setFadingView(rl_change);

        initRecyView();
        setBannerStyle();
    }

    /**
     * Both lists scroll vertically with a LinearLayoutManager built on mContext.
     */
    private void initRecyView() {
        recy_menu.setLayoutManager(new LinearLayoutManager(mContext));
        recy_infomation.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Applies fixed banner settings once: style code 1, Picasso-based image loading, the DepthPage
     * page transition, autoplay with a delay time of 2000 and indicator gravity 6. The numeric
     * codes go to the banner library unchanged.
     */
    private void setBannerStyle() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // btn_confirm, right_msg and iv_msg are looked up only here, with no field or getter, so
        // this call is the only place in the class that reaches them. The other views are the
        // fields found in findView.
        EventHelper.click(mPresenter, rl_dialog, dialog_close,
                findViewById(R.id.btn_confirm),
                findViewById(R.id.right_msg),
                findViewById(R.id.iv_msg), ad_custom,company_title,company_show);
    }

    public ImageView getDialog_close() {
        return dialog_close;
    }

    public RelativeLayout getRl_dialog() {
        return rl_dialog;
    }

    public TextView getTv_news() {
        return tv_news;
    }

    public TextView getCompany_title() {
        return company_title;
    }

    public TextView getCompany_show() {
        return company_show;
    }

    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    public Banner getBanner() {
        return banner;
    }

    public FadingScrollView getFadingScrollView() {
        return fadingScrollView;
    }

    public RelativeLayout getRl_title() {
        return rl_title;
    }

    public RelativeLayout getRl_change() {
        return rl_change;
    }

    public RelativeLayout getRl_help() {
        return rl_help;
    }

    public RecyclerView getRecy_menu() {
        return recy_menu;
    }

    public RecyclerView getRecy_help() {
        return recy_help;
    }

    public RecyclerView getRecy_infomation() {
        return recy_infomation;
    }

    public TextView getCity_location() {
        return city_location;
    }

    public TextView getCity_name() {
        return city_name;
    }

    public IndicatorViewLayout getIndicatorInside() {
        return indicatorInside;
    }

    /**
     * Returns ad_custom; the getter name drops the ad_ prefix.
     */
    public ImageView getCustom() {
        return ad_custom;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }
}
