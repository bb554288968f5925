/*
 * Drives the booking apply fragment. It finds the date label and the upload image, and shows
 * today's date when created. It also registers the upload image and the submit button with the
 * presenter. The image is exposed through getUpload_img so the presenter can change it.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class BookingApplyItemDelegate extends BaseAppDelegate{

    private TextView apply_date;
    private ImageView upload_img;

    @Override
    public void findView() {
        apply_date = findViewById(R.id.apply_date);
        upload_img = findViewById(R.id.upload_img);
    }

    @Override
    public void created() {
        super.created();
        // The label shows the current date from DateUtils until the presenter changes it.
        apply_date.setText(DateUtils.getCurrentDate());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,upload_img,findViewById(R.id.apply_submit));
    }

    public ImageView getUpload_img() {
        return upload_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_booking_apply;
    }
}
