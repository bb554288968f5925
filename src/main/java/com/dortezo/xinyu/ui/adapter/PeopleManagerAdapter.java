/*
 * Binds staff rows with these parts: a name built from nickname and user name, role, phone, an
 * account status and a check-in status each in its own color, a join-recency badge, a level, and
 * fine info with the pending part colored, plus a round avatar. The optional views for fine
 * payment, work calendar and room booking appear only when the item supports them. Their taps go
 * to one listener with the user id and the matching data. Tapping the row opens the person's
 * detail page, throttled across the whole adapter, and tapping the avatar opens a dialog with its
 * URL. The owner can flag scrolling so that rows skip avatar loads.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.List;

/**
 * 众包员工管理
 */

public class PeopleManagerAdapter extends BaseQuickAdapter<PeopleListBean.ListBean, BaseViewHolder> {

    /**
     * Minimum gap in milliseconds between two accepted row taps.
     */
    public static final long TIME_INTERVAL = 1000L;

    /**
     * One timestamp serves the whole adapter, so a tap on any row is ignored if it comes within
     * the interval of an accepted tap on another row.
     */
    private long mLastClickTime = 0;

    private OnActicePayListener onActicePayListener;
    /**
     * While true, convert shows the default head instead of loading avatars; setScrolling does not
     * rebind, so rows bound during scrolling keep the default head until they are bound again.
     */
    protected boolean isScrolling = false;

