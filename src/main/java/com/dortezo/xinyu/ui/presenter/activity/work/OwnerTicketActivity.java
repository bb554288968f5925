/*
 * Shows ticket totals for a time range in five tabs (all, unused, used, expired, other), each
 * backed by an OwnerListFragment. created reads the department, nickname, start and end time and
 * queried user from the launching intent, fills any missing time with the current time, then
 * builds the tabs, requests the totals and sets up the time picker. onNewIntent refreshes those
 * fields when the activity is relaunched. Picking a start or end time updates that field,
 * broadcasts the range with action "date" and requests the totals again. The first response builds
 * the custom tab views; later responses only rewrite their count labels.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.OwnerTicketCountBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.TicketCountPagerAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.fragment.OwnerListFragment;
import com.dortezo.xinyu.ui.view.activity.work.OwnerTicketDelegate;
import com.dortezo.xinyu.util.TabLayoutHelp;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.StringUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OwnerTicketActivity extends BaseActivity<OwnerTicketDelegate> implements View.OnClickListener {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Count strings from the latest response, in tab order: total, unused, used, expired, other.
     * setBeanTitle and the refresh loop in getData read it by tab index.
     */
    private List<String> mCountList;
    private String nickName;
    private TimePickerView pvTime;
    private int CLICK_POSITION;//点击的时间0:startTime 1:endTime
    private TicketCountPagerAdapter countPagerAdapter;
    /**
     * True until the first totals response arrives. It decides whether getData builds the custom
     * tab views or only updates the saved count labels.
     */
    private boolean isFirst = true;
    private String departId;//所属组织
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Count labels of the custom tab views, filled by setBeanTitle in tab order so later responses
     * can set their text by index.
     */
    private List<TextView> mCountView;
    /**
     * Sent with the totals request and passed to each fragment. It is null when the intent lacks
     * the extra.
     */
    private String queryUserId;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // A blank or missing departId falls back to the signed-in user's organization.
        departId = StringUtils.isBlankOrNull(getIntent().getStringExtra("departId")) ? UserSession.getOrganizationId() : getIntent().getStringExtra("departId");
        nickName = getIntent().getStringExtra("nickName");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        queryUserId = getIntent().getStringExtra("queryUserId");
        // A missing start or end time defaults to DateUtils.getCurrentTimed(), so both fields
        // start filled in before the first request.
        if (!TextUtils.isEmpty(startTime)) {
            mView.getTime().setText(startTime);
        } else {
            startTime = DateUtils.getCurrentTimed();
            mView.getTime().setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            mView.getEnd_time().setText(endTime);
        } else {
            endTime = DateUtils.getCurrentTimed();
            mView.getEnd_time().setText(endTime);
        }
        mView.getmTitleView().setTitleText(TextUtils.isEmpty(nickName) ? "入场券统计" : nickName + "入场券统计");
        // Order matters: the tabs and countPagerAdapter must exist before getData, because the
        // first response calls setBeanTitle, which reads tab views from the adapter.
        initTabView();
        getData();
        // pvTime is created only here, so the time fields in onClick depend on created having run
        // first.
        addListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // departId, nickName and queryUserId are replaced outright. A new intent without them
        // clears nickName and queryUserId and resets departId to the organization.
        departId = StringUtils.isBlankOrNull(intent.getStringExtra("departId")) ? UserSession.getOrganizationId() : intent.getStringExtra("departId");
        nickName = intent.getStringExtra("nickName");
        // An empty time in the new intent keeps the current value, so the range on screen carries
        // over.
        startTime = TextUtils.isEmpty(intent.getStringExtra("startTime")) ? startTime : intent.getStringExtra("startTime");
        endTime = TextUtils.isEmpty(intent.getStringExtra("endTime")) ? endTime : intent.getStringExtra("endTime");
        queryUserId = intent.getStringExtra("queryUserId");
        if (!TextUtils.isEmpty(startTime)) {
            mView.getTime().setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            mView.getEnd_time().setText(endTime);
        }
        mView.getmTitleView().setTitleText(TextUtils.isEmpty(nickName) ? "入场券统计" : nickName + "入场券统计");
        // Totals reload only when the new intent carries a nickname.
        if (!TextUtils.isEmpty(nickName)) {
            getData();
        }
    }

    private void addListener() {
        // One picker serves both time fields. CLICK_POSITION, set in onClick just before show,
        // tells this callback which field to fill.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                OwnerTicketActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //时间选择后回调
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The "yyyy-MM-dd HH:mm" format keeps minutes but no seconds. This matches
                        // the picker type below, which shows year, month, day, hour and minute and
                        // hides seconds.
                        if (CLICK_POSITION == 0) {
                            startTime = formatter.format(date);
                            mView.getTime().setText(startTime);
                        } else {
                            endTime = formatter.format(date);
                            mView.getEnd_time().setText(endTime);
                        }
                        // The broadcast carries both ends of the range whichever one changed. It
                        // sends the department under the key departmentId, not departId.
                        Intent intent = new Intent("date");
                        intent.putExtra("startTime", startTime);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("departmentId", departId);
                        sendBroadcast(intent);
                    }
                });
                getData();
            }
        })
                .setSubmitColor(Color.parseColor("#3D71FF")).setCancelColor(Color.parseColor("#3D71FF"))
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        //跳转到首页
        mView.getmTitleView().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toHome(OwnerTicketActivity.this);
            }
        });
    }

    private void getData() {
        // The TypeToken gives the full wrapper type BaseBean<OwnerTicketCountBean>, so the helper
        // can parse the response and pass only the inner bean to onNext.
        Type type = new TypeToken<BaseBean<OwnerTicketCountBean>>() {
        }.getType();
        // The request sends the session's company id with startTime, endTime and queryUserId.
        // departId is not part of it.
        retrofitHelper.subscribe(OwnerTicketActivity.this, service.ownerTicketCount(HttpMap.ownerStatistcs(UserSession.getCompanyId(), startTime, endTime, queryUserId)),
                new SubscriberInterface<OwnerTicketCountBean>() {
                    @Override
                    public void onNext(OwnerTicketCountBean bean) {
                        // Each total becomes a string in tab order. For example, totalNum 12 and
                        // totalUnUse 5 give "12" for tab 0 and "5" for tab 1.
                        mCountList = new ArrayList<>();
                        mCountList.add(bean.getTotalNum() + "");
                        mCountList.add(bean.getTotalUnUse() + "");
                        mCountList.add(bean.getTotalUsed() + "");
                        mCountList.add(bean.getTotalEffect() + "");
                        mCountList.add(bean.getTotalOther() + "");
                        // The loop below indexes mCountList by the position of each saved label,
                        // so both lists must keep the same five-entry tab order.
                        if (isFirst) {
                            setBeanTitle();
                            isFirst = false;
                        } else {
                            if (mCountView != null && mCountView.size() != 0) {
                                for (int i = 0; i < mCountView.size(); i++) {
                                    mCountView.get(i).setText(mCountList.get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to the base subscriber, and the counts already on screen
                        // stay as they were.
                        super.onError(e);
                    }
                }, type);
    }

    //TAB标签
    private void initTabView() {
        // The five titles line up by index with the five fragments below and with the count order
        // built in getData.
        mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("未使用");
        mTitleList.add("已使用");
        mTitleList.add("已过期");
        mTitleList.add("其他");
        for (String str : mTitleList) {
            mView.getmTabLayout().addTab(mView.getmTabLayout().newTab().setText(str));
        }
        TabLayoutHelp.reflex(mView.getmTabLayout());
        mFragmentList = new ArrayList<>();
        // The fragment codes are 0, 1, 2, 4 and 5, with 3 skipped. From the fourth tab on, the tab
        // position and the code differ. Each fragment gets the range and ids as they are at this
        // moment.
        mFragmentList.add(new OwnerListFragment(0, departId, startTime, endTime, queryUserId));
        mFragmentList.add(new OwnerListFragment(1, departId, startTime, endTime, queryUserId));
        mFragmentList.add(new OwnerListFragment(2, departId, startTime, endTime, queryUserId));
        mFragmentList.add(new OwnerListFragment(4, departId, startTime, endTime, queryUserId));
        mFragmentList.add(new OwnerListFragment(5, departId, startTime, endTime, queryUserId));
        countPagerAdapter = new TicketCountPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList, this);
        mView.getmViewPager().setAdapter(countPagerAdapter);
        // A limit of 5 pages on each side keeps all five fragments alive while the user switches
        // tabs.
        mView.getmViewPager().setOffscreenPageLimit(5);
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // page titles.
        mView.getmTabLayout().setupWithViewPager(mView.getmViewPager());
        mView.getmTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Custom views exist only after setBeanTitle has run. Before the first response,
                // getCustomView returns null and the colours are left alone.
                View selectedView = tab.getCustomView();
                if (selectedView != null) {
                    TextView text = selectedView.findViewById(R.id.tab_title_text);
                    TextView count = selectedView.findViewById(R.id.tab_title_count);
                    // Selected tabs use themeColor and unselected ones use msg_text, the same pair
                    // setBeanTitle applies.
                    text.setTextColor(getResources().getColor(R.color.themeColor));
                    count.setTextColor(getResources().getColor(R.color.themeColor));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View unSelectedView = tab.getCustomView();
                if (unSelectedView != null) {
                    TextView text_unSelected = unSelectedView.findViewById(R.id.tab_title_text);
                    TextView count_unSelected = unSelectedView.findViewById(R.id.tab_title_count);
                    text_unSelected.setTextColor(getResources().getColor(R.color.msg_text));
                    count_unSelected.setTextColor(getResources().getColor(R.color.msg_text));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds one custom view per tab from countPagerAdapter.getTabView and shows its count.
     * mCountList must hold at least getTabCount() entries, or get(i) throws.
     */
    private void setBeanTitle() {
        mCountView = new ArrayList<>();
        for (int i = 0; i < mView.getmTabLayout().getTabCount(); i++) {
            View view = countPagerAdapter.getTabView(i);
            TextView text = view.findViewById(R.id.tab_title_text);
            TextView count = view.findViewById(R.id.tab_title_count);
            count.setText(mCountList.get(i));
            // The label is kept so later responses can change the count without rebuilding the
            // views.
            mCountView.add(count);
            count.setVisibility(View.VISIBLE);
            // Tab 0 gets the selected colour because setting a custom view does not fire the
            // selection listener for the tab already shown.
            if (i == 0) {
                text.setTextColor(getResources().getColor(R.color.themeColor));
                count.setTextColor(getResources().getColor(R.color.themeColor));
            } else {
                text.setTextColor(getResources().getColor(R.color.msg_text));
                count.setTextColor(getResources().getColor(R.color.msg_text));
            }
            mView.getmTabLayout().getTabAt(i).setCustomView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker opens at the field's current value, parsed by DateUtil.getDateString.
            // After a pick, that value is in "yyyy-MM-dd HH:mm" form; before one, it comes from
            // the intent or getCurrentTimed.
            case R.id.time://开始时间
                CLICK_POSITION = 0;
                pvTime.setDate(DateUtil.getDateString(startTime));
                pvTime.show();
                break;
            case R.id.end_time://结束时间
                CLICK_POSITION = 1;
                pvTime.setDate(DateUtil.getDateString(endTime));
                pvTime.show();
                break;
        }
    }
}
