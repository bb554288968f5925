/*
 * Looks up the label screen's close icon, the FlowLayout label_layout and the finish_action text,
 * and exposes them for the presenter to fill and wire up. Unlike the other delegates in this
 * package, it binds no title bar and registers no clicks itself.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.FlowLayout;

public class MyLabelDelegate extends BaseAppDelegate {

    private ImageView closeView;
    /**
     * Typed as the app's own FlowLayout, so the view at label_layout must be of that class or the
     * cast in findView fails.
     */
    private FlowLayout labelLayout;
    private TextView finish_action;

    @Override
    public void findView() {
        closeView = (ImageView) findViewById(R.id.close_label);
        labelLayout = (FlowLayout) findViewById(R.id.label_layout);
        finish_action = (TextView) findViewById(R.id.finish_action);
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public FlowLayout getLabelLayout() {
        return labelLayout;
    }

    public TextView getFinish_action() {
        return finish_action;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_label;
    }
}
