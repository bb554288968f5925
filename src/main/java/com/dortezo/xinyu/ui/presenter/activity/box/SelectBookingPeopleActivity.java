/*
 * Searches company members by keyword and returns the tapped member to the caller with result code
 * 123. `checkRequest` picks one of four queries from `type` and `orgId`. Two of them are paged and
 * pass through `dividBackData`, which replaces the list on page 1, appends on later pages and
 * enables load-more from the server's `hasMore`. The other two return one whole list through
 * `getBackData`, which turns load-more off. `pageNum` is shared state: searching and
 * pull-to-refresh reset it to 1, and load-more increments it before calling `checkRequest` again.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CompanyUserBean;
import com.dortezo.xinyu.core.bean.UserSelectBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.SelectBookingPeopleDelegate;
import com.dortezo.xinyu.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字查找企业人员
 */
public class SelectBookingPeopleActivity extends BaseActivity<SelectBookingPeopleDelegate> implements View.OnClickListener {
    /**
     * Holds the most recent non-empty batch of results; the adapter keeps the full displayed list.
     */
    private List<CompanyUserBean> list;
    /**
     * `pageNum` is 1-based. `type` comes from the Intent but may be rewritten by `checkRequest`.
     */
    private int pageNum = 1, type, orgId;
    private int roomId;
    /**
     * Latches to true the first time `type` 5 is seen, so later requests keep using the user-list
     * query after `type` has become 2.
     */
    private boolean userListMode;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.setStatusBarColor(this, R.color.themeColor, 0);
        type = getIntent().getIntExtra("type", 0);
        orgId = getIntent().getIntExtra("orgId", 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        checkRequest();
        mView.getQueryStr().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reruns the query. pageNum is reset, so the search
                // starts from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    checkRequest();
                    return true;
                }
                return false;
            }
        });
        // Reads the member from the adapter's current data at the tapped position, so it always
        // reflects what is on screen.
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideInput();
                CompanyUserBean bean = (CompanyUserBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // `addUserId` is built by string concatenation, so the caller must read it with
                // `getStringExtra`.
                intent.putExtra("addUserId", "" + bean.getUserId());
                intent.putExtra("addName", bean.getNickname());
                intent.putExtra("orgName", bean.getOrgName());
                intent.putExtra("id", bean.getId());//企业成员ID
                // The caller must match result code 123 to read these extras.
                setResult(123, intent);
                finish();
            }
        });
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                checkRequest();
                // `finishRefresh` runs right after the request is issued, so the pull indicator
                // stops before the response arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. For the unpaged queries this listener
                // should not fire, because `getBackData` disables load-more.
                pageNum++;
                checkRequest();
            }
        }, mView.getRecyclerView());
    }

    private void checkRequest() {
        // type 5 is rewritten to 2 here, and every later search, refresh and page still goes
        // to requestUserList with type 2. Type 6 keeps its value and always uses
        // requestFineUserList.
        if (type == 5 || userListMode) {
            userListMode = true;
            type = 2;
            requestUserList();
        } else if (type == 6) {//执行惩戒
            requestFineUserList();
        } else if (orgId != 0) {
            // The leader query is used only when `orgId` is non-zero and the type is neither 5 nor
            // 6.
            requestLeaderList();
        } else {
            // The default query, scoped to the session's company id and the `roomId` from the
            // Intent.
            getData();
        }
    }

    private void getData() {
        // Sends the trimmed search text along with company id, `type`, `roomId` and `pageNum`, so
        // an empty box queries with an empty keyword.
        retrofitHelper.subscribe(this, service.queryCompanyUser(HttpMap.queryStr(UserSession.getCompanyId(),
                mView.getQueryStr().getText().toString().trim(), type, roomId, pageNum)), new SubscriberInterface<UserSelectBean>() {
            @Override
            public void onNext(UserSelectBean userSelectBean) {
                dividBackData(userSelectBean.getList(),userSelectBean.isHasMore());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<UserSelectBean>>() {
        }.getType());
    }

    private void requestUserList() {
        String queryStr = mView.getQueryStr().getText().toString().trim();
        // This path ignores `orgId` and `roomId` and sends only the keyword, `type` (always 2
        // here) and the page.
        retrofitHelper.subscribe(this, service.getSelectUserList(HttpMap.putSearchUserName(queryStr, type, pageNum)), new SubscriberInterface<UserSelectBean>() {
            @Override
            public void onNext(UserSelectBean userSelectBean) {
                dividBackData(userSelectBean.getList(),userSelectBean.isHasMore());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<UserSelectBean>>() {
        }.getType());
    }

    private void requestLeaderList() {
        String queryStr = mView.getQueryStr().getText().toString().trim();
        // No page number is sent; the server's whole list is shown at once.
        retrofitHelper.subscribe(this, service.getCompanyLeaderList(HttpMap.putLeaderParams(queryStr, orgId)), new SubscriberInterface<ArrayList<CompanyUserBean>>() {
            @Override
            public void onNext(ArrayList<CompanyUserBean> list) {
                getBackData(list);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<CompanyUserBean>>>() {
        }.getType());
    }

    private void requestFineUserList() {
        String queryStr = mView.getQueryStr().getText().toString().trim();
        // Also unpaged; `type` is 6 whenever this branch runs.
        retrofitHelper.subscribe(this, service.getFineUserList(HttpMap.putFineUserName(queryStr, type)), new SubscriberInterface<ArrayList<CompanyUserBean>>() {
            @Override
            public void onNext(ArrayList<CompanyUserBean> list) {
                getBackData(list);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alert(t.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<CompanyUserBean>>>() {
        }.getType());
    }

    private void getBackData(List<CompanyUserBean> list) {
        // An empty result clears the list and shows the shared empty layout instead of leaving
        // stale rows.
        if (list.isEmpty()) {
            mView.getAdapter().setNewData(null);
            mView.getAdapter().setEmptyView(R.layout.empty_view);
        } else {
            this.list = list;
            mView.getAdapter().setNewData(list);
        }
        // Load-more is switched off because these responses are complete lists.
        mView.getAdapter().setEnableLoadMore(false);
        mView.getAdapter().loadMoreComplete();
    }

    private void dividBackData(List<CompanyUserBean> list,boolean isHasNext) {
        // An empty page blanks the list only when it is page 1. For example, if page 3 comes back
        // empty, the rows from pages 1 and 2 stay, and `loadMoreEnd` stops further paging.
        if (list.isEmpty()) {
            if (pageNum == 1) {
                mView.getAdapter().setNewData(null);
                mView.getAdapter().setEmptyView(R.layout.empty_view);
            }
            mView.getAdapter().loadMoreEnd();
            return;
        } else {
            this.list = list;
            // Page 1 replaces the adapter data, so a new search or refresh drops earlier pages;
            // later pages append.
            if (pageNum == 1) {
                mView.getAdapter().setNewData(list);
            } else {
                mView.getAdapter().addData(this.list);
            }
        }
        mView.getAdapter().loadMoreComplete();
        // `loadMoreComplete` ends the current spinner, then load-more stays on only if the server
        // reported more pages.
        mView.getAdapter().setEnableLoadMore(isHasNext);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before closing, with no result set, so the caller sees a cancelled
        // result.
        if (v.getId() == R.id.back) {
            hideInput();
            finish();
        }
    }
}
