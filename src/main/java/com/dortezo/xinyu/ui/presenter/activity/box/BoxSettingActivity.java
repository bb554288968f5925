/*
 * Shows the settings and actions for one room, identified by the "roomId" intent extra, and talks
 * to the server for each action. getData loads the room snapshot, caches its fields, fills the
 * view and only then binds the grid click handler. Each grid item is matched by its image id and
 * opens a screen, starts a scan or begins a server call. Open, close and hour-mode changes call
 * getData again on success, so the cached fields follow the server rather than being edited
 * locally. Scan and other sub-screen results come back through onActivityResult.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxDownOperaBean;
import com.dortezo.xinyu.core.bean.BoxReservesBean;
import com.dortezo.xinyu.core.bean.BoxSettingBean;
import com.dortezo.xinyu.core.bean.FunctionBean;
import com.dortezo.xinyu.core.bean.QrBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.OpenBoxDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxSettingDelegate;
import com.dortezo.xinyu.util.DESUtil;
import com.dortezo.xinyu.view.SaleCodeDialog;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class BoxSettingActivity extends BaseActivity<BoxSettingDelegate> {
    /**
     * Read from the "type" extra and only passed on unchanged to the room-info-change screen.
     */
    private String type;
    /**
     * Lists the room's reservations; its callback hands the chosen reservation back to openBox.
     */
    private OpenBoxDialog dialog;
    private SaleCodeDialog saleCodeDialog;
    /**
     * Last room snapshot from getData; it stays null until the first load succeeds, so anything
     * that reads it must run after that.
     */
    private BoxSettingBean bean;
    /**
     * Copied from the last snapshot; isHourField is treated as 1 meaning on and any other value
     * meaning off.
     */
    private int roomId, isHourField, consumeHistoryId;
    private String roomName;
    /* 是否展示扫码 */
    private boolean isScanShow;
    /**
     * Built in getData from the server URL plus roomId and consumeHistoryId query parameters, and
     * opened by the hour-mode grid item.
     */
    private String hourUrl;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        type = getIntent().getStringExtra("type");
        // Created before getData so the listener below can be attached right away; the dialog
        // itself is shown only from onActivityResult.
        saleCodeDialog = new SaleCodeDialog(this);
        /* 获取数据 */
        getData();
        // The reservation dialog can pass back null; that case asks whether to open a walk-in room
        // (flag 1, empty reserve id), while a chosen reservation opens with flag 0 and its id as
        // text.
        dialog = new OpenBoxDialog(this, new OpenBoxDialog.DialogListener() {
            @Override
            public void todo1(BoxReservesBean bean) {
                if (bean == null) {
                    showDialog()
                            .setText("开包提示", "此包厢暂无预定信息是否要开散客房？")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    openBox(1, "");
                                }
                            }).show();
                } else {
                    openBox(0, "" + bean.getId());
                }
            }
        });
        saleCodeDialog.setOnUpdateListener(new SaleCodeDialog.OnUpdateListener() {
            @Override
            public void onConfirm(String str) {
                /* 跳转团售核销界面 */
                Skip.toQrResultV2(BoxSettingActivity.this, bean.getRoomId() + "", str);

                // Clears the entered code and hides the keyboard so the dialog starts empty the
                // next time it is shown.
                saleCodeDialog.clearInput();
                hideInput();
            }
        });

        mView.getSwitch_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });
    }

    /**
     * Asks the user to confirm the hour-mode change; the wording names the opposite of the current
     * state, so isHourField 0 asks to turn it on.
     */
    private void showHintDialog() {
        String temp = (isHourField == 0) ? "开启" : "关闭";

        new CommonTitleMessageBtnDialog(this)
                .setText("温馨提示", "您确认是否" + temp + "小时场？")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                      requestUpdateStatus();
                    }
                })
                .show();
    }

    /**
     * Loads the room snapshot with the company id and the roomId extra; on success it refreshes
     * every cached field and rebinds the grid, and on failure it only shows the error message.
     */
    private void getData() {
        retrofitHelper.subscribe(this, service.manageSimpleInfo(HttpMap.roomPeriods(UserSession.getCompanyId(), getIntent().getStringExtra("roomId"))), new SubscriberInterface<BoxSettingBean>() {
            @Override
            public void onNext(BoxSettingBean bean) {

                roomName = bean.getRoomName();
                roomId = bean.getRoomId();
                isHourField = bean.getIsHourField();
                consumeHistoryId = bean.getConsumeHistoryId();
                /* 消费已开启并且商家开启展示扫码功能 */
                isScanShow = bean.getUseStatus() == 2 && bean.getInformationStatus() == 1;
                hourUrl = bean.getHourUrl()
                        + "&roomId=" + roomId
                        + "&consumeHistoryId=" + consumeHistoryId;
                mView.setData(bean);
                BoxSettingActivity.this.bean = bean;
                // The grid click handler is bound only here, so items do nothing until data has
                // loaded, and each reload binds it again against the fresh snapshot.
                setListener();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<BoxSettingBean>>() {
        }.getType());
    }

    /**
     * Sends the flipped hour-mode flag: with isHourField 1 it sends 0, and with any other value it
     * sends 1 (for example 0 becomes 1). It reloads with getData instead of flipping the local
     * field.
     */
    private void requestUpdateStatus() {
        int status = 0;

        if (isHourField == 1) {
            status = 0;
        } else {
            status = 1;
        }

        retrofitHelper.subscribe(this, false, service.updateRoomStatus(HttpMap.roomSwichStatus(roomId, status)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                // The updated isHourField comes from the reloaded snapshot, which keeps the next
                // confirmation text in step with the server.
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

    /**
     * 绑定点击事件
     */
    private void setListener() {
        // Chooses the action by the item's image id (91 to 100), not by its position, so item
        // order in the adapter does not matter; unknown ids are ignored.
        mView.getAdapter().setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FunctionBean data = mView.getAdapter().getDatas().get(position);
                switch (data.getImageId()) {
                    case 91:  //开包
                        boxReserves();
                        break;
                    case 92://扫码核销
                        // Request code 123 must stay the same as the value onActivityResult
                        // checks.
                        Skip.toQR(BoxSettingActivity.this, "box", 123);
                        break;
                    case 93://包厢下包
                        /* 查看下包状态 */
                        getCloseRoomStatus();
                        break;
                    case 94://包厢信息变更
                        Skip.toBoxUpInfo(BoxSettingActivity.this, roomName, roomId, type, isScanShow, isHourField);
                        break;
                    case 95://包厢消费
                        Skip.toBoxInfo(BoxSettingActivity.this, bean.getRoomId() + "");
                        break;
                    case 96://离开包厢
                        unbindDialog();
                        break;
                    case 97://开散客房
                        Skip.toSelectBox2(BoxSettingActivity.this, "1", bean.getRoomId() + "", bean.getRoomName());
                        break;
                    case 98://套餐信息
                        Skip.toRoomInfoEnter(BoxSettingActivity.this, 0, roomId, consumeHistoryId, roomName, isHourField);
                        break;
                    case 99://套餐管理
                        Skip.toRoomInfoEnter(BoxSettingActivity.this, 1, roomId, consumeHistoryId, roomName, isHourField);
                        break;
                    case 100://小时场
                        Skip.toWeb(BoxSettingActivity.this, GlobalConfig.updateWebUrl(hourUrl));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The gap between now (in milliseconds) and the open time (divided by 1000) is checked against
     * 10; both branches confirm and then call closeRoom, and they differ only in the warning
     * shown.
     */
    private void boxDownOpera() {
        if (DateUtils.getBetWeen(System.currentTimeMillis(), bean.getOpenTime() / 1000L) > 10) {
            /* 下包对话框 */
            showDialog()
                    .setText("包厢下包", "确定要进行下包操作吗？")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                        closeRoom();
                        }
                    })
                    .show();
        } else {
            /* 提示下包时间过短 */
            showDialog()
                    .setText("下包提示", "距当前开包时间过短，请确认是否要继续下包？")
                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                        @Override
                        public void toDo() {
                            closeRoom();
                        }
                    }).show();
        }
    }

    private void unbindDialog() {
        showDialog()
                .setText("提示", "确定要解除包厢绑定吗？", "取消", "确定")
                .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                    @Override
                    public void toDo() {
                        unbind();
                    }
                }).show();
    }

    /* 预定 */
    private void boxReserves() {
        // Fetches reservations for the roomId extra; an empty list goes straight to the walk-in
        // confirmation, and otherwise the list fills the reservation dialog.
        retrofitHelper.subscribe(this, service.listRoomReserves(HttpMap.roomPeriods(UserSession.getCompanyId(), getIntent().getStringExtra("roomId"))), new SubscriberInterface<List<BoxReservesBean>>() {
            @Override
            public void onNext(List<BoxReservesBean> bean) {
                /* 没预定信息显示对话框 */
                if (bean.size() == 0) {
                    showDialog()
                            .setText("开包提示", "此包厢暂无预定信息是否要开散客房？")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    openBox(1, "");
                                }
                            }).show();
                } else {
                    dialog.setData(bean);
                    dialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<BoxReservesBean>>>() {
        }.getType());
    }

    /* 开包 */
    private void openBox(int flag, String reserveId) {
        // flag is sent as text ("1" walk-in, "0" reservation), and reserveId is empty for a
        // walk-in; on success the room data is reloaded so the grid shows the new state.
        retrofitHelper.subscribe(this, service.openRoom(HttpMap.openRoom(UserSession.getCompanyId(), getIntent().getStringExtra("roomId"), reserveId, flag + "")), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                alert("开包成功");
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

    /* 解除包厢绑定 */
    private void unbind() {
        // Unbinding ends this screen with finish on success, because the room no longer belongs to
        // this account.
        retrofitHelper.subscribe(this, service.unBindRoom(HttpMap.roomid(getIntent().getStringExtra("roomId"))), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                alert("解绑成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /* 下包 */
    private void closeRoom() {

        // Uses the same company id plus roomId parameters as getData, and reloads after a
        // successful close.
        retrofitHelper.subscribe(this, service.closeRoom(HttpMap.roomPeriods(UserSession.getCompanyId(),getIntent().getStringExtra("roomId"))), new SubscriberInterface<String>() {
            @Override
            public void onNext(String bean) {
                alert("下包成功");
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

    /**
     * 判断包厢是否有未消费的团售券
     */
    private void getCloseRoomStatus() {
        retrofitHelper.subscribe(this, service.getCloseRoomStatus(HttpMap.roomid(getIntent().getStringExtra("roomId"))), new SubscriberInterface<BoxDownOperaBean>() {
            @Override
            public void onNext(BoxDownOperaBean bean) {
                // Status 1 shows the server's warning text first and continues only if the user
                // confirms; any other status moves straight to the close confirmation.
                if (bean.getCloseRoomStatus() == 1) {

                    new CommonTitleMessageBtnDialog(BoxSettingActivity.this)
                            .setText("温馨提示", bean.getContent())
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                   boxDownOpera();
                                }
                            })
                            .show();
                } else {
                    /* 可以下包 */
                    boxDownOpera();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<BoxDownOperaBean>>() {
        }.getType());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 123 from request 123 carries the scanned text under "result_string"; the
        // other branches are checked only when this one does not match.
        if (requestCode == 123 && resultCode == 123) {
            String userId = data.getStringExtra("result_string");
            try {
                //解析用户id
                if (userId.contains("&XINYUWATCH") && userId.length() > 11) {//手表
                    userId = userId.substring(0, userId.indexOf("&"));
                    if (!TextUtils.isEmpty(userId)) {
                        Skip.toUserTicket(this, bean.getRoomId() + "", userId);
                    }
                } else {
                    // Any other code is decrypted and parsed as JSON into a QrBean; a ticket id of
                    // 0 or a null result is ignored without any message.
                    String content = DESUtil.decryptor(data.getStringExtra("result_string"));
                    KLog.e(content);
                    QrBean qrBean = new Gson().fromJson(content, QrBean.class);
                    if (qrBean != null && qrBean.getTicketId() != 0) {
                        Skip.toQrResult(BoxSettingActivity.this, bean.getRoomId() + "", qrBean.getTicketId() + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                alert("您扫描的二维码不正确");
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Request 1000 returning OK closes this screen too, with the transition animation
            // turned off.
            overridePendingTransition(0,0);
            finish();
        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            // Request 123 returning the standard OK code, rather than 123, opens the manual
            // code-entry dialog.
            if (saleCodeDialog != null) {
                saleCodeDialog.show();
            }
        }
    }
}
