/*
 * Wraps a FixedPopupWindow as a full-width, content-height popup with a transparent background.
 * Its layout is inflated in the constructor and handed to the subclass's setData for binding.
 * Callers pick a show method to anchor it below a view or at the bottom of the screen. Each
 * dismissal is forwarded to the OnPopWinDisMisBack passed in.
 */
package com.dortezo.xinyu.ui.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dortezo.xinyu.R;

public abstract class ActionSheet implements PopupWindow.OnDismissListener {

    private FixedPopupWindow mPopupWindow;
    private final OnPopWinDisMisBack mOnPopWinDisMisBack;
    /**
     * Must be set before showAsDownWindow or showAsTopWindow; when true they make the popup
     * non-focusable before showing it.
     */
    public boolean outSideWindow;

    public ActionSheet(Context context, int LayoutId, OnPopWinDisMisBack onPopWinDisMisBack) {
        // setData runs inside this constructor, before the callback is stored and before subclass
        // field initializers run, so a subclass's setData cannot rely on its own fields.
        initView(context, LayoutId);
        mOnPopWinDisMisBack = onPopWinDisMisBack;
    }

    private void initView(Context context, int LayoutId) {

        mPopupWindow = new FixedPopupWindow(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout params are dropped and the popup's own
        // width and height apply.
        View view = inflater.inflate(LayoutId, null);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setContentView(view);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(this);
        setData(view);
    }

    public void setBackgroundAlpha(Window window, float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void showAsParentView(View parentView) {
        if (parentView != null) {
            mPopupWindow.showAsDropDown(parentView);
        }
    }

    public void showAsDownWindow(View parentView) {
        if (outSideWindow) {
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showAsTopWindow(View parentView) {
        if (outSideWindow) {
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // The animation style stays set on this popup, so it also applies to any later show call
        // on this instance.
        mPopupWindow.showAsDropDown(parentView, 0, 0);
    }

    public void showAsXYPoint(View parentView, int x, int y) {
        mPopupWindow.showAsDropDown(parentView, x, y);
    }

    public void dismissWindow() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // The callback is required: a null one passed to the constructor makes every dismissal
        // throw.
        mOnPopWinDisMisBack.onPopWindowDismiss();
    }

    public abstract void setData(View sheetView);

    public interface OnPopWinDisMisBack {
        void onPopWindowDismiss();
    }

}
