/*
 * Shows image URLs as thumbnails, each with a close icon. Tapping the icon reports the row's
 * position to the listener given at construction, which may be null.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.inter.OnGrallyImgLIstener;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the same list passed to setNewData, so convert can read URLs by adapter position
     * instead of using the item argument.
     */
    private List<String> imgList = new ArrayList<>();
    private final OnGrallyImgLIstener onGrallyImgLIstener;

    public GalleryAdapter(int layoutResId, OnGrallyImgLIstener onGrallyImgLIstener) {
        super(layoutResId);
        this.onGrallyImgLIstener = onGrallyImgLIstener;
    }

    public void setImageList(List<String> list) {
        imgList = list;
        setNewData(imgList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final int position = helper.getAdapterPosition();
        ImageView imgView = helper.getView(R.id.img_grally);
        Picasso.with(mContext).load(imgList.get(position))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imgView);

        ImageView imgClose = helper.getView(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured when the row was bound, so it is the index the row had
                // at that time.
                if (onGrallyImgLIstener != null) {
                    onGrallyImgLIstener.onGallyImg(position);
                }
            }
        });
    }
}
