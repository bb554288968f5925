/*
 * View delegate for a video commit screen. findView caches the title bar, the video and pay
 * layouts, the pay and upload-hint texts, the sign_video and pause images, the upload frame and
 * the confirm button, and created binds the title bar to the presenter. This class registers no
 * click handlers. The presenter reaches every view through its getter, so any listener or state
 * change is applied from there, and only after findView has filled the fields.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CommitVideoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CommitVideoDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private LinearLayout layout_video,pay_layout;
    private TextView pay_video,upload_hint;
    private ImageView sign_video,iv_pause;
    private FrameLayout frame_upload;
    private Button confirm_video;


    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_video;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        layout_video=findViewById(R.id.layout_video);
        pay_video=findViewById(R.id.pay_video);
        sign_video=findViewById(R.id.sign_video);
        iv_pause=findViewById(R.id.iv_pause);
        pay_layout=findViewById(R.id.pay_layout);
        confirm_video=findViewById(R.id.confirm_video);
        upload_hint=findViewById(R.id.upload_hint);
        frame_upload=findViewById(R.id.frame_upload);
    }

    @Override
    public void created(){
        super.created();
        // The cast throws ClassCastException unless the presenter is a CommitVideoActivity.
        titleView.bindActivity((CommitVideoActivity)mPresenter);

    }

    public TextView getUpload_hint() {
        return upload_hint;
    }

    public FrameLayout getFrame_upload() {
        return frame_upload;
    }

    public Button getConfirm_video() {
        return confirm_video;
    }

    public LinearLayout getPay_layout() {
        return pay_layout;
    }

    public ImageView getSign_video() {
        return sign_video;
    }

    public ImageView getIv_pause() {
        return iv_pause;
    }

    public LinearLayout getLayout_video() {
        return layout_video;
    }

    public TextView getPay_video() {
        return pay_video;
    }
}
