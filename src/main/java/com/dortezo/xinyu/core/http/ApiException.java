/*
 * Turns a failed server reply into an exception and, as a side effect of construction, into an
 * app-wide reaction. The main constructor compares the server code against a fixed set of string
 * codes. One code clears the session and sends the user to the login screen, and each of the
 * others broadcasts its own action from the activity AppManager reports as current, usually
 * copying the server's result payload into an extra. Unlisted codes produce only the exception.
 * The other two constructors always broadcast, and showDialog hands out a dialog cached on the
 * instance.
 */
package com.dortezo.xinyu.core.http;

import android.content.Intent;

import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.presenter.BaseApplication;

/**
 * @Description: 统一处理服务器异常
 */
public class ApiException extends RuntimeException {
    /**
     * Null until the first showDialog call; after that the same dialog is returned for the life of
     * this exception.
     */
    private CommonTitleMessageBtnDialog dialog;
    /**
     * Kept so the 200040 branch can send the message, rather than the result, in its broadcast.
     */
    private String errmsgs;

    /**
     * code must be non-null, because every check calls code.equals on it; result may be null and
     * is put into extras unchanged. All codes are distinct strings compared exactly, so at most
     * one branch fires: "30017" reaches only the sign-manager broadcast, while "30017 " with a
     * trailing space matches nothing.
     */
    public ApiException(String msg, final String code, String result) {
        super(msg);
        errmsgs = msg;
        //Token失效，需要重新登录
        if (code.equals("20002")) {
            // login runs inside the constructor, so simply creating the exception with this code
            // logs out and leaves the current screens, whether or not anyone catches it.
            login();
        }
        // 已签约
        if (code.equals("30017")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_SIGN_MANAGER);
            // Receivers for this action read the payload under the "result" key; other branches
            // use "errmsg" or "errorMsg", so the key must match what the action's receiver reads.
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 已入职，前去工作
        if (code.equals("30018")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_WORK_MANAGER);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
         // 未上传合同
        if (code.equals("20007")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_ENTER);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 您是否已经成功签合同？
        if (code.equals("20008")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_AUTH);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 客服审核未通过
        if (code.equals("20013")) {
            // This action and the ones in the 200039 and 200040 branches are string literals, not
            // BrocastConstant fields, so receivers must register these exact strings.
            Intent intent = new Intent("pubish");
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 不在服务费时间段内就不能缴纳
        if (code.equals("20034")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_FEE);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 今日最多只能领取一次
        if (code.equals("200036")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_MOST);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 您领取的平安钥匙数量已达上限
        if (code.equals("200037")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_MORE);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 账号已经注销
        if (code.equals("200039")) {
            Intent intent = new Intent("logout");
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 账号已经注销
        if (code.equals("200040")) {
            Intent intent = new Intent("Logoff");
            // Unlike the other branches, this one sends msg (through errmsgs) under "errorMsg" and
            // leaves result out.
            intent.putExtra("errorMsg", errmsgs);
            // Ordered broadcast: receivers run one at a time in priority order, and any of them
            // can abort it so later receivers never see it; the 21000 branch and the two-argument
            // constructor send the same way.
            AppManager.getAppManager().currentActivity().sendOrderedBroadcast(intent, null);
        }
        if (code.equals("21000")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_ERRORLOG);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendOrderedBroadcast(intent, null);
        }
        if (code.equals("30000")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_AUTH_FAIL);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 账号实名，未招聘企业
        if (code.equals("20009")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_COMPANY_HINT);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 微信未认证
        if (code.equals("30016")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_AUTH_WX);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 证件有效期验证不通过
        if (code.equals("20001")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_IDCARD);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 当前人脸未认证
        if (code.equals("200046")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_LIVE);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 提示阅读合同
        if (code.equals("34000")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_SAFE_AGREES);
            // The 34000, 34003 and 34006 branches also put the code itself into the intent beside
            // result.
            intent.putExtra("code", code);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 推送至贷后——跳过PC补货
        if (code.equals("34003")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_SAFE_SKIPS);
            intent.putExtra("code", code);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 取消赔偿确认书
        if (code.equals("34006")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_SAFE_PEIBO);
            intent.putExtra("code", code);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 验证码错误
        if (code.equals("300012")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_CODE_ERROR);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        //修改激活码
        if (code.equals("20016")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_ACTIVE_CODE);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        //校验银行卡和姓名是否一致
        if (code.equals("200042")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_VERIFY_USER);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 钥匙不在  无法锁车
        if (code.equals("34007")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_LOCK);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 钥匙不在  接单无法接单
        if (code.equals("34008")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_LOCK_WORK);
            intent.putExtra("errmsg", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 前去投保
        if (code.equals("34010")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_INSURE_ACTION);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 账号待核对
        if (code.equals("34009")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_COLL_AMOUNT);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 缺少押金
        if (code.equals("30019")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_ORDER_DEPOSIT);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        // 当前您有订单待处罚哦~
        if (code.equals("30020")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_ORDER_FINE);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        //检查合同是否需要重新签署
        if (code.equals("35003")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_COMMIT_VIDEO);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }
        //前去归还
        if (code.equals("35005")) {
            Intent intent = new Intent(BrocastConstant.BROCAST_BACK_HOME);
            intent.putExtra("result", result);
            AppManager.getAppManager().currentActivity().sendBroadcast(intent);
        }

    }

    /**
     * Any exception from these three steps is printed and swallowed, so the constructor still
     * returns normally and the exception is still built.
     */
    private void login() {
        try {
            UserSession.logout();
            Skip.toLogin(AppManager.getAppManager().currentActivity(), "");
            BaseApplication.getApplication().getAppManager().finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * threshold goes out as the "threshold" extra and url as "facePic". No server-code dispatch
     * happens in this form.
     */
    public ApiException(String msg, String url, int threshold) {
        super(msg);
        Intent intent = new Intent(BrocastConstant.BROCAST_FACE);
        intent.putExtra("facePic", url);
        intent.putExtra("threshold", threshold);
        // Sent as a plain, unordered broadcast; msg only becomes the exception message and is not
        // put in the intent.
        AppManager.getAppManager().currentActivity().sendBroadcast(intent);
    }

    /**
     * Every call of this form sends an ordered service-fee broadcast carrying msg under "errmsg"
     * and result under "result"; no code is checked.
     */
    public ApiException(String msg, String result) {
        Intent intent = new Intent(BrocastConstant.BROCAST_SERVICE_FREE);
        intent.putExtra("errmsg", msg);
        intent.putExtra("result", result);
        AppManager.getAppManager().currentActivity().sendOrderedBroadcast(intent, null);
    }

    public CommonTitleMessageBtnDialog showDialog() {
        if (dialog == null) {
            // The dialog is bound to whichever activity is current at the first call; later calls
            // reuse it even if another activity has come to the front since.
            dialog = new CommonTitleMessageBtnDialog(AppManager.getAppManager().currentActivity());
        }
        return dialog;
    }
}
