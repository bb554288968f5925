/*
 * Base for fragments that load their data only once they are both laid out and visible. created
 * gets the shared Retrofit helper and service and marks the layout as ready. onActivityCreated and
 * setUserVisibleHint each call lazyLoad, which runs the subclass's onLazyLoad when the visible
 * hint is set, the layout is ready and the loaded flag is clear; any failed check clears that
 * flag. The class also keeps one reusable toast, one loading dialog and one message dialog for
 * subclasses.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dalsato.mvp.presenter.FragmentPresenterImpl;
import com.dalsato.mvp.view.AppDelegate;

public abstract class BaseLazyFragment<T extends AppDelegate> extends FragmentPresenterImpl<T> {
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    /**
     * 判断是否加载数据
     */
    private boolean isLazyLoaded;
    /**
     * 判断布局是否加载完成,当初始化布局时执行
     */
    private boolean isPrepared;
    private Toast mToast;
    public LoadingDialog loadingDialog;
    public FragmentCallBack mCallBack;
    private CommonTitleMessageBtnDialog dialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // These stay null until created runs, so subclasses call super.created before making
        // requests.
        retrofitHelper = RetrofitHelper.getInstance();
        service = retrofitHelper.getService();

        //布局已准备好
        isPrepared = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checks again once the activity exists, for the case where the hint was set before the
        // layout was ready.
        lazyLoad();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every visibility change runs the check again: shown, hidden, then shown again loads
        // twice, because the hidden call fails the check and clears the loaded flag.
        lazyLoad();

    }

    //加载数据
    private void lazyLoad() {
        //用户可见，布局加载完成，数据未加载完成，才执行加载数据
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            //加载数据
            onLazyLoad();
            //结束加载的状态
            isLazyLoaded = true;
        } else {
            //不能加载
            isLazyLoaded = false;
        }
    }

    public CommonTitleMessageBtnDialog showDialog(){
        // Built on the first call and returned again on every later call.
        if (dialog == null){
            dialog =  new CommonTitleMessageBtnDialog(getContext());
        }
        return dialog;
    }

    /**
     * 刷新页面
     */
    public abstract void onLazyLoad();

    @Override
    public void alert(String msg) {
        // The first alert creates a long toast set 200 px above the bottom; later alerts reuse it
        // with new text and a short duration.
        if (mToast == null) {
            mToast = Toast.makeText(App.getApplication(), msg, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM, 0, 200);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showLoadingDialog() {
        // Reuses the dialog from earlier calls and resets its text each time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }

        loadingDialog.setLoadingText("加载中...").show();
    }

    /**
     * This closes any stored dialog, then creates a new dialog and replaces the stored one, so
     * hideLoadingDialog closes the most recent.
     */
    public void showLoadingDialog(String text) {

        if (loadingDialog != null) {
            loadingDialog.close();
        }
        loadingDialog = new LoadingDialog(getActivity());

        loadingDialog.setLoadingText(text).show();
    }

    public void hideLoadingDialog() {
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    public interface FragmentCallBack {
        void startMessage();
    }
}
