// Stand-in for the app's servers: my store (shop home, buttons, banners, location), local service
// (shops and their goods, service areas, activity page, banners), store registration, the beauty
// salon's store choice and its member cards.
package backend;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections (seed-mystore.json): "shops" (MsgShopMenber fields: Id, PassPortId, ShopName,
 * CompanyName, ShopClass, ShopType, Level, Sort1, IsShow 1 listed / 0 waiting for review, PathFile,
 * PhoneNumber, ShopAddress, Reamrk, city, Latitude, Longitude, shareDetail), "shopMembers" (userId,
 * shopId: the shop whose home a user without a shop of their own sees), "shopButtons" (type,
 * PassPortId or none for every shop, Title, ImageUrl, Url), "shopFirstImages" (Id, ShopId,
 * ImageNames, Shophref), "systemInfo" (MESystemInfo), "activityPages" (webType, url), "indexBrands"
 * (areaName, Title, ImgUrl, Url), "serviceAreas" (MsgServiceArea), "redNews" (Title, UserId or none
 * for everyone), "shopGoods" (GoodsId, ShopId, name, price, priceOrg, stockCnt, sellCnt, imgMain,
 * imgShow, detailUrl, IsService 1 service / 2 shop goods: both bought at once, goodsType,
 * goodsClass, LimitNums, PostAmt, shareDetail, pGoodsAttrList, goodsAttrList), "salonStores"
 * (storesId, storesName) and "salonCards" (PhoneNum, CardSn, BizType, CreatTime, StoredValue,
 * VoucherValue, ClickUrl_CZMX, ClickUrl_XFMX, ClickUrl_CSK, ClickUrl_ZS). Users are those of
 * "users" (userId and verify). Success is State 1.
 */
class MystoreCalls {

    /** Distance sent for a shop whose place is unknown (CharConst.COMMON_STRING_DISTANCE_MAX_LENGTH). */
    private static final String NO_DISTANCE = "999999";

    // ---------------------------------------------------------------- my store home

    /** MEGetShopMenberId(passportId, verify): the user's own shop, else the shop the user belongs to. */
    static Reply shopOfUser(Call call, Store store) {
        if (call.number("passportId") == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> user = passport(call, store);
        if (user == null) {
            return signIn();
        }
        Map<String, Object> shop = store.find("shops", "PassPortId", user.get("userId"));
        if (shop == null) {
            Map<String, Object> member = store.find("shopMembers", "userId", user.get("userId"));
            shop = member == null ? null : store.find("shops", "Id", member.get("shopId"));
        }
        if (shop == null) {
            return Reply.fail("您还没有加入任何店铺");
        }
        return Reply.ok(shopView(shop));
    }

    /** MEGetShopButtonByid(type, passportId): the buttons of the type, common ones and the shop's own. */
    static Reply shopButtons(Call call, Store store) {
        Long type = call.number("type");
        if (type == null) {
            return Reply.fail("缺少按钮类型");
        }
        Long shop = call.number("passportId");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("shopButtons")) {
            if (MallCalls.num(b.get("type")) != type) continue;
            if (b.get("PassPortId") != null && (shop == null || MallCalls.num(b.get("PassPortId")) != shop)) continue;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("Title", b.get("Title"));
            m.put("ImageUrl", b.get("ImageUrl"));
            m.put("Url", b.get("Url"));
            body.add(m);
        }
        return Reply.ok(body);
    }

