/*
 * Wires up the purchase-result screen. findView looks up the title bar, the container and two
 * image views, then binds the title bar to the presenter cast as BuyResultActivity. bindEvent
 * passes the presenter, the ok and showTicket views and both images to EventHelper.click. The
 * getters return null until findView has run.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyResultActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class BuyResultDelegate extends BaseAppDelegate {

    private TitleView title_view;

    private ViewGroup container;

    private ImageView iv_pay_adver, iv_pay_close;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        iv_pay_adver = findViewById(R.id.iv_pay_adver);
        iv_pay_close = findViewById(R.id.iv_pay_close);
        container = findViewById(R.id.container);
        // bindActivity is called on title_view, so this call must stay after the lookup above.
        title_view.bindActivity((BuyResultActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.ok)
                , findViewById(R.id.showTicket), iv_pay_adver, iv_pay_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_result;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ImageView getIv_pay_adver() {
        return iv_pay_adver;
    }

    public ImageView getIv_pay_close() {
        return iv_pay_close;
    }
}
