/*
 * Lists rooms that can be reserved for the `periodId` in the Intent, filtered by state, size,
 * location and a name search. The three filter buttons each open an `ActionSheet` popup with a
 * four-column grid. That grid's shared adapter is loaded with the matching option list, and
 * picking an option stores its position and reloads the rooms. Position 0 is "全部" and sends no
 * filter; position n sends n - 1. Location options are fetched from the server on first use and
 * cached. Tapping a room returns its id and name with result code 112.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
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
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.SelectBoxDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可预约房间列表
 */

public class SelectBoxActivity extends BaseActivity<SelectBoxDelegate> implements View.OnClickListener {
    /**
     * Option labels for the state and size popups; index 0 is "全部", which means no filter.
     */
    private final List<String> mDataState = new ArrayList<>();
    private final List<String> mDataNum = new ArrayList<>();
    private final List<String> mDataLocation = new ArrayList<>();
    /**
     * Each selector holds the chosen position as a decimal string. It is parsed with
     * `Integer.parseInt` both to build the request and to highlight the current option.
     */
    private String mSelectorState = "0";
    private String mSelectorNum = "0";
    private String mSelectorLocation = "0";
    /**
     * Server locations in response order. `mDataLocation` has "全部" prepended, so popup position i
     * maps to element i - 1 here.
     */
    private final List<BoxLocation> mSerLocationData = new ArrayList<>();
    /**
     * One shared layout-params object sized for four cells per row, applied to every option cell.
     */
    private LinearLayout.LayoutParams mParam;
    private ActionSheet mActionSheet;
    /**
     * Reassigned each time a popup is built in `showPopWindow`; `onClick` calls `upDate` on it
     * right after, so it expects the new adapter to be in place by then.
     */
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    /**
     * Name filter from the search box; empty means no name filter.
     */
    private String romeName = "";


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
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
        reqData();
        // Cells are a quarter of the screen width after 50dp is taken off. For example, on a
        // 1080px screen where `dip2px(50)` gives 150px, each cell is (1080 - 150) / 4 = 232px
        // wide.
        int width = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(width, DisPlayUtils.dip2px(34));
        int margins = DisPlayUtils.dip2px(5);
        // 5dp on the left and right and 10dp below each cell.
        mParam.setMargins(margins, 0, margins, margins * 2);
    }

    private void reqData() {
        // Positions are shifted down by one for the server. For example, picking position 3 sends
        // "2", while position 0 sends an empty string.
        String state = "0".equals(mSelectorState) ? "" : (Integer.parseInt(mSelectorState) - 1) + "";
        String num = "0".equals(mSelectorNum) ? "" : (Integer.parseInt(mSelectorNum) - 1) + "";
        String location = "";
        // The location filter is skipped until the server locations are loaded, or when "全部" is
        // chosen. Otherwise position n sends the id of location n - 1.
        if (mSerLocationData.size() == 0 || "0".equals(mSelectorLocation)) {
            location = "";
        } else {
            int index = Integer.parseInt(mSelectorLocation);
            location = mSerLocationData.get(index - 1).getId() + "";
        }

        retrofitHelper.subscribe(this, service.queryEnableReserveRooms(HttpMap.queryEnableReserveRooms(UserSession.getCompanyId(),
                getIntent().getStringExtra("periodId"), state, num, location, romeName)), new SubscriberInterface<List<RoomListBean>>() {
            @Override
            public void onNext(List<RoomListBean> list) {
                // Each response replaces the whole room list and installs the room-tap handler
                // again.
                mView.getmAdapter().setData(list);
                mView.getmAdapter().setOnItemClick(new HotelEntityAdapter.OnItemClick() {
                    @Override public void todo(RoomListBean.RoomsBean roomsBean) {
                        Intent intent = new Intent();
                        intent.putExtra("room_id", roomsBean.getId() + "");
                        intent.putExtra("room_name", roomsBean.getName());
                        // The caller must match result code 112; `room_id` is a String built by
                        // concatenation.
                        setResult(112, intent);
                        hideInput();
                        finish();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<List<RoomListBean>>>() {
        }.getType());
    }

    /**
     * Reads the current search text from the delegate and reloads, keeping the three popup filters
     * as they are.
     */
    public void search(View v) {
        romeName = mView.searchContent();
        reqData();
    }

    private void req() {
        retrofitHelper.subscribe(this, service.getBoxLocation(HttpMap.getBoxLocation()),
                new SubscriberInterface<List<BoxLocation>>() {
                    @Override
                    public void onNext(List<BoxLocation> list) {
                        // Location names are appended after "全部" only on success, so after an
                        // error `mDataLocation` stays empty and the next tap retries the fetch.
                        mSerLocationData.addAll(list);
                        mDataLocation.add("全部");
                        for (int i = 0; i < mSerLocationData.size(); i++) {
                            mDataLocation.add(mSerLocationData.get(i).getAreaName());
                        }
                        // Refreshes the popup that was opened by the tap that triggered this
                        // fetch.
                        mAdapter.upDate(mDataLocation);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        alert(t.getMessage());
                    }
                }, new TypeToken<BaseBean<List<BoxLocation>>>() {
                }.getType());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Each case opens the popup first and then loads its option list into the adapter that
            // `showPopWindow` just created.
            case R.id.select_box_home_state://状态
                showPopWindow(1, v);
                mAdapter.upDate(mDataState);
                break;
            case R.id.select_box_home_num://类型
                showPopWindow(2, v);
                mAdapter.upDate(mDataNum);
                break;
            case R.id.select_box_home_location://区域
                showPopWindow(3, v);
                // Only the first location tap goes to the server; later taps reuse the cached
                // list.
                if (mDataLocation.size() == 0) {
                    req();
                } else {
                    mAdapter.upDate(mDataLocation);
                }
                break;
        }
    }

    /**
     * `who` selects which selector the popup highlights and updates: 1 is state, 2 is size, 3 is
     * location.
     */
    private void showPopWindow(final int who, View v) {
        (mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {
            }
        }) {
            @Override
            public void setData(final View root) {
                root.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView mRecyclerView = root.findViewById(R.id.dialog_common_recyclerView);
                // The adapter starts with the state labels; `onClick` swaps in the right list
                // straight after the popup opens.
                mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(final RecyclerViewHolder holder, final int position, final String item) {
                        final TextView textView = (TextView) holder.findViewById(R.id.item_dialog_box_txt);
                        textView.setLayoutParams(mParam);
                        textView.setText(item);
                        // `state` is the stored position for this popup and gets the highlighted
                        // style; an unknown `who` highlights position 0.
                        int state;
                        switch (who) {
                            case 1:
                                state = Integer.parseInt(mSelectorState);
                                break;
                            case 2:
                                state = Integer.parseInt(mSelectorNum);
                                break;
                            case 3:
                                state = Integer.parseInt(mSelectorLocation);
                                break;
                            default:
                                state = 0;
                                break;
                        }
                        textView.setBackground(getResources().getDrawable(position == state ? R.drawable.shape_apply_1 : R.drawable.bg_gray));
                        textView.setTextColor(position == state ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The popup closes before the selection is saved. Any choice, including
                        // the one already selected, triggers a new request.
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
                        }
                        reqData();
                    }
                });
                // Four columns, matching the width divided by 4 in `created`.
                mRecyclerView.setLayoutManager(new GridLayoutManager(SelectBoxActivity.this, 4));
                mRecyclerView.setAdapter(mAdapter);
            }
        }).showAsTopWindow(v);
    }
}
