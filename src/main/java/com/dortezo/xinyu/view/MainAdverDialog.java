/*
 * Dialog showing one image, loaded by Picasso from the string given to setAdverImage, plus a close
 * icon. The close icon only dismisses. Tapping the image calls the optional OnMainAdverListener
 * first and then dismisses. Outside touches do not close it, and iv_main_adver exists only after
 * onCreate, so the image must be set after show().
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;

public class MainAdverDialog extends Dialog {

    private final Context mContext;
    private ImageView iv_main_adver;
    private ImageView iv_main_close;
    private OnMainAdverListener onMainAdverListener;

    public MainAdverDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_adver_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        iv_main_adver = findViewById(R.id.iv_main_adver);
        iv_main_close = findViewById(R.id.iv_main_close);
    }

    private void setListener() {
        iv_main_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_main_adver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on the image reaches the listener. The close icon never calls it.
                if (onMainAdverListener != null){
                    onMainAdverListener.onMainAdverCLick();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置广告图片
     */
    public void setAdverImage(String adverImage) {

        // The local mipmap is shown while loading and again if the load fails. fit() scales the
        // image to the ImageView's measured size, so loading waits until the view has been laid
        // out.
        Picasso.with(mContext)
                .load(adverImage)
                .placeholder(R.mipmap.main_adver_image)
                .error(R.mipmap.main_adver_image)
                .fit()
                .into(iv_main_adver);
    }

    public interface OnMainAdverListener{

        void onMainAdverCLick();
    }

    public void setOnMainAdverListener(OnMainAdverListener onMainAdverListener){

        this.onMainAdverListener = onMainAdverListener;
    }
}
