/*
 * Holds the views of the activity_active_pay screen: a user label, two two-column grids, a history
 * list, reason and amount inputs, a hint, a confirm label and a selector image. findView looks
 * them up, and created binds the title bar and gives each RecyclerView its layout manager. The
 * presenter then attaches adapters, reads the inputs and toggles the history section through the
 * getters. An adapter set before created has run has no layout manager, so the RecyclerView would
 * lay out no rows.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.ActivePayActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ActiviePayDelegate extends BaseAppDelegate {
    private TextView activeUser;
    private RecyclerView recyActiveType;
    private RecyclerView recyActiveAmount;
    private RecyclerView recyHistoryBill;
    private EditText inputReason;
    private TextView serviceHint;
    private TextView confirmActive;
    private TitleView titleView;
    private ImageView custSelect;
    private EditText inputAmount;
    private LinearLayout layoutHistory;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        activeUser = (TextView) findViewById(R.id.active_user);
        recyActiveType = (RecyclerView) findViewById(R.id.recy_active_type);
        recyActiveAmount = (RecyclerView) findViewById(R.id.recy_active_amount);
        recyHistoryBill = (RecyclerView) findViewById(R.id.recy_history_bill);
        inputReason = (EditText) findViewById(R.id.input_reason);
        serviceHint = (TextView) findViewById(R.id.service_hint);
        confirmActive = (TextView) findViewById(R.id.confirm_active);
        custSelect = (ImageView) findViewById(R.id.cust_select);
        inputAmount = (EditText) findViewById(R.id.input_amount);
        layoutHistory = (LinearLayout) findViewById(R.id.layout_history);
    }

    @Override
    public void created() {
        super.created();
        // The cast ties this delegate to ActivePayActivity; any other presenter throws
        // ClassCastException.
        titleView.bindActivity((ActivePayActivity) mPresenter);
        // Both grids use two columns, so five options, for example, fill three rows, and the last
        // row holds one item.
        recyActiveType.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyActiveAmount.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The history bills stack in one vertical list, the default orientation of
        // LinearLayoutManager.
        recyHistoryBill.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public LinearLayout getLayoutHistory() {
        return layoutHistory;
    }

    public EditText getInputAmount() {
        return inputAmount;
    }

    public ImageView getCustSelect() {
        return custSelect;
    }

    public TextView getActiveUser() {
        return activeUser;
    }


    public TextView getServiceHint() {
        return serviceHint;
    }

    public TextView getConfirmActive() {
        return confirmActive;
    }

    public RecyclerView getRecyActiveType() {
        return recyActiveType;
    }

    public RecyclerView getRecyActiveAmount() {
        return recyActiveAmount;
    }

    public RecyclerView getRecyHistoryBill() {
        return recyHistoryBill;
    }

    public EditText getInputReason() {
        return inputReason;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_pay;
    }
}
