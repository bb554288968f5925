/*
 * Holds the weekly collection screen: a name label, a vertical list, an amount label and a pay
 * button, which the presenter fills and reads through the getters. findView looks them up first.
 * created then binds the title bar to the activity and gives the list its layout manager, without
 * which the RecyclerView would show no rows.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.WeekCollActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class WeekCollDelegate extends BaseAppDelegate {
    private TextView collName;
    private RecyclerView recyColl;
    private TextView collAmount;
    private Button payBtn;
    private TitleView titleView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        collName = (TextView) findViewById(R.id.coll_name);
        recyColl = (RecyclerView) findViewById(R.id.recy_coll);
        collAmount = (TextView) findViewById(R.id.coll_amount);
        payBtn = (Button) findViewById(R.id.pay_btn);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires a WeekCollActivity presenter; any other type throws
        // ClassCastException.
        titleView.bindActivity((WeekCollActivity) mPresenter);
        recyColl.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TextView getCollName() {
        return collName;
    }

    public TextView getCollAmount() {
        return collAmount;
    }

    public RecyclerView getRecyColl() {
        return recyColl;
    }

    public Button getPayBtn() {
        return payBtn;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_coll;
    }
}
