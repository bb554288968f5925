/*
 * Task check-in screen. On creation it themes the status bar and title bar, binds a task adapter
 * to the list, and starts the advertisement request and the task-list request. It then attaches
 * the click and refresh listeners. The task-list response fills the adapter and stores the mall
 * link. The advertisement response stores the id, url, title, action and ext values, which the
 * banner click handler reads later. Both requests are asynchronous, so the mall and banner clicks
 * do nothing until their responses have filled those fields.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MarkDutyModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.MarkDutyAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.MarkDutyDelegate;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;

/**
 * @describe 打卡领取任务页面
 */
public class MarkDutyActivity extends BaseActivity<MarkDutyDelegate> {

    private MarkDutyAdapter dutyAdapter;
    private String mallLink;
    private String advertisementId;
    private String url;
    private String title;
    /**
     * Stays -1 until an advertisement with an image has loaded, so a banner click before that
     * falls into the final else branch and is ignored.
     */
    private int action = -1; // 1、3:跳转网页 2：跳转小程序
    /**
     * Passed unchanged to the applet launcher when action is 2.
     */
    private String extResult;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.setStatusBarColor(this, R.color.themeColor, 1);
        mView.getTitle_view().setBackGroundColor(getResources().getColor(R.color.themeColor));
        mView.getTitle_view().setTextCenterColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        dutyAdapter = new MarkDutyAdapter(R.layout.duty_item_layout);
        mView.getRecy_mark().setAdapter(dutyAdapter);
        // Both calls only start requests. The listeners below are attached before either response
        // arrives, which is why the click handlers check fields that the responses fill.
        requestAdvertiseMent();
        requestMarkList();
        setListener();
    }

    private void setListener() {
        //展示状态点击
        dutyAdapter.setOnTextStatusClick(new MarkDutyAdapter.OnTextStatusClick() {
            @Override
            public void onStatusClick(MarkDutyModel.RulesBean item) {
                // Only a task with isComplete 0 navigates, so tapping the status of a completed
                // task does nothing.
                if (item != null && item.getIsComplete() == 0) {
                    startToDo(item.getType());
                }
            }
        });
        //点击头像查看大图
        mView.getHeader().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(UserSession.getAvatar())) {
                    new HeadViewDialog(MarkDutyActivity.this, UserSession.getAvatar()).show();
                }
            }
        });
        //下拉刷新
        mView.getSwipeLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMarkList();
                // The spinner is closed right after the request is issued, not when the list
                // reloads.
                mView.getSwipeLayout().finishRefresh(true);
            }
        });
        //跳转商城
        mView.getMark_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mall click is ignored until a task-list response has supplied a non-empty
                // link.
                if (TextUtils.isEmpty(mallLink)) return;
                // The current session token is appended as a token query parameter. The result
                // goes through GlobalConfig.updateWebUrl and is opened with mode value 3.
                String realUrl = mallLink + "?token=" + UserSession.getToken();
                Skip.toWebShop(MarkDutyActivity.this, GlobalConfig.updateWebUrl(realUrl),3);
            }
        });
        //跳转到帮助中心
        mView.getTitle_view().setRightImageOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toWeb(MarkDutyActivity.this, GlobalConfig.shopHelpUrl);
            }
        });
        //点击广告图
        mView.getIv_adver().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 clears the stored applet path, opens the applet with extResult, and
                // reports one click. Actions 1 and 3 open the ad url in a web page with its id and
                // title and pass the action along. Any other value, including the initial -1, does
                // nothing.
                if (action == 2) {
                    WechatAppletUtils.getWechatAppletUtils().putPathData("");
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(MarkDutyActivity.this, extResult);
                    requestCount(advertisementId);
                } else if (action == 1 || action == 3) {
                    Skip.toWeb(MarkDutyActivity.this, GlobalConfig.updateWebUrl(url), advertisementId, "1", title, action);
                } else {
                    return;
                }
            }
        });
    }

    private void requestCount(String outerId) {
        // Sends the ad id, the count 1, and the current time as both time arguments. The reply
        // body is ignored, and errors go only to the base handler, so the user sees nothing.
        retrofitHelper.subscribe(this,
                service.getCountResult(HttpMap.setCommentData(outerId, String.valueOf(1), DateUtils.getCurrentTime(), DateUtils.getCurrentTime())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {

                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }

    //任务列表网络请求
    private void requestMarkList() {
        retrofitHelper.subscribe(this, false,
                service.markDutyData(HttpMap.noParameter()),
                new SubscriberInterface<MarkDutyModel>() {
                    @Override
                    public void onNext(MarkDutyModel markDutyModel) {
                        // Overwritten on every successful load, including pull-to-refresh, so the
                        // mall click always uses the latest link.
                        mallLink = markDutyModel.getMallLink();
                        dutyAdapter.setNewData(markDutyModel.getRules());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<MarkDutyModel>>() {
                }.getType());
    }

    //广告图
    private void requestAdvertiseMent() {
        retrofitHelper.subscribe(this, false,
                service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("6")),
                new SubscriberInterface<AdvertisementBean>() {
                    @Override
                    public void onNext(AdvertisementBean advertisementBean) {
                        // With no ad or no image, the banner is hidden and the earlier fields are
                        // kept; on the first load, action stays -1.
                        if (advertisementBean == null || TextUtils.isEmpty(advertisementBean.getImage())) {
                            mView.getIv_adver().setVisibility(View.GONE);
                            return;
                        }
                        // Concatenating with an empty string turns the id into text for the count
                        // and web calls.
                        advertisementId = advertisementBean.getAdvertisementid() + "";
                        url = advertisementBean.getUrl();
                        title = advertisementBean.getTitle();
                        action = advertisementBean.getAction();
                        extResult = advertisementBean.getExt();
                        mView.getIv_adver().setVisibility(View.VISIBLE);
                        // If the image fails to load, the default picture is shown, but the banner
                        // stays clickable with the stored action.
                        Picasso.with(MarkDutyActivity.this)
                                .load(advertisementBean.getImage())
                                .error(R.mipmap.default_ge_img)
                                .into(mView.getIv_adver());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alert(e.getMessage());
                    }
                }, new TypeToken<BaseBean<AdvertisementBean>>() {
                }.getType());
    }

    //按任务类型跳转：1 注册，其余跳转首页
    private void startToDo(int type) {
        // Type 1 opens registration. Types 2 to 8 and type 11 open the home screen. Any other
        // type, such as 9 or 10, matches no case and does nothing.
        switch (type) {
            case 1:
                Skip.toRegister(this);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
                Skip.toHome(this);
                break;
        }
    }

}
