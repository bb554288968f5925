/*
 * Loads reservation data for the room booking screen and shows it. On creation it sends the
 * request once and installs a pull-to-refresh listener that sends the same request again. Each
 * response sets the "today" figure from getOpenSum and either fills the room list adapter or
 * clears it and shows the empty layout.
 */
package com.dortezo.xinyu.ui.presenter.activity.booking;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReserverInfoBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.booking.BookingRoomInfoDelegate;

public class BookingRoomInfoActivity extends BaseActivity<BookingRoomInfoDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        requestReserverInfo();
        setOnListener();
    }

    private void setOnListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestReserverInfo();
                // The refresh indicator is stopped right after the request is started, not when
                // its response arrives, so the list may update after the spinner has gone.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
    }

    private void requestReserverInfo() {
        retrofitHelper.subscribe(this, false, this.service.getReserverInfoData(HttpMap.putReserverData()), new SubscriberInterface<ReserverInfoBean>() {
            public void onNext(ReserverInfoBean reserverInfoBean) {
                if (reserverInfoBean != null) {
                    BookingRoomInfoActivity.this.mView.setTodayData(reserverInfoBean.getOpenSum());
                }
                // A null bean or an empty data list clears the adapter and shows empty_view. The
                // return stops the final setNewData from running after the list has been cleared.
                if (reserverInfoBean == null || reserverInfoBean.getData().size() == 0) {
                    BookingRoomInfoActivity.this.mView.getRoomInfoAdapter().setNewData(null);
                    BookingRoomInfoActivity.this.mView.getRoomInfoAdapter().setEmptyView(R.layout.empty_view);
                    return;
                }
                BookingRoomInfoActivity.this.mView.getRoomInfoAdapter().setNewData(reserverInfoBean.getData());
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                BookingRoomInfoActivity.this.alert(throwable.getMessage());
            }
        }, new TypeToken<BaseBean<ReserverInfoBean>>() {
        }.getType());
    }
}
