/*
 * Declares one Retrofit method per backend endpoint, each returning an RxJava 1 Observable that
 * sends its POST only when subscribed, and again on every new subscription. Form methods take the
 * finished data string as their one field; Retrofit URL-encodes it, so a '+' in Base64 travels as
 * %2B and callers must not encode it first. The 13 multipart methods take a map whose keys become
 * part names. Relative "api/..." paths resolve against the Retrofit base address, and
 * ParameterInterceptor then swaps a leading GlobalConfig.BASE_URL for the stored base when one
 * differs. Methods are kept in case-insensitive alphabetical order of path, and each path equals
 * its method name, case included.
 */
package com.dortezo.xinyu.core.http;

import com.dalsato.mvp.util.texy.treeview.TreeNode;
import com.dortezo.xinyu.core.bean.AccountBean;
import com.dortezo.xinyu.core.bean.AddRoomCardBean;
import com.dortezo.xinyu.core.bean.AdvertisementBean;
import com.dortezo.xinyu.core.bean.AllBoxInfoBean;
import com.dortezo.xinyu.core.bean.AmountChartBean;
import com.dortezo.xinyu.core.bean.ApplyBean;
import com.dortezo.xinyu.core.bean.ApplyListBean;
import com.dortezo.xinyu.core.bean.ApplyTicketBean;
import com.dortezo.xinyu.core.bean.ApprovalCountBean;
import com.dortezo.xinyu.core.bean.ApprovealBean;
import com.dortezo.xinyu.core.bean.AreaListBean;
import com.dortezo.xinyu.core.bean.AreaNowBean;
import com.dortezo.xinyu.core.bean.ArticleListBean;
import com.dortezo.xinyu.core.bean.AttendanceBean;
import com.dortezo.xinyu.core.bean.AttendanceMenuBean;
import com.dortezo.xinyu.core.bean.AttendanceMonthModel;
import com.dortezo.xinyu.core.bean.AttendanceMonthNewBean;
import com.dortezo.xinyu.core.bean.AttendanceRuleBean;
import com.dortezo.xinyu.core.bean.AttendanceStationBean;
import com.dortezo.xinyu.core.bean.AvailableTicketsBean;
import com.dortezo.xinyu.core.bean.AwakeStatusBean;
import com.dortezo.xinyu.core.bean.BankBean;
import com.dortezo.xinyu.core.bean.BannerBean;
import com.dortezo.xinyu.core.bean.BaseResultBean;
import com.dortezo.xinyu.core.bean.BatchDetailBean;
import com.dortezo.xinyu.core.bean.BillDetailBean;
import com.dortezo.xinyu.core.bean.BillTypeModel;
import com.dortezo.xinyu.core.bean.BookingPayDetailBean;
import com.dortezo.xinyu.core.bean.BoxDownOperaBean;
import com.dortezo.xinyu.core.bean.BoxInfoBean;
import com.dortezo.xinyu.core.bean.BoxListBean;
import com.dortezo.xinyu.core.bean.BoxLocation;
import com.dortezo.xinyu.core.bean.BoxReservesBean;
import com.dortezo.xinyu.core.bean.BoxSettingBean;
import com.dortezo.xinyu.core.bean.BusnessDetailBean;
import com.dortezo.xinyu.core.bean.BusnessLogListBean;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.core.bean.CheckPersonBean;
import com.dortezo.xinyu.core.bean.CheckStatusBean;
import com.dortezo.xinyu.core.bean.ChildrenUserBean;
import com.dortezo.xinyu.core.bean.CitySelectBean;
import com.dortezo.xinyu.core.bean.CollectPayBean;
import com.dortezo.xinyu.core.bean.CollectStaticBean;
import com.dortezo.xinyu.core.bean.CollectionManagerBean;
import com.dortezo.xinyu.core.bean.CommitVideoBean;
import com.dortezo.xinyu.core.bean.CompanyBean;
import com.dortezo.xinyu.core.bean.CompanyDetailBean;
import com.dortezo.xinyu.core.bean.CompanySignBean;
import com.dortezo.xinyu.core.bean.CompanyUserBean;
import com.dortezo.xinyu.core.bean.CreateElectronBean;
import com.dortezo.xinyu.core.bean.CreditScoreBean;
import com.dortezo.xinyu.core.bean.DeptAttendanceModel;
import com.dortezo.xinyu.core.bean.DeptBean;
import com.dortezo.xinyu.core.bean.DeptCountBean;
import com.dortezo.xinyu.core.bean.DeptSignBean;
import com.dortezo.xinyu.core.bean.DeviceUpdateBean;
import com.dortezo.xinyu.core.bean.DrugNoticeBean;
import com.dortezo.xinyu.core.bean.EditBean;
import com.dortezo.xinyu.core.bean.EditVersionBean;
import com.dortezo.xinyu.core.bean.ElecTronProtocolBean;
import com.dortezo.xinyu.core.bean.ElectronHasDialogBean;
import com.dortezo.xinyu.core.bean.EntryRecordBean;
import com.dortezo.xinyu.core.bean.FaceLivenessDetectionBean;
import com.dortezo.xinyu.core.bean.FaceParamBean;
import com.dortezo.xinyu.core.bean.FileBean;
import com.dortezo.xinyu.core.bean.ForgetBean;
import com.dortezo.xinyu.core.bean.FreeLimitBean;
import com.dortezo.xinyu.core.bean.GlobalSearchBean;
import com.dortezo.xinyu.core.bean.HighAccountBean;
import com.dortezo.xinyu.core.bean.HourSceneBean;
import com.dortezo.xinyu.core.bean.IncomeChartBean;
import com.dortezo.xinyu.core.bean.LabelResultModel;
import com.dortezo.xinyu.core.bean.LateRecordBean;
import com.dortezo.xinyu.core.bean.LeaveRespModel;
import com.dortezo.xinyu.core.bean.LevelNameBean;
import com.dortezo.xinyu.core.bean.LifeData;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.ManagerCollectBean;
import com.dortezo.xinyu.core.bean.ManagerExpenseBean;
import com.dortezo.xinyu.core.bean.MarkDutyModel;
import com.dortezo.xinyu.core.bean.MeetEventListBean;
import com.dortezo.xinyu.core.bean.MeetingCancelBean;
import com.dortezo.xinyu.core.bean.MeetingDetailBean;
import com.dortezo.xinyu.core.bean.MeetingSignStatusBean;
import com.dortezo.xinyu.core.bean.MeetingUserBean;
import com.dortezo.xinyu.core.bean.MonthRankModel;
import com.dortezo.xinyu.core.bean.MsgBean;
import com.dortezo.xinyu.core.bean.MsgDetailBean;
import com.dortezo.xinyu.core.bean.MyBillBean;
import com.dortezo.xinyu.core.bean.MyBoxListBean;
import com.dortezo.xinyu.core.bean.NarciticsStatusBean;
import com.dortezo.xinyu.core.bean.NeedCardBean;
import com.dortezo.xinyu.core.bean.NeedSignBean;
import com.dortezo.xinyu.core.bean.NoticeBean;
import com.dortezo.xinyu.core.bean.OrderQrodeBean;
import com.dortezo.xinyu.core.bean.OtherAuthBean;
import com.dortezo.xinyu.core.bean.OtherMenuBean;
import com.dortezo.xinyu.core.bean.OwnerTicketCountBean;
import com.dortezo.xinyu.core.bean.PayCodeBean;
import com.dortezo.xinyu.core.bean.PayResultBean;
import com.dortezo.xinyu.core.bean.PayTypeBean;
import com.dortezo.xinyu.core.bean.PeopleDetailBean;
import com.dortezo.xinyu.core.bean.PeopleListBean;
import com.dortezo.xinyu.core.bean.PerformDetailBean;
import com.dortezo.xinyu.core.bean.PeriodsBean;
import com.dortezo.xinyu.core.bean.PersonBindBean;
import com.dortezo.xinyu.core.bean.PersonInfoBean;
import com.dortezo.xinyu.core.bean.PlaceDataBean;
import com.dortezo.xinyu.core.bean.ProtocolInsideBean;
import com.dortezo.xinyu.core.bean.ProtocolSelectBean;
import com.dortezo.xinyu.core.bean.ProtocolStatisticsBean;
import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.core.bean.QueryCityBean;
import com.dortezo.xinyu.core.bean.QuitCompanyBean;
import com.dortezo.xinyu.core.bean.RegisterBean;
import com.dortezo.xinyu.core.bean.ReportChartBean;
import com.dortezo.xinyu.core.bean.ReportDetailBean;
import com.dortezo.xinyu.core.bean.ReportListBean;
import com.dortezo.xinyu.core.bean.ReserveDetailBean;
import com.dortezo.xinyu.core.bean.ReserveMessageListBean;
import com.dortezo.xinyu.core.bean.ReserverInfoBean;
import com.dortezo.xinyu.core.bean.ReserverRoomBean;
import com.dortezo.xinyu.core.bean.RetryWorkBean;
import com.dortezo.xinyu.core.bean.RoleNameBean;
import com.dortezo.xinyu.core.bean.RoomCurrentInfoResp;
import com.dortezo.xinyu.core.bean.RoomDeptStatisticsBean;
import com.dortezo.xinyu.core.bean.RoomDetailSettleBean;
import com.dortezo.xinyu.core.bean.RoomInfoDetailBean;
import com.dortezo.xinyu.core.bean.RoomInfoUpBean;
import com.dortezo.xinyu.core.bean.RoomListBean;
import com.dortezo.xinyu.core.bean.RoomPayBean;
import com.dortezo.xinyu.core.bean.RoomRecordDetailBean;
import com.dortezo.xinyu.core.bean.RoomSettlementBean;
import com.dortezo.xinyu.core.bean.RoomStatisticsBean;
import com.dortezo.xinyu.core.bean.RootBean;
import com.dortezo.xinyu.core.bean.SafeContentBean;
import com.dortezo.xinyu.core.bean.SafePeopleBean;
import com.dortezo.xinyu.core.bean.SafeReportStatistBean;
import com.dortezo.xinyu.core.bean.SafeStatusBean;
import com.dortezo.xinyu.core.bean.SafeSumBean;
import com.dortezo.xinyu.core.bean.SafeUrlBean;
import com.dortezo.xinyu.core.bean.SaveMeetingBean;
import com.dortezo.xinyu.core.bean.ScanWorldBean;
import com.dortezo.xinyu.core.bean.SelectMeetingBean;
import com.dortezo.xinyu.core.bean.SelectUserDividBean;
import com.dortezo.xinyu.core.bean.SettleDetailBean;
import com.dortezo.xinyu.core.bean.SettleRecordBean;
import com.dortezo.xinyu.core.bean.ShowUserBean;
import com.dortezo.xinyu.core.bean.SignDeptNameBean;
import com.dortezo.xinyu.core.bean.SignResultBean;
import com.dortezo.xinyu.core.bean.SignRuleBean;
import com.dortezo.xinyu.core.bean.SignSuccessBean;
import com.dortezo.xinyu.core.bean.SignUserListBean;
import com.dortezo.xinyu.core.bean.StartKefuBean;
import com.dortezo.xinyu.core.bean.StatisticsCountBean;
import com.dortezo.xinyu.core.bean.StudyPopBean;
import com.dortezo.xinyu.core.bean.SummaryCollectBean;
import com.dortezo.xinyu.core.bean.SuperDeptBean;
import com.dortezo.xinyu.core.bean.TicketDetailBean;
import com.dortezo.xinyu.core.bean.TicketListBean;
import com.dortezo.xinyu.core.bean.TicketRuleBean;
import com.dortezo.xinyu.core.bean.TicketScanBean;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;
import com.dortezo.xinyu.core.bean.TicketStatisticsDepartmentBean;
import com.dortezo.xinyu.core.bean.TypeListModel;
import com.dortezo.xinyu.core.bean.UserCodeBean;
import com.dortezo.xinyu.core.bean.UserCodeModel;
import com.dortezo.xinyu.core.bean.UserGroupBean;
import com.dortezo.xinyu.core.bean.UserMenuBean;
import com.dortezo.xinyu.core.bean.UserSelectBean;
import com.dortezo.xinyu.core.bean.VersionBean;
import com.dortezo.xinyu.core.bean.WatchDeviceBean;
import com.dortezo.xinyu.core.bean.WatchInfoBean;
import com.dortezo.xinyu.core.bean.WatchSearchBean;
import com.dortezo.xinyu.core.bean.WeekCollBean;
import com.dortezo.xinyu.core.bean.WeekDetailBean;
import com.dortezo.xinyu.core.bean.WorkMenuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The backend API. Every call posts to "api/<method name>" the signed, encrypted payload an HttpMap
 * builder made: as the form field "data", or, for uploads, as multipart parts (a "data" part plus
 * the file part). The answer is the RootBean envelope that RetrofitHelper unwraps into T.
 */
