/*
 * Records a short video with the Camera2 API and MediaRecorder, plays it back, and then either
 * uploads it or returns its file path to the calling activity. Once the TextureView surface is
 * ready, the camera opens on a background Handler thread and a preview-only capture session runs.
 * Starting a recording rebuilds the session so that it targets both the preview surface and the
 * recorder's input surface. The videoStatus field drives the record button: 0 starts recording, 1
 * stops it and switches to looping playback, and 2 makes the button do nothing. When safeContent
 * is passed in, the upload fetches an upload URL, sends the file to it, and then reports the
 * resulting URL with the location extras.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.RecordVideoDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements MediaRecorder.OnErrorListener so that each recorder created in initMediaRecorder
 * reports its errors to onError; stopRecordVideo detaches the listener before stopping.
 */
public class RecordVideoActivity extends BaseActivity<RecordVideoDelegate> implements MediaRecorder.OnErrorListener {
    //    当前选择的摄像头ID
    private String mCurrentSelectCamera = "1";
    //    相机管理器
    private CameraManager mCameraManager;
    //    相机状态回调
    private CameraDevice.StateCallback mCameraDeviceStateCallback;
    //    相机会话状态回调
    private CameraCaptureSession.StateCallback mSessionStateCallback;
    //    相机会话回调
    private CameraCaptureSession.CaptureCallback mSessionCaptureCallback;
    //    相机会话
    private CameraCaptureSession mCameraCaptureSession;
    //    开启一个子线程异步操作
    private Handler mChildHandler;

    //    相机句柄
    private CameraDevice mCameraDevice;
    //    预览请求
    private CaptureRequest.Builder mPreviewCaptureRequest;
    //    录像用的MediaRecorder
    private MediaRecorder mMediaRecorder;
    /**
     * Fallback preview buffer size, 1280x720, used whenever findOptimalResolution returns null
     * because videoSizes has not been loaded yet.
     */
    private final int defaultWidth = 1280;
    private final int defaultHeigh = 720;

    //    录像成功后的本地文件
    private File videoFile;
    //    0-未录制；1-录制中；2-录制完成/播放
    private int videoStatus;

