/*
 * Shows selectable users with a tick image and, for users whose kq is 1, a switch. The label joins
 * org and nickname with a money amount converted from cents, using kqMoney when the switch is on
 * and money otherwise. Flipping the switch updates the item, notifies OnSwichCheckListener and
 * redraws the label. Turning it on for an unticked user also ticks them and reports them through
 * addUserCase.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DisposeUserBean;

public class ChooseUserAdapter extends BaseQuickAdapter<DisposeUserBean, BaseViewHolder> {

	private OnSwichCheckListener onSwichCheckListener;


	public ChooseUserAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(final BaseViewHolder helper, final DisposeUserBean item) {
		final String orgName = !TextUtils.isEmpty(item.getOrgName()) ? item.getOrgName() + "-" : "";
		final String name = !TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "";
		changeIndexItem(helper, item, orgName, name);

		final ImageView userCheck = helper.getView(R.id.iv_select);
		userCheck.setImageResource(item.isCheck() ? R.mipmap.select_zfb : R.mipmap.select_yue);
		//数据回显
		helper.getView(R.id.switch_kq).setVisibility(item.getKq() == 1 ? View.VISIBLE : View.GONE);
		SwitchCompat switchKQ = helper.getView(R.id.switch_kq);
		// Removes the listener left by a previous binding so the setChecked below does not fire it
		// for this recycled row.
		switchKQ.setOnCheckedChangeListener(null);
		// The switch shows on only when the user is both ticked and has kqSwich 1.
		switchKQ.setChecked(item.isCheck() && item.getKqSwich() == 1);

		//重新绑定状态
		switchKQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With no listener set, nothing changes, not even kqSwich.
				if (onSwichCheckListener != null) {
					item.setKqSwich(isChecked ? 1 : 0);
					onSwichCheckListener.onCheckCase(item.getUserId(), isChecked);
					changeIndexItem(helper, item, orgName, name);
					//自动勾选当前选中项
					if (isChecked && !item.isCheck()){
						item.setCheck(isChecked);
						userCheck.setImageResource(isChecked ? R.mipmap.select_zfb : R.mipmap.select_yue);
						if (onSwichCheckListener != null) {
							onSwichCheckListener.addUserCase(item);
						}
					}
				}
			}
		});
	}

	//调整item
	private void changeIndexItem(BaseViewHolder helper, DisposeUserBean item, String orgName, String name) {
		// Example: kqSwich 1 with kqMoney 15000 gives 150.0; the extra amount is divided by 100
		// the same way.
		double money = item.getKqSwich() == 1 ? item.getKqMoney() / 100.0 : item.getMoney() / 100.0;
		if (item.getExtraTicketId() > 0) {
			helper.setText(R.id.user_name, orgName + name + "-" + money + "（特饮费" + item.getExtraAmount() / 100.0 + "元）");
		} else {
			helper.setText(R.id.user_name, orgName + name + "-" + money);
		}

	}

	public void setOnSwichCheckListener(OnSwichCheckListener onSwichCheckListener) {
		this.onSwichCheckListener = onSwichCheckListener;
	}

	public interface OnSwichCheckListener {
		void onCheckCase(int userId, boolean isKQSwich);

		void addUserCase(DisposeUserBean item);
	}
}
