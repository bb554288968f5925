// Stand-in for the app's backend, written for this project.
package com.dortezo.xinyu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static com.dortezo.xinyu.server.Store.i;
import static com.dortezo.xinyu.server.Store.s;

/**
 * Cashier, wallet, withdrawal, bills, bank cards, pay password, fines, collections, management fee, pay QR code and
 * receipts. Payments are never completed: every cashier order stays unpaid (status 0), balance payments are refused,
 * a bank card confirmation leaves the order pending. Fine status: 0 unpaid, 1 paid, 4 refunded, 5 revoked; periodic
 * collection payStatus: 0 unpaid, 1 paid, 2 refunded, 3 part refunded, 4 revoked. Amounts are cents.
 */
final class PayHandlers {
    private static final long DAY = 24 * 3600000L;
    private static final String[] GOODS = {"", "余额充值", "入场券", "罚款", "罚款", "场所变更费", "罚款", "管理服务费", "安保保证金", "安管手续费",
            "第三方订单", "电子签名", "活体认证", "第三方订单", "协会服务管理费", "周期性收款", "保险", "订房押金", "订房罚款", "承诺视频"};
    private static final String[] FINE_NAMES = {"", "", "", "", "", "订房罚款", "违纪罚款", "业绩罚款", "会议罚款", "管理费", "其他收款"};

