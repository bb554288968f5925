/*
 * Binds the ID-card upload screen's layout to its widgets and exposes the two card images and
 * their caption text views through getters. findView caches the views and ties the title bar to
 * the presenter, which must be an UploadIdCardActivity or the cast throws. bindEvent then passes
 * the submit button and both images to EventHelper.click together with the presenter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.UploadIdCardActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class UploadIdCardDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private ImageView iv_face;

    private ImageView iv_backFace;

    private TextView face_action;

    private TextView back_face_action;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        iv_face = findViewById(R.id.iv_face);
        iv_backFace = findViewById(R.id.iv_backFace);
        face_action = findViewById(R.id.face_action);
        back_face_action = findViewById(R.id.back_face_action);
        titleView.bindActivity((UploadIdCardActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_id_card;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // The submit button is looked up here rather than kept in a field, so no getter returns
        // it. This call relies on findView having already set iv_face and iv_backFace.
        EventHelper.click(mPresenter, findViewById(R.id.btn_submit), iv_face, iv_backFace);
    }

    public ImageView getIv_face() {
        return iv_face;
    }

    public ImageView getIv_backFace() {
        return iv_backFace;
    }

    public TextView getFace_action() {
        return face_action;
    }

    public TextView getBack_face_action() {
        return back_face_action;
    }
}
