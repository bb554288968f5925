/*
 * Shows an attendance rule in a dialog styled by my_dialog_style. onCreate inflates the layout,
 * binds the text and close views, and wires the close icon to dismiss. setRuleBean then writes
 * each rule value into its labelled field, so it only works once onCreate has run (for example
 * after show()); before that the fields are still null and it throws.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceRuleBean;

public class AttendRuleDialog extends Dialog {

    private ImageView attendClose;
    private TextView attend_name;
    private TextView onwork_time;
    private TextView onwork_start_time;
    private TextView onwork_end_time;
    private TextView offwork_time;
    private TextView offwork_start_time;
    private TextView offwork_end_time;

    public AttendRuleDialog(Context context) {
        super(context, R.style.my_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_rule_dialog);
        // Taps outside the window do nothing; the close icon, or the back key since cancelable is
        // left unchanged, closes the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        attendClose = findViewById(R.id.attend_close);
        attend_name = findViewById(R.id.dialog_attend_name);
        onwork_time = findViewById(R.id.onwork_time);
        onwork_start_time = findViewById(R.id.onwork_start_time);
        onwork_end_time = findViewById(R.id.onwork_end_time);
        offwork_time = findViewById(R.id.offwork_time);
        offwork_start_time = findViewById(R.id.offwork_start_time);
        offwork_end_time = findViewById(R.id.offwork_end_time);
    }

    /**
     * Each value is written only when it is non-empty, so an empty or null value leaves the field
     * holding whatever it showed before: for example, an empty end time keeps the layout's default
     * text or the value from an earlier call. A null bean throws on the first getter.
     */
    public void setRuleBean(AttendanceRuleBean bean) {
        if (!TextUtils.isEmpty(bean.getAttendanceName())) {
            attend_name.setText(bean.getAttendanceName());
        }
        if (!TextUtils.isEmpty(bean.getOnworkLateTime())) {
            // The late-time value is the one shown under the start-of-work label, and the
            // early-time value below is shown under the end-of-work label.
            onwork_time.setText("上班时间：" + bean.getOnworkLateTime());
        }
        if (!TextUtils.isEmpty(bean.getOnworkStartTime())) {
            onwork_start_time.setText("上班开始：" + bean.getOnworkStartTime());
        }
        if (!TextUtils.isEmpty(bean.getOnworkEndTime())) {
            onwork_end_time.setText("上班结束：" + bean.getOnworkEndTime());
        }
        if (!TextUtils.isEmpty(bean.getOffworkEarlyTime())) {
            offwork_time.setText("下班时间：" + bean.getOffworkEarlyTime());
        }
        if (!TextUtils.isEmpty(bean.getOffworkStartTime())) {
            offwork_start_time.setText("下班开始：" + bean.getOffworkStartTime());
        }
        if (!TextUtils.isEmpty(bean.getOffworkEndTime())) {
            offwork_end_time.setText("下班结束：" + bean.getOffworkEndTime());
        }
    }

    /**
     * 添加监听器
     */
    private void setListener() {
        attendClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
