/*
 * Looks up the views of the local video picking screen: the title bar, the tint_code and
 * upload_net texts, and the add_video and view_pause images. In created it binds the title bar to
 * the SelectLocalVideoActivity presenter. No clicks are bound here; every view is reached through
 * the getters, which return null before findView runs.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.SelectLocalVideoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 选择本地视频页面
 */
public class SelectLocalVideoDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private TextView tint_code;

    private TextView upload_net;

    private ImageView add_video;

    private ImageView view_pause;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_local_video;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);

        tint_code = (TextView) findViewById(R.id.tint_code);

        upload_net = (TextView) findViewById(R.id.upload_net);

        add_video = (ImageView) findViewById(R.id.add_video);

        view_pause = (ImageView) findViewById(R.id.view_pause);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a SelectLocalVideoActivity,
        // and titleView must already be set by findView.
        titleView.bindActivity((SelectLocalVideoActivity)mPresenter);
    }

    public ImageView getView_pause() {
        return view_pause;
    }

    public TextView getTint_code() {
        return tint_code;
    }

    public TextView getUpload_net() {
        return upload_net;
    }

    public ImageView getAdd_video() {
        return add_video;
    }
}
