/*
 * Activity for booking a meeting. It collects a name, a room, participants, start and end times,
 * early and late sign-in minutes, an approver, a text body and optional fine items, then posts
 * them to the server. created calls initView, which builds the dialogs and the fine-item list and
 * starts loading rooms. onClick sends each tap to a shared dialog, the time picker or another
 * screen, and their results come back through listeners and onActivityResult. The flags selectDate
 * and signDate tell the shared pickers which field to fill. On send, getMeetingContentSelect must
 * pass before requestSaveMeeting runs.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.liangmutian.mypicker.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AddFineItemBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SaveMeetingBean;
import com.dortezo.xinyu.core.bean.SelectMeetingBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.AddFineItemAdapter;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.OrderMeetingDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements View.OnClickListener, handled in onClick, and the adapter's edit callback editDoHas;
 * initView passes this activity to AddFineItemAdapter.
 */
public class OrderMeetingActivity extends BaseActivity<OrderMeetingDelegate> implements View.OnClickListener, AddFineItemAdapter.DoEditContentListener {

    /**
     * Taken from the chosen room in the place dialog's listener; it stays 0 until a room is
     * picked.
     */
    private int roomId;
    /**
     * Participant count read from request code 1001; it is shown as text and passed back into
     * Skip.toConfirmUser.
     */
    private int userNum;
    private WheelViewDialog placeDialog;
    private WheelViewDialog minSelectDialog;
    /**
     * Sign-in minute choices from 0 to 30 in steps of 5. writeSelectMinute turns each into a
     * TypeListModel whose type is the minute value.
     */
    private final int[] minuteArray = {0, 5, 10, 15, 20, 25, 30};
    /**
     * Which field the shared time picker writes: 0 means start, any other value means end. It is
     * -1 until a time field is tapped.
     */
    private int selectDate = -1;
    /**
     * Which sign-in window the minute dialog writes: 0 for early, 1 for late. While it is -1,
     * showMinuteToUI ignores selections.
     */
    private int signDate = -1;
    private ArrayList<SelectMeetingBean> selectMeetingBeanList = new ArrayList<>();
    /**
     * Epoch milliseconds from the picker. 0 means not chosen, and the range check in onTimeSelect
     * is skipped until both are non-zero.
     */
    private long startTime = 0;
    private long endTime =0;
    private TimePickerView pvTime;
    /**
     * Both default to 30, matching the "30分钟" text that defaultSignDate writes. signHead is sent
     * negated, so 30 goes out as "-30".
     */
    private int signHead = 30;
    private int signLate = 30;
    private ArrayList<Integer> userCompanyIdList = new ArrayList<>();
    /**
     * Array form of userCompanyIdList, rebuilt on each participant result. It stays null until one
     * arrives.
     */
    private Integer[] userCompanyIdListArray = null;
    /**
     * Starts with one empty AddFineItemBean, so the adapter shows one row from the start.
     */
    private List<AddFineItemBean> addFineItemBeanList;
    private AddFineItemAdapter fineItemAdapter;
    private boolean isOpenFine;
    private List<TypeListModel> typeListModelList;
    /**
     * Kept as a string and parsed with Integer.parseInt at save time. It starts as the current
     * user's company id.
     */
    private String approvalId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    /**
     * Order matters: both dialogs must exist before writeSelectMinute and addListener attach data
     * and listeners to them. requestMeetPlace runs last, so its async result finds placeDialog
     * already built.
     */
    private void initView() {
        placeDialog = new WheelViewDialog(this);
        minSelectDialog = new WheelViewDialog(this);
        addFineItemBeanList = new ArrayList<>();
        addFineItemBeanList.add(new AddFineItemBean());
        fineItemAdapter = new AddFineItemAdapter(R.layout.add_fine_layout, addFineItemBeanList, this);
        mView.getRecy_addfine().setAdapter(fineItemAdapter);
        mView.getApproval_user().setText(UserSession.getNickName());
        approvalId = UserSession.getUserCompanyId();
        defaultSignDate();
        writeSelectMinute();
        addListener();
        requestMeetPlace();
    }

