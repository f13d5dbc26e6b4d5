// Stand-in for the app's servers: the points mall sub-app (huangdou, Fy.Mall.Api.* on its own
// hosts). Its mall calls are the mall's (NewmatanCalls, same records); here are the member page's
// buttons, points and collection count, and the order's 抵扣券 (deduction coupons).
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections (seed-huangdou.json): "hdMembers" (userId, levelName, integral, couponTitle,
 * couponTotal), "hdButtons" (type, sort, title, img, appLink), the home page's "hdAds" and
 * "hdFrontImage" (as the mall's "mallAds" and "mallFrontImage"). It reads the mall's "users",
 * "mallCollections", "mallOrderForms", "mallStocks" and "mallOrders". Success is State 1.
 */
class HuangdouCalls {

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return m;
    }

    /** getAdsInpage(type; userId): the points mall's own ads of the slot, links to its own screens. */
    static Reply adsInpage(Call call, Store store) {
        return NewmatanCalls.adsInpage(call, store, "hdAds");
    }

    /** getIndexForntImage(userId): the points mall's own picture block of the home page. */
    static Reply indexFrontImage(Call call, Store store) {
        return NewmatanCalls.indexFrontImage(call, store, "hdFrontImage");
    }

    /** getCollectionCount(userId): how many goods the member collected. */
    static Reply collectionCount(Call call, Store store) {
        Long user = call.number("userId");
        if (user == null) {
            return Reply.fail("请先登录");
        }
        int count = 0;
        for (Map<String, Object> c : store.list("mallCollections")) {
            if (same(user, c.get("userId"))) {
                count++;
            }
        }
        return Reply.ok(count);
    }

    /** getButtonByType(userId, type): the member page's buttons of the group, in their order (MsgAdsInpage). */
    static Reply buttonsByType(Call call, Store store) {
        Long type = call.number("type");
        if (type == null) {
            return Reply.fail("缺少按钮类型");
        }
        List<Map<String, Object>> buttons = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("hdButtons")) {
            if (same(type, b.get("type"))) {
                buttons.add(b);
            }
        }
        Collections.sort(buttons, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(NewmatanCalls.num(a.get("sort")), NewmatanCalls.num(b.get("sort")));
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : buttons) {
            body.add(map("title", b.get("title"), "img", b.get("img"), "appLink", b.get("appLink")));
        }
        return Reply.ok(body);
    }

    /** getUserInfo(userId): the member's name, phone, head picture, level and points (MsgMenberInfo). */
    static Reply userInfo(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> member = store.find("hdMembers", "userId", user.get("userId"));
        return Reply.ok(map("userId", user.get("userId"), "nickName", user.get("nickName"),
                "accountMobile", user.get("accountMobile"), "headImg", user.get("headImg"),
                "levelName", member == null ? "普通会员" : member.get("levelName"),
                "integral", member == null ? 0 : NewmatanCalls.num(member.get("integral"))));
    }

    /** The goods amount (no postage) of the member's order form not yet placed, or null. */
    private static BigDecimal goodsAmount(Store store, Object user, String guid) {
        Map<String, Object> form = store.find("mallOrderForms", "guidOrderNo", guid);
        if (form == null || !same(user, form.get("userId")) || Boolean.TRUE.equals(form.get("submitted"))) {
            return null;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : (List<?>) form.get("lines")) {
            Map<?, ?> line = (Map<?, ?>) o;
            Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
            if (stock != null) {
                sum = sum.add(NewmatanCalls.money(stock.get("goodsPrice"))
                        .multiply(new BigDecimal(NewmatanCalls.num(line.get("goodsNum")))));
            }
        }
        return sum;
    }

    private static BigDecimal coupons(Map<String, Object> member) {
        return member == null ? BigDecimal.ZERO : NewmatanCalls.money(member.get("couponTotal"));
    }

    /**
     * getDeduction(userId, guidOrderNo): the member's 抵扣券 — their name, the whole amount, and how
     * much this order form's goods (not the postage) can take.
     */
    static Reply deduction(Call call, Store store) {
        Long user = call.number("userId");
        BigDecimal goods = goodsAmount(store, user, call.str("guidOrderNo"));
        if (goods == null) {
            return Reply.fail("订单不存在或已提交");
        }
        Map<String, Object> member = store.find("hdMembers", "userId", user);
        BigDecimal total = coupons(member);
        return Reply.ok(map("title", member == null || total.signum() == 0 ? "" : member.get("couponTitle"),
                "total", total, "canBeUse", total.min(goods)));
    }

    /**
     * CreateOrderPay(userId, mf, useTyb): places the order form as the mall does; with useTyb 1 the
     * member's 抵扣券 pay as much of the goods as they cover, taken off the orders' amounts and the
     * member's coupons.
     */
    @SuppressWarnings("unchecked")
    static Reply createOrderPay(Call call, Store store) {
        Long user = call.number("userId");
        Object mf = call.json("mf");
        String guid = mf instanceof Map ? String.valueOf(((Map<String, Object>) mf).get("guidOrderNo")) : null;
        BigDecimal goods = goodsAmount(store, user, guid);
        Reply placed = NewmatanCalls.createOrderPay(call, store);
        if (goods == null || NewmatanCalls.num(call.number("useTyb")) != 1) {
            return placed;
        }
        Map<String, Object> answer = Store.GSON.fromJson(
                new String(placed.bytes, java.nio.charset.StandardCharsets.UTF_8), Map.class);
        if (!same(1, NewmatanCalls.num(answer.get("State")))) {
            return placed;
        }
        Map<String, Object> member = store.find("hdMembers", "userId", user);
        BigDecimal left = coupons(member).min(goods);
        if (left.signum() > 0) {
            member.put("couponTotal", coupons(member).subtract(left));
        }
        for (Map<String, Object> o : store.list("mallOrders")) {
            if (left.signum() > 0 && same(answer.get("Body"), o.get("guidOrderNo"))) {
                BigDecimal items = NewmatanCalls.money(o.get("subtotal")).subtract(NewmatanCalls.money(o.get("postage")));
                BigDecimal used = left.min(items);
                o.put("subtotal", NewmatanCalls.money(o.get("subtotal")).subtract(used));
                o.put("deduction", used);
                left = left.subtract(used);
            }
        }
        return placed;
    }
}
