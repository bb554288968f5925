/*
 * Shows a horizontal list of titles in which the title at the selected adapter position gets a
 * home_bar colored underline and every other title a white one. Both setSelectData overloads store
 * the selection and call notifyDataSetChanged, so every visible row redraws its underline.
 */
package com.dortezo.xinyu.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.HorTitleBean;

import java.util.List;

public class HorTitleAdapter extends BaseQuickAdapter<HorTitleBean, BaseViewHolder> {
    public HorTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Compared with getAdapterPosition in convert. It starts at 0, so the first title is selected
     * until another index is set.
     */
    private   int  select; //选择的位置
    public void setSelectData(int selectPostion, List<HorTitleBean> list ){
         // The list is replaced before the index is stored, and the index is not checked against
         // the list size.
         setNewData(list);
         this.select =selectPostion;
         notifyDataSetChanged();;
    }
    public void  setSelectData(int select){
        this.select =select;
        notifyDataSetChanged();;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, HorTitleBean item) {
        LinearLayout views=helper.getView(R.id.layout_view);
        TextView tv_title = (TextView)helper.getView(R.id.tv_title);
        tv_title.setText(item.getItemName());
        View tabView = (View)helper.getView(R.id.tab_line);
        int position= helper.getAdapterPosition();
        if (select==position){
            tabView.setBackgroundColor(mContext.getResources().getColor(R.color.home_bar));
        }else {
            tabView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }


}
