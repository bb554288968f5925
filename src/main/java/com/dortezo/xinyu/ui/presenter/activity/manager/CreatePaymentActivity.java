/*
 * Gathers the data for a new collection order, namely payee, category, amount and reason, and
 * submits it, finishing the screen on success. The payee comes back through onActivityResult from
 * the person list opened with REQUEST_CODE. The category comes from the wheel dialog filled by
 * setCollectionKind, and the amount and reason come from text fields. The confirm button checks
 * each input in turn and stops at the first missing one; only then does requestCreateFine parse
 * the amount and send it as an integer count of hundredths.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.WheelViewDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.CreatePaymentDelegate;
import com.dortezo.xinyu.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePaymentActivity extends BaseActivity<CreatePaymentDelegate> {

    private int type;       //选择人员类型
    private final int REQUEST_CODE = 1000;
    private WheelViewDialog dialog;
    /**
     * Category names paired with the codes sent as fineType. The wheel index maps straight into
     * this list, so its order is the order shown.
     */
    private final List<TypeListModel> kindList = new ArrayList<>();
    /**
     * Stays 0 until a category is picked, because every code in kindList is 5 or more; the confirm
     * check relies on that.
     */
    private int fineType;
    /**
     * Set only from the person-list result; the confirm check tests the displayed name, not this
     * field.
     */
    private String targetUserId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        dialog = new WheelViewDialog(this);
        setCollectionKind();
    }

    private void setCollectionKind(){
        kindList.add(new TypeListModel("订房罚款",5));
        kindList.add(new TypeListModel("违纪罚款",6));
        kindList.add(new TypeListModel("业绩罚款",7));
        kindList.add(new TypeListModel("会议罚款",8));
        kindList.add(new TypeListModel("管理费",9));
        kindList.add(new TypeListModel("其他收款",10));
        dialog.setTypeData(kindList);
        dialog.setListener(new WheelViewDialog.DialogListener() {
            @Override
            public void todo1(int index) {
                // The wheel index picks both the code to send and the label to display.
                fineType = kindList.get(index).getType();
                mView.getCollection_kind().setText(kindList.get(index).getName());
            }
        });
    }

    private void setOnListener() {
        // Opens the person list with REQUEST_CODE; the last argument is 6 when type is 2 and 7
        // otherwise, and the result is read in onActivityResult.
        mView.getCollection_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转人员信息列表
                Skip.toBelongerInto(CreatePaymentActivity.this,REQUEST_CODE,type == 2? 6 : 7);
            }
        });
        mView.getCollection_kind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收款科目
                dialog.show();
            }
        });
        mView.getConfirm_pay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, so only one message
                // appears per tap.
                if (TextUtils.isEmpty(mView.getCollection_select().getText().toString().trim())){
                    alert("请选择被收款人");
                    return;
                }
                if (fineType == 0){
                    alert("请选择收款科目");
                    return;
                }
                if (TextUtils.isEmpty(mView.getCollection_amount().getText().toString().trim())){
                    alert("请输入收款金额");
                    return;
                }
                if (TextUtils.isEmpty(mView.getCollection_reason().getText().toString().trim())){
                    alert("请选择收款原因");
                    return;
                }
                // The reason is also rejected when EmojiUtil finds an emoji in it.
                if (EmojiUtil.getEmojiUtil().isEmoji(mView.getCollection_reason().getText().toString().trim())){
                    alert("不允许输入表情");
                    return;
                }
                hideInput();
                //提交
                requestCreateFine();
            }
        });

        mView.getCollection_reason().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    // The counter shows the untrimmed length over 30; for example, typing "abc "
                    // shows 4/30.
                    mView.getInput_num().setText(s.toString().length()+"/30");
                }else {
                    mView.getInput_num().setText("0/30");
                }
            }
        });
    }

    private void requestCreateFine() {
        float fineFee;
        // Text that passed the empty check but still is not a number lands here and shows the same
        // prompt as an empty amount.
        try {
            fineFee = Float.parseFloat(mView.getCollection_amount().getText().toString().trim());
        } catch (NumberFormatException e) {
            alert("请输入收款金额");
            return;
        }
        String fineReason = mView.getCollection_reason().getText().toString().trim();
        // Converted to an integer count of hundredths, e.g. 12.5 becomes 1250 and 0.5 becomes 50.
        int fineAmount = Math.round(fineFee * 100);

        retrofitHelper.subscribe(this, service.createCompanyFine(HttpMap.putCreateFine(targetUserId,fineType,fineAmount,fineReason)), new SubscriberInterface<String>() {
            @Override
            public void onNext(String o) {
                finish();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<String>>(){}.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 123 from the person list is used; it supplies the id sent with
        // the request and the name shown in the selector.
        if (requestCode == REQUEST_CODE && resultCode == 123){
            targetUserId = data.getStringExtra("addUserId");
            mView.getCollection_select().setText(data.getStringExtra("addName"));
        }
    }
}