    static void install() {
        Handlers.Entry login = Handlers.get("login");
        if (login != null) Handlers.open("login", r -> {
            JsonObject o = (JsonObject) login.fn.call(r);
            o.addProperty("isPayPwd", isPayPwd(r.store, s(o, "id")));
            return o;
        });
        Handlers.Entry menu = Handlers.get("menuDataNew");
        if (menu != null) Handlers.add("menuDataNew", r -> {
            // the workbench first asks for an unpaid booking fine (30020, BookingPayDetailActivity), once per fine
            for (JsonObject b : mine(r, "bookingPays", b -> r.s("type").equals("2") && i(b, "type") == 2 && s(b, "isPaid").equals("0") && !b.has("asked"))) {
                b.addProperty("asked", true);
                throw new Fail("30020", "", obj("title", "订房罚款", "content", "当前您有订单待处罚哦~", "isForce", 0, "payId", i(b, "id"), "amount", i(b, "amountDue")));
            }
            return menu.fn.call(r);
        });
        // cashier
        Handlers.add("getPayType", r -> r.store.config.get(r.s("type").equals("2") ? "cashChannels" : "cashierChannels"));
        Handlers.add("getBalance", PayHandlers::balance);
        Handlers.add("getUserArea", r -> s(r.user, "areaCode"));
        Handlers.add("getUserNeedCard", r -> obj("htmlCount", r.base + "files/bind-card.html", "cardInfoList", list(cards(r), "id", "bankName", "bankCardNo")));
        Handlers.add("checkOrderStatus", r -> s(myOrder(r), "status"));
        Handlers.add("payNotice", r -> {
            JsonObject o = r.store.find("payOrders", "orderNo", r.s("orderNo"));
            if (o != null) o.addProperty("noticed", true);
            return new JsonObject();
        });
        Handlers.add("bfCardPay", PayHandlers::cardPay);
        Handlers.add("bfConfirmPay", PayHandlers::cardConfirm);
        Handlers.add("rechargeNew", r -> order(r, 1, num(r.s("amount")), ""));
        Handlers.add("createTicketOrderNew", PayHandlers::ticketOrder);
        Handlers.add("newPayOrder", PayHandlers::fineOrder);
        Handlers.add("payFeeOrderNew", r -> {
            if (r.store.find("companies", "id", r.s("targetCompanyId")) == null) throw new Fail("场所不存在");
            return order(r, 5, num(r.s("amount")), r.s("targetCompanyId"));
        });
        Handlers.add("payManagerAmount", r -> order(r, 7, num(r.s("amount")), r.s("managementExpenseId")));
        Handlers.add("createSafeOrder", r -> order(r, 8, num(r.s("price")), ""));
        Handlers.add("createManageAmount", r -> order(r, 9, num(r.s("price")), r.s("recordId")));
        Handlers.add("thirdPay", r -> order(r, 10, num(r.s("amount")), r.need("thirdOrderNo")));
        Handlers.add("thirdPayNew", r -> order(r, 13, num(r.s("totalAmt")), r.need("orderNo")));
        Handlers.add("electronicSignaturePay", r -> order(r, 11, num(r.s("totalAmt")), r.s("companyProtocolId")));
        Handlers.add("livenessPay", r -> order(r, 12, num(r.s("tatalMoney")), ""));
        Handlers.add("createServiceFree", r -> order(r, 14, num(r.s("price")), ""));
        Handlers.add("createCollOrder", PayHandlers::collectOrder);
        Handlers.add("insurePay", r -> order(r, 16, num(r.s("totalMoney")), r.s("insureOrderId")));
        Handlers.add("bookingPay", r -> bookingOrder(r, 17));
        Handlers.add("createReserveFineOrder", r -> bookingOrder(r, 18));
        Handlers.add("userPromiseVideoPay", r -> order(r, 19, num(r.s("totalAmt")), r.s("userPromiseVideoId")));
        Handlers.add("payFineDetail", r -> {
            JsonObject b = booking(r, r.s("payId"));
            JsonObject o = pick(b, "actualReservationNumber", "amountDue", "penaltyExemptRemarks", "regulationsReservationNumber", "addTime:time");
            o.addProperty("isPaid", s(b, "isPaid").equals("0") ? "未缴纳" : "已缴纳");
            return o;
        });
        // wallet, withdrawal, bills
        Handlers.add("getFreeLimit", r -> {
            List<JsonObject> rows = mine(r, "freeLimits", null);
            return obj("isHasMore", more(r, rows), "data", list(page(r, rows), "id", "gratisType", "gratisTitle", "gratisAmt", "createDate:time"));
        });
        Handlers.add("cash", PayHandlers::cash);
        Handlers.add("getRecordList", r -> {
            List<JsonObject> rows = mine(r, "cashRecords", null);
            for (JsonObject x : rows) if (!x.has("estimateTime")) x.addProperty("estimateTime", time(x) + 2 * DAY); // seeded rows: two days after
            return obj("hasMore", more(r, rows), "userExtractionRecords", list(page(r, rows), "estimateTime", "account", "status", "remark",
                    "serviceAmt", "userWalletRecordsId:id", "amount", "addTime:time", "rechargeNo", "balanceAmt"));
        });
        Handlers.add("bankRecord", r -> {
            Set<String> out = new LinkedHashSet<>();
            for (JsonObject c : cards(r)) out.add(s(c, "bankCardNo"));
            for (JsonObject c : mine(r, "cashRecords", x -> i(x, "payType") != 5)) out.add(s(c, "account"));
            return new ArrayList<>(out);
        });
        Handlers.add("getBankName", r -> s(bin(r.store, r.s("bankCard")), "bankName"));
        Handlers.add("getUserAccount", r -> s(wallet(r), "alipayAccount"));
        Handlers.add("getBill", PayHandlers::bills);
        Handlers.add("getBillDetail", r -> {
            JsonObject b = mineById(r, "walletBills", r.s("transactionId"), "账单不存在");
            JsonObject o = pick(b, "serviceAmt", "companyName", "goodsExp", "payTime:time", "payType", "orderNo");
            o.addProperty("amount", Math.abs(i(b, "amount")));
            o.addProperty("payStatus", 1);
            return o;
        });
        Handlers.add("getBillType", r -> obj("appTransactionTypeList", r.store.config.get("billTypes"), "feeTypeEnum", r.store.config.get("feeTypes")));
        // bank cards, pay password
        Handlers.add("bankcardopenauth", PayHandlers::bindCard);
        Handlers.add("bankcardauthverfy", r -> {
            JsonObject c = mineById(r, "bankCards", r.s("userBankId"), "请先获取验证码");
            if (i(c, "status") != 0) throw new Fail("该银行卡已绑定");
            if (!r.store.useCode(s(c, "bindMob"), r.s("verifyCode"))) throw new Fail("验证码错误或已失效");
            c.addProperty("status", 1);
            return "绑定成功";
        });
        Handlers.add("userbank", r -> cards(r).isEmpty() ? new JsonObject()
                : pick(cards(r).get(0), "bankAb", "bankCardNo", "bankCode", "bankName", "icon", "limitDay", "limitMonth", "limitTimes", "smallIcon", "userBankId:id"));
        Handlers.add("unbindbank", r -> {
            JsonObject c = mineById(r, "bankCards", r.s("userBankId"), "银行卡不存在");
            checkPwd(r, r.s("pwdPay"));
            r.store.table("bankCards").remove(c);
            return "解绑成功";
        });
        Handlers.add("createrandomfactor", r -> obj("randomFactor", UUID.randomUUID().toString().replace("-", "")));
        Handlers.add("smsCheck", r -> {
            if (!r.store.useCode(s(r.user, "phone"), r.s("checkNum"))) throw new Fail("验证码错误或已失效");
            wallet(r).addProperty("pwdVerified", true);
            return null;
        });
        Handlers.add("setPayPwd", PayHandlers::setPayPwd);
        // fines and collections
        Handlers.add("punishRequest", r -> fines(r, f -> s(f, "companyId").equals(r.s("companyId"))
                && (num(r.s("feeType")) == 0 || i(f, "feeType") == num(r.s("feeType")))));
        Handlers.add("fineListCompare", r -> fines(r, f -> true));
        Handlers.add("collectManagerList", PayHandlers::collections);
        Handlers.add("createCompanyFine", PayHandlers::createFine);
        Handlers.add("revokeFine", r -> {
            JsonObject f = r.store.find("userFines", "id", r.s("fineId"));
            if (f == null || !s(f, "companyId").equals(s(r.user, "companyId"))) throw new Fail("收款记录不存在");
            if (i(f, "status") != 0) throw new Fail("该笔收款已支付或已撤销，无法撤销");
            f.addProperty("status", 5);
            return "撤销成功";
        });
        Handlers.add("periodPayDetail", PayHandlers::periodDue);
        Handlers.add("collectStaticsList", PayHandlers::collectSummary);
        Handlers.add("collectCompanyList", r -> periodRows(r, false));
        Handlers.add("collectPartList", r -> periodRows(r, true));
        // management fee
        Handlers.add("collectManager", PayHandlers::feeByOrg);
        Handlers.add("managerExpenseBill", PayHandlers::splitFee);
        Handlers.add("managerExpenseList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : fees(r)) {
                if (i(f, "status") != num(r.s("status")) || !nick(r.store, s(f, "userId")).contains(r.s("nickname"))) continue;
                JsonObject o = pick(f, "id", "minManagementFee", "collectedMoney", "manageExpense", "monthAttendance", "presetMoney", "status", "stopCardDays");
                o.addProperty("nickname", nick(r.store, s(f, "userId")));
                o.addProperty("organizationName", s(r.store.find("departments", "id", s(f, "organizationId")), "name"));
                rows.add(o);
            }
            return obj("hasMore", more(r, rows), "list", page(r, rows));
        });
        Handlers.add("collectStatic", r -> {
            int expense = 0, collected = 0, paid = 0;
            List<JsonObject> rows = fees(r);
            for (JsonObject f : rows) {
                expense += i(f, "manageExpense");
                collected += i(f, "collectedMoney");
                paid += i(f, "status") == 1 ? 1 : 0;
            }
            return obj("manageExpense", expense, "collectedMoney", collected, "sumCount", rows.size(), "payCount", paid);
        });
        Handlers.add("updateManagerAmount", r -> {
            JsonObject f = fee(r, r.s("manageId"));
            if (r.s("type").equals("2")) {
                f.addProperty("status", 1);
                return "结清成功";
            }
            if (num(r.s("manageExpense")) <= 0 || num(r.s("manageExpense")) < i(f, "collectedMoney")) throw new Fail("管理费不能低于已收金额");
            f.addProperty("manageExpense", num(r.s("manageExpense")));
            return "设置成功";
        });
        Handlers.add("createManageQrcode", r -> {
            JsonObject f = fee(r, r.s("recordId"));
            int price = num(r.s("price"));
            if (price <= 0 || price > i(f, "manageExpense") - i(f, "collectedMoney")) throw new Fail("收款金额不能超过待收金额");
            JsonObject p = r.store.insert("managePays", obj("feeId", s(f, "id"), "price", price, "status", 0));
            return obj("countTime", 300, "detailId", i(p, "id"), "pollingTime", 5, "totalAmount", price, "url", r.base + "files/manage-pay?detailId=" + s(p, "id"));
        });
        Handlers.add("checkManagerPayStatus", r -> {
            JsonObject p = r.store.find("managePays", "id", r.s("detailId"));
            if (p == null) throw new Fail("收款单不存在");
            return obj("status", i(p, "status"));
        });
        // pay QR code, receipts
        Handlers.add("getPayCodeResult", r -> {
            JsonObject c = payCode(r);
            JsonObject o = pick(c, "alipayCode", "wxpayCode", "alipayCodeValue", "wxpayCodeValue");
            o.addProperty("userName", s(r.user, "nickName"));
            o.addProperty("avatar", s(r.user, "avatar"));
            o.addProperty("paycodeUrl", r.base + "files/paycode?userId=" + s(r.user, "id"));
            return o;
        });
        Handlers.add("getPayCodeUpload", PayHandlers::uploadPayCode);
        Handlers.add("getAmountChart", PayHandlers::chart);
    }

    // ---- cashier ----

    /** PayResultBean of a new unpaid order of the cashier's business type; balance channels are refused. */
    private static JsonObject order(Req r, int business, int amount, String ref) {
        if (amount <= 0) throw new Fail("支付金额有误");
        int channel = num(r.s("payType"));
        String balance = channel == 4 ? "balance" : channel == 8 ? "bfBalance" : channel == 11 ? "llBalance" : null;
        boolean offered = false;
        for (JsonElement c : r.store.config.getAsJsonArray("cashierChannels")) offered |= i(c.getAsJsonObject(), "payType") == channel;
        if (!offered || business == 1 && balance != null) throw new Fail("不支持的支付方式");
        if (balance != null) {
            if (i(wallet(r), balance) < amount) throw new Fail("余额不足");
            throw new Fail("余额支付暂不可用，请选择其他支付方式");
        }
        String no = "P" + System.currentTimeMillis() + r.store.table("payOrders").size();
        r.store.insert("payOrders", obj("orderNo", no, "userId", s(r.user, "id"), "business", business, "payType", channel, "amount", amount,
                "ref", ref, "status", 0, "time", System.currentTimeMillis()));
        return obj("orderNo", no, "orderString", "app_id=stand-in&out_trade_no=" + no + "&total_amount=" + amount / 100.0,
                "goodsInfo", GOODS[business], "integration", 0);
    }

    private static JsonObject myOrder(Req r) {
        JsonObject o = r.store.find("payOrders", "orderNo", r.s("orderNo"));
        if (o == null || !s(o, "userId").equals(s(r.user, "id"))) throw new Fail("订单不存在");
        return o;
    }

    /** Fines 3, 4 and 6: every fine the user's and unpaid, the amount their sum. */
    private static Object fineOrder(Req r) {
        int sum = 0;
        for (String id : r.need("fineIds").split(",")) {
            JsonObject f = mineById(r, "userFines", id.trim(), "罚款不存在");
            if (i(f, "status") != 0) throw new Fail("该罚款已缴纳或已撤销");
            sum += i(f, "price");
        }
        if (num(r.s("amount")) != sum) throw new Fail("支付金额与应缴金额不一致");
        return order(r, 3, sum, r.s("fineIds"));
    }

    private static Object collectOrder(Req r) {
        int sum = 0;
        for (String id : r.need("periodCollectIds").split(",")) {
            JsonObject c = mineById(r, "periodCollects", id.trim(), "收款记录不存在");
            if (i(c, "payStatus") != 0) throw new Fail("该笔收款已缴纳");
            sum += i(c, "amount");
        }
        if (num(r.s("amount")) != sum) throw new Fail("支付金额与应缴金额不一致");
        return order(r, 15, sum, r.s("periodCollectIds"));
    }

    private static Object bookingOrder(Req r, int business) {
        JsonObject b = booking(r, r.s("payId"));
        if (i(b, "type") != (business == 18 ? 2 : 1)) throw new Fail("支付参数有误");
        if (!s(b, "isPaid").equals("0")) throw new Fail("该笔费用已支付");
        if (num(r.s("price")) != i(b, "amountDue")) throw new Fail("支付金额与应缴金额不一致");
        return order(r, business, i(b, "amountDue"), s(b, "id"));
    }

    private static JsonObject booking(Req r, String id) {
        return mineById(r, "bookingPays", id, "支付参数有误");
    }

    private static Object ticketOrder(Req r) {
        JsonObject t = r.store.find("ticketTypes", "id", r.s("ticketId"));
        if (t == null) throw new Fail("入场券不存在");
        int total = num(r.s("totalAmt"));
        if (num(r.s("ticketAmt")) != i(t, "price") || total != num(r.s("ticketAmt")) + num(r.s("fineAmt")) + num(r.s("serviceAmt"))) {
            throw new Fail("支付金额与应缴金额不一致");
        }
        return order(r, 2, total, r.s("ticketId"));
    }

    /** Sends an SMS code to the card's phone; the answer is the code's handle the confirmation sends back. */
    private static Object cardPay(Req r) {
        JsonObject o = myOrder(r);
        JsonObject c = mineById(r, "bankCards", r.s("cardId"), "银行卡不存在");
        if (i(c, "status") != 1) throw new Fail("银行卡不存在");
        String handle = UUID.randomUUID().toString().replace("-", "");
        o.addProperty("uniqueCode", handle);
        o.addProperty("cardPhone", s(c, "bindMob"));
        r.store.issueCode(s(c, "bindMob"));
        return handle;
    }

    /** The bank cannot be reached: a right code leaves the order pending (unpaid). */
    private static Object cardConfirm(Req r) {
        JsonObject o = myOrder(r);
        if (!s(o, "uniqueCode").equals(r.s("uniqueCode")) || !r.store.useCode(s(o, "cardPhone"), r.s("smsStr"))) throw new Fail("验证码错误或已失效");
        return "银行处理中，请稍后查询支付结果";
    }

    // ---- wallet ----

    /** The user's wallet row, made empty on first use. */
    private static JsonObject wallet(Req r) {
        JsonObject w = r.store.find("wallets", "userId", s(r.user, "id"));
        if (w != null) return w;
        w = obj("userId", s(r.user, "id"), "serviceAmt", 60, "miniCashWithdraw", 1000, "bfMiniCashWithdraw", 2000, "maxCashWithdraw", 500000,
                "walletPopup", "0", "walletPopupContent", "", "remark", "", "payPwd", "", "alipayAccount", "");
        return r.store.insert("wallets", w);
    }

    /** AccountBean: the wallet and the first bound card. */
    private static Object balance(Req r) {
        JsonObject o = pick(wallet(r), "balance", "bfBalance", "llBalance", "accountFreeze", "bfAccountFreeze", "llAccountFreeze", "gratisAmount",
                "serviceAmt", "miniCashWithdraw", "bfMiniCashWithdraw", "llMiniCashWithdraw", "maxCashWithdraw", "walletPopup", "walletPopupContent", "remark");
        if (!cards(r).isEmpty()) {
            for (Map.Entry<String, JsonElement> e : pick(cards(r).get(0), "bankName", "bankCardNo", "smallIcon", "limitDay", "limitMonth", "limitTimes").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /** Withdrawal: password, minimum, maximum and balance of the method are checked; the amount is frozen until paid out. */
    private static Object cash(Req r) {
        JsonObject w = wallet(r);
        checkPwd(r, r.s("payPwd"));
        int amount = num(r.need("amount")), type = num(r.s("payType"));
        String account = r.need("uid"), key = type == 3 ? "bfBalance" : "balance";
        int min = i(w, type == 3 ? "bfMiniCashWithdraw" : "miniCashWithdraw");
        if (amount < min || amount <= 0) throw new Fail(String.format("最低提现金额不能低于%.2f", min / 100.0));
        if (amount > i(w, "maxCashWithdraw")) throw new Fail("超过最大可提现金额");
        if (amount > i(w, key)) throw new Fail("余额不足");
        int free = Math.min(amount, i(w, "gratisAmount"));
        int fee = Math.round((amount - free) * i(w, "serviceAmt") / 10000f);
        String freeze = type == 3 ? "bfAccountFreeze" : "accountFreeze";
        w.addProperty(key, i(w, key) - amount);
        w.addProperty(freeze, i(w, freeze) + amount);
        w.addProperty("gratisAmount", i(w, "gratisAmount") - free);
        if (type == 5) w.addProperty("alipayAccount", account);
        long now = System.currentTimeMillis();
        String no = "C" + now;
        r.store.insert("cashRecords", obj("userId", s(r.user, "id"), "amount", amount, "serviceAmt", fee, "account", account, "payType", type,
                "status", 0, "remark", "", "rechargeNo", no, "balanceAmt", i(w, key), "time", now, "estimateTime", now + 2 * DAY));
        r.store.insert("walletBills", obj("userId", s(r.user, "id"), "type", 4, "showTitle", type == 5 ? "提现到支付宝" : "提现到银行卡",
                "amount", -amount, "balanceAmt", i(w, key), "serviceAmt", fee, "payType", type, "companyName", "", "goodsExp", "提现",
                "orderNo", no, "time", now));
        return "提现申请已提交";
    }

    /** MyBillBean of the month ("yyyy-MM") or of the days startDay..endDay ("y-M-d"), of one type (0 all). */
    private static Object bills(Req r) {
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (!r.s("month").isEmpty()) {
            from = date(r.s("month"), "yyyy-M");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(from);
            c.add(Calendar.MONTH, 1);
            to = c.getTimeInMillis();
        } else if (!r.s("startDay").isEmpty()) {
            from = date(r.s("startDay"), "yyyy-M-d");
            to = date(r.s("endDay").isEmpty() ? r.s("startDay") : r.s("endDay"), "yyyy-M-d") + DAY;
        }
        long a = from, b = to;
        int type = num(r.s("type")), in = 0, out = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : mine(r, "walletBills", x -> (type == 0 || i(x, "type") == type) && time(x) >= a && time(x) < b)) {
            int amt = i(x, "amount");
            if (amt > 0) in += amt;
            else out -= amt;
            JsonObject o = pick(x, "id", "type", "showTitle");
            o.addProperty("creatDate", String.valueOf(time(x)));
            o.addProperty("amount", (amt > 0 ? "+" : "") + String.format("%.2f", amt / 100.0));
            o.addProperty("billAmount", amt / 100.0);
            o.addProperty("balanceAmt", i(x, "balanceAmt") / 100.0);
            rows.add(o);
        }
        return obj("cashIn", String.format("%.2f", in / 100.0), "cashOut", String.format("%.2f", out / 100.0), "data", page(r, rows));
    }

    // ---- bank cards, pay password ----

    private static List<JsonObject> cards(Req r) {
        return mine(r, "bankCards", c -> i(c, "status") == 1);
    }

    private static JsonObject bin(Store store, String cardNo) {
        for (JsonElement e : store.config.getAsJsonArray("cardBins")) {
            if (cardNo.startsWith(s(e.getAsJsonObject(), "prefix"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** First step of binding: a pending card and an SMS code to the bank's phone; answers the card's id. */
    private static Object bindCard(Req r) {
        String no = r.s("cardNo").replace(" ", ""), phone = r.s("bindMob").trim();
        if (!no.matches("\\d{16,19}")) throw new Fail("银行卡号有误");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号码有误");
        JsonObject bank = bin(r.store, no);
        if (bank == null) throw new Fail("暂不支持该银行卡");
        for (JsonObject c : cards(r)) if (s(c, "bankCardNo").equals(no)) throw new Fail("该银行卡已绑定");
        JsonObject c = pick(bank, "bankName", "bankCode", "bankAb");
        for (Object[] kv : new Object[][]{{"userId", s(r.user, "id")}, {"bankCardNo", no}, {"bindMob", phone}, {"icon", ""}, {"smallIcon", ""},
                {"limitDay", 5000000}, {"limitMonth", 20000000}, {"limitTimes", 5000000}, {"status", 0}}) put(c, (String) kv[0], kv[1]);
        r.store.insert("bankCards", c);
        r.store.issueCode(phone);
        return s(c, "id");
    }

    private static void checkPwd(Req r, String pwd) {
        String set = s(wallet(r), "payPwd");
        if (set.isEmpty()) throw new Fail("请先设置支付密码");
        if (!set.equals(pwd)) throw new Fail("支付密码错误");
    }

    /** type 1 sets a first password (or a forgotten one after smsCheck), 2 changes it with the old one, 3 resets it after smsCheck. */
    private static Object setPayPwd(Req r) {
        JsonObject w = wallet(r);
        String pwd = r.s("newpwd"), type = r.s("type");
        boolean verified = w.has("pwdVerified") && w.get("pwdVerified").getAsBoolean(), has = !s(w, "payPwd").isEmpty();
        if (!pwd.matches("\\d{6}")) throw new Fail("支付密码需为6位数字");
        if (type.equals("2")) checkPwd(r, r.s("oldpwd"));
        else if (type.equals("3") && !verified) throw new Fail("请先完成短信验证");
        else if (type.equals("1") && has && !verified) throw new Fail("已设置支付密码");
        w.addProperty("payPwd", pwd);
        w.addProperty("pwdVerified", false);
        r.user.addProperty("isPayPwd", "1");
        return "设置成功";
    }

    // ---- fines and collections ----

    /** PunishListBean of the user's fines of the status ("0" unpaid, "1" paid, "4" refunded) that pass the filter. */
    private static Object fines(Req r, Predicate<JsonObject> filter) {
        String st = r.s("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : mine(r, "userFines", filter)) {
            int status = i(f, "status");
            if (st.equals("1") ? status != 1 && status != 6 : status != num(st)) continue;
            JsonObject o = pick(f, "id", "type", "status", "fineName", "price", "companyPrice:price", "serviceAmt", "remarks", "createTime:time");
            o.addProperty("companyName", s(r.store.find("companies", "id", s(f, "companyId")), "nickName"));
            o.addProperty("payDay", new SimpleDateFormat("yyyy-MM-dd").format(time(f)));
            rows.add(o);
        }
        return obj("list", page(r, rows));
    }

    /** CollectionManagerBean: charges the company's managers made (type 1) or those of the user's department (2) between the days. */
    private static Object collections(Req r) {
        if (r.s("type").equals("1") && i(r.user, "isEnterpriseManage") != 1) throw new Fail("暂无权限");
        long from = date(r.need("startDay"), "yyyy-M-d"), to = date(r.s("endDay").isEmpty() ? r.s("startDay") : r.s("endDay"), "yyyy-M-d") + DAY;
        int paid = 0, unpaid = 0, total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : newest(r.store.table("userFines"))) {
            JsonObject target = r.store.find("users", "id", s(f, "userId"));
            if (!s(f, "companyId").equals(s(r.user, "companyId")) || i(f, "createUserId") == 0 || time(f) < from || time(f) >= to) continue;
            if (r.s("type").equals("2") && !s(target, "organizationId").equals(s(r.user, "organizationId"))) continue;
            int status = i(f, "status");
            total++;
            paid += status == 1 || status == 6 ? 1 : 0;
            unpaid += status == 0 ? 1 : 0;
            if (!r.s("status").isEmpty() && (r.s("status").equals("1") ? status != 1 && status != 6 : status != num(r.s("status")))) continue;
            JsonObject o = pick(f, "id", "price", "type", "remarks", "status");
            o.addProperty("nickName", s(target, "nickName"));
            o.addProperty("createUserName", nick(r.store, s(f, "createUserId")));
            o.addProperty("revoke", status == 0 ? 1 : 0);
            rows.add(o);
        }
        return obj("total", total, "paid", paid, "unPay", unpaid, "data", obj("hasMore", more(r, rows), "list", page(r, rows)));
    }

    private static Object createFine(Req r) {
        JsonObject target = r.store.find("users", "id", r.s("targetUserId"));
        int type = num(r.s("fineType")), price = num(r.s("price"));
        if (target == null || !s(target, "companyId").equals(s(r.user, "companyId"))) throw new Fail("请选择被收款人");
        if (type < 5 || type >= FINE_NAMES.length) throw new Fail("请选择收款科目");
        if (price <= 0) throw new Fail("请输入收款金额");
        if (r.s("remarks").trim().isEmpty()) throw new Fail("请输入具体原因");
        r.store.insert("userFines", obj("userId", s(target, "id"), "companyId", s(r.user, "companyId"), "type", type, "fineName", FINE_NAMES[type],
                "price", price, "status", 0, "feeType", type >= 9 ? 1 : 2, "remarks", r.s("remarks").trim(), "createUserId", s(r.user, "id"),
                "time", System.currentTimeMillis()));
        return "创建成功";
    }

    /** WeekCollBean: the user's unpaid periodic charges, paid together. */
    private static Object periodDue(Req r) {
        Set<String> titles = new LinkedHashSet<>();
        List<String> ids = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        int total = 0;
        for (JsonObject c : mine(r, "periodCollects", c -> i(c, "payStatus") == 0)) {
            String title = s(r.store.find("collectConfigs", "id", s(c, "collectConfigId")), "title");
            titles.add(title);
            ids.add(s(c, "id"));
            total += i(c, "amount");
            JsonObject o = pick(c, "payStatus", "price:amount", "createTime:time");
            o.addProperty("desct", title + "：" + s(c, "desct"));
            rows.add(o);
        }
        return obj("title", String.join("、", titles), "totalAmt", total, "periodCollectIds", String.join(",", ids), "periodFeeDetailResps", rows);
    }

    /** SummaryCollectBean list: each of the company's collections generated in the window, with its counts. */
    private static Object collectSummary(Req r) {
        long[] w = window(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cfg : newest(r.store.where("collectConfigs", "companyId", s(r.user, "companyId")))) {
            if (time(cfg) < w[0] || time(cfg) > w[1]) continue;
            int[] n = new int[5];
            int amt = 0, paidAmt = 0;
            for (JsonObject c : r.store.where("periodCollects", "collectConfigId", s(cfg, "id"))) {
                n[i(c, "payStatus")]++;
                amt += i(c, "amount");
                paidAmt += i(c, "payStatus") == 1 ? i(c, "amount") : 0;
            }
            String status = n[0] == 0 ? "1" : "0";
            if (!r.s("collectStatus").isEmpty() && !r.s("collectStatus").equals(status)) continue;
            JsonObject o = pick(cfg, "title", "periodType", "periodTypeCN", "collectConfigId:id", "genTime:time");
            for (Object[] kv : new Object[][]{{"totalNum", n[0] + n[1] + n[2] + n[3] + n[4]}, {"unPayNum", n[0]}, {"successPayNum", n[1]},
                    {"allRefundNum", n[2]}, {"partRefundNum", n[3]}, {"canalPayNum", n[4]}, {"totalAmt", amt}, {"successPayAmt", paidAmt},
                    {"status", num(status)}}) put(o, (String) kv[0], kv[1]);
            out.add(o);
        }
        return page(r, out);
    }

    /** WeekDetailBean list of one collection's charges (all the company's, or only the user's department's). */
    private static Object periodRows(Req r, boolean dept) {
        long[] w = window(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.store.table("periodCollects")) {
            JsonObject cfg = r.store.find("collectConfigs", "id", s(c, "collectConfigId"));
            JsonObject u = r.store.find("users", "id", s(c, "userId"));
            if (!s(cfg, "companyId").equals(s(r.user, "companyId")) || time(c) < w[0] || time(c) > w[1]) continue;
            if (!r.s("collectConfigId").isEmpty() && !r.s("collectConfigId").equals(s(cfg, "id"))) continue;
            if (!r.s("payStatus").isEmpty() && num(r.s("payStatus")) != i(c, "payStatus")) continue;
            if (dept && !s(u, "organizationId").equals(s(r.user, "organizationId"))) continue;
            JsonObject o = pick(c, "amount", "delayDays", "payStatus");
            o.addProperty("title", s(cfg, "title"));
            o.addProperty("nickname", s(u, "nickName"));
            o.addProperty("organizationName", s(r.store.find("departments", "id", s(u, "organizationId")), "name"));
            out.add(o);
        }
        return page(r, out);
    }

    /** The genStartTime..genEndTime window ("yyyy-MM-dd HH:mm", either may be empty). */
    private static long[] window(Req r) {
        return new long[]{r.s("genStartTime").isEmpty() ? Long.MIN_VALUE : date(r.s("genStartTime"), "yyyy-MM-dd HH:mm"),
                r.s("genEndTime").isEmpty() ? Long.MAX_VALUE : date(r.s("genEndTime"), "yyyy-MM-dd HH:mm") + 59999};
    }

    // ---- management fee ----

    /** The company's fee rows of the month ("yyyy-MM"), of one department (organizationId) or all. */
    private static List<JsonObject> fees(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.where("managerFees", "companyId", s(r.user, "companyId"))) {
            if (month(f).equals(r.s("month")) && (r.s("organizationId").isEmpty() || s(f, "organizationId").equals(r.s("organizationId")))) out.add(f);
        }
        return out;
    }

    private static JsonObject fee(Req r, String id) {
        JsonObject f = r.store.find("managerFees", "id", id);
        if (f == null || !s(f, "companyId").equals(s(r.user, "companyId"))) throw new Fail("管理费记录不存在");
        if (i(f, "status") != 0) throw new Fail("该管理费已结清");
        return f;
    }

    private static String month(JsonObject f) {
        if (!f.has("month")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -i(f, "mon"));
            f.addProperty("month", new SimpleDateFormat("yyyy-MM").format(c.getTime()));
        }
        return s(f, "month");
    }

    /** ManagerCollectBean: the month's fees per department, with the money not yet split to the department's leader. */
    private static Object feeByOrg(Req r) {
        Map<String, JsonObject> orgs = new LinkedHashMap<>();
        int sumExpense = 0, sumCollected = 0, sumUnsettled = 0;
        for (JsonObject f : fees(r)) {
            String org = s(f, "organizationId");
            JsonObject o = orgs.get(org);
            if (o == null) {
                JsonObject rec = record(r, org), dept = r.store.find("departments", "id", org);
                o = obj("id", i(rec, "id"), "companyId", i(f, "companyId"), "month", r.s("month"), "organizationId", i(f, "organizationId"),
                        "organizationName", s(dept, "name"), "manageFeeLeader", i(dept, "leaderId"), "manageFeeLeaderNickname", nick(r.store, s(dept, "leaderId")),
                        "splitAccountStatus", i(rec, "split"), "settled", i(rec, "settled"), "createTime", time(rec), "updateTime", time(rec));
                orgs.put(org, o);
            }
            put(o, "manageExpense", i(o, "manageExpense") + i(f, "manageExpense"));
            put(o, "collectedMoney", i(o, "collectedMoney") + i(f, "collectedMoney"));
            put(o, "payableQuantity", i(o, "payableQuantity") + 1);
            put(o, "paidQuantity", i(o, "paidQuantity") + (i(f, "status") == 1 ? 1 : 0));
        }
        for (JsonObject o : orgs.values()) {
            put(o, "unSettleMoney", i(o, "collectedMoney") - i(o, "settled"));
            o.remove("settled");
            sumExpense += i(o, "manageExpense");
            sumCollected += i(o, "collectedMoney");
            sumUnsettled += i(o, "unSettleMoney");
        }
        return obj("sumManageExpense", sumExpense, "sumCollectedMoney", sumCollected, "sumUnSettleMoney", sumUnsettled, "respList", new ArrayList<>(orgs.values()));
    }

    /** The department's split record of the request's month, made on first use. */
    private static JsonObject record(Req r, String org) {
        for (JsonObject rec : r.store.where("managerRecords", "organizationId", org)) if (s(rec, "month").equals(r.s("month"))) return rec;
        return r.store.insert("managerRecords", obj("companyId", s(r.user, "companyId"), "organizationId", org, "month", r.s("month"),
                "settled", 0, "split", 0, "time", System.currentTimeMillis()));
    }

    /** Splits part of a past month's collected money to the chosen leader. */
    private static Object splitFee(Req r) {
        JsonObject rec = r.store.find("managerRecords", "id", r.s("recordId"));
        if (rec == null || !s(rec, "companyId").equals(s(r.user, "companyId"))) throw new Fail("分账记录不存在");
        if (s(rec, "month").compareTo(new SimpleDateFormat("yyyy-MM").format(System.currentTimeMillis())) >= 0) {
            throw new Fail("只有到下个月账单日后，才可进行分账上个月的管理费");
        }
        if (r.store.find("users", "id", r.s("orgLeaderUserId")) == null) throw new Fail("请选择分账人");
        int collected = 0, amount = num(r.s("earnestMoney"));
        for (JsonObject f : r.store.where("managerFees", "organizationId", s(rec, "organizationId"))) {
            if (month(f).equals(s(rec, "month"))) collected += i(f, "collectedMoney");
        }
        int left = collected - i(rec, "settled");
        if (amount <= 0 || amount > left) throw new Fail("分账金额有误");
        rec.addProperty("settled", i(rec, "settled") + amount);
        rec.addProperty("split", amount == left ? 1 : 0);
        rec.addProperty("leaderId", r.s("orgLeaderUserId"));
        return "分账成功";
    }

    // ---- pay QR code, receipts ----

    private static JsonObject payCode(Req r) {
        JsonObject c = r.store.find("payCodes", "userId", s(r.user, "id"));
        return c != null ? c : r.store.insert("payCodes", obj("userId", s(r.user, "id"), "alipayCodeValue", "", "wxpayCodeValue", "", "alipayCode", "", "wxpayCode", ""));
    }

    /** "1" when the user's wallet has a payment password, else "0". */
    static String isPayPwd(Store store, String userId) {
        return s(store.find("wallets", "userId", userId), "payPwd").isEmpty() ? "0" : "1";
    }

    /** Stores an Alipay (type 1) or WeChat (type 2) collection code: the picture and its decoded text. */
    private static Object uploadPayCode(Req r) {
        byte[] file = r.files.get("file"), type = r.files.get("type"), value = r.files.get("payCodeValue");
        String kind = type == null ? "" : new String(type), text = value == null ? "" : new String(value, java.nio.charset.StandardCharsets.UTF_8);
        if (file == null || file.length == 0) throw new Fail("请选择要上传的文件");
        boolean ali = kind.equals("1");
        if (!ali && !kind.equals("2") || !text.toLowerCase().contains(ali ? "qr.alipay.com" : "wxp://")) throw new Fail("请上传正确的收款码");
        JsonObject up = r.store.insert("uploads", obj("userId", s(r.user, "id"), "data", Base64.getEncoder().encodeToString(file)));
        up.addProperty("key", "paycode-" + s(up, "id") + ".jpg");
        String url = r.base + "files/" + s(up, "key");
        JsonObject c = payCode(r);
        c.addProperty(ali ? "alipayCode" : "wxpayCode", url);
        c.addProperty(ali ? "alipayCodeValue" : "wxpayCodeValue", text);
        return url;
    }

    /** AmountChartBean of the company's receipts on the day: counts and sums (ticketPrice net of refunds; priceSum of the three incomes). */
    private static Object chart(Req r) {
        long from = date(r.need("day"), "yyyy-M-d");
        Map<String, int[]> k = new LinkedHashMap<>();
        for (String kind : new String[]{"buy", "use", "refund", "over", "late", "reserve", "open"}) k.put(kind, new int[2]);
        for (JsonObject x : r.store.where("receiptItems", "companyId", s(r.user, "companyId"))) {
            int[] n = k.get(s(x, "kind"));
            if (n == null || time(x) < from || time(x) >= from + DAY) continue;
            n[0]++;
            n[1] += i(x, "price");
        }
        JsonObject o = new JsonObject();
        String[][] names = {{"buy", "buyCount", "buyPrice"}, {"use", "useCount", "usePrice"}, {"refund", "refundCount", "refundPrice"},
                {"over", "overCount", "overPrice"}, {"late", "lateCount", "lateFinePrice"}};
        for (String[] n : names) {
            o.addProperty(n[1], k.get(n[0])[0]);
            o.addProperty(n[2], k.get(n[0])[1]);
        }
        o.addProperty("reserveCount", k.get("reserve")[0]);
        o.addProperty("openRoomCount", k.get("open")[0]);
        o.addProperty("ticketPrice", k.get("buy")[1] - k.get("refund")[1]);
        o.addProperty("priceSum", k.get("use")[1] + k.get("over")[1] + k.get("late")[1]);
        return o;
    }

    // ---- helpers ----

    /** The row's time: its "time", or from "agoH" (hours before now) or "mon"/"day"/"min", fixed on first use. */
    static long time(JsonObject row) {
        if (!row.has("time")) {
            Calendar c = Calendar.getInstance();
            if (row.has("agoH")) {
                c.add(Calendar.MINUTE, -60 * i(row, "agoH"));
            } else {
                c.add(Calendar.MONTH, -i(row, "mon"));
                c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), Math.max(1, i(row, "day")), 0, 0, 0);
                c.add(Calendar.MINUTE, i(row, "min"));
            }
            row.addProperty("time", c.getTimeInMillis());
        }
        return row.get("time").getAsLong();
    }

    private static long date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new Fail("日期格式有误");
        }
    }

    private static int num(String v) {
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nick(Store store, String userId) {
        return s(store.find("users", "id", userId), "nickName");
    }

    /** The user's rows of the table that pass the filter, newest first. */
    private static List<JsonObject> mine(Req r, String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.store.where(table, "userId", s(r.user, "id"))) if (filter == null || filter.test(x)) out.add(x);
        return newest(out);
    }

    private static JsonObject mineById(Req r, String table, String id, String missing) {
        JsonObject x = r.store.find(table, "id", id);
        if (x == null || !s(x, "userId").equals(s(r.user, "id"))) throw new Fail(missing);
        return x;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    /** The page of rows for pageNum / pageRow (default 20). */
    private static List<JsonObject> page(Req r, List<JsonObject> rows) {
        int size = r.s("pageRow").isEmpty() ? 20 : num(r.s("pageRow")), from = Math.max(0, (Math.max(1, num(r.s("pageNum"))) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static boolean more(Req r, List<JsonObject> rows) {
        int size = r.s("pageRow").isEmpty() ? 20 : num(r.s("pageRow"));
        return Math.max(1, num(r.s("pageNum"))) * size < rows.size();
    }

    /** A copy of the fields, "to:from" renaming one; "time" fields are read through time(). */
    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] p = k.split(":");
            String from = p[p.length - 1];
            if (from.equals("time")) o.addProperty(p[0], time(row));
            else if (row != null && row.has(from)) o.add(p[0], row.get(from));
        }
        return o;
    }

    private static List<JsonObject> list(List<JsonObject> rows, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) out.add(pick(x, keys));
        return out;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    private static void put(JsonObject o, String key, Object v) {
        if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof List) o.add(key, Protocol.GSON.toJsonTree(v));
        else o.addProperty(key, v == null ? "" : v.toString());
    }
}
