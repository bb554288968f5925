/*
 * Binds the views of the settlement record screen and hands them out through getters. findView
 * stores each widget: the refresh container, the record list, the search and date fields, and the
 * many summary labels. created then binds the title bar to the presenter, limits the refresh
 * container to pull-down refresh, gives the list a vertical layout manager and makes the title row
 * and line row visible. created dereferences fields that findView sets, so findView must run
 * first.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.SettleMentRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SettleMentRecordDelegate extends BaseAppDelegate {

    private RecyclerView recy_settle;
    private  EditText searchContent;
    private SmartRefreshLayout smart_layout;
    /**
     * Summary, date and filter labels, null until findView runs; outside code reaches them only
     * through the getters below.
     */
    private TextView booking_money,booking_amount,select_date,belong_money,belong_amount,room_num,room_account,total_account,tip_account,dj_account,master_account,
            room_money,room_amount,tip_amount,divide_money,dj_amount,master_amount,front_date,behind_date,speed_amount,search_text,
            area_select,all_select,total_title,divide_amount,already_end,divide_service,specal_money,specal_amount,specal_hour,specal_houred;
    private LinearLayout layout_other,layout_noral,layout_title,layout_line;
    private ImageView total_select;
    private TitleView titleView;
    /**
     * Divider views kept as plain View, so the layout may use any widget type for those ids.
     */
    private View total_line,amount_line,end_line;
    @Override
    public void findView() {
        // Each cast must match the widget type the layout declares for that id, otherwise a
        // ClassCastException is thrown while the screen is being built.
        titleView= (TitleView) findViewById(R.id.title_view);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recy_settle = (RecyclerView) findViewById(R.id.recy_settle);
        select_date= (TextView) findViewById(R.id.select_date);
        searchContent= (EditText) findViewById(R.id.searchContent);
        room_num= (TextView) findViewById(R.id.room_num);
        total_account= (TextView) findViewById(R.id.total_account);
        room_account= (TextView) findViewById(R.id.room_account);
        tip_account= (TextView) findViewById(R.id.tip_account);
        dj_account= (TextView) findViewById(R.id.dj_account);
        master_account= (TextView) findViewById(R.id.master_account);
        search_text=(TextView) findViewById(R.id.search_text);
        layout_title=(LinearLayout) findViewById(R.id.layout_title);
        layout_line=(LinearLayout) findViewById(R.id.layout_line);
        total_title=(TextView) findViewById(R.id.total_title);
        divide_amount=(TextView) findViewById(R.id.divide_amount);
        already_end=(TextView) findViewById(R.id.already_end);

        // Looked up without a cast, matching the plain View fields.
        total_line=findViewById(R.id.total_line);
        amount_line=findViewById(R.id.amount_line);
        end_line=findViewById(R.id.end_line);

        total_select=(ImageView) findViewById(R.id.total_select);
        speed_amount=(TextView) findViewById(R.id.speed_amount);
        area_select=(TextView) findViewById(R.id.area_select);
        all_select=(TextView) findViewById(R.id.all_select);
        divide_service=(TextView) findViewById(R.id.divide_service);
        front_date=(TextView) findViewById(R.id.front_date);
        behind_date=(TextView) findViewById(R.id.behind_date);
        layout_other=(LinearLayout)findViewById(R.id.layout_other);
        layout_noral= (LinearLayout) findViewById(R.id.layout_noral);

        tip_amount =(TextView) findViewById(R.id.tip_amount);
        divide_money =(TextView) findViewById(R.id.divide_money);
        dj_amount =(TextView) findViewById(R.id.dj_amount);
        master_amount =(TextView) findViewById(R.id.master_amount);

        specal_money =(TextView) findViewById(R.id.specal_money);
        specal_amount =(TextView) findViewById(R.id.specal_amount);
        specal_hour =(TextView) findViewById(R.id.specal_hour);
        specal_houred =(TextView) findViewById(R.id.specal_houred);

        room_amount=(TextView) findViewById(R.id.room_amount);
        room_money=(TextView) findViewById(R.id.room_money);
        booking_money= (TextView) findViewById(R.id.booking_money);
        booking_amount= (TextView) findViewById(R.id.booking_amount);
        belong_money= (TextView) findViewById(R.id.belong_money);
        belong_amount= (TextView) findViewById(R.id.belong_amount);

    }

    @Override
    public void created() {
        super.created();
        // The cast requires the presenter to be a SettleMentRecordActivity; any other presenter
        // type throws a ClassCastException here.
        titleView.bindActivity((SettleMentRecordActivity) mPresenter);
        // Turns off load-more both for lists shorter than the screen and in general. The list can
        // then only be refreshed by pulling down and never loads extra rows from the bottom.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
        // Without a layout manager the RecyclerView shows no rows; this one lays the records out
        // vertically.
        recy_settle.setLayoutManager(new LinearLayoutManager(mContext));
        // Forces the title row and line row visible, whatever visibility the layout gives them.
        layout_title.setVisibility(View.VISIBLE);
        layout_line.setVisibility(View.VISIBLE);

    }

    /**
     * The getters hand out the bound widgets; each one returns null if it is called before
     * findView.
     */
    public TextView getBooking_money() {
        return booking_money;
    }

    public TextView getBooking_amount() {
        return booking_amount;
    }

    public TextView getBelong_money() {
        return belong_money;
    }

    public TextView getBelong_amount() {
        return belong_amount;
    }

    public TextView getRoom_money() {
        return room_money;
    }

    public TextView getRoom_amount() {
        return room_amount;
    }

    public TextView getSpecal_hour() {
        return specal_hour;
    }

    public TextView getSpecal_houred() {
        return specal_houred;
    }

    public TextView getSpecal_money() {
        return specal_money;
    }

    public TextView getSpecal_amount() {
        return specal_amount;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLayout_other() {
        return layout_other;
    }

    public LinearLayout getLayout_noral() {
        return layout_noral;
    }

    public TextView getTip_amount() {
        return tip_amount;
    }

    public TextView getDivide_money() {
        return divide_money;
    }

    public TextView getDj_amount() {
        return dj_amount;
    }

    public TextView getMaster_amount() {
        return master_amount;
    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

    public TextView getDivide_service() {
        return divide_service;
    }

    public TextView getAll_select() {
        return all_select;
    }

    public TextView getArea_select() {
        return area_select;
    }

    public TextView getSpeed_amount() {
        return speed_amount;
    }

    public ImageView getTotal_select() {
        return total_select;
    }

    public TextView getTotal_title() {
        return total_title;
    }

    public TextView getDivide_amount() {
        return divide_amount;
    }

    public TextView getAlready_end() {
        return already_end;
    }

    public View getTotal_line() {
        return total_line;
    }

    public View getAmount_line() {
        return amount_line;
    }

    public View getEnd_line() {
        return end_line;
    }

    /**
     * Despite its name, this returns the search_text label, not the searchContent input field;
     * getSearchContent returns the input.
     */
    public TextView getSearch() {
        return search_text;
    }

    public EditText getSearchContent() {
        return searchContent;
    }
    /**
     * Returns the refresh container as configured in created, with load-more turned off.
     */
    public SmartRefreshLayout getSmart_layout(){
        return smart_layout;
    }
    public RecyclerView getRecy_settle() {
        return recy_settle;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getRoom_num() {
        return room_num;
    }

    public TextView getTotal_account() {
        return total_account;
    }

    public TextView getRoom_account() {
        return room_account;
    }

    public TextView getTip_account() {
        return tip_account;
    }

    public TextView getDj_account() {
        return dj_account;
    }

    public TextView getMaster_account() {
        return master_account;
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen. Every id used in findView is expected to exist in it
        // with a matching widget type.
        return R.layout.activity_settle_ment_record;
    }



}
