/*
 * Base view delegate for the app's screens. After the parent's creation step it keeps the root
 * view's Context for subclasses, and its text setters write an empty string whenever
 * StringUtils.isEmpty reports the content empty.
 */
package com.dortezo.xinyu.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.dalsato.mvp.util.core.StringUtils;
import com.dalsato.mvp.view.AppDelegate;

public abstract class BaseAppDelegate extends AppDelegate {

    protected Context mContext;

    @Override
    public void created() {
        super.created();
        // mContext stays null until this line runs, so subclasses that read it in created() must
        // call super.created() first.
        mContext = mRootView.getContext();
    }

    public void setText(TextView view, String content) {
        view.setText(StringUtils.isEmpty(content) ? "" : content);
    }

    public void setText(int viewId, String content) {
        // The cast assumes the id names a TextView in the inflated layout; any other widget type
        // throws ClassCastException.
        TextView view = (TextView) findViewById(viewId);
        setText(view, content);
    }
}
