/*
 * Finds the widgets of the report_user_fragment screen in findView: a text input, a status image,
 * two text views, a submit button and two RecyclerViews. In created it gives both lists
 * three-column grids. recy_report shows a SignReportImageAdapter built from mContext, while
 * recy_image shows a ReportImageListAdapter built from the add_meet_image_layout row layout.
 * created dereferences the two lists, so findView must run before it, and both adapters stay null
 * until created has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ReportImageListAdapter;
import com.dortezo.xinyu.ui.adapter.SignReportImageAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class ReportUserDelegate extends BaseAppDelegate {

    private RecyclerView recy_report;
    private RecyclerView recy_image;
    private EditText et_report;
    private ImageView approval_status;
    private TextView reject_title;
    private TextView reson_view;
    private Button btn_submit;

    private ReportImageListAdapter reportImageListAdapter;
    private SignReportImageAdapter signReportImageAdapter;

    @Override
    public void findView() {
        recy_report = (RecyclerView) findViewById(R.id.recy_report);
        recy_image = (RecyclerView) findViewById(R.id.recy_image);
        et_report = (EditText) findViewById(R.id.et_report);
        approval_status = (ImageView) findViewById(R.id.approval_status);
        reject_title = (TextView) findViewById(R.id.reject_title);
        reson_view = (TextView) findViewById(R.id.reson_view);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }


    @Override
    public void created() {
        super.created();
        signReportImageAdapter = new SignReportImageAdapter(mContext);
        // A span count of 3 lays the items out three per row, so seven images take three rows (3 +
        // 3 + 1).
        recy_report.setLayoutManager(new GridLayoutManager(mContext, 3));
        recy_report.setAdapter(signReportImageAdapter);

        // This adapter is built from a row layout id, unlike the one above, which is built from
        // the context; its grid also has three columns.
        reportImageListAdapter = new ReportImageListAdapter(R.layout.add_meet_image_layout);
        recy_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        recy_image.setAdapter(reportImageListAdapter);
    }


    public SignReportImageAdapter getSignReportImageAdapter() {
        return signReportImageAdapter;
    }

    public RecyclerView getRecy_report() {
        return recy_report;
    }

    public RecyclerView getRecy_image() {
        return recy_image;
    }

    public ReportImageListAdapter getReportImageListAdapter() {
        return reportImageListAdapter;
    }

    public EditText getEt_report() {
        return et_report;
    }

    public ImageView getApproval_status() {
        return approval_status;
    }

    public TextView getReject_title() {
        return reject_title;
    }

    public TextView getReson_view() {
        return reson_view;
    }

    public Button getBtn_submit() {
        return btn_submit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_user_fragment;
    }
}
