/*
 * Binds notice messages into list rows: it picks an icon from the message type, fills the title,
 * content and formatted time, shows an unread dot, and sends taps on the row's delete view to a
 * listener. The icon is chosen in two passes, so types 18 and 19 first get the default icon and
 * are then given the blacklist icon. The delete click reports the holder's current adapter
 * position, so the owner can remove the right item even after earlier rows were removed.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.NoticeBean;
import com.dalsato.mvp.util.DateUtils;

/**
 * 公告内容
 */

public class NoticeMsgAdapter extends BaseQuickAdapter<NoticeBean.MsgRespsBean, BaseViewHolder> {

    /**
     * Read at click time, so a listener set after rows are bound still receives clicks; while it
     * is null, delete taps do nothing.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public NoticeMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean.MsgRespsBean item) {
        // Types 11 through 15 share one icon; any type not named in this chain, including 18 and
        // 19, gets the default notice icon.
        if (item.getMsgType() == 20) {
            helper.setImageResource(R.id.msg_icon, R.mipmap.entry_success_head);
        } else if (item.getMsgType() == 21) {
            helper.setImageResource(R.id.msg_icon, R.mipmap.live_success_head);
        } else if (item.getMsgType() == 3) {
            helper.setImageResource(R.id.msg_icon, R.mipmap.wait_apply_head);
        } else if (item.getMsgType() == 11 || item.getMsgType() == 12
                || item.getMsgType() == 13 || item.getMsgType() == 14 || item.getMsgType() == 15) {
            helper.setImageResource(R.id.msg_icon, R.mipmap.stop_jone);
        } else {
            helper.setImageResource(R.id.msg_icon, R.mipmap.notice_icon);
        }
        helper.setText(R.id.notice_title, item.getTitle());
        helper.setText(R.id.notice_desc, item.getContent());
        helper.setText(R.id.notice_date, DateUtils.formatDate(item.getAddTime(), "yyyy-MM-dd HH:mm"));
        // The dot shows only when isRead is 0; any other value hides it.
        helper.setVisible(R.id.iv_red, item.getIsRead() == 0);
        if (item.getMsgType() == 18 || item.getMsgType() == 19) {
            helper.setImageResource(R.id.msg_icon, R.mipmap.blacklist_icon);
        }
        final View close = helper.getView(R.id.delete_notice);
        // Rows are recycled, so the listener is attached once per view; it asks the holder for its
        // position on each click instead of capturing a position at bind time.
        if (!close.hasOnClickListeners()) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteItemClick(v, helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteItemClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
