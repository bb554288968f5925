package com.dalsato.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalsato.mvp.util.bitmap.BitmapUtils;
import com.dalsato.mvp.view.AppDelegate;

import java.io.File;

/**
 * An AppCompatActivity that is the presenter of the view delegate T named by its generic type
 * argument. onCreate builds T, calls create(Bundle), inflates T's layout as the content view,
 * runs T's findView, bindEvent and created, and finally created(Bundle).
 */
public class AppcompatActivityPresenterImpl<T extends AppDelegate> extends AppCompatActivity
        implements View.OnClickListener {

    protected T mView;
    protected Context mContext;
    private String mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState != null) {
            mCameraFile = savedInstanceState.getString(PresenterHelper.KEY_CAMERA_FILE);
        }
        mView = PresenterHelper.newDelegate(this);
        mView.setPresenter(this);
        create(savedInstanceState);
        mView.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(mView.getRootView());
        mView.findView();
        mView.bindEvent();
        mView.created();
        created(savedInstanceState);
    }

    /** Runs before the layout is inflated. */
    public void create(Bundle savedInstance) {
    }

    /** Runs once the delegate's views are found and bound. */
    public void created(Bundle savedInstance) {
    }

    @Override
    public void onClick(View v) {
    }

    /** Opens the camera; the photo comes back through onReturnImageUri. */
    public void doCamera() {
        File file = BitmapUtils.getJseImageFile(this);
        mCameraFile = file.getAbsolutePath();
        startActivityForResult(PresenterHelper.cameraIntent(this, file), PresenterHelper.REQUEST_CAMERA);
    }

    /** Opens the gallery; the picked image comes back through onReturnImageUri. */
    public void doGallery() {
        startActivityForResult(PresenterHelper.galleryIntent(), PresenterHelper.REQUEST_GALLERY);
    }

    /** Receives a "file://" uri of the captured or picked image. */
    public void onReturnImageUri(String imageUri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uri = PresenterHelper.imageResult(this, requestCode, resultCode, data, mCameraFile);
        if (uri != null) onReturnImageUri(uri);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PresenterHelper.KEY_CAMERA_FILE, mCameraFile);
    }
}
