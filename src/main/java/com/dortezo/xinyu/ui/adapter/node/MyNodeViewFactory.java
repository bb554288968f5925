/*
 * Builds and binds rows for the tree view. createView inflates item_tree_node and indents it by
 * level; bindView fills the name, the arrow and the select button from a TreeNode. The select
 * button calls treeView.choose on its node.
 */
package com.dortezo.xinyu.ui.adapter.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.util.texy.treeview.BaseNodeViewFactory;
import com.dalsato.mvp.util.texy.treeview.TreeNode;
import com.dalsato.mvp.util.texy.treeview.TreeView;

/**
 * Department tree rows: the name indented by level, the level's open/close arrow for nodes with
 * children, and a "选择" button that picks a clickable parent (tapping its row only folds it).
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    /**
     * Icons by level, 0 for the top; levels beyond the fifth reuse the last pair.
     */
    private static final int[] OPEN = {R.mipmap.one_open, R.mipmap.two_open, R.mipmap.three_open, R.mipmap.four_open, R.mipmap.five_open};
    private static final int[] CLOSE = {R.mipmap.one_close, R.mipmap.two_close, R.mipmap.three_close, R.mipmap.four_close, R.mipmap.five_close};

    @Override
    public View createView(ViewGroup parent, int level) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_node, parent, false);
        // Indent is 20dp per level converted to pixels: at density 3.0, level 2 adds 120px.
        // Negative levels get no indent.
        int indent = Math.round(20 * parent.getResources().getDisplayMetrics().density) * Math.max(level, 0);
        // Added to the layout's own left padding; the other sides keep their values.
        view.setPadding(view.getPaddingLeft() + indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public void bindView(View view, final TreeNode node, final TreeView treeView) {
        TextView name = view.findViewById(R.id.tv_title);
        name.setText(node.getName());
        ImageView arrow = view.findViewById(R.id.iv_item);
        // Clamped into 0..4, so level 7 uses index 4 and -1 uses index 0.
        int level = Math.min(Math.max(node.getLevel(), 0), OPEN.length - 1);
        // INVISIBLE keeps the arrow's space, so leaf names line up with their siblings.
        arrow.setVisibility(node.hasChild() ? View.VISIBLE : View.INVISIBLE);
        arrow.setImageResource(node.isExpanded() ? OPEN[level] : CLOSE[level]);
        View select = view.findViewById(R.id.tv_select);
        // GONE for leaves and for nodes whose item click is disabled.
        select.setVisibility(node.hasChild() && node.isItemClickEnable() ? View.VISIBLE : View.GONE);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treeView.choose(node);
            }
        });
    }
}
