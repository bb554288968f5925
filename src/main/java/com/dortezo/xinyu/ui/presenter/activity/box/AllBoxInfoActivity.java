/*
 * Shows a board of private rooms for the current company, filtered by use status, size, area and a
 * search string, and lets staff open, reserve, switch, close or re-flag a selected room. Each
 * filter popup stores the tapped grid index as a string. reqData turns those indices into request
 * parameters, and getData sends them to queryRoomWithStatus and rebinds the grid. Tapping a room
 * either toggles a single selection that reveals the bottom bar or, when the response disallows
 * operations, opens the room detail. Every successful room action, onResume and pull-to-refresh
 * call getData again, so the board is rebuilt from a fresh response.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AllBoxInfoBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxLocation;
import com.dortezo.xinyu.core.bean.BoxReservesBean;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.adapter.room.HotelEntityAdapter2;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.dialog.OpenBoxDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.AllBoxInfoDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener so that one onClick switch serves both the room action buttons and
 * the three filter selectors.
 */
public class AllBoxInfoActivity extends BaseActivity<AllBoxInfoDelegate> implements View.OnClickListener {

    /**
     * Reservation picker shown by boxReserves when the selected room has reservations; its
     * callback opens the room against the picked reservation.
     */
    private OpenBoxDialog dialog;
    /**
     * Room last tapped in the grid. Every action in onClick and the popup menu reads its id, name
     * or use status from here, so it is null until the first tap.
     */
    private RoomListBean.RoomsBean selecedRoomList;
    /**
     * Groups from the latest response; the item-click handler walks these nested room lists to
     * flip isSeleced.
     */
    private List<RoomListBean> roomsBeanList;
    /**
     * Request filters rebuilt by reqData before each query; an empty string sends no filter for
     * that field.
     */
    private String roomUseStatus = "";
    private String roomSizeType = "";
    private String roomAreaId = "";
    /**
     * Free-text filter, set only by search().
     */
    private String queryStr = "";


    private ActionSheet mActionSheet;
    private LinearLayout.LayoutParams mParam;
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;

