/*
 * Lists room cards with a restore action. Each row shows the room name, the owner and booker names
 * when present, a credit icon when creditPayStatus is 1, and the card creation time. A tap on
 * delete_view is passed to the listener set through setOnDeleteClickListener, together with the
 * row position and the card id. Without a listener the tap does nothing.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomPayBean;
import com.dalsato.mvp.util.DateUtils;

public class RoomCardDeleteAdapter extends BaseQuickAdapter<RoomPayBean, BaseViewHolder> {
    public RoomCardDeleteAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final RoomPayBean item) {
        helper.setText(R.id.room_name, item.getRoomName());
        // Null or empty names become "", so the prefixed labels never contain "null" and
        // visibility can be decided from a single string.
        String reservationOwnerName = TextUtils.isEmpty(item.getReservationOwnerName()) ? "" : item.getReservationOwnerName();
        String bookRoomName = TextUtils.isEmpty(item.getBookRoomName()) ? "" : item.getBookRoomName();
        helper.getView(R.id.order_belong).setVisibility(TextUtils.isEmpty(reservationOwnerName)?View.GONE:View.VISIBLE);
        helper.getView(R.id.order_user).setVisibility(TextUtils.isEmpty(bookRoomName)?View.GONE:View.VISIBLE);
        helper.setText(R.id.order_belong, "归属人：" + reservationOwnerName);
        helper.setText(R.id.order_user, "订房人：" + bookRoomName);
        helper.getView(R.id.iv_credit).setVisibility(item.getCreditPayStatus() == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.right_text,"恢复");
        // The creation time is shown explicitly on every bind instead of relying on the layout's
        // default visibility.
        helper.getView(R.id.create_time).setVisibility(View.VISIBLE);
        helper.setText(R.id.create_time,"房卡创建时间："+ DateUtils.formatDate(item.getAddTime(),DateUtils.DATE_HHMMSS));
        // The position is read when the row is clicked, not when it is bound, so it reflects moves
        // since binding. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        helper.getView(R.id.delete_view).setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (onDeleteClickListener != null) {
                            onDeleteClickListener.onDeleteItemClick(v, helper.getAdapterPosition(),item.getId());
                        }
                    }
                }
        );
    }
    /**
     * Stays null until a caller registers a listener.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener
    {

        /**
         * Receives the tapped view, the current adapter position and the card id from the bound
         * item.
         */
        void onDeleteItemClick(View view, int position, int id);
    }

}
