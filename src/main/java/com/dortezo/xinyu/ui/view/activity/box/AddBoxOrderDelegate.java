/*
 * Binds the add-order screen's input fields for the presenter, which also serves as the activity
 * for the title bar. findView caches the widgets, and created hooks the title bar to the
 * presenter. bindEvent routes clicks on the time row, box picker, next button and owner row to the
 * presenter through EventHelper. The presenter then reads trimmed text from the getters and writes
 * its selections into the exposed time, room and owner labels.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class AddBoxOrderDelegate extends BaseAppDelegate {

    /**
     * Public, and left without a layout manager or adapter in this class, so any code that shows
     * pictures here must attach both itself.
     */
    public RecyclerView mRecyclerView;
    private TitleView title_view;
    private TextView time;
    private EditText name, phone, nums, note;
    private TextView roomName, belongName;
    private Button btn_next;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        time = findViewById(R.id.time);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        nums = findViewById(R.id.nums);
        note = findViewById(R.id.note);
        roomName = findViewById(R.id.roomName);
        mRecyclerView = findViewById(R.id.pic_recyclerView);
        belongName = findViewById(R.id.belongName);
        btn_next = findViewById(R.id.next);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((Activity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_box;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // The next button is found again by id here rather than through btn_next, but both refer
        // to the same view, so its taps reach mPresenter.
        EventHelper.click(mPresenter,findViewById(R.id.timeLayout),findViewById(R.id.selectBox),findViewById(R.id.next),findViewById(R.id.belonger));
    }

    public TextView getTime() {
        return time;
    }

    /**
     * Each text getter trims on every call, so a field holding only spaces yields an empty string.
     */
    public String getName() {
        return name.getText().toString().trim();
    }

    public String getPhone() {
        return phone.getText().toString().trim();
    }

    public String getNum() {
        return nums.getText().toString().trim();
    }

    public String getNote() {
        return note.getText().toString().trim();
    }

    public TextView getRoomName() {
        return roomName;
    }

    public TextView getBelongName() {
        return belongName;
    }

    public Button getBtn_next() {
        return btn_next;
    }
}
