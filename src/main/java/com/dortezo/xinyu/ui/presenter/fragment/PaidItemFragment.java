/*
 * Shows a paged list of PunishListBean rows for tab "1" (tabTag), fetched through fineListCompare.
 * created loads the first page and then wires refresh, load-more and row taps. page is the shared
 * counter that refresh resets and load-more advances. onNext never reads a has-more flag, so
 * load-more keeps firing until a page comes back empty, and that empty page ends it.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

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
import com.dortezo.xinyu.ui.view.fragment.PaidItemDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.List;

public class PaidItemFragment extends BaseFragment<PaidItemDelegate> {

    /**
     * tabTag and pageNo are sent as the first and third fields of HttpMap.putFineData; tabTag is
     * also passed on to the detail screen.
     */
    private final String tabTag = "1";
    private int page = 1;
    private final String pageNo = "20";

    public static PaidItemFragment newInstance() {
        return new PaidItemFragment();
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        requestPaid();
        addListener();
    }

    private void addListener() {

        mView.getmSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes onNext replace the rows. finishRefresh runs straight
                // away, before the response arrives.
                page = 1;
                requestPaid();
                mView.getmSwipeLayout().finishRefresh(true);
            }
        });

        mView.getmPaidItemAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request and rolled back by onError if that request
                // fails. For example, if page 2 fails, page returns to 1 and the next load-more
                // asks for page 2 again.
                page ++;
                if (mView.getmPaidItemAdapter().isLoadMoreEnable()){
                    mView.getmPaidItemAdapter().setEnableLoadMore(true);
                }
                requestPaid();
            }
        }, mView.getmRecyPaidView());

        mView.getmPaidItemAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtils.isFastClick()) return;

                // The tapped row is read from the callback's adapter and cast to
                // PunishListBean.ListBean, then passed to the detail screen together with tabTag.
                PunishListBean.ListBean listBean = (PunishListBean.ListBean) adapter.getData().get(position);
                Skip.toFineDetail(getActivity(),listBean,tabTag);
            }
        });
    }

    private void requestPaid() {
        retrofitHelper.subscribe(getActivity(), false, service.fineListCompare(HttpMap.putFineData(tabTag,page+"",pageNo)),
            new SubscriberInterface<PunishListBean>() {
                @Override
                public void onNext(PunishListBean punishListBean) {
                    List<PunishListBean.ListBean> datas = punishListBean.getList();
                    // An empty page ends load-more, and on page 1 it also clears the rows and
                    // shows empty_punish_layout. A non-empty page replaces the rows on page 1,
                    // appends them otherwise, and leaves load-more open for the next page.
                    if (datas == null || datas.size() == 0) {

                        if (page == 1){
                            mView.getmPaidItemAdapter().setNewData(null);
                            mView.getmPaidItemAdapter().setEmptyView(R.layout.empty_punish_layout);
                        }
                        mView.getmPaidItemAdapter().loadMoreEnd();
                    }else{

                        if (page == 1){
                            mView.getmPaidItemAdapter().setNewData(datas);
                        }else{
                            mView.getmPaidItemAdapter().addData(datas);
                        }
                        mView.getmPaidItemAdapter().loadMoreComplete();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A first-page failure leaves the current rows and page untouched.
                    if (page > 1) {
                        page--;
                        mView.getmPaidItemAdapter().loadMoreFail();
                    }
                }
        }, new TypeToken<BaseBean<PunishListBean>>() {
        }.getType());
    }
}
