/*
 * Collects a reservation for a room that is chosen before this screen opens and submits it for the
 * user's company. created builds the time-period picker and loads the company's periods into it,
 * and picking a row stores that period's id and shows its label. The booker and the owner are
 * chosen on other screens and come back through onActivityResult. The "next" button runs check and
 * submits only when every required value is present, then the screen closes.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PeriodsBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.RoomQueryAddBoxOrderDelegate;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomQueryAddBoxOrderActivity extends BaseActivity<RoomQueryAddBoxOrderDelegate> implements View.OnClickListener {
    private String periodId;
    private List<PeriodsBean> periodsBeanList;
    /**
     * Built in created before getData runs, because the load's callback fills this dialog and sets
     * its listener.
     */
    private WheelViewDialog dialog;
    /**
     * Kept parallel to periodsBeanList: label i describes period i, which is why a wheel index can
     * be used in both lists.
     */
    private final List<String> stringList = new ArrayList<>();
    private String roomId;
    private String addUserId;
    private String belongUserId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (check()) {
                    submit();
                }
                break;
            case R.id.timeLayout:
                // The list is final and never null, so this only tests for emptiness, which holds
                // until the periods load or when the server returns none.
                if (stringList != null && stringList.size() != 0) {
                    dialog.show();
                } else {
                    alert("请配置时间");
                }
                break;
            case R.id.belonger:
                // Request codes 110 and 111 are matched in onActivityResult to decide which name
                // and id are filled.
                Skip.toBelonger(this, 110, 0);
                break;
            case R.id.booking:
                Skip.toBooking(this, 111);
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with one alert; the owner, phone and
     * guest count are not checked, so they are sent as they are.
     */
    private boolean check() {
        if (StringUtils.isBlank(addUserId)) {
            alert("请选择订房人姓名");
            return false;
        }
        if (StringUtils.isBlank(mView.getName())) {
            alert("请输入客人姓名");
            return false;
        }
        if (StringUtils.isBlank(periodId)) {
            alert("请选择使用时间");
            return false;
        }
        if (StringUtils.isBlank(roomId)) {
            alert("请选择包厢");
            return false;
        }

        // The note must contain no emoji by EmojiUtil's test, even though it is otherwise
        // optional.
        if (EmojiUtil.getEmojiUtil().isEmoji(mView.getNote())) {
            alert("不允许输入表情");
            return false;
        }
        return true;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        dialog = new WheelViewDialog(this);
        getData();
        mView.getRoomName().setText(getIntent().getStringExtra("roomName"));
        // Taken from the extra; if it is missing, check blocks submission with the room prompt.
        roomId = getIntent().getStringExtra("roomId");

    }

    private void submit() {
        // The values are read from the view at submit time, and the owner id may be null if no
        // owner was picked.
        retrofitHelper.showSubscribe(this, service.addRoomReserve(HttpMap.addRoomReserves(UserSession.getCompanyId(), mView.getName(), mView.getPhone(), periodId, roomId, mView.getNum(), mView.getNote(), "", addUserId, belongUserId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert("提交成功");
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


    private void getData() {

        retrofitHelper.subscribe(this, service.listCompanyPeriods(HttpMap.roomPeriods(UserSession.getCompanyId(), "")), new SubscriberInterface<List<PeriodsBean>>() {
            @Override
            public void onNext(List<PeriodsBean> list) {
                // Clearing first means a repeated load replaces the labels instead of adding to
                // them.
                stringList.clear();
                periodsBeanList = list;
                for (int i = 0; i < list.size(); i++) {
                    // For example, a period named "Evening" from 18:00 to 22:00 gives "Evening
                    // 18:00~22:00", with two spaces after the name.
                    stringList.add(i, list.get(i).getName() + "  " + list.get(i).getStartTime() + "~" + list.get(i).getEndTime());
                }
                dialog.setData(stringList);
                dialog.setListener(new WheelViewDialog.DialogListener() {
                    @Override
                    public void todo1(int index) {
                        // The id is stored as text to match the other request fields, and the
                        // chosen label is copied into the time field.
                        periodId = periodsBeanList.get(index).getId()+"";
                        mView.getTime().setText(stringList.get(index));
                    }
                });

            }
        }, new TypeToken<BaseBean<List<PeriodsBean>>>() {
        }.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require result code 123 and read the same "addName" and "addUserId"
        // extras; only the request code decides whether they fill the booker or the owner.
        if (requestCode==111&&resultCode==123){
            mView.getBookingName().setText(data.getStringExtra("addName"));
            addUserId=data.getStringExtra("addUserId");
        }else if (requestCode==110&&resultCode==123){
            mView.getBelongName().setText(data.getStringExtra("addName"));
            belongUserId=data.getStringExtra("addUserId");
        }
    }
}
