/*
 * Loads the current state of one room, identified by the "roomId" intent extra, once when the
 * screen is created, and hands the parsed response to the view.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomCurrentInfoResp;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxDetailDelegate;

public class BoxDetailActivity extends BaseActivity<BoxDetailDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getData();
    }

    private void getData() {
        // The TypeToken makes the helper parse the body as BaseBean wrapping RoomCurrentInfoResp;
        // the "roomId" extra is passed to HttpMap.roomid exactly as received.
        retrofitHelper.subscribe(this, service.roomCurrentInfo(HttpMap.roomid(getIntent().getStringExtra("roomId"))), new SubscriberInterface<RoomCurrentInfoResp>() {
            @Override
            public void onNext(RoomCurrentInfoResp bean) {
                mView.setBean(bean);
            }
        },new TypeToken<BaseBean<RoomCurrentInfoResp>>(){}.getType());
    }
}
