/*
 * Base activity for MVP presenters whose views are AppDelegate subclasses. created() first colours
 * the status bar white, then runs the parent setup, takes the shared Retrofit service, and builds
 * one loading dialog that the show and hide helpers reuse. The class also provides a lazily built
 * message dialog, a single reusable toast, and keyboard show and hide helpers. The loading helpers
 * check for null, so calling them before created() does nothing.
 */
package com.dortezo.xinyu.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.AppcompatActivityPresenterImpl;
import com.dalsato.mvp.view.AppDelegate;

public class BaseActivity<T extends AppDelegate> extends AppcompatActivityPresenterImpl<T> {

    public RetrofitService service;
    public RetrofitHelper retrofitHelper;
    private Toast mToast;

    @Override
    public void created(Bundle savedInstance) {
        Utils.setStatusBarColor(BaseActivity.this, R.color.white, 0);
        super.created(savedInstance);
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
        loadingDialog = new LoadingDialog(this);
        // The back key is not intercepted by default. showInterDialog switches this on, and
        // nothing here switches it back, so every later show on this instance keeps intercepting.
        loadingDialog.setInterceptBack(false);
    }

    private CommonTitleMessageBtnDialog dialog;

    /**
     * The method does not show the dialog. It returns one cached instance, built on the first
     * call, so any settings made on it carry over to later uses.
     */
    public CommonTitleMessageBtnDialog showDialog() {
        if (dialog == null) {
            dialog = new CommonTitleMessageBtnDialog(BaseActivity.this);
        }
        return dialog;
    }


    /**
     * Null or empty messages are ignored. One toast is reused, so a new message replaces the
     * visible text instead of queueing. The first toast is LONG, 200px above the bottom; later
     * ones are SHORT.
     */
    public void alert(String msg) {
        if(TextUtils.isEmpty(msg))return;
        if (mToast == null) {
            mToast = Toast.makeText(this.getApplicationContext(), msg,
                    Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        // Exceptions from showing the dialog are printed and swallowed.
        try {
            if (loadingDialog != null) {
                loadingDialog.setLoadingText("加载中...").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog(String title) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setLoadingText(title).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLoadingDialog, this blocks the back key while the dialog is up, and the setting
     * persists on the shared dialog.
     */
    public void showInterDialog(String title) {
        try {
            if (loadingDialog != null) {
                loadingDialog.setInterceptBack(true);
                loadingDialog.setLoadingText(title).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    /**
     * 隐藏软件盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView returns null if the window's decor has not been created yet; in that case
        // there is no token to hide against.
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示软件盘
     *
     * @param editText
     */
    protected void showInput(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
