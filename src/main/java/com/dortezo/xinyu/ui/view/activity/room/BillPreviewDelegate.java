/*
 * Read-only preview of a room bill. It holds text fields for room name, admin, order, owner and
 * consumption, the food, smoke and other amounts and a description, plus a room image and two
 * vertical lists. findView resolves every field by id, and created binds the title bar and gives
 * both lists a layout manager. No values are written in this class; the presenter fills each view
 * through its getter.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.BillPreviewActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class BillPreviewDelegate extends BaseAppDelegate {


    private TitleView titleView;
    /**
     * Holds one field per figure on the bill. Each has a matching getter, and nothing in this
     * class sets their text.
     */
    private TextView room_name, room_admin, room_order, room_belong, room_consume, food_amount, smoke_amount, other_amount, desc;
    private ImageView room_image;
    /**
     * Both lists get their own vertical LinearLayoutManager in created and are exposed by separate
     * getters, so each can carry its own adapter.
     */
    private RecyclerView recy_room_user;
    private RecyclerView recy_room_dj;
    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        room_name = findViewById(R.id.room_name);
        room_admin = findViewById(R.id.room_admin);
        room_order = findViewById(R.id.room_order);
        room_belong = findViewById(R.id.room_belong);
        room_consume = findViewById(R.id.room_consume);
        food_amount = findViewById(R.id.food_amount);
        smoke_amount = findViewById(R.id.smoke_amount);
        other_amount = findViewById(R.id.other_amount);
        desc = findViewById(R.id.desc);
        room_image = findViewById(R.id.room_image);
        recy_room_user = findViewById(R.id.recy_room_user);
        recy_room_dj = findViewById(R.id.recy_room_dj);
    }

    @Override
    public void created() {
        super.created();
        // Requires the presenter to be a BillPreviewActivity; otherwise the cast throws
        // ClassCastException.
        titleView.bindActivity((BillPreviewActivity)mPresenter);
        recy_room_user.setLayoutManager(new LinearLayoutManager(mContext));
        // A separate manager instance is needed per list, because a LayoutManager can be attached
        // to only one RecyclerView at a time.
        recy_room_dj.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public RecyclerView getRecy_room_dj() {
        return recy_room_dj;
    }

    public RecyclerView getRecy_room_user() {
        return recy_room_user;
    }

    public TextView getRoom_name() {
        return room_name;
    }

    public TextView getRoom_admin() {
        return room_admin;
    }

    public TextView getRoom_order() {
        return room_order;
    }

    public TextView getRoom_belong() {
        return room_belong;
    }

    public TextView getRoom_consume() {
        return room_consume;
    }

    public TextView getFood_amount() {
        return food_amount;
    }

    public TextView getSmoke_amount() {
        return smoke_amount;
    }

    public TextView getOther_amount() {
        return other_amount;
    }

    public TextView getDesc() {
        return desc;
    }

    public ImageView getRoom_image() {
        return room_image;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_preview;
    }
}
