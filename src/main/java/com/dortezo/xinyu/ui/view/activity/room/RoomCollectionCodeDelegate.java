/*
 * Builds the view side of a room collection-code screen. After the layout is inflated, findView
 * caches the title bar, a QR-code image, the amount, hint, payment-status and countdown labels,
 * and a refresh container, and created binds the title bar to the presenter. The presenter reads
 * the cached views back through the getters to show the code and update its status; nothing here
 * writes content into them.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCollectionCodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class RoomCollectionCodeDelegate extends BaseAppDelegate{
    private TitleView titleView;
    private ImageView room_qrcode;
    private TextView real_money,money_hint,pay_status,count_down;
    private LinearLayout layout_fresh;
    @Override
    public int getLayoutId() {
        return R.layout.activity_room_collection_code;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        room_qrcode=findViewById(R.id.room_qrcode);
        real_money=findViewById(R.id.real_money);
        money_hint=findViewById(R.id.money_hint);
        pay_status=findViewById(R.id.pay_status);
        count_down=findViewById(R.id.count_down);
        layout_fresh=findViewById(R.id.layout_fresh);
    }

    @Override
    public void created() {
        super.created();
        // The cast ties this delegate to RoomCollectionCodeActivity as its presenter, and the call
        // relies on findView having already set titleView.
        titleView.bindActivity((RoomCollectionCodeActivity)mPresenter);
    }

    public LinearLayout getLayout_fresh() {
        return layout_fresh;
    }

    public TextView getCount_down() {
        return count_down;
    }

    public TextView getPay_status() {
        return pay_status;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public ImageView getRoom_qrcode() {
        return room_qrcode;
    }

    public TextView getReal_money() {
        return real_money;
    }

    public TextView getMoney_hint() {
        return money_hint;
    }
}
