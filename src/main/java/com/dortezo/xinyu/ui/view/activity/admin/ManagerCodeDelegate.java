/*
 * Caches the widgets of a screen with a QR code image and its amount, payer name, hint and status
 * texts, each returned by a getter. created binds the title bar to the presenter, which must be a
 * ManagerCodeActivity or the cast throws.
 */
package com.dortezo.xinyu.ui.view.activity.admin;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerCodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ManagerCodeDelegate extends BaseAppDelegate {


    /**
     * This field has no getter; its only use in this class is binding the title bar in created.
     */
    private TitleView titleView;
    private ImageView manager_qrcode;
    private TextView manager_amount;
    private TextView pay_name;
    private TextView money_hint;
    private TextView pay_status;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        manager_qrcode = findViewById(R.id.manager_qrcode);
        manager_amount = findViewById(R.id.manager_amount);
        pay_name = findViewById(R.id.pay_name);
        money_hint = findViewById(R.id.money_hint);
        pay_status = findViewById(R.id.pay_status);
    }


    @Override
    public void created() {
        super.created();
        // titleView is assigned only in findView, so this line needs findView to have run first.
        titleView.bindActivity((ManagerCodeActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_code;
    }

    public TextView getMoney_hint() {
        return money_hint;
    }

    public TextView getPay_status() {
        return pay_status;
    }

    public TextView getPay_name() {
        return pay_name;
    }

    public TextView getManager_amount() {
        return manager_amount;
    }

    public ImageView getManager_qrcode() {
        return manager_qrcode;
    }
}
