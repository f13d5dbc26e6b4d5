// Stand-in for the app's ERP staff and shop-report calls (http://203.0.113.10:30099: IOutStoreHR,
// IOutUser's departments and store transfers) and the staff-matching task search
// (http://api.service.example: ydmd.USL.Interface.MatchingInfo).
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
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
 * Collections: the cashier's "staff" (gh, xm, lxdh, storesn, depid, depName, zhiChen, roleType);
 * from seed-staff.json "erpStores" (StoreInfoId, Sn, dm, depId), "storeManagers" (gh, storeSn: the
 * stores a member manages besides his own), "erpDepts" (Id, Name, Sn [store]), "dailyTurnovers"
 * (storeSn, riQi, DailyTotal [Key, Title, Value], Details [Key, Title, Value]), "sellPrefs"
 * (Id, gh, StoreSn, Kind [业绩类别], Xssdh [单号], Xmmc [项目], Zymc [作业], Amt, Jssj, Confirmed,
 * Opinion) (both also added to by the bills and recharges settled at the till), "wageDeductions" (Id, gh, InfoDate, WageProjectName, Amt, Reason, Operator, OpDepName),
 * "changeDepts" (Id, Gh, Xm, DeptId, DeptId_, DeptId2, DeptId2_, ChangeDeptState 0 waiting / 1
 * agreed / 2 refused, ApplyTime, Reviewer), "matchIcons" (id, icoName, imageUrl, clickUrl),
 * "matchAds" (img, appLink) and "matchTasks" (shopId, icoId, taskTitle, shopName, shopAddress,
 * city, shopImage, grade, clickUrl, dateTime, latitude, longitude). Dates from the app come as
 * yyyy-M-d.
 */
class StaffCalls {

    private static final String TOTAL = "合计";

    // ------------------------------------------------------------------ stores and shop reports

