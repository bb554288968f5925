/*
 * Loads a code record from the server for the code passed in the "info" extra, shows it, and lets
 * the user either clear that record or scan another code. Each successful load stores the record
 * id, its verification status and the code that produced it. The single button reads that shared
 * state: it clears the record when the status is 0 and otherwise opens the scanner with request
 * code 999. Scan results come back through onActivityResult and go through the same load, so
 * clearing and scanning both end with the view refreshed from the server.
 */
package com.dortezo.xinyu.ui.presenter.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.OrderQrodeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.order.OrderQrodeDelegate;

public class OrderQroderActivity extends BaseActivity<OrderQrodeDelegate> {

    /**
     * Code of the record shown last. It is set only after a successful load, so a failed scan
     * leaves the earlier code in place for the reload after clearing.
     */
    private String info;
    /**
     * Verification status of the loaded record: 0 makes the button clear the record, and any other
     * value makes it open the scanner. It stays 0 until a load succeeds.
     */
    private int verStatus;
    /**
     * Server id of the loaded record, which is what the clear request sends; the code in info is
     * used only for lookups.
     */
    private String qrodeId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getIntentData();
        addListener();
    }

    private void getIntentData() {
        info = getIntent().getStringExtra("info");
        showOrderDetail(info);
    }

    private void addListener(){
        mView.getClearQrode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a freshly loaded record with status 0 is cleared first; once the
                // reload reports a nonzero status, the next press opens the scanner instead.
                if (verStatus == 0)
                    clearQrodeClick(qrodeId);
                else
                    Skip.toQR(OrderQroderActivity.this,"qrode",999);
            }
        });
    }

    private void showOrderDetail(final String qrode) {
        retrofitHelper.subscribe(this, service.getUserCovidOne(HttpMap.putCovidOne(qrode)), new SubscriberInterface<OrderQrodeBean>() {
            @Override
            public void onNext(OrderQrodeBean qrodeBean) {
                // The code is committed only here, after the server has returned a record for it.
                info = qrode;
                qrodeId = qrodeBean.getId();
                verStatus = qrodeBean.getVerbStatus();
                mView.setQrodeData(qrodeBean);
                mView.getError_info().setVisibility(View.GONE);
                mView.getLayout_order().setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the detail layout is hidden and the error message takes its place, so
                // old details never stay visible next to an error.
                super.onError(e);
                alert(e.getMessage());
                mView.getError_info().setText(e.getMessage());
                mView.getError_info().setVisibility(View.VISIBLE);
                mView.getLayout_order().setVisibility(View.GONE);
            }
        }, new TypeToken<BaseBean<OrderQrodeBean>>() {
        }.getType());
    }

    private void clearQrodeClick(String id) {
        retrofitHelper.subscribe(this, service.updateUserCovidOne(HttpMap.putUpdateCovidOne(id)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                // An empty result counts as no success, so there is no alert and no reload.
                if (!TextUtils.isEmpty(result)){
                    alert("核销成功");
                    // Reloads with the code of the record shown last so the displayed status and
                    // verStatus refresh after clearing.
                    showOrderDetail(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner can answer in two ways: result code 123 with the text under "result_string",
        // or RESULT_OK with it under "content". Both feed the same load, and any other request or
        // result code is ignored.
        if (requestCode == 999 && resultCode == 123) {
            // Any exception while reading the result or starting the request is caught and
            // reported as a wrong code, so the screen stays open.
            try {
                showOrderDetail(data.getStringExtra("result_string"));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        } else if (requestCode == 999 && resultCode == RESULT_OK){
            try {
                showOrderDetail(data.getStringExtra("content"));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("您扫描的二维码不正确");
                    }
                });
            }
        }
    }
}
