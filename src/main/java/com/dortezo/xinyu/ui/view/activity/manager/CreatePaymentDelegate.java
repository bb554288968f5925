/*
 * Supplies the view for creating a payment collection, bound to activity_create_payment. It holds
 * selectors for payee and kind, inputs for amount and reason, a counter and a confirm view.
 * created binds the title and restricts amount input with CashierInputFilter. No clicks are wired
 * here, so the presenter reads values and attaches listeners through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.CreatePaymentActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CashierInputFilter;

/**收营业款——选择收款人
 *
 */

public class CreatePaymentDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView collection_select;
    private TextView collection_kind;
    private TextView confirm_pay;
    private EditText collection_amount;
    private EditText collection_reason;
    private TextView input_num;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        collection_select = findViewById(R.id.collection_select);
        collection_kind = findViewById(R.id.collection_kind);
        confirm_pay = findViewById(R.id.confirm_pay);
        collection_amount = findViewById(R.id.collection_amount);
        collection_reason = findViewById(R.id.collection_reason);
        input_num = findViewById(R.id.input_num);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity(((CreatePaymentActivity) mPresenter));
        // setFilters replaces the EditText's whole filter array. Any filters declared on
        // collection_amount in the layout, such as a max length, no longer apply after this.
        InputFilter[] filters = {new CashierInputFilter()};
        collection_amount.setFilters(filters);
    }

    public TextView getInput_num() {
        return input_num;
    }

    public TextView getCollection_select() {
        return collection_select;
    }

    public TextView getCollection_kind() {
        return collection_kind;
    }

    public TextView getConfirm_pay() {
        return confirm_pay;
    }

    public EditText getCollection_amount() {
        return collection_amount;
    }

    public EditText getCollection_reason() {
        return collection_reason;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_payment;
    }
}