    /**
     * IOutStoreHR.GetMyStoreListV2(phoneNum, conn, gh, roleType, menuNum): the stores of staff gh,
     * his own and the ones he manages (OutStoreInfo); CustomCode 2001 when gh is no staff member.
     */
    static Reply myStores(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "gh", call.str("gh"));
        if (staff == null) {
            return fail("2001", "您不是门店员工");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("erpStores")) {
            if (manages(store, staff, s.get("Sn"))) {
                body.add(new LinkedHashMap<String, Object>(s));
            }
        }
        return Reply.ok(body);
    }

    /**
     * IOutStoreHR.GetRDailyTurnOver1List(conn, storeSn, beginDate, endDate, page, pagecount): the
     * store's daily totals from beginDate to endDate, newest first (Page of OutRDailyTurnOver1).
     */
    static Reply dailyTurnovers(Call call, Store store) {
        Map<String, Object> shop = store.find("erpStores", "Sn", call.str("storeSn"));
        if (shop == null) {
            return Reply.fail("请先选择门店");
        }
        Date begin = date(call.str("beginDate"));
        Date end = date(call.str("endDate"));
        if (begin == null || end == null) {
            return Reply.fail("请选择查询日期");
        }
        if (begin.after(end)) {
            return Reply.fail("开始日期不能晚于结束日期");
        }
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("dailyTurnovers")) {
            Date day = date(String.valueOf(t.get("riQi")));
            if (same(t.get("storeSn"), shop.get("Sn")) && day != null && !day.before(begin) && !day.after(end)) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("riQi", t.get("riQi"));
                d.put("storeSn", shop.get("Sn"));
                d.put("storeName", shop.get("dm"));
                d.put("DailyTotal", t.get("DailyTotal"));
                days.add(d);
            }
        }
        Collections.sort(days, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return date(String.valueOf(b.get("riQi"))).compareTo(date(String.valueOf(a.get("riQi"))));
            }
        });
        return Reply.ok(MallCalls.page(days, call.number("page"), call.number("pagecount")));
    }

    /** IOutStoreHR.GetRDailyTurnOver2List(conn, storeSn, oneDate): one day's figures of the store (OutRDailyTurnOver2). */
    static Reply dailyTurnoverDetail(Call call, Store store) {
        Map<String, Object> shop = store.find("erpStores", "Sn", call.str("storeSn"));
        Date day = date(call.str("oneDate"));
        if (shop == null || day == null) {
            return Reply.fail("请先选择门店和日期");
        }
        for (Map<String, Object> t : store.list("dailyTurnovers")) {
            if (same(t.get("storeSn"), shop.get("Sn")) && day.equals(date(String.valueOf(t.get("riQi"))))) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("riQi", t.get("riQi"));
                body.put("storeSn", shop.get("Sn"));
                body.put("storeName", shop.get("dm"));
                body.put("listRDailyTurnOver2", t.get("Details"));
                return Reply.ok(body);
            }
        }
        return Reply.fail("当日没有营业数据");
    }

    // ------------------------------------------------------------------ staff performance

    /**
     * IOutStoreHR.GetSellPref(phoneNum, conn, gh, beginDate, endDate, page, pagecount): gh's
     * performance in the dates, first the total over his stores ("合计"), then one record per store
     * (OutSellPrefDetail: StoreSn, StoreName, listSellPref [Title 类别, Value 金额], and for the
     * list rows Xmmc the store, zymc the job, xssdh the number of lines, Remark the amount, jssj
     * the last day).
     */
    static Reply sellPrefs(Call call, Store store) {
        Map<String, Object> staff = staffOf(call, store);
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        List<Map<String, Object>> lines = prefLines(call, store, staff, null, null);
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        if (!lines.isEmpty()) {
            records.add(prefSummary(store, staff, null, lines));
            List<Object> stores = new ArrayList<Object>();
            for (Map<String, Object> line : lines) {
                if (!stores.contains(line.get("StoreSn"))) {
                    stores.add(line.get("StoreSn"));
                }
            }
            for (Object sn : stores) {
                List<Map<String, Object>> ofStore = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> line : lines) {
                    if (same(line.get("StoreSn"), sn)) {
                        ofStore.add(line);
                    }
                }
                records.add(prefSummary(store, staff, sn, ofStore));
            }
        }
        return Reply.ok(MallCalls.page(records, call.number("page"), call.number("pagecount")));
    }

    /**
     * IOutStoreHR.GetSellPrefDetail(conn, gh, phoneNum, storeSn, beginDate, endDate, flag, page,
     * pagecount | sellPrefId): gh's performance lines of the store, of the kind flag, in the dates;
     * or the one line sellPrefId (when above 0).
     */
    static Reply sellPrefDetail(Call call, Store store) {
        Map<String, Object> staff = staffOf(call, store);
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        Long id = call.number("sellPrefId");
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : prefLines(call, store, staff, call.str("storeSn"), call.str("flag"))) {
            if (id == null || id <= 0 || same(line.get("Id"), id)) {
                lines.add(prefView(store, staff, line));
            }
        }
        return Reply.ok(MallCalls.page(lines, call.number("page"), call.number("pagecount")));
    }

    /** MatanF3.IOutStoreHR.ConfirmSellPref(phoneNum, conn, gh, beginDate, endDate): gh confirms his lines of the dates. */
    static Reply confirmSellPref(Call call, Store store) {
        Map<String, Object> staff = staffOf(call, store);
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        List<Map<String, Object>> lines = prefLines(call, store, staff, null, null);
        if (lines.isEmpty()) {
            return Reply.fail("所选日期没有业绩");
        }
        for (Map<String, Object> line : lines) {
            line.put("Confirmed", true);
        }
        return Reply.ok(true);
    }

    /** IOutStoreHR.AskQuestionOfSellPref(conn, outSPD): a question (Opinion) on one performance line (sellPrefId). */
    @SuppressWarnings("unchecked")
    static Reply askSellPref(Call call, Store store) {
        Object json = call.json("outSPD");
        Map<String, Object> spd = json instanceof Map ? (Map<String, Object>) json : null;
        Map<String, Object> line = spd == null ? null : store.find("sellPrefs", "Id", spd.get("sellPrefId"));
        if (line == null) {
            return Reply.fail("业绩不存在");
        }
        String opinion = spd.get("Opinion") == null ? "" : String.valueOf(spd.get("Opinion")).trim();
        if (opinion.isEmpty()) {
            return Reply.fail("请输入留言内容");
        }
        line.put("Opinion", opinion);
        return Reply.ok(true);
    }

    // ------------------------------------------------------------------ bills settled at the till

    /**
     * A bill settled at the till (CashierCalls): its amount goes into its store's day (营业额, 客数,
     * and a figure for each way it was paid), and each item into the performance of the staff on
     * it, the item's amount shared among the staff of each job.
     */
    @SuppressWarnings("unchecked")
    static void billSettled(Store store, Map<String, Object> bill) {
        String now = CashierCalls.now();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> item : (List<Map<String, Object>>) bill.get("Details")) {
            total = total.add(num(item.get("Amt")));
            for (Map.Entry<String, List<Map<String, Object>>> job : staffOn(store, bill, item).entrySet()) {
                BigDecimal share = num(item.get("Amt")).divide(BigDecimal.valueOf(job.getValue().size()), 2, RoundingMode.HALF_UP);
                for (Map<String, Object> staff : job.getValue()) {
                    addPref(store, staff, bill.get("StoreSn"), item.get("SellTp_") + "业绩", bill.get("Sn"),
                            item.get("SellResName"), job.getKey(), share, now);
                }
            }
        }
        addTurnover(store, bill.get("StoreSn"), now, total, 1, paidWays(store, bill.get("Sn"), (List<Map<String, Object>>) bill.get("PayItemDetails")));
    }

    /** A recharge paid at the till (ChargeCalls): into its store's day, and the 充值业绩 of its sales staff. */
    @SuppressWarnings("unchecked")
    static void rechargePaid(Store store, Map<String, Object> r) {
        String now = CashierCalls.now();
        List<Object> ids = (List<Object>) r.get("Salesmen");
        for (Object id : ids) {
            addPref(store, store.find("staff", "id", id), r.get("StoreSn"), "充值业绩", r.get("Sn"), "充值", "销售",
                    num(r.get("Amt")).divide(BigDecimal.valueOf(ids.size()), 2, RoundingMode.HALF_UP), now);
        }
        addTurnover(store, r.get("StoreSn"), now, num(r.get("Amt")), 0, paidWays(store, r.get("Sn"), new ArrayList<Map<String, Object>>()));
    }

    /** The staff on a bill item by job: those added to the job, and those the job was given to (employeeOrders). */
    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> staffOn(Store store, Map<String, Object> bill, Map<String, Object> item) {
        Map<String, List<Map<String, Object>>> jobs = new LinkedHashMap<String, List<Map<String, Object>>>();
        List<Object[]> given = new ArrayList<Object[]>();
        for (Map<String, Object> g : (List<Map<String, Object>>) item.get("Staff")) {
            for (Object id : (List<Object>) g.get("users")) {
                given.add(new Object[] {g.get("ZYMC"), store.find("staff", "id", id)});
            }
        }
        for (Map<String, Object> o : store.list("employeeOrders")) {
            if (same(o.get("SellBillSn"), bill.get("Sn")) && same(o.get("ItemIndex"), item.get("ItemIndex"))) {
                given.add(new Object[] {o.get("Zymc"), store.find("staff", "gh", o.get("OrderTo"))});
            }
        }
        for (Object[] g : given) {
            String job = String.valueOf(g[0]);
            if (!jobs.containsKey(job)) {
                jobs.put(job, new ArrayList<Map<String, Object>>());
            }
            if (g[1] != null && !jobs.get(job).contains(g[1])) {
                jobs.get(job).add((Map<String, Object>) g[1]);
            }
        }
        jobs.values().removeIf(List::isEmpty);
        return jobs;
    }

    private static void addPref(Store store, Map<String, Object> staff, Object storeSn, String kind, Object sn,
            Object project, Object job, BigDecimal amt, String time) {
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("Id", store.nextId("sellPrefs", "Id"));
        line.put("gh", staff.get("gh"));
        line.put("StoreSn", storeSn);
        line.put("Kind", kind);
        line.put("Xssdh", sn);
        line.put("Xmmc", project);
        line.put("Zymc", job);
        line.put("Amt", CashierCalls.money(amt));
        line.put("Jssj", time);
        line.put("Confirmed", false);
        line.put("Opinion", "");
        store.put("sellPrefs", line);
    }

    /** The amounts paid on the document sn by way: the card and coupon parts, then the payments at the till. */
    private static Map<String, BigDecimal> paidWays(Store store, Object sn, List<Map<String, Object>> parts) {
        Map<String, BigDecimal> ways = new LinkedHashMap<String, BigDecimal>();
        List<Object[]> paid = new ArrayList<Object[]>();
        for (Map<String, Object> p : parts) {
            paid.add(new Object[] {p.get("PayTypeId_"), p.get("Amt")});
        }
        for (Map<String, Object> p : store.list("cashPayments")) {
            if (same(p.get("DocSn"), sn) && "paid".equals(p.get("Status"))) {
                paid.add(new Object[] {p.get("CashPayId_"), p.get("Amt")});
            }
        }
        for (Object[] p : paid) {
            String way = String.valueOf(p[0]);
            ways.put(way, ways.containsKey(way) ? ways.get(way).add(num(p[1])) : num(p[1]));
        }
        return ways;
    }

    /** Adds to the store's figures of the day (made when the day has none yet). */
    @SuppressWarnings("unchecked")
    private static void addTurnover(Store store, Object storeSn, String time, BigDecimal amt, int customers, Map<String, BigDecimal> ways) {
        Date day = date(time);
        Map<String, Object> t = null;
        for (Map<String, Object> d : store.list("dailyTurnovers")) {
            if (same(d.get("storeSn"), storeSn) && day.equals(date(String.valueOf(d.get("riQi"))))) {
                t = d;
            }
        }
        if (t == null) {
            t = new LinkedHashMap<String, Object>();
            t.put("storeSn", storeSn);
            t.put("riQi", time.split(" ")[0]);
            t.put("DailyTotal", new ArrayList<Object>());
            t.put("Details", new ArrayList<Object>());
            t = store.put("dailyTurnovers", t);
        }
        addFigure((List<Map<String, Object>>) t.get("DailyTotal"), "营业额", amt, true);
        addFigure((List<Map<String, Object>>) t.get("DailyTotal"), "客数", BigDecimal.valueOf(customers), false);
        for (Map.Entry<String, BigDecimal> w : ways.entrySet()) {
            addFigure((List<Map<String, Object>>) t.get("Details"), w.getKey(), w.getValue(), true);
        }
    }

    private static void addFigure(List<Map<String, Object>> figures, String title, BigDecimal amt, boolean money) {
        for (Map<String, Object> f : figures) {
            if (title.equals(f.get("Title"))) {
                BigDecimal sum = num(f.get("Value")).add(amt);
                f.put("Value", money ? str(sum) : sum.toPlainString());
                return;
            }
        }
        figures.add(item(String.valueOf(figures.size() + 1), title, money ? str(amt) : amt.toPlainString()));
    }

    // ------------------------------------------------------------------ deductions

    /**
     * MatanF3.IOutStoreHR.GetWageDailyData(conn, phoneNum, gh, yearMonth, page): the deductions of gh
     * (of the phone's staff member when no gh) in the month yyyy-MM (Page of OutWageDailyData).
     */
    static Reply wageDeductions(Call call, Store store) {
        Map<String, Object> staff = staffOf(call, store);
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        String month = call.str("yearMonth");
        if (month == null || !month.matches("\\d{4}-\\d{2}")) {
            return Reply.fail("请选择月份");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> w : store.list("wageDeductions")) {
            if (same(w.get("gh"), staff.get("gh")) && String.valueOf(w.get("InfoDate")).startsWith(month)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>(w);
                r.remove("gh");
                r.put("Amt", money(w.get("Amt")));
                r.put("DepName", staff.get("depName"));
                rows.add(r);
            }
        }
        return Reply.ok(MallCalls.page(rows, call.number("page"), 20L));
    }

    // ------------------------------------------------------------------ departments and store transfers

    /** MatanF3.IOutUser.GetObjectByGh(conn, gh, phoneNum): the staff member (UserEntity, with his department). */
    static Reply userByGh(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "gh", call.str("gh"));
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        for (String f : new String[] {"depid", "depName", "gh", "xm", "lxdh", "storesn", "zhiChen", "roleType"}) {
            u.put(f, staff.get(f));
        }
        return Reply.ok(u);
    }

    /** MatanF3.IOutUser.GetDepList(conn): the departments (Department: Id, Name, Sn). */
    static Reply departments(Call call, Store store) {
        return Reply.ok(new ArrayList<Map<String, Object>>(store.list("erpDepts")));
    }

    /** MatanF3.IOutUser.applyChangeDept(conn, gh, targetDepId, phoneNum): gh asks to move to the department. */
    static Reply applyChangeDept(Call call, Store store) {
        Map<String, Object> staff = store.find("staff", "gh", call.str("gh"));
        if (staff == null) {
            return Reply.fail("工号不存在");
        }
        Map<String, Object> target = store.find("erpDepts", "Id", call.number("targetDepId"));
        if (target == null) {
            return Reply.fail("部门不存在");
        }
        if (same(target.get("Id"), staff.get("depid"))) {
            return Reply.fail("您已在该部门");
        }
        for (Map<String, Object> c : store.list("changeDepts")) {
            if (same(c.get("Gh"), staff.get("gh")) && same(c.get("ChangeDeptState"), 0)) {
                return Reply.fail("您已有待审核的调店申请");
            }
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("Id", store.nextId("changeDepts", "Id"));
        c.put("Gh", staff.get("gh"));
        c.put("Xm", staff.get("xm"));
        c.put("DeptId", staff.get("depid"));
        c.put("DeptId_", staff.get("depName"));
        c.put("DeptId2", target.get("Id"));
        c.put("DeptId2_", target.get("Name"));
        c.put("ChangeDeptState", 0L);
        c.put("ApplyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        store.put("changeDepts", c);
        return Reply.ok(true);
    }

    /**
     * IOutUser.GetChangeDeptList(conn, gh, state, page, phoneNum): the applications in the state
     * that gh (the phone's staff member when no gh) may review: to or from a store he manages.
     */
    static Reply changeDeptList(Call call, Store store) {
        Map<String, Object> reviewer = staffOf(call, store);
        if (reviewer == null) {
            return Reply.fail("工号不存在");
        }
        Long state = call.number("state");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("changeDepts")) {
            if ((state == null || same(c.get("ChangeDeptState"), state)) && reviews(store, reviewer, c)) {
                rows.add(new LinkedHashMap<String, Object>(c));
            }
        }
        return Reply.ok(MallCalls.page(rows, call.number("page"), 20L));
    }

    /**
     * MatanF3.IOutUser.confirmChangeDept(phoneNum, conn, Id, ChangeDeptState, gh): the phone's staff
     * member agrees (1: the applicant moves to the department) or refuses (2) application Id.
     */
    static Reply confirmChangeDept(Call call, Store store) {
        Map<String, Object> reviewer = store.find("staff", "lxdh", call.str("phoneNum"));
        Map<String, Object> c = store.find("changeDepts", "Id", call.number("Id"));
        if (c == null) {
            return Reply.fail("申请不存在");
        }
        if (reviewer == null || !reviews(store, reviewer, c)) {
            return Reply.fail("您不能审核该申请");
        }
        if (!same(c.get("ChangeDeptState"), 0)) {
            return Reply.fail("该申请已处理");
        }
        Long state = call.number("ChangeDeptState");
        if (state == null || (state != 1 && state != 2)) {
            return Reply.fail("审核结果不正确");
        }
        c.put("ChangeDeptState", state);
        c.put("Reviewer", reviewer.get("gh"));
        if (state == 1) {
            Map<String, Object> staff = store.find("staff", "gh", c.get("Gh"));
            Map<String, Object> target = store.find("erpDepts", "Id", c.get("DeptId2"));
            staff.put("depid", target.get("Id"));
            staff.put("depName", target.get("Name"));
            staff.put("storesn", target.get("Sn"));
        }
        return Reply.ok(true);
    }

    // ------------------------------------------------------------------ staff matching (tasks)

    /** MatchingInfo.getIco(deviceId; userId, verify): the task kinds (MsgIco). */
    static Reply matchIcons(Call call, Store store) {
        return Reply.ok(new ArrayList<Map<String, Object>>(store.list("matchIcons")));
    }

    /** MatchingInfo.getAdsInPage(deviceId; userId, verify): the matching page's ads (MsgAdsInPage). */
    static Reply matchAds(Call call, Store store) {
        return Reply.ok(new ArrayList<Map<String, Object>>(store.list("matchAds")));
    }

    /** MatchingInfo.showTaskList(deviceId, city, current; userid, verify): the city's tasks, newest first, 10 a page. */
    static Reply showTasks(Call call, Store store) {
        List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("matchTasks")) {
            if (same(t.get("city"), call.str("city"))) {
                tasks.add(t);
            }
        }
        Collections.sort(tasks, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("dateTime")).compareTo(String.valueOf(a.get("dateTime")));
            }
        });
        return Reply.ok(taskPage(tasks, call.number("current")));
    }

    /**
     * MatchingInfo.searchTaskList(deviceId, icoId, keywords, longitude, latitude, current[, typeId];
     * userId, verify): the tasks whose title or shop holds the keywords, of kind typeId when given;
     * icoId 0 (智能排序) the best graded and newest first, 1 (距离最近) the nearest first; 10 a page.
     */
    static Reply searchTasks(Call call, Store store) {
        String keywords = call.str("keywords") == null ? "" : call.str("keywords").trim();
        Long kind = call.number("typeId");
        final boolean nearest = Long.valueOf(1).equals(call.number("icoId"));
        final double lng = number(call.str("longitude"));
        final double lat = number(call.str("latitude"));
        List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("matchTasks")) {
            boolean text = String.valueOf(t.get("taskTitle")).contains(keywords)
                    || String.valueOf(t.get("shopName")).contains(keywords);
            if (text && (kind == null || same(t.get("icoId"), kind))) {
                tasks.add(t);
            }
        }
        Collections.sort(tasks, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (nearest) {
                    return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                }
                int grade = Double.compare(number(b.get("grade")), number(a.get("grade")));
                return grade != 0 ? grade : String.valueOf(b.get("dateTime")).compareTo(String.valueOf(a.get("dateTime")));
            }
        });
        return Reply.ok(taskPage(tasks, call.number("current")));
    }

    // ------------------------------------------------------------------ helpers

    /** The staff member of the request's gh, else of its phoneNum. */
    private static Map<String, Object> staffOf(Call call, Store store) {
        String gh = call.str("gh");
        return gh != null && !gh.isEmpty() ? store.find("staff", "gh", gh) : store.find("staff", "lxdh", call.str("phoneNum"));
    }

    /** Whether the staff member works in or manages the store. */
    private static boolean manages(Store store, Map<String, Object> staff, Object storeSn) {
        if (same(staff.get("storesn"), storeSn)) {
            return true;
        }
        for (Map<String, Object> m : store.list("storeManagers")) {
            if (same(m.get("gh"), staff.get("gh")) && same(m.get("storeSn"), storeSn)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the reviewer manages the store the application leaves or joins (not his own application). */
    private static boolean reviews(Store store, Map<String, Object> reviewer, Map<String, Object> c) {
        if (same(reviewer.get("gh"), c.get("Gh"))) {
            return false;
        }
        Map<String, Object> from = store.find("erpDepts", "Id", c.get("DeptId"));
        Map<String, Object> to = store.find("erpDepts", "Id", c.get("DeptId2"));
        return managed(store, reviewer, from) || managed(store, reviewer, to);
    }

    private static boolean managed(Store store, Map<String, Object> reviewer, Map<String, Object> dept) {
        if (dept == null) {
            return false;
        }
        for (Map<String, Object> m : store.list("storeManagers")) {
            if (same(m.get("gh"), reviewer.get("gh")) && same(m.get("storeSn"), dept.get("Sn"))) {
                return true;
            }
        }
        return false;
    }

    /** gh's performance lines in the request's dates (all when none), of the store and kind when given. */
    private static List<Map<String, Object>> prefLines(Call call, Store store, Map<String, Object> staff,
            String storeSn, String kind) {
        Date begin = date(call.str("beginDate"));
        Date end = date(call.str("endDate"));
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> line : store.list("sellPrefs")) {
            Date day = date(String.valueOf(line.get("Jssj")));
            boolean inDates = day != null && (begin == null || !day.before(begin)) && (end == null || !day.after(end));
            if (same(line.get("gh"), staff.get("gh")) && inDates
                    && (storeSn == null || same(line.get("StoreSn"), storeSn))
                    && (kind == null || TOTAL.equals(kind) || same(line.get("Kind"), kind))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** One summary record: of the store, or of all (storeSn null, named 合计). */
    private static Map<String, Object> prefSummary(Store store, Map<String, Object> staff, Object storeSn,
            List<Map<String, Object>> lines) {
        Map<String, BigDecimal> byKind = new LinkedHashMap<String, BigDecimal>();
        BigDecimal total = BigDecimal.ZERO;
        String last = "";
        for (Map<String, Object> line : lines) {
            String kind = String.valueOf(line.get("Kind"));
            BigDecimal amt = num(line.get("Amt"));
            byKind.put(kind, byKind.containsKey(kind) ? byKind.get(kind).add(amt) : amt);
            total = total.add(amt);
            if (String.valueOf(line.get("Jssj")).compareTo(last) > 0) {
                last = String.valueOf(line.get("Jssj"));
            }
        }
        List<Map<String, Object>> kinds = new ArrayList<Map<String, Object>>();
        int key = 1;
        for (Map.Entry<String, BigDecimal> e : byKind.entrySet()) {
            kinds.add(item(String.valueOf(key++), e.getKey(), str(e.getValue())));
        }
        Map<String, Object> shop = storeSn == null ? null : store.find("erpStores", "Sn", storeSn);
        String name = storeSn == null ? TOTAL : shop != null ? String.valueOf(shop.get("dm")) : String.valueOf(storeSn);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("StoreSn", storeSn);
        r.put("StoreName", name);
        r.put("xm", staff.get("xm"));
        r.put("gh", staff.get("gh"));
        r.put("ziFeiTotal", str(total));
        r.put("listSellPref", kinds);
        r.put("Xmmc", name);
        r.put("zymc", staff.get("zhiChen"));
        r.put("xssdh", lines.size() + "单");
        r.put("Remark", str(total));
        r.put("jssj", last);
        return r;
    }

    private static Map<String, Object> prefView(Store store, Map<String, Object> staff, Map<String, Object> line) {
        Map<String, Object> shop = store.find("erpStores", "Sn", line.get("StoreSn"));
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("sellPrefId", line.get("Id"));
        v.put("StoreSn", line.get("StoreSn"));
        v.put("StoreName", shop == null ? line.get("StoreSn") : shop.get("dm"));
        v.put("xm", staff.get("xm"));
        v.put("gh", staff.get("gh"));
        v.put("HumanId", staff.get("id"));
        v.put("xssdh", line.get("Xssdh"));
        v.put("Xmmc", line.get("Xmmc"));
        v.put("zymc", line.get("Zymc"));
        v.put("Remark", str(num(line.get("Amt"))));
        v.put("jssj", line.get("Jssj"));
        v.put("Opinion", line.get("Opinion"));
        return v;
    }

    private static Map<String, Object> item(String key, String title, String value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("Key", key);
        m.put("Title", title);
        m.put("Value", value);
        return m;
    }

    private static List<Map<String, Object>> taskPage(List<Map<String, Object>> tasks, Long current) {
        int page = current == null || current < 1 ? 1 : current.intValue();
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * 10; i < Math.min(tasks.size(), page * 10); i++) {
            Map<String, Object> t = new LinkedHashMap<String, Object>(tasks.get(i));
            t.remove("icoId");
            t.remove("city");
            t.remove("latitude");
            t.remove("longitude");
            body.add(t);
        }
        return body;
    }

    private static double distance(Map<String, Object> task, double lat, double lng) {
        double dLat = number(task.get("latitude")) - lat;
        double dLng = (number(task.get("longitude")) - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    /** yyyy-M-d (or yyyy-MM-dd, with or without a time) as a day; null when not a date. */
    private static Date date(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.US);
        f.setLenient(false);
        try {
            return f.parse(s.trim().split(" ")[0]);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Reply fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("State", 0);
        m.put("Body", null);
        m.put("CustomMessage", message);
        m.put("CustomCode", code);
        m.put("Token", null);
        return Reply.json(m);
    }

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

    private static BigDecimal num(Object o) {
        return o == null || "".equals(o) ? BigDecimal.ZERO : new BigDecimal(String.valueOf(o).trim());
    }

    private static double number(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(Object o) {
        return str(num(o));
    }

    private static String str(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
