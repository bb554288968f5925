/*
 * Shows rooms grouped by area, like HotelEntityAdapter, but setData keeps only areas that have
 * rooms, and each card is coloured by the room's use status. It also shows a booker line, a
 * labelled manager line and a selected mark. Sections and cards are read from roomList on every
 * bind, and a tap hands the room at that spot to OnItemClick.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.util.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelEntityAdapter2 extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    /**
     * setData clears and refills this list object instead of replacing it, so a caller holding
     * this field sees the filtered sections.
     */
    public List<RoomListBean> roomList = new ArrayList<>();
    // Expanded state of each section
    private final SparseBooleanArray mBooleanMap;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public HotelEntityAdapter2(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();

    }

    public void setData(List<RoomListBean> roomList) {
        // Filtering here means no section is ever empty. For example, areas with 3, 0 and 2 rooms
        // become two sections of 3 and 2.
        this.roomList.clear();
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getRooms().size() > 0) {
                this.roomList.add(roomList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // No sections when the filtered list is empty.
        return HotelUtils.isEmpty(roomList) ? 0 : roomList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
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
        // Sections never stored in the map read as false and show "展开".
        holder.openView.setText(mBooleanMap.get(section) ? "关闭" : "展开");
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        // A null room is skipped and leaves the recycled card as it was.
        if (roomList.get(section).getRooms().get(position) != null) {
            RoomListBean.RoomsBean item = roomList.get(section).getRooms().get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room is read again when tapped, from the captured section and position.
                    listen.todo(roomList.get(section).getRooms().get(position));
                }
            });
            holder.num.setText(item.getName());
            // Price in hundredths with a yuan sign, so 28800 and sizeType 1 give "¥288.0    中".
            holder.content.setText("¥"+item.getPrice() / 100.0 + "    " + getSizeType(item.getSizeType()));
            // With no booker name the line is set to empty rather than left with a recycled value.
            holder.order_name.setText(TextUtils.isEmpty(item.getReserveUserName())?"":"订房人："+item.getReserveUserName());
            holder.name.setText(!TextUtils.isEmpty(item.getManagerUserName())?("管理员："+item.getManagerUserName()):"");
            // INVISIBLE keeps the mark's space, so the card layout does not shift when selection
            // changes.
            holder.selected.setVisibility(item.isSeleced ? View.VISIBLE : View.INVISIBLE);
            // Statuses 0 to 3 each set the number background, card background, select icon and
            // text colours. Status 0 also sets the content and name colours, so a card moving from
            // another status back to 0 gets its dark text again. Any other status sets none of
            // these, and the card keeps the colours from its last bind.
            if (item.getUseStatus() == 0) {
                holder.num.setBackgroundColor(Color.parseColor("#3D71FF"));
                holder.bgImg.setBackgroundResource(R.drawable.shape_white_6);
                holder.content.setTextColor(Color.parseColor("#333333"));
                holder.name.setTextColor(Color.parseColor("#909090"));
                holder.selected.setImageResource(R.drawable.icon_xuanzhong);
            } else if (item.getUseStatus() == 1) {//预订#3D71FF
                holder.num.setBackgroundColor(Color.parseColor("#3D71FF"));
                holder.bgImg.setBackgroundResource(R.drawable.yuding);
                holder.selected.setImageResource(R.drawable.icon_room_select);
                holder.content.setTextColor(Color.parseColor("#ffffff"));
                holder.name.setTextColor(Color.parseColor("#ffffff"));
            } else if (item.getUseStatus() == 2) {//使用
                holder.num.setBackgroundColor(Color.parseColor("#fcad3b"));
                holder.bgImg.setBackgroundResource(R.drawable.ruke);
                holder.selected.setImageResource(R.drawable.icon_room_select);
                holder.content.setTextColor(Color.parseColor("#ffffff"));
                holder.name.setTextColor(Color.parseColor("#ffffff"));
            } else if (item.getUseStatus() == 3) {//异常
                holder.num.setBackgroundColor(Color.parseColor("#f55d5d"));
                holder.bgImg.setBackgroundResource(R.drawable.yichang);
                holder.selected.setImageResource(R.drawable.icon_room_select);
                holder.content.setTextColor(Color.parseColor("#ffffff"));
                holder.name.setTextColor(Color.parseColor("#ffffff"));
            }
        }

    }

    private OnItemClick listen;

    public void setOnItemClick(OnItemClick onItemClick) {
        listen = onItemClick;
    }

    /**
     * Receives the tapped room. It must be set before any tap, since the click handler calls it
     * directly.
     */
    public interface OnItemClick {
        void todo(RoomListBean.RoomsBean roomsBean);

    }
    /**
     * Same size labels as HotelEntityAdapter: codes 0 to 3 map to one character, and anything else
     * gives an empty label.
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
