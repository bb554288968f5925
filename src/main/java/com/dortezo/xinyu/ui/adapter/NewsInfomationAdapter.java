/*
 * Binds each article to a row with a rounded, fitted cover image, title, summary, publisher, and
 * the add time formatted as year-month-day hour:minute.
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
import com.dalsato.mvp.util.DateUtils;

public class NewsInfomationAdapter extends BaseQuickAdapter<ArticleListBean.ArticleRespListBean,BaseViewHolder> {

    public NewsInfomationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.ArticleRespListBean item) {
        ImageView itemImg = helper.getView(R.id.item_img);
        // With a URL, Picasso shows the default image while loading and on error. Without one, any
        // pending request on this reused view is cancelled first, so an earlier row's image cannot
        // arrive after the default is set.
        if(!TextUtils.isEmpty(item.getImgUrl())){
            Picasso.with(mContext).load(item.getImgUrl()).transform(new RoundTransform()).fit().error(R.mipmap.img_default).placeholder(R.mipmap.img_default).into(itemImg);
        }else{
            Picasso.with(mContext).cancelRequest(itemImg);
            itemImg.setImageResource(R.mipmap.img_default);
        }
        helper.setText(R.id.art_title,item.getTitle());
        helper.setText(R.id.art_content,item.getSummary());
        helper.setText(R.id.art_source,item.getPubUser());
        String date = DateUtils.formatDate(item.getAddTime(),"yyyy-MM-dd HH:mm");
        helper.setText(R.id.art_date,date);
    }
}
