/*
 * Shows approval work in two tabs, pending and done, each a list fragment, under a horizontal
 * header that counts items per approval type. On creation it fetches the type list and then the
 * per-type counts from the server, and builds one header cell for each type it has a case for. It
 * also fetches a badge number for the pending tab. Header taps and the status/type pop-up grid do
 * not filter anything here; they send an "approval" broadcast carrying the chosen status, the type
 * code and which filter changed. Returning from request 101, or a startMessage callback, fetches
 * the counts and badge again.
 */
package com.dortezo.xinyu.ui.presenter.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ApprovalCountBean;
import com.dortezo.xinyu.core.bean.ApprovalStatusBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ApprovalStatusAdapter;
import com.dortezo.xinyu.ui.adapter.ApprovePagerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.BaseLazyFragment;
import com.dortezo.xinyu.ui.presenter.fragment.WaitTodoFragment;
import com.dortezo.xinyu.ui.view.activity.msg.ApplyApproveDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.view.BadgeView;
import com.dalsato.mvp.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the FragmentCallBack handed to the pager adapter; startMessage is its refresh hook.
 */
public class ApplyApproveActivity extends BaseActivity<ApplyApproveDelegate> implements View.OnClickListener, BaseLazyFragment.FragmentCallBack {
    /**
     * Size and margins for every cell in the pop-up grid, built once in initData so four cells fit
     * per row.
     */
    private LinearLayout.LayoutParams mParam;

    /**
     * Rebuilt on every showPopWindow call and bound to mDataState.
     */
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;
    /**
     * Backing list for whichever pop-up is open. It is refilled with status labels or type names
     * just before showing, so its indices are the positions the pop-up reports.
     */
    private final List<String> mDataState = new ArrayList<>();
    /**
     * Type names in typeModelList order, including the leading all-types entry, so a pop-up
     * position indexes both lists alike.
     */
    private final List<String> mDataType = new ArrayList<>();
    /**
     * Last chosen type code (a TypeListModel type, not a position); used to highlight the matching
     * cell and copied into checkType.
     */
    private int typeNum = 0;
    /**
     * Last chosen position in the status pop-up: 0, 1 or 2.
     */
    private int statusNum = 0;
    private ActionSheet mActionSheet;
    private int type = 0;//1查询审批状态,2查询审批类型

    //标题头部
    private ApprovalStatusAdapter statusAdapter;
    /**
     * Header rows, cleared and refilled on each count reply; the header adapter is given this same
     * list.
     */
    private final List<ApprovalStatusBean> statusBeanList = new ArrayList<>();
    /**
     * Replaced by the server list with an all-types entry (type 0) inserted at index 0. Header
     * taps and the type pop-up read type codes from it by position.
     */
    private List<TypeListModel> typeModelList = new ArrayList<>();
    /**
     * Type code of the last tapped header cell.
     */
    private int selectStatus;

