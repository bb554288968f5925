package com.dortezo.xinyu.ui.presenter;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.AppcompatActivityPresenterImpl;
import com.dalsato.mvp.view.AppDelegate;

/**
 * Same activity base as BaseActivity, except that created() asks Utils for dark status-bar text on
 * a white bar. Its loading helpers call the dialog without null checks, so they must only run
 * after created(). alert() has no empty-message check, and there is no separate back-blocking
 * variant.
 */
public class BaseWhiteActivity<T extends AppDelegate> extends AppcompatActivityPresenterImpl<T> {

    public RetrofitService service;
    public RetrofitHelper retrofitHelper;
    private Toast mToast;

    @Override
    public void created(Bundle savedInstance) {
        Utils.setDarkStatusBarText(BaseWhiteActivity.this, true, R.color.white);
        super.created(savedInstance);
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();
        loadingDialog = new LoadingDialog(this);
        // The loading dialog never intercepts back here, since no method in this class turns
        // interception on.
        loadingDialog.setInterceptBack(false);
    }

    private CommonTitleMessageBtnDialog dialog;

    public CommonTitleMessageBtnDialog showDialog() {
        if (dialog == null) {
            dialog = new CommonTitleMessageBtnDialog(BaseWhiteActivity.this);
        }
        return dialog;
    }


    /**
     * One toast is reused: the first is LONG, at the bottom centre and 200px up; later calls swap
     * the text and use SHORT.
     */
    public void alert(String msg) {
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
        // loadingDialog is dereferenced directly; it is assigned only in created(), so an earlier
        // call would throw NullPointerException.
        loadingDialog.setLoadingText("加载中...").show();
    }

    public void showLoadingDialog(String title) {
        loadingDialog.setLoadingText(title).show();
    }

    public void hideLoadingDialog() {
        loadingDialog.close();
    }

}
