package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.VideoPlayDelegate;

/**
 * Plays the video at the "videoUrl" extra (a web address or a local path) with the standard
 * playback controls.
 */
public class VideoAdminActivity extends BaseActivity<VideoPlayDelegate> {

    private VideoView videoView;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            alert("视频地址为空");
            finish();
            return;
        }
        videoView = findViewById(R.id.video_play);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoUrl);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
