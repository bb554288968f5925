/*
 * Three linked wheel pickers for a three-level organization tree. setData puts the top-level names
 * on the first wheel and the children of the first entry on the lower two, then attaches listeners
 * that rebuild the lower wheels whenever a higher wheel changes. OK sends the three current wheel
 * indices to the DialogListener set through setListener, and the caller maps them back onto its
 * own list. show resets every wheel to its first entry.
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
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PlaceDataBean;
import com.dalsato.mvp.util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:部门选择dialog
 */
public class DepartmentDialog {
    private Dialog dialog;
    private View inflate;
    private TextView cancel;
    private TextView ok;
    private WheelView wheelView;
    private WheelView wheelView2;
    private WheelView wheelView3;
    private DialogListener listener;
    private List<PlaceDataBean.OrganizationListBean> list;
    /**
     * Reused name buffers; getList and getList2 clear and return the same instances, so an adapter
     * shares its list with the one it replaces.
     */
    private final List<String> stringList1 = new ArrayList<>();
    private final List<String> stringList2 = new ArrayList<>();
    private final List<String> stringList3 = new ArrayList<>();

    public interface DialogListener {
        void todo1(int position1, int position2, int position3);
    }

    public DepartmentDialog(Context context) {
        createDialog(context);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DepartmentDialog setData(List<PlaceDataBean.OrganizationListBean> list) {
        this.list = list;
        // Names are added at index i starting from 0, so they keep the list's order; the lower
        // wheels start on the children of the first top-level entry.
        for (int i = 0; i < list.size(); i++) {
            stringList1.add(i, list.get(i).getName());
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(stringList1));
        wheelView2.setAdapter(new ArrayWheelAdapter<>(getList(0)));
        wheelView3.setAdapter(new ArrayWheelAdapter<>(getList2(0, 0)));
        setListener();
        return this;
    }

    private void setListener() {
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a new first-level item reloads the second and third wheels and moves them
                // back to their first entries.
                wheelView2.setAdapter(new ArrayWheelAdapter<String>(getList(index)));
                wheelView2.setCurrentItem(0);
                wheelView3.setAdapter(new ArrayWheelAdapter<String>(getList2(index, 0)));
                wheelView3.setCurrentItem(0);
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The parent index comes from the first wheel's current item, and the tapped index
                // picks the child whose own children fill the third wheel.
                wheelView3.setAdapter(new ArrayWheelAdapter<String>(getList2(wheelView.getCurrentItem(), index)));
                wheelView3.setCurrentItem(0);
            }
        });
    }

    private List<String> getList(int index) {
        // When the entry has no children (per ListUtils.isEmpty), a new empty list is returned and
        // stringList2 is left as it was; otherwise the buffer is cleared and refilled.
        if (ListUtils.isEmpty(list.get(index).getChildren())) {
            return new ArrayList<>();
        }
        stringList2.clear();
        int size = list.get(index).getChildren().size();
        for (int i = 0; i < size; i++) {
            stringList2.add(i, list.get(index).getChildren().get(i).getName());
        }
        return stringList2;
    }

    /**
     * Walks two levels down, and an empty list at either level gives a new empty list. For
     * example, (1, 0) yields the names of the children of the first child of the second top-level
     * entry.
     */
    private List<String> getList2(int index, int index2) {
        if (ListUtils.isEmpty(list.get(index).getChildren())) {
            return new ArrayList<>();
        }
        if (ListUtils.isEmpty(list.get(index).getChildren().get(index2).getChildren())) {
            return new ArrayList<>();
        }
        stringList3.clear();
        int size = list.get(index).getChildren().get(index2).getChildren().size();
        for (int i = 0; i < size; i++) {
            stringList3.add(i, list.get(index).getChildren().get(index2).getChildren().get(i).getName());
        }
        return stringList3;
    }

    private void createDialog(Context context) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //获取自定义Dialog布局中的控件
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_department, null);
        ok = inflate.findViewById(R.id.ok);
        cancel = inflate.findViewById(R.id.cancel);
        wheelView = inflate.findViewById(R.id.wheelView);
        wheelView2 = inflate.findViewById(R.id.wheelView2);
        wheelView3 = inflate.findViewById(R.id.wheelView3);
        // Non-cyclic wheels stop at their first and last entries instead of wrapping around.
        wheelView.setCyclic(false);
        wheelView2.setCyclic(false);
        wheelView3.setCyclic(false);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These indices are wheel positions, and they match positions in list and its
                // children lists because getList and getList2 add names in order.
                listener.todo1(wheelView.getCurrentItem(), wheelView2.getCurrentItem(), wheelView3.getCurrentItem());
                dialog.dismiss();
            }
        });
        // This replaces the cancel listener set above with one that has the same effect.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示
     */
    public void show() {
        if (dialog != null) {
            // All three wheels are reset to their first entries before showing.
            wheelView.setCurrentItem(0);
            // Without setData, only the first wheel is reset, since the lower wheels have no
            // source to rebuild from.
            if (list != null) {
                wheelView2.setAdapter(new ArrayWheelAdapter<String>(getList(0)));
                wheelView2.setCurrentItem(0);
                wheelView3.setAdapter(new ArrayWheelAdapter<String>(getList2(0, 0)));
                wheelView3.setCurrentItem(0);
            }
            dialog.show();
        }
    }
}
