/*
 * Shows per-department safety-report counts in an expandable tree list, with an icon whose style
 * follows the department's depth and its open or closed state. Tapping the left area flips the
 * item's open flag and passes the position, new state, level path and department id to the
 * listener. The icon itself changes only when the row is bound again.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SafeReportStatistBean;

public class SafeReportStatistAdapter extends
    BaseQuickAdapter<SafeReportStatistBean.RespListBean, BaseViewHolder> {

  private OnCheckItemClickListener onCheckItemClickListener;

  public SafeReportStatistAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, final SafeReportStatistBean.RespListBean item) {

    helper.setText(R.id.companyName, item.getDepartmentName());
    // Each count is concatenated with "" so a String, not an int, reaches setText.
    helper.setText(R.id.signed_count, item.getPayTotalSumUser() + "");
    helper.setText(R.id.already_signed_count, item.getNotSafeTotalSum() + "");
    helper.setText(R.id.no_signed_count, item.getSafeTotalSum() + "");
    helper.setText(R.id.less_signed_count, item.getErrorSafeTotalSum() + "");

    // Captured once at bind time as adapter position plus one, so a click reports that value even
    // if the row has moved since.
    final int posotion = helper.getAdapterPosition() + 1;

    helper.setOnClickListener(R.id.ll_left, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The flag is flipped before the callback, so the listener receives the new state.
        item.setOpen(!item.isOpen());

        if (onCheckItemClickListener != null) {
          onCheckItemClickListener.onCheckItem(posotion, item.isOpen(), item.getDepartlevel(),
              item.getDepartmentId());
        }
      }
    });
    // Depth is the number of dash-separated segments in the level, e.g. "1-3-7" has three and uses
    // the three icons; one to four segments have their own icons, and five or more use the five
    // icons.
    if (item.getDepartlevel().split("-").length == 1) {
      helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.one_open : R.mipmap.one_close);
    } else if (item.getDepartlevel().split("-").length == 2) {
      helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.two_open : R.mipmap.two_close);
    } else if (item.getDepartlevel().split("-").length == 3) {
      helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.three_open : R.mipmap.three_close);
    } else if (item.getDepartlevel().split("-").length == 4) {
      helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.four_open : R.mipmap.four_close);
    } else {
      helper.setImageResource(R.id.iv_item, item.isOpen() ? R.mipmap.five_open : R.mipmap.five_close);
    }
  }

  public void setOnCheckItemClickListener(OnCheckItemClickListener onCheckItemClickListener) {
    this.onCheckItemClickListener = onCheckItemClickListener;
  }

  public interface OnCheckItemClickListener {
    public void onCheckItem(int position, boolean isOpen, String departlevel, int departmentId);
  }
}
