// Stand-in for the app's servers: the nearby union stores list (PageDesign_1.GetShopCoordinateV2), the
// stores of one type for an in-app link (PageDesign_1.GetShopCoordinate), and
// the mobile store payments waiting for the user (IMJT_ShopPay.GetShopPayList), the user's MaJin and
// bound member cards to pay with (GetMemberCard) and the payment itself (SubmitPay); the old home
// screen's banner and icons (PageDesign_1.GetIndexBrand) and its headlines (NewsAbout_1.redNewsList).
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection "unionShops" from seed-home2.json and seed-home3.json (Id, ShopName, Contactperson, PhoneNumber, Longitude,
 * Latitude, City, Remark, ShopImageUrl, ShopType) and "shopPays" (Id, PayCode, ShopName, PayPassPortId,
 * PayPhone, PayName, PayeePassPortId, PayeePhone, PayeeName, PayStatic, PayMoney, PayDateTime, Remark).
 * "indexBrands" (areaName, sort, Title, ImgUrl, Url). Reads the wallets (WalletCalls), users (seed.json: payPassword), and memberCards/enterprises
 * (seed-mine.json: a card is the user's when its PhoneNum is the user's accountMobile and it is bound).
 * Success is State 1.
 */
class Home2Calls {

    private static final int PAGE_SIZE = 10;

