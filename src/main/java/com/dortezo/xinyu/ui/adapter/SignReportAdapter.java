/*
 * Binds each sign-report entry into a row with its group, update time, nickname, remark, a
 * three-column grid of meeting images and two action views styled by the entry's bbStatus.
 * getImageList turns the comma-separated meetingImgs string into the URL list for the nested grid.
 * A null list leaves the grid without an adapter. Taps on the action views go to an optional
 * SelectStatusClickListener. That listener is read only when a tap happens, so
 * setSelectStatusClickListener can be called before or after rows are bound.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SignUserListBean;
import com.dortezo.xinyu.ui.inter.SelectStatusClickListener;
import com.dalsato.mvp.util.DateUtils;

import java.util.Arrays;
import java.util.List;

public class SignReportAdapter extends BaseQuickAdapter<SignUserListBean.PageBean.ListBean, BaseViewHolder> {

    /**
     * Null until the host sets it; while null, both action views ignore taps.
     */
    private SelectStatusClickListener selectStatusClickListener;

    /**
     * resId is the row layout handed to BaseQuickAdapter; no data is passed here.
     */
    public SignReportAdapter(int resId) {
        super(resId);
    }

    public void setSelectStatusClickListener(SelectStatusClickListener statusClickListener) {
        this.selectStatusClickListener = statusClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SignUserListBean.PageBean.ListBean item) {
        helper.setText(R.id.report_dept, "部门：" + item.getGroupName());
        helper.setText(R.id.report_date, "报备时间：" + DateUtils.formatDate(item.getUpdateTime()));

        helper.setText(R.id.report_name, "艺名：" + item.getNickname());
        helper.setText(R.id.report_remake, "报备理由：" + item.getRemark());
        // Null when meetingImgs is null or empty, which decides below whether the nested grid gets
        // an adapter.
        final List<String> imageList = getImageList(item.getMeetingImgs());

        RecyclerView recyclerView = helper.getView(R.id.recy_report);
        // The layout manager is set once per view; the grid is rebound for every item, and
        // cleared when the item has no images.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        if (imageList != null) {
            // A fresh MeetingImageAdapter is built on every bind because the nested RecyclerView
            // is recycled with the row and must show only this entry's images.
            MeetingImageAdapter imageAdapter = new MeetingImageAdapter(R.layout.sign_meet_image_layout, imageList);
            recyclerView.setAdapter(imageAdapter);
        } else {
            recyclerView.setAdapter(null);
        }
        TextView resule_view = helper.getView(R.id.resule_view);
        TextView agree_view = helper.getView(R.id.agree_view);

        // Both views are reset to visible with their default backgrounds before the status branch,
        // because a recycled row may carry a hidden or greyed view from an earlier entry.
        resule_view.setVisibility(View.VISIBLE);
        agree_view.setVisibility(View.VISIBLE);
        resule_view.setBackground(mContext.getResources().getDrawable(R.drawable.resule_bg));
        agree_view.setBackground(mContext.getResources().getDrawable(R.drawable.agree_bg));

        // Status 1 hides resule_view and greys agree_view. Status 2 does the reverse. Any other
        // status keeps both active.
        if (item.getBbStatus() == 1) {
            resule_view.setVisibility(View.GONE);
            resule_view.setBackground(mContext.getResources().getDrawable(R.drawable.resule_bg));
            agree_view.setVisibility(View.VISIBLE);
            agree_view.setBackground(mContext.getResources().getDrawable(R.drawable.status_noclick_bg));
        } else if (item.getBbStatus() == 2) {
            resule_view.setVisibility(View.VISIBLE);
            agree_view.setVisibility(View.GONE);
            agree_view.setBackground(mContext.getResources().getDrawable(R.drawable.resule_bg));
            resule_view.setBackground(mContext.getResources().getDrawable(R.drawable.status_noclick_bg));
        }

        // Clicks act only while the item's status is 0, checked at click time. resule_view calls
        // resuleClick, agree_view calls agreeClick, each with the item id.
        resule_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectStatusClickListener != null && item.getBbStatus() == 0) {
                    selectStatusClickListener.resuleClick(item.getId());
                }
            }
        });
        agree_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectStatusClickListener != null && item.getBbStatus() == 0) {
                    selectStatusClickListener.agreeClick(item.getId());
                }
            }
        });

    }

    /**
     * String.split drops trailing empty pieces but keeps inner ones, so "a,,b" gives three entries
     * with an empty middle and "a,b," gives two. A string with no comma gives a one-element list.
     * Arrays.asList returns a fixed-size list backed by the split array.
     */
    private List<String> getImageList(String meetingImgs) {
        if (TextUtils.isEmpty(meetingImgs)) {
            return null;
        }
        return Arrays.asList(meetingImgs.split(","));
    }
}
