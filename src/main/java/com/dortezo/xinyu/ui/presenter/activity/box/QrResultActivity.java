/*
 * Shows the details of a scanned ticket and lets staff use it in a room. created reads either a
 * ticket id or a ticket code from the Intent and requests the details, and the response fills the
 * view, the avatar URL and, when only a code was given, the ticket id. The "next" button then
 * sends that ticket id with the room id and source type, and the activity closes with RESULT_OK.
 * When the response reports points above zero, a sound and a point animation play first on API 23
 * and above.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BaseResultBean;
import com.dortezo.xinyu.core.bean.TicketScanBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.QrResultDelegate;
import com.dortezo.xinyu.util.PushAnimUtils;
import com.dortezo.xinyu.view.HeadViewDialog;

public class QrResultActivity extends BaseActivity<QrResultDelegate> implements View.OnClickListener {
    private String ticketId, ticketCode, key;
    /**
     * The default is replaced in created by the "fromType" extra, which is null if that extra is
     * absent.
     */
    private String fromType = "1";
    private String headUrl;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        fromType = getIntent().getStringExtra("fromType");
        ticketId = getIntent().getStringExtra("ticketId");
        ticketCode = getIntent().getStringExtra("ticketCode");
        // Tells the server which parameter name the lookup value carries; when both extras are
        // present the id wins, which matches the value chosen in getData.
        if (TextUtils.isEmpty(ticketId)) {
            key = "ticketCode";
        } else {
            key = "ticketId";
        }
        getData();
        // The animation is built here so it is ready before upStage can start it.
        PushAnimUtils.getPushAnimUtils().buildAnimation();
    }

    private void getData() {
        retrofitHelper.subscribe(this, service.ticketScanDetail(HttpMap.roomCode(getIntent().getStringExtra("roomId"), key, TextUtils.isEmpty(ticketId) ? ticketCode : ticketId)), new SubscriberInterface<TicketScanBean>() {
            @Override
            public void onNext(TicketScanBean result) {
                headUrl = result.getAvatar();
                mView.setData(result);
                // With a code-only scan, the id from the response is kept so that upStage can send
                // it.
                if (TextUtils.isEmpty(ticketId)) {
                    ticketId = result.getTicketId();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<TicketScanBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                // Nothing opens until the details response has supplied a non-empty avatar URL.
                if (TextUtils.isEmpty(headUrl)) {
                    return;
                }
                new HeadViewDialog(this, headUrl).show();
                break;
            case R.id.next:
                upStage();
                break;
        }
    }

    private void upStage() {
        // Sends the company id, the room id extra, the current ticketId and fromType.
        retrofitHelper.subscribe(this, service.upStage(HttpMap.roomid(UserSession.getCompanyId(), getIntent().getStringExtra("roomId"), ticketId, fromType)), new SubscriberInterface<BaseResultBean>() {
            @Override
            public void onNext(final BaseResultBean bean) {
                alert("使用成功");
                // A null body still counts as success, and the screen closes at once with
                // RESULT_OK.
                if (bean != null) {
                    final int integration = bean.getIntegration();
                    // The sound and animation work on views and media, so it is posted to the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both conditions must hold: for example, 5 points on API 28 plays the
                            // sound and closes after the animation, while 0 points or API 22
                            // closes at once.
                            if (integration > 0 && Build.VERSION.SDK_INT >= 23) {
                                startMusic();
                                PushAnimUtils.getPushAnimUtils().startAnimation(integration, mView.getHead(), new PushAnimUtils.OnAnimFinishListener() {
                                    @Override
                                    public void onAnimFinish() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<BaseResultBean>>() {
        }.getType());
    }




    /**
     * 开始播放
     */
    private void startMusic() {
        // A new player is created for each call and released in its completion callback, so
        // repeated plays do not reuse a released player.
        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.mark);
        mPlayer.start();
        mPlayer.setLooping(false);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

}
