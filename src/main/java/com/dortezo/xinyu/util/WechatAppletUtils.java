/*
 * Launches WeChat mini programs and the WeChat customer service chat through the WeChat Open SDK,
 * building each request from call arguments, fixed ids and the signed-in user's ids from
 * UserSession. Every mini program launch creates a fresh IWXAPI, fills a WXLaunchMiniProgram.Req
 * with a mini program id and an optional page path, marks it as the release build and sends it.
 * The shared instance keeps wxId, path and wxUrl between calls: putWxId and putPathData set them
 * directly, and the scan-based startWebManager overwrites them from its JSON before launching. The
 * other launch methods take their values from arguments or fixed strings and leave these fields
 * untouched.
 */
package com.dortezo.xinyu.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WxBeanData;
import com.dalsato.mvp.util.ToastUtils;

/**
 * 微信小程序的工具类
 */
public class WechatAppletUtils {
    /**
     * Mini program id for the scan-based launch; it keeps its last value until putWxId or a
     * non-blank JSON wx_id replaces it.
     */
    private String wxId = "";
    /**
     * Page path plus query string, rebuilt only inside getWxUIData, so a launch whose JSON is
     * empty reuses the last one built.
     */
    private String wxUrl = "";
    /**
     * Page path without a query; the scan-based launch sets a request path only while this is
     * non-empty.
     */
    private String path = "";
    private static WechatAppletUtils wechatAppletUtils;

    private WechatAppletUtils(){}
    /**
     * Creates the shared instance on the first call; the lock is taken on every call, so
     * concurrent first calls still end up with one instance.
     */
    public static WechatAppletUtils getWechatAppletUtils(){
        synchronized (WechatAppletUtils.class){
            if(null == wechatAppletUtils){
                wechatAppletUtils = new WechatAppletUtils();
            }
        }
        return wechatAppletUtils;
    }

    /**
     * 存储PathData
     */
    public void putPathData(String paths){
        this.path = paths;
    }

    public void putWxId(String wxs){
        this.wxId = wxs;
    }

    /**
     * 获取微信的UI结果
     * @param extResult 传参数
     */
    private void getWxUIData(String extResult){
        // Empty or null input leaves wxId, path and wxUrl exactly as they were.
        if(!TextUtils.isEmpty(extResult)){
            try{
                WxBeanData beanData = new Gson().fromJson(extResult,WxBeanData.class);
                // A blank wx_id or url in the JSON keeps the stored value rather than clearing it.
                if(!TextUtils.isEmpty(beanData.getWx_id())) this.wxId = beanData.getWx_id();
                if(!TextUtils.isEmpty(beanData.getUrl())) this.path = beanData.getUrl();
                String from = "";
                if(!TextUtils.isEmpty(beanData.getFrom())) from = beanData.getFrom();
                int shopIds = beanData.getShopId();
                // A shopId of 0 leaves shopId out of the query. Example: path "pages/a", from
                // "scan", shopId 0 gives "pages/a?from=scan&userId=…&companyId=…"; shopId 7 gives
                // "pages/a?shopId=7&from=scan&…". A missing from still yields "from=" with no
                // value.
                if(0 == shopIds) {
                    this.wxUrl = path+"?from="+from+"&userId="+UserSession.getId()+"&companyId="+UserSession.getCompanyId();
                }else{
                    this.wxUrl = path+"?shopId="+shopIds+"&from="+from+"&userId="+UserSession.getId()+"&companyId="+UserSession.getCompanyId();
                }
            }catch (Exception e){
                // A parse or build failure is only printed, so the launch that follows goes ahead
                // with whatever the fields hold.
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到微信小程序管理界面，来处理扫描的数据
     * @param mContext 当前Activity的上下文
     * @param extResult 扫描得到的JSON数据
     */
    public void startWebManager(Context mContext, String extResult){
        //分装data数据
        getWxUIData(extResult);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = wxId;
            // The request path is the full wxUrl, sent only while path is non-empty; extData
            // carries the raw scanned JSON unchanged.
            if(!TextUtils.isEmpty(path)) req.path = wxUrl;
            req.extData = extResult;
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 跳转到微信小程序管理界面，来处理扫描的数据
     * @param mContext 当前Activity的上下文
     * @param ids      唯一ID
     * @param urlPath  微信小程序地址
     */
    public void startWebManager(Context mContext, String ids, String urlPath){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = ids;
            // The caller's path is rewritten by GlobalConfig.updateWebUrl before use; a blank
            // urlPath sends no path.
            if(!TextUtils.isEmpty(urlPath)) req.path = GlobalConfig.updateWebUrl(urlPath);
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }
    /**
     * 启动微信小程序管理轨道
     * @param mContext 当前Activity的上下文
     * @param ids      唯一ID
     * @param path     轨道管理
     */
    public void startWxRount(Context mContext,String ids,String path){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = ids;
            // The path is sent as given, with no query added.
            if(!TextUtils.isEmpty(path)) req.path = path;
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 支付小程序，保署缴费
     * @param mContext 当前Activity的上下文
     * @param baoPath  保署地址
     */
    public void startBaoPay(Context mContext,String baoPath){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // Only the two payment launches check that WeChat is installed; when it is missing they
        // show a toast and send nothing.
        if(!api.isWXAppInstalled()){
            ToastUtils.showToast(mContext,"您还没安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = "YOUR_PAY_MINIPROGRAM_ID";//原始ID
            // Example: baoPath "A123" gives "pages/pay/index?order=A123"; the value is appended
            // without encoding, and a blank one sends no path.
            if(!TextUtils.isEmpty(baoPath)) req.path = "pages/pay/index?order="+baoPath;
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 支付查询小程序
     * @param mContext 当前Activity的上下文
     * @param baoPath  保署地址
     */
    public void startAndPay(Context mContext,String baoPath){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if(!api.isWXAppInstalled()){
            ToastUtils.showToast(mContext,"您还没安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = "YOUR_PAY_QUERY_MINIPROGRAM_ID";//原始ID
            // Same shape as the payment launch but on "pages/pay/pay", e.g.
            // "pages/pay/pay?order=A123".
            if(!TextUtils.isEmpty(baoPath)) req.path = "pages/pay/pay?order="+baoPath;
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 保安查询小程序
     * @param mContext 当前Activity的上下文
     */
    public void startGuangAn(Context mContext){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        try{
            req.userName = "YOUR_HOME_MINIPROGRAM_ID";//原始ID
            // The path always carries the current user id, e.g. "pages/home/home?userId=42".
            req.path = "pages/home/home?userId="+UserSession.getId();
        }catch (Exception e){
            e.printStackTrace();
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 打开微信客服，微信版本不支持时不做任何处理
     * @param context       当前Activity的上下文
     * @param pid           公司的id
     * @param serviceId     客服ID
     */
    public void startKefu(Context context,String pid,String serviceId){
        IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The chat request is sent only when the installed WeChat reports an API level at least
        // the SDK's level for customer service chat; below that the call does nothing and gives no
        // feedback.
        if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {

            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            //企业微信id
            req.corpId = pid;
            //客服页面url或者客服id
            req.url = serviceId;

            api.sendReq(req);
        }
    }

}
