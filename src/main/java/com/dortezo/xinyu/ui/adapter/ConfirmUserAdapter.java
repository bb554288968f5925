/*
 * Lists confirmed users with a nickname, a round avatar and a check toggle. The check state is
 * kept on each ShowUserBean, and an optional listener hears about every toggle.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ShowUserBean;
import com.dortezo.xinyu.util.RoundTransform;

/**
 * 已确认人员列表适配器
 */

public class ConfirmUserAdapter extends BaseQuickAdapter<ShowUserBean,BaseViewHolder> {
    private OnSelectUserItemListener onSelectUserItemListener;
    public ConfirmUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShowUserBean item) {
        helper.setText(R.id.select_name,item.getNickname());
        ImageView view = helper.getView(R.id.user_select);
        view.setImageResource(item.isCheck() ? R.mipmap.dept_select:R.mipmap.dept_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = item.isCheck();
                item.setCheck(!check);
                // The whole list rebinds first so the icon shows the new state. The listener is
                // then called with no position or item, so it has to read check states from the
                // data itself.
                notifyDataSetChanged();
                if (onSelectUserItemListener!=null)
                    onSelectUserItemListener.onSelectUser();

            }
        });
        ImageView headView = helper.getView(R.id.user_head);
        // Picasso loads only a non-empty avatar URL; otherwise the default avatar is shown. The default
        // avatar is the placeholder while loading and is also shown if loading fails.
        if (!TextUtils.isEmpty(item.getAvatar()))
            Picasso.with(mContext).load(item.getAvatar())
                    .transform(new RoundTransform())
                    .placeholder(R.mipmap.user_default)
                    .error(R.mipmap.user_default)
                    .into(headView);
        else {
            // Cancelling any load still pending for this recycled ImageView stops an earlier
            // user's avatar from landing here after the default is set.
            Picasso.with(mContext).cancelRequest(headView);
            headView.setImageResource(R.mipmap.user_default);
        }
    }

    public void setOnSelectUserItemListener(OnSelectUserItemListener onSelectUserItemListener) {
        this.onSelectUserItemListener = onSelectUserItemListener;
    }

    public interface OnSelectUserItemListener{
        void onSelectUser();
    }
}
