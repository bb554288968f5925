/*
 * Wallet screen that shows combined balance and frozen amounts, a paged grid of extra menu entries
 * and a banner of life-service adverts, and sends button taps to the recharge, withdraw, bill and
 * record screens. onResume reruns all three server requests each time the screen returns, so the
 * balance, menu and banner stay current after child screens close. The balance response fills bean
 * and remarkInfo, which the click handler later hands to the recharge and withdraw screens and to
 * the notice dialog. The banner response fills lifeDataBeanList, which the banner click listener
 * indexes by position. Banner and menu taps open either an in-app web page or a mini program,
 * depending on an action code.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.bean.OtherMenuBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.OtherFuntionAdapter;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.wallet.MyWalletDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.Utils;
import com.dortezo.xinyu.util.WechatAppletUtils;
import com.dortezo.xinyu.view.HorizontalPageLayoutManager;
import com.dortezo.xinyu.view.PagingScrollHelper;
import com.youth.banner.listener.OnBannerListener;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity<MyWalletDelegate>
        implements View.OnClickListener {

    /**
     * Replaced by each banner response. Banner click positions index into it, so it must line up
     * with the images given to the banner.
     */
    private List<LifeData> lifeDataBeanList = new ArrayList<>();
    /**
     * Index of the highlighted page dot, kept so the next page change can grey it out.
     */
    private int lastPosition = 0; //记录上一次点的位置
    private String extResult;
    /**
     * Latest balance response. It is null until the first one arrives and is passed as is to the
     * recharge and withdraw screens.
     */
    private AccountBean bean;

    /**
     * Set from the balance response; cashNotice shows nothing while it is empty.
     */
    private String remarkInfo;//提现顶部提示信息

    /**
     * Image list fed to the banner, rebuilt from the adverts on each banner response.
     */
    private final List<String> lifeList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so balances refresh after a
        // withdrawal or recharge.
        req();
        requestOtherMenu();
        requestBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.transparencyBar(this);
        // Stored flag read with a default of 0; only 0 shows the recharge entry.
        int payFalg = (Integer) SharePreUtils.get(this, "payFalg", 0);
        mView.getRecharge().setVisibility(payFalg == 0 ? View.VISIBLE : View.GONE);
        mView.getBannerLife().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//生活圈
                LifeData lifeDataBeanle = lifeDataBeanList.get(position);
                if (lifeDataBeanle != null) {
                    // Actions 1 and 3 open a web page built from the advert url. Action 2 opens a
                    // mini program and reports the click. Any other action does nothing.
                    if (lifeDataBeanle.getAction() == 1 || lifeDataBeanle.getAction() == 3) {//跳转到app指定页面
                        Skip.toWebShop(MyWalletActivity.this, GlobalConfig.updateWebUrl(lifeDataBeanle.getUrl()), lifeDataBeanle.getTitle(), lifeDataBeanle.getAction(), lifeDataBeanle.getId(),
                                lifeDataBeanle.getIsAuthorization(), lifeDataBeanle.getAuthorizationArticle());
                    } else if (lifeDataBeanle.getAction() == 2) {  //调用小程序
                        extResult = lifeDataBeanle.getExt();
                        WechatAppletUtils.getWechatAppletUtils().putPathData(lifeDataBeanle.getUrl());
                        WechatAppletUtils.getWechatAppletUtils().startWebManager(MyWalletActivity.this, extResult);
                        // Reports the click with type "1" and the current time as both time
                        // values; both callbacks ignore the result.
                        requestCount(String.valueOf(lifeDataBeanle.getAdvertisementid()));
                    }
                }
            }
        });
    }

    private void requestCount(String outerId) {
        retrofitHelper.subscribe(this,
                service.getCountResult(HttpMap.setCommentData(outerId,
                        String.valueOf(1), DateUtils.getCurrentTime
                                (), DateUtils.getCurrentTime())), new SubscriberInterface<String>() {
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

    /**
     * 请求余额
     */
    private void req() {
        // Skips the request while the inherited helper or service is not yet set.
        if (retrofitHelper == null || service == null) return;
        retrofitHelper.subscribe(this, service.getBalance(HttpMap.getBalance()), new SubscriberInterface<AccountBean>() {
            @Override
            public void onNext(AccountBean account) {
                bean = account;
                // Each balance string must parse as a number. The shown total is the first two
                // values only, e.g. "10.5" and "2.25" show 12.75.
                double balanceLong = addMoney(Double.parseDouble(account.getBalance()), Double.parseDouble(account.getBfBalance()), Double.parseDouble(account.getLlBalance()));
                mView.setBalanceText(String.format("%.2f", balanceLong));
                double accountFreeze = addMoney(Double.parseDouble(account.getAccountFreeze()), Double.parseDouble(account.getBfAccountFreeze()), Double.parseDouble(account.getLlAccountFreeze()));
                mView.setFrozen(String.format("%.2f", accountFreeze));
                remarkInfo = account.getRemark();
                // A popup value of "1" opens a dialog whose right button leads to the withdrawal
                // records.
                if (account.getWalletPopup().equals("1")) {//弹窗
                    showFreezeDialog(account.getWalletPopupContent());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<AccountBean>>() {
        }.getType());
    }


    private void showFreezeDialog(String content) {
        showDialog().setText("提示", content, "取消", "查看").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                Skip.toCashReport(MyWalletActivity.this);
            }
        }).show();
    }


    /**
     * 第三项不计入合计
     *
     * @param douBalanceLong 涩物
     * @param douBfBalance   生活券
     * @param llAccBalance   现金券
     */
    private double addMoney(double douBalanceLong, double douBfBalance, double llAccBalance) {
        // The third argument is accepted, but zero is added in its place, so the result is the
        // first plus the second. Going through Double.toString keeps the decimal form. For
        // example, 0.1 and 0.2 add to exactly 0.3 before converting back, whereas plain double
        // addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(douBalanceLong));
        BigDecimal b2 = new BigDecimal(Double.toString(douBfBalance));
        BigDecimal b3 = new BigDecimal(Double.toString(0.0));
        BigDecimal money = b1.add(b2).add(b3);
        return money.doubleValue();
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-click window are dropped, so one tap opens one screen.
        if (!FastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_wallet: //提现须知
                cashNotice();
                break;
            case R.id.recharge: //充值
                Skip.toRecharge(this, bean);
                break;
            case R.id.cash: //提现
                // "0" from the session means no pay password is set, so the user is sent to set
                // one instead of to the withdraw screen.
                if ("0".equals(UserSession.getIsPayPwd())) {
                    ToastUtils.showToast(this, "请设置支付密码");
                    Skip.toPaySetting(this);
                    break;
                }
                Skip.toCash(this, bean, remarkInfo);
                break;
            case R.id.myBill: //账单
                Skip.toBill(this);
                break;
            case R.id.cash_record: //提现记录
                Skip.toCashReport(this);
                break;
            case R.id.cash_tell:
                Skip.toWebString(this, GlobalConfig.cashHelp, "提现须知");
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void cashNotice() {
        // Does nothing until a balance response has supplied a non-empty remark.
        if (TextUtils.isEmpty(remarkInfo)) return;
        CommonTitleMessageBtnDialog dialog = new CommonTitleMessageBtnDialog(this);
        dialog.setText("温馨提示", remarkInfo, "确定");
        dialog.show();
    }

    /**
     * Builds the menu grid as horizontal pages of one row by four columns, with one indicator dot
     * per page, and routes entry taps by target type. It runs on every menu response, so a new
     * adapter and new listeners replace the old ones each time.
     */
    private void otherRecyData(List<OtherMenuBean> otherMenuBeanList) {
        OtherFuntionAdapter adapter = new OtherFuntionAdapter(R.layout.home_funtion_layout, otherMenuBeanList);
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(1, 4);
        mView.getRecy_other().setAdapter(adapter);
        scrollHelper.setUpRecycleView(mView.getRecy_other());
        int size = 0;
        if (otherMenuBeanList != null) {
            // The page count is the item count divided by 4, rounded up. For example, 9 items give
            // 2 full pages plus a remainder of 1, so 3 pages; a null list gives 0.
            int i = otherMenuBeanList.size() % 4;
            int news = otherMenuBeanList.size() / 4;
            size = i == 0 ? news : news + 1;
        }
        // Dots show only when there is more than one page.
        mView.getCircle_layout().setVisibility(size>1?View.VISIBLE:View.GONE);
        mView.getCircle_layout().addViewLayout(mContext, size);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                List<ImageView> indicatorImages = mView.getCircle_layout().getIndicatorImages();
                // With zero pages there are no dots, so page changes are ignored.
                if (indicatorImages.size() == 0) return;
                indicatorImages.get(index).setImageDrawable(mContext.getResources().getDrawable(R.drawable.bule_circle_bg));
                // The old dot is greyed only when it differs from the new one and still lies
                // within the current dot list.
                if (index != lastPosition && lastPosition < indicatorImages.size()) {
                    indicatorImages.get(lastPosition).setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_circle_bg));
                }
                lastPosition = index;
            }
        });
        mView.getRecy_other().setLayoutManager(manager);
        // Runs after setLayoutManager, so the helper is updated with the paging manager; the grid
        // then starts at the first page.
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        mView.getRecy_other().setHorizontalScrollBarEnabled(true);
        adapter.setOnOtherClickListener(new OtherFuntionAdapter.OnOtherClickListener() {
            @Override
            public void onOtherClick(String extResult, int outId, int targetType, String payH5AppId, int isAuthorization, String authorizationArticle) {
                // Same routing as the banner: 1 and 3 open a web page, 2 opens a mini program with
                // the given app id, and other types do nothing.
                if (targetType == 1 || targetType == 3) {//跳转到app指定页面
                    Skip.toWebShop(MyWalletActivity.this, GlobalConfig.updateWebUrl(extResult), targetType, outId,
                            isAuthorization, authorizationArticle, "4");
                } else if (targetType == 2) {  //调用小程序
                    WechatAppletUtils.getWechatAppletUtils().startWebManager(MyWalletActivity.this, payH5AppId, extResult);
                }
            }

        });
    }

    private void requestOtherMenu() {
        retrofitHelper.subscribe(this, false, service.advertisementsMenu(HttpMap.comeAdvertiseMent("1")), new SubscriberInterface<List<OtherMenuBean>>() {
            @Override
            public void onNext(List<OtherMenuBean> otherMenuBeanList) {
                // An empty menu hides the grid but still rebuilds it, which leaves zero pages and
                // no dots.
                mView.getRecy_other().setVisibility(otherMenuBeanList.isEmpty() ? View.GONE : View.VISIBLE);
                otherRecyData(otherMenuBeanList);
            }
        }, new TypeToken<BaseBean<List<OtherMenuBean>>>() {
        }.getType());
    }

    private void requestBanner() {
        retrofitHelper.subscribe(this, false, service.advertisementsPosition(HttpMap.comeAdvertiseMent("15")), new SubscriberInterface<List<LifeData>>() {
            @Override
            public void onNext(List<LifeData> lifeDataList) {//生活圈
                mView.getBannerLife().setVisibility(lifeDataList.isEmpty() ? View.GONE : View.VISIBLE);
                // Kept for the banner click listener so that click positions map to these adverts.
                lifeDataBeanList = lifeDataList;
                //设置图片循环
                if (lifeList == null || lifeList.size() == 0) {
                } else {
                    // Clearing first stops each onResume from appending another copy of the
                    // images.
                    lifeList.clear();
                }
                for (LifeData bean : lifeDataList) {
                    lifeList.add(bean.getImage());
                }
                // Visibility is finally decided by whether any image was collected.
                if (lifeList == null || lifeList.size() == 0) {
                    mView.getBannerLife().setVisibility(View.GONE);
                } else {
                    mView.getBannerLife().setVisibility(View.VISIBLE);
                    mView.getBannerLife().setImages(lifeList);
                    mView.getBannerLife().start();
                }
            }
        }, new TypeToken<BaseBean<List<LifeData>>>() {
        }.getType());
    }
}
