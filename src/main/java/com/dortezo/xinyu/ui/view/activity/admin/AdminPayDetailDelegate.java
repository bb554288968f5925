/*
 * Caches the pay detail screen's title bar, total amount text, pay button and a LinearLayout
 * container. The last three are exposed through getters. created binds the title bar to the
 * presenter, which must be an AdminPayDetailActivity or the cast throws.
 */
package com.dortezo.xinyu.ui.view.activity.admin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.admin.AdminPayDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AdminPayDetailDelegate extends BaseAppDelegate {

    private TextView total_amount;
    private Button pay_speed;
    private TitleView title_view;
    private LinearLayout layout_add;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);


        pay_speed = findViewById(R.id.pay_speed);
        total_amount = findViewById(R.id.total_amount);
        layout_add = findViewById(R.id.layout_add);
    }

    @Override
    public void created() {
        super.created();
        // This uses title_view, which is assigned only in findView, so it depends on findView
        // having run first.
        title_view.bindActivity((AdminPayDetailActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_pay_detail;
    }


    public LinearLayout getLayout_add() {
        return layout_add;
    }

    public TextView getTotal_amount() {
        return total_amount;
    }

    public Button getPay_speed() {
        return pay_speed;
    }

}
