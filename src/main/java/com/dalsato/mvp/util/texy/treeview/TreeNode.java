package com.dalsato.mvp.util.texy.treeview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of an organisation tree as the server sends it (id, name, children), plus the display
 * state TreeView keeps on it.
 */
public class TreeNode implements Serializable {

    private String id;
    private String name;
    private List<TreeNode> children;
    private int level;
    private boolean itemClickEnable = true;
    private boolean expanded;
    private boolean selected;

    /** An invisible node to hang the top nodes on. */
    public static TreeNode root() {
        TreeNode root = new TreeNode();
        root.level = -1;
        root.expanded = true;
        return root;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Never null. */
    public List<TreeNode> getChildren() {
        if (children == null) children = new ArrayList<>();
        return children;
    }

    public void addChild(TreeNode child) {
        getChildren().add(child);
    }

    public boolean hasChild() {
        return children != null && !children.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isItemClickEnable() {
        return itemClickEnable;
    }

    public void setItemClickEnable(boolean itemClickEnable) {
        this.itemClickEnable = itemClickEnable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
