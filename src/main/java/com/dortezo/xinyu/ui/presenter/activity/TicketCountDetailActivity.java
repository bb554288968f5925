/*
 * Shows the detail of one ticket, loaded by id from the server. The id, start time, end time and
 * department come from the intent, both in created and again in onNewIntent, and each time getData
 * runs the request again. A successful response fills the name, user name, phone and avatar views,
 * passes the bean to the view, and stores the avatar URL, nickname and user id. Those stored
 * values drive the header tap (enlarged avatar dialog) and the look_more click (owner ticket list
 * for the same time range and department).
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.TicketCountDetailDelegate;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.lang.reflect.Type;

public class TicketCountDetailActivity extends BaseActivity<TicketCountDetailDelegate> implements View.OnClickListener {
    /**
     * Defaults to 0 when the "id" extra is missing, and the request is still sent with that value.
     */
    private int ticketId;
    private String startTime;
    private String endTime;
    private String departId;
    /**
     * headUrl, nickName and queryUserId stay null until the first successful getData.
     */
    private String headUrl;
    private String nickName;
    private String queryUserId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        startTime=getIntent().getStringExtra("startTime");
        endTime=getIntent().getStringExtra("endTime");
        departId=getIntent().getStringExtra("departId");
        ticketId = getIntent().getIntExtra("id", 0);
        getData();
        // The right title image navigates to the home screen without finishing this activity.
        mView.getTitle_view().setRightImage(R.mipmap.back_home);
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toHome(TicketCountDetailActivity.this);
            }
        });
        mView.getHeader().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an avatar URL has loaded, tapping the header does nothing.
                if (!TextUtils.isEmpty(headUrl)) {
                    HeadViewDialog headViewDialog = new HeadViewDialog(TicketCountDetailActivity.this, headUrl);
                    headViewDialog.show();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance would otherwise keep the previous ticket's extras; re-reading them
        // before getData reloads the new ticket.
        startTime=intent.getStringExtra("startTime");
        endTime=intent.getStringExtra("endTime");
        departId=intent.getStringExtra("departId");
        ticketId = intent.getIntExtra("id", 0);
        getData();
    }

    private void getData() {
        Type type = new TypeToken<BaseBean<TicketDetailBean>>() {
        }.getType();
        // Response parsing relies on the TypeToken above, which keeps the generic
        // BaseBean<TicketDetailBean> type at runtime.
        retrofitHelper.subscribe(service.ticketDetail(HttpMap.setTicketId(ticketId, 2)), new SubscriberInterface<TicketDetailBean>() {
            @Override
            public void onNext(TicketDetailBean bean) {
                // Empty values are set as "", so each text view is overwritten on every reload.
                mView.getNickName().setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
                mView.getUserName().setText(TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName());
                mView.getPhone().setText(TextUtils.isEmpty(bean.getMobile()) ? "" : bean.getMobile());
                headUrl = bean.getAvatar();
                nickName = bean.getNickname();
                // Stored as a String because the navigation call in onClick takes the user id as
                // text.
                queryUserId=""+bean.getUserId();
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    // The avatar is loaded only when a URL exists, cropped to a circle, with
                    // icon_head shown while loading; otherwise the header keeps its current image.
                    Picasso.with(TicketCountDetailActivity.this).load(bean.getAvatar()).transform(new CircleTransform()).placeholder(R.drawable.icon_head).into(mView.getHeader());
                }
                mView.setData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error's message is shown to the user, and the fields keep their previous
                // values.
                alert(e.getMessage());
            }
        }, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_more:
                // Clicked before any data loads, this passes null for nickName and queryUserId.
                Skip.toOwnerTicket(this,nickName,startTime,endTime,departId,queryUserId);
                break;
        }
    }
}
