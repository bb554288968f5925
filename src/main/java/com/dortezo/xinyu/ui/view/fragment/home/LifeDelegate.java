/*
 * Finds the life screen's list and banner in life_fragment_layout and sets the banner up for
 * Picasso-loaded images with depth-page animation and autoplay. Both views are exposed through
 * getters so other code can fill them.
 */
package com.dortezo.xinyu.ui.view.fragment.home;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

public class LifeDelegate extends BaseAppDelegate {

    private RecyclerView recy_life;


    private Banner mLifeBanner;

    @Override
    public void findView() {
        recy_life = findViewById(R.id.recy_life);
        mLifeBanner = findViewById(R.id.life_banner);
        setBannerStyle();

    }


    /**
     * Called from findView only after mLifeBanner is assigned, because every line here
     * dereferences it and would throw a NullPointerException earlier.
     */
    private void setBannerStyle() {
        // 设置banner样式
        mLifeBanner.setBannerStyle(1);
        // 设置图片加载器
        mLifeBanner.setImageLoader(new PicassoImageLoader());
        // 设置banner动画效果
        mLifeBanner.setBannerAnimation(Transformer.DepthPage);
        // 设置自动轮播
        mLifeBanner.isAutoPlay(true);
        // 设置轮播时间
        mLifeBanner.setDelayTime(2000);
        // 设置指示器位置（当banner模式中有指示器时）
        mLifeBanner.setIndicatorGravity(6);
    }

    public RecyclerView getRecy_life() {
        return recy_life;
    }

    public Banner getmLifeBanner() {
        return mLifeBanner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.life_fragment_layout;
    }
}
