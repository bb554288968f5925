/*
 * Shows one reservation's detail, loaded by the id passed in the Intent, and its next button
 * cancels that reservation. The detail response fills the view and stores applyStatus, which
 * decides which of two cancel endpoints the button calls. Both cancel paths send the same company
 * and reservation parameters, alert and close the screen on success, and alert the error message
 * on failure.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReserveDetailBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxSubmitDetailDelegate;

public class BoxSubmitDetailActivity extends BaseActivity<BoxSubmitDetailDelegate> implements View.OnClickListener {
    private String reserveId;
    /**
     * Stays 0 until the detail arrives, so a tap before loading takes the cancelReserveApply path.
     */
    private int applyStatus;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        reserveId = getIntent().getStringExtra("reserveId");
        getData();
    }

    private void getData() {
        retrofitHelper.subscribe(this, service.reserveDetail(HttpMap.reserveDetail(reserveId)), new SubscriberInterface<ReserveDetailBean>() {
            @Override
            public void onNext(ReserveDetailBean data) {
                mView.setData(data);
                // Stored for onClick, which picks the cancel endpoint from it.
                applyStatus = data.getApplyStatus();
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the error's message is shown to the user.
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ReserveDetailBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Status 0 calls cancelReserveApply; any other value calls cancelReserve.
            if (applyStatus == 0) {
                cancelReserveApply();
            } else {
                cancelReserve();
            }
        }
    }

    private void cancelReserveApply() {
        retrofitHelper.subscribe(this, service.cancelReserveApply(HttpMap.cancelReserve(UserSession.getCompanyId(), reserveId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String data) {
                alert("取消成功");
                // On success the screen closes, so the user returns to the previous one.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void cancelReserve() {
        retrofitHelper.subscribe(this, service.cancelReserve(HttpMap.cancelReserve(UserSession.getCompanyId(), reserveId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String data) {
                // Same request parameters as cancelReserveApply, sent to a different endpoint with
                // its own success message.
                alert("退订成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }
}
