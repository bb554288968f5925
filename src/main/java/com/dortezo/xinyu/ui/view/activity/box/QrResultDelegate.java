/*
 * Shows the result of scanning a ticket code. findView binds the views and the title bar.
 * bindEvent forwards clicks on the next button and the avatar to the presenter. setData fills the
 * ticket fields and enables the button only when the ticket's available flag is 1. Title binding
 * happens in findView here, so mPresenter must already be a QrResultActivity when findView runs,
 * or the cast throws.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketScanBean;
import com.dortezo.xinyu.ui.presenter.activity.box.QrResultActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class QrResultDelegate extends BaseAppDelegate {
    private Button next;
    private TitleView titleView;
    private ImageView head;
    private RelativeLayout rl_layout_title;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.bindActivity((QrResultActivity) mPresenter);
        next = (Button) findViewById(R.id.next);
        head = (ImageView) findViewById(R.id.head);
        rl_layout_title = (RelativeLayout) findViewById(R.id.rl_layout_title);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, next, head);
    }

    public void setData(TicketScanBean bean) {

        // A null or empty avatar skips loading, so the view keeps its current image. Otherwise the
        // image is cropped by CircleTransform, and the placeholder shows until it arrives.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Picasso.with(mContext).load(bean.getAvatar())
                    .transform(new CircleTransform()).placeholder(R.drawable.icon_head).into(head);
        }
        setText(R.id.addName, bean.getUserNickeName());
        setText(R.id.belonging, bean.getSaleLeaderNickName());
        // Dividing by 100.0 gives a decimal string, so a stored 1250 shows as 12.5 and 1200 as
        // 12.0.
        setText(R.id.price, "" + bean.getPrice() / 100.0);
        setText(R.id.buyTime, DateUtils.formatDate(bean.getAddTime()));
        setText(R.id.status, bean.getStatus());
        setText(R.id.level, bean.getLevelName());
        // Available type 0 shows a fixed label. Any other value shows the assigned place names
        // through toString(), so the text follows that object's own toString format.
        if (bean.getAvailableType() == 0) {
            setText(R.id.range, "全场通用");
        } else {
            setText(R.id.range, bean.getAssignPlaceNames().toString());
        }
        // Enabled state and background change together, so the button's look always matches
        // whether it can be pressed.
        if (bean.getAvailable() == 1) {
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.login_verify_pwd_bg);
        } else {
            next.setEnabled(false);
            next.setBackgroundResource(R.drawable.icon_bt_hui);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_result;
    }

    public RelativeLayout getRl_layout_title() {
        return rl_layout_title;
    }

    public ImageView getHead() {
        return head;
    }
}
