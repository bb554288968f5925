/*
 * Runs a face liveness check: it reads a business id and a type from the launching intent, binds
 * the detector to the camera preview, and starts detection with a 90 second timeout. Detector
 * callbacks are moved onto the UI thread with runOnUiThread, where they update the tip text, the
 * step dots, the action gif and an optional voice prompt. currentStep and actionFalg are shared
 * between those callbacks and carry progress from one action to the next. A passed check sends its
 * verify id to one of two server requests, and the detector and player are torn down only when the
 * activity is finishing.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.DetectedListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.FaceLivenessDetectionBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.WanyiLiveDelegate;
import com.dortezo.xinyu.util.WangyiHelp;
import com.dalsato.mvp.util.ToastUtils;

public class WanyiLiveActivity extends BaseActivity<WanyiLiveDelegate> {

    /**
     * Picks the request made after a passed check: 2000 goes to the photo upload, and any other
     * value goes to the verification call, including 0 when the extra is missing.
     */
    private int type;
    private String businessId;
    /**
     * Counts the actions recognised since the last ready or command callback, and is used as the
     * child index into the step dot row.
     */
    private int currentStep;//当前步骤

    private AliveDetector aliveDetector;
    /**
     * Holds the last action whose gif and sound were started, so repeated tip callbacks for the
     * same action do nothing; onReady resets it to null.
     */
    private ActionType actionFalg;//区分动作
    /**
     * Each voice prompt replaces this field with a new player, and onDestroy releases only the
     * instance the field holds at that point.
     */
    private MediaPlayer mPlayer;//语音播放
    private boolean isVoice = true;//是否开启语音

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {

        businessId = getIntent().getStringExtra("businessId");
        type = getIntent().getIntExtra("type", 0);
        mPlayer = new MediaPlayer();
        aliveDetector = WangyiHelp.getInstance().getLiveDetector();

        // The detector is initialised with the preview view and business id before the listener is
        // attached and detection starts.
        aliveDetector.init(this, mView.getCameraPreview(), businessId);
        aliveDetector.setDetectedListener(new DetectedListener() {
            @Override
            public void onCheck() {

            }

            @Override
            public void onReady(boolean b) {
                actionFalg = null;
                currentStep = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.getReady_img().setImageResource(R.mipmap.pic_front_2x);
                        mView.getReady_img().setVisibility(View.VISIBLE);
                        mView.getGif_action().setVisibility(View.GONE);
                        mView.getPv_count_time().startCountTimeAnimation();//倒计时开启动画
                    }
                });
            }

            @Override
            public void onActionCommands(ActionType[] actionTypes) {
                addIndoctorView(actionTypes);
            }

            @Override
            public void onStateTipChanged(ActionType currentAction, String errorTip, int currentIndex) {
                // Fixed messages replace the detector's tip for the error and straight-ahead
                // states, and the passed state hides the tip instead.
                errorTip = currentAction == ActionType.ACTION_ERROR ? "请正对手机屏幕\n将面部移入框内" : errorTip;
                errorTip = currentAction == ActionType.ACTION_STRAIGHT_AHEAD ? "请正视摄像头\n并保持不动" : errorTip;
                playSound(currentAction);
                setTipText(errorTip, currentAction == ActionType.ACTION_PASSED);

            }

            @Override
            public void onPassed(boolean passed, String verifyID) {
                // A pass hands the verify id on for a server request, and a failure alerts and
                // closes the screen.
                if (passed) {
                    checkLivePass(verifyID);
                } else {
                    //验证失败，请重试
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alert("检测不通过，请重试！");
                            finish();
                        }
                    });

                }
            }

            @Override
            public void onError(int errorCode, String msg, String verifyID) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert("活体检测出错，原因" + msg);
                        finish();
                    }
                });
            }

            @Override
            public void onOverTime() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //验证超时弹框
                        showOverTimeDialog();
                    }
                });
            }
        });
        aliveDetector.setTimeOut(90 * 1000L);
        aliveDetector.startDetect();

        //voice
        mView.getTitleView().setRImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Affects only later prompts; a sound that is already playing is not stopped.
                isVoice = !isVoice;
                mView.getTitleView().setRightImage(isVoice ? R.mipmap.voice_open : R.mipmap.voice_close);
            }
        });
    }

    /**
     * set gif
     */
    private void startGif(int gifRes) {
        mView.getGif_action().setMovieResource(gifRes);
    }

    /**
     * 添加xml 动作指示器原点
     */
    private void addIndoctorView(ActionType[] actionTypes) {

        mView.getLl_step().removeAllViews();
        currentStep = 0;
        for (int i = 0; i < actionTypes.length; i++) {
            // Inflated without a parent, so the layout params are set explicitly below.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tv_step, null);
            if (i == 0) {//初始化第一个点的颜色
                view.setBackgroundResource(R.drawable.circle_tv_focus);
                if (view instanceof TextView) {
                    ((TextView) view).setText(String.valueOf(currentStep + 1));
                }
            }

            // Each dot is 20 dp square, and setMargins takes raw pixels, so the gap is 6 px on
            // each side.
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
            rl.setMargins(6, 0, 6, 0);
            view.setLayoutParams(rl);
            mView.getLl_step().addView(view);
        }
    }

    /**
     * 活体检测通过
     */
    private void checkLivePass(String verifyID) {
        // An empty or null id shows an alert and returns without closing the screen or sending any
        // request.
        if (TextUtils.isEmpty(verifyID)) {
            alert("token不存在！");
            return;
        }

        if (type == 2000) {
            requestUpFace(verifyID);
        } else {
            requestWangyiVerify(verifyID);
        }
    }

    /**
     * 播放音乐并且修改单片
     */
    private void playSound(ActionType actionType) {
        // This runs on the callback thread, before the UI runnable sets actionFalg.
        if (actionFalg == actionType) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Actions other than the four head and face moves leave soundRes at 0 and return
                // below without touching any view.
                int soundRes = 0;
                if (actionType == ActionType.ACTION_TURN_HEAD_TO_LEFT) {
                    soundRes = R.raw.turn_head_to_left;
                    actionFalg = actionType;
                    startGif(R.drawable.turn_left);
                    currentStep = currentStep + 1;
                } else if (actionType == ActionType.ACTION_TURN_HEAD_TO_RIGHT) {
                    soundRes = R.raw.turn_head_to_right;
                    actionFalg = actionType;
                    startGif(R.drawable.turn_right);
                    currentStep = currentStep + 1;
                } else if (actionType == ActionType.ACTION_OPEN_MOUTH) {
                    soundRes = R.raw.open_mouth;
                    actionFalg = actionType;
                    startGif(R.drawable.open_mouth);
                    currentStep = currentStep + 1;
                } else if (actionType == ActionType.ACTION_BLINK_EYES) {
                    soundRes = R.raw.blink_eyes;
                    actionFalg = actionType;
                    startGif(R.drawable.open_eyes);
                    currentStep = currentStep + 1;
                }

                if (soundRes == 0) {
                    return;
                }

                // Swaps the ready picture for the action gif once a real action starts.
                mView.getReady_img().setVisibility(View.GONE);
                mView.getGif_action().setVisibility(View.VISIBLE);
                updateIndoctorView();
                if (isVoice) {
                    mPlayer = MediaPlayer.create(WanyiLiveActivity.this, soundRes);
                    mPlayer.start();
                }
            }
        });
    }

    /**
     * 步骤变化下一步执行
     */
    private void updateIndoctorView() {
        // Zero means no action has been recognised yet, and addIndoctorView has already
        // highlighted the first dot.
        if (currentStep == 0) {
            return;
        }

        if (mView.getLl_step().getChildCount() == 0) {
            return;
        }

        // With three actions, the first recognised action raises currentStep to 1, so the child at
        // index 1 is highlighted and labelled "2".
        View child = mView.getLl_step().getChildAt(currentStep);
        child.setBackgroundResource(R.drawable.circle_tv_focus);
        if (child instanceof TextView) {
            ((TextView) child).setText(String.valueOf(currentStep + 1));
        }
    }

    /**
     * 设置信息提示
     */
    private void setTipText(final String errorTip, final boolean isPass) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the tip area's space in the layout while it is hidden.
                mView.getView_tip_background().setVisibility(isPass ? View.INVISIBLE : View.VISIBLE);
                mView.getError_tip().setText(isPass ? "" : errorTip);
            }
        });
    }

    /**
     * 超时处理
     */
    private void showOverTimeDialog() {
        // The right button closes the screen after 300 ms, and the left button calls startDetect
        // again on the same detector.
        new CommonTitleMessageBtnDialog(this)
                .setText("检测超时", "请在规定时间内完成动作", "重试", "返回")
                .setToRightListener(() -> {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                })
                .setToLeftListener(() -> aliveDetector.startDetect())
                .show();
    }

    /**
     * 网易验证
     */
    private void requestWangyiVerify(String facToken) {

        // Success closes the screen, and an error runs the base handler, alerts the message, then
        // closes.
        retrofitHelper.subscribe(this, service.wangyiLive(HttpMap.putFaceToken(facToken)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                finish();
            }
        }, new TypeToken<BaseBean<FaceLivenessDetectionBean>>() {
        }.getType());
    }

    /**
     * 上传活体照片
     */
    private void requestUpFace(String facToken) {

        // Sends an empty string and 2 together with the token; the returned string is passed to
        // the ID card upload screen before this one finishes, while an error only shows a toast
        // and keeps the screen open.
        retrofitHelper.subscribe(this, service.liveFaceImg(HttpMap.faceLiveUpload("", 2, facToken)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String s) {
                Skip.toUploadIdCard(WanyiLiveActivity.this, s);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(WanyiLiveActivity.this, e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A destroy that is not finishing the activity leaves the detector, the countdown
        // animation and the player untouched.
        if (isFinishing()) {
            if (aliveDetector != null) {
                aliveDetector.stopDetect();
                aliveDetector.destroy();
                mView.getPv_count_time().cancelCountTimeAnimation();
            }

            if (mPlayer != null) {
                mPlayer.release();
            }
        }
    }
}
