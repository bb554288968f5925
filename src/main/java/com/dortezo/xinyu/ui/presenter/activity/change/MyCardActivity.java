/*
 * Shows a card list filled with three empty Model entries. created() builds the list, binds it to
 * CardListAdapter and attaches that to the view's RecyclerView, without any network request.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.os.Bundle;

import com.daimajia.slider.library.GridWidget.Model;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.CardListAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.MyCardDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡片
 */
public class MyCardActivity extends BaseActivity<MyCardDelegate> {
    private CardListAdapter cardListAdapter;
    private final List<Model> modelList = new ArrayList<>();
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
    }

    private void initData() {
        // Three default models give the list three cards to draw.
        modelList.add(new Model());
        modelList.add(new Model());
        modelList.add(new Model());
        cardListAdapter = new CardListAdapter(R.layout.card_list_layout,modelList);
        mView.getRecy_card().setAdapter(cardListAdapter);
    }
}
