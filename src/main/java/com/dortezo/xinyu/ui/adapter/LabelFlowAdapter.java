/*
 * Shows selectable labels whose check state lives on each LabelResultModel. A tap flips isCheck on
 * the model and restyles the view at once, without notifying the adapter. Because the state is
 * kept on the model, a later rebind reproduces the same style.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LabelResultModel;

public class LabelFlowAdapter extends BaseQuickAdapter<LabelResultModel, BaseViewHolder> {

    public LabelFlowAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LabelResultModel item) {
         helper.setText(R.id.label_item,item.getLableName());
         final TextView labelView= (TextView) helper.getView(R.id.label_item);
         // Checked labels use select_label_bg with home_bar text, and unchecked labels use
         // label_item_bg with white text. The click handler repeats this mapping, so a tap and a
         // rebind give the same look.
         labelView.setBackgroundResource(item.isCheck()?R.drawable.select_label_bg:R.drawable.label_item_bg);
         labelView.setTextColor(item.isCheck()? mContext.getResources().getColor(R.color.home_bar):mContext.getResources().getColor(R.color.white));
          labelView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  item.setCheck(!item.isCheck());
                  labelView.setBackgroundResource(item.isCheck()?R.drawable.select_label_bg:R.drawable.label_item_bg);
                  labelView.setTextColor(item.isCheck()? mContext.getResources().getColor(R.color.home_bar):mContext.getResources().getColor(R.color.white));
              }
          });

    }


}
