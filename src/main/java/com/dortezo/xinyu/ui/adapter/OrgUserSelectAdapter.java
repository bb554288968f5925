/*
 * Renders selectable users with a nickname, a check icon and a rounded avatar. Tapping the check
 * icon flips the check flag on the item itself and redraws the whole list, so the selection lives
 * in the data objects and callers read it back from them.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;
import com.dortezo.xinyu.util.RoundTransform;

public class OrgUserSelectAdapter extends BaseQuickAdapter<ChildrenUserBean.UsersBean, BaseViewHolder> {
    public OrgUserSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChildrenUserBean.UsersBean item) {
        TextView textView = (TextView) helper.getView(R.id.user_select);
        textView.setText(item.getNickname());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_select);

        // The listener is replaced on every bind so that it closes over the current row's item;
        // notifyDataSetChanged rebinds all rows, which redraws each icon from its flag.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = item.isCheck();
                item.setCheck(!isCheck);
                 notifyDataSetChanged();
            }
        });

        // The icon is derived from the flag on every bind, so it stays correct after the row is
        // recycled.
        imageView.setImageResource(item.isCheck() ? R.mipmap.dept_select : R.mipmap.dept_cancel);
        ImageView userHead = (ImageView) helper.getView(R.id.user_head);
        // Without an avatar the default head image is shown, so a recycled row never keeps its previous one.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The placeholder and error images keep a slow or failed load from leaving the head
            // view empty.
            Picasso.with(mContext).load(item.getAvatar())
                    .transform(new RoundTransform())
                    .placeholder(R.mipmap.user_default)
                    .error(R.mipmap.user_default).into(userHead);
        } else {
            Picasso.with(mContext).cancelRequest(userHead);
            userHead.setImageResource(R.mipmap.user_default);
        }
    }
}
