// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps), written for this project.
package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/** No ad network here: loadAd() reports onAmpsAdFailed, so the app goes on without an ad. */
public class AMPSSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMPSSplashLoadEventListener listener;

    public AMPSSplashAd(Context context, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAmpsAdFailed(new AMPSError(-1, "no ad available"));
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
