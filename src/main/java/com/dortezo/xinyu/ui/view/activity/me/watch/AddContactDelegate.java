/*
 * Add-contact screen view: it finds the title bar and save button, binds the title bar to the
 * AddContactActivity presenter while views are being looked up, and hands out the save button
 * through a getter.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AddContactActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AddContactDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private Button save_contact;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        save_contact=(Button) findViewById(R.id.save_contact);
        // Runs inside findView itself, so mPresenter must already be an AddContactActivity when
        // views are found, or the cast throws.
        titleView.bindActivity((AddContactActivity) mPresenter);
    }

    public Button getSave_contact() {
        return save_contact;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }
}
