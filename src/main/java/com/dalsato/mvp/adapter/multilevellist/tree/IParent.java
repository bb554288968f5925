package com.dalsato.mvp.adapter.multilevellist.tree;

import java.util.List;

/**
 * A node with children that a tap expands or collapses.
 */
public interface IParent extends INode {

    List<? extends INode> getChildren();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
