/*
 * Lets the user choose up to three personal labels. When the screen is created it fetches the
 * label list and renders it into the flow layout. The same list object stays in resultLabel, and
 * limtLabel later reads each item's check flag from it. The finish action joins the checked names
 * into one comma-separated parameter and sends it. On success the server's message is shown and
 * the screen closes with a slide-down animation.
 */
package com.dortezo.xinyu.ui.presenter.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LabelResultModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.MyLabelDelegate;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.view.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyLabelActivity extends BaseActivity<MyLabelDelegate> {
    /**
     * Replaced whole by the server response. Until that response arrives it stays empty, so a
     * submit sends an empty parameter.
     */
    ArrayList<LabelResultModel> resultLabel = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.statusBgToTitle(this);

        requestUserLabel();

        setOnListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-down exit animation after the default back handling, matching the
        // close button and a successful save.
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }


    private void setOnListener() {
        mView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
            }
        });

        mView.getFinish_action().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSetUserLabel();
            }
        });
    }

    //获取标签数据
    private void requestUserLabel() {
        // The TypeToken keeps the full generic type so the helper can parse a BaseBean that wraps
        // a list of labels.
        Type type = new TypeToken<BaseBean<ArrayList<LabelResultModel>>>() {
        }.getType();

        // Asks for the user's labels with an empty label parameter.
        retrofitHelper.subscribe(this, false, service.getUserLabel(HttpMap.putLabel("")), new SubscriberInterface<ArrayList<LabelResultModel>>() {
            @Override
            public void onNext(final ArrayList<LabelResultModel> labels) {
                // The list handed to the flow layout below is this same object.
                resultLabel = labels;

                //标签数据
                mView.getLabelLayout().setFlowLayout(MyLabelActivity.this, true, resultLabel, R.layout.label_person_layout, mView.getLabelLayout(), new FlowLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick() {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }


    //设置标签
    private void requestSetUserLabel() {
        // "max" is a marker returned by limtLabel. It is checked before any request is built, so
        // nothing is sent when too many labels are checked.
        String param = limtLabel();
        if (param.equals("max")) {
            alert("最多允许选择3个");
            return;
        }
        Type type = new TypeToken<BaseBean<String>>() {
        }.getType();

        retrofitHelper.subscribe(this, false, service.setUserLabel(HttpMap.putLabel(param)), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String s) {
                alert(s);
                finish();
                overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, type);
    }

    //获取选择标签
    private String limtLabel() {
        // Example: if "A" and "B" are checked, the buffer holds "A,B," and the result is "A,B". If
        // four items are checked, the result is "max" and the names are ignored.
        if (resultLabel.isEmpty()) {
            return "";
        } else {
            StringBuffer checkLabel = new StringBuffer();
            int labelNum = 0;
            for (LabelResultModel result : resultLabel) {
                if (result.isCheck()) {
                    labelNum++;
                    checkLabel.append(result.getLableName()).append(",");
                }
            }
            // Exactly three checked labels still pass; only four or more are rejected.
            if (labelNum > 3) {
                return "max";
            } else {
                String param = checkLabel.toString();
                // When nothing is checked the buffer is empty, and returning early keeps substring
                // from being called with -1.
                if (TextUtils.isEmpty(param)) return "";
                // Drops the trailing comma. The buffer length equals the length of param here, so
                // the cut is exact.
                return param.substring(0, checkLabel.length() - 1);
            }

        }
    }
}
