/*
 * Displays settlement rooms grouped by area through SectionedRecyclerViewAdapter. Each
 * RoomSettlementBean is one section: its header shows the area name, and its items are its room
 * pay details. The base class asks for the section and item counts, creates header and item
 * holders, and binds them by section and by position within the section. setData swaps the list
 * and redraws. setOnItemClick must be called before rows are tapped, because the click handler
 * calls the listener directly.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomSettlementBean;
import com.dortezo.xinyu.ui.adapter.holder.ContentHolder;
import com.dortezo.xinyu.ui.adapter.holder.RoomHeadHolder;
import com.dortezo.xinyu.ui.adapter.room.SectionedRecyclerViewAdapter;
import com.dortezo.xinyu.util.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomEntityAdapter extends SectionedRecyclerViewAdapter<RoomHeadHolder, ContentHolder, RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Public, and replaced as a whole by setData; the section and item counts are read from it on
     * every query.
     */
    public List<RoomSettlementBean> roomList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final SparseBooleanArray mBooleanMap;
    private OnItemClick listen;

    public RoomEntityAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mBooleanMap = new SparseBooleanArray();
    }
    public void setData(List<RoomSettlementBean> rooms)
    {
        // Keeps the caller's list itself, so later changes to that list appear after the next
        // notify.
        roomList=rooms;
        notifyDataSetChanged();
    }


    @Override
    protected int getSectionCount() {
        // HotelUtils.isEmpty covers a null or empty list, which gives zero sections.
        return HotelUtils.isEmpty(roomList) ? 0 : roomList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each section's detail list must be non-null, because its size is read directly.
        return roomList.get(section).getRoomPayDetailedRespList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports that it has no footer.
        return false;
    }

    @Override
    protected RoomHeadHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.room_head_layout, parent, false);
        return new RoomHeadHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ContentHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.room_content_layout, parent, false);
        return new ContentHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RoomHeadHolder holder, int section) {
        RoomSettlementBean roomSettlementBean = roomList.get(section);
        holder.titleView.setText(roomSettlementBean.getAreaName());

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ContentHolder holder, final int section, final int position) {
        // Null entries are skipped: no click handler or text is set for them.
        RoomSettlementBean.RoomPayDetailedRespListBean roomDate = roomList.get(section).getRoomPayDetailedRespList().get(position);
        if (roomDate != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section and position are captured as finals at bind time, and the entry
                    // is looked up again from the current roomList when the row is clicked.
                    listen.todo(roomList.get(section).getRoomPayDetailedRespList().get(position));
                }
            });
            holder.num.setText(roomList.get(section).getRoomPayDetailedRespList().get(position).getRoomName());
            // totalAmount is divided by 100.0, so 2590 is shown as "25.9".
            holder.order_money.setText(String.valueOf(roomList.get(section).getRoomPayDetailedRespList().get(position).getTotalAmount()/100.0));
        }
    }
    public void setOnItemClick(OnItemClick onItemClick)
    {
        this.listen=onItemClick;
    }
    /**
     * Callback that receives the tapped room pay entry.
     */
    public interface OnItemClick{
        void todo(RoomSettlementBean.RoomPayDetailedRespListBean response);
    }
}
