/*
 * Shows a filterable list of approval requests in a RecyclerView and lets the user narrow it by
 * status and by type through a four-column popup grid. The "type" argument given to
 * getApplyInstance sets applyType. applyType decides which type choices are offered, which type
 * labels rows show, and whether tapping a row opens a detail screen. created fills the status
 * labels, sizes the popup cells and asks for the type list, while onViewCreated builds the list
 * adapter. Each time the page becomes visible, req reloads using the shared mPage, selectType and
 * status fields. Popup taps write those fields and reload; the time filter and a successful return
 * from the detail screen reset them to defaults and reload.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ApplyListBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.ApplyListDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请
 */

public class ApplyListFragment extends BaseFragment<ApplyListDelegate> implements View.OnClickListener {

    /**
     * req replaces these items through refreshItems whenever a non-empty response arrives; an
     * empty response only hides the list and leaves the old items in the adapter.
     */
    public RecyclerAdapter<ApplyListBean.Detail, RecyclerView.ViewHolder> mAdapter;
    /**
     * Grid adapter of the popup, rebuilt each time showPopWindow opens a sheet; it is null until
     * the first popup, which is why requestList checks it before notifying.
     */
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;
    private ActionSheet mActionSheet;
    private int mPage = 1;
    /**
     * Sent as the type parameter of the list request; "0" is the value written when the first
     * choice, 全部, is picked, and requestList restores it.
     */
    private String selectType = "0";              //筛选类型
    /**
     * Null until a filter is picked; req sends "-1" for null or empty, and the popup writes "-1"
     * for 全部 or the tapped index minus one otherwise.
     */
    private String status;                         //筛选状态
    /**
     * Index of the chosen entry in mDataType; the type popup highlights the cell whose position
     * equals it.
     */
    private int typeNum = 0;
    /**
     * Index of the chosen entry in mDataState, used the same way by the status popup.
     */
    private int statusNum = 0;
    /**
     * Status labels filled in created; the index order matches the status codes, since index i
     * above 0 is sent as code i-1 and rows with code i-1 show the same label.
     */
    private final List<String> mDataState = new ArrayList<>();
    /**
     * Type labels filled only when requestTypeList's reply arrives, so the type popup has no cells
     * before then.
     */
    private final List<String> mDataType = new ArrayList<>();
    private int applyType = 1;                      //申请类别："applyPer" 为 2，其余为 1
    /**
     * Only set when applyType is 2; it stays null for type 1, where selectType falls back to the
     * tapped position.
     */
    private List<TypeListModel> typeModelList;      //申请类型集合

    /**
     * Size and margins shared by every popup cell, built once in created.
     */
    private LinearLayout.LayoutParams mParam;

