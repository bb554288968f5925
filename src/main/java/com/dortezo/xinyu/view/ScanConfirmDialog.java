/*
 * Shows a confirmation that cannot be closed by touching outside it, shown before entering a room
 * found by a scan. The caller fills in a user name parsed from JSON and the room name, and both
 * buttons simply close the dialog. Views are looked up in onCreate, so updateDialogInfo works only
 * after the dialog has been created, for example after show().
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DutyBean;

public class ScanConfirmDialog extends Dialog {
    private TextView scan_confirm, scan_cancel,scan_name,scan_box;

    public ScanConfirmDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_confirm_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();

    }

    private void initView() {
        scan_confirm = (TextView) findViewById(R.id.scan_confirm);
        scan_cancel = (TextView) findViewById(R.id.scan_cancel);
        scan_name = (TextView) findViewById(R.id.scan_name);
        scan_box = (TextView) findViewById(R.id.scan_box);
    }

    /**
     * Parses value as a DutyBean and shows its user name, then builds the room line: name "A1"
     * gives "即将进入A1包厢". An empty value skips parsing. Malformed JSON throws before the room line
     * is set, so that line keeps its old text.
     */
    public void updateDialogInfo(String value, String name) {
        try {
        if (!TextUtils.isEmpty(value)) {
            DutyBean dutyBean = new Gson().fromJson(value, DutyBean.class);
            scan_name.setText(dutyBean.getUserName());
        }
        scan_box.setText("即将进入" + name + "包厢");
        } catch (
                JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        scan_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        scan_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
