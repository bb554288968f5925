/*
 * Holds the form for booking a room from a room query. It binds the title bar and forwards clicks
 * on the time row, the next button and the booking and belonging selectors to the presenter. Text
 * inputs are read as trimmed strings. The selector and room TextViews are returned as views so the
 * caller can write chosen values into them.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class RoomQueryAddBoxOrderDelegate extends BaseAppDelegate {
    private EditText name, phone, nums, note;
    private TextView time, bookingName, belongName, roomName;
    private TitleView title_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_box_room_query;
    }

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        time = (TextView) findViewById(R.id.time);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        nums = (EditText) findViewById(R.id.nums);
        note = (EditText) findViewById(R.id.note);
        roomName = (TextView) findViewById(R.id.roomName);
        bookingName = (TextView) findViewById(R.id.bookingName);
        belongName = (TextView) findViewById(R.id.belongName);
    }

    @Override
    public void created() {
        super.created();
        // Cast to plain Activity, so any presenter that is an Activity works here; any other
        // presenter makes the cast throw.
        title_view.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.timeLayout),
                findViewById(R.id.next),
                findViewById(R.id.booking),
                findViewById(R.id.belonger));
    }

    public TextView getTime() {
        return time;
    }

    /**
     * Trimmed, so input made only of spaces comes back as an empty string.
     */
    public String getName() {
        return name.getText().toString().trim();
    }

    public String getPhone() {
        return phone.getText().toString().trim();
    }

    /**
     * Returned as text, not parsed, so an empty or non-numeric entry reaches the caller unchanged.
     */
    public String getNum() {
        return nums.getText().toString().trim();
    }

    public String getNote() {
        return note.getText().toString().trim();
    }

    public TextView getBookingName() {
        return bookingName;
    }

    public TextView getRoomName() {
        return roomName;
    }

    public TextView getBelongName() {
        return belongName;
    }


}
