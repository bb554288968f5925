/*
 * Backs the attendance fragment. findView looks up two lists, a leave sign-in image, a stop-time
 * row, a safe_status label, an indicator layout and a banner. created configures the banner the
 * same way as the apply form, and bindEvent registers the attendance rule view and the safe_status
 * label with the presenter. Filling the lists and the banner, and handling the leave image,
 * happens in the presenter through the getters.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoBannerLifeLoader;
import com.dortezo.xinyu.view.IndicatorViewLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

public class AttendanceMenuDelegate extends BaseAppDelegate{

    private RecyclerView mRecyAttendanceView;
    private ImageView mLeaveSign; //请假签到
    private TextView stop_time;
    private LinearLayout layout_stop;
    private Banner bannerLife;
    private IndicatorViewLayout circle_layout;
    private TextView safe_status;

    private RecyclerView recy_other;


    @Override
    public void findView() {
        mRecyAttendanceView = findViewById(R.id.recy_attendance);
        mLeaveSign = findViewById(R.id.iv_leave);
        stop_time = findViewById(R.id.stop_time);
        layout_stop = findViewById(R.id.layout_stop);
        safe_status = findViewById(R.id.safe_status);
        bannerLife = findViewById(R.id.banner_life);
        circle_layout = findViewById(R.id.circle_layout);
        recy_other = findViewById(R.id.recy_other);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only these two views are registered here; the leave image and the lists are handed out
        // by getters for the presenter to use.
        EventHelper.click(mPresenter,findViewById(R.id.attend_rule),safe_status);

    }

    @Override
    public void created() {
        super.created();
        // The banner gets style 1 and indicator gravity 6 as raw integers, a depth page transition
        // and automatic paging every 3000 ms.
        bannerLife.setBannerStyle(1);
        bannerLife.setImageLoader(new PicassoBannerLifeLoader());
        bannerLife.setBannerAnimation(Transformer.DepthPage); //设置动画模式
        bannerLife.isAutoPlay(true);
        bannerLife.setDelayTime(3000);
        bannerLife.setIndicatorGravity(6);
    }

    public IndicatorViewLayout getCircle_layout() {
        return circle_layout;
    }

    public RecyclerView getRecy_other() {
        return recy_other;
    }

    public Banner getBannerLife() {
        return bannerLife;
    }

    public RecyclerView getmRecyAttendanceView() {
        return mRecyAttendanceView;
    }

    public ImageView getmLeaveSign() {
        return mLeaveSign;
    }

    public TextView getStop_time() {
        return stop_time;
    }

    public TextView getSafe_status() {
        return safe_status;
    }

    public LinearLayout getLayout_stop() {
        return layout_stop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.attendance_sign_fragment;
    }
}
