package com.dortezo.xinyu.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.core.bean.DisposeUserBean;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.core.bean.PlaceQrBean;
import com.dortezo.xinyu.core.bean.ProtocolStatisticsBean;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.bean.RetryWorkBean;
import com.dortezo.xinyu.core.bean.RoomInfoDetailBean;
import com.dortezo.xinyu.core.bean.RoomSettlementBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.activity.AdvertisementActivity;
import com.dortezo.xinyu.ui.presenter.activity.AttendanceNewSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.AttendanceStatisticsNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.AuthFaceStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.BindBankActivity;
import com.dortezo.xinyu.ui.presenter.activity.BlackListDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.BookingPayDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.BrownerActivity;
import com.dortezo.xinyu.ui.presenter.activity.CashReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.CashStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.CashSuccessActivity;
import com.dortezo.xinyu.ui.presenter.activity.CerfitionResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.CertificationApplyActivity;
import com.dortezo.xinyu.ui.presenter.activity.CitySelectActivity;
import com.dortezo.xinyu.ui.presenter.activity.CommitVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.CommonPayActivity;
import com.dortezo.xinyu.ui.presenter.activity.CompanySafeStatistActivity;
import com.dortezo.xinyu.ui.presenter.activity.DeptSafeStatistActivity;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolActivity;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.ElricQrcordActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceAttendanceActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceIdCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessActivity;
import com.dortezo.xinyu.ui.presenter.activity.FaceLivenessExpActivity;
import com.dortezo.xinyu.ui.presenter.activity.ForgetPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.HourSceneDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.InfoCheckActivity;
import com.dortezo.xinyu.ui.presenter.activity.MapSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.MarkDutyActivity;
import com.dortezo.xinyu.ui.presenter.activity.NarcoticsCheckRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.OtherAuthActivity;
import com.dortezo.xinyu.ui.presenter.activity.PdfWebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.PreCaramActivity;
import com.dortezo.xinyu.ui.presenter.activity.QRActivity;
import com.dortezo.xinyu.ui.presenter.activity.RankingListActivity;
import com.dortezo.xinyu.ui.presenter.activity.RecordVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.RegisterRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.SafeReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.SearchAddressActivity;
import com.dortezo.xinyu.ui.presenter.activity.SelectLocalVideoActivity;
import com.dortezo.xinyu.ui.presenter.activity.SignInSearchNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.SplashHomeActivity;
import com.dortezo.xinyu.ui.presenter.activity.StartActivity;
import com.dortezo.xinyu.ui.presenter.activity.UploadIdCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.VideoAdminActivity;
import com.dortezo.xinyu.ui.presenter.activity.WanyiLiveActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebShopActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebStopDrugActivity;
import com.dortezo.xinyu.ui.presenter.activity.WebViewActivity;
import com.dortezo.xinyu.ui.presenter.activity.admin.AdminPayDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerCollectActivity;
import com.dortezo.xinyu.ui.presenter.activity.admin.ManagerExpenseOperaActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthChooseActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthInfoConfirmActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashToBankActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.CashierManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.bank.MyBankActivity;
import com.dortezo.xinyu.ui.presenter.activity.booking.BookingApplyActivity;
import com.dortezo.xinyu.ui.presenter.activity.booking.BookingRoomInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.AddBoxOrderActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.AllBoxInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxCompanyStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxListActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxListSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSettingActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxSubmitDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxUpInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.MyBoxListSelectActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.QrResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.RoomQueryAddBoxOrderActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.ScanConfirmActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.SelectBookingPeopleActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.SelectBoxActivity;
import com.dortezo.xinyu.ui.presenter.activity.box.SelectBoxActivity2;
import com.dortezo.xinyu.ui.presenter.activity.change.HomeNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.LoginNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MenuMoreActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MsgTypeActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MyCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.MyCreditScoreActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.NewsWebActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.RegisterNewActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.ScanWorldActivity;
import com.dortezo.xinyu.ui.presenter.activity.change.WorkTogetherActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.ApplySearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessAddActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessListActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.BussinessLogActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.CollectionManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.CreatePaymentActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.EntryRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.HistoryChartActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PeopleSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PerformanceDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.PerformanceReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.manager.ReceiptChartActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.AddPlaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.CheckReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.DutyActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.LogoutActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.LogoutStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.MyLabelActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.MyPlaceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.PlaceDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.QRCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.UserInfoActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.UserRoomCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.FineDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.MyRefoundActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.fine.ReFoundDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.BillDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.CashActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.CashAliPayActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.CashResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.MyBillActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.MyLimitActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.MyWalletActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.PwdVerActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.RechargeActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.wallet.SelectDateActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AddContactActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.AlermEditActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.ChooseTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.DeviceUpdateActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyDeviceActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.MyPayQrcodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.QrcodeManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosContactsActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchListActivity;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchUnBindActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.ApplyApproveActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.DrugMsgActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.DrugsNoticeActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.MsgDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.MsgListActivity;
import com.dortezo.xinyu.ui.presenter.activity.msg.NoticeDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.order.OrderQroderActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.ActivePayActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.CollSummaryActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.CompanyWeekDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.FunishDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.PunishListActivity;
import com.dortezo.xinyu.ui.presenter.activity.punish.WeekCollActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.CompanyManagerActivity;
import com.dortezo.xinyu.ui.presenter.activity.revise.ReviseHomeActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.AddDisposeUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.BillPreviewActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.DeleteRoomCardActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.PleaseSelectUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomBatchDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCardPayActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCollectionCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomInfoEnterActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomSettleMentActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.SettleDisposeActivity;
import com.dortezo.xinyu.ui.presenter.activity.room.SettleMentRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.AboutActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.FeedBackActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.MessagePlayerActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.PayPasswordVCodeActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.PaySettingActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.ReplacePhoneActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.ReplacePhoneStatusActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.SetPayPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingSafeActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdateLoginPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.setting.UpdatePayPasswordActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceRuleActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.AttendanceStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.CompanyNewStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.CompanySignStatistActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.DeptNewStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.DeptStatistSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.PersonSignActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignCalendarActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignInSearchActivity;
import com.dortezo.xinyu.ui.presenter.activity.sign.SignRecordActivity;
import com.dortezo.xinyu.ui.presenter.activity.statistics.CompanyProcotolInsideActivity;
import com.dortezo.xinyu.ui.presenter.activity.statistics.CompanyProtocolStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyResultActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.BuyTableTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.CommonApplyActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.ConfirmUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.DefaultReasonActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.EnterUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.ExpireTicketRuleActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.MeetingDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.MyMeetingActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.OrderMeetingActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.OwnerTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.SearchUserSelectActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.SelectDepartmentActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.SelectUserActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.SignReportActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketDetailActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketHistoryActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.TicketStatisticsDepartmentActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.UsableTableTicketActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkCompanyStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDeptStatisticsActivity;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDetailActivity;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.dalsato.mvp.presenter.AppManager;
import com.dalsato.mvp.util.ToastUtils;
import com.dalsato.mvp.util.texy.treeview.TreeNode;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so no instance is ever needed. The extra keys used with putExtra form
 * the contract with each target screen, which must read every extra back under the same key and
 * with the same type; for example a String stored under roomId is not found by getIntExtra, which
 * then returns its default. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
 * from a non-Activity Context, so callers of the plain startActivity methods here should pass an
 * Activity.
 */
public class Skip {
    /**
     * Holds a single dialog for the life of the process once showDialog has built it; the dialog
     * keeps the Context it was created with.
     */
    private static CommonTitleMessageBtnDialog dialog;

    /**
     * Creates the dialog on the first call only; each later call returns that same object and
     * ignores the context it is given, so the dialog stays bound to the first caller's context.
     */
    private static CommonTitleMessageBtnDialog showDialog(Context context) {
        if (dialog == null) {
            dialog = new CommonTitleMessageBtnDialog(context);
        }
        return dialog;
    }

    //跳转注册
    public static void toRegister(Activity activity) {
        // Results come back under the fixed request code 123, so the calling activity's
        // onActivityResult must test for 123 to pick up the registration result.
        Intent intent = new Intent(activity, RegisterNewActivity.class);
        activity.startActivityForResult(intent, 123);
    }

    //跳转登录
    public static void toLogin(Context context, String loginTag) {
        // The loginTag extra is passed through unchanged; the login screen decides from it where
        // it was entered from, and a null tag is stored as a null extra.
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("loginTag", loginTag);
        context.startActivity(intent);
    }

    //跳转忘记密码
    public static void toForget(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    //注册成功后信息验证页面
    public static void toInfoCheck(Context context) {
        Intent intent = new Intent(context, InfoCheckActivity.class);
        context.startActivity(intent);
    }

    //跳转首页
    public static void toHome(Context context) {
        // Chooses between two home screens from the stored openNewVersion flag: a value of 1 opens
        // ReviseHomeActivity and any other value opens HomeNewActivity. Either way the type extra
        // is set to main, so both screens receive the same arguments.
        Intent intent;
        int openNewVersion = (int) SharePreUtils.get(context, "openNewVersion", 0);
        if (openNewVersion == 1) {
            intent = new Intent(context, ReviseHomeActivity.class);
        } else {
            intent = new Intent(context, HomeNewActivity.class);
        }
        intent.putExtra("type", "main");
        context.startActivity(intent);
    }

    /**
     * Same choice of home screen as the one-argument version, but the caller sets the type extra;
     * for example toHome(ctx, "me") opens the chosen home screen with type "me" instead of "main".
     */
    public static void toHome(Context context, String select) {
        Intent intent;
        int openNewVersion = (int) SharePreUtils.get(context, "openNewVersion", 0);
        if (openNewVersion == 1) {
            intent = new Intent(context, ReviseHomeActivity.class);
        } else {
            intent = new Intent(context, HomeNewActivity.class);
        }
        intent.putExtra("type", select);
        context.startActivity(intent);
    }

    //跳转欢迎页面
    public static void toStart(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);
    }

