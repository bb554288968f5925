/*
 * Decodes an image from a Uri on a background thread, scaled to the screen size from
 * BaseApplication, while a cancelable progress dialog is shown. onPreExecute shows the dialog,
 * doInBackground records the Uri and decodes, and onPostExecute dismisses the dialog, shows the
 * bitmap or a failure toast, then notifies the listener. Cancelling the dialog cancels the task.
 */
package com.dalsato.mvp.util.bitmap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsato.mvp.presenter.BaseApplication;

/**
 * 设置bitmap
 */
public class DecodeBitmapAsync extends AsyncTask<Uri, Void, Bitmap>
        implements DialogInterface.OnCancelListener {
    @SuppressWarnings("unused")
    private static final String TAG = "DecodeBitmapAsync";
    private ProgressDialog mProgress;
    /**
     * Set in doInBackground and read in onPostExecute so the listener gets the Uri back.
     */
    private Uri mUri;
    private final Context mContext;
    private final ImageView mImageView;
    private final FinishListener mListener;

    public interface FinishListener {
        public void onFinish(Uri uri, Bitmap bitmap);
    }

    public DecodeBitmapAsync(Context context, ImageView imageView, DecodeBitmapAsync.FinishListener listener) {
        this.mContext = context;
        this.mImageView = imageView;
        this.mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgress = new ProgressDialog(mContext);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(true);
        mProgress.setOnCancelListener(this);
        mProgress.show();
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        // Only the first Uri is used; executing with none throws ArrayIndexOutOfBoundsException.
        this.mUri = params[0];

        int[] screenSize = BaseApplication.getApplication().getScreenSize();

        return BitmapUtils.decode(mContext, mUri, screenSize[0], screenSize[1]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        if (mProgress.getWindow() != null) {
            mProgress.dismiss();
        }

        if (result != null) {
            setImageURI(result);
        } else {
            Toast.makeText(mContext, "图片加载失败", Toast.LENGTH_SHORT).show();
        }

        // Runs on success and failure alike, so the bitmap passed may be null.
        if (mListener != null) {
            mListener.onFinish(mUri, result);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener is
        // not notified.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void setImageURI(final Bitmap bitmap) {
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
