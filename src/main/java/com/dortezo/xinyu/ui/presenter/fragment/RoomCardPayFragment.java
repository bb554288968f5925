/*
 * Lists room card payment entries filtered by a date and a search text, and lets the user open,
 * delete or refresh them. layoutInit creates and binds the adapter and sets the default date, so
 * it must run before setOnListener attaches listeners to that adapter. The list is fetched on lazy
 * load, on later resumes while visible, on pull-to-refresh and whenever an EventBus
 * RoomCardPostBean changes a filter. Deleting goes through a confirm dialog and a server update,
 * and the row is removed locally only after the server call succeeds.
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
import com.dortezo.xinyu.core.bean.RoomCardPostBean;
import com.dortezo.xinyu.core.bean.RoomPayBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.RoomCardPayAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.view.fragment.RoomCardPayDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomCardPayFragment extends BaseLazyFragment<RoomCardPayDelegate> {
    /**
     * Created in layoutInit; every listener and response handler below uses it.
     */
    private RoomCardPayAdapter roomCardPayAdapter;
    /**
     * Date filter, defaulting to DateUtils.getCurrentDateSpec and replaced by type 1 events.
     */
    private String date;
    /**
     * Search filter; null until a type 2 event arrives, and passed to putRoomPay as it is.
     */
    private String searchContent;
    /**
     * False until the first onResume has run.
     */
    private boolean isFirst;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        EventBus.getDefault().register(this);
        layoutInit();
        setOnListener();
    }


    @Override
    public void onLazyLoad() {
        requestRoomPayList();
    }

    private void layoutInit() {
        roomCardPayAdapter = new RoomCardPayAdapter(R.layout.room_card_item_layout);
        roomCardPayAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_card().setAdapter(roomCardPayAdapter);
        roomCardPayAdapter.bindToRecyclerView(mView.getRecy_card());
        date = DateUtils.getCurrentDateSpec();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because onLazyLoad does the initial fetch; later resumes
        // refetch only while this fragment is the visible one.
        if (isFirst && getUserVisibleHint()) {
            requestRoomPayList();
        }
        isFirst = true;
    }

    private void setOnListener() {
        roomCardPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the RoomPayBean list set in requestRoomPayList, so the
                // cast matches.
                RoomPayBean bean = (RoomPayBean) adapter.getData().get(position);
                if (bean != null) {
                    Skip.toSettleDispose(getActivity(), bean.getId(), bean.getConsumeHistoryId(), bean.getRoomId(), bean.getRoomName());
                }
            }
        });
        roomCardPayAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                RoomPayBean bean = (RoomPayBean) adapter.getData().get(position);
                if (bean != null) {
                    showDeleteDialog(position, bean.getId());
                }
                // Returning true consumes the long press so the click listener is not also fired.
                return true;
            }
        });
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRoomPayList();
                // The refresh indicator is closed straight after the request is sent, not on
                // response.
                mView.getSmart_layout().finishRefresh();
            }
        });

        // The item's delete button and the long press both lead to the same confirm dialog.
        roomCardPayAdapter.setOnDeleteClickListener(new RoomCardPayAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteItemClick(View view, final int position, final int cardId) {
                showDeleteDialog(position, cardId);
            }
        });
    }

    private void showDeleteDialog(final int position, final int cardId) {
        showDialog().setText("温馨提示", "您确认删除该房卡信息？").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                requestDeleteOrder(position, cardId);
            }
        }).show();
    }

    /**
     * Runs on the main thread; type 1 replaces the date and type 2 the search text, while other
     * types change neither but still reload. Both filters persist, so a date event followed by a
     * search event queries with both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RoomCardPostBean roomCardPostBean) {
        if (roomCardPostBean == null) {
            return;
        }
        if (roomCardPostBean.getType() == 1) {
            date = roomCardPostBean.getContent();
        } else if (roomCardPostBean.getType() == 2) {
            searchContent = roomCardPostBean.getContent();
        }
        // A hidden fragment keeps the new filter and applies it on its next visible resume.
        if (getUserVisibleHint()) {
            requestRoomPayList();
        }
    }

    private void requestRoomPayList() {
        retrofitHelper.subscribe(getActivity(), service.roomPayList(HttpMap.putRoomPay(date, searchContent)), new SubscriberInterface<List<RoomPayBean>>() {
            @Override
            public void onNext(List<RoomPayBean> roomPayBeanList) {
                // An empty result clears the list and shows the empty layout.
                if (roomPayBeanList.isEmpty()) {
                    roomCardPayAdapter.setNewData(null);
                    roomCardPayAdapter.setEmptyView(R.layout.empty_view);
                } else {
                    roomCardPayAdapter.setNewData(roomPayBeanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<List<RoomPayBean>>>() {
        }.getType());
    }

    private void requestDeleteOrder(final int position, int id) {
        // Calls putUpdateRoomCard with the card id and a fixed 1.
        retrofitHelper.subscribe(getActivity(), service.updateRoomPayDetailBasics(HttpMap.putUpdateRoomCard(id, 1)),
                new SubscriberInterface<String>() {
                    @Override
                    public void onNext(String roomBasicsDetailBean) {
                        // Closes the open swipe menu on the list before the row goes away.
                        mView.getRecy_card().closeMenu();
                        alert("删除成功");
                        // Removes the row at the position captured when the dialog opened.
                        roomCardPayAdapter.remove(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in created, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
