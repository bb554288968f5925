package com.dalsato.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.dalsato.mvp.util.bitmap.BitmapUtils;
import com.dalsato.mvp.view.AppDelegate;

import java.io.File;

/**
 * A support Fragment that is the presenter of the view delegate T named by its generic type
 * argument. onCreate builds T and calls create(Bundle); the first onCreateView inflates T's layout
 * and runs T's findView, bindEvent and created, then created(Bundle). Later onCreateView calls
 * (e.g. in a ViewPager) hand back the same root view.
 */
public class FragmentPresenterImpl<T extends AppDelegate> extends Fragment implements View.OnClickListener {

    protected T mView;
    private String mCameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraFile = savedInstanceState.getString(PresenterHelper.KEY_CAMERA_FILE);
        }
        mView = PresenterHelper.newDelegate(this);
        mView.setPresenter(this);
        create(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = mView.getRootView();
        if (root == null) {
            mView.create(inflater, container, savedInstanceState);
            mView.findView();
            mView.bindEvent();
            mView.created();
            created(savedInstanceState);
            return mView.getRootView();
        }
        ViewParent parent = root.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
        return root;
    }

    /** Runs in onCreate, before any view exists. */
    public void create(Bundle savedInstance) {
    }

    /** Runs once the delegate's views are found and bound. */
    public void created(Bundle savedInstance) {
    }

    @Override
    public void onClick(View v) {
    }

    public void alert(String msg) {
        if (getActivity() != null && msg != null && msg.length() > 0) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the camera; the photo comes back through onReturnImageUri. */
    public void doCamera() {
        File file = BitmapUtils.getJseImageFile(getActivity());
        mCameraFile = file.getAbsolutePath();
        startActivityForResult(PresenterHelper.cameraIntent(getActivity(), file), PresenterHelper.REQUEST_CAMERA);
    }

    /** Opens the gallery; the picked image comes back through onReturnImageUri. */
    public void doGallery() {
        startActivityForResult(PresenterHelper.galleryIntent(), PresenterHelper.REQUEST_GALLERY);
    }

    /** Receives a "file://" uri of the captured or picked image. */
    public void onReturnImageUri(String imageUri) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uri = PresenterHelper.imageResult(getActivity(), requestCode, resultCode, data, mCameraFile);
        if (uri != null) onReturnImageUri(uri);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PresenterHelper.KEY_CAMERA_FILE, mCameraFile);
    }
}
