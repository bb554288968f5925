/*
 * Binds the views of the settlement screen, prepares them for input and gives other code access to
 * them. findView looks each widget up once and stores it in a field. created then ties the title
 * bar to the presenter, gives the three staff lists a layout manager and installs the money input
 * filter. bindEvent passes the presenter and the action views to EventHelper.click. created and
 * bindEvent dereference fields that findView sets, so findView must run before them.
 * changeClickStatus later locks or unlocks the editable parts, and the getters let other code read
 * and fill the widgets.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.SettleDisposeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dalsato.mvp.helper.EventHelper;

public class SettleDisposeDelegate extends BaseAppDelegate {


    /**
     * Widget references filled by findView and null before it runs; being private, they are
     * reached from outside this class only through the public getters below.
     */
    private TextView add_miss,add_dj,add_master,
            selectMiss, selectDj, selectMaster,hint_status,bottom_credit,count_edit,
            total_amount,already_amount,orderName,select_order,select_belong,
            belongUser,dj_money,miss_money,master_money,belongName,total_account;
    private ImageView img_snack, img_cigare, img_other,room_card,delete_order,delete_belong;
    private EditText room_money,order_amount,belong_amount,input_snack, input_cigarette, input_other,et_content;
    private LinearLayout room_consume_layout,layout_snack,layout_cigare,layout_other,order_layout,belong_layout;
    private RelativeLayout rl_order_layout ,rl_belong_layout,rl_card;
    private RelativeLayout belonger;
    private TextView house_consume;
    private RecyclerView recy_add_miss, recy_add_dj, recy_add_master;
    private View  rl_line;
    private TitleView titleView;
    @Override
    public void findView() {
        // Each cast must match the widget type the layout declares for that id, otherwise a
        // ClassCastException is thrown while the screen is being built.
        titleView = (TitleView) findViewById(R.id.title_view);
        add_miss = (TextView) findViewById(R.id.add_miss);
        add_dj = (TextView) findViewById(R.id.add_dj);
        add_master = (TextView) findViewById(R.id.add_master);
        selectMiss = (TextView) findViewById(R.id.select_miss);
        selectDj = (TextView) findViewById(R.id.select_dj);
        selectMaster = (TextView) findViewById(R.id.select_master);
        hint_status = (TextView) findViewById(R.id.hint_status);
        recy_add_miss = (RecyclerView) findViewById(R.id.recy_add_miss);
        recy_add_dj = (RecyclerView) findViewById(R.id.recy_add_dj);
        recy_add_master = (RecyclerView) findViewById(R.id.recy_add_master);
        room_money = (EditText) findViewById(R.id.room_money);
        miss_money = (TextView) findViewById(R.id.miss_money);
        dj_money = (TextView) findViewById(R.id.dj_money);
        master_money = (TextView) findViewById(R.id.master_money);
        total_account = (TextView) findViewById(R.id.total_account);
        et_content = (EditText) findViewById(R.id.et_content);
        count_edit = (TextView) findViewById(R.id.count_edit);
        belongName = (TextView) findViewById(R.id.belongName);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        room_card = (ImageView) findViewById(R.id.room_card);
        already_amount = (TextView) findViewById(R.id.already_amount);
        total_amount = (TextView) findViewById(R.id.total_amount);
        house_consume = (TextView) findViewById(R.id.house_consume);
        img_snack = (ImageView) findViewById(R.id.img_snack);
        img_cigare = (ImageView) findViewById(R.id.img_cigare);
        img_other = (ImageView) findViewById(R.id.img_other);
        input_snack = (EditText) findViewById(R.id.input_snack);
        input_cigarette = (EditText) findViewById(R.id.input_cigarette);
        input_other = (EditText) findViewById(R.id.input_other);
        layout_snack = (LinearLayout) findViewById(R.id.ll_snack);
        layout_cigare = (LinearLayout) findViewById(R.id.ll_cigare);
        layout_other = (LinearLayout) findViewById(R.id.ll_other);
        room_consume_layout = (LinearLayout) findViewById(R.id.room_consume_layout);
        bottom_credit = (TextView) findViewById(R.id.bottom_credit);
        orderName = (TextView) findViewById(R.id.orderName);
        select_order = (TextView) findViewById(R.id.select_order);
        select_belong = (TextView) findViewById(R.id.select_belong);
        delete_order= (ImageView) findViewById(R.id.delete_order);
        delete_belong= (ImageView) findViewById(R.id.delete_belong);
        order_amount= (EditText) findViewById(R.id.order_amount);
        belong_amount= (EditText) findViewById(R.id.belong_amount);
        order_layout= (LinearLayout) findViewById(R.id.order_layout);
        belong_layout= (LinearLayout) findViewById(R.id.belong_layout);
        rl_order_layout= (RelativeLayout) findViewById(R.id.rl_order_layout);
        rl_belong_layout= (RelativeLayout) findViewById(R.id.rl_belong_layout);
        // rl_line is kept as a plain View, so the layout may use any widget type for that id.
        rl_line=findViewById(R.id.rl_line);
        belongUser= (TextView) findViewById(R.id.belongUser);
        belonger= (RelativeLayout) findViewById(R.id.belonger);


    }

    @Override
    public void created() {
        super.created();
        // The cast requires the presenter to be a SettleDisposeActivity; any other presenter type
        // throws a ClassCastException here.
        titleView.bindActivity((SettleDisposeActivity) mPresenter);
        // Puts a text label on the right-hand side of the title bar.
        titleView.setRightTvText("保存");

        // A RecyclerView needs a layout manager before it can show rows; the default
        // LinearLayoutManager stacks the miss, dj and master rows vertically.
        recy_add_miss.setLayoutManager(new LinearLayoutManager(mContext));
        recy_add_dj.setLayoutManager(new LinearLayoutManager(mContext));
        recy_add_master.setLayoutManager(new LinearLayoutManager(mContext));
        // Runs after findView, so the six money EditText fields already exist when their filters
        // are set.
        setEditInputEvent();
    }

    private void setEditInputEvent() {
        // One filter array is shared by all six money fields. setFilters replaces any filters a
        // field already had rather than adding to them, so each field ends up with
        // CashierInputFilter as its only filter.
        InputFilter[] filters = {new CashierInputFilter()};
        room_money.setFilters(filters);
        input_snack.setFilters(filters);
        input_cigarette.setFilters(filters);
        input_other.setFilters(filters);
        belong_amount.setFilters(filters);
        order_amount.setFilters(filters);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The back and pay buttons are looked up here by id and are not kept in fields, so there
        // are no getters for them.
        EventHelper.click(mPresenter, belonger,bottom_credit, layout_snack,layout_cigare,layout_other,
                selectMiss, selectDj, selectMaster, add_miss, add_dj, add_master,select_belong,select_order,
                delete_belong,delete_order,findViewById(R.id.bottom_back),findViewById(R.id.bottom_pay));
    }

    /**
     * Switches the screen between editable and locked with one rule: a status of zero or below
     * unlocks it, and any positive status locks it. For example, status 0 makes every listed view
     * clickable or enabled, while status 2 turns them all off. The pickers and add buttons use
     * setClickable; the text views, money fields, rows and delete icons use setEnabled.
     * bottom_credit, the title bar and the bottom back and pay buttons are not touched, so they
     * behave the same in either state.
     */
    public void changeClickStatus(int status) {
        selectMiss.setClickable(status <= 0);
        selectDj.setClickable(status <= 0);
        selectMaster.setClickable(status <= 0);
        add_miss.setClickable(status <= 0);
        add_dj.setClickable(status <= 0);
        add_master.setClickable(status <= 0);
        room_money.setEnabled(status <= 0);
        miss_money.setEnabled(status <= 0);
        dj_money.setEnabled(status <= 0);
        master_money.setEnabled(status <= 0);
        et_content.setEnabled(status <= 0);
        select_belong.setEnabled(status <= 0);
        select_order.setEnabled(status <= 0);
        input_snack.setEnabled(status <= 0);
        input_cigarette.setEnabled(status <= 0);
        input_other.setEnabled(status <= 0);
        layout_snack.setEnabled(status <= 0);
        layout_cigare.setEnabled(status <= 0);
        layout_other.setEnabled(status <= 0);
        belong_amount.setEnabled(status <= 0);
        order_amount.setEnabled(status <= 0);
        delete_belong.setEnabled(status <= 0);
        delete_order.setEnabled(status <= 0);
        // Same rule as the lines above, written as a conditional that yields the result of the
        // comparison.
        belonger.setEnabled(status <= 0 ? true : false);
    }

    /**
     * The getters hand out the bound widgets; each one returns null if it is called before
     * findView.
     */
    public RelativeLayout getBelonger() {
        return belonger;
    }

    public TextView getBelongUser() {
        return belongUser;
    }

    public View getRl_line() {
        return rl_line;
    }

    public RelativeLayout getRl_order_layout() {
        return rl_order_layout;
    }

    public RelativeLayout getRl_belong_layout() {
        return rl_belong_layout;
    }

    public TextView getOrderName() {
        return orderName;
    }

    public TextView getSelect_order() {
        return select_order;
    }

    public TextView getSelect_belong() {
        return select_belong;
    }

    public EditText getBelong_amount() {
        return belong_amount;
    }

    public EditText getOrder_amount() {
        return order_amount;
    }

    public LinearLayout getBelong_layout() {
        return belong_layout;
    }

    public LinearLayout getOrder_layout() {
        return order_layout;
    }

    public TextView getBottom_credit() {
        return bottom_credit;
    }

    public LinearLayout getRoom_consume_layout() {
        return room_consume_layout;
    }

    public TextView getHouse_consume() {
        return house_consume;
    }

    public ImageView getImg_snack() {
        return img_snack;
    }

    public ImageView getImg_cigare() {
        return img_cigare;
    }

    public ImageView getImg_other() {
        return img_other;
    }

    public EditText getInput_snack() {
        return input_snack;
    }

    public EditText getInput_cigarette() {
        return input_cigarette;
    }

    public EditText getInput_other() {
        return input_other;
    }

    public TextView getAlready_amount() {
        return already_amount;
    }

    public TextView getTotal_amount() {
        return total_amount;
    }

    public RelativeLayout getRl_card() {
        return rl_card;
    }

    public ImageView getRoom_card() {
        return room_card;
    }

    public TextView getBelongName() {
        return belongName;
    }

    public TextView getCount_edit() {
        return count_edit;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public TextView getHint_status() {
        return hint_status;
    }

    public TextView getTotal_account() {
        return total_account;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getAdd_miss() {
        return add_miss;
    }

    public TextView getAdd_dj() {
        return add_dj;
    }

    public TextView getAdd_master() {
        return add_master;
    }

    public TextView getSelectMiss() {
        return selectMiss;
    }

    public TextView getSelectDj() {
        return selectDj;
    }

    public TextView getSelectMaster() {
        return selectMaster;
    }

    public RecyclerView getRecy_add_miss() {
        return recy_add_miss;
    }

    public RecyclerView getRecy_add_dj() {
        return recy_add_dj;
    }

    public RecyclerView getRecy_add_master() {
        return recy_add_master;
    }

    public EditText getRoom_money() {
        return room_money;
    }

    public TextView getMiss_money() {
        return miss_money;
    }

    public TextView getDj_money() {
        return dj_money;
    }

    public TextView getMaster_money() {
        return master_money;
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen. Every id used in findView is expected to exist in it
        // with a matching widget type.
        return R.layout.activity_settle_dispose;
    }


}
