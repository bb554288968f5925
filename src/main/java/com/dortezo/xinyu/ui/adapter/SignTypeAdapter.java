/*
 * Lists sign-type labels with one row highlighted: the row whose adapter position equals
 * selectInsert gets white text on the home_bar color, and the others get the unsigned text and
 * background colors. setSelectInsert moves the highlight and rebinds every row.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

import java.util.List;

public class SignTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectInsert is called; a value
     * outside the list highlights no row.
     */
    private int selectInsert;

    public SignTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int adapterPosition = helper.getAdapterPosition();

        helper.setText(R.id.sign_type, item);

        helper.setTextColor(R.id.sign_type, selectInsert == adapterPosition ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_unsign_color));
        LinearLayout view = helper.getView(R.id.ll_sign_bg);
        view.setBackgroundColor(selectInsert == adapterPosition ? mContext.getResources().getColor(R.color.home_bar) : mContext.getResources().getColor(R.color.text_sign_bg));
    }

    public void setSelectInsert(int adapterPosition) {
        this.selectInsert = adapterPosition;
        notifyDataSetChanged();
    }
}
