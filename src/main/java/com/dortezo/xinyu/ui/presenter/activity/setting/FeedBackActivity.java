/*
 * Lets the user submit feedback text: a click on the submit view runs check(), and only text that
 * passes is sent to the feedback endpoint. Success shows a thank-you toast and closes the screen.
 * Failure shows the error and keeps the screen open, so the text can be sent again.
 */
package com.dortezo.xinyu.ui.presenter.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.setting.FeedBackDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.ToastUtils;

public class FeedBackActivity extends BaseActivity<FeedBackDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedBack_re:
                if (check()) {
                    // The text sent is the same trimmed text that passed check().
                    requestFeedBack(mView.mEdMsg.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Text is trimmed before each test, so whitespace-only input counts as empty. The first
     * failing rule shows its toast and stops, and emoji are tested only after the empty check
     * passes.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mView.mEdMsg.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入您的建议或问题");
            return false;
        }
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.mEdMsg.getText().toString().trim())) {
            ToastUtils.showToast(this, "不允许输入表情");
            return false;
        }
        return true;
    }

    private void requestFeedBack(String content) {
        retrofitHelper.subscribe(this, service.feedBackSubmit(HttpMap.putFeedBack(content)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String bean) {
                        ToastUtils.showToast(FeedBackActivity.this, "已提交，感谢您的反馈");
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
