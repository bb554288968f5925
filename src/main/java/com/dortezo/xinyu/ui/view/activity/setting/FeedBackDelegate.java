/*
 * Drives the feedback screen. findView looks up the title bar, message box and counter label, and
 * attaches a watcher that rewrites the counter after every edit. bindEvent passes the submit
 * control and the presenter to EventHelper, and created binds the title bar. The message box is a
 * public field, so the presenter can read the typed text directly.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.FeedBackActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class FeedBackDelegate extends BaseAppDelegate {

    private TitleView title_view;
    public EditText mEdMsg;
    private TextView mTextView;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mEdMsg = (EditText) findViewById(R.id.feedBack_msg);
        mTextView = (TextView) findViewById(R.id.tv_text);

        // Character counter for the feedback text
        mEdMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mTextView.setText(s.toString().length() + "/200");
                } else {
                    // Empty or cleared text resets the label to 0/200.
                    mTextView.setText("0/200");
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.feedBack_re));
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((FeedBackActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
