/*
 * Lists the rooms that belong to the logged-in user's company and opens the settings screen for
 * the room the user taps. The list is fetched on every resume, and each response replaces both the
 * displayed data and the click handler. The "next" button instead starts room selection with fixed
 * arguments.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MyBoxListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.MyBoxListSelectDelegate;

import java.util.List;

public class MyBoxListSelectActivity extends BaseActivity<MyBoxListSelectDelegate> implements View.OnClickListener {
    private String type;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Read from the "tag" extra and passed unchanged to the settings screen; it may be null if
        // the extra is absent.
        type = getIntent().getStringExtra("tag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        retrofitHelper.subscribe(this, service.listMyOwnRoom(HttpMap.getcompanyInfoQrcode(UserSession.getCompanyId())), new SubscriberInterface<List<MyBoxListBean>>() {
            @Override
            public void onNext(final List<MyBoxListBean> list) {
                mView.setData(list);
                // The listener is installed again on each load and captures that load's list, so a
                // position always indexes the same list the adapter was just given.
                mView.getAdapter().setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The numeric room id is turned into a string by concatenation before it
                        // is passed on.
                        Skip.toBoxSetting(MyBoxListSelectActivity.this, list.get(position).getId() + "", type);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<MyBoxListBean>>>() {
        }.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Starts selection with "0" and two empty strings instead of any room picked from
                // this list.
                Skip.toSelectBox2(this, "0", "", "");
                break;
        }
    }


}
