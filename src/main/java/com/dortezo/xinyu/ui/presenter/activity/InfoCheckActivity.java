/*
 * Declares a screen that has only the behavior inherited from BaseActivity with InfoCheckDelegate.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.InfoCheckDelegate;

public class InfoCheckActivity extends BaseActivity<InfoCheckDelegate> {
}
