/*
 * Shows a paged list of notice messages that requestData loads page by page, using the shared
 * curPage counter to either replace or append the adapter rows. created resets curPage, loads the
 * first page and then wires the listeners. Pull-to-refresh restarts from page one, and load-more
 * advances curPage. Tapping a row opens one of three screens, chosen by message type, each started
 * with request code 102 so that coming back with RESULT_OK reloads the list. A swipe-menu delete
 * calls the server and removes the row only when the reply string is non-empty.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.NoticeMsgDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.List;

public class NoticeMsgFragment extends BaseFragment<NoticeMsgDelegate>{

    /**
     * Page number for the next request, starting at 1. Every reload resets it to 1, and a failed
     * later page rolls it back by one so that a retry asks for the same page again.
     */
    private int curPage = 1;

    public static NoticeMsgFragment newInstance() {
        return new NoticeMsgFragment();
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        curPage = 1;
        requestData();
        setListener();
    }

    private void setListener() {

        // Each tap re-reads the list from the adapter. The tap is dropped when the list is empty
        // or when FastClickUtils.isFastClick() returns false; otherwise the row's message type
        // picks the destination.
        mView.getmMsgListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NoticeBean.MsgRespsBean> mData = mView.getmMsgListAdapter().getData();
                if (mData == null || mData.size() == 0) return;

                if (!FastClickUtils.isFastClick()) return;

                //消息类型12、13、14进入用药提醒界面
                if (mData.get(position).getMsgType() == 12|| mData.get(position).getMsgType() == 13
                        || mData.get(position).getMsgType() == 14){
                    Skip.toDrugMsg(getActivity(),mData.get(position).getNotifyId(),
                            mData.get(position).getMsgType(),102);
                }else if (mData.get(position).getMsgType() == 18||mData.get(position).getMsgType() == 19){

                    // Types 18 and 19 open the black list screen with only the notify id. Every
                    // other type falls through to the generic detail screen, which gets the title,
                    // content, add time and type.
                    Skip.toBlackList(getActivity(),mData.get(position).getNotifyId(),102);

                }else{

                    Skip.toNoticeDetail(mData.get(position).getNotifyId(),mData.get(position).getTitle(),mData.get(position).getContent()
                            ,mData.get(position).getAddTime(),mData.get(position).getMsgType(),102);
                }


            }
        });

        // Setting curPage back to 1 before the request makes onNext replace the rows instead of
        // appending them. The refresh indicator is closed at once, not when the response arrives.
        mView.getmRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                requestData();
                mView.getmRefreshLayout().finishRefresh(true);
            }
        });

        // curPage is raised before the request, and onError rolls it back. For example, if page 3
        // fails, curPage returns to 2 and the next load-more asks for page 3 again.
        mView.getmMsgListAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                curPage ++;
                requestData();
            }
        },mView.getmRecyMsgView());

        mView.getmMsgListAdapter().setOnDeleteClickListener(new NoticeMsgAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteItemClick(View view, int position) {
                // Any exception while reading the row, such as a position outside the current
                // list, is caught and reported with an alert instead of crashing.
                try {
                    List<NoticeBean.MsgRespsBean> mData = mView.getmMsgListAdapter().getData();
                    if (mData == null || mData.size() == 0) return;
                    requestDelMessage(mData.get(position).getNotifyId(),position);

                }catch (Exception e){
                    alert("数据异常，请刷新重试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void requestData() {

        // On page 1, an empty result clears the adapter and shows empty_view, and any empty page
        // ends load-more. A non-empty page is set when curPage is 1 and appended otherwise.
        // Load-more then stays enabled only while the server's hasMore flag is true.
        retrofitHelper.showSubscribe(getActivity(), service.getNoticeData(HttpMap.noticeInput(curPage)), new SubscriberInterface<NoticeBean>() {
            @Override
            public void onNext(NoticeBean noticeBean) {
                List<NoticeBean.MsgRespsBean> msgResps = noticeBean.getMsgResps();
                if (msgResps == null || msgResps.size() == 0){
                    if (curPage == 1){
                        mView.getmMsgListAdapter().setNewData(null);
                        mView.getmMsgListAdapter().setEmptyView(R.layout.empty_view);
                    }

                    mView.getmMsgListAdapter().loadMoreEnd();
                    return;
                }

                if (curPage == 1){
                    mView.getmMsgListAdapter().setNewData(msgResps);
                }else{
                    mView.getmMsgListAdapter().addData(msgResps);
                }

                mView.getmMsgListAdapter().loadMoreComplete();
                mView.getmMsgListAdapter().setEnableLoadMore(noticeBean.isHasMore());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
                // A first-page failure keeps whatever rows are already shown; only a load-more
                // failure is undone here.
                if (curPage > 1){
                    curPage --;
                    mView.getmMsgListAdapter().loadMoreFail();
                }
            }
        },new TypeToken<BaseBean<NoticeBean>>(){}.getType());
    }

    /**
     * 删除消息
     * @param notifyId
     * @param position
     */
    private void requestDelMessage(int notifyId,final int position){

        // position is the row index at the time of the tap, and that row is removed once the
        // server replies with a non-empty string. A null or empty reply leaves both the list and
        // the swipe menu unchanged.
        retrofitHelper.subscribe(getActivity(), service.delMessage(HttpMap.putDelMessage(notifyId)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mView.getmRecyMsgView().closeMenu();
                            alert("删除成功");
                            mView.getmMsgListAdapter().remove(position);

                        }
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a screen started with request code 102 that returns RESULT_OK causes a reload from
        // page one; any other result keeps the current list and page.
        if (requestCode == 102 && resultCode == getActivity().RESULT_OK){
            curPage = 1;
            requestData();
        }
    }
}
