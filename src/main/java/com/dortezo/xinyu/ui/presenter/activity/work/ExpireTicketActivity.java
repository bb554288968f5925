/*
 * Shows one ticket's detail and lets the user submit an application for it. created loads the
 * detail using the ticketId from the intent and then wires the two buttons. The rule button opens
 * a web page. The apply button posts type "5" with the ticketId and, on success, reloads the
 * detail so the screen shows the new state. Server errors are shown with alert.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.ExpireTicketDelegate;

import java.lang.reflect.Type;

public class ExpireTicketActivity extends BaseActivity<ExpireTicketDelegate> {
    // 申请类型标识
    private final String type = "5";
    /**
     * Set by requestTicketDetail before the apply button can use it; 0 when the intent lacks
     * "ticketId".
     */
    private int ticketId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // 刷新详情页面数据
        requestTicketDetail();
        // 设置监听事件
        setOnListener();
    }

    private void setOnListener() {
        // 阅读规则
        mView.getRead_rule().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the URL in GlobalConfig.expireTicketRule with an empty second argument.
                Skip.toWeb(ExpireTicketActivity.this, GlobalConfig.expireTicketRule, "");
            }
        });

        // 提交处理
        mView.getApply_back_money().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the ticketId read during the last detail load.
                requestApply(type, ticketId);
            }
        });
    }

    private void requestTicketDetail() {
        // Read again on every refresh; it yields the same value each time, since the intent does
        // not change.
        ticketId = getIntent().getIntExtra("ticketId", 0);
        Type ifType = new TypeToken<BaseBean<TicketDetailBean>>() {
        }.getType();
        // The TypeToken tells retrofitHelper how to unwrap the BaseBean reply into a
        // TicketDetailBean.
        retrofitHelper.subscribe(this, service.ticketDetail(HttpMap.setTicketId(ticketId, 1)),
                new SubscriberInterface<TicketDetailBean>() {

                    @Override
                    public void onNext(TicketDetailBean meetingBean) {
                        // A null detail leaves the current screen unchanged.
                        if (meetingBean == null) {
                            return;
                        }
                        mView.setData(meetingBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, ifType);
    }

    // 提交申请，成功后刷新详情
    private void requestApply(String type, int ticketId) {
        // The ticketId is sent as a string through HttpMap.getSubmitApply.
        retrofitHelper.subscribe(this, service.apply_re(HttpMap.getSubmitApply(type, ticketId + "")),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        // The reply text is ignored; success only triggers a fresh detail load.
                        requestTicketDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the message is shown and the detail is not reloaded.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }
}
