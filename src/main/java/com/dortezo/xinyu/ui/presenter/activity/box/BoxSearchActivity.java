/*
 * Lists rooms filtered by use status, size and area plus a free-text query, and opens a room's
 * detail when tapped. Three filter buttons share one popup grid; its adapter is rebuilt for each
 * popup and then filled with that filter's labels. Picking an item stores its position as a string
 * and reloads. Before each query, reqData turns the stored positions into request values. The area
 * list is fetched the first time its popup opens, and data reloads in onResume, so returning to
 * this screen refreshes it.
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
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AllBoxInfoBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BoxLocation;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.adapter.room.HotelEntityAdapter2;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.AllBoxInfoDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxSearchActivity extends BaseActivity<AllBoxInfoDelegate> implements View.OnClickListener {
    // 下拉数据源
    private final List<String> mDataState = new ArrayList<>();
    /**
     * Size labels; index 0, "全部", means no size filter.
     */
    private final List<String> mDataNum = new ArrayList<>();
    /**
     * Filled only by req(): "全部" followed by each area name in server order, so label position i >
     * 0 maps to mSerLocationData index i - 1.
     */
    private final List<String> mDataLocation = new ArrayList<>();
    // 下拉选中的position
    private String mSelectorState = "0";
    /**
     * Positions are stored as strings, with "0" meaning 全部, and parsed back with Integer.parseInt.
     */
    private String mSelectorNum = "0";
    private String mSelectorLocation = "0";
    private ActionSheet mActionSheet;
    /**
     * Assigned only inside the popup's setData; onClick calls upDate on it right after
     * showPopWindow.
     */
    private RecyclerAdapter<String, RecyclerView.ViewHolder> mAdapter;
    /**
     * Cell size shared by every popup item, computed once in created.
     */
    private LinearLayout.LayoutParams mParam;
    private final List<BoxLocation> mSerLocationData = new ArrayList<>();
    private List<RoomListBean> roomsBeanList;
    private String roomUseStatus;
    private String roomSizeType;
    private String roomAreaId;
    private RoomListBean.RoomsBean selecedRoomList;
    /**
     * Null until the first search; it is passed to the query as is.
     */
    private String queryStr;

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
        mView.getTitleView().setTitleText("订房查询");
        // Cell width is the screen width minus 50 dp, split over 4 columns; e.g. a 1080 px screen
        // at 3x density gives (1080 - 150) / 4 = 232 px.
        int widthPx = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(widthPx, DisPlayUtils.dip2px(34));
        int dip2px = DisPlayUtils.dip2px(5);
        // 5 dp margins on the left and right and 10 dp below, between grid rows.
        mParam.setMargins(dip2px, 0, dip2px, dip2px * 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Subtracts one from each stored position because position 0 is 全部; e.g. state position 2 (预定)
     * gives roomUseStatus "1", and position 0 gives "".
     */
    private void reqData() {
        if (!"0".equals(mSelectorState)) {
            roomUseStatus = Integer.parseInt(mSelectorState) - 1 + "";
        } else {
            roomUseStatus = "";
        }
        if (!"0".equals(mSelectorNum)) {
            roomSizeType = Integer.parseInt(mSelectorNum) - 1 + "";
        } else {
            roomSizeType = "";
        }
        // No area filter if areas are not loaded yet or 全部 is chosen; otherwise position 2 uses
        // mSerLocationData.get(1).getId().
        if (mSerLocationData.size() == 0 || "0".equals(mSelectorLocation)) {
            roomAreaId = "";
        } else {
            roomAreaId = mSerLocationData.get(Integer.parseInt(mSelectorLocation) - 1).getId() + "";
        }
    }

    /**
     * 请求包房区域列表
     */
    private void req() {
        retrofitHelper.subscribe(this, service.getBoxLocation(HttpMap.getBoxLocation()), new SubscriberInterface<List<BoxLocation>>() {
            @Override
            public void onNext(List<BoxLocation> boxLocations) {
                // Appends to both lists; req runs only while mDataLocation is empty, which keeps
                // labels aligned with mSerLocationData.
                mSerLocationData.addAll(boxLocations);
                mDataLocation.add("全部");
                for (int i = 0; i < mSerLocationData.size(); i++) {
                    mDataLocation.add(mSerLocationData.get(i).getAreaName());
                }
                // Refreshes the popup already on screen, which opened with an empty area list.
                mAdapter.upDate(mDataLocation);
            }
        }, new TypeToken<BaseBean<List<BoxLocation>>>() {
        }.getType());
    }

    private void getData() {
        reqData();
        // The bottom view is hidden again on every reload.
        mView.getBottomView().setVisibility(View.GONE);
        retrofitHelper.subscribe(this, service.queryRoomWithStatus(HttpMap.queryEnableBindRooms(UserSession.getCompanyId(), roomUseStatus, roomSizeType, roomAreaId, queryStr)), new SubscriberInterface<AllBoxInfoBean>() {
            @Override
            public void onNext(AllBoxInfoBean bean) {
                roomsBeanList = bean.getList();
                mView.getmAdapter().setData(roomsBeanList);
                mView.setData(bean);
                // The click handler is registered again on every reply; a tap opens the detail
                // screen with the room id as a string.
                mView.getmAdapter().setOnItemClick(new HotelEntityAdapter2.OnItemClick() {
                    @Override
                    public void todo(RoomListBean.RoomsBean bean) {
                        Skip.toBoxDetail(BoxSearchActivity.this, bean.getId() + "");
                    }
                });
            }
        }, new TypeToken<BaseBean<AllBoxInfoBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_box_home_state:
                // The popup is built first, then upDate swaps in this filter's labels in place of
                // the state list the adapter starts with.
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
                // The first time the area popup opens it shows an empty list until req's reply
                // fills it.
                if (mDataLocation.size() == 0) {
                    req();
                }
                break;
            case R.id.reserve:
                if (selecedRoomList == null) {
                    break;
                }
                // Status 3, the code reqData sends for 异常, is refused with an alert; any other
                // status goes to order creation with the room's id and name.
                if (selecedRoomList.getUseStatus() == 3) {
                    alert("异常房暂时不可以预订");
                } else {
                    Skip.addBoxOrder2(this, selecedRoomList.getId(), selecedRoomList.getName());
                }
                break;
        }
    }

    public void search(View view) {
        // The query text is kept, so later filter picks and onResume reuse it.
        queryStr = mView.content();
        getData();
    }

    /**
     * who is 1 for state, 2 for size and 3 for area; it chooses which stored position is
     * highlighted and which one a pick updates.
     */
    private void showPopWindow(final int who, View view) {
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(View view) {
                // Tapping the background closes the popup without changing any filter.
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_common_recyclerView);
                mAdapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(final RecyclerViewHolder holder, final int position, String item) {
                        TextView textView = (TextView) holder.findViewById(R.id.item_dialog_box_txt);
                        textView.setLayoutParams(mParam);
                        textView.setText(item);
                        // 状态高亮显示
                        int position_select = 0;
                        switch (who) {
                            case 1:
                                position_select = Integer.parseInt(mSelectorState);
                                break;
                            case 2:
                                position_select = Integer.parseInt(mSelectorNum);
                                break;
                            case 3:
                                position_select = Integer.parseInt(mSelectorLocation);
                                break;
                        }
                        textView.setBackground(position == position_select ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        textView.setTextColor(position == position_select ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();
                        switch (who) {
                            case 1:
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
                            // Any other value of who resets all three filters to 全部.
                            default:
                                mSelectorState = "0";
                                mSelectorNum = "0";
                                mSelectorLocation = "0";
                                break;
                        }
                        // Every pick reloads the list with the new filters.
                        getData();

                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(BoxSearchActivity.this, 4));
                recyclerView.setAdapter(mAdapter);
            }
        };
        // Shown anchored to the tapped filter button, in a 4-column grid matching the cell width
        // from created.
        mActionSheet.showAsTopWindow(view);
    }
}
