// Stand-in for the app's servers: the attendance calls (Matan.WorkAttendAbout_1 of the punch and
// record screens, MatanF3.IOutUser.APPKQSetType, and IOutUser's staff pages GetHrMenusInfoV2,
// GetHrMenusKQTimeV2, GetAPPHrNews).
package backend;

import backend.BackendServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collections (seed-attendance.json):
 * "kqCompanies" (campanyId, companyName, latitude, longitude, range in metres, IsNServerCompany,
 * bSelectedSpecialStore, classes [Id, Classes] the shifts, departments [Id, Classes], firstTime and
 * lastTime "H:mm" the working hours, menus1 and menus2 [title, img, pages] the staff page's
 * icons, news [title, img, pages] its banner);
 * "kqStaff" (userId, Name, gh, phoneNum, campanyId, HrDepName, HrTitleIdName, img, Scores,
 * ChuChuaiDays, PeiXunDays, RestDays, dormId, manager, kqType, CurrentClass [KCName, KCUrl]);
 * "kqDorms" (dormId, name, latitude, longitude, range) the staff dormitories;
 * "kqStores" (storeId, name, latitude, longitude, range) the special stores a company may require;
 * "kqRecords" the punches (Id, userId, campanyId, kind "work" or "dorm", type the shift id, style
 * 1 on duty / 2 off duty, dates "yyyy-MM-dd", ClockTime "yyyy-MM-dd HH:mm", longitude, latitude,
 * address, photoSize, serverCompany the department, state 0 unconfirmed / 1 confirmed / 2 invalid).
 * A punch is taken only within the range of the company's (or the chosen store's, or the
 * dormitory's) position. Success is State 1.
 */
class AttendanceCalls {

    static final String DAY = "yyyy-MM-dd";
    static final String MINUTE = "yyyy-MM-dd HH:mm";
    static final long ON_DUTY = 1;
    static final long OFF_DUTY = 2;
    static final String[] STATES = {"待确认", "已确认", "无效"};

    // ---- the punch screens ----

