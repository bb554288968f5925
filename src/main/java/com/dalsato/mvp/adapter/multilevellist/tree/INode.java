package com.dalsato.mvp.adapter.multilevellist.tree;

/**
 * A row of a MultiLevelAdapter.
 */
public interface INode {
}
