/*
 * Hosts a two-tab pager of fee lists, backed by PuishItemFragment and PuishTypeFragment, together
 * with a row of fee types loaded from the server. Picking a type marks it in PunishTypeAdapter and
 * broadcasts its code under BROCAST_FEE_MSG as the "feeType" extra. Filtering is left to whichever
 * receivers listen for that action.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.BillTypeModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.adapter.PunishTypeAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.PuishItemFragment;
import com.dortezo.xinyu.ui.presenter.fragment.PuishTypeFragment;
import com.dortezo.xinyu.ui.view.activity.punish.PunishListDelegate;

import java.util.ArrayList;
import java.util.List;

public class PunishListActivity extends BaseActivity<PunishListDelegate> {
    private ApprovePagerAdapter approvePagerAdapter;
    private PunishTypeAdapter punishTypeAdapter;
    private List<String> mTitleList;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        intoViews();
    }

    private void intoViews() {
        // Titles must exist before the adapter is built, because mTitleList is passed in and
        // paired with the two fragments by index.
        initTabTitile();
        List<Fragment> list = new ArrayList<>();
        list.add(PuishItemFragment.newInstance());
        list.add(PuishTypeFragment.newInstance());
        approvePagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(),list,mTitleList,this);
        mView.getmPager().setAdapter(approvePagerAdapter);
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmTabLayout().getTabLayout()));
        // The page-change listener and setupWithViewPager keep the tab layout and the pager
        // selection in step in both directions.
        mView.getmTabLayout().setupWithViewPager(mView.getmPager());

        punishTypeAdapter = new PunishTypeAdapter(R.layout.punish_type_item_layout);
        mView.getmRecyPunishType().setAdapter(punishTypeAdapter);
        punishTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The selection is updated before the broadcast, so the highlighted type matches
                // the code that is sent.
                punishTypeAdapter.setSelectStatus(i);
                sendMsgFragment(((BillTypeModel.FeeTypeEnumBean)punishTypeAdapter.getItem(i)).getCode());
            }
        });
        // The request is made after the adapter is attached, so the reply can fill it directly
        // with setNewData.
        requestMsgType();
    }

    private void initTabTitile() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.fine_no));
        mTitleList.add(getResources().getString(R.string.fine_yes));
        for (String title : mTitleList){
            mView.getmTabLayout().addTab(title);
        }
    }


    private void requestMsgType(){
        retrofitHelper.subscribe(this, service.getBillType(HttpMap.noParameter()), new SubscriberInterface<BillTypeModel>() {
            @Override
            public void onNext(BillTypeModel listData) {
                // An empty type list hides the whole status row instead of showing an empty strip.
                mView.getmStatusLayout().setVisibility(listData.getFeeTypeEnum().isEmpty() ? View.GONE : View.VISIBLE);
                punishTypeAdapter.setNewData(listData.getFeeTypeEnum());
            }
        }, new TypeToken<BaseBean<BillTypeModel>>() {
        }.getType());
    }
    private void sendMsgFragment(int msgType){
        Intent intent = new Intent(BrocastConstant.BROCAST_FEE_MSG);
        intent.putExtra("feeType",msgType);
        sendBroadcast(intent);
    }
}
