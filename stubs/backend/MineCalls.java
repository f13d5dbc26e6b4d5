// Stand-in for the app's servers: the mine pages (user centre, menus), members and referees, member
// cards and their consumption, share links, courses, videos, diplomas and picture uploads.
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "users" (see AccountCalls; here also inviterId, vipLevel, regTime, memo, userNew,
 * turnover, monthTurnover), "enterprises"
 * (ConnCode, EnterpriseName), "memberCards" (ConnCode, CardSn, PhoneNum, Name, CreatTime, Amt,
 * bound, accounts and coupons as Title/Value rows), "cardConsumptions" (CardSn, StoreName,
 * ServiceName, ServiceAmt, RiQi yyyy-MM-dd), "courses" (MsgCourse fields), "videoMenus" (Id,
 * Title, Level, Node, Img), "videos" (V_Id, V_M_Id, V_Title, V_ClickCount, V_Good, V_Fee, ...),
 * "videoDiscuss" (D_Id, D_VId, D_PassportId, D_Content, D_Data), "videoGoods" (V_Id, userId),
 * "graduates" (Id, UserId, messages, userName, numberCode, code, hederImg), "uploadedImages"
 * (id, userId, typefile, size, url: pictures from UploadImageActivity and the mall's comments).
 * The mine tab's buttons (userList), MEUserCenter and MBUserInfoModify are AccountCalls', the user
 * centre's buttons (MEGetButtonByType) and GetUserInfo WalletCalls': one handler each for every caller.
 */
class MineCalls {

    private static final int VIDEO_PAGE = 10;

    // ---- mine pages ----

    /** personalUserCenter(userId): the header of the mine tab (read as MsgUserInfoNew). */
    static Reply personalUserCenter(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String f : new String[] {"headImg", "nickName", "accountMobile", "memo", "userNew", "airplaneTitle", "airplaneUrl"}) {
            info.put(f, user.get(f));
        }
        return Reply.ok(info);
    }

    /** InviteBonusIssue(deviceid, verify, userId): pays out pending invite bonuses; true when signed in. */
    static Reply inviteBonusIssue(Call call, Store store) {
        if (AccountCalls.signedIn(call, store) == null) {
            return Reply.message(0, false, "登录已失效，请重新登录");
        }
        return Reply.ok(true);
    }

    // ---- members ----

    /** The users whose referee chain reaches the user in exactly depth + 1 steps (0 = direct members). */
    private static List<Map<String, Object>> members(Store store, Object userId, int depth) {
        List<Object> ids = new ArrayList<Object>();
        ids.add(String.valueOf(userId));
        List<Map<String, Object>> level = new ArrayList<Map<String, Object>>();
        for (int d = 0; d <= depth; d++) {
            level = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : store.list("users")) {
                if (u.get("inviterId") != null && ids.contains(String.valueOf(u.get("inviterId")))) {
                    level.add(u);
                }
            }
            ids = new ArrayList<Object>();
            for (Map<String, Object> u : level) {
                ids.add(String.valueOf(u.get("userId")));
            }
        }
        return level;
    }

    /** MEMyStaff(deviceid, verify, userId): member counts and turnover of the three levels (MsgAllStaff). */
    static Reply myStaff(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("accountId", user.get("userId"));
        String[] names = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) {
            List<Map<String, Object>> level = members(store, user.get("userId"), i);
            double all = 0, month = 0;
            for (Map<String, Object> m : level) {
                all += decimal(m.get("turnover"));
                month += decimal(m.get("monthTurnover"));
            }
            body.put(names[i] + "Cnt", level.size());
            body.put(names[i] + "AllCnt", all);
            body.put(names[i] + "CurrentCnt", month);
        }
        return Reply.ok(body);
    }

    /**
     * MEMyStaffList(deviceid, verify, userId, level, page, pagecount): one page of one level's members
     * (level 1 the direct members, 2 and 3 the next ones: the row the user tapped).
     */
    static Reply myStaffList(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Long level = call.number("level");
        if (level == null || level < 1 || level > 3) {
            return Reply.fail("会员级别不正确");
        }
        List<Map<String, Object>> all = members(store, user.get("userId"), level.intValue() - 1);
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : page(all, call.number("page"), call.number("pagecount"))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("Id", String.valueOf(m.get("userId")));
            row.put("recnums", all.size());
            row.put("accountMobile", m.get("accountMobile"));
            row.put("nickName", m.get("nickName"));
            row.put("headimg", m.get("headImg"));
            row.put("moneyAccount", decimal(m.get("turnover")));
            page.add(row);
        }
        return Reply.ok(page);
    }

    // ---- member cards ----

    /** GetEnterpriseInfoList(phoneNum): the companies holding a member card of the phone. */
    static Reply enterprises(Call call, Store store) {
        String phone = call.str("phoneNum");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : store.list("enterprises")) {
            for (Map<String, Object> card : store.list("memberCards")) {
                if (same(card.get("ConnCode"), e.get("ConnCode")) && same(card.get("PhoneNum"), phone)) {
                    list.add(e);
                    break;
                }
            }
        }
        return Reply.ok(list);
    }

    /** GetCardList(conn, phoneNum): the phone's cards at the company not yet bound (OutCardInfo). */
    static Reply cardList(Call call, Store store) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : cards(store, call.str("conn"), call.str("phoneNum"))) {
            if (!Boolean.TRUE.equals(card.get("bound"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("CardSn", card.get("CardSn"));
                row.put("Name", card.get("Name"));
                row.put("CreatTime", card.get("CreatTime"));
                row.put("PhoneNum", card.get("PhoneNum"));
                row.put("IsChecked", false);
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    /** BindMemberCard(conn, phoneNum, CardList): binds the listed cards of the phone at the company. */
    static Reply bindCards(Call call, Store store) {
        Object listed = call.json("CardList");
        if (!(listed instanceof List) || ((List<?>) listed).isEmpty()) {
            return Reply.message(0, false, "请选择要绑定的会员卡");
        }
        List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
        for (Object sn : (List<?>) listed) {
            Map<String, Object> found = null;
            for (Map<String, Object> card : cards(store, call.str("conn"), call.str("phoneNum"))) {
                if (same(card.get("CardSn"), sn)) {
                    found = card;
                }
            }
            if (found == null) {
                return Reply.message(0, false, "会员卡不存在：" + sn);
            }
            chosen.add(found);
        }
        for (Map<String, Object> card : chosen) {
            card.put("bound", true);
        }
        return Reply.ok(true);
    }

    /** GetMyBindCardList(phoneNum): the phone's bound cards (MemberCardBind), all of each card's money usable. */
    static Reply boundCards(Call call, Store store) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : cards(store, null, call.str("phoneNum"))) {
            if (Boolean.TRUE.equals(card.get("bound"))) {
                Map<String, Object> e = store.find("enterprises", "ConnCode", card.get("ConnCode"));
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("PhoneNum", card.get("PhoneNum"));
                row.put("ConnCode", card.get("ConnCode"));
                row.put("EnterpriseName", e == null ? null : e.get("EnterpriseName"));
                row.put("CardNo", card.get("CardSn"));
                row.put("Amt", card.get("Amt"));
                row.put("UsableAmt", card.get("Amt"));
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    /** UnBindMemberCard(conn, phoneNum, CardNo): unbinds one of the phone's bound cards. */
    static Reply unbindCard(Call call, Store store) {
        Map<String, Object> card = card(store, call.str("conn"), call.str("phoneNum"), call.str("CardNo"));
        if (card == null || !Boolean.TRUE.equals(card.get("bound"))) {
            return Reply.message(0, false, "该会员卡未绑定");
        }
        card.put("bound", false);
        return Reply.ok(true);
    }

    /** GetMemberAccount / GetCouponsInCard(conn, phoneNum, cardSn): the card's balances or coupons as Title/Value rows. */
    static Reply cardRows(final String field, Call call, Store store) {
        Map<String, Object> card = card(store, call.str("conn"), call.str("phoneNum"), call.str("cardSn"));
        if (card == null) {
            return Reply.fail("会员卡不存在");
        }
        Object rows = card.get(field);
        return Reply.ok(rows == null ? new ArrayList<Object>() : rows);
    }

    static Reply memberAccount(Call call, Store store) {
        return cardRows("accounts", call, store);
    }

    static Reply couponsInCard(Call call, Store store) {
        return cardRows("coupons", call, store);
    }

    /** GetConsumptionList(conn, cardSn, beginDate, endDate, page, pagecount): the card's consumption in the dates, newest first. */
    static Reply consumptionList(Call call, Store store) {
        String begin = date(call.str("beginDate"));
        String end = date(call.str("endDate"));
        if (begin == null || end == null) {
            return Reply.fail("日期格式不正确");
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("cardConsumptions")) {
            String day = String.valueOf(c.get("RiQi"));
            if (same(c.get("CardSn"), call.str("cardSn")) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                found.add(c);
            }
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("RiQi")).compareTo(String.valueOf(a.get("RiQi")));
            }
        });
        return Reply.ok(pageOf(found, call.number("page"), call.number("pagecount")));
    }

    /** GetBarCode(phoneNum): the member code of the phone, its first bound card's number, drawn by the app as a bar code. */
    static Reply barCode(Call call, Store store) {
        for (Map<String, Object> card : cards(store, null, call.str("phoneNum"))) {
            if (Boolean.TRUE.equals(card.get("bound"))) {
                return Reply.ok(card.get("CardSn"));
            }
        }
        return Reply.fail("请先绑定会员卡");
    }

    // ---- share ----

    /** MBGetShareInviter(userid): the user's invite link and text. */
    static Reply shareInviter(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        List<String> body = new ArrayList<String>();
        body.add("http://h5.example/invite?inviter=" + user.get("userId"));
        body.add(user.get("nickName") + "邀请您注册，注册时填写推荐人手机号" + user.get("accountMobile"));
        return Reply.ok(body);
    }

    // ---- courses ----

    /** MECourseList(deviceid, page, pagecount): the courses page by page. */
    static Reply courseList(Call call, Store store) {
        return Reply.ok(pageOf(store.list("courses"), call.number("page"), call.number("pagecount")));
    }

    /** MECourseInfo(deviceid, Id): one course. */
    static Reply courseInfo(Call call, Store store) {
        Map<String, Object> course = store.find("courses", "Id", call.number("Id"));
        return course == null ? Reply.fail("课程不存在") : Reply.ok(course);
    }

    // ---- videos ----

    /** MenuLevel(Level, CityId): level-1 menus, or the level-2 menus under CityId. */
    static Reply menuLevel(Call call, Store store) {
        Long level = call.number("Level");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : store.list("videoMenus")) {
            if (same(m.get("Level"), level) && (level == null || level < 2 || same(m.get("Node"), call.number("CityId")))) {
                list.add(m);
            }
        }
        return Reply.ok(list);
    }

    /** HotVideo(PageNumber): the most played videos, ten a page. */
    static Reply hotVideo(Call call, Store store) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.list("videos"));
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(decimal(b.get("V_ClickCount")), decimal(a.get("V_ClickCount")));
            }
        });
        return Reply.ok(page(all, call.number("PageNumber"), (long) VIDEO_PAGE));
    }

    /** GetCityVideo(PageNumber, V_MenuLevel, V_M_Id): the videos of one menu, ten a page. */
    static Reply cityVideo(Call call, Store store) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : store.list("videos")) {
            if (same(v.get("V_M_Id"), call.number("V_M_Id"))) {
                found.add(v);
            }
        }
        return Reply.ok(page(found, call.number("PageNumber"), (long) VIDEO_PAGE));
    }

    /** GetModelVideo(V_Id): one video; opening it counts as a play. */
    static Reply modelVideo(Call call, Store store) {
        Map<String, Object> video = store.find("videos", "V_Id", call.number("V_Id"));
        if (video == null) {
            return Reply.fail("视频不存在");
        }
        video.put("V_ClickCount", (long) decimal(video.get("V_ClickCount")) + 1);
        return Reply.ok(video);
    }

    /** ClickGood(V_Id, PassportId): one like per user and video. */
    static Reply clickGood(Call call, Store store) {
        Map<String, Object> video = store.find("videos", "V_Id", call.number("V_Id"));
        Long userId = call.number("PassportId");
        if (video == null || userId == null) {
            return Reply.message(0, false, "视频不存在");
        }
        for (Map<String, Object> g : store.list("videoGoods")) {
            if (same(g.get("V_Id"), video.get("V_Id")) && same(g.get("userId"), userId)) {
                return Reply.message(0, false, "您已经赞过了");
            }
        }
        Map<String, Object> good = new LinkedHashMap<String, Object>();
        good.put("V_Id", video.get("V_Id"));
        good.put("userId", userId);
        store.put("videoGoods", good);
        video.put("V_Good", (long) decimal(video.get("V_Good")) + 1);
        return Reply.ok(true);
    }

    /** GetDiscussList(PageNumber, D_VId): the video's comments, newest first, with their authors. */
    static Reply discussList(Call call, Store store) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : store.list("videoDiscuss")) {
            if (same(d.get("D_VId"), call.number("D_VId"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(d);
                Map<String, Object> author = store.find("users", "userId", d.get("D_PassportId"));
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("HeadImg", author == null ? null : author.get("headImg"));
                info.put("NickName", author == null ? "" : author.get("nickName"));
                row.put("UserInfoModel", info);
                found.add(0, row);
            }
        }
        return Reply.ok(page(found, call.number("PageNumber"), (long) VIDEO_PAGE));
    }

    /** DiscussSaveData(V_Id, D_PassportId, D_Content): adds a comment to the video. */
    static Reply saveDiscuss(Call call, Store store) {
        String content = call.str("D_Content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.message(0, false, "评论内容不能为空");
        }
        if (store.find("videos", "V_Id", call.number("V_Id")) == null) {
            return Reply.message(0, false, "视频不存在");
        }
        if (store.find("users", "userId", call.number("D_PassportId")) == null) {
            return Reply.message(0, false, "请先登录");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("D_Id", store.nextId("videoDiscuss", "D_Id"));
        d.put("D_VId", call.number("V_Id"));
        d.put("D_PassportId", call.number("D_PassportId"));
        d.put("D_Content", content);
        d.put("D_Data", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        store.put("videoDiscuss", d);
        return Reply.ok(true);
    }

    // ---- diplomas and pictures ----

    /** getGraduateMemberModel(Id, UserId): the diploma with the Id, only for its own graduate when UserId is given. */
    static Reply graduate(Call call, Store store) {
        Map<String, Object> g = store.find("graduates", "Id", call.str("Id"));
        if (g == null || (call.str("UserId") != null && !same(g.get("UserId"), call.str("UserId")))) {
            return Reply.fail("没有找到毕业证");
        }
        return Reply.ok(g);
    }

    /** UploadImageByAPI(userId, Image bytes): keeps the picture and answers its address. */
    static Reply uploadImage(Call call, Store store) {
        Object image = call.json("Image");
        if (!(image instanceof List) || ((List<?>) image).isEmpty()) {
            return Reply.fail("图片为空");
        }
        if (store.find("users", "userId", call.number("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> up = new LinkedHashMap<String, Object>();
        long id = store.nextId("uploadedImages", "id");
        up.put("id", id);
        up.put("userId", call.number("userId"));
        up.put("typefile", call.str("typefile"));
        up.put("size", ((List<?>) image).size());
        up.put("url", "http://img.example/upload/" + id + ".jpg");
        store.put("uploadedImages", up);
        return Reply.ok(up.get("url"));
    }

    // ---- helpers ----

    private static List<Map<String, Object>> cards(Store store, String conn, String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : store.list("memberCards")) {
            if (same(card.get("PhoneNum"), phone) && (conn == null || conn.isEmpty() || same(card.get("ConnCode"), conn))) {
                list.add(card);
            }
        }
        return list;
    }

    private static Map<String, Object> card(Store store, String conn, String phone, String sn) {
        for (Map<String, Object> card : cards(store, conn, phone)) {
            if (same(card.get("CardSn"), sn)) {
                return card;
            }
        }
        return null;
    }

    /** The records of page (from 1) with size per page; an empty list past the end. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Long page, Long size) {
        int p = page == null || page < 1 ? 1 : page.intValue();
        int s = size == null || size < 1 ? 20 : size.intValue();
        int from = Math.min(all.size(), (p - 1) * s);
        return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + s)));
    }

    /** A Page (PageNo, PageCnt, RecNum, List). */
    private static Map<String, Object> pageOf(List<Map<String, Object>> all, Long page, Long size) {
        int s = size == null || size < 1 ? 20 : size.intValue();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page == null || page < 1 ? 1L : page);
        body.put("PageCnt", Math.max(1, (all.size() + s - 1) / s));
        body.put("RecNum", all.size());
        body.put("List", page(all, page, size));
        return body;
    }

    /** "2024-3-5" as "2024-03-05", or null when not a date. */
    private static String date(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.trim().split("-");
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static double decimal(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