    /**
     * Labels for the three filter popups; position 0 in each list is "全部", meaning no filter.
     */
    private final List<String> mDataState = new ArrayList<>();
    private final List<String> mDataNum = new ArrayList<>();
    private final List<String> mDataLocation = new ArrayList<>();
    /**
     * Selected popup index for each filter, kept as a string; "0" means all. For example, tapping
     * 使用中 stores "3".
     */
    private String mSelectorState = "0", mSelectorNum = "0", mSelectorLocation = "0";
    /**
     * Area records from getBoxLocation. Entry i here matches label i+1 in mDataLocation because
     * "全部" is put in front.
     */
    private final List<BoxLocation> mSerLocationData = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // reserve is the picked reservation or null. On null the user is asked before a walk-in
        // opening with openBox(1, ""); otherwise the room opens with type 0 and that reservation's
        // id.
        dialog = new OpenBoxDialog(this, new OpenBoxDialog.DialogListener() {
            @Override
            public void todo1(BoxReservesBean reserve) {
                if (reserve == null) {
                    showDialog().setText("开包提示", "此包厢暂无预定信息是否要开散客房？")
                            .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    openBox(1, "");
                                }
                            }).show();
                } else {
                    openBox(0, reserve.getId() + "");
                }

            }
        });


        // Order matters: reqData sends index n (n > 0) as status n-1, so 空房=0, 预定=1, 使用中=2 and
        // 异常=3, the codes the action checks below test.
        mDataState.add("全部");
        mDataState.add("空房");
        mDataState.add("预定");
        mDataState.add("使用中");
        mDataState.add("异常");

        // Same offset for size: 小包 at index 1 is sent as "0", up to 豪包 at index 4 sent as "3".
        mDataNum.add("全部");
        mDataNum.add("小包");
        mDataNum.add("中包");
        mDataNum.add("大包");
        mDataNum.add("豪包");

        mView.getTitleView().setTitleText("房态查询");

        // Cell width for the four-column popup grid. On a 1080px screen where dip2px(50) is 150px,
        // each cell is (1080 - 150) / 4 = 232px; the 5dp left and right margins of four cells use
        // 40dp of the 50dp set aside.
        int w = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams((w), DisPlayUtils.dip2px(34));
        int m = DisPlayUtils.dip2px(5);
        // The bottom margin of twice the side margin (10dp) spaces the grid rows.
        mParam.setMargins(m, 0, m, m * 2);

        pullrefreshListener();
    }

    private void pullrefreshListener() {
        // The refresh indicator is finished right after the request is issued, without waiting for
        // the response.
        mView.getmSwipeRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                mView.getmSwipeRefreshLayout().finishRefresh(true);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Must run before the request is built; getData calls it first so the filters match the
     * current selector indices.
     */
    private void reqData() {

        if (!"0".equals(mSelectorState)) {
            roomUseStatus = (Integer.parseInt(mSelectorState) - 1) + "";
        } else roomUseStatus = "";

        if (!"0".equals(mSelectorNum)) {
            roomSizeType = (Integer.parseInt(mSelectorNum) - 1) + "";
        } else roomSizeType = "";

        // No area filter when no areas are loaded yet or "全部" is selected.
        if (mSerLocationData.size() == 0 || "0".equals(mSelectorLocation)) {
            roomAreaId = "";
        } else {
            // Shifts down one for the leading "全部": mSelectorLocation "2" reads
            // mSerLocationData.get(1). When p is past the end, roomAreaId keeps its earlier value.
            int p = Integer.parseInt(mSelectorLocation) - 1;
            if (mSerLocationData.size() > p) roomAreaId = mSerLocationData.get(p).getId() + "";
        }
    }

    private void req() {
        // Fetches the area list; onClick calls this only while mDataLocation is still empty.
        retrofitHelper.subscribe(this, service.getBoxLocation(HttpMap.getBoxLocation()), new SubscriberInterface<List<BoxLocation>>() {
            @Override
            public void onNext(List<BoxLocation> data) {
                // Builds the labels as "全部" followed by each area name in server order, then
                // pushes them into the open popup's adapter.
                mSerLocationData.addAll(data);
                mDataLocation.add("全部");
                for (int i = 0; i < mSerLocationData.size(); i++) mDataLocation.add(mSerLocationData.get(i).getAreaName());
                mAdapter.upDate(mDataLocation);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<BoxLocation>>>() {
        }.getType());

    }


    private void getData() {
        hideInput();
        reqData();
        // The action bar is hidden at the start of each reload and only reappears when a room is
        // tapped again.
        mView.getBottomView().setVisibility(View.GONE);
        retrofitHelper.subscribe(this, false, service.queryRoomWithStatus(HttpMap.queryEnableBindRooms(UserSession.getCompanyId(), roomUseStatus, roomSizeType, roomAreaId, queryStr)),
                new SubscriberInterface<AllBoxInfoBean>() {
                    @Override
                    public void onNext(AllBoxInfoBean data) {
                        roomsBeanList = data.getList();
                        mView.getmAdapter().setData(roomsBeanList);
                        mView.setData(data);
                        // Copied into a final local so that the listener set for this response
                        // uses this response's operation flag.
                        final boolean operation = data.isOperation();
                        mView.getmAdapter().setOnItemClick(new HotelEntityAdapter2.OnItemClick() {
                            @Override
                            public void todo(RoomListBean.RoomsBean select) {
                                selecedRoomList = select;
                                if (operation) {
                                    mView.getBottomView().setVisibility(View.VISIBLE);
                                    // Single selection: every room in every group is scanned by
                                    // id. The match flips isSeleced and all others are cleared.
                                    // Tapping A then B leaves only B selected with the bar shown;
                                    // tapping B again deselects it and hides the bar, though
                                    // selecedRoomList still points to B.
                                    for (int i = 0; i < roomsBeanList.size(); i++) {
                                        for (int j = 0; j < roomsBeanList.get(i).getRooms().size(); j++) {
                                            if (roomsBeanList.get(i).getRooms().get(j).getId() == select.getId()) {
                                                if (roomsBeanList.get(i).getRooms().get(j).isSeleced) {
                                                    roomsBeanList.get(i).getRooms().get(j).isSeleced = false;
                                                    mView.getBottomView().setVisibility(View.GONE);
                                                } else {
                                                    roomsBeanList.get(i).getRooms().get(j).isSeleced = true;
                                                }
                                            } else {
                                                roomsBeanList.get(i).getRooms().get(j).isSeleced = false;
                                            }
                                        }

                                    }
                                    // Rebinding the same list redraws the selection highlight.
                                    mView.getmAdapter().setData(roomsBeanList);
                                } else {
                                    // Without operation rights a tap goes straight to the room
                                    // detail.
                                    Skip.toBoxDetail(AllBoxInfoActivity.this, selecedRoomList.getId() + "");
                                }

                            }
                        });
                        // An empty or missing list swaps the room grid for the search layout.
                        if (roomsBeanList == null || roomsBeanList.size() == 0) {
                            mView.getmSwipeRefreshLayout().setVisibility(View.GONE);
                            mView.getSearch_layout().setVisibility(View.VISIBLE);
                        } else {
                            mView.getmSwipeRefreshLayout().setVisibility(View.VISIBLE);
                            mView.getSearch_layout().setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<AllBoxInfoBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open:
                // Opening is allowed only for empty (0) or reserved (1) rooms; boxReserves then
                // chooses between the reservation picker and the walk-in prompt.
                if (selecedRoomList.getUseStatus() == 0 || selecedRoomList.getUseStatus() == 1) boxReserves();
                else alert("只有预定房和空房可以开台");
                break;
            case R.id.reserve:
                // Reserving is refused only for abnormal rooms (3); any other status goes to the
                // reservation screen.
                if (selecedRoomList.getUseStatus() == 3) alert("异常房暂时不可以预订");
                else Skip.addBoxOrder2(this, selecedRoomList.getId(), selecedRoomList.getName());
                break;
            case R.id.boxInfo:
                Skip.toBoxDetail(this, selecedRoomList.getId() + "");
                break;
            case R.id.more:
                showPopupMenu(view);
                break;
            // Each filter opens a new popup and then replaces its labels, because showPopWindow
            // builds the adapter on mDataState.
            case R.id.select_box_home_state:
                showPopWindow(1, view);
                mAdapter.upDate(mDataState);
                break;
            case R.id.select_box_home_num:
                showPopWindow(2, view);
                mAdapter.upDate(mDataNum);
                break;
            case R.id.select_box_home_location:
                showPopWindow(3, view);
                mAdapter.upDate(mDataLocation);
                // Area labels are loaded lazily on first open; until req's onNext fills them, this
                // popup has no cells.
                if (mDataLocation.size() == 0) req();
                break;
        }
    }


    /**
     * Takes the typed text and reloads; the three popup filters keep their values.
     */
    public void search(View view) {
        queryStr = mView.content();
        getData();

    }


    /**
     * Menu for actions on an in-use room and for status changes; each item checks the selected
     * room's use status before doing anything.
     */
    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.box_setting, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.change: //换包
                        // Switching and closing are only offered for in-use rooms (2), and both
                        // ask for confirmation first.
                        if (selecedRoomList.getUseStatus() == 2) {
                            showDialog().setText("包厢换包", "确定要对" + selecedRoomList.getName() + "包厢进行换包操作吗？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    Skip.toSelectBox2(AllBoxInfoActivity.this, "1", selecedRoomList.getId() + "", selecedRoomList.getName());
                                }
                            }).show();
                        } else alert("只有开包的房间才可以换包");

                        break;
                    case R.id.underBox://关闭套房
                        if (selecedRoomList.getUseStatus() == 2) {
                            showDialog().setText("包厢下包", "确定要对" + selecedRoomList.getName() + "包厢进行下包操作吗？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    closeRoom();
                                }
                            }).show();
                        } else alert("下包只有开包的房间才可以下包");

                        break;
                    case R.id.abnormal://转异常房
                        // "0" moves an empty room (0) to abnormal; "1" at the next item moves an
                        // abnormal room (3) back to empty.
                        if (selecedRoomList.getUseStatus() == 0) turnWarnStatus("0");
                        else alert("异常房只有空房才可以转异常房");
                        break;
                    case R.id.boxNull://转空房
                        if (selecedRoomList.getUseStatus() == 3) turnWarnStatus("1");
                        else alert("只有异常房才可以转空房");
                        break;

                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }

    /**
     * Sends the selected room id with the direction flag and reloads the board on success.
     */
    private void turnWarnStatus(String status) {
        retrofitHelper.subscribe(this, service.turnWarnStatus(HttpMap.turnWarnStatus(selecedRoomList.getId() + "", status)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String data) {
                        alert("转换成功");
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
     * Closes the selected room using the same company and room parameters as the reservation
     * lookup, then reloads on success.
     */
    private void closeRoom() {
        retrofitHelper.subscribe(this, service.closeRoom(HttpMap.roomPeriods(UserSession.getCompanyId(), selecedRoomList.getId() + "")),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String data) {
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

    //开台 弹窗
    private void boxReserves() {
        // An empty reservation list leads to the same walk-in prompt as a null pick in
        // OpenBoxDialog; otherwise the picker lists the reservations.
        retrofitHelper.subscribe(this, service.listRoomReserves(HttpMap.roomPeriods(UserSession.getCompanyId(), selecedRoomList.getId() + "")),
                new SubscriberInterface<List<BoxReservesBean>>() {
                    @Override
                    public void onNext(List<BoxReservesBean> data) {
                        if (data.size() == 0) {
                            showDialog().setText("开包提示", "此包厢暂无预定信息是否要开散客房？")
                                    .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                        @Override
                                        public void toDo() {
                                            openBox(1, "");
                                        }
                                    }).show();
                        } else {
                            dialog.setData(data);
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


    /**
     * b is the opening type: 1 with an empty reserId for a walk-in, 0 with a reservation id.
     * Success reloads the board.
     */
    private void openBox(int b, String reserId) {
        retrofitHelper.subscribe(this, service.openRoom(HttpMap.openRoom(UserSession.getCompanyId(), selecedRoomList.getId() + "", reserId, b + "")),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String data) {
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

    /**
     * who picks the filter: 1 use status, 2 size, 3 area. It decides which stored index is
     * highlighted and which one a tap updates.
     */
    private void showPopWindow(final int who, View vi) {

        // A new sheet and adapter are built on each call, so mAdapter always refers to the newest
        // popup, which onClick and req update.
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(View v) {
                // Tapping the dimmed background closes the popup without changing any filter.
                v.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_common_recyclerView);

                mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, String ite) {
                        int mSelector;
                        TextView view = viewHolder.findViewById(R.id.item_dialog_box_txt);
                        view.setLayoutParams(mParam);

                        view.setText(ite);
                        switch (who) {
                            case 1:
                                mSelector = Integer.parseInt(mSelectorState);
                                break;
                            case 2:
                                mSelector = Integer.parseInt(mSelectorNum);
                                break;
                            case 3:
                                mSelector = Integer.parseInt(mSelectorLocation);

                                break;
                            default:
                                mSelector = 0;
                        }

                        // Highlights the cell whose position equals the stored index for this
                        // popup: mSelectorNum "2" highlights 中包.
                        view.setBackground(position == mSelector ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        view.setTextColor(position == mSelector ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();
                        switch (who) {
                            case 1:
                                // Stores the tapped position, shows its label on the selector,
                                // then reloads; picking position 0 ("全部") removes that filter.
                                mSelectorState = position + "";
                                mView.setState(mDataState.get(position));
                                break;
                            case 2:
                                mSelectorNum = position + "";
                                mView.setNum(mDataNum.get(position));
                                break;
                            case 3:
                                mSelectorLocation = position + "";
                                mView.setLocation(mDataLocation.get(position));
                                break;
                            default:
                                mSelectorState = "0";
                                mSelectorNum = "0";
                                mSelectorLocation = "0";
                                break;
                        }
                        getData();
                    }
                });

                // Four columns, matching the cell width computed in created.
                recyclerView.setLayoutManager(new GridLayoutManager(AllBoxInfoActivity.this, 4));
                recyclerView.setAdapter(mAdapter);
            }
        };
        mActionSheet.showAsTopWindow(vi);
    }


}
