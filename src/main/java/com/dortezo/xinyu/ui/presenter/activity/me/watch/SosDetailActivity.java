/*
 * Shows the SOS detail screen and adds nothing beyond the base setup in created.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.os.Bundle;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.SosDetailDelegate;

/**
 * sos详情
 */
public class SosDetailActivity extends BaseActivity<SosDetailDelegate> {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
    }
}
