/*
 * Lets the user pick people from a paged, searchable list and returns the selection to the caller.
 * The caller passes the already selected people in the "userData" extra, and Confirm sends them
 * back under the same key with RESULT_OK. chooseUserAdapter shows the fetched page rows.
 * chooseUserListAdapter shows `chooseUserList`, the selection, which is changed in place and
 * pushed back with setNewData after each change. Toggling a row in either list keeps the check
 * flags and the selection in step, and `bootomConfirm` then refreshes the count and the confirm
 * button. requestUserList fetches pages by `pageNum`, and getSelectUserList merges each page with
 * the current selection before it is displayed.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.core.bean.SelectUserDividBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ChooseUserAdapter;
import com.dortezo.xinyu.ui.adapter.ChooseUserListAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.PleaseSelectUserDelegate;

import java.io.Serializable;
import java.util.List;

public class PleaseSelectUserActivity extends BaseActivity<PleaseSelectUserDelegate>{

    private ChooseUserAdapter chooseUserAdapter;
    private ChooseUserListAdapter chooseUserListAdapter;
    /**
     * Read from the intent (default 0) and sent unchanged with every user list request.
     */
    private int type;
    /**
     * The selection shared by both lists; the add and remove handlers change it directly, then it
     * is handed to chooseUserListAdapter again.
     */
    private List<DisposeUserBean> chooseUserList;
    /**
     * One-based page index: searching resets it to 1, load-more raises it before the request, and
     * a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Set to true by the first search and never set back, which changes how getSelectUserList
     * copies money values.
     */
    private boolean isSearch;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        layoutInit();
        setOnListener();
    }

    private void layoutInit() {
        type = getIntent().getIntExtra("type",0);
        //初始化过滤人集合数据
        chooseUserList = (List<DisposeUserBean>) getIntent().getSerializableExtra("userData");

        chooseUserListAdapter = new ChooseUserListAdapter(R.layout.choose_user_layout);
        chooseUserListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_choose().setAdapter(chooseUserListAdapter);

        chooseUserAdapter = new ChooseUserAdapter(R.layout.user_select_layout);
        chooseUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_user().setAdapter(chooseUserAdapter);
        // Binding to the RecyclerView is needed for setEmptyView(layout id) and the load-more view
        // used in requestUserList.
        chooseUserAdapter.bindToRecyclerView(mView.getRecy_user());

        requestUserList();
    }

    private void setOnListener(){
        mView.getSearchContent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideInput();
                    // Resetting to page 1 makes the response replace the list instead of appending
                    // to the previous results.
                    pageNum = 1;
                    isSearch = true;
                    requestUserList();
                    return true;
                }
                return false;
            }
        });

        mView.getSearch_text().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                pageNum = 1;
                isSearch = true;
                requestUserList();
            }
        });

        chooseUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DisposeUserBean userBean = (DisposeUserBean) adapter.getData().get(position);
                if(userBean != null){
                    // Tapping flips the row's check flag; the selection list then follows the new
                    // state.
                    boolean check = !userBean.isCheck();
                    userBean.setCheck(check);
                    List<DisposeUserBean> dataList = chooseUserListAdapter.getData();
                    if(check){
                        // A newly checked user is added with kqSwich reset to 0, unless the
                        // selected list already contains it under DisposeUserBean's equals; an
                        // empty selected list always takes it.
                        if(dataList.size() != 0){
                            if(!dataList.contains(userBean)){
                                userBean.setKqSwich(0);
                                chooseUserList.add(userBean);
                            }
                        }else{
                            userBean.setKqSwich(0);
                            chooseUserList.add(userBean);
                        }
                    }else{
                        // Unchecking removes the user only if the selected list contains it, and
                        // also resets its kqSwich to 0.
                        if(dataList.contains(userBean)){
                            chooseUserList.remove(userBean);
                            userBean.setKqSwich(0);
                        }
                    }
                    adapter.notifyItemChanged(position);
                    bootomConfirm();
                    chooseUserListAdapter.setNewData(chooseUserList);
                }
            }
        });

        chooseUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DisposeUserBean chooseUserBean = (DisposeUserBean) adapter.getData().get(position);
                List<DisposeUserBean> allDisposeUserList = chooseUserAdapter.getData();
                if(chooseUserBean != null){
                    for(DisposeUserBean item : allDisposeUserList){
                        // The selected entry is matched to fetched rows by userId, not by object,
                        // and every match is unchecked so the upper list stops showing it as
                        // chosen.
                        if(item.getUserId() == chooseUserBean.getUserId()){
                            item.setCheck(false);
                        }
                    }
                    chooseUserAdapter.notifyDataSetChanged();
                    chooseUserList.remove(chooseUserBean);
                    chooseUserListAdapter.setNewData(chooseUserList);
                    bootomConfirm();
                }
            }
        });

        mView.getConfirm_user().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerUserSelect();
            }
        });

        chooseUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so the response is appended; onError
                // restores it if the request fails.
                pageNum ++;
                if(chooseUserAdapter.isLoadMoreEnable()){
                    chooseUserAdapter.setEnableLoadMore(true);
                }
                requestUserList();
            }
        },mView.getRecy_user());


        chooseUserAdapter.setOnSwichCheckListener(new ChooseUserAdapter.OnSwichCheckListener() {
            @Override
            public void onCheckCase(int userId, boolean isCheck) {
                List<DisposeUserBean> chooseUserLists = chooseUserListAdapter.getData();
                // Copies the row's switch state into the selected entry with the same userId as 1
                // or 0; with nothing selected there is nothing to update.
                if(!chooseUserLists.isEmpty()){

                    for(DisposeUserBean item : chooseUserLists){
                        if(item.getUserId() == userId){
                            item.setKqSwich(isCheck ? 1 : 0);
                        }
                    }
                }
            }

            @Override
            public void addUserCase(DisposeUserBean userBean) {
                List<DisposeUserBean> chooseLists = chooseUserListAdapter.getData();
                // A user the adapter asks to add is appended only if the selected list does not
                // already contain it.
                if(!chooseLists.contains(userBean)){
                    chooseUserList.add(userBean);
                    bootomConfirm();
                    chooseUserListAdapter.setNewData(chooseUserList);
                }
            }
        });
    }


    /**
     * 底部选择条
     */
    private void bootomConfirm() {

        // Shows the selected-count label; Confirm is enabled and given the active color only when
        // at least one person is selected.
        mView.getSelect_count().setText("已选择人数：" + chooseUserList.size());
        mView.getConfirm_user().setEnabled(chooseUserList.size() > 0 ? true:false);
        mView.getConfirm_user().setBackgroundColor(chooseUserList.size() > 0 ? getResources().getColor(R.color.home_bar):getResources().getColor(R.color.default_bg));
    }

    /**
     * 完成选择
     */
    private void handlerUserSelect() {
        List<DisposeUserBean> data = chooseUserListAdapter.getData();
        Intent intent = getIntent();
        // The selection goes back on the launching intent under the same "userData" key it arrived
        // with.
        intent.putExtra("userData", (Serializable) data);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 请求人员数据
     */
    private void requestUserList() {
        String key = mView.getSearchContent().getText().toString().trim();
        retrofitHelper.subscribe(this, service.getAttendanceUserList(HttpMap.putSearchUserName(key,type,pageNum)),
                new SubscriberInterface<SelectUserDividBean>(){
            @Override
            public void onNext(SelectUserDividBean selectUserDividBean) {
                List<DisposeUserBean> disposeUserBeanList = selectUserDividBean.getDisposeUserBeanList();
                // An empty page clears the rows and shows the empty layout only when it is page 1;
                // in every empty case loadMoreEnd stops further paging.
                if(disposeUserBeanList.isEmpty()){
                    if(pageNum == 1){
                        //第一页无数据时清空列表并显示空视图
                        chooseUserAdapter.setNewData(null);
                        chooseUserAdapter.setEmptyView(R.layout.empty_view);
                    }
                    chooseUserAdapter.loadMoreEnd();
                }else{
                    // Rows that are already selected are marked and reconciled with the selection
                    // before they are shown.
                    List<DisposeUserBean> selectUserList = getSelectUserList(disposeUserBeanList);
                    if(pageNum == 1){
                        // Page 1 replaces the rows; later pages are appended, so page 2 lands
                        // after page 1's rows.
                        chooseUserAdapter.setNewData(selectUserList);
                    }else{
                        chooseUserAdapter.addData(selectUserList);
                    }
                    chooseUserAdapter.loadMoreComplete();
                    // Further paging stays enabled only while the response reports more data.
                    chooseUserAdapter.setEnableLoadMore(selectUserDividBean.isHasMore());
                }
                // The merge may have added entries to the selection, so the count and button are
                // refreshed after every successful page.
                bootomConfirm();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more undoes the increment, so when load-more fires again, for
                // example after page 3 fails, page 3 is requested again; a failed page 1 only
                // shows the alert.
                if(pageNum > 1){
                    pageNum --;
                    chooseUserAdapter.loadMoreFail();
                }
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<SelectUserDividBean>>(){}.getType());
    }

    /**
     * 本地数据过滤重复值
     */
    private List<DisposeUserBean> getSelectUserList(List<DisposeUserBean> beanArrayList) {
        // With nothing selected the page is returned untouched, and the selected list is not
        // re-rendered.
        if (chooseUserList.isEmpty()) {//如果选中的用户集合为空，则直接显示请求下来的数据
            return beanArrayList;
        } else {//如果不为空则对重复值进行处理
            for (DisposeUserBean item : beanArrayList) {
                for(DisposeUserBean chooseUser : chooseUserList){
                    // Matching is by userId: the fetched row becomes checked and takes the
                    // selected entry's kqSwich.
                    if(chooseUser.getUserId() == item.getUserId()){
                        item.setCheck(true);
                        item.setKqSwich(chooseUser.getKqSwich());
                        //List集合重新设置
                        if(!isSearch){
                            if(chooseUser.getKqSwich() != 1){
                                item.setMoney(chooseUser.getMoney());
                            }
                            item.setKqMoney((chooseUser.getKqSwich() == 1 ? chooseUser.getMoney():item.getKqMoney()));
                            chooseUser.setKqMoney((chooseUser.getKqSwich() == 1 ? chooseUser.getMoney():item.getKqMoney()));
                            chooseUser.setMoney(item.getMoney());
                        }else{
                            // After a search only the selected entry's kqMoney is copied onto the
                            // fetched row.
                            item.setKqMoney((chooseUser.getKqMoney()));
                        }
                        // The fetched row is appended to the selection when the list does not
                        // already contain it under equals.
                        if(!chooseUserList.contains(item)){
                            chooseUserList.add(item);
                        }
                    }
                }
            }
        }
        // Shows the merged selection in the lower list before the page is displayed.
        chooseUserListAdapter.setNewData(chooseUserList);
        return beanArrayList;
    }
}
