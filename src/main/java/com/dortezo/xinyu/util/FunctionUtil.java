package com.dortezo.xinyu.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsato.mvp.util.ToastUtils;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;

/**
 * Menu dispatcher for the server-driven home and workbench tiles.
 * menuType 1 or 3: a web page at url; 2: the WeChat mini program whose id is appId, at path url;
 * any other type: the native screen of menuCode.
 */
public class FunctionUtil {

    /**
     * The activity starts every destination and also sends the broadcast for safe_report.
     */
    public static void ToDo(Activity activity, String menuCode, String url, String appId, int menuType) {
        if (menuType == 1 || menuType == 3) {
            // An empty url does nothing; a non-empty one is passed through
            // GlobalConfig.updateWebUrl before opening.
            if (!TextUtils.isEmpty(url)) Skip.toWeb(activity, GlobalConfig.updateWebUrl(url));
            return;
        }
        if (menuType == 2) {
            WechatAppletUtils.getWechatAppletUtils().startWebManager(activity, appId, url);
            return;
        }
        // A null code becomes "" because switching on a null String throws NullPointerException;
        // it then falls to the default toast.
        switch (menuCode == null ? "" : menuCode) {
            // attendance
            case "sign_in": Skip.toSignIn(activity); break;
            case "attendance_sign": Skip.toAttendanceSign(activity); break;
            case "attendance_new_sign": Skip.toAttendanceNewSign(activity); break;
            case "sign_record": Skip.toSignRecord(activity); break;
            case "sign_calendar": Skip.toSignCalendar(activity); break;
            case "common_apply": Skip.toCommonApply(activity, "applyCom"); break;
            case "approval": Skip.toApplyApprove(activity); break;
            case "mark_duty": Skip.toMarkDuty(activity); break;
            // Opens no screen; it only sends a broadcast for a receiver to act on.
            case "safe_report": activity.sendBroadcast(new Intent(BrocastConstant.BROCAST_SAFE)); break;
            // Company and department variants share one Skip method and differ only by its
            // argument: null versus "dept" here, 0 versus 1 for safety statistics and protocols, 1
            // versus 2 for collections.
            case "attendance_statistics": Skip.toAttendanceStatistics(activity, null); break;
            case "dept_attendance_statistics": Skip.toAttendanceStatistics(activity, "dept"); break;
            case "attendance_statistics_new": Skip.toAttendanceStatisticsNew(activity, null); break;
            case "dept_attendance_statistics_new": Skip.toAttendanceStatisticsNew(activity, "dept"); break;
            case "company_new_statistics": Skip.toCompanyNewStatistics(activity); break;
            case "dept_new_statistics": Skip.toDeptNewStatistics(activity); break;
            case "company_sign_statist": Skip.toCompanySignStatist(activity); break;
            case "dept_statist_sign": Skip.toDeptStatistSign(activity); break;
            case "company_safe_statist": Skip.toCompanySafeStatist(activity, 0); break;
            case "dept_safe_statist": Skip.toCompanySafeStatist(activity, 1); break;
            case "register_record": Skip.toRegisterRecord(activity); break;
            case "hour_scene": Skip.toHourSceneDetail(activity); break;
            // tickets
            case "table_ticket": Skip.toUsableTableTicket(activity); break;
            case "ticket_history": Skip.toTicketHistory(activity, "0"); break;
            case "ticket_statistics": Skip.toTicketStatistics2(activity, null); break;
            case "dept_ticket_statistics": Skip.toTicketStatistics2(activity, "dept"); break;
            case "work_company_statistics": Skip.toWorkCompanyStatistics(activity); break;
            case "work_dept_statistics": Skip.toWorkDeptStatistics(activity); break;
            // rooms
            case "all_box": Skip.toAllBox(activity); break;
            case "add_box_order": Skip.addBoxOrder(activity); break;
            case "box_list": Skip.boxList(activity); break;
            case "reserve_info": Skip.toReserveInfo(activity); break;
            case "booking_apply": Skip.toBookingApply(activity); break;
            case "box_company_statistics": Skip.toBoxCompanyStatistics(activity); break;
            // Both codes open the same record screen, with 1 for settlement records and 4 for room
            // payment records.
            case "settle_record": Skip.toSettleMentRecord(activity, 1); break;
            case "room_pay_record": Skip.toSettleMentRecord(activity, 4); break;
            case "room_settle": Skip.toRoomSettleMent(activity, false); break;
            case "room_card_pay": Skip.toRoomCardPay(activity, false); break;
            // management
            case "people_manager": Skip.toPeopleManager(activity); break;
            case "collection_company": Skip.toCollectionManager(activity, 1); break;
            case "collection_dept": Skip.toCollectionManager(activity, 2); break;
            case "coll_summary": Skip.toCollSummary(activity); break;
            case "week_coll": Skip.toWeekColl(activity); break;
            case "manager_collect": Skip.toManagerCollect(activity); break;
            case "chart_amount": Skip.toChartAmount(activity); break;
            case "history_chart": Skip.toHistoryChart(activity); break;
            case "bussiness_log": Skip.toBussinessLog(activity); break;
            case "bussiness_list": Skip.toBussinessList(activity); break;
            case "company_procotol": Skip.toCompanyProcotol(activity, 0); break;
            case "dept_procotol": Skip.toCompanyProcotol(activity, 1); break;
            case "company_manager": Skip.toCompanyManager(activity); break;
            case "my_meeting": Skip.toMyMeeting(activity); break;
            case "funish_list": Skip.toFunishList(activity); break;
            // personal
            case "my_fines": Skip.toMyRefound(activity); break;
            case "my_wallet": Skip.toWallet(activity); break;
            // Starts the bank screen with a new AccountBean rather than one loaded here.
            case "my_bank": Skip.toMyBank(activity, new com.dortezo.xinyu.core.bean.AccountBean()); break;
            case "my_premises": Skip.toMyPlace(activity); break;
            case "receive_money": Skip.toMyPayCode(activity); break;
            case "my_profile": Skip.toUserInfo(activity); break;
            case "qrcode": Skip.toQrCode(activity); break;
            case "my_creditscore": Skip.toMyCreditScore(activity); break;
            case "ranking_list": Skip.toRankingList(activity); break;
            case "business_cooperation": Skip.toWorkTogether(activity); break;
            case "electron_protocol": Skip.toElectronProtocol(activity); break;
            case "check_report": Skip.toCheckReport(activity, "main"); break;
            case "msg_center": Skip.toMsgType(activity); break;
            case "add_place": Skip.toAddPlace(activity); break;
            case "my_device": Skip.toMyDeviceList(activity); break;
            case "my_card": Skip.toMyCard(activity); break;
            case "auth": Skip.toAuthChoose(activity); break;
            case "scan": Skip.toScanWorld(activity); break;
            // scans whose result the home screens and the console take in onActivityResult
            case "scan_place": Skip.toQR(activity, 666); break;
            case "scan_watch": Skip.toQR(activity, 888); break;
            case "scan_order": Skip.toQR(activity, "qrode", 999); break;
            case "feed_back": Skip.toFeedBack(activity); break;
            case "setting": Skip.toSetting(activity); break;
            // Any code not listed, or a null one, shows a toast instead of navigating.
            default: ToastUtils.showToast(activity, "该功能暂未开放");
        }
    }

