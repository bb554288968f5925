/*
 * Reads the "logId" extra (0 when the intent lacks it), asks the service for that business entry's
 * detail and passes the returned bean to the view; a failed request alerts with the error message.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BusnessDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.BusnessDetailDelegate;

public class BusnessDetailActivity extends BaseActivity<BusnessDetailDelegate> {
    private int logId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Must be read before requestBusnessDetail, which builds its request parameters from
        // logId.
        logId = getIntent().getIntExtra("logId", 0);
        requestBusnessDetail();
    }

    private void requestBusnessDetail() {
        retrofitHelper.subscribe(this, service.busnessDetail(HttpMap.putBusnessDetail(logId)),
                new SubscriberInterface<BusnessDetailBean>() {
                    @Override
                    public void onNext(BusnessDetailBean busnessDetailBean) {
                        mView.setData(busnessDetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<BusnessDetailBean>>() {
                }.getType());
    }
}
