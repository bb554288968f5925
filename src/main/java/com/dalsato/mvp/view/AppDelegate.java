package com.dalsato.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View half of a screen: inflates getLayoutId() into mRootView and looks views up in it. The
 * presenter sets mPresenter first, then calls create, findView, bindEvent and created in that
 * order.
 */
public abstract class AppDelegate {

    protected View mRootView;
    /** The Activity or Fragment that owns this delegate; it receives the click events. */
    protected View.OnClickListener mPresenter;

    public abstract int getLayoutId();

    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
    }

    public View getRootView() {
        return mRootView;
    }

    public void setPresenter(View.OnClickListener presenter) {
        mPresenter = presenter;
    }

    public void findView() {
    }

    public void bindEvent() {
    }

    public void created() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mRootView.findViewById(id);
    }
}
