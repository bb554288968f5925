/*
 * Shows a full-width picker sheet at the bottom of the screen, built around a non-cyclic
 * WheelView, and reports the chosen row index when OK is tapped. The constructor inflates the
 * layout and wires the buttons. One of the set*Data methods then installs an adapter for the list
 * type, and show() resets the wheel to the first row and displays it. The index passed to the
 * listener refers to whichever list went to the most recent set*Data call. Cancel only dismisses,
 * without notifying anyone.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ProtocolSelectBean;
import com.dortezo.xinyu.core.bean.SelectMeetingBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.ui.adapter.MeetSelectWheelAdapter;
import com.dortezo.xinyu.ui.adapter.ProtocolWheelAdapter;
import com.dortezo.xinyu.ui.adapter.TypeWheelAdapter;

import java.util.List;

public class WheelViewDialog {

    private TextView ok, cancel;
    private WheelView wheelView;
    private View inflate;
    private DialogListener listener;

    private Dialog dialog;

    /**
     * Receives the wheel's current index at the moment OK is tapped.
     */
    public interface DialogListener {
        void todo1(int item);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
    /**
     * Holds the list given to setData; setMeetingPlaceData and setProtocolData keep no reference
     * to their lists.
     */
    private List<String> list;
    private List<TypeListModel> typeList;

    public WheelViewDialog(Context context) {
        createDialog(context);
    }

    /**
     * Each set*Data call replaces the wheel's adapter and returns this for chaining. It relies on
     * createDialog having found wheelView; if construction threw, wheelView is null.
     */
    public WheelViewDialog setData(List<String> list) {
        this.list = list;
        wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
        return this;
    }
    public WheelViewDialog setTypeData(List<TypeListModel> typeList) {
        this.typeList = typeList;
        wheelView.setAdapter(new TypeWheelAdapter<>(typeList));
        return this;
    }

    public WheelViewDialog setMeetingPlaceData(List<SelectMeetingBean> selectMeetingBeanList ) {
        wheelView.setAdapter(new MeetSelectWheelAdapter<>(selectMeetingBeanList));
        return this;
    }

    public WheelViewDialog setProtocolData(List<ProtocolSelectBean> protocolSelectBeanList){
        wheelView.setAdapter(new ProtocolWheelAdapter<>(protocolSelectBeanList));
        return this;
    }

    /**
     * Any exception here is printed and swallowed, which can leave later fields null. show()
     * guards only against a null dialog.
     */
    private void createDialog(Context context) {
        try {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_wheel, null);
            ok = (TextView) inflate.findViewById(R.id.ok);
            cancel = (TextView) inflate.findViewById(R.id.cancel);
            wheelView = (WheelView) inflate.findViewById(R.id.wheelView);
            wheelView.setCyclic(false);//禁止回滚
            wheelView.setTextSize(25);
            dialog.setContentView(inflate);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            // The transparent window background lets the inflated layout's own background show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialogWindow.setGravity(Gravity.BOTTOM);
            // Clearing the decor view's default padding, together with MATCH_PARENT width, makes
            // the sheet span edge to edge at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without one the dialog still closes on OK.
                    if (listener != null) {
                        listener.todo1(wheelView.getCurrentItem());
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (dialog != null) {
            // The wheel returns to row 0 on every show, so an earlier selection is not kept
            // between openings.
            wheelView.setCurrentItem(0);
            dialog.show();
        }
    }
}
