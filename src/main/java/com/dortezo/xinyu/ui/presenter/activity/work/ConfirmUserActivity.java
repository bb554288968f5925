/*
 * Lets the user confirm which members are chosen. On start it either restores saved userCompanyId
 * values from SharePreUtils or asks the server for a default list. Each server reply replaces both
 * the adapter data and userCompanyList. A receiver registered in initView handles two broadcasts.
 * A selection broadcast starts a new server request built from the picked ids and the ids already
 * held. A search broadcast appends one user unless that user is already held. Ticking rows
 * recounts the selection through onSelectUser. The confirm button saves the ids and returns the
 * count and ids to the caller.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MeetingUserBean;
import com.dortezo.xinyu.core.bean.ShowUserBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ConfirmUserAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.ConfirmUserDelegate;
import com.dortezo.xinyu.util.ArrayListHelp;
import com.dortezo.xinyu.util.SharePreUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConfirmUserActivity extends BaseActivity<ConfirmUserDelegate> implements ConfirmUserAdapter.OnSelectUserItemListener {
    /**
     * The userCompanyId values currently counted as chosen. A server reply replaces it,
     * onSelectUser rebuilds it from ticked rows, and a search broadcast appends to it; this list
     * is what gets saved and returned.
     */
    private ArrayList<Integer> userCompanyList = new ArrayList<>();
    /**
     * Count shown in the "已选择人数" label and returned as "userNum"; set either to a list size or to
     * the number of ticked rows.
     */
    private int selectCount;

    /**
     * Registered in registerBrocast and unregistered in onDestroy, so it only runs while this
     * screen exists.
     */
    private final BroadcastReceiver updateSelectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BrocastConstant.BROCAST_SELECT_USER)) {
                ArrayList<Integer> orgIdList = intent.getIntegerArrayListExtra("orgIdList");
                ArrayList<Integer> userCompanyIdList = intent.getIntegerArrayListExtra("userCompanyIdList");
                // Either array stays null when its extra is missing, and requestShowUser then
                // hands that null filter to HttpMap.putShowUser.
                Integer[] resultOrgId = null;
                Integer[] resultUserCompanyId = null;
                if (orgIdList != null) {
                    resultOrgId = new Integer[orgIdList.size()];
                    orgIdList.toArray(resultOrgId);
                }
                if (userCompanyIdList != null) {
                    resultUserCompanyId = new Integer[userCompanyIdList.size()];
                    userCompanyIdList.toArray(resultUserCompanyId);
                    // Ids already held, for example from an earlier search, are passed to
                    // ArrayListHelp.concatAll along with the ids from the broadcast.
                    if (userCompanyList.size() != 0) {
                        Integer[] userCompany = new Integer[userCompanyList.size()];
                        userCompanyList.toArray(userCompany);
                        resultUserCompanyId = ArrayListHelp.concatAll(resultUserCompanyId, userCompany);
                    } else {
                        resultUserCompanyId = ArrayListHelp.concatAll(resultUserCompanyId);
                    }

                } else {
                    // With no user ids in the broadcast, only the held ids form the filter; if
                    // none are held, a null array goes to concatAll.
                    if (userCompanyList.size() != 0) {
                        resultUserCompanyId = new Integer[userCompanyList.size()];
                        userCompanyList.toArray(resultUserCompanyId);
                    }
                    resultUserCompanyId = ArrayListHelp.concatAll(resultUserCompanyId);
                }
                // The reply replaces the adapter data and, through getUserCompanyIdList, the whole
                // of userCompanyList.
                requestShowUser(resultOrgId, resultUserCompanyId);
            }
            if (intent.getAction().equals(BrocastConstant.BROCAST_SEARCH_USER)) {
                try {
                    // A missing or wrongly typed extra throws inside this try block and is only
                    // printed, so the receiver keeps working.
                    MeetingUserBean meetingUserBean = (MeetingUserBean) intent.getSerializableExtra("meetingUserBean");
                    boolean isRepeat = false;
                    // Linear scan by userCompanyId, so the same user found by search twice is
                    // added once.
                    for (Integer userCompanyId : userCompanyList) {
                        if (userCompanyId == meetingUserBean.getUserCompanyId()) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (!isRepeat) {
                        userCompanyList.add(meetingUserBean.getUserCompanyId());
                        mView.getConfirmUserAdapter().addData(new ShowUserBean(meetingUserBean.getAvatar(), meetingUserBean.getCompanyId(), meetingUserBean.getNickname(), meetingUserBean.getOrganizationId(), meetingUserBean.getUserCompanyId(), meetingUserBean.getUserId()));
                        // Here the count follows the list size, not the ticked rows.
                        selectCount = userCompanyList.size();
                        mView.getSelect_count().setText("已选择人数：" + userCompanyList.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        addListener();
    }

    /**
     * 判断是否有缓存，如果有就取出来显示
     */
    private void initView() {
        // "saveUser" holds the JSON array written by the confirm button.
        String saveJson = (String) SharePreUtils.get(this, "saveUser", "");
        int userNum = getIntent().getIntExtra("userNum", 0);
        // The cache is used only when the caller passes a nonzero "userNum". For example, a saved
        // "[3,7]" with userNum 0 still loads the default list with null filters.
        if (TextUtils.isEmpty(saveJson) || userNum == 0) {
            requestShowUser(null, null);
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            // If the stored list is empty, no request is sent and the adapter keeps whatever the
            // delegate set up.
            userCompanyList = gson.fromJson(saveJson, type);
            if (!userCompanyList.isEmpty()) {
                Integer[] userCompanyIdList = new Integer[userCompanyList.size()];
                userCompanyList.toArray(userCompanyIdList);
                requestShowUser(null, userCompanyIdList);
            }
        }
        // Registered after the first request is started; that reply arrives asynchronously through
        // retrofitHelper.
        registerBrocast();
    }

    /**
     * 注册广播
     */
    private void registerBrocast() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, updateSelectReceiver, makeUserIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private IntentFilter makeUserIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BrocastConstant.BROCAST_SELECT_USER);
        intentFilter.addAction(BrocastConstant.BROCAST_SEARCH_USER);
        return intentFilter;
    }


    private void addListener() {
        // Ticking rows in the adapter calls onSelectUser, which recounts the selection.
        mView.getConfirmUserAdapter().setOnSelectUserItemListener(this);

        // 点击跳转到选择用户页面
        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSelectUser(ConfirmUserActivity.this);
            }
        });

        // 确定更新，保存
        mView.getConfirm_user().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存数据
                if (!userCompanyList.isEmpty()) {
                    // An empty selection is not written, so the JSON saved earlier stays and can
                    // be restored on a later open.
                    SharePreUtils.put(ConfirmUserActivity.this, "saveUser", new Gson().toJson(userCompanyList));
                }
                // 返回值
                Intent intent = getIntent();
                intent.putExtra("userNum", selectCount);
                intent.putIntegerArrayListExtra("userCompanyIdList", userCompanyList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Both arrays may be null; the reply is parsed through the BaseBean wrapper type given as the
     * last argument.
     */
    private void requestShowUser(Integer[] orgIdList, Integer[] userIdList) {
        retrofitHelper.subscribe(this, service.getShowUserList(HttpMap.putShowUser(orgIdList, userIdList)), new SubscriberInterface<ArrayList<ShowUserBean>>() {
            @Override
            public void onNext(ArrayList<ShowUserBean> beanArrayList) {
                // An empty reply clears the list and shows the empty layout but leaves
                // userCompanyList and selectCount as they were.
                if (beanArrayList.isEmpty()) {
                    mView.getConfirmUserAdapter().setNewData(null);
                    mView.getConfirmUserAdapter().setEmptyView(R.layout.empty_view);
                } else {
                    //保存页面显示的userCompanyId
                    getUserCompanyIdList(beanArrayList);
                    // Every returned user counts as chosen until onSelectUser recounts from the
                    // ticks.
                    selectCount = beanArrayList.size();
                    mView.getSelect_count().setText("已选择人数：" + selectCount);
                    mView.getConfirmUserAdapter().setNewData(beanArrayList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<ShowUserBean>>>() {
        }.getType());
    }

    // 保存页面选择的userCompanyId
    private void getUserCompanyIdList(ArrayList<ShowUserBean> beanArrayList) {
        // Cleared first so the list mirrors exactly the reply; a reply of 4 users leaves 4 ids.
        userCompanyList.clear();
        if (!beanArrayList.isEmpty()) {
            for (ShowUserBean bean : beanArrayList) {
                userCompanyList.add(bean.getUserCompanyId());
            }
        }
    }

    // 重新统计选中的用户
    @Override
    public void onSelectUser() {
        // Recounted from scratch on each change: with 5 rows and 3 ticked, the count is 3 and only
        // those 3 ids remain.
        selectCount = 0;
        userCompanyList.clear();
        List<ShowUserBean> list = mView.getConfirmUserAdapter().getData();
        if (!list.isEmpty()) {
            for (ShowUserBean bean : list) {
                if (bean.isCheck()) {
                    selectCount++;
                    userCompanyList.add(bean.getUserCompanyId());
                }
            }
        }
        mView.getSelect_count().setText("已选择人数：" + selectCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBrocast in initView.
        unregisterReceiver(updateSelectReceiver);
    }
}
