/*
 * Shows the failure reasons passed in the arguments and lets the user go back. created parses a
 * JSON string, splits its "result" field on vertical bars and adds one LinearAddLayout row per
 * reason; the back button finishes the hosting activity.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.LogoutFailDelegate;
import com.dortezo.xinyu.view.LinearAddLayout;

import org.json.JSONObject;

/**
 * 注销失败的原因
 */
public class LogoutFailFragment extends BaseFragment<LogoutFailDelegate> {
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        String result = getArguments().getString("result");
        // A missing or empty string adds no rows; malformed JSON or a missing "result" key is
        // printed and adds none either.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String result_message = jsonObject.getString("result");

                // The bar is escaped because split takes a regex, so "a|b|c" gives three rows.
                String[] arrays = result_message.split("\\|");
                for (int i = 0; i < arrays.length; i++) {
                    String content = arrays[i];

                    mView.getReason_layout().addView(new LinearAddLayout(getActivity(), content));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
