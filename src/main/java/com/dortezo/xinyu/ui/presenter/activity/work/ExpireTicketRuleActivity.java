/*
 * Screen for the expired-ticket rules; created adds nothing beyond BaseActivity.created, and
 * ExpireTicketRuleDelegate is its view.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.ExpireTicketRuleDelegate;

public class ExpireTicketRuleActivity extends BaseActivity<ExpireTicketRuleDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

    }
}
