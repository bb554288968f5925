// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The external storage root, or null when it is not mounted. */
    public static File getSDRootFile() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null;
    }
}
