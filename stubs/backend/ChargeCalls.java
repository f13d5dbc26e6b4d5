// Stand-in for the app's ERP recharge calls (http://203.0.113.10:30099: MatanF3.IOutRRKD and
// IOutRRKD, the recharge bills; IOutMember.GetMyCardList, a customer's cards). A recharge bill is
// paid through the cashier's payment documents (CashierCalls: cashDocs, DocType 3).
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collections: the cashier's "staff", "sellTypes", "customers", "memberCards" (CardSn,
 * CustomerPhoneNum, BizTypeName, Balance) and "cashDocs"; from seed-staff.json "chargeSchemes"
 * (Id, CSName, StoreSn, MinAmt [the least recharge it takes], Gift [added to a stored card]) and
 * "storedCardTypes" (SysOption: ValueData 1 the money goes into the card's balance, 0 it does
 * not); "rechargeRecords" made here (Id, Sn, StoreSn, Operator, OperatorName, InfoDate, Amt,
 * SellType, OldPhoneNum, ChargingSchemeId, Salesmen [staff ids], CustomerPhoneNum, CardSn,
 * IsStore, IsEnd, Paid, KDPayList).
 */
class ChargeCalls {

    /** The cashier's payment document kind of a recharge bill (1 bills, 2 arrears in CashierCalls). */
    static final int DOC_RECHARGE = 3;
    /** The job the recharge's staff are added under (BillingAddStaffActivity's userType). */
    private static final String SALES_JOB = "销售";

    /** MatanF3.IOutRRKD.GetNewObject(phoneNum): a new recharge bill of the cashier's store. */
    static Reply newObject(Call call, Store store) {
        Map<String, Object> cashier = CashierCalls.cashier(call, store);
        if (cashier == null) {
            return Reply.fail("您不是门店员工");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        long id = store.nextId("rechargeRecords", "Id");
        r.put("Id", id);
        r.put("Sn", String.format("CZ%s%04d", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), id));
        r.put("StoreSn", cashier.get("storesn"));
        r.put("Operator", cashier.get("gh"));
        r.put("OperatorName", cashier.get("xm"));
        r.put("InfoDate", CashierCalls.now());
        r.put("Amt", 0.0);
        r.put("ChargingSchemeId", 0);
        r.put("Salesmen", new ArrayList<Object>());
        r.put("IsStore", 0);
        r.put("IsEnd", false);
        r.put("Paid", false);
        r.put("KDPayList", new ArrayList<Object>());
        return Reply.ok(view(store.put("rechargeRecords", r)));
    }

    /** MatanF3.IOutRRKD.InputAmt(phoneNum, sn, totalAmt, oldCustomerPhone[, sellType]): the amount and kind of the recharge. */
    static Reply inputAmt(Call call, Store store) {
        Map<String, Object> r = open(call, store);
        if (r == null) {
            return Reply.fail("充值单不存在或已结束");
        }
        BigDecimal amt;
        try {
            amt = new BigDecimal(call.str("totalAmt").trim());
        } catch (RuntimeException e) {
            return Reply.fail("金额格式不正确");
        }
        if (amt.signum() <= 0) {
            return Reply.fail("充值金额必须大于0");
        }
        String old = call.str("oldCustomerPhone");
        if (old != null && !old.trim().isEmpty() && !CashierCalls.isMobile(old.trim())) {
            return Reply.fail("老客户手机号格式不正确");
        }
        Long sellType = call.number("sellType");
        if (call.str("sellType") != null && (sellType == null || store.find("sellTypes", "ValueData", sellType) == null)) {
            return Reply.fail("业务类型不存在");
        }
        r.put("Amt", CashierCalls.money(amt));
        r.put("OldPhoneNum", old == null || old.trim().isEmpty() ? null : old.trim());
        r.put("SellType", sellType);
        r.put("ChargingSchemeId", 0);
        return Reply.ok("");
    }

