/*
 * Builds the cash-to-bank screen from activity_cash_to_bank. findView caches every widget and
 * binds the title bar to the CashToBankActivity presenter. created then gives the bank list a
 * LinearLayoutManager, which is vertical by default, and pre-fills the payee and bank_card texts
 * from UserSession. This class reads no input and handles no clicks itself; the public getters
 * expose the input fields, list, button and containers.
 */
package com.dortezo.xinyu.ui.view.activity.bank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashToBankActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CashToBankDelegate extends BaseAppDelegate {
    private TextView history;
    private ImageView iv_space;
    private RecyclerView recy_bank;
    private Button cash_speed;
    private TitleView titleView;
    private TextView payee;
    private TextView bank_card;
    private EditText input_bank_num;
    private EditText input_bank_phone;
    private TextView bank_name;
    private LinearLayout ll_bank;
    /**
     * view_empty is only stored and returned by getView_empty; this class never changes its
     * visibility.
     */
    private View view_empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_to_bank;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((CashToBankActivity) mPresenter);
        history = findViewById(R.id.history);
        iv_space = findViewById(R.id.iv_space);
        recy_bank = findViewById(R.id.recy_bank);
        cash_speed = findViewById(R.id.cash_speed);
        payee = findViewById(R.id.payee);
        bank_card = findViewById(R.id.bank_card);
        input_bank_num = findViewById(R.id.input_bank_num);
        input_bank_phone = findViewById(R.id.input_bank_phone);
        bank_name = findViewById(R.id.bank_name);
        ll_bank = findViewById(R.id.ll_bank);
        view_empty = findViewById(R.id.view_empty);
    }

    @Override
    public void created() {
        super.created();
        recy_bank.setLayoutManager(new LinearLayoutManager(mContext));
        // The payee and card texts are set once, at creation, so later changes to UserSession do
        // not show unless created runs again.
        payee.setText(UserSession.getUserName());
        bank_card.setText(UserSession.getCertNum());
    }

    public EditText getInput_bank_num() {
        return input_bank_num;
    }

    public EditText getInput_bank_phone() {
        return input_bank_phone;
    }

    public Button getCash_speed() {
        return cash_speed;
    }

    public TextView getHistory() {
        return history;
    }

    public ImageView getIv_space() {
        return iv_space;
    }

    public RecyclerView getRecy_bank() {
        return recy_bank;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getBank_name() {
        return bank_name;
    }

    public LinearLayout getLl_bank() {
        return ll_bank;
    }

    public View getView_empty() {
        return view_empty;
    }
}
