/*
 * Shows a TreeNode hierarchy as a flat RecyclerView list. refresh walks down from the root into
 * mVisible, and the inner Adapter reads that list, using each node's level as view type and the
 * factory for row views. Taps lead to toggle, which flips a node's expanded flag and rebuilds the
 * list, or to choose, which collects the names down to the node and calls the listener.
 */
package com.dalsato.mvp.util.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the expanded part of a tree below an invisible root. Top nodes start expanded. Tapping
 * a row expands or collapses a node with children and chooses a clickable leaf; a long press
 * chooses any clickable node. Choosing hands the node and the names from the top node down to it
 * to the ToDoListener.
 */
public class TreeView {

    public interface ToDoListener {
        void todo(TreeNode treeNode, List<String> list);
    }

    /**
     * Invisible holder whose children are the top rows; it never appears in mVisible, because
     * addVisible adds only children.
     */
    private final TreeNode mRoot;
    private final Context mContext;
    private final BaseNodeViewFactory mFactory;
    /**
     * Rows in display order: each node is listed before its children, and a node shows only when
     * every ancestor below the root is expanded.
     */
    private final List<TreeNode> mVisible = new ArrayList<>();
    private final Adapter mAdapter = new Adapter();
    private ToDoListener mListener;
    private RecyclerView mView;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        mRoot = root;
        mContext = context;
        mFactory = factory;
        // Top nodes are forced open so the first refresh already shows the second level; deeper
        // nodes keep their own expanded flag.
        for (TreeNode top : root.getChildren()) top.setExpanded(true);
        refresh();
    }

    public View getView() {
        // Built on first request; later calls return the same RecyclerView.
        if (mView == null) {
            mView = new RecyclerView(mContext);
            mView.setLayoutManager(new LinearLayoutManager(mContext));
            mView.setAdapter(mAdapter);
        }
        return mView;
    }

    public void setOnItemListener(ToDoListener listener) {
        mListener = listener;
    }

    /** Marks every node as selected. */
    public void selectAll() {
        // Starts at mRoot, so the invisible root is marked too; no rebuild is needed because
        // selection changes how rows bind, not which rows show.
        select(mRoot, true);
        mAdapter.notifyDataSetChanged();
    }

    private void select(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) select(child, selected);
    }

    public void toggle(TreeNode node) {
        node.setExpanded(!node.isExpanded());
        refresh();
    }

    /** Hands a clickable node and its path of names to the listener. */
    public void choose(TreeNode node) {
        if (!node.isItemClickEnable() || mListener == null) return;
        ArrayList<String> path = new ArrayList<>();
        findPath(mRoot, node, path);
        mListener.todo(node, path);
    }

    /**
     * Depth-first search that builds the path in place: each child's name is pushed before
     * descending and popped if the target is not below it. Example: for root > A > B, choosing B
     * pushes "A", then "B" matches, giving [A, B]. A node not in the tree leaves the list empty.
     */
    private boolean findPath(TreeNode from, TreeNode target, List<String> path) {
        for (TreeNode child : from.getChildren()) {
            path.add(child.getName());
            if (child == target || findPath(child, target, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /**
     * The adapter reads mVisible directly, so it must be notified after every rebuild.
     */
    private void refresh() {
        mVisible.clear();
        addVisible(mRoot);
        mAdapter.notifyDataSetChanged();
    }

    private void addVisible(TreeNode parent) {
        for (TreeNode child : parent.getChildren()) {
            mVisible.add(child);
            if (child.isExpanded()) addVisible(child);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // RecyclerView reuses a row only for another row of the same level. TreeView never
            // sets levels, so nodes left at 0 share one type.
            return mVisible.get(position).getLevel();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mFactory.createView(parent, viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TreeNode node = mVisible.get(position);
            // Listeners are reset on every bind because a recycled row may now show another node.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A node with children only toggles on tap; a long press can still choose it.
                    if (node.hasChild()) toggle(node);
                    else choose(node);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    choose(node);
                    // Returning true consumes the long press, so the tap listener does not fire as
                    // well.
                    return true;
                }
            });
            // Runs after the row listeners are set, so a factory that sets its own listener on the
            // whole row replaces them.
            mFactory.bindView(holder.itemView, node, TreeView.this);
        }

        @Override
        public int getItemCount() {
            return mVisible.size();
        }
    }
}
