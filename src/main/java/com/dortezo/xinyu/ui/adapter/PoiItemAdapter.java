/*
 * Shows a list of Baidu map PoiInfo entries and tracks a single selected row in selectPosition. A
 * tap updates the selection, redraws every row through notifyDataSetChanged, then reports the
 * position and place to the listener. The check mark only appears after setHasSelectVisible(true).
 * Replacing the list through updateData resets the selection so it cannot point into the new data.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dortezo.xinyu.R;

import java.util.List;

/**
 * Places found on the map or by search, name over address. A tap reports the row and its place.
 * With select marks visible, the tapped row is marked until another is tapped.
 */
public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.ViewHolder> {

    private List<PoiInfo> mData;
    private MyOnItemClickListener mListener;
    /**
     * False by default, so taps still record a selection but no mark is drawn.
     */
    private boolean hasSelectVisible;
    /**
     * -1 means nothing is selected, since it matches no row position.
     */
    private int selectPosition = -1;

    public PoiItemAdapter(List<PoiInfo> data) {
        mData = data;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position, PoiInfo poiInfo);
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        mListener = listener;
    }

    public void setHasSelectVisible(boolean hasSelectVisible) {
        this.hasSelectVisible = hasSelectVisible;
        notifyDataSetChanged();
    }

    /** Shows a new list; the mark is cleared. */
    public void updateData(List<PoiInfo> data) {
        mData = data;
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mData is non-null whenever a bind happens, because getItemCount returns 0 for a null
        // list.
        PoiInfo info = mData.get(position);
        holder.name.setText(info.getName());
        holder.address.setText(info.getAddress());
        // INVISIBLE keeps the mark's space, so rows do not shift when the selection moves.
        holder.select.setVisibility(hasSelectVisible && position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than using the bound position, because rows may have
                // moved since binding; NO_POSITION means the holder is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                selectPosition = pos;
                // A full refresh both clears the old mark and draws the new one.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(pos, mData.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, address;
        final View select;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            select = itemView.findViewById(R.id.iv_select);
        }
    }
}