public interface RetrofitService {

    /**
     * Payload is bare text, with no bean, so any structure in it must be parsed by the caller.
     */
    @FormUrlEncoded
    @POST("api/addAuthorizeUser")
    Observable<RootBean<String>> addAuthorizeUser(@Field("data") String data);

    /**
     * Only text comes back here; findCompanyLog and findDayLog read entries back as
     * BusnessLogListBean types.
     */
    @FormUrlEncoded
    @POST("api/addCompanyLog")
    Observable<RootBean<String>> addCompanyLog(@Field("data") String data);

    /**
     * Form-encoded, so the whole request body is the single data field; the answer is plain text.
     */
    @FormUrlEncoded
    @POST("api/addPartnerInter")
    Observable<RootBean<String>> addPartnerInter(@Field("data") String data);

    /**
     * Answers with text; newAddRoomReserve posts to a separate path with the same payload type, so
     * switching paths needs no change to result handling.
     */
    @FormUrlEncoded
    @POST("api/addRoomReserve")
    Observable<RootBean<String>> addRoomReserve(@Field("data") String data);

    /**
     * This is the only method answering AddRoomCardBean; roomCardSettle, on a separate path,
     * answers plain text.
     */
    @FormUrlEncoded
    @POST("api/addRoomSettle")
    Observable<RootBean<AddRoomCardBean>> addRoomSettle(@Field("data") String data);

    /**
     * The only method here whose payload is a list of OtherMenuBean.
     */
    @FormUrlEncoded
    @POST("api/advertisementsMenu")
    Observable<RootBean<List<OtherMenuBean>>> advertisementsMenu(@Field("data") String data);

    /**
     * Shares the List<LifeData> payload type with lifeListData, so results of both can feed the
     * same consumer.
     */
    @FormUrlEncoded
    @POST("api/advertisementsPosition")
    Observable<RootBean<List<LifeData>>> advertisementsPosition(@Field("data") String data);

    /**
     * Text-only answer, as with updateSafeReport and both getSafeReportDirect paths.
     */
    @FormUrlEncoded
    @POST("api/agreeSafeReport")
    Observable<RootBean<String>> agreeSafeReport(@Field("data") String data);

    /**
     * The path keeps the underscore and mixed case exactly, since URL paths are matched character
     * for character; the payload is a list of ApplyBean.
     */
    @FormUrlEncoded
    @POST("api/apply_chiDao")
    Observable<RootBean<List<ApplyBean>>> apply_chiDao(@Field("data") String data);

    /**
     * A single ApplyListBean wrapper comes back here, not a bare list as with apply_chiDao.
     */
    @FormUrlEncoded
    @POST("api/apply_list")
    Observable<RootBean<ApplyListBean>> apply_list(@Field("data") String data);

    /**
     * Plain text answer; apply_re answers with the same type.
     */
    @FormUrlEncoded
    @POST("api/apply_per")
    Observable<RootBean<String>> apply_per(@Field("data") String data);

    /**
     * Plain text answer, like apply_per.
     */
    @FormUrlEncoded
    @POST("api/apply_re")
    Observable<RootBean<String>> apply_re(@Field("data") String data);

    /**
     * The only method answering ApplyTicketBean.
     */
    @FormUrlEncoded
    @POST("api/apply_taiPiao")
    Observable<RootBean<ApplyTicketBean>> apply_taiPiao(@Field("data") String data);

    /**
     * Same List<TypeListModel> payload as leaveTypeList, so one list handler can take either
     * answer.
     */
    @FormUrlEncoded
    @POST("api/applyTypeList")
    Observable<RootBean<List<TypeListModel>>> applyTypeList(@Field("data") String data);

    /**
     * One ApprovalCountBean object, not a list.
     */
    @FormUrlEncoded
    @POST("api/approvalCountData")
    Observable<RootBean<ApprovalCountBean>> approvalCountData(@Field("data") String data);

    /**
     * Answers MsgDetailBean; checkApply uses MsgBean instead, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/approvalDetail")
    Observable<RootBean<MsgDetailBean>> approvalDetail(@Field("data") String data);

    /**
     * Only plain text comes back; nothing typed to read.
     */
    @FormUrlEncoded
    @POST("api/approvalWork")
    Observable<RootBean<String>> approvalWork(@Field("data") String data);

    /**
     * The spelling 'approveal' is sent verbatim and must match the server path; the answer is
     * ApprovealBean.
     */
    @FormUrlEncoded
    @POST("api/approvealData")
    Observable<RootBean<ApprovealBean>> approvealData(@Field("data") String data);

    /**
     * Declared as ArrayList<AreaListBean>; getAreaList answers with CitySelectBean elements
     * instead.
     */
    @FormUrlEncoded
    @POST("api/areaList")
    Observable<RootBean<ArrayList<AreaListBean>>> areaList(@Field("data") String data);

    /**
     * Answers the ArticleListBean wrapper; getArticleContent returns its nested
     * ArticleRespListBean type.
     */
    @FormUrlEncoded
    @POST("api/articleList")
    Observable<RootBean<ArticleListBean>> articleList(@Field("data") String data);

    /**
     * Same AttendanceStationBean payload as attendanceCompanyCountNew, so callers can switch paths
     * without changing result handling.
     */
    @FormUrlEncoded
    @POST("api/attendanceCompanyCount")
    Observable<RootBean<AttendanceStationBean>> attendanceCompanyCount(@Field("data") String data);

    /**
     * A separate path with the same AttendanceStationBean payload as attendanceCompanyCount.
     */
    @FormUrlEncoded
    @POST("api/attendanceCompanyCountNew")
    Observable<RootBean<AttendanceStationBean>> attendanceCompanyCountNew(@Field("data") String data);

    /**
     * The path starts with a capital A to match the method name; URL paths are case-sensitive, so
     * it must stay that way.
     */
    @FormUrlEncoded
    @POST("api/AttendanceMonth")
    Observable<RootBean<AttendanceMonthModel>> AttendanceMonth(@Field("data") String data);

    /**
     * Unlike the attendanceCompanyCount pair, this pair differs in payload: AttendanceMonthModel
     * there, AttendanceMonthNewBean here.
     */
    @FormUrlEncoded
    @POST("api/AttendanceMonthNew")
    Observable<RootBean<AttendanceMonthNewBean>> AttendanceMonthNew(@Field("data") String data);

    /**
     * Answers AttendanceBean; attendanceStatusNew answers AttendanceMenuBean, so the two paths are
     * not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/attendanceStatus")
    Observable<RootBean<AttendanceBean>> attendanceStatus(@Field("data") String data);

    /**
     * Its payload type differs from attendanceStatus, so switching paths also means changing the
     * result handling.
     */
    @FormUrlEncoded
    @POST("api/attendanceStatusNew")
    Observable<RootBean<AttendanceMenuBean>> attendanceStatusNew(@Field("data") String data);

    /**
     * Answer carries only plain text.
     */
    @FormUrlEncoded
    @POST("api/authCompany")
    Observable<RootBean<String>> authCompany(@Field("data") String data);

    /**
     * All-lowercase path with the 'verfy' spelling, sent exactly as written; the answer is text.
     */
    @FormUrlEncoded
    @POST("api/bankcardauthverfy")
    Observable<RootBean<String>> bankcardauthverfy(@Field("data") String data);

    /**
     * The lowercase path is sent verbatim; the answer is text.
     */
    @FormUrlEncoded
    @POST("api/bankcardopenauth")
    Observable<RootBean<String>> bankcardopenauth(@Field("data") String data);

