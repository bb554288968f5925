/*
 * Extends the multi-level tree adapter over the given root node. Every node reports view type 0,
 * no view holder creators are registered and child clicks do nothing. The given context is kept in
 * a field.
 */
package com.dortezo.xinyu.ui.adapter;

import android.content.Context;

import com.dalsato.mvp.adapter.multilevellist.MultiLevelAdapter;
import com.dalsato.mvp.adapter.multilevellist.tree.INode;
import com.dalsato.mvp.adapter.multilevellist.tree.IParent;

public class NewCityAdapter extends MultiLevelAdapter {
    private final Context context;

    public NewCityAdapter(Context context, IParent root) {
        super(root);
        this.context = context;
    }


    @Override
    protected void registerViewHolderCreators() {

    }

    @Override
    public int getItemViewType(INode data) {
        return 0;
    }

    @Override
    public void onClickChild(INode child) {

    }
}
