/*
 * Hosts SelectUserFragment in R.id.rl_main and opens the search screen when the search bar is
 * tapped.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.SelectUserFragment;
import com.dortezo.xinyu.ui.view.activity.work.SelectUserDelegate;

public class SelectUserActivity extends BaseActivity<SelectUserDelegate>{


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView () {
        // The fragment is added only when the container is empty. A recreated activity then keeps
        // the fragment the manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.rl_main) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_main,new SelectUserFragment()).commit();
        }
        mView.getLl_search().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toSearchUserSelect(SelectUserActivity.this);
            }
        });
    }
}
