/*
 * RecyclerView adapter that shows up to five image paths, loaded with Picasso, plus a trailing add
 * tile while fewer than five are present. getItemCount decides whether that extra slot exists, and
 * onBindViewHolder uses the position to choose between the add tile and an image tile. A long
 * press on any image sets a shared flag that shows the delete icons on all image tiles. Add and
 * delete clicks are only forwarded to the listener, because the adapter itself never changes the
 * list it was given.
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

public class AddFileImgAdapter extends RecyclerView.Adapter<AddFileImgAdapter.ViewHolder> {
    private  Context mContext;
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Once true, every image tile shows its delete icon; only the long-click handler sets it and
     * nothing in this class clears it.
     */
    private boolean imgHasShow;

    private final int maxImages = 5;

    public AddFileImgAdapter(Context context){
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so the caller's later edits appear
     * on the next rebind; a null list yields a single add tile.
     */
    public void setNewData(List<String> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_file_apply, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The last slot is the "add" button while fewer than maxImages are present
        if (position == getItemCount() - 1 && (mData == null || mData.size() < maxImages)) {
            holder.addImage.setImageResource(R.mipmap.add_file);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time, so re-checking it against the
                    // current count skips the callback if the item count changed without a rebind.
                    if (position == getItemCount() - 1 && mOnItemClickListener != null) {
                        mOnItemClickListener.onTakePhotoClick();
                    }
                }
            });
            // Holders are recycled, so the delete icon has to be hidden explicitly on the add
            // tile.
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            // Error and placeholder share one default image, so a failed load looks the same as a
            // pending one.
            Picasso.with(mContext).load(mData.get(position))
                    .error(R.mipmap.img_default)
                    .placeholder(R.mipmap.img_default)
                    .into(holder.addImage);
            holder.addImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on any one image turns delete mode on for every tile, hence the
                    // full rebind.
                    imgHasShow = true;
                    notifyDataSetChanged();
                    return true;
                }
            });
            holder.iv_delete.setVisibility(imgHasShow?View.VISIBLE:View.GONE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Only the bound position is reported; removing the path and calling
                        // setNewData is left to the listener.
                        mOnItemClickListener.onDeleteClick(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // With 3 paths this returns 4, the last slot being the add tile; with 5 or more it returns
        // 5, so there is no add tile and only the first five paths are shown.
        if (mData!=null){
            if (mData.size()>=maxImages){
                return maxImages;
            }
        }
        return mData != null ? mData.size() + 1 : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView addImage;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.file_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClickListener {

        void onDeleteClick(int position);
        void onTakePhotoClick();
        void onItemLongClick(View view, int position);
    }
}
