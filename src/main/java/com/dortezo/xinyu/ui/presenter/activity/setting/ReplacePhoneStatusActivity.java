/*
 * Confirmation screen shown after the phone change; its confirm button simply closes it.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.ReplacePhoneStatusDelegate;

//替换手机号的状态
public class ReplacePhoneStatusActivity extends BaseActivity<ReplacePhoneStatusDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Closing is the only action here, and no result is passed back.
        mView.getConfirmClick().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
