/*
 * Lists a department's individual tickets, one row per TicketDeptBean, showing the holder's name,
 * team leader, price, avatar, a 1-based row number and a status text. Tapping the avatar opens a
 * HeadViewDialog when an avatar URL exists. Tapping the row greys its labels and passes the ticket
 * id to the listener registered through setOnTicketItemClickListener. Because that tap recolors
 * views on a holder the list reuses, convert starts each bind by resetting those colors.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.UiUtils;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.util.List;

public class TicketListDepartmentAdapter extends BaseQuickAdapter<TicketStatisticsDepartmentBean.TicketDeptBean, BaseViewHolder> {

    /**
     * The optional receiver of row taps. It stays null until setOnTicketItemClickListener is
     * called, and taps are then only greyed.
     */
    private OnTicketItemClickListener onTicketItemClickListener;

    public TicketListDepartmentAdapter(int layoutId, List<TicketStatisticsDepartmentBean.TicketDeptBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TicketStatisticsDepartmentBean.TicketDeptBean item) {
        // These three views are passed to UiUtils.restoreTextColor before they are written,
        // because the row click below greys them and the holder may next show another ticket. The
        // status view is recolored explicitly further down instead.
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.name));
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.managerRealName));
        UiUtils.restoreTextColor((TextView) helper.getView(R.id.price));
        helper.setText(R.id.managerRealName, "领队-" + item.getManagerRealName());
        helper.setText(R.id.name, item.getNickName() + "-" + item.getRealName() + "-" + item.getLevelName());
        // The price is divided by 100.0, so 3500 shows as "价格:35.0".
        helper.setText(R.id.price, "价格:" + item.getTicketPrice() / 100.0);
        ImageView imgHead = helper.getView(R.id.head);
        // An empty avatar sets the default head image directly. Otherwise Picasso loads the URL
        // into the view, using that same image as the placeholder and applying CircleTransform.
        if (TextUtils.isEmpty(item.getAvatar())) {
            imgHead.setImageResource(R.drawable.icon_head);
        } else {
            Picasso.with(mContext).load(item.getAvatar()).placeholder(R.drawable.icon_head).transform(new CircleTransform()).into(imgHead);
        }
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without an avatar ignores the tap instead of opening the dialog with an
                // empty URL.
                if (TextUtils.isEmpty(item.getAvatar()))
                    return;
                new HeadViewDialog(mContext, item.getAvatar()).show();
            }
        });
        // The number is the holder's adapter position plus one, so the first row shows 1.
        helper.setText(R.id.num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.status, getType(item.getStatus()));
        // The room name appears only for status 1 with a non-empty room. Every other row gets "",
        // so a reused row clears it.
        helper.setText(R.id.ticket_room_name, item.getStatus() == 1 && !TextUtils.isEmpty(item.getRoomName()) ? ("包厢：" + item.getRoomName()) : "");
        // Status 1 gets one fixed color and every other status another. This also undoes the grey
        // that a previous tap left on the status text.
        helper.setTextColor(R.id.status, Color.parseColor(item.getStatus() == 1 ? "#ff9905" : "#3D71FF"));
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is greyed right away, before the listener runs. The listener call
                // is skipped if none has been set.
                helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.managerRealName, mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.text_un_color));
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.text_un_color));
                if (onTicketItemClickListener != null)
                    onTicketItemClickListener.onTicketListener(item.getTicketId());
            }
        });
    }

    public void setOnTicketItemClickListener(OnTicketItemClickListener onTicketItemClickListener) {
        this.onTicketItemClickListener = onTicketItemClickListener;
    }

    public interface OnTicketItemClickListener {
        void onTicketListener(int id);
    }

    /**
     * Turns a status code from 0 to 6 into its display text. Any other code returns "".
     */
    private String getType(int type) {
        switch (type) {
            case 0:
                return "未使用";
            case 1:
                return "已使用";
            case 2:
                return "已过期";
            case 3:
                return "已分账";
            case 4:
                return "申请退券中";
            case 5:
                return "已退券";
            case 6:
                return "已回收";
            default:
                return "";
        }
    }

}
