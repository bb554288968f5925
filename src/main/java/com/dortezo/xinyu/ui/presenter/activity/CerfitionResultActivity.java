/*
 * Shows the outcome of an identity-verification submission, chosen by the tag extra. "success"
 * shows the pending-review state, and any other value shows the rejection with the reason text. In
 * the rejection state the button reopens the application screen with the same reason before this
 * screen closes.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CerfitionResultDelegate;

public class CerfitionResultActivity extends BaseActivity<CerfitionResultDelegate> implements View.OnClickListener{
    private String tag;
    private String reson;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        tag = getIntent().getStringExtra("tag");
        reson = getIntent().getStringExtra("reson");
        // The tag extra must be present; only the exact string "success" selects the pending
        // branch.
        if(tag.equals("success")){
            mView.getIv_apply().setImageResource(R.mipmap.cer_apply_head);
            mView.getStatus_apply().setText("审核中");
            mView.getContent_apply().setText("预计24小时内完成审核");
            mView.getSubmit_finish().setText("完成");
        }else{
            mView.getIv_apply().setImageResource(R.mipmap.apply_fail);
            mView.getStatus_apply().setText("审核不通过");
            mView.getContent_apply().setText("原因及建议："+reson);
            mView.getSubmit_finish().setText("重新发起审核");
        }
    }

    @Override
    public void onClick(View v) {
        if(!tag.equals("success"))
            Skip.toCerficationApply(this, reson);
        this.finish();
    }
}
