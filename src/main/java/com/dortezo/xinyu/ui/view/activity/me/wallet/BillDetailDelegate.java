/*
 * Renders one bill or withdrawal record from a BillDetailBean. findView caches the rows whose
 * visibility changes and binds the title bar straight away. setData converts the amounts from
 * hundredths, computes the amount actually received, and maps the numeric pay type and pay status
 * to labels. The presenter then picks a layout with setVisibilyLayout, which shows or hides the
 * cash and real-amount rows and switches the method label, and it can force the fee row with
 * serCateLayout.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BillDetailBean;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.util.DateUtils;

import java.math.BigDecimal;

public class BillDetailDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private RelativeLayout mLayoutCash;
    private RelativeLayout mLayoutReal;
    private TextView mPayType;
    private RelativeLayout mCashAmt;
    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        // Bound here rather than in created, so the presenter must already be an Activity when
        // findView runs.
        title_view.bindActivity((Activity) mPresenter);
        mLayoutCash = (RelativeLayout) findViewById(R.id.rl_cash);
        mLayoutReal = (RelativeLayout) findViewById(R.id.rl_real);
        mPayType = (TextView) findViewById(R.id.tv_pay);
        mCashAmt = (RelativeLayout) findViewById(R.id.rl_cate_money);
    }

    public void setData(BillDetailBean bean) {
        // Both bean values are in hundredths: an amount of 10050 gives 100.5 and a fee of 200
        // gives 2.0.
        double amount = bean.getAmount() / 100.0;
        double charge = bean.getServiceAmt() / 100.0;

        // 实际金额
        double real = new BigDecimal(amount).subtract(new BigDecimal(charge)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // With those values, real comes out as 98.5 after BigDecimal subtraction and half-up
        // rounding to two places. The screen then shows amount 100.50, fee ¥2.00 and real ¥98.50.
        setText(R.id.companyName, bean.getCompanyName());
        // saleName also shows the company name, so the bean's company name fills both fields.
        setText(R.id.saleName, bean.getCompanyName());
        setText(R.id.note, bean.getGoodsExp());

        setText(R.id.amount, String.format("%.2f", amount));
        setText(R.id.payTime, DateUtils.formatDate(bean.getPayTime()));
        // Unknown type codes or statuses map to an empty string, so the field is cleared rather
        // than left unchanged.
        setText(R.id.payType, getType(bean.getPayType()));
        setText(R.id.orderNo, bean.getOrderNo());
        setText(R.id.status, getPayType(bean.getPayStatus()));
        // 提现手续费
        setText(R.id.cash_process, "¥" + String.format("%.2f", charge));
        // 实际到账
        setText(R.id.real_money, "¥" + String.format("%.2f", real));
        // The fee is written to both cash_process and cate_money.
        setText(R.id.cate_money, "¥" + String.format("%.2f", charge));

        // A zero fee hides the fee row. setData never shows it again, so a later bean with a
        // non-zero fee needs serCateLayout(true).
        if (charge == 0) {
            mCashAmt.setVisibility(View.GONE);
        }

    }

    /**
     * true shows the withdrawal rows and labels the method field as the withdrawal method; false
     * hides them and labels it as the payment method.
     */
    public void setVisibilyLayout(boolean flag) {
        mLayoutCash.setVisibility(flag ? View.VISIBLE : View.GONE);
        mLayoutReal.setVisibility(flag ? View.VISIBLE : View.GONE);

        mPayType.setText(flag ? "提现方式" : "支付方式");
    }

    /**
     * When called after setData, this overrides the zero-fee hiding in either direction.
     */
    public void serCateLayout(boolean flag) {
        mCashAmt.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * Maps payStatus codes 0 to 6 to status texts, from unpaid through refund refused; any other
     * code yields "".
     */
    private String getPayType(int status) {
        String type = "";

        switch(status) {
            case 0:
                type = "未支付";
                break;
            case 1:
                type = "支付成功";
                break;
            case 2:
                type = "支付失败";
                break;
            case 3:
                type = "取消支付";
                break;
            case 4:
                type = "发起退款";
                break;
            case 5:
                type = "退款成功";
                break;
            case 6:
                type = "退款被拒绝";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Maps payType codes to method names. Codes 2 to 8 and 12 are known; anything else, including
     * 1, 9, 10 and 11, yields "".
     */
    private String getType(int type) {
        String goodsType = "";

        switch (type) {
            case 12:
                goodsType = "银行卡支付";
                break;
            case 5:
                goodsType = "支付宝";
                break;
            case 2:
                goodsType = "微信";
                break;
            case 6:
                goodsType = "支付宝快捷支付";
                break;
            case 3:
                goodsType = "银行卡";
                break;
            case 7:
                goodsType = "微信快捷支付";
                break;
            case 4:
                goodsType = "余额";
                break;
            case 8:
                goodsType = "新余额支付";
                break;

            default:
                break;
        }
        return goodsType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }
}
