/*
 * Shows the users of one department for one protocol, with their signing state, filtered by sign
 * state and by name. The department's id and summary counts come from a ProtocolStatisticsBean in
 * the intent, and the protocol id comes from an int extra. Both seed the first request in
 * initData. Each filter change writes its field and then calls requestProtocolContent. The filters
 * are the sign-state buttons, the protocol wheel dialog, the search action and pull-to-refresh.
 * The request reads orgId, nickname, protocolId and selectSignType together, so each field must be
 * set before the call. The dialog's protocol list is fetched on demand and then cached in
 * protocolSelectBeans.
 */
package com.dortezo.xinyu.ui.presenter.activity.statistics;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ProtocolInsideBean;
import com.dortezo.xinyu.core.bean.ProtocolSelectBean;
import com.dortezo.xinyu.core.bean.ProtocolStatisticsBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.PorcotolInsideUserAdapter;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.statistics.CompanyProcotolInsideDelegate;
import com.dortezo.xinyu.util.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyProcotolInsideActivity extends BaseActivity<CompanyProcotolInsideDelegate> implements View.OnClickListener {
    /**
     * Sent as the sign-state filter. onClick sends 0 for the all button, and the field stays 0
     * until a narrower button is clicked.
     */
    private int selectSignType;//1：未签署 3：部分签署 2：全部签署
    private String orgId;//部门id
    private String nickname;//人员名称
    private ProtocolStatisticsBean proBean;//全部协议接口中返回的部门协议统计
    private int protocolId;//协议id
    private PorcotolInsideUserAdapter insideUserAdapter;
    private WheelViewDialog protocolDialog;
    /**
     * Cache behind the wheel dialog. Index i here matches dialog position i, including the
     * prepended all entry at index 0.
     */
    private final List<ProtocolSelectBean> protocolSelectBeans = new ArrayList<>();

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
        addListener();
    }

    private void initData() {
        protocolDialog = new WheelViewDialog(CompanyProcotolInsideActivity.this);
        // Defaults to 0 when the extra is absent, which is the same id the dialog's all entry
        // carries.
        protocolId = getIntent().getIntExtra("protocolId", 0);
        proBean = (ProtocolStatisticsBean) getIntent().getSerializableExtra("proBean");
        // Without the bean, orgId stays null and the four summary texts are not set, but the list
        // request below still runs.
        if (proBean != null) {
            orgId = String.valueOf(proBean.getOrganizationId());
            showSignData(proBean);
        }
        // Checks the all button; the request below runs with selectSignType still at its default
        // of 0.
        mView.getRb_all().toggle();
        insideUserAdapter = new PorcotolInsideUserAdapter(R.layout.porcotol_inside_item);
        mView.getRecy_sign_user().setAdapter(insideUserAdapter);
        // Binding lets the adapter inflate the empty layout by resource id when
        // requestProtocolContent gets no rows.
        insideUserAdapter.bindToRecyclerView(mView.getRecy_sign_user());
        requestProtocolContent();
    }

    private void showSignData(ProtocolStatisticsBean proBean) {
        mView.getSign_count().setText("应签署人数：" + proBean.getTotalUserNum() + "人");
        mView.getAlreadysign_count().setText("已签署：" + proBean.getSignedUserNum() + "人");
        mView.getNosign_count().setText("未签署：" + proBean.getUnsignedUserNum() + "人");
        mView.getPartsign_count().setText("部分签署：" + proBean.getPartiallyUserNum() + "人");
    }

    private void addListener() {
        insideUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtils.isFastClick() && adapter.getData() != null) {
                    // The position indexes the adapter's current data, which is the list last
                    // passed to setNewData.
                    ProtocolInsideBean bean = ((List<ProtocolInsideBean>) adapter.getData()).get(position);
                    Skip.toElectronProtocolUser(CompanyProcotolInsideActivity.this, bean.getUserCompanyId(), bean.getNickname());
                }
            }
        });
        protocolDialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int position) {
                // Guards get(position) against running before the protocol list has been loaded.
                if (!protocolSelectBeans.isEmpty()) {
                    protocolId = protocolSelectBeans.get(position).getProtocolId();
                    mView.getProcotol_name().setText(protocolSelectBeans.get(position).getProtocolName());
                    requestProtocolContent();
                }
            }
        });
        mView.getSearchContent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action sends a request; returning true consumes that
                // action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    requestProtocolContent();
                    return true;
                }
                return false;
            }
        });
        mView.getSearchContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only updates nickname, and no request is sent until a search, refresh or
                // filter change. Whitespace-only text trims to an empty string.
                if (!TextUtils.isEmpty(s.toString())) {
                    nickname = s.toString().trim();
                } else {
                    nickname = "";
                }
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestProtocolContent();
                // finishRefresh is called right after the request is issued, not from its
                // callback, so the indicator does not wait for the response.
                mView.getSmart_layout().finishRefresh();
            }
        });

    }

    private void requestProtocolContent() {
        retrofitHelper.subscribe(CompanyProcotolInsideActivity.this,
                service.getOrgElcProStatistics(HttpMap.putProtocolInside(orgId, nickname, protocolId, selectSignType)),
                new SubscriberInterface<ArrayList<ProtocolInsideBean>>() {
                    @Override
                    public void onNext(ArrayList<ProtocolInsideBean> protocolInsideBeanArrayList) {
                        // A null or empty response clears the rows and shows the empty layout. A
                        // non-empty response replaces all rows.
                        if (protocolInsideBeanArrayList == null || protocolInsideBeanArrayList.size() == 0) {
                            insideUserAdapter.setNewData(null);
                            insideUserAdapter.setEmptyView(R.layout.empty_punish_layout);
                        } else {
                            insideUserAdapter.setNewData(protocolInsideBeanArrayList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }
                , new TypeToken<BaseBean<ArrayList<ProtocolInsideBean>>>() {
                }.getType());

    }

    private void requestProtocolList() {
        retrofitHelper.subscribe(CompanyProcotolInsideActivity.this, service.getProtocolList(HttpMap.noParameter()),
                new SubscriberInterface<ArrayList<ProtocolSelectBean>>() {
                    @Override
                    public void onNext(ArrayList<ProtocolSelectBean> protocolSelectBeanList) {
                        // Clearing first keeps the cache from doubling if this runs again. The
                        // server list is then given an entry with id 0 at its front, so dialog
                        // position 0 maps to it and positions 1..n map to the server's protocols
                        // in order.
                        protocolSelectBeans.clear();
                        protocolSelectBeanList.add(0, new ProtocolSelectBean("全部", 0));
                        protocolSelectBeans.addAll(protocolSelectBeanList);
                        protocolDialog.setProtocolData(protocolSelectBeanList);
                        protocolDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<ArrayList<ProtocolSelectBean>>>() {
                }.getType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                CompanyProcotolInsideActivity.this.finish();
                break;
            case R.id.rl_select_protocol:
                // The list is fetched only while the cache is empty. Even an empty server reply
                // caches the single all entry, so it is not fetched again. After a failed request
                // the cache stays empty and the next open retries.
                if (protocolSelectBeans.isEmpty()) {
                    requestProtocolList();
                } else {
                    protocolDialog.show();
                }
                break;
            case R.id.search_text:
                requestProtocolContent();
                break;
            // Codes sent are: all 0, signed 2, partially signed 3, unsigned 1. The last three
            // match the field's comment.
            case R.id.rb_all:
                selectSignType = 0;
                requestProtocolContent();
                break;
            case R.id.rb_already_sign:
                selectSignType = 2;
                requestProtocolContent();
                break;
            case R.id.rb_less_sign:
                selectSignType = 3;
                requestProtocolContent();
                break;
            case R.id.rb_no_sign:
                selectSignType = 1;
                requestProtocolContent();
                break;
        }
    }
}
