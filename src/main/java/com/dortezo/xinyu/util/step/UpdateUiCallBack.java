/*
 * Callback that passes an int stepCount to updateUi implementers.
 */
package com.dortezo.xinyu.util.step;

public interface UpdateUiCallBack {
    void updateUi(int stepCount);
}
