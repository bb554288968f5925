/*
 * Binds each left venue's name, leave day and optional reason, and forwards taps on the retry
 * button to the listener registered with setOnRetryApplyListener.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.QuitCompanyBean;

/**
 * Venues I have left, with the day and reason; "retry" asks to work there again and reports the
 * entry's userCompanyId.
 */
public class PlaceLiveAdapter extends BaseQuickAdapter<QuitCompanyBean, BaseViewHolder> {

    private OnRetryApplyListener onRetryApplyListener;

    public PlaceLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnRetryApplyListener {
        /**
         * Receives the entry's userCompanyId, not its company id.
         */
        void onRetryApply(int id);
    }

    public void setOnRetryApplyListener(OnRetryApplyListener onRetryApplyListener) {
        this.onRetryApplyListener = onRetryApplyListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuitCompanyBean item) {
        helper.setText(R.id.company_name, item.getCompanyName());
        helper.setText(R.id.tv_date, "离职日期：" + (TextUtils.isEmpty(item.getQuitDay()) ? "" : item.getQuitDay()));
        // The reason view is hidden when the reason is empty; its text is still set on the next
        // line, which has no visible effect while hidden.
        helper.getView(R.id.tv_reason).setVisibility(TextUtils.isEmpty(item.getDisabledReason()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_reason, "原因：" + item.getDisabledReason());
        // Rebound on every convert so a recycled row reports its current item; with no listener
        // set the tap is ignored.
        helper.setOnClickListener(R.id.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryApplyListener != null) {
                    onRetryApplyListener.onRetryApply(item.getUserCompanyId());
                }
            }
        });
    }
}
