/*
 * Displays reply image URLs loaded with Picasso, and a tap on an image opens it in a
 * HeadViewDialog. Each row reads its URL by adapter position from the list given to the
 * constructor, not from the item argument.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplyImgAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public ReplyImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // convert reads URLs from this list by position, so its order must match the adapter's
        // rows.
        dataImg=data;
    }
    private List<String> dataImg=new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The position is captured once, so the click handler opens the image that was bound here.
        final int adapterPosition = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.iv_pic);
        // For a non-empty URL, the image loads with a placeholder and error image, and the viewer
        // is attached.
        if (!TextUtils.isEmpty(dataImg.get(adapterPosition))) {
            Picasso.with(mContext).load(dataImg.get(adapterPosition)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeadViewDialog headViewDialog = new HeadViewDialog(mContext, dataImg.get(adapterPosition));
                    headViewDialog.show();
                }
            });
        } else {
            // For an empty URL, any pending load into this recycled view is cancelled and the
            // image and click handler are cleared, so an earlier row's picture and viewer do not
            // remain.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
        }

    }
}
