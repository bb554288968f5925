/*
 * Builds the encrypted request payloads for the app's HTTP calls. Most request builders fill a
 * fresh map with their own parameters and pass it to one of three shared encoders: getJson,
 * getJsonStart or getObjJson. Each encoder adds session, app and device fields, turns null values
 * into empty strings, and runs the map through CommonRSAEncryptUtils and then AesEncryptUtils to
 * produce one string. Builders that upload files wrap that string, the file and sometimes extra
 * plain-text values in OkHttp RequestBody parts keyed for a multipart form. The class-level
 * WifiConfig is built from App.getApplication() when the class is first loaded, so the application
 * object has to exist before any builder here is called.
 */
package com.dortezo.xinyu.core.http;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.dortezo.xinyu.App;
import com.dortezo.xinyu.config.WifiConfig;
import com.dortezo.xinyu.core.bean.SortMenuChildBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.util.AesEncryptUtils;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SystemUtil;
import com.dalsato.mvp.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A holder of static builders. Apart from the shared WifiConfig it keeps no state between calls.
 * Every builder creates its own map, so one request's parameters never carry over into another's.
 */
public class HttpMap {

    /**
     * Built once, during class initialisation, from the application context. getJson and
     * getObjJson ask it for the MAC address on every call, inside a try that turns any failure
     * into an empty macAddr.
     */
    private final static WifiConfig wifiConfig = new WifiConfig(App.getApplication());

    /**
     * Adds the common fields to the caller's map, changing that map in place, then encodes it. The
     * common puts run after the caller's, so a caller key with the same name (token, appVersion,
     * time and so on) is overwritten. Returns the AES output with spaces removed, or null when any
     * step of the encryption throws.
     */
    public static String getJson(HashMap<String, String> map) {
        // The session token at the time of the call. A null token is not rejected here; the
        // null-to-empty pass below sends it as an empty string.
        map.put("token", UserSession.getToken());
        map.put("deviceType", "2");
        map.put("appVersion", "4.2.2");
        map.put("pkgName", "com.dortezo.xinyu");
        map.put("defaultCompanyId", UserSession.getCompanyId());
        // SharePreUtils.get returns an Object with 0 as its default. The int cast unboxes it, so
        // the stored flag must be an Integer; a flag saved as another type throws here before any
        // encryption happens.
        map.put("openNewVersion", String.valueOf((int) SharePreUtils.get(App.getApplication(), "openNewVersion", 0)));
        map.put("isEnterpriseManage", String.valueOf((int) SharePreUtils.get(App.getApplication(), "isEnterpriseManage", 0)));
        // The registration ID and MAC lookups share one guard. If any of them throws, macAddr
        // becomes empty and the request still goes out. Keys set before the failure stay in the
        // map, and keys after it are simply absent.
        try {
            map.put("imei", JPushInterface.getRegistrationID(App.getApplication()));
            map.put("mechineId", JPushInterface.getRegistrationID(App.getApplication()));
            map.put("macAddr", wifiConfig.getMacAddress());
        } catch (Exception e) {
            map.put("macAddr", "");
        }
        map.put("appName", "鑫娱");
        // Current time in epoch milliseconds, as decimal text. It is part of the map handed to the
        // encryption step, so two otherwise identical requests still produce different input.
        map.put("time", new Date().getTime() + "");
        // These two registration ID lookups sit outside any try block. Unlike the guarded ones
        // above, an exception here propagates to the builder that called getJson.
        map.put("registrationId", JPushInterface.getRegistrationID(App.getApplication()));
        map.put("deviceSerialId", JPushInterface.getRegistrationID(App.getApplication()));
        // Device description fields. If one lookup throws, the empty catch leaves the later keys
        // out of the map rather than blank, because the null-to-empty pass below only visits keys
        // that already exist.
        try {
            map.put("phoneType", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel());
            map.put("phoneSystemVersion", SystemUtil.getSystemVersion());
            map.put("phoneCode", SystemUtil.getPersonID(App.getApplication()));
        } catch (Exception e) {
        }
        // Replacing the value of an existing key is not a structural change to a HashMap. Calling
        // put inside this keySet loop therefore does not raise ConcurrentModificationException.
        // Afterwards no value is null; for example, a null areaId from a caller becomes "".
        for (String key : map.keySet()) {//遍历map,拿到所有key
            if (map.get(key) == null) {//根据key取到value
                map.put(key, "");
            }
        }
        // handleData2 derives a string from the finished map. That string and the map itself both
        // go to encryption, and its output is then AES-encrypted.
        String result = CommonRSAEncryptUtils.handleData2(map);
        String resultNew = null;
        try {
            resultNew = AesEncryptUtils.encrypt(CommonRSAEncryptUtils.encryption(result, map));
            // Spaces are stripped from the encrypted text. If encrypt returned null, this line
            // throws; the catch prints the trace and the method returns null, so callers receive
            // null instead of an exception.
            resultNew = resultNew.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultNew;
    }

    /**
     * A lighter variant of getJson. It leaves out defaultCompanyId, the push registration IDs,
     * macAddr and the phone description fields, so it never touches WifiConfig or SystemUtil. In
     * this file it is called only by noParameterStart, version and comeAdvertiseMent. It returns
     * null on encryption failure, like getJson.
     */
    public static String getJsonStart(HashMap<String, String> map) {
        map.put("token", UserSession.getToken());
        map.put("deviceType", "2");
        map.put("appVersion", "4.2.2");
        map.put("pkgName", "com.dortezo.xinyu");
        map.put("openNewVersion", String.valueOf((int) SharePreUtils.get(App.getApplication(), "openNewVersion", 0)));
        map.put("isEnterpriseManage", String.valueOf((int) SharePreUtils.get(App.getApplication(), "isEnterpriseManage", 0)));
        map.put("appName", "鑫娱");
        map.put("time", new Date().getTime() + "");
        // The same null-to-empty pass as in getJson. A caller value such as a null position
        // becomes "".
        for (String key : map.keySet()) {//遍历map,拿到所有key
            if (map.get(key) == null) {//根据key取到value
                map.put(key, "");
            }
        }
        // Uses the same handleData2 and encryption pair as getJson. The output differs only
        // because fewer common fields are present.
        String result = CommonRSAEncryptUtils.handleData2(map);
        String resultNew = null;
        try {
            resultNew = AesEncryptUtils.encrypt(CommonRSAEncryptUtils.encryption(result, map));
            resultNew = resultNew.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultNew;
    }

    /**
     * The variant for maps whose values are not all strings, such as Integer, Long, Double, arrays
     * or lists. It adds the same common fields as getJson except time and deviceSerialId. It
     * encodes with handleData and encryptionUpdate rather than handleData2 and encryption.
     * Builders here that put non-string values use this variant, and a few string-only ones use it
     * too.
     */
    public static String getObjJson(HashMap<String, Object> map) {
        map.put("token", UserSession.getToken());
        map.put("deviceType", "2");
        map.put("appVersion", "4.2.2");
        map.put("pkgName", "com.dortezo.xinyu");
        map.put("defaultCompanyId", UserSession.getCompanyId());
        map.put("openNewVersion", String.valueOf((int) SharePreUtils.get(App.getApplication(), "openNewVersion", 0)));
        map.put("isEnterpriseManage", String.valueOf((int) SharePreUtils.get(App.getApplication(), "isEnterpriseManage", 0)));
        try {
            map.put("imei", JPushInterface.getRegistrationID(App.getApplication()));
            map.put("mechineId", JPushInterface.getRegistrationID(App.getApplication()));
            map.put("macAddr", wifiConfig.getMacAddress());
        } catch (Exception e) {
            map.put("macAddr", "");
        }
        map.put("appName", "鑫娱");
        map.put("registrationId", JPushInterface.getRegistrationID(App.getApplication()));
        try {
            map.put("phoneType", SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel());
            map.put("phoneSystemVersion", SystemUtil.getSystemVersion());
            map.put("phoneCode", SystemUtil.getPersonID(App.getApplication()));
        } catch (Exception e) {
        }
        // Only null values are replaced with "". An Integer, array or List from the caller reaches
        // handleData unchanged.
        for (String key : map.keySet()) {//遍历map,拿到所有key
            if (map.get(key) == null) {//根据key取到value
                map.put(key, "");
            }
        }
        // handleData and encryptionUpdate are the Object-valued counterparts of the pair used by
        // getJson and getJsonStart.
        String result = CommonRSAEncryptUtils.handleData(map);
        String resultNew = null;
        try {
            resultNew = AesEncryptUtils.encrypt(CommonRSAEncryptUtils.encryptionUpdate(result, map));
            resultNew = resultNew.replaceAll(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the encrypted result at error level through KLog. Gson renders it as a quoted JSON
        // string, or as the text null when encryption failed and resultNew stayed null.
        KLog.e(new Gson().toJson(resultNew));
        return resultNew;
    }

    /**
     * Payload for password login. isLogoff is sent as decimal text, and the agreement flag becomes
     * "1" for true and "0" for false. The raw HashMap passes into getJson's HashMap<String,String>
     * parameter through an unchecked conversion.
     */
    public static String login(String userName, String password, int isLogoff, boolean isAgreeShow) {
        HashMap map = new HashMap<>();
        map.put("loginName", userName);
        map.put("passWord", password);
        map.put("isLogoff", isLogoff + "");
        map.put("isAgreeShow", isAgreeShow ? "1":"0");
        return getJson(map);
    }

    /**
     * Carries the same two credential keys as login, without the logoff and agreement flags.
     */
    public static String putUserArea(String userName, String password) {
        HashMap map = new HashMap<>();
        map.put("loginName", userName);
        map.put("passWord", password);
        return getJson(map);
    }

    /**
     * Like putUserArea but with an areaCode key added. All three values are put unconditionally,
     * so a null areaCode is sent as an empty string.
     */
    public static String putChangeArea(String userName, String password, String areaCode) {
        HashMap map = new HashMap<>();
        map.put("loginName", userName);
        map.put("passWord", password);
        map.put("areaCode", areaCode);
        return getJson(map);
    }

    /**
     * Requests a code for a phone number with sendType fixed at "1". getCodeIng below sends "0"
     * and also includes an areaId.
     */
    public static String getCode(String phone) {
        HashMap map = new HashMap<>();
        map.put("phone", phone);
        map.put("sendType", "1");
        return getJson(map);
    }

    /**
     * The sendType "0" counterpart of getCode, which additionally carries areaId.
     */
    public static String getCodeIng(String phone, String areaId) {
        HashMap map = new HashMap<>();
        map.put("phone", phone);
        map.put("areaId", areaId);
        map.put("sendType", "0");
        return getJson(map);
    }

    public static String getCheckNum(String checkNum) {
        HashMap map = new HashMap<>();
        map.put("checkNum", checkNum);
        return getJson(map);
    }

    /**
     * The three-argument overload. The phone number is sent under loginName, next to the received
     * checkNum and the new loginPassword.
     */
    public static String resetPwd(String phone, String checkNum, String loginPassword) {
        HashMap map = new HashMap<>();
        map.put("loginName", phone);
        map.put("checkNum", checkNum);
        map.put("loginPassword", loginPassword);
        return getJson(map);
    }

    /**
     * The two-argument overload of resetPwd, which carries old and new passwords under oldpwd and
     * newpwd. It shares none of its keys with the three-argument overload above.
     */
    public static String resetPwd(String oldpwd, String newpwd) {
        HashMap map = new HashMap<>();
        map.put("oldpwd", oldpwd);
        map.put("newpwd", newpwd);
        return getJson(map);
    }

    /**
     * The chenkNum parameter is sent under the key checkNum. The agreement flag is encoded as "1"
     * or "0", as in login.
     */
    public static String register(String loginName, String loginPassword, String chenkNum, String areaId, boolean isAgreeShow) {
        HashMap map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("loginPassword", loginPassword);
        map.put("checkNum", chenkNum);
        map.put("areaId", areaId);
        map.put("isAgreeShow", isAgreeShow ? "1" : "0");
        return getJson(map);
    }

    /**
     * An empty map, so the payload holds only the common fields that getJson adds.
     */
    public static String noParameter() {
        HashMap map = new HashMap<>();
        return getJson(map);
    }


    /**
     * Same as noParameter but through getJsonStart, so device and push fields are not included.
     */
    public static String noParameterStart() {
        HashMap map = new HashMap<>();
        return getJsonStart(map);
    }

    public static String getQrCode(String code) {
        HashMap map = new HashMap<>();
        map.put("code", code);
        return getJson(map);
    }

    /**
     * The company id is sent under the key code, the same key getQrCode uses for its value.
     */
    public static String getcompany(String companyId) {
        HashMap map = new HashMap<>();
        map.put("code", companyId);
        return getJson(map);
    }


    /**
     * groupId and levelId are sent only when non-zero, and the two URLs only when neither null nor
     * empty. Every other string argument is put unconditionally, so a null one arrives as "". For
     * example, groupId 0 with levelId 3 yields a levelId of "3" and no groupId key.
     */
    public static String submitcompany(int groupId, String companyId, String roleId, String organizationId, String nickName, String userId, String type, String force, int levelId, String address, String addressDetail, String safeFileUrl, String writeVideoUrl) {
        HashMap map = new HashMap<>();
        if (groupId != 0) {
            map.put("groupId", String.valueOf(groupId));
        }
        map.put("companyId", companyId);
        map.put("roleId", roleId);
        map.put("organizationId", organizationId);
        map.put("nickName", nickName);
        map.put("userId", userId);
        map.put("type", type);
        map.put("force", force);
        if (levelId != 0) {
            map.put("levelId", levelId + "");
        }
        map.put("address", address);
        map.put("addressDetail", addressDetail);
        if (!TextUtils.isEmpty(safeFileUrl)) {
            map.put("safeFileUrl", safeFileUrl);
        }
        if (!TextUtils.isEmpty(writeVideoUrl)) {
            map.put("writeVideoUrl", writeVideoUrl);
        }
        return getJson(map);
    }

    public static String getcompanyInfo(String usercompanyId) {
        HashMap map = new HashMap<>();
        map.put("usercompanyId", usercompanyId);
        return getJson(map);
    }

    /**
     * orderNo is optional. It is added only when TextUtils.isEmpty is false, so both null and ""
     * leave the key out.
     */
    public static String cutPlace(String usercompanyId, String orderNo) {
        HashMap map = new HashMap<>();
        map.put("usercompanyId", usercompanyId);
        if (!TextUtils.isEmpty(orderNo)) {
            map.put("orderNo", orderNo);
        }
        return getJson(map);
    }

    public static String sendNoticeInfo(String orderNo) {
        HashMap map = new HashMap<>();
        map.put("orderNo", orderNo);
        return getJson(map);
    }

    public static String getcompanyInfoQrcode(String companyId) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        return getJson(map);
    }

    /**
     * The type string is sent as given next to both passwords; the builder does not check whether
     * oldpwd is empty.
     */
    public static String setPayPwd(String newpwd, String oldpwd, String type) {
        HashMap map = new HashMap<>();
        map.put("newpwd", newpwd);
        map.put("oldpwd", oldpwd);
        map.put("type", type);
        return getJson(map);
    }

    public static String walletopenuser(String verifyCode, String pwdPay) {
        HashMap map = new HashMap<>();
        map.put("verifyCode", verifyCode);
        map.put("pwdPay", pwdPay);
        return getJson(map);
    }

    /**
     * Both ints are converted with String.valueOf, so ticketId 12 becomes "12".
     */
    public static String setTicketId(int ticketId, int ticketType) {
        HashMap map = new HashMap<>();
        map.put("ticketId", String.valueOf(ticketId));
        map.put("ticketType", String.valueOf(ticketType));
        return getJson(map);
    }

    /**
     * Integer ticketId becomes text through concatenation. The money values are strings and are
     * sent exactly as the caller formatted them.
     */
    public static String buyTicket(int ticketId, String ticketAmt, String fineIds, String fineAmt, String totalAmt, String payType, String serviceAmt) {
        HashMap map = new HashMap<>();
        map.put("ticketId", ticketId + "");
        map.put("ticketAmt", ticketAmt);
        map.put("fineIds", fineIds);
        map.put("fineAmt", fineAmt);
        map.put("totalAmt", totalAmt);
        map.put("payType", payType);
        map.put("serviceAmt", serviceAmt);
        return getJson(map);
    }

    /**
     * Fixed page size of 10 rows. pageNum is 1-based or 0-based only as the caller passes it; it
     * is sent unchanged as text.
     */
    public static String getTicketList(String companyId, String viewType, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("viewType", viewType);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "10");
        return getJson(map);
    }

    /**
     * Takes the company from the current session rather than a parameter, and fixes viewType at
     * "1".
     */
    public static String queryNoUserTicketList(String queryUserId) {
        HashMap map = new HashMap<>();
        map.put("companyId", UserSession.getCompanyId());
        map.put("viewType", "1");
        map.put("queryUserId", queryUserId);
        return getJson(map);
    }

    /**
     * Non-empty start and end times get ":00" appended, so a minute-precision value ending in
     * "08:30" is sent ending in "08:30:00". An empty string passes through as empty. Page size is
     * 20.
     */
    public static String getTicketListV2(String companyId, String viewType, int pageNum, String queryUserId, String startTime, String endTime) {
        StringBuffer sf = new StringBuffer();
        StringBuffer sf2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sf.append(startTime).append(":00");
        } else {
            sf.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sf2.append(endTime).append(":00");
        } else {
            sf2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("viewType", viewType);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        map.put("queryUserId", queryUserId);
        map.put("startTime", sf.toString());
        map.put("endTime", sf2.toString());
        return getJson(map);
    }

    /**
     * Both times receive the same ":00" padding as getTicketListV2. isContain is added only when
     * non-empty, while levelId is always sent, so levelId 0 goes out as "0". Uses curPage and
     * pageSize as its paging keys, not pageNum and pageRow.
     */
    public static String statistics(String companyId, String startTime, String endTime, String departmentId, String queryType, int curPage, String isContain, int levelId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }

        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("departmentId", departmentId);
        map.put("queryType", queryType);
        map.put("curPage", curPage + "");
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(isContain)) {
            map.put("isContain", isContain);
        }
        map.put("levelId", String.valueOf(levelId));
        return getJson(map);
    }

