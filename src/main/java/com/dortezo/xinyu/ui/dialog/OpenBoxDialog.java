/*
 * Centered dialog listing BoxReservesBean items, where the user either keeps the checkbox ticked
 * (the default) or taps exactly one item. Next then hands the listener null for the checkbox case,
 * or else the selected bean. Item taps clear the checkbox, and ticking the checkbox clears every
 * item's isSelected flag, so the two stay mutually exclusive through flags stored on the list
 * passed to setData. The Next handler reads that same list.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BoxReservesBean;
import com.dortezo.xinyu.ui.adapter.BoxDialogAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:开箱dialog
 */
public class OpenBoxDialog {
    private Dialog dialog;
    private View inflate;
    private TextView next;
    private RecyclerView recyclerView;
    private BoxDialogAdapter adapter;
    private CheckBox checkBox;
    /**
     * The same list instance given to setData; the selection lives in its beans' isSelected flags,
     * not in the adapter.
     */
    private List<BoxReservesBean> list;
    private TextView cancel;

    public interface DialogListener {
        void todo1(BoxReservesBean bean);
    }

    public OpenBoxDialog(Context context, DialogListener listener) {
        createDialog(context, listener);
    }

    private void createDialog(Context context, DialogListener listener) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //获取自定义Dialog布局中的控件
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_box_open, null);
        next = inflate.findViewById(R.id.next);
        cancel = inflate.findViewById(R.id.cancel);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        checkBox = inflate.findViewById(R.id.checkBox);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        ArrayList<BoxReservesBean> emptyList = new ArrayList<>();
        // The adapter starts empty and is filled by setData through refreshItems.
        adapter = new BoxDialogAdapter(R.layout.list_item_box_reserves, emptyList);
        recyclerView.setAdapter(adapter);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked means no particular item, so null is passed. Otherwise the listener is
                // called for each selected bean, which item taps keep to at most one, and if the
                // user simply unticks the box nothing is reported before dismiss.
                if (checkBox.isChecked()) {
                    listener.todo1(null);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected) {
                            listener.todo1(list.get(i));
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog从窗体居中心弹出
        dialogWindow.setGravity(Gravity.CENTER);
        // 20dp of horizontal padding on each side keeps the full-width window inset from the
        // screen edges.
        dialogWindow.getDecorView().setPadding(UiUtils.dp2px(context, 20), 0, UiUtils.dp2px(context, 20), 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        //默认选择盲开
        checkBox.setChecked(true);
    }

    /**
     * 展示
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }


    public void setData(List<BoxReservesBean> list) {
        this.list = list;
        // The adapter is refreshed with the same list whose isSelected flags the handlers below
        // edit.
        adapter.refreshItems(list);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the tapped position is marked selected and the rest are cleared; for
                // example, tapping 2 in a list of four leaves only index 2 true.
                for (int i = 0; i < OpenBoxDialog.this.list.size(); i++) {
                    if (position == i) {
                        OpenBoxDialog.this.list.get(position).isSelected = true;
                    } else {
                        OpenBoxDialog.this.list.get(i).isSelected = false;
                    }
                }
                // Unticking fires onCheckedChanged with false, which leaves the flags just set
                // alone.
                checkBox.setChecked(false);
                adapter.refreshItems(OpenBoxDialog.this.list);
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking clears the selection; unticking changes nothing, so a tapped item
                // stays selected.
                if (isChecked) {
                    for (int i = 0; i < OpenBoxDialog.this.list.size(); i++) {
                        OpenBoxDialog.this.list.get(i).isSelected = false;
                    }
                    adapter.refreshItems(OpenBoxDialog.this.list);
                }
            }
        });
    }
}
