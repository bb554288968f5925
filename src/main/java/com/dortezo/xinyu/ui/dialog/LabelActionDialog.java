/*
 * Bottom action sheet with three buttons, for finishing or starting a label and for cancelling.
 * Each button calls its matching DialogLabelListener method and then dismisses the sheet. All
 * wiring happens once in the constructor, and show only displays the dialog.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * Description:签收日志动作弹窗
 */
public class LabelActionDialog {
    private Dialog dialog;
    private View inflate;
    private TextView finish_label;
    private TextView new_label;
    private TextView cancel;

    public interface DialogLabelListener {
        void toFinishLabel();

        void toNewLabel();

        void cancel();
    }

    public LabelActionDialog(Context context, DialogLabelListener listener) {
        createDialog(context, listener);
    }

    private void createDialog(Context context, DialogLabelListener listener) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //获取自定义Dialog布局中的控件
        inflate = LayoutInflater.from(context).inflate(R.layout.label_action_layout, null);
        finish_label = inflate.findViewById(R.id.finish_label);
        new_label = inflate.findViewById(R.id.new_label);
        cancel = inflate.findViewById(R.id.cancel);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        finish_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener.toFinishLabel();
                dialog.dismiss();
            }
        });
        new_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toNewLabel();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dialog.dismiss();
            }
        });
        // The back key or an outside touch also reports cancel; the cancel button uses dismiss(),
        // which does not fire this listener, so that path reports cancel only once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.cancel();
            }
        });

        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Transparent, bottom-aligned and with no decor padding, the window spans the full width
        // and wraps the layout's height, forming an action sheet.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 展示
     */
    public void show() {
        // The dialog is always created in the constructor, so this null check never blocks.
        if (dialog != null) {
            dialog.show();
        }
    }
}
