package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.CashResultDelegate;

/**
 * Shows the withdrawn amount and the amount reaching the bank; "next" closes the screen.
 */
public class CashResultActivity extends BaseActivity<CashResultDelegate> implements View.OnClickListener {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.setData(getIntent().getStringExtra("money"), getIntent().getStringExtra("bank"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            finish();
        }
    }
}
