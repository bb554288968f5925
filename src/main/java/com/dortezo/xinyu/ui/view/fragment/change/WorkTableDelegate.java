/*
 * Caches the views of the work-table screen and sets them up once: refresh without load-more, a
 * fading title bar, a vertical list, a four-column grid and two auto-playing banners. findView
 * fills the fields, and created then configures them, so the two must run in that order. The two
 * banners share one setup and differ only in image loader and view id. Callers fill lists, banners
 * and text through the getters, and clicks on the dialog and message views go to mPresenter.
 */
package com.dortezo.xinyu.ui.view.fragment.change;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoBannerLifeLoader;
import com.dortezo.xinyu.util.PicassoBannerLoader;
import com.dortezo.xinyu.view.FadingScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class WorkTableDelegate extends BaseAppDelegate {

    private SmartRefreshLayout refresh_work;
    private RecyclerView recy_center;
    private RecyclerView recy_table;
    /**
     * mLifeBanner comes from life_banner and bannerLife from banner_life. They are two separate
     * banners, each with its own loader.
     */
    private Banner mLifeBanner;
    private FadingScrollView fadingScrollView;
    private RelativeLayout rl_title;
    private RelativeLayout rl_change;
    private RelativeLayout rl_wait;
    private TextView msg_count;
    private TextView location_city;
    private TextView user_city;
    private TextView tv_life;
    private RelativeLayout rl_dialog;
    private ImageView dialog_close;
    private Banner bannerLife;


    @Override
    public void findView() {
        refresh_work = (SmartRefreshLayout) findViewById(R.id.refresh_work);
        recy_table = (RecyclerView) findViewById(R.id.recy_table);
        mLifeBanner = (Banner) findViewById(R.id.life_banner);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_change = (RelativeLayout) findViewById(R.id.rl_change);
        fadingScrollView = (FadingScrollView) findViewById(R.id.fad_scroll);
        recy_center = (RecyclerView) findViewById(R.id.recy_center);
        location_city = (TextView) findViewById(R.id.location_city);
        user_city = (TextView) findViewById(R.id.user_city);
        rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
        msg_count = (TextView) findViewById(R.id.msg_count);
        tv_life = (TextView) findViewById(R.id.tv_life);
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        // banner_life is distinct from life_banner above; swapping the ids would swap which loader
        // each banner gets.
        bannerLife = (Banner) findViewById(R.id.banner_life);
    }

    @Override
    public void created() {
        super.created();
        // Same title-bar setup as on the home page: the tran_bar color is set first, then
        // rl_change is registered with fadingScrollView.
        rl_change.setBackgroundColor(mContext.getResources().getColor(R.color.tran_bar));
        fadingScrollView.setFadingView(rl_change);

        // Turns off load-more so only pull-down refresh stays active.
        refresh_work.setEnableLoadMore(false);
        refresh_work.setEnableLoadMoreWhenContentNotFull(false);
        // recy_table is a plain vertical list.
        recy_table.setLayoutManager(new LinearLayoutManager(mContext));
        setBannerStyle();
        // A four-span vertical grid: 10 items fill rows of 4, 4 and 2, which makes three rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recy_center.setLayoutManager(manager);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // rl_wait is both a field and looked up again here; msg_change, msg_image and btn_confirm
        // have no fields.
        EventHelper.click(mPresenter, rl_dialog, dialog_close, findViewById(R.id.btn_confirm),
                findViewById(R.id.msg_change), findViewById(R.id.msg_image), findViewById(R.id.rl_wait));
    }

    /**
     * Both banners get the same style, animation, autoplay, 3000 ms delay and indicator gravity;
     * only the loader differs. Each must be given images through its getter before it shows
     * anything.
     */
    private void setBannerStyle() {
        mLifeBanner.setBannerStyle(1);
        //设置图片加载器
        mLifeBanner.setImageLoader(new PicassoBannerLoader());
        //设置banner动画效果
        mLifeBanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        mLifeBanner.isAutoPlay(true);
        //设置轮播时间
        mLifeBanner.setDelayTime(3000);
        //设置指示器位置
        mLifeBanner.setIndicatorGravity(6);

        // bannerLife uses PicassoBannerLifeLoader, while mLifeBanner uses PicassoBannerLoader.
        bannerLife.setBannerStyle(1);
        //设置图片加载器
        bannerLife.setImageLoader(new PicassoBannerLifeLoader());
        //设置banner动画效果
        bannerLife.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        bannerLife.isAutoPlay(true);
        //设置轮播时间
        bannerLife.setDelayTime(3000);
        //设置指示器位置
        bannerLife.setIndicatorGravity(6);
    }

    /**
     * Getters for the caller; each returns null before findView runs.
     */
    public Banner getBannerLife() {
        return bannerLife;
    }

    public ImageView getDialog_close() {
        return dialog_close;
    }

    public RelativeLayout getRl_dialog() {
        return rl_dialog;
    }

    public SmartRefreshLayout getRefresh_work() {
        return refresh_work;
    }

    public RecyclerView getRecy_center() {
        return recy_center;
    }

    public RecyclerView getRecy_table() {
        return recy_table;
    }

    public Banner getmLifeBanner() {
        return mLifeBanner;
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

    public RelativeLayout getRl_wait() {
        return rl_wait;
    }

    public TextView getMsg_count() {
        return msg_count;
    }

    public TextView getLocation_city() {
        return location_city;
    }

    public TextView getUser_city() {
        return user_city;
    }

    public TextView getTv_life() {
        return tv_life;
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids are resolved in findView.
        return R.layout.fragment_work_table;
    }
}
