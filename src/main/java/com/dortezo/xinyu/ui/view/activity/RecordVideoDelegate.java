/*
 * Collects the views of the video recording screen. These are a TextureView, a Chronometer, a
 * CustomVideoView, status, hint and error texts, exit and switch icons, and the bottom bar.
 * findView looks up each one once and the getters hand them out, so recording, timing and playback
 * logic is not in this class. It binds no clicks, and created adds nothing to the base class. Each
 * getter returns null if called before findView.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.view.TextureView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.CustomVideoView;

/**
 * 录制视频页面
 */
public class RecordVideoDelegate extends BaseAppDelegate {

    private TitleView titleView;

    /**
     * Drawing target handed out through getTextureView. A TextureView's SurfaceTexture only exists
     * once the view is attached to a window, so code drawing into it must wait for its
     * availability callback.
     */
    private TextureView textureView;

    /**
     * A Chronometer counts only between start and stop, measured from its base. To count from
     * zero, the user must set the base to SystemClock.elapsedRealtime() before calling start.
     */
    private Chronometer timer;

    private CustomVideoView video_play;

    private ImageView video_status;

    private TextView upload_video;

    private TextView error_info;

    private TextView sum_time ;

    private ImageView iv_exit;

    private ImageView iv_swich;

    private TextView tint_title;

    private TextView tint_code;

    private LinearLayout bottom ;

    private TextView upload_hint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_video;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);

        textureView = (TextureView) findViewById(R.id.textureview);

        timer = (Chronometer) findViewById(R.id.chronometer);

        video_play =(CustomVideoView) findViewById(R.id.video_play);

        video_status = (ImageView) findViewById(R.id.video_status);

        upload_video = (TextView) findViewById(R.id.upload_video);

        error_info = (TextView) findViewById(R.id.error_info);

        sum_time = (TextView) findViewById(R.id.sum_time);

        iv_exit = (ImageView) findViewById(R.id.iv_exit);

        iv_swich = (ImageView) findViewById(R.id.iv_swich);

        tint_title = (TextView) findViewById(R.id.tint_title);

        tint_code = (TextView) findViewById(R.id.tint_code);

        bottom = (LinearLayout) findViewById(R.id.bottom);
        upload_hint = (TextView) findViewById(R.id.upload_hint);
    }

    @Override
    public void created() {
        super.created();

    }


    public TextView getUpload_hint() {
        return upload_hint;
    }

    public ImageView getIv_swich() {
        return iv_swich;
    }

    public LinearLayout getBottom() {
        return bottom;
    }

    public TextView getTint_title() {
        return tint_title;
    }

    public TextView getTint_code() {
        return tint_code;
    }

    public ImageView getIv_exit() {
        return iv_exit;
    }

    public TextView getSum_time() {
        return sum_time;
    }

    public TextView getError_info() {
        return error_info;
    }

    public TextView getUpload_video() {
        return upload_video;
    }

    public ImageView getVideo_status() {
        return video_status;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public Chronometer getTimer() {
        return timer;
    }

    public CustomVideoView getVideo_play() {
        return video_play;
    }


}
