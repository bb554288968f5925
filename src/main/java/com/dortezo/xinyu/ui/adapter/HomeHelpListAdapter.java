/*
 * Binds each article entry to a list row by loading its image URL into the theme_img view with
 * Picasso. The image is scaled to fit the view and rounded by RoundTransform, and default_ge_img
 * shows while it loads or if the load fails.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ArticleListBean;
import com.dortezo.xinyu.util.RoundTransform;

public class HomeHelpListAdapter extends BaseQuickAdapter<ArticleListBean.ArticleRespH5ListBean , BaseViewHolder> {



    public HomeHelpListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.ArticleRespH5ListBean item) {
         ImageView imageView= helper.getView(R.id.theme_img);
        // Picasso runs only for a non-empty URL; an empty or null URL leaves the ImageView
        // untouched.
        if (!TextUtils.isEmpty(item.getImgUrl()))
        Picasso.with(mContext).load(item.getImgUrl()).transform(new RoundTransform()).fit().placeholder(R.mipmap.default_ge_img)
                .error(R.mipmap.default_ge_img)
                .into(imageView);

    }
}
