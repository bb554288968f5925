package com.dortezo.xinyu.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.FragmentPresenterImpl;
import com.dalsato.mvp.view.AppDelegate;

/**
 * Base fragment for AppDelegate-based presenters. onAttach captures the host activity, and
 * created() takes the shared Retrofit service. Unlike the activity bases, the loading dialog is
 * built lazily on the first show call. The class also offers a cached message dialog, a toast
 * shown on AppManager's current activity, fragment replacement with a back-stack entry, and
 * keyboard hiding. The two callback interfaces are only declared here, and their public fields are
 * never assigned in this class.
 */
public class BaseFragment<T extends AppDelegate> extends FragmentPresenterImpl<T> {
    public RetrofitService service;
    public RetrofitHelper retrofitHelper;
    public Activity mActivity;
    private Toast mToast;
    public FragmentCallBack mCallBack;

    public FragmentEventCallBack mEventCallBack;

    public interface FragmentCallBack {
        /**
         * Passes a code and value pair, or a type and an int date, back to whoever set mCallBack.
         */
        void setValue(String valueCode, String value);

        void setDateValue(int type, int date);
    }

    public interface FragmentEventCallBack {
        void eventCallBack();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached through an Activity; any other Context type
        // would throw ClassCastException.
        mActivity = (Activity) context;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
    }

    private CommonTitleMessageBtnDialog dialog;

    public CommonTitleMessageBtnDialog showDialog() {
        if (dialog == null) {
            dialog = new CommonTitleMessageBtnDialog(getContext());
        }
        return dialog;
    }

    @Override
    public void alert(String msg) {
        try {

            if (mToast == null) {
                mToast = Toast.makeText(AppManager.getAppManager().currentActivity(), msg,
                        Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.BOTTOM, 0, 200);
            } else {
                mToast.setText(msg);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadingDialog loadingDialog;

    /**
     * Whichever overload runs first creates the shared dialog; this one uses getContext() and
     * leaves back interception at the library default.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.setLoadingText("加载中...").show();
    }

    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Back interception is reset to false on every call of this overload, on the same shared
        // instance.
        loadingDialog.setInterceptBack(false);
        loadingDialog.setLoadingText(title).show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    /**
     * Replaces the content of container fId and records an unnamed back-stack entry, so Back
     * restores the previous fragment. commitAllowingStateLoss avoids an exception after state is
     * saved, but the change may be lost if the activity is restored. It needs an attached
     * fragment, because getActivity() must be non-null.
     */
    public void replaceFragment(int fId, Fragment mFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fId, mFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏软件盘
     */
    protected void hideInput() {
        // Requires the fragment to be attached; the decor view check skips hiding when no window
        // decor exists yet.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
