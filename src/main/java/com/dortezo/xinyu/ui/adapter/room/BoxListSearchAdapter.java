/*
 * Binds one row per reservation search result: room name, open time, number of people on stage,
 * total entry ticket amount, a status icon, and a booker or owner line chosen by type. Each row
 * holds a nested list of the people on stage, filled by BoxListPersonsAdapter. getItemViewType
 * keeps every holder on one position, so that nested list is normally built once per holder.
 * Setting isFresh rebuilds it on every bind.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserveMessageListBean;
import com.dortezo.xinyu.ui.adapter.BoxListPersonsAdapter;
import com.dalsato.mvp.util.core.ListUtils;

public class BoxListSearchAdapter extends BaseQuickAdapter<ReserveMessageListBean.DataBean, BaseViewHolder> {
    /**
     * While true, every bind replaces the nested list's layout manager and adapter. It stays in
     * effect until setFresh(false) is called.
     */
    private boolean isFresh=false;
    public BoxListSearchAdapter(int layoutResId) {
        super(layoutResId);
    }
    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ReserveMessageListBean.DataBean item) {
        // A null item leaves the recycled row with whatever it showed before.
        if(item==null){
            return;
        }
        helper.setText(R.id.roomName, "包厢名："+item.getRoomName());
        helper.setText(R.id.time, "开包时间："+DateUtil.formatDate(item.getOpenTime(),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.openSum, "上台人数:" + item.getUpStageSum());
        // priceSum is in hundredths and is printed as a double, so 12000 gives "120.0".
        helper.setText(R.id.priceSum, "入场券总额:" + item.getPriceSum() / 100.0);
        reserverStatus(item.getUseStatus(),helper);
        ImageView showRight=helper.getView(R.id.show_right);
        TextView peopel=helper.getView(R.id.people);
        showRight.setVisibility(View.VISIBLE);
        // Type 1 shows the booker's name and type 2 the owner's name, each with its own arrow
        // icon. Any other type hides the arrow and leaves the people text as it was.
        if(item.getType()==1){//订房人
            showRight.setImageResource(R.mipmap.icon_get_right);
            peopel.setText(!TextUtils.isEmpty(item.getReserveUserName())?("订房人："+item.getReserveUserName()):"");
        }else if(item.getType()==2){
            showRight.setImageResource(R.mipmap.icon_order_right);
            peopel.setText(!TextUtils.isEmpty(item.getBelongUserName())?("归属人："+item.getBelongUserName()):"");
        }else{
            showRight.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Only the container is hidden when there are no people on stage. The nested adapter below
        // is still set.
        if(ListUtils.isEmpty(item.getUpStageList())){
            helper.getView(R.id.list_item).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.list_item).setVisibility(View.VISIBLE);
        }

        // The first bind of a holder sets the list from this item. Later binds reuse it unless
        // isFresh is set.
        if (recyclerView.getLayoutManager() == null||isFresh) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new BoxListPersonsAdapter(R.layout.list_item_person, item.getUpStageList()));
        }
    }
    /**
     * Status 0 and status 2 each get their own icon. Every other value, including 1, 3 and any
     * unknown code, falls to upinfo_no.
     */
    private void reserverStatus(int type, BaseViewHolder helper) {
        //状态(0:待客,1:取消,2:入场,3:异常)
        if (type == 0) {
            helper.setImageResource(R.id.title_status, R.mipmap.upinfo_down);// 待客
        } else if (type == 2) {
            helper.setImageResource(R.id.title_status, R.mipmap.upinfo_status);// 入场
        } else {
            helper.setImageResource(R.id.title_status, R.mipmap.upinfo_no);// 取消和异常
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is never reused for another row. The
        // set-once nested list below depends on this. Header, loading, footer and empty types stay
        // with the base adapter; rows use negative codes so they never meet those types.
        int type = super.getItemViewType(position);
        if (type == HEADER_VIEW || type == LOADING_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return type;
        }
        // Position 0 maps to -2, position 1 to -3, and so on.
        return -position - 2;
    }
}
