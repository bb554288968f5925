// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project.
package cn.jpush.android.api;

import android.content.Context;

/** No push channel here: the registration id is the system property "xinyu.pushId", or empty. */
public class JPushInterface {
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty("xinyu.pushId", "");
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