    /**
     * Builds the minute dialog's rows, for example 15 becomes the name "15分钟" with type 15. A
     * wheel position maps back to a minute through the same list.
     */
    private void writeSelectMinute() {
        typeListModelList = new ArrayList<>();
        for (int i = 0; i < minuteArray.length ; i++) {
            typeListModelList.add(new TypeListModel(minuteArray[i] + "分钟",minuteArray[i]));
        }
        minSelectDialog.setTypeData(typeListModelList);
    }


    private void addListener() {
        placeDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // Rooms load asynchronously, so a selection with no loaded list is ignored. The
                // position indexes selectMeetingBeanList because that same list was handed to the
                // dialog.
                if (selectMeetingBeanList.size() == 0 ) return;
                roomId = selectMeetingBeanList.get(position).getId();
                mView.getMeet_place().setText(selectMeetingBeanList.get(position).getTitle());
                mView.getMeet_place().setTextColor(getResources().getColor(R.color.meet_tab));
            }
        });

        minSelectDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                showMinuteToUI(position);
            }
        });

        // Keeps a "length/30" counter under the content field. Empty text shows "0/30", and 12
        // characters show "12/30".
        mView.getEt_content().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mView.getCount_edit().setText(0 + "/" + 30);
                    return;
                }
                mView.getCount_edit().setText(editable.toString().length() + "/" + 30);
            }
        });

        // The picker range starts at the current moment and ends in December of the next year, on
        // the same day of the month at 00:00. For example, if opened on day 10, it ends on day 10
        // of December next year.
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.HOUR_OF_DAY),
                startDate.get(Calendar.MINUTE));

        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER,
                startDate.get(Calendar.DAY_OF_MONTH), 0, 0);

        // One picker serves both fields, and selectDate decides which one is set. After a pick, if
        // both times exist and end is before start, the end field is reset and endTime returns to
        // 0. For example, start 14:00 and end 13:30 gives a negative difference and is rejected.
        // Equal times pass, because the check is strictly below 0.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String strDate = simpleDateFormat.format(date);
                 if (selectDate == 0) {
                     startTime = date.getTime();
                     mView.getMeet_start().setText(strDate);
                     mView.getMeet_start().setTextColor(getResources().getColor(R.color.meet_tab));
                } else {
                     endTime = date.getTime();
                     mView.getMeet_end().setText(strDate);
                     mView.getMeet_end().setTextColor(getResources().getColor(R.color.meet_tab));
                 }
                 if (endTime != 0 && startTime !=0) {
                     if (endTime - startTime < 0) {
                         alert("结束时间不能小于开始时间");
                         mView.getMeet_end().setText("请选择");
                         endTime = 0;
                         mView.getMeet_end().setTextColor(getResources().getColor(R.color.meet_input));
                     }
                 }
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .build();
        // Opens the picker at the current time, not at the last chosen value.
        pvTime.setDate(DateUtil.getDateString(DateUtils.getCurrentTimed()));

    }


    private void showMinuteDialog() {
        if (minSelectDialog != null) {
            minSelectDialog.show();
        }
    }

    private void showMinuteToUI(int position) {
        // signDate and typeListModelList must both be ready; otherwise the dialog choice changes
        // nothing.
        if (signDate == -1 || typeListModelList == null) return;
            if (signDate == 0) {
                signHead = typeListModelList.get(position).getType();
                mView.getMin_head().setText(typeListModelList.get(position).getName());
                mView.getMin_head().setTextColor(getResources().getColor(R.color.meet_tab));
            } else if (signDate == 1) {
                signLate = typeListModelList.get(position).getType();
                mView.getMin_late().setText(typeListModelList.get(position).getName());
                mView.getMin_late().setTextColor(getResources().getColor(R.color.meet_tab));
            }

    }

    /**
     * Shows the same 30-minute defaults that signHead and signLate start with, so text and values
     * agree before any choice.
     */
    private void defaultSignDate() {
        mView.getMin_head().setText("30分钟");
        mView.getMin_head().setTextColor(getResources().getColor(R.color.meet_tab));
        mView.getMin_late().setText("30分钟");
        mView.getMin_late().setTextColor(getResources().getColor(R.color.meet_tab));
    }

    /**
     * Loads the room list once. A null response leaves selectMeetingBeanList empty, so taps on
     * meet_place stay inert. Errors are shown through alert.
     */
    private void requestMeetPlace() {
        retrofitHelper.subscribe(
                this,
                service.getSelectMeetPlace(HttpMap.noParameter()),
                new SubscriberInterface<ArrayList<SelectMeetingBean>>() {
                    @Override
                    public void onNext(ArrayList<SelectMeetingBean> selectMeetingBeans) {
                        if (selectMeetingBeans == null) return;
                        selectMeetingBeanList = selectMeetingBeans;
                        placeDialog.setMeetingPlaceData(selectMeetingBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<SelectMeetingBean>>>() {
                }.getType());
    }

    /**
     * Builds the fine JSON and sends the save request. With fines off, saveJson is the empty
     * string. With fines on, one extra AddFineItemBean(2, 0, signFine) is appended after the
     * edited rows and the whole list is serialised with Gson.
     */
    private void requestSaveMeeting() {
        String saveJson;
        String meetBetName = mView.getEt_meet_name().getText().toString().trim();
        // This is the same list object as addFineItemBeanList, not a copy. The appended bean is
        // removed again when the save does not succeed, so a retry does not append a second one.
        List<AddFineItemBean> saveBeanList = addFineItemBeanList;
        if (isOpenFine) {
            // The sign fine field must hold a whole number that fits in hundredths, otherwise
            // nothing is sent; the value is multiplied by 100, so 5 is sent as 500.
            int signFine;
            try {
                signFine = Math.multiplyExact(Integer.parseInt(mView.getEt_sign_fine().getText().toString().trim()), 100);
            } catch (NumberFormatException | ArithmeticException e) {
                alert("请输入整数罚金");
                return;
            }
            AddFineItemBean addFineItemBean = new AddFineItemBean(2, 0, signFine);
            saveBeanList.add(addFineItemBean);
            Gson gson = new Gson();
            saveJson = gson.toJson(saveBeanList);
        } else {
            saveJson = "";
        }
        String content = mView.getEt_content().getText().toString();
        // Times are sent in whole seconds by integer division, so 90500 ms becomes "90". The early
        // window goes out negated and the late one as is. approvalId must parse as an int here.
        retrofitHelper.subscribe(this,
                service.getSaveMeeting(HttpMap.putSaveMeeting(userCompanyIdListArray,
                        meetBetName, roomId, String.valueOf(startTime / 1000), String.valueOf(endTime / 1000),
                        String.valueOf(-signHead), String.valueOf(signLate), saveJson, Integer.parseInt(approvalId),
                        content)), new SubscriberInterface<SaveMeetingBean>() {
            @Override public void onNext(SaveMeetingBean baseBean) {
                // A non-null result ends the activity with RESULT_OK. A null result keeps the
                // screen open and drops the appended sign-fine bean.
                if (baseBean != null) {
                    setResult(RESULT_OK);
                    OrderMeetingActivity.this.finish();
                }  else {
                    if (isOpenFine) {
                        saveBeanList.remove(saveBeanList.size() - 1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the appended sign-fine bean is removed before the error is shown,
                // restoring the list to the rows the user edited.
                super.onError(e);
                if (isOpenFine) {
                    saveBeanList.remove(saveBeanList.size() - 1);
                }
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<SaveMeetingBean>>() {
        }.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries the approver. A missing approvalId extra defaults to 0 and is
        // stored as "0", which passes the empty check in getMeetingContentSelect.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            approvalId = "" + data.getIntExtra("approvalId", 0);
            String approvalName = data.getStringExtra("approvalName");
            mView.getApproval_user().setText(approvalName);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            userNum = data.getIntExtra("userNum", 0);
            userCompanyIdList = data.getIntegerArrayListExtra("userCompanyIdList");
            if (userCompanyIdList != null) {
                userCompanyIdListArray = new Integer[userCompanyIdList.size()];
                userCompanyIdList.toArray(userCompanyIdListArray);
            }
            mView.getSelect_user().setText("已选择" +  userNum + "人");
            mView.getSelect_user().setTextColor(getResources().getColor(R.color.meet_tab));
        }
    }

    /**
     * Checks fields in order, and the first failure shows its alert and returns false. The place
     * and time checks compare view text with fixed literals; the end field gets its literal back
     * when onTimeSelect rejects a time. On success with fines on, the adapter's current data
     * replaces addFineItemBeanList, so the save serialises the edited rows.
     */
    private boolean getMeetingContentSelect(){
        if (TextUtils.isEmpty(mView.getEt_meet_name().getText().toString().trim())) {
            alert("请输入会议名称");
            return false;
        }

        if (mView.getMeet_place().getText().toString().equals("请选择会议地点")) {
            alert("请选择会议地点");
            return false;
        }

        if (userCompanyIdList.size() == 0) {
            alert("请选择参与人");
            return false;
        }

        if (mView.getMeet_start().getText().toString().equals("请选择")) {
            alert("请选择会议开始时间");
            return false;
        }

        if (mView.getMeet_end().getText().toString().equals("请选择")) {
            alert("请选择会议结束时间");
            return false;
        }

        if (TextUtils.isEmpty(approvalId)) {
            alert("请选择审批人");
            return false;
        }
        // Rejects content that EmojiUtil reports as emoji, judged on the trimmed text.
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.getEt_content().getText().toString().trim())) {
            alert("不允许输入表情");
            return false;
        }
        if (isOpenFine) {
            addFineItemBeanList = fineItemAdapter.getData();
        }
        return true;
    }

    /**
     * The sign-fine input and the fine-item list share one visibility, driven by isOpenFine.
     */
    private void layoutFineStatus() {
        mView.getLayoutSign_fine().setVisibility(isOpenFine ? View.VISIBLE : View.GONE);
        mView.getRecy_addfine().setVisibility(isOpenFine ? View.VISIBLE : View.GONE);
    }


    /**
     * The place tap does nothing until rooms have loaded. Minute and time taps set signDate or
     * selectDate before showing the shared dialog or picker, so their listeners know which field
     * to write.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meet_place:
                if (placeDialog == null)return;
                if (selectMeetingBeanList.size() == 0) return;
                placeDialog.show();
                break;
                case R.id.min_head:
                    signDate = 0;
                    showMinuteDialog();
                    break;
                case R.id.min_late:
                    signDate = 1;
                    showMinuteDialog();
                    break;
                case R.id.meet_start:
                    selectDate = 0;
                    if (pvTime == null) return;
                    pvTime.show();
                    break;
                case R.id.meet_end:
                    selectDate = 1;
                    if (pvTime == null) return;
                    pvTime.show();
                    break;
                case R.id.approval_user:
                    // onActivityResult handles request code 1000 by reading approvalId and
                    // approvalName.
                    Skip.toSearchUserSelect(this);
                    break;
                case R.id.btn_send:
                    if (getMeetingContentSelect()) {
                        requestSaveMeeting();
                    }
                    break;
                case R.id.select_user:
                    Skip.toConfirmUser(this, userNum);
                    break;
                case R.id.iv_swich:
                    // Flips the fine switch, then updates the icon and the sections' visibility.
                    // The rows themselves are kept while hidden.
                    isOpenFine = !isOpenFine;
                    mView.getIv_swich().setImageResource(isOpenFine ? R.mipmap.open_hint : R.mipmap.open_close);
                    layoutFineStatus();

                    break;
            default:
                break;
        }
    }

    /**
     * Adding is refused once the adapter's getItemCount exceeds 3, so with 3 rows a fourth is
     * added and with 4 the alert shows. Removing takes the adapter's data and deletes every item
     * whose isExist() is false. Either way the list is set back on the adapter with an alpha-in
     * animation.
     */
    @Override
    public void editDoHas(boolean doHas, int position) {
        if (doHas) {
            if (fineItemAdapter.getItemCount() > 3) {
                alert("不允许增加了");
                return;
            }
            AddFineItemBean addFineItemBean = new AddFineItemBean(1, 0, 0);
            addFineItemBeanList.add(addFineItemBean);
        } else {
            addFineItemBeanList = fineItemAdapter.getData();
            Iterator<AddFineItemBean> iterator = addFineItemBeanList.iterator();
            while (iterator.hasNext()) {
                AddFineItemBean item = iterator.next();
                if(!item.isExist()){
                    iterator.remove();
                }
            }
        }
        fineItemAdapter.setNewData(addFineItemBeanList);
        fineItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

}
