package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.msg.NoticeDetailDelagate;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.SpUtils;

/**
 * Shows one notice from its extras and marks it read. The "go" button opens the screen the
 * notice type is about; types without one hide it. Leaving always returns RESULT_OK so the list
 * reloads.
 */
public class NoticeDetailActivity extends BaseActivity<NoticeDetailDelagate> implements View.OnClickListener {

    private int msgType;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        int noticeId = getIntent().getIntExtra("noticeId", 0);
        msgType = getIntent().getIntExtra("msgType", 0);
        mView.getNoticeTitle().setText(getIntent().getStringExtra("title"));
        mView.getNoticeDesc().setText(getIntent().getStringExtra("content"));
        mView.getNoticeDate().setText(DateUtils.formatDate(getIntent().getLongExtra("date", 0), "yyyy-MM-dd HH:mm"));
        mView.getMsg_go().setVisibility(hasTarget() ? View.VISIBLE : View.GONE);
        mView.getMsg_go().setOnClickListener(this);
        setResult(RESULT_OK);
        requestRead(noticeId);
    }

    /**
     * 1/2 withdrawal notices, 3/7/20/21 joining and leaving a venue, 4/6 fines, 15 protocol to sign.
     */
    private boolean hasTarget() {
        switch (msgType) {
            case 1: case 2: case 3: case 4: case 6: case 7: case 15: case 20: case 21:
                return true;
            default:
                return false;
        }
    }

    private void requestRead(int noticeId) {
        SpUtils.setPayNotice("notice");
        retrofitHelper.subscribe(this, false, service.getReadNotice(HttpMap.noticeReadData(noticeId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            finish();
            return;
        }
        switch (msgType) {
            case 1:
            case 2:
                Skip.toCashReport(this);
                break;
            case 4:
            case 6:
                Skip.toMyRefound(this);
                break;
            case 15:
                Skip.toElectronProtocol(this);
                break;
            default:
                Skip.toMyPlace(this);
                break;
        }
    }
}
