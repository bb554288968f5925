/*
 * Looks up the notice screen's title, date, body text, back arrow and action button from
 * activity_notice_detail. It hands the back arrow to EventHelper.click together with the
 * presenter. The presenter fills the three text views and reaches the button through the getters,
 * so those getters return null until findView has run.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class NoticeDetailDelagate extends BaseAppDelegate {
    private TextView noticeTitle;
    private TextView noticeDate;
    private TextView noticeDesc;
    private TitleView title_view;
    private ImageView left_back;
    private Button msg_go;

    @Override
    public void findView() {
        // Each cast assumes the view under that id in activity_notice_detail has that type; a
        // mismatch throws ClassCastException here.
        noticeTitle = (TextView) findViewById(R.id.notice_title);
        noticeDate = (TextView) findViewById(R.id.notice_date);
        noticeDesc = (TextView) findViewById(R.id.notice_desc);
        title_view = (TitleView) findViewById(R.id.title_view);
        left_back = (ImageView) findViewById(R.id.left_back);
        msg_go = (Button) findViewById(R.id.msg_go);
    }

    @Override
    public void created() {
        super.created();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, left_back);
    }

    public TextView getNoticeTitle() {
        return noticeTitle;
    }

    public TextView getNoticeDate() {
        return noticeDate;
    }

    public TextView getNoticeDesc() {
        return noticeDesc;
    }

    public Button getMsg_go() {
        return msg_go;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }
}
