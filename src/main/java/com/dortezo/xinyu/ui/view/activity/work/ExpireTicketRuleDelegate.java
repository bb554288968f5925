/*
 * Shows the activity_expire_ticket_rule layout. findView only looks up the title bar and binds it
 * to the presenter cast as ExpireTicketRuleActivity.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketRuleActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ExpireTicketRuleDelegate extends BaseAppDelegate {

    private TitleView titleView;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.bindActivity((ExpireTicketRuleActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expire_ticket_rule;
    }
}