    /** MEGetShopFirstImage(passportId): the banner pictures of the shop owned by passportId. */
    static Reply shopFirstImages(Call call, Store store) {
        Map<String, Object> shop = store.find("shops", "PassPortId", call.number("passportId"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> i : store.list("shopFirstImages")) {
            if (MallCalls.num(i.get("ShopId")) == MallCalls.num(shop.get("Id"))) body.add(i);
        }
        return Reply.ok(body);
    }

    /** MEShopAddressUpdate(shopAddress "city#longitude,latitude" as plain text, passportId). */
    static Reply shopAddressUpdate(Call call, Store store) {
        Map<String, Object> shop = store.find("shops", "PassPortId", call.number("passportId"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        String address = call.fields.get("shopAddress");
        String[] parts = address == null ? new String[0] : address.split("#");
        String[] place = parts.length == 2 ? parts[1].split(",") : new String[0];
        if (place.length != 2 || parts[0].trim().isEmpty()) {
            return Reply.fail("店铺位置格式不正确");
        }
        try {
            double longitude = Double.parseDouble(place[0].trim());
            double latitude = Double.parseDouble(place[1].trim());
            shop.put("city", parts[0].trim());
            shop.put("Longitude", longitude);
            shop.put("Latitude", latitude);
        } catch (NumberFormatException e) {
            return Reply.fail("店铺位置格式不正确");
        }
        return Reply.ok(true);
    }

    /** MBSystemInfo: the system settings (MESystemInfo). */
    static Reply systemInfo(Call call, Store store) {
        List<Map<String, Object>> info = store.list("systemInfo");
        if (info.isEmpty()) {
            return Reply.fail("系统参数未设置");
        }
        return Reply.ok(info.get(0));
    }

    /** GetIndexBrand(areaName): the banner or icon pictures of the slot (list of IconInfo). */
    static Reply indexBrand(Call call, Store store) {
        String area = call.str("areaName");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("indexBrands")) {
            if (area != null && area.equals(b.get("areaName"))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("Title", b.get("Title"));
                m.put("ImgUrl", b.get("ImgUrl"));
                m.put("Url", b.get("Url"));
                body.add(m);
            }
        }
        return Reply.ok(body);
    }

    /** redNewsList(UserId): the notice titles for everyone and for the user. */
    static Reply redNewsList(Call call, Store store) {
        Long user = call.number("UserId");
        List<Object> titles = new ArrayList<Object>();
        for (Map<String, Object> n : store.list("redNews")) {
            if (n.get("UserId") == null || (user != null && MallCalls.num(n.get("UserId")) == user)) {
                titles.add(n.get("Title"));
            }
        }
        return Reply.ok(titles);
    }

    /** MEReturnActivityPageforIOS(webType): the activity page of the type (MsgActivityWeb, url "" when none). */
    static Reply activityPage(Call call, Store store) {
        Map<String, Object> page = store.find("activityPages", "webType", call.number("webType"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("url", page == null ? "" : page.get("url"));
        return Reply.ok(m);
    }

    /** MEGetServiceAres: the service areas (cities) with their coordinates. */
    static Reply serviceAreas(Call call, Store store) {
        return Reply.ok(store.list("serviceAreas"));
    }

    // ---------------------------------------------------------------- local shops

    /**
     * MELoaclShopList(city, longitude, latitude, shopClass, shopType, searchValue, orderType, deasc,
     * page, pagecount): the listed shops of the city, filtered by class, type and name, with their
     * distance in km; orderType 3 by distance (deasc 1 nearest first), 1 by level, else by Sort1.
     */
    static Reply localShops(Call call, Store store) {
        String city = call.str("city");
        String shopClass = call.str("shopClass");
        String shopType = call.str("shopType");
        String search = call.str("searchValue");
        Double longitude = decimal(call.str("longitude"));
        Double latitude = decimal(call.str("latitude"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("shops")) {
            if (MallCalls.num(s.get("IsShow")) != 1) continue;
            if (notEmpty(city) && !city.equals(s.get("city"))) continue;
            if (notEmpty(shopClass) && !shopClass.equals(String.valueOf(s.get("ShopClass")))
                    && !shopClass.equals(String.valueOf(s.get("ShopClassId")))) continue;
            if (notEmpty(shopType) && !shopType.equals(String.valueOf(s.get("ShopType")))
                    && !shopType.equals(String.valueOf(s.get("ShopTypeId")))) continue;
            if (notEmpty(search) && !String.valueOf(s.get("ShopName")).contains(search)) continue;
            Map<String, Object> view = shopView(s);
            view.put("Distance", distance(s, longitude, latitude));
            found.add(view);
        }
        long order = call.number("orderType") == null ? 0 : call.number("orderType");
        final boolean ascending = call.number("deasc") == null || call.number("deasc") == 1;
        if (order == 3) {
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = Double.compare(Double.parseDouble((String) a.get("Distance")),
                            Double.parseDouble((String) b.get("Distance")));
                    return ascending ? c : -c;
                }
            });
        } else {
            final String field = order == 1 ? "Level" : "Sort1";
            final boolean high = order == 1;
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = Long.compare(MallCalls.num(a.get(field)), MallCalls.num(b.get(field)));
                    return high ? -c : c;
                }
            });
        }
        return Reply.ok(MallCalls.page(found, call.number("page"), call.number("pagecount")));
    }

    /** MEGetShopMenberByShopId(id): one shop (MsgShopMenber). */
    static Reply shopById(Call call, Store store) {
        Map<String, Object> shop = store.find("shops", "Id", call.number("id"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        return Reply.ok(shopView(shop));
    }

    /** MEGoodsList(shopPass, page, pagecount) on the store servers: the goods of the shop owned by shopPass (all shops for -1). */
    static Reply shopGoodsList(Call call, Store store) {
        Long pass = call.number("shopPass");
        Map<String, Object> shop = pass == null || pass == -1 ? null : store.find("shops", "PassPortId", pass);
        if (pass != null && pass != -1 && shop == null) {
            return Reply.fail("店铺不存在");
        }
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("shopGoods")) {
            if (shop != null && MallCalls.num(g.get("ShopId")) != MallCalls.num(shop.get("Id"))) continue;
            views.add(saleInfo(g));
        }
        return Reply.ok(MallCalls.page(views, call.number("page"), call.number("pagecount")));
    }

    /** MESpcialGoodsList(page, pagecount): the shop goods sold below their original price. */
    static Reply specialGoods(Call call, Store store) {
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("shopGoods")) {
            if (MallCalls.decimal(g.get("price")).compareTo(MallCalls.decimal(g.get("priceOrg"))) < 0) {
                views.add(saleInfo(g));
            }
        }
        return Reply.ok(MallCalls.page(views, call.number("page"), call.number("pagecount")));
    }

    /**
     * MELocalGoodsList(city, goodsType, goodsClass, searchValue, page, pagecount): the goods of the
     * listed shops of the city, filtered by type, column and name.
     */
    static Reply localGoods(Call call, Store store) {
        String city = call.str("city");
        String type = call.str("goodsType");
        String goodsClass = call.str("goodsClass");
        String search = call.str("searchValue");
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("shopGoods")) {
            Map<String, Object> shop = store.find("shops", "Id", g.get("ShopId"));
            if (shop == null || MallCalls.num(shop.get("IsShow")) != 1) continue;
            if (notEmpty(city) && !city.equals(shop.get("city"))) continue;
            if (notEmpty(type) && !type.equals(String.valueOf(g.get("goodsType")))) continue;
            if (notEmpty(goodsClass) && !goodsClass.equals(String.valueOf(g.get("goodsClass")))) continue;
            if (notEmpty(search) && !String.valueOf(g.get("name")).contains(search)) continue;
            views.add(saleInfo(g));
        }
        return Reply.ok(MallCalls.page(views, call.number("page"), call.number("pagecount")));
    }

    /**
     * GetShopGoodsById2(goodsId): one shop goods with its pictures and attributes (GoodsInfo); a mall
     * goods (the goods lists of my store show them too) with its comment count.
     */
    static Reply shopGoodsInfo(Call call, Store store) {
        Map<String, Object> g = store.find("shopGoods", "GoodsId", call.number("goodsId"));
        if (g != null) {
            return Reply.ok(new LinkedHashMap<String, Object>(g));
        }
        g = store.find("goods", "GoodsId", call.number("goodsId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>(g);
        int discuss = 0;
        for (Map<String, Object> c : store.list("comments")) {
            if (MallCalls.num(c.get("goodsId")) == MallCalls.num(g.get("GoodsId"))) discuss++;
        }
        info.put("DiscussCnt", discuss);
        return Reply.ok(info);
    }

    // ---------------------------------------------------------------- store registration

    /**
     * MEOpenShopMessage(passportId, verify, shopName, CompanyName, level, isShow, buttonImage,
     * shopAddress): opens a shop for the user; one shop a user, names unique; a new shop is listed
     * once isShow is 1.
     */
    static Reply openShop(Call call, Store store) {
        Map<String, Object> user = passport(call, store);
        if (user == null) {
            return signIn();
        }
        String name = call.str("shopName");
        String company = call.str("CompanyName");
        if (!notEmpty(name)) {
            return Reply.fail("门店名称不能为空");
        }
        if (!notEmpty(company)) {
            return Reply.fail("公司名称不能为空");
        }
        if (store.find("shops", "PassPortId", user.get("userId")) != null) {
            return Reply.fail("您已开通店铺");
        }
        if (store.find("shops", "ShopName", name.trim()) != null) {
            return Reply.fail("门店名称已被使用");
        }
        Map<String, Object> shop = new LinkedHashMap<String, Object>();
        shop.put("Id", store.nextId("shops", "Id"));
        shop.put("PassPortId", user.get("userId"));
        shop.put("ShopName", name.trim());
        shop.put("CompanyName", company.trim());
        shop.put("Level", call.number("level"));
        shop.put("IsShow", call.number("isShow"));
        shop.put("ButtonImage", call.str("buttonImage"));
        shop.put("ShopAddress", call.str("shopAddress"));
        shop.put("PhoneNumber", user.get("accountMobile"));
        store.put("shops", shop);
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- beauty salon

    /** MEUserCenter(userId, verify) on the salon server: as the user centre; a stale verify answers CustomCode 7. */
    static Reply salonUserCenter(Call call, Store store) {
        if (AccountCalls.signedIn(call, store) == null) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("State", 0);
            m.put("Body", null);
            m.put("CustomMessage", "您的账号已在其他设备登录，请重新登录");
            m.put("CustomCode", "7");
            return Reply.json(m);
        }
        return AccountCalls.userCenter(call, store);
    }

    /** storesInfo(userId): the salons the user may choose (list of MsgstoresInfo). */
    static Reply salonStores(Call call, Store store) {
        if (store.find("users", "userId", call.number("userId")) == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("salonStores")) {
            body.add(salonView(s));
        }
        return Reply.ok(body);
    }

    /** joinStores(storesId, userId): the user's salon becomes storesId (MsgstoresInfo). */
    static Reply joinStore(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> salon = store.find("salonStores", "storesId", call.number("storesId"));
        if (salon == null) {
            return Reply.fail("门店不存在");
        }
        user.put("storesId", salon.get("storesId"));
        user.put("storesName", salon.get("storesName"));
        return Reply.ok(salonView(salon));
    }

    /** YdmdGetCardList(phoneNum): the salon member cards of the phone (list of OutCardInfo). */
    static Reply salonCards(Call call, Store store) {
        String phone = call.str("phoneNum");
        if (!notEmpty(phone)) {
            return Reply.fail("手机号不能为空");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("salonCards")) {
            if (phone.equals(c.get("PhoneNum"))) body.add(c);
        }
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- helpers

    /** The user named by passportId whose verify matches, or null. */
    private static Map<String, Object> passport(Call call, Store store) {
        Map<String, Object> user = store.find("users", "userId", call.number("passportId"));
        String verify = call.str("verify");
        return user != null && verify != null && verify.equals(user.get("verify")) ? user : null;
    }

    private static Reply signIn() {
        return Reply.fail("登录已失效，请重新登录");
    }

    private static Map<String, Object> shopView(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(s);
        m.remove("city");
        return m;
    }

    private static Map<String, Object> salonView(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("storesId", s.get("storesId"));
        m.put("storesName", s.get("storesName"));
        return m;
    }

    private static Map<String, Object> saleInfo(Map<String, Object> g) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("Id", g.get("GoodsId"));
        s.put("GoodsId", g.get("GoodsId"));
        s.put("name", g.get("name"));
        s.put("typeInfo", 1);
        s.put("IsService", g.get("IsService"));
        s.put("SellNum", g.get("sellCnt"));
        s.put("price", g.get("price"));
        s.put("priceOrg", g.get("priceOrg"));
        s.put("imgMain", g.get("imgMain"));
        s.put("saleRemark", g.get("saleRemark"));
        return s;
    }

    /** Kilometres from the point to the shop, two decimals; NO_DISTANCE when either place is unknown. */
    private static String distance(Map<String, Object> shop, Double longitude, Double latitude) {
        Double lng = decimal(shop.get("Longitude"));
        Double lat = decimal(shop.get("Latitude"));
        if (longitude == null || latitude == null || lng == null || lat == null) {
            return NO_DISTANCE;
        }
        double r = 6371.0;
        double dLat = Math.toRadians(lat - latitude);
        double dLng = Math.toRadians(lng - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
        return new BigDecimal(km).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Double decimal(Object v) {
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
