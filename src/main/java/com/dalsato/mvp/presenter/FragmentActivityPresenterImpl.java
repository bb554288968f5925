package com.dalsato.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalsato.mvp.view.AppDelegate;

/**
 * A FragmentActivity that is the presenter of the view delegate T named by its generic type
 * argument; same lifecycle as AppcompatActivityPresenterImpl.
 */
public class FragmentActivityPresenterImpl<T extends AppDelegate> extends FragmentActivity
        implements View.OnClickListener {

    protected T mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /** Hides the soft keyboard if a window is showing. */
    protected void hideInput() {
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
