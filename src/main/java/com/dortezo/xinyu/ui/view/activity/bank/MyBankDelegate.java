/*
 * Shows a bank card on the activity_my_bank screen. findView binds the title bar, puts the dian
 * drawable on its right, and caches the card layout and the noData panel. bindEvent passes the
 * bind view to EventHelper.click with the presenter, and setData fills the card from a BankBean.
 * This class does not decide whether bankLayout or noData is visible; the getters expose both.
 */
package com.dortezo.xinyu.ui.view.activity.bank;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BankBean;
import com.dortezo.xinyu.ui.presenter.activity.bank.MyBankActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.core.StringUtils;

public class MyBankDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private LinearLayout noData;
    private RelativeLayout bankLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank;
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.bind));
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_view.bindActivity((MyBankActivity) mPresenter);
        title_view.setRightImage(R.drawable.dian);
        bankLayout = findViewById(R.id.bankLayout);
        noData = findViewById(R.id.noData);
    }

    /**
     * Each image loads through Picasso with CircleTransform only when StringUtils.isBlank reports
     * its URL as not blank, so a blank URL leaves the layout's existing image. The limit line
     * joins the three limits with four-space gaps, so limits of 5000, 20000 and 100000 give
     * "单笔5000    单日20000    单月100000".
     */
    public void setData(BankBean bank) {
        if(!StringUtils.isBlank(bank.getSmallIcon())){
            Picasso.with(mContext).load(bank.getSmallIcon()).transform(new CircleTransform()).into((ImageView) findViewById(R.id.bankImg));
        }
        if(!StringUtils.isBlank(bank.getIcon())){
            Picasso.with(mContext).load(bank.getIcon()).transform(new CircleTransform()).into((ImageView) findViewById(R.id.bankBackground));
        }
        setText(R.id.bankName,bank.getBankName());
        setText(R.id.bankCode,bank.getBankCardNo());
        setText(R.id.content,"单笔" +
                bank.getLimitTimes() +
                "    单日" +
                bank.getLimitDay() +
                "    单月" +
                bank.getLimitMonth());
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public LinearLayout getNoData() {
        return noData;
    }

    public RelativeLayout getBankLayout() {
        return bankLayout;
    }
}
