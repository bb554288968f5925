/*
 * Renders one box's current state from a RoomCurrentInfoResp. findView binds the title bar and
 * builds a single-column reservation list with an empty adapter. setBean fills the common fields,
 * then reveals the abnormal, open or reserve panel according to roomStatus. The open branch builds
 * one row per upstage entry inside upStageInfo, and the reserve branch hands the reservation list
 * to the adapter.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomCurrentInfoResp;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.adapter.BoxReserveAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.ui.weight.TwoTextView;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;

public class BoxDetailDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private BoxReserveAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout upStageInfo;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        // Binding happens during findView, so mPresenter must already be a BoxDetailActivity when
        // views are looked up, or the cast throws ClassCastException.
        titleView.bindActivity((BoxDetailActivity) mPresenter);
        upStageInfo = findViewById(R.id.upStageInfo);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BoxReserveAdapter(R.layout.list_item_box_reserves_noselect, new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fields shared by every status are written before any status-specific panel is shown.
     */
    public void setBean(RoomCurrentInfoResp bean) {
        setText(R.id.roomName, bean.getRoomName());
        setText(R.id.name, bean.getRoomManageNickName());
        setText(R.id.status, bean.getRoomUseStatus());
        setText(R.id.roomType, bean.getRoomSizeType());
        setText(R.id.price, bean.getRoomPrice() + "");
        setText(R.id.area, bean.getRoomAreaName());
        // This label switches wording when the session city code equals "430100", and every other
        // code gets the second wording; a null city code would make the equals call throw.
        setText(R.id.up_user_name, UserSession.getCityCode().equals("430100") ? "登记人员" : "上台人员");

        // Only status 3, 2 or 1 reveals a panel; any other status leaves all three hidden.
        if (bean.roomStatus() == 3) {
            findViewById(R.id.abnormal).setVisibility(View.VISIBLE);
            setText(R.id.time, DateUtils.formatDate(bean.getTurnWarnTime()));
            setText(R.id.operator, bean.getTurnWarnUserNickName());

        } else if (bean.roomStatus() == 2) {
            findViewById(R.id.open).setVisibility(View.VISIBLE);
            setText(R.id.custName, bean.getCustName());
            setText(R.id.phone, bean.getCustMobile());
            setText(R.id.addUserNickName, bean.getAddUserNickName());
            setText(R.id.ownUserNickName, bean.getOwnUserNickName());
            setText(R.id.addTime, DateUtils.formatDate(bean.getReserveAddTime()));
            setText(R.id.note, bean.getRemark());
            setText(R.id.openTime, DateUtils.formatDate(bean.getOpenTime()));
            setText(R.id.totalUserNum, bean.getUpStageInfo().getTotalUserNum() + "人");
            setText(R.id.totalPrice, bean.getUpStageInfo().getTotalPrice() + "");
            // Each entry becomes one TwoTextView row holding name, organization and level joined
            // by dashes, then the source type, then the ticket price divided by 100.00, so 2550
            // shows as 25.5. Rows are appended without clearing upStageInfo, so a second call adds
            // to the rows already there.
            for (int i = 0; i < bean.getUpStageInfo().getList().size(); i++) {
                if (bean.getUpStageInfo().getList().size() == 0) {
                    break;
                }
                upStageInfo.addView(new TwoTextView(mContext, bean.getUpStageInfo().getList().get(i).getUserNickName() + "-" + bean.getUpStageInfo().getList().get(i).getOrganizationName() + "-" + bean.getUpStageInfo().getList().get(i).getLevelName(), bean.getUpStageInfo().getList().get(i).getSourceType(), bean.getUpStageInfo().getList().get(i).getTicketPrice() / 100.00 + ""));
            }
        } else if (bean.roomStatus() == 1) {
            findViewById(R.id.reserve).setVisibility(View.VISIBLE);
            // An empty reservation list leaves the adapter's earlier items in place, and there are
            // none at first.
            if (bean.getReserveList().size() != 0) {
                adapter.refreshItems(bean.getReserveList());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_detail;
    }
}
