package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dortezo.xinyu.R;

/**
 * Bottom sheet to pick a picture or a video source. "拍照" calls todo1, "相册" todo2, "选择视频"
 * selectVideo (a stored video), "录制视频" selectLocal (record one); cancel is called for the
 * cancel row and when the sheet is dismissed by back or an outside tap. Photo rows show by
 * default, video rows only after setVisibleChooseVideo(true) or setChooseVideo(true).
 */
public class PhotoSelectDialog {

    public interface DialogListener {
        void todo1();

        void todo2();

        void cancel();
    }

    public interface DialogSelectVideoListener {
        void selectVideo();

        void selectLocal();
    }

    private final Dialog dialog;
    private final View photoLayout, videoLayout;
    private final DialogListener listener;
    private final DialogSelectVideoListener videoListener;

    public PhotoSelectDialog(Context context, DialogListener listener) {
        this(context, listener, null);
    }

    public PhotoSelectDialog(Context context, DialogListener listener, DialogSelectVideoListener videoListener) {
        this.listener = listener;
        this.videoListener = videoListener;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_photo_select, null);
        photoLayout = view.findViewById(R.id.layout_photo);
        videoLayout = view.findViewById(R.id.layout_video);
        videoLayout.setVisibility(View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.take_photo) {
                    if (PhotoSelectDialog.this.listener != null) PhotoSelectDialog.this.listener.todo1();
                } else if (id == R.id.select_album) {
                    if (PhotoSelectDialog.this.listener != null) PhotoSelectDialog.this.listener.todo2();
                } else if (id == R.id.select_video) {
                    if (PhotoSelectDialog.this.videoListener != null) PhotoSelectDialog.this.videoListener.selectVideo();
                } else if (id == R.id.record_video) {
                    if (PhotoSelectDialog.this.videoListener != null) PhotoSelectDialog.this.videoListener.selectLocal();
                } else if (PhotoSelectDialog.this.listener != null) {
                    PhotoSelectDialog.this.listener.cancel();
                }
            }
        };
        for (int id : new int[]{R.id.take_photo, R.id.select_album, R.id.select_video, R.id.record_video, R.id.cancel}) {
            view.findViewById(id).setOnClickListener(click);
        }
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (PhotoSelectDialog.this.listener != null) PhotoSelectDialog.this.listener.cancel();
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    /** Adds (true) or removes (false) the video rows; the photo rows stay. */
    public void setVisibleChooseVideo(boolean visible) {
        photoLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** true shows only the video rows, false only the photo rows. */
    public void setChooseVideo(boolean chooseVideo) {
        photoLayout.setVisibility(chooseVideo ? View.GONE : View.VISIBLE);
        videoLayout.setVisibility(chooseVideo ? View.VISIBLE : View.GONE);
    }

    /** Shows only the photo rows. */
    public void setVisibleChoosePhoto() {
        setChooseVideo(false);
    }
}
