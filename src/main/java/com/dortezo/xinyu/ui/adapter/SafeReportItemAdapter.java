/*
 * Binds each person's safety-report entry: display name, report and refund status with a colour,
 * and buttons for refund, report, video preview and video download. Which buttons appear depends
 * on the item's status and permission flags. Taps on refund, report and download go to the
 * listener from setOnSafeReportOperaListener and are dropped while it is unset; preview opens the
 * video screen directly.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.SafePeopleBean;
import com.dalsato.mvp.util.ToastUtils;

public class SafeReportItemAdapter extends BaseQuickAdapter<SafePeopleBean.ListBean, BaseViewHolder> {
  private OnSafeReportOperaListener onSafeReportOperaListener;

  public SafeReportItemAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(final BaseViewHolder helper, final SafePeopleBean.ListBean item) {
    // With no nickname only the user name shows; otherwise it reads "nickname-username".
    helper.setText(R.id.people_name,
        TextUtils.isEmpty(item.getNickname()) ? item.getUserName() : item.getNickname() + "-" + item.getUserName());

    int isOperationGoHome = item.getIsOperationGoHome();
    int isOperationRefund = item.getIsOperationRefund();
    int status = item.getStatus();
    int orderStatus = item.getOrderStatus();

    String state = "";
    // Only the abnormal state (2) uses text_color; status 1 and every other value use msg_dec. The
    // colour is set on every bind so a recycled row never keeps an earlier one.
    if(status==1){
      helper.setTextColor(R.id.people_status,mContext.getResources().getColor(R.color.msg_dec));
      state = "已报备";
    }else if(status==2){
      helper.setTextColor(R.id.people_status,mContext.getResources().getColor(R.color.text_color));
      state = "报备异常";
    }else {
      helper.setTextColor(R.id.people_status,mContext.getResources().getColor(R.color.msg_dec));
      state = "未报备";
    }

    String descriptor = "";

    if(orderStatus==1){
      descriptor = "已退款";
    }else {
      descriptor = "未退款";
    }

    // For example status 1 with orderStatus 0 shows the reported label followed by the
    // not-refunded label in parentheses.
    helper.setText(R.id.people_status,state+"("+descriptor+")");

    // Refund is offered only for an unrefunded order (orderStatus 0) with refund flag 1; the
    // report action only when status is 0 and the go-home flag is 1.
    boolean isBackOpera =  orderStatus ==0 && isOperationRefund ==1;
    boolean isSpeckReport = status==0 && isOperationGoHome ==1;

    helper.getView(R.id.back_amount).setVisibility(isBackOpera?View.VISIBLE:View.GONE);
    helper.getView(R.id.speck_report).setVisibility(isSpeckReport?View.VISIBLE:View.GONE);

    // Both video buttons follow the same rule: shown only when a video URL exists.
    helper.getView(R.id.video_pre).setVisibility(!TextUtils.isEmpty(item.getVideoUrl())?View.VISIBLE:View.GONE);
    helper.getView(R.id.video_download).setVisibility(TextUtils.isEmpty(item.getVideoUrl())?View.GONE:View.VISIBLE);

    helper.getView(R.id.back_amount).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(onSafeReportOperaListener!=null){
          onSafeReportOperaListener.onBackOperaClick(item.getSafeId());
        }
      }
    });

    helper.getView(R.id.speck_report).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(onSafeReportOperaListener!=null){
          onSafeReportOperaListener.onSpeakReportClick(item.getSafeId());
        }
      }
    });

    helper.getView(R.id.video_pre).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(!TextUtils.isEmpty(item.getVideoUrl())){
          Skip.toVideoView(mContext,item.getVideoUrl());
        }

      }
    });

    helper.getView(R.id.video_download).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // A stored local path means the file was already fetched, so only a toast with that path
        // is shown; otherwise the URL and the row's adapter position, read at click time rather
        // than bind time, go to the listener.
        if(!TextUtils.isEmpty(item.getVideoPath())){
          ToastUtils.showToast(mContext,"已下载到"+item.getVideoPath());
        }else{
          if(!TextUtils.isEmpty(item.getVideoUrl())){
            if(onSafeReportOperaListener!=null){
              onSafeReportOperaListener.onVideoDownLoadClick(item.getVideoUrl(),helper.getAdapterPosition());
            }
          }


        }
      }
    });

  }

  public void setOnSafeReportOperaListener(OnSafeReportOperaListener onSafeReportOperaListener) {
    this.onSafeReportOperaListener = onSafeReportOperaListener;
  }

  /**
   * safeId identifies the entry for the refund and report actions.
   */
  public interface OnSafeReportOperaListener{
    void onBackOperaClick(int safeId);
     void onSpeakReportClick(int safeId);
     void onVideoDownLoadClick(String url,int position);
  }
}
