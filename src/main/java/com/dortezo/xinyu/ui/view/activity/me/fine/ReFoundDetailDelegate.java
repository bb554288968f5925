/*
 * Shows a fine's details above three clickable views (zfb_layout, yue_layout and rl_pay), whose
 * taps bindEvent hands to EventHelper.click with the presenter. findView caches two images, a
 * label, the title bar and the yue_layout row, and created binds the title bar. setViewData writes
 * the same place, date and amount fields as the fine-detail screen, but without a status label.
 * The getters let the presenter change the images, label and row itself.
 */
package com.dortezo.xinyu.ui.view.activity.me.fine;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.ReFoundDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class ReFoundDetailDelegate extends BaseAppDelegate {

    private ImageView mImageZfb;
    private ImageView mImageYue;
    private TextView mAbleYue;
    private TitleView titleView;
    private LinearLayout yue_layout;
    @Override
    public void findView() {
        mImageZfb = (ImageView) findViewById(R.id.image_zfb);
        mImageYue = (ImageView) findViewById(R.id.image_yue);
        mAbleYue = (TextView) findViewById(R.id.able_yue);
        titleView = (TitleView) findViewById(R.id.title_view);
        yue_layout = (LinearLayout) findViewById(R.id.yue_layout);
    }

    @Override
    public void created() {
        super.created();
        // Requires findView to have run; the presenter must be a ReFoundDetailActivity or the cast
        // throws.
        titleView.bindActivity((ReFoundDetailActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.zfb_layout), findViewById(R.id.yue_layout)
                ,findViewById(R.id.rl_pay));
    }

    public void setViewData(PunishListBean.ListBean objects) {
       setText(R.id.place_view, objects.getCompanyName());
       setText(R.id.date_view, DateUtils.formatDate(objects.getCreateTime()));
       // Each amount is divided by 100.0 and appended to "¥" without formatting, so 300 shows as
       // "¥3.0" and 1999 as "¥19.99".
       setText(R.id.fine_view, "¥" + objects.getCompanyPrice() / 100.0);
       setText(R.id.pay_view, "¥" + objects.getServiceAmt() / 100.0);
       setText(R.id.total_view, "¥" + objects.getPrice() / 100.0);
    }

    public ImageView getmImageZfb() {
        return mImageZfb;
    }

    public ImageView getmImageYue() {
        return mImageYue;
    }

    public TextView getmAbleYue() {
        return mAbleYue;
    }

    /**
     * This is the same view that bindEvent registers for clicks, exposed here so the presenter can
     * change it.
     */
    public LinearLayout getYue_layout() {
        return yue_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_found_detail;
    }
}
