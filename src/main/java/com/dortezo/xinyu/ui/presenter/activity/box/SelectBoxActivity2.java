/*
 * Shows the rooms that can be bound or switched to and lets the user filter them by state, size,
 * location and a typed name. Each filter popup stores the chosen grid position as a string.
 * getData turns those positions into request parameters through reqData and then queries one of
 * two endpoints, chosen by the "type" extra. pushSearchLayout shows the results. Tapping a room
 * opens a confirmation dialog, and confirming it calls bind or changeRoom, both of which close the
 * screen on success.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxLocation;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.adapter.room.HotelEntityAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.SelectBoxDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBoxActivity2 extends BaseActivity<SelectBoxDelegate> implements View.OnClickListener {


    /**
     * Room-name text sent with every room query; it stays empty until search() copies the search
     * box into it.
     */
    private String romeName = "";
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // "0" selects bind mode and any other value selects change mode; getData calls equals on
        // this value, so the intent must carry it.
        type = getIntent().getStringExtra("type");
        mDataState.add("全部");
        mDataState.add("空房");
        mDataState.add("预定");
        mDataState.add("使用中");
        mDataState.add("异常");
        mDataNum.add("全部");
        mDataNum.add("小包");
        mDataNum.add("中包");
        mDataNum.add("大包");
        mDataNum.add("豪包");
        // Four equal columns across the screen minus 50dp. For example, on a 1080px screen where
        // 50dp is 150px, each cell is (1080 - 150) / 4 = 232px wide.
        int itemWidth = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(itemWidth, DisPlayUtils.dip2px(34));
        int off = DisPlayUtils.dip2px(5);
        // 5dp on the left and right and 10dp below each cell.
        mParam.setMargins(off, 0, off, 2 * off);
        // First load, run with every selector at "0", so no filter is applied.
        getData();
    }

    private String type;
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    private ActionSheet mActionSheet;
    /**
     * Which popup was opened last: 1 is state, 2 is size, 3 is location; req() reads it before
     * refreshing the grid.
     */
    private int mPopupWho;
    private final List<String> mDataState = new ArrayList<>();
    private final List<String> mDataNum = new ArrayList<>();
    private final List<String> mDataLocation = new ArrayList<>();
    private LinearLayout.LayoutParams mParam;

    /**
     * Selected grid positions stored as strings; position "0" is the first entry of each list and
     * means no filter.
     */
    private String mSelectorState = "0";
    private String mSelectorNum = "0";
    private String mSelectorLocation = "0";
    private final List<BoxLocation> mSerLocationData = new ArrayList<>();

    String num = "", locationId = "", state = "";

    /**
     * Turns popup positions into server values by subtracting one to skip the leading entry. For
     * example, state position 2 becomes state "1", and position 0 becomes an empty string.
     */
    private void reqData() {
        if (!"0".equals(mSelectorState))
            state = "" + (Integer.parseInt(mSelectorState) - 1);
        else
            state = "";
        if (!"0".equals(mSelectorNum))
            num = "" + (Integer.parseInt(mSelectorNum) - 1);
        else
            num = "";
        // The location list may not be loaded yet or may have shrunk since the position was
        // picked; in either case the location filter is sent empty instead of indexing out of
        // range.
        if (mSerLocationData.size() == 0 || "0".equals(mSelectorLocation)
                || Integer.parseInt(mSelectorLocation) > mSerLocationData.size())
            locationId = "";
        else {
            // Position i in mDataLocation matches mSerLocationData entry i - 1, because req() puts
            // one extra label in front.
            int index = Integer.parseInt(mSelectorLocation) - 1;
            locationId = "" + mSerLocationData.get(index).getId();
        }
    }

    /**
     * Loads the locations and rebuilds the server list and the label list together, so that they
     * stay offset by exactly one entry.
     */
    private void req() {
        retrofitHelper.subscribe(this, service.getBoxLocation(HttpMap.getBoxLocation()), new SubscriberInterface<List<BoxLocation>>() {
            @Override
            public void onNext(List<BoxLocation> boxLocations) {
                mSerLocationData.clear();
                mDataLocation.clear();
                mSerLocationData.addAll(boxLocations);
                mDataLocation.add("全部");
                for (int i = 0; i < mSerLocationData.size(); i++) {
                    mDataLocation.add(mSerLocationData.get(i).getAreaName());
                }
                // The grid is refreshed only if the location popup is still the most recent one;
                // otherwise the labels are just kept for the next opening.
                if (mPopupWho == 3)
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

    @Override
    public void onClick(View v) {
        // Each case opens its popup first and then calls upDate to swap the grid's data for this
        // popup's list.
        switch (v.getId()) {
            case R.id.select_box_home_state:
                showPopWindow(1, v);
                mAdapter.upDate(mDataState);
                break;
            case R.id.select_box_home_num:
                showPopWindow(2, v);
                mAdapter.upDate(mDataNum);
                break;
            case R.id.select_box_home_location:
                showPopWindow(3, v);
                // Locations are fetched only on the first opening and reused from the cached
                // labels after that.
                if (mDataLocation.size() == 0)
                    req();
                else
                    mAdapter.upDate(mDataLocation);
                break;
        }
    }

    /**
     * Rebuilds the filter parameters and then queries one of two endpoints; both requests use the
     * parameter builder from queryEnableBindRooms, which includes the "roomId" extra.
     */
    private void getData() {
        reqData();
        if (type.equals("0")) {
            retrofitHelper.subscribe(this, service.queryEnableBindRooms(HttpMap.queryEnableBindRooms(UserSession.getCompanyId(), state, num, locationId, romeName, getIntent().getStringExtra("roomId"))), new SubscriberInterface<List<RoomListBean>>() {
                @Override
                public void onNext(List<RoomListBean> list) {
                    pushSearchLayout(list);
                    // The item click handler is attached again after every successful load, so it
                    // always matches the current mode.
                    mView.getmAdapter().setOnItemClick(new HotelEntityAdapter.OnItemClick() {
                        @Override
                        public void todo(final RoomListBean.RoomsBean item) {
                            showDialog().setText("绑定包厢", "是否确定要绑定包厢“" + item.getName() + "”吗？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    bind(item.getId());
                                }
                            }).show();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            }, new TypeToken<BaseBean<List<RoomListBean>>>() {
            }.getType());

        } else {
            // Change mode calls a different endpoint but sends the same parameters as bind mode.
            retrofitHelper.subscribe(this, service.queryEnableChangeRooms(HttpMap.queryEnableBindRooms(UserSession.getCompanyId(), state, num, locationId, romeName, getIntent().getStringExtra("roomId"))), new SubscriberInterface<List<RoomListBean>>() {
                @Override
                public void onNext(List<RoomListBean> list) {
                    pushSearchLayout(list);
                    mView.getmAdapter().setOnItemClick(new HotelEntityAdapter.OnItemClick() {
                        @Override
                        public void todo(final RoomListBean.RoomsBean item) {
                            // The message names the current room from the "roomName" extra and the
                            // room just tapped.
                            showDialog().setText("绑定包厢", "是否确定把包厢“" + getIntent().getStringExtra("roomName") + "”更换为“" + item.getName() + "”吗？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                                @Override
                                public void toDo() {
                                    changeRoom(item.getId());
                                }
                            }).show();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    alert(e.getMessage());
                }
            }, new TypeToken<BaseBean<List<RoomListBean>>>() {
            }.getType());
        }
    }

    /**
     * An empty or null result shows the search layout and hides the list; in that case the adapter
     * keeps its previous data.
     */
    private void pushSearchLayout(List<RoomListBean> list) {
        if (list == null || list.size() == 0) {
            mView.getSearch_layout().setVisibility(View.VISIBLE);
            mView.getRecyclerView().setVisibility(View.GONE);
        } else {
            mView.getSearch_layout().setVisibility(View.GONE);
            mView.getRecyclerView().setVisibility(View.VISIBLE);
            mView.getmAdapter().setData(list);
        }
    }

    /**
     * Binds the room id for the session's company; on success it closes without setting a result.
     */
    private void bind(int id) {
        retrofitHelper.subscribe(this, service.bindRoom(HttpMap.roomPeriods(UserSession.getCompanyId(), id + "")), new SubscriberInterface<String>() {
            @Override
            public void onNext(String list) {
                alert("绑定成功");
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

    /**
     * Switches from the room given by the "roomId" extra to the chosen room id.
     */
    private void changeRoom(int id) {
        retrofitHelper.subscribe(this, service.changeRoom(HttpMap.changeRoom(getIntent().getStringExtra("roomId"), id + "")), new SubscriberInterface<String>() {
            @Override
            public void onNext(String list) {
                alert("换包成功");
                // RESULT_OK is set only when type is "1"; other change-mode types still finish,
                // but without a result.
                if (type.equals("1"))
                    setResult(RESULT_OK);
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

    /**
     * Reloads with the current filters plus the text typed into the search box.
     */
    public void search(View v) {
        romeName = mView.searchContent();
        getData();
    }

    /**
     * Every opening builds a new ActionSheet and a new adapter anchored to the tapped view, and
     * who records which selector this popup reads and writes.
     */
    private void showPopWindow(final int who, View view) {
        mPopupWho = who;
        mActionSheet = new ActionSheet(SelectBoxActivity2.this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {
            }
        }) {
            @Override
            public void setData(View view) {
                // Tapping the dimmed background dismisses the popup without changing any filter.
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_common_recyclerView);
                // The adapter starts with the state list; onClick then swaps in the list for the
                // popup that was tapped.
                mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder holder, int position, String text) {
                        TextView textView = (TextView) holder.findViewById(R.id.item_dialog_box_txt);
                        textView.setLayoutParams(mParam);
                        textView.setText(text);
                        // Highlights the cell whose position equals this popup's stored selection.
                        // For example, mSelectorNum "3" highlights the fourth size cell.
                        int selector = 0;
                        switch (who) {
                            case 1:
                                selector = Integer.parseInt(mSelectorState);
                                break;
                            case 2:
                                selector = Integer.parseInt(mSelectorNum);
                                break;
                            case 3:
                                selector = Integer.parseInt(mSelectorLocation);
                                break;
                        }
                        textView.setBackground(position == selector ? getResources()
                                .getDrawable(R.drawable.shape_apply_1) : getResources()
                                .getDrawable(R.drawable.bg_gray));
                        textView.setTextColor(position == selector ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Closes the popup, stores the tapped position for this popup, and reloads
                        // the rooms; any who other than 1 to 3 resets all three filters instead.
                        mActionSheet.dismissWindow();
                        switch (who) {
                            case 1:
                                mSelectorState = position + "";
                                break;
                            case 2:
                                mSelectorNum = position + "";
                                break;
                            case 3:
                                mSelectorLocation = position + "";
                                break;
                            default:
                                mSelectorState = mSelectorNum = mSelectorLocation = "0";
                        }
                        getData();
                    }
                });
                // Four columns, matching the cell width computed in created().
                recyclerView.setLayoutManager(new GridLayoutManager(SelectBoxActivity2.this, 4));
                recyclerView.setAdapter(mAdapter);
            }
        };
        mActionSheet.showAsTopWindow(view);
    }
}
