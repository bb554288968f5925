/*
 * Lists the user's venues and compares each companyId with UserSession.getCompanyId() to choose
 * the row's label, colour and click behaviour. Only non-current rows get a click handler, and it
 * passes the companyId to the listener set through setOnSwichPlaceItemClick.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.CompanyBean;
import com.dortezo.xinyu.core.bean.UserSession;

/**
 * Venues I work at. The current venue is marked; any other one offers "切换", which reports its
 * companyId to the OnSwichPlaceItemClick listener.
 */
public class PlaceAdapter extends BaseQuickAdapter<CompanyBean.CompanyListBean, BaseViewHolder> {

    /**
     * Optional; a tap while no listener is set does nothing.
     */
    private OnSwichPlaceItemClick onSwichPlaceItemClick;

    public PlaceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnSwichPlaceItemClick {
        void onSwichPlaceClick(String companyId);
    }

    public void setOnSwichPlaceItemClick(OnSwichPlaceItemClick onSwichPlaceItemClick) {
        this.onSwichPlaceItemClick = onSwichPlaceItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanyBean.CompanyListBean item) {
        helper.setText(R.id.company_name, item.getCompanyName());
        // A null companyId never counts as current, so such a row still offers switching.
        boolean current = item.getCompanyId() != null && item.getCompanyId().equals(UserSession.getCompanyId());
        helper.setText(R.id.tv_status, current ? "当前场所" : "切换");
        helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(current ? R.color.text_gray : R.color.themeColor));
        // Passing null clears a listener left on a recycled view that was last bound as a
        // switchable row.
        helper.setOnClickListener(R.id.tv_status, current ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwichPlaceItemClick != null) {
                    onSwichPlaceItemClick.onSwichPlaceClick(item.getCompanyId());
                }
            }
        });
    }
}
