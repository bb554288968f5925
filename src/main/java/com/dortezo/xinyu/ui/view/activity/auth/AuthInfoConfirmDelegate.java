/*
 * Drives a screen that shows a person's details for confirmation. findView caches the company,
 * name, ID card and button views and binds the title bar to the AuthInfoConfirmActivity presenter.
 * bindEvent passes the select_un and join_work views, looked up again by id, to EventHelper.click
 * with the presenter. setContent fills the three text views from a PersonInfoBean, and because it
 * writes to fields that findView assigns, findView must run first.
 */
package com.dortezo.xinyu.ui.view.activity.auth;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthInfoConfirmActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class AuthInfoConfirmDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private ImageView select_un;
    private TextView company_name;
    private TextView name;
    private TextView idcard;
    private Button join_work;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_confirm;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        select_un=findViewById(R.id.select_un);
        company_name=findViewById(R.id.company_name);
        name=findViewById(R.id.name);
        idcard=findViewById(R.id.idcard);
        join_work=findViewById(R.id.join_work);
        titleView.bindActivity((AuthInfoConfirmActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.select_un),findViewById(R.id.join_work));
    }

    /**
     * Copies the company name, user name and certificate number into the three text views in that
     * order; a null bean throws NullPointerException before any text changes.
     */
    public void setContent(PersonInfoBean bean) {
        company_name.setText(bean.getCompanyName());
        name.setText(bean.getUserName());
        idcard.setText(bean.getCertNum());
    }

    public ImageView getSelect_un() {
        return select_un;
    }

    public TextView getCompany_name() {
        return company_name;
    }

    public TextView getName() {
        return name;
    }

    public TextView getIdcard() {
        return idcard;
    }

    public Button getJoin_work() {
        return join_work;
    }
}
