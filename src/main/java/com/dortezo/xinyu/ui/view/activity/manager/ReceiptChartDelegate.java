/*
 * Shows receipt statistics as text counts and a pie chart. setTextCount writes each figure of an
 * AmountChartBean into a view found by id. It then rebuilds the pie from three income parts:
 * expired tickets, used tickets and late fines. The two lists behind the pie are reused fields
 * that are cleared on each call. created binds the title bar to a ReceiptChartActivity presenter,
 * and bindEvent sends taps on the date label to it; the presenter updates that label and its arrow
 * image through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AmountChartBean;
import com.dortezo.xinyu.core.bean.PieEntry;
import com.dortezo.xinyu.ui.presenter.activity.manager.ReceiptChartActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.PieView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class ReceiptChartDelegate extends BaseAppDelegate {
    private TextView mTitleDate;
    private ImageView mTitleImage;
    private PieView pieView;
    private TitleView title_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_chart;
    }

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mTitleImage = findViewById(R.id.title_down);
        mTitleDate = findViewById(R.id.title_date);
        pieView = findViewById(R.id.pieView);

    }

    public void setTextCount(AmountChartBean amountChartBean) {
        setText(R.id.total_buy, amountChartBean.getBuyCount() + "");
        setText(R.id.ticket_use, amountChartBean.getUseCount() + "");
        setText(R.id.ticket_total, amountChartBean.getBuyPrice() + "");
        setText(R.id.ticket_back, amountChartBean.getRefundCount() + "");
        setText(R.id.ticket_lose, amountChartBean.getRefundPrice() + "");
        setText(R.id.ticket_expire, amountChartBean.getOverCount() + "");
        setText(R.id.expire_ticket, amountChartBean.getOverPrice() + "");
        // Only the ticket receipt is divided by 100.0, so 12345 shows as "123.45"; the other
        // amounts are written as received.
        setText(R.id.ticket_recepie, amountChartBean.getTicketPrice() / 100.0 + "");
        setText(R.id.late_people, amountChartBean.getLateCount() + "");
        setText(R.id.late_punish, amountChartBean.getLateFinePrice() + "");
        setText(R.id.room_take, amountChartBean.getReserveCount() + "");
        setText(R.id.room_open, amountChartBean.getOpenRoomCount() + "");
        //饼状图
        pieViewList.clear();
        mColorLists.clear();
        // When all three parts are zero, the pie gets one full slice of 100 with empty labels and
        // a centre value of 0; colours are not passed in this branch.
        if (amountChartBean.getLateFinePrice() == 0 && amountChartBean.getOverPrice() == 0 && amountChartBean.getUsePrice() == 0) {
            //说明统计数据为0
            pieViewList.add(new PieEntry(100, "", ""));
            pieView.setData(pieViewList, 0);
        } else {
            // num is a double, so each share below is a floating-point fraction. Example: over 30,
            // use 50 and late fine 20 give num 100 and slices of 30, 50 and 20 percent, added in
            // that order.
            double num = amountChartBean.getLateFinePrice() + amountChartBean.getOverPrice() + amountChartBean.getUsePrice();
            if (amountChartBean.getOverPrice() != 0) {
                // Zero parts are skipped, so there are one to three slices. Each colour is added
                // right after its slice, which keeps index i of mColorLists matched to slice i.
                pieViewList.add(new PieEntry((float) (((amountChartBean.getOverPrice()) / num) * 100), "过期入场券", "收入：" + amountChartBean.getOverPrice()));
                mColorLists.add(0xfffb8686);
            }
            if (amountChartBean.getUsePrice() != 0) {
                pieViewList.add(new PieEntry((float) (((amountChartBean.getUsePrice()) / num) * 100), "使用入场券", "收入：" + amountChartBean.getUsePrice()));
                mColorLists.add(0xff916dfd);
            }
            if (amountChartBean.getLateFinePrice() != 0) {
                pieViewList.add(new PieEntry((float) (((amountChartBean.getLateFinePrice()) / num) * 100), "迟到罚款" , "收入：" + amountChartBean.getLateFinePrice()));
                mColorLists.add(0xfff9b756);
            }
            pieView.setColors(mColorLists);
            // The centre value is the price sum divided by 100.0, not num, so it can differ from
            // the total of the three parts.
            pieView.setData(pieViewList, amountChartBean.getPriceSum()/100.0);
        }
    }

    /**
     * Both lists are final, so each call clears and refills the same lists rather than replacing
     * them.
     */
    private final ArrayList<PieEntry> pieViewList = new ArrayList<>();
    private final ArrayList<Integer> mColorLists = new ArrayList<>();

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((ReceiptChartActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,
                mTitleDate
        );
    }

    public TextView getmTitleDate() {
        return mTitleDate;
    }

    public ImageView getmTitleImage() {
        return mTitleImage;
    }
}
