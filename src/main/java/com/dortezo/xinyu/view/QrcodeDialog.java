/*
 * Builds a white rounded card in code: a square image three quarters of the screen width, then the
 * code text when one is given. The card is shown in a Dialog with the app's dialog style.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows a QR code image (by URL) large, with its code text under it when given. Tap to close.
 */
public class QrcodeDialog extends Dialog {

    public QrcodeDialog(Context context, String imageUrl, String code) {
        super(context, R.style.my_dialog_style);
        // Square side is 3/4 of the screen width in pixels, e.g. 810 on a 1080-pixel-wide screen.
        int size = DisPlayUtils.getWidthPx() * 3 / 4;
        int pad = DisPlayUtils.dip2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisPlayUtils.dip2px(8));
        root.setBackground(bg);
        ImageView image = new ImageView(context);
        root.addView(image, new LinearLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(imageUrl)) {
            // The default QR image shows while Picasso loads; an empty or null URL shows it
            // directly.
            Picasso.with(context).load(imageUrl).placeholder(R.mipmap.qrcode_default).into(image);
        } else {
            image.setImageResource(R.mipmap.qrcode_default);
        }
        if (!TextUtils.isEmpty(code)) {
            // Reuses UpdateNameDialog's text factory; the half-padding top gap separates the text
            // from the image.
            TextView codeView = UpdateNameDialog.text(context, code, 16, "#333333");
            codeView.setPadding(0, pad / 2, 0, 0);
            root.addView(codeView);
        }
        setContentView(root);
        // Taps outside the card close the dialog.
        setCanceledOnTouchOutside(true);
        // A tap on the card itself closes it as well.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
