/*
 * Row callbacks for signing, for opening a work event with its question and device details, for
 * showing a sign image URL, and for starting help.
 */
package com.dortezo.xinyu.ui.inter;

public interface OnHandlerSignWorkListener {
    public void signClick(int position);
    public void workEventClick(int questionId, int isCommit, String deviceName, String questionTitle, int deviceId, int position);
    public void showSignImage(String ImgUrl);
    public void startHelp();
}
