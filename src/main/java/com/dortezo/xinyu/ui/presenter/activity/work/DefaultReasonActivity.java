/*
 * Activity with no members of its own; BaseActivity drives it with DefaultReasonDelegate.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.DefaultReasonDelegate;

public class DefaultReasonActivity extends BaseActivity<DefaultReasonDelegate> {
}
