/*
 * Caches and sets up a work-table screen with one banner, one vertical list and a fading title
 * bar, and routes dialog, message and company-text clicks to mPresenter. findView has to run
 * before created, which configures the refresh layout, list and banner using the cached fields.
 * Content is supplied by callers through the getters.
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
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class WorkTablePageDelegate extends BaseAppDelegate {

    private SmartRefreshLayout refresh_work;
    private RecyclerView recy_table;
    private FadingScrollView fadingScrollView;
    private RelativeLayout rl_title;
    private RelativeLayout rl_change;
    private TextView location_city;
    private TextView user_city;
    private Banner banner;
    private TextView company_title;
    private TextView company_show;
    private RelativeLayout rl_dialog;
    private ImageView dialog_close;


    @Override
    public void findView() {
        // The refresh, list and scroll ids carry a _page suffix, unlike WorkTableDelegate, while
        // rl_title, rl_change and the city, banner, company and dialog ids are plain.
        refresh_work = (SmartRefreshLayout) findViewById(R.id.refresh_work_page);
        recy_table = (RecyclerView) findViewById(R.id.recy_table_page);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_change = (RelativeLayout) findViewById(R.id.rl_change);
        fadingScrollView = (FadingScrollView) findViewById(R.id.fad_scroll_page);
        location_city = (TextView) findViewById(R.id.location_city);
        user_city = (TextView) findViewById(R.id.user_city);
        banner = (Banner) findViewById(R.id.banner);
        company_title = (TextView) findViewById(R.id.company_title);
        company_show = (TextView) findViewById(R.id.company_show);
        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
    }

    @Override
    public void created() {
        super.created();
        rl_change.setBackgroundColor(mContext.getResources().getColor(R.color.tran_bar));
        fadingScrollView.setFadingView(rl_change);

        // Load-more is disabled, including for short content, so only pull-down refresh remains.
        refresh_work.setEnableLoadMore(false);
        refresh_work.setEnableLoadMoreWhenContentNotFull(false);
        // recy_table is a vertical list; this class sets no adapter on it.
        recy_table.setLayoutManager(new LinearLayoutManager(mContext));
        setBannerStyle();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // btn_confirm, msg_change and msg_image have no fields and are found only here.
        EventHelper.click(mPresenter, rl_dialog, dialog_close, findViewById(R.id.btn_confirm),
                findViewById(R.id.msg_change), findViewById(R.id.msg_image), company_title, company_show);
    }

    /**
     * Same banner setup as the home page: PicassoImageLoader with a 2000 ms rotation. Images
     * appear only after a caller supplies them through getBanner.
     */
    private void setBannerStyle() {
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
    }

    /**
     * Getters for the caller; each returns null before findView runs.
     */
    public ImageView getDialog_close() {
        return dialog_close;
    }

    public RelativeLayout getRl_dialog() {
        return rl_dialog;
    }

    public Banner getBanner() {
        return banner;
    }

    public SmartRefreshLayout getRefresh_work() {
        return refresh_work;
    }

    public RecyclerView getRecy_table() {
        return recy_table;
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

    public TextView getCompany_title() {
        return company_title;
    }

    public TextView getCompany_show() {
        return company_show;
    }

    public TextView getLocation_city() {
        return location_city;
    }

    public TextView getUser_city() {
        return user_city;
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids are resolved in findView.
        return R.layout.fragment_work_table_page;
    }
}
