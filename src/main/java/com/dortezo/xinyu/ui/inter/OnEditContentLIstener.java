/*
 * Position-based callbacks for editing, deleting with a proId, and refreshing an item.
 */
package com.dortezo.xinyu.ui.inter;

public interface OnEditContentLIstener {
    public void onEditContent(int position);
    public void onDeleteUser(int position, int proId);
    public void onNotifyItem(int position);
}
