/*
 * Lists the user's drug-test records. On creation it can build a highlighted hint header from an
 * intent extra, then sets up the list adapter and pull-to-refresh. Every resume and every refresh
 * calls the same request method. Its response either fills the adapter or clears it and shows the
 * empty layout.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.NarciticsStatusBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.NarcoticsRecordAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.NarcoticsCheckRecordDelegate;

import java.util.List;

/**
 * @describe 毒品记录
 */
public class NarcoticsCheckRecordActivity extends BaseActivity<NarcoticsCheckRecordDelegate> {

    private NarcoticsRecordAdapter narcoticsRecordAdapter;
    private String hairDetectionTip;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        initData();
    }

    private void initData() {
        // The extra is read into the field and tested in one step. Without it, the header keeps
        // the text from its layout.
        if (!TextUtils.isEmpty((hairDetectionTip = getIntent().getStringExtra("hairDetectionTip")))) {
            String tip = "最多展示4次毒品检测记录" + hairDetectionTip;
            SpannableString spannableString = new SpannableString(tip);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F33B3B"));
            // The fixed prefix is 12 characters long, so this span colours only the appended hint.
            // For example, a 5-character hint makes tip 17 characters long and colours indices 12
            // to 17.
            spannableString.setSpan(foregroundColorSpan, 12, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mView.getRecord_title().setText(spannableString);
        }
        narcoticsRecordAdapter = new NarcoticsRecordAdapter(R.layout.narcotics_record_list);
        // Items fade in as they are bound.
        narcoticsRecordAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mView.getRecy_narcotics().setAdapter(narcoticsRecordAdapter);
        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed before the request is sent, so it never waits on the
                // network.
                refreshLayout.finishRefresh();
                requestDrugStatus();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in created means the records are fetched again every time the
        // screen returns to the foreground, including its first display.
        requestDrugStatus();
    }

    private void requestDrugStatus() {
        retrofitHelper.subscribe(this, service.hairDetectionList(HttpMap.noParameter()),
                new SubscriberInterface<List<NarciticsStatusBean>>() {
                    @Override
                    public void onNext(List<NarciticsStatusBean> narciticsStatusBeanList) {
                        // An empty result first clears any old rows, then sets the empty layout so
                        // the list does not keep showing stale records.
                        if (narciticsStatusBeanList.isEmpty()) {
                            narcoticsRecordAdapter.setNewData(null);
                            narcoticsRecordAdapter.setEmptyView(R.layout.empty_view);
                        } else {
                            narcoticsRecordAdapter.setNewData(narciticsStatusBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base subscriber, so the list keeps whatever it
                        // last showed.
                        super.onError(e);
                    }
                }, new TypeToken<BaseBean<List<NarciticsStatusBean>>>() {
                }.getType());
    }
}
