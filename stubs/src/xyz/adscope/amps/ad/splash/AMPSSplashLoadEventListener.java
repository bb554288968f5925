// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps), written for this project.
package xyz.adscope.amps.ad.splash;

import xyz.adscope.amps.common.AMPSError;

public interface AMPSSplashLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdClicked();

    void onAmpsAdShow();

    void onAmpsAdDismiss();
}
