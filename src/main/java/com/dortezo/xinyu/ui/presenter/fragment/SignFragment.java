/*
 * Shows a success dialog when the work button is clicked and closes it on its own after two
 * seconds, cancelling that pending close when the fragment is destroyed.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.activity.sign.SignDelegate;
import com.dortezo.xinyu.view.SignSuccessDialog;

/**
 * 签到 签退逻辑
 */
public class SignFragment extends BaseLazyFragment<SignDelegate> implements View.OnClickListener {
    private SignSuccessDialog successDialog;
    /**
     * Created in created(), so runnables it posts run on that thread's looper.
     */
    private Handler mHandler;

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mHandler = new Handler();
        successDialog = new SignSuccessDialog(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_work) {
            successDialog.show();
            // Schedules the dismissal 2000 ms later; each click posts its own dismissal.
            mHandler.postDelayed(dialogRunable, 2000L);
        }
    }

    private final Runnable dialogRunable = new Runnable() {
        @Override
        public void run() {
            if (successDialog != null) successDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending dismissal so it cannot run after the fragment is gone.
        mHandler.removeCallbacks(dialogRunable);
        if (successDialog != null) successDialog.dismiss();
    }
}
