/*
 * A single callback, onGallyImg, receiving an image position index.
 */
package com.dortezo.xinyu.ui.inter;

public interface OnGrallyImgLIstener {
    public void onGallyImg(int pos);
}
