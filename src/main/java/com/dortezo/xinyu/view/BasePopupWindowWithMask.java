/*
 * Popup that adds a full-screen translucent panel window under itself while shown and removes it
 * on dismiss; tapping that panel dismisses the popup. Both show methods add the mask before
 * showing the popup, so the popup window sits above it.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.dortezo.xinyu.ui.weight.FixedPopupWindow;

/**
 * Popup that dims the window behind it with a translucent mask while shown; tapping the mask
 * closes it. Subclasses give the size and set the content view.
 */
public abstract class BasePopupWindowWithMask extends FixedPopupWindow {
    private final WindowManager windowManager;
    private final View maskView;

    public BasePopupWindowWithMask(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // initWidth and initHeight run inside the base constructor, before any subclass fields are
        // initialised, so implementations must not depend on them.
        setWidth(initWidth());
        setHeight(initHeight());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        maskView = new View(context);
        // Black at alpha 0x66, about 40% opaque.
        maskView.setBackgroundColor(0x66000000);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int initWidth();

    protected abstract int initHeight();

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMask(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    private void addMask(IBinder token) {
        // Showing again while the mask is attached adds no second mask.
        if (maskView.getParent() != null) return;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The anchor's window token ties the panel to that app window.
        lp.token = token;
        windowManager.addView(maskView, lp);
    }

    @Override
    public void dismiss() {
        // The mask is removed only if attached, so calling dismiss twice is harmless.
        if (maskView.getParent() != null) windowManager.removeViewImmediate(maskView);
        super.dismiss();
    }
}
