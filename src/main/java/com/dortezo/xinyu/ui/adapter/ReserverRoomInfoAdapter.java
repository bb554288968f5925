/*
 * Binds one reserved room per row: title, the booker's name or else the owner's name, open and
 * close times, a type icon and a use-status icon. It also fills a nested, non-scrolling list of
 * up-stage entries drawn by BookingInfoItemAdapter. The nested RecyclerView keeps its layout
 * manager across rebinds but gets a new inner adapter on every bind, so it always shows the
 * current item's upStageList.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserverInfoBean;
import com.dalsato.mvp.util.DateUtils;

public class ReserverRoomInfoAdapter extends BaseQuickAdapter<ReserverInfoBean.DataBean, BaseViewHolder> {

    public ReserverRoomInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReserverInfoBean.DataBean item) {
        helper.setText(R.id.reserve_title, item.getRoomName());
        // The reserve user name takes priority over the belong user name. If both are empty, the
        // label stays empty and is hidden below.
        String rever = "";
        if (!TextUtils.isEmpty(item.getReserveUserName())) {
            rever = "订房人：" + item.getReserveUserName();
        } else if (!TextUtils.isEmpty(item.getBelongUserName())) {
            rever = "归属人：" + item.getBelongUserName();
        }
        helper.setText(R.id.rever,rever);
        // Visibility is set in both branches, so a recycled row hidden for one item appears again
        // for the next.
        if(TextUtils.isEmpty(item.getReserveUserName())&&TextUtils.isEmpty(item.getBelongUserName()))
        {
            helper.getView(R.id.rever).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.rever).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.open_time, DateUtils.formatDate(item.getOpenTime()));
        helper.setText(R.id.close_time, DateUtils.formatDate(item.getCloseTime()));
        // Type 1 shows icon_get_right; any other value shows icon_order_right.
        helper.setImageResource(R.id.room_status,item.getType()==1?R.mipmap.icon_get_right:R.mipmap.icon_order_right);
        reserverStatus(item.getUseStatus(),helper);
        RecyclerView recyclerView = helper.getView(R.id.recy_people);
        // Nested scrolling is turned off so the outer list keeps the vertical scroll gestures.
        recyclerView.setNestedScrollingEnabled(false);
        // The up-stage section is shown only when upStageList is non-null and non-empty.
        if (item.getUpStageList() != null&&item.getUpStageList().size()!=0) {
            helper.getView(R.id.layout_upinfo).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.layout_upinfo).setVisibility(View.GONE);
        }

        // The manager is set only on the first bind of this view; the inner adapter on each bind.
        if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(manager);
        }
        // The inner adapter is rebuilt on every bind. A null upStageList is passed straight
        // through, and the section above is hidden in that case.
        BookingInfoItemAdapter appdapter = new BookingInfoItemAdapter(R.layout.recy_people_room, item.getUpStageList());
        recyclerView.setAdapter(appdapter);
    }
    /**
     * Maps the use status to the title icon: 0 gives upinfo_down, 2 gives upinfo_status, and every
     * other value gives upinfo_no.
     */
    private void reserverStatus(int status,BaseViewHolder helper){
        if(status==0)
        {
            helper.setImageResource(R.id.title_status,R.mipmap.upinfo_down);
        }else if(status==2)
        {
            helper.setImageResource(R.id.title_status,R.mipmap.upinfo_status);
        }else {
            helper.setImageResource(R.id.title_status,R.mipmap.upinfo_no);
        }
    }

}