    public PeopleManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PeopleListBean.ListBean item) {
        String userName = TextUtils.isEmpty(item.getUserName())? "":item.getUserName();
        // The hyphen is added only when a nickname exists: nickname "A" and user name "B" give
        // "A-B", an empty nickname gives "B", and both empty give "".
        String nickName  = TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname() + "-";
        helper.setText(R.id.people_name, nickName + userName);

        helper.setText(R.id.people_role, item.getRoleName());
        helper.setText(R.id.people_phone, item.getLoginName());
        //众包人员状态
        swichStatus(item.getDisabled(), helper);
        //近三日、近七日入职标识
        dayStatus(item.getJoinday(), helper);

        ImageView headView = (ImageView) helper.getView(R.id.head_view);
        // Each path that loads nothing first cancels any pending request, so a late response for
        // this recycled view cannot replace the default head.
        if (!isScrolling) {
            if (!StringUtils.isBlank(item.getAvatar())) {
                Picasso.with(mContext).load(item.getAvatar())
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.icon_head).into(headView);
            } else {
                Picasso.with(mContext).cancelRequest(headView);
                headView.setImageResource(R.drawable.icon_head);
            }
        } else {
            Picasso.with(mContext).cancelRequest(headView);
            headView.setImageResource(R.drawable.icon_head);
        }
        helper.setText(R.id.show_level, item.getLevelName());
        //显示等级标识
        helper.setVisible(R.id.show_level, !TextUtils.isEmpty(item.getLevelName()));
        //罚款信息
        if (!TextUtils.isEmpty(item.getFineInfo())) {
            //待缴纳
            if (item.getFineInfo().contains("待缴纳")) { //设置变色
                SpannableString ss = new SpannableString(item.getFineInfo());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F33B3B"));
                // The span covers the first three characters; the text contains the
                // three-character marker, so its length is at least three and the range is valid.
                ss.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.fine_info, ss);
            } else {
                helper.setText(R.id.fine_info, item.getFineInfo());
            }

        } else {
            helper.setText(R.id.fine_info, "");
        }
        // 是否显示缴纳罚款按钮
        helper.getView(R.id.active_pay).setVisibility( (item.getIsActiveReceivePayment() == 1) ? View.VISIBLE : View.GONE);

        // Each action view is hidden when its URL or flag is missing, so its listener below can
        // only be reached on rows that offer the action.
        helper.getView(R.id.work_calendar).setVisibility(TextUtils.isEmpty(item.getWorkCalendarUrl()) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.book_room).setVisibility(TextUtils.isEmpty( item.getBookRoomUrl()) ? View.GONE : View.VISIBLE);
        //签到状态
        swichignStatus(item.getStatus(),helper);

       // Listeners are set on every bind so each one closes over the current item.
       helper.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               long currentTime = System.currentTimeMillis();
               // For example, after a tap accepted at 10,000 ms, taps up to 11,000 ms do nothing;
               // a tap at 11,001 ms opens the detail page and becomes the new reference time.
               if (currentTime - mLastClickTime > TIME_INTERVAL) {
                   mLastClickTime = currentTime;
                   Skip.toPeopleDetail(mContext, item.getId(),item.getJoinday());
               }


           }
       });

        helper.setOnClickListener(R.id.head_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank avatar URL opens nothing.
                if (!StringUtils.isBlank(item.getAvatar())){
                    new HeadViewDialog(mContext,item.getAvatar()).show();
                }
            }
        });

        helper.setOnClickListener(R.id.active_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActicePayListener != null){
                    // The company fine list is read at tap time, so it matches the item as it is
                    // at that moment.
                    List<PeopleListBean.ListBean.CompanyListBean>  companyLists =  item.getCompanyFineList();
                    onActicePayListener.onActivePayClick(item.getUserId(),item.getServiceAmt(),item.getNickname(),companyLists);
                }
            }
        });

        helper.setOnClickListener(R.id.work_calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActicePayListener != null){
                    onActicePayListener.onActiveWorkCal(item.getUserId(),item.getWorkCalendarUrl());
                }
            }
        });

        helper.setOnClickListener(R.id.book_room, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActicePayListener != null){
                    onActicePayListener.onActiveBookRoom(item.getUserId(),item.getBookRoomUrl());
                }
            }
        });
    }


    /**
     * Codes 1 to 5 each set a label and a color; any other code, including 0, falls to the last
     * branch, which has its own label.
     */
    private void swichignStatus(int checkInStatus, BaseViewHolder helper) {
        if(checkInStatus == 1){
            helper.setText(R.id.sign_status, "已打卡");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.home_bar));


       } else if(checkInStatus == 2){
            helper.setText(R.id.sign_status, "已购票");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.msg_back_text));


        } else if(checkInStatus == 3){
            helper.setText(R.id.sign_status, "已上台");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.text_color));

        } else if(checkInStatus == 4){
            helper.setText(R.id.sign_status, "未签到");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.msg_text));


        } else if(checkInStatus == 5){
            helper.setText(R.id.sign_status, "已签到");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.home_bar));

        } else {
            helper.setText(R.id.sign_status, "未打卡");
            helper.setTextColor(R.id.sign_status, mContext.getResources().getColor(R.color.msg_text));

        }
    }

    private void swichStatus(String disabled, final BaseViewHolder helper) {
        // disabled must be non-null because equals is called on it; codes "0" to "3" get a label
        // and a color, and any other value clears the text but leaves its previous color.
        if (disabled.equals("0")) {
            helper.setText(R.id.people_status, "正常");
            helper.setTextColor(R.id.people_status, mContext.getResources().getColor(R.color.home_bar));

        } else if (disabled.equals("1")) {
            helper.setText(R.id.people_status, "禁用");
            helper.setTextColor(R.id.people_status, mContext.getResources().getColor(R.color.people_stop));

        } else if (disabled.equals("2")) {
            helper.setText(R.id.people_status, "申请中");
            helper.setTextColor(R.id.people_status, mContext.getResources().getColor(R.color.people_week));

        } else if (disabled.equals("3")) {
            helper.setText(R.id.people_status, "停卡");
            helper.setTextColor(R.id.people_status, mContext.getResources().getColor(R.color.people_stop));

        } else {
            helper.setText(R.id.people_status, "");
        }
    }

    /**
     * Values 1 and 2 show one of two badge texts; any other value hides the badge and leaves its
     * old text in place.
     */
    private void dayStatus(int joinDay, final BaseViewHolder helper) {
        if (joinDay == 1) {
            helper.setText(R.id.show_status, "近三日入职");
            helper.setVisible(R.id.show_status, true);
        } else if (joinDay == 2) {
            helper.setText(R.id.show_status, "近七日入职");
            helper.setVisible(R.id.show_status, true);
        } else {
            helper.setVisible(R.id.show_status, false);
        }
    }

    /**
     * Callbacks for the three action views; each one receives the row's user id plus the data for
     * that action.
     */
    public interface OnActicePayListener{
       void onActivePayClick(int userId, String serviceAmt, String nickName, List<PeopleListBean.ListBean.CompanyListBean>  companyLists);
       void onActiveWorkCal(int userId, String calendUrl);
       void onActiveBookRoom(int userId, String bookUrl);

    }
    public void setOnActicePayListener(OnActicePayListener onActicePayListener){
        this.onActicePayListener = onActicePayListener;
    }
}
