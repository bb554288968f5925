/*
 * Builds the registration form. findView caches the title bar, the phone, code and password
 * fields, the city and code labels, and several icon toggles. created binds the title to the
 * presenter and masks both password entry fields. bindEvent registers eleven views with the
 * presenter through EventHelper.click. bindEvent passes cached fields, so findView must have run
 * first or those entries are null.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.RegisterNewActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class RegisterNewDelegate  extends BaseAppDelegate {
    private TitleView  titleView;
    private TextView   tv_version;
    private TextView   location_city;
    private TextView   verify_code;
    private EditText   register_tel;
    private EditText   register_pwd;
    /**
     * Only input_pwd and again_pwd are masked in created; register_pwd is not touched here, so its
     * display depends on the layout.
     */
    private EditText input_pwd;
    private  EditText again_pwd;
    private  Button   btn_register;
    private ImageView  input_delete;
    private ImageView  img_check;
    private ImageView  check_show;
    private LinearLayout ll_xieyi;

    private ImageView    iv_input_pwd;

    private ImageView    iv_again_pwd;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        tv_version = (TextView) findViewById(R.id.tv_version);
        location_city = (TextView) findViewById(R.id.location_city);
        verify_code = (TextView) findViewById(R.id.verify_code);
        register_tel = (EditText) findViewById(R.id.register_tel);
        register_pwd = (EditText) findViewById(R.id.register_pwd);
        input_pwd = (EditText)findViewById(R.id.input_pwd);
        again_pwd = (EditText)findViewById(R.id.again_pwd);
        input_delete = (ImageView) findViewById(R.id.input_delete);
        img_check = (ImageView) findViewById(R.id.img_check);
        btn_register = (Button) findViewById(R.id.btn_register);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);

        iv_input_pwd = (ImageView)findViewById(R.id.iv_input_pwd);

        iv_again_pwd = (ImageView) findViewById(R.id.iv_again_pwd);
        check_show = (ImageView) findViewById(R.id.check_show);
    }

    @Override
    public void created() {
        super.created();
        titleView.setDriverVisiable(View.GONE);
        // The presenter must be a RegisterNewActivity, otherwise the cast throws
        // ClassCastException.
        titleView.bindActivity((RegisterNewActivity)mPresenter);
        //设置密码显示为*
        input_pwd.setTypeface( Typeface.DEFAULT);
        // The typeface is set explicitly to DEFAULT before the transformation, so both fields keep
        // the regular font alongside the masking.
        input_pwd.setTransformationMethod(new PasswordTransformationMethod());
        again_pwd.setTypeface(Typeface.DEFAULT);
        again_pwd.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // show_web, btn_register, tv_xieyi and tv_hide are looked up by id here. btn_register is
        // the same view as the cached field, while the other three have no field or getter in this
        // class.
        EventHelper.click(mPresenter,check_show, findViewById(R.id.show_web), findViewById(R.id.btn_register), findViewById(R.id.tv_xieyi), findViewById(R.id.tv_hide), img_check, verify_code, location_city,input_delete,iv_input_pwd,iv_again_pwd);
    }

    /**
     * Every getter returns a view cached by findView and returns null before findView runs.
     */
    public ImageView getCheck_show() {
        return check_show;
    }

    public ImageView getIv_input_pwd() {
        return iv_input_pwd;
    }

    public ImageView getIv_again_pwd() {
        return iv_again_pwd;
    }

    public TextView getTv_version() {
        return tv_version;
    }

    public TextView getLocation_city() {
        return location_city;
    }

    public TextView getVerify_code() {
        return verify_code;
    }

    public EditText getRegister_tel() {
        return register_tel;
    }

    public EditText getRegister_pwd() {
        return register_pwd;
    }

    public EditText getInput_pwd(){ return  input_pwd;}

    public EditText getAgain_pwd(){return again_pwd;}

    public ImageView getInput_delete() {
        return input_delete;
    }

    public ImageView getImg_check() {
        return img_check;
    }

    public Button getBtn_register() {
        return btn_register;
    }

    public LinearLayout getLl_xieyi() {
        return ll_xieyi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_new;
    }
}