    /**
     * Order matters: initData creates statusAdapter, which addListener then registers on, and
     * initTabView adds the tabs that the badge attaches to.
     */
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // 初始数据
        initData();
        // 初始化tab
        initTabView();
        // 添加监听器
        addListener();
    }

    /**
     * The status labels are fixed at three; position 2 is later sent as status 4.
     */
    private void setStatusData() {
        mDataState.clear();
        mDataState.add("全部");
        mDataState.add("同意");
        mDataState.add("拒绝");
    }

    /**
     * Copies the type names into the shared pop-up list; it stays empty until the type list
     * request has answered.
     */
    private void setTypeData() {
        mDataState.clear();
        for (String aMDataType : mDataType) {
            mDataState.add(aMDataType);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        setStatusData();

        // Four cells per row share the screen width less 50 dp. For example, on a 1080 px screen
        // where dip2px(50) is 150, each cell is (1080 − 150) / 4 = 232 px.
        int width = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(width, DisPlayUtils.dip2px(34));
        int margin = DisPlayUtils.dip2px(5);
        // 5 dp of margin left and right, and twice that above and below.
        mParam.setMargins(margin, margin * 2, margin, margin * 2);

        //标题头部
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mView.getmRecyApprovalStatus().setLayoutManager(manager);
        statusAdapter = new ApprovalStatusAdapter(R.layout.approval_status_item);
        mView.getmRecyApprovalStatus().setAdapter(statusAdapter);

        // The pending-action area is hidden when offline; the tab listener repeats this check.
        mView.getLl_do_layout().setVisibility(NetworkUtils.isNetworkAvailable() ? View.VISIBLE : View.GONE);
        //请求接口
        requestTypeList();
        // setTitleData builds its rows from typeModelList, which requestTypeList fills, so the
        // count request is posted 200 ms later. If the type list has not arrived by then, the
        // counts are requested again once it does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestApprovalCount();
            }
        }, 200);
    }

    /**
     * 获取审批类型
     */
    private void requestTypeList() {
        retrofitHelper.subscribe(this, false, service.applyTypeList(HttpMap.noParameter()),
                new SubscriberInterface<List<TypeListModel>>() {
                    @Override
                    public void onNext(List<TypeListModel> typeListModelList) {
                        // Keeps the response list itself, so the insertion below also changes the
                        // list the loop walks.
                        typeModelList = typeListModelList;
                        // Type 0 is the all-types entry; setTitleData fills its cell with
                        // totalCount.
                        typeModelList.add(0, new TypeListModel("全部", 0));
                        // Runs after the insertion, so mDataType starts with the all-types name
                        // and stays aligned with typeModelList. Each reply appends to mDataType
                        // rather than replacing it.
                        for (TypeListModel model : typeListModelList) {
                            mDataType.add(model.getName());
                        }
                        // Header cells come from typeModelList, so the counts are fetched again
                        // now that it is filled.
                        requestApprovalCount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure typeModelList stays empty, so the header shows no cells and
                        // the type pop-up has no entries.
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<TypeListModel>>>() {
                }.getType());
    }


    /**
     * 添加监听器
     */
    private void addListener() {
        mView.getmEnhanceTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 is pending and tab 1 is done; only one of the two action areas shows at a
                // time.
                if (position == 0) {
                    mView.getLl_do_layout().setVisibility(NetworkUtils.isNetworkAvailable() ? View.VISIBLE : View.GONE);
                    mView.getLl_already_layout().setVisibility(View.GONE);
                } else {
                    mView.getLl_do_layout().setVisibility(View.GONE);
                    mView.getLl_already_layout().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //查询功能
        mView.getTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSearchApply2(ApplyApproveActivity.this, 1, "approval", "", "");
            }
        });

        //申请状态列表Item监听
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes typeModelList as well as the header rows; the two line up while
                // every type in the list has a case in setTitleData.
                statusAdapter.setSelectStatus(position);
                selectStatus = typeModelList.get(position).getType();
                // Unlike the pop-up, a header tap sends an empty status, puts the type code in the
                // "status" extra and sends type "1".
                sendBrocastInfo("", selectStatus + "", "1");
            }
        });
    }

    /**
     * 设置标题栏数字
     */
    private void setTitleData(int totalCount, int ticketSum, int fineSum, int downStage, int reserveSum,
                              int attendanceSum, int noFineSum, int levelSum, int vacationSum) {
        // Clearing first means repeated count replies never duplicate rows.
        if (statusBeanList.size() != 0) {
            statusBeanList.clear();
        }
        // Walks typeModelList in order, so the header cells follow its order, with the all-types
        // cell first.
        for (TypeListModel model : typeModelList) {
            switch (model.getType()) {
                case 0:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(totalCount)));
                    break;
                case 1:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(ticketSum)));
                    break;
                case 2:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(fineSum)));
                    break;
                case 3:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(downStage)));
                    break;
                // These type codes have no count in the response and always show 0.
                case 4:
                case 5:
                case 6:
                case 10:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(0)));
                    break;
                case 7:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(reserveSum)));
                    break;
                case 8:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(attendanceSum)));
                    break;
                case 9:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(noFineSum)));
                    break;
                case 11:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(levelSum)));
                    break;
                case 12:
                    statusBeanList.add(new ApprovalStatusBean(model.getName(), String.valueOf(vacationSum)));
                    break;
                // Type codes outside 0–12 get no header cell.
                default:
                    break;
            }
        }
        // The same list instance is passed each time, already refilled.
        statusAdapter.setNewData(statusBeanList);
    }

    /**
     * 请求审批类型和数字
     */
    private void requestApprovalCount() {
        // Called from initData's timer, after the type list arrives, after result 101 and from
        // startMessage; each reply rebuilds the whole header.
        retrofitHelper.subscribe(this, false, service.approvalCountData(HttpMap.noParameter()),
                new SubscriberInterface<ApprovalCountBean>() {
                    @Override
                    public void onNext(ApprovalCountBean approvalCountBean) {
                        // The leave and vacation sums go into levelSum and vacationSum, which are
                        // shown for types 11 and 12.
                        setTitleData(approvalCountBean.getTotalCount(), approvalCountBean.getTicketSum(),
                                approvalCountBean.getFineSum(), approvalCountBean.getDownStage(),
                                approvalCountBean.getReserveSum(), approvalCountBean.getAttendanceSum(),
                                approvalCountBean.getNoFineSum(), approvalCountBean.getLeaveApprovalSum(),
                                approvalCountBean.getVacationApprovalSum());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ApprovalCountBean>>() {
                }.getType());
    }

    /**
     * 请求红点数
     */
    private void requestRedCount() {
        retrofitHelper.subscribe(this, false, service.getRedCount(HttpMap.noParameter()),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(final String s) {
                        // TextUtils.isEmpty also covers null, so an empty or missing reply leaves
                        // the badge as it was.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        // The reply is expected to be a numeric string; parseInt throws
                        // NumberFormatException otherwise.
                        badgeView.setBadgeCount(Integer.parseInt(s));
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    private BadgeView badgeView;

    /**
     * Must run before initTabView targets the badge and before requestRedCount's reply arrives.
     */
    private void initBadge() {
        badgeView = new BadgeView(this);
        badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    private ApprovePagerAdapter pagerAdapter;
    private List<Fragment> mFragmentList;

    /**
     * 初始化Title
     */
    private void initTabView() {
        // Tabs are added first so getCustomViewList has the entry the badge attaches to, and
        // badgeView exists before it is targeted.
        initTabTitile();
        initFragment();
        initBadge();
        pagerAdapter = new ApprovePagerAdapter(getSupportFragmentManager(), mFragmentList, this);
        mView.getmPager().setAdapter(pagerAdapter);
        mView.getmPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mView.getmEnhanceTabLayout().getTabLayout()));
        mView.getmEnhanceTabLayout().setupWithViewPager(mView.getmPager());
        mView.getmPager().setOffscreenPageLimit(0);
        // 设置红点属性
        View view = mView.getmEnhanceTabLayout().getCustomViewList().get(0);
        View textView = view.findViewById(R.id.tab_item_red);
        badgeView.setTargetView((TextView) textView);
        requestRedCount();
    }

    /**
     * 初始化Tab标题
     */
    private void initTabTitile() {

        mView.getmEnhanceTabLayout().addTab(getResources().getString(R.string.wait_do));

        mView.getmEnhanceTabLayout().addTab(getResources().getString(R.string.already_do));
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Two instances of the same fragment class, told apart by "1" for pending and "2" for
        // done, in tab order.
        mFragmentList.add(WaitTodoFragment.getWaitTodoFragment("1"));
        mFragmentList.add(WaitTodoFragment.getWaitTodoFragment("2"));
    }

    /**
     * 申请状态和申请类型选择弹出框
     *
     * @param who 点击选择什么列表
     * @param v   弹出框的锚点视图
     */
    private void showPopWindow(final int who, View v) {

        // The sheet is rebuilt on every open; its dismiss callback does nothing.
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {

            @Override
            public void onPopWindowDismiss() {

            }
        }) {

            @Override
            public void setData(final View v) {
                // Tapping the dimmed background closes the sheet.
                v.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActionSheet.dismissWindow();
                    }
                });

                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_common_recyclerView);

                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
                        TextView txt = (TextView) viewHolder.findViewById(R.id.item_dialog_box_txt);
                        txt.setLayoutParams(mParam);
                        txt.setText(item);
                        // currPos is the one position drawn as selected; -1 matches no position.
                        int currPos = 0;
                        switch (who) {
                            case 1:
                                currPos = statusNum;
                                break;
                            case 2:
                                // Type selection matches by code, not position. For example,
                                // typeNum 3 highlights whichever row has type 3, and every other
                                // row gets -1.
                                currPos = typeModelList.get(position).getType() == typeNum ? position : -1;
                                break;
                            default:
                                break;
                        }
                        // The selected cell gets the highlight shape and theme colour; all others
                        // are gray.
                        txt.setBackground(position == currPos ? ApplyApproveActivity.this.getResources().getDrawable(R.drawable.shape_apply_1) : ApplyApproveActivity.this.getResources().getDrawable(R.drawable.bg_gray));
                        txt.setTextColor(position == currPos ? ApplyApproveActivity.this.getResources().getColor(R.color.themeColor) : ApplyApproveActivity.this.getResources().getColor(R.color.text_gray));
                    }
                };

                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();

                        switch (who) {
                            case 1:
                                type = 1;
                                statusNum = position;
                                mView.getStatusView().setText(mDataState.get(position));
                                break;
                            case 2:
                                type = 2;
                                // Stores the type code of the picked row, not its position.
                                typeNum = typeModelList.get(position).getType();
                                mView.getTypeView().setText(mDataState.get(position));
                                break;
                            default:
                                break;
                        }
                        // type was just set by the switch, so this picks the branch for the pop-up
                        // that closed; the other filter keeps its last value.
                        if (type == 1) {
                            checkStatus = statusNum;
                            // Status position 2 maps to code 4. Picking the third status sends
                            // "4", while positions 0 and 1 are sent as 0 and 1.
                            if (checkStatus == 2) {
                                checkStatus = 4;//4拒绝
                            }
                        } else {
                            checkType = typeNum;
                        }
                        // Sends both current filters plus which one changed. For example, ("4",
                        // "3", "1") after picking the third status when type 3 was chosen earlier.
                        sendBrocastInfo(checkStatus + "", checkType + "", type + "");
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(ApplyApproveActivity.this, 4));
                recyclerView.setAdapter(adapter);
            }

        };
        mActionSheet.showAsTopWindow(v);

    }

    /**
     * 发送通知给子Fragment
     *
     * @param openeral  申请状态
     * @param status    申请类型
     * @param type      类型 1申请状态;2申请类型
     */
    private void sendBrocastInfo(String openeral, String status, String type) {
        // A system broadcast with action "approval"; receivers read the three extras by these
        // keys.
        Intent intent = new Intent("approval");
        intent.putExtra("openeral", openeral);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Current status code and type code, both sent in every pop-up broadcast; both start at 0.
     */
    int checkStatus = 0;
    int checkType = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_status:
                // The shared list is refilled before the pop-up opens so its adapter binds the
                // right labels.
                setStatusData();
                showPopWindow(1, view);
                break;
            case R.id.apply_type:
                setTypeData();
                showPopWindow(2, view);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 with RESULT_OK triggers the refresh.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            requestApprovalCount();
            requestRedCount();
            // The result is forwarded to both fragments directly; mFragmentList holds the two
            // built in initFragment.
            mFragmentList.get(0).onActivityResult(requestCode, resultCode, data);
            mFragmentList.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startMessage() {
        // Same refresh as a successful result 101, but without forwarding to the fragments.
        requestApprovalCount();
        requestRedCount();
    }
}
