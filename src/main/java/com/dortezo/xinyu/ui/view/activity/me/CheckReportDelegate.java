/*
 * Looks up the views of the check-report screen and hands them out through getters, leaving all
 * content and visibility changes to the presenter. findView also binds the title bar to the
 * presenter, cast to CheckReportActivity, so the presenter must already be attached when findView
 * runs. The three containers check_layout, lose_layout and report_layout are held as plain View,
 * because no subtype method is called on them here.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.CheckReportActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CheckReportDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView special_view;
    private TextView report_gone;
    private ImageView check_add;
    private View check_layout;
    private View lose_layout;
    private View report_layout;
    private TextView report_name;
    private TextView report_status;
    private ImageView report_img;
    private ImageView lose_add;
    private TextView pdf_look;
    private ImageView hort_img;
    private TextView hort_look;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // Binding happens during lookup, so a presenter that is not a CheckReportActivity fails
        // here with ClassCastException before any other view is found.
        titleView.bindActivity((CheckReportActivity) mPresenter);
        special_view = (TextView)findViewById(R.id.special_view);
        report_gone= (TextView)findViewById(R.id.report_gone);
        check_add = (ImageView)findViewById(R.id.check_add);
        // These are stored without a cast, so the layout may declare any view type for
        // check_layout, lose_layout and report_layout.
        check_layout = findViewById(R.id.check_layout);
        lose_layout = findViewById(R.id.lose_layout);
        report_layout = findViewById(R.id.report_layout);
        report_name = (TextView) findViewById(R.id.report_name);
        report_status = (TextView) findViewById(R.id.report_status);
        report_img = (ImageView)findViewById(R.id.report_img);
        lose_add = (ImageView) findViewById(R.id.lose_add);
        pdf_look = (TextView)findViewById(R.id.pdf_look);
        hort_img = (ImageView)findViewById(R.id.hort_img);
        hort_look = (TextView)findViewById(R.id.hort_look);
    }

    public TextView getPdf_look() {
        return pdf_look;
    }

    public ImageView getLose_add() {
        return lose_add;
    }

    public ImageView getReport_img() {
        return report_img;
    }

    public TextView getReport_name() {
        return report_name;
    }

    public TextView getReport_status() {
        return report_status;
    }

    public TextView getSpecial_view() {
        return special_view;
    }

    public TextView getReport_gone() {
        return report_gone;
    }

    public ImageView getCheck_add() {
        return check_add;
    }

    public View getCheck_layout() {
        return check_layout;
    }

    public View getLose_layout() {
        return lose_layout;
    }

    public View getReport_layout() {
        return report_layout;
    }

    public ImageView getHort_img() {
        return hort_img;
    }

    public TextView getHort_look() {
        return hort_look;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_report;
    }
}
