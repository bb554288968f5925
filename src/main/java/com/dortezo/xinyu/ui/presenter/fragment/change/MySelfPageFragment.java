/*
 * Shows the signed-in user's own page and keeps it current. Each profile fetch saves two flags in
 * preferences, logs the profile into UserSession and fills the delegate's views. It then requests
 * the menu codes, draws the order section and rebuilds the label chips. Fetches happen on lazy
 * load, on later visible resumes, and every sixty seconds while the profile reports an order. Taps
 * are debounced and mostly open other screens; the company-manager entry is gated on a stored
 * service permission.
 */
package com.dortezo.xinyu.ui.presenter.fragment.change;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LabelResultModel;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.LabelActionDialog;
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.view.fragment.change.MySelfPageDelegate;
import com.dortezo.xinyu.util.CashierInputFilter;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.view.FlowLayout;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dortezo.xinyu.view.ServicePowerDialog;
import com.dalsato.mvp.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MySelfPageFragment extends BaseLazyFragment<MySelfPageDelegate> implements View.OnClickListener {

    /**
     * Taken from the most recent profile and forwarded to the room-code screen; they stay 0 and
     * null before any profile is received.
     */
    private int roomId, consumeHistoryId;
    private String payUserId;
    /**
     * A value of 1 shows the current order section and keeps the sixty-second refresh scheduled;
     * any other value cancels it.
     */
    private int isOrder;
    /**
     * 0 uses the personal order views; anything else uses the custom order views and is also
     * passed to the room-code screen.
     */
    private int isSessionType;
    /**
     * Set only after the first onResume completes, so the initial resume leaves fetching to
     * onLazyLoad.
     */
    private boolean isOnResume;
    /**
     * Rebuilt on each profile from the comma-separated label text.
     */
    ArrayList<LabelResultModel> resultLabel = new ArrayList<>();
    /**
     * Created once in created and shown whenever a label chip is tapped.
     */
    private LabelActionDialog actionDialog;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Creating the dialog here ensures it exists before setLabelTitle can attach chips that
        // show it.
        initPopwindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only later resumes refetch, and only while getUserVisibleHint reports the page as
        // visible.
        if (isOnResume && getUserVisibleHint()) {
            getUserInfo();
        }
        isOnResume = true;
    }

    @Override
    public void onLazyLoad() {
        getUserInfo();
    }

    @Override
    public void onDestroy() {
        // Only message 1000 is removed, and that is the only message this class posts.
        super.onDestroy();
        // Ends the order refresh loop, so no refresh runs on a page that is gone.
        mHandler.removeMessages(1000);
    }

    private void initPopwindow() {
        // The dialog's actions are: open the label editor after a debounce, clear the labels
        // through requestSetUserLabel, or do nothing on cancel.
        actionDialog = new LabelActionDialog(getActivity(), new LabelActionDialog.DialogLabelListener() {
            @Override
            public void toNewLabel() {
                if (FastClickUtils.isFastClick()) {
                    Skip.toMyLabel(getActivity());
                    getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
                }
            }

            @Override
            public void toFinishLabel() {
                requestSetUserLabel();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void requestUserMenu() {
        // Requests menu 3, takes the first group's children and passes their menu codes, in order,
        // to setLayoutVisible. A null reply or an empty group list changes nothing.
        retrofitHelper.subscribe(getActivity(), service.getNewMyMenu(HttpMap.putWorkMenu(3)), new SubscriberInterface<WorkMenuModel>() {
            @Override
            public void onNext(WorkMenuModel workMenuModel) {
                if (workMenuModel == null) return;
                List<WorkMenuModel.MenusBean> menus = workMenuModel.getMenus();
                if (!menus.isEmpty()) {
                    List<WorkMenuModel.MenusBean.ChildListBean> childList = menus.get(0).getChildList();
                    List<String> list = new ArrayList<>();
                    for (WorkMenuModel.MenusBean.ChildListBean bean : childList) {
                        list.add(bean.getMenuCode());
                    }
                    mView.setLayoutVisible(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors with no message are not alerted here.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    alert(e.getMessage());
                }
            }
        }, new TypeToken<BaseBean<WorkMenuModel>>() {
        }.getType());

    }

    private void getUserInfo() {
        // Parsed as BaseBean<LoginBean> through the anonymous TypeToken; the false argument goes
        // unchanged to subscribe.
        retrofitHelper.subscribe(getActivity(), false, service.getUserData(HttpMap.noParameter()), new SubscriberInterface<LoginBean>() {
            @Override
            public void onNext(final LoginBean depBeans) {
                // Both flags are written to preferences under these keys on every fetch.
                SharePreUtils.put(getActivity(), "openNewVersion", depBeans.getOpenNewVersion());
                SharePreUtils.put(getActivity(), "isEnterpriseManage", depBeans.getIsEnterpriseManage());
                mView.getRl_my_electron().setVisibility(depBeans.getIsElectronicSign() == 1 ? View.VISIBLE : View.GONE);
                // The badge is hidden for counts of zero or less; a count of 5 shows it with the
                // text 5.
                mView.getMsg_count().setVisibility(depBeans.getNotElectronicSignSize() <= 0 ? View.GONE : View.VISIBLE);
                mView.getMsg_count().setText(String.valueOf(depBeans.getNotElectronicSignSize()));
                // A flag of 0 selects the signed text in busness_black; any other value selects
                // the unsigned text in themeColor.
                mView.getWrite_content().setText(depBeans.getIsNotElectronicSign() == 0 ? "已签署" : "未签署");
                mView.getWrite_content().setTextColor(depBeans.getIsNotElectronicSign() == 0 ? getResources().getColor(R.color.busness_black) : getResources().getColor(R.color.themeColor));
                // UserSession receives the profile before setData; the avatar and nickname that
                // onClick uses are read from it.
                UserSession.login(depBeans);
                mView.setData();
                showOrderContent(depBeans);
                // Because it is called from here, the menu request repeats with each profile,
                // including the timed refreshes.
                requestUserMenu();
                // An exception while parsing labels is printed and swallowed, so it does not go to
                // onError.
                try {
                    setLabelTitle(depBeans.getLable());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<LoginBean>>() {
        }.getType());
    }

    /**
     * Chooses the personal or custom section from isSessionType, shows the chosen one when isOrder
     * is 1, and always hides the other. The room name is set only when it is non-empty. preAmount
     * is divided by 100.0, so 899 reads as 8.99 plus the currency suffix. The ids for the pay
     * screen are then stored and the refresh is requeued.
     */
    private void showOrderContent(LoginBean depBeans) {
        isOrder = depBeans.getIsOrder();
        isSessionType = depBeans.getIsSessionType();
        if (isSessionType == 0) {
            mView.getPerson_order().setVisibility(isOrder == 1 ? View.VISIBLE : View.GONE);
            // Explicitly hiding the other section keeps a stale section from staying visible when
            // the session type changes between refreshes.
            mView.getCustom_order().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(depBeans.getRoomName())) {
                mView.getCurrent_house().setText(depBeans.getRoomName());
            }
            mView.getPre_consume().setText(depBeans.getPreAmount() / 100.0 + "元");
        } else {
            mView.getPerson_order().setVisibility(View.GONE);
            mView.getCustom_order().setVisibility(isOrder == 1 ? View.VISIBLE : View.GONE);
            mView.getPile_date().setText(Utils.protuctHourMined(depBeans.getWorkTime()));
            if (!TextUtils.isEmpty(depBeans.getRoomName())) {
                mView.getCurrent_room().setText(depBeans.getRoomName());
            }
            mView.getPre_pay().setText(depBeans.getPreAmount() / 100.0 + "元");
        }
        roomId = depBeans.getRoomId();
        consumeHistoryId = depBeans.getConsumeHistoryId();
        payUserId = depBeans.getId();
        handlerTask();
    }

    /**
     * At most one message 1000 is ever queued. When isOrder is 1, the old one is removed and a new
     * one is posted 60000 ms later; otherwise it is removed. The loop continues only while fetches
     * succeed, since only onNext reaches this method.
     */
    private void handlerTask() {
        if (isOrder == 1) {
            if (mHandler.hasMessages(1000)) {
                mHandler.removeMessages(1000);
            }
            mHandler.sendEmptyMessageDelayed(1000, 1000 * 60);
        } else {
            mHandler.removeMessages(1000);
        }
    }

    /**
     * Any delivered message triggers getUserInfo, which completes one cycle of the timed refresh.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getUserInfo();
        }
    };

    private void requestSetUserLabel() {
        // Sends putLabel with an empty string, then alerts the reply and shows the empty label
        // state directly.
        retrofitHelper.subscribe(getActivity(), false, service.setUserLabel(HttpMap.putLabel("")), new SubscriberInterface<String>() {
            @Override
            public void onNext(final String result) {
                alert(result);
                emptyTable();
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
     * Null or empty text shows the empty placeholder. Otherwise the text is split on commas: "x,y"
     * makes two chips, and "x,y," also makes two, because split discards trailing empty pieces.
     */
    private void setLabelTitle(String lable) {
        if (TextUtils.isEmpty(lable)) {
            emptyTable();
            return;
        }
        // Cleared so that a refresh replaces the old chips instead of appending to them.
        resultLabel.clear();
        String[] ss = lable.split(",");
        for (int i = 0; i < ss.length; i++) {
            LabelResultModel model = new LabelResultModel(ss[i]);
            resultLabel.add(model);
        }
        mView.getmFlowLabelView().setFlowLayout(getActivity(), false, resultLabel, R.layout.table_person_layout, mView.getmLayoutFlow(), new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick() {
                actionDialog.show();
            }
        });
    }

    private void emptyTable() {
        // A tap on the empty placeholder opens the label editor without the fast-click check.
        mView.getmFlowLabelView().emptyShowView(getActivity(), R.layout.table_person_layout, mView.getmLayoutFlow(), new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick() {
                Skip.toMyLabel(getActivity());
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Taps that isFastClick rejects are dropped before the switch.
        if (!FastClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_head:
                // Opens the avatar viewer only when the session has a non-empty avatar.
                if (!TextUtils.isEmpty(UserSession.getAvatar())) {
                    new HeadViewDialog(getActivity(), UserSession.getAvatar()).show();
                }
                break;
            case R.id.my_name:
                String nickName = UserSession.getNickName();
                // The session nickname is copied, then echoed in a confirmation alert.
                CashierInputFilter.copyContent(getActivity(), nickName);
                alert("已复制艺名：" + nickName);
                break;
            case R.id.my_card:
                Skip.toMyPayCode(getActivity());
                break;
            case R.id.my_wallet:
                Skip.toWallet(getActivity());
                break;
            case R.id.company_manager:
                // serviceAuth must equal 1 in SpUtils to open company management; any other stored
                // value shows ServicePowerDialog instead.
                if (SpUtils.getInstance().getInt("serviceAuth") == 1) {
                    Skip.toCompanyManager(getActivity());
                } else {
                    new ServicePowerDialog(getActivity()).show();
                }
                break;
            case R.id.my_company:
                Skip.toMyPlace(getActivity());
                break;
            case R.id.pay_user:
            case R.id.pay_person:
                // Both pay ids lead to the same screen, with the session type and ids stored by
                // showOrderContent.
                Skip.toUserRoomCode(getActivity(), isSessionType, roomId, consumeHistoryId, payUserId);
                break;
            case R.id.rl_set_data:
                Skip.toSetting(getActivity());
                break;
            case R.id.rl_person_info:
                Skip.toUserInfo(getActivity());
                break;
            case R.id.rl_my_electron:
                Skip.toElectronProtocol(getActivity());
                break;
            case R.id.rl_qrcode_data:
                Skip.toQrCode(getActivity());
                break;
            case R.id.rl_work_together:
                Skip.toWorkTogether(getActivity());
                break;
            case R.id.rl_socre_task:
                Skip.toMarkDuty(getActivity());
                break;
            case R.id.rl_credit_point:
                Skip.toMyCreditScore(getActivity());
                break;
        }
    }
}