    /**
     * Payload is a list of raw strings, with no bean to parse each entry.
     */
    @FormUrlEncoded
    @POST("api/bankRecord")
    Observable<RootBean<ArrayList<String>>> bankRecord(@Field("data") String data);

    /**
     * Answers with text, unlike the 17 payment calls here that return PayResultBean.
     */
    @FormUrlEncoded
    @POST("api/bfCardPay")
    Observable<RootBean<String>> bfCardPay(@Field("data") String data);

    /**
     * Also text, like bfCardPay.
     */
    @FormUrlEncoded
    @POST("api/bfConfirmPay")
    Observable<RootBean<String>> bfConfirmPay(@Field("data") String data);

    /**
     * Only a text payload comes back.
     */
    @FormUrlEncoded
    @POST("api/bindGaNotice")
    Observable<RootBean<String>> bindGaNotice(@Field("data") String data);

    /**
     * Text answer; getGroupList reads groups back as UserGroupBean.
     */
    @FormUrlEncoded
    @POST("api/bindGroup")
    Observable<RootBean<String>> bindGroup(@Field("data") String data);

    /**
     * Text answer; unbindQRCode also answers with text.
     */
    @FormUrlEncoded
    @POST("api/bindingQRCode")
    Observable<RootBean<String>> bindingQRCode(@Field("data") String data);

    /**
     * Text answer, like bindRuleResult and bindTicketResult.
     */
    @FormUrlEncoded
    @POST("api/bindLevelResult")
    Observable<RootBean<String>> bindLevelResult(@Field("data") String data);

    /**
     * Text answer; unBindRoom differs in the capital B of its path, which must be kept.
     */
    @FormUrlEncoded
    @POST("api/bindRoom")
    Observable<RootBean<String>> bindRoom(@Field("data") String data);

    /**
     * Only text comes back from this path.
     */
    @FormUrlEncoded
    @POST("api/bindRuleResult")
    Observable<RootBean<String>> bindRuleResult(@Field("data") String data);

    /**
     * Plain text payload, nothing typed.
     */
    @FormUrlEncoded
    @POST("api/bindTicketResult")
    Observable<RootBean<String>> bindTicketResult(@Field("data") String data);

    /**
     * One of 17 methods answering PayResultBean, so a single result handler can serve all of them.
     */
    @FormUrlEncoded
    @POST("api/bookingPay")
    Observable<RootBean<PayResultBean>> bookingPay(@Field("data") String data);

    /**
     * The only user of BusnessDetailBean; the path keeps the 'busness' spelling.
     */
    @FormUrlEncoded
    @POST("api/busnessDetail")
    Observable<RootBean<BusnessDetailBean>> busnessDetail(@Field("data") String data);

    /**
     * Plain text answer.
     */
    @FormUrlEncoded
    @POST("api/cancelReserve")
    Observable<RootBean<String>> cancelReserve(@Field("data") String data);