    /**
     * The order matters: the Handler thread must exist before the surface listener can open a
     * camera on it, and the recorder and all camera callbacks are assigned in this same UI-thread
     * call, so they are ready before the surface-available callback can use them.
     */
    @Override
    public void created(Bundle savedInstance) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.created(savedInstance);
        initView();
        initClickListener();
        initChildHandler();
        initTextureViewStateListener();
        initMediaRecorder();
        initCameraDeviceStateCallback();
        initSessionStateCallback();
        initSessionCaptureCallback();
    }


    /**
     * Reads the launch extras. Without extras, the fields keep their defaults: null strings, zero
     * coordinates and isNeedFace 0. getInt also gives 0 when the key is absent, which turns off
     * every face check, since those checks test for 1.
     */
    private void initView() {
        if (getIntent().getExtras() != null) {

            safeContent = getIntent().getExtras().getString("safeContent");
            lng = getIntent().getExtras().getDouble("lng", 0);
            lat = getIntent().getExtras().getDouble("lat", 0);
            address = getIntent().getExtras().getString("address");
            isNeedFace = getIntent().getExtras().getInt("isNeedFace");
            // An empty or null safeContent hides the title. The same emptiness later decides
            // between a server upload and returning the path to the caller.
            mView.getTint_title().setVisibility(TextUtils.isEmpty(safeContent) ? View.GONE : View.VISIBLE);
            mView.getTint_code().setText(safeContent);
            mView.getTint_code().setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Only shows the error codes. The recorder, videoFile and videoStatus are left as they are.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        alert("录制视频出现错误" + what + "(" + extra + ")");
    }

    /**
     * Pauses the VideoView only if it is playing; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mView.getVideo_play().isPlaying()) {
            mView.getVideo_play().pause();
        }

    }

    /**
     * Runs on every resume, including the first launch and while the camera preview is showing,
     * because only isPlaying is checked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mView.getVideo_play().isPlaying()) {
            mView.getVideo_play().resume();
            mView.getVideo_play().start();

        }


    }

    /**
     * Chooses the camera output size for the preview buffer. It returns null before
     * initCameraManager has filled videoSizes, and callers then use 1280x720.
     */
    private Size findOptimalResolution() {
        if (videoSizes == null) {
            return null;
        }
        // The first match wins, so the order of videoSizes matters. For example, [3840x2160,
        // 1280x720, 1920x1080] yields 1280x720, not 1920x1080.
        for (Size videoSize : videoSizes) {
            if (videoSize.getWidth() == 1920 && videoSize.getHeight() == 1080) {
                return videoSize;
            }
            if (videoSize.getWidth() == 1280 && videoSize.getHeight() == 720) {
                return videoSize;
            }
        }
        // When the list has no 1920x1080 or 1280x720 entry, this falls back to the last size
        // listed.
        return videoSizes[videoSizes.length - 1];
    }

    /**
     * Wires every button and all VideoView playback events. Recording state moves only through
     * videoStatus, startVideo and stopRecordVideo.
     */
    private void initClickListener() {
        mView.getVideo_status().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentSelectCamera starts as "1" and the switch button only ever assigns "0"
                // or "1", so this guard catches only an empty id.
                if (TextUtils.isEmpty(mCurrentSelectCamera)) {
                    alert("摄像头相关信息有误");
                    return;
                }
                mView.getError_info().setVisibility(View.GONE);
                mView.getSum_time().setVisibility(View.GONE);
                mView.getUpload_hint().setVisibility(View.VISIBLE);
                // In status 2 (finished or playing) the tap does nothing; stopRecordVideo also
                // hides this button in that state.
                if (videoStatus == 0) {
                    startVideo();
                } else if (videoStatus == 1) {
                    stopRecordVideo();
                }
            }
        });
        // Loops playback: each completion restarts the VideoView as long as a recorded file
        // exists.
        mView.getVideo_play().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoFile == null) {
                    return;
                }
                mView.getVideo_play().start();
            }
        });

        mView.getVideo_play().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // The info listener is installed only after the player is prepared. Its first info
                // event makes the VideoView background transparent.
                mView.getVideo_play().setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        mView.getVideo_play().setBackgroundColor(Color.TRANSPARENT);
                        return false;
                    }
                });
            }
        });
        mView.getVideo_play().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, which would otherwise restart playback.
                mView.getVideo_play().stopPlayback();
                return true;
            }
        });


        // Hands off the finished recording. With safeContent present it goes through the face
        // check and then requestUrl; otherwise the path goes back to the caller.
        mView.getUpload_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoFile == null) {
                    alert("视频文件不存在");
                    return;
                }
                if (!TextUtils.isEmpty(safeContent)) {
                    //未检测到人脸，并且开启了人脸检测功能时（isNeedFace=1代表开启），提示重新录制
                    if (!isGetFace && isNeedFace == 1 && supportsFaceDetection) {

                        showDialog().setText("温馨提示", "没有检测到人脸，请重新报备", "重新录制").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                mView.getError_info().setVisibility(View.GONE);
                                mView.getSum_time().setVisibility(View.GONE);
                                mView.getUpload_hint().setVisibility(View.VISIBLE);
                                mView.getTint_title().setVisibility(View.VISIBLE);
                                mView.getTint_code().setVisibility(View.VISIBLE);
                                // The previous recorder was released and nulled by stopRecorder,
                                // so a new one is created before startVideo. Resetting to 0 here
                                // is immediately followed by startVideo, which moves the status
                                // back to 1.
                                videoStatus = 0;
                                initMediaRecorder();
                                startVideo();
                            }
                        }).show();
                        return;
                    }
                    requestUrl();
                } else {//为空时，把视频路径返回给调用方
                    // The caller receives the absolute path under the key videoPath. The file is
                    // not deleted in this mode.
                    Intent intent = getIntent();
                    intent.putExtra("videoPath", videoFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mView.getIv_exit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Toggles between ids "0" and "1"; any other value becomes "0". startVideo hides this
        // button, so switching happens only on the preview screen.
        mView.getIv_swich().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentSelectCamera.equals("0")) {
                    mCurrentSelectCamera = "1";
                } else {
                    mCurrentSelectCamera = "0";
                }
                switchCameras();
            }
        });
    }

    /**
     * Measures whole seconds since the chronometer base set in startVideo. Integer division
     * truncates, so a 2.9 s take gives 2 and the tap is ignored; 3 is the first value accepted.
     */
    private void stopRecordVideo() {
        long sumTime = (SystemClock.elapsedRealtime() - mView.getTimer().getBase()) / 1000;
        if (sumTime <= 2) {
            return;//控制最小录制时长2s
        }
        mView.getTimer().stop();
        mView.getTimer().setVisibility(View.GONE);
        mView.getSum_time().setText("共" + sumTime + "秒");
        mView.getTimer().setVisibility(View.GONE);
        mView.getVideo_status().setVisibility(View.GONE);
        mView.getUpload_video().setVisibility(View.VISIBLE);
        mView.getSum_time().setVisibility(View.VISIBLE);
        mView.getTint_code().setVisibility(View.GONE);
        mView.getTint_title().setVisibility(View.GONE);
        mView.getUpload_hint().setVisibility(View.GONE);
        // Detaches the error listener so that stopping and releasing the recorder no longer
        // reaches onError's alert. stopRecorder catches exceptions from stop separately.
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
        }
        // Stopping comes before playback because the recorder must finish writing the MP4 before
        // the VideoView opens the same file.
        stopRecorder();
        playVideo();
    }

    /**
     * config closes the old session, prepares the recorder and asks for a new
     * preview-plus-recorder session; startRecorder then calls start. Session creation completes
     * later on the camera thread through onConfigured.
     */
    private void startVideo() {
        mView.getVideo_status().setImageResource(R.mipmap.video_end);
        mView.getTimer().setVisibility(View.VISIBLE);
        mView.getVideo_status().setVisibility(View.VISIBLE);
        mView.getUpload_video().setVisibility(View.GONE);
        mView.getIv_swich().setVisibility(View.GONE);
        config();
        startRecorder();
        // The base is set after the recorder starts, so both the displayed time and the 2 s
        // minimum and 30 s maximum count from that point.
        mView.getTimer().setBase(SystemClock.elapsedRealtime());
        mView.getTimer().setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // At 30,000 ms recording stops automatically, but only in server-upload mode
                // (non-empty safeContent). stopRecordVideo stops the chronometer, so no further
                // ticks arrive.
                if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 30 * 1000) {  // set time in milisecond
                    if (!TextUtils.isEmpty(safeContent))
                        stopRecordVideo();
                }
            }
        });
        mView.getTimer().start();
    }

    /**
     * Swaps the camera preview for the VideoView and loads the recorded file by its absolute path.
     * Status 2 makes the record button tap do nothing.
     */
    private void playVideo() {
        mView.getTextureView().setVisibility(View.GONE);
        mView.getVideo_play().setVisibility(View.VISIBLE);
        if (videoFile != null) {
            mView.getVideo_play().setVideoURI(Uri.parse(videoFile.getAbsolutePath()));
        }
        mView.getVideo_play().start();
        videoStatus = 2;
    }

    /**
     * The camera is opened only from here, because every session needs the TextureView's
     * SurfaceTexture. The characteristics are loaded first, so findOptimalResolution has sizes by
     * the time onOpened runs.
     */
    private void initTextureViewStateListener() {
        mView.getTextureView().setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                initCameraManager();
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Camera open, session and capture callbacks all run on this thread's looper rather than the
     * UI thread; releaseCamera quits the looper.
     */
    private void initChildHandler() {
        // 开启一个子线程异步操作
        HandlerThread handlerThread = new HandlerThread("Camera");
        handlerThread.start();
        mChildHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * A fresh recorder is needed for each take because stopRecorder releases and nulls it. created
     * and the re-record dialog both call this method.
     */
    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setOnErrorListener(this);
    }

    /**
     * Each take reuses work.mp4 in the external cache directory and deletes the previous file
     * first, so only the latest take exists. MediaRecorder requires this order: sources, output
     * format, encoders and video parameters, output file, then prepare.
     */
    private void configMediaRecorder() {
        videoFile = new File(getExternalCacheDir(), "work.mp4");
        if (videoFile.exists())
            videoFile.delete();
        //设置音频录入源
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        //设置视频图像的录入源
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        //设置录入媒体的输出格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //设置音频的编码格式
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //设置视频的编码格式
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //设置录像的比特率
        mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        //设置录像的帧率
        mMediaRecorder.setVideoFrameRate(30);
        //设置录制视频的分辨率，此处固定为1280x720
        mMediaRecorder.setVideoSize(1280, 720);
        //设置视频输出方向
        if (mCurrentSelectCamera.equals("1")) {
            // The orientation hint is only rotation metadata written into the output file: 270
            // degrees for camera id "1" and 90 for any other id.
            mMediaRecorder.setOrientationHint(270);
        } else {
            mMediaRecorder.setOrientationHint(90);
        }

        // The recorder also receives a Surface over the preview texture. The frames it encodes
        // come from its own input surface, which config adds as a capture target.
        SurfaceTexture surfaceTexture = mView.getTextureView().getSurfaceTexture();
        Surface surface = new Surface(surfaceTexture);
        mMediaRecorder.setPreviewDisplay(surface);
        //设置录像输出的文件地址，这里使用应用的外部缓存目录，必须指定绝对路径
        mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());

        // On prepare failure the recorder is reset and videoFile is set to null. config treats
        // that as the signal to abort, and startRecorder checks it before calling start.
        try {
            mMediaRecorder.prepare();//prepare之后就不要修改MediaRecorder的配置了
        } catch (IOException e) {
            e.printStackTrace();
            mMediaRecorder.reset();
            videoFile = null;
        }
    }

    /**
     * Closes any running session first, because a camera device runs one session at a time and the
     * new session must include the recorder surface. That surface exists only after prepare, so
     * configMediaRecorder must run before getSurface.
     */
    private void config() {
        mView.getTextureView().setVisibility(View.VISIBLE);
        mView.getVideo_play().setVisibility(View.GONE);
        try {
            if (mCameraCaptureSession != null) {
                //在配置完成之前，把当前Session中的预览关闭
                mCameraCaptureSession.stopRepeating();
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        configMediaRecorder();
        if (videoFile == null) {
            alert("录制视频出现错误");
            return;
        }
        Size optimalResolution = findOptimalResolution();
        SurfaceTexture surfaceTexture = mView.getTextureView().getSurfaceTexture();
        // The preview buffer uses the chosen camera size, for example 1920x1080 when that is
        // listed first. The recorder always encodes at 1280x720, and the buffer falls back to
        // 1280x720 when no sizes are known.
        surfaceTexture.setDefaultBufferSize(optimalResolution != null ? optimalResolution.getWidth() : defaultWidth, optimalResolution != null ? optimalResolution.getHeight() : defaultHeigh);
        Surface previewSurface = new Surface(surfaceTexture);
        Surface recorderSurface = mMediaRecorder.getSurface();
        if (mCameraDevice == null) {
            alert("摄像头相关信息有误");
            return;
        }
        try {
            //请求Session的设置，TEMPLATE_RECORD是录制时使用的设置
            mPreviewCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // 自动对焦
            mPreviewCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Both targets also appear in the session's output list below; a request targeting a
            // surface outside that list would be rejected.
            mPreviewCaptureRequest.addTarget(previewSurface);
            mPreviewCaptureRequest.addTarget(recorderSurface);
            // Face statistics are requested only when the camera advertised SIMPLE mode and the
            // caller enabled face checks.
            if (supportsFaceDetection && isNeedFace == 1) {
                mPreviewCaptureRequest.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
            }
            //创建Session，第一个参数为要输出的Surface列表；这里输出到预览和录像两个Surface
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, recorderSurface), mSessionStateCallback, mChildHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述: 开始录制
     */
    private void startRecorder() {
        // 判断 SD 卡可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            alert("SD卡不存在，请插入SD卡！");
            return;
        }

        // 防止快速点击导致的一些问题
        if (!FastClickUtils.isFastClick()) return;

        // A null videoFile means prepare failed, so start is skipped and videoStatus stays 0; the
        // next tap runs startVideo again. The line above lets recording proceed only when
        // FastClickUtils.isFastClick returns true.
        if (videoFile == null) return;
        mMediaRecorder.start();
        // The status becomes 1 only after start returns, which switches the record button to its
        // stop branch.
        videoStatus = 1;
    }


    /**
     * @描述: 停止录制
     */
    private void stopRecorder() {
        // videoStatus is set to 2 before stopping, so even a failed stop leaves the record button
        // inert. The recorder is stopped only while a capture session exists, and it is then
        // reset, released and nulled.
        try {

            //  防止快速点击导致的一些问题
            if (!FastClickUtils.isFastClick()) return;

            videoStatus = 2;


                if (mCameraCaptureSession != null) {
                    mMediaRecorder.stop();
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder=null;

                }
        } catch (Exception e) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded. In
            // that case the partial file is deleted and videoFile is nulled, so the upload button
            // reports that the file is missing.
            e.printStackTrace();
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (videoFile != null) {
                videoFile.delete();
                videoFile = null;
            }
        }
    }

    /**
     * Output sizes usable with a MediaRecorder surface on the current camera. They are reloaded by
     * initCameraManager on each open and switch, and stay null until the first load.
     */
    Size[] videoSizes = null;
    /**
     * Set only on API 24+ with isNeedFace 1, to whether the camera lists SIMPLE face detection. In
     * every other case the field keeps its previous value.
     */
    boolean supportsFaceDetection = false;

    /**
     * 初始化相机信息
     */
    private void initCameraManager() {
        // Runs before every openCamera, including switches, so sizes and face support always
        // describe mCurrentSelectCamera.
        mCameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            //得到一个特定相机设备的特性，包含相应摄像头的支持的分辨率、缩放级别等信息
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCurrentSelectCamera);
            //通过其获取StreamConfigurationMap，它是一些关于有效的相机输出的受支持的配置的列表，
            // 这里我们使用它来获得MediaRecorder支持的输出尺寸。
            StreamConfigurationMap configs = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // getOutputSizes(MediaRecorder.class) lists the sizes a recorder surface can receive
            // from this camera; findOptimalResolution picks from this array.
            videoSizes = configs.getOutputSizes(MediaRecorder.class);

            int[] afAvailableModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
            // Arrays.stream on an int array needs API 24 (N), which is why the version check
            // guards this assignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isNeedFace == 1)
                supportsFaceDetection = Arrays.stream(afAvailableModes).anyMatch(i -> i == CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现相机状态的回调（监听）
     */
    private void initCameraDeviceStateCallback() {
        // onOpened runs on the camera thread; it stores the device and starts a preview-only
        // session. Disconnect and error events are ignored, so mCameraDevice keeps its last value.
        mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                //打开相机的时候会回调这个函数，这个回调中的camera就是被打开的相机
                mCameraDevice = camera;
                Size optimalResolution = findOptimalResolution();
                // 创建预览请求
                createPreview(optimalResolution);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {

            }

            @Override
            public void onError(CameraDevice camera, int error) {

            }
        };


    }

    /**
     * Builds a preview-only session on the TextureView surface. The builder is stored in
     * mPreviewCaptureRequest because onConfigured builds the repeating request from that field. If
     * building fails with a size, it retries once with null, which means 1280x720; the null call
     * does not retry again.
     */
    private void createPreview(Size videoSize) {
        if (mCameraDevice == null) {
            alert("摄像头相关信息有误");
            return;
        }
        SurfaceTexture surfaceTexture = mView.getTextureView().getSurfaceTexture();
        try {
            surfaceTexture.setDefaultBufferSize(videoSize != null ? videoSize.getWidth() : defaultWidth, videoSize != null ? videoSize.getHeight() : defaultHeigh);
            Surface previewSurface = new Surface(surfaceTexture);
            //请求Session的设置，TEMPLATE_PREVIEW是预览时使用的设置
            mPreviewCaptureRequest = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 自动对焦
            mPreviewCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            mPreviewCaptureRequest.addTarget(previewSurface);
            //创建Session，第一个参数为要输出的Surface列表，也就是输出（显示）的目的地；这里是展示到previewSurface
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface), mSessionStateCallback, mChildHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            if (videoSize != null) {
                createPreview(null);
            }
        }

    }

    /**
     * 实现相机会话状态的回调（监听）
     */
    private void initSessionStateCallback() {
        // Shared by createPreview and config: onConfigured repeats whichever builder was stored
        // last, TEMPLATE_PREVIEW on the preview screen or TEMPLATE_RECORD while recording. A
        // configure failure is ignored and leaves mCameraCaptureSession unset.
        mSessionStateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                //创建Session成功时会回调这个函数，这个回调中的session为创建的Session
                mCameraCaptureSession = session;
                try {
                    //Session创建好后，就可以给它设置一个重复请求了
                    mCameraCaptureSession.setRepeatingRequest(mPreviewCaptureRequest.build(), mSessionCaptureCallback, mChildHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {

            }
        };


    }

    private void initSessionCaptureCallback() {
        // Receives every result of the repeating request on the camera thread. Only the
        // completed-result hook does any work.
        mSessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                    super.onCaptureProgressed(session, request, partialResult);
                }


                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    // The condition also passes whenever isNeedFace is non-zero. isGetFace becomes
                    // true on the first result containing at least one face, and nothing in this
                    // class sets it back to false.
                    if (supportsFaceDetection || isNeedFace != 0) {//有的手机不支持人脸检测功能或者未开启人脸检测功能
                        Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
                        if (faces != null && faces.length > 0)
                            isGetFace = true;
                    }
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                }
            };
        }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Device callbacks are delivered on mChildHandler's thread; onOpened then continues with
        // createPreview.
        if (TextUtils.isEmpty(mCurrentSelectCamera)) {
            alert("摄像头相关信息有误");
            return;
        }
        try {
            mCameraManager.openCamera(mCurrentSelectCamera, mCameraDeviceStateCallback, mChildHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the device also ends its session. The characteristics are reloaded for the new id so
     * that sizes and face support match it before the camera reopens.
     */
    private void switchCameras() {
        if (mCameraDevice != null)
            mCameraDevice.close();
        initCameraManager();
        openCamera();
    }


    /**
     * 获取服务器URL
     */
    private void requestUrl() {


        // A two-step upload: first ask the server for an upload URL, then send the file there with
        // an OkHttp callback. On success it chains to updateVideo with the bean's image URL.
        retrofitHelper.subscribe(this, false
                , service.uploadSafeVideo(HttpMap.noParameter())
                , new SubscriberInterface<SafeUrlBean>() {
                    @Override
                    public void onNext(final SafeUrlBean safeUrlBean) {
                        if (TextUtils.isEmpty(safeUrlBean.getUploadUrl())) {
                            alert("url为空");
                            return;

                        }
                        // Playback is stopped before uploading the same file the player was
                        // reading.
                        mView.getVideo_play().stopPlayback();
                        showLoadingDialog("视频识别中...");
                        // OkHttp callbacks run on a worker thread, so every UI change inside them
                        // is posted with runOnUiThread; showErrorInfo does its own posting.
                        retrofitHelper.upLoadVideoServer(safeUrlBean.getUploadUrl(), videoFile.getAbsolutePath(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                showErrorInfo(e.getMessage());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                    }
                                });

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Only status 200 counts as success. Any other code, for example
                                // 413, is shown in the error text and the loading dialog is
                                // hidden.
                                if (response.code() == 200) {
                                    // This callback runs on an OkHttp worker thread, so updateVideo
                                    // is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateVideo(safeUrlBean.getImgUrl());
                                        }
                                    });
                                } else {
                                    showErrorInfo("视频上传失败(" + response.code() + ")");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingDialog();
                                        }
                                    });
                                }
                                // The response is closed on both branches after the UI work has
                                // been posted.
                                response.close();

                            }
                        });

            }


                }, new TypeToken<BaseBean<SafeUrlBean>>() {
                }.getType());

    }


    /**
     * 报备
     */
    private void updateVideo(final String fileUrl) {
        // Reports the uploaded file URL together with the lat, lng and address extras. A non-empty
        // reply is shown, the local file is deleted and the activity closes. An empty reply only
        // hides the loading dialog, leaving the user on the playback screen.
        retrofitHelper.subscribe(this, false
                , service.uploadUpdateVideo(HttpMap.getLocationInfo(fileUrl, lat, lng, address))
                , new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        if (!TextUtils.isEmpty(s)) {
                            alert(s);
                            videoFile.delete();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        showErrorInfo(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * Can be called from worker threads because it posts to the UI thread. It also relabels the
     * upload button, whose listener still runs requestUrl again on the next tap.
     */
    private void showErrorInfo(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.getError_info().setVisibility(View.VISIBLE);
                mView.getError_info().setText(message);
                mView.getUpload_video().setText("重新上传");

            }
        });
    }

    private String safeContent;
    private double lng, lat;
    private String address;
    /**
     * Compared with 1 when enabling face detection and in the upload check, but onCaptureCompleted
     * compares it with 0.
     */
    int isNeedFace;//人脸验证：1-开启

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseCamera();
    }

    /**
     * Closes the session before its device, releases any recorder, then quits the camera thread.
     * Both onBackPressed and onDestroy call this; the null checks make the second call skip
     * objects that were already freed.
     */
    private void releaseCamera() {
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Once the looper quits, the camera thread processes no further callbacks.
        mChildHandler.getLooper().quit();
    }

    /**
     * Written on the camera thread by onCaptureCompleted and read on the UI thread by the upload
     * button listener.
     */
    boolean isGetFace = false;
}
