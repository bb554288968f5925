/*
 * Payment QR code screen view: it finds two add icons, two QR image views, a name text and an info
 * text. It calls setDriverVisiable with GONE on the title bar and binds the bar to the
 * MyPayQrcodeActivity presenter. Taps on the two upload rows go to the presenter. Every image and
 * text view is returned through a getter, and this class sets no content on any of them.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyPayQrcodeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MyPayQrcodeDelegate extends BaseAppDelegate {
    private ImageView iv_pay_add;
    private ImageView iv_wx_add;
    private ImageView qrcode;
    private ImageView iv_qrcode;
    private TextView paycode_name;
    private TextView payinfo;
    private TitleView title_view;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setDriverVisiable(View.GONE);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        iv_pay_add = (ImageView) findViewById(R.id.iv_pay_add);
        iv_wx_add = (ImageView) findViewById(R.id.iv_wx_add);
        paycode_name = (TextView) findViewById(R.id.paycode_name);
        payinfo = (TextView) findViewById(R.id.payinfo);
        title_view.bindActivity((MyPayQrcodeActivity) mPresenter);
    }

    public ImageView getIv_pay_add() {

        return iv_pay_add;
    }

    public ImageView getIv_wx_add() {
        return iv_wx_add;
    }

    public ImageView getQrcode() {
        return qrcode;
    }

    public ImageView getIv_qrcode() {
        return iv_qrcode;
    }

    public TextView getPaycode_name() {
        return paycode_name;
    }

    public TextView getPayinfo() {
        return payinfo;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The two upload rows, rl_pay_upload and rl_wx_upload, are kept in no field and are looked
        // up by id only at this point.
        EventHelper.click(mPresenter, findViewById(R.id.rl_pay_upload), findViewById(R.id.rl_wx_upload));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pay_qrcode;
    }
}
