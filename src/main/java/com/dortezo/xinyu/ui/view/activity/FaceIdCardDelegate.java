/*
 * Looks up the ID-card face screen's title bar, round head image and return button from
 * activity_face_card, and exposes the latter two to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;

import com.baidu.idl.face.platform.ui.widget.CircleImageView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.FaceIdCardActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class FaceIdCardDelegate extends BaseAppDelegate {
    private TitleView titleView;

    private CircleImageView mCircleHead;
    private Button btn_return_home;
    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        mCircleHead=findViewById(R.id.circle_head);
        btn_return_home=findViewById(R.id.btn_return_home);
        // This runs after titleView is assigned. The presenter must be a FaceIdCardActivity, or
        // the cast throws.
        titleView.bindActivity((FaceIdCardActivity) mPresenter);
    }

    public CircleImageView getmCircleHead() {
        return mCircleHead;
    }

    public Button getBtn_return_home() {
        return btn_return_home;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_card;
    }
}
