/*
 * Backs the login password change form. findView looks up the old password input, two new password
 * inputs and the title bar, and bindEvent passes the next and forget controls with the presenter
 * to EventHelper. created styles the three inputs and binds the title bar. The getters return raw,
 * untrimmed text.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdateLoginPasswordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class UpdatePasswordDelegate extends BaseAppDelegate {

    private EditText oldPassword, password1,password2;
    private TitleView title_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        oldPassword = findViewById(R.id.oldPassword);
        password1 = findViewById(R.id.password1);
        password2 = findViewById(R.id.password2);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.next), findViewById(R.id.forget));
    }

    @Override
    public void created() {
        super.created();
        // Each input's typeface is reset to the default, then masking is applied, so the fields
        // show dots in the normal font. This needs findView to have filled the fields first, or
        // these calls throw NullPointerException.
        oldPassword.setTypeface(Typeface.DEFAULT);
        password1.setTypeface(Typeface.DEFAULT);
        password2.setTypeface(Typeface.DEFAULT);
        password1.setTransformationMethod(new PasswordTransformationMethod());
        password2.setTransformationMethod(new PasswordTransformationMethod());
        oldPassword.setTransformationMethod(new PasswordTransformationMethod());
        title_view.bindActivity((UpdateLoginPasswordActivity) mPresenter);
    }

    /**
     * Unlike the pay password delegates, no trim is done, so spaces the user types are kept: "
     * abc" stays " abc".
     */
    public String getOldPassword() {
        return oldPassword.getText().toString();
    }

    public String getPassword1() {
        return password1.getText().toString();
    }

    public String getPassword2() {
        return password2.getText().toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_password;
    }
}
