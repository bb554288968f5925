/*
 * Shows a full-screen splash advert for a fixed number of seconds. Its media URL, duration, click
 * action and extra JSON all come from the launching intent. The JSON picks video or image: video
 * plays through a MediaPlayer bound to the SurfaceView's callbacks, and images load through
 * Picasso. When the countdown ends or the skip label is tapped, the user goes to home if a session
 * token exists, otherwise to login. The enter button opens a web page or applet path depending on
 * action. Back presses are swallowed throughout.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ExtResultBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.RetrofitHelper;
import com.dortezo.xinyu.core.http.RetrofitService;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.io.IOException;

public class AdvertisementActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {
    private ImageView mShowAdverImage;
    private String adverUrl;
    private TextView mTimeAdver;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Stays null in image mode; only loadVideo creates it, so the surface callbacks and onDestroy
     * check for null before use.
     */
    private MediaPlayer mMediaPlayer = null;
    private SurfaceView mVideoPlay;

    /**
     * Playback offset in ms, saved when the surface is destroyed and passed to play when it is
     * recreated, so a video resumes where it stopped instead of restarting.
     */
    private int currentPosition = 0;
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds left at the last tick; zero until the first tick, which onPause uses to decide
     * whether to show the placeholder.
     */
    private long lateMillisUtils;
    private ImageView mSurfaceDefault;
    /**
     * Advert length in seconds from the intent, default 0; the value 1 skips the advert entirely
     * in startHandlerTime.
     */
    private int second;
    private String webUrl;
    private String advertiseId;
    private String title;
    private ImageView mVoiceView;
    /**
     * Starts false to match loadVideo muting the player.
     */
    private boolean hasOpenVoice = false;
    public RetrofitHelper retrofitHelper;
    public RetrofitService service;
    private ImageView iv_enter;
    /**
     * 0 hides the enter button and ignores its clicks; 2 opens an applet path; 1 and 3 open a web
     * page.
     */
    private int action;
    /**
     * Raw JSON that chooses video or image in setAdverTise and is also handed to startWebManager
     * on click.
     */
    private String extResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen must be set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advertisement);
        BaseApplication.getApplication().getAppManager().addActivity(this);
        // Views must exist and intent extras must be read before setAdverTise uses both.
        initView();
        getIntentData();
        setAdverTise();
    }

    private void initView() {
        mVoiceView = findViewById(R.id.iv_voice);
        mShowAdverImage = findViewById(R.id.show_adver);
        mTimeAdver = findViewById(R.id.time_adver);
        mVideoPlay = findViewById(R.id.surface);
        mSurfaceDefault = findViewById(R.id.iv_surface_default);
        iv_enter = findViewById(R.id.iv_enter);
        retrofitHelper = new RetrofitHelper(1);
        // This service backs requestCount's click report.
        service = retrofitHelper.getService();
        mTimeAdver.setOnClickListener(this);
        iv_enter.setOnClickListener(this);
        mVoiceView.setOnClickListener(this);
    }

    private void getIntentData() {
        adverUrl = getIntent().getStringExtra("url");
        webUrl = getIntent().getStringExtra("webUrl");
        second = getIntent().getIntExtra("second", 0);
        advertiseId = getIntent().getStringExtra("advertiseId");
        title = getIntent().getStringExtra("title");
        action = getIntent().getIntExtra("action", 0);
        extResult = getIntent().getStringExtra("extResult");
    }

    private void setAdverTise() {
        // The enter button appears only for a positive action.
        iv_enter.setVisibility(action > 0 ? View.VISIBLE : View.GONE);
        // The countdown starts before any media is loaded, so timing does not wait for the media.
        startHandlerTime();
        // With no extra JSON, neither video nor image is loaded and only the countdown shows.
        if (!TextUtils.isEmpty(extResult)) {
            ExtResultBean extResultBean = new Gson().fromJson(extResult, ExtResultBean.class);
            if (extResultBean.isVideo()) {
                loadVideo();
            } else {
                loadImage();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // In image mode the player is null and nothing plays. In video mode every surface
        // creation, first or after returning to the screen, restarts playback from
        // currentPosition.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
            play(currentPosition);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The position is saved only while playing; stopping here leaves the player for play() to
        // reset.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            currentPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the countdown has ticked, the cover image is shown again so the frozen surface
        // stays hidden until a restarted video hides it.
        if (lateMillisUtils != 0) mSurfaceDefault.setVisibility(View.VISIBLE);
    }

    private void play(final int msec) {
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed, whether it was stopped or fresh.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(this, Uri.parse(adverUrl));
            // Preparation runs asynchronously. The listener then starts playback, seeks to msec
            // (e.g. 3500 resumes 3.5 s in) and loops.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    mMediaPlayer.seekTo(msec);
                    mMediaPlayer.setLooping(true);//视频文件设置无限循环播放
                    setVisibleBg();
                }
            });
        } catch (IOException e) {
            // If the data source fails, nothing plays and the cover image stays visible.
            e.printStackTrace();
        }
    }

    private void setVisibleBg() {
        // The cover stays 800 ms after playback starts before revealing the surface.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSurfaceDefault.setVisibility(View.GONE);
            }
        }, 800);
    }

    /**
     * Left empty so the back button cannot dismiss the advert.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadImage() {
        // With no URL, the image view keeps whatever the layout gives it.
        if (TextUtils.isEmpty(adverUrl)) return;
        // The same drawable serves as placeholder and error image, and fit scales the picture to
        // the view's size.
        Picasso.with(this).load(adverUrl)
                .fit()
                .placeholder(R.mipmap.adver_error)
                .error(R.mipmap.adver_error)
                .into(mShowAdverImage);
    }

    /**
     * 关闭声音
     */
    public void CloseVolume() {
        // Needs a non-null player, so it only works after loadVideo.
        mMediaPlayer.setVolume(0, 0);
    }

    /**
     * 打开声音
     */
    public void OpenVolume() {
        mMediaPlayer.setVolume(1, 1);
    }

    private void loadVideo() {
        mVoiceView.setVisibility(View.VISIBLE);
        mShowAdverImage.setVisibility(View.GONE);
        mVideoPlay.setVisibility(View.VISIBLE);
        mSurfaceDefault.setVisibility(View.VISIBLE);
        // These calls put the surface above the activity's window so the video is not hidden
        // behind other views.
        mVideoPlay.setZOrderOnTop(true);
        mVideoPlay.setZOrderMediaOverlay(true);
        mSurfaceHolder = mVideoPlay.getHolder();
        // Playback does not start here; it starts in surfaceCreated once the surface exists.
        mSurfaceHolder.addCallback(this);
        mMediaPlayer = new MediaPlayer();
        CloseVolume();
    }

    /**
     * 启动广告倒计时
     */
    private void startHandlerTime() {
        // Dropping any earlier timer keeps a single countdown running.
        cancelCountDown();
        // A one-second advert is skipped: the app goes straight to the start screen with no
        // transition animation.
        if (second == 1) {
            Skip.toStart(this);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        mTimeAdver.setVisibility(View.VISIBLE);
        // The total is second × 1000 ms, ticking each second. The label shows whole seconds
        // truncated, so 4999 ms left reads "4s".
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                AdvertisementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lateMillisUtils = millisUntilFinished / 1000;
                        mTimeAdver.setText("跳过广告 " + lateMillisUtils + "s");
                    }
                });
            }

            @Override
            public void onFinish() {
                mTimeAdver.setVisibility(View.GONE);
                // A non-blank token means a logged-in session, so home is opened; otherwise login
                // is opened.
                if (!StringUtils.isBlank(UserSession.getToken())) {
                    // Full-screen is dropped before opening home.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    Skip.toHome(AdvertisementActivity.this);
                } else {
                    Skip.toLogin(AdvertisementActivity.this, "");
                }
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from navigating after this screen is gone.
        cancelCountDown();
        if (mMediaPlayer != null) {
            // Reset then release frees the decoder; nulling the field makes later null checks skip
            // the player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Consuming the back key at dispatch means it never reaches onBackPressed or any view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the timer makes repeated cancels no-ops.
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_adver:
                // The timer is cancelled first so onFinish cannot navigate a second time.
                cancelCountDown();
                if (!StringUtils.isBlank(UserSession.getToken())) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    Skip.toHome(AdvertisementActivity.this);
                    AdvertisementActivity.this.finish();
                } else {
                    Skip.toLogin(AdvertisementActivity.this, "");
                }
                AdvertisementActivity.this.finish();
                break;
            case R.id.iv_voice:
                // Each tap flips between muted (0) and full volume (1) on both channels, and the
                // icon follows the new state.
                hasOpenVoice = !hasOpenVoice;
                if (hasOpenVoice) {
                    OpenVolume();
                } else {
                    CloseVolume();
                }
                mVoiceView.setImageResource(hasOpenVoice ? R.mipmap.voice_open : R.mipmap.voice_close);
                break;
            case R.id.iv_enter:
                advertiseClick();
                break;
        }
    }

    private void advertiseClick() {
        // No click action is configured, so the tap is ignored and the countdown keeps running.
        if (action == 0) return;
        cancelCountDown();
        if (action == 2) {
            // The applet path is stored only when a web URL is present.
            if (!TextUtils.isEmpty(webUrl) && action == 2) {
                WechatAppletUtils.getWechatAppletUtils().putPathData(webUrl);
            }
            WechatAppletUtils.getWechatAppletUtils().startWebManager(this, extResult);
            // Reports the click with count "1" and the current time as both time arguments.
            requestCount(advertiseId);
        } else if (action == 1 || action == 3) {
            // The web URL is passed through GlobalConfig.updateWebUrl before opening, tagged as an
            // advertisement.
            Skip.toWeb(this, GlobalConfig.updateWebUrl(webUrl), advertiseId, "1", title, "advertisement", action);
        }
        // Any other nonzero action (e.g. 4) just closes the advert without opening anything.
        finish();
    }

    private void requestCount(String outerId) {
        // The response body is ignored; errors go to the base handler.
        retrofitHelper.subscribe(this, service.getCountResult(HttpMap.setCommentData(outerId, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())), new SubscriberInterface<String>() {
            //返回数据结果
            @Override
            public void onNext(String bean) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }
}
