/*
 * Backs a room-information entry form. findView caches the staff pickers with their icons, four
 * money inputs, a note field, two user lists, the action buttons and three amount rows. created
 * sets up the title bar, the lists and the money-input filtering, and bindEvent routes clicks on
 * the pickers and buttons to the presenter. Filling the lists and reading the inputs is done by
 * the presenter through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomInfoEnterActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dalsato.mvp.helper.EventHelper;

public class RoomInfoEnterDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView room_manager;
    private TextView order_user;
    private TextView belong_user;
    private ImageView img_manager;
    private ImageView img_order;
    private ImageView img_belong;
    private EditText room_consume;
    private RecyclerView recy_user;
    private EditText food_amount;
    private EditText smoke_amount;
    private EditText other_amount;
    private EditText et_content;
    private RecyclerView recy_dj;
    private ImageView house_card;
    private TextView count_edit;

    private TextView info_save, info_reset;
    private TextView hint_status;
    private ImageView img_replace;
    private TextView room_amount;
    private LinearLayout layout_cigare,layout_snack,layout_other;
    @Override
    public int getLayoutId() {
        return R.layout.activity_room_info_enter;
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        room_manager = findViewById(R.id.room_manager);
        order_user = findViewById(R.id.order_user);
        belong_user = findViewById(R.id.belong_user);
        room_consume = findViewById(R.id.room_consume);
        img_manager = findViewById(R.id.img_manager);
        img_order = findViewById(R.id.img_order);
        img_belong = findViewById(R.id.img_belong);
        food_amount = findViewById(R.id.food_amount);
        smoke_amount = findViewById(R.id.smoke_amount);
        other_amount = findViewById(R.id.other_amount);
        et_content = findViewById(R.id.et_content);
        recy_user = findViewById(R.id.recy_user);
        recy_dj = findViewById(R.id.recy_dj);
        house_card = findViewById(R.id.house_card);
        count_edit = findViewById(R.id.count_edit);
        info_preview = findViewById(R.id.info_preview);
        info_save = findViewById(R.id.info_save);
        info_reset = findViewById(R.id.info_reset);
        hint_status = findViewById(R.id.hint_status);
        img_replace = findViewById(R.id.img_replace);
        room_amount = findViewById(R.id.room_amount);
        layout_cigare = findViewById(R.id.ll_cigare);
        layout_snack = findViewById(R.id.ll_snack);
        layout_other = findViewById(R.id.ll_other);
    }

    @Override
    public void created() {
        super.created();
        title_view.setRightImage(R.mipmap.table_scan);
        title_view.bindActivity((RoomInfoEnterActivity) mPresenter);
        // The lists receive vertical layout managers only; their adapters are expected from the
        // presenter via getRecy_user and getRecy_dj.
        recy_user.setLayoutManager(new LinearLayoutManager(mContext));
        recy_dj.setLayoutManager(new LinearLayoutManager(mContext));
        //小数点设置
        InputFilter[] mInputFilter = new InputFilter[] { new CashierInputFilter() };
        room_consume.setFilters(mInputFilter);
        food_amount.setFilters(mInputFilter);
        smoke_amount.setFilters(mInputFilter);
        other_amount.setFilters(mInputFilter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // mPresenter and the listed views are passed to EventHelper.click in a single call.
        // house_card, info_reset and info_save are looked up again by id instead of taken from
        // their fields, while delete_img, add_user and add_dj have no field in this class.
        // info_preview, room_amount, hint_status and the three amount rows are not passed, so
        // clicks on them are not routed by this call.
        EventHelper.click(mPresenter, img_manager, img_order, img_belong, room_manager, order_user,
                belong_user,img_replace, findViewById(R.id.house_card), findViewById(R.id.delete_img), findViewById(R.id.add_user),
                 findViewById(R.id.add_dj), findViewById(R.id.info_reset), findViewById(R.id.info_save));
    }

    public LinearLayout getLayout_cigare() {
        return layout_cigare;
    }

    public LinearLayout getLayout_snack() {
        return layout_snack;
    }

    public LinearLayout getLayout_other() {
        return layout_other;
    }

    public TextView getRoom_amount() {
        return room_amount;
    }

    public ImageView getImg_replace() {
        return img_replace;
    }

    public TextView getHint_status() {
        return hint_status;
    }

    public TextView getInfo_save() {
        return info_save;
    }

    public TextView getInfo_reset() {
        return info_reset;
    }

    public TextView getCount_edit() {
        return count_edit;
    }

    public TextView getRoom_manager() {
        return room_manager;
    }

    public TextView getOrder_user() {
        return order_user;
    }

    public TextView getBelong_user() {
        return belong_user;
    }

    public ImageView getImg_manager() {
        return img_manager;
    }

    public ImageView getImg_order() {
        return img_order;
    }

    public ImageView getImg_belong() {
        return img_belong;
    }

    public EditText getRoom_consume() {
        return room_consume;
    }

    public RecyclerView getRecy_dj() {
        return recy_dj;
    }

    public EditText getFood_amount() {
        return food_amount;
    }

    public EditText getSmoke_amount() {
        return smoke_amount;
    }

    public EditText getOther_amount() {
        return other_amount;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public RecyclerView getRecy_user() {
        return recy_user;
    }

    public ImageView getHouse_card() {
        return house_card;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    /**
     * The field is declared after the getters but is assigned in findView like the other views, so
     * where it is declared has no effect on when it is set.
     */
    private TextView info_preview;
    public TextView getInfo_preview() {
        return info_preview;
    }
}
