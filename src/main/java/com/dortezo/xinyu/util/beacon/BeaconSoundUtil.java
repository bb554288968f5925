/*
 * Plays the app's raw sound clip once through a lazily created shared instance, using the current
 * activity as context. Each call builds its own MediaPlayer, which releases itself when playback
 * completes.
 */
package com.dortezo.xinyu.util.beacon;

import android.media.MediaPlayer;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.presenter.AppManager;

/**
 * Beacon蓝牙的音乐
 */
public class BeaconSoundUtil {
    private static BeaconSoundUtil beaconSoundUtil;

    public static BeaconSoundUtil getBeaconSoundUtil(){
        synchronized (BeaconSoundUtil.class){
            if(null == beaconSoundUtil){
                beaconSoundUtil = new BeaconSoundUtil();
            }
        }
        return beaconSoundUtil;
    }

    public void playBeaconMusic(){
        // A new player is created per call, so calls made while one is playing overlap instead of
        // restarting it.
        MediaPlayer mp = MediaPlayer.create(AppManager.getAppManager().currentActivity(),R.raw.sound);
        mp.start();
        mp.setLooping(false);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
}
