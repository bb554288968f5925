/*
 * Holds the detail view of one record from activity_funish_detail: a sign image, title, date,
 * remark, status and money text, plus a pay section with zfb and yue choice images, an able_yue
 * label and a pay button. findView collects the views and created binds the title bar. bindEvent
 * registers the zfb row, the yue row and the pay button with the presenter through
 * EventHelper.click. The presenter fills the text and images and switches the chosen payment
 * through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.FunishDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class FunishDetailDelegate extends BaseAppDelegate {
    private ImageView mImageSign;
    private TextView mTitleInfo;
    private TextView mDateView;
    private TextView mRemakeView;
    private TextView mStatusView;
    private TextView mMoneyView;
    private LinearLayout mLayoutPay;
    private ImageView mImageZfb;
    private ImageView mImageYue;
    private Button mPayMoney;
    private TitleView titleView;
    private TextView mAbleYue;
    private LinearLayout mYueLayout;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mImageSign = (ImageView) findViewById(R.id.iv_sign);
        mDateView = (TextView) findViewById(R.id.date_view);
        mRemakeView = (TextView) findViewById(R.id.remake_view);
        mStatusView = (TextView) findViewById(R.id.status_view);
        mMoneyView = (TextView) findViewById(R.id.money_view);
        mTitleInfo = (TextView) findViewById(R.id.title_info);

        mLayoutPay = (LinearLayout) findViewById(R.id.layout_pay);
        mImageZfb = (ImageView) findViewById(R.id.image_zfb);
        mImageYue = (ImageView) findViewById(R.id.image_yue);
        mPayMoney = (Button) findViewById(R.id.pay_money);
        mAbleYue = (TextView) findViewById(R.id.able_yue);
        mYueLayout = (LinearLayout) findViewById(R.id.yue_layout);


    }

    @Override
    public void created() {
        super.created();
        // The cast requires a FunishDetailActivity presenter; any other type throws
        // ClassCastException.
        titleView.bindActivity((FunishDetailActivity) mPresenter);


    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // zfb_layout is looked up here instead of being kept in a field. yue_layout is the same
        // view already stored as mYueLayout. So the click targets are the whole layouts rather
        // than the mImageZfb and mImageYue icons.
        EventHelper.click(mPresenter, findViewById(R.id.zfb_layout),findViewById(R.id.yue_layout), mPayMoney);
    }

    public LinearLayout getmLayoutPay() {
        return mLayoutPay;
    }

    public ImageView getmImageZfb() {
        return mImageZfb;
    }

    public ImageView getmImageYue() {
        return mImageYue;
    }

    public Button getmPayMoney() {
        return mPayMoney;
    }

    public ImageView getmImageSign() {
        return mImageSign;
    }

    public TextView getmTitleInfo() {
        return mTitleInfo;
    }

    public TextView getmDateView() {
        return mDateView;
    }

    public TextView getmRemakeView() {
        return mRemakeView;
    }

    public TextView getmStatusView() {
        return mStatusView;
    }

    public TextView getmMoneyView() {
        return mMoneyView;
    }

    public TextView getmAbleYue() {
        return mAbleYue;
    }

    public LinearLayout getmYueLayout() {
        return mYueLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_funish_detail;
    }
}
