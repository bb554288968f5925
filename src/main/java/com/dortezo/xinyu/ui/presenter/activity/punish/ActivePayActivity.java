/*
 * Builds a screen for charging a fee to one user and for revoking that user's earlier fines. The
 * user's id, name, a service amount text and an optional list of earlier fines arrive as intent
 * extras, while the fine categories and four preset amounts are fixed in code and fed to adapters.
 * The amount comes either from a preset chosen in the amount adapter or from a custom text field,
 * and isCustSelect records which source is active. The toggle button, the preset listener and the
 * text watcher keep that flag, the toggle icon and the preset selection in step. Submitting
 * validates the input and posts the fine, while revoking goes through a confirm dialog, and either
 * success closes the screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CollectAmountBean;
import com.dortezo.xinyu.core.bean.FineTypeBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.CollectAmountAdapter;
import com.dortezo.xinyu.ui.adapter.FineTypePayAdapter;
import com.dortezo.xinyu.ui.adapter.HistoryFineBillAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.punish.ActiviePayDelegate;
import com.dortezo.xinyu.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主动收款
 */

public class ActivePayActivity extends BaseActivity<ActiviePayDelegate> {

    private FineTypePayAdapter fineTypePayAdapter;
    private List<FineTypeBean> fineTypeBeanList;
    private CollectAmountAdapter collectAmountAdapter;
    private List<CollectAmountBean> collectAmountBeanList;
    private HistoryFineBillAdapter fineBillAdapter;
    /**
     * Id of the user being charged; it is 0 when the extra is missing.
     */
    private int userId;
    private String nickName;
    private String serviceAmt;
    /**
     * True when the custom amount field supplies the amount, false when a preset does.
     */
    private boolean isCustSelect;
    /**
     * Amount sent to the server, already multiplied by 100.
     */
    private int submitAmount;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initData();
        addListener();
    }

    private void initData() {
        fineTypeBeanList = new ArrayList<>();
        userId = getIntent().getIntExtra("userId", 0);
        nickName = getIntent().getStringExtra("nickName");
        serviceAmt = getIntent().getStringExtra("serviceAmt");
        // Raw list of earlier fines. It is null when the extra is absent, which hides the history
        // section; an empty list still shows the section.
        List historyListBeans = (List) getIntent().getSerializableExtra("fineList");
        if (!TextUtils.isEmpty(nickName))
            mView.getActiveUser().setText("被收款人：" + nickName);
        if (!TextUtils.isEmpty(serviceAmt))
            mView.getServiceHint().setText(serviceAmt);

        mView.getLayoutHistory().setVisibility(historyListBeans == null ? View.GONE : View.VISIBLE);

        fineTypeBeanList = new ArrayList<>();
        fineTypePayAdapter = new FineTypePayAdapter(R.layout.fine_type_layout);
        mView.getRecyActiveType().setAdapter(fineTypePayAdapter);
        addFineTypeData();

        fineBillAdapter = new HistoryFineBillAdapter(R.layout.history_bill_fine);
        mView.getRecyHistoryBill().setAdapter(fineBillAdapter);
        if (historyListBeans != null)
            fineBillAdapter.setNewData(historyListBeans);


        collectAmountBeanList = new ArrayList<>();
        addCollAmountData();
        collectAmountAdapter = new CollectAmountAdapter(R.layout.active_amount_layout);
        mView.getRecyActiveAmount().setAdapter(collectAmountAdapter);
        collectAmountAdapter.setNewData(collectAmountBeanList);
    }

    private void addCollAmountData() {
        collectAmountBeanList.add(new CollectAmountBean(1, 50));
        collectAmountBeanList.add(new CollectAmountBean(1, 100));
        collectAmountBeanList.add(new CollectAmountBean(1, 150));
        collectAmountBeanList.add(new CollectAmountBean(1, 200));
    }

    private void addFineTypeData() {
        // Six fixed fine categories, each with a type code from 5 to 10.
        fineTypeBeanList.add(new FineTypeBean("订房收款", 5));
        fineTypeBeanList.add(new FineTypeBean("违纪收款", 6));
        fineTypeBeanList.add(new FineTypeBean("业绩收款", 7));
        fineTypeBeanList.add(new FineTypeBean("会议收款", 8));
        fineTypeBeanList.add(new FineTypeBean("管理费", 9));
        fineTypeBeanList.add(new FineTypeBean("其他收款", 10));
        fineTypePayAdapter.setNewData(fineTypeBeanList);
    }

    private void addListener() {
        mView.getCustSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips between custom and preset mode. rebackIndex is called in both
                // directions, and the field gets focus and the keyboard even when switching back
                // to preset mode.
                isCustSelect = !isCustSelect;
                collectAmountAdapter.rebackIndex();
                mView.getCustSelect().setImageResource(isCustSelect ? R.mipmap.select_zfb : R.mipmap.select_yue);
                mView.getInputAmount().requestFocus();
                showInput(mView.getInputAmount());
            }
        });

        collectAmountAdapter.setOnSelectAmountListener(new CollectAmountAdapter.OnSelectAmountListener() {
            @Override
            public void onSelectAmount() {
                // Picking a preset leaves custom mode and empties the field. The emptied text
                // reaches afterTextChanged as blank, which changes nothing there, so the preset
                // choice survives.
                isCustSelect = false;
                mView.getCustSelect().setImageResource(R.mipmap.select_yue);
                mView.getInputAmount().setText("");
                mView.getRecyActiveAmount().requestFocus();
                hideInput();
            }
        });

        fineBillAdapter.setOnCancelFineListener(new HistoryFineBillAdapter.OnCancelFineListener() {
            @Override
            public void onCancelFine(final int fineId) {
                // Only the dialog's right-hand confirm button sends the revoke request for this
                // fineId.
                new CommonTitleMessageBtnDialog(ActivePayActivity.this)
                        .setText("撤销提示", "确认撤销该人员的罚款吗？", "取消", "确定")
                        .setBtnColor()
                        .setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                            @Override
                            public void toDo() {
                                requestCancelFine(fineId);
                            }
                        }).show();
            }
        });

        mView.getConfirmActive().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreateFine();
            }
        });

        mView.getInputAmount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text is ignored, so only typing actual characters switches to custom mode
                // and resets the preset selection.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    isCustSelect = true;
                    mView.getCustSelect().setImageResource(R.mipmap.select_zfb);
                    collectAmountAdapter.rebackIndex();
                }
            }
        });
    }

    private void requestCreateFine() {
        int finetype = fineTypePayAdapter.getSelectFineType();
        String submitMoney = mView.getInputAmount().getText().toString().trim();
        String fineReason = mView.getInputReason().getText().toString().trim();
        // In custom mode the typed text is required; otherwise a preset must be chosen, and a
        // select index of -1 is treated as none chosen.
        if (isCustSelect) {
            if (TextUtils.isEmpty(submitMoney)) {
                alert("请输入自定义金额");
                return;
            }
            submitAmount = Integer.parseInt(submitMoney);
        } else {
            if (collectAmountAdapter.getSelectIndex() == -1) {
                alert("请选择罚款金额");
                return;
            }
            submitAmount = collectAmountAdapter.getSelectAmount();
        }
        // Scales the amount to hundredths before sending. For example, a preset of 150 or a typed
        // "150" becomes 15000.
        submitAmount = Math.round(submitAmount * 100);
        // The reason is checked after the amount, so a missing amount is reported first. Emoji in
        // the reason are rejected through EmojiUtil before any request is made.
        if (TextUtils.isEmpty(fineReason)) {
            alert("请输入具体原因");
            return;
        }
        if (EmojiUtil.getEmojiUtil().isEmoji(fineReason)) {
            alert("不允许输入表情");
            return;
        }
        // userId is sent as a string, while the type and amount are sent as ints.
        retrofitHelper.subscribe(this, service.createCompanyFine(HttpMap.putCreateFine(String.valueOf(userId), finetype, submitAmount, fineReason)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert("操作成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>() {
        }.getType());
    }

    private void requestCancelFine(int fineId) {
        // The request is reached only after confirmation. On success the screen closes, so the
        // history list is not refreshed in place.
        retrofitHelper.subscribe(this, false, service.revokeFine(HttpMap.putCancelFine(fineId)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String result) {
                alert("操作成功");
                finish();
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
