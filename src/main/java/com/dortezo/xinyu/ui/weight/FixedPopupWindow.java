package com.dortezo.xinyu.ui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose MATCH_PARENT height, shown as a drop-down, ends at the bottom of the screen
 * below the anchor (Android 7.0+ would otherwise cover the anchor).
 */
public class FixedPopupWindow extends PopupWindow {
    private boolean fullHeight;

    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        fullHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static FixedPopupWindow getPopwindowInstance(View contentView, int width, int height) {
        return new FixedPopupWindow(contentView, width, height);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        fullHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (fullHeight && Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            super.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - yoff);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
