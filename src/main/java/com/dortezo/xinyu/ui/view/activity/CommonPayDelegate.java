/*
 * View delegate for a payment screen. findView caches the title bar, the pay button, the name,
 * amount and detail texts and a fine list; created binds the title bar to the presenter. bindEvent
 * hands the title bar's left view and the pay button to EventHelper.click with the presenter. The
 * presenter fills the texts and the list through the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CommonPayActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class CommonPayDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView mPayName,mPayMoney,mFineDetail;
    private RecyclerView mRecyFine;
    private Button mPayView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_common_pay;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        mPayView=findViewById(R.id.pay);
        mPayName=findViewById(R.id.pay_name);
        mPayMoney=findViewById(R.id.pay_money);
        mFineDetail=findViewById(R.id.fine_detail);
        mRecyFine=findViewById(R.id.recy_fine);
    }

    @Override
    public void created(){
        super.created();
        titleView.bindActivity((CommonPayActivity)mPresenter);

    }

    @Override
    public void bindEvent(){
        super.bindEvent();
        // title_left is looked up by id rather than kept in a field. The pay button has no getter,
        // so this call is its only link to the presenter.
        EventHelper.click(mPresenter,findViewById(R.id.title_left),mPayView);

    }

    public TextView getmPayName() {
        return mPayName;
    }

    public TextView getmPayMoney() {
        return mPayMoney;
    }

    public TextView getmFineDetail() {
        return mFineDetail;
    }

    public RecyclerView getmRecyFine() {
        return mRecyFine;
    }

}
