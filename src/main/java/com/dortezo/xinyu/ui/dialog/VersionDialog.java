package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.VersionBean;
import com.dortezo.xinyu.ui.adapter.UpdateVersionAdapter;
import com.dortezo.xinyu.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionDialog extends Dialog {

    private TextView versionName;
    private TextView update;
    private RecyclerView recy_content;
    private TextView leftBt;
    private CheckBox check;
    /**
     * One list instance is kept for the adapter, and setBean clears and refills it instead of
     * replacing it.
     */
    private final List<String> updateData = new ArrayList<>();
    private UpdateVersionAdapter updateVersionAdapter;
    private VersionBean bean;
    private LinearLayout layoutCheck;

    public VersionDialog(Context context) {
        super(context);
        intoView(context);
    }

    private void intoView(Context context) {
        setContentView(R.layout.dialog_version);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        versionName = findViewById(R.id.versionName);
        update = findViewById(R.id.update);
        recy_content = findViewById(R.id.recy_content);
        leftBt = findViewById(R.id.leftBt);
        check = findViewById(R.id.check);
        layoutCheck = findViewById(R.id.ll_check);
        recy_content.setLayoutManager(new LinearLayoutManager(context));

        updateVersionAdapter = new UpdateVersionAdapter(R.layout.update_layout, updateData);
        recy_content.setAdapter(updateVersionAdapter);


    }

    public void setBean(final VersionBean bean, final Onclick onclick) {
        versionName.setText("V" + bean.getVersion());
        // Splits on a newline regex, giving one row per line. For example "Fix A\nAdd B" gives two
        // rows, and an empty description gives a single empty row.
        String[] arr = bean.getVersionDesc().split("\\n");
        updateData.clear();
        for (String str : arr) {
            updateData.add(str);
        }
        updateVersionAdapter.setNewData(updateData);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (TextUtils.isEmpty(bean.getPackageUrl())) {
                    return;
                }
                Skip.toPAy(getContext(), bean.getPackageUrl());
                onclick.todo2();

            }
        });

        // Types 1 and 4 get "取消" and the checkbox row. Every other type gets "退出" and no checkbox
        // row.
        if (bean.getUpgradeType() == 1 || bean.getUpgradeType() == 4) {
            leftBt.setText("取消");
            layoutCheck.setVisibility(View.VISIBLE);
        } else {
            leftBt.setText("退出");
            layoutCheck.setVisibility(View.GONE);
        }
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version string is the preference key, so the saved choice is kept per
                // version. The box's state is saved even when its row is hidden.
                SpUtils.getInstance().putBoolean(bean.getVersion(), check.isChecked());
                onclick.todo1();
            }
        });
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check.setChecked(isChecked);
            }
        });
    }

    /**
     * setBean sets this row's visibility itself, so this call has a lasting effect only when made
     * after setBean.
     */
    public void setCheckVisiable() {
        layoutCheck.setVisibility(View.GONE);
    }

    public interface Onclick {
        void todo1();

        void todo2();
    }
}
