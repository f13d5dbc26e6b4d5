// Stand-in for the app's ERP cashier server (http://203.0.113.10:30099): staff sign-in, the items
// for sale, bills (sell bills) with their items and staff, members and their cards at the till,
// settlement and payment, arrears; also the wallet's account logs (Matan.User_1 at api.example).
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collections (seed-cashier.json): "staff" (id, gh, xm, lxdh, storesn, depid, depName, zhiChen, zw,
 * roleType, imgUrl), "sellRes" (Id, Name, MCode, Price, SellTp, SellTp_, Tp, Tp_, StoreSn,
 * IsMustCash, Zymc [job names], MaxQty, UpdateTime), "sellBills" (Id, Sn, Kdsj, StoreSn, Status 0
 * open / 1 settled / 2 awaiting payment, KdGh, KdName, CustomerNum, CustomerPhoneNum, Details
 * [items: Id, ItemIndex, SellResId, SellResName, Price, Qty, Amt, IsMustCash, IsAllowStoreCard,
 * MaxQty, Staff [{ZYMC, users [staff id]}]], PayItemDetails), "employeeOrders", "sellTypes" and
 * "fromSources" (SysOption), "customers", "memberCards" (CardSn, CustomerPhoneNum, BizType,
 * BizTypeName, Balance, ...), "cardCoupons" (Id, CardSn, CustomerPhoneNum, SellResId, CouponsName,
 * Times, Price, ValidityDate), "posCards" (StoreSn, CardSn, Used), "memberArrears", "payWays"
 * (CashPayId, CashPayId_, Online), "cashDocs" and "cashPayments" (made here), "accountFilters"
 * (the wallet log screen, which reads WalletCalls' "walletLogs"). Amounts are money with two decimals.
 */
class CashierCalls {

    /** Stored-value card business type (储值卡): the only cards that pay bills from a balance. */
    private static final long STORED_CARD = 1;
    static final String LINK_BILLPAY = "matansalon://mm.app.example/erp/billpay?sn=%s&docType=%d";
    private static final int DOC_BILL = 1;
    private static final int DOC_ARREARS = 2;

    // ------------------------------------------------------------------ staff and sign-in

    /** IOutUser.GetObjectByLxdh(conn, lxdh): the staff member with this phone; CustomCode 2002 when none. */
    static Reply userByPhone(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "lxdh", call.str("lxdh"));
        if (staff == null) {
            return fail("2002", "您还不是门店员工，不能使用收银");
        }
        return Reply.ok(billingUser(staff));
    }

    /** IOutUser.GetObjectByGh(phoneNum, conn, gh). */
    static Reply userByGh(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "gh", call.str("gh"));
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        return Reply.ok(billingUser(staff));
    }

    /** IOutUser.GetUserList(phoneNum, conn, gh, depId): the staff of the department (of gh's store when depId is -1). */
    static Reply userList(Call call, Store store) {
        Long depId = call.number("depId");
        Map<String, Object> me = store.find("staff", "gh", call.str("gh"));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("staff")) {
            boolean match = depId != null && depId >= 0 ? same(s.get("depid"), depId)
                    : me != null && same(s.get("storesn"), me.get("storesn"));
            if (match) {
                Map<String, Object> u = new LinkedHashMap<String, Object>();
                u.put("depid", s.get("depid"));
                u.put("depName", s.get("depName"));
                u.put("gh", s.get("gh"));
                u.put("xm", s.get("xm"));
                u.put("lxdh", s.get("lxdh"));
                u.put("storesn", s.get("storesn"));
                u.put("zhiChen", s.get("zhiChen"));
                u.put("roleType", s.get("roleType"));
                body.add(u);
            }
        }
        return Reply.ok(body);
    }

    /** IOutKdV3.GetStoreUser(phoneNum): the cashier's colleagues (same store). */
    static Reply storeUsers(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("staff")) {
            if (same(s.get("storesn"), cashier.get("storesn"))) {
                body.add(userItem(s));
            }
        }
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ items for sale

    /** IOutSellRes.GetSelectList(conn, sellType, storeSn): the store's items of one kind. */
    static Reply selectList(Call call, Store store) {
        Long sellType = call.number("sellType");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> res : store.list("sellRes")) {
            if (same(res.get("StoreSn"), call.str("storeSn")) && same(res.get("SellTp"), sellType)) {
                body.add(resView(res, false));
            }
        }
        return Reply.ok(body);
    }

    /**
     * IOutSellRes.GetCommonSellRes(phoneNum, conn, gh, flag): the items of gh's store that its bills
     * hold, flag "2" the most used first, "1" the most recently billed first; at most 20.
     */
    static Reply commonSellRes(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "gh", call.str("gh"));
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        final boolean recent = "1".equals(call.str("flag"));
        final Map<Object, long[]> use = new LinkedHashMap<Object, long[]>();
        for (Map<String, Object> bill : store.list("sellBills")) {
            if (!same(bill.get("StoreSn"), staff.get("storesn"))) {
                continue;
            }
            for (Map<String, Object> item : items(bill)) {
                long[] u = use.get(String.valueOf(item.get("SellResId")));
                if (u == null) {
                    u = new long[2];
                    use.put(String.valueOf(item.get("SellResId")), u);
                }
                u[0]++;
                u[1] = Math.max(u[1], num(item.get("Id")).longValue());
            }
        }
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("sellRes")) {
            if (use.containsKey(String.valueOf(r.get("Id")))) {
                res.add(r);
            }
        }
        Collections.sort(res, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                long[] ua = use.get(String.valueOf(a.get("Id")));
                long[] ub = use.get(String.valueOf(b.get("Id")));
                return recent ? Long.compare(ub[1], ua[1]) : Long.compare(ub[0], ua[0]);
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : res.subList(0, Math.min(20, res.size()))) {
            body.add(resView(r, false));
        }
        return Reply.ok(body);
    }

    /** IOutSellRes.GetHumanResources(conn, resId): the jobs (作业名称) the item needs. */
    static Reply humanResources(Call call, Store store) {
        Map<String, Object> res = store.find("sellRes", "Id", call.number("resId"));
        if (res == null) {
            return Reply.fail("项目不存在");
        }
        return Reply.ok(jobs(res));
    }

    /**
     * MatanF3.IOutKdV3.GetSellResList(phoneNum, SellFlag, name, page): SellFlag -1 the store's
     * items most used first, else the items of that kind; name matches the name or quick code; 10
     * a page.
     */
    static Reply sellResList(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        Long flag = call.number("SellFlag");
        String name = call.str("name");
        long page = call.number("page") == null ? 1 : Math.max(1, call.number("page"));
        final Map<String, Integer> use = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> bill : store.list("sellBills")) {
            for (Map<String, Object> item : items(bill)) {
                String id = String.valueOf(item.get("SellResId"));
                use.put(id, use.containsKey(id) ? use.get(id) + 1 : 1);
            }
        }
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("sellRes")) {
            boolean kind = flag == null || flag == -1 || same(r.get("SellTp"), flag);
            if (same(r.get("StoreSn"), cashier.get("storesn")) && kind && matches(r, name)) {
                res.add(r);
            }
        }
        Collections.sort(res, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Integer ua = use.get(String.valueOf(a.get("Id")));
                Integer ub = use.get(String.valueOf(b.get("Id")));
                return Integer.compare(ub == null ? 0 : ub, ua == null ? 0 : ua);
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (int i = (int) ((page - 1) * 10); i < Math.min(res.size(), page * 10); i++) {
            body.add(resView(res.get(i), true));
        }
        return Reply.ok(body);
    }

    /** IOutSellRes.GetListForKdV3(phoneNum, lastUpdateTime): the store's items changed after that time (all without it). */
    static Reply listForKd(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        String since = call.str("lastUpdateTime");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("sellRes")) {
            String updated = String.valueOf(r.get("UpdateTime"));
            if (same(r.get("StoreSn"), cashier.get("storesn")) && (since == null || updated.compareTo(since) > 0)) {
                body.add(resView(r, true));
            }
        }
        return Reply.ok(body);
    }

    /** MatanF3.IOutKdV3.GetCouponsInCardList(phoneNum, sn): the bill customer's card coupons with times left, as items. */
    static Reply couponsInCardList(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : coupons(store, (String) bill.get("CustomerPhoneNum"))) {
            Map<String, Object> res = store.find("sellRes", "Id", c.get("SellResId"));
            Map<String, Object> v = res == null ? new LinkedHashMap<String, Object>() : resView(res, true);
            v.put("Name", c.get("CouponsName"));
            v.put("Price", money(c.get("Price")));
            v.put("UseCoupon", String.valueOf(c.get("Id")));
            body.add(v);
        }
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ bills, first version (customer number)

    /** IOutSellBill.GetNextKDSnV2(conn, storeSn, kdName, customerNum): a new bill for the customer number. */
    static Reply nextKdSn(Call call, Store store) {
        String customerNum = call.str("customerNum");
        if (customerNum == null || customerNum.trim().isEmpty()) {
            return Reply.fail("请输入顾客号");
        }
        Map<String, Object> bill = newBill(store, call.str("storeSn"), null, call.str("kdName"));
        for (Map<String, Object> s : store.list("staff")) {
            if (same(s.get("xm"), call.str("kdName")) && same(s.get("storesn"), call.str("storeSn"))) {
                bill.put("KdGh", s.get("gh"));
            }
        }
        bill.put("CustomerNum", customerNum.trim());
        return Reply.ok(billV1(store, bill));
    }

    /** IOutSellBill.GetObjectBySn(conn, sn). */
    static Reply billBySn(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        return Reply.ok(billV1(store, bill));
    }

    /** IOutSellBill.GetUnEndKDWithPage(conn, storeSn, page, pagecount): the store's unsettled bills, newest first. */
    static Reply unEndBills(Call call, Store store) {
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> bill : store.list("sellBills")) {
            if (same(bill.get("StoreSn"), call.str("storeSn")) && !same(bill.get("Status"), 1)) {
                bills.add(bill);
            }
        }
        Collections.reverse(bills);
        long page = call.number("page") == null ? 1 : Math.max(1, call.number("page"));
        long count = call.number("pagecount") == null ? 20 : Math.max(1, call.number("pagecount"));
        List<Object> list = new ArrayList<Object>();
        for (int i = (int) ((page - 1) * count); i < Math.min(bills.size(), page * count); i++) {
            list.add(billV1(store, bills.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page);
        body.put("PageCnt", Math.max(1, (bills.size() + count - 1) / count));
        body.put("RecNum", bills.size());
        body.put("List", list);
        return Reply.ok(body);
    }

    /** IOutSellBill.SellBillUpdate(conn, saveObj): adds the item line (SellResId, Qty, Price) to bill SellBillSn. */
    @SuppressWarnings("unchecked")
    static Reply sellBillUpdate(Call call, Store store) {
        Map<String, Object> obj = (Map<String, Object>) call.json("saveObj");
        if (obj == null) {
            return Reply.fail("没有要保存的项目");
        }
        Map<String, Object> bill = store.find("sellBills", "Sn", obj.get("SellBillSn"));
        if (bill == null || !same(bill.get("Status"), 0)) {
            return Reply.fail("水单不存在或已结算");
        }
        Map<String, Object> res = store.find("sellRes", "Id", obj.get("SellResId"));
        if (res == null) {
            return Reply.fail("项目不存在");
        }
        BigDecimal qty = obj.get("Qty") == null ? BigDecimal.ZERO : num(obj.get("Qty"));
        if (qty.signum() <= 0) {
            return Reply.fail("数量不能为0");
        }
        Map<String, Object> item = addItem(store, bill, res, qty);
        return Reply.ok(String.valueOf(item.get("Id")));
    }

    /** IOutSellBill.SellBillDelete(conn, delObj): removes the item line (by Id) and its orders. */
    @SuppressWarnings("unchecked")
    static Reply sellBillDelete(Call call, Store store) {
        Map<String, Object> obj = (Map<String, Object>) call.json("delObj");
        Map<String, Object> bill = obj == null ? null : store.find("sellBills", "Sn", obj.get("SellBillSn"));
        if (bill == null || !same(bill.get("Status"), 0)) {
            return Reply.fail("水单不存在或已结算");
        }
        Map<String, Object> item = byField(items(bill), "Id", obj.get("Id"));
        if (item == null) {
            return Reply.fail("项目不存在");
        }
        items(bill).remove(item);
        List<Map<String, Object>> orders = store.list("employeeOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (same(orders.get(i).get("SellBillSn"), bill.get("Sn")) && same(orders.get(i).get("ItemIndex"), item.get("ItemIndex"))) {
                orders.remove(i);
            }
        }
        return Reply.ok("");
    }

    /** IOutEmployeeOrders.Insert(phoneNum, conn, saveObj): gives one job of a bill item to the staff member OrderTo. */
    @SuppressWarnings("unchecked")
    static Reply orderInsert(Call call, Store store) {
        Map<String, Object> obj = (Map<String, Object>) call.json("saveObj");
        Map<String, Object> bill = obj == null ? null : store.find("sellBills", "Sn", obj.get("SellBillSn"));
        if (bill == null || !same(bill.get("Status"), 0)) {
            return Reply.fail("水单不存在或已结算");
        }
        if (byField(items(bill), "ItemIndex", obj.get("ItemIndex")) == null) {
            return Reply.fail("项目不存在");
        }
        if (store.find("staff", "gh", obj.get("OrderTo")) == null) {
            return Reply.fail("工号不存在");
        }
        for (Map<String, Object> o : store.list("employeeOrders")) {
            if (same(o.get("SellBillSn"), obj.get("SellBillSn")) && same(o.get("ItemIndex"), obj.get("ItemIndex"))
                    && same(o.get("OrderTo"), obj.get("OrderTo")) && same(o.get("Zymc"), obj.get("Zymc"))) {
                return Reply.fail("该员工已派过此作业");
            }
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("Id", store.nextId("employeeOrders", "Id"));
        for (String f : new String[] {"SellBillSn", "ItemIndex", "SellResName", "Zymc", "OrderFrom", "OrderFrom_", "OrderTo", "OrderTo_", "Status"}) {
            order.put(f, obj.get(f));
        }
        order.put("InfoDate1_", now());
        order.put("CustomerNum", bill.get("CustomerNum") != null ? bill.get("CustomerNum") : bill.get("CustomerPhoneNum"));
        store.put("employeeOrders", order);
        return Reply.ok(String.valueOf(order.get("Id")));
    }

    /** IOutEmployeeOrders.DeleteById(conn, Id). */
    static Reply orderDelete(Call call, Store store) {
        Map<String, Object> order = store.find("employeeOrders", "Id", call.str("Id"));
        if (order == null) {
            return Reply.fail("派工记录不存在");
        }
        store.list("employeeOrders").remove(order);
        return Reply.ok("");
    }

    /** IOutEmployeeOrders.GetList(phoneNum, conn, query): the orders given to query.OrderTo with query.Status. */
    @SuppressWarnings("unchecked")
    static Reply orderList(Call call, Store store) {
        Map<String, Object> query = (Map<String, Object>) call.json("query");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : store.list("employeeOrders")) {
            if (query == null || ((query.get("OrderTo") == null || same(o.get("OrderTo"), query.get("OrderTo")))
                    && (query.get("Status") == null || same(o.get("Status"), query.get("Status"))))) {
                body.add(o);
            }
        }
        return Reply.ok(body);
    }

    /** IOutEmployeeOrders.Update(conn, saveObj): saves the order's status (done). */
    @SuppressWarnings("unchecked")
    static Reply orderUpdate(Call call, Store store) {
        Map<String, Object> obj = (Map<String, Object>) call.json("saveObj");
        Map<String, Object> order = obj == null ? null : store.find("employeeOrders", "Id", obj.get("Id"));
        if (order == null) {
            return Reply.fail("派工记录不存在");
        }
        order.put("Status", obj.get("Status"));
        order.put("InfoDate2_", now());
        return Reply.ok("");
    }

    // ------------------------------------------------------------------ bills, third version (customer phone)

    /**
     * IOutKdV3.GetNextKDObjectV3(phoneNum, customerPhone, oldCustomerPhone, sellType, hasCardSn): a
     * new bill of the cashier for the customer; without a customer, the cashier's latest unsettled
     * bill (a new one when there is none).
     */
    static Reply nextKdObject(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        String customer = call.str("customerPhone");
        String old = call.str("oldCustomerPhone");
        if (customer != null && !isMobile(customer)) {
            return Reply.fail("顾客手机号格式不正确");
        }
        if (old != null && !old.isEmpty() && !isMobile(old)) {
            return Reply.fail("介绍人手机号格式不正确");
        }
        if (customer == null) {
            List<Map<String, Object>> mine = cashierBills(store, cashier);
            if (!mine.isEmpty()) {
                return Reply.ok(billV3(store, mine.get(0)));
            }
        }
        Map<String, Object> bill = newBill(store, (String) cashier.get("storesn"), (String) cashier.get("gh"), (String) cashier.get("xm"));
        bill.put("CustomerPhoneNum", customer);
        bill.put("OldCustomerPhone", old == null || old.isEmpty() ? null : old);
        Long sellType = call.number("sellType");
        bill.put("SellType", sellType == null || sellType < 0 ? null : sellType);
        bill.put("HYKH", call.str("hasCardSn"));
        return Reply.ok(billV3(store, bill));
    }

    /** IOutKdV3.GetSellBill(phoneNum, sn). */
    static Reply sellBill(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        return Reply.ok(billV3(store, bill));
    }

    /** IOutKdV3.GetListByPhoneNum(phoneNum): the cashier's unsettled bills, newest first. */
    static Reply billsOfCashier(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> bill : cashierBills(store, cashier)) {
            body.add(billV3(store, bill));
        }
        return Reply.ok(body);
    }

    /** IOutKdV3.DeleteSellBill(phoneNum, sn): the cashier's own open bill only. */
    static Reply deleteBill(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (cashier == null || bill == null || !same(bill.get("KdGh"), cashier.get("gh"))) {
            return Reply.fail("不能删除别人的水单");
        }
        if (!same(bill.get("Status"), 0)) {
            return Reply.fail("水单已结算，不能删除");
        }
        store.list("sellBills").remove(bill);
        return Reply.ok("");
    }

    /** IOutKdV3.SendOtherUser(phoneNum, sn, targetGh): hands the open bill to a colleague of the same store. */
    static Reply sendOtherUser(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null || !same(bill.get("Status"), 0)) {
            return Reply.fail("水单不存在或已结算");
        }
        Map<String, Object> target = store.find("staff", "gh", call.str("targetGh"));
        if (target == null) {
            return Reply.fail("员工号不存在");
        }
        if (!same(target.get("storesn"), bill.get("StoreSn"))) {
            return Reply.fail("该员工不是本店员工");
        }
        if (same(target.get("gh"), bill.get("KdGh"))) {
            return Reply.fail("水单已在该员工名下");
        }
        bill.put("KdGh", target.get("gh"));
        bill.put("KdName", target.get("xm"));
        bill.put("Memo", target.get("xm"));
        return Reply.ok("");
    }

    /** IOutKdV3.AddSellRes(phoneNum, sn, srObj): adds the item (once, count 1) and answers its ItemIndex. */
    @SuppressWarnings("unchecked")
    static Reply addSellRes(Call call, Store store) {
        Map<String, Object> bill = openBill(store, call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在或已结算");
        }
        Map<String, Object> obj = (Map<String, Object>) call.json("srObj");
        Map<String, Object> res = obj == null ? null : store.find("sellRes", "Id", obj.get("Id"));
        if (res == null || !same(res.get("StoreSn"), bill.get("StoreSn"))) {
            return Reply.fail("项目不存在");
        }
        Map<String, Object> item = addItem(store, bill, res, BigDecimal.ONE);
        Object coupon = obj.get("UseCoupon");
        if (coupon != null && !String.valueOf(coupon).isEmpty()) {
            Map<String, Object> c = store.find("cardCoupons", "Id", coupon);
            if (c != null) {
                item.put("UseCoupon", c.get("Id"));
                item.put("Price", money(c.get("Price")));
                item.put("Amt", money(c.get("Price")));
                item.put("MaxQty", c.get("Times"));
            }
        }
        return Reply.ok(item.get("ItemIndex"));
    }

    /** IOutKdV3.RemoveSellRes(phoneNum, sn, itemIndex). */
    static Reply removeSellRes(Call call, Store store) {
        Map<String, Object> bill = openBill(store, call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        if (item == null) {
            return Reply.fail("项目不存在或水单已结算");
        }
        items(bill).remove(item);
        return Reply.ok("");
    }

    /** IOutKdV3.SaveIsAllowStoreCardStatus(phoneNum, sn, itemIndex, selectValue). */
    static Reply allowStoreCard(Call call, Store store) {
        Map<String, Object> bill = openBill(store, call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        if (item == null) {
            return Reply.fail("项目不存在或水单已结算");
        }
        item.put("IsAllowStoreCard", call.bool("selectValue"));
        return Reply.ok("");
    }

    /** MatanF3.IOutKdV3.GetSellBillItem(phoneNum, sn, itemIndex): the item with its count and staff by job. */
    static Reply sellBillItem(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        if (item == null) {
            return Reply.fail("项目不存在");
        }
        return Reply.ok(itemV3(store, bill, item));
    }

    /** MatanF3.IOutKdV3.UpdateSellBillItemQty(phoneNum, sn, itemIndex, qty): the count, 1 to MaxQty; the amount follows. */
    static Reply updateQty(Call call, Store store) {
        Map<String, Object> bill = openBill(store, call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        if (item == null) {
            return Reply.fail("项目不存在或水单已结算");
        }
        Long qty = call.number("qty");
        if (qty == null || qty < 1 || qty > num(item.get("MaxQty")).longValue()) {
            return Reply.fail("次数应在1到" + num(item.get("MaxQty")).longValue() + "之间");
        }
        item.put("Qty", qty);
        item.put("Amt", money(num(item.get("Price")).multiply(BigDecimal.valueOf(qty))));
        return Reply.ok("");
    }

    /** IOutKdV3.AddUserToSellRes(phoneNum, sn, itemIndex, userType, ospiUser): staff (OutUserItem list) for one job of the item. */
    @SuppressWarnings("unchecked")
    static Reply addUsers(Call call, Store store) {
        if (ChargeCalls.record(store, call.str("sn")) != null) {
            return ChargeCalls.addSalesmen(call, store);
        }
        Map<String, Object> bill = openBill(store, call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        if (item == null) {
            return Reply.fail("项目不存在或水单已结算");
        }
        Map<String, Object> group = byField(groups(item), "ZYMC", call.str("userType"));
        if (group == null) {
            return Reply.fail("该项目没有这项作业");
        }
        List<Object> chosen = (List<Object>) call.json("ospiUser");
        if (chosen == null || chosen.isEmpty()) {
            return Reply.fail("请选择人员");
        }
        List<Object> users = (List<Object>) group.get("users");
        for (Object o : chosen) {
            Map<String, Object> s = store.find("staff", "id", ((Map<String, Object>) o).get("Id"));
            if (s == null || !same(s.get("storesn"), bill.get("StoreSn"))) {
                return Reply.fail("不是本店员工");
            }
        }
        for (Object o : chosen) {
            Object id = ((Map<String, Object>) o).get("Id");
            if (indexOf(users, id) < 0) {
                users.add(id);
            }
        }
        return Reply.ok("");
    }

    /** IOutKdV3.RemoveUserFromSellRes(phoneNum, sn, itemIndex, userType, userId). */
    @SuppressWarnings("unchecked")
    static Reply removeUser(Call call, Store store) {
        if (ChargeCalls.record(store, call.str("sn")) != null) {
            return ChargeCalls.removeSalesman(call, store);
        }
        Map<String, Object> bill = openBill(store, call.str("sn"));
        Map<String, Object> item = bill == null ? null : byField(items(bill), "ItemIndex", call.number("itemIndex"));
        Map<String, Object> group = item == null ? null : byField(groups(item), "ZYMC", call.str("userType"));
        if (group == null) {
            return Reply.fail("项目不存在或水单已结算");
        }
        List<Object> users = (List<Object>) group.get("users");
        int i = indexOf(users, call.number("userId"));
        if (i < 0) {
            return Reply.fail("该员工不在此作业中");
        }
        users.remove(i);
        return Reply.ok("");
    }

    // ------------------------------------------------------------------ members and cards at the till

    /** MatanF3.IOutRRKD.GetSellType(phoneNum): the business types (card kinds). */
    static Reply sellTypes(Call call, Store store) {
        return Reply.ok(store.list("sellTypes"));
    }

    /** IOutKdV3.FromSource(phoneNum): where customers come from. */
    static Reply fromSources(Call call, Store store) {
        return Reply.ok(store.list("fromSources"));
    }

    /** IOutKdV3.AddMemberBaseInfo(phoneNum, mi): opens the customer's account at the cashier's store. */
    @SuppressWarnings("unchecked")
    static Reply addMember(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        Map<String, Object> mi = (Map<String, Object>) call.json("mi");
        String phone = mi == null ? null : (String) mi.get("CustomerPhoneNum");
        if (!isMobile(phone)) {
            return Reply.fail("手机号码格式不正确");
        }
        String name = (String) mi.get("Name");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("请输入顾客姓名");
        }
        if (store.find("customers", "CustomerPhoneNum", phone) != null) {
            return Reply.fail("该手机号已开户");
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>(mi);
        c.put("Name", name.trim());
        c.put("StoreSn", cashier.get("storesn"));
        c.put("InsertTime", now());
        store.put("customers", c);
        return Reply.ok(true);
    }

    /** IOutKdV3.GetCardSnByPhoneNum(phoneNum): the card number read by the store's POS (the next card not yet given), "" when none. */
    static Reply posCardSn(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        for (Map<String, Object> c : store.list("posCards")) {
            if (same(c.get("StoreSn"), cashier.get("storesn")) && !Boolean.TRUE.equals(c.get("Used"))) {
                return Reply.ok(c.get("CardSn"));
            }
        }
        return Reply.ok("");
    }

    /** IOutKdV3.AddMemberCard(phoneNum, mi): a new card (balance 0) for a customer who has an account. */
    @SuppressWarnings("unchecked")
    static Reply addMemberCard(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        Map<String, Object> mi = (Map<String, Object>) call.json("mi");
        String cardSn = mi == null ? null : (String) mi.get("CardSn");
        if (cardSn == null || cardSn.trim().isEmpty()) {
            return Reply.fail("请输入会员卡号");
        }
        cardSn = cardSn.trim();
        String phone = (String) mi.get("CustomerPhoneNum");
        if (store.find("customers", "CustomerPhoneNum", phone) == null) {
            return Reply.fail("该顾客还未开户");
        }
        if (store.find("memberCards", "CardSn", cardSn) != null) {
            return Reply.fail("该卡号已被使用");
        }
        Map<String, Object> type = store.find("sellTypes", "ValueData", mi.get("BizType"));
        if (type == null) {
            return Reply.fail("请选择业务类型");
        }
        Map<String, Object> card = new LinkedHashMap<String, Object>();
        card.put("CardSn", cardSn);
        card.put("CustomerPhoneNum", phone);
        card.put("BizType", type.get("ValueData"));
        card.put("BizTypeName", type.get("TextData"));
        card.put("CardImageUrl", "");
        card.put("InsertTime", now());
        card.put("Memo", mi.get("Memo"));
        card.put("Balance", 0.0);
        card.put("StoreSn", cashier.get("storesn"));
        store.put("memberCards", card);
        Map<String, Object> pos = store.find("posCards", "CardSn", cardSn);
        if (pos != null) {
            pos.put("Used", true);
        }
        return Reply.ok(true);
    }

    /** IOutKdV3.GetMemberInfoList(phoneNum, customerPhone): the customer's cards. */
    static Reply memberCards(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("memberCards")) {
            if (same(c.get("CustomerPhoneNum"), call.str("customerPhone"))) {
                Map<String, Object> v = new LinkedHashMap<String, Object>(c);
                v.remove("Balance");
                v.remove("StoreSn");
                body.add(v);
            }
        }
        return Reply.ok(body);
    }

    // ------------------------------------------------------------------ settlement and payment

    /**
     * IOutKdV3.GetKDPayItemList(phoneNum, sn): how the bill is paid before coupons: each item from
     * the customer's stored-value cards as far as their balances go (items that must be paid in cash
     * only where allowed), the rest in cash (RequestAmt).
     */
    static Reply payItemList(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        List<Map<String, Object>> plan = plan(store, bill);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal request = BigDecimal.ZERO;
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> item : items(bill)) {
            total = total.add(num(item.get("Amt")));
        }
        for (Map<String, Object> p : plan) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("ItemIndex", String.valueOf(p.get("ItemIndex")));
            row.put("PayTypeId", String.valueOf(p.get("PayTypeId")));
            row.put("PayCardSn", p.get("PayCardSn"));
            row.put("CardSnFlag", p.get("CardSnFlag"));
            row.put("Amt", str(num(p.get("Amt"))));
            row.put("Title", p.get("Title"));
            rows.add(row);
            if (p.get("PayCardSn") == null || "".equals(p.get("PayCardSn"))) {
                request = request.add(num(p.get("Amt")));
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PayItemList", rows);
        body.put("TotalAmt", str(total));
        body.put("RequestAmt", str(request));
        return Reply.ok(body);
    }

    /** IOutKdV3.GetCICList(phoneNum, sellBillSn): the bill customer's card coupons (times left, price a time). */
    static Reply couponList(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sellBillSn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> c : coupons(store, (String) bill.get("CustomerPhoneNum"))) {
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            v.put("Id", String.valueOf(c.get("Id")));
            v.put("CardSn", c.get("CardSn"));
            v.put("CouponsName", c.get("CouponsName"));
            v.put("Times", String.valueOf(num(c.get("Times")).longValue()));
            v.put("Price", str(num(c.get("Price"))));
            v.put("Amt", str(num(c.get("Price")).multiply(num(c.get("Times")))));
            v.put("ActiveTime", c.get("ActiveTime"));
            v.put("ValidityDate", c.get("ValidityDate"));
            v.put("Title", c.get("CouponsName"));
            v.put("UseTimes", "0");
            body.add(v);
        }
        return Reply.ok(body);
    }

    /**
     * IOutKdV3.CouponsInCardPay(phoneNum, sn, list): pays the bill with the chosen coupon times and
     * the stored-value cards; answers "" when nothing is left to pay (the bill is settled), else the
     * in-app link that pays the rest (a cash document for the bill).
     */
    @SuppressWarnings("unchecked")
    static Reply couponsInCardPay(Call call, Store store) {
        Map<String, Object> bill = store.find("sellBills", "Sn", call.str("sn"));
        if (bill == null) {
            return Reply.fail("水单不存在");
        }
        if (same(bill.get("Status"), 1)) {
            return Reply.fail("水单已结算");
        }
        Map<String, Object> doc = openDoc(store, (String) bill.get("Sn"));
        if (doc != null) {
            return Reply.ok(String.format(LINK_BILLPAY, doc.get("Sn"), DOC_BILL));
        }
        if (items(bill).isEmpty()) {
            return Reply.fail("水单还没有项目");
        }
        List<Object> chosen = call.json("list") instanceof List ? (List<Object>) call.json("list") : new ArrayList<Object>();
        BigDecimal couponPay = BigDecimal.ZERO;
        List<Map<String, Object>> uses = new ArrayList<Map<String, Object>>();
        for (Object o : chosen) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Map<String, Object> c = store.find("cardCoupons", "Id", entry.get("Id"));
            long times = entry.get("UseTimes") == null ? 0 : num(entry.get("UseTimes")).longValue();
            if (c == null || !same(c.get("CustomerPhoneNum"), bill.get("CustomerPhoneNum"))) {
                return Reply.fail("卡券不属于该顾客");
            }
            if (times < 0 || times > num(c.get("Times")).longValue()) {
                return Reply.fail(c.get("CouponsName") + "超出剩余次数");
            }
            couponPay = couponPay.add(num(c.get("Price")).multiply(BigDecimal.valueOf(times)));
            Map<String, Object> use = new LinkedHashMap<String, Object>();
            use.put("coupon", c);
            use.put("times", times);
            uses.add(use);
        }
        List<Map<String, Object>> plan = plan(store, bill);
        BigDecimal request = BigDecimal.ZERO;
        List<Object> paid = new ArrayList<Object>();
        for (Map<String, Object> p : plan) {
            if (p.get("PayCardSn") == null || "".equals(p.get("PayCardSn"))) {
                request = request.add(num(p.get("Amt")));
            } else {
                Map<String, Object> card = store.find("memberCards", "CardSn", p.get("PayCardSn"));
                card.put("Balance", money(num(card.get("Balance")).subtract(num(p.get("Amt")))));
                paid.add(p);
            }
        }
        for (Map<String, Object> use : uses) {
            Map<String, Object> c = (Map<String, Object>) use.get("coupon");
            long times = (Long) use.get("times");
            c.put("Times", num(c.get("Times")).longValue() - times);
            if (times > 0) {
                Map<String, Object> p = new LinkedHashMap<String, Object>();
                p.put("PayTypeId", 3);
                p.put("PayTypeId_", "卡券");
                p.put("PayCardSn", c.get("CardSn"));
                p.put("CardSnFlag", c.get("CouponsName") + "x" + times + ":");
                p.put("Amt", money(num(c.get("Price")).multiply(BigDecimal.valueOf(times))));
                paid.add(p);
            }
        }
        ((List<Object>) bill.get("PayItemDetails")).addAll(paid);
        BigDecimal owed = request.subtract(couponPay);
        if (owed.signum() <= 0) {
            settleBill(store, bill);
            return Reply.ok("");
        }
        doc = newDoc(store, (String) bill.get("Sn"), DOC_BILL, owed);
        bill.put("Status", 2);
        bill.put("Status_", "待付款");
        return Reply.ok(String.format(LINK_BILLPAY, doc.get("Sn"), DOC_BILL));
    }

    /** IOutKdV3.GetCashEndObject(phoneNum, sn, docType): the amount left on the document and the ways to pay it. */
    static Reply cashEndObject(Call call, Store store) {
        Map<String, Object> doc = openDoc(store, call.str("sn"));
        if (doc == null) {
            return Reply.fail("没有待支付的单据");
        }
        List<Object> pays = new ArrayList<Object>();
        for (Map<String, Object> way : store.list("payWays")) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("Id", String.valueOf(way.get("CashPayId")));
            p.put("DocId", doc.get("Sn"));
            p.put("CashPayId", String.valueOf(way.get("CashPayId")));
            p.put("CashPayId_", way.get("CashPayId_"));
            p.put("StoreSn", doc.get("StoreSn"));
            pays.add(p);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Amt", str(left(doc)));
        body.put("Sn", doc.get("Sn"));
        body.put("Pays", pays);
        return Reply.ok(body);
    }

    /**
     * IOutKdV3.CashEnd(phoneNum, sn, cpObj, docType): a payment of cpObj.Amt by cpObj.CashPayId on
     * the document: cash is paid at once, online ways wait for their pay service (the stand-in
     * leaves them "pending" until the record's Status is set "paid").
     */
    @SuppressWarnings("unchecked")
    static Reply cashEnd(Call call, Store store) {
        Map<String, Object> doc = openDoc(store, call.str("sn"));
        if (doc == null) {
            return Reply.fail("没有待支付的单据");
        }
        Map<String, Object> cp = (Map<String, Object>) call.json("cpObj");
        Map<String, Object> way = cp == null ? null : store.find("payWays", "CashPayId", cp.get("CashPayId"));
        if (way == null) {
            return Reply.fail("支付方式不存在");
        }
        BigDecimal amt;
        try {
            amt = num(cp.get("Amt"));
        } catch (NumberFormatException e) {
            return Reply.fail("支付金额不正确");
        }
        if (amt.signum() <= 0) {
            return Reply.fail("支付金额必须大于0");
        }
        if (amt.compareTo(left(doc)) > 0) {
            return Reply.fail("支付金额超过待付金额");
        }
        Map<String, Object> pay = new LinkedHashMap<String, Object>();
        pay.put("Id", store.nextId("cashPayments", "Id"));
        pay.put("DocSn", doc.get("Sn"));
        pay.put("CashPayId", way.get("CashPayId"));
        pay.put("CashPayId_", way.get("CashPayId_"));
        pay.put("Amt", money(amt));
        pay.put("Status", Boolean.TRUE.equals(way.get("Online")) ? "pending" : "paid");
        pay.put("Counted", false);
        pay.put("InfoDate", now());
        store.put("cashPayments", pay);
        refresh(store, doc);
        return Reply.ok("");
    }

    /**
     * IOutKdV3.CheckDocStatus(sn, docType): State 1 when the document is paid; else CustomCode 1001
     * while its last payment waits, 1002 when that payment failed, 1003 when part is still to pay.
     */
    static Reply checkDocStatus(Call call, Store store) {
        Map<String, Object> doc = lastDoc(store, call.str("sn"));
        if (doc == null) {
            return Reply.fail("单据不存在");
        }
        refresh(store, doc);
        if ("paid".equals(doc.get("Status"))) {
            return Reply.ok("");
        }
        Map<String, Object> last = null;
        for (Map<String, Object> p : store.list("cashPayments")) {
            if (same(p.get("DocSn"), doc.get("Sn"))) {
                last = p;
            }
        }
        if (last != null && "pending".equals(last.get("Status"))) {
            return fail("1001", "等待支付结果");
        }
        if (last != null && "failed".equals(last.get("Status"))) {
            return fail("1002", "支付失败");
        }
        return fail("1003", "已支付" + str(num(doc.get("Paid"))) + "元，还需支付" + str(left(doc)) + "元");
    }

    /** IOutKdV3.GetMemberArrearsObject(phoneNum, customerPhone): the customer's arrears not yet repaid. */
    static Reply arrears(Call call, Store store) {
        List<Object> body = new ArrayList<Object>();
        for (Map<String, Object> a : store.list("memberArrears")) {
            if (same(a.get("CustommerPhoneNum"), call.str("customerPhone")) && num(a.get("SurplusAmt")).signum() > 0) {
                body.add(a);
            }
        }
        return Reply.ok(body);
    }

    /** IOutKdV3.EndMemberArrears(phoneNum, maList): a repayment document for the chosen arrears; "" when none is chosen. */
    @SuppressWarnings("unchecked")
    static Reply endArrears(Call call, Store store) {
        Map<String, Object> cashier = cashier(call, store);
        if (cashier == null) {
            return notStaff();
        }
        List<Object> list = call.json("maList") instanceof List ? (List<Object>) call.json("maList") : new ArrayList<Object>();
        if (list.isEmpty()) {
            return Reply.ok("");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<Object> sns = new ArrayList<Object>();
        for (Object o : list) {
            Map<String, Object> a = store.find("memberArrears", "Sn", ((Map<String, Object>) o).get("Sn"));
            if (a == null || num(a.get("SurplusAmt")).signum() <= 0) {
                return Reply.fail("欠款单不存在或已还清");
            }
            total = total.add(num(a.get("SurplusAmt")));
            sns.add(a.get("Sn"));
        }
        Map<String, Object> doc = newDoc(store, null, DOC_ARREARS, total);
        doc.put("StoreSn", cashier.get("storesn"));
        doc.put("Arrears", sns);
        return Reply.ok(String.format(LINK_BILLPAY, doc.get("Sn"), DOC_ARREARS));
    }

    // ------------------------------------------------------------------ wallet logs (api.example)

    /** Matan.User_1.MeGetTiaojian(userId): the log filters: accounts, what to show, time spans. */
    static Reply logFilters(Call call, Store store) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        for (String kind : new String[] {"account", "xianshi", "times"}) {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> f : store.list("accountFilters")) {
                if (kind.equals(f.get("kind"))) {
                    Map<String, Object> v = new LinkedHashMap<String, Object>();
                    v.put("id", f.get("id"));
                    v.put("name", f.get("name"));
                    list.add(v);
                }
            }
            body.put(kind, list);
        }
        return Reply.ok(body);
    }

    /**
     * Matan.User_1.MEGetAccoutlogs3(deviceid, verify, userId, acctype, type, timesId, page): the
     * signed-in user's wallet logs of one account, newest first, 10 a page; type 1 income, 2
     * spending; timesId 1/2/3 the last 7/30/90 days (list of MsgAccountLog).
     */
    static Reply accountLogs(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String type = call.str("type");
        Long timesId = call.number("timesId");
        long days = timesId == null ? 0 : timesId == 1 ? 7 : timesId == 2 ? 30 : timesId == 3 ? 90 : 0;
        String since = days == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
        List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> log : store.list("walletLogs")) {
            Map<String, Object> view = logView(store, log);
            int sign = num(view.get("Amount")).signum();
            if (same(log.get("userId"), user.get("userId")) && same(log.get("acctype"), call.str("acctype"))
                    && ("1".equals(type) ? sign > 0 : !"2".equals(type) || sign < 0)
                    && String.valueOf(log.get("strTime")).compareTo(since) >= 0) {
                logs.add(view);
            }
        }
        Collections.sort(logs, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("strTime")).compareTo(String.valueOf(a.get("strTime")));
            }
        });
        long page = call.number("page") == null ? 1 : Math.max(1, call.number("page"));
        List<Object> list = new ArrayList<Object>();
        for (int i = (int) ((page - 1) * 10); i < Math.min(logs.size(), page * 10); i++) {
            list.add(logs.get(i));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page);
        body.put("PageCnt", Math.max(1, (logs.size() + 9) / 10));
        body.put("RecNum", logs.size());
        body.put("List", list);
        return Reply.ok(body);
    }

    /** Matan.User_1.MEGetAccountDetail(userId, orgId): one log of the user in full. */
    static Reply accountDetail(Call call, Store store) {
        Map<String, Object> log = null;
        for (Map<String, Object> l : store.list("walletLogs")) {
            if (same(l.get("logId"), call.number("orgId")) && same(l.get("userId"), call.number("userId"))) {
                log = logView(store, l);
            }
        }
        if (log == null) {
            return Reply.fail("账单不存在");
        }
        BigDecimal amount = num(log.get("Amount"));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PayAmt", amount);
        body.put("PayState", "交易成功");
        body.put("PayType", log.get("PayType"));
        body.put("PayMemo", log.get("Memo"));
        body.put("PaySort", amount.signum() >= 0 ? "收入" : "支出");
        body.put("PayAccount", log.get("PayAccount"));
        body.put("PayTime", log.get("strTime"));
        body.put("OrgId", log.get("OrgId"));
        return Reply.ok(body);
    }

    /** A wallet log as MsgAccountLog: signed Amount, States its kind, PayType the account's name. */
    private static Map<String, Object> logView(Store store, Map<String, Object> log) {
        BigDecimal amount = num(log.get("amount"));
        Map<String, Object> user = store.find("users", "userId", log.get("userId"));
        Map<String, Object> account = null;
        for (Map<String, Object> f : store.list("accountFilters")) {
            if ("account".equals(f.get("kind")) && same(f.get("id"), log.get("acctype"))) {
                account = f;
            }
        }
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("Id", log.get("logId"));
        v.put("MenberId", log.get("userId"));
        v.put("Memo", log.get("memo"));
        v.put("Type", log.get("type"));
        v.put("States", log.get("states") == null ? 0 : log.get("states"));
        v.put("strTime", log.get("strTime"));
        v.put("Amount", same(log.get("type"), 1) ? amount.negate() : amount);
        v.put("AccType", log.get("acctype"));
        v.put("OrgId", log.get("logId"));
        v.put("PayType", log.get("payType") != null ? log.get("payType") : account != null ? account.get("name") : null);
        v.put("PayAccount", user == null ? null : user.get("accountMobile"));
        return v;
    }

    // ------------------------------------------------------------------ helpers

    private static Reply fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("State", 0);
        m.put("Body", null);
        m.put("CustomMessage", message);
        m.put("CustomCode", code);
        m.put("Token", null);
        return Reply.json(m);
    }

    private static Reply notStaff() {
        return Reply.fail("您不是门店员工");
    }

    /** The staff member whose phone is the request's phoneNum. */
    static Map<String, Object> cashier(Call call, Store store) {
        return store.find("staff", "lxdh", call.str("phoneNum"));
    }

    private static Map<String, Object> billingUser(Map<String, Object> staff) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("gh", staff.get("gh"));
        u.put("xm", staff.get("xm"));
        u.put("storesn", staff.get("storesn"));
        u.put("roleType", staff.get("roleType"));
        return u;
    }

    private static Map<String, Object> userItem(Map<String, Object> s) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("Id", s.get("id"));
        u.put("Gh", s.get("gh"));
        u.put("Xm", s.get("xm"));
        u.put("Zw", s.get("zw"));
        u.put("ImgUrl", s.get("imgUrl"));
        return u;
    }

    private static Map<String, Object> resView(Map<String, Object> r, boolean full) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("Id", r.get("Id"));
        v.put("Name", r.get("Name"));
        v.put("MCode", r.get("MCode"));
        v.put("Price", money(r.get("Price")));
        v.put("SellTp", r.get("SellTp"));
        v.put("Tp", r.get("Tp"));
        if (full) {
            v.put("SellTp_", r.get("SellTp_"));
            v.put("Tp_", r.get("Tp_"));
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<String> jobs(Map<String, Object> res) {
        List<String> jobs = new ArrayList<String>();
        if (res.get("Zymc") instanceof List) {
            for (Object o : (List<Object>) res.get("Zymc")) {
                jobs.add(String.valueOf(o));
            }
        }
        return jobs;
    }

    private static boolean matches(Map<String, Object> r, String name) {
        return name == null || name.isEmpty() || String.valueOf(r.get("Name")).contains(name)
                || String.valueOf(r.get("MCode")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
    }

    private static Map<String, Object> newBill(Store store, String storeSn, String gh, String name) {
        Map<String, Object> bill = new LinkedHashMap<String, Object>();
        long id = store.nextId("sellBills", "Id");
        bill.put("Id", id);
        bill.put("Sn", String.format("SD%s%04d", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), id));
        bill.put("Kdsj", now());
        bill.put("StoreSn", storeSn);
        bill.put("Status", 0);
        bill.put("Status_", "未结算");
        bill.put("KdGh", gh);
        bill.put("KdName", name);
        bill.put("Memo", name);
        bill.put("Details", new ArrayList<Object>());
        bill.put("PayItemDetails", new ArrayList<Object>());
        return store.put("sellBills", bill);
    }

    private static Map<String, Object> openBill(Store store, String sn) {
        Map<String, Object> bill = store.find("sellBills", "Sn", sn);
        return bill != null && same(bill.get("Status"), 0) ? bill : null;
    }

    /** The cashier's bills not yet settled, newest first. */
    private static List<Map<String, Object>> cashierBills(Store store, Map<String, Object> cashier) {
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> bill : store.list("sellBills")) {
            if (same(bill.get("KdGh"), cashier.get("gh")) && !same(bill.get("Status"), 1)) {
                bills.add(0, bill);
            }
        }
        return bills;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> bill) {
        if (!(bill.get("Details") instanceof List)) {
            bill.put("Details", new ArrayList<Object>());
        }
        return (List<Map<String, Object>>) bill.get("Details");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> groups(Map<String, Object> item) {
        return (List<Map<String, Object>>) item.get("Staff");
    }

    private static Map<String, Object> addItem(Store store, Map<String, Object> bill, Map<String, Object> res, BigDecimal qty) {
        long itemId = 1;
        long index = 1;
        for (Map<String, Object> b : store.list("sellBills")) {
            for (Map<String, Object> i : items(b)) {
                itemId = Math.max(itemId, num(i.get("Id")).longValue() + 1);
            }
        }
        for (Map<String, Object> i : items(bill)) {
            index = Math.max(index, num(i.get("ItemIndex")).longValue() + 1);
        }
        BigDecimal price = num(res.get("Price"));
        boolean mustCash = Boolean.TRUE.equals(res.get("IsMustCash"));
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("Id", itemId);
        item.put("ItemIndex", index);
        item.put("SellBillSn", bill.get("Sn"));
        item.put("SellResId", res.get("Id"));
        item.put("SellResName", res.get("Name"));
        item.put("Price", money(price));
        item.put("Qty", qty.stripTrailingZeros().scale() <= 0 ? (Object) qty.longValue() : (Object) qty.doubleValue());
        item.put("Amt", money(price.multiply(qty)));
        item.put("SellTp", res.get("SellTp"));
        item.put("SellTp_", res.get("SellTp_"));
        item.put("Tp", res.get("Tp"));
        item.put("Tp_", res.get("Tp_"));
        item.put("IsMustCash", mustCash);
        item.put("IsAllowStoreCard", !mustCash);
        item.put("MaxQty", res.get("MaxQty") == null ? 99L : res.get("MaxQty"));
        List<Object> staff = new ArrayList<Object>();
        for (String job : jobs(res)) {
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("ZYMC", job);
            g.put("users", new ArrayList<Object>());
            staff.add(g);
        }
        item.put("Staff", staff);
        items(bill).add(item);
        return item;
    }

    /** The bill as the first screens read it (BillingOutSellBill): items with their staff orders (liEmp). */
    private static Map<String, Object> billV1(Store store, Map<String, Object> bill) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("Id", bill.get("Id"));
        v.put("Sn", bill.get("Sn"));
        v.put("Kdsj", bill.get("Kdsj"));
        v.put("StoreSn", bill.get("StoreSn"));
        v.put("Memo", bill.get("Memo"));
        v.put("CustomerNum", bill.get("CustomerNum") != null ? bill.get("CustomerNum")
                : bill.get("CustomerPhoneNum") != null ? bill.get("CustomerPhoneNum") : "");
        List<Object> details = new ArrayList<Object>();
        for (Map<String, Object> item : items(bill)) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            for (String f : new String[] {"Id", "ItemIndex", "SellBillSn", "SellResId", "SellResName", "Price", "Qty", "SellTp", "Tp"}) {
                d.put(f, item.get(f));
            }
            List<Object> emp = new ArrayList<Object>();
            for (Map<String, Object> o : store.list("employeeOrders")) {
                if (same(o.get("SellBillSn"), bill.get("Sn")) && same(o.get("ItemIndex"), item.get("ItemIndex"))) {
                    Map<String, Object> e = new LinkedHashMap<String, Object>();
                    e.put("Key", String.valueOf(o.get("Id")));
                    e.put("Value", o.get("OrderTo_"));
                    e.put("Title", o.get("Zymc"));
                    emp.add(e);
                }
            }
            d.put("liEmp", emp);
            details.add(d);
        }
        v.put("Details", details);
        return v;
    }

    /** The bill as the later screens read it (OutSellBill). */
    private static Map<String, Object> billV3(Store store, Map<String, Object> bill) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String f : new String[] {"Id", "Sn", "CustomerPhoneNum", "Kdsj", "StoreSn", "Status", "Status_", "HYKH", "KdName", "Memo"}) {
            v.put(f, bill.get(f));
        }
        v.put("CZY", bill.get("KdName"));
        List<Map<String, Object>> plan = plan(store, bill);
        List<Object> details = new ArrayList<Object>();
        for (Map<String, Object> item : items(bill)) {
            Map<String, Object> d = itemV3(store, bill, item);
            List<Object> pays = new ArrayList<Object>();
            for (Map<String, Object> p : plan) {
                if (same(p.get("ItemIndex"), item.get("ItemIndex"))) {
                    pays.add(p);
                }
            }
            d.put("PayItems", pays);
            details.add(d);
        }
        v.put("Details", details);
        v.put("PayItemDetails", bill.get("PayItemDetails"));
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> itemV3(Store store, Map<String, Object> bill, Map<String, Object> item) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String f : new String[] {"Id", "ItemIndex", "SellBillSn", "SellResId", "SellResName", "Price", "Qty", "SellTp",
                "SellTp_", "Tp", "Tp_", "Amt", "IsAllowStoreCard", "IsMustCash"}) {
            d.put(f, item.get(f));
        }
        List<Object> userTypes = new ArrayList<Object>();
        for (Map<String, Object> g : groups(item)) {
            List<Object> users = new ArrayList<Object>();
            for (Object id : (List<Object>) g.get("users")) {
                Map<String, Object> s = store.find("staff", "id", id);
                if (s != null) {
                    users.add(userItem(s));
                }
            }
            Map<String, Object> pref = new LinkedHashMap<String, Object>();
            pref.put("ZYMC", g.get("ZYMC"));
            pref.put("SellPrefItems", users);
            userTypes.add(pref);
        }
        Map<String, Object> prefs = new LinkedHashMap<String, Object>();
        prefs.put("Qty", item.get("Qty"));
        prefs.put("MaxQty", item.get("MaxQty"));
        prefs.put("UserType", userTypes);
        d.put("SellPrefs", prefs);
        return d;
    }

    /** The customer's coupons with times left and not expired. */
    private static List<Map<String, Object>> coupons(Store store, String customerPhone) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("cardCoupons")) {
            if (customerPhone != null && same(c.get("CustomerPhoneNum"), customerPhone) && num(c.get("Times")).signum() > 0
                    && (c.get("ValidityDate") == null || String.valueOf(c.get("ValidityDate")).compareTo(today) >= 0)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The bill's payment plan, item by item: from the customer's stored-value cards while their
     * balances last (a must-cash item only when allowed), the rest in cash (PayCardSn "").
     */
    private static List<Map<String, Object>> plan(Store store, Map<String, Object> bill) {
        List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
        List<BigDecimal> balances = new ArrayList<BigDecimal>();
        for (Map<String, Object> c : store.list("memberCards")) {
            if (bill.get("CustomerPhoneNum") != null && same(c.get("CustomerPhoneNum"), bill.get("CustomerPhoneNum"))
                    && same(c.get("BizType"), STORED_CARD) && num(c.get("Balance")).signum() > 0) {
                cards.add(c);
                balances.add(num(c.get("Balance")));
            }
        }
        List<Map<String, Object>> plan = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items(bill)) {
            BigDecimal rest = num(item.get("Amt"));
            boolean cardAllowed = !Boolean.TRUE.equals(item.get("IsMustCash")) || Boolean.TRUE.equals(item.get("IsAllowStoreCard"));
            for (int i = 0; cardAllowed && i < cards.size() && rest.signum() > 0; i++) {
                BigDecimal take = rest.min(balances.get(i));
                if (take.signum() > 0) {
                    balances.set(i, balances.get(i).subtract(take));
                    rest = rest.subtract(take);
                    plan.add(payItem(item, 2, "储值卡", (String) cards.get(i).get("CardSn"), "储值卡", take));
                }
            }
            if (rest.signum() > 0 || num(item.get("Amt")).signum() == 0) {
                plan.add(payItem(item, 1, "现金", "", "现金", rest));
            }
        }
        return plan;
    }

    private static Map<String, Object> payItem(Map<String, Object> item, int type, String typeName, String cardSn, String flag, BigDecimal amt) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("ItemIndex", item.get("ItemIndex"));
        p.put("PayTypeId", type);
        p.put("PayTypeId_", typeName);
        p.put("PayCardSn", cardSn);
        p.put("CardSnFlag", cardSn.isEmpty() ? flag : flag + ":");
        p.put("Amt", money(amt));
        p.put("Title", item.get("SellResName") + " " + flag + (cardSn.isEmpty() ? "" : " " + cardSn));
        return p;
    }

    /** Settles the bill; the shop's day and the staff's performance count it (StaffCalls). */
    private static void settleBill(Store store, Map<String, Object> bill) {
        bill.put("Status", 1);
        bill.put("Status_", "已结算");
        StaffCalls.billSettled(store, bill);
    }

    private static Map<String, Object> newDoc(Store store, String sn, int docType, BigDecimal amt) {
        Map<String, Object> doc = new LinkedHashMap<String, Object>();
        long id = store.nextId("cashDocs", "Id");
        doc.put("Id", id);
        doc.put("Sn", sn != null ? sn : String.format("HK%06d", id));
        doc.put("DocType", docType);
        doc.put("Amt", money(amt));
        doc.put("Paid", 0.0);
        doc.put("Status", "open");
        Map<String, Object> bill = sn == null ? null : store.find("sellBills", "Sn", sn);
        doc.put("StoreSn", bill == null ? null : bill.get("StoreSn"));
        return store.put("cashDocs", doc);
    }

    private static Map<String, Object> openDoc(Store store, String sn) {
        Map<String, Object> doc = lastDoc(store, sn);
        return doc != null && "open".equals(doc.get("Status")) ? doc : null;
    }

    private static Map<String, Object> lastDoc(Store store, String sn) {
        Map<String, Object> found = null;
        for (Map<String, Object> d : store.list("cashDocs")) {
            if (same(d.get("Sn"), sn)) {
                found = d;
            }
        }
        return found;
    }

    private static BigDecimal left(Map<String, Object> doc) {
        return num(doc.get("Amt")).subtract(num(doc.get("Paid")));
    }

    /** Counts the document's paid payments; when all is paid, closes it and settles the bill, the recharge (ChargeCalls) or the arrears. */
    @SuppressWarnings("unchecked")
    private static void refresh(Store store, Map<String, Object> doc) {
        for (Map<String, Object> p : store.list("cashPayments")) {
            if (same(p.get("DocSn"), doc.get("Sn")) && "paid".equals(p.get("Status")) && !Boolean.TRUE.equals(p.get("Counted"))
                    && "open".equals(doc.get("Status"))) {
                p.put("Counted", true);
                doc.put("Paid", money(num(doc.get("Paid")).add(num(p.get("Amt")))));
            }
        }
        if (!"open".equals(doc.get("Status")) || left(doc).signum() > 0) {
            return;
        }
        doc.put("Status", "paid");
        if (same(doc.get("DocType"), DOC_BILL)) {
            Map<String, Object> bill = store.find("sellBills", "Sn", doc.get("Sn"));
            if (bill != null) {
                settleBill(store, bill);
            }
        } else if (same(doc.get("DocType"), ChargeCalls.DOC_RECHARGE)) {
            ChargeCalls.paid(store, doc);
        } else {
            for (Object sn : (List<Object>) doc.get("Arrears")) {
                Map<String, Object> a = store.find("memberArrears", "Sn", sn);
                a.put("RepaymentAmt", money(num(a.get("RepaymentAmt")).add(num(a.get("SurplusAmt")))));
                a.put("SurplusAmt", 0.0);
            }
        }
    }

    private static Map<String, Object> byField(List<Map<String, Object>> list, String field, Object value) {
        for (Map<String, Object> m : list) {
            if (same(m.get(field), value)) {
                return m;
            }
        }
        return null;
    }

    private static int indexOf(List<Object> list, Object value) {
        for (int i = 0; i < list.size(); i++) {
            if (same(list.get(i), value)) {
                return i;
            }
        }
        return -1;
    }

    /** Equal as values: numbers by value (7 equals 7.0), the rest as text; null equals nothing. */
    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b))) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    static BigDecimal num(Object o) {
        return o == null || "".equals(o) ? BigDecimal.ZERO : new BigDecimal(String.valueOf(o).trim());
    }

    /** Money as a number with two decimals. */
    static double money(Object o) {
        return (o instanceof BigDecimal ? (BigDecimal) o : num(o)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String str(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
