/*
 * Builds the wallet screen's view layer from activity_my_wallet. It finds the balance text,
 * recharge text, carousel, recycler and banner. Taps on the title back button, cash record,
 * recharge, cash, bill, wallet and cash-tell rows are wired to the presenter, and created sets up
 * the banner's auto-play. The presenter fills the screen through setBalanceText, setFrozen and the
 * getters. The getters return widgets found in findView, so they yield null until findView has
 * run.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoBannerLifeLoader;
import com.dortezo.xinyu.view.IndicatorViewLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class MyWalletDelegate extends BaseAppDelegate {
    //余额
    private TextView mBalanceTv;
    //轮播控件
    private IndicatorViewLayout circle_layout;
    //amount recycleview
    private RecyclerView recy_other;
    /**
     * Banner whose images are loaded by PicassoBannerLifeLoader; all of its settings are applied
     * in created, not in findView.
     */
    private Banner bannerLife;
    private TextView recharge;

    @Override
    public void findView() {
        mBalanceTv = (TextView) findViewById(R.id.my_wallet_balance);
        recharge = (TextView) findViewById(R.id.recharge);
        circle_layout = (IndicatorViewLayout) findViewById(R.id.circle_layout);
        recy_other = (RecyclerView) findViewById(R.id.recy_other);
        bannerLife = (Banner) findViewById(R.id.banner_life);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.title_left), findViewById(R.id.cash_record), findViewById(R.id.recharge), findViewById(R.id.cash), findViewById(R.id.myBill), findViewById(R.id.rl_wallet), findViewById(R.id.cash_tell));
    }

    @Override
    public void created() {
        super.created();
        // Pages turn automatically every 3000 milliseconds with the depth-page transition, while
        // style and indicator gravity are given as the library's int codes.
        bannerLife.setBannerStyle(1);
        bannerLife.setImageLoader(new PicassoBannerLifeLoader());
        bannerLife.setBannerAnimation(Transformer.DepthPage);
        bannerLife.isAutoPlay(true);
        bannerLife.setDelayTime(3000);
        bannerLife.setIndicatorGravity(6);
    }

    public IndicatorViewLayout getCircle_layout() {
        return circle_layout;
    }

    public RecyclerView getRecy_other() {
        return recy_other;
    }

    public Banner getBannerLife() {
        return bannerLife;
    }

    public void setBalanceText(String balance) {
        mBalanceTv.setText(balance);
    }

    /**
     * The frozen amount has no field of its own; the base class setText helper writes it by view
     * id, so the string appears exactly as given.
     */
    public void setFrozen(String num) {
        setText(R.id.amount_frozen, num);
    }

    public TextView getRecharge() {

        return recharge;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
