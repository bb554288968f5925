/*
 * Holds the sign-in record screen. findView caches the title bar, the record RecyclerView, and
 * three filter labels for name, date and type, each with an icon beside it. bindEvent passes the
 * three labels to EventHelper with the presenter. Getters let the presenter fill the list and
 * change the labels and icons.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SignRecordDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private RecyclerView mRecyRecordView;

    private TextView name_select, date_select, type_select;
    private ImageView name_img, date_img, type_img;


    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mRecyRecordView = findViewById(R.id.recy_record);
        title_view.setRightImage(R.mipmap.search_right);
        name_select = findViewById(R.id.name_select);
        date_select = findViewById(R.id.date_select);
        type_select = findViewById(R.id.type_select);
        name_img = findViewById(R.id.name_img);
        date_img = findViewById(R.id.date_img);
        type_img = findViewById(R.id.type_img);
        // This cast runs inside findView, so the presenter must already be set and must be a
        // SignRecordActivity, or findView fails.
        title_view.bindActivity((SignRecordActivity) mPresenter);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the three labels are registered here, not their icons.
        EventHelper.click(mPresenter, name_select, date_select, type_select);
    }



    public RecyclerView getmRecyRecordView() {
        return mRecyRecordView;
    }

    public TextView getName_select() {
        return name_select;
    }

    public TextView getDate_select() {
        return date_select;
    }

    public TextView getType_select() {
        return type_select;
    }

    public ImageView getName_img() {
        return name_img;
    }

    public ImageView getDate_img() {
        return date_img;
    }

    public ImageView getType_img() {
        return type_img;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_record;
    }
}
