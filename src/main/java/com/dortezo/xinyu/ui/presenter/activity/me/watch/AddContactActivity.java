/*
 * Screen whose save control reports RESULT_OK to the launching screen and then closes; no data
 * Intent is attached to the result, so the caller learns only that save was pressed.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.AddContactDelegate;

/**
 *  添加联系人
 */
public class AddContactActivity extends BaseActivity<AddContactDelegate> {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        mView.getSave_contact().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
