/*
 * Holds the scan confirmation screen. findView collects the confirm and cancel texts, the name and
 * room texts, three hour-choice images and the single-hour block, and created() binds the title
 * bar. No text, listener or visibility is set here, so all content and click handling come from
 * callers using the getters.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.box.ScanConfirmActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ScanConfirmDelegate extends BaseAppDelegate {
    private TextView scan_confirm, scan_cancel, scan_name, scan_box, alone_title;
    private TitleView titleView;
    private ImageView one_hour, two_hour, three_hour;
    private RelativeLayout alone_hour;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_confirm;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        scan_confirm = (TextView) findViewById(R.id.scan_confirm);
        scan_cancel = (TextView) findViewById(R.id.scan_cancel);
        scan_name = (TextView) findViewById(R.id.scan_name);
        scan_box = (TextView) findViewById(R.id.scan_box);
        one_hour = (ImageView) findViewById(R.id.one_hour);
        two_hour = (ImageView) findViewById(R.id.two_hour);
        three_hour = (ImageView) findViewById(R.id.three_hour);
        alone_title = (TextView) findViewById(R.id.alone_title);
        alone_hour = (RelativeLayout) findViewById(R.id.alone_hour);
    }

    @Override
    public void created() {
        super.created();
        // Needs findView to have assigned titleView first, and mPresenter must be a
        // ScanConfirmActivity or the cast throws.
        titleView.bindActivity((ScanConfirmActivity) mPresenter);
    }

    public TextView getAlone_title() {
        return alone_title;
    }

    public RelativeLayout getAlone_hour() {
        return alone_hour;
    }

    /**
     * The three hour images are separate views with no grouping here, so keeping a single one
     * selected falls to the caller.
     */
    public ImageView getOne_hour() {
        return one_hour;
    }

    public ImageView getTwo_hour() {
        return two_hour;
    }

    public ImageView getThree_hour() {
        return three_hour;
    }

    public TextView getScan_confirm() {
        return scan_confirm;
    }

    public TextView getScan_cancel() {
        return scan_cancel;
    }

    public TextView getScan_name() {
        return scan_name;
    }

    public TextView getScan_box() {
        return scan_box;
    }

}
