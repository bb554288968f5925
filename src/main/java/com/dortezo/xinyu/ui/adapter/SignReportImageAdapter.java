/*
 * Shows up to three picked image paths in a grid, with a trailing add tile while fewer than three
 * are held. getItemCount reports the data size plus one below the limit and exactly three at or
 * above it. onBindViewHolder treats the last position as the add tile only when the data is below
 * the limit. Add-tile taps and delete taps go to OnItemClickListener. A long press on any image
 * sets imgHasShow, which then reveals the delete badge on every image row.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;

import java.util.ArrayList;
import java.util.List;

public class SignReportImageAdapter extends RecyclerView.Adapter<SignReportImageAdapter.ViewHolder> {

    private List<String> mData;
    private OnItemClickListener mOnItemClickListener;
    private final Context mContext;
    /**
     * Set true by any image long press and not reset in this class, so delete badges stay visible
     * from then on.
     */
    private boolean imgHasShow;
    /**
     * Caps the rows shown and decides when the add tile disappears.
     */
    private final int maxImages = 3;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addImage;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.meet_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public SignReportImageAdapter(Context context) {
        mData = new ArrayList<>();
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The caller's list becomes the backing list itself, not a copy.
     */
    public void setNewData(List<String> photos) {
        this.mData = photos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_meet_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With two images getItemCount is 3 and p is 2, so position 2 becomes the add tile. With
        // three images p is still 2, but the size check fails and position 2 shows the third
        // image.
        int p = getItemCount() - 1;
        if (position == p && mData.size() < maxImages) {
            holder.addImage.setImageResource(R.mipmap.add_file);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.size() == maxImages) {
                        return;
                    }
                    if (position == getItemCount() - 1) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onTakePhotoClick();
                        }
                    }
                }
            });
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            Picasso.with(mContext).load(mData.get(position)).error(R.mipmap.img_default).placeholder(R.mipmap.img_default).into(holder.addImage);
            holder.addImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Rebinding the whole list makes every image row pick up the new flag and show
                    // its delete badge.
                    imgHasShow = true;
                    notifyDataSetChanged();
                    return true;

                }
            });

            holder.iv_delete.setVisibility(imgHasShow ? View.VISIBLE : View.GONE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the position captured at bind time; removing the entry is left
                        // to the listener.
                        mOnItemClickListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Four or more images still yield three rows, so entries past the third are not displayed.
        if (mData != null && mData.size() >= maxImages) {
            return maxImages;
        } else {
            return mData != null ? mData.size() + 1 : 1;
        }
    }

    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);

        void onTakePhotoClick();

        void onDeleteClick(int position);
    }
}
