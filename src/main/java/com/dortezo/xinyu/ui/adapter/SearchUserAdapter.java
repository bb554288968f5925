/*
 * Lists meeting users found by a search, each with nickname, a selected or unselected mark taken
 * from isCheck, and a rounded avatar. With a URL the default image shows while loading and on
 * error; an empty URL first cancels any pending load for the recycled view, so an earlier row's
 * image can't replace the default.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MeetingUserBean;
import com.dortezo.xinyu.util.RoundTransform;

public class SearchUserAdapter extends BaseQuickAdapter<MeetingUserBean, BaseViewHolder> {
  public SearchUserAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, MeetingUserBean item) {
    helper.setText(R.id.user_select,item.getNickname());
    ImageView userIcon = helper.getView(R.id.user_head);
    ImageView select = helper.getView(R.id.iv_select);
    select.setImageResource(item.isCheck()?R.mipmap.dept_select:R.mipmap.dept_cancel);
    if(!TextUtils.isEmpty(item.getAvatar())){
      Picasso.with(mContext)
          .load(item.getAvatar())
          .transform(new RoundTransform())
          .placeholder(R.mipmap.user_default)
          .error(R.mipmap.user_default)
          .into(userIcon);
    } else {
      Picasso.with(mContext).cancelRequest(userIcon);
      userIcon.setImageResource(R.mipmap.user_default);
    }
  }
}
