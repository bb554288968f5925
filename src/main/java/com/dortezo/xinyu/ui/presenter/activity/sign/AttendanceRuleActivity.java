/*
 * Lists the rules of an attendance group from the serializable "menuBean" extra, with the group
 * name as a heading and one row per rule in a vertical list. The "perifyName" extra is handed
 * unchanged to the adapter for the rows.
 */
package com.dortezo.xinyu.ui.presenter.activity.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean;
import com.dortezo.xinyu.ui.adapter.AttendanceRuleAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.sign.AttandanceRuleDelegate;
import com.dortezo.xinyu.util.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRuleActivity extends BaseActivity<AttandanceRuleDelegate> {


    private AttendanceMenuBean menuBean;
    private AttendanceRuleAdapter ruleAdapter;
    List<AttendanceMenuBean.AttendanceRulesBean> attendanceRulesBeanList = new ArrayList<>();
    private String perifyName;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        initView();
    }

    private void initView() {
        menuBean = (AttendanceMenuBean) getIntent().getSerializableExtra("menuBean");
        perifyName = getIntent().getStringExtra("perifyName");

        // Expects the "menuBean" extra to be present, since its fields are read with no null
        // check.
        mView.getGroup_name().setText(menuBean.getAttendanceGroupName());

        mView.getRecy_attendance_rule().setLayoutManager(new LinearLayoutManager(this));
        mView.getRecy_attendance_rule().addItemDecoration(new MyItemDecoration(1));

        List<AttendanceMenuBean.AttendanceRulesBean> rules = menuBean.getAttendanceRules();
        // When the current type is 5 only the first rule is shown, copied into this activity's own
        // list, so the bean needs at least one rule in that case; any other type shows the whole
        // list returned by the bean.
        if (menuBean.getCurrentType() == 5) {
            attendanceRulesBeanList.add(rules.get(0));
            ruleAdapter = new AttendanceRuleAdapter(R.layout.attendance_item_layout, attendanceRulesBeanList, perifyName);
        } else {
            ruleAdapter = new AttendanceRuleAdapter(R.layout.attendance_item_layout, menuBean.getAttendanceRules(), perifyName);
        }
        mView.getRecy_attendance_rule().setAdapter(ruleAdapter);
    }

}
