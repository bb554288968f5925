/*
 * Shows a confirmation screen for entering a room after a scan. The user and room come from the
 * Intent: the JSON extra `encryptValue` is decoded as a `DutyBean` to get the user id and a masked
 * name. The screen can also offer at most one of three hour options. Confirming posts the room id,
 * user id and chosen option. On success it broadcasts `BROCAST_SCAN` and closes; cancelling just
 * closes.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DutyBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.ScanConfirmDelegate;
import com.dalsato.mvp.util.Utils;

public class ScanConfirmActivity extends BaseActivity<ScanConfirmDelegate> {
    /**
     * `encryptValue` is JSON parsed into a `DutyBean`, and `roomName` only feeds the heading text.
     */
    private String encryptValue, roomName;
    /**
     * `userId` stays 0 when `encryptValue` is empty or fails to parse, and `roomId` defaults to 0
     * when the extra is absent; both are still sent by `requestConfirm`.
     */
    private int userId, roomId;
    private int selectIndex, isHourField;//selectIndex: 0 未选, 1/2/3 对应小时按钮
    /**
     * Each hour handler clears the other two flags, so at most one of these is true, and it
     * matches the non-zero value of `selectIndex`.
     */
    private boolean hasOneCheck, hasTwoCheck, hasThreeCheck;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        encryptValue = getIntent().getStringExtra("encryptValue");
        roomName = getIntent().getStringExtra("roomName");
        roomId = getIntent().getIntExtra("roomId", 0);
        isHourField = getIntent().getIntExtra("isHourField", 0);
        // The hour title and options appear only when `isHourField` is 1. Otherwise nothing can
        // change `selectIndex`, so the confirm request carries 0.
        mView.getAlone_title().setVisibility(isHourField == 1 ? View.VISIBLE : View.GONE);
        mView.getAlone_hour().setVisibility(isHourField == 1 ? View.VISIBLE : View.GONE);
        // The room heading is set inside the try, so a `JsonSyntaxException` from a malformed
        // `encryptValue` skips both the name and the heading text.
        try {
            if (!TextUtils.isEmpty(encryptValue)) {
                DutyBean bean = new Gson().fromJson(encryptValue, DutyBean.class);
                this.userId = bean.getUserId();
                mView.getScan_name().setText(Utils.protectName(bean.getUserName()));
            }
            mView.getScan_box().setText("即将进入" + roomName + "包厢");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        mView.getScan_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mView.getScan_confirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfirm();
            }
        });
        mView.getOne_hour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `selectIndex` is worked out from the old flag before it is flipped. If option
                // one is already checked, the tap sets `selectIndex` to 0 and unchecks it;
                // otherwise it sets 1 and checks it.
                selectIndex = hasOneCheck ? 0 : 1;
                hasOneCheck = !hasOneCheck;
                hasTwoCheck = false;
                hasThreeCheck = false;
                mView.getOne_hour().setImageResource(hasOneCheck ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
                mView.getTwo_hour().setImageResource(R.drawable.weixuanzhong);
                mView.getThree_hour().setImageResource(R.drawable.weixuanzhong);
            }
        });
        mView.getTwo_hour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as option one, with 2 as the selected value; tapping the checked
                // button clears the choice back to 0.
                selectIndex = hasTwoCheck ? 0 : 2;
                hasOneCheck = false;
                hasTwoCheck = !hasTwoCheck;
                hasThreeCheck = false;
                mView.getTwo_hour().setImageResource(hasTwoCheck ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
                mView.getThree_hour().setImageResource(R.drawable.weixuanzhong);
                mView.getOne_hour().setImageResource(R.drawable.weixuanzhong);
            }
        });
        mView.getThree_hour().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle with 3 as the selected value.
                selectIndex = hasThreeCheck ? 0 : 3;
                hasOneCheck = false;
                hasTwoCheck = false;
                hasThreeCheck = !hasThreeCheck;
                mView.getThree_hour().setImageResource(hasThreeCheck ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
                mView.getTwo_hour().setImageResource(R.drawable.weixuanzhong);
                mView.getOne_hour().setImageResource(R.drawable.weixuanzhong);
            }
        });
    }

    private void requestConfirm() {
        // The request body is built from `roomId`, `userId` and the current `selectIndex`. The
        // response is typed as `BaseBean<String>`, and only the `onNext` path leads to the
        // broadcast and finish.
        retrofitHelper.subscribe(this, service.personalStage(HttpMap.putConfirm(roomId, userId, selectIndex)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                // The broadcast goes out before `finish()`, so receivers registered for
                // `BROCAST_SCAN` hear of the confirmed entry while this screen closes.
                sendBroadcast(new Intent(BrocastConstant.BROCAST_SCAN));
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the screen stays open, so the user can retry after seeing the error
                // message.
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }
}
