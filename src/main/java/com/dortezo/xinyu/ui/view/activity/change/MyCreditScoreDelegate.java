/*
 * Caches the credit score screen's views in findView and exposes them through getters. It
 * overrides neither created nor bindEvent, so the presenter handles the back image, the rule list
 * and the score itself.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.CreditScoreView;

public class MyCreditScoreDelegate extends BaseAppDelegate {
    private CreditScoreView credit_view;
    private ImageView       title_left;
    private RecyclerView     recy_rule;
    private TextView        update_date;
    @Override
    public void findView() {
        title_left = (ImageView) findViewById(R.id.title_left);
        // No layout manager or adapter is attached to this list here, so the presenter must supply
        // both before any rules can show.
        recy_rule = (RecyclerView) findViewById(R.id.recy_rule);
        credit_view = (CreditScoreView) findViewById(R.id.credit_view);
        update_date = (TextView) findViewById(R.id.update_date);
    }

    public TextView getUpdate_date() {
        return update_date;
    }

    public ImageView getTitle_left() {
        return title_left;
    }

    public RecyclerView getRecy_rule() {
        return recy_rule;
    }

    public CreditScoreView getCredit_view() {
        return credit_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_credit_score;
    }
}
