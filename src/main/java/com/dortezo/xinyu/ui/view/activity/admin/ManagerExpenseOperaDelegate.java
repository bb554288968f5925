/*
 * Sets up an expense list screen with several parts: a date selector, summary amounts, pay counts,
 * a name search row, and a RecyclerView inside a SmartRefreshLayout. findView caches every widget.
 * created depends on those fields being set. It disables load-more, binds the title bar to a
 * ManagerExpenseOperaActivity presenter, gives the list a LinearLayoutManager, and makes the pay
 * and search layouts visible. Every widget has a getter except pay_layout and layout_search, which
 * this class touches only in created.
 */
package com.dortezo.xinyu.ui.view.activity.admin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerExpenseOperaActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ManagerExpenseOperaDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView select_date;
    private TextView select_left;
    private TextView select_right;
    private RecyclerView mRecyManagerView;
    private TextView current_month_amount;
    private TextView final_amount;
    private SmartRefreshLayout smart_layout;
    /**
     * input_name holds the typed name for searching, and its getter is returned alongside
     * search_name and select_name, the other controls of that search row.
     */
    private EditText input_name;
    private TextView search_name;
    private ImageView select_name;
    private LinearLayout pay_layout;
    private LinearLayout layout_search;
    private TextView pay_month_num;
    private TextView pay_up_num;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        smart_layout = findViewById(R.id.smart_layout);
        mRecyManagerView = findViewById(R.id.recy_manager);
        input_name = findViewById(R.id.input_name);
        search_name = findViewById(R.id.search_name);
        select_name = findViewById(R.id.select_name);
        select_date = findViewById(R.id.select_date);
        select_left = findViewById(R.id.select_left);
        select_right = findViewById(R.id.select_right);
        pay_layout = findViewById(R.id.pay_layout);
        current_month_amount = findViewById(R.id.current_month_amount);
        final_amount = findViewById(R.id.final_amount);
        layout_search = findViewById(R.id.layout_search);
        pay_month_num = findViewById(R.id.pay_month_num);
        pay_up_num = findViewById(R.id.pay_up_num);
    }

    @Override
    public void created() {
        super.created();
        // Load-more is switched off both in general and when the list does not fill the screen, so
        // a short list cannot trigger it either.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        title_view.bindActivity((ManagerExpenseOperaActivity) mPresenter);
        // Without a layout manager the RecyclerView lays out no items; LinearLayoutManager gives a
        // vertical list by default.
        mRecyManagerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both layouts are forced visible here whatever their initial visibility in the layout is.
        // Neither has a getter, so this is the only place in this class that sets them.
        pay_layout.setVisibility(View.VISIBLE);
        layout_search.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_expense_opera;
    }


    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getPay_month_num() {
        return pay_month_num;
    }

    public TextView getPay_up_num() {
        return pay_up_num;
    }

    public TextView getCurrent_month_amount() {
        return current_month_amount;
    }

    public TextView getFinal_amount() {
        return final_amount;
    }


    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getSelect_left() {
        return select_left;
    }

    public TextView getSelect_right() {
        return select_right;
    }

    public ImageView getSelect_name() {
        return select_name;
    }

    public EditText getInput_name() {
        return input_name;
    }

    public TextView getSearch_name() {
        return search_name;
    }

    public RecyclerView getmRecyManagerView() {
        return mRecyManagerView;
    }
}
