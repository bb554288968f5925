package com.dortezo.xinyu.ui.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * Scanner screen (shares the scan layout). A decoded code finishes the screen with result code 123
 * and the text under "result_string"; the light button goes to the presenter.
 */
public class QRDelegate extends BaseAppDelegate {

    private TitleView title_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.light));
    }

    @Override
    public void created() {
        super.created();
        final FragmentActivity activity = (FragmentActivity) mPresenter;
        title_view.bindActivity(activity);
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                if (TextUtils.isEmpty(result)) return;
                Intent data = new Intent();
                data.putExtra("result_string", result);
                activity.setResult(123, data);
                activity.finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(activity, "解析错误，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_world;
    }
}
