/*
 * Shows a paged list of safety report entries for one attendance day, organization and report tag,
 * loaded from the server and drawn through SafeReportItemAdapter. The filters start from the
 * fragment arguments and can be replaced later through postMessage. Every load goes through
 * requestSafePeople, which reads the shared page counter to decide whether to replace or append
 * rows. Pull-to-refresh and the row actions reset page to 1 before reloading, while load-more
 * increments it and rolls it back on failure. Row buttons send refund or filing requests, or
 * download a video and store its local path on that row.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SafePeopleBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.SafeReportItemAdapter;
import com.dortezo.xinyu.ui.view.fragment.SafeReportDelegate;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManager;
import com.dortezo.xinyu.util.bletooth.AndroidDownloadManagerListener;

import java.util.List;

public class SafeReportFragment extends BaseLazyFragment<SafeReportDelegate> {
    private String attendanceDay;
    private String organizationId;
    /**
     * Page number sent to the server, starting at 1; page 1 replaces the list and any higher page
     * appends to it.
     */
    private int page = 1;
    /**
     * Report category read from the "reportTag" argument and sent unchanged with each list
     * request.
     */
    private int REPORT_TAG = 0;
    private SafeReportItemAdapter reportItemAdapter;
    /**
     * No argument sets this, so it stays null until postMessage supplies it.
     */
    private String nickName;

    /**
     * Packs the filters into arguments so they survive re-creation of the fragment; initView reads
     * them back under the same keys.
     */
    public static SafeReportFragment newInstance(int reportTag, String attendanceDay, String organizationId) {
        SafeReportFragment safeReportFragment = new SafeReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reportTag", reportTag);
        bundle.putString("attendanceDay", attendanceDay);
        bundle.putString("organizationId", organizationId);
        safeReportFragment.setArguments(bundle);
        return safeReportFragment;
    }

    /**
     * Replaces all three filters and restarts paging at page 1; with isRequest false the new
     * filters only take effect on the next refresh, load-more or lazy load.
     */
    public void postMessage(String attendanceDay, String organizationId, String nickName, boolean isRequest) {
        this.attendanceDay = attendanceDay;
        this.organizationId = organizationId;
        this.nickName = nickName;
        page = 1;
        if (isRequest) {
            requestSafePeople();
        }
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView must run first because addListener registers listeners on the adapter it
        // creates.
        initView();
        addListener();
    }

    private void addListener() {
        mView.getmFreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestSafePeople();
                // The indicator is closed as soon as the request is issued, not when its response
                // arrives.
                mView.getmFreshLayout().finishRefresh(true);
            }
        });

        reportItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so requestSafePeople asks for the next page; onError
                // rolls it back if that page fails.
                page++;
                requestSafePeople();
            }
        }, mView.getRecy_report());

        reportItemAdapter.setOnSafeReportOperaListener(new SafeReportItemAdapter.OnSafeReportOperaListener() {
            @Override
            public void onBackOperaClick(int safeId) {
                requestBackAmount(safeId);
            }

            @Override
            public void onSpeakReportClick(int safeId) {
                requestSpeakReport(safeId);

            }

            @Override
            public void onVideoDownLoadClick(String videUrl, final int position) {
                // Download callbacks are posted to the UI thread because they show dialogs and
                // touch the adapter. The row item is captured at click time.
                final SafePeopleBean.ListBean item = reportItemAdapter.getItem(position);
                new AndroidDownloadManager(getActivity(), videUrl).setListener(new AndroidDownloadManagerListener() {
                    @Override
                    public void onPrepare() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingDialog("开始下载中...");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String path) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                item.setVideoPath(path);
                                // The row is looked up again by identity because a refresh or
                                // paging may have replaced or shifted the list during the
                                // download; -1 means the row is no longer shown, so nothing is
                                // redrawn.
                                int index = reportItemAdapter.getData().indexOf(item);
                                if (index >= 0) {
                                    reportItemAdapter.notifyItemChanged(index);
                                }
                                alert("下载成功" + path);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                alert("下载失败，请重试");

                            }
                        });

                    }
                }).download(true);

            }
        });

    }

    @Override
    public void onLazyLoad() {
        requestSafePeople();
    }

    private void initView() {
        REPORT_TAG = getArguments().getInt("reportTag");
        attendanceDay = getArguments().getString("attendanceDay");
        organizationId = getArguments().getString("organizationId");
        reportItemAdapter = new SafeReportItemAdapter(R.layout.dept_report_item);
        mView.getRecy_report().setAdapter(reportItemAdapter);
        reportItemAdapter.bindToRecyclerView(mView.getRecy_report());
    }

    private void requestSafePeople() {
        // Sends the current page and filters; the TypeToken carries the full generic
        // BaseBean<SafePeopleBean> type, which a Class object cannot express because of erasure.
        retrofitHelper.subscribe(getActivity(), service.getPeopleSafeStatistics(HttpMap.putPeopleSafeStatist(page,
                attendanceDay, REPORT_TAG, organizationId, nickName)), new SubscriberInterface<SafePeopleBean>() {
                    @Override
                    public void onNext(SafePeopleBean safePeopleBean) {
                        List<SafePeopleBean.ListBean> safeList = safePeopleBean.getList();
                        // An empty result on page 1 clears the list and shows the empty layout; on
                        // any page it ends load-more, so an empty later page keeps the rows
                        // already shown.
                        if (safeList == null || safeList.size() == 0) {
                            if (page == 1) {
                                reportItemAdapter.setNewData(null);
                                reportItemAdapter.setEmptyView(R.layout.empty_view);
                            }
                            reportItemAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {//第一页，全量更新
                                reportItemAdapter.setNewData(safeList);
                            } else {//之后更新，直接追加
                                reportItemAdapter.addData(safeList);
                            }
                            reportItemAdapter.loadMoreComplete();
                            // Load-more stays enabled only while the server reports more rows.
                            reportItemAdapter.setEnableLoadMore(safePeopleBean.isHasMore());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page: a failed page 3 sets page back to 2, and the retry requests 3
                        // again. A failure on page 1 leaves the list untouched.
                        if (page > 1) {
                            page--;
                            reportItemAdapter.loadMoreFail();
                        }
                    }
                }, new TypeToken<BaseBean<SafePeopleBean>>() {
                }.getType());
    }

    private void requestBackAmount(int safeId) {
        retrofitHelper.subscribe(getActivity(), service.getSafeReportDirectRefund(HttpMap.putReportOpera(safeId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert(result);
                // Reloads from page 1 so the row reflects the operation. With
                // page 1 the list is replaced.
                page = 1;
                requestSafePeople();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestSpeakReport(int safeId) {
        retrofitHelper.subscribe(getActivity(), service.getSafeReportDirectFiling(HttpMap.putReportOpera(safeId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert(result);
                // Same reload as after a refund, so the row shows the filing result.
                page = 1;
                requestSafePeople();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());

    }
}
