/*
 * Supports the apply list fragment. findView looks up the list, three filter labels, a
 * multi-select label, a reason block and an empty-state view. bindEvent registers the status, time
 * and type filter rows with the presenter, and created adds nothing beyond the base class. The
 * list is a public field with no getter, and no adapter or layout manager is set here, so the
 * presenter has to configure it before anything shows.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

public class ApplyListDelegate extends BaseAppDelegate{
    /**
     * This field is public and is the only view here without a getter.
     */
    public RecyclerView recyclerView;
    private TextView mult_select;
    private TextView status;
    private TextView type;
    private TextView back_reson;
    private LinearLayout layout_reson;
    private View empty_layout;

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.apply_list_recyclerView);
        mult_select = findViewById(R.id.mult_select);
        status = findViewById(R.id.status);
        type = findViewById(R.id.type);
        back_reson = findViewById(R.id.back_reson);
        layout_reson = findViewById(R.id.layout_reson);
        empty_layout = findViewById(R.id.empty_layout);
    }

    @Override
    public void created() {
        super.created();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The enclosing filter rows are the tap targets, not the labels inside them. The getters
        // return the labels so the presenter can update their text.
        EventHelper.click(mPresenter,findViewById(R.id.statusLayout),findViewById(R.id.timeLayout),
                findViewById(R.id.typeLayout));
    }

    /**
     * The empty-state view is only looked up here; showing or hiding it is left to the presenter.
     */
    public View getEmpty_layout() {
        return empty_layout;
    }

    public TextView getMult_select() {
        return mult_select;
    }

    public TextView getStatus() {
        return status;
    }

    public TextView getType() {
        return type;
    }

    public TextView getBack_reson() {
        return back_reson;
    }

    public LinearLayout getLayout_reson() {
        return layout_reson;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_list;
    }
}