    /**
     * UserInfo(userId[, selectedSpecialStoreId]): the punch form's data (read as MsgJoinCampany):
     * name, job number, company with its shifts and departments, and the duty choices. A user who
     * is in no company yet gets no company name and empty lists.
     */
    static Reply userInfo(Call call, Store store) {
        Long userId = call.number("userId");
        Map<String, Object> staff = store.find("kqStaff", "userId", userId);
        Map<String, Object> user = store.find("users", "userId", userId);
        if (staff == null && user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Name", staff != null ? staff.get("Name") : user.get("nickName"));
        body.put("gh", staff != null ? staff.get("gh") : "");
        body.put("Goworks", duties());
        Map<String, Object> company = staff == null ? null : store.find("kqCompanies", "campanyId", staff.get("campanyId"));
        if (company == null) {
            body.put("Classes", new ArrayList<Object>());
            return Reply.ok(body);
        }
        body.put("campanyId", company.get("campanyId"));
        body.put("companyName", company.get("companyName"));
        body.put("Classes", company.get("classes"));
        body.put("CompanyList", company.get("departments"));
        body.put("IsNServerCompany", Boolean.TRUE.equals(company.get("IsNServerCompany")));
        body.put("bSelectedSpecialStore", Boolean.TRUE.equals(company.get("bSelectedSpecialStore")));
        return Reply.ok(body);
    }

    /** UserInfoSe(userId): the dormitory punch's data: the staff member and the dormitory. */
    static Reply userInfoSe(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "userId", call.number("userId"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Map<String, Object> dorm = store.find("kqDorms", "dormId", staff.get("dormId"));
        if (dorm == null) {
            return Reply.fail("您没有登记宿舍");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Name", staff.get("Name"));
        body.put("gh", staff.get("gh"));
        body.put("companyName", dorm.get("name"));
        body.put("Classes", new ArrayList<Object>());
        body.put("Goworks", duties());
        return Reply.ok(body);
    }

    /** APPKQSetType(phoneNum, kqType): sets how the staff member punches (the link's kqtype). */
    static Reply setKqType(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "phoneNum", call.str("phoneNum"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Long kqType = call.number("kqType");
        if (kqType == null) {
            return Reply.fail("考勤类型不正确");
        }
        staff.put("kqType", kqType);
        return Reply.ok("设置成功");
    }

    /**
     * WorkAtt(deviceid, verify, userID, Headportraits, longitude, Latitude, address[, type, style,
     * dates][, selectedSpecialStoreId][, serverCompany]): a punch with its photo, taken only within
     * the range of the company (or of the chosen special store). Without style the day's first
     * punch is on duty and later ones off duty; without dates it is today.
     */
    static Reply workAtt(Call call, Store store) {
        Long userId = call.number("userID");
        Map<String, Object> user = store.find("users", "userId", userId);
        String verify = call.str("verify");
        if (user == null || verify == null || !verify.equals(user.get("verify"))) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> staff = store.find("kqStaff", "userId", userId);
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Map<String, Object> company = store.find("kqCompanies", "campanyId", staff.get("campanyId"));
        if (company == null) {
            return Reply.fail("请先选择公司");
        }
        Map<String, Object> place = company;
        String storeId = call.str("selectedSpecialStoreId");
        if (storeId != null) {
            place = store.find("kqStores", "storeId", storeId);
            if (place == null) {
                return Reply.fail("专卖点不存在");
            }
        }
        String problem = checkPunch(call, place);
        if (problem != null) {
            return Reply.fail(problem);
        }
        Map<String, Object> r = record(store, call, staff, "work");
        r.put("campanyId", company.get("campanyId"));
        Long type = call.number("type");
        if (type != null && shift(company, type) == null) {
            return Reply.fail("班次不存在");
        }
        r.put("type", type);
        Long style = call.number("style");
        if (style != null && style != ON_DUTY && style != OFF_DUTY) {
            return Reply.fail("请选择上下班");
        }
        String dates = call.str("dates");
        if (dates != null) {
            Date day = parse(dates, DAY);
            if (day == null) {
                return Reply.fail("日期不正确");
            }
            r.put("dates", format(day, DAY));
        }
        r.put("style", style != null ? style : punchesOn(store, userId, "work", (String) r.get("dates")).isEmpty() ? ON_DUTY : OFF_DUTY);
        r.put("serverCompany", call.number("serverCompany"));
        r.put("storeId", storeId);
        r.put("kqType", staff.get("kqType"));
        store.put("kqRecords", r);
        return Reply.ok(true);
    }

    /** WorkAttSe(userID, Headportraits, longitude, Latitude, address): a punch at the staff dormitory. */
    static Reply workAttSe(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "userId", call.number("userID"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Map<String, Object> dorm = store.find("kqDorms", "dormId", staff.get("dormId"));
        if (dorm == null) {
            return Reply.fail("您没有登记宿舍");
        }
        String problem = checkPunch(call, dorm);
        if (problem != null) {
            return Reply.fail(problem);
        }
        Map<String, Object> r = record(store, call, staff, "dorm");
        r.put("dormId", dorm.get("dormId"));
        r.put("style", punchesOn(store, staff.get("userId"), "dorm", (String) r.get("dates")).isEmpty() ? ON_DUTY : OFF_DUTY);
        store.put("kqRecords", r);
        return Reply.ok(true);
    }

    // ---- company ----

    /** AccessInfor(userId): the companies the user may join (read as MsgJoinCampany). */
    static Reply accessInfor(Call call, Store store) {
        Long userId = call.number("userId");
        if (store.find("users", "userId", userId) == null && store.find("kqStaff", "userId", userId) == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> company : store.list("kqCompanies")) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("campanyId", company.get("campanyId"));
            item.put("companyName", company.get("companyName"));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** JoinCampany(userId, CampanyId): the user joins the company (a new staff member gets a job number). */
    static Reply joinCampany(Call call, Store store) {
        Long userId = call.number("userId");
        Map<String, Object> company = store.find("kqCompanies", "campanyId", call.number("CampanyId"));
        if (company == null) {
            return Reply.fail("公司不存在");
        }
        Map<String, Object> staff = store.find("kqStaff", "userId", userId);
        if (staff == null) {
            Map<String, Object> user = store.find("users", "userId", userId);
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("userId", user.get("userId"));
            s.put("Name", user.get("nickName"));
            s.put("gh", String.format("KQ%03d", store.list("kqStaff").size() + 1));
            s.put("phoneNum", user.get("accountMobile"));
            staff = store.put("kqStaff", s);
        } else if (same(staff.get("campanyId"), company.get("campanyId"))) {
            return Reply.fail("您已在该公司");
        }
        staff.put("campanyId", company.get("campanyId"));
        return Reply.ok(true);
    }

    // ---- records ----

    /** getAttendanceRecord(userId): the user's days with punches, newest first (read as MsgAttendanceRecord). */
    static Reply attendanceRecord(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "userId", call.number("userId"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Map<String, Object> company = store.find("kqCompanies", "campanyId", staff.get("campanyId"));
        TreeMap<String, List<Map<String, Object>>> days = new TreeMap<String, List<Map<String, Object>>>(Collections.reverseOrder());
        for (Map<String, Object> r : store.list("kqRecords")) {
            if (same(r.get("userId"), staff.get("userId")) && "work".equals(r.get("kind")) && number(r.get("state")) != 2) {
                List<Map<String, Object>> day = days.get((String) r.get("dates"));
                if (day == null) {
                    day = new ArrayList<Map<String, Object>>();
                    days.put((String) r.get("dates"), day);
                }
                day.add(r);
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
            Map<String, Object> on = first(e.getValue(), ON_DUTY);
            Map<String, Object> off = last(e.getValue(), OFF_DUTY);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("Dates", e.getKey());
            item.put("JoinTime", on == null ? "未打卡" : time(on));
            item.put("EndTime", off == null ? "未打卡" : time(off));
            item.put("WorkShift", on == null ? "" : shiftName(company, on));
            item.put("OffShift", off == null ? "" : shiftName(company, off));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** AttendanceRecordDetails(userId, PunchDate): the user's punches of that day (read as MsgManagerconfirm). */
    static Reply recordDetails(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "userId", call.number("userId"));
        Date day = parse(call.str("PunchDate"), DAY);
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        if (day == null) {
            return Reply.fail("日期不正确");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : sorted(punchesOn(store, staff.get("userId"), null, format(day, DAY)))) {
            Map<String, Object> item = confirmView(staff, r);
            item.put("ClockTime", ("dorm".equals(r.get("kind")) ? "宿舍 " : "") + (number(r.get("style")) == ON_DUTY ? "上班 " : "下班 ") + time(r));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /**
     * ManagerconfirmList(userId, page, pagecount, firstPunchDate, secondPunchdate, type, deviceid,
     * verify): for a manager, the unconfirmed punches of the company's staff between the two dates
     * (inclusive) of that duty (1 on, 2 off), oldest first, as a Page of Managerconfirm.
     */
    static Reply managerConfirmList(Call call, Store store) {
        Map<String, Object> manager = manager(store, call.number("userId"));
        if (manager == null) {
            return Reply.fail("您没有确认考勤的权限");
        }
        Date from = parse(call.str("firstPunchDate"), DAY);
        Date to = parse(call.str("secondPunchdate"), DAY);
        if (from == null || to == null) {
            return Reply.fail("日期不正确");
        }
        if (from.after(to)) {
            return Reply.fail("开始日期不能晚于结束日期");
        }
        Map<String, Object> company = store.find("kqCompanies", "campanyId", manager.get("campanyId"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("kqRecords")) {
            Date day = parse((String) r.get("dates"), DAY);
            if ("work".equals(r.get("kind")) && same(r.get("campanyId"), manager.get("campanyId"))
                    && number(r.get("state")) == 0 && same(r.get("style"), call.number("type"))
                    && !day.before(from) && !day.after(to)) {
                found.add(r);
            }
        }
        long size = Math.max(1, call.number("pagecount") == null ? 20 : call.number("pagecount"));
        long page = Math.max(1, call.number("page") == null ? 1 : call.number("page"));
        long pages = Math.max(1, (found.size() + size - 1) / size);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = sorted(found);
        for (int i = (int) ((page - 1) * size); i < all.size() && i < page * size; i++) {
            Map<String, Object> r = all.get(i);
            Map<String, Object> item = confirmView(store.find("kqStaff", "userId", r.get("userId")), r);
            item.put("ClockTime", shiftName(company, r) + " ");
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page);
        body.put("PageCnt", pages);
        body.put("RecNum", found.size());
        body.put("List", list);
        return Reply.ok(body);
    }

    /** AttendanceConfirmation(AttendanceId [ids], type, userId, state): a manager confirms (1) or voids (2) punches. */
    static Reply attendanceConfirmation(Call call, Store store) {
        Map<String, Object> manager = manager(store, call.number("userId"));
        if (manager == null) {
            return Reply.fail("您没有确认考勤的权限");
        }
        Long state = call.number("state");
        if (state == null || (state != 1 && state != 2)) {
            return Reply.fail("操作不正确");
        }
        Object ids = call.json("AttendanceId");
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> r = store.find("kqRecords", "Id", id);
                if (r == null || !same(r.get("campanyId"), manager.get("campanyId"))) {
                    return Reply.fail("考勤记录不存在");
                }
                records.add(r);
            }
        }
        for (Map<String, Object> r : records) {
            r.put("state", state);
        }
        return Reply.ok(true);
    }

    /** ReviseRecord(AttendanceId, ClockTime "yyyy-MM-dd HH:mm:ss", userId): a manager corrects a punch's time. */
    static Reply reviseRecord(Call call, Store store) {
        Map<String, Object> manager = manager(store, call.number("userId"));
        if (manager == null) {
            return Reply.fail("您没有确认考勤的权限");
        }
        Map<String, Object> r = store.find("kqRecords", "Id", call.number("AttendanceId"));
        if (r == null || !same(r.get("campanyId"), manager.get("campanyId"))) {
            return Reply.fail("考勤记录不存在");
        }
        Date time = parse(call.str("ClockTime"), "yyyy-MM-dd HH:mm:ss");
        if (time == null) {
            return Reply.fail("时间不正确");
        }
        r.put("ClockTime", format(time, MINUTE));
        r.put("dates", format(time, DAY));
        return Reply.ok(true);
    }

    // ---- the staff pages (IOutUser) ----

    /**
     * GetHrMenusInfoV2(phoneNum, getDateTime): the staff page (read as HrMenusInfoV2) with this
     * month's counts; no Body when the copy of getDateTime is still today's.
     */
    static Reply hrMenusInfo(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "phoneNum", call.str("phoneNum"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        String today = format(new Date(), DAY);
        if (today.equals(call.str("getDateTime"))) {
            return Reply.ok(null);
        }
        Map<String, Object> company = store.find("kqCompanies", "campanyId", staff.get("campanyId"));
        Date start = parse(today.substring(0, 8) + "01", DAY);
        Date opens = parse(company == null ? null : "2000-01-01 " + company.get("firstTime"), MINUTE);
        Date closes = parse(company == null ? null : "2000-01-01 " + company.get("lastTime"), MINUTE);
        List<String> days = new ArrayList<String>();
        int late = 0;
        int early = 0;
        for (Map<String, Object> r : store.list("kqRecords")) {
            Date day = parse((String) r.get("dates"), DAY);
            if (!same(r.get("userId"), staff.get("userId")) || !"work".equals(r.get("kind"))
                    || number(r.get("state")) == 2 || day.before(start)) {
                continue;
            }
            Date at = parse("2000-01-01 " + time(r), MINUTE);
            if (number(r.get("style")) == ON_DUTY) {
                if (!days.contains(r.get("dates"))) {
                    days.add((String) r.get("dates"));
                }
                if (opens != null && at.after(opens)) {
                    late++;
                }
            } else if (closes != null && at.before(closes)) {
                early++;
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("HrGH", staff.get("gh"));
        body.put("HrName", staff.get("Name"));
        body.put("HrDepName", staff.get("HrDepName"));
        body.put("HrTitleIdName", staff.get("HrTitleIdName"));
        body.put("img", staff.get("img"));
        body.put("Scores", text(staff.get("Scores")));
        body.put("NormalDays", String.valueOf(days.size()));
        body.put("RestDays", text(staff.get("RestDays")));
        body.put("ChuChuaiDays", text(staff.get("ChuChuaiDays")));
        body.put("PeiXunDays", text(staff.get("PeiXunDays")));
        body.put("ChiDaoMin", String.valueOf(late));
        body.put("ZaoTuiMin", String.valueOf(early));
        body.put("liMenusInfo1", company == null ? new ArrayList<Object>() : company.get("menus1"));
        body.put("liMenusInfo2", company == null ? new ArrayList<Object>() : company.get("menus2"));
        body.put("upDateTime", today);
        body.put("CurrentClass", staff.get("CurrentClass"));
        return Reply.ok(body);
    }

    /** GetHrMenusKQTimeV2(phoneNum): today's first and last punch times ("未打卡" when none). */
    static Reply hrMenusKqTime(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "phoneNum", call.str("phoneNum"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        List<Map<String, Object>> today = punchesOn(store, staff.get("userId"), "work", format(new Date(), DAY));
        Map<String, Object> on = first(today, ON_DUTY);
        Map<String, Object> off = last(today, OFF_DUTY);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("FirstTime", on == null ? "未打卡" : time(on));
        body.put("LastTime", off == null ? "未打卡" : time(off));
        return Reply.ok(body);
    }

    /** GetAPPHrNews(phoneNum): the banner of the staff member's company. */
    static Reply hrNews(Call call, Store store) {
        Map<String, Object> staff = store.find("kqStaff", "phoneNum", call.str("phoneNum"));
        if (staff == null) {
            return Reply.fail("您还不是员工");
        }
        Map<String, Object> company = store.find("kqCompanies", "campanyId", staff.get("campanyId"));
        return Reply.ok(company == null ? new ArrayList<Object>() : company.get("news"));
    }

    // ---- helpers ----

    /** Why the punch can't be taken here (no photo, no position, out of range), or null. */
    private static String checkPunch(Call call, Map<String, Object> place) {
        Object photo = call.json("Headportraits");
        if (!(photo instanceof List) || ((List<?>) photo).isEmpty()) {
            return "请拍照后打卡";
        }
        Double lat = decimal(call.str("Latitude"));
        Double lng = decimal(call.str("longitude"));
        if (lat == null || lng == null) {
            return "没有定位，不能打卡";
        }
        long metres = Math.round(distance(lat, lng, ((Number) place.get("latitude")).doubleValue(),
                ((Number) place.get("longitude")).doubleValue()));
        if (metres > number(place.get("range"))) {
            return "不在考勤范围内（距离约" + metres + "米），不能打卡";
        }
        return null;
    }

    private static Map<String, Object> record(Store store, Call call, Map<String, Object> staff, String kind) {
        Date now = new Date();
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("Id", store.nextId("kqRecords", "Id"));
        r.put("userId", staff.get("userId"));
        r.put("kind", kind);
        r.put("dates", format(now, DAY));
        r.put("ClockTime", format(now, MINUTE));
        r.put("longitude", decimal(call.str("longitude")));
        r.put("latitude", decimal(call.str("Latitude")));
        r.put("address", call.str("address"));
        r.put("photoSize", ((List<?>) call.json("Headportraits")).size());
        r.put("state", 0L);
        return r;
    }

    /** Metres between two positions (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Map<String, Object>> duties() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(named(ON_DUTY, "上班"));
        list.add(named(OFF_DUTY, "下班"));
        return list;
    }

    private static Map<String, Object> named(long id, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("Id", id);
        m.put("Classes", name);
        return m;
    }

    private static Map<String, Object> manager(Store store, Long userId) {
        Map<String, Object> staff = store.find("kqStaff", "userId", userId);
        return staff != null && Boolean.TRUE.equals(staff.get("manager")) ? staff : null;
    }

    private static Map<String, Object> confirmView(Map<String, Object> staff, Map<String, Object> r) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("Id", r.get("Id"));
        item.put("AttendanceRecordId", r.get("Id"));
        item.put("Names", staff == null ? "" : staff.get("Name"));
        item.put("Headportrait", staff == null ? "" : staff.get("img"));
        item.put("endTime", r.get("ClockTime"));
        item.put("IsNoExamine", STATES[(int) number(r.get("state"))]);
        return item;
    }

    /** The user's punches of one day, of one kind (null: all kinds). */
    private static List<Map<String, Object>> punchesOn(Store store, Object userId, String kind, String day) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.list("kqRecords")) {
            if (same(r.get("userId"), userId) && (kind == null || kind.equals(r.get("kind"))) && day.equals(r.get("dates"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(records);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(a.get("ClockTime")).compareTo(String.valueOf(b.get("ClockTime")));
            }
        });
        return list;
    }

    private static Map<String, Object> first(List<Map<String, Object>> records, long style) {
        for (Map<String, Object> r : sorted(records)) {
            if (number(r.get("style")) == style && number(r.get("state")) != 2) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> last(List<Map<String, Object>> records, long style) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : sorted(records)) {
            if (number(r.get("style")) == style && number(r.get("state")) != 2) {
                found = r;
            }
        }
        return found;
    }

    /** "HH:mm" of the punch. */
    private static String time(Map<String, Object> r) {
        String t = String.valueOf(r.get("ClockTime"));
        return t.substring(t.indexOf(' ') + 1);
    }

    private static Map<String, Object> shift(Map<String, Object> company, Object id) {
        if (company != null && company.get("classes") instanceof List) {
            for (Object c : (List<?>) company.get("classes")) {
                if (same(((Map<?, ?>) c).get("Id"), id)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) c;
                    return m;
                }
            }
        }
        return null;
    }

    private static String shiftName(Map<String, Object> company, Map<String, Object> r) {
        Map<String, Object> shift = shift(company, r.get("type"));
        return shift != null ? (String) shift.get("Classes") : number(r.get("style")) == ON_DUTY ? "上班" : "下班";
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Double decimal(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(Object value) {
        return value == null ? "0" : String.valueOf(value);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