    /**
     * A separate path from cancelReserve; both answer with text.
     */
    @FormUrlEncoded
    @POST("api/cancelReserveApply")
    Observable<RootBean<String>> cancelReserveApply(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/cash")
    Observable<RootBean<String>> cash(@Field("data") String data);

    /**
     * Plain text answer.
     */
    @FormUrlEncoded
    @POST("api/changeArea")
    Observable<RootBean<String>> changeArea(@Field("data") String data);

    /**
     * Text payload only.
     */
    @FormUrlEncoded
    @POST("api/changeNickName")
    Observable<RootBean<String>> changeNickName(@Field("data") String data);

    /**
     * The capitalised path is sent as written; it shares ForgetBean with resetPwd.
     */
    @FormUrlEncoded
    @POST("api/ChangePwd")
    Observable<RootBean<ForgetBean>> ChangePwd(@Field("data") String data);

    /**
     * Text answer; queryEnableChangeRooms returns RoomListBean lists for this area.
     */
    @FormUrlEncoded
    @POST("api/changeRoom")
    Observable<RootBean<String>> changeRoom(@Field("data") String data);

    /**
     * Answers MsgBean, not the MsgDetailBean of approvalDetail.
     */
    @FormUrlEncoded
    @POST("api/checkApply")
    Observable<RootBean<MsgBean>> checkApply(@Field("data") String data);

    /**
     * One of three CheckStatusBean calls, with checkManagerPayStatus and checkPayStatus.
     */
    @FormUrlEncoded
    @POST("api/checkCodeStatus")
    Observable<RootBean<CheckStatusBean>> checkCodeStatus(@Field("data") String data);

    /**
     * Each subscription sends a fresh POST, so re-subscribing repeats the check rather than
     * replaying the last answer.
     */
    @FormUrlEncoded
    @POST("api/checkManagerPayStatus")
    Observable<RootBean<CheckStatusBean>> checkManagerPayStatus(@Field("data") String data);

    /**
     * Despite the check prefix, this answers plain text, not CheckStatusBean.
     */
    @FormUrlEncoded
    @POST("api/checkOrderStatus")
    Observable<RootBean<String>> checkOrderStatus(@Field("data") String data);

    /**
     * CheckStatusBean payload, shared with checkCodeStatus and checkManagerPayStatus.
     */
    @FormUrlEncoded
    @POST("api/checkPayStatus")
    Observable<RootBean<CheckStatusBean>> checkPayStatus(@Field("data") String data);

    /**
     * Answers VersionBean; isEditVersion uses the separate EditVersionBean.
     */
    @FormUrlEncoded
    @POST("api/checkVersion")
    Observable<RootBean<VersionBean>> checkVersion(@Field("data") String data);

    /**
     * Text answer; getCloseRoomStatus reads state back as BoxDownOperaBean.
     */
    @FormUrlEncoded
    @POST("api/closeRoom")
    Observable<RootBean<String>> closeRoom(@Field("data") String data);

    /**
     * Same ArrayList<WeekDetailBean> payload as collectPartList.
     */
    @FormUrlEncoded
    @POST("api/collectCompanyList")
    Observable<RootBean<ArrayList<WeekDetailBean>>> collectCompanyList(@Field("data") String data);

    /**
     * Answers ManagerCollectBean; collectManagerList uses CollectionManagerBean instead.
     */
    @FormUrlEncoded
    @POST("api/collectManager")
    Observable<RootBean<ManagerCollectBean>> collectManager(@Field("data") String data);

    /**
     * One CollectionManagerBean wrapper, not a bare list.
     */
    @FormUrlEncoded
    @POST("api/collectManagerList")
    Observable<RootBean<CollectionManagerBean>> collectManagerList(@Field("data") String data);

    /**
     * Same payload shape as collectCompanyList, so both can share one list consumer.
     */
    @FormUrlEncoded
    @POST("api/collectPartList")
    Observable<RootBean<ArrayList<WeekDetailBean>>> collectPartList(@Field("data") String data);

    /**
     * Answers CollectStaticBean; collectStaticsList returns an ArrayList of SummaryCollectBean.
     */
    @FormUrlEncoded
    @POST("api/collectStatic")
    Observable<RootBean<CollectStaticBean>> collectStatic(@Field("data") String data);

    /**
     * A list of SummaryCollectBean, each element typed, not raw text.
     */
    @FormUrlEncoded
    @POST("api/collectStaticsList")
    Observable<RootBean<ArrayList<SummaryCollectBean>>> collectStaticsList(@Field("data") String data);

    /**
     * Answers CompanySignBean; deptSignStatist answers DeptSignBean.
     */
    @FormUrlEncoded
    @POST("api/companySignStatist")
    Observable<RootBean<CompanySignBean>> companySignStatist(@Field("data") String data);

    /**
     * Multipart: each map key becomes a part name and its RequestBody the part content, so keys
     * must match what the server reads.
     */
    @Multipart
    @POST("api/companyUploadHead")
    Observable<RootBean<String>> companyUploadHead(@PartMap Map<String, RequestBody> data);

    /**
     * Text answer; stopUserTime also answers with text.
     */
    @FormUrlEncoded
    @POST("api/continueTiming")
    Observable<RootBean<String>> continueTiming(@Field("data") String data);

    /**
     * PayResultBean payload, shared with the other payment calls.
     */
    @FormUrlEncoded
    @POST("api/createCollOrder")
    Observable<RootBean<PayResultBean>> createCollOrder(@Field("data") String data);

    /**
     * Text answer, unlike the create calls returning PayResultBean; revokeFine also returns text.
     */
    @FormUrlEncoded
    @POST("api/createCompanyFine")
    Observable<RootBean<String>> createCompanyFine(@Field("data") String data);

    /**
     * Answers PayResultBean; createManageQrcode on a similar path returns CollectPayBean.
     */
    @FormUrlEncoded
    @POST("api/createManageAmount")
    Observable<RootBean<PayResultBean>> createManageAmount(@Field("data") String data);

    /**
     * CollectPayBean payload, shared with payRoomCode.
     */
    @FormUrlEncoded
    @POST("api/createManageQrcode")
    Observable<RootBean<CollectPayBean>> createManageQrcode(@Field("data") String data);

    /**
     * The only user of CreateElectronBean.
     */
    @FormUrlEncoded
    @POST("api/createProtocolSign")
    Observable<RootBean<CreateElectronBean>> createProtocolSign(@Field("data") String data);

    /**
     * The path is lowercase after 'create' and is sent verbatim; the answer is EditBean.
     */
    @FormUrlEncoded
    @POST("api/createrandomfactor")
    Observable<RootBean<EditBean>> createrandomfactor(@Field("data") String data);

    /**
     * Answers PayResultBean like the other payment calls.
     */
    @FormUrlEncoded
    @POST("api/createReserveFineOrder")
    Observable<RootBean<PayResultBean>> createReserveFineOrder(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/createSafeOrder")
    Observable<RootBean<PayResultBean>> createSafeOrder(@Field("data") String data);

    /**
     * Answers PayResultBean; the path ends in 'Free' as written.
     */
    @FormUrlEncoded
    @POST("api/createServiceFree")
    Observable<RootBean<PayResultBean>> createServiceFree(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/createTicketOrderNew")
    Observable<RootBean<PayResultBean>> createTicketOrderNew(@Field("data") String data);

    /**
     * The only user of CreditScoreBean.
     */
    @FormUrlEncoded
    @POST("api/creditScore")
    Observable<RootBean<CreditScoreBean>> creditScore(@Field("data") String data);

    /**
     * Same TicketStatisticsBean as statistics; the three cs-prefixed calls match statistics,
     * statisticsCount and statisticsDepartment in payload type.
     */
    @FormUrlEncoded
    @POST("api/csStatistics")
    Observable<RootBean<TicketStatisticsBean>> csStatistics(@Field("data") String data);

    /**
     * StatisticsCountBean, as statisticsCount returns.
     */
    @FormUrlEncoded
    @POST("api/csStatisticsCount")
    Observable<RootBean<StatisticsCountBean>> csStatisticsCount(@Field("data") String data);

    /**
     * TicketStatisticsDepartmentBean, as statisticsDepartment returns.
     */
    @FormUrlEncoded
    @POST("api/csStatisticsDepartment")
    Observable<RootBean<TicketStatisticsDepartmentBean>> csStatisticsDepartment(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/delMessage")
    Observable<RootBean<String>> delMessage(@Field("data") String data);

    /**
     * Answers a List<RoomPayBean>, the same type roomPayList returns, rather than plain text.
     */
    @FormUrlEncoded
    @POST("api/delRoomCardList")
    Observable<RootBean<List<RoomPayBean>>> delRoomCardList(@Field("data") String data);

    /**
     * Answers DeptAttendanceModel; deptAttendanceListNew answers SignDeptNameBean, so the pair is
     * not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/deptAttendanceList")
    Observable<RootBean<DeptAttendanceModel>> deptAttendanceList(@Field("data") String data);

    /**
     * Its payload type differs from deptAttendanceList.
     */
    @FormUrlEncoded
    @POST("api/deptAttendanceListNew")
    Observable<RootBean<SignDeptNameBean>> deptAttendanceListNew(@Field("data") String data);

    /**
     * Payload is one DeptCountBean.
     */
    @FormUrlEncoded
    @POST("api/deptCountInfo")
    Observable<RootBean<DeptCountBean>> deptCountInfo(@Field("data") String data);

    /**
     * Payload is one DeptSignBean.
     */
    @FormUrlEncoded
    @POST("api/deptSignStatist")
    Observable<RootBean<DeptSignBean>> deptSignStatist(@Field("data") String data);

    /**
     * Answers FaceLivenessDetectionBean; the multipart faceLiveness call answers text.
     */
    @FormUrlEncoded
    @POST("api/detectionInit")
    Observable<RootBean<FaceLivenessDetectionBean>> detectionInit(@Field("data") String data);

    /**
     * Text answer, as downStage gives.
     */
    @FormUrlEncoded
    @POST("api/downNewStage")
    Observable<RootBean<String>> downNewStage(@Field("data") String data);

    /**
     * Text answer; upStage answers BaseResultBean instead.
     */
    @FormUrlEncoded
    @POST("api/downStage")
    Observable<RootBean<String>> downStage(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/electronicSignaturePay")
    Observable<RootBean<PayResultBean>> electronicSignaturePay(@Field("data") String data);

    /**
     * Multipart with a text answer; the part names come from the map keys.
     */
    @Multipart
    @POST("api/faceAuthCompare")
    Observable<RootBean<String>> faceAuthCompare(@PartMap Map<String, RequestBody> data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/faceLiveness")
    Observable<RootBean<String>> faceLiveness(@PartMap Map<String, RequestBody> data);

    /**
     * Form-encoded, unlike the multipart face calls around it; it answers text.
     */
    @FormUrlEncoded
    @POST("api/faceNotify")
    Observable<RootBean<String>> faceNotify(@Field("data") String data);

    /**
     * Multipart answering SignSuccessBean, the same type signNew returns.
     */
    @Multipart
    @POST("api/faceSign")
    Observable<RootBean<SignSuccessBean>> faceSign(@PartMap Map<String, RequestBody> data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/feedBackSubmit")
    Observable<RootBean<String>> feedBackSubmit(@Field("data") String data);

    /**
     * Answers the whole BusnessLogListBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/findCompanyLog")
    Observable<RootBean<BusnessLogListBean>> findCompanyLog(@Field("data") String data);

    /**
     * Returns a bare list of BusnessLogListBean.DataBean, the nested type of findCompanyLog's
     * bean.
     */
    @FormUrlEncoded
    @POST("api/findDayLog")
    Observable<RootBean<List<BusnessLogListBean.DataBean>>> findDayLog(@Field("data") String data);

    /**
     * PunishListBean payload, shared with punishRequest.
     */
    @FormUrlEncoded
    @POST("api/fineListCompare")
    Observable<RootBean<PunishListBean>> fineListCompare(@Field("data") String data);

    /**
     * Answers text only.
     */
    @FormUrlEncoded
    @POST("api/generateInsureLink")
    Observable<RootBean<String>> generateInsureLink(@Field("data") String data);

    /**
     * Answers HighAccountBean; getBalance uses AccountBean.
     */
    @FormUrlEncoded
    @POST("api/getAccountHigh")
    Observable<RootBean<HighAccountBean>> getAccountHigh(@Field("data") String data);

    /**
     * One AdvertisementBean; getAdvertisementListData returns a list of the same type. Note the
     * capital M in this path.
     */
    @FormUrlEncoded
    @POST("api/getAdvertiseMentData")
    Observable<RootBean<AdvertisementBean>> getAdvertiseMentData(@Field("data") String data);

    /**
     * A list of AdvertisementBean, the element type getAdvertiseMentData returns singly.
     */
    @FormUrlEncoded
    @POST("api/getAdvertisementListData")
    Observable<RootBean<List<AdvertisementBean>>> getAdvertisementListData(@Field("data") String data);

    /**
     * Answers AmountChartBean; getIncomeData uses IncomeChartBean.
     */
    @FormUrlEncoded
    @POST("api/getAmountChart")
    Observable<RootBean<AmountChartBean>> getAmountChart(@Field("data") String data);

    /**
     * ArrayList<CitySelectBean>, not the AreaListBean of areaList.
     */
    @FormUrlEncoded
    @POST("api/getAreaList")
    Observable<RootBean<ArrayList<CitySelectBean>>> getAreaList(@Field("data") String data);

    /**
     * One AreaNowBean.
     */
    @FormUrlEncoded
    @POST("api/getAreaNowData")
    Observable<RootBean<AreaNowBean>> getAreaNowData(@Field("data") String data);

    /**
     * Payload is the nested ArticleListBean.ArticleRespListBean type.
     */
    @FormUrlEncoded
    @POST("api/getArticleContent")
    Observable<RootBean<ArticleListBean.ArticleRespListBean>> getArticleContent(@Field("data") String data);

    /**
     * Answers SelectUserDividBean.
     */
    @FormUrlEncoded
    @POST("api/getAttendanceUserList")
    Observable<RootBean<SelectUserDividBean>> getAttendanceUserList(@Field("data") String data);

    /**
     * Answers AttendanceRuleBean; getRuleList returns List<SignRuleBean>.
     */
    @FormUrlEncoded
    @POST("api/getAttendRule")
    Observable<RootBean<AttendanceRuleBean>> getAttendRule(@Field("data") String data);

    /**
     * Answers SignUserListBean, not a raw list.
     */
    @FormUrlEncoded
    @POST("api/getAttendUser")
    Observable<RootBean<SignUserListBean>> getAttendUser(@Field("data") String data);

    /**
     * The only user of OtherAuthBean.
     */
    @FormUrlEncoded
    @POST("api/getAuthorize")
    Observable<RootBean<OtherAuthBean>> getAuthorize(@Field("data") String data);

    /**
     * Answers AwakeStatusBean.
     */
    @FormUrlEncoded
    @POST("api/getAwakeChecking")
    Observable<RootBean<AwakeStatusBean>> getAwakeChecking(@Field("data") String data);

    /**
     * Answers AccountBean.
     */
    @FormUrlEncoded
    @POST("api/getBalance")
    Observable<RootBean<AccountBean>> getBalance(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getBankName")
    Observable<RootBean<String>> getBankName(@Field("data") String data);

    /**
     * A list of BannerBean.
     */
    @FormUrlEncoded
    @POST("api/getBanner")
    Observable<RootBean<List<BannerBean>>> getBanner(@Field("data") String data);

    /**
     * Answers the MyBillBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/getBill")
    Observable<RootBean<MyBillBean>> getBill(@Field("data") String data);

    /**
     * Answers BillDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getBillDetail")
    Observable<RootBean<BillDetailBean>> getBillDetail(@Field("data") String data);

    /**
     * Answers BillTypeModel.
     */
    @FormUrlEncoded
    @POST("api/getBillType")
    Observable<RootBean<BillTypeModel>> getBillType(@Field("data") String data);

    /**
     * A list of raw strings with no element bean.
     */
    @FormUrlEncoded
    @POST("api/getBlocBlackList")
    Observable<RootBean<List<String>>> getBlocBlackList(@Field("data") String data);

    /**
     * A list of BoxLocation.
     */
    @FormUrlEncoded
    @POST("api/getBoxLocation")
    Observable<RootBean<List<BoxLocation>>> getBoxLocation(@Field("data") String data);

    /**
     * Answers BoxDownOperaBean.
     */
    @FormUrlEncoded
    @POST("api/getCloseRoomStatus")
    Observable<RootBean<BoxDownOperaBean>> getCloseRoomStatus(@Field("data") String data);

    /**
     * Answers CompanyDetailBean; getMyUserCompany answers CompanyBean.
     */
    @FormUrlEncoded
    @POST("api/getCompanyInfo")
    Observable<RootBean<CompanyDetailBean>> getCompanyInfo(@Field("data") String data);

    /**
     * ArrayList<CompanyUserBean>, the same as getFineUserList.
     */
    @FormUrlEncoded
    @POST("api/getCompanyLeaderList")
    Observable<RootBean<ArrayList<CompanyUserBean>>> getCompanyLeaderList(@Field("data") String data);

    /**
     * List<LevelNameBean>, the same as getLevelNameList.
     */
    @FormUrlEncoded
    @POST("api/getCompanyLevelList")
    Observable<RootBean<List<LevelNameBean>>> getCompanyLevelList(@Field("data") String data);

    /**
     * Answers SafeReportStatistBean; getPeopleSafeStatistics and getSafeStatistics each use their
     * own bean.
     */
    @FormUrlEncoded
    @POST("api/getCompanySafeStatistics")
    Observable<RootBean<SafeReportStatistBean>> getCompanySafeStatistics(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getCountResult")
    Observable<RootBean<String>> getCountResult(@Field("data") String data);

    /**
     * Answers UserCodeModel; userCodeInfo uses the separate UserCodeBean.
     */
    @FormUrlEncoded
    @POST("api/getCsQrcode")
    Observable<RootBean<UserCodeModel>> getCsQrcode(@Field("data") String data);

    /**
     * Answers StartKefuBean.
     */
    @FormUrlEncoded
    @POST("api/getCustomerServiceInfo")
    Observable<RootBean<StartKefuBean>> getCustomerServiceInfo(@Field("data") String data);

    /**
     * A list of DeptBean; getSuperDeptData uses SuperDeptBean.
     */
    @FormUrlEncoded
    @POST("api/getDeptListData")
    Observable<RootBean<List<DeptBean>>> getDeptListData(@Field("data") String data);

    /**
     * Answers DeviceUpdateBean.
     */
    @FormUrlEncoded
    @POST("api/getDeviceUpdateInfo")
    Observable<RootBean<DeviceUpdateBean>> getDeviceUpdateInfo(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getDrugReplyMsg")
    Observable<RootBean<String>> getDrugReplyMsg(@Field("data") String data);

    /**
     * Answers DrugNoticeBean.
     */
    @FormUrlEncoded
    @POST("api/getDrugsNotice")
    Observable<RootBean<DrugNoticeBean>> getDrugsNotice(@Field("data") String data);

    /**
     * Answers ElectronHasDialogBean; userElectronicAgreement answers text.
     */
    @FormUrlEncoded
    @POST("api/getElectronicAgreement")
    Observable<RootBean<ElectronHasDialogBean>> getElectronicAgreement(@Field("data") String data);

    /**
     * ArrayList<ProtocolStatisticsBean>; getOrgElcProStatistics uses ProtocolInsideBean.
     */
    @FormUrlEncoded
    @POST("api/getElectronicProtocolStatistics")
    Observable<RootBean<ArrayList<ProtocolStatisticsBean>>> getElectronicProtocolStatistics(@Field("data") String data);

    /**
     * ArrayList<ElecTronProtocolBean>, the same as getUserSignInfo.
     */
    @FormUrlEncoded
    @POST("api/getElectronList")
    Observable<RootBean<ArrayList<ElecTronProtocolBean>>> getElectronList(@Field("data") String data);

    /**
     * The lowercase 'entry' in the path is kept verbatim; it shares PlaceDataBean with
     * getPlaceData.
     */
    @FormUrlEncoded
    @POST("api/getentryParam")
    Observable<RootBean<PlaceDataBean>> getentryParam(@Field("data") String data);

    /**
     * Capital E here, unlike getentryParam; the answer is EntryRecordBean.
     */
    @FormUrlEncoded
    @POST("api/getEntryRecordList")
    Observable<RootBean<EntryRecordBean>> getEntryRecordList(@Field("data") String data);

    /**
     * Answers FaceParamBean.
     */
    @FormUrlEncoded
    @POST("api/getFaceParam")
    Observable<RootBean<FaceParamBean>> getFaceParam(@Field("data") String data);

    /**
     * Same ArrayList<CompanyUserBean> as getCompanyLeaderList.
     */
    @FormUrlEncoded
    @POST("api/getFineUserList")
    Observable<RootBean<ArrayList<CompanyUserBean>>> getFineUserList(@Field("data") String data);

    /**
     * Answers FreeLimitBean.
     */
    @FormUrlEncoded
    @POST("api/getFreeLimit")
    Observable<RootBean<FreeLimitBean>> getFreeLimit(@Field("data") String data);

    /**
     * A list of UserGroupBean.
     */
    @FormUrlEncoded
    @POST("api/getGroupList")
    Observable<RootBean<List<UserGroupBean>>> getGroupList(@Field("data") String data);

    /**
     * Answers IncomeChartBean.
     */
    @FormUrlEncoded
    @POST("api/getIncomeData")
    Observable<RootBean<IncomeChartBean>> getIncomeData(@Field("data") String data);

    /**
     * Answers RetryWorkBean, shared with retryWorkApply.
     */
    @FormUrlEncoded
    @POST("api/getJumpInductionInfo")
    Observable<RootBean<RetryWorkBean>> getJumpInductionInfo(@Field("data") String data);

    /**
     * The path reads 'Later', as written; the answer is LateRecordBean.
     */
    @FormUrlEncoded
    @POST("api/getLaterRecord")
    Observable<RootBean<LateRecordBean>> getLaterRecord(@Field("data") String data);

    /**
     * A list of LeaveRespModel.
     */
    @FormUrlEncoded
    @POST("api/getLeaveApply")
    Observable<RootBean<List<LeaveRespModel>>> getLeaveApply(@Field("data") String data);

    /**
     * Same list type as getCompanyLevelList.
     */
    @FormUrlEncoded
    @POST("api/getLevelNameList")
    Observable<RootBean<List<LevelNameBean>>> getLevelNameList(@Field("data") String data);

    /**
     * A list of AvailableTicketsBean.
     */
    @FormUrlEncoded
    @POST("api/getListAllAvailableTickets")
    Observable<RootBean<List<AvailableTicketsBean>>> getListAllAvailableTickets(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getLoginOff")
    Observable<RootBean<String>> getLoginOff(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getMeetingBbSep")
    Observable<RootBean<String>> getMeetingBbSep(@Field("data") String data);

    /**
     * Answers MeetingDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getMeetingDetail")
    Observable<RootBean<MeetingDetailBean>> getMeetingDetail(@Field("data") String data);

    /**
     * Answers MeetingSignStatusBean.
     */
    @FormUrlEncoded
    @POST("api/getMeetingSignStatus")
    Observable<RootBean<MeetingSignStatusBean>> getMeetingSignStatus(@Field("data") String data);

    /**
     * Answers MeetingCancelBean, not a detail bean.
     */
    @FormUrlEncoded
    @POST("api/getMeetingUpdate")
    Observable<RootBean<MeetingCancelBean>> getMeetingUpdate(@Field("data") String data);

    /**
     * ArrayList<MeetingUserBean>.
     */
    @FormUrlEncoded
    @POST("api/getMeetingUser")
    Observable<RootBean<ArrayList<MeetingUserBean>>> getMeetingUser(@Field("data") String data);

    /**
     * Answers the MeetEventListBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/getMeetList")
    Observable<RootBean<MeetEventListBean>> getMeetList(@Field("data") String data);

    /**
     * ArrayList<MonthRankModel>.
     */
    @FormUrlEncoded
    @POST("api/getMonthRank")
    Observable<RootBean<ArrayList<MonthRankModel>>> getMonthRank(@Field("data") String data);

    /**
     * Answers CompanyBean.
     */
    @FormUrlEncoded
    @POST("api/getMyUserCompany")
    Observable<RootBean<CompanyBean>> getMyUserCompany(@Field("data") String data);

    /**
     * WorkMenuModel, as with menuData and menuDataNew; getUserMenu uses UserMenuBean.
     */
    @FormUrlEncoded
    @POST("api/getNewMyMenu")
    Observable<RootBean<WorkMenuModel>> getNewMyMenu(@Field("data") String data);

    /**
     * Answers NoticeBean.
     */
    @FormUrlEncoded
    @POST("api/getNoticeData")
    Observable<RootBean<NoticeBean>> getNoticeData(@Field("data") String data);

    /**
     * ArrayList<ProtocolInsideBean>.
     */
    @FormUrlEncoded
    @POST("api/getOrgElcProStatistics")
    Observable<RootBean<ArrayList<ProtocolInsideBean>>> getOrgElcProStatistics(@Field("data") String data);

    /**
     * Answers PayCodeBean.
     */
    @FormUrlEncoded
    @POST("api/getPayCodeResult")
    Observable<RootBean<PayCodeBean>> getPayCodeResult(@Field("data") String data);

    /**
     * Multipart despite the get prefix, so it takes a part map, not a data field; the answer is
     * text.
     */
    @Multipart
    @POST("api/getPayCodeUpload")
    Observable<RootBean<String>> getPayCodeUpload(@PartMap Map<String, RequestBody> data);

    /**
     * Answers BatchDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getPayRoomDetail")
    Observable<RootBean<BatchDetailBean>> getPayRoomDetail(@Field("data") String data);

    /**
     * ArrayList<PayTypeBean>.
     */
    @FormUrlEncoded
    @POST("api/getPayType")
    Observable<RootBean<ArrayList<PayTypeBean>>> getPayType(@Field("data") String data);

    /**
     * Answers SafePeopleBean.
     */
    @FormUrlEncoded
    @POST("api/getPeopleSafeStatistics")
    Observable<RootBean<SafePeopleBean>> getPeopleSafeStatistics(@Field("data") String data);

    /**
     * Answers PerformDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getPerformData")
    Observable<RootBean<PerformDetailBean>> getPerformData(@Field("data") String data);

    /**
     * Answers PersonBindBean.
     */
    @FormUrlEncoded
    @POST("api/getPersonBind")
    Observable<RootBean<PersonBindBean>> getPersonBind(@Field("data") String data);

    /**
     * Answers PersonInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getPersonInfo")
    Observable<RootBean<PersonInfoBean>> getPersonInfo(@Field("data") String data);

    /**
     * Answers CheckPersonBean.
     */
    @FormUrlEncoded
    @POST("api/getPersonResult")
    Observable<RootBean<CheckPersonBean>> getPersonResult(@Field("data") String data);

    /**
     * Answers PlaceDataBean, like getentryParam.
     */
    @FormUrlEncoded
    @POST("api/getPlaceData")
    Observable<RootBean<PlaceDataBean>> getPlaceData(@Field("data") String data);

    /**
     * Answers CommitVideoBean.
     */
    @FormUrlEncoded
    @POST("api/getPromiseVideoInfo")
    Observable<RootBean<CommitVideoBean>> getPromiseVideoInfo(@Field("data") String data);

    /**
     * ArrayList<ProtocolSelectBean>.
     */
    @FormUrlEncoded
    @POST("api/getProtocolList")
    Observable<RootBean<ArrayList<ProtocolSelectBean>>> getProtocolList(@Field("data") String data);

    /**
     * Answers BuyTicketBean.
     */
    @FormUrlEncoded
    @POST("api/getPurchasePrepare")
    Observable<RootBean<BuyTicketBean>> getPurchasePrepare(@Field("data") String data);

    /**
     * Plain text answer; getRefreshQrcode answers text too.
     */
    @FormUrlEncoded
    @POST("api/getQrcode")
    Observable<RootBean<String>> getQrcode(@Field("data") String data);

    /**
     * ArrayList<QuitCompanyBean>; quitCompany answers text.
     */
    @FormUrlEncoded
    @POST("api/getQuitCompany")
    Observable<RootBean<ArrayList<QuitCompanyBean>>> getQuitCompany(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getReadNotice")
    Observable<RootBean<String>> getReadNotice(@Field("data") String data);

    /**
     * Answers ReportListBean.
     */
    @FormUrlEncoded
    @POST("api/getRecordList")
    Observable<RootBean<ReportListBean>> getRecordList(@Field("data") String data);

    /**
     * The payload is text, so any numeric use needs parsing by the caller.
     */
    @FormUrlEncoded
    @POST("api/getRedCount")
    Observable<RootBean<String>> getRedCount(@Field("data") String data);

    /**
     * Plain text answer, like getQrcode.
     */
    @FormUrlEncoded
    @POST("api/getRefreshQrcode")
    Observable<RootBean<String>> getRefreshQrcode(@Field("data") String data);

    /**
     * Answers ReportChartBean, not the ReportListBean that getRecordList uses.
     */
    @FormUrlEncoded
    @POST("api/getReportList")
    Observable<RootBean<ReportChartBean>> getReportList(@Field("data") String data);

    /**
     * Answers ReserverInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getReserverInfoData")
    Observable<RootBean<ReserverInfoBean>> getReserverInfoData(@Field("data") String data);

    /**
     * Answers ReserverRoomBean.
     */
    @FormUrlEncoded
    @POST("api/getReserverRoomData")
    Observable<RootBean<ReserverRoomBean>> getReserverRoomData(@Field("data") String data);

    /**
     * Answers SettleDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getRoomDetail")
    Observable<RootBean<SettleDetailBean>> getRoomDetail(@Field("data") String data);

    /**
     * RoomDetailSettleBean, the same as getRoomPayOldDetail.
     */
    @FormUrlEncoded
    @POST("api/getRoomPayDetail")
    Observable<RootBean<RoomDetailSettleBean>> getRoomPayDetail(@Field("data") String data);

    /**
     * ArrayList<SettleRecordBean>; roomPayList uses List<RoomPayBean>.
     */
    @FormUrlEncoded
    @POST("api/getRoomPayList")
    Observable<RootBean<ArrayList<SettleRecordBean>>> getRoomPayList(@Field("data") String data);

    /**
     * Same payload type as getRoomPayDetail on a separate path.
     */
    @FormUrlEncoded
    @POST("api/getRoomPayOldDetail")
    Observable<RootBean<RoomDetailSettleBean>> getRoomPayOldDetail(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getRoomPaySettle")
    Observable<RootBean<String>> getRoomPaySettle(@Field("data") String data);

    /**
     * The path keeps 'getr' followed by a capital R exactly; the answer is ReportDetailBean.
     */
    @FormUrlEncoded
    @POST("api/getrReportDetail")
    Observable<RootBean<ReportDetailBean>> getrReportDetail(@Field("data") String data);

    /**
     * A list of SignRuleBean.
     */
    @FormUrlEncoded
    @POST("api/getRuleList")
    Observable<RootBean<List<SignRuleBean>>> getRuleList(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getSafeChecking")
    Observable<RootBean<String>> getSafeChecking(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getSafeReportDirectFiling")
    Observable<RootBean<String>> getSafeReportDirectFiling(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getSafeReportDirectRefund")
    Observable<RootBean<String>> getSafeReportDirectRefund(@Field("data") String data);

    /**
     * Answers SafeSumBean.
     */
    @FormUrlEncoded
    @POST("api/getSafeStatistics")
    Observable<RootBean<SafeSumBean>> getSafeStatistics(@Field("data") String data);

    /**
     * Answers SafeStatusBean.
     */
    @FormUrlEncoded
    @POST("api/getSafeStatus")
    Observable<RootBean<SafeStatusBean>> getSafeStatus(@Field("data") String data);

    /**
     * Answers SaveMeetingBean.
     */
    @FormUrlEncoded
    @POST("api/getSaveMeeting")
    Observable<RootBean<SaveMeetingBean>> getSaveMeeting(@Field("data") String data);

    /**
     * A list of GlobalSearchBean.
     */
    @FormUrlEncoded
    @POST("api/getSearchContentList")
    Observable<RootBean<List<GlobalSearchBean>>> getSearchContentList(@Field("data") String data);

    /**
     * PeopleListBean, the same as peopleListInfo.
     */
    @FormUrlEncoded
    @POST("api/getSearchPeopleListInfo")
    Observable<RootBean<PeopleListBean>> getSearchPeopleListInfo(@Field("data") String data);

    /**
     * Answers WatchSearchBean.
     */
    @FormUrlEncoded
    @POST("api/getSearchWatch")
    Observable<RootBean<WatchSearchBean>> getSearchWatch(@Field("data") String data);

    /**
     * ArrayList<SelectMeetingBean>.
     */
    @FormUrlEncoded
    @POST("api/getSelectMeetPlace")
    Observable<RootBean<ArrayList<SelectMeetingBean>>> getSelectMeetPlace(@Field("data") String data);

    /**
     * ArrayList<ChildrenUserBean>.
     */
    @FormUrlEncoded
    @POST("api/getSelectUser")
    Observable<RootBean<ArrayList<ChildrenUserBean>>> getSelectUser(@Field("data") String data);

    /**
     * UserSelectBean, the same as queryCompanyUser.
     */
    @FormUrlEncoded
    @POST("api/getSelectUserList")
    Observable<RootBean<UserSelectBean>> getSelectUserList(@Field("data") String data);

    /**
     * ArrayList<ShowUserBean>.
     */
    @FormUrlEncoded
    @POST("api/getShowUserList")
    Observable<RootBean<ArrayList<ShowUserBean>>> getShowUserList(@Field("data") String data);

    /**
     * Answers SignResultBean.
     */
    @FormUrlEncoded
    @POST("api/getSignResult")
    Observable<RootBean<SignResultBean>> getSignResult(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/getSpeedBatch")
    Observable<RootBean<String>> getSpeedBatch(@Field("data") String data);

    /**
     * Answers StudyPopBean.
     */
    @FormUrlEncoded
    @POST("api/getStudyPop")
    Observable<RootBean<StudyPopBean>> getStudyPop(@Field("data") String data);

    /**
     * A list of SuperDeptBean.
     */
    @FormUrlEncoded
    @POST("api/getSuperDeptData")
    Observable<RootBean<List<SuperDeptBean>>> getSuperDeptData(@Field("data") String data);

    /**
     * A list of TicketRuleBean.
     */
    @FormUrlEncoded
    @POST("api/getTicketRuleList")
    Observable<RootBean<List<TicketRuleBean>>> getTicketRuleList(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getUserAccount")
    Observable<RootBean<String>> getUserAccount(@Field("data") String data);

    /**
     * Plain text; userArea returns ArrayList<QueryCityBean> instead.
     */
    @FormUrlEncoded
    @POST("api/getUserArea")
    Observable<RootBean<String>> getUserArea(@Field("data") String data);

    /**
     * Answers OrderQrodeBean; updateUserCovidOne answers text.
     */
    @FormUrlEncoded
    @POST("api/getUserCovidOne")
    Observable<RootBean<OrderQrodeBean>> getUserCovidOne(@Field("data") String data);

    /**
     * Answers LoginBean, the type login also returns.
     */
    @FormUrlEncoded
    @POST("api/getUserData")
    Observable<RootBean<LoginBean>> getUserData(@Field("data") String data);

    /**
     * ArrayList<LabelResultModel>; setUserLabel answers text.
     */
    @FormUrlEncoded
    @POST("api/getUserLabel")
    Observable<RootBean<ArrayList<LabelResultModel>>> getUserLabel(@Field("data") String data);

    /**
     * Answers UserMenuBean.
     */
    @FormUrlEncoded
    @POST("api/getUserMenu")
    Observable<RootBean<UserMenuBean>> getUserMenu(@Field("data") String data);

    /**
     * Answers NeedCardBean.
     */
    @FormUrlEncoded
    @POST("api/getUserNeedCard")
    Observable<RootBean<NeedCardBean>> getUserNeedCard(@Field("data") String data);

    /**
     * The payload is the tree view's TreeNode type from com.dalsato.mvp.util, not a core bean.
     */
    @FormUrlEncoded
    @POST("api/getUserOrganization")
    Observable<RootBean<TreeNode>> getUserOrganization(@Field("data") String data);

    /**
     * Same ArrayList<ElecTronProtocolBean> as getElectronList.
     */
    @FormUrlEncoded
    @POST("api/getUserSignInfo")
    Observable<RootBean<ArrayList<ElecTronProtocolBean>>> getUserSignInfo(@Field("data") String data);

    /**
     * RegisterBean, shared with register, smsCheck and smsVerify.
     */
    @FormUrlEncoded
    @POST("api/getVcode")
    Observable<RootBean<RegisterBean>> getVcode(@Field("data") String data);

    /**
     * A list of WatchDeviceBean.
     */
    @FormUrlEncoded
    @POST("api/getWatchDevices")
    Observable<RootBean<List<WatchDeviceBean>>> getWatchDevices(@Field("data") String data);

    /**
     * Answers WatchInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getWatchInfo")
    Observable<RootBean<WatchInfoBean>> getWatchInfo(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/getWatchUnBind")
    Observable<RootBean<String>> getWatchUnBind(@Field("data") String data);

    /**
     * A list of NarciticsStatusBean.
     */
    @FormUrlEncoded
    @POST("api/hairDetectionList")
    Observable<RootBean<List<NarciticsStatusBean>>> hairDetectionList(@Field("data") String data);

    /**
     * Answers NeedSignBean.
     */
    @FormUrlEncoded
    @POST("api/hasNeedSign")
    Observable<RootBean<NeedSignBean>> hasNeedSign(@Field("data") String data);

    /**
     * ArrayList<HourSceneBean>, the same as hourSceneList.
     */
    @FormUrlEncoded
    @POST("api/hourRecordSceneList")
    Observable<RootBean<ArrayList<HourSceneBean>>> hourRecordSceneList(@Field("data") String data);

    /**
     * Same type as hourRecordSceneList.
     */
    @FormUrlEncoded
    @POST("api/hourSceneList")
    Observable<RootBean<ArrayList<HourSceneBean>>> hourSceneList(@Field("data") String data);

    /**
     * Multipart with a text answer; upLoadPic is the multipart call that answers FileBean.
     */
    @Multipart
    @POST("api/imgUpload")
    Observable<RootBean<String>> imgUpload(@PartMap Map<String, RequestBody> data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/insurePay")
    Observable<RootBean<PayResultBean>> insurePay(@Field("data") String data);

    /**
     * Answers EditVersionBean.
     */
    @FormUrlEncoded
    @POST("api/isEditVersion")
    Observable<RootBean<EditVersionBean>> isEditVersion(@Field("data") String data);

    /**
     * List<TypeListModel>, as applyTypeList returns.
     */
    @FormUrlEncoded
    @POST("api/leaveTypeList")
    Observable<RootBean<List<TypeListModel>>> leaveTypeList(@Field("data") String data);

    /**
     * List<LifeData>, as advertisementsPosition returns.
     */
    @FormUrlEncoded
    @POST("api/lifeListData")
    Observable<RootBean<List<LifeData>>> lifeListData(@Field("data") String data);

    /**
     * A list of PeriodsBean.
     */
    @FormUrlEncoded
    @POST("api/listCompanyPeriods")
    Observable<RootBean<List<PeriodsBean>>> listCompanyPeriods(@Field("data") String data);

    /**
     * A list of MyBoxListBean.
     */
    @FormUrlEncoded
    @POST("api/listMyOwnRoom")
    Observable<RootBean<List<MyBoxListBean>>> listMyOwnRoom(@Field("data") String data);

    /**
     * A list of BoxListBean; listRoomReserves uses BoxReservesBean.
     */
    @FormUrlEncoded
    @POST("api/listReserves")
    Observable<RootBean<List<BoxListBean>>> listReserves(@Field("data") String data);

    /**
     * A list of BoxReservesBean.
     */
    @FormUrlEncoded
    @POST("api/listRoomReserves")
    Observable<RootBean<List<BoxReservesBean>>> listRoomReserves(@Field("data") String data);

    /**
     * Answers the TicketListBean wrapper.
     */
    @FormUrlEncoded
    @POST("api/listUserTickets")
    Observable<RootBean<TicketListBean>> listUserTickets(@Field("data") String data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/liveFaceImg")
    Observable<RootBean<String>> liveFaceImg(@PartMap Map<String, RequestBody> data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/livenessPay")
    Observable<RootBean<PayResultBean>> livenessPay(@Field("data") String data);

    /**
     * Answers LoginBean, the same type getUserData, payNotice and swichCompany return.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<RootBean<LoginBean>> login(@Field("data") String data);

    /**
     * Answers BoxInfoBean; manageSimpleInfo uses BoxSettingBean.
     */
    @FormUrlEncoded
    @POST("api/manageDetailInfo")
    Observable<RootBean<BoxInfoBean>> manageDetailInfo(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/managerExpenseBill")
    Observable<RootBean<String>> managerExpenseBill(@Field("data") String data);

    /**
     * Answers ManagerExpenseBean.
     */
    @FormUrlEncoded
    @POST("api/managerExpenseList")
    Observable<RootBean<ManagerExpenseBean>> managerExpenseList(@Field("data") String data);

    /**
     * Answers BoxSettingBean.
     */
    @FormUrlEncoded
    @POST("api/manageSimpleInfo")
    Observable<RootBean<BoxSettingBean>> manageSimpleInfo(@Field("data") String data);

    /**
     * Answers MarkDutyModel.
     */
    @FormUrlEncoded
    @POST("api/markDutyData")
    Observable<RootBean<MarkDutyModel>> markDutyData(@Field("data") String data);

    /**
     * Answers WorkMenuModel.
     */
    @FormUrlEncoded
    @POST("api/menuData")
    Observable<RootBean<WorkMenuModel>> menuData(@Field("data") String data);

    /**
     * WorkMenuModel, as menuData returns.
     */
    @FormUrlEncoded
    @POST("api/menuDataNew")
    Observable<RootBean<WorkMenuModel>> menuDataNew(@Field("data") String data);

    /**
     * Text answer, as addRoomReserve gives.
     */
    @FormUrlEncoded
    @POST("api/newAddRoomReserve")
    Observable<RootBean<String>> newAddRoomReserve(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/newPayOrder")
    Observable<RootBean<PayResultBean>> newPayOrder(@Field("data") String data);

    /**
     * Text answer, as closeRoom gives.
     */
    @FormUrlEncoded
    @POST("api/openRoom")
    Observable<RootBean<String>> openRoom(@Field("data") String data);

    /**
     * Answers OwnerTicketCountBean.
     */
    @FormUrlEncoded
    @POST("api/ownerTicketCount")
    Observable<RootBean<OwnerTicketCountBean>> ownerTicketCount(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/payFeeOrderNew")
    Observable<RootBean<PayResultBean>> payFeeOrderNew(@Field("data") String data);

    /**
     * Answers BookingPayDetailBean.
     */
    @FormUrlEncoded
    @POST("api/payFineDetail")
    Observable<RootBean<BookingPayDetailBean>> payFineDetail(@Field("data") String data);

    /**
     * Answers PayResultBean; updateManagerAmount answers text.
     */
    @FormUrlEncoded
    @POST("api/payManagerAmount")
    Observable<RootBean<PayResultBean>> payManagerAmount(@Field("data") String data);

    /**
     * Answers LoginBean, the same type as login.
     */
    @FormUrlEncoded
    @POST("api/payNotice")
    Observable<RootBean<LoginBean>> payNotice(@Field("data") String data);

    /**
     * CollectPayBean, as createManageQrcode returns.
     */
    @FormUrlEncoded
    @POST("api/payRoomCode")
    Observable<RootBean<CollectPayBean>> payRoomCode(@Field("data") String data);

    /**
     * Answers PeopleDetailBean.
     */
    @FormUrlEncoded
    @POST("api/peopleDetailList")
    Observable<RootBean<PeopleDetailBean>> peopleDetailList(@Field("data") String data);

    /**
     * Answers PeopleListBean.
     */
    @FormUrlEncoded
    @POST("api/peopleListInfo")
    Observable<RootBean<PeopleListBean>> peopleListInfo(@Field("data") String data);

    /**
     * Answers WeekCollBean.
     */
    @FormUrlEncoded
    @POST("api/periodPayDetail")
    Observable<RootBean<WeekCollBean>> periodPayDetail(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/personalStage")
    Observable<RootBean<String>> personalStage(@Field("data") String data);

    /**
     * Form-encoded, not multipart: no file part is sent, only the data field.
     */
    @FormUrlEncoded
    @POST("api/promiseVideoUpload")
    Observable<RootBean<String>> promiseVideoUpload(@Field("data") String data);

    /**
     * PunishListBean, as fineListCompare returns.
     */
    @FormUrlEncoded
    @POST("api/punishRequest")
    Observable<RootBean<PunishListBean>> punishRequest(@Field("data") String data);

    /**
     * Answers UserSelectBean.
     */
    @FormUrlEncoded
    @POST("api/queryCompanyUser")
    Observable<RootBean<UserSelectBean>> queryCompanyUser(@Field("data") String data);

    /**
     * One of three queryEnable calls sharing the List<RoomListBean> payload.
     */
    @FormUrlEncoded
    @POST("api/queryEnableBindRooms")
    Observable<RootBean<List<RoomListBean>>> queryEnableBindRooms(@Field("data") String data);

    /**
     * List<RoomListBean>, as the other queryEnable calls return.
     */
    @FormUrlEncoded
    @POST("api/queryEnableChangeRooms")
    Observable<RootBean<List<RoomListBean>>> queryEnableChangeRooms(@Field("data") String data);

    /**
     * List<RoomListBean>, as the other queryEnable calls return.
     */
    @FormUrlEncoded
    @POST("api/queryEnableReserveRooms")
    Observable<RootBean<List<RoomListBean>>> queryEnableReserveRooms(@Field("data") String data);

    /**
     * Answers AllBoxInfoBean.
     */
    @FormUrlEncoded
    @POST("api/queryRoomWithStatus")
    Observable<RootBean<AllBoxInfoBean>> queryRoomWithStatus(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/quitCompany")
    Observable<RootBean<String>> quitCompany(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/rechargeNew")
    Observable<RootBean<PayResultBean>> rechargeNew(@Field("data") String data);

    /**
     * Answers RegisterBean.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<RootBean<RegisterBean>> register(@Field("data") String data);

    /**
     * Answers ReserveDetailBean.
     */
    @FormUrlEncoded
    @POST("api/reserveDetail")
    Observable<RootBean<ReserveDetailBean>> reserveDetail(@Field("data") String data);

    /**
     * Answers ReserveMessageListBean.
     */
    @FormUrlEncoded
    @POST("api/reserveMessageList")
    Observable<RootBean<ReserveMessageListBean>> reserveMessageList(@Field("data") String data);

    /**
     * ForgetBean, as ChangePwd returns.
     */
    @FormUrlEncoded
    @POST("api/resetPwd")
    Observable<RootBean<ForgetBean>> resetPwd(@Field("data") String data);

    /**
     * Answers RetryWorkBean.
     */
    @FormUrlEncoded
    @POST("api/retryWorkApply")
    Observable<RootBean<RetryWorkBean>> retryWorkApply(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/revokeFine")
    Observable<RootBean<String>> revokeFine(@Field("data") String data);

    /**
     * A list of RoleNameBean.
     */
    @FormUrlEncoded
    @POST("api/roleNameInfo")
    Observable<RootBean<List<RoleNameBean>>> roleNameInfo(@Field("data") String data);

    /**
     * Plain text answer; addRoomSettle answers AddRoomCardBean.
     */
    @FormUrlEncoded
    @POST("api/roomCardSettle")
    Observable<RootBean<String>> roomCardSettle(@Field("data") String data);

    /**
     * Answers RoomCurrentInfoResp.
     */
    @FormUrlEncoded
    @POST("api/roomCurrentInfo")
    Observable<RootBean<RoomCurrentInfoResp>> roomCurrentInfo(@Field("data") String data);

    /**
     * Answers RoomRecordDetailBean.
     */
    @FormUrlEncoded
    @POST("api/roomDetailPay")
    Observable<RootBean<RoomRecordDetailBean>> roomDetailPay(@Field("data") String data);

    /**
     * Answers RoomInfoDetailBean; roomUpInfo uses RoomInfoUpBean.
     */
    @FormUrlEncoded
    @POST("api/roomInfoDetail")
    Observable<RootBean<RoomInfoDetailBean>> roomInfoDetail(@Field("data") String data);

    /**
     * A list of RoomPayBean.
     */
    @FormUrlEncoded
    @POST("api/roomPayList")
    Observable<RootBean<List<RoomPayBean>>> roomPayList(@Field("data") String data);

    /**
     * ArrayList<RoomSettlementBean>.
     */
    @FormUrlEncoded
    @POST("api/roomSettle")
    Observable<RootBean<ArrayList<RoomSettlementBean>>> roomSettle(@Field("data") String data);

    /**
     * Answers RoomInfoUpBean; updateRoomInfo answers text.
     */
    @FormUrlEncoded
    @POST("api/roomUpInfo")
    Observable<RootBean<RoomInfoUpBean>> roomUpInfo(@Field("data") String data);

    /**
     * Answers SafeContentBean.
     */
    @FormUrlEncoded
    @POST("api/safeContent")
    Observable<RootBean<SafeContentBean>> safeContent(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/safeSignOut")
    Observable<RootBean<String>> safeSignOut(@Field("data") String data);

    /**
     * Answers ScanWorldBean.
     */
    @FormUrlEncoded
    @POST("api/scanWorldUrl")
    Observable<RootBean<ScanWorldBean>> scanWorldUrl(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/setPayPwd")
    Observable<RootBean<String>> setPayPwd(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/setUserLabel")
    Observable<RootBean<String>> setUserLabel(@Field("data") String data);

    /**
     * Multipart answering SignSuccessBean, as faceSign does.
     */
    @Multipart
    @POST("api/signNew")
    Observable<RootBean<SignSuccessBean>> signNew(@PartMap Map<String, RequestBody> data);

    /**
     * Answers RegisterBean.
     */
    @FormUrlEncoded
    @POST("api/smsCheck")
    Observable<RootBean<RegisterBean>> smsCheck(@Field("data") String data);

    /**
     * Answers RegisterBean.
     */
    @FormUrlEncoded
    @POST("api/smsVerify")
    Observable<RootBean<RegisterBean>> smsVerify(@Field("data") String data);

    /**
     * Answers TicketStatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/statistics")
    Observable<RootBean<TicketStatisticsBean>> statistics(@Field("data") String data);

    /**
     * Answers RoomStatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/statisticsAll")
    Observable<RootBean<RoomStatisticsBean>> statisticsAll(@Field("data") String data);

    /**
     * Answers StatisticsCountBean.
     */
    @FormUrlEncoded
    @POST("api/statisticsCount")
    Observable<RootBean<StatisticsCountBean>> statisticsCount(@Field("data") String data);

    /**
     * Answers TicketStatisticsDepartmentBean.
     */
    @FormUrlEncoded
    @POST("api/statisticsDepartment")
    Observable<RootBean<TicketStatisticsDepartmentBean>> statisticsDepartment(@Field("data") String data);

    /**
     * Answers RoomDeptStatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/statisticsDepartmentBox")
    Observable<RootBean<RoomDeptStatisticsBean>> statisticsDepartmentBox(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/stopUserTime")
    Observable<RootBean<String>> stopUserTime(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/submitApply")
    Observable<RootBean<String>> submitApply(@Field("data") String data);

    /**
     * Answers BaseResultBean.
     */
    @FormUrlEncoded
    @POST("api/submitInduction")
    Observable<RootBean<BaseResultBean>> submitInduction(@Field("data") String data);

    /**
     * The path keeps the 'swich' spelling; the answer is LoginBean.
     */
    @FormUrlEncoded
    @POST("api/swichCompany")
    Observable<RootBean<LoginBean>> swichCompany(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/thirdPay")
    Observable<RootBean<PayResultBean>> thirdPay(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/thirdPayNew")
    Observable<RootBean<PayResultBean>> thirdPayNew(@Field("data") String data);

    /**
     * Answers TicketDetailBean.
     */
    @FormUrlEncoded
    @POST("api/ticketDetail")
    Observable<RootBean<TicketDetailBean>> ticketDetail(@Field("data") String data);

    /**
     * Answers TicketScanBean.
     */
    @FormUrlEncoded
    @POST("api/ticketScanDetail")
    Observable<RootBean<TicketScanBean>> ticketScanDetail(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/turnWarnStatus")
    Observable<RootBean<String>> turnWarnStatus(@Field("data") String data);

    /**
     * The all-lowercase path is sent verbatim; the answer is text.
     */
    @FormUrlEncoded
    @POST("api/unbindbank")
    Observable<RootBean<String>> unbindbank(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/unbindQRCode")
    Observable<RootBean<String>> unbindQRCode(@Field("data") String data);

    /**
     * Capital B in the path, unlike bindRoom; the answer is text.
     */
    @FormUrlEncoded
    @POST("api/unBindRoom")
    Observable<RootBean<String>> unBindRoom(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateAliyunPush")
    Observable<RootBean<String>> updateAliyunPush(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateAuthorization")
    Observable<RootBean<String>> updateAuthorization(@Field("data") String data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/updateCheckUser")
    Observable<RootBean<String>> updateCheckUser(@PartMap Map<String, RequestBody> data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateCreditPayStatus")
    Observable<RootBean<String>> updateCreditPayStatus(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateManagerAmount")
    Observable<RootBean<String>> updateManagerAmount(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateRoomInfo")
    Observable<RootBean<String>> updateRoomInfo(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateRoomPayDetailBasics")
    Observable<RootBean<String>> updateRoomPayDetailBasics(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateRoomStatus")
    Observable<RootBean<String>> updateRoomStatus(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateSafePosition")
    Observable<RootBean<String>> updateSafePosition(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateSafeReport")
    Observable<RootBean<String>> updateSafeReport(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateStartTime")
    Observable<RootBean<String>> updateStartTime(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/updateUserCovidOne")
    Observable<RootBean<String>> updateUserCovidOne(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/updateUserStatus")
    Observable<RootBean<String>> updateUserStatus(@Field("data") String data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/upLoad2")
    Observable<RootBean<String>> upLoad2(@PartMap Map<String, RequestBody> data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/upLoadCheck")
    Observable<RootBean<String>> upLoadCheck(@PartMap Map<String, RequestBody> data);

    /**
     * Multipart answering FileBean; it is the only multipart call with that type.
     */
    @Multipart
    @POST("api/upLoadPic")
    Observable<RootBean<FileBean>> upLoadPic(@PartMap Map<String, RequestBody> data);

    /**
     * Form-encoded, with no file part; it shares SafeUrlBean with uploadSafeVideo.
     */
    @FormUrlEncoded
    @POST("api/upLoadPicVideo")
    Observable<RootBean<SafeUrlBean>> upLoadPicVideo(@Field("data") String data);

    /**
     * Multipart with a text answer.
     */
    @Multipart
    @POST("api/uploadReplyImg")
    Observable<RootBean<String>> uploadReplyImg(@PartMap Map<String, RequestBody> data);

    /**
     * Form-encoded, with no file part; it answers SafeUrlBean.
     */
    @FormUrlEncoded
    @POST("api/uploadSafeVideo")
    Observable<RootBean<SafeUrlBean>> uploadSafeVideo(@Field("data") String data);

    /**
     * Form-encoded, with no file part; the answer is text.
     */
    @FormUrlEncoded
    @POST("api/uploadUpdateVideo")
    Observable<RootBean<String>> uploadUpdateVideo(@Field("data") String data);

    /**
     * Answers BaseResultBean.
     */
    @FormUrlEncoded
    @POST("api/upStage")
    Observable<RootBean<BaseResultBean>> upStage(@Field("data") String data);

    /**
     * ArrayList<QueryCityBean>.
     */
    @FormUrlEncoded
    @POST("api/userArea")
    Observable<RootBean<ArrayList<QueryCityBean>>> userArea(@Field("data") String data);

    /**
     * Answers BankBean.
     */
    @FormUrlEncoded
    @POST("api/userbank")
    Observable<RootBean<BankBean>> userbank(@Field("data") String data);

    /**
     * Answers UserCodeBean.
     */
    @FormUrlEncoded
    @POST("api/userCodeInfo")
    Observable<RootBean<UserCodeBean>> userCodeInfo(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/userElectronicAgreement")
    Observable<RootBean<String>> userElectronicAgreement(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/userMenuSort")
    Observable<RootBean<String>> userMenuSort(@Field("data") String data);

    /**
     * PayResultBean payload.
     */
    @FormUrlEncoded
    @POST("api/userPromiseVideoPay")
    Observable<RootBean<PayResultBean>> userPromiseVideoPay(@Field("data") String data);

    /**
     * UserCodeBean, as userCodeInfo returns.
     */
    @FormUrlEncoded
    @POST("api/userUnifiedInfo")
    Observable<RootBean<UserCodeBean>> userUnifiedInfo(@Field("data") String data);

    /**
     * Only text comes back.
     */
    @FormUrlEncoded
    @POST("api/wangyiLive")
    Observable<RootBean<String>> wangyiLive(@Field("data") String data);

    /**
     * Answers with plain text.
     */
    @FormUrlEncoded
    @POST("api/watchBindOrUpdate")
    Observable<RootBean<String>> watchBindOrUpdate(@Field("data") String data);
}
