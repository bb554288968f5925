/*
 * Shows the detail of one bill entry: intent extras choose which layouts are visible, then getData
 * fetches the entry by its transaction id and hands the response to the delegate.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BillDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.BillDetailDelegate;

public class BillDetailActivity extends BaseActivity<BillDetailDelegate> {
    private String type;
    private boolean status = false;
    private String transactionId;

    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        type = getIntent().getStringExtra("type");
        transactionId = getIntent().getStringExtra("transactionId");
        // A missing status extra reads as false, which goes straight to the delegate's visibility
        // setter.
        status = getIntent().getBooleanExtra("status", false);
        mView.setVisibilyLayout(status);
        // Only the exact type "21" turns the category layout on; a null or empty type takes the
        // false branch without calling equals.
        if (!TextUtils.isEmpty(type)) {
            mView.serCateLayout(type.equals("21"));
        } else {
            mView.serCateLayout(false);
        }
        getData();
    }

    private void getData() {
        // The transaction id is sent as read from the intent; on error the message is shown and
        // the layouts keep the state set in created.
        retrofitHelper.subscribe(this, service.getBillDetail(HttpMap.getBillDetail(transactionId)), new SubscriberInterface<BillDetailBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }

            @Override
            public void onNext(BillDetailBean data) {
                mView.setData(data);
            }
        }, new TypeToken<BaseBean<BillDetailBean>>() {
        }.getType());
    }
}
