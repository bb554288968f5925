/*
 * Subscribes to an RxJava request, optionally covering it with a loading dialog, and hands results
 * to a SubscriberInterface callback. When isShow is true the dialog is built and shown in the
 * constructor, and onStart may show it again. onNext, onError and onCompleted each close it and
 * drop the reference. Errors are normalised before forwarding: an ApiException passes through
 * unchanged, while anything else becomes a plain Throwable carrying the message chosen by
 * ExceptionHandle.
 */
package com.dortezo.xinyu.core.http;

import android.content.Context;

import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.dortezo.xinyu.App;
import com.dalsato.mvp.util.SpUtils;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    /**
     * Optional; when it is null every event is still consumed and the dialog still closed.
     */
    private SubscriberInterface<T> mTSubscriberInterface;
    private boolean isShow;

    /**
     * Leaves isShow false, so no dialog is ever shown.
     */
    public ProgressSubscriber() {
        super();
    }

    /**
     * 构造
     *
     * @param isShow 是否显示进度条
     */
    public ProgressSubscriber(boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            if (mDialog == null) {
                // Without a top activity no dialog is created and the request runs with no loading
                // indicator.
                if (App.getApplication().getTopActivity() != null) {
                    mDialog = new LoadingDialog(App.getApplication().getTopActivity());
                    mDialog.setInterceptBack(false);
                    mDialog.setLoadingText("加载中...").show();
                }
            }
        }
    }

    public ProgressSubscriber(boolean isShow, Context context) {
        this.isShow = isShow;
        if (isShow) {
            // Only this constructor catches failures from creating or showing the dialog; the
            // other two let them propagate to the caller.
            try {
                if (mDialog == null) {
                    mDialog = new LoadingDialog(context);
                    mDialog.setInterceptBack(false);
                    mDialog.setLoadingText("加载中...").show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public ProgressSubscriber(boolean isShow, Context context, boolean isBack) {
        this.isShow = isShow;
        if (isShow) {
            if (mDialog == null) {
                mDialog = new LoadingDialog(context);
                // isBack is passed straight to setInterceptBack, where the other constructors
                // always pass false.
                mDialog.setInterceptBack(isBack);
                mDialog.setLoadingText("加载中...").show();
            }
        }
    }

    public LoadingDialog mDialog;
    /**
     * 是否在加载中
     */
    private boolean isTasking = true;

    public void setTSubscriberInterface(SubscriberInterface<T> TSubscriberInterface) {
        mTSubscriberInterface = TSubscriberInterface;
    }

    /**
     * 显示进度条
     */
    private void show() {
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏进度条
     */
    private void hide() {
        try {
            if (mDialog != null) {
                mDialog.close();
                // Nulling the reference makes later hide and show calls do nothing, so once closed
                // the dialog is not shown again by this subscriber.
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        if (isTasking && isShow) {
            show();
            isTasking = false;
        }
    }

    @Override
    public void onCompleted() {
        if (mTSubscriberInterface != null) {
            mTSubscriberInterface.onCompleted();
        }
        hide();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mTSubscriberInterface != null) {
            if (e instanceof ApiException) {
                // An ApiException is forwarded as is, so the callback sees the server's own
                // message; its broadcasts already went out when it was built.
                mTSubscriberInterface.onError(e);
            } else if (ExceptionHandle.handleException(e).code == ExceptionHandle.ERROR.PARSE_ERROR) {
                mTSubscriberInterface.onError(new Throwable("解析错误"));
            } else if (ExceptionHandle.handleException(e).code == ExceptionHandle.ERROR.SSL_ERROR) {
                mTSubscriberInterface.onError(new Throwable("证书验证失败"));
            } else {
                mTSubscriberInterface.onError(new Throwable(ExceptionHandle.handleException(e).message));
            }
        }
        isTasking = true;
        hide();
    }

    @Override
    public void onNext(T t) {
        isTasking = true;
        // The dialog closes before the callback runs and on the first item, so for a stream that
        // emits several items it is gone after the first.
        hide();
        if (mTSubscriberInterface != null) {
            mTSubscriberInterface.onNext(t);
        }
        // Runs after every item, whether or not a callback is set.
        SpUtils.clearNotice();
    }
}
