/*
 * Binds each stage-entry record into a list row: organization, user name with optional level,
 * bound number, time, price or code label, source icon, either a revoke action or a
 * cancelled-status block, and the avatar. Clicks on the revoke, bind and unbind views are
 * forwarded to the Listener given through setListener, so it must be set before rows can be
 * tapped. Rows are recycled, so each branch sets both the shown and the hidden views explicitly
 * instead of relying on layout defaults.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomInfoUpBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class RoomUpListAdapter extends RecyclerAdapter<RoomInfoUpBean.ListBean, RecyclerView.ViewHolder> {

  /**
   * Used only to get the Picasso instance for avatar loading.
   */
  private final Context mContext;
  private Listener listener;

  public RoomUpListAdapter(Context context, int layoutID, List<RoomInfoUpBean.ListBean> data) {
    super(layoutID, data);
    mContext = context;
  }

  @Override
  protected void onBindData(RecyclerViewHolder viewHolder, int position,
      final RoomInfoUpBean.ListBean item) {

    viewHolder.setText(R.id.dept_name, item.getOrganizationName());

    // The level is appended after a dash only when present, e.g. nickname "Li" and level "VIP"
    // give "Li-VIP"; otherwise the nickname stands alone.
    if (!TextUtils.isEmpty(item.getLevelName())) {
      viewHolder.setText(R.id.content, item.getUserNickName() + "-"+item.getLevelName());
    } else {
      viewHolder.setText(R.id.content, item.getUserNickName());
    }
    // The number label appears only for bound records (isBinding 1); any other value clears it so
    // a recycled row shows no stale number.
    viewHolder
        .setText(R.id.code_name, item.getIsBinding() == 1 ? "（" + item.getCompanyNumber() + "号牌）"
            : "");

    // The bind button shows only when the record has a company number and is not yet bound, while
    // the success mark and unbind button show only once bound, so bind and unbind are never
    // offered together.
    viewHolder.setVisibility(R.id.bind_code,
        item.getIsCompanyNumber() == 1 && item.getIsBinding() == 0 ? View.VISIBLE : View.GONE);
    viewHolder.setVisibility(R.id.bind_success, item.getIsBinding() == 1 ? View.VISIBLE : View.GONE);
    viewHolder.setVisibility(R.id.open_bind, item.getIsBinding() == 1 ? View.VISIBLE : View.GONE);

    viewHolder.setText(R.id.time, DateUtils.formatDate(item.getAddTime()));

    // Price is stored in hundredths, e.g. 1250 shows "¥12.5"; type 2 shows a fixed label instead
    // of a price.
    viewHolder.setText(R.id.amount,
        item.getType() == 2 ? "个人码" : "¥" + item.getTicketPrice() / 100.0);

    getSourceType(item.getSourceType(), viewHolder);

    // Status 0 means the entry is still active and can be revoked; any other status shows who
    // cancelled it and the approval label from swichStatus.
    if (item.getStatus() == 0) {
      viewHolder.setText(R.id.repeal, "撤销上台");
      viewHolder.setBackground(R.id.repeal,
          viewHolder.getContext().getResources().getDrawable(R.drawable.agree_bg));
      viewHolder.findViewById(R.id.status).setVisibility(View.GONE);
      viewHolder.findViewById(R.id.repeal).setVisibility(View.VISIBLE);
      viewHolder.findViewById(R.id.up).setVisibility(View.VISIBLE);
      viewHolder.setText(R.id.up, item.getUpStageUserName() + "扫码上台");
      viewHolder.findViewById(R.id.repeal_status).setVisibility(View.GONE);
      // The click reports the item bound at this bind; each rebind replaces the listener, so a
      // recycled row never reports an earlier item.
      viewHolder.findViewById(R.id.repeal).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.todo(item);
        }
      });
    } else {
      viewHolder.findViewById(R.id.status).setVisibility(View.VISIBLE);
      viewHolder.setText(R.id.status, "被" + item.getDownStageUserName() + "取消上台");
      viewHolder.findViewById(R.id.repeal).setVisibility(View.GONE);
      viewHolder.findViewById(R.id.up).setVisibility(View.GONE);
      viewHolder.setText(R.id.repeal_status, swichStatus(item.getApprovalStatus()));
      viewHolder.findViewById(R.id.repeal_status).setVisibility(View.VISIBLE);
    }
    ImageView userIcon = (ImageView) viewHolder.findViewById(R.id.iv_uplage);
    if (!TextUtils.isEmpty(item.getFaceImg())) {
      Picasso.with(mContext)
          .load(item.getFaceImg())
          .placeholder(R.mipmap.img_default)
          .error(R.mipmap.img_default)
          .into(userIcon);
    } else {
      // Cancelling clears any pending load for this recycled view, so an earlier row's image can't
      // arrive after the default is set.
      Picasso.with(mContext).cancelRequest(userIcon);
      userIcon.setImageResource(R.mipmap.img_default);
    }

    viewHolder.findViewById(R.id.bind_code).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.toBindClick(item.getUserId(),item.getConsumeHistoryId());

      }
    });
    viewHolder.findViewById(R.id.open_bind).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.toUnBindClick(item.getCompanyUserNumberId());

      }
    });

  }

  /**
   * The icon is made visible first so a row hidden earlier for an unknown type shows again; source
   * type 1 and 3 pick their icons and any other value hides it.
   */
  private void getSourceType(int sourceType,RecyclerViewHolder viewHolder){
    viewHolder.setVisibility(R.id.icon_show, View.VISIBLE);
    switch (sourceType){
      case 1:
        viewHolder.setImageResource(R.id.icon_show,R.mipmap.icon_buy);
        break;
      case 3:
        viewHolder.setImageResource(R.id.icon_show,R.mipmap.icon_send);
        break;
        default:
          viewHolder.setVisibility(R.id.icon_show, View.GONE);
          break;
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void todo(RoomInfoUpBean.ListBean item);
    void toBindClick(int userId, int consumeHistoryId);
    void toUnBindClick(int companyUserNumberId);
  }

  /**
   * Approval status 0 and 1 share one label, 2 has its own, 3 and 4 share a third; any other value
   * returns an empty string, which blanks the view.
   */
  private String swichStatus(int status) {
    String str = "";
    switch (status) {
      case 0:
      case 1:
        str = "申请中";
        break;
      case 2:
        str = "已退台";
        break;
      case 3:
      case 4:
        str = "拒绝退券";
        break;
    }
    return str;
  }
}
