// Stand-in for the app's servers: the member card bills of alliance shops (Matan.IOutAlliance),
// the card payment (Matan.IOutPay); the bound cards they are paid with are MineCalls' GetMyBindCardList.
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "allianceBills" (PhoneNum, ConnCode, SellBillSn, BillDate, Amt, Status 0 unpaid /
 * 1 paying / 2 settled, liDetail [SellResName, Price, Qty, ActPayMoney]), "cardPayments" (conn,
 * cardNo, phoneNum, payMoney, sourceCoon, sourceSn, note). The shops are MineCalls' "enterprises",
 * the cards its "memberCards" (ConnCode, CardSn, PhoneNum, Amt, bound), the pay password the
 * "users" record of the phone.
 */
class UnionPayCalls {

    /** GetBillList(phoneNum, status): the phone's bills in that status, newest first. */
    static Reply billList(Call call, Store store) {
        String phone = call.str("phoneNum");
        Long status = call.number("status");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> bill : store.list("allianceBills")) {
            if (same(bill.get("PhoneNum"), phone) && same(bill.get("Status"), status)) {
                rows.add(row(store, bill, false));
            }
        }
        rows.sort((a, b) -> String.valueOf(b.get("BillDate")).compareTo(String.valueOf(a.get("BillDate"))));
        return Reply.ok(rows);
    }

    /** GetBillDetail(phoneNum, connCode, sellBillSn): one of the phone's bills with its lines. */
    static Reply billDetail(Call call, Store store) {
        Map<String, Object> bill = bill(store, call.str("phoneNum"), call.str("connCode"), call.str("sellBillSn"));
        if (bill == null) {
            return Reply.fail("账单不存在");
        }
        return Reply.ok(row(store, bill, true));
    }


    /**
     * MemberCardPay(conn, cardNo, phoneNum, payMoney, payPassword, sourceType, sourceCoon, sourceSn,
     * note): pays the unpaid bill (sourceCoon, sourceSn) in full from one of the phone's bound cards,
     * checked by the phone's pay password; the bill is then paying (1) until the alliance settles it.
     */
    static Reply memberCardPay(Call call, Store store) {
        String phone = call.str("phoneNum");
        Map<String, Object> user = store.find("users", "accountMobile", phone);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (user.get("payPassword") == null) {
            return Reply.fail("请先设置支付密码");
        }
        if (!String.valueOf(user.get("payPassword")).equals(call.str("payPassword"))) {
            return Reply.fail("支付密码错误");
        }
        Map<String, Object> bill = bill(store, phone, call.str("sourceCoon"), call.str("sourceSn"));
        if (bill == null) {
            return Reply.fail("账单不存在");
        }
        if (!same(bill.get("Status"), 0)) {
            return Reply.fail("该账单已支付");
        }
        BigDecimal pay = money(call.str("payMoney"));
        if (pay == null || pay.compareTo(money(bill.get("Amt"))) != 0) {
            return Reply.fail("支付金额与账单不符");
        }
        Map<String, Object> card = null;
        for (Map<String, Object> c : store.list("memberCards")) {
            if (same(c.get("PhoneNum"), phone) && same(c.get("ConnCode"), call.str("conn"))
                    && same(c.get("CardSn"), call.str("cardNo")) && Boolean.TRUE.equals(c.get("bound"))) {
                card = c;
            }
        }
        if (card == null) {
            return Reply.fail("会员卡不存在");
        }
        BigDecimal left = money(card.get("Amt")).subtract(pay);
        if (left.signum() < 0) {
            return Reply.fail("会员卡余额不足");
        }
        card.put("Amt", left.toPlainString());
        bill.put("Status", 1);
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("conn", card.get("ConnCode"));
        record.put("cardNo", card.get("CardSn"));
        record.put("phoneNum", phone);
        record.put("payMoney", pay.toPlainString());
        record.put("sourceCoon", bill.get("ConnCode"));
        record.put("sourceSn", bill.get("SellBillSn"));
        record.put("note", call.str("note"));
        store.put("cardPayments", record);
        return Reply.ok(true);
    }

    private static Map<String, Object> bill(Store store, String phone, String conn, String sn) {
        for (Map<String, Object> bill : store.list("allianceBills")) {
            if (same(bill.get("PhoneNum"), phone) && same(bill.get("ConnCode"), conn) && same(bill.get("SellBillSn"), sn)) {
                return bill;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Store store, Map<String, Object> bill, boolean details) {
        Map<String, Object> e = store.find("enterprises", "ConnCode", bill.get("ConnCode"));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("Status", bill.get("Status"));
        row.put("Amt", bill.get("Amt"));
        row.put("PhoneNum", bill.get("PhoneNum"));
        row.put("SellBillSn", bill.get("SellBillSn"));
        row.put("ConnCode", bill.get("ConnCode"));
        row.put("BillDate", bill.get("BillDate"));
        row.put("EnterpriseName", e == null ? null : e.get("EnterpriseName"));
        if (details) {
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            Object liDetail = bill.get("liDetail");
            if (liDetail instanceof List) {
                for (Object o : (List<?>) liDetail) {
                    Map<String, Object> line = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                    line.put("ConnCode", bill.get("ConnCode"));
                    line.put("SellBillSn", bill.get("SellBillSn"));
                    lines.add(line);
                }
            }
            row.put("liDetail", lines);
        }
        return row;
    }

    private static BigDecimal money(Object o) {
        if (o == null) {
            return null;
        }
        try {
            return new BigDecimal(String.valueOf(o).trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = money(a);
            BigDecimal y = money(b);
            return x != null && y != null && x.compareTo(y) == 0;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
