/*
 * Callback contract for a download: preparation, success with the saved file path, or failure.
 */
package com.dortezo.xinyu.util.bletooth;

public interface AndroidDownloadManagerListener {

    public void onSuccess(String saveFilePath);

    public void onPrepare();

    public void onFailed(Throwable e);

}
