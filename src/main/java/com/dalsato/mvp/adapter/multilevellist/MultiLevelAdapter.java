/*
 * Flattens a tree of INode into RecyclerView rows. refresh walks the root's children depth first,
 * adding each node and descending only into expanded parents, and every position-based method
 * reads that flat list. Subclasses register a creator per view type in registerViewHolderCreators
 * and map nodes to types in getItemViewType(INode). A tap on a parent flips its expanded flag and
 * rebuilds the whole list.
 */
package com.dalsato.mvp.adapter.multilevellist;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsato.mvp.adapter.multilevellist.tree.INode;
import com.dalsato.mvp.adapter.multilevellist.tree.IParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the expanded part of a tree below root as a flat list. Tapping a parent row expands or
 * collapses it; tapping any other row calls onClickChild. Rows of a view type with no registered
 * creator show the node's toString().
 */
public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ViewHolderCreator {
        RecyclerView.ViewHolder create(ViewGroup parent);

        void bind(RecyclerView.ViewHolder holder, INode node);
    }

    /**
     * Keyed by view type. Create and bind look up the same type, so a type is drawn either by its
     * creator in both or by the TextView fallback in both.
     */
    private final SparseArray<ViewHolderCreator> mCreators = new SparseArray<>();
    private final List<INode> mVisible = new ArrayList<>();
    private final IParent mRoot;

    public MultiLevelAdapter(IParent root) {
        mRoot = root;
        // Runs inside the constructor before the first refresh, so subclass fields assigned in the
        // subclass constructor are not set yet when it runs.
        registerViewHolderCreators();
        refresh();
    }

    protected abstract void registerViewHolderCreators();

    protected void registerViewHolderCreator(int viewType, ViewHolderCreator creator) {
        mCreators.put(viewType, creator);
    }

    public abstract int getItemViewType(INode data);

    public abstract void onClickChild(INode child);

    /** Rebuilds the visible rows from the tree. */
    public void refresh() {
        mVisible.clear();
        addVisible(mRoot);
        notifyDataSetChanged();
    }

    private void addVisible(IParent parent) {
        if (parent == null || parent.getChildren() == null) return;
        for (INode node : parent.getChildren()) {
            mVisible.add(node);
            // Example: root children A (an expanded parent with a1 and a2) and B give the rows A,
            // a1, a2, B; with A collapsed the rows are A, B.
            if (node instanceof IParent && ((IParent) node).isExpanded()) addVisible((IParent) node);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(mVisible.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderCreator creator = mCreators.get(viewType);
        if (creator != null) return creator.create(parent);
        TextView text = new TextView(parent.getContext());
        // 12dp converted to pixels by screen density, e.g. 24px at density 2.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final INode node = mVisible.get(position);
        ViewHolderCreator creator = mCreators.get(getItemViewType(node));
        if (creator != null) {
            creator.bind(holder, node);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(String.valueOf(node));
        }
        // Set on every bind because holders are reused for other nodes; the listener captures this
        // row's node.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (node instanceof IParent) {
                    IParent parent = (IParent) node;
                    parent.setExpanded(!parent.isExpanded());
                    refresh();
                } else {
                    onClickChild(node);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVisible.size();
    }
}
