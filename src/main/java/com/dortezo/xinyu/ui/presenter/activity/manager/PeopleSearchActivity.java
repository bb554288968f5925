/*
 * Searches the people of one organization, filtered by role, by a status and by typed text, and
 * shows the results as a paged list. The organization id, the status and the head count for the
 * title come from the launching Intent. The role list is fetched on resume and turned into a popup
 * grid of choices, with "全部" first. Picking a role, pressing search or pulling to refresh all
 * reset pageNum to 1 and call requestPeopleList. That call sends the organization, role, status,
 * search text and page together. The adapter's own load-more callback raises pageNum, and the
 * response decides whether more pages can be requested.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dortezo.xinyu.core.bean.RoleNameBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.PeopleManagerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.PeopleSearchDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class PeopleSearchActivity extends BaseActivity<PeopleSearchDelegate> implements View.OnClickListener {
    /**
     * Cell size shared by every chip in the role popup, computed once in initView.
     */
    private LinearLayout.LayoutParams mParam;
    private ActionSheet mActionSheet;
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;
    private final List<String> mDataState = new ArrayList<>();
    private PeopleManagerAdapter managerAdapter;
    private String organizationId;
    /**
     * Roles from the last successful role request. The popup lists them after "全部", so popup
     * position p maps to element p-1.
     */
    private List<RoleNameBean> roleNameBeanAll;
    /**
     * Index of the highlighted chip in the popup. It survives reopening the popup, and 0 means
     * "全部".
     */
    private int selectPeople = 0;
    /**
     * Role filter sent with each request, where null means no role filter. It is set only from the
     * popup.
     */
    private String roleId = null;
    /**
     * Search text from the last search-button press, null until then. Later page loads reuse it.
     */
    private String searchContent;
    private String statusId = null;
    private int pageNum = 1;
    private int peopleNum;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        organizationId = getIntent().getStringExtra("organizationId");
        statusId = getIntent().getStringExtra("status");
        peopleNum = getIntent().getIntExtra("peopleNum", 0);
        // The title shows the count passed in by the caller; this screen does not fetch it.
        mView.getTitleView().setTitleText("总人数（" + peopleNum + "人）");
        int dm = DisPlayUtils.getWidthPx();
        int dp = DisPlayUtils.dip2px(50f);
        // The popup grid has 4 columns, so each cell is a quarter of the screen width minus 50dp.
        // If the screen is 1080px wide and 50dp is 150px, each cell is (1080-150)/4 = 232px.
        int size = (dm - dp) / 4;
        mParam = new LinearLayout.LayoutParams(size, DisPlayUtils.dip2px(34f));
        int left_right_Margin = DisPlayUtils.dip2px(5f);
        int up_down_Margin = DisPlayUtils.dip2px(5f);
        // Each chip gets 5dp on the left and right, no top margin, and twice the 5dp gap (10dp)
        // below.
        mParam.setMargins(left_right_Margin, 0, left_right_Margin, up_down_Margin * 2);
        managerAdapter = new PeopleManagerAdapter(R.layout.recy_people_list);
        // Load-more starts off. It is switched on only after a response reports that more pages
        // exist.
        managerAdapter.setEnableLoadMore(false);
        mView.getRecy_list().setLayoutManager(new LinearLayoutManager(this));
        mView.getRecy_list().setAdapter(managerAdapter);
        managerAdapter.bindToRecyclerView(mView.getRecy_list());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        requestRoleName();
        requestPeopleList();
    }

    /**
     * 设置监听
     */
    private void setOnListener() {
        mView.getSwipe_layout().setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestPeopleList();
                mView.getSwipe_layout().finishRefresh(true);
            }
        });
        managerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request so the request sends the next page.
                // onError undoes this if the page fails.
                pageNum++;
                requestPeopleList();
            }
        }, mView.getRecy_list());
        managerAdapter.setOnActicePayListener(new PeopleManagerAdapter.OnActicePayListener() {
            @Override
            public void onActiveBookRoom(int userId, String bookRoom) {
                Skip.toWeb(PeopleSearchActivity.this, GlobalConfig.updateWebUrl(bookRoom) + "&userId=" + userId);
            }

            @Override
            public void onActiveWorkCal(int userId, String workCal) {
                Skip.toWeb(PeopleSearchActivity.this, GlobalConfig.updateWebUrl(workCal) + "&userId=" + userId);
            }

            @Override
            public void onActivePayClick(int userId, String salary, String name, List<PeopleListBean.ListBean.CompanyListBean> companyListBeanList) {
                Skip.toActivePay(PeopleSearchActivity.this, userId, salary, name, companyListBeanList);
            }
        });
    }

    //设置岗位选择的list
    private void setPopList() {
        // The list is rebuilt on each popup open from the latest roles. Until the role request
        // returns, it holds only "全部".
        mDataState.clear();
        mDataState.add("全部");
        if (roleNameBeanAll != null) {
            for (RoleNameBean roleName : roleNameBeanAll) {
                mDataState.add(roleName.getRoleName());
            }
        }
    }

    //展示岗位选择的Pop
    private void showPopWindow(View view) {
        mActionSheet = new ActionSheet(this, R.layout.dialog_people_down, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(final View view) {
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = view.findViewById(R.id.dialog_common_recyclerView);
                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder holder, final int position, String item) {
                        TextView tv = (TextView) holder.findViewById(R.id.item_dialog_box_txt);
                        tv.setLayoutParams(mParam);
                        tv.setText(item.trim());
                        // The chip at selectPeople gets the highlighted background and text color;
                        // all other chips get the gray style.
                        tv.setBackground(position == selectPeople ?
                                PeopleSearchActivity.this.getResources().getDrawable(R.drawable.shape_apply_1) :
                                PeopleSearchActivity.this.getResources().getDrawable(R.drawable.bg_gray));
                        tv.setTextColor(position == selectPeople ? PeopleSearchActivity.this.getResources().getColor(R.color.home_bar) : PeopleSearchActivity.this.getResources().getColor(R.color.text_gray));
                    }
                };
                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();
                        selectPeople = position;

                        // Position 0 clears the role filter; any other position picks a role. With
                        // roles [id 7, id 9], position 2 reads element 1 and sets roleId to "9".
                        if (position == 0) {
                            roleId = null;
                        } else {
                            roleId = roleNameBeanAll.get(position - 1).getId() + "";
                        }
                        PeopleSearchActivity.this.mView.getTv_people().setText(mDataState.get(position));
                        pageNum = 1;
                        requestPeopleList();
                    }
                });

                // Four columns here match the quarter-width cell size from initView.
                recyclerView.setLayoutManager(new GridLayoutManager(PeopleSearchActivity.this, 4));
                recyclerView.setAdapter(adapter);
            }
        };
        mActionSheet.showAsTopWindow(view);
    }

    private void showItem(final View view) {
        // The popup is shown 100 ms later, and then the grid adapter is refreshed with the list
        // just rebuilt by setPopList.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PeopleSearchActivity.this.showPopWindow(view);
                adapter.upDate(mDataState);
            }
        }, 100);
    }

    /**
     * 请求返回部门的岗位名称
     */
    private void requestRoleName() {
        // The role request carries no parameters from this screen, so it does not depend on the
        // organization or the filters.
        retrofitHelper.subscribe(this, false, service.roleNameInfo(HttpMap.noParameter()), new SubscriberInterface<List<RoleNameBean>>() {
            @Override
            public void onNext(final List<RoleNameBean> roleNameBeans) {
                roleNameBeanAll = roleNameBeans;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<RoleNameBean>>>() {
        }.getType());
    }

    /**
     * 请求部门的人员数据
     */
    private void requestPeopleList() {
        // Every current filter goes out with each page request, so a change to any of them must
        // reset pageNum to 1 before calling.
        retrofitHelper.subscribe(PeopleSearchActivity.this, true, service.getSearchPeopleListInfo(HttpMap.putPeopleList(organizationId, roleId, statusId, searchContent, pageNum)), new SubscriberInterface<PeopleListBean>() {
            @Override
            public void onNext(PeopleListBean peopleListBean) {
                List<PeopleListBean.ListBean> dataList = peopleListBean.getList();
                if (dataList != null && dataList.size() != 0) {
                    // Page 1 replaces the rows and later pages append to them.
                    if (pageNum == 1) {
                        managerAdapter.setNewData(dataList);
                    } else {
                        managerAdapter.addData(dataList);
                    }
                    managerAdapter.loadMoreComplete();
                    // After a non-empty page, the hasMore flag from the response decides whether
                    // the adapter will ask for another page.
                    managerAdapter.setEnableLoadMore(peopleListBean.isHasMore());
                } else {
                    // An empty first page clears the rows and shows the empty-search layout.
                    if (pageNum == 1) {
                        managerAdapter.setNewData(null);
                        managerAdapter.setEmptyView(R.layout.empty_search);//当没有数据时展示的布局
                    }
                    // Any empty page ends load-more so the adapter stops asking for further pages.
                    managerAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // A failed later page rolls pageNum back and marks load-more as failed, so the
                // same page is asked for again. A failed first page leaves the list as it is.
                if (pageNum > 1) {
                    pageNum--;
                    managerAdapter.loadMoreFail();
                }
            }
        }, new TypeToken<BaseBean<PeopleListBean>>() {
        }.getType());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_people://岗位选择
                setPopList();
                showItem(view);
                break;
            case R.id.btn_search://搜索操作
                // The text is captured here, so edits made without pressing search do not affect
                // later page loads.
                searchContent = mView.getInput_name().getText().toString();
                hideInput();
                pageNum = 1;
                requestPeopleList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The title is reset to 0 because peopleNum is not fetched again here.
        if (resultCode == RESULT_OK && requestCode == 999) {
            peopleNum = 0;
            mView.getTitleView().setTitleText("总人数（0人）");
            // Reloading the roles and page 1 brings both the popup choices and the list up to
            // date.
            pageNum = 1;
            requestRoleName();
            requestPeopleList();
        }
    }
}
