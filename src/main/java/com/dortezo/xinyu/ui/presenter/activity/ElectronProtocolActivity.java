/*
 * Shows the current role's electronic protocols in a pull-to-refresh list and drives each one to
 * viewing, signing or payment. onResume reloads the list and the role's agreement state
 * (isAgreement, electronicUrl) every time the screen comes back. Tapping a signed item opens its
 * PDF, and tapping an unpaid item opens a payment dialog. Tapping a payable unsigned item stores
 * its protocolId, then either requests a signing URL or first shows the agreement dialog. Agreeing
 * in that dialog sets isAgreement and continues to the signing request with the stored protocolId.
 */
package com.dortezo.xinyu.ui.presenter.activity;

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
import com.dortezo.xinyu.core.bean.CreateElectronBean;
import com.dortezo.xinyu.core.bean.ElecTronProtocolBean;
import com.dortezo.xinyu.core.bean.ElectronHasDialogBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ProtocolListAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.ElectronProtocolDelegate;
import com.dortezo.xinyu.view.ElectronProcolDialog;

import java.util.ArrayList;

public class ElectronProtocolActivity extends BaseActivity<ElectronProtocolDelegate>  {
    /**
     * Read from the launching intent in initView, and sent with the protocol list request, the
     * signing request and the cashier call.
     */
    private String companyId;
    private String organizationId;

    @Override
    public void created(Bundle saveInstance) {
        super.created(saveInstance);
        initView();
        // Must come after initView, because the listeners are attached to the adapter and dialog
        // that initView creates.
        setOnListener();

    }

    private ProtocolListAdapter adapter;
    private ElectronProcolDialog electronProcolDialog;
    /**
     * 1 means the role has already accepted the electronic agreement, so signing can start without
     * the dialog; set by requestProtocolDialog and requesHasElectron.
     */
    private int isAgreement;
    private String roleId;

    private void initView() {
        // Each extra may be absent, leaving the field null, and is passed on unchanged to every
        // request built from it.
        roleId = getIntent().getStringExtra("roleId");
        organizationId = getIntent().getStringExtra("organizationId");
        companyId = getIntent().getStringExtra("companyId");
        electronProcolDialog = new ElectronProcolDialog(this);
        adapter = new ProtocolListAdapter(R.layout.protocol_item_layout);
        mView.getRecy_protocol().setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mView.getRecy_protocol());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the web, PDF or cashier screens
        // picks up new sign, pay and agreement states.
        requestProtocolDialog();
        requestElectronList();
    }

    private void setOnListener() {
        //刷新
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestElectronList();
                // Called right after the request is started rather than in its callback, so the
                // refresh indicator stops regardless of the result.
                mView.getSwipeLayout().finishRefresh();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter data is untyped here, so the item is checked before the cast and
                // other item types are ignored.
                if (adapter.getData().get(position) instanceof ElecTronProtocolBean){
                    ElecTronProtocolBean protocol= (ElecTronProtocolBean) adapter.getData().get(position);
                    // A sign status of 1 opens the already signed document; any other value falls
                    // through to the payment and signing checks.
                    if (protocol.getSignStats()==1){
                        Skip.toWebPdf(ElectronProtocolActivity.this,protocol.getProtocolUrl(),protocol.getProtocolName());
                    }else {
                        if (protocol.getPayStatus()==1){ //可以签署

                            // Stored in the field because requestProtocolUrl reads it later,
                            // possibly only after the agreement dialog round trip.
                            protocolId = protocol.getProtocolId();
                            if (isAgreement==1){
                                requestProtocolUrl();
                            }else {
                                // The dialog's confirm callback continues the flow through
                                // requesHasElectron.
                                electronProcolDialog.show();
                            }
                        }else {
                            // The amount arrives in hundredths and is shown as a decimal string,
                            // e.g. 1500 becomes "15.0" and 1999 becomes "19.99".
                            payDiaog(protocol.getPayMsg(),protocol.getProtocolId(),String.valueOf(protocol.getProtocolAmount()/100.0));
                        }
                    }
                }
            }
        });

        electronProcolDialog.setOnConfirmElectronListener(new ElectronProcolDialog.OnConfirmElectronListener() {
            @Override
            public void onElectronClick() {
                //同意协议
                requesHasElectron();
            }

            @Override
            public void onElectronWork() {
                //开通电子签署
                if (!TextUtils.isEmpty(electronicUrl)) {
                    Skip.toWebLoad(ElectronProtocolActivity.this, electronicUrl, 1);
                } else {
                    alert("url不存在");
                }
            }
        });
    }

    private String electronicUrl;

    //电子协议支付
    private void payDiaog(String payMsg,final int protocolId, final String amount) {
        new CommonTitleMessageBtnDialog(this).setText("支付提醒", payMsg, "取消", "去支付").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCashierManager(ElectronProtocolActivity.this, companyId, roleId, protocolId, amount,11);
            }
        }).setBtnColor().show();
    }

    /**
     * 0 until a payable unsigned item is tapped, which requestProtocolUrl treats as invalid.
     */
    private int protocolId;

    /**
     * 请求协议
     */
    private void requestProtocolDialog() {
        // On success only the agreement state is refreshed, and the list is not touched.
        retrofitHelper.subscribe(this, false, service.getElectronicAgreement(HttpMap.putRoleId(roleId)), new SubscriberInterface<ElectronHasDialogBean>() {
            @Override
            public void onNext(ElectronHasDialogBean electronHasDialogBean) {
                isAgreement = electronHasDialogBean.getIsAgreement();
                electronicUrl = electronHasDialogBean.getElectronicUrl();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ElectronHasDialogBean>>() {
        }.getType());
    }

    /**
     * 同意协议访问
     */
    private void requesHasElectron() {
        // Reached only from the agreement dialog, so protocolId already holds the tapped item.
        retrofitHelper.subscribe(this, service.userElectronicAgreement(HttpMap.putRoleId(roleId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String electronHasDialogBean) {
                alert("操作成功");
                // Marked locally so later taps skip the dialog without waiting for the next
                // resume.
                isAgreement = 1;
                requestProtocolUrl();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reset so the next tap shows the agreement dialog again.
                isAgreement = 0;
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    /**
     * 请求协议
     */
    private void requestProtocolUrl() {
        // Guards against signing before any item was chosen.
        if (protocolId==0){
            alert("协议有误");
            return;
        }
        // The server builds the signing session from protocol, role, organization and company ids
        // and returns the URL to load.
        retrofitHelper.subscribe(this, service.createProtocolSign(HttpMap.putProtocolParam(protocolId, roleId, organizationId, companyId)), new SubscriberInterface<CreateElectronBean>() {
            @Override
            public void onNext(CreateElectronBean electronBean) {
                if (!TextUtils.isEmpty(electronBean.getUrl())) {
                    Skip.toWebLoad(ElectronProtocolActivity.this, electronBean.getUrl(), 1);
                } else {
                    alert("url不存在");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<CreateElectronBean>>() {
        }.getType());
    }

    /**
     * 请求协议列表
     */
    private void requestElectronList() {
        retrofitHelper.subscribe(this, service.getElectronList(HttpMap.putElectronData(roleId, companyId)), new SubscriberInterface<ArrayList<ElecTronProtocolBean>>() {
            @Override
            public void onNext(final ArrayList<ElecTronProtocolBean> vincerLists) {
                // An empty result clears the old rows before the empty view is set, so stale items
                // never stay on screen.
                if (vincerLists.isEmpty()) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.empty_protocol_view);
                } else {
                    adapter.setNewData(vincerLists);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<ArrayList<ElecTronProtocolBean>>>() {
        }.getType());
    }


}
