/*
 * Shows a paged list of fine records for a fixed tab value, requesting 20 per page. created loads
 * page 1 and wires refresh, load-more and item clicks. Each load goes through requestNeedReFound,
 * whose callback replaces the list for page 1 or appends to it, and ends load-more on an empty
 * page. Item clicks pass the FastClickUtils check before opening the record detail. A result with
 * request code 1000 and RESULT_OK reloads from page 1.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.fragment.MyRefoundItemDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.List;

public class MyRefoundItemFragment extends BaseFragment<MyRefoundItemDelegate> {
    /**
     * Fixed query values: the tab is always "0", and the page size is the string "20", matching
     * the page number, which is turned into a string when the request is built.
     */
    private final String tabTag = "0";
    private int page = 1;
    private final String pageNo = "20";

    public MyRefoundItemFragment() {

    }

    /**
     * No arguments are set, and none are read by this fragment.
     */
    public static MyRefoundItemFragment newInstance() {
        MyRefoundItemFragment refoundItemFragment = new MyRefoundItemFragment();
        return refoundItemFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        requestNeedReFound();
        addListener();
    }

    private void addListener() {
        mView.getmSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestNeedReFound();
                mView.getmSwipeLayout().finishRefresh(true);
            }
        });

        mView.getmNeedReFoundAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and onError steps it back on failure,
                // so the same page is asked for again on retry.
                page++;
                if (mView.getmNeedReFoundAdapter().isLoadMoreEnable()) {
                    mView.getmNeedReFoundAdapter().setEnableLoadMore(true);
                }
                requestNeedReFound();
            }
        }, mView.getmRecyReFoundView());

        mView.getmNeedReFoundAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation happens only when isFastClick returns true; the tapped item is passed
                // whole to the detail screen.
                if (FastClickUtils.isFastClick()) {
                    PunishListBean.ListBean itemBean = (PunishListBean.ListBean) adapter.getData().get(position);
                    Skip.toReFoundDetail(getActivity(), itemBean);
                }
            }
        });
    }

    private void requestNeedReFound() {
        retrofitHelper.subscribe(getActivity(), false,
                service.fineListCompare(HttpMap.putFineData(tabTag, page + "", pageNo)),
                new SubscriberInterface<PunishListBean>() {
                    @Override
                    public void onNext(PunishListBean punishListBean) {
                        List<PunishListBean.ListBean> list = punishListBean.getList();

                        // An empty page ends load-more; on page 1 it also clears the list and
                        // shows the fine-specific empty layout.
                        if (list == null || list.size() == 0) {
                            if (page == 1) {
                                mView.getmNeedReFoundAdapter().setNewData(null);
                                mView.getmNeedReFoundAdapter().setEmptyView(R.layout.empty_punish_layout);
                            }
                            mView.getmNeedReFoundAdapter().loadMoreEnd();
                        } else {
                            if (page == 1) {
                                mView.getmNeedReFoundAdapter().setNewData(list);
                            } else {
                                mView.getmNeedReFoundAdapter().addData(list);
                            }
                            mView.getmNeedReFoundAdapter().loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other lists, no alert is shown here; the only extra handling
                        // is rolling back a failed load-more page.
                        super.onError(e);
                        if (page > 1) {
                            page--;
                            mView.getmNeedReFoundAdapter().loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<PunishListBean>>() {
                }.getType());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 with RESULT_OK reloads; other results leave the list as it is.
        if (requestCode == 1000) {
            if (resultCode == getActivity().RESULT_OK) {
                page = 1;
                requestNeedReFound();
            }
        }
    }
}
