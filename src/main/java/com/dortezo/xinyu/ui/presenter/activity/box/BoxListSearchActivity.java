/*
 * Searches reservation messages within the user's company for one day and a nickname. The date
 * starts as today, or as the first ten characters of a "startTime" extra, and the nickname comes
 * from the "nickName" extra. Each query reads the nickname back from the view, so user edits
 * count. The date picker, pull-to-refresh and the search button all funnel into getData.
 */
package com.dortezo.xinyu.ui.presenter.activity.box;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.ReserveMessageListBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.box.BoxListSearchDelegate;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dalsato.mvp.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BoxListSearchActivity extends BaseActivity<BoxListSearchDelegate> implements View.OnClickListener {
    private TimePickerView pvTime;
    private String dateString = "";
    private String userCompanyId;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        mView.getDate().setText(DateUtils.getCurrentDate());
        dateString = DateUtils.getCurrentDate();
        // Read from shared preferences with "" as the default, so a missing value sends an empty
        // company id.
        userCompanyId = (String) SharePreUtils.get(this, "userCompanyId", "");
        // Keeps the first ten characters, the yyyy-MM-dd part of a longer timestamp; the extra
        // must be at least ten characters long.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startTime"))) dateString = getIntent().getStringExtra("startTime").substring(0, 10);
        mView.getDate().setText(dateString);
        mView.getNickName().setText(getIntent().getStringExtra("nickName"));
        getData();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                dateString = format.format(date);
                mView.getDate().setText(dateString);
                getData();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
                .setCancelColor(Color.parseColor("#3D71FF"))
                .build();
        setOnListener();
    }

    private void setOnListener() {
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // The refresh indicator stops immediately rather than when the reply arrives,
                // because getData only starts an asynchronous request.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
    }

    private void getData() {
        retrofitHelper.subscribe(this, service.reserveMessageList(HttpMap.getBoxListSearch(userCompanyId, dateString, mView.getNickName().getText().toString())), new SubscriberInterface<ReserveMessageListBean>() {
            @Override
            public void onNext(ReserveMessageListBean bean) {
                // An empty result still reaches setData, so the list is cleared as well as the
                // alert being shown.
                if (bean.getData().isEmpty()){
                    alert("没有搜到任何内容哦！");
                }
                mView.setData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base handling, the exception's message is also shown to the user.
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<ReserveMessageListBean>>(){}.getType());
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.date){
            // Hides the keyboard first and shows the picker 100 ms later, giving the keyboard time
            // to close.
            hideInput();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pvTime!=null){
                        pvTime.show();
                    }
                }
            }, 100);
        }
    }

    /**
     * Takes a View so it can act as a click handler; it reruns the query with the current date and
     * nickname.
     */
    public void search(View view) {
        getData();
    }
}
