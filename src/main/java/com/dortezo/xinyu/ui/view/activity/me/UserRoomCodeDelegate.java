/*
 * Holds the widgets of the room payment code screen. findView caches the room name, work time,
 * both amounts, countdown, payment status, QR image and refresh area. created binds the title bar
 * to the UserRoomCodeActivity presenter. The getters give that presenter direct access to fill and
 * update each widget. No click bindings or data-filling logic live here, so all content and
 * refresh handling sits with the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.UserRoomCodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class UserRoomCodeDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView room_name,work_time,pre_amount,count_down,pay_status,realRoom_amount;
    private ImageView iv_qrcode;
    private LinearLayout layout_fresh;
    @Override
    public void findView() {
        titleView=(TitleView)findViewById(R.id.title_view);
        room_name=(TextView)findViewById(R.id.room_name);
        work_time=(TextView)findViewById(R.id.work_time);
        pre_amount=(TextView)findViewById(R.id.pre_amount);
        iv_qrcode=(ImageView)findViewById(R.id.iv_qrcode);
        count_down=(TextView)findViewById(R.id.count_down);
        pay_status=(TextView)findViewById(R.id.pay_status);
        realRoom_amount=(TextView)findViewById(R.id.realRoom_amount);
        layout_fresh=(LinearLayout)findViewById(R.id.layout_fresh);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires the hosting presenter to be a UserRoomCodeActivity; otherwise
        // ClassCastException is thrown when the view is created.
        titleView.bindActivity((UserRoomCodeActivity)mPresenter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_room_code;
    }

    /**
     * The refresh area gets no click binding in this class, so any handling of it has to go
     * through this getter.
     */
    public LinearLayout getLayout_fresh() {
        return layout_fresh;
    }

    public TextView getRealRoom_amount() {
        return realRoom_amount;
    }

    public TextView getPay_status() {
        return pay_status;
    }

    public TextView getCount_down() {
        return count_down;
    }

    public ImageView getIv_qrcode() {
        return iv_qrcode;
    }

    public TextView getRoom_name() {
        return room_name;
    }

    public TextView getWork_time() {
        return work_time;
    }

    public TextView getPre_amount() {
        return pre_amount;
    }
}