    /** MatanF3.IOutRRKD.GetCSList(phoneNum, sn): the store's recharge schemes the amount reaches. */
    static Reply schemes(Call call, Store store) {
        Map<String, Object> r = open(call, store);
        if (r == null) {
            return Reply.fail("充值单不存在或已结束");
        }
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> cs : fitting(store, r)) {
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("Id", cs.get("Id"));
            v.put("CSName", cs.get("CSName"));
            body.add(v);
        }
        return Reply.ok(body);
    }

    /** MatanF3.IOutRRKD.SelectCS(phoneNum, sn, csId): the scheme of the recharge, one the bill may take. */
    static Reply selectScheme(Call call, Store store) {
        Map<String, Object> r = open(call, store);
        if (r == null) {
            return Reply.fail("充值单不存在或已结束");
        }
        Long csId = call.number("csId");
        for (Map<String, Object> cs : fitting(store, r)) {
            if (same(cs.get("Id"), csId)) {
                r.put("ChargingSchemeId", csId);
                return Reply.ok("");
            }
        }
        return Reply.fail("该充值方案不适用于本单");
    }

    /** MatanF3.IOutRRKD.GetStoredCardType(phoneNum): where the money goes (SysOption). */
    static Reply storedCardTypes(Call call, Store store) {
        return Reply.ok(store.list("storedCardTypes"));
    }

    /** IOutMember.GetMyCardList(phoneNum): the customer's member cards (OutCardInfo). */
    static Reply cardsOf(Call call, Store store) {
        String phone = call.str("phoneNum");
        Map<String, Object> customer = store.find("customers", "CustomerPhoneNum", phone);
        if (customer == null) {
            return Reply.fail("该顾客还未开户");
        }
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> c : store.list("memberCards")) {
            if (same(c.get("CustomerPhoneNum"), phone)) {
                Map<String, Object> v = new LinkedHashMap<String, Object>();
                v.put("CardSn", c.get("CardSn"));
                v.put("BizType_", c.get("BizTypeName"));
                v.put("Name", customer.get("Name"));
                v.put("PhoneNum", phone);
                v.put("StoredValue", CashierCalls.money(CashierCalls.num(c.get("Balance"))));
                v.put("CreatTime", c.get("InsertTime"));
                body.add(v);
            }
        }
        return Reply.ok(body);
    }

    /** IOutRRKD.GetSalesMan(phoneNum, sn): the staff credited with the recharge. */
    static Reply salesmen(Call call, Store store) {
        Map<String, Object> r = record(store, call.str("sn"));
        if (r == null) {
            return Reply.fail("充值单不存在");
        }
        List<Object> items = new ArrayList<Object>();
        for (Object id : list(r, "Salesmen")) {
            Map<String, Object> s = store.find("staff", "id", id);
            if (s != null) {
                Map<String, Object> u = new LinkedHashMap<String, Object>();
                u.put("Id", s.get("id"));
                u.put("Gh", s.get("gh"));
                u.put("Xm", s.get("xm"));
                u.put("Zw", s.get("zw"));
                u.put("ImgUrl", s.get("imgUrl"));
                items.add(u);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("ZYMC", SALES_JOB);
        body.put("SellPrefItems", items);
        return Reply.ok(body);
    }

    /** IOutKdV3.AddUserToSellRes on a recharge bill: staff of its store (ospiUser: OutUserItem list) join its sales staff. */
    @SuppressWarnings("unchecked")
    static Reply addSalesmen(Call call, Store store) {
        Map<String, Object> r = record(store, call.str("sn"));
        if (Boolean.TRUE.equals(r.get("IsEnd"))) {
            return Reply.fail("充值单已结束");
        }
        List<Object> chosen = (List<Object>) call.json("ospiUser");
        if (chosen == null || chosen.isEmpty()) {
            return Reply.fail("请选择人员");
        }
        for (Object o : chosen) {
            Map<String, Object> s = store.find("staff", "id", ((Map<String, Object>) o).get("Id"));
            if (s == null || !same(s.get("storesn"), r.get("StoreSn"))) {
                return Reply.fail("不是本店员工");
            }
        }
        List<Object> ids = list(r, "Salesmen");
        for (Object o : chosen) {
            Object id = ((Map<String, Object>) o).get("Id");
            if (indexOf(ids, id) < 0) {
                ids.add(id);
            }
        }
        return Reply.ok("");
    }

    /** IOutKdV3.RemoveUserFromSellRes on a recharge bill: one of its sales staff leaves it. */
    static Reply removeSalesman(Call call, Store store) {
        Map<String, Object> r = record(store, call.str("sn"));
        if (Boolean.TRUE.equals(r.get("IsEnd"))) {
            return Reply.fail("充值单已结束");
        }
        List<Object> ids = list(r, "Salesmen");
        int i = indexOf(ids, call.number("userId"));
        if (i < 0) {
            return Reply.fail("该员工不在此单中");
        }
        ids.remove(i);
        return Reply.ok("");
    }

    /**
     * IOutRRKD.EndRechargeRecords(phoneNum, sn, customerPhoneNum, isStore, cardSn): closes the bill
     * for the customer's card and opens its payment (the link to the pay screen is the Body).
     */
    static Reply end(Call call, Store store) {
        Map<String, Object> r = open(call, store);
        if (r == null) {
            return Reply.fail("充值单不存在或已结束");
        }
        if (CashierCalls.num(r.get("Amt")).signum() <= 0) {
            return Reply.fail("请先输入充值金额");
        }
        if (same(r.get("ChargingSchemeId"), 0)) {
            return Reply.fail("请先选择充值方案");
        }
        if (list(r, "Salesmen").isEmpty()) {
            return Reply.fail("请选择员工");
        }
        String phone = call.str("customerPhoneNum");
        if (!CashierCalls.isMobile(phone)) {
            return Reply.fail("手机号码格式不正确");
        }
        Map<String, Object> card = store.find("memberCards", "CardSn", call.str("cardSn"));
        if (card == null || !same(card.get("CustomerPhoneNum"), phone)) {
            return Reply.fail("该卡不属于此顾客");
        }
        Long isStore = call.number("isStore");
        if (store.find("storedCardTypes", "ValueData", isStore) == null) {
            return Reply.fail("请选择充值账号类型");
        }
        r.put("CustomerPhoneNum", phone);
        r.put("CardSn", card.get("CardSn"));
        r.put("IsStore", isStore);
        r.put("IsEnd", true);
        Map<String, Object> doc = new LinkedHashMap<String, Object>();
        doc.put("Id", store.nextId("cashDocs", "Id"));
        doc.put("Sn", r.get("Sn"));
        doc.put("DocType", DOC_RECHARGE);
        doc.put("Amt", r.get("Amt"));
        doc.put("Paid", 0.0);
        doc.put("Status", "open");
        doc.put("StoreSn", r.get("StoreSn"));
        store.put("cashDocs", doc);
        return Reply.ok(String.format(CashierCalls.LINK_BILLPAY, r.get("Sn"), DOC_RECHARGE));
    }

    /**
     * The payment document of a recharge is paid: the shop's day and the sales staff's performance
     * count it (StaffCalls), and the money (and the scheme's gift) goes into a stored card.
     */
    static void paid(Store store, Map<String, Object> doc) {
        Map<String, Object> r = record(store, (String) doc.get("Sn"));
        if (r == null || Boolean.TRUE.equals(r.get("Paid"))) {
            return;
        }
        r.put("Paid", true);
        StaffCalls.rechargePaid(store, r);
        if (!same(r.get("IsStore"), 1)) {
            return;
        }
        Map<String, Object> card = store.find("memberCards", "CardSn", r.get("CardSn"));
        Map<String, Object> cs = store.find("chargeSchemes", "Id", r.get("ChargingSchemeId"));
        BigDecimal add = CashierCalls.num(r.get("Amt")).add(cs == null ? BigDecimal.ZERO : CashierCalls.num(cs.get("Gift")));
        card.put("Balance", CashierCalls.money(CashierCalls.num(card.get("Balance")).add(add)));
    }

    /** The recharge bill with the sn, or null. */
    static Map<String, Object> record(Store store, String sn) {
        return sn == null ? null : store.find("rechargeRecords", "Sn", sn);
    }

    // ------------------------------------------------------------------ helpers (the cashier's staff, amounts and dates: CashierCalls)

    /** The request's recharge bill when it is the cashier's store's and not yet ended. */
    private static Map<String, Object> open(Call call, Store store) {
        Map<String, Object> cashier = CashierCalls.cashier(call, store);
        Map<String, Object> r = record(store, call.str("sn"));
        if (cashier == null || r == null || !same(r.get("StoreSn"), cashier.get("storesn")) || Boolean.TRUE.equals(r.get("IsEnd"))) {
            return null;
        }
        return r;
    }

    /** The schemes of the bill's store whose least amount the bill reaches. */
    private static List<Map<String, Object>> fitting(Store store, Map<String, Object> r) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cs : store.list("chargeSchemes")) {
            if (same(cs.get("StoreSn"), r.get("StoreSn")) && CashierCalls.num(cs.get("MinAmt")).compareTo(CashierCalls.num(r.get("Amt"))) <= 0) {
                found.add(cs);
            }
        }
        return found;
    }

    private static Map<String, Object> view(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(r);
        v.remove("Salesmen");
        v.remove("OperatorName");
        v.remove("Paid");
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> r, String field) {
        return (List<Object>) r.get(field);
    }

    private static int indexOf(List<Object> ids, Object id) {
        for (int i = 0; i < ids.size(); i++) {
            if (same(ids.get(i), id)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        try {
            return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b))) == 0;
        } catch (NumberFormatException e) {
            return String.valueOf(a).equals(String.valueOf(b));
        }
    }
}
