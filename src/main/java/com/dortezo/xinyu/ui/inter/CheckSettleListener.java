/*
 * Callbacks for checking a settle record by bean, or clicking one by position.
 */
package com.dortezo.xinyu.ui.inter;

import com.dortezo.xinyu.core.bean.SettleRecordBean;

public interface CheckSettleListener {
    public void checkItemSettle(SettleRecordBean bean);
    public void onItemClick(int position);
}
