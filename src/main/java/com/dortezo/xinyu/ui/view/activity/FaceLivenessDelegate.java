/*
 * Resolves the liveness-check screen's title bar, status and hint text views and its two layout
 * containers from activity_face_liveness. It offers all of them except the title bar through
 * getters, so the presenter can update texts and the layout_pay and layout_step containers. Title
 * binding is deferred to created, which depends on findView having filled titleView first.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class FaceLivenessDelegate extends BaseAppDelegate {
    private TitleView titleView;
    /**
     * The presenter writes these text views through the getters below. None of them gets text or
     * listeners in this class.
     */
    private TextView specal_pay, pay_status, live_status, limit_hint, dect_count, dect_num;
    private LinearLayout layout_pay,layout_step;
    private TextView hint_one, hint_two, hint_three;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        specal_pay = findViewById(R.id.specal_pay);
        pay_status = findViewById(R.id.pay_status);
        live_status = findViewById(R.id.live_status);
        limit_hint = findViewById(R.id.limit_hint);
        dect_count = findViewById(R.id.dect_count);
        dect_num = findViewById(R.id.dect_num);
        layout_pay=findViewById(R.id.layout_pay);
        layout_step=findViewById(R.id.layout_step);
        hint_one = findViewById(R.id.hint_one);
        hint_two = findViewById(R.id.hint_two);
        hint_three = findViewById(R.id.hint_three);

    }

    @Override
    public void created() {
        super.created();
        // This throws NullPointerException if created runs before findView, and ClassCastException
        // unless the presenter is a FaceLivenessActivity.
        titleView.bindActivity((FaceLivenessActivity) mPresenter);

    }

    public LinearLayout getLayout_pay() {
        return layout_pay;
    }

    public LinearLayout getLayout_step() {
        return layout_step;
    }

    public TextView getHint_one() {
        return hint_one;
    }

    public TextView getHint_two() {
        return hint_two;
    }

    public TextView getHint_three() {
        return hint_three;
    }

    public TextView getDect_num() {
        return dect_num;
    }

    public TextView getDect_count() {
        return dect_count;
    }

    public TextView getSpecal_pay() {
        return specal_pay;
    }

    public TextView getPay_status() {
        return pay_status;
    }

    public TextView getLive_status() {
        return live_status;
    }

    public TextView getLimit_hint() {
        return limit_hint;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_liveness;
    }
}
