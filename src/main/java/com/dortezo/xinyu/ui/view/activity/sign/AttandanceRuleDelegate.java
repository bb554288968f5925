/*
 * Holds the attendance rule screen's title bar, list and group name text, all found in the
 * activity_attendance_rule layout. The list and the group name text are exposed through getters
 * for the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceRuleActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AttandanceRuleDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private RecyclerView recy_attendance_rule;
    private TextView group_name;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_attendance_rule = findViewById(R.id.recy_attendance_rule);
        group_name = findViewById(R.id.group_name);
        // The title bar is bound here in findView rather than in created. The cast throws
        // ClassCastException if the presenter is anything other than an AttendanceRuleActivity.
        titleView.bindActivity(((AttendanceRuleActivity)mPresenter));
    }

    public RecyclerView getRecy_attendance_rule() {
        return recy_attendance_rule;
    }

    public TextView getGroup_name() {
        return group_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_rule;
    }
}
