/*
 * Lists deleted room cards from the server and lets the user restore one. A tap opens a
 * confirmation dialog, and confirming sends an update for that card id with the value 0, then
 * reloads the list. Pull-to-refresh and the initial layout setup call the same list request, which
 * replaces the adapter data on every response.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomPayBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RoomCardDeleteAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.DeleteRoomCardDelegate;

import java.util.List;

public class DeleteRoomCardActivity extends BaseActivity<DeleteRoomCardDelegate> {
    private RoomCardDeleteAdapter roomCardPayAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        layoutInit();
        setListener();
    }

    private void layoutInit() {
        roomCardPayAdapter = new RoomCardDeleteAdapter(R.layout.room_card_item_layout);
        roomCardPayAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_delete().setAdapter(roomCardPayAdapter);
        // Binding to the RecyclerView is needed for setEmptyView to have a view to attach to when
        // the list comes back empty.
        roomCardPayAdapter.bindToRecyclerView(mView.getRecy_delete());
        requestDeleteRoomCardList();

    }

    private void setListener() {
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDeleteRoomCardList();
                // The refresh spinner is closed straight after the request is started, not when
                // the response arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
        roomCardPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is final in effect, so the dialog's callback can use its id when
                // confirmed later.
                RoomPayBean roomPayBean = (RoomPayBean) adapter.getData().get(position);
                if (roomPayBean != null) {
                    showDialog().setText("温馨提示", "您确认恢复该房卡信息？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            requestDeleteOrder(roomPayBean.getId());
                        }
                    }).show();
                }
            }
        });
    }


    private void requestDeleteRoomCardList() {
        retrofitHelper.subscribe(this, false, service.delRoomCardList(HttpMap.noParameter()), new SubscriberInterface<List<RoomPayBean>>() {
            @Override
            public void onNext(List<RoomPayBean> roomPayBeans) {
                // An empty result clears the data and shows the empty view.
                if (roomPayBeans.isEmpty()) {
                    roomCardPayAdapter.setNewData(null);
                    roomCardPayAdapter.setEmptyView(R.layout.empty_view);
                } else {
                    roomCardPayAdapter.setNewData(roomPayBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<RoomPayBean>>>() {
        }.getType());

    }

    private void requestDeleteOrder(int cardId) {
        // The 0 sent with the card id is the value this screen uses for restoring a card.
        retrofitHelper.subscribe(this, service.updateRoomPayDetailBasics(HttpMap.putUpdateRoomCard(cardId, 0)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                alert("操作成功");
                // Reloading after success removes the restored card from the list, because the
                // server no longer returns it as deleted.
                requestDeleteRoomCardList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

}
