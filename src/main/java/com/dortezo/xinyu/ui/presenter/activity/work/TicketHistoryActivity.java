/*
 * Opens the ticket history screen and, when the launch intent carries a non-empty "tag" extra,
 * calls the delegate's setoffscreenPage.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.TicketHistoryDelegate;

public class TicketHistoryActivity extends BaseActivity<TicketHistoryDelegate> {
    private String tag;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        tag = getIntent().getStringExtra("tag");
        if(!TextUtils.isEmpty(tag)){
            mView.setoffscreenPage();
        }
    }
}
