/*
 * Lists rooms and their spending for settlement, filtered by the room name typed into the search
 * field. Every trigger goes through requestRoomSettle: resuming while visible, tapping search,
 * pressing the keyboard search action, or pulling to refresh. That method reads the current field
 * text and replaces the adapter data with the response. Tapping a row opens the settlement
 * handling screen for that row.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomSettlementBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RoomEntityAdapter;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.activity.room.RoomItemDelegate;

import java.util.ArrayList;

public class RoomSettleMentFragment extends BaseFragment<RoomItemDelegate> {

    /**
     * Trimmed search text of the latest request; requestRoomSettle sets it and then sends it.
     */
    private String roomName;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        setOnListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the fragment reports itself visible to the user, so a pager page
        // resumed while not shown does not send a request.
        if (getUserVisibleHint()) {
            requestRoomSettle();
        }
    }

    private void setOnListener() {
        mView.getEntityAdapter().setOnItemClick(new RoomEntityAdapter.OnItemClick() {
            @Override
            public void todo(RoomSettlementBean.RoomPayDetailedRespListBean respListBean) {
                Skip.toSettleDispose(getActivity(), respListBean);
            }
        });

        mView.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                requestRoomSettle();
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRoomSettle();
                // The refresh indicator is stopped right after the request is sent, not when its
                // response arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });

        mView.getInput_room().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestRoomSettle();
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    //请求房间消费情况
    private void requestRoomSettle() {
        roomName = mView.getInput_room().getText().toString().trim();
        retrofitHelper.subscribe(getActivity(), service.roomSettle(HttpMap.putSearchRoomName(roomName)), new SubscriberInterface<ArrayList<RoomSettlementBean>>() {
            @Override
            public void onNext(ArrayList<RoomSettlementBean> roomSettlementBeans) {
                mView.getEntityAdapter().setData(roomSettlementBeans);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is cleared, so rows from an earlier search are not shown as
                // results of this one.
                mView.getEntityAdapter().setData(null);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<RoomSettlementBean>>>() {
        }.getType());
    }
}
