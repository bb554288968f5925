/*
 * Shows the order details for buying a ticket, plus the choice between two payment options.
 * findView looks up the views. created binds the title bar and gives fineList a vertical
 * LinearLayoutManager with an empty FineListAdapter. bindEvent passes the presenter and four tap
 * targets to EventHelper.click. setData then fills prices, time range, company, place and fines
 * from a BuyTicketBean, and setPayImage marks which payment option is checked.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.ui.adapter.FineListAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyTableTicketActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;

public class BuyTableTicketDelegate extends BaseAppDelegate {

    private TitleView title_view;

    private RecyclerView fineList;

    private ImageView zfbCheck, walletCheck;

    private FineListAdapter adapter;

    private TextView mNameView;

    private RelativeLayout fineView, wallet;

    private TextView mCompanyName, mAbleDate, mPlace;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        fineList = findViewById(R.id.fineList);
        zfbCheck = findViewById(R.id.zfbCheck);
        walletCheck = findViewById(R.id.walletCheck);
        mNameView = findViewById(R.id.name);
        mCompanyName = findViewById(R.id.company_name);
        mAbleDate = findViewById(R.id.able_date);
        mPlace = findViewById(R.id.place);
        fineView = findViewById(R.id.fine);
        wallet = findViewById(R.id.wallet);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((BuyTableTicketActivity) mPresenter);
        // The adapter starts with an empty list. setData must run after created, or refreshItems
        // would be called on a null adapter.
        adapter = new FineListAdapter(R.layout.list_item_fine
                , new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        fineList.setLayoutManager(manager);
        fineList.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.fine),
                findViewById(R.id.zfb), findViewById(R.id.wallet), findViewById(R.id.next));

    }

    public void setData(BuyTicketBean bean) {
        // Amounts are divided by 100.0 before display, so a ticket amount of 1250 shows as 12.5元/张
        // and 1200 shows as 12.0元/张.
        setText(R.id.price, bean.getTicketAmt() / 100.0 + "元/张");
        setText(R.id.time, DateUtils.formatDate(bean.getStartTime(), "HH:mm")
                + "~" + DateUtils.formatDate(bean.getEndTime(), "HH:mm"));
        // An empty fine list leaves the adapter showing whatever it held before, and a null list
        // throws here.
        if (bean.getFines().size() > 0) {
            adapter.refreshItems(bean.getFines());
        }
        setText(R.id.servicePrice, bean.getServiceAmt() / 100.0 + "元");
        setText(R.id.allPrice, "¥" + (bean.getTotalAmt() / 100.00));
        mCompanyName.setText(bean.getCompanyNickName());
        mAbleDate.setText(DateUtils.formatDate(bean.getStartTime(),
                "HH:mm") + "~" + DateUtils.formatDate(bean.getEndTime(),
                "HH:mm"));
        // Type 0 shows the fixed all-venue text, and any other type shows the assigned places
        // string as given.
        mPlace.setText(bean.getAvailableType() == 0 ? "全场通用"
                : bean.getAssignPlaces());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_table_ticket;
    }

    public RecyclerView getFineList() {
        return fineList;
    }

    public void setPayImage(int payType) {
        // Payment type 5 checks zfbCheck and 4 checks walletCheck, each unchecking the other. Any
        // other value leaves both images as they are.
        if (payType == 5) {
            zfbCheck.setImageResource(R.drawable.gou);
            walletCheck.setImageResource(R.drawable.bugou);
        } else if (payType == 4) {
            walletCheck.setImageResource(R.drawable.gou);
            zfbCheck.setImageResource(R.drawable.bugou);
        }
    }

    public TextView getAccount() {
        // This view is looked up by id on each call rather than cached in findView.
        return findViewById(R.id.account);
    }

    public TextView getmNameView() {
        return mNameView;
    }

    public RelativeLayout getFineView() {
        return fineView;
    }

    public RelativeLayout getWallet() {
        return wallet;
    }
}
