/*
 * Looks up the advertisement screen's image, text view and SurfaceView from
 * activity_advertisement. bindEvent registers the text view and the image with the presenter
 * through EventHelper, and each of the three views has a getter.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

public class AdvertisementDelegate extends BaseAppDelegate {

    private ImageView mShowAdverImage;
    private TextView mTimeAdver;
    private SurfaceView surface;
    @Override
    public void findView() {
        mShowAdverImage = (ImageView) findViewById(R.id.show_adver);
        mTimeAdver = (TextView) findViewById(R.id.time_adver);
        surface = (SurfaceView) findViewById(R.id.surface);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The same presenter is registered for both views; both fields come from findView and are
        // null if this runs before it.
        EventHelper.click(mPresenter,mTimeAdver,mShowAdverImage);
    }

    public ImageView getmShowAdverImage() {
        return mShowAdverImage;
    }

    public TextView getmTimeAdver() {
        return mTimeAdver;
    }

    public SurfaceView getSurface() {
        return surface;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }
}
