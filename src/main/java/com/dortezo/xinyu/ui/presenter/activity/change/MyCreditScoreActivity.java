/*
 * Shows the user's credit score, its update date and a list of score-rule details, all taken from
 * one server request. initData() attaches the rule list's layout manager and adapter before the
 * request, so the response can be pushed straight into them. The score from the response is kept
 * in scoreNum and reused when the score view is tapped, which opens a CreditScoreDialog for it.
 */
package com.dortezo.xinyu.ui.presenter.activity.change;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.CreditScoreBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.ScoreRuleAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.change.MyCreditScoreDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.view.CreditScoreDialog;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

/**
 * 我的信用分
 */
public class MyCreditScoreActivity extends BaseActivity<MyCreditScoreDelegate>{
    private ScoreRuleAdapter scoreRuleAdapter;
    /**
     * Score from the last successful response. It stays 0 until one arrives, so tapping before
     * that opens the dialog with 0.
     */
    private int scoreNum;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Called before any view setup, so the bar treatment applies from the first frame.
        Utils.transparencyBar(this);
        initData();
        addListener();
    }

    private void initData() {
        // The adapter starts with no data. The request below fills it through setNewData.
        mView.getRecy_rule().setLayoutManager(new LinearLayoutManager(mContext));
        scoreRuleAdapter = new ScoreRuleAdapter(R.layout.score_rule_layout);
        mView.getRecy_rule().setAdapter(scoreRuleAdapter);
        requestCreditScore();
    }

    private void addListener() {
        mView.getTitle_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mView.getCredit_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is handled only when FastClickUtils.isFastClick() returns true, so
                // repeated taps do not open several dialogs.
                if (!FastClickUtils.isFastClick()){
                    return;
                }
                CreditScoreDialog creditScoreDialog = new CreditScoreDialog(MyCreditScoreActivity.this);
                // The dialog is shown before its score is set, so the score is applied to a dialog
                // that is already visible.
                creditScoreDialog.show();
                creditScoreDialog.swichScoreUI(scoreNum);
            }
        });
    }

    /**
     * 请求信用分
     */
    private void requestCreditScore(){
        retrofitHelper.subscribe(this, service.creditScore(HttpMap.noParameter()),
                new SubscriberInterface<CreditScoreBean>() {
                    @Override
                    public void onNext(CreditScoreBean creditScoreBean) {
                        // A null body leaves the screen as it is, with no error shown.
                        if (creditScoreBean==null){
                            return;
                        }
                        // The update time is formatted by DateUtils, and "更新" is appended after
                        // it.
                        mView.getUpdate_date().setText(DateUtils.formatUpdateDate(creditScoreBean.getUpdateTime())+"更新");
                        scoreNum = creditScoreBean.getScore();
                        List<CreditScoreBean.ScoreDetailsBean> scoreDetailsBeanList = creditScoreBean.getScoreDetails();
                        scoreRuleAdapter.setNewData(scoreDetailsBeanList);
                        // The same score and details feed both the rule list and the drawn score
                        // view.
                        mView.getCredit_view().setCanvasData(scoreNum,creditScoreBean.getScoreDetails());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                },
                new TypeToken<BaseBean<CreditScoreBean>>(){}.getType());
    }
}
