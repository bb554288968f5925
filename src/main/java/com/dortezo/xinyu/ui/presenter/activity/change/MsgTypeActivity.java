/*
 * Shows a paged list of notice messages that can be filtered by type, opened, or deleted by
 * swiping. created() builds the filter grid layout and label list, loads page 1, and then wires
 * the listeners. Every reload runs through requestData(), which reads the shared curPage and
 * msgType fields. Refresh, a filter pick and a return from a detail screen reset curPage to 1,
 * which replaces the list; load-more increments curPage, which appends to it. The filter sheet
 * turns the picked grid position into the msgType code sent to the server, and oldIndex keeps the
 * picked cell highlighted.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.NoticeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.NoticeMsgAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.MsgTypeDelegate;
import com.dortezo.xinyu.ui.weight.ActionSheet;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeActivity extends BaseActivity<MsgTypeDelegate> {
    /**
     * Page number sent with each list request. A value of 1 makes the response replace the list,
     * and any higher value makes it append.
     */
    private int curPage = 1;
    /**
     * Type code sent to the server. It starts at 0, so the first load uses the code that the first
     * filter entry ("全部") also maps to.
     */
    private int msgType;
    /**
     * Grid position of the last picked filter, so it is drawn highlighted when the sheet is opened
     * again.
     */
    private int oldIndex;
    /**
     * Filter labels in grid order. Their positions are turned into server type codes in the
     * sheet's click handler, so inserting or reordering entries changes which type each label
     * requests.
     */
    private final List<String> mDataState = new ArrayList<>();
    private RecyclerAdapter<String, RecyclerView.ViewHolder> adapter;
    private LinearLayout.LayoutParams mParam;
    private ActionSheet mActionSheet;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
        requestData();
        setListener();
    }

    private void initData() {
        // Cell width for a four-column grid after 50dp of total spacing is taken off. For example,
        // if dip2px(50) returns 150 on a 1080px-wide screen, each cell is (1080 - 150) / 4 = 232px
        // wide.
        int mWidth = (DisPlayUtils.getWidthPx() - DisPlayUtils.dip2px(50)) / 4;
        mParam = new LinearLayout.LayoutParams(mWidth, DisPlayUtils.dip2px(34));
        int left = DisPlayUtils.dip2px(5);
        // Each side gets 5dp, and the top and bottom get 10dp, since the top and bottom margins
        // are 2 * left.
        mParam.setMargins(left, 2 * left, left, 2 * left);
        setStatusData();
    }

    private void setStatusData() {
        // Clearing first keeps the list at exactly these entries if it is rebuilt.
        mDataState.clear();
        mDataState.add("全部");
        mDataState.add("提现到账通知");
        mDataState.add("提现失败通知");
        mDataState.add("入职申请");
        mDataState.add("罚款");
        mDataState.add("入场券退款");
        mDataState.add("迟到罚款退款");
        mDataState.add("离职");
        mDataState.add("过期入场券退款");
        mDataState.add("禁毒巡查提醒");
        mDataState.add("禁毒整改通知");
        mDataState.add("禁毒协查通知");
        mDataState.add("禁毒普通通知");
        mDataState.add("禁毒协议书签署提醒");
        mDataState.add("教育基地签到提醒");
        mDataState.add("黑名单通知");
        mDataState.add("海康黑名单");
        mDataState.add("入职成功提醒");
        mDataState.add("离职成功提醒");
    }

    private void setListener() {
        mView.getmMsgListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NoticeBean.MsgRespsBean> data = mView.getmMsgListAdapter().getData();
                // An empty or missing list leaves no row to open, so the tap is dropped before
                // indexing.
                if (data == null || data.size() == 0)
                    return;
                // The tap is handled only when FastClickUtils.isFastClick() returns true, so
                // repeated taps do not open several screens.
                if (!FastClickUtils.isFastClick())
                    return;
                // The type decides the target screen. Types 12 to 14 go to the drug-notice screen,
                // 18 and 19 go to the blacklist screen, and the rest go to the generic notice
                // detail. All three use request code 102, which onActivityResult checks.
                if (data.get(position).getMsgType() == 12 || data.get(position).getMsgType() == 13 || data.get(position).getMsgType() == 14) {//禁毒整改、协查、普通
                    Skip.toDrugMsg(MsgTypeActivity.this, data.get(position).getNotifyId(), data.get(position).getMsgType(), 102);
                } else if (data.get(position).getMsgType() == 18 || data.get(position).getMsgType() == 19) {
                    Skip.toBlackList(MsgTypeActivity.this, data.get(position).getNotifyId(), 102);
                } else {
                    Skip.toNoticeDetail(
                            data.get(position).getNotifyId(),
                            data.get(position).getTitle(),
                            data.get(position).getContent(),
                            data.get(position).getAddTime(),
                            data.get(position).getMsgType(),
                            102);
                }
            }
        });
        mView.getmRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes requestData() replace the list instead of appending.
                curPage = 1;
                requestData();
                // The refresh indicator is closed as soon as the request is sent, without waiting
                // for the response.
                mView.getmRefreshLayout().finishRefresh(true);
            }
        });
        mView.getmMsgListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. If the request fails, onError steps it
                // back.
                curPage += 1;
                requestData();
            }
        }, mView.getmRecyMsgView());

        mView.getmMsgListAdapter().setOnDeleteClickListener(new NoticeMsgAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteItemClick(View view, int position) {
                try {
                    List<NoticeBean.MsgRespsBean> data = mView.getmMsgListAdapter().getData();
                    if (data == null || data.size() == 0)
                        return;
                    // The position is passed along so the matching row can be removed once the
                    // server confirms the delete.
                    requestDelMessage(data.get(position).getNotifyId(), position);
                } catch (Exception e) {
                    alert("数据异常，请刷新重试");
                    e.printStackTrace();
                }
            }
        });

        mView.getChoose_type().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });
    }

    /**
     * A new sheet and a new grid adapter are built on every open. They take the shared label list,
     * the cell layout and the current oldIndex highlight.
     */
    private void showPopWindow(View view) {
        mActionSheet = new ActionSheet(this, R.layout.dialog_common, new ActionSheet.OnPopWinDisMisBack() {
            @Override
            public void onPopWindowDismiss() {
            }
        }) {
            @Override
            public void setData(final View view) {
                // A tap on the sheet's background closes it without changing the filter.
                view.findViewById(R.id.dialog_common_bg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mActionSheet.dismissWindow();
                    }
                });
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_common_recyclerView);
                adapter = new RecyclerAdapter<String, RecyclerView.ViewHolder>(R.layout.item_dialog_box, mDataState) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, final int position, String item) {
                        TextView textView = (TextView) viewHolder.findViewById(R.id.item_dialog_box_txt);
                        textView.setLayoutParams(mParam);
                        textView.setText(item);
                        int index = oldIndex;
                        // Only the cell at oldIndex gets the selected background and theme text
                        // color. Every other cell is drawn gray.
                        textView.setBackground(position == index ? getResources().getDrawable(R.drawable.shape_apply_1) : getResources().getDrawable(R.drawable.bg_gray));
                        textView.setTextColor(position == index ? getResources().getColor(R.color.themeColor) : getResources().getColor(R.color.text_gray));
                    }
                };
                adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Maps a grid position to a server type code by skipping code gaps.
                        // Positions 0 to 8 keep their value, 9 to 14 add 2, and 15 and above add
                        // 3. For example, position 10 ("禁毒整改通知") gives 12, which the list click
                        // handler sends to the drug-notice screen, and position 15 ("黑名单通知") gives
                        // 18, which goes to the blacklist screen.
                        if (index > 8 && index <15){
                            msgType = index + 2;
                        }else if (index >= 15){
                            msgType = index + 3;
                        }else {
                            msgType = index;
                        }
                        oldIndex = index;
                        mActionSheet.dismissWindow();
                        mView.getChoose_type().setText(mDataState.get(index));
                        // A new filter always starts again from the first page, replacing the
                        // current list.
                        curPage = 1;
                        requestData();
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(MsgTypeActivity.this, 4));
                recyclerView.setAdapter(adapter);
            }
        };
        mActionSheet.showAsTopWindow(view);
    }

    /**
     * 获取消息列表
     */
    private void requestData() {
        // Loads the page held in curPage, filtered by msgType, and merges it into the list
        // according to the page number.
        retrofitHelper.showSubscribe(this,
                service.getNoticeData(HttpMap.putMsgContent(curPage, msgType)),
                new SubscriberInterface<NoticeBean>() {
                    @Override
                    public void onNext(NoticeBean noticeBean) {
                        List<NoticeBean.MsgRespsBean> temp = noticeBean.getMsgResps();
                        // An empty page ends load-more. When it is page 1, the list is also
                        // cleared and the empty view shown, so an empty filter result does not
                        // leave stale rows visible.
                        if (temp == null || temp.size() == 0) {
                            if (curPage == 1) {
                                mView.getmMsgListAdapter().setNewData(null);
                                mView.getmMsgListAdapter().setEmptyView(R.layout.empty_view);
                            }
                            mView.getmMsgListAdapter().loadMoreEnd();
                            return;
                        }

                        if (curPage == 1) {
                            mView.getmMsgListAdapter().setNewData(temp);
                        } else {
                            mView.getmMsgListAdapter().addData(temp);
                        }
                        mView.getmMsgListAdapter().loadMoreComplete();
                        // Load-more stays on only while the server reports more data.
                        mView.getmMsgListAdapter().setEnableLoadMore(noticeBean.isHasMore()); //还有数据就可以加载更多
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page steps curPage back so that the next load-more asks
                        // for the same page again. A failed page 1 only shows the error.
                        if (curPage > 1) {
                            curPage -= 1;
                            mView.getmMsgListAdapter().loadMoreFail();
                        }
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<NoticeBean>>() {
                }.getType());
    }

    /**
     * 删除消息
     */
    private void requestDelMessage(int msgId, final int position) {
        retrofitHelper.subscribe(this,
                service.delMessage(HttpMap.putDelMessage(msgId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String noticeBean) {
                        // The row is removed only when the server returns a non-empty body. The
                        // swipe menu is closed before the row is removed.
                        if (!TextUtils.isEmpty(noticeBean)) {
                            mView.getmRecyMsgView().closeMenu(); //侧滑菜单先关闭
                            alert("删除成功");
                            mView.getmMsgListAdapter().remove(position);
                        }
                    }
                },
                new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求，结果码都匹配才能刷新，注意resultCode参数
        if (requestCode == 102 && resultCode == RESULT_OK) {
            curPage = 1;
            requestData();
        }
    }
}
