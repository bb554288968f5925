/*
 * Holds the camera screen's views for its presenter. getLayoutId names the layout, findView looks
 * up the root, the look_view image, the CircleCameraPreview, the rl_select panel and the
 * take_photo button, and bindEvent hands clicks on take_photo, close, btn_reload and btn_confirm
 * to the presenter through EventHelper. The presenter reads the views back through the getters,
 * which return null until findView has run.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.CircleCameraPreview;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 拍照页面
 */
public class PreCaramDelegate extends BaseAppDelegate {

    private Button take_photo;

    private ImageView look_view;

    private RelativeLayout cl_root ;

    private CircleCameraPreview camera_view;

    private RelativeLayout rl_select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_caram;
    }

    @Override
    public void findView() {

        cl_root = (RelativeLayout) findViewById(R.id.cl_root);

        look_view = (ImageView) findViewById(R.id.look_view);

        camera_view = (CircleCameraPreview) findViewById(R.id.camera_view);

        rl_select = (RelativeLayout) findViewById(R.id.rl_select);

        take_photo = (Button) findViewById(R.id.take_photo);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // close, btn_reload and btn_confirm have no fields and are found by id here only so their
        // clicks reach mPresenter. take_photo is looked up again by id instead of reusing the
        // field.
        EventHelper.click(mPresenter,
                findViewById(R.id.take_photo),findViewById(R.id.close)
                ,findViewById(R.id.btn_reload),findViewById(R.id.btn_confirm));
    }

    public Button getTake_photo() {
        return take_photo;
    }

    public RelativeLayout getCl_root() {
        return cl_root;
    }

    public ImageView getLook_view() {
        return look_view;
    }

    public CircleCameraPreview getCamera_view() {
        return camera_view;
    }

    public RelativeLayout getRl_select() {
        return rl_select;
    }
}
