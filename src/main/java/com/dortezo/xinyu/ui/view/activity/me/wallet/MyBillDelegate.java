/*
 * Holds a bill list screen: a RecyclerView, income and expense totals, and two tappable labels for
 * class and date. findView caches these views, created binds the title bar, and bindEvent hands
 * the class and date labels to the presenter. The presenter supplies the list through
 * setRecyclerAdapter and updates the labels through the refresh methods.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MyBillDelegate extends BaseAppDelegate {
    private RecyclerView mRecyclerView;
    private TextView mSender;
    private TextView mReceiver;
    private TextView mClass;
    private TextView mDate;

    /**
     * Public, so the presenter reaches this layout directly; nothing in this class uses it.
     */
    public RelativeLayout mRLayout;
    private TitleView titleView;

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Uses mClass and mDate, so findView must have run before bindEvent.
        EventHelper.click(mPresenter, mClass, mDate);
    }

    @Override
    public void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.bill_recycler);
        mSender = (TextView) findViewById(R.id.bill_sender);
        mReceiver = (TextView) findViewById(R.id.bill_receiver);
        mClass = (TextView) findViewById(R.id.bill_class);
        mDate = (TextView) findViewById(R.id.bill_date);
        mRLayout = (RelativeLayout) findViewById(R.id.bill_r_layout);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((Activity) mPresenter);
    }

    public void setRecyclerAdapter(RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        // Replaces both the layout manager and the adapter on each call.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * s is shown as given after the income prefix, so the caller formats the number.
     */
    public void refreshSender(String s) {
        mSender.setText("收入: ¥" + s);
    }

    public void refreshReceiver(String s) {
        mReceiver.setText("支出: ￥" +s);
    }

    public void refreshClassTxt(String s) {
        mClass.setText(s);
    }


    public void refreshDate(String s) {
        mDate.setText(s);
    }


    @Override
    public int getLayoutId() {

        return R.layout.activity_me_my_bill;
    }
}
