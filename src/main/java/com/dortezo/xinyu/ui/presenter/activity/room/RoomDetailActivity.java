/*
 * Shows one room settlement's detail: it reads the "detailId" extra, fetches the settlement
 * record, and fills the delegate's content area, two lists and two optional summary blocks. The
 * record holds a nested JSON string in its room detail, which is parsed with Gson into
 * RoomItemSettleBean. Its tip users feed one list adapter and its DJ users the other, while its
 * ascription and reservation sections drive the "belong" and "booking" layouts. Both adapters are
 * attached before the request is made, because the response callback writes to them directly.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomItemSettleBean;
import com.dortezo.xinyu.core.bean.SettleDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.DjItemDetailAdapter;
import com.dortezo.xinyu.ui.adapter.MissItemDetailAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.RoomDetailDelegate;

import java.util.List;

public class RoomDetailActivity extends BaseActivity<RoomDetailDelegate> {

    private MissItemDetailAdapter missItemDetailAdapter;
    private DjItemDetailAdapter djItemDetailAdapter;
    /**
     * Id of the settlement to load; 0 is the default when the extra is absent, and it means no
     * request is sent.
     */
    private int detailId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        detailId = getIntent().getIntExtra("detailId", 0);
        // Both adapters inflate the same row layout; only the adapter class, and so the bound item
        // type, differs.
        missItemDetailAdapter = new MissItemDetailAdapter(R.layout.miss_item_layout);
        mView.getRecy_miss().setAdapter(missItemDetailAdapter);
        djItemDetailAdapter = new DjItemDetailAdapter(R.layout.miss_item_layout);
        mView.getRecy_dj().setAdapter(djItemDetailAdapter);

        if (detailId != 0) requestSettleDetail();
    }

    private void requestSettleDetail() {
        retrofitHelper.subscribe(this, service.getRoomDetail(HttpMap.putRoomPayCode(detailId)), new SubscriberInterface<SettleDetailBean>() {
            @Override
            public void onNext(SettleDetailBean settleDetailBean) {
                if (settleDetailBean != null){
                    mView.setContent(settleDetailBean);
                    // The room detail arrives as a JSON string inside the response, so it needs a
                    // second parse; Gson returns null for a null string, which the next check
                    // handles.
                    RoomItemSettleBean itemSettleBean = new Gson().fromJson(settleDetailBean.getRoomDetail(), RoomItemSettleBean.class);
                    // Without parsed detail, both lists are cleared and both summary blocks
                    // hidden, so nothing set before this response stays on screen.
                    if (itemSettleBean == null) {
                        missItemDetailAdapter.setNewData(null);
                        djItemDetailAdapter.setNewData(null);
                        mView.getBelong_layout().setVisibility(View.GONE);
                        mView.getBooking_layout().setVisibility(View.GONE);
                        return;
                    }
                    // A missing tip section clears the list rather than keeping earlier rows; the
                    // DJ section below follows the same rule.
                    if (itemSettleBean.getTipJson() != null){
                        List<RoomItemSettleBean.TipJsonBean.TipUserBean> tipUserBean = itemSettleBean.getTipJson().getTipUser();
                        missItemDetailAdapter.setNewData(tipUserBean);
                    }else {
                        missItemDetailAdapter.setNewData(null);
                    }

                    if (itemSettleBean.getDjJson() != null){
                        List<RoomItemSettleBean.DjJsonBean.DjUserBean> djUserBeans = itemSettleBean.getDjJson().getDjUser();
                        djItemDetailAdapter.setNewData(djUserBeans);
                    }else {
                        djItemDetailAdapter.setNewData(null);
                    }
                    viewBelongOrBooking(itemSettleBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure message is passed to alert, and the lists keep whatever they held
                // before.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<SettleDetailBean>>() {
        }.getType());
    }

    /**
     * Shows at most one ascription user and one reservation user. Each block is hidden first and
     * made visible only when its section exists and its user list has an entry, and even then only
     * the first entry is shown.
     */
    private void viewBelongOrBooking(RoomItemSettleBean itemSettleBean) {
        mView.getBelong_layout().setVisibility(View.GONE);
        mView.getBooking_layout().setVisibility(View.GONE);
        if (itemSettleBean.getAscriptionJson() != null ){
            List<RoomItemSettleBean.AscriptionJson.AscriptionUser> ascriptionUsers = itemSettleBean.getAscriptionJson().getAscriptionUser();
            if (!ascriptionUsers.isEmpty()){
                RoomItemSettleBean.AscriptionJson.AscriptionUser ascriptionUser = ascriptionUsers.get(0);
                mView.getBelong_layout().setVisibility(View.VISIBLE);
                // Amounts are divided by 100.0 for display, so 12345 becomes "123.45元" and 100
                // becomes "1.0元". The section total goes in the user field and the first user's
                // own share goes in the amount field.
                mView.getBelong_user().setText(itemSettleBean.getAscriptionJson().getMoney()/ 100.0+"元");
                // The name line joins the organisation name and the nickname with a hyphen.
                mView.getBelong_name().setText(ascriptionUser.getOrgName()+"-"+ascriptionUser.getNickname());
                mView.getBelong_amount().setText(ascriptionUser.getMoney()/ 100.0+"元");
            }
        }

        if (itemSettleBean.getReservationRoomJson() != null ){
            List<RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser> reservationUsers = itemSettleBean.getReservationRoomJson().getReservationRoomUser();
            if (!reservationUsers.isEmpty()){
                RoomItemSettleBean.ReservationRoomJson.ReservationRoomUser reservationUser = reservationUsers.get(0);
                mView.getBooking_layout().setVisibility(View.VISIBLE);
                mView.getBooking_user().setText(itemSettleBean.getReservationRoomJson().getMoney()/ 100.0+"元");
                mView.getBooking_name().setText(reservationUser.getOrgName()+"-"+reservationUser.getNickname());
                mView.getBooking_amount().setText(reservationUser.getMoney()/ 100.0+"元");
            }
        }
    }
}
