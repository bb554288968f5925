/*
 * Dialog built in code around one match-parent ImageView. The constructor does all setup, so the
 * caller only shows it.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.squareup.picasso.Picasso;

/**
 * Full-screen view of one picture (avatar, photo) from its URL on black. Tap to close.
 */
public class HeadViewDialog extends Dialog {

    public HeadViewDialog(Context context, String url) {
        // The full-screen black theme gives the dialog the whole screen with no title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(url)) {
            // Picasso loads asynchronously and shows the default image if the load fails. An empty
            // or null URL shows that image at once, with no request.
            Picasso.with(context).load(url).error(R.mipmap.img_default).into(image);
        } else {
            image.setImageResource(R.mipmap.img_default);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image fills the screen, so a tap anywhere closes the dialog.
                dismiss();
            }
        });
    }
}
