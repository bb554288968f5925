/*
 * Builds the duty-marking screen. findView resolves and configures the title bar, list and refresh
 * layout, and created fills in the name, job and avatar from UserSession. The presenter then
 * reaches the image views, list and refresh layout through getters. Because created reads the
 * session when it runs, the profile shown is whatever UserSession holds at that moment.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.MarkDutyActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.util.core.StringUtils;

/**
 * 标注值班
 */

public class MarkDutyDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private ImageView mark_img;
    private SmartRefreshLayout swipeLayout;
    private ImageView header;
    private ImageView iv_adver;
    private RecyclerView recy_mark;

    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        header = findViewById(R.id.header);
        iv_adver = findViewById(R.id.iv_adver);
        mark_img = (ImageView) findViewById(R.id.mark_img);
        // Binding happens before the title images and the setDriverVisiable call. The presenter
        // must be a MarkDutyActivity, or the cast throws.
        title_view.bindActivity((MarkDutyActivity) mPresenter);
        title_view.setRightImage(R.mipmap.source_help);
        title_view.setLeftImage(R.drawable.icon_white_left);
        title_view.setDriverVisiable(View.GONE);

        recy_mark=findViewById(R.id.recy_mark);
        recy_mark.setLayoutManager(new LinearLayoutManager(mContext));
        swipeLayout=findViewById(R.id.swipeLayout);
        // Load-more is turned off in both forms, which leaves only pull-to-refresh on swipeLayout.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created() {
        super.created();
        // Null or empty session values are skipped, so the layout's own text for name and job
        // stays in place.
        if(!TextUtils.isEmpty(UserSession.getNickName())){
            setText(R.id.name,UserSession.getNickName());
        }
        if(!TextUtils.isEmpty(UserSession.getRoleName())){
            setText(R.id.job,UserSession.getRoleName());
        }
        // With a blank avatar no request is made and header keeps its layout image. Otherwise the
        // image is cropped round, and default_person shows until it loads.
        if (!StringUtils.isBlank(UserSession.getAvatar())) {
            Picasso.with(mContext)
                    .load(UserSession.getAvatar())
                    .transform(new CircleTransform()).placeholder(R.mipmap.default_person)
                    .into(header);
        }
    }

    public TitleView getTitle_view() {
        return title_view;
    }


    public ImageView getMark_img() {
        return mark_img;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public ImageView getHeader() {
        return header;
    }

    public ImageView getIv_adver() {
        return iv_adver;
    }

    public RecyclerView getRecy_mark() {
        return recy_mark;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark_duty;
    }

}
