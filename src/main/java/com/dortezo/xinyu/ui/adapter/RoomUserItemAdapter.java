/*
 * Renders one room user per row as a single line of organization, nickname and amount, and shows
 * the payment mark only when pay status is 2.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomUserBean;

public class RoomUserItemAdapter extends BaseQuickAdapter<RoomUserBean, BaseViewHolder> {
  public RoomUserItemAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, RoomUserBean item) {
    // The organization and its dash are skipped when empty; money is in hundredths, e.g. "Ops",
    // "Ann" and 1250 give "Ops-Ann-12.5".
    helper.setText(R.id.item_name,
        (TextUtils.isEmpty(item.getOrganizationName()) ? "" : item.getOrganizationName() + "-")
            + item.getNickname() + "-" + item.getMoney() / 100.0);

    helper.getView(R.id.pay_status).setVisibility(item.getPayStatus() == 2 ? View.VISIBLE : View.GONE);
  }
}
