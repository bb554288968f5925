/*
 * Screen with no logic of its own; all behaviour comes from BaseActivity and BoxListDelegate.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxListDelegate;

public class BoxListActivity extends BaseActivity<BoxListDelegate> {
}