    /**
     * Stores data under the "type" key, which created reads back; only the value "applyPer"
     * selects applyType 2.
     */
    public static ApplyListFragment getApplyInstance(String data) {
        ApplyListFragment fragment = new ApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", data);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds mAdapter and attaches it to mView.recyclerView; the response handler in req and
        // the row click listener both work on mAdapter.
        setAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the page becomes visible, with whatever filters are set at that
        // moment.
        if (isVisibleToUser) {
            req();
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // Needs the "type" argument set by getApplyInstance; any value other than "applyPer" gives
        // 1.
        applyType = getArguments().getString("type").equals("applyPer") ? 2 : 1;

        // Seven entries: 全部 at index 0, then one label per status code 0 to 5, in the same order
        // as the switch in onBindData.
        mDataState.add("全部");
        mDataState.add("未审批");
        mDataState.add("审批中");
        mDataState.add("通过");
        mDataState.add("拒绝");
        mDataState.add("过期");
        mDataState.add("取消");

        // Four cells share the screen width less 50 dp; for example, with a 1080 px width and
        // dip2px(50) returning 150, each cell is (1080 - 150) / 4 = 232 px wide.
        int with = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(with, DisPlayUtils.dip2px(34));
        int margin = DisPlayUtils.dip2px(5);
        mParam.setMargins(margin, 0, margin, margin * 2);
        requestTypeList();
    }

    private void req() {
        // An empty status, or the initial null, is sent as "-1"; page, selectType and applyType
        // are passed as they stand.
        retrofitHelper.subscribe(getActivity(), service.apply_list(HttpMap.getApplyList(mPage, selectType, TextUtils.isEmpty(status) ? "-1" : status, applyType)), new SubscriberInterface<ApplyListBean>() {
            @Override
            public void onNext(ApplyListBean applyListBean) {
                // A null bean or an empty list hides the list and shows the empty layout.
                if (null == applyListBean || applyListBean.getList().size() == 0) {
                    mView.recyclerView.setVisibility(View.GONE);
                    mView.getEmpty_layout().setVisibility(View.VISIBLE);
                } else {
                    mView.recyclerView.setVisibility(View.VISIBLE);
                    mView.getEmpty_layout().setVisibility(View.GONE);
                    mAdapter.refreshItems(applyListBean.getList());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ApplyListBean>>() {
        }.getType());
    }


    /**
     * Called once from created; the reply fills mDataType and, for applyPer, typeModelList.
     */
    private void requestTypeList() {
        retrofitHelper.subscribe(getActivity(),
                service.applyTypeList(HttpMap.noParameter()), new SubscriberInterface<List<TypeListModel>>() {
                    @Override
                    public void onNext(List<TypeListModel> typeListModelList) {
                        // For applyPer the server's types become the choices. A 全部 entry with type
                        // 0 is inserted at index 0 of the received list itself, so typeModelList
                        // and mDataType line up index for index with the popup positions.
                        if (applyType == 2) {
                            typeModelList = typeListModelList;
                            typeModelList.add(0, new TypeListModel("全部", 0));
                            for (TypeListModel model : typeListModelList) {
                                mDataType.add(model.getName());
                            }
                        } else {
                            // Otherwise four fixed labels are used and the reply's list is not
                            // read; their indexes 0 to 3 become selectType "0", "1", "2" and, for
                            // the leave entry at 3, "12".
                            mDataType.add("全部");
                            mDataType.add("入场券退款");
                            mDataType.add("迟到罚款");
                            mDataType.add("请假申请");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<List<TypeListModel>>>() {
                }.getType());
    }


    private void setAdapter() {
        // Starts with no data; rows arrive through refreshItems in req.
        mAdapter = new RecyclerAdapter<ApplyListBean.Detail, RecyclerView.ViewHolder>(R.layout.list_item_apply, null) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, ApplyListBean.Detail item) {

                TextView view = viewHolder.findViewById(R.id.apply_list_state);
                LinearLayout reasonLayout = viewHolder.findViewById(R.id.layout_reson);
                RelativeLayout rl_list_type = viewHolder.findViewById(R.id.rl_list_type);
                // The leave block is shown only for type 12, the same type whose start, end and
                // duration are filled below.
                viewHolder.setVisibility(R.id.apply_leave, item.getType() == 12 ? View.VISIBLE : View.GONE);
                String status = "";
                // Status codes 0 to 5 map to a label, background and text color; any other code
                // leaves the label empty and keeps whatever background and color the reused view
                // already had.
                switch (item.getStatus()) {
                    case 0:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_4));
                        view.setTextColor(getResources().getColor(R.color.less_bg));
                        status = "未审批";
                        break;
                    case 1:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_2));
                        view.setTextColor(getResources().getColor(R.color.msg_back_text));
                        status = "审批中";
                        break;
                    case 2:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_1));
                        view.setTextColor(getResources().getColor(R.color.meeting_status));
                        status = "通过";
                        break;
                    case 3:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_3));
                        view.setTextColor(getResources().getColor(R.color.people_stop));
                        status = "拒绝";
                        break;
                    case 4:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_5));
                        view.setTextColor(getResources().getColor(R.color.dealy_show));
                        status = "过期";
                        break;
                    case 5:
                        view.setBackground(getResources().getDrawable(R.drawable.shape_apply_6));
                        view.setTextColor(getResources().getColor(R.color.less_bg));
                        status = "取消";
                        break;
                }
                // Reset before the type branches because views are reused: only types 8 and 9
                // under applyPer show the extra date row, and only type 8 changes the reason
                // caption.
                rl_list_type.setVisibility(View.GONE);
                viewHolder.setText(R.id.reason_view_name, "申请原因：");
                // Types 1, 2 and 12 are labelled for either applyType; 6, 7, 8, 9 and 11 only when
                // applyType is 2, and any other combination keeps the previous label text.
                if (item.getType() == 1) {
                    viewHolder.setText(R.id.apply_list_type, "入场券退款");
                } else if (item.getType() == 2) {
                    viewHolder.setText(R.id.apply_list_type, "罚款");
                } else if (item.getType() == 6 && applyType == 2) {
                    viewHolder.setText(R.id.apply_list_type, "早退罚款");
                } else if (item.getType() == 7 && applyType == 2) {
                    viewHolder.setText(R.id.apply_list_type, "订房申请");
                } else if (item.getType() == 8 && applyType == 2) {
                    viewHolder.setText(R.id.apply_list_type, "补卡申请");
                    viewHolder.setText(R.id.applytime_type, "补卡时间");
                    viewHolder.setText(R.id.reason_view_name, "补卡原因：");
                    // replaceTime goes through Long.parseLong before formatting, so it must hold
                    // digits only; an empty value leaves the date text as it was.
                    if (!TextUtils.isEmpty(item.getReplaceTime())) {
                        viewHolder.setText(R.id.apply_type_date, DateUtils.formatDate(Long.parseLong(item.getReplaceTime())));
                    }
                    rl_list_type.setVisibility(View.VISIBLE);
                } else if (item.getType() == 9 && applyType == 2) {
                    viewHolder.setText(R.id.apply_list_type, "免罚款申请");
                    viewHolder.setText(R.id.applytime_type, "免罚款日期");
                    viewHolder.setText(R.id.apply_type_date, item.getNoFineDay());
                    rl_list_type.setVisibility(View.VISIBLE);
                } else if (item.getType() == 11 && applyType == 2) {
                    viewHolder.setText(R.id.apply_list_type, "离职申请");
                } else if (item.getType() == 12) {
                    viewHolder.setText(R.id.apply_list_type, "请假申请");
                    viewHolder.setText(R.id.start_leave, item.getStartTime());
                    viewHolder.setText(R.id.end_leave, item.getEndTime());
                    viewHolder.setText(R.id.during_leave, item.getDuration());
                }

                viewHolder
                        .setText(R.id.apply_list_date, item.getApprovalDay())
                        .setText(R.id.apply_list_com, item.getComment())
                        .setText(R.id.apply_list_state, status);
                // The rejection reason row is hidden when there is no reason, or when the request
                // has status 2 (通过) even if a reason is present.
                if (TextUtils.isEmpty(item.getRejectReason()) || item.getStatus() == 2) {
                    reasonLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.setText(R.id.back_reson, item.getRejectReason());
                    reasonLayout.setVisibility(View.VISIBLE);
                }


            }
        };
        mView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mView.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows do nothing on tap unless applyType is 2.
                if (applyType == 1) {
                    return;
                }
                // This local applyType shadows the field and holds the row's own type code, which
                // is passed as a string to the detail screen.
                int applyType = mAdapter.getDatas().get(position).getType();
                // Request code 101 is matched in onActivityResult, which reloads with default
                // filters after the detail screen returns RESULT_OK.
                Skip.toMsgDetail(getActivity(),
                        mAdapter.getDatas().get(position).getFlowId(),
                        mAdapter.getDatas().get(position).getStatus(),
                        selectType, String.valueOf(applyType), 101);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statusLayout:
                showPopWindow(1, v);
                // The sheet's adapter is first built over mDataState; upDate then swaps in the
                // list for the tapped filter.
                adapter.upDate(mDataState);
                break;
            case R.id.typeLayout:
                showPopWindow(2, v);
                adapter.upDate(mDataType);
                break;
            case R.id.timeLayout:
                // timeLayout opens no picker; it clears both filters and reloads.
                requestList();
                break;
        }
    }

    private void requestList() {
        // Resets the labels, indexes, selectType and status to their 全部 values and the page to 1
        // before req, so the list and the popup highlight agree.
        mView.getStatus().setText("全部");
        mView.getType().setText("全部");
        statusNum = 0;
        typeNum = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectType = "0";
        status = "-1";
        mPage = 1;
        req();
    }

    /**
     * who selects the filter: 1 edits status through statusNum, 2 edits selectType through
     * typeNum. Each call builds a new ActionSheet and a new grid adapter, replacing mActionSheet
     * and adapter.
     */
    private void showPopWindow(int who, View v) {
        mActionSheet = new ActionSheet(getActivity(), R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {

            }
        }) {
            @Override
            public void setData(View view) {
                // Tapping dialog_common_bg closes the sheet without changing any filter.
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = view.findViewById(R.id.dialog_common_recyclerView);
                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
                        TextView txt = viewHolder.findViewById(R.id.item_dialog_box_txt);
                        txt.setLayoutParams(mParam);
                        txt.setText(item);
                        int current = 0;
                        // Only the index for the current who is compared, so the highlighted cell
                        // is the last choice made for that filter.
                        switch (who) {
                            case 1:
                                current = statusNum;
                                break;
                            case 2:
                                current = typeNum;
                                break;
                        }
                        txt.setBackground(position == current ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        txt.setTextColor(position == current ? getResources().getColor(R.color.home_bar) : getResources().getColor(R.color.text_gray));
                    }
                };
                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        mActionSheet.dismissWindow();

                        // For status, index 0 gives "-1" and index i gives i-1; tapping 通过 at
                        // index 3 sends "2", the code onBindData shows as 通过.
                        switch (who) {
                            case 1:
                                statusNum = position;
                                if (position == 0) {
                                    status = "-1";
                                } else {
                                    status = String.valueOf(position - 1);
                                }
                                mView.getStatus().setText(mDataState.get(position));
                                break;
                            case 2:
                                typeNum = position;
                                // For type 1, index 3 (请假申请) maps to "12", the leave type that
                                // rows label the same way; other indexes send the position, or
                                // under applyPer the server type stored at that index.
                                if (position == 3 && applyType == 1) {
                                    selectType = "12";
                                } else {
                                    selectType = typeModelList == null ? String.valueOf(position) : String.valueOf(typeModelList.get(position).getType());
                                }
                                mView.getType().setText(mDataType.get(position));
                                break;

                        }

                        // Reloads with the current mPage and both filters after every pick, even a
                        // repeat of the same cell.
                        req();
                    }
                });
                // Four columns, matching the quarter-width cells computed for mParam in created.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                recyclerView.setAdapter(adapter);
            }
        };
        mActionSheet.showAsTopWindow(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screen started with code 101 and ending with RESULT_OK
        // resets the filters and reloads.
        if (requestCode == 101 && resultCode == getActivity().RESULT_OK) {
            requestList();
        }
    }
}
