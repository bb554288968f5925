/*
 * Binds the face-attendance screen's widgets from activity_face_attendance and exposes them to the
 * presenter through getters. The presenter works with the camera preview, status text, buttons and
 * button rows, while this class only looks the views up. findView does all the work: it resolves
 * every view, binds the title bar to the presenter and writes today's date once. The presenter
 * must be a FaceAttendanceActivity, or the cast in findView throws.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.FaceAttendanceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.CircleCameraPreview;
import com.dalsato.mvp.util.DateUtils;

public class FaceAttendanceDelegate extends BaseAppDelegate {
    private CircleCameraPreview cameraView;
    private TitleView title_view;
    private TextView face_status;
    private TextView retake_photo;
    private TextView confirm_attendance;
    private ImageView closeview;
    private ImageView tips;
    private TextView adress_view;
    private TextView current_date,sign_date;
    private RelativeLayout rl_btn,rl_confirm;

    @Override
    public void findView() {
        cameraView=findViewById(R.id.camera_view);
        title_view=findViewById(R.id.title_view);
        // The title bar is bound right after it is looked up, so title_view is non-null here. The
        // cast throws ClassCastException if the presenter is any other type.
        title_view.bindActivity((FaceAttendanceActivity) mPresenter);
        face_status=findViewById(R.id.face_status);
        retake_photo=findViewById(R.id.retake_photo);
        confirm_attendance=findViewById(R.id.confirm_attendance);
        closeview=findViewById(R.id.closeview);
        tips=findViewById(R.id.tips);
        adress_view=findViewById(R.id.adress_view);
        current_date=findViewById(R.id.current_date);
        sign_date=findViewById(R.id.sign_date);
        // The date is written once, when the views are looked up, and is never refreshed here, so
        // a screen left open past midnight keeps showing the earlier day. current_date has no
        // getter, unlike sign_date, which callers reach through getSign_date.
        current_date.setText(DateUtils.getCurrentDate());
        rl_btn=findViewById(R.id.rl_btn);
        rl_confirm=findViewById(R.id.rl_confirm);
    }

    public CircleCameraPreview getCameraView() {
        return cameraView;
    }

    public TextView getFace_status() {
        return face_status;
    }

    public TextView getRetake_photo() {
        return retake_photo;
    }

    public TextView getConfirm_attendance() {
        return confirm_attendance;
    }

    public ImageView getCloseview() {
        return closeview;
    }
    public ImageView getTips() {
        return tips;
    }

    public TextView getAdress_view() {
        return adress_view;
    }

    public TextView getSign_date() {
        return sign_date;
    }

    public RelativeLayout getRl_btn() {
        return rl_btn;
    }

    public RelativeLayout getRl_confirm() {
        return rl_confirm;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_attendance;
    }
}