    //跳转广告页面
    public static void toAdvertisement(Context context, String url, String webUrl, int second,
                                       String advertiseId, String title, int action, String extResult) {
        // Forwards the advert settings in one go: the image url, the page opened on click
        // (webUrl), the display time in seconds, the advert id, its title, an action code and an
        // extra result string, each under a key of the same name.
        Intent intent = new Intent(context, AdvertisementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("second", second);
        intent.putExtra("advertiseId", advertiseId);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        intent.putExtra("extResult", extResult);
        context.startActivity(intent);
    }

    //跳转签到界面
    public static void toSignIn(Context context) {
        // Checks run in a fixed order and the first one that matches wins: a pending liveness
        // detection, then an unread fine reminder, then a study popup. Each of them sends a normal
        // broadcast and returns, so the sign-in page opens only when none applies. Example:
        // isDetection 0, fineRemind "x" gives only the fine broadcast.
        if (SpUtils.getInstance().getInt("isDetection") == 1) {
            Intent intent = new Intent(BrocastConstant.BROCAST_LIVENESS);
            context.sendBroadcast(intent);
            return;
        }
        // TextUtils.isEmpty treats both null and an empty string as no reminder, so only a
        // non-empty stored value blocks the way to the sign-in page.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("fineRemind"))) {
            Intent intent = new Intent(BrocastConstant.BROCAST_FINE);
            context.sendBroadcast(intent);
            return;
        }
        // Read through SharePreUtils with a false default, unlike the two checks above, which go
        // through SpUtils, so the popup flag lives in a separate store from isDetection and
        // fineRemind.
        boolean popup = (boolean) SharePreUtils.get(context, "popup", false);
        if (popup) {
            Intent intent = new Intent(BrocastConstant.BROCAST_STUDY);
            context.sendBroadcast(intent);
            return;
        }
        // Reached only when no liveness, fine or study broadcast was sent.
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    //跳转签到统计界面
    public static void toAttendanceStatistics(Context context, String clickTag) {
        // The clickTag extra tells the statistics screen which entry was tapped; it is passed
        // through unchanged.
        Intent intent = new Intent(context, AttendanceStatisticsActivity.class);
        intent.putExtra("clickTag", clickTag);
        context.startActivity(intent);
    }

    //签到搜索页面
    public static void toSign(Context context, String departmentId, String deptName, String startTime) {
        // Opens the sign-in search for one department and start day; dataType, userSum and
        // isCompany are left unset here, so the screen falls back to whatever defaults it reads
        // for them.
        Intent intent = new Intent(context, SignInSearchActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("startTime", startTime);
        context.startActivity(intent);
    }

    /**
     * Same screen as toSign but with the full filter set; isCompany is stored as an int, so the
     * receiver must read it with getIntExtra.
     */
    public static void toSignDeptData(Context context, String departmentId, String deptName, String startTime, String dataType, String userSum, int isCompany) {
        Intent intent = new Intent(context, SignInSearchActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("dataType", dataType);
        intent.putExtra("userSum", userSum);
        intent.putExtra("isCompany", isCompany);
        context.startActivity(intent);
    }

    //签到详情页面
    public static void toSignDetail(Context context, DeptAttendanceModel.AttendanceDataBean item) {
        // Passes the whole attendance record object as one extra, so the detail screen needs no
        // second lookup; the bean type must be Parcelable or Serializable for putExtra to accept
        // it.
        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    //签到日历页面
    public static void toSignCalendar(Context context) {
        Intent intent = new Intent(context, SignCalendarActivity.class);
        context.startActivity(intent);
    }

    //跳转我的钱包界面
    public static void toWallet(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    //跳转设置界面
    public static void toSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    //跳转修改密码界面
    public static void toUpdataLogin(Context context) {
        Intent intent = new Intent(context, UpdateLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    //跳转个人信息界面
    public static void toUserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    //跳转个人二维码界面
    public static void toQrCode(Context context) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        context.startActivity(intent);
    }

    //跳转关于星宇界面
    public static void toAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    //跳转支付设置界面
    public static void toPaySetting(Context context) {
        Intent intent = new Intent(context, PaySettingActivity.class);
        context.startActivity(intent);
    }

    public static void toSetPayPassword(Context context) {
        Intent intent = new Intent(context, SetPayPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void toUpdatePayPassword(Context context) {
        Intent intent = new Intent(context, UpdatePayPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void toUpdatePayPassword(Context context, String type) {
        Intent intent = new Intent(context, UpdatePayPasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //意见反馈
    public static void toFeedBack(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    //充值
    public static void toRecharge(Context context, AccountBean bean) {
        // The account bean is carried over under the key bean so the recharge screen can show the
        // current account without reloading it.
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    //转账
    public static void toMyBank(Context context, AccountBean bean) {
        // Hands the same account bean to the bank screen under the key bean, matching toRecharge.
        Intent intent = new Intent(context, MyBankActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    //我的工位
    public static void toMyPlace(Context context) {
        Intent intent = new Intent(context, MyPlaceActivity.class);
        context.startActivity(intent);
    }

    //添加工位
    public static void toAddPlace(Context context) {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        context.startActivity(intent);
    }

    //添加工位- 返显二维码
    public static void toAddPlace(Context context, String type) {
        // AddPlaceActivity is opened by six methods that differ only in which extra they set
        // (type, code and name, bean, retry, scanJson, json and jump); the screen tells its entry
        // mode apart by which key is present.
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //添加工位带数据
    public static void toAddPlaceDevice(Context context, String code, String name) {
        // Pre-fills the add form with a device code and name, with no bean or scan payload
        // attached.
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    //扫码  添加工位
    public static void toAddPlace(Context context, PlaceQrBean bean) {
        // Carries a scanned place QR result under the key bean; the RetryWorkBean overload below
        // uses the key retry, so the two beans never share a key.
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    //补登认证
    public static void toAddPlace(Context context, RetryWorkBean bean) {
        // A retry bean is stored under retry, not bean, so the add screen can tell a resubmission
        // apart from a fresh scan that reaches it through toAddPlace(PlaceQrBean).
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("retry", bean);
        context.startActivity(intent);
    }

    /**
     * Passes raw scan text under scanJson; the overload below stores the same kind of text under
     * json together with jump, so the receiver must check both keys.
     */
    public static void toAddPlaceScan(Context context, String scanJson) {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("scanJson", scanJson);
        context.startActivity(intent);
    }

    /**
     * Stores the scan text under json, not scanJson, and adds an int jump value; callers choose
     * the overload by whether a jump target is needed.
     */
    public static void toAddPlaceScan(Context context, String scanJson, int jump) {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("json", scanJson);
        intent.putExtra("jump", jump);
        context.startActivity(intent);
    }

    public static void toPlaceDetail(Context context, String id) {
        // The place id is stored as a String, so the detail screen must read it with
        // getStringExtra.
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }

    //中台的砖头
    public static void toUsableTableTicket(final Context context) {

        // A stored isStop of 1 blocks the ticket page: a dialog shows the stored stopReason text
        // and the method returns without opening anything.
        if (SpUtils.getInstance().getInt("isStop") == 1) {
            // Built on the activity AppManager reports as current rather than on the passed
            // context, with a fixed title, the stored reason as message and a single right-hand
            // button.
            CommonTitleMessageBtnDialog mCommonTitleMessageBtnDialog = new CommonTitleMessageBtnDialog(AppManager.getAppManager().currentActivity()).setText("提示",
                    SpUtils.getInstance().getString("stopReason"), "联系管理员").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
                @Override
                public void toDo() {
                }
            });
            mCommonTitleMessageBtnDialog.setDismissStuts(false);
            mCommonTitleMessageBtnDialog.show();
            return;
        }

        // When the study popup flag is set, an ordered broadcast goes out instead of opening the
        // page, so receivers get it one at a time by priority and may abort it.
        boolean popup = (boolean) SharePreUtils.get(context, "popup", false);
        if (popup) {
            Intent intent = new Intent(BrocastConstant.BROCAST_STUDY);
            context.sendOrderedBroadcast(intent, null);
            return;
        }
        // Reached only when the account is not stopped and no study popup is pending.
        Intent intent = new Intent(context, UsableTableTicketActivity.class);
        context.startActivity(intent);
    }

    //砖头记录
    public static void toTicketHistory(Context context, String tag) {
        // The tag extra selects which history list the screen shows; it is passed through
        // unchanged.
        Intent intent = new Intent(context, TicketHistoryActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    //购买砖头
    public static void toBuyTableTicket(Context context, int id, String name) {
        // The ticket id is an int and the name a String; the buy screen must read them with the
        // matching getters.
        Intent intent = new Intent(context, BuyTableTicketActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    //通用申请
    public static void toCommonApply(Context context, String tag) {
        // Opens the generic apply form with only a tag, leaving attendance fields unset.
        Intent intent = new Intent(context, CommonApplyActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * Overload for a make-up attendance request: besides the tag it carries the day, the time
     * being replaced, the attendance record id and the current type, the last two as ints.
     */
    public static void toCommonApply(Context context, String tag, String attendanceDay,
                                     String replaceTime, int attendanceRecordId, int currentType) {
        Intent intent = new Intent(context, CommonApplyActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("attendanceDay", attendanceDay);
        intent.putExtra("replaceTime", replaceTime);
        intent.putExtra("attendanceRecordId", attendanceRecordId);
        intent.putExtra("currentType", currentType);
        context.startActivity(intent);
    }

    //默认添加事由
    public static void toDefaultReason(Activity context, int requestCode) {
        // The reason chosen on the next screen comes back through onActivityResult under the
        // caller's requestCode.
        Intent intent = new Intent(context, DefaultReasonActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    //扫一扫
    public static void toQR(Activity context, int requestCode) {
        // Plain scanner with no extras; the scanned text comes back under the given requestCode.
        Intent intent = new Intent(context, QRActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds a tag extra so the scanner can tell which flow asked for the scan.
     */
    public static void toQR(Activity context, String tag, int requestCode) {
        Intent intent = new Intent(context, QRActivity.class);
        intent.putExtra("tag", tag);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds an int open extra instead of a tag; the three overloads differ only in which extra is
     * set.
     */
    public static void toQR(Activity context, int open, int requestCode) {
        Intent intent = new Intent(context, QRActivity.class);
        intent.putExtra("open", open);
        context.startActivityForResult(intent, requestCode);
    }

    //短信验证码
    public static void toVCode(Activity context, String type) {
        // Although it takes an Activity, it uses startActivity, so no result comes back to the
        // caller; the type extra tells the verification screen which flow it serves.
        Intent intent = new Intent(context, PayPasswordVCodeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toBuyResult(Context context) {
        Intent intent = new Intent(context, BuyResultActivity.class);
        context.startActivity(intent);
    }

    //砖头记录详情
    public static void toTicketDetail(Context context, int id, String tag, String startTime, String endTime, String departId, int index) {
        // Carries the ticket id, list tag, time range, department and an int index; the sibling
        // toTicketCountDetail sends queryUserId instead of index to the same screen.
        Intent intent = new Intent(context, TicketDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", tag);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("departId", departId);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    //砖头记录明细详情
    public static void toTicketCountDetail(Context context, int id, String tag, String startTime, String endTime, String departId, String queryUserId) {
        // Same screen and keys as toTicketDetail except that queryUserId replaces index, letting
        // the detail screen show one user's records.
        Intent intent = new Intent(context, TicketDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", tag);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("departId", departId);
        intent.putExtra("queryUserId", queryUserId);
        context.startActivity(intent);
    }

    //砖头统计部门
    public static void toTicketStatistics(Context context, String departmentId, String departName, String startTime, String endTime, String isContain) {
        // isContain is passed as a String; the department screen must read it with getStringExtra.
        Intent intent = new Intent(context, TicketStatisticsDepartmentActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departName", departName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isContain", isContain);
        context.startActivity(intent);
    }

    //砖头统计
    public static void toTicketStatistics2(Context context, String clickTag) {
        // Opens the ticket statistics overview; clickTag records which entry was tapped.
        Intent intent = new Intent(context, TicketStatisticsActivity.class);
        intent.putExtra("clickTag", clickTag);
        context.startActivity(intent);
    }

    //选择部门
    public static void toSelectDepartMent(Activity activity, String departmentId, String companyId, int requestCode) {
        // Starts department selection scoped by department and company ids; the picked department
        // returns under requestCode.
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("companyId", companyId);
        activity.startActivityForResult(intent, requestCode);
    }

    //选择部门
    public static void toSelectDepartMent(Activity activity, List<TreeNode> list, int requestCode) {
        // The list is cast to Serializable for putExtra, so it must be a serializable List such as
        // ArrayList; its TreeNode elements are serialized with it when the intent is sent.
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("list", (Serializable) list);
        activity.startActivityForResult(intent, requestCode);
    }

    //添加限时包厢
    public static void addBoxOrder(Context context) {
        Intent intent = new Intent(context, AddBoxOrderActivity.class);
        context.startActivity(intent);
    }

    //添加限时包厢
    public static void addBoxOrder2(Context context, int id, String name) {
        // The int id is turned into a String with "" + id, so 7 becomes "7"; the receiving screen
        // must read roomId as a String, unlike toBoxUpInfo, which passes roomId as an int.
        Intent intent = new Intent(context, RoomQueryAddBoxOrderActivity.class);
        intent.putExtra("roomId", "" + id);
        intent.putExtra("roomName", name);
        context.startActivity(intent);
    }

    //选择包厢
    public static void toSelectBox(Activity context, String periodId, int requestCode) {
        // The chosen box returns under the caller's requestCode; the periodId extra limits the
        // choice to one time period.
        Intent intent = new Intent(context, SelectBoxActivity.class);
        intent.putExtra("periodId", periodId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Always uses request code 1000 regardless of the caller, so the caller's onActivityResult
     * must check 1000.
     */
    public static void toSelectBox2(Activity context, String type, String roomId, String roomName) {
        Intent intent = new Intent(context, SelectBoxActivity2.class);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        context.startActivityForResult(intent, 1000);
    }

    //跳转包厢列表
    public static void boxList(Context context) {
        Intent intent = new Intent(context, BoxListActivity.class);
        context.startActivity(intent);
    }

    public static void boxSubmitDetail(Context context, String reserveId) {
        // reserveId is passed as a String identifying one booking.
        Intent intent = new Intent(context, BoxSubmitDetailActivity.class);
        intent.putExtra("reserveId", reserveId);
        context.startActivity(intent);
    }

    //选择我的包厢
    public static void toMyBoxList(final Context context, String tag) {
        // The tag extra selects what the box list is used for; the list is started without a
        // request code.
        Intent intent = new Intent(context, MyBoxListSelectActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void toBoxSetting(Context context, String roomId, String type) {
        // roomId and type are both Strings here.
        Intent intent = new Intent(context, BoxSettingActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toBoxUpInfo(Context context, String roomName, int roomId, String type, boolean isScanShow, int isHourField) {
        // Here roomId is an int, not a String, and isScanShow is a boolean, so the receiving
        // screen must use getIntExtra and getBooleanExtra for them.
        Intent intent = new Intent(context, BoxUpInfoActivity.class);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", type);
        intent.putExtra("isScanShow", isScanShow);
        intent.putExtra("isHourField", isHourField);
        context.startActivity(intent);
    }

    public static void toBoxInfo(Context context, String roomId) {
        // roomId is a String for this screen.
        Intent intent = new Intent(context, BoxInfoActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    public static void toBoxDetail(Context context, String roomId) {
        // roomId is a String for this screen as well.
        Intent intent = new Intent(context, BoxDetailActivity.class);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    public static void toQrResult(Activity activity, String roomId, String ticketId) {
        // Request code 1001 is fixed, so callers check 1001 in onActivityResult; ticketId and
        // roomId are both Strings.
        Intent intent = new Intent(activity, QrResultActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("ticketId", ticketId);
        activity.startActivityForResult(intent, 1001);
    }

    public static void toQrResult(Activity activity, String roomId, String ticketId, String fromType) {
        // Same as the two-argument form plus fromType, so the result screen can tell where it was
        // started from.
        Intent intent = new Intent(activity, QrResultActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("fromType", fromType);
        activity.startActivityForResult(intent, 1001);
    }

    public static void toQrResultV2(Context context, String roomId, String ticketCode) {
        // Sends ticketCode instead of ticketId and starts without a result, so nothing returns to
        // the caller.
        Intent intent = new Intent(context, QrResultActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("ticketCode", ticketCode);
        context.startActivity(intent);
    }

    public static void toAllBox(Context context) {
        Intent intent = new Intent(context, AllBoxInfoActivity.class);
        context.startActivity(intent);
    }

    public static void toBill(Context context) {
        Intent intent = new Intent(context, MyBillActivity.class);
        context.startActivity(intent);
    }

    public static void toCash(Context context, AccountBean bean, String remarkInfo) {
        // The account bean and a remark string go to the cash-out screen.
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("remarkInfo", remarkInfo);
        context.startActivity(intent);
    }

    public static void toCashAliPay(Context context, String money, double amt) {
        // Uses the keys intent_key_money and amt, so the money is passed twice: once as display
        // text and once as a double.
        Intent intent = new Intent(context, CashAliPayActivity.class);
        intent.putExtra("intent_key_money", money);
        intent.putExtra("amt", amt);
        context.startActivity(intent);
    }

    public static void toPwdVer(Context context, String money, String acc, double amt) {
        // This overload uses intent_value_money and intent_value_acc, while the one below uses
        // money and accNo for the same screen, so the screen must look for both pairs of keys.
        Intent intent = new Intent(context, PwdVerActivity.class);
        intent.putExtra("intent_value_money", money);
        intent.putExtra("intent_value_acc", acc);
        intent.putExtra("amt", amt);
        context.startActivity(intent);
    }

    public static void toPwdVer(Context context, int payType, String money, String userName, String accNo, double amt) {
        // Overload with a payment type, payee name and account number under the keys payType,
        // money, userName and accNo, with amt as a double.
        Intent intent = new Intent(context, PwdVerActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("money", money);
        intent.putExtra("userName", userName);
        intent.putExtra("accNo", accNo);
        intent.putExtra("amt", amt);
        context.startActivity(intent);
    }


    public static void toSuccess(Context context, String money, double amt, int payType) {
        // money is display text and amt the numeric amount as a double; payType is an int code.
        Intent intent = new Intent(context, CashSuccessActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("amt", amt);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    public static void toBooking(Activity context, int requestCode) {
        // The chosen people come back under the caller's requestCode.
        Intent intent = new Intent(context, SelectBookingPeopleActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toBookingOrgId(Activity context, int requestCode, int orgId) {
        // Adds an int orgId so the picker can be limited to one organisation.
        Intent intent = new Intent(context, SelectBookingPeopleActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toBelonger(Activity context, int requestCode, int type) {
        // Sets belong to the fixed text "belong" together with a type; toBelongerInto opens the
        // same picker without the belong key, and the picker tells the two uses apart by that key.
        Intent intent = new Intent(context, SelectBookingPeopleActivity.class);
        intent.putExtra("belong", "belong");
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toBelongerInto(Activity context, int requestCode, int type) {
        // Same picker as toBelonger but without the belong marker.
        Intent intent = new Intent(context, SelectBookingPeopleActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toBelongerInto(Activity context, int requestCode, int type, int roomId) {
        // Adds an int roomId to the toBelongerInto extras.
        Intent intent = new Intent(context, SelectBookingPeopleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toPAy(Context context, String url) {
        // Hands the URL to whatever app handles ACTION_VIEW for it; if none does, startActivity
        // throws ActivityNotFoundException, which this method does not catch.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public static void toDuty(Context context, String json) {
        // The JSON string is passed as is; the duty screen parses it.
        Intent intent = new Intent(context, DutyActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    public static void toDuty(Context context, String json, int jump) {
        // Adds an int jump value next to the JSON.
        Intent intent = new Intent(context, DutyActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("jump", jump);
        context.startActivity(intent);
    }

    public static void toBoxCompanyStatistics(Context context) {
        Intent intent = new Intent(context, BoxCompanyStatisticsActivity.class);
        context.startActivity(intent);
    }

    public static void toBoxDepartStatistics(Context context, String departmentId, String departName, String startTime, String endTime) {
        // All four filter values are Strings.
        Intent intent = new Intent(context, BoxStatisticsDepartmentActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departName", departName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    public static void toBillDetail(Context context, String transactionId, boolean status) {
        // The status here is a boolean, while the overload below passes a String type, so
        // BillDetailActivity must handle both shapes.
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    public static void toBillDetail(Context context, String transactionId, String type) {
        // Sends a String type instead of the boolean status.
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url) {
        // WebViewActivity is opened by many overloads that differ only in which extras are
        // present; this simplest form sends only url.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, int action) {
        // Adds an int action to the url.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    //跳转网页视频
    public static void toWebVideo(Context context, String url, boolean hasVideo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The hasVideo boolean tells the web screen that the page plays video.
        intent.putExtra("url", url);
        intent.putExtra("hasVideo", hasVideo);
        context.startActivity(intent);
    }

    //跳转网页回退
    public static void toWebLoad(Context context, String url, int hasBack) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // hasBack is an int here rather than a boolean.
        intent.putExtra("url", url);
        intent.putExtra("hasBack", hasBack);
        context.startActivity(intent);
    }

    public static void toWebContent(Context context, int artId) {
        // The article is shown by NewsWebActivity from its int artId.
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }

    public static void toWebContent(Context context, String content, String title) {
        // Passes raw content and a title instead of an id.
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void toWebContent(Context context, String title, int artId) {
        // Title plus int artId, without content.
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }

    public static void toWebContent(Context context, String content, String title, int artId) {
        // Sends content, title and artId all together.
        Intent intent = new Intent(context, NewsWebActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }


    public static void toWebString(Context context, String content, String title) {
        // The content string is stored under url, not under a content key, so WebViewActivity
        // receives it exactly as if it were a URL, with the given title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, int artId, String hitsType) {
        // The int artId becomes a String outerId, so 42 becomes "42"; the other overloads pass
        // outerId already as a String.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("outerId", String.valueOf(artId));
        intent.putExtra("hitsType", hitsType);
        context.startActivity(intent);
    }

    /**
     * 跳转网页添加标记区别不同外链导航
     *
     * @param url
     * @param userTag
     */
    public static void toWeb(Context context, String url, String userTag) {
        // userTag is stored as is, next to the url, so the web screen can tell which outside link
        // it was opened for.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userTag", userTag);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, boolean isDownload) {
        // isDownload is a boolean telling the web screen to handle the link as a download.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isDownload", isDownload);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, String outerId, String hitsType, String title, int action) {
        // Full form with an int action; the next overload swaps action for a String adverTag, and
        // the one after that sends both.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("outerId", outerId);
        intent.putExtra("hitsType", hitsType);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, String outerId, String hitsType, String title, String adverTag) {
        // adverTag is a String, sent without action.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("outerId", outerId);
        intent.putExtra("hitsType", hitsType);
        intent.putExtra("title", title);
        intent.putExtra("adverTag", adverTag);
        context.startActivity(intent);
    }

    public static void toWeb(Context context, String url, String outerId, String hitsType, String title, String adverTag, int action) {
        // Carries both adverTag and action along with url, outerId, hitsType and title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("outerId", outerId);
        intent.putExtra("hitsType", hitsType);
        intent.putExtra("title", title);
        intent.putExtra("adverTag", adverTag);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void toBoxSearch(Context context, String startTime, String endTime, String nickName) {
        // The three search values are Strings.
        Intent intent = new Intent(context, BoxListSearchActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    public static void bindBank(Context context) {
        Intent intent = new Intent(context, BindBankActivity.class);
        context.startActivity(intent);
    }

    public static void cashResult(Context context, String money, String bank) {
        // money and bank are display Strings.
        Intent intent = new Intent(context, CashResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("bank", bank);
        context.startActivity(intent);
    }

    public static void toMsgList(Context context) {
        Intent intent = new Intent(context, MsgListActivity.class);
        context.startActivity(intent);
    }

    public static void toDrugMsg(Context context, int noticeId, int msgType, int requestCode) {
        // The notice id is stored under notifyId, not noticeId. A Context has no
        // startActivityForResult, so the screen is started from the activity AppManager reports as
        // current and the passed context only builds the intent.
        Intent intent = new Intent(context, DrugMsgActivity.class);
        intent.putExtra("notifyId", noticeId);
        intent.putExtra("msgType", msgType);
        App.getApplication().getAppManager().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void toMsgDetail(Activity context, int flowId, int status, String type, String startTag, int requestCode) {
        // Carries flowId and status as ints and type and startTag as Strings; the result returns
        // under requestCode.
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("flowId", flowId);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("startTag", startTag);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toMsgDetail(Activity context, int flowId) {
        // Short form that fixes type to "2", leaves status unset and expects no result.
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("flowId", flowId);
        intent.putExtra("type", "2");
        context.startActivity(intent);
    }

    public static void toFunishList(Activity context) {
        Intent intent = new Intent(context, PunishListActivity.class);
        context.startActivity(intent);
    }

    public static void toFunishDetail(Activity context, String sign, PunishListBean.ListBean listBean) {
        // The punishment item goes under list and the sign under sign; request code 1001 is fixed.
        Intent intent = new Intent(context, FunishDetailActivity.class);
        intent.putExtra("sign", sign);
        intent.putExtra("list", listBean);
        context.startActivityForResult(intent, 1001);
    }

    public static void toPeopleManager(Context context) {
        Intent intent = new Intent(context, PeopleManagerActivity.class);
        context.startActivity(intent);
    }

    public static void toPeopleDetail(Context context, int userCompanyId, int joinDay) {
        // Started from the activity AppManager reports as current under the fixed code 999, so
        // that activity, not the passed context, receives the result.
        Intent intent = new Intent(context, PeopleDetailActivity.class);
        intent.putExtra("userCompanyId", userCompanyId);
        intent.putExtra("joinDay", joinDay);
        AppManager.getAppManager().currentActivity().startActivityForResult(intent, 999);
    }

    public static void toCommonPay(Activity activity, int targetCompanyId, double changeFee, String payName, String whereTag) {
        // The fixed request code is 101; the target company id is an int and the fee a double.
        Intent intent = new Intent(activity, CommonPayActivity.class);
        intent.putExtra("targetCompanyId", targetCompanyId);
        intent.putExtra("changeFee", changeFee);
        intent.putExtra("payName", payName);
        intent.putExtra("whereTag", whereTag);
        activity.startActivityForResult(intent, 101);
    }

    public static void toCommonPay(ChangePlaceBean.ResultBean resultBean, String whereTag) {
        // Without an Activity parameter both the intent and the start use the current activity
        // from App's AppManager; the result arrives there under 101.
        Intent intent = new Intent(App.getApplication().getAppManager().currentActivity(), CommonPayActivity.class);
        intent.putExtra("result", resultBean);
        intent.putExtra("whereTag", whereTag);
        App.getApplication().getAppManager().currentActivity().startActivityForResult(intent, 101);
    }

    public static void toNoticeDetail(int noticeId, String title, String content, long date, int msgType, int requestCode) {
        // Every field of the notice, including the long date, is passed, so the detail screen
        // needs no second lookup; it starts from the current activity and the result returns under
        // requestCode.
        Intent intent = new Intent(App.getApplication().getAppManager().currentActivity(), NoticeDetailActivity.class);
        intent.putExtra("noticeId", noticeId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("date", date);
        intent.putExtra("msgType", msgType);
        App.getApplication().getAppManager().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void toChartAmount(Context context) {
        Intent intent = new Intent(context, ReceiptChartActivity.class);
        context.startActivity(intent);
    }

    public static void toWebShop(Context context, String url) {
        // WebShopActivity is opened by five overloads; this form sends only the url.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void toWebShop(Context context, String url, int action) {
        // Adds an int action.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void toWebShop(Context context, String url, String title, int action) {
        // Adds a title to url and action.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void toWebShop(Context context, String url, int action, int id, int isAuthorization, String authorizationArticle, String hitsType) {
        // Carries an id, an isAuthorization int, the authorization article text and a hitsType
        // next to url and action.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("action", action);
        intent.putExtra("id", id);
        intent.putExtra("isAuthorization", isAuthorization);
        intent.putExtra("authorizationArticle", authorizationArticle);
        intent.putExtra("hitsType", hitsType);
        context.startActivity(intent);
    }

    public static void toWebShop(Context context, String url, String title, int action, int id, int isAuthorization, String authorizationArticle) {
        // Like the previous overload but with a title and without hitsType.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        intent.putExtra("id", id);
        intent.putExtra("isAuthorization", isAuthorization);
        intent.putExtra("authorizationArticle", authorizationArticle);
        context.startActivity(intent);
    }

    public static void toReserveInfo(Context context) {
        Intent intent = new Intent(context, BookingRoomInfoActivity.class);
        context.startActivity(intent);
    }

    public static void toHistoryChart(Context context) {
        Intent intent = new Intent(context, HistoryChartActivity.class);
        context.startActivity(intent);
    }

    public static void toPerformanceReport(Context context, int reportId, int type) {
        // reportId and type are both ints.
        Intent intent = new Intent(context, PerformanceReportActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toPerformanceDetail(Context context, int fileId, String day) {
        // fileId is an int and day a String.
        Intent intent = new Intent(context, PerformanceDetailActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    public static void toPeopleSearch(Context context, String organizationId, String status, int peopleNum) {
        // peopleNum is an int while organizationId and status are Strings.
        Intent intent = new Intent(context, PeopleSearchActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("status", status);
        intent.putExtra("peopleNum", peopleNum);
        context.startActivity(intent);
    }

    public static void toCashReport(Context context) {
        Intent intent = new Intent(context, CashReportActivity.class);
        context.startActivity(intent);
    }

    public static void toCashStatus(Context context, int status, int amount, int serviceAmt, String account, long addTime, long estimateTime, String remake, String orderNo) {
        // amount and serviceAmt are ints, addTime and estimateTime longs; remake and orderNo are
        // Strings. The keys must match these types on the receiving side.
        Intent intent = new Intent(context, CashStatusActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("amount", amount);
        intent.putExtra("serviceAmt", serviceAmt);
        intent.putExtra("account", account);
        intent.putExtra("addTime", addTime);
        intent.putExtra("estimateTime", estimateTime);
        intent.putExtra("remake", remake);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void toSelectDate(Activity activity) {
        // Uses the fixed request code 1010 for the chosen date.
        Intent intent = new Intent(activity, SelectDateActivity.class);
        activity.startActivityForResult(intent, 1010);
    }

    public static void toCerficationApply(Context context, String reson) {
        // The reason text goes under reson as spelled here.
        Intent intent = new Intent(context, CertificationApplyActivity.class);
        intent.putExtra("reson", reson);
        context.startActivity(intent);
    }

    public static void toCerfitionResult(Context context, String status, String reson) {
        // The status is stored under tag rather than status, so the result screen must read tag.
        Intent intent = new Intent(context, CerfitionResultActivity.class);
        intent.putExtra("tag", status);
        intent.putExtra("reson", reson);
        context.startActivity(intent);
    }

    public static void toApplyApprove(Context context) {
        Intent intent = new Intent(context, ApplyApproveActivity.class);
        context.startActivity(intent);
    }


    public static void toSearchApply(Context context, int isCompany, String whickTag, String startTime, String endTime) {
        // Filter values for the apply search; isCompany is an int.
        Intent intent = new Intent(context, ApplySearchActivity.class);
        intent.putExtra("isCompany", isCompany);
        intent.putExtra("whickTag", whickTag);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    public static void toSearchApply2(Activity context, int isCompany, String whickTag, String startTime, String endTime) {
        // Same extras as toSearchApply but started for a result under the fixed code 101.
        Intent intent = new Intent(context, ApplySearchActivity.class);
        intent.putExtra("isCompany", isCompany);
        intent.putExtra("whickTag", whickTag);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivityForResult(intent, 101);
    }

    public static void toOwnerTicket(Context context, String nickName, String startTime, String endTime, String departId, String queryUserId) {
        // Ticket owner filter: nickName, time range, department and queried user, all Strings.
        Intent intent = new Intent(context, OwnerTicketActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("departId", departId);
        intent.putExtra("queryUserId", queryUserId);
        context.startActivity(intent);
    }

    public static void toPersonSignUI(Context context, String userId, String headUrl, String nickName, String deptName, String roleName, String startTime, String whichTag) {
        // Every display field of the person is passed, so the sign screen can show the header
        // without loading it.
        Intent intent = new Intent(context, PersonSignActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("deptName", deptName);
        intent.putExtra("roleName", roleName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("whichTag", whichTag);
        context.startActivity(intent);
    }

    //安全设置
    public static void toSettingSafe(Context context) {
        Intent intent = new Intent(context, SettingSafeActivity.class);
        context.startActivity(intent);
    }

    //注销账号界面
    public static void toLogoutManager(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    //注销账号结果界面
    public static void toLogoutStatus(Context context, String status, String result) {
        Intent intent = new Intent(context, LogoutStatusActivity.class);
        // Both status and result are Strings.
        intent.putExtra("status", status);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    //人脸打卡
    public static void toFaceAttendance(Activity activity, String address, String sysTime) {
        Intent intent = new Intent(activity, FaceAttendanceActivity.class);
        // The face check returns under the fixed code 999 with the address and system time passed
        // in.
        intent.putExtra("address", address);
        intent.putExtra("sysTime", sysTime);
        activity.startActivityForResult(intent, 999);
    }

    public static void toReplacePhone(Context context) {
        Intent intent = new Intent(context, ReplacePhoneActivity.class);
        context.startActivity(intent);
    }

    public static void toReplacePhoneStatus(Context context) {
        Intent intent = new Intent(context, ReplacePhoneStatusActivity.class);
        context.startActivity(intent);
    }

    public static void toBussinessLog(Context context) {
        Intent intent = new Intent(context, BussinessLogActivity.class);
        context.startActivity(intent);
    }

    public static void toBussinessList(Context context) {
        Intent intent = new Intent(context, BusnessListActivity.class);
        context.startActivity(intent);
    }

    public static void toBussinessDetail(Context context, int logId) {
        // logId is an int.
        Intent intent = new Intent(context, BusnessDetailActivity.class);
        intent.putExtra("logId", logId);
        context.startActivity(intent);
    }

    public static void toBussinessAdd(Activity context, int requestCode) {
        // The new entry comes back under requestCode.
        Intent intent = new Intent(context, BusnessAddActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toMarkDuty(Context context) {
        Intent intent = new Intent(context, MarkDutyActivity.class);
        context.startActivity(intent);
    }

    public static void toAttendanceSign(Context context) {
        Intent intent = new Intent(context, AttendanceSignActivity.class);
        context.startActivity(intent);
    }

    //签到记录
    public static void toSignRecord(Context context) {
        Intent intent = new Intent(context, SignRecordActivity.class);
        context.startActivity(intent);
    }

    public static void toMyDeviceList(Context context) {
        Intent intent = new Intent(context, WatchListActivity.class);
        context.startActivity(intent);
    }

    public static void toMyDevice(Context context) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        context.startActivity(intent);
    }

    public static void toQrcodeManager(Context context) {
        Intent intent = new Intent(context, QrcodeManagerActivity.class);
        context.startActivity(intent);
    }

    public static void toDeviceUpdate(Context context) {
        Intent intent = new Intent(context, DeviceUpdateActivity.class);
        context.startActivity(intent);
    }

    public static void toAlermEdit(Context context) {
        Intent intent = new Intent(context, AlermEditActivity.class);
        context.startActivity(intent);
    }

    public static void toUserTicket(Context context, String roomId, String queryUserId) {
        // Both ids are Strings here.
        Intent intent = new Intent(context, ChooseTicketActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("queryUserId", queryUserId);
        context.startActivity(intent);
    }

    public static void toMyPayCode(Context context) {
        Intent intent = new Intent(context, MyPayQrcodeActivity.class);
        context.startActivity(intent);
    }

    //解绑
    public static void toWatchUnBind(Context context, String mac, String authCode) {
        Intent intent = new Intent(context, WatchUnBindActivity.class);
        // The device mac and authCode go to the unbind screen.
        intent.putExtra("mac", mac);
        intent.putExtra("authCode", authCode);
        context.startActivity(intent);
    }

    public static void toSosRecord(Context context) {
        Intent intent = new Intent(context, SosRecordActivity.class);
        context.startActivity(intent);
    }

    public static void toSosRecordDetail(Context context) {
        Intent intent = new Intent(context, SosDetailActivity.class);
        context.startActivity(intent);
    }

    public static void toSosContacts(Context context) {
        Intent intent = new Intent(context, SosContactsActivity.class);
        context.startActivity(intent);
    }

    public static void toAddSosContacts(Context context) {
        Intent intent = new Intent(context, AddContactActivity.class);
        context.startActivity(intent);
    }

    //砖头到期详情
    public static void toExpireTicket(Context context, int ticketId) {
        Intent intent = new Intent(context, ExpireTicketActivity.class);
        // ticketId is an int.
        intent.putExtra("ticketId", ticketId);
        context.startActivity(intent);
    }

    //砖头主动过期规则
    public static void toExpireTicketRule(Context context) {
        Intent intent = new Intent(context, ExpireTicketRuleActivity.class);
        context.startActivity(intent);
    }

    public static void toAuthFace(Context context) {
        Intent intent = new Intent(context, AuthFaceActivity.class);
        context.startActivity(intent);
    }

    //拍照上传URL
    public static void toPreCaram(Context context, String fromType) {
        Intent intent = new Intent(context, PreCaramActivity.class);
        // fromType names the flow that opened the camera.
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    //拍照上传返回
    public static void toPreCaramResult(Activity activity) {
        Intent intent = new Intent(activity, PreCaramActivity.class);
        // Same camera screen, but without fromType and for a result under the fixed code 999.
        activity.startActivityForResult(intent, 999);
    }

    public static void toUploadIdCard(Context context, String pathPhoto) {
        // Passes a local file path of the photo.
        Intent intent = new Intent(context, UploadIdCardActivity.class);
        intent.putExtra("pathPhoto", pathPhoto);
        context.startActivity(intent);
    }

    public static void toAuthResult(Context context, boolean isResult, String error, int integration) {
        // Carries a boolean isResult, an error text and an int integration.
        Intent intent = new Intent(context, AuthFaceStatusActivity.class);
        intent.putExtra("isResult", isResult);
        intent.putExtra("error", error);
        intent.putExtra("integration", integration);
        context.startActivity(intent);
    }

    //理疗界面
    public static void toWebStopDrug(Activity context, String url, int action) {
        Intent intent = new Intent(context, WebStopDrugActivity.class);
        // Takes an Activity but uses startActivity, so no result is expected; action is an int.
        intent.putExtra("url", url);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    //检查报告
    public static void toDrugsNotice(Context context, int noticeId, int requestCode) {
        Intent intent = new Intent(context, DrugsNoticeActivity.class);
        // The id goes under notifyId and the screen starts from the current activity, as in
        // toDrugMsg.
        intent.putExtra("notifyId", noticeId);
        App.getApplication().getAppManager().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void toAuthChoose(Context context) {
        Intent intent = new Intent(context, AuthChooseActivity.class);
        context.startActivity(intent);
    }

    public static void toAuthDevice(Context context) {
        Intent intent = new Intent(context, AuthDeviceActivity.class);
        context.startActivity(intent);
    }

    public static void toAuthInfoConfirm(Context context, PersonInfoBean personInfoBean,int recordId) {
        // Passes a bean and an int recordId.
        Intent intent = new Intent(context, AuthInfoConfirmActivity.class);
        intent.putExtra("personInfoBean", personInfoBean);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    //我的退款
    public static void toMyRefound(Context context) {
        Intent intent = new Intent(context, MyRefoundActivity.class);
        context.startActivity(intent);
    }

    public static void toReFoundDetail(Activity activity, PunishListBean.ListBean listBean) {
        // Refund detail uses the fixed request code 1000.
        Intent intent = new Intent(activity, ReFoundDetailActivity.class);
        intent.putExtra("bean", listBean);
        activity.startActivityForResult(intent, 1000);
    }

    public static void toFineDetail(Context context, PunishListBean.ListBean listBean, String tag) {
        // The tag tells the fine detail screen which list it came from.
        Intent intent = new Intent(context, FineDetailActivity.class);
        intent.putExtra("bean", listBean);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void toBookingApply(Context context) {
        Intent intent = new Intent(context, BookingApplyActivity.class);
        context.startActivity(intent);
    }

    public static void toBlackList(Context context, int noticeId, int requestCode) {
        // Same pattern as toDrugsNotice: the id goes under notifyId and the current activity
        // starts the screen for a result.
        Intent intent = new Intent(context, BlackListDetailActivity.class);
        intent.putExtra("notifyId", noticeId);
        App.getApplication().getAppManager().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void toAttendanceRule(Context context, AttendanceMenuBean menuBean,String perifyName) {
        // Passes the menu bean and a display name under perifyName as spelled.
        Intent intent = new Intent(context, AttendanceRuleActivity.class);
        intent.putExtra("menuBean", menuBean);
        intent.putExtra("perifyName",perifyName);
        context.startActivity(intent);
    }

    public static void toAttendanceNewSign(Context context) {
        // Same three gates as toSignIn in the same order, but the liveness and study cases send
        // ordered broadcasts, which receivers may abort, while the fine case sends a normal one.
        if (SpUtils.getInstance().getInt("isDetection") == 1) {
            Intent intent = new Intent(BrocastConstant.BROCAST_LIVENESS);
            context.sendOrderedBroadcast(intent, null);
            return;
        }
        // An empty or missing fineRemind lets the flow continue.
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("fineRemind"))) {
            Intent intent = new Intent(BrocastConstant.BROCAST_FINE);
            context.sendBroadcast(intent);
            return;
        }
        // The popup flag is read through the application context rather than the passed one.
        boolean popup = (boolean) SharePreUtils.get(App.getApplication(), "popup", false);
        if (popup) {
            Intent intent = new Intent(BrocastConstant.BROCAST_STUDY);
            context.sendOrderedBroadcast(intent, null);
            return;
        }
        // Reached only when none of the three gates fired.
        Intent intent = new Intent(context, AttendanceNewSignActivity.class);
        context.startActivity(intent);
    }

    //跳转签到统计界面
    public static void toAttendanceStatisticsNew(Context context, String clickTag) {
        Intent intent = new Intent(context, AttendanceStatisticsNewActivity.class);
        // clickTag is passed through unchanged.
        intent.putExtra("clickTag", clickTag);
        context.startActivity(intent);
    }

    public static void toSignDeptDataNew(Context context, String departmentId, String deptName, String startTime, String dataType, String userSum, int isCompany) {
        // Same extras as toSignDeptData, but aimed at the newer search screen.
        Intent intent = new Intent(context, SignInSearchNewActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("dataType", dataType);
        intent.putExtra("userSum", userSum);
        intent.putExtra("isCompany", isCompany);
        context.startActivity(intent);
    }

    public static void toMessagePlayer(Context context) {
        Intent intent = new Intent(context, MessagePlayerActivity.class);
        context.startActivity(intent);
    }

    public static void toCheckReport(Context context, String falg) {
        // The flag goes under falg as spelled.
        Intent intent = new Intent(context, CheckReportActivity.class);
        intent.putExtra("falg", falg);
        context.startActivity(intent);
    }

    public static void toCitySelect(Activity activity, String city) {
        // The chosen city returns under the fixed code 1000.
        Intent intent = new Intent(activity, CitySelectActivity.class);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, 1000);
    }

    public static void toEntryRecord(Context context, String userCompanyId, String userId) {
        // Both ids are passed as Strings.
        Intent intent = new Intent(context, EntryRecordActivity.class);
        intent.putExtra("userCompanyId", userCompanyId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    //轮询清场
    public static void toClearQrode(Context context, String info) {
        Intent intent = new Intent(context, OrderQroderActivity.class);
        // info is passed as a plain String.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void toCashBank(Context context, String money, double amt, int payType) {
        // Same shape as toSuccess: display money, double amt, int payType.
        Intent intent = new Intent(context, CashToBankActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("amt", amt);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    public static void toCashierManager(Activity context, String totalAmt, int payType, int funishId, String roleId, String companyId) {
        // CashierManagerActivity is reached through many overloads; which keys are present
        // (funishId, roleId, companyId, manageId, ticketId, fineIds, liveStatus, orderNo) tells it
        // which payment it serves. This one is not for a result.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("funishId", funishId);
        intent.putExtra("roleId", roleId);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    public static void toCashierManager(Activity context, String totalAmt, int payType, int funishId, String roleId) {
        // Like the previous overload but without companyId.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("funishId", funishId);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
    }

    public static void toCashierManager(Activity context, String totalAmt, int payType) {
        // The minimal form sends only the amount text and payType.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    //直播收银台
    public static void toCashierManagerLive(Activity context, String totalAmt, int payType, int liveStatus) {
        Intent intent = new Intent(context, CashierManagerActivity.class);
        // Adds an int liveStatus for the live-stream payment case.
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("liveStatus", liveStatus);
        context.startActivity(intent);
    }

    public static void toCashierManager(Activity context, int manageId, String totalAmt, int payType) {
        // Started for a result under the fixed code 1000 with a manageId.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("manageId", manageId);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        context.startActivityForResult(intent, 1000);
    }

    //新的收银台
    public static void toCashierManager(Activity context, String companyId, String roleId, int manageId, String totalAmt, int payType) {
        Intent intent = new Intent(context, CashierManagerActivity.class);
        // Adds companyId and roleId to the manageId form; results return under 1000.
        intent.putExtra("companyId", companyId);
        intent.putExtra("roleId", roleId);
        intent.putExtra("manageId", manageId);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        context.startActivityForResult(intent, 1000);
    }

    public static void toCashierManager(Activity context, String totalAmt, int payType, int ticketId, String fineIds, BuyTicketBean buyTicketBean) {
        // Carries the ticket id, fine ids and the ticket purchase bean; results return under 1000.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("fineIds", fineIds);
        intent.putExtra("buyTicketBean", buyTicketBean);
        context.startActivityForResult(intent, 1000);
    }

    //罚单收银台
    public static void toCashierManager(Activity context, String totalAmt, int payType, int funishId) {
        Intent intent = new Intent(context, CashierManagerActivity.class);
        // Fine payment keyed by an int funishId, with results under 1000.
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("funishId", funishId);
        context.startActivityForResult(intent, 1000);
    }

    public static void toCashierManager(Activity context, String totalAmt, int payType, String fineIds) {
        // fineIds is a String, so it can carry several ids in one value; results return under
        // 1000.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        intent.putExtra("fineIds", fineIds);
        context.startActivityForResult(intent, 1000);
    }

    public static void toCashierManagerInfo(Activity context, String totalAmt, int payType) {
        // Same extras as toCashierManager(context, totalAmt, payType), but this one is a separate
        // entry point.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    public static void toCashierManagerInfo(Activity context, String totalAmt, String orderNo, int payType) {
        // Adds orderNo to the amount and payType.
        Intent intent = new Intent(context, CashierManagerActivity.class);
        intent.putExtra("totalAmt", totalAmt);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    //我的标签
    public static void toMyLabel(Activity context) {
        Intent intent = new Intent(context, MyLabelActivity.class);
        context.startActivity(intent);
    }

    //云图
    public static void toRankingList(Context context) {
        Intent intent = new Intent(context, RankingListActivity.class);
        context.startActivity(intent);
    }

    public static void toMyMeeting(Context context) {
        Intent intent = new Intent(context, MyMeetingActivity.class);
        context.startActivity(intent);
    }

    public static void toMeetingDetail(Context context, int meetingId, int tagTitle) {
        // meetingId and tagTitle are both ints.
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("tagTitle", tagTitle);
        context.startActivity(intent);
    }

    public static void toSignReport(Context context, int meetingId) {
        Intent intent = new Intent(context, SignReportActivity.class);
        intent.putExtra("meetingId", meetingId);
        context.startActivity(intent);
    }

    public static void toOrderMeeting(Activity context) {
        Intent intent = new Intent(context, OrderMeetingActivity.class);
        context.startActivity(intent);
    }

    public static void toConfirmUser(Activity context, int userNum) {
        // The confirmed users return under the fixed code 1001.
        Intent intent = new Intent(context, ConfirmUserActivity.class);
        intent.putExtra("userNum", userNum);
        context.startActivityForResult(intent, 1001);
    }

    public static void toSelectUser(Activity context) {
        // Selection returns under the fixed code 1000.
        Intent intent = new Intent(context, SelectUserActivity.class);
        context.startActivityForResult(intent, 1000);
    }

    public static void toSearchUserSelect(Activity context) {
        // Search-based selection also returns under 1000.
        Intent intent = new Intent(context, SearchUserSelectActivity.class);
        context.startActivityForResult(intent, 1000);
    }

    public static void toEnterUser(Context context, int currentItem, int meetingId) {
        // currentItem is an int, for example the page index to show first.
        Intent intent = new Intent(context, EnterUserActivity.class);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("meetingId", meetingId);
        context.startActivity(intent);
    }

    public static void toMenuMore(Context context, List<WorkMenuModel.MenusBean.ChildListBean> childListBeanList) {
        // The list is cast to Serializable for putExtra and so must be a serializable List; its
        // menu beans are serialized with it.
        Intent intent = new Intent(context, MenuMoreActivity.class);
        intent.putExtra("menu", (Serializable) childListBeanList);
        context.startActivity(intent);
    }

    //消息盒子
    public static void toMsgType(Context context) {
        Intent intent = new Intent(context, MsgTypeActivity.class);
        context.startActivity(intent);
    }

    //我的卡
    public static void toMyCard(Context context) {
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
    }

    public static void toMyCreditScore(Context context) {
        Intent intent = new Intent(context, MyCreditScoreActivity.class);
        context.startActivity(intent);
    }

    public static void toScanWorld(Context context) {
        Intent intent = new Intent(context, ScanWorldActivity.class);
        context.startActivity(intent);
    }

    public static void toScanWorld(Activity activity, int requestCode, int type) {
        // Starts the scanner for a result with an int type.
        Intent intent = new Intent(activity, ScanWorldActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toScanWorld(Activity activity, int requestCode, int type, int attendanceType) {
        // Adds attendanceType to the scan type.
        Intent intent = new Intent(activity, ScanWorldActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("attendanceType", attendanceType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toScanWorldBox(Context context, boolean isScanCode, String roomName, int roomId, int isHourField) {
        // Box-scan entry with a boolean isScanCode and the room data.
        Intent intent = new Intent(context, ScanWorldActivity.class);
        intent.putExtra("isScanCode", isScanCode);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isHourField", isHourField);
        context.startActivity(intent);
    }

    public static void toScanWorldBox(Context context, int userId, String roomName, int roomId, int consumeHistoryId, int isHourField) {
        // Box-scan entry for one user with a consume history id; it sends userId instead of
        // isScanCode.
        Intent intent = new Intent(context, ScanWorldActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("consumeHistoryId", consumeHistoryId);
        intent.putExtra("isHourField", isHourField);
        context.startActivity(intent);
    }

    //同事
    public static void toWorkTogether(Context context) {
        Intent intent = new Intent(context, WorkTogetherActivity.class);
        context.startActivity(intent);
    }

    public static void toWebPdf(Context context, String pdfPath, String pdfName) {
        // Carries the PDF location and display name.
        Intent intent = new Intent(context, PdfWebViewActivity.class);
        intent.putExtra("pdfPath", pdfPath);
        intent.putExtra("pdfName", pdfName);
        context.startActivity(intent);
    }

    public static void toRoomSettleMent(Context context, boolean isStart) {
        // isStart is a boolean.
        Intent intent = new Intent(context, RoomSettleMentActivity.class);
        intent.putExtra("isStart", isStart);
        context.startActivity(intent);
    }

    public static void toSettleMentRecord(Context context, int type) {
        Intent intent = new Intent(context, SettleMentRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toSettleDispose(Context context, RoomSettlementBean.RoomPayDetailedRespListBean bean) {
        // Passes the settlement bean so the screen opens on that entry.
        Intent intent = new Intent(context, SettleDisposeActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void toSettleDispose(Activity context, int baseId, int consumeHistoryId, int roomId, String roomName) {
        // Id-based entry to the same screen, started for a result under the fixed code 1000.
        Intent intent = new Intent(context, SettleDisposeActivity.class);
        intent.putExtra("baseId", baseId);
        intent.putExtra("consumeHistoryId", consumeHistoryId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        context.startActivityForResult(intent, 1000);
    }

    public static void toAddDisposeUser(Context context, List<DisposeUserBean> beanList, int type) {
        // The list is cast to Serializable, so it must be a serializable List.
        Intent intent = new Intent(context, AddDisposeUserActivity.class);
        intent.putExtra("beanList", (Serializable) beanList);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toRoomCollectionCode(Activity context, int roomDetail, double totalAmount, int consumeHistoryId) {
        // The room detail id is stored under detailId, not roomDetail; the result returns under
        // the fixed code 100.
        Intent intent = new Intent(context, RoomCollectionCodeActivity.class);
        intent.putExtra("detailId", roomDetail);
        intent.putExtra("totalAmount", totalAmount);
        intent.putExtra("consumeHistoryId", consumeHistoryId);
        context.startActivityForResult(intent, 100);
    }

    public static void toRoomDetail(Context context, int detailId) {
        Intent intent = new Intent(context, RoomDetailActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    public static void toRoomBatchDetail(Context context, int type, int detailId) {
        Intent intent = new Intent(context, RoomBatchDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    public static void toRecordVideo(Context context, String safeContent, double lng, double lat, String address, int isNeedFace) {
        // Location is passed as two doubles with the address text and an int isNeedFace.
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("safeContent", safeContent);
        intent.putExtra("lng", lng);
        intent.putExtra("lat", lat);
        intent.putExtra("address", address);
        intent.putExtra("isNeedFace", isNeedFace);
        context.startActivity(intent);
    }

    public static void toSelectVideo(Context context, String safeContent, double lng, double lat, String address) {
        // Same extras as toRecordVideo except isNeedFace.
        Intent intent = new Intent(context, SelectLocalVideoActivity.class);
        intent.putExtra("safeContent", safeContent);
        intent.putExtra("lng", lng);
        intent.putExtra("lat", lat);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    public static void toRecordVideoForResult(Activity context, int requestCode) {
        // Starts recording with no extras; the result returns under requestCode.
        Intent intent = new Intent(context, RecordVideoActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toSafeReport(Context context) {
        Intent intent = new Intent(context, SafeReportActivity.class);
        context.startActivity(intent);
    }

    public static void toVideoView(Context context, String videoUrl) {
        // videoUrl is passed to the player screen.
        Intent intent = new Intent(context, VideoAdminActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    /**
     * 选择本地视频
     *
     * @param activity    activity
     * @param requestCode 请求码
     */
    public static void toSelectLocalVideo(Activity activity, int requestCode) {
        // Uses the system content picker, so any app that can serve video may answer; the chosen
        // item comes back as a content URI in the result intent under requestCode.
        Intent intent = new Intent();
        //只选择视频
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toRoomInfoEnter(Context context, int roomType, int roomId, int consumeHistoryId, String roomName, int isHourField) {
        // roomType, roomId, consumeHistoryId and isHourField are ints.
        Intent intent = new Intent(context, RoomInfoEnterActivity.class);
        intent.putExtra("roomType", roomType);
        intent.putExtra("roomId", roomId);
        intent.putExtra("consumeHistoryId",consumeHistoryId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("isHourField", isHourField);
        context.startActivity(intent);
    }

    public static void toPleaseSelectUser(Activity activity, List<DisposeUserBean> userData, int type, int requestCode) {
        // The user list is cast to Serializable and must be a serializable List; selection returns
        // under requestCode.
        Intent intent = new Intent(activity, PleaseSelectUserActivity.class);
        intent.putExtra("userData", (Serializable) userData);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toBillPreView(Context context, RoomInfoDetailBean bean, String roomName) {
        // The bean and the room name go to the preview.
        Intent intent = new Intent(context, BillPreviewActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("roomName",roomName);
        context.startActivity(intent);
    }

    public static void toRoomCardPay(Context context, boolean isStart) {
        // isStart is a boolean.
        Intent intent = new Intent(context, RoomCardPayActivity.class);
        intent.putExtra("isStart", isStart);
        context.startActivity(intent);
    }

    public static void toAdminPayDetail(Context context, int manageId, int totalAmt,
                                        List<Map<String, Object>> presetAmtList,
                                        List<Map<String, Object>> collectAmtList,
                                        List<Map<String, Object>> presetLateAmtList,
                                        List<Map<String, Object>> lateDayList) {
        // manageId and totalAmt are ints; the four lists travel in a Bundle below.
        Intent intent = new Intent(context, AdminPayDetailActivity.class);
        intent.putExtra("manageId", manageId);
        intent.putExtra("totalAmt", totalAmt);
        // Each list is cast to Serializable and stored in the bundle under its own key ending in
        // Ser, so every list must be a serializable List of serializable maps.
        Bundle bundle = new Bundle();
        bundle.putSerializable("presetAmtListSer", (Serializable) presetAmtList);
        bundle.putSerializable("collectAmtListSer", (Serializable) collectAmtList);
        bundle.putSerializable("presetLateAmtListSer", (Serializable) presetLateAmtList);
        bundle.putSerializable("lateDayListSer", (Serializable) lateDayList);
        // putExtras copies the bundle's keys into the intent's own extras, so the receiver reads
        // them from the intent extras directly.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //跳转经营报表
    public static void toManagerExpenseOpera(Context context, int isLeader, int year, int month) {
        // The leader view of the expense report, marked with isLeader and opened for one year and
        // month.
        Intent intent = new Intent(context, ManagerExpenseOperaActivity.class);
        intent.putExtra("isLeader", isLeader);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    //跳转组织经营费用
    public static void toManagerExpense(Context context, int orgId, int year, int month) {
        Intent intent = new Intent(context, ManagerExpenseOperaActivity.class);
        // Same screen, but scoped by orgId instead of isLeader.
        intent.putExtra("orgId", orgId);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    //主管收款
    public static void toManagerCollect(Context context) {
        Intent intent = new Intent(context, ManagerCollectActivity.class);
        context.startActivity(intent);
    }

    public static void toManagerCode(Context context, float amount, int manageId, String payName) {
        // amount is a float.
        Intent intent = new Intent(context, ManagerCodeActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("manageId", manageId);
        intent.putExtra("payName", payName);
        context.startActivity(intent);
    }

    //经营费用管理
    public static void toCollectionManager(Context context, int type) {
        Intent intent = new Intent(context, CollectionManagerActivity.class);
        // type selects which collection view the screen opens with.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //生成代缴单
    public static void toCreatePayment(Context context, int type) {
        Intent intent = new Intent(context, CreatePaymentActivity.class);
        // type selects which payment form the screen creates.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toMyLimit(Context context, int gratisAmount) {
        // gratisAmount is an int.
        Intent intent = new Intent(context, MyLimitActivity.class);
        intent.putExtra("gratisAmount", gratisAmount);
        context.startActivity(intent);
    }

    //房间号识别
    public static void toScanConfirm(Context context, String encryptValue, String roomName, int roomId, int isHourField) {
        Intent intent = new Intent(context, ScanConfirmActivity.class);
        // Passes the encrypted room value as a String next to the room data.
        intent.putExtra("encryptValue", encryptValue);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isHourField", isHourField);
        context.startActivity(intent);
    }

    public static void toUserRoomCode(Context context, int isSessionType, int roomId, int consumeHistoryId, String payUserId) {
        // Carries the session type, room and consume history ids as ints and the payer id as a
        // String.
        Intent intent = new Intent(context, UserRoomCodeActivity.class);
        intent.putExtra("isSessionType", isSessionType);
        intent.putExtra("roomId", roomId);
        intent.putExtra("consumeHistoryId", consumeHistoryId);
        intent.putExtra("payUserId", payUserId);
        context.startActivity(intent);
    }

    public static void toHourSceneDetail(Context context) {
        Intent intent = new Intent(context, HourSceneDetailActivity.class);
        context.startActivity(intent);
    }

    //组织管理
    public static void toCompanyManager(Context context) {
        Intent intent = new Intent(context, CompanyManagerActivity.class);
        context.startActivity(intent);
    }

    public static void toWorkCompanyStatistics(Context context) {
        Intent intent = new Intent(context, WorkCompanyStatisticsActivity.class);
        context.startActivity(intent);
    }

    public static void toWorkDeptStatistics(Context context, String departmentId, String departName, String startTime, String endTime, String isContain) {
        // Department-filtered form; the no-argument overload below opens the same screen without
        // filters.
        Intent intent = new Intent(context, WorkDeptStatisticsActivity.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departName", departName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isContain", isContain);
        context.startActivity(intent);
    }

    public static void toWorkDeptStatistics(Context context) {
        // Opens without filters, so the screen uses its own defaults.
        Intent intent = new Intent(context, WorkDeptStatisticsActivity.class);
        context.startActivity(intent);
    }

    public static void toCompanyNewStatistics(Context context) {
        Intent intent = new Intent(context, CompanyNewStatisticsActivity.class);
        context.startActivity(intent);
    }

    //跳转部门统计界面
    public static void toDeptNewStatistics(Context context, String departmentId, String deptName, String startTime, String dataType, String userSum) {
        Intent intent = new Intent(context, DeptNewStatisticsActivity.class);
        // Department filter with the data type and user sum as Strings.
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("deptName", deptName);
        intent.putExtra("startTime", startTime);
        intent.putExtra("dataType", dataType);
        intent.putExtra("userSum", userSum);
        context.startActivity(intent);
    }

    public static void toDeptNewStatistics(Context context) {
        // Opens the same screen without filters.
        Intent intent = new Intent(context, DeptNewStatisticsActivity.class);
        context.startActivity(intent);
    }

    //备案补登记录
    public static void toRegisterRecord(Context context) {
        Intent intent = new Intent(context, RegisterRecordActivity.class);
        context.startActivity(intent);
    }

    //删除房卡
    public static void toDeleteRoomCard(Context context) {
        Intent intent = new Intent(context, DeleteRoomCardActivity.class);
        context.startActivity(intent);
    }

    //查看电子协议
    public static void toElectronProtocol(Context context) {
        Intent intent = new Intent(context, ElectronProtocolActivity.class);
        context.startActivity(intent);
    }

    public static void toElectronProtocol(Context context, String roleId) {
        // Adds roleId to the protocol screen.
        Intent intent = new Intent(context, ElectronProtocolActivity.class);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
    }

    public static void toElectronProtocoled(Context context, String roleId, String organizationId, String companyId) {
        // Adds organizationId and companyId to roleId.
        Intent intent = new Intent(context, ElectronProtocolActivity.class);
        intent.putExtra("roleId", roleId);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    //欢迎页
    public static void toSplashHome(Context context) {
        Intent intent = new Intent(context, SplashHomeActivity.class);
        context.startActivity(intent);
    }

    //工作记录详情
    public static void toWorkDetail(Context context) {
        Intent intent = new Intent(context, WorkDetailActivity.class);
        context.startActivity(intent);
    }

    //统计 部门二号做界面
    public static void toDeptStatistSign(Context context, int organizationId, String organizationName, String day) {
        Intent intent = new Intent(context, DeptStatistSignActivity.class);
        // organizationId is an int here.
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("organizationName", organizationName);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    public static void toDeptStatistSign(Context context) {
        Intent intent = new Intent(context, DeptStatistSignActivity.class);
        context.startActivity(intent);
    }

    //公司统计界面
    public static void toCompanySignStatist(Context context) {
        Intent intent = new Intent(context, CompanySignStatistActivity.class);
        context.startActivity(intent);
    }

    public static void toElricQrcord(Context context, String elricCode) {
        Intent intent = new Intent(context, ElricQrcordActivity.class);
        intent.putExtra("elricCode", elricCode);
        context.startActivity(intent);
    }

    public static void toMapSearch(Activity activity, BDLocation bdLocation) {
        // The BDLocation is passed whole and the picked place returns under the fixed code 1000.
        Intent intent = new Intent(activity, MapSearchActivity.class);
        intent.putExtra("location", bdLocation);
        activity.startActivityForResult(intent, 1000);
    }

    public static void toCompanyProcotol(Context context, int hasDept) {
        // hasDept is an int.
        Intent intent = new Intent(context, CompanyProtocolStatisticsActivity.class);
        intent.putExtra("hasDept", hasDept);
        context.startActivity(intent);
    }

    public static void toCompanyProcotolInside(Context context, ProtocolStatisticsBean proBean) {
        // The statistics bean is passed whole.
        Intent intent = new Intent(context, CompanyProcotolInsideActivity.class);
        intent.putExtra("proBean", proBean);
        context.startActivity(intent);
    }

    public static void toElectronProtocolUser(Context context, int userCompanyId, String nickName) {
        // userCompanyId is an int.
        Intent intent = new Intent(context, ElectronProtocolUserActivity.class);
        intent.putExtra("userCompanyId", userCompanyId);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    public static void toMapSearchAddress(Activity activity, String cityStr) {
        // The city text limits the address search; results return under 1000.
        Intent intent = new Intent(activity, SearchAddressActivity.class);
        intent.putExtra("cityStr", cityStr);
        activity.startActivityForResult(intent, 1000);
    }

    //公司安全线
    public static void toCompanySafeStatist(Context context, int hasDept) {
        Intent intent = new Intent(context, CompanySafeStatistActivity.class);
        // hasDept is an int.
        intent.putExtra("hasDept", hasDept);
        context.startActivity(intent);
    }

    public static void toDeptSafeStatist(Context context, int hasDept, String deptName, int deptId, String attendDay) {
        Intent intent = new Intent(context, DeptSafeStatistActivity.class);
        intent.putExtra("hasDept", hasDept);
        intent.putExtra("deptName", deptName);
        // The int deptId is sent as a String, so 12 becomes "12".
        intent.putExtra("deptId", String.valueOf(deptId));
        intent.putExtra("attendDay", attendDay);
        context.startActivity(intent);
    }

    //跳转吸毒检测记录
    public static void toNarcoticsRecord(Context context, String hairDetectionTip) {
        Intent intent = new Intent(context, NarcoticsCheckRecordActivity.class);
        // The tip text is passed as is.
        intent.putExtra("hairDetectionTip", hairDetectionTip);
        context.startActivity(intent);
    }

    public static void toFaceLiveness(Context context) {
        Intent intent = new Intent(context, FaceLivenessActivity.class);
        context.startActivity(intent);
    }

    public static void toFaceLivenessExp(Context context) {
        Intent intent = new Intent(context, FaceLivenessExpActivity.class);
        context.startActivity(intent);
    }

    public static void toFaceLivenessExp(Context context, int type) {
        // type picks which check flow the screen runs.
        Intent intent = new Intent(context, FaceLivenessExpActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toFaceIdCard(Context context) {
        Intent intent = new Intent(context, FaceIdCardActivity.class);
        context.startActivity(intent);
    }

    public static void toOtherAuth(Context context) {
        Intent intent = new Intent(context, OtherAuthActivity.class);
        context.startActivity(intent);
    }


    public static void toWebBrowner(Context context, String startUrl) {
        Intent intent = new Intent(context, BrownerActivity.class);
        // startUrl names the first page to load.
        intent.putExtra("startUrl", startUrl);
        context.startActivity(intent);
    }

    //直播页面
    public static void toWangyiLive(Context context, String businessId) {
        Intent intent = new Intent(context, WanyiLiveActivity.class);
        // businessId identifies the live stream.
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }

    //直播页面，带类型
    public static void toWangyiLive(Context context, String businessId, int type) {
        Intent intent = new Intent(context, WanyiLiveActivity.class);
        // Adds an int type to businessId.
        intent.putExtra("businessId", businessId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toWeekColl(Context context) {
        Intent intent = new Intent(context, WeekCollActivity.class);
        context.startActivity(intent);
    }

    public static void toCollSummary(Context context) {
        Intent intent = new Intent(context, CollSummaryActivity.class);
        context.startActivity(intent);
    }

    public static void toCompanyWeekDetail(Context context, int isCompanyDetail, int collectConfigId, String startTime, String endTime) {
        // isCompanyDetail and collectConfigId are ints.
        Intent intent = new Intent(context, CompanyWeekDetailActivity.class);
        intent.putExtra("isCompanyDetail", isCompanyDetail);
        intent.putExtra("collectConfigId", collectConfigId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    public static void toActivePay(Context context, int userId, String serviceAmt, String nickName, List<PeopleListBean.ListBean.CompanyListBean> companyFineList) {
        // The fine list is cast to Serializable and must be a serializable List; serviceAmt is
        // passed as text.
        Intent intent = new Intent(context, ActivePayActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("serviceAmt", serviceAmt);
        intent.putExtra("nickName", nickName);
        intent.putExtra("fineList", (Serializable) companyFineList);
        context.startActivity(intent);
    }

    public static void toBookingPayDetail(Context context, int payId, int payType) {
        // payId and payType are ints.
        Intent intent = new Intent(context, BookingPayDetailActivity.class);
        intent.putExtra("payId", payId);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    public static void toCommitVideo(Context context, String roleId, String companyId) {
        // Sends roleId and companyId only.
        Intent intent = new Intent(context, CommitVideoActivity.class);
        intent.putExtra("roleId", roleId);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    public static void toCommitVideo(Context context, String roleId, String companyId, int userId) {
        Intent intent = new Intent(context, CommitVideoActivity.class);
        intent.putExtra("roleId", roleId);
        intent.putExtra("companyId", companyId);
        intent.putExtra("userId", userId);
        // entryType is fixed to 1 in this overload, marking entry on behalf of a given userId; the
        // two-argument form leaves it unset.
        intent.putExtra("entryType", 1);
        context.startActivity(intent);
    }

    //跳转权限设置
    public static void toSettingRequest(Activity activity) {
        // FLAG_ACTIVITY_NEW_TASK makes the settings page open in its own task instead of on top of
        // the caller's.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts with scheme package builds package:<this app's package name>, which points
        // the settings page at this app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    //打不开支付宝时改用网页打开
    public static void toPayLink(Context context, String path) {
        // result starts empty so the catch block can still build its URL if encoding never
        // completed.
        String result = "";
        try {
            // URLEncoder turns spaces into + and & into %26, so an order string such as "a b&c"
            // becomes "a+b%26c" and cannot break the query.
            result = URLEncoder.encode(path, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID_1&page=pages/pay/index&query=params=order=" + result));
            context.startActivity(intent);
        } catch (Exception e) {
            // Fallback: the whole app URL is encoded again with Uri.encode so it travels as one
            // scheme value inside the web link and opens in the system browser. An exception from
            // this call is not caught here.
            toSystemWebView(context, "https://ds.alipay.com/?scheme=" + Uri.encode("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID_1&page=pages/pay/index&query=params=order=" + result));
        }
    }

    public static void toPayAndLink(Context context, String path) {
        String result = "";
        try {
            // Same encoding as toPayLink.
            result = URLEncoder.encode(path, "UTF-8");
            // Opens the pay page path with this method's app id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID_2&page=pages/pay/pay&query=params=order=" + result));
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback page is built with a different app id string from the one used in the
            // try block.
            toSystemWebView(context, "https://ds.alipay.com/?scheme=" + Uri.encode("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID_3&page=pages/pay/pay&query=params=order=" + result));
        }
    }

    //打开手机浏览器
    public static void toSystemWebView(Context context, String url) {
        // ACTION_VIEW lets any handler for the URL's scheme answer, usually a browser for http and
        // https.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    //启动外部应用，未安装则跳转应用市场
    public static void toStartKjel(Context context) {
        // Package name of the app to launch.
        String pkg = "com.xinyu.kjel";
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intents = context.getPackageManager().getLaunchIntentForPackage(pkg);

        if (intents != null) {
            // Passes the current session token under xdToken so the launched app receives it.
            intents.putExtra("xdToken", UserSession.getToken());
            context.startActivity(intents);
        } else {
            // Sends the user to a store page for the package when it cannot be launched.
            shareAppShop(context, pkg);
        }
    }

    /**
     * 跳转应用商店
     */
    public static void shareAppShop(Context activity, String name) {
        // Any exception, including no app handling the store link, ends in the toast in the catch
        // block.
        try {
            // True when Build.MANUFACTURER matches one of four fixed names, ignoring case.
            boolean ifMobile = (("Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) ? true : false);
            String path = ifMobile ? "https://m.applink.example/s/vYrau2" : "market://details?id=" + name;//详情页
            Uri uri = Uri.parse(path);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the parameter may be a non-Activity
            // Context.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(marketIntent);
        } catch (Exception e) {
            // Shown when no store or browser can open the link.
            ToastUtils.showToast(activity, "没有找到可以安装的应用市场");
        }
    }
}
