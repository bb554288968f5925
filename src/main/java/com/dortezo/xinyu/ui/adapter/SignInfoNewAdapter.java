/*
 * Shows one day's sign-in and sign-out record. Each side has a time, an optional photo whose frame
 * depends on a contrast result, and a status badge. Tapping a photo opens it in a HeadViewDialog.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMonthNewBean;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;

public class SignInfoNewAdapter extends BaseQuickAdapter<AttendanceMonthNewBean.MonthDetailsBean.DetailsBean, BaseViewHolder> {

    public SignInfoNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendanceMonthNewBean.MonthDetailsBean.DetailsBean item) {
        // A time of 0 shows "--"; otherwise it is formatted as HH:mm.
        helper.setText(R.id.top, "签到打卡时间" + (item.getOnworkTime() == 0 ? "--" : DateUtils.formatDate(item.getOnworkTime(), "HH:mm")));
        helper.setText(R.id.bottom, "签退打卡时间" + (item.getOffworkTime() == 0 ? "--" : DateUtils.formatDate(item.getOffworkTime(), "HH:mm")));
        final LinearLayout llOnwork = helper.getView(R.id.ll_onwork);
        // The photo block is shown only when a photo URL exists. Picasso loads it fitted and
        // centre-cropped, and the frame is noral_frames for contrast result 1 and error_frames for
        // any other value.
        if (!TextUtils.isEmpty(item.getOnworkImg())) {
            helper.setVisible(R.id.ll_onwork, true);
            ImageView ivOnwork = helper.getView(R.id.iv_onwork);
            Picasso.with(mContext).load(item.getOnworkImg()).fit().centerCrop().into(ivOnwork);
            llOnwork.setBackground(item.getOnworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
        } else {
            helper.setVisible(R.id.ll_onwork, false);
        }
        final LinearLayout llOffwork = helper.getView(R.id.ll_offwork);
        if (!TextUtils.isEmpty(item.getOffworkImg())) {
            helper.setVisible(R.id.ll_offwork, true);
            ImageView ivOnwork = helper.getView(R.id.iv_offwork);
            Picasso.with(mContext).load(item.getOffworkImg()).fit().centerCrop().into(ivOnwork);
            llOffwork.setBackground(item.getOffworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
        } else {
            helper.setVisible(R.id.ll_offwork, false);
        }
        // The click listeners are set even when the block is hidden, and each opens the URL read
        // from the item at click time.
        llOnwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadViewDialog mHeadDialog = new HeadViewDialog(mContext, item.getOnworkImg());
                mHeadDialog.show();
            }
        });
        llOffwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadViewDialog mHeadDialog = new HeadViewDialog(mContext, item.getOffworkImg());
                mHeadDialog.show();
            }
        });
        // Late status 2 and unknown codes hide the top badge; late gets its own background, while
        // normal and missing share shape_sign_bg.
        TextView topStatus = helper.getView(R.id.topStatus);
        // The bottom badge follows the same pattern from earlyStatus, with early leave on its own
        // background and 2 or unknown codes hiding it.
        TextView bottomStatus = helper.getView(R.id.bottomStatus);
//        0：正常;1：迟到;2：请假;3：缺卡
        if (item.getLateStatus() == 0) {
            topStatus.setVisibility(View.VISIBLE);
            topStatus.setText("正常");
            topStatus.setBackgroundResource(R.drawable.shape_sign_bg);
        } else if (item.getLateStatus() == 1) {
            topStatus.setVisibility(View.VISIBLE);
            topStatus.setText("迟到");
            topStatus.setBackgroundResource(R.drawable.shape_sign_late_bg);
        } else if (item.getLateStatus() == 3) {
            topStatus.setVisibility(View.VISIBLE);
            topStatus.setText("缺卡");
            topStatus.setBackgroundResource(R.drawable.shape_sign_bg);
        } else {
            topStatus.setVisibility(View.GONE);
        }

        //        *  early_status:早退状态（0：正常；1：早退；2：请假；3：缺卡；）
        if (item.getEarlyStatus() == 0) {
            bottomStatus.setVisibility(View.VISIBLE);
            bottomStatus.setText("正常");
            bottomStatus.setBackgroundResource(R.drawable.shape_sign_bg);
        } else if (item.getEarlyStatus() == 1) {
            bottomStatus.setVisibility(View.VISIBLE);
            bottomStatus.setText("早退");
            bottomStatus.setBackgroundResource(R.drawable.shape_sign_early_bg);
        } else if (item.getEarlyStatus() == 3) {
            bottomStatus.setVisibility(View.VISIBLE);
            bottomStatus.setText("缺卡");
            bottomStatus.setBackgroundResource(R.drawable.shape_sign_bg);
        } else {
            bottomStatus.setVisibility(View.GONE);
        }
    }
}
