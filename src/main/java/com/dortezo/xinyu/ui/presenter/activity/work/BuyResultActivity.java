/*
 * Runs the screen shown after a ticket purchase. On creation it requests an advertisement; if the
 * ad has an image and type 1, it stores the ad's id, URL, title, action and extra data and shows
 * the ad image with a close button, otherwise it hides both. Clicking the ad dispatches on the
 * stored action, while the other two buttons go to ticket history or home. Every way out except
 * the ad click first calls closeMiddlePage, which finishes the intermediate purchase activities
 * from the AppManager stack so they are not left behind this page.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.view.activity.work.BuyResultDelegate;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.DateUtils;

public class BuyResultActivity extends BaseActivity<BuyResultDelegate> implements View.OnClickListener{
    private ViewGroup bannerContainer;
    private String advertiseId, webUrl,title,extResult;
    /**
     * Defaults to 0, which onClick treats as "do nothing". Until an ad response sets it, clicking
     * the ad image neither navigates nor finishes.
     */
    private int action;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        requestAdvertiseMent();
        // The title bar's back button mirrors onBackPressed: it clears the intermediate purchase
        // pages before closing this one.
        mView.getTitle_view().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMiddlePage();
                finish();
            }
        });
    }

    /**
     * 广告位请求
     */
    private void requestAdvertiseMent() {
        // The response is parsed as BaseBean<AdvertisementBean> through the TypeToken passed as
        // the last argument.
        retrofitHelper.subscribe(this, false, service.getAdvertiseMentData(HttpMap.comeAdvertiseMent("8")),
                 new SubscriberInterface<AdvertisementBean>() {
                    @Override
                    public void onNext(final AdvertisementBean advertisementBean) {
                       // Both conditions must hold for the ad to show. For example, type 2, or
                       // type 1 with an empty image, hides both the ad and its close button.
                       if (advertisementBean != null && !TextUtils.isEmpty(advertisementBean.getImage())
                               && advertisementBean.getType()==1) {
                           advertiseId = advertisementBean.getAdvertisementid() + "";
                           webUrl = advertisementBean.getUrl();
                           title= advertisementBean.getTitle();
                           action = advertisementBean.getAction();
                           extResult = advertisementBean.getExt();
                           // The same default image is used as the placeholder while loading and
                           // as the error image on failure, and fit() scales the image to the
                           // view.
                           Picasso.with(BuyResultActivity.this)
                                   .load(advertisementBean.getImage())
                                   .fit().placeholder(R.mipmap.default_ge_img)
                                   .error(R.mipmap.default_ge_img)
                                   .into(mView.getIv_pay_adver());
                           mView.getIv_pay_adver().setVisibility(View.VISIBLE);
                           mView.getIv_pay_close().setVisibility(View.VISIBLE);
                       }else {
                           mView.getIv_pay_adver().setVisibility(View.GONE);
                           mView.getIv_pay_close().setVisibility(View.GONE);
                       }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request the message is shown, and the ad views keep whatever
                        // visibility the layout gave them.
                        alert(e.getMessage());

                    }
                }, new TypeToken<BaseBean<AdvertisementBean>>() {}.getType());
    }
    /**
     * Reports the ad id to the count endpoint with the constant "1" and the current time as both
     * time arguments. The result is ignored, and errors only go to the base handler.
     */
    private void requestCount(String advertiseId) {
        retrofitHelper.subscribe(this,
                service.getCountResult(HttpMap.setCommentData(advertiseId,  String.valueOf(1),
                        DateUtils.getCurrentTime(),DateUtils.getCurrentTime())),
                new SubscriberInterface<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String loginBean) {

                    }
                }, new TypeToken<BaseBean<String>>() {
                }.getType());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_pay_adver:
                // Action 0 returns without finishing. Action 2 starts the applet and reports the
                // count. Actions 1 and 3 open the ad URL in a web page. Any other value skips
                // navigation but still reaches finish().
                if (action == 0) {
                    return;
                } else if (action == 2){
                    //小程序 不跳转活动详情页面
                    WechatAppletUtils.getWechatAppletUtils().putPathData("");
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(this,extResult);

                    // The count is reported only from this branch, so web-page ads do not call
                    // requestCount here.
                    requestCount(advertiseId);
                }else if (action == 1 || action == 3) {
                    Skip.toWeb(this, GlobalConfig.updateWebUrl(webUrl), advertiseId, "1",
                            title, "advertisement", action);
                }
                // Unlike the other buttons, the ad click does not call closeMiddlePage before
                // finishing.
                finish();
                break;
            case R.id.iv_pay_close:
                // Close only hides the ad and its close button; the page stays open.
                mView.getIv_pay_adver().setVisibility(View.GONE);
                mView.getIv_pay_close().setVisibility(View.GONE);
                break;
            case R.id.showTicket:
                // The intermediate pages are finished before navigating, so backing out of ticket
                // history cannot return into the purchase flow.
                closeMiddlePage();
                Skip.toTicketHistory(this,"0");
                finish();
                break;
            case R.id.ok:
                closeMiddlePage();
                Skip.toHome(this);
                finish();
                break;
            default:break;
        }
    }
    /**
     * Finishes the ticket list, the ticket purchase page and the cashier page by class. Any
     * exception is caught and printed so that the caller's navigation and finish() still run.
     */
    private void closeMiddlePage(){
        try {
            AppManager.getAppManager().finishActivity(UsableTableTicketActivity.class);
            AppManager.getAppManager().finishActivity(BuyTableTicketActivity.class);
            AppManager.getAppManager().finishActivity(CashierManagerActivity.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        closeMiddlePage();
        super.onBackPressed();
    }
}
