/*
 * Collects a partnership application: the user picks one of two roles, fills in contact name,
 * phone and description, and submits them to the partner endpoint. chooseIndex holds the chosen
 * role as 1 or 2 and is the only state shared between the role pickers and the submit request. The
 * info labels open a one-button dialog describing each role, and the info and submit taps are
 * throttled through FastClickUtils.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.WorkTogetherDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;

public class WorkTogetherActivity extends BaseActivity<WorkTogetherDelegate> {

    /**
     * 1 for the first role and 2 for the second; it starts at 1, so the first role counts as
     * chosen before any tap, and it is sent unchanged in the request.
     */
    private int chooseIndex = 1;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        setOnListener();
    }


    private void setOnListener() {
        //供应商
        mView.getIv_privide().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker sets both icons, so the pair always shows the choice just made.
                chooseIndex = 1;
                mView.getIv_privide().setImageResource(R.drawable.xuanzhong);
                mView.getIv_traffic().setImageResource(R.drawable.weixuanzhong);
            }
        });

        mView.getIv_traffic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex = 2;
                mView.getIv_privide().setImageResource(R.drawable.weixuanzhong);
                mView.getIv_traffic().setImageResource(R.drawable.xuanzhong);
            }
        });


        //提示框显示
        mView.getTv_privide().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when FastClickUtils.isFastClick returns true; other taps
                // are ignored.
                if (!FastClickUtils.isFastClick())
                    return;

                new CommonTitleMessageBtnDialog(WorkTogetherActivity.this)
                        .setText("", "供应商：能提供货源产品，或价位 低于市场价的产品", "我知道了")
                        .show();
            }
        });

        mView.getTv_traffic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick())
                    return;
                new CommonTitleMessageBtnDialog(WorkTogetherActivity.this)
                        .setText("", "流量主：具备带货属性，能够销售 产品，赚取佣金", "我知道了")
                        .show();
            }
        });

        mView.getWork_submit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same throttle guards submit, so rapid taps send at most the requests the
                // throttle lets through.
                if (!FastClickUtils.isFastClick())
                    return;

                requestWorkSubmit();
            }
        });
    }


    /**
     * 请求合作接口
     */
    private void requestWorkSubmit() {
        // Each field is trimmed before the check, so whitespace-only input counts as empty; the
        // checks run in the order name, phone, description and stop at the first empty one.
        if (TextUtils.isEmpty(mView.getEt_link().getText().toString().trim())) {
            alert("请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(mView.getEt_phone().getText().toString().trim())) {
            alert("请输入联系人电话");
            return;
        }

        if (TextUtils.isEmpty(mView.getEt_desc().getText().toString().trim())) {
            alert("请输入详细描述");
            return;
        }

        // Only the name and description are checked for emoji, while the phone passes after the
        // empty check alone; the trimmed values are sent with chooseIndex as the role.
        if (!EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_link().getText().toString().trim()) && !EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_desc().getText().toString().trim())) {
            retrofitHelper.subscribe(this, service.addPartnerInter(
                    HttpMap.putAddParnter(chooseIndex, mView.getEt_phone().getText().toString().trim(), mView.getEt_link().getText().toString().trim(),
                            mView.getEt_desc().getText().toString().trim())), new SubscriberInterface<String>() {
                @Override
                public void onNext(String data) {
                    // The screen closes on success even when the server returns no message;
                    // onError is not overridden here.
                    if (!TextUtils.isEmpty(data)) {
                        alert(data);
                    }
                    finish();
                }
            }, new TypeToken<BaseBean<String>>() {
            }.getType());
        } else {
            alert("不允许输入表情");
        }
    }
}