    /**
     * The same as the eight-argument overload but without any levelId key.
     */
    public static String statistics(String companyId, String startTime, String endTime, String departmentId, String queryType, int curPage, String isContain) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }

        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("departmentId", departmentId);
        map.put("queryType", queryType);
        map.put("curPage", curPage + "");
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(isContain)) {
            map.put("isContain", isContain);
        }
        return getJson(map);
    }

    /**
     * The date-only overload. queryDate is sent as given, with no ":00" padding.
     */
    public static String statistics(String companyId, String queryDate) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("queryDate", queryDate);
        return getJson(map);
    }

    /**
     * isContain is an int here and is always sent. departmentId 0 means no department, so the key
     * is omitted; 5 is sent as "5".
     */
    public static String statisticsNew(String companyId, String startTime, String endTime, int isContain, int departmentId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }

        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("isContain", isContain + "");
        if (departmentId != 0) {
            map.put("departmentId", departmentId + "");
        }
        return getJson(map);
    }

    /**
     * Pads both times with ":00" like the statistics overloads and sends departmentId
     * unconditionally.
     */
    public static String statistics2(String companyId, String departmentId, String startTime, String endTime) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("departmentId", departmentId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        return getJson(map);
    }

    /**
     * The three-argument overload: only companyId and the two padded times are sent.
     */
    public static String statistics(String companyId, String startTime, String endTime) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        return getJson(map);
    }

    /**
     * The paged overload. startTime goes under the key day without padding, with a fixed pageSize
     * of 20.
     */
    public static String statistics2(String companyId, String startTime, int curPage) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("day", startTime);
        map.put("curPage", curPage + "");
        map.put("pageSize", "20");
        return getJson(map);
    }

    /**
     * type and code are optional and omitted when null or empty; organizationId and day are always
     * present.
     */
    public static String companyAttendData(String organizationId, String day, String type, String code) {
        HashMap map = new HashMap<>();
        map.put("organizationId", organizationId);
        map.put("day", day);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        return getJson(map);
    }

    /**
     * queryType is fixed at "0". Unlike the statistics overloads, isContain is put
     * unconditionally, so a null isContain is sent as "". levelId is always sent as text.
     */
    public static String statisticsCount(String companyId, String startTime, String endTime, String departmentId, int levelId, String isContain) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("departmentId", departmentId);
        map.put("queryType", "0");
        map.put("isContain", isContain);
        map.put("levelId", String.valueOf(levelId));
        return getJson(map);
    }

    /**
     * The same as the six-argument statisticsCount without isContain and levelId.
     */
    public static String statisticsCount(String companyId, String startTime, String endTime, String departmentId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("departmentId", departmentId);
        map.put("queryType", "0");
        return getJson(map);
    }

    /**
     * Per-user counterpart of the statistics calls. Padded times plus the queried user id.
     */
    public static String ownerStatistcs(String companyId, String startTime, String endTime, String queryUserId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = new StringBuffer();
        if (!TextUtils.isEmpty(startTime)) {
            sb.append(startTime).append(":00");
        } else {
            sb.append(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            sb2.append(endTime).append(":00");
        } else {
            sb2.append(endTime);
        }
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("startTime", sb.toString());
        map.put("endTime", sb2.toString());
        map.put("queryUserId", queryUserId);
        return getJson(map);
    }

    /**
     * userId is optional. When empty, no queryUserId key is sent, and the request carries only the
     * day.
     */
    public static String setDate(String currentDate3, String userId) {
        HashMap map = new HashMap<>();
        map.put("day", currentDate3);
        if (!TextUtils.isEmpty(userId)) {
            map.put("queryUserId", userId);
        }
        return getJson(map);
    }

    public static String getUserOrganization(String companyId, String parentId) {
        HashMap map = new HashMap<>();
        map.put("parentId", parentId);
        map.put("companyId", companyId);
        return getJson(map);
    }

    /**
     * dateSort is sent as decimal text. curPage goes under pageNum with 20 rows per page. status
     * is added only when non-empty.
     */
    public static String dept(int dateSort, String organizationId, String day, int curPage, String dataType, String status) {
        HashMap map = new HashMap<>();
        map.put("dateSort", dateSort + "");
        map.put("organizationId", organizationId);
        map.put("day", day);
        map.put("dataType", dataType);
        map.put("pageNum", curPage + "");
        map.put("pageRow", "20");
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        return getJson(map);
    }

    public static String attendanceRecord(String dataType, String attendanceId) {
        HashMap map = new HashMap<>();
        map.put("dataType", dataType);
        map.put("attendanceId", attendanceId);
        return getJson(map);
    }

    /**
     * Doubles become text through concatenation, so 30.5 is sent as "30.5" and 120.0 as "120.0".
     */
    public static String sign(double latitude, double longitude, String address, String mac, String userCompanyId, String type, String minor, String major) {
        HashMap map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        map.put("mac", mac);
        map.put("userCompanyId", userCompanyId);
        map.put("type", type);
        map.put("minor", minor);
        map.put("major", major);
        return getJson(map);
    }

    /**
     * Returns two multipart parts: the photo file and a data part holding the encrypted sign-in
     * map from getFaceSignInfoNew. OkHttp's file-backed RequestBody reads the file when the body
     * is written, not while the part is built here.
     */
    public static Map<String, RequestBody> faceSignNew(double latitude, double longitude, String address, String mac, String userCompanyId, int type, String minor, String major, String filePath, int contrastScore, int contrastResult, int sort, String ibeaconMac) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getFaceSignInfoNew(latitude, longitude, address, mac, userCompanyId, type, minor, major, contrastScore, contrastResult, sort, ibeaconMac));
        // The key carries embedded quotes. When it is written inside a quoted form-data name, the
        // header reads name="file"; filename="<name>", so the upload carries the file's own name.
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * Same two-part layout as faceSignNew, but the data part comes from getFaceSignInfo, which
     * takes a String type and has no sort.
     */
    public static Map<String, RequestBody> faceSign(double latitude, double longitude, String address, String mac, String userCompanyId, String type, String minor, String major, String filePath, int contrastScore, int contrastResult, String ibeaconMac) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getFaceSignInfo(latitude, longitude, address, mac, userCompanyId, type, minor, major, contrastScore, contrastResult, ibeaconMac));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * A data-only multipart form with no file part. The encrypted map comes from getSignInfo.
     */
    public static Map<String, RequestBody> attendanceSign(double latitude, double longitude, String address, String mac, String userCompanyId, String type, String minor, String major, String ibeaconMac) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getSignInfo(latitude, longitude, address, mac, userCompanyId, type, minor, major, ibeaconMac));
        params.put("data", body);
        return params;
    }

    /**
     * contrastScore is put as an Integer while contrastResult is converted to text, which is why
     * the map goes through getObjJson. ibeaconMac is added only when non-empty.
     */
    public static String getFaceSignInfo(double latitude, double longitude, String address, String mac, String userCompanyId, String type, String minor, String major, int contrastScore, int contrastResult, String ibeaconMac) {
        HashMap map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        map.put("mac", mac);
        map.put("userCompanyId", userCompanyId);
        map.put("type", type);
        map.put("minor", minor);
        map.put("major", major);
        map.put("contrastScore", contrastScore);
        map.put("contrastResult", contrastResult + "");
        if (!TextUtils.isEmpty(ibeaconMac)) {
            map.put("ibeaconMac", ibeaconMac);
        }
        return getObjJson(map);
    }

    /**
     * The same fields as getFaceSignInfo without the two contrast values. It also goes through
     * getObjJson, although every value is a string.
     */
    public static String getSignInfo(double latitude, double longitude, String address, String mac, String userCompanyId, String type, String minor, String major, String ibeaconMac) {
        HashMap map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        map.put("mac", mac);
        map.put("userCompanyId", userCompanyId);
        map.put("type", type);
        map.put("minor", minor);
        map.put("major", major);
        if (!TextUtils.isEmpty(ibeaconMac)) {
            map.put("ibeaconMac", ibeaconMac);
        }
        return getObjJson(map);
    }

    /**
     * Sends the attendance type under the key attendanceType rather than type. sort,
     * attendanceType and contrastScore stay Integers in the map.
     */
    public static String getFaceSignInfoNew(double latitude, double longitude, String address, String mac, String userCompanyId, int attendanceType, String minor, String major, int contrastScore, int contrastResult, int sort, String ibeaconMac) {
        HashMap map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        map.put("mac", mac);
        map.put("sort", sort);
        map.put("userCompanyId", userCompanyId);
        map.put("attendanceType", attendanceType);
        map.put("minor", minor);
        map.put("major", major);
        map.put("contrastScore", contrastScore);
        map.put("contrastResult", contrastResult + "");
        if (!TextUtils.isEmpty(ibeaconMac)) {
            map.put("ibeaconMac", ibeaconMac);
        }
        return getObjJson(map);
    }

    public static String roomPeriods(String companyId, String roomId) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomId", roomId);
        return getJson(map);
    }

    public static String changeRoom(String roomId, String targetRoomId) {
        HashMap map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("targetRoomId", targetRoomId);
        return getJson(map);
    }

    public static String roomid(String roomId) {
        HashMap map = new HashMap<>();
        map.put("roomId", roomId);
        return getJson(map);
    }

    public static String roomid(String roomId, String ticketId) {
        HashMap map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("ticketId", ticketId);
        return getJson(map);
    }

    /**
     * The second key is chosen by the caller. If it matches a common field name such as token or
     * time, getJson overwrites the caller's value.
     */
    public static String roomCode(String roomId, String key, String code) {
        HashMap map = new HashMap<>();
        map.put("roomId", roomId);
        map.put(key, code);
        return getJson(map);
    }

    /**
     * The four-argument roomid overload adds companyId and source to the room and ticket ids.
     */
    public static String roomid(String companyId, String roomId, String ticketId, String source) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomId", roomId);
        map.put("ticketId", ticketId);
        map.put("source", source);
        return getJson(map);
    }

    /**
     * All three ids are ints converted with String.valueOf. A 0 id is sent as "0", not omitted.
     */
    public static String upStageId(int upStageId, int personalCodeUserId, int consumeHistoryId) {
        HashMap map = new HashMap<>();
        map.put("upStageId", String.valueOf(upStageId));
        map.put("personalCodeUserId", String.valueOf(personalCodeUserId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        return getJson(map);
    }

    public static String openRoom(String companyId, String roomId, String reserveId, String openType) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomId", roomId);
        map.put("reserveId", reserveId);
        map.put("openType", openType);
        return getJson(map);
    }

    /**
     * All filters are put unconditionally, so null ones are sent as empty strings. The room name
     * goes under the key romeName, as written in the code.
     */
    public static String queryEnableReserveRooms(String companyId, String companyPeriodId, String roomUseStatus, String roomSizeType, String roomAreaId, String romeName) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomUseStatus", roomUseStatus);
        map.put("roomSizeType", roomSizeType);
        map.put("roomAreaId", roomAreaId);
        map.put("romeName", romeName);
        map.put("companyPeriodId", companyPeriodId);
        return getJson(map);
    }

    /**
     * Same filters as queryEnableReserveRooms, with currentRoomId in place of the period id.
     */
    public static String queryEnableBindRooms(String companyId, String roomUseStatus, String roomSizeType, String roomAreaId, String romeName, String currentRoomId) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomUseStatus", roomUseStatus);
        map.put("roomSizeType", roomSizeType);
        map.put("roomAreaId", roomAreaId);
        map.put("romeName", romeName);
        map.put("currentRoomId", currentRoomId);
        return getJson(map);
    }

    /**
     * Free-text overload: queryStr replaces the romeName and currentRoomId keys.
     */
    public static String queryEnableBindRooms(String companyId, String roomUseStatus, String roomSizeType, String roomAreaId, String queryStr) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("roomUseStatus", roomUseStatus);
        map.put("roomSizeType", roomSizeType);
        map.put("roomAreaId", roomAreaId);
        map.put("queryStr", queryStr);
        return getJson(map);
    }

    /**
     * Every value is a string, yet the map is encoded by getObjJson. The payload therefore has no
     * time or deviceSerialId field.
     */
    public static String addRoomReserves(String companyId, String custName, String custMobile, String periodId, String roomId, String custNum, String remark, String imgs, String addUserId, String belongUserId) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("custName", custName);
        map.put("custMobile", custMobile);
        map.put("periodId", periodId);
        map.put("roomId", roomId);
        map.put("custNum", custNum);
        map.put("remark", remark);
        map.put("imgs", imgs);
        map.put("addUserId", addUserId);
        map.put("belongUserId", belongUserId);
        return getObjJson(map);
    }

    public static String listReserves(String companyId, String queryType) {
        HashMap map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("queryType", queryType);
        return getJson(map);
    }

    public static String reserveDetail(String reserveId) {
        HashMap map = new HashMap<>();
        map.put("reserveId", reserveId);
        return getJson(map);
    }

    public static String getBalance() {
        HashMap map = new HashMap<>();
        return getJson(map);
    }

    /**
     * companyId and roleId are added only when roleId is non-empty; companyId itself is not
     * checked. With an empty roleId this is the same payload as getBalance().
     */
    public static String getBalance(String roleId, String companyId) {
        HashMap map = new HashMap<>();
        if (!TextUtils.isEmpty(roleId)) {
            map.put("companyId", companyId);
            map.put("roleId", roleId);
        }
        return getJson(map);
    }

    public static String getBillDetail(String transactionId) {
        HashMap map = new HashMap<>();
        map.put("transactionId", transactionId);
        return getJson(map);
    }

    /**
     * A fixed page size of 1000 rows. month, type and the day bounds are sent as given.
     */
    public static String getBill(String month, String type, int num, String startDay, String endDay) {
        HashMap map = new HashMap<>();
        map.put("month", month);
        map.put("type", type);
        map.put("pageNum", num + "");
        map.put("pageRow", "1000");
        map.put("startDay", startDay);
        map.put("endDay", endDay);
        return getJson(map);
    }

    /**
     * The money argument is sent under the key amount.
     */
    public static String getRecharge(String money, String payType) {
        HashMap map = new HashMap<>();
        map.put("amount", money);
        map.put("payType", payType);
        return getJson(map);
    }

    /**
     * acc is sent as uid and pwd as payPwd.
     */
    public static String getCash(String amount, String payType, String acc, String pwd) {
        HashMap map = new HashMap<>();
        map.put("amount", amount);
        map.put("payType", payType);
        map.put("uid", acc);
        map.put("payPwd", pwd);
        return getJson(map);
    }

    /**
     * Adds userName to the four-argument getCash fields. accNo is sent as uid.
     */
    public static String getCash(String amount, String payType, String userName, String accNo, String pwd) {
        HashMap map = new HashMap<>();
        map.put("amount", amount);
        map.put("payType", payType);
        map.put("userName", userName);
        map.put("uid", accNo);
        map.put("payPwd", pwd);
        return getJson(map);
    }

    /**
     * applyType stays an Integer, so this goes through getObjJson.
     */
    public static String getApply(int applyType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("applyType", applyType);
        return getObjJson(map);
    }

    public static String getApply() {
        HashMap<String, Object> map = new HashMap<>();
        return getObjJson(map);
    }

    /**
     * The appVersion put here is overwritten by getJsonStart with its own constant. The payload is
     * therefore decided by getJsonStart.
     */
    public static String version() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appVersion", "4.2.2");
        return getJsonStart(map);
    }

    /**
     * id "0" means no linked record. Otherwise type "1" sends the id as ticketId and any other
     * type sends it as fineId. id must not be null, because equals is called on it. The duration
     * double gets a fixed suffix appended, for example 2.5 becomes "2.5" followed by that suffix.
     * The leave image is sent under attanch.
     */
    public static String getReApply(String type, String comment, String id, String latitude, String longitude, String minor, String major, int leaveType, String divStartDate, String divEndDate, double divDiffDate, String leaveReason, String leaveImage) {
        HashMap map = new HashMap<>();
        map.put("companyId", UserSession.getCompanyId());
        map.put("comment", comment);
        map.put("type", type);
        if (!id.equals("0")) {
            if ("1".equals(type)) {
                map.put("ticketId", id);
            } else {
                map.put("fineId", id);
            }
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("minor", minor);
        map.put("major", major);
        map.put("startTime", divStartDate);
        map.put("endTime", divEndDate);
        map.put("duration", divDiffDate + "小时");
        map.put("reason", leaveReason);
        map.put("attanch", leaveImage);
        map.put("leaveType", String.valueOf(leaveType));
        return getJson(map);
    }

    /**
     * type must not be null. Type "8" sends attendanceId and attendanceType as Integers,
     * replaceTime as a Long, and the attendance day. Any other type sends only noFineDay. Company,
     * comment and location fields go out in both cases.
     */
    public static String getReApplyNew(String type, String comment, String latitude, String longitude, String minor, String major, int attendanceId, int attendanceType, long replaceTime, String attendanceDay, String noFineDay) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", UserSession.getCompanyId());
        map.put("comment", comment);
        map.put("type", type);
        if (type.equals("8")) {
            map.put("attendanceId", attendanceId);
            map.put("attendanceType", attendanceType);
            map.put("replaceTime", replaceTime);
            map.put("attendanceDay", attendanceDay);
        } else {
            map.put("noFineDay", noFineDay);
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("minor", minor);
        map.put("major", major);
        return getObjJson(map);
    }

    /**
     * The two-argument getSubmitApply: type and ticketId only. The three-argument overload below
     * adds comment and the session company.
     */
    public static String getSubmitApply(String type, String ticketId) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("ticketId", ticketId);
        return getJson(map);
    }

    /**
     * The reason is sent under comment, the key getSubmitApply also uses.
     */
    public static String getExpireApply(String type, String ticketId, String applyReason) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("ticketId", ticketId);
        map.put("comment", applyReason);
        return getJson(map);
    }

    /**
     * companyId is taken from the current session, not from a parameter.
     */
    public static String getSubmitApply(String type, String ticketId, String comment) {
        HashMap map = new HashMap();
        map.put("type", type);
        map.put("ticketId", ticketId);
        map.put("comment", comment);
        map.put("companyId", UserSession.getCompanyId());
        return getJson(map);
    }

    /**
     * type "0" and status "-1" mean no filter, so those keys are omitted; both strings must be
     * non-null. 200 rows per page. applyType is always sent as an Integer.
     */
    public static String getApplyList(int page, String type, String status, int applyType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageRow", "200");
        if (!type.equals("0")) {
            map.put("type", type);
        }
        if (!status.equals("-1")) {
            map.put("status", status);
        }
        map.put("applyType", applyType);
        return getObjJson(map);
    }

    public static String turnWarnStatus(String roomId, String warnStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("warnStatus", warnStatus);
        return getJson(map);
    }

    /**
     * type 0 means no type filter, and the key is left out.
     */
    public static String queryStr(String companyId, String queryStr, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("queryStr", queryStr);
        if (type != 0) {
            map.put("type", String.valueOf(type));
        }
        return getJson(map);
    }

    /**
     * type 0 and roomId 0 are both omitted. Page size is 20.
     */
    public static String queryStr(String companyId, String queryStr, int type,int roomId,int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("queryStr", queryStr);
        if (type != 0) {
            map.put("type", String.valueOf(type));
        }
        if (roomId != 0){
            map.put("roomId", String.valueOf(roomId));
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * Builds only the file part. No data part is added, so no session or device fields accompany
     * the upload.
     */
    public static Map<String, RequestBody> uploadFile(String filePath) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        return params;
    }

    /**
     * Adds a data part encrypted from an empty map, so it carries only the common fields getJson
     * supplies.
     */
    public static Map<String, RequestBody> uploadFile2(String filePath) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(new HashMap()));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * targetUserId travels as its own plain-text part next to the encrypted data part. It is not
     * inside the encrypted payload.
     */
    public static Map<String, RequestBody> uploadFileHead(String filePath, String userId) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(new HashMap()));
        RequestBody body2 =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), userId);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("targetUserId", body2);
        params.put("data", body);
        return params;
    }

    public static String cancelReserve(String companyId, String reserveId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reserveId", reserveId);
        map.put("companyId", companyId);
        return getJson(map);
    }

    /**
     * The company id comes from the current session.
     */
    public static String getBoxLocation() {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", UserSession.getCompanyId());
        return getJson(map);
    }

    /**
     * nickName is optional. userCompanyId and day are always sent.
     */
    public static String getBoxListSearch(String userCompanyId, String day, String nickName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("day", day);
        if (!TextUtils.isEmpty(nickName)) {
            map.put("nickName", nickName);
        }
        return getJson(map);
    }

    public static String bankcardopenauth(String cardNo, String bindMob) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("bindMob", bindMob);
        return getJson(map);
    }

    public static String bankcardauthverfy(String userBankId, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userBankId", userBankId);
        map.put("verifyCode", verifyCode);
        return getJson(map);
    }

    public static String newpwd(String newpwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("newpwd", newpwd);
        return getJson(map);
    }

    public static String unbindbank(String userBankId, String pwdPay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userBankId", userBankId);
        map.put("pwdPay", pwdPay);
        return getJson(map);
    }

    public static String checkApplyList(String type, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String approvalDetail(String flowId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("flowId", flowId);
        return getJson(map);
    }

    /**
     * comment is omitted when null or empty. The other four keys are always present.
     */
    public static String approvalShow(String flowId, String comment, String approvalType, String flowNodeId, String operate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("flowId", flowId);
        if (!TextUtils.isEmpty(comment)) {
            map.put("comment", comment);
        }
        map.put("approvalType", approvalType);
        map.put("flowNodeId", flowNodeId);
        map.put("operate", operate);
        return getJson(map);
    }

    /**
     * pageNum and pageRow are passed as strings and sent unchanged. feeType is converted from int,
     * and the company comes from the session.
     */
    public static String punishListData(String status, String pageNum, String pageRow, int feeType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("companyId", UserSession.getCompanyId());
        map.put("pageNum", pageNum);
        map.put("pageRow", pageRow);
        map.put("feeType", String.valueOf(feeType));
        return getJson(map);

    }

    /**
     * The id argument is sent under fineIds.
     */
    public static String payTypeData(String id, String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fineIds", id);
        map.put("amount", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    public static String payFeeData(String targetCompanyId, String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("targetCompanyId", targetCompanyId);
        map.put("amount", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    public static String payPlaceData(String fineIds, String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fineIds", fineIds);
        map.put("amount", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    /**
     * The id argument is sent under managementExpenseId rather than fineIds.
     */
    public static String paManagerAmount(String fineIds, String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("managementExpenseId", fineIds);
        map.put("amount", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    public static String deptCountData(String organizationId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("organizationId", organizationId);
        return getJson(map);
    }

    /**
     * Page size fixed at 20; orderSwitch is passed through as given.
     */
    public static String peopleListData(String organizationId, String orderSwitch, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("organizationId", organizationId);//部门ID
        map.put("orderSwitch", orderSwitch);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String peopleDetailData(String userCompanyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);//用户企业管理id
        return getJson(map);
    }

    public static String changeNickData(String userCompanyId, String nickname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);//用户企业管理id
        map.put("nickname", nickname);//昵称
        return getJson(map);
    }

    public static String bindRuleData(String userCompanyId, String attendanceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("attendanceId", attendanceId);
        return getJson(map);
    }

    public static String bindLevelData(String userCompanyId, String levelId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("levelId", levelId);
        return getJson(map);
    }

    public static String bindGroupData(String userCompanyId, String groupId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("groupId", groupId);
        return getJson(map);
    }

    /**
     * status must not be null. disableReason is added only for status "1" or "3"; for any other
     * status it is dropped even if supplied.
     */
    public static String enableUserData(String userCompanyId, String status, String disableReason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("status", status);
        if (status.equals("1") || status.equals("3")) {
            map.put("disableReason", disableReason);
        }
        return getJson(map);
    }

    public static String comeChartData(String day) {
        HashMap<String, String> map = new HashMap<>();
        map.put("day", day);
        return getJson(map);
    }

    /**
     * Uses curPage and pageSize as paging keys with 20 per page.
     */
    public static String noticeInput(int curPage) {
        HashMap map = new HashMap<>();
        map.put("curPage", curPage + "");
        map.put("pageSize", "20");
        return getJson(map);
    }

    /**
     * noticeId is sent under the key notifyId.
     */
    public static String noticeReadData(int noticeId) {
        HashMap map = new HashMap<>();
        map.put("notifyId", noticeId + "");
        return getJson(map);
    }

    /**
     * Goes through getJsonStart, so no device or push fields are attached.
     */
    public static String comeAdvertiseMent(String position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", position);
        return getJsonStart(map);
    }

    public static String setCommentData(String outerId, String hitsType, String startTime, String endTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("outerId", outerId);
        map.put("hitsType", hitsType);//点击类型
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        return getJson(map);
    }

    /**
     * Page size fixed at 20. putReportChart builds the same map.
     */
    public static String putReportData(int pageNum) {
        HashMap map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * The no-argument overload reads userCompanyId from the session. The int overload further down
     * sends a fileId instead.
     */
    public static String putReserverData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", UserSession.getUserCompanyId());
        return getJson(map);
    }

    /**
     * The file part is optional: an empty filePath sends only the data part. faceToken is likewise
     * omitted when empty, while type is always inside the encrypted data.
     */
    public static Map<String, RequestBody> faceLiveUpload(String filePath, int type, String faceToken) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(faceToken)) {
            map.put("faceToken", faceToken);
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file1 = new File(filePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            params.put("file\"; filename=\"" + file1.getName(), requestFile);
        }
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(map));
        params.put("data", body);
        return params;
    }

    /**
     * Sends the session token as a plain part and also, through getJson, inside the encrypted
     * data. type goes only as a plain part, since the encrypted map starts empty.
     */
    public static Map<String, RequestBody> uploadCheck(String filePath, int type) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body1 = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), UserSession.getToken());
        RequestBody body2 = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), type + "");
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(new HashMap()));
        params.put("token", body1);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("type", body2);
        params.put("data", body);
        return params;
    }

    /**
     * Unlike uploadCheck, type is placed inside the encrypted data rather than in a plain part.
     */
    public static Map<String, RequestBody> uploadFaceCompare(String filePath, int type) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(map));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * Only a plain token part and the file. No encrypted data part is built.
     */
    public static Map<String, RequestBody> imgUploadFace(String filePath) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body1 = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), UserSession.getToken());
        params.put("token", body1);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        return params;
    }

    /**
     * The int sex value is sent as decimal text. The picture arguments are strings passed through
     * unchanged.
     */
    public static String putSumitApply(String realName, String certNum, int sex, String
            idCardFrontPic, String idCardBackPic, String facePic, String applyReason) {
        HashMap map = new HashMap<>();
        map.put("realName", realName);
        map.put("certNum", certNum);
        map.put("sex", sex + "");
        map.put("idCardFrontPic", idCardFrontPic);
        map.put("idCardBackPic", idCardBackPic);
        map.put("facePic", facePic);
        map.put("applyReason", applyReason);
        return getJson(map);
    }

    public static String putReportChart(int pageNum) {
        HashMap map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * The int overload of putReserverData sends the id as fileId.
     */
    public static String putReserverData(int id) {
        HashMap map = new HashMap<>();
        map.put("fileId", id + "");
        return getJson(map);
    }

    /**
     * fileId and pageNum become text; 20 rows per page.
     */
    public static String putPerformData(int fileId, String day, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("fileId", fileId + "");
        map.put("day", day);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String bindTicketRuleData(String userCompanyId, String ticketIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userCompanyId", userCompanyId);
        map.put("ticketIds", ticketIds);
        return getJson(map);
    }

    /**
     * An empty organizationId falls back to the session's organization id. The other filters are
     * sent even when empty.
     */
    public static String putPeopleList(String organizationId, String roleId, String status, String nickname, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("organizationId", TextUtils.isEmpty(organizationId) ? UserSession.getOrganizationId() : organizationId);//部门id
        map.put("roleId", roleId);
        map.put("status", status);
        map.put("nickname", nickname);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String putCompanyLevelData(String companyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        return getJson(map);
    }

    /**
     * isCompany is sent as decimal text.
     */
    public static String putSearchContent(String content, int isCompany) {
        HashMap<String, String> map = new HashMap<>();
        map.put("queryStr", content);
        map.put("isCompany", String.valueOf(isCompany));
        return getJson(map);
    }

    /**
     * approvalUserId is optional. Type, status and operate are always sent, with 20 rows per page.
     */
    public static String putApprovalData(String type, int pageNum, String status, String operate, String approvalUserId) {
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        map.put("status", status);
        map.put("operate", operate);
        if (!TextUtils.isEmpty(approvalUserId)) {
            map.put("approvalUserId", approvalUserId);
        }
        return getJson(map);
    }

    /**
     * Only type is required. occursTime, the address details and details are omitted when empty.
     * occursAddressType and occursUrgency are omitted when 0.
     */
    public static String putCompanyLog(int type, String occursTime, int occursAddressType, String occursAddressDerails, int occursUrgency, String details) {
        HashMap map = new HashMap<>();
        map.put("type", type + "");
        if (!TextUtils.isEmpty(occursTime)) {
            map.put("occursTime", occursTime);
        }
        if (occursAddressType != 0) {
            map.put("occursAddressType", occursAddressType + "");
        }
        if (!TextUtils.isEmpty(occursAddressDerails)) {
            map.put("occursAddressDerails", occursAddressDerails);
        }
        if (occursUrgency != 0) {
            map.put("occursUrgency", occursUrgency + "");
        }
        if (!TextUtils.isEmpty(details)) {
            map.put("details", details);
        }
        return getJson(map);
    }

    /**
     * The int status is always sent, so 0 is a real filter value here; 20 rows per page.
     */
    public static String putFindLog(String startDay, String endDay, int status, int pageNum) {
        HashMap map = new HashMap<>();
        map.put("startDay", startDay);
        map.put("endDay", endDay);
        map.put("status", status + "");
        map.put("pageNum", pageNum + "");
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String putFindDayLog(int logId, int status) {
        HashMap map = new HashMap<>();
        map.put("status", status + "");
        map.put("logId", logId + "");
        return getJson(map);
    }

    public static String putBusnessDetail(int logId) {
        HashMap map = new HashMap<>();
        map.put("logId", logId + "");
        return getJson(map);
    }

    public static String bindCompanyId(String companyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bindCompanyId", companyId);
        return getJson(map);
    }

    /**
     * Same payload as putSearchWatch.
     */
    public static String putBindWatch(String mac, String authCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("authCode", authCode);
        return getJson(map);
    }

    public static String putWatchVersion(String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", version);
        return getJson(map);
    }

    /**
     * userId comes from the session.
     */
    public static String putPayCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserSession.getId());
        return getJson(map);
    }

    /**
     * type and payCodeValue travel as plain-text parts. The data part is encrypted from an empty
     * map and does not contain them.
     */
    public static Map<String, RequestBody> uploadFilePayCode(String filePath, String type, String payCodeValue) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(new HashMap()));
        RequestBody body2 = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), type);
        RequestBody body3 = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), payCodeValue);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("type", body2);
        params.put("payCodeValue", body3);
        params.put("data", body);
        return params;
    }


    public static String putSearchWatch(String mac, String authCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mac", mac);
        map.put("authCode", authCode);
        return getJson(map);
    }

    public static String putApplyAuth(String idCardFrontPic, String idCardBackPic, String facePic) {
        HashMap<String, String> map = new HashMap<>();
        map.put("idCardFrontPic", idCardFrontPic);
        map.put("idCardBackPic", idCardBackPic);
        map.put("facePic", facePic);
        return getJson(map);
    }

    public static String putPushDevices(String aliPushId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aliPushId", aliPushId);
        return getJson(map);
    }

    /**
     * Same payload as noticeReadData: the id under notifyId.
     */
    public static String noticeData(int noticeId) {
        HashMap map = new HashMap<>();
        map.put("notifyId", String.valueOf(noticeId));
        return getJson(map);
    }

    public static String authPerson(int recordId) {
        HashMap map = new HashMap<>();
        map.put("recordId", recordId + "");
        return getJson(map);
    }

    /**
     * type is fixed at "4". Paging values are caller strings passed through unchanged.
     */
    public static String putFineData(String status, String pageNum, String pageRow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("type", "4");
        map.put("pageNum", pageNum);
        map.put("pageRow", pageRow);
        return getJson(map);
    }

    /**
     * id and amount stay Integers, so getObjJson is used. amount is an int here, unlike the string
     * amounts in the other pay builders.
     */
    public static String payTypeFine(int id, int amount, String payType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fineIds", id);
        map.put("amount", amount);
        map.put("payType", payType);
        return getObjJson(map);
    }

    public static String putDelMessage(int notifyId) {
        HashMap map = new HashMap<>();
        map.put("notifyId", notifyId + "");
        return getJson(map);
    }

    /**
     * The int-sort overload builds its map inline instead of delegating. sort and attendanceType
     * stay Integers, and ibeaconMac is added only when non-empty. It returns a data-only form.
     */
    public static Map<String, RequestBody> attendanceSign(double latitude, double longitude, String address, String mac, String userCompanyId, int sort, String minor, String major, int attendanceType, String ibeaconMac) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        map.put("mac", mac);
        map.put("userCompanyId", userCompanyId);
        map.put("sort", sort);
        map.put("minor", minor);
        map.put("major", major);
        map.put("attendanceType", attendanceType);
        if (!TextUtils.isEmpty(ibeaconMac)) {
            map.put("ibeaconMac", ibeaconMac);
        }
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getObjJson(map));
        params.put("data", body);
        return params;
    }


    /**
     * type is an Integer inside the encrypted data, so this goes through getObjJson.
     */
    public static Map<String, RequestBody> uploadCheckUser(String filePath, int type) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getObjJson(map));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }


    /**
     * lat and lng stay Doubles in the map.
     */
    public static String putNowArea(double lat, double lng, String adCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("adCode", adCode);
        return getObjJson(map);
    }

    /**
     * Both ids are optional. With both empty, the payload holds only the common fields.
     */
    public static String putEntryRecord(String queryUserId, String queryCompanyId) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(queryUserId)) {
            map.put("queryUserId", queryUserId);
        }
        if (!TextUtils.isEmpty(queryCompanyId)) {
            map.put("queryCompanyId", queryCompanyId);
        }
        return getJson(map);
    }

    /**
     * commentId and noticeId stay Integers. content and attachment are put even when null and then
     * become "".
     */
    public static String putReplyContent(int commentId, int noticeId, String content, String attachment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("noticeId", noticeId);
        map.put("content", content);
        map.put("attachment", attachment);
        return getObjJson(map);
    }

    public static String putCovidOne(String qrCodeNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("qrCodeNum", qrCodeNum);
        return getJson(map);
    }

    public static String putUpdateCovidOne(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        return getJson(map);
    }

    /**
     * The id is sent as an Integer under userCompanyId.
     */
    public static String putRetryApply(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userCompanyId", id);
        return getObjJson(map);
    }

    public static String putCheckPayStatus(String orderNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        return getObjJson(map);
    }

    public static String putSelectPayType(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        return getJson(map);
    }


    public static String putSelectPayType(int type, String companyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("companyId", companyId);
        return getJson(map);
    }

    public static String putFeedBack(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        return getJson(map);
    }

    public static String putBankCode(String bankCard) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bankCard", bankCard);
        return getJson(map);
    }

    /**
     * The label is sent under the key lable, as written.
     */
    public static String putLabel(String label) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lable", label);
        return getJson(map);
    }

    /**
     * Paging uses curPage and pageSize, 20 per page.
     */
    public static String putMonthRank(String queryDate, int curPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("queryDate", queryDate);
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        return getJson(map);
    }

    public static String gaNotice(String guanganUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("guanganUserId", guanganUserId);
        return getJson(map);
    }

    public static String setLeaveDate(String currentDate, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("currentDate", currentDate);
        if (!TextUtils.isEmpty(userId)) {
            map.put("queryUserId", userId);
        }
        return getJson(map);
    }

    /**
     * organizationId stays an Integer.
     */
    public static String putOrgData(int organizationId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("organizationId", organizationId);
        return getObjJson(map);
    }


    public static String putSearchUser(String queryStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("queryStr", queryStr);
        return getJson(map);
    }

    /**
     * Page size 10.
     */
    public static String putPartType(int type, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "10");
        return getJson(map);
    }

    /**
     * userCompanyIds is an Integer array passed as one value, and roomId and approveUserId stay
     * Integers. fineRules is omitted when empty; remark is always present.
     */
    public static String putSaveMeeting(Integer[] userCompanyIdArray, String title, int roomId, String startTime, String endTime, String attendanceStartTime, String attendanceEndTime, String fineRules, int approveUserId, String remark) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userCompanyIds", userCompanyIdArray);
        map.put("title", title);
        map.put("roomId", roomId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("attendanceStartTime", attendanceStartTime);
        map.put("attendanceEndTime", attendanceEndTime);
        if (!TextUtils.isEmpty(fineRules)) {
            map.put("fineRules", fineRules);
        }
        map.put("approveUserId", approveUserId);
        map.put("remark", remark);
        return getObjJson(map);
    }

    /**
     * A null array leaves its key out. With both null, only the common fields are sent.
     */
    public static String putShowUser(Integer[] orgIds, Integer[] userCompanyIds) {
        HashMap<String, Object> map = new HashMap<>();
        if (orgIds != null) {
            map.put("orgIds", orgIds);
        }
        if (userCompanyIds != null) {
            map.put("userCompanyIds", userCompanyIds);
        }
        return getObjJson(map);
    }

    public static String putMeetingDetail(int meetingId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        return getJson(map);
    }

    /**
     * Page size is written as String.valueOf(20), which gives "20".
     */
    public static String putSignUser(int meetingId, int type, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", String.valueOf(20));
        return getJson(map);
    }

    public static String putMeetingStatus(int meetingId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        return getJson(map);
    }

    /**
     * Report variant: type "1" with minor and major fixed at "0". putSignResult below sends type
     * "0" with caller-supplied minor and major.
     */
    public static String putReportResult(int meetingId, String remark, String imgs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("minor", "0");
        map.put("major", "0");
        map.put("remark", remark);
        map.put("imgs", imgs);
        map.put("type", "1");
        return getJson(map);
    }

    /**
     * Sign variant with type "0", sharing meetingId, minor and major with putReportResult.
     */
    public static String putSignResult(int meetingId, String minor, String major) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("minor", minor);
        map.put("major", major);
        map.put("type", "0");
        return getJson(map);
    }

    /**
     * bbRemark is optional. The ids and status are always sent as text.
     */
    public static String putMeetingBbSep(int meetingId, int bbId, int bbStatus, String bbRemark) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("bbId", String.valueOf(bbId));
        map.put("bbStatus", String.valueOf(bbStatus));
        if (!TextUtils.isEmpty(bbRemark)) {
            map.put("bbRemark", bbRemark);
        }
        return getJson(map);
    }

    public static String putReportDetail(int meetingId, int bbId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("bbId", String.valueOf(bbId));
        return getJson(map);
    }

    /**
     * Sets status to 3 for the given meeting.
     */
    public static String putMeetingCancel(int meetingId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("meetingId", String.valueOf(meetingId));
        map.put("status", String.valueOf(3));
        return getJson(map);
    }

    public static String putVerifyPhone(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        return getJson(map);
    }

    /**
     * The SMS-code login payload. It keeps the loginName, passWord and isLogoff keys of login and
     * adds smsCode.
     */
    public static String putLogin(String loginName, String smsCode, int isLogoff) {
        HashMap map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("smsCode", smsCode);
        map.put("passWord", "");
        map.put("isLogoff", isLogoff + "");
        return getJson(map);
    }

    public static String putWorkMenu(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        return getJson(map);
    }

    /**
     * The List is stored as one Object value, so getObjJson is required.
     */
    public static String putMenuSort(List<SortMenuChildBean> userSortList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userSortList", userSortList);
        return getObjJson(map);
    }

    /**
     * msgType 0 means all types, and the key is omitted. Paging uses curPage and pageSize.
     */
    public static String putMsgContent(int curPage, int msgType) {
        HashMap<String, String> map = new HashMap<>();
        if (msgType != 0) {
            map.put("msgType", String.valueOf(msgType));
        }
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", "20");
        return getJson(map);
    }

    /**
     * loginName is encrypted inside the data part, next to the file part.
     */
    public static Map<String, RequestBody> putUpdateUser(String filePath, String loginName) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(map));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * type 0 and attendanceType -1 mean absent. An attendanceType of 0 is therefore still sent, as
     * "0".
     */
    public static String putWorkScan(String encryptValue, int isStandUp, int type, int attendanceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("encryptValue", encryptValue);
        map.put("isStandUp", String.valueOf(isStandUp));
        if (type != 0) {
            map.put("type", String.valueOf(type));
        }
        if (attendanceType != -1) {
            map.put("attendanceType", String.valueOf(attendanceType));
        }
        return getJson(map);
    }

    public static String putAddParnter(int type, String contactPhone, String contactName, String describe) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("contactPhone", contactPhone);
        map.put("contactName", contactName);
        map.put("describe", describe);
        return getJson(map);
    }

    public static String putArticleId(int artId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("articleId", String.valueOf(artId));
        return getJson(map);
    }

    /**
     * loginName comes from the session.
     */
    public static String putAreaData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", UserSession.getLoginName());
        return getJson(map);
    }

    public static String putSearchRoomName(String roomName) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(roomName)) {
            map.put("roomName", roomName);
        }
        return getJson(map);
    }

    /**
     * Same key set and paging as putSearchUserName; userName is optional in both.
     */
    public static String putSearchUserNameSelect(String userName, int type, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "20");
        return getJson(map);
    }

    public static String putSearchUserName(String userName, int type, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        }
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * The name is sent under queryStr and omitted when empty.
     */
    public static String putFineUserName(String userName, int type) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            map.put("queryStr", userName);
        }
        map.put("type", String.valueOf(type));
        return getJson(map);
    }

    public static String putSettleRoom(int roomId, int detailId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", String.valueOf(roomId));//房间id
        map.put("detailId", String.valueOf(detailId));
        return getJson(map);
    }

    /**
     * totalAmount is multiplied by 100 and rounded with Math.round, so 12.5 becomes "1250". The
     * separate int money values are sent unscaled. consumeHistoryId 0 and an empty roomDetail are
     * omitted.
     */
    public static String putSaveRoom(int snacksMoney, int cigaretteMoney, int otherMoney, int isSnacks, int isCigarette,
                                     int isOther, int isHourField, int basicsId, int consumeHistoryId, int roomId, double totalAmount,
                                     int status, String roomDetail, String desc, String belongUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isHourField", String.valueOf(isHourField));
        map.put("basicsId", String.valueOf(basicsId));
        if (consumeHistoryId != 0) {
            map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        }
        map.put("roomId", String.valueOf(roomId));
        map.put("totalAmount", String.valueOf(Math.round(100.0 * totalAmount)));
        if (!TextUtils.isEmpty(roomDetail)) {
            map.put("roomDetail", roomDetail);
        }
        map.put("status", String.valueOf(status));
        map.put("desc", desc);
        map.put("belongUserId", belongUserId);
        map.put("isSnacks", String.valueOf(isSnacks));
        map.put("isCigarette", String.valueOf(isCigarette));
        map.put("isOther", String.valueOf(isOther));
        map.put("snacksMoney", String.valueOf(snacksMoney));
        map.put("cigaretteMoney", String.valueOf(cigaretteMoney));
        map.put("otherMoney", String.valueOf(otherMoney));
        return getJson(map);
    }

    public static String putRoomPayCode(int detailId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("detailId", String.valueOf(detailId));
        return getJson(map);
    }

    public static String putNewRoomPayCode(int type, int detailId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("detailId", String.valueOf(detailId));
        return getJson(map);
    }

    /**
     * The date is sent under payDate, and selectName is added only when non-empty.
     */
    public static String putSettleResult(int type, String date, String selectName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("payDate", date);
        if (!TextUtils.isEmpty(selectName)) {
            map.put("selectName", selectName);
        }
        return getJson(map);
    }

    /**
     * tabIndex 1 sets settleStatus "0" and 2 sets "1"; any other index sends no status. The
     * conditional picks between "" and the boxed int, so areaId 0 is sent as "" and 7 as "7".
     */
    public static String putSettleList(int type, String date, String selectName, int tabIndex,int areaId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));//类型
        map.put("payDate", date);//日期
        if (!TextUtils.isEmpty(selectName)) {
            map.put("selectName", selectName);//关键字
        }
        if (tabIndex == 1) {
            map.put("settleStatus", String.valueOf(0));
        } else if (tabIndex == 2) {
            map.put("settleStatus", String.valueOf(1));
        }
        map.put("roomAreaId", String.valueOf(areaId == 0 ? "" : areaId));
        return getJson(map);
    }

    /**
     * detailIds can be any object and is passed as is, so getObjJson encodes it.
     */
    public static String putRoomBatch(int type, Object detailIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", String.valueOf(type));//类型
        map.put("detailIds", detailIds);
        return getObjJson(map);
    }

    /**
     * roomDetail is optional; detailId and type are always sent.
     */
    public static String putPaySettleBatch(int type, int detailId, String roomDetail) {
        HashMap<String, String> map = new HashMap<>();
        map.put("detailId", String.valueOf(detailId));
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(roomDetail)) {
            map.put("roomDetail", roomDetail);
        }
        return getJson(map);
    }

    /**
     * fileUrl is sent under videoUrl, and coordinates become text through concatenation.
     */
    public static String getLocationInfo(String fileUrl, double latitude, double longitude, String address) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoUrl", fileUrl);
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        map.put("address", address);
        return getObjJson(map);
    }


    /**
     * amount is sent under price.
     */
    public static String putSafeAmount(String amount, String payType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("price", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    /**
     * type is encrypted inside the data part, next to the file part.
     */
    public static Map<String, RequestBody> uploadInterFile(String filePath, int type) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        HashMap<String, String> map = new HashMap();
        map.put("type", String.valueOf(type));
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getJson(map));
        params.put("data", body);
        return params;
    }

    public static String putSafeType(int type) {
        HashMap<String, String> map = new HashMap();
        map.put("type", String.valueOf(type));
        return getJson(map);
    }

    public static String putRoomPay(String date, String selectName) {
        HashMap<String, String> map = new HashMap();
        map.put("payDate", date);
        if (!TextUtils.isEmpty(selectName)) {
            map.put("selectName", selectName);
        }
        return getJson(map);
    }

    /**
     * Both ids are always sent, including 0.
     */
    public static String putSettleOldRoom(int basicsId, int consumeHistoryId) {
        HashMap<String, String> map = new HashMap();
        map.put("basicsId", String.valueOf(basicsId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        return getJson(map);
    }


    /**
     * Every int is converted with String.valueOf. The five *Json arguments are strings put as
     * plain values, not parsed or merged into the map.
     */
    public static String putRoomInfo(int isHourField, int isUpdate, int roomId, int roomMoney, int snacksMoney, int cigaretteMoney, int otherMoney, String roomCardUrl, String remark, String roomManageJson, String bookerJson, String bookerOwnerJson, String tipJson, String djJson) {
        HashMap<String, String> map = new HashMap();
        map.put("isHourField", String.valueOf(isHourField));
        map.put("isUpdate", String.valueOf(isUpdate));
        map.put("roomId", String.valueOf(roomId));
        map.put("roomMoney", String.valueOf(roomMoney));
        map.put("snacksMoney", String.valueOf(snacksMoney));
        map.put("cigaretteMoney", String.valueOf(cigaretteMoney));
        map.put("otherMoney", String.valueOf(otherMoney));
        map.put("roomCardUrl", roomCardUrl);
        map.put("remark", remark);
        map.put("roomManageJson", roomManageJson);
        map.put("bookerJson", bookerJson);
        map.put("bookerOwnerJson", bookerOwnerJson);
        map.put("tipJson", tipJson);
        map.put("djJson", djJson);
        return getJson(map);
    }

    /**
     * orgId > 0 sends organizationId and drops isLeader; otherwise only isLeader is sent. nickname
     * is optional, and paging is 20 per page.
     */
    public static String putManagerParams(String month, int pageNum, int status, String nickname, int isLeader,int orgId) {
        HashMap<String, String> map = new HashMap();
        map.put("month", month);//月份
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        map.put("status",String.valueOf(status));
        if (orgId > 0) {
            map.put("organizationId", String.valueOf(orgId));
        }else {
            map.put("isLeader", String.valueOf(isLeader));
        }
        map.put("pageNum", String.valueOf(pageNum));//分页参数
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * Same organization or isLeader rule as putManagerParams, without paging or filters.
     */
    public static String putCollectParams(String month, int isLeader,int orgId) {
        HashMap<String, String> map = new HashMap();
        map.put("month", month);//月份
        if (orgId > 0) {
            map.put("organizationId", String.valueOf(orgId));
        }else {
            map.put("isLeader", String.valueOf(isLeader));
        }
        return getJson(map);
    }

    public static String putCollect(String month) {
        HashMap<String, String> map = new HashMap();
        map.put("month", month);//月份
        return getJson(map);
    }

    public static String putUpdateAmount(int type, int manageId, int manageExpense) {
        HashMap<String, String> map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("manageId", String.valueOf(manageId));
        map.put("manageExpense", String.valueOf(manageExpense));
        return getJson(map);
    }

    /**
     * amount is sent under price.
     */
    public static String putManageParams(int recordId, String amount, String payType) {
        HashMap<String, String> map = new HashMap();
        map.put("recordId", String.valueOf(recordId));
        map.put("price", amount);
        map.put("payType", payType);
        return getJson(map);
    }

    public static String putManagePay(int recordId, int price) {
        HashMap<String, String> map = new HashMap();
        map.put("recordId", String.valueOf(recordId));//条目id
        map.put("price", String.valueOf(price));//金额
        return getJson(map);
    }

    /**
     * earnestMoney is multiplied by 100 in float and rounded to an int, so 50.5f becomes "5050".
     */
    public static String putManageBill(int recordId, float earnestMoney, String orgLeaderUserId) {
        HashMap<String, String> map = new HashMap();
        map.put("recordId", String.valueOf(recordId));//条目id
        map.put("earnestMoney", String.valueOf(Math.round(earnestMoney*100)));//押金
        map.put("orgLeaderUserId", orgLeaderUserId);
        return getJson(map);
    }

    /**
     * userName is optional; organizationId is always sent, including 0.
     */
    public static String putLeaderParams(String userName, int organizationId) {
        HashMap<String, String> map = new HashMap();
        if(!TextUtils.isEmpty(userName)){
            map.put("userName", userName);
        }
        map.put("organizationId", String.valueOf(organizationId));
        return getJson(map);
    }

    /**
     * An empty endDay falls back to startDay, giving a single-day range. status -1 means no status
     * filter. 20 rows per page.
     */
    public static String putCollectionManager(int type,int pageNum,String startDay,String endDay,int status) {
        HashMap<String, String> map = new HashMap();
        map.put("type", String.valueOf(type));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", String.valueOf(20));
        map.put("type", String.valueOf(type));
        map.put("startDay", startDay);//开始时间
        map.put("endDay", !TextUtils.isEmpty(endDay) ? endDay : startDay);//结束时间
        if (status != -1) {
            map.put("status", String.valueOf(status));
        }
        return getJson(map);
    }

    public static String putCancelFine(int fineId) {
        HashMap<String, String> map = new HashMap();
        map.put("fineId", String.valueOf(fineId));
        return getJson(map);
    }

    /**
     * The int fineType and price become decimal text; remarks is passed through.
     */
    public static String putCreateFine(String targetUserId, int fineType, int price, String remarks) {
        HashMap<String, String> map = new HashMap();
        map.put("targetUserId", targetUserId);
        map.put("fineType", String.valueOf(fineType));
        map.put("price", String.valueOf(price));
        map.put("remarks", remarks);
        return getJson(map);
    }

    public static String putLimit(int pageNum) {
        HashMap<String, String> map = new HashMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "20");
        return getJson(map);
    }

    /**
     * selectIndex is sent under the key fixedHour.
     */
    public static String putConfirm(int roomId, int personalCodeUserId, int selectIndex) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("personalCodeUserId", String.valueOf(personalCodeUserId));
        map.put("fixedHour", String.valueOf(selectIndex));
        return getJson(map);
    }

    public static String putSafeStatus(int userCompanyId, int isSafe) {
        HashMap<String, String> map = new HashMap();
        map.put("userCompanyId", String.valueOf(userCompanyId));
        map.put("isSafe", String.valueOf(isSafe));
        return getJson(map);
    }

    public static String roomSwichStatus(int roomId, int isHourField) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("isHourField", String.valueOf(isHourField));
        return getJson(map);
    }

    /**
     * payUserId is a string put unconditionally, so null arrives as "".
     */
    public static String roomCodeStatus(int roomId, int consumeHistoryId, String payUserId) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        map.put("payUserId", payUserId);
        return getJson(map);
    }

    public static String stopTimeParams(int roomId, int consumeHistoryId, int personalCodeUserId) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        map.put("personalCodeUserId", String.valueOf(personalCodeUserId));
        return getJson(map);
    }

    public static String putHourParam(String serviceDate) {
        HashMap<String, String> map = new HashMap();
        map.put("serviceDate", serviceDate);
        return getJson(map);
    }

    /**
     * Both epoch-millisecond times are formatted with the pattern yyyy-MM-dd HH:mm, so seconds and
     * milliseconds are dropped before sending.
     */
    public static String putUpdateTime(int roomId, int consumeHistoryId, int personalCodeUserId, long startTime, long endTime) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        map.put("personalCodeUserId", String.valueOf(personalCodeUserId));
        map.put("startTime", DateUtils.formatDate(startTime,"yyyy-MM-dd HH:mm"));
        map.put("endTime", DateUtils.formatDate(endTime,"yyyy-MM-dd HH:mm"));
        return getJson(map);
    }

    /**
     * payType is converted from int, and the other two strings pass through unchanged.
     */
    public static String putThirdPayParams(String amount, int payType, String thirdOrderNo) {
        HashMap<String, String> map = new HashMap();
        map.put("amount", amount);
        map.put("payType", String.valueOf(payType));
        map.put("thirdOrderNo", thirdOrderNo);
        return getJson(map);
    }

    public static String thirdPayParams(String totalAmt, int payType, String orderNo) {
        HashMap<String, String> map = new HashMap();
        map.put("totalAmt", totalAmt);
        map.put("payType", String.valueOf(payType));
        map.put("orderNo", orderNo);
        return getJson(map);
    }

    public static String putStatusTime(int outsourceId) {
        HashMap<String, String> map = new HashMap();
        map.put("outsourceId", String.valueOf(outsourceId));
        return getJson(map);
    }

    public static String putCheckCodeStatus(int orderId, int type) {
        HashMap<String, String> map = new HashMap();
        map.put("orderId", String.valueOf(orderId));
        map.put("type", String.valueOf(type));
        return getJson(map);
    }

    /**
     * qrCodeUrl is a string passed through next to three int ids converted to text.
     */
    public static String putBindCodeParams(int roomId, int consumeHistoryId, int bindingUserId, String qrCodeUrl) {
        HashMap<String, String> map = new HashMap();
        map.put("roomId", String.valueOf(roomId));
        map.put("consumeHistoryId", String.valueOf(consumeHistoryId));
        map.put("bindingUserId", String.valueOf(bindingUserId));
        map.put("qrCodeUrl", qrCodeUrl);
        return getJson(map);
    }


    public static String putUnBindCodeParams(int companyUserNumberId) {
        HashMap<String, String> map = new HashMap();
        map.put("companyUserNumberId", String.valueOf(companyUserNumberId));
        return getJson(map);
    }

    public static String putUpdateRoomCard(int basicsId, int isDelete) {
        HashMap<String, String> map = new HashMap();
        map.put("basicsId", String.valueOf(basicsId));
        map.put("isDelete", String.valueOf(isDelete));
        return getJson(map);
    }

    public static String putUpdateCreditStatus(int roomPayId) {
        HashMap<String, String> map = new HashMap();
        map.put("roomPayId", String.valueOf(roomPayId));
        return getJson(map);
    }

    public static String putRoomCardSettle(int detailId) {
        HashMap<String, String> map = new HashMap();
        map.put("detailId", String.valueOf(detailId));
        return getJson(map);
    }

    /**
     * companyId and organizationId are added only when roleId is non-empty. roleId itself is not
     * part of the payload.
     */
    public static String putProtocolParam(int protocolId,String roleId, String organizationId,String companyId) {
        HashMap<String, String> map = new HashMap();
        map.put("protocolId", String.valueOf(protocolId));
        if(!TextUtils.isEmpty(roleId)){
            map.put("companyId", companyId);
            map.put("organizationId", organizationId);
        }
        return getJson(map);
    }

    /**
     * payType and companyProtocolId are converted to text; the amount string is sent as given.
     */
    public static String putPushElectron(String totalAmt, int payType, int companyProtocolId,String companyId) {
        HashMap<String, String> map = new HashMap();
        map.put("totalAmt", totalAmt);
        map.put("payType", String.valueOf(payType));
        map.put("companyProtocolId", String.valueOf(companyProtocolId));
        map.put("companyId", companyId);
        return getJson(map);
    }

    public static String putCompanySignStatist(String day, int organizationId) {
        HashMap<String, String> map = new HashMap();
        map.put("day", day);
        map.put("organizationId", String.valueOf(organizationId));
        return getJson(map);
    }

    /**
     * Page size 30, larger than the 20 used by most list builders here.
     */
    public static String putDeptStatist(String day, int timeLength, int organizationId, int pageNum) {
        HashMap<String, String> map = new HashMap();
        map.put("day", day);
        map.put("timeLength", String.valueOf(timeLength));
        map.put("organizationId", String.valueOf(organizationId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageRow", "30");
        return getJson(map);
    }

    public static String putUserCheck(String oldUserId) {
        HashMap<String, String> map = new HashMap();
        map.put("oldUserId",oldUserId);
        return getJson(map);
    }

    public static String putNeedSign(String companyId,String roleId,String organizationId) {
        HashMap<String, String> map = new HashMap();
        map.put("companyId",companyId);
        map.put("roleId",roleId);
        map.put("organizationId",organizationId);
        return getJson(map);
    }

    /**
     * The five-argument overload adds userId and entryType, as text, to the three putNeedSign
     * fields.
     */
    public static String putNeedSign(int userId,int entryType,String companyId,String roleId ,String organizationId) {
        HashMap<String, String> map = new HashMap();
        map.put("userId",String.valueOf(userId));
        map.put("entryType",String.valueOf(entryType));
        map.put("companyId",companyId);
        map.put("roleId",roleId);
        map.put("organizationId",organizationId);
        return getJson(map);
    }

    public static String putRoleId(String roleId) {
        HashMap<String, String> map = new HashMap();
        map.put("roleId",roleId);
        return getJson(map);
    }

    /**
     * Follows the same rule as getBalance(roleId, companyId): both keys are added only when roleId
     * is non-empty.
     */
    public static String putElectronData(String roleId,String companyId) {
        HashMap<String, String> map = new HashMap();
        if(!TextUtils.isEmpty(roleId)) {
            map.put("companyId", companyId);
            map.put("roleId", roleId);
        }
        return getJson(map);
    }

    /**
     * Each id is added only when non-empty, so two empty ids give a payload of common fields
     * alone.
     */
    public static String putOrgId(String organizationId,String departmentId) {
        HashMap<String, String> map = new HashMap();
        if(!TextUtils.isEmpty(organizationId)){
            map.put("organizationId",organizationId);
        }
        if(!TextUtils.isEmpty(departmentId)){
            map.put("departmentId",departmentId);
        }
        return getJson(map);
    }

    public static String putProtocolInside(String organizationId,String nickname,int protocolId,int signStats) {
        HashMap<String, String> map = new HashMap();
        map.put("organizationId",organizationId);
        map.put("nickname",nickname);
        map.put("protocolId",String.valueOf(protocolId));
        map.put("signStats",String.valueOf(signStats));
        return getJson(map);
    }

    public static String putUserCompanyId(String userCompanyId) {
        HashMap<String, String> map = new HashMap();
        map.put("userCompanyId",userCompanyId);
        return getJson(map);
    }

    /**
     * Both ints become decimal text.
     */
    public static String putAuthId(int authorizationId,int isCheck) {
        HashMap<String, String> map = new HashMap();
        map.put("authorizationId",String.valueOf(authorizationId));
        map.put("isCheck",String.valueOf(isCheck));
        return getJson(map);
    }
    /**
     * Longitude is put before latitude under signOut-prefixed keys. HashMap ordering makes the put
     * order irrelevant to the payload.
     */
    public static String putSignLow(double signOutLongitude,double signOutLatitude) {
        HashMap<String, String> map = new HashMap();
        map.put("signOutLongitude",String.valueOf(signOutLongitude));
        map.put("signOutLatitude",String.valueOf(signOutLatitude));
        return getJson(map);
    }

    /**
     * isSafePosition is fixed at "1".
     */
    public static String putPointInfo(double latitude, double longitude, String address) {
        HashMap<String, String> map = new HashMap();
        map.put("latitude",String.valueOf(latitude));
        map.put("longitude",String.valueOf(longitude));
        map.put("address",address);
        map.put("isSafePosition",String.valueOf(1));
        return getJson(map);
    }

    /**
     * The three-argument putSafeStatist sends departmentId under its own name. The two-argument
     * overload below sends it as organizationId.
     */
    public static String putSafeStatist(String departmentId,String isContain,String attendanceDay) {
        HashMap<String, String> map = new HashMap();
        map.put("departmentId",departmentId);
        map.put("isContain",isContain);
        map.put("attendanceDay",attendanceDay);
        return getJson(map);
    }

    /**
     * organizationId is sent under departmentId and nickName under nickname, with 10 rows per
     * page.
     */
    public static String putPeopleSafeStatist(int pageNum, String attendanceDay, int safeStatus,
                                              String organizationId, String nickName) {
        HashMap<String, String> map = new HashMap();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageRow",String.valueOf(10));
        map.put("attendanceDay", attendanceDay);
        map.put("safeStatus", String.valueOf(safeStatus));
        map.put("departmentId",organizationId);
        map.put("nickname",nickName);
        return getJson(map);
    }

    /**
     * departmentId is sent under the key organizationId.
     */
    public static String putSafeStatist(String departmentId,String attendanceDay) {
        HashMap<String, String> map = new HashMap();
        map.put("organizationId",departmentId);
        map.put("attendanceDay",attendanceDay);
        return getJson(map);
    }

    public static String putReportOpera(int safeId) {
        HashMap<String, String> map = new HashMap();
        map.put("safeId",String.valueOf(safeId));
        return getJson(map);
    }

    /**
     * The data part is encoded by getObjJson from an empty map, so it has no time or
     * deviceSerialId field.
     */
    public static Map<String, RequestBody> faceLiveness(String filePath) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        File file1 = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("text/plain;charset=UTF-8"), getObjJson(new HashMap()));
        params.put("file\"; filename=\"" + file1.getName(), requestFile);
        params.put("data", body);
        return params;
    }

    /**
     * The amount is sent under the key tatalMoney, as written.
     */
    public static String putPayLiveness(String totalAmt, int payType) {
        HashMap<String, String> map = new HashMap();
        map.put("tatalMoney",totalAmt);
        map.put("payType",String.valueOf(payType));
        return getJson(map);
    }

    public static String putBlocBlack(String userCompanyId) {
        HashMap<String, String> map = new HashMap();
        map.put("userCompanyId",userCompanyId);
        return getJson(map);
    }

    public static String putAuthData() {
        HashMap<String, String> map = new HashMap();
        map.put("appid","YOUR_APP_ID");
        return getJson(map);
    }

    public static String putConfirmAuth() {
        HashMap<String, String> map = new HashMap();
        map.put("area","3301");
        map.put("appid","YOUR_APP_ID");
        return getJson(map);
    }

    /**
     * totalAmt is sent under price.
     */
    public static String putPayServiceFree(String totalAmt,int payType) {
        HashMap<String, String> map = new HashMap();
        map.put("price",totalAmt);
        map.put("payType",String.valueOf(payType));
        return getJson(map);
    }

    public static String putFaceToken(String faceToken) {
        HashMap<String, String> map = new HashMap();
        map.put("faceToken",faceToken);
        return getJson(map);
    }

    /**
     * code "-1" means no code, and the key is omitted. A null code is not "-1", so it is put and
     * then sent as "".
     */
    public static String putAreaItem(int grade, String code) {
        HashMap<String, String> map = new HashMap();
        map.put("grade",String.valueOf(grade));
        if(!"-1".equals(code)){
            map.put("code",code);
        }
        return getJson(map);
    }

    public static String putProtocolUrl(int protocolId) {
        HashMap<String, String> map = new HashMap();
        map.put("protocolId",String.valueOf(protocolId));
        return getJson(map);
    }

    /**
     * 10 rows per page. collectStatus and the time bounds are sent even when empty.
     */
    public static String putSummaryCollect(int pageNum,String genStartTime,String genEndTime,String collectStatus) {
        HashMap<String, String> map = new HashMap();
        map.put("pageNum",pageNum + "");
        map.put("pageRow","10");
        map.put("genStartTime",genStartTime);
        map.put("genEndTime",genEndTime);
        map.put("collectStatus", collectStatus);
        return getJson(map);
    }

    /**
     * orderNo is sent under periodCollectIds and totalAmt under amount.
     */
    public static String putCollOrder(String totalAmt, int payType, String orderNo) {
        HashMap<String, String> map = new HashMap();
        map.put("amount",totalAmt);
        map.put("payType",payType + "");
        map.put("periodCollectIds",orderNo);
        return getJson(map);
    }

    /**
     * payStatus -1 and collectConfigId 0 mean absent, and those keys are omitted. Page size 10.
     */
    public static String putDetailCollect(int pageNum, String genStartTime, String genEndTime,int payStatus, int collectConfigId) {
        HashMap<String, String> map = new HashMap();
        map.put("pageNum",pageNum + "");
        map.put("pageRow","10");
        map.put("genStartTime",genStartTime);
        map.put("genEndTime",genEndTime);
        if(payStatus!=-1) {
            map.put("payStatus",String.valueOf(payStatus));
        }
        if(collectConfigId!=0) {
            map.put("collectConfigId", String.valueOf(collectConfigId));
        }
        return getJson(map);
    }

    public static String putQuitCompany(String userCompanyId, String reason) {
        HashMap<String, String> map = new HashMap();
        map.put("userCompanyId",userCompanyId);
        map.put("reason",reason);
        return getJson(map);
    }

    /**
     * orderNo is sent under insureOrderId and totalAmt under totalMoney.
     */
    public static String insureParams(String totalAmt, int payType, String orderNo) {
        HashMap<String, String> map = new HashMap();
        map.put("totalMoney",totalAmt);
        map.put("payType",payType + "");
        map.put("insureOrderId",orderNo);
        return getJson(map);
    }

    public static String putBookingPayFine(int payId, int type) {
        HashMap<String, String> map = new HashMap();
        map.put("payId",payId + "");
        map.put("type",String.valueOf(type));
        return getJson(map);
    }

    public static String putBookingPay(String payId, String amount, int payType) {
        HashMap<String, String> map = new HashMap();
        map.put("payId",payId);
        map.put("price",amount);
        map.put("payType",String.valueOf(payType));
        return getJson(map);
    }

    public static String putCheckCompanyAuth(String companyId, int type, int userId) {
        HashMap<String, String> map = new HashMap();
        map.put("companyId",companyId);
        map.put("type",String.valueOf(type));
        map.put("userId",userId + "");
        return getJson(map);
    }

    /**
     * userId 0 is omitted; entryType is always sent.
     */
    public static String putCommitVideo(String roleId, String companyId, int userId,int entryType) {
        HashMap<String, String> map = new HashMap();
        map.put("companyId",companyId);
        map.put("roleId",roleId);
        if(userId!=0) {
            map.put("userId", userId + "");
        }
        map.put("entryType",String.valueOf(entryType));
        return getJson(map);
    }

    /**
     * Five values sent as given, with payType converted from int.
     */
    public static String putPayVideo(String totalAmt, String companyId,String userPromiseVideoId, int payType,String roleId) {
        HashMap<String, String> map = new HashMap();
        map.put("totalAmt",totalAmt);
        map.put("companyId",companyId);
        map.put("userPromiseVideoId",userPromiseVideoId);
        map.put("payType",String.valueOf(payType));
        map.put("roleId", roleId);
        return getJson(map);
    }

    /**
     * videoUr is sent under videoUrl. userId 0 is omitted, as in putCommitVideo.
     */
    public static String putVideoUrl(String promiseVideoId, String videoUr, int userId,int entryType) {
        HashMap<String, String> map = new HashMap();
        map.put("promiseVideoId",promiseVideoId);
        map.put("videoUrl",videoUr);
        if(userId!=0) {
            map.put("userId", userId + "");
        }
        map.put("entryType",String.valueOf(entryType));
        return getJson(map);
    }

    public static String putNeedCard(String isNeedCard) {
        HashMap<String, String> map = new HashMap();
        map.put("isNeedCard",isNeedCard);
        return getJson(map);
    }

    public static String putBankPay(String orderNo, String cardId) {
        HashMap<String, String> map = new HashMap();
        map.put("orderNo",orderNo);
        map.put("cardId",cardId);
        return getJson(map);
    }

    public static String putBankConfirm(String orderNo, String uniqueCode,String smsStr) {
        HashMap<String, String> map = new HashMap();
        map.put("orderNo",orderNo);
        map.put("uniqueCode",uniqueCode);
        map.put("smsStr",smsStr);
        return getJson(map);
    }

    /**
     * option 0 means none, and the key is omitted, leaving only the common fields.
     */
    public static String putAwakeStatus(int option) {
        HashMap<String, String> map = new HashMap();
        if(option!=0) {
            map.put("option", String.valueOf(option));
        }
        return getJson(map);
    }

    public static String putSafeCheck(int isProper) {
        HashMap<String, String> map = new HashMap();
        map.put("isProper",String.valueOf(isProper));
        return getJson(map);
    }

    /**
     * The id is sent under the plain key id.
     */
    public static String putUpStageHour(int hourUpStageId) {
        HashMap<String, String> map = new HashMap();
        map.put("id",String.valueOf(hourUpStageId));
        return getJson(map);
    }

    public static String putInsureH5(String advertisementId) {
        HashMap<String, String> map = new HashMap();
        map.put("advertisementId",advertisementId);
        return getJson(map);
    }

    public static String putDefaultCompany(String companyId) {
        HashMap<String, String> map = new HashMap();
        map.put("companyId",companyId);
        return getJson(map);
    }


}
