/*
 * Shows rooms grouped by area in a sectioned list: one header per RoomListBean with its area name,
 * and one card per room with its name, price, size label and manager. Sections and rows are read
 * straight from roomList on each bind, and a tap passes the room at that spot to the OnItemClick
 * callback. No section has a footer.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.util.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    /**
     * Sections come from this list in order, and each section's items come from getRooms. setData
     * replaces the reference rather than copying it.
     */
    public List<RoomListBean> roomList = new ArrayList<>();
    // Expanded state of each section
    private final SparseBooleanArray mBooleanMap;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public HotelEntityAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();

    }

    public void setData(List<RoomListBean> roomList) {
        this.roomList = roomList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // An empty list gives no sections, so nothing is drawn.
        return HotelUtils.isEmpty(roomList) ? 0 : roomList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // An area with an empty rooms list still gets a header with no cards under it.
        return roomList.get(section).getRooms().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is made, since hasFooterInSection is false for every section.
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_desc_item, parent, false);
        return new DescHolder(view);

    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {
        holder.titleView.setText(roomList.get(section).getAreaName());
        // SparseBooleanArray.get returns false for any section that was never set, which gives
        // "展开".
        holder.openView.setText(mBooleanMap.get(section) ? "关闭" : "展开");
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        // A null room is skipped, so the recycled card keeps its old text and click listener.
        if (roomList.get(section).getRooms().get(position) != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room is looked up again at tap time using the captured section and
                    // position, so the callback gets whatever room sits there then.
                    listen.todo(roomList.get(section).getRooms().get(position));
                }
            });
            holder.num.setText(roomList.get(section).getRooms().get(position).getName());
            // Price is in hundredths, so price 28800 with sizeType 2 shows "288.0 大".
            holder.content.setText(roomList.get(section).getRooms().get(position).getPrice() / 100.0 + " " + getSizeType(roomList.get(section).getRooms().get(position).getSizeType()));
            holder.name.setText(roomList.get(section).getRooms().get(position).getManagerUserName());
        }

    }

    private OnItemClick listen;

    public void setOnItemClick(OnItemClick onItemClick) {
        listen = onItemClick;
    }

    /**
     * Receives the tapped room. It must be set before a card is tapped, because the click handler
     * calls it directly.
     */
    public interface OnItemClick {
        void todo(RoomListBean.RoomsBean roomsBean);

    }
    /**
     * Maps size codes 0 to 3 to one-character labels. Any other code gives an empty label.
     */
    private String getSizeType(int type) {
        switch (type) {
            case 0:
                return "小";
            case 1:
                return "中";
            case 2:
                return "大";
            case 3:
                return "豪";
            default:
                return "";
        }
    }
}
