/*
 * Binds attendance-rule rows in three layouts: an on-work (check-in) card, an off-work (check-out)
 * card and a finished record showing both signs. Each row's layout is chosen by its item type.
 * setNeedValue stores the shared flags (whether the sign area is active, whether to show the photo
 * icon) and then loads new data. setSysTimeNor and setHasCurrentSignLayout change one shared value
 * and redraw every row. Each binder sets times, status icons and the sign button's state from the
 * item's currentType, lateStatus and earlyStatus. Taps pass through FastClickUtils to the one
 * OnHandlerSignWorkListener, and nothing happens while that listener is null.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean.AttendanceRulesBean;
import com.dortezo.xinyu.ui.inter.OnHandlerSignWorkListener;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class AttendanceMenuAdapter extends BaseMultiItemQuickAdapter<AttendanceRulesBean, BaseViewHolder> {

    private String address;
    private long sysTime;
    /**
     * Text copied into the time view of every on-work and off-work row at bind time; it stays null
     * until setSysTimeNor is called.
     */
    private String showTime;
    /**
     * Time view of the most recently bound on-work or off-work row, reassigned on every bind; the
     * Handler below writes its ticking time here.
     */
    private TextView mDateView;
    private OnHandlerSignWorkListener onHandlerSignWorkListener;
    /**
     * When true, a row whose currentType allows signing gets the active background and an enabled
     * button; when false the same row shows "当前不在考勤范围内" (not within the attendance area) instead.
     */
    private boolean hasCurrentSignLayout = false;
    /**
     * Shows or hides the sign_photo icon on on-work and off-work rows.
     */
    private boolean hasSignPhoto = false;

    /**
     * Each row's getItemType() picks one of these three layouts, and convert() switches on the
     * same types.
     */
    public AttendanceMenuAdapter(  List<AttendanceRulesBean> data) {
        super(data);
        addItemType(AttendanceMenuBean.ONWORK_ITEM, R.layout.onwork_sign_layout);
        addItemType(AttendanceMenuBean.OFFWORK_ITEM, R.layout.offwork_sign_layout);
        addItemType(AttendanceMenuBean.FINISH_ITEM, R.layout.noral_sign_layout);
    }

    /**
     * The flags are assigned before setNewData because setNewData redraws the list, and the rows
     * must see the new flags when they are rebound.
     */
    public void setNeedValue(String address, boolean hasCurrentSignLayout, boolean hasSignPhoto, List<AttendanceRulesBean> data){
        this.address = address;
        this.hasCurrentSignLayout = hasCurrentSignLayout;
        this.hasSignPhoto = hasSignPhoto;
        setNewData(data);
    }


    /**
     * Every on-work and off-work row copies showTime only when it is bound, so
     * notifyDataSetChanged is what pushes the new text onto rows already on screen.
     */
    public  void setSysTimeNor(String showTime) {
        this.showTime = showTime;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows, because each on-work or off-work row reads this flag at bind time to
     * decide between the enabled and disabled sign button.
     */
    public void setHasCurrentSignLayout(boolean hasCurrentSignLayout){
        this.hasCurrentSignLayout = hasCurrentSignLayout;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceRulesBean item) {
        // This is the view type registered in the constructor for the item's getItemType; a row of
        // any other type has nothing bound.
        int type = helper.getItemViewType();
        switch (type){
            case AttendanceMenuBean.FINISH_ITEM:
                handlerNoralwork(helper, item);

                break;
            case AttendanceMenuBean.ONWORK_ITEM:
                handlerOnwork(helper, item);
                break;
            case AttendanceMenuBean.OFFWORK_ITEM:
                handlerOffwork(helper, item);
                break;
        }
    }
    /**
     * 处理上班打卡类型相关
     * @param helper
     * @param item
     */
    private void handlerOnwork(BaseViewHolder helper, final AttendanceRulesBean item) {
        // TextUtils.isEmpty treats null as empty, so a missing rule time prints only the prefix
        // rather than "上班打卡 null".
        if (TextUtils.isEmpty(item.getOnWorkTime())) {
            helper.setText(R.id.onwork_date, "上班打卡 ");
        } else {
            helper.setText(R.id.onwork_date, "上班打卡 " + item.getOnWorkTime());
        }

        if (TextUtils.isEmpty(item.getOffWorkTime())) {
            helper.setText(R.id.offwork_date, "下班打卡 ");
        } else {
            helper.setText(R.id.offwork_date, "下班打卡 " + item.getOffWorkTime());
        }

        // Rebinding any on-work row moves mDateView to that row's time view.
        mDateView =  helper.getView(R.id.time);
        mDateView.setText(this.showTime);
// 是否是当前打卡区域
        helper.setVisible(R.id.signBg, item.getItemType() == AttendanceMenuBean.ONWORK_ITEM);
        LinearLayout ll  =  helper.getView(R.id.signBg);
        // The button starts disabled, and only the branch where signing is allowed and the area
        // flag is true turns it back on. Any other currentType leaves it disabled, and a disabled
        // view delivers no clicks.
        ll.setEnabled(false);
        ImageView imageView = helper.getView(R.id.sign_photo);
        imageView.setVisibility(hasSignPhoto ? View.VISIBLE : View.GONE);

        //当前时间属于无效时间范围
        if (item.getCurrentType()==3) {
            helper.setText(R.id.type, "无法打卡");
            ll.setBackgroundResource(R.drawable.icon_sign_bg1);
            helper.setText(R.id.tip_reson, "不在上班打卡时间范围内");
            helper.setVisible(R.id.tip_reson, true);
        } else if (item.getCurrentType()== 1 || item.getCurrentType()==5) {
            if (hasCurrentSignLayout) {
                helper.setText(R.id.type, "上班打卡");
                ll.setBackgroundResource(R.drawable.icon_sign_bg2);
                ll.setEnabled(true);
                helper.setVisible(R.id.tip_reson, false);
            }else {
                ll.setBackgroundResource(R.drawable.icon_sign_bg1);
                helper.setText(R.id.tip_reson, "当前不在考勤范围内");
                helper.setVisible(R.id.tip_reson, true);
            }
        }

        //点击打卡
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.signClick(item.getSort());
                    }
                }
            }
        });

        //点击帮助文档
        helper.setOnClickListener(R.id.tip_reson, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.startHelp();
                    }
                }
            }
        });



    }
    /**
     * 下班类型卡相关处理
     * @param helper
     * @param item
     */
    private void handlerOffwork(BaseViewHolder helper, final AttendanceRulesBean item) {

        if (TextUtils.isEmpty(item.getOnWorkTime())) {
            helper.setText(R.id.onwork_date, "上班打卡 ");
        } else {
            helper.setText(R.id.onwork_date, "上班打卡 " + item.getOnWorkTime());
        }

        if (TextUtils.isEmpty(item.getOffWorkTime())) {
            helper.setText(R.id.offwork_date, "下班打卡 ");
        } else {
            helper.setText(R.id.offwork_date, "下班打卡 " + item.getOffWorkTime());
        }


        mDateView =  helper.getView(R.id.time);
        mDateView.setText(this.showTime);

        // Underlined link. Its tap reports lateStatus, sort, attendance day, the replacement
        // on-work time, the record id and 1, the same final argument the finished row uses for its
        // on-work link.
        TextView sign_event = helper.getView(R.id.sign_event);
        sign_event.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        sign_event.getPaint().setAntiAlias(true);//抗锯齿
        sign_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.workEventClick(item.getLateStatus(),item.getSort(), item.getAttendanceDay(), item.getReplaceOnWorkTime(), item.getAttendanceRecordId(), 1);
                    }
                }
            }
        });

        // lateStatus 1 shows the late icon. lateStatus 3 shows the missing-sign icon and the
        // "补卡申请" (make-up request) link. Any other value hides both.
        if (item.getLateStatus()== 1) {
            helper.setVisible(R.id.iv_sign_status, true);
            helper.setImageResource(R.id.iv_sign_status, R.drawable.sign_late_icon);
        } else if (item.getLateStatus()== 3) {
            helper.setVisible(R.id.iv_sign_status, true);
            helper.setImageResource(R.id.iv_sign_status, R.drawable.less_sign_icon);
            helper.setText(R.id.sign_event, "补卡申请");
            helper.setVisible(R.id.sign_event, true);
        } else {
            helper.setVisible(R.id.iv_sign_status, false);
            helper.setVisible(R.id.sign_event, false);
        }

        LinearLayout ll_bg  =  helper.getView(R.id.offwork_signBg);
        helper.setVisible(R.id.offwork_signBg, item.getItemType() == AttendanceMenuBean.OFFWORK_ITEM);
        ImageView imageView = helper.getView(R.id.sign_photo);
        imageView.setVisibility(hasSignPhoto ? View.VISIBLE : View.GONE);
        ll_bg.setEnabled(false);
        // Follows the on-work logic with different codes: currentType 4 means outside the
        // check-out window, and 2 or 5 allow signing.
        if (item.getCurrentType()==4) {
            ll_bg.setBackgroundResource(R.drawable.icon_sign_bg1);
            helper.setText(R.id.type, "无法打卡");
            helper.setText(R.id.tip_reson, "不在下班打卡时间范围内");
            helper.setVisible(R.id.tip_reson, true);
        } else if (item.getCurrentType() == 2 || item.getCurrentType() == 5) {
            if (hasCurrentSignLayout) {
                helper.setText(R.id.type, "下班打卡");
                ll_bg.setBackgroundResource(R.drawable.icon_sign_bg2);
                ll_bg.setEnabled(true);
                helper.setVisible(R.id.tip_reson, false);
            }else {
                ll_bg.setBackgroundResource(R.drawable.icon_sign_bg1);
                helper.setText(R.id.tip_reson, "当前不在考勤范围内");
                helper.setVisible(R.id.tip_reson, true);
            }
        }
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.signClick(item.getSort());
                    }
                }
            }
        });

        // The off-work card also shows the on-work sign's address, time and photo. An empty value
        // hides the matching view so that a recycled row does not keep an old value.
        if (TextUtils.isEmpty(item.getOnworkAddress())) {
            helper.setText(R.id.offAddress, "");
            helper.getView(R.id.offAddress).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.offAddress, item.getOnworkAddress());
            helper.getView(R.id.offAddress).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getOnWorkTimeReal())) {
            helper.setText(R.id.sign_date, "未打卡");
        } else {
            // The stored value is parsed as a long and formatted as HH:mm; a non-numeric string
            // throws NumberFormatException here.
            String str = DateUtils.formatDate(Long.parseLong(item.getOnWorkTimeReal()), "HH:mm");
            helper.setText(R.id.sign_date, "打卡时间" + str);
        }
        if (!TextUtils.isEmpty(item.getOnworkImg())) {
            ImageView iv_onwork = helper.getView(R.id.iv_onwork);

            // fit() sizes the image to the measured ImageView and centerCrop fills it. The frame
            // is noral_frames when contrastResult is 1 and error_frames for any other value.
            Picasso.with(mContext).load(item.getOnworkImg()).fit().centerCrop().into(iv_onwork);
            helper.getView(R.id.ll_onwork).setVisibility(View.VISIBLE);
            View bg = helper.getView(R.id.ll_onwork);
            bg.setBackground(item.getOnworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
        } else {
            helper.getView(R.id.ll_onwork).setVisibility(View.GONE);
        }

        /**
         * 查看打卡大图
         */
        helper.getView(R.id.iv_onwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.showSignImage( item.getOnworkImg());
                    }
                }
            }
        });
        helper.setOnClickListener(R.id.tip_reson, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.startHelp();
                    }
                }
            }
        });
    }

    /**
     * 上下班打卡记录显示处理
     * @param helper
     * @param item
     */
    private void handlerNoralwork(BaseViewHolder helper, final AttendanceRulesBean item) {
        if (TextUtils.isEmpty(item.getOnWorkTime())) {
            helper.setText(R.id.onwork_date, "上班打卡 ");
        } else {
            helper.setText(R.id.onwork_date, "上班打卡 " + item.getOnWorkTime());
        }
        if (TextUtils.isEmpty(item.getOffWorkTime())) {
            helper.setText(R.id.offwork_date, "下班打卡 ");
        } else {
            helper.setText(R.id.offwork_date, "下班打卡 " + item.getOffWorkTime());
        }

        // sign_onwork reports lateStatus with replaceOnWorkTime and 1. sign_event, below, reports
        // earlyStatus with replaceOffWorkTime and 2, so the listener can tell the two halves
        // apart.
        TextView sign_onwork =  helper.getView(R.id.sign_onwork);
        sign_onwork.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        sign_onwork.getPaint().setAntiAlias(true);//抗锯齿
        sign_onwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.workEventClick(item.getLateStatus(),item.getSort(), item.getAttendanceDay(), item.getReplaceOnWorkTime(), item.getAttendanceRecordId(), 1);
                    }
                }
            }
        });
        TextView sign_event = helper.getView(R.id.sign_event);
        sign_event.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        sign_event.getPaint().setAntiAlias(true);//抗锯齿
        sign_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.workEventClick(item.getEarlyStatus(),item.getSort(), item.getAttendanceDay(), item.getReplaceOffWorkTime(), item.getAttendanceRecordId(), 2);
                    }
                }
            }
        });

        if (TextUtils.isEmpty(item.getOnWorkTimeReal())) {
            helper.setText(R.id.sign_date, "未打卡");
        } else {
            String str = DateUtils.formatDate(Long.parseLong(item.getOnWorkTimeReal()), "HH:mm");
            helper.setText(R.id.sign_date, "打卡时间" + str);

        }
        // lateStatus controls the on-work half. Value 1 shows the late icon and hides the link;
        // value 3 shows the missing-sign icon and the make-up link.
        if (item.getLateStatus()== 1) {
            helper.setVisible(R.id.iv_sign_status, true);
            helper.setImageResource(R.id.iv_sign_status, R.drawable.sign_late_icon);
            helper.setVisible(R.id.sign_onwork, false);
        } else if (item.getLateStatus()== 3) {
            helper.setVisible(R.id.iv_sign_status, true);
            helper.setImageResource(R.id.iv_sign_status, R.drawable.less_sign_icon);
            helper.setText(R.id.sign_onwork, "补卡申请");
            helper.setVisible(R.id.sign_onwork, true);
        } else {
            helper.setVisible(R.id.iv_sign_status, false);
            helper.setVisible(R.id.sign_onwork, false);
        }

        if (TextUtils.isEmpty(item.getOnworkAddress())) {
            helper.setText(R.id.offAddress, "");
            helper.getView(R.id.offAddress).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.offAddress, item.getOnworkAddress());
            helper.getView(R.id.offAddress).setVisibility(View.VISIBLE);
        }
        // The off-work address goes to work_address, while the on-work address above goes to
        // offAddress.
        if (TextUtils.isEmpty(item.getOffworkAddress())) {
            helper.setText(R.id.work_address, "");
            helper.getView(R.id.work_address).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.work_address, item.getOffworkAddress());
            helper.getView(R.id.work_address).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getOffWorkTimeReal())) {
            helper.setText(R.id.signoff_date, "未打卡");
        } else {
            String str = DateUtils.formatDate(Long.parseLong(item.getOffWorkTimeReal()), "HH:mm");
            helper.setText(R.id.signoff_date, "打卡时间" + str);
        }
        // earlyStatus 1 shows the early icon with an "更新打卡" (update sign) link. Value 3 shows the
        // missing-sign icon with the make-up link. Any other value hides both.
        if (item.getEarlyStatus() == 1) {
            helper.setVisible(R.id.iv_signoff_status, true);
            helper.setImageResource(R.id.iv_signoff_status, R.drawable.sign_early_icon);
            helper.setText(R.id.sign_event, "更新打卡");
            helper.setVisible(R.id.sign_event, true);
        } else if (item.getEarlyStatus()== 3) {
            helper.setVisible(R.id.iv_signoff_status, true);
            helper.setImageResource(R.id.iv_signoff_status, R.drawable.less_sign_icon);
            helper.setText(R.id.sign_event, "补卡申请");
            helper.setVisible(R.id.sign_event, true);
        } else {
            helper.setVisible(R.id.iv_signoff_status, false);
            helper.setVisible(R.id.sign_event, false);
        }

        ImageView iv_round = helper.getView(R.id.offwork_round);
        // The off-work dot uses round_zi only when lateStatus is 3, and round_hui otherwise.
        iv_round.setBackgroundResource(item.getLateStatus() == 3 ? R.drawable.round_zi:R.drawable.round_hui);
        ImageView iv_onwork = helper.getView(R.id.iv_onwork);
        ImageView iv_offwork =  helper.getView(R.id.iv_offwork);
        // Each photo container is shown only when its image URL is present. Its frame follows the
        // matching contrast result: 1 gives the normal frame and any other value gives the error
        // frame.
        if (!TextUtils.isEmpty(item.getOnworkImg())) {


            Picasso.with(mContext).load(item.getOnworkImg()).fit().centerCrop().into(iv_onwork);
            helper.getView(R.id.ll_onwork).setVisibility(View.VISIBLE);
            View bg = helper.getView(R.id.ll_onwork);
            bg.setBackground(item.getOnworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));
        } else {
            helper.getView(R.id.ll_onwork).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getOffworkImg())) {


            Picasso.with(mContext).load(item.getOffworkImg()).fit().centerCrop().into(iv_offwork);
            helper.getView(R.id.ll_offwork).setVisibility(View.VISIBLE);
            View bg = helper.getView(R.id.ll_offwork);
            bg.setBackground(item.getOffworkContrastResult()==1?mContext.getResources().getDrawable(R.mipmap.noral_frames):mContext.getResources().getDrawable(R.mipmap.error_frames));

        } else {
            helper.getView(R.id.ll_offwork).setVisibility(View.GONE);
        }
        // Tapping either thumbnail passes that half's image URL to showSignImage.
        iv_onwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.showSignImage(item.getOnworkImg());
                    }
                }
            }
        });
        iv_offwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastClick()) {
                    if (onHandlerSignWorkListener != null) {
                        onHandlerSignWorkListener.showSignImage(item.getOffworkImg());
                    }
                }
            }
        });
    }

    // 创建计时器
    private void sendSystemTime() {
        // Message.obtain() returns a message whose what is 0, so the Handler below takes it. It
        // carries sysTime and is delivered after 100 ms.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putLong("time",sysTime );
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 100);
    }
    /**
     * The Handler is tied to the Looper of the thread that creates the adapter. Each message with
     * what 0 writes its formatted time to mDateView and posts the time plus 1000 one second later,
     * so a single message keeps a once-per-second chain going. For example, 10:00:00 is followed
     * by 10:00:01.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                //获取Bundle中保存的时间并设置给控件
                String strTime = DateUtils.getSystemTime(msg.getData().getLong("time"));
                mDateView.setText(strTime);
                Bundle bundle = new Bundle();
                //通过Bundle保存时间，便于下一次发送消息时使用（时间+1s）
                bundle.putLong("time", msg.getData().getLong("time") + 1000l);
                Message sendMsg = new Message();
                sendMsg.setData(bundle);
                //每隔1s发送一条消息
                sendMessageDelayed(sendMsg, 1000);
            }
        }
    };

    /**
     * While this is null, every tap handler in the rows does nothing.
     */
    public void setOnHandlerSignWorkListener(OnHandlerSignWorkListener onHandlerSignWorkListener) {
        this.onHandlerSignWorkListener = onHandlerSignWorkListener;
    }
}
