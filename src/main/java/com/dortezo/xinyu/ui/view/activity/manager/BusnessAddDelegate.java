/*
 * Supplies the view half of the form for adding a business event, bound to activity_busness_add.
 * findView looks up the title, the selector text views for event, date, place and level, the two
 * free-text inputs, a counter view, a detail row and the submit button. bindEvent routes the four
 * selectors and submit to the presenter as clicks. The presenter reads and fills the fields
 * through the getters. The title is bound to the activity inside findView, so the presenter must
 * already be a BusnessAddActivity when views are looked up.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessAddActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class BusnessAddDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private Button submitLog;
    private TextView mEventView;
    private TextView mDateView;
    private TextView mPlaceView;
    private TextView mLevelView;
    private EditText mEdPlaceView;
    private EditText mEdDescView;
    private TextView mAlNumView;
    private LinearLayout layout_detail;


    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        // Binding happens right after the lookup, so a presenter of another type fails here with
        // ClassCastException.
        title_view.bindActivity((BusnessAddActivity) mPresenter);
        submitLog = findViewById(R.id.submit_log);
        mEventView = findViewById(R.id.tv_event);
        mDateView = findViewById(R.id.tv_date);
        mPlaceView = findViewById(R.id.tv_place);
        mLevelView = findViewById(R.id.tv_level);
        mEdPlaceView = findViewById(R.id.et_place);
        mEdDescView = findViewById(R.id.et_desc);
        // Only looked up and returned through its getter, never changed in this class.
        mAlNumView = findViewById(R.id.al_num);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only these five views report clicks. The two EditTexts, the counter and the detail row
        // are read or changed by the presenter through the getters instead.
        EventHelper.click(mPresenter, mEventView, mDateView, mPlaceView, mLevelView, submitLog);
    }

    public TextView getmEventView() {
        return mEventView;
    }

    public TextView getmDateView() {
        return mDateView;
    }

    public TextView getmPlaceView() {
        return mPlaceView;
    }

    public TextView getmLevelView() {
        return mLevelView;
    }

    public EditText getmEdPlaceView() {
        return mEdPlaceView;
    }

    public EditText getmEdDescView() {
        return mEdDescView;
    }

    public TextView getmAlNumView() {
        return mAlNumView;
    }

    public LinearLayout getLayout_detail() {
        return layout_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_busness_add;
    }
}
