/*
 * Shows the settlement records for one day, filtered by a keyword typed into the search box. The
 * `date` field is the shared state. It starts at today's date, and the date picker and the front
 * and behind buttons replace it. `requestSettleList` reads it together with the trimmed search
 * text. Every trigger calls `requestSettleList`, which replaces the adapter's contents wholesale:
 * resume, the search button, the keyboard search key, pull-to-refresh, the picker and the two date
 * buttons. Tapping a row opens the room detail screen with that record's id.
 */
package com.dortezo.xinyu.ui.presenter.activity.room;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MySettleMentAdapter;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.activity.room.MySettleMentDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MySettleMentFragment extends BaseFragment<MySettleMentDelegate>{

    /**
     * Created in initView and filled only by requestSettleList responses, which replace its whole
     * data list each time.
     */
    private MySettleMentAdapter mySettleMentAdapter;

    private TimePickerView pvTime;

    /**
     * The currently selected day as a string; the picker writes it as yyyy-MM-dd, and the front
     * and behind buttons parse it with DateUtils.formatData before shifting it.
     */
    private String date;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // initView must run before setOnListener, because setOnListener attaches an item listener
        // to the adapter that initView creates.
        initView();
        setOnListener();
    }

    private void initView() {
        initPickerDate();
        mySettleMentAdapter = new MySettleMentAdapter(R.layout.settle_item_layout,false,null);
        mView.getRecy_settle().setAdapter(mySettleMentAdapter);
        // Binding the adapter to the list lets setEmptyView(layout id) inflate the empty layout
        // into this RecyclerView later.
        mySettleMentAdapter.bindToRecyclerView(mView.getRecy_settle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume reloads the list each time the fragment resumes, for example
        // after coming back from the room detail screen.
        requestSettleList();
    }

    private void initPickerDate() {
        // The label and the query start on the current date until the user changes it.
        date  =  DateUtils.getCurrentDateSpec();
        mView.getSelect_date().setText(date);

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                hideInput();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The field is qualified with the outer class because the callback's own `date`
                // parameter shadows it.
                MySettleMentFragment.this.date = sdf.format(date);
                mView.getSelect_date().setText(MySettleMentFragment.this.date);
                requestSettleList();
            }
        }).setSubmitColor(Color.parseColor("#3D71FF"))
           .setCancelColor(Color.parseColor("#3D71FF"))
           .build();
    }

    private void setOnListener() {
        mView.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                requestSettleList();
            }
        });

        mySettleMentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, which holds SettleRecordBean
                // items from the last response.
                SettleRecordBean settleRecordBean = (SettleRecordBean) adapter.getData().get(position);
                if(settleRecordBean != null){
                    Skip.toRoomDetail(getActivity(),settleRecordBean.getId());
                }
            }
        });

        mView.getSelect_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a second tap from showing the picker while it is
                // already open.
                if(pvTime != null && !pvTime.isShowing()){
                    pvTime.show();
                }
            }
        });

        mView.getSmart_layout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestSettleList();
                // finishRefresh runs right after the request is sent, so the refresh indicator
                // stops before the response arrives.
                mView.getSmart_layout().finishRefresh();
            }
        });


        mView.getSearchContent().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    requestSettleList();
                    return true;
                }
                return false;
            }
        });

        mView.getFront_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If parsing fails, the exception is only printed, `date` keeps its old value,
                    // and the same day is shown and requested again.
                    date = DateUtils.operaFrontDate(DateUtils.parseDate(date,DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                requestSettleList();
            }
        });

        mView.getBehind_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same as the front button but shifted with operaBehindDate; a failed parse
                    // leaves `date` unchanged.
                    date  =  DateUtils.operaBehindDate(DateUtils.parseDate(date,DateUtils.formatData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mView.getSelect_date().setText(date);
                requestSettleList();
            }
        });
    }

    private void requestSettleList() {
        // The keyword is read fresh on every request, so an empty box sends an empty keyword
        // together with the selected date.
        String keyword = mView.getSearchContent().getText().toString().trim();
        retrofitHelper.subscribe(getActivity(), service.getRoomPayList(HttpMap.putSettleResult(1,date,keyword)),
                new SubscriberInterface<ArrayList<SettleRecordBean>>(){
            @Override
            public void onNext(ArrayList<SettleRecordBean> settleRecordBeanList) {
                // An empty list clears the rows and shows the empty layout; otherwise the new list
                // replaces whatever was shown before.
                if(settleRecordBeanList.isEmpty()){
                    mySettleMentAdapter.setNewData(null);
                    mySettleMentAdapter.setEmptyView(R.layout.empty_view);
                }else{
                    mySettleMentAdapter.setNewData(settleRecordBeanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request leaves the previous rows in place and only shows the error
                // message.
                alert(e.getMessage());
            }

        },new TypeToken<BaseBean<ArrayList<SettleRecordBean>>>(){}.getType());
    }
}
