/*
 * Shows fine types as a single-choice list. Tapping a row's icon moves the selection and redraws
 * every row so the old choice is unmarked. Callers read the choice through getSelectIndex or
 * getSelectFineType.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.FineTypeBean;

public class FineTypePayAdapter extends BaseQuickAdapter<FineTypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected until the user taps another.
     */
    private int selectIndex;

    public FineTypePayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FineTypeBean item) {
        helper.setText(R.id.fine_name, item.getFineName());
        ImageView img = helper.getView(R.id.fine_select);

        int index = helper.getAdapterPosition();

        img.setImageResource(selectIndex == index ? R.mipmap.select_zfb : R.mipmap.select_yue);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Requires a non-empty list and a selection inside it, since the index goes straight into the
     * data list.
     */
    public int getSelectFineType() {
        return mData.get(selectIndex).getFineType();
    }
}
