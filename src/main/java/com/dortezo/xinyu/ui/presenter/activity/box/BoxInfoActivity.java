/*
 * Fetches management details for one room once on creation and passes the parsed result to the
 * view. The request is keyed by the logged-in user's company id and the "roomId" intent extra.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxInfoBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxInfoDelegate;

public class BoxInfoActivity extends BaseActivity<BoxInfoDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getData();
    }

    private void getData() {
        // The result is delivered only through onNext; this screen adds no error handling of its
        // own.
        retrofitHelper.subscribe(this, service.manageDetailInfo(HttpMap.roomPeriods(UserSession.getCompanyId(), getIntent().getStringExtra("roomId"))), new SubscriberInterface<BoxInfoBean>() {
            @Override
            public void onNext(BoxInfoBean bean) {
                mView.setData(bean);
            }
        }, new TypeToken<BaseBean<BoxInfoBean>>() {
        }.getType());
    }
}