    /**
     * GetShopCoordinateV2(citys, shopName, lng1, lat1, page): the shops of the city whose name holds
     * shopName, nearest first, each with its distance (Distinct, km) from lng1/lat1, one page of ten
     * (read by the app as Page of MsgShopCoordinate).
     */
    static Reply shopCoordinate(Call call, Store store) {
        String city = call.str("citys");
        String name = call.str("shopName");
        Double lng = decimal(call.str("lng1"));
        Double lat = decimal(call.str("lat1"));
        Long page = call.number("page");
        if (lng == null || lat == null) {
            return Reply.fail("缺少当前位置");
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : store.list("unionShops")) {
            if (city != null && !city.isEmpty() && !city.equals(shop.get("City"))) {
                continue;
            }
            if (name != null && !name.isEmpty() && !String.valueOf(shop.get("ShopName")).contains(name)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>(shop);
            item.remove("City");
            Double sLng = decimal(String.valueOf(shop.get("Longitude")));
            Double sLat = decimal(String.valueOf(shop.get("Latitude")));
            double km = sLng == null || sLat == null ? 0 : distance(lat, lng, sLat, sLng);
            item.put("Distinct", Math.round(km * 100) / 100.0);
            found.add(item);
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare((Double) a.get("Distinct"), (Double) b.get("Distinct"));
            }
        });
        int no = page == null || page < 1 ? 1 : page.intValue();
        int from = Math.min((no - 1) * PAGE_SIZE, found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", no);
        body.put("PageCnt", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        body.put("RecNum", found.size());
        body.put("List", new ArrayList<Map<String, Object>>(found.subList(from, to)));
        return Reply.ok(body);
    }

    /**
     * GetShopCoordinate(shopType): the stores of that type (all when no type is named), in their order
     * (read by the app as a list of MsgShopCoordinate).
     */
    static Reply shopsOfType(Call call, Store store) {
        String type = call.str("shopType");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : store.list("unionShops")) {
            if (type != null && !type.isEmpty() && !type.equals(String.valueOf(shop.get("ShopType")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>(shop);
            item.remove("City");
            found.add(item);
        }
        return Reply.ok(found);
    }

    /**
     * GetShopPayList(UserId, PayStatic): the payments the user is asked to make at a store in that
     * state (0 waiting, 1 confirmed, 2 done), newest first (read by the app as a list of ShopPay).
     */
    static Reply shopPayList(Call call, Store store) {
        Long userId = call.number("UserId");
        Long state = call.number("PayStatic");
        if (userId == null || state == null) {
            return Reply.fail("缺少用户或状态");
        }
        List<Map<String, Object>> pays = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> pay : store.list("shopPays")) {
            if (String.valueOf(userId).equals(String.valueOf(pay.get("PayPassPortId")))
                    && String.valueOf(state).equals(String.valueOf(pay.get("PayStatic")))) {
                pays.add(pay);
            }
        }
        Collections.sort(pays, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("PayDateTime")).compareTo(String.valueOf(a.get("PayDateTime")));
            }
        });
        return Reply.ok(pays);
    }

    /**
     * GetMemberCard(UserId): the user's MaJin and the member cards bound to the user's phone
     * (read by the app as Msg_MJT_MemberCard: MaJin and Msg_MJT_MemberCardBindList of MemberCardBind).
     */
    static Reply memberCard(Call call, Store store) {
        Long userId = call.number("UserId");
        Map<String, Object> user = userId == null ? null : store.find("users", "userId", userId);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> card : store.list("memberCards")) {
            if (Boolean.TRUE.equals(card.get("bound")) && String.valueOf(user.get("accountMobile")).equals(card.get("PhoneNum"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                Map<String, Object> enterprise = store.find("enterprises", "ConnCode", card.get("ConnCode"));
                item.put("PhoneNum", card.get("PhoneNum"));
                item.put("ConnCode", card.get("ConnCode"));
                item.put("EnterpriseName", enterprise == null ? null : enterprise.get("EnterpriseName"));
                item.put("CardNo", card.get("CardSn"));
                item.put("Amt", card.get("Amt"));
                item.put("UsableAmtStr", card.get("Amt"));
                item.put("UsableAmt", decimal(String.valueOf(card.get("Amt"))));
                cards.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("MaJin", WalletCalls.wallet(store, userId).get("majin"));
        body.put("Msg_MJT_MemberCardBindList", cards);
        return Reply.ok(body);
    }

    /**
     * SubmitPay(PayCode, PayUserId, PayeeUserId, PayType, PassWord, PayMenberCard): pays the user's
     * waiting payment after the pay password is checked, from the MaJin (PayType 1) or from the
     * member card named by PayMenberCard (CardNo), each only when it holds enough; the payment
     * is then confirmed (PayStatic 1). Answers Result_Boolean.
     */
    @SuppressWarnings("unchecked")
    static Reply submitPay(Call call, Store store) {
        Long userId = call.number("PayUserId");
        Map<String, Object> pay = store.find("shopPays", "PayCode", call.str("PayCode"));
        if (pay == null || userId == null || !String.valueOf(userId).equals(String.valueOf(pay.get("PayPassPortId")))) {
            return Reply.fail("支付单不存在");
        }
        if (!"0".equals(String.valueOf(pay.get("PayStatic")))) {
            return Reply.fail("该支付单已支付");
        }
        Map<String, Object> user = store.find("users", "userId", userId);
        String password = call.str("PassWord");
        if (user == null || user.get("payPassword") == null) {
            return Reply.fail("请先设置支付密码");
        }
        if (!String.valueOf(user.get("payPassword")).equals(password)) {
            return Reply.fail("支付密码错误");
        }
        double money = ((Number) pay.get("PayMoney")).doubleValue();
        if (Long.valueOf(1).equals(call.number("PayType"))) {
            Map<String, Object> wallet = WalletCalls.wallet(store, userId);
            double majin = ((Number) wallet.get("majin")).doubleValue();
            if (majin < money) {
                return Reply.fail("码金余额不足");
            }
            wallet.put("majin", majin - money);
        } else {
            Object named = call.json("PayMenberCard");
            Object cardNo = named instanceof Map ? ((Map<String, Object>) named).get("CardNo") : null;
            Map<String, Object> card = cardNo == null ? null : store.find("memberCards", "CardSn", cardNo);
            if (card == null || !Boolean.TRUE.equals(card.get("bound"))
                    || !String.valueOf(user.get("accountMobile")).equals(card.get("PhoneNum"))) {
                return Reply.fail("请选择会员卡");
            }
            double amt = decimal(String.valueOf(card.get("Amt")));
            if (amt < money) {
                return Reply.fail("会员卡余额不足");
            }
            card.put("Amt", String.format(java.util.Locale.ROOT, "%.2f", amt - money));
        }
        pay.put("PayStatic", 1L);
        return Reply.ok(true);
    }

    private static Double decimal(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
