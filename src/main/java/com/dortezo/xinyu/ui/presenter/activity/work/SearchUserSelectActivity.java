/*
 * Searches people by name and returns the one the user picks. A search runs from the button or
 * from the keyboard's search action, and it fills the list with matching MeetingUserBean results
 * or shows an empty view. Tapping an entry marks it checked and broadcasts it with action
 * BROCAST_SEARCH_USER. After 200 ms it also returns the entry as this activity's result, closes
 * SelectUserActivity and finishes.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MeetingUserBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SearchUserAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.SearchUserSelectDelegate;
import com.dalsato.mvp.presenter.AppManager;

import java.util.ArrayList;

public class SearchUserSelectActivity extends BaseActivity<SearchUserSelectDelegate> {

    private SearchUserAdapter searchUserAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        // bindToRecyclerView must run before requestSearch calls setEmptyView with a layout id,
        // because that call inflates the layout against the bound RecyclerView.
        searchUserAdapter =  new SearchUserAdapter(R.layout.org_select_layout);
        mView.getRecy_user().setAdapter(searchUserAdapter);
        searchUserAdapter.bindToRecyclerView(mView.getRecy_user());
        mView.getBtn_search().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSearch(mView.getInput_name().getText().toString().trim());
            }
        });
        mView.getInput_name().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed. Any other editor action returns false, so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    requestSearch(mView.getInput_name().getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is flagged checked in place and the list is redrawn, so the selection
                // shows during the delay below.
                MeetingUserBean meetingUserBean = (MeetingUserBean) adapter.getData().get(position);
                meetingUserBean.setCheck(true);
                adapter.notifyDataSetChanged();
                // The broadcast carries the whole bean plus its user-company id and nickname as
                // approvalId and approvalName. The same intent object becomes the activity result.
                Intent intent = new Intent(BrocastConstant.BROCAST_SEARCH_USER);
                intent.putExtra("meetingUserBean",meetingUserBean);
                intent.putExtra("approvalId", meetingUserBean.getUserCompanyId());
                intent.putExtra("approvalName", meetingUserBean.getNickname());
                sendBroadcast(intent);
                // Posting on the list view runs the close-down on the UI thread after 200 ms. It
                // sets the result, finishes SelectUserActivity through AppManager and then this
                // activity.
                mView.getRecy_user().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity(SelectUserActivity.class);
                        finish();
                    }
                },200);

            }
        });
    }

    private void requestSearch( String keyWork) {
        // The check reads the input field again rather than keyWork. Both come from the same
        // trimmed text, so an empty box shows a prompt and sends no request.
        if (TextUtils.isEmpty(mView.getInput_name().getText().toString().trim())) {
            alert("请输入艺名/真名");
            return;
        }
        retrofitHelper.subscribe(this, service.getMeetingUser(HttpMap.putSearchUser(keyWork)), new SubscriberInterface<ArrayList<MeetingUserBean>>() {
            @Override
            public void onNext(ArrayList<MeetingUserBean> meetingUserBeans) {
                // An empty result shows the empty layout and clears the old rows. Any other result
                // replaces the list.
                if (meetingUserBeans.isEmpty()) {
                    searchUserAdapter.setEmptyView(R.layout.empty_view);
                    searchUserAdapter.setNewData(null);
                }else {
                    searchUserAdapter.setNewData(meetingUserBeans);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<MeetingUserBean>>>() {
        }.getType());
    }
}
