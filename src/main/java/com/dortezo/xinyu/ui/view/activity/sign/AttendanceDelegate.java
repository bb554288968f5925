/*
 * Shows one person's attendance detail from a DeptAttendanceModel.AttendanceDataBean. setData
 * loads the avatar and the on-work and off-work photos with Picasso, and frames each photo by its
 * contrast result. It also writes the names, phone, clock times and a status label into the
 * layout. findView must run before created and setData, because both use the fields it fills.
 * getStatusInfo reduces the bean's three status flags to the single label shown.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.util.CircleTransform;
import com.dalsato.mvp.util.DateUtils;

public class AttendanceDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private ImageView header;
    private TextView look_more;
    private ImageView iv_onwork,iv_offwork;
    private LinearLayout ll_onwork,ll_offwork;
    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        header=findViewById(R.id.header);
        look_more=findViewById(R.id.look_more);
        iv_onwork=findViewById(R.id.iv_onwork);
        iv_offwork=findViewById(R.id.iv_offwork);
        ll_onwork=findViewById(R.id.ll_onwork);
        ll_offwork=findViewById(R.id.ll_offwork);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((AttendanceDetailActivity)mPresenter));
        title_view.setDriverVisiable(View.GONE);
    }

    public void setData(DeptAttendanceModel.AttendanceDataBean dataBean){
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            // This is skipped when the avatar URL is null or empty, so the header keeps whatever
            // image the layout gives it. When it runs, CircleTransform reshapes the loaded picture
            // before it is shown.
            Picasso.with(mContext)
                    .load(dataBean.getAvatar())
                    .transform(new CircleTransform())
                    .into(header);
        }
            if (!TextUtils.isEmpty(dataBean.getOnworkImg())) {
                Picasso.with(mContext)
                        .load(dataBean.getOnworkImg())
                        .fit().centerCrop()
                        .into(iv_onwork);
                // A contrast result of exactly 1 selects the noral_frames background, and any
                // other value, such as 0 or 2, selects error_frames. The frame is only changed
                // when an on-work photo URL exists.
                ll_onwork.setBackground(dataBean.getOnworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
            }
            if (!TextUtils.isEmpty(dataBean.getOffworkImg())) {
                Picasso.with(mContext)
                        .load(dataBean.getOffworkImg())
                        .fit().centerCrop()
                        .into(iv_offwork);
                // The rule is the same as for the on-work frame: 1 gives noral_frames and anything
                // else gives error_frames.
                ll_offwork.setBackground(dataBean.getOffworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
            }
        setText(R.id.nickName, dataBean.getNickName());
        setText(R.id.name,dataBean.getUserName());
        setText(R.id.phone,dataBean.getLoginName());
        // Both clock times are formatted with the pattern HH:mm, which is a 24-hour hour and
        // minute, so an evening time reads like 20:05.
        setText(R.id.workOn, DateUtils.formatDate(dataBean.getOnworkTime(),"HH:mm"));
        setText(R.id.workOff, DateUtils.formatDate(dataBean.getOffworkTime(),"HH:mm"));
        setText(R.id.status,getStatusInfo(dataBean));
    }

    private String getStatusInfo(DeptAttendanceModel.AttendanceDataBean dataBean){
      // The flags are checked in a fixed order and the first one equal to 1 wins. A bean with
      // lateStatus 1 and earlyStatus 1 shows 迟到, not 早退. 正常 appears only when none of lateStatus,
      // earlyStatus and workStatus is 1.
      if(dataBean.getLateStatus()==1)return   "迟到";
      else if(dataBean.getEarlyStatus()==1) return "早退";
        else if(dataBean.getWorkStatus()==1) return "缺卡";
      else return "正常";
    }
    public ImageView getHeader() {
        return header;
    }

    public TextView getLook_more() {
        return look_more;
    }

    public ImageView getIv_onwork() {
        return iv_onwork;
    }

    public ImageView getIv_offwork() {
        return iv_offwork;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }
}
