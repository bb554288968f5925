/*
 * Shows a paged, name-searchable list of users fetched from the server and lets the user tick
 * people, keeping the running selection in selectUser, which arrives through the intent. Each page
 * passes through getSelectUserList before display, so users already chosen show as checked and
 * carry their stored amounts. Item taps and the adapter's switch callback both post the changed
 * bean on EventBus and mirror it into selectUser. pageNum and isSearchFalg are shared by all
 * request paths: a search resets to page 1, load-more advances the page, and a failed load-more
 * steps it back.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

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
import com.dortezo.xinyu.ui.adapter.AddUserSelectAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.room.AddDisposeUserDelegate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 *
 * 选择人员
 *
 */

public class AddDisposeUserActivity extends BaseActivity<AddDisposeUserDelegate> {

    private AddUserSelectAdapter addUserSelectAdapter;

    private String useName;
    /**
     * Page to request next; 1 means the adapter's data is replaced rather than appended.
     */
    private int pageNum = 1;
    /**
     * Running selection shared with the caller through the "beanList" extra; the code assumes that
     * extra is present, since the handlers and getSelectUserList use it without a null check.
     */
    private List<DisposeUserBean> selectUser;
    private int type;
    /**
     * Set to 1 by either search path, and nothing here sets it back to 0, so after the first
     * search every later merge takes the search branch.
     */
    private int isSearchFalg;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();

    }


    private void initView() {
        selectUser = (List<DisposeUserBean>) getIntent().getSerializableExtra("beanList");
        type = getIntent().getIntExtra("type", 0);
        addUserSelectAdapter = new AddUserSelectAdapter(R.layout.user_select_layout);
        mView.getRecy_user().setAdapter(addUserSelectAdapter);
        addUserSelectAdapter.bindToRecyclerView(mView.getRecy_user());
        requestUserList();
    }


    private void setOnListener() {
        mView.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addUserSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling also clears kqSwich and restores money from userMoney, so a re-tick
                // starts from the amount the server sent.
                DisposeUserBean bean = (DisposeUserBean) adapter.getData().get(position);
                if (bean != null) {
                    bean.setCheck(!bean.isCheck());
                    bean.setKqSwich(0);
                    bean.setMoney(bean.getUserMoney());
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(bean);
                    // Matching uses the list's contains, so it depends on DisposeUserBean
                    // equality; an entry is only removed once its bean is unchecked.
                    if (selectUser.contains(bean)) {
                        //取消
                        if (!bean.isCheck()) {
                            selectUser.remove(bean);
                        }
                    } else {
                        //选择
                        selectUser.add(bean);
                    }
                }
            }
        });
        mView.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                // Starting again from page 1 makes the response replace the whole list instead of
                // appending to it.
                pageNum = 1;
                isSearchFalg = 1;
                requestUserList();
            }
        });
        mView.getInput_name().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearchFalg = 1;
                    pageNum = 1;
                    requestUserList();
                    return true;
                }
                return false;
            }
        });
        addUserSelectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request, and onError decrements it again if this
                // page fails.
                pageNum++;
                if (addUserSelectAdapter.isLoadMoreEnable()) {
                    addUserSelectAdapter.setEnableLoadMore(true);
                }
                requestUserList();
            }
        }, mView.getRecy_user());

        addUserSelectAdapter.setOnSwichCheckListener(new AddUserSelectAdapter.OnSwichCheckListener() {
            @Override
            public void onCheckCase(DisposeUserBean item) {
                item.setMoney(item.getUserMoney());
                EventBus.getDefault().post(item);
                // The stored entry found by indexOf may be a different object from item, so the
                // switch and check state are copied onto it field by field.
                if (selectUser.contains(item)) {
                    int indexOf = selectUser.indexOf(item);
                    selectUser.get(indexOf).setKqSwich(item.getKqSwich());
                    selectUser.get(indexOf).setCheck(item.isCheck());

                } else {
                    //选择
                    selectUser.add(item);
                }

            }
        });

    }

    private void requestUserList() {
        // The trimmed search box text is sent on every request, including load-more, so later
        // pages follow the current query.
        useName = mView.getInput_name().getText().toString().trim();
        retrofitHelper.subscribe(this, service.getAttendanceUserList(HttpMap.putSearchUserName(useName, type, pageNum)), new SubscriberInterface<SelectUserDividBean>() {
            @Override
            public void onNext(SelectUserDividBean selectUserDividBean) {
                List<DisposeUserBean> disposeUserBeanList = selectUserDividBean.getDisposeUserBeanList();
                // An empty first page shows the empty view, while an empty later page only ends
                // load-more.
                if (disposeUserBeanList.isEmpty()) {
                    if (pageNum == 1) {
                        addUserSelectAdapter.setNewData(null);
                        addUserSelectAdapter.setEmptyView(R.layout.empty_view);
                    }
                    addUserSelectAdapter.loadMoreEnd();
                } else {
                    List<DisposeUserBean> userSelectList = getSelectUserList(disposeUserBeanList);

                    if (pageNum == 1) {
                        addUserSelectAdapter.setNewData(userSelectList);
                    } else {
                        addUserSelectAdapter.addData(userSelectList);
                    }
                    addUserSelectAdapter.loadMoreComplete();
                    // The server's hasMore flag decides whether the adapter will ask for another
                    // page.
                    addUserSelectAdapter.setEnableLoadMore(selectUserDividBean.isHasMore());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // Only load-more failures step the page back; a failed first page keeps pageNum at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                    addUserSelectAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<SelectUserDividBean>>() {
        }.getType());
    }


    /**
     * Marks each fetched bean as checked when its userId matches an entry in selectUser, then
     * records money into userMoney. Outside search mode it also swaps amounts between the two
     * beans. For example, if the stored bean has kqSwich 1 and money 500, and the fetched bean has
     * money 300: the fetched bean keeps 300, both beans get kqMoney 500, and the stored bean's
     * money becomes 300.
     */
    private List<DisposeUserBean> getSelectUserList(List<DisposeUserBean> beanArrayList) {
        for (DisposeUserBean bean : beanArrayList) {
            if (!selectUser.isEmpty()) {
                for (DisposeUserBean bean1 : selectUser) {
                    if (bean1.getUserId() == bean.getUserId()) {
                        bean.setCheck(true);
                        bean.setKqSwich(bean1.getKqSwich());
                        if (isSearchFalg != 1) {
                            if (bean1.getKqSwich() != 1) {
                                bean.setMoney(bean1.getMoney());
                            }
                            bean.setKqMoney(bean1.getKqSwich() == 1 ? bean1.getMoney() : bean.getKqMoney());
                            bean1.setKqMoney(bean1.getKqSwich() == 1 ? bean1.getMoney() : bean.getKqMoney());
                            bean1.setMoney(bean.getMoney());
                        } else {
                            bean.setKqMoney(bean1.getKqMoney());
                        }

                    }
                }
            }
            // Runs for every bean, matched or not, so the tap and switch handlers can later
            // restore money from userMoney.
            bean.setUserMoney(bean.getMoney());
        }
        return beanArrayList;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
