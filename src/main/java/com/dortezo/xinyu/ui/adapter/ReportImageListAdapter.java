/*
 * Shows report image URLs with no delete option: the delete badge is hidden on every row.
 * Non-empty URLs load through Picasso, and a tap on any row opens a HeadViewDialog with that row's
 * URL.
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

public class ReportImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportImageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView imageView = helper.getView(R.id.meet_add);
        helper.setVisible(R.id.iv_delete, false);
        // Only non-empty URLs are loaded; the click listener below is attached in either case.
        if (!TextUtils.isEmpty(item)) {
            Picasso.with(mContext).load(item).error(R.mipmap.img_default).placeholder(R.mipmap.img_default).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadViewDialog headViewDialog = new HeadViewDialog(mContext, item);
                headViewDialog.show();
            }
        });
    }
}
