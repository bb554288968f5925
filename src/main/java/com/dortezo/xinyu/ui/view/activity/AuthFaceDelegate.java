/*
 * Holds the face-authorization screen's title bar and agree button. findView binds the title bar
 * to the presenter, which must be an AuthFaceActivity, and the button is exposed through its
 * getter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AuthFaceDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private Button btn_agree;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        titleView.bindActivity((AuthFaceActivity)mPresenter);
    }

    public Button getBtn_agree() {
        return btn_agree;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_face;
    }
}
