/*
 * Collects one incident log entry (event type, time, place, urgency and description) and submits
 * it to the server. A single WheelViewDialog serves three choice lists. Tapping a field sets
 * selectPosition, rebuilds the shared eventList for that field and shows the dialog, and the pick
 * handler uses the same selectPosition to turn the index into a numeric code. The time comes from
 * a picker limited to today and the two days before it, and the description is tracked as it is
 * typed. Submitting runs checkEmpty before the request, and a receiver registered in created and
 * removed in onDestroy shows broadcast errors in a dialog.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.BusnessAddDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dortezo.xinyu.util.FastClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusnessAddActivity extends BaseActivity<BusnessAddDelegate> implements View.OnClickListener {
    private TimePickerView pvTime;//客户自定义样式
    private WheelViewDialog wheelViewDialog;
    /**
     * Codes set by the wheel picks; 0 means nothing chosen yet, which checkEmpty relies on.
     */
    private int type;
    /**
     * Formatted picker result; it stays null until a time is picked.
     */
    private String occursTime;
    private int occursAddressType;
    /**
     * Read from the detail field during validation and sent with every request.
     */
    private String occursAddressDerails;
    private int occursUrgency;
    private String details;
    /**
     * Marks which list the wheel dialog holds. It is set before initWheelData and read again when
     * a pick arrives, so the two must agree.
     */
    private int selectPosition;
    private final List<String> eventList = new ArrayList<>();
    /**
     * Values for selectPosition; its initial 0 matches none of them, and initWheelData then
     * returns an empty list.
     */
    private final int EVENT_SELECT = 1;
    private final int PLACE_SELECT = 2;
    private final int LEVEL_SELECT = 3;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        //当企业日志新增失败，提示错误信息
        ContextCompat.registerReceiver(this, logErrorReceiver, new IntentFilter(com.dortezo.xinyu.config.BrocastConstant.BROCAST_ERRORLOG), ContextCompat.RECEIVER_NOT_EXPORTED);
        wheelViewDialog = new WheelViewDialog(this);
        setOnListener();
    }

    private List<String> initWheelData() {
        // The shared list is cleared and refilled in place, so the pick handler, which indexes
        // eventList, reads the list built for the current selectPosition.
        eventList.clear();
        if (selectPosition == EVENT_SELECT) {
            eventList.add("正常，无特殊情况");
            eventList.add("结伙斗殴，任意损毁，寻衅滋事");
            eventList.add("扰乱公共秩序类（扬言放火，爆炸等）");
            eventList.add("人身伤害类（殴打他、故意伤害）");
            eventList.add("财务损失类（被盗、损坏）");
            eventList.add("携带违禁物品类（管制刀具枪械等）");
            eventList.add("安全责任事故");
            eventList.add("非法限制人身自由类");
            eventList.add("淫秽表演、播放淫秽音像、聚众淫乱卖淫嫖娼类");
            eventList.add("阻碍执行公务类");
            eventList.add("赌博");
            eventList.add("吸食、贩卖毒品");
            eventList.add("强奸、猥亵");
            eventList.add("火灾消防事故类");
            eventList.add("其他报警事件");
            eventList.add("警察上门检查");
        } else if (selectPosition == PLACE_SELECT) {
            eventList.add("包厢");
            eventList.add("大厅");
            eventList.add("走廊");
            eventList.add("电梯");
            eventList.add("其他");
        } else if (selectPosition == LEVEL_SELECT) {
            eventList.add("一般");
            eventList.add("较紧急");
            eventList.add("紧急");
            eventList.add("特别紧急");
        }
        return eventList;
    }

    /**
     * 设置监听事件
     */
    private void setOnListener() {
        //限制日期,区分可选和不可选部分
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so subtracting two from the day rolls across months: on the 1st,
        // day -1 becomes the second-to-last day of the previous month. Only year, month and day
        // are set, so the current clock time is kept.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) - 2);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The end date is today, so picks are limited to today and the two days before it.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        /**
         * 时间选择器
         */
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                // The view updates are wrapped in runOnUiThread so they run on the UI thread
                // whichever thread delivers the pick.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Minute precision matches the picker hiding seconds; the same string is
                        // shown and later sent.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        occursTime = dateFormat.format(date);
                        mView.getmDateView().setText(occursTime);
                        mView.getmDateView().setTextColor(getResources().getColor(R.color.msg_text));
                    }
                });
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#3D71FF"))//取消按钮文字颜色
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        wheelViewDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                if (selectPosition == EVENT_SELECT) {
                    // Event codes run from 1 for index 0 to 16 for the last of the sixteen
                    // entries.
                    type = position + 1;
                    mView.getmEventView().setText(eventList.get(position));//当前选中
                    mView.getmEventView().setTextColor(getResources().getColor(R.color.msg_text));
                } else if (selectPosition == PLACE_SELECT) {
                    // Place codes are 1 to 4 for the first four entries and 99 for the fifth, so
                    // index 2 gives 3 and index 4 gives 99.
                    occursAddressType = position == 4 ? 99 : position + 1;
                    mView.getmPlaceView().setText(eventList.get(position));//当前选中
                    mView.getmPlaceView().setTextColor(getResources().getColor(R.color.msg_text));
                    // Only code 99 shows the detail field, which checkEmpty then requires.
                    if (occursAddressType == 99) {
                        mView.getLayout_detail().setVisibility(View.VISIBLE);
                    } else {
                        mView.getLayout_detail().setVisibility(View.GONE);
                    }
                } else if (selectPosition == LEVEL_SELECT) {
                    // Urgency codes 1 to 4 follow the four levels in list order.
                    occursUrgency = position + 1;
                    mView.getmLevelView().setText(eventList.get(position));//当前选中
                    mView.getmLevelView().setTextColor(getResources().getColor(R.color.msg_text));
                }
            }
        });
        mView.getmEdDescView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and details are updated on every change, so details always holds the
                // full current text.
                mView.getmAlNumView().setText(editable.toString().length() + "/250");
                details = editable.toString();
            }
        });
    }

    /**
     * 请求添加日志
     */
    private void requestAddLog() {
        // On success the caller gets RESULT_OK and the screen closes; an error only shows its
        // message and leaves the form filled for another try.
        retrofitHelper.subscribe(this,
                service.addCompanyLog(HttpMap.putCompanyLog(type, occursTime, occursAddressType,
                        occursAddressDerails, occursUrgency, details)),
                new SubscriberInterface<String>() {

                    @Override
                    public void onNext(String response) {
                        alert("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    /**
     * 校验输入内容
     */
    private boolean checkEmpty() {
        // The detail text is read fresh here, so edits made after picking a place are included.
        occursAddressDerails = mView.getmEdPlaceView().getText().toString();
        // Checks run in form order and stop at the first failure, each with its own alert. The
        // type check comes first, so every later branch runs with a type already chosen.
        if (type == 0) {
            alert("请选择事件类型");
            return false;
        } else if (TextUtils.isEmpty(occursTime) && type != 0) {
            alert("请选择发生时间");
            return false;
        } else if (occursAddressType == 0 && type != 0) {
            alert("请选择发生位置");
            return false;
        } else if (occursAddressType == 99 && TextUtils.isEmpty(occursAddressDerails)) {
            alert("请选择详细位置");
            return false;
        } else if (occursUrgency == 0 && type != 0) {

            alert("请选择紧急程度");
            return false;
        } else if (TextUtils.isEmpty(details) && type != 0) {
            alert("请输入事件描述");
            return false;
        } else if (EmojiUtil.getEmojiUtil().isEmoji(details) && type != 0) {
            alert("不允许输入表情");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_event:
                //选事件
                selectPosition = EVENT_SELECT;
                wheelViewDialog.setData(initWheelData());
                // For the three known selections the list is never empty, so the dialog is shown.
                if (eventList != null && eventList.size() != 0) {
                    wheelViewDialog.show();
                }
                break;
            case R.id.tv_date:
                //选时间
                hideInput();
                //软键盘隐藏（硬件盘关闭如果）延迟执行
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pvTime.show();
                    }
                }, 100);

                break;
            case R.id.tv_level:
                //选紧急程度
                selectPosition = LEVEL_SELECT;
                wheelViewDialog.setData(initWheelData());
                if (eventList != null && eventList.size() != 0) {
                    wheelViewDialog.show();
                }
                break;
            case R.id.tv_place:
                //选地点
                selectPosition = PLACE_SELECT;
                wheelViewDialog.setData(initWheelData());
                if (eventList != null && eventList.size() != 0) {
                    wheelViewDialog.show();
                }
                break;
            case R.id.submit_log:
                //提交
                if (checkEmpty()) {
                    // Validation runs and shows its alerts on every tap, but the request is sent
                    // only when FastClickUtils.isFastClick() returns true.
                    if (FastClickUtils.isFastClick()) {
                        requestAddLog();
                    }
                }
                break;
        }
    }

    //日志提交失败时弹窗提示
    private final BroadcastReceiver logErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty "errmsg" falls back to the built-in message; neither dialog
            // button has a listener, so either one only closes it.
            final String error = intent.getStringExtra("errmsg");
            showDialog().setText("提示", TextUtils.isEmpty(error) ? "已有异常记录或正常记录存在，无法提交 正常记录" : error, "取消", "确定")
                    .setToRightListener(null)
                    .setToLeftListener(null).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in created, which keeps the receiver active for the whole
        // life of the activity.
        unregisterReceiver(logErrorReceiver);
    }
}
