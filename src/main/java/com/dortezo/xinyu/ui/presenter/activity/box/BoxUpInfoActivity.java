/*
 * Shows the people currently placed in one room and lets staff undo a placement, bind a user by
 * scanning, or unbind a physical code. The room id, name, mode and flags come from Intent extras
 * read once in created and are then used by every later callback. The list is fetched from the
 * server on each resume, on pull-to-refresh, and again after any successful undo or unbind, so the
 * screen always redraws from a fresh server response. Adapter callbacks go through confirmation
 * dialogs before any request is sent.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.RoomInfoUpBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RoomUpListAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxUpInfoDelegate;

public class BoxUpInfoActivity extends BaseActivity<BoxUpInfoDelegate> {
    /**
     * Chooses which undo endpoint is called: only the exact value "room" selects downNewStage, and
     * every other value selects downStage.
     */
    private String type;
    private int roomId;
    private String roomName;
    private boolean isScanShow;
    private int isHourField;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        type = getIntent().getStringExtra("type");
        // Defaults to 0 when the extra is missing, and getData then sends the string "0" as the
        // room id.
        roomId = getIntent().getIntExtra("roomId", 0);
        roomName = getIntent().getStringExtra("roomName");
        isScanShow = getIntent().getBooleanExtra("isScanShow", false);
        isHourField = getIntent().getIntExtra("isHourField", 0);
        // When isScanShow is false the right title text is set to an empty string, so the scan
        // entry shows no label.
        mView.getTitleView().setRightTvText(isScanShow ? "扫一扫" : "");

        // All three callbacks take their ids from the tapped row, and only the unbind and undo
        // paths ask for confirmation first.
        mView.getAdapter().setListener(new RoomUpListAdapter.Listener() {
            @Override
            public void todo(RoomInfoUpBean.ListBean item) {
                showDialog(item);
            }

            @Override
            public void toBindClick(int userId, int consumeHistoryId) {
                // Passes the row's user and consume history ids together with this screen's room
                // name, id and hourly flag, so the scan screen can bind to this exact visit.
                Skip.toScanWorldBox(BoxUpInfoActivity.this, userId, roomName, roomId, consumeHistoryId, isHourField);
            }

            @Override
            public void toUnBindClick(int companyUserNumberId) {
                showConfirmUnBind(companyUserNumberId);
            }
        });
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request is issued, not in its callbacks,
                // so the spinner stops without waiting for the response.
                getData();
                mView.getSmart_layout().finishRefresh();
            }
        });

        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This overload passes true where the row callback passes a user id and consume
                // history id, so it opens the scan screen without a specific visit.
                Skip.toScanWorldBox(BoxUpInfoActivity.this, true, roomName, roomId, isHourField);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in created also covers the return from the scan screen, where a
        // binding may have changed the list.
        getData();

    }

    private void showDialog(final RoomInfoUpBean.ListBean item) {
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示", "是否确认撤销上台", "取消", "确认")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        // The confirmed row is handed to the endpoint chosen by type; both
                        // branches send the same parameters.
                        if (type.equals("room")) {
                            downNewStage(item);
                        } else {
                            downStage(item);
                        }
                    }
                }).show();
    }

    private void showConfirmUnBind(final int companyUserNumberId) {
        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示", "您确认是否解绑实体码？", "取消", "确认")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        requestUnBindCode(companyUserNumberId);
                    }
                }).show();
    }

    private void requestUnBindCode(int companyUserNumberId) {
        // On success the server's message is shown and the list is reloaded so the unbound code
        // disappears.
        retrofitHelper.subscribe(this, service.unbindQRCode(HttpMap.putUnBindCodeParams(companyUserNumberId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert(result);
                getData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }


    private void getData() {
        // roomId is sent as text, so the default 0 becomes "0".
        retrofitHelper.subscribe(this, service.roomUpInfo(HttpMap.roomid(String.valueOf(roomId))), new SubscriberInterface<RoomInfoUpBean>() {
            @Override
            public void onNext(RoomInfoUpBean bean) {
                mView.setData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<RoomInfoUpBean>>() {
        }.getType());
    }

    private void downStage(RoomInfoUpBean.ListBean item) {
        // Builds the request from the row's id, user id and consume history id; downNewStage sends
        // the same parameters to a different endpoint.
        retrofitHelper.subscribe(this, service.downStage(HttpMap.upStageId(item.getId(), item.getUserId(), item.getConsumeHistoryId())), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                alert("撤销成功");
                getData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void downNewStage(RoomInfoUpBean.ListBean item) {
        retrofitHelper.subscribe(this, service.downNewStage(HttpMap.upStageId(item.getId(), item.getUserId(), item.getConsumeHistoryId())), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                alert("撤销成功");
                getData();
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