    /**
     * The tile icon of a menu code: mipmap "fun_&lt;menuCode&gt;", or img_default when the app has none.
     */
    public static int getResId(String menuCode) {
        // getIdentifier returns 0 when no such resource exists; code "sign_in", for example, looks
        // up fun_sign_in.
        int id = App.getApplication().getResources().getIdentifier("fun_" + menuCode, "mipmap",
                App.getApplication().getPackageName());
        return id != 0 ? id : R.mipmap.img_default;
    }

    /**
     * The icon of a room function tile (BoxSettingDelegate ids): 91-100 are usable tiles, 101-107
     * the greyed-out ones of the same functions.
     */
    public static int getResId(int imageId) {
        String[] names = {"box_open", "box_scan", "box_close", "box_up_info", "box_info", "box_unbind",
                "box_change", "box_enter", "box_work", "box_hour",
                "box_scan_gray", "box_close_gray", "box_change_gray", "box_open_gray", "box_enter_gray",
                "box_work_gray", "box_hour_gray"};
        // Offset from 91: 91 gives box_open, 100 box_hour, 101 box_scan_gray and 107
        // box_hour_gray; 90 or 108 fall outside the 17 names.
        int index = imageId - 91;
        // The names go through getResId(String), so the resource looked up is fun_box_open and so
        // on, with the same img_default fallback.
        return index >= 0 && index < names.length ? getResId(names[index]) : R.mipmap.img_default;
    }
}
