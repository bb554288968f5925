/*
 * Displays a single notice: setViewData writes the title, publishing unit, publish time and
 * publisher into labels, then parses the HTML body on a background thread. During parsing,
 * imageGetter loads each inline image from its URL, and the parsed text is posted back to the
 * content view. The attachment label is made visible when the notice names an attachment, and the
 * presenter reaches that label and the loading bar through getters.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.ui.presenter.activity.msg.DrugsNoticeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

import java.net.URL;

public class DrugsNoticeDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView push_title, push_place, push_date, push_people, msg_content, file_name;
    private ProgressBar loading_progress;
    /**
     * Called by Html.fromHtml for each img tag; it opens the source URL and decodes the stream
     * into a Drawable, returning null on any exception, including a malformed URL, and also when
     * the stream cannot be decoded.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null) {
                return null;
            }
            // Bounds are set to the image's intrinsic size because a newly created Drawable has
            // empty bounds, and the image would then take up no space in the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());

            return drawable;
        }
    };

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        push_title = findViewById(R.id.push_title);
        push_place = findViewById(R.id.push_place);
        push_date = findViewById(R.id.push_date);
        push_people = findViewById(R.id.push_people);
        msg_content = findViewById(R.id.msg_content);
        file_name = findViewById(R.id.file_name);
        loading_progress = findViewById(R.id.loading_progress);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((DrugsNoticeActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drugs_notice;
    }

    public void setViewData(DrugNoticeBean.NoticeBean noticeBean) {
        // A null bean returns at once and leaves every view as it was.
        if (noticeBean == null)
            return;
        push_title.setText(noticeBean.getTitle());
        push_place.setText("发布单位：" + noticeBean.getAddPoliceStation());
        push_date.setText(DateUtils.formatDate(noticeBean.getPubTime(), "yyyy-MM-dd HH:mm"));
        push_people.setText("发布人：" + noticeBean.getAddPolice());
        // Html.fromHtml calls imageGetter while it parses, which fetches every inline image over
        // the network, so the content is parsed off the UI thread and shown once parsed.
        final String content = noticeBean.getContent();
        new Thread() {
            @Override
            public void run() {
                final Spanned text = Html.fromHtml(content, imageGetter, null);
                msg_content.post(new Runnable() {
                    @Override
                    public void run() {
                        msg_content.setText(text);
                    }
                });
            }
        }.start();
        // The label is only ever shown, never hidden, so with an empty or null attachment name it
        // keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(noticeBean.getAttachmentName())) {
            file_name.setVisibility(View.VISIBLE);
        }
    }

    public ProgressBar getLoading_progress() {
        return loading_progress;
    }

    public TextView getFile_name() {
        return file_name;
    }
}
