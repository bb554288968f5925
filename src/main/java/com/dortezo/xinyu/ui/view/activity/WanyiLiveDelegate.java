/*
 * Caches the widgets of a live-detection screen built around an NISCameraPreview and returns each
 * one through a getter, leaving all later updates to callers. findView only looks the views up.
 * created binds the title bar to the presenter, which must be a WanyiLiveActivity or the cast
 * throws, and sets the bar's right-hand icon. created dereferences titleView, so it works only
 * after findView has run.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.alivedetected.NISCameraPreview;
import com.sfyc.ctpv.CountTimeProgressView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.WanyiLiveActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.GifLocalView;

public class WanyiLiveDelegate extends BaseAppDelegate {

    private NISCameraPreview cameraPreview;
    private RelativeLayout view_tip_background;
    private TextView error_tip;
    private CountTimeProgressView pv_count_time;
    private GifLocalView gif_action;
    private ImageView ready_img;
    private LinearLayout ll_step;
    private TitleView titleView;


    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        // The camera preview field is filled from the view with id surface_view, so the field name
        // and the id differ.
        cameraPreview = findViewById(R.id.surface_view);
        view_tip_background = findViewById(R.id.view_tip_background);
        error_tip = findViewById(R.id.error_tip);
        pv_count_time = findViewById(R.id.pv_count_time);
        gif_action = findViewById(R.id.gif_action);
        ready_img = findViewById(R.id.ready_img);
        ll_step = findViewById(R.id.ll_step);

    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((WanyiLiveActivity) mPresenter);
        // The title bar starts with the voice_open icon on its right. titleView is also returned
        // by getTitleView, so callers can change this icon later.
        titleView.setRightImage(R.mipmap.voice_open);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wanyi_live;
    }


    public TitleView getTitleView() {
        return titleView;
    }

    public ImageView getReady_img() {
        return ready_img;
    }

    public NISCameraPreview getCameraPreview() {
        return cameraPreview;
    }

    public RelativeLayout getView_tip_background() {
        return view_tip_background;
    }

    public TextView getError_tip() {
        return error_tip;
    }

    public CountTimeProgressView getPv_count_time() {
        return pv_count_time;
    }

    public GifLocalView getGif_action() {
        return gif_action;
    }

    public LinearLayout getLl_step() {
        return ll_step;
    }
}
