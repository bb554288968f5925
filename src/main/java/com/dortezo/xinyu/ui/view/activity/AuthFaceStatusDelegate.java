/*
 * Looks up the face-authorization result screen from activity_auth_face_status: a result button,
 * image and text, an error text, a failure panel and two text actions. findView also binds the
 * title bar to the presenter. Every other view is returned as-is through a getter, so the
 * presenter sets their text, images and visibility itself; this class registers no clicks.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceStatusActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AuthFaceStatusDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private Button btn_auth_result;
    private ImageView iv_auth_result;
    private TextView auth_result;
    private TextView result_error;
    private LinearLayout rl_auth_fail;
    private TextView btn_reauth;
    private TextView btn_apply;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        btn_auth_result = (Button) findViewById(R.id.btn_auth_result);
        iv_auth_result = (ImageView) findViewById(R.id.iv_auth_result);
        auth_result = (TextView) findViewById(R.id.auth_result);
        result_error = (TextView) findViewById(R.id.result_error);
        rl_auth_fail = (LinearLayout) findViewById(R.id.rl_auth_fail);
        btn_reauth = (TextView) findViewById(R.id.btn_reauth);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        // The cast throws ClassCastException if this delegate is hosted by any presenter type
        // other than AuthFaceStatusActivity.
        titleView.bindActivity((AuthFaceStatusActivity)mPresenter);
    }

    public LinearLayout getRl_auth_fail() {
        return rl_auth_fail;
    }

    public TextView getBtn_reauth() {
        return btn_reauth;
    }

    public TextView getBtn_apply() {
        return btn_apply;
    }

    public TextView getAuth_result() {
        return auth_result;
    }

    public TextView getResult_error() {
        return result_error;
    }

    public Button getBtn_auth_result() {
        return btn_auth_result;
    }

    public ImageView getIv_auth_result() {
        return iv_auth_result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_face_status;
    }
}
