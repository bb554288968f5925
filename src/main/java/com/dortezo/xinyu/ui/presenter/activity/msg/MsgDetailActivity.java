package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MsgDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.view.MsgPassDialog;
import com.dortezo.xinyu.view.MsgRefuseDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.msg.MsgDetailDelegate;
import com.google.gson.reflect.TypeToken;

/**
 * One application or approval (extras flowId, type, status, startTag), loaded by approvalDetail.
 * Pass and refuse show only when the detail carries the flow node waiting for this user; a
 * decision returns RESULT_OK so the list that opened this screen reloads.
 */
public class MsgDetailActivity extends BaseActivity<MsgDetailDelegate> {

    private static final String[] STATUS = {"未审批", "审批中", "通过", "拒绝", "过期", "取消"};
    private int flowId;
    private MsgDetailBean detail;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        flowId = getIntent().getIntExtra("flowId", 0);
        // Without a status extra nothing is shown, as for codes outside 0 to 5.
        int status = getIntent().getIntExtra("status", -1);
        boolean known = status >= 0 && status < STATUS.length;
        mView.getLl_status().setVisibility(known ? View.VISIBLE : View.GONE);
        if (known) {
            mView.getApply_status().setText(STATUS[status]);
        }
        mView.getmLayoutBottom().setVisibility(View.GONE);
        retrofitHelper.subscribe(this, service.approvalDetail(HttpMap.approvalDetail(String.valueOf(flowId))),
                new SubscriberInterface<MsgDetailBean>() {
                    @Override
                    public void onNext(MsgDetailBean bean) {
                        detail = bean;
                        mView.setDetailData(bean);
                        mView.getmLayoutBottom().setVisibility(TextUtils.isEmpty(bean.getFlowNodeId()) ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<MsgDetailBean>>() {
                }.getType());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_pass) {
            MsgPassDialog.Builder(this).setOnConfirmClickListener((view, comment) -> decide(comment, "1"))
                    .setOnCancelClickListener(view -> {
                    }).build().showPassDialog();
        } else if (v.getId() == R.id.bottom_refuse) {
            MsgRefuseDialog.Builder(this).setOnConfirmClickListener((view, comment) -> decide(comment, "2"))
                    .setOnCancelClickListener(view -> {
                    }).build().showPassDialog();
        }
    }

    /** operate "1" passes and "2" refuses, as WaitTodoFragment sends them. */
    private void decide(String comment, String operate) {
        retrofitHelper.subscribe(this, service.approvalWork(HttpMap.approvalShow(String.valueOf(flowId), comment,
                String.valueOf(detail.getServiceDetail().getType()), detail.getFlowNodeId(), operate)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        setResult(RESULT_OK);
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
