// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps), written for this project.
package xyz.adscope.amps;

import android.content.Context;

/** No ad network here: init does nothing and every splash ad fails to load. */
public class AMPSSDK {
    public static void init(Context context, String appId) {
    }
}
