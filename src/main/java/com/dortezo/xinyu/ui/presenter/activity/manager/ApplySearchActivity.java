/*
 * Searches applicants by name and acts on the chosen result, with a history of past picks shown
 * while the input is empty. On start, intent extras set the search scope and what a tap does. The
 * saved history is read back from JSON stored through SpUtils under "search", has duplicates
 * removed and is shown capped at ten entries. The search button sends the typed name to the
 * server, and the response replaces the list and records that a search has run. From then on each
 * tapped item is moved to the front of the history and saved, then either opens a sign or ticket
 * screen or returns the user id, depending on whickTag.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.GlobalSearchBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ApplySearchAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.ApplySearchDelegate;
import com.dortezo.xinyu.util.SpUtils;
import com.dortezo.xinyu.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApplySearchActivity extends BaseActivity<ApplySearchDelegate> implements View.OnClickListener {
    /**
     * In-memory history, newest first, mirrored to the stored "search" JSON; duplicate removal
     * replaces this list with a new one rather than changing it in place.
     */
    private List<GlobalSearchBean> searchSaveData = new ArrayList<>();
    /**
     * Sent with the name on every search; it is 0 when the caller passes no "isCompany" extra.
     */
    private int isCompany;
    /**
     * Stays null until the first search response arrives, and the item click handler saves history
     * only once it is set, so taps made before any search are not recorded.
     */
    private List<GlobalSearchBean> globalSearchBeanList;
    private ApplySearchAdapter applySearchAdapter;
    /**
     * Chooses what a tapped result does: "attendanceNew" and "attendance" open the sign screen,
     * "ticket" opens the ticket screen, and any other value returns the user id to the caller.
     */
    private String whickTag;
    /**
     * Forwarded unchanged: startTime goes to both kinds of destination screen, endTime only to the
     * ticket screen.
     */
    private String startTime, endTime;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.setStatusBarColor(this, R.color.themeColor, 1);
        initView();
        addListener();
    }

    private void initView() {
        isCompany = getIntent().getIntExtra("isCompany", 0);
        whickTag = getIntent().getStringExtra("whickTag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        mView.getRecy_search().setLayoutManager(new LinearLayoutManager(this));
        applySearchAdapter = new ApplySearchAdapter(R.layout.search_later_item);
        mView.getRecy_search().setAdapter(applySearchAdapter);
        applySearchAdapter.bindToRecyclerView(mView.getRecy_search());
        final String search = SpUtils.getInstance().getString("search");
        // With no stored history the history view keeps its layout default and the adapter starts
        // with no data.
        if (!TextUtils.isEmpty(search)) {
            mView.getLater_view().setVisibility(View.VISIBLE);
            List<GlobalSearchBean> searchSaves = new Gson().fromJson(search, new TypeToken<List<GlobalSearchBean>>() {
            }.getType());
            searchSaveData.addAll(searchSaves);
            // Duplicates are dropped keeping the first occurrence, so the most recent copy of an
            // entry survives.
            searchSaveData = getRemoveList(searchSaveData);
            List<GlobalSearchBean> globalSearchList = new ArrayList<>();
            // Only the first ten entries are shown; for 14 stored entries that shrink to 12 after
            // duplicates are removed, entries 0 to 9 are shown.
            for (int i = 0; i < searchSaveData.size(); i++) {
                if (i < 10) {
                    globalSearchList.add(searchSaveData.get(i));
                }
            }
            // The list is empty only when the stored list has no entries after duplicate removal,
            // and then the empty-search layout is shown.
            if (globalSearchList.size() != 0) {
                applySearchAdapter.setNewData(globalSearchList);
            } else {
                applySearchAdapter.setNewData(null);
                applySearchAdapter.setEmptyView(R.layout.empty_search);
            }
            // The trimmed list is written back only when it reached ten, which caps the stored
            // history: in the example above the stored 14 become 10. Shorter lists stay stored as
            // read.
            if (globalSearchList.size() >= 10) {
                String json = new Gson().toJson(globalSearchList);
                SpUtils.getInstance().putString("search", json);
            }
        }
    }

    private void addListener() {
        mView.getInput_name().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//输入清空时显示搜索记录

                // Only an empty field brings the history back; typing does not search, and current
                // results stay until the search button is pressed.
                if (TextUtils.isEmpty(editable.toString())) {
                    mView.getLater_view().setVisibility(View.VISIBLE);
                    List<GlobalSearchBean> globalSearchList = new ArrayList<>();
                    for (int i = 0; i < searchSaveData.size(); i++) {
                        if (i < 10) {
                            globalSearchList.add(searchSaveData.get(i));
                        }
                    }
                    applySearchAdapter.setNewData(globalSearchList);
                }

            }
        });
        applySearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (globalSearchBeanList != null) {//保存搜索条件
                        // Any tapped row is recorded, including a history row shown after clearing
                        // the input, because globalSearchBeanList stays set once any search has
                        // returned. Here the list is saved without the ten-entry cap, which is
                        // applied on the next start.
                        searchSaveData.add(0, applySearchAdapter.getData().get(position));
                        searchSaveData = getRemoveList(searchSaveData);
                        // The tapped entry is put first before duplicates are removed, so the saved
                        // order runs from the most recent entry to the oldest.
                        String json = new Gson().toJson(searchSaveData);
                        SpUtils.getInstance().putString("search", json);
                    }
                    // Both attendance tags make the same call and differ only in the tag passed
                    // on.
                    if (whickTag.equals("attendanceNew")) {
                        Skip.toPersonSignUI(ApplySearchActivity.this,
                                ((applySearchAdapter.getData().get(position)).getUserId()) + "",
                                applySearchAdapter.getData().get(position).getAvatar(),
                                applySearchAdapter.getData().get(position).getNickname(),
                                applySearchAdapter.getData().get(position).getDeptName(),
                                applySearchAdapter.getData().get(position).getRoleName(),
                                startTime, whickTag);

                    } else if (whickTag.equals("attendance")) {
                        Skip.toPersonSignUI(ApplySearchActivity.this,
                                ((applySearchAdapter.getData().get(position)).getUserId()) + "",
                                applySearchAdapter.getData().get(position).getAvatar(),
                                applySearchAdapter.getData().get(position).getNickname(),
                                applySearchAdapter.getData().get(position).getDeptName(),
                                applySearchAdapter.getData().get(position).getRoleName(),
                                startTime, whickTag);
                    } else if (whickTag.equals("ticket")) {
                        //跳转
                        Skip.toOwnerTicket(ApplySearchActivity.this, applySearchAdapter.getData().get(position).getNickname(),
                                startTime, endTime, applySearchAdapter.getData().get(position).getDeptId(),
                                (applySearchAdapter.getData().get(position).getUserId()) + ""
                        );
                    } else {
                        //返回选中的用户id
                        Intent intent = getIntent();
                        // The activity's own start intent is reused as the result, and the caller
                        // reads the id from the "useId" extra as a string.
                        intent.putExtra("useId", (applySearchAdapter.getData().get(position).getUserId()) + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    // A failure while saving or navigating is only printed, leaving the screen
                    // open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 去除相同问题
     */
    private static List<GlobalSearchBean> getRemoveList(List<GlobalSearchBean> list) {
        // Relies on GlobalSearchBean's equals and hashCode to spot duplicates; the first
        // occurrence wins and the order of survivors is kept, so [A, B, A, C] becomes [A, B, C].
        Set<GlobalSearchBean> set = new HashSet<>();
        List<GlobalSearchBean> newList = new ArrayList<>();
        for (GlobalSearchBean cd : list)
            if (set.add(cd))
                newList.add(cd);
        return newList;
    }

    /**
     * 请求搜索内容
     */
    private void requestSearchContent(String name) {
        // Sends the name with isCompany; the TypeToken given last describes the response as a
        // BaseBean wrapping the list that onNext receives.
        retrofitHelper.subscribe(this,
                service.getSearchContentList(HttpMap.putSearchContent(name, isCompany)),
                new SubscriberInterface<List<GlobalSearchBean>>() {

                    @Override
                    public void onNext(List<GlobalSearchBean> response) {
                        globalSearchBeanList = response;
                        // The history view is hidden for every response, including an empty one,
                        // which shows the empty-search layout instead.
                        mView.getLater_view().setVisibility(View.GONE);
                        if (response != null && response.size() != 0) {
                            applySearchAdapter.setNewData(response);
                        } else {
                            applySearchAdapter.setNewData(null);
                            applySearchAdapter.setEmptyView(R.layout.empty_search);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the message is shown as an alert and the current list stays.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<GlobalSearchBean>>>() {
                }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_left://等同返回按钮
                finish();
                break;
            case R.id.btn_search://点击搜索
                // Only an empty field is refused; whitespace-only input passes and is sent as
                // typed.
                if (TextUtils.isEmpty(mView.getInput_name().getText().toString())) {
                    alert("请输入申请人艺名");
                    return;
                }
                hideInput();//隐藏键盘
                requestSearchContent(mView.getInput_name().getText().toString());
                break;
        }
    }
}
