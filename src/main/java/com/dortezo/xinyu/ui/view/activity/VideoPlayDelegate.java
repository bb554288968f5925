/*
 * Supplies only the video playback layout; findView caches no widgets, so this delegate exposes no
 * views.
 */
package com.dortezo.xinyu.ui.view.activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class VideoPlayDelegate extends BaseAppDelegate {
    @Override
    public void findView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
