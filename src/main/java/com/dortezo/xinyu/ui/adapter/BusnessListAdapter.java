/*
 * Binds business log rows that are either day-summary groups (empty level) or child entries under
 * them. A group row shows its day and an expand arrow; tapping it flips its check flag and hands
 * the item to OnCheckChildItemListener. A child row shows its time and opens the detail screen
 * when tapped. Rows with status 3 ignore taps in both roles.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BusnessLogListBean;
import com.dalsato.mvp.util.DateUtils;

public class BusnessListAdapter extends BaseQuickAdapter<BusnessLogListBean.DataBean, BaseViewHolder> {

	/**
	 * Optional; when null, tapping a group still flips its arrow and check flag, but nobody is
	 * told.
	 */
	private OnCheckChildItemListener onCheckChildItemListener;

	public BusnessListAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final BusnessLogListBean.DataBean item) {
		//日汇总
		if (TextUtils.isEmpty(item.getLevel())) {
			helper.setText(R.id.tv_grounp_title, item.getCompanyDay());
		} else {
			// Child rows show only hour and minute of addTime, so an entry added at 14:05 shows
			// "14:05".
			helper.setText(R.id.tv_grounp_title, DateUtils.formatDate(item.getAddTime(), "HH:mm"));
		}

		// swichStatus also recolours ex_status as a side effect, so it has to be given the same
		// holder it labels.
		helper.setText(R.id.ex_status, swichStatus(item.getStatus(), helper));
		if (TextUtils.isEmpty(item.getLevel())) {
			// The arrow direction mirrors the check flag so a recycled group row shows the right
			// state; groups get a white background and children the background colour.
			helper.setImageResource(R.id.ex_spend, item.isCheck() ? R.mipmap.ex_up : R.mipmap.ex_down);
			helper.setBackgroundColor(R.id.rl_group_child_container, mContext.getResources().getColor(R.color.white));
		} else {
			helper.setImageResource(R.id.ex_spend, R.drawable.icon_right);
			helper.setBackgroundColor(R.id.rl_group_child_container, mContext.getResources().getColor(R.color.backgroundColor));
		}
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getStatus() == 3) {
					return;
				}
				if (TextUtils.isEmpty(item.getLevel())) {
					item.setCheck(!item.isCheck());
					helper.setImageResource(R.id.ex_spend, item.isCheck() ? R.mipmap.ex_up : R.mipmap.ex_down);
					if (onCheckChildItemListener != null) {
						// Passes the position directly below this row, e.g. a group at adapter
						// position 4 reports 5.
						onCheckChildItemListener.OnChildItem(item, helper.getAdapterPosition() + 1);
					}
				} else {
					Skip.toBussinessDetail(mContext, item.getId());
				}
			}
		});
	}

	/**
	 * Returns the label for status 1, 2 or 3 and sets the ex_status colour to match; any other
	 * value yields an empty string and leaves whatever colour the recycled view already had.
	 */
	private String swichStatus(int status, BaseViewHolder helper) {
		String message = "";
		if (status == 1) {
			message = "正常 ";
			helper.setTextColor(R.id.ex_status, mContext.getResources().getColor(R.color.home_bar));
		} else if (status == 2) {
			message = "异常 ";
			helper.setTextColor(R.id.ex_status, mContext.getResources().getColor(R.color.people_stop));
		} else if (status == 3) {
			message = "未上传 ";
			helper.setTextColor(R.id.ex_status, mContext.getResources().getColor(R.color.text_un_color));
		}
		return message;
	}


	public void setOnCheckChildItemListener(OnCheckChildItemListener onCheckChildItemListener) {
		this.onCheckChildItemListener = onCheckChildItemListener;
	}

	public interface OnCheckChildItemListener {
		void OnChildItem(BusnessLogListBean.DataBean data, int index);
	}
}
