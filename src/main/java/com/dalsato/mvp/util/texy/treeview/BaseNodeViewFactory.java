package com.dalsato.mvp.util.texy.treeview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the row views of a TreeView. A row's own click is set by TreeView (expand or
 * collapse a node with children, choose a clickable leaf; a long press chooses); bindView may hook views of the row to
 * treeView.toggle(node) or treeView.choose(node).
 */
public abstract class BaseNodeViewFactory {

    public abstract View createView(ViewGroup parent, int level);

    public abstract void bindView(View view, TreeNode node, TreeView treeView);
}
