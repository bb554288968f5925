/*
 * Shows one message, with its type title, date, title, issuing unit and HTML body, all taken from
 * the fragment arguments. The labels are set directly. The body is parsed on a new thread with
 * imageGetter, which downloads each image, and the parsed text is posted back to the content view.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.MsgConentDelegate;

import java.io.InputStream;
import java.net.URL;

public class MsgConentFragment extends BaseFragment<MsgConentDelegate> {
    public MsgConentFragment() {

    }

    /**
     * The type is stored under the key "typeTitle", and getDrugMsgLog reads the same keys back.
     */
    public static MsgConentFragment newInstance(String type, String date, String title, String content, String work) {
        MsgConentFragment msgFragment = new MsgConentFragment();
        Bundle args = new Bundle();
        args.putString("typeTitle", type);
        args.putString("date", date);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("work", work);
        msgFragment.setArguments(args);
        return msgFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getDrugMsgLog();
    }

    private void getDrugMsgLog() {
        try {
            mView.getType_title().setText(getArguments().getString("typeTitle"));
            mView.getMsg_date().setText(getArguments().getString("date"));
            mView.getMsg_title().setText(getArguments().getString("title"));
            // The work value is shown after a fixed label prefix.
            mView.getMsg_work().setText("发布单位：" + getArguments().getString("work"));
            // The content is parsed as HTML off the UI thread, as imageGetter fetches each image
            // tag over the network, and is shown once parsed.
            final String content = getArguments().getString("content");
            new Thread() {
                @Override
                public void run() {
                    try {
                        final Spanned text = Html.fromHtml(content, imageGetter, null);
                        // post hands the setText call to the UI thread, because the view must not
                        // be touched from the background thread.
                        mView.getMsg_content().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.getMsg_content().setText(text);
                            }
                        });
                    } catch (Exception e) {
                        // A parse failure is only logged, so the content view stays empty.
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            // Covers failures while setting the labels, such as getArguments() returning null; the
            // body thread is then never started.
            e.printStackTrace();
        }
    }

    /**
     * Opens each image URL and decodes it in the calling thread, which must not be the UI thread.
     * Returns null on any exception.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                InputStream in = url.openStream();
                try {
                    drawable = Drawable.createFromStream(in, "");
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // createFromStream returns null when the bytes cannot be decoded, and the image is
            // then left out.
            if (drawable == null) {
                return null;
            }
            // A Drawable's bounds start empty, so without this the image would take no space in
            // the text; it is drawn at its intrinsic pixel size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };
}
