/*
 * Binds the profile screen from fragment_me. It looks up the views, styles a banner and routes
 * taps on the profile entries to the presenter. Once the delegate is created, it fills name, role,
 * avatar and verification status from UserSession. The banner, the flow label view and its
 * container are handed out through getters for other code to populate.
 */
package com.dortezo.xinyu.ui.view.fragment.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.PicassoImageLoader;
import com.dortezo.xinyu.view.FlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.core.StringUtils;

public class MeDelegate extends BaseAppDelegate {
    private TextView approve;
    private TextView name;
    private ImageView header;
    private Banner mLifeBanner;
    private FlowLayout mFlowLabelView;

    private LinearLayout mLayoutFlow;


    @Override
    public void findView() {
        approve = findViewById(R.id.approve);
        name = findViewById(R.id.name);
        header = findViewById(R.id.header);
        mLifeBanner = findViewById(R.id.life_banner);
        mFlowLabelView = findViewById(R.id.fl_label);
        mLayoutFlow = findViewById(R.id.layout_flow);
        setBannerStyle();
    }

    /**
     * Same banner setup as the life screen; it needs mLifeBanner already found, so it runs last in
     * findView.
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

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Views looked up inline here are not kept in fields; taps on any listed view are sent to
        // mPresenter through EventHelper.
        EventHelper.click(mPresenter, new View[]{
                approve,
                findViewById(R.id.wallet),
                findViewById(R.id.setting),
                findViewById(R.id.userInfo),
                findViewById(R.id.myPlace),
                findViewById(R.id.qrcode_layout),
                header,
                findViewById(R.id.source_img),
                findViewById(R.id.myDevice),
                findViewById(R.id.myRefound)
        });
    }

    @Override
    public void created() {
        super.created();
        setData();
    }

    /**
     * Public so the profile can be refreshed from the session again; created runs it once.
     */
    public void setData() {
        // Only the exact value "1" counts as verified; the label is then disabled, so Android
        // stops delivering its click even though bindEvent registered it.
        if (UserSession.getHaixinCheck().equals("1")) {
            approve.setEnabled(false);
            approve.setText("公安已认证");
        } else {
            approve.setText("公安未认证");
        }

        // An empty nickname or role leaves the layout's own text in place instead of blanking it.
        if (!TextUtils.isEmpty(UserSession.getNickName()))
            name.setText(UserSession.getNickName());
        if (!TextUtils.isEmpty(UserSession.getRoleName()))
            setText(R.id.job, UserSession.getRoleName());

        // A blank avatar URL skips loading and keeps header's layout image; otherwise icon_head
        // shows until Picasso loads the circle-cropped image.
        if (!StringUtils.isBlank(UserSession.getAvatar())) {
            Picasso.with(mContext).load(UserSession.getAvatar()).transform(new CircleTransform()).placeholder(R.drawable.icon_head).into(header);
        }
    }

    public Banner getmLifeBanner() {
        return mLifeBanner;
    }

    public FlowLayout getmFlowLabelView() {
        return mFlowLabelView;
    }

    public LinearLayout getmLayoutFlow() {
        return mLayoutFlow;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }
}
