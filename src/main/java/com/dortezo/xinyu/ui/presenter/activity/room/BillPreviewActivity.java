/*
 * Shows a read-only bill summary for a room, using the RoomInfoDetailBean passed under "bean" and
 * the name passed under "roomName". It fills the admin, booker and owner labels from the first
 * user of each JSON group and shows amounts stored in hundredths as yuan. It also builds a text
 * breakdown with a total, loads the room card image, and fills two lists with tip users and DJ
 * users. All of this runs once, from initView, inside a single try block.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomInfoDetailBean;
import com.dortezo.xinyu.core.bean.RoomUserBean;
import com.dortezo.xinyu.ui.adapter.RoomUserItemAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.BillPreviewDelegate;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillPreviewActivity extends BaseActivity<BillPreviewDelegate> {
    private RoomUserItemAdapter roomUserItemAdapter;
    private RoomUserItemAdapter roomDjItemAdapter;
    /**
     * Both lists are only appended to and never cleared, so showContent relies on being called
     * once per activity.
     */
    private final List<RoomUserBean> roomUserBeanDJ = new ArrayList<>();
    private final List<RoomUserBean> roomUserBeanUser = new ArrayList<>();
    private String roomName;
    private RoomInfoDetailBean roomInfoDetailBean;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();

    }

    private void initView() {
        roomInfoDetailBean = (RoomInfoDetailBean) getIntent().getSerializableExtra("bean");

        roomName = getIntent().getStringExtra("roomName");
        roomUserItemAdapter = new RoomUserItemAdapter(R.layout.room_user_item_layout);
        mView.getRecy_room_user().setAdapter(roomUserItemAdapter);
        roomDjItemAdapter = new RoomUserItemAdapter(R.layout.room_user_item_layout);
        mView.getRecy_room_dj().setAdapter(roomDjItemAdapter);
        mView.getRoom_image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview dialog opens only when a card URL exists; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(roomInfoDetailBean.getRoomCardUrl())) {
                    new HeadViewDialog(BillPreviewActivity.this, roomInfoDetailBean.getRoomCardUrl()).show();
                }
            }
        });
        showContent();
    }


    private void showContent() {
        // Any exception is printed and stops the remaining steps, so fields after the failing one
        // stay at their layout defaults.
        try {
            mView.getRoom_name().setText(roomName);
            RoomInfoDetailBean.RoomManageJsonBean roomManageJson = roomInfoDetailBean.getRoomManageJson();
            if (roomManageJson != null) {
                List<RoomInfoDetailBean.RoomManageJsonBean.UserBean> user = roomManageJson.getUser();
                // Only the first manager is shown, as "orgName-nickname" when an org name exists;
                // an empty list leaves the label untouched.
                if (!user.isEmpty()) {
                    if (!TextUtils.isEmpty(user.get(0).getOrgName())) {
                        mView.getRoom_admin().setText(user.get(0).getOrgName() + "-" + user.get(0).getNickname());
                    } else {
                        mView.getRoom_admin().setText(user.get(0).getNickname());
                    }
                }
            }
            RoomInfoDetailBean.BookerJsonBean bookerJson = roomInfoDetailBean.getBookerJson();
            if (bookerJson != null) {
                List<RoomInfoDetailBean.BookerJsonBean.UserBean> user = bookerJson.getUser();
                if (!user.isEmpty()) {
                    // An empty nickname shows "-" rather than a blank label.
                    mView.getRoom_order().setText(TextUtils.isEmpty(user.get(0).getNickname()) ? "-" : user.get(0).getNickname());
                }
            }
            RoomInfoDetailBean.BookerOwnerJsonBean bookerOwnerJson = roomInfoDetailBean.getBookerOwnerJson();
            if (bookerOwnerJson != null) {
                List<RoomInfoDetailBean.BookerOwnerJsonBean.UserBean> user = bookerOwnerJson.getUser();
                if (!user.isEmpty()) {
                    mView.getRoom_belong().setText(TextUtils.isEmpty(user.get(0).getNickname()) ? "-" : user.get(0).getNickname());
                }
            }
            // Amounts are stored in hundredths, so 1250 is shown as 12.5元.
            mView.getRoom_consume().setText(roomInfoDetailBean.getRoomMoney() / 100.00 + "元");
            mView.getFood_amount().setText(roomInfoDetailBean.getCigaretteMoney() / 100.00 + "元");
            mView.getSmoke_amount().setText(roomInfoDetailBean.getSnacksMoney() / 100.00 + "元");
            mView.getOther_amount().setText(roomInfoDetailBean.getOtherMoney() / 100.00 + "元");
            StringBuffer buffer = new StringBuffer();

            double cigaretteVal = roomInfoDetailBean.getCigaretteMoney() / 100.0;
            double roomVal = roomInfoDetailBean.getSnacksMoney() / 100.0;
            double drinkVal = roomInfoDetailBean.getOtherMoney() / 100.0;
            // Building each BigDecimal from Double.toString keeps the total in decimal; for
            // example 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
            BigDecimal bigDecimalCigarette = new BigDecimal(Double.toString(cigaretteVal));
            BigDecimal bigDecimalRoom = new BigDecimal(Double.toString(roomVal));
            BigDecimal bigDecimalDrink = new BigDecimal(Double.toString(drinkVal));
            // The remark, if any, goes on its own first line, followed by each nonzero amount.
            if (!TextUtils.isEmpty(roomInfoDetailBean.getRemark())) {
                buffer.append(roomInfoDetailBean.getRemark() + "\n");
            }
            if (bigDecimalCigarette.doubleValue() != 0) {
                buffer.append("小吃：" + bigDecimalCigarette.doubleValue());
            }
            if (bigDecimalRoom.doubleValue() != 0) {
                buffer.append("\n香烟：" + bigDecimalRoom.doubleValue());
            }
            if (bigDecimalDrink.doubleValue() != 0) {
                buffer.append("\n其他消费：" + bigDecimalDrink.doubleValue());
            }
            // The total line is added only when at least one of the three amounts is nonzero, so
            // an all-zero bill shows only the remark.
            if (cigaretteVal != 0 || roomVal != 0 || drinkVal != 0) {
                buffer.append("\n总计：" + bigDecimalCigarette.add(bigDecimalRoom).add(bigDecimalDrink).doubleValue());
            }
            mView.getDesc().setText(buffer.toString());
            if (!TextUtils.isEmpty(roomInfoDetailBean.getRoomCardUrl())) {
                Picasso.with(this).load(roomInfoDetailBean.getRoomCardUrl()).error(R.mipmap.img_default).into(mView.getRoom_image());
            }
            RoomInfoDetailBean.TipJsonBean tipJson = roomInfoDetailBean.getTipJson();
            if (tipJson != null) {
                List<RoomInfoDetailBean.TipJsonBean.UserBean> user = tipJson.getUser();
                if (!user.isEmpty()) {
                    for (RoomInfoDetailBean.TipJsonBean.UserBean bean : user) {
                        // Tip users keep their own payment status.
                        RoomUserBean bean1 = new RoomUserBean(bean.getNickname(), bean.getOrgName(), bean.getType(), bean.getUserId(), bean.getMoney(), bean.getPayStatus());
                        roomUserBeanUser.add(bean1);
                    }
                }
            }

            RoomInfoDetailBean.DjJsonBean djJson = roomInfoDetailBean.getDjJson();
            if (djJson != null) {
                List<RoomInfoDetailBean.DjJsonBean.UserBean> user = djJson.getUser();
                if (!user.isEmpty()) {
                    for (RoomInfoDetailBean.DjJsonBean.UserBean bean : user) {
                        // DJ entries get a fixed payment status of 0, since that group's user bean
                        // supplies none here.
                        RoomUserBean bean1 = new RoomUserBean(bean.getNickname(), bean.getOrgName(), bean.getType(), bean.getUserId(), bean.getMoney(), 0);
                        roomUserBeanDJ.add(bean1);
                    }
                }
            }

            roomUserItemAdapter.setNewData(roomUserBeanUser);
            roomDjItemAdapter.setNewData(roomUserBeanDJ);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
