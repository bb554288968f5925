/*
 * Shows one notice about a blacklist entry. findView collects the title bar, two image views and
 * four text views, and setBlackDetail fills them from a DrugNoticeBean and its nested blacklist
 * record. Images load through Picasso with a square crop, an image view is made visible only when
 * its URL is non-empty, and the remark line is hidden when there is no remark.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.ui.presenter.activity.BlackListDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CropSquareTransformation;
import com.dalsato.mvp.util.DateUtils;

public class BlackListDetailDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private ImageView user_head;
    private ImageView other_head;
    private TextView name_type, msg_date, msg_reson, content_view;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        user_head = (ImageView) findViewById(R.id.user_head);
        name_type = (TextView) findViewById(R.id.name_type);
        msg_date = (TextView) findViewById(R.id.msg_date);
        msg_reson = (TextView) findViewById(R.id.msg_reson);
        content_view = (TextView) findViewById(R.id.content_view);
        other_head = (ImageView) findViewById(R.id.other_head);
        titleView.bindActivity((BlackListDetailActivity) mPresenter);
    }

    /**
     * getBlacklist() must return a non-null record, since its face URL, other image URL and remark
     * are all read without a null check.
     */
    public void setBlackDetail(DrugNoticeBean drugNoticeBean) {

        //人脸识别图
        String faceUrl = drugNoticeBean.getBlacklist().getFacePic();
        // An empty URL skips loading and leaves user_head at the visibility it already has.
        // Placeholder and error both use notice_default, so a failed download still shows that
        // image.
        if (!TextUtils.isEmpty(faceUrl)) {
            Picasso.with(mContext).load(faceUrl)
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.notice_default)
                    .error(R.drawable.notice_default)
                    .into(user_head);
            user_head.setVisibility(View.VISIBLE);
        }

        // The second image follows the same rules as the face image, writing into other_head.
        String otherUrl = drugNoticeBean.getBlacklist().getOtherImages();
        if (!TextUtils.isEmpty(otherUrl)) {
            Picasso.with(mContext).load(otherUrl)
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.notice_default)
                    .error(R.drawable.notice_default)
                    .into(other_head);
            other_head.setVisibility(View.VISIBLE);
        }
        name_type.setText(drugNoticeBean.getTitle());
        content_view.setText(drugNoticeBean.getContent());
        // addTime goes through DateUtils.formatDate with the pattern yyyy-MM-dd HH:mm, giving a
        // minute-level timestamp.
        msg_date.setText(DateUtils.formatDate(drugNoticeBean.getAddTime(), "yyyy-MM-dd HH:mm"));
        // Visibility is set in both branches, so the remark line always matches the current
        // notice; a remark of "x" shows as "备注：x".
        if (TextUtils.isEmpty(drugNoticeBean.getBlacklist().getRemark())){
            msg_reson.setVisibility(View.GONE);
        }else {
            msg_reson.setVisibility(View.VISIBLE);
            msg_reson.setText("备注：" + drugNoticeBean.getBlacklist().getRemark());
        }
    }

    public ImageView getUser_head() {
        return user_head;
    }

    public ImageView getOther_head() {
        return other_head;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list_detail;
    }
}
