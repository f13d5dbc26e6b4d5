// Stand-in for the app's servers: the group-buy sub-app (ZongShopng.Interface.*): nearby shops and
// their ads, shop and product pages, takeout, orders made from a product page, their payment and
// the merchant's handling (take, refuse, send, ship), the merchant's products, and coupons.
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
import java.util.UUID;

/**
 * Collections (seed-zytg.json): "zyAds" (type 1 banner / 2 icon, sort, title, img, appLink),
 * "zyShops" (shopId, ownerUserId, shopName, shopScore, shopImage, cityName, lat, lng, remarks,
 * phone, address, introduce, payModes, images, outFood), "zyProducts" (productId, shopId,
 * productType 1 product / 2 card / 3 takeout, goodsName, goodsOldPrice, goodsPrice, goosPostage,
 * sendType 0 store / 1 home, stock, smallBuy, bigBuy, buyNumber, describe, reminderList,
 * firstFigureList, detailsImagesList, startTime, endTime, packingCharge, estimateTime, payIds),
 * "zyTakeout" (shopId, startTime, endTime, deliveryRange, orderAmount, deliveryFee,
 * freeOrderAmount, deliveryTime, remind), "zyOrders" (guidNo, orderNo, userId, shopId, orderType,
 * sendType, status, items [goodsId, goodsName, imagePath, goodsPrice, goodsNum], postage, packing,
 * remark, receive, orderDate, payDate, expressName, expressId, codes), "zyAccounts" (userId,
 * balance), "zyCoupons" (cId, shopId, counponType 1 full-reduction / 2 discount, discountAmt,
 * maxAmt, disCount, memo, counponNum, receiveNum, overTime), "zyUserCoupons" (cRId, cId, userId,
 * used). Pay passwords are the users' (seed.json). Order states: -1 being made, 1 unpaid, 10 paid
 * (to use / to send), 20 taken (takeout), 30 sent, 40 done, -10 cancelled. Success is State 1.
 */
class ZytgCalls {

    private static final int PAGE_SIZE = 10;
    /** Pay ways handed to an outside payer (WeChat, Alipay): the stand-in leaves them unpaid. */
    private static final int PAY_WECHAT = 4;
    private static final int PAY_ALIPAY = 5;
    private static final int PAY_BALANCE = 1;

    // ---------------------------------------------------------------- helpers

    private static long num(Object value) {
        return NewmatanCalls.num(value);
    }

    private static BigDecimal money(Object value) {
        return NewmatanCalls.money(value);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Map<String, Object> shop(Store store, Object shopId) {
        return store.find("zyShops", "shopId", shopId);
    }

    /** The shop the user runs, or null. */
    private static Map<String, Object> ownShop(Store store, Object userId) {
        return store.find("zyShops", "ownerUserId", userId);
    }

    private static List<Map<String, Object>> images(Object paths) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object p : listOf(paths)) {
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("smallImagePath", p);
            image.put("bigImagePath", p);
            out.add(image);
        }
        return out;
    }

    private static Object first(Object paths) {
        List<Object> list = listOf(paths);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Kilometres between "lat_lng" and the shop, one decimal; -1 when either is unknown. */
    private static double distance(String point, Map<String, Object> shop) {
        if (point == null || !point.contains("_") || shop.get("lat") == null) {
            return -1;
        }
        try {
            String[] p = point.split("_");
            double lat1 = Math.toRadians(Double.parseDouble(p[0]));
            double lng1 = Math.toRadians(Double.parseDouble(p[1]));
            double lat2 = Math.toRadians(Double.parseDouble(String.valueOf(shop.get("lat"))));
            double lng2 = Math.toRadians(Double.parseDouble(String.valueOf(shop.get("lng"))));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            double km = 6371 * 2 * Math.asin(Math.sqrt(a));
            return Math.round(km * 10) / 10.0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static <T> List<T> page(List<T> all, long pageNum) {
        int from = (int) Math.max(0, (Math.max(pageNum, 1) - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- home, shops, products

    /** ZongAround.getAdsInpage: the banners (type 1) or icons (type 2) of the city, in order. */
    static Reply adsInpage(Call call, Store store) {
        Long type = call.number("type");
        String city = call.str("cityName");
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : store.list("zyAds")) {
            if (type != null && same(ad.get("type"), type)
                    && (ad.get("cityName") == null || city == null || String.valueOf(ad.get("cityName")).startsWith(city))) {
                ads.add(ad);
            }
        }
        Collections.sort(ads, Comparator.comparingLong(a -> num(a.get("sort"))));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : ads) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("title", ad.get("title"));
            out.put("img", ad.get("img"));
            out.put("appLink", ad.get("appLink"));
            body.add(out);
        }
        return Reply.ok(body);
    }

    /**
     * ZongAround.getNearyShop: a page of the city's shops (any city when none is sent) whose name
     * or remarks hold the key words, nearest first when a position is sent.
     */
    static Reply nearShops(Call call, Store store) {
        String city = call.str("cityName");
        String words = call.str("keyWords");
        final String point = call.str("point");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : store.list("zyShops")) {
            if (city != null && !city.isEmpty() && shop.get("cityName") != null
                    && !String.valueOf(shop.get("cityName")).startsWith(city)) {
                continue;
            }
            if (words != null && !words.trim().isEmpty()) {
                String text = shop.get("shopName") + " " + shop.get("remarks");
                if (!text.contains(words.trim())) {
                    continue;
                }
            }
            found.add(shop);
        }
        if (point != null) {
            Collections.sort(found, Comparator.comparingDouble(s -> distance(point, s)));
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : page(found, num(call.number("currentPage")))) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("clickUrl", "matansalon://mm.app.example/zytgpage/shopdetail?shopid=" + shop.get("shopId"));
            out.put("shopId", shop.get("shopId"));
            out.put("shopName", shop.get("shopName"));
            out.put("shopScore", shop.get("shopScore"));
            out.put("shopImage", shop.get("shopImage"));
            out.put("shopDistance", Math.max(0, distance(point, shop)));
            out.put("shopRemarks", listOf(shop.get("remarks")));
            body.add(out);
        }
        return Reply.ok(body);
    }

    /** ZongDetailInfo.getDetailShop: the shop page's head (pictures, address, pay ways, takeout). */
    static Reply detailShop(Call call, Store store) {
        Map<String, Object> shop = shop(store, call.number("shopId"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Card", new ArrayList<Object>());
        body.put("payModeList", listOf(shop.get("payModes")));
        body.put("shopImage", images(shop.get("images")));
        body.put("outFood", store.find("zyTakeout", "shopId", shop.get("shopId")) != null ? 1 : 0);
        body.put("ImageList", images(shop.get("images")));
        body.put("selecttype", 0);
        body.put("storeName", shop.get("shopName"));
        body.put("phone", shop.get("phone"));
        body.put("address", shop.get("address"));
        body.put("introduce", shop.get("introduce"));
        body.put("shopScore", shop.get("shopScore"));
        body.put("isCounpon", shopCoupons(store, shop.get("shopId")).isEmpty() ? 0 : 1);
        return Reply.ok(body);
    }

    /** ZongDetailInfo.getDetailShopproduct: the shop's cards (typeId 1) or products (typeId 2). */
    static Reply detailShopProduct(Call call, Store store) {
        Object shopId = call.number("shopId");
        long typeId = num(call.number("typeId"));
        long productType = typeId == 1 ? 2 : typeId == 2 ? 1 : 3;
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("zyProducts")) {
            if (same(p.get("shopId"), shopId) && num(p.get("productType")) == productType) {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("storeid", p.get("productId"));
                out.put("imageNameurl", first(p.get("firstFigureList")));
                out.put("goodsName", p.get("goodsName"));
                out.put("goodsOldPrice", money(p.get("goodsOldPrice") == null ? p.get("goodsPrice") : p.get("goodsOldPrice")));
                out.put("goodsPrice", money(p.get("goodsPrice")));
                goods.add(out);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", goods.size());
        body.put("goodsinfoList", goods);
        body.put("serviceName", productType == 2 ? "卡券" : "产品");
        body.put("imageurl", null);
        return Reply.ok(body);
    }

    /** ZongDetailInfo.getShopdata: the shop of a product, with the distance from the position. */
    static Reply shopData(Call call, Store store) {
        Map<String, Object> product = store.find("zyProducts", "productId", call.number("productId"));
        Map<String, Object> shop = product == null ? null : shop(store, product.get("shopId"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("shopId", shop.get("shopId"));
        body.put("storeName", shop.get("shopName"));
        body.put("phone", shop.get("phone"));
        body.put("address", shop.get("address"));
        body.put("shopScore", shop.get("shopScore"));
        body.put("distance", Math.max(0, distance(call.str("point"), shop)));
        return Reply.ok(body);
    }

    /** ZongDetailInfo.getproductShop: one product's page. */
    static Reply productShop(Call call, Store store) {
        Map<String, Object> p = store.find("zyProducts", "productId", call.number("productId"));
        if (p == null) {
            return Reply.fail("产品不存在");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("originalprice", p.get("goodsOldPrice") == null ? null : money(p.get("goodsOldPrice")));
        body.put("presentprice", money(p.get("goodsPrice")));
        body.put("delivery", num(p.get("sendType")));
        body.put("shopImage", images(p.get("firstFigureList")));
        body.put("productname", p.get("goodsName"));
        body.put("productImage", images(p.get("detailsImagesList")));
        StringBuilder tips = new StringBuilder();
        for (Object tip : listOf(p.get("reminderList"))) {
            tips.append(tips.length() == 0 ? "" : "\\n").append(tip);
        }
        body.put("reamk", tips.toString());
        body.put("goodsDetail", p.get("describe"));
        body.put("startime", p.get("startTime"));
        body.put("endtime", p.get("endTime"));
        body.put("smallBuy", p.get("smallBuy") == null ? 1 : p.get("smallBuy"));
        body.put("bigBuy", p.get("bigBuy") == null ? Math.max(1, num(p.get("stock"))) : p.get("bigBuy"));
        return Reply.ok(body);
    }

    /** ZongDetailInfo.gettakeoutFoodList: the shop's takeout terms and dishes. */
    static Reply takeoutFoodList(Call call, Store store) {
        Object shopId = call.number("shopId");
        Map<String, Object> terms = store.find("zyTakeout", "shopId", shopId);
        if (terms == null) {
            return Reply.fail("该店铺暂无外卖");
        }
        List<Map<String, Object>> dishes = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("zyProducts")) {
            if (same(p.get("shopId"), shopId) && num(p.get("productType")) == 3) {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("imageNameurl", first(p.get("firstFigureList")));
                out.put("goodsName", p.get("goodsName"));
                out.put("goodsOldPrice", money(p.get("goodsOldPrice") == null ? p.get("goodsPrice") : p.get("goodsOldPrice")));
                out.put("goodsPrice", money(p.get("goodsPrice")));
                out.put("productId", p.get("productId"));
                out.put("smallBuy", p.get("smallBuy") == null ? 1 : p.get("smallBuy"));
                out.put("bigBuy", p.get("bigBuy") == null ? Math.max(1, num(p.get("stock"))) : p.get("bigBuy"));
                out.put("describe", p.get("describe"));
                out.put("countNumber", 0);
                out.put("packingCharge", money(p.get("packingCharge")));
                dishes.add(out);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("remind", "营业时间 " + terms.get("startTime") + "-" + terms.get("endTime")
                + ", 满" + money(terms.get("orderAmount")) + "元起送");
        body.put("goodsinfoList", dishes);
        body.put("orderAmount", money(terms.get("orderAmount")));
        body.put("deliveryFee", money(terms.get("deliveryFee")));
        body.put("freeOrderAmount", money(terms.get("freeOrderAmount")));
        return Reply.ok(body);
    }

    /** ZongDetailInfo.takeoutApplicationInfo: the merchant's takeout terms, new or replaced. */
    static Reply takeoutApply(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        Map<String, Object> form = mapOf(call.json("takeOutFood"));
        if (form.get("startTime") == null || form.get("endTime") == null || form.get("deliveryFee") == null) {
            return Reply.fail("请填写完整");
        }
        Map<String, Object> terms = store.find("zyTakeout", "shopId", shop.get("shopId"));
        if (terms == null) {
            terms = new LinkedHashMap<String, Object>();
            terms.put("shopId", shop.get("shopId"));
            terms = store.put("zyTakeout", terms);
        }
        for (String key : new String[]{"startTime", "endTime", "deliveryRange", "orderAmount", "deliveryFee",
                "freeOrderAmount", "deliveryTime"}) {
            terms.put(key, form.get(key));
        }
        return Reply.ok(true);
    }

    /**
     * ZongMy.aspx, the sub-app's 个人中心 tab (a web page): the merchant's screens as in-app links (the
     * orders to handle and each paid one's details, the products, the coupons, a new full-reduction
     * coupon, the takeout application). The page's request names no user, so it links the paid orders
     * of every shop; their detail screen shows only the shop's own.
     */
    static Reply merchantPage(Call call, Store store) {
        String app = "matansalon://mm.app.example/zytgpage/";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>个人中心</title></head><body><ul>");
        html.append("<li><a href=\"").append(app).append("storeorderlist?ordertype=1&amp;orderstate=10\">待处理订单</a></li>");
        for (Map<String, Object> order : store.list("zyOrders")) {
            if (num(order.get("status")) == 10) {
                html.append("<li><a href=\"").append(app).append("storeorderdetail?orderguid=").append(order.get("guidNo"))
                        .append("\">订单 ").append(order.get("orderNo")).append("</a></li>");
            }
        }
        html.append("<li><a href=\"").append(app).append("manageproduct\">商品管理</a></li>");
        html.append("<li><a href=\"").append(app).append("freecouponsmanage\">优惠券管理</a></li>");
        html.append("<li><a href=\"").append(app).append("creatmanjian\">新建满减券</a></li>");
        html.append("<li><a href=\"").append(app).append("applytakeout\">申请外卖</a></li>");
        html.append("</ul></body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- the merchant's products

    private static Map<String, Object> uploadForm(Map<String, Object> shop, Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (p != null) {
            for (String key : new String[]{"productId", "goodsName", "startTime", "endTime", "estimateTime",
                    "firstFigureList", "detailsImagesList", "sendType", "stock", "reminderList", "buyNumber", "describe"}) {
                out.put(key, p.get(key));
            }
            for (String key : new String[]{"goodsOldPrice", "goodsPrice", "goosPostage", "packingCharge"}) {
                out.put(key, p.get(key) == null ? null : money(p.get(key)));
            }
        }
        List<Map<String, Object>> pays = new ArrayList<Map<String, Object>>();
        List<Object> modes = listOf(shop.get("payModes"));
        for (int i = 0; i < modes.size(); i++) {
            Map<String, Object> pay = new LinkedHashMap<String, Object>();
            pay.put("payId", i + 1);
            pay.put("payName", modes.get(i));
            boolean chosen = p != null && listOf(p.get("payIds")).contains((long) (i + 1));
            pay.put("payState", chosen ? 1 : 0);
            pays.add(pay);
        }
        out.put("payList", pays);
        return out;
    }

    /** ZongDetailInfo.findProductInfo: the merchant's product to edit, or an empty form. */
    static Reply findProductInfo(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        Map<String, Object> p = store.find("zyProducts", "productId", call.number("productId"));
        return Reply.ok(uploadForm(shop, p != null && same(p.get("shopId"), shop.get("shopId")) ? p : null));
    }

    /** ZongDetailInfo.getShopProductList: the merchant's products of one type. */
    static Reply shopProductList(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("zyProducts")) {
            if (same(p.get("shopId"), shop.get("shopId")) && same(p.get("productType"), call.number("productType"))) {
                body.add(uploadForm(shop, p));
            }
        }
        return Reply.ok(body);
    }

    /** ZongDetailInfo.uploadproduct: adds the merchant's product, or changes the one named. */
    static Reply uploadProduct(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        Map<String, Object> form = mapOf(call.json("product"));
        if (form.get("goodsName") == null || form.get("goodsPrice") == null) {
            return Reply.fail("请填写标题和现价");
        }
        Map<String, Object> p = form.get("productId") == null ? null : store.find("zyProducts", "productId", form.get("productId"));
        if (p != null && !same(p.get("shopId"), shop.get("shopId"))) {
            return Reply.fail("不能修改其他店铺的产品");
        }
        if (p == null) {
            p = new LinkedHashMap<String, Object>();
            p.put("productId", store.nextId("zyProducts", "productId"));
            p.put("shopId", shop.get("shopId"));
            p = store.put("zyProducts", p);
        }
        p.put("productType", num(call.number("productType")));
        for (String key : new String[]{"goodsName", "goodsOldPrice", "goodsPrice", "goosPostage", "startTime", "endTime",
                "estimateTime", "firstFigureList", "detailsImagesList", "sendType", "stock", "packingCharge",
                "reminderList", "buyNumber", "describe"}) {
            if (form.containsKey(key)) {
                p.put(key, form.get(key));
            }
        }
        List<Object> payIds = new ArrayList<Object>();
        for (Object pay : listOf(form.get("payList"))) {
            if (num(mapOf(pay).get("payState")) == 1) {
                payIds.add(num(mapOf(pay).get("payId")));
            }
        }
        p.put("payIds", payIds);
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- orders: making and paying

    /** OrderPayInfo.addOrderByGoodsDetail: an order (not yet submitted) of one shop's products. */
    static Reply addOrder(Call call, Store store) {
        Long userId = call.number("userId");
        List<Object> items = listOf(call.json("items"));
        if (userId == null || items.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        Object shopId = null;
        Object type = null;
        Object sendType = 0L;
        BigDecimal packing = BigDecimal.ZERO;
        for (Object item : items) {
            Map<String, Object> line = mapOf(item);
            long count = num(line.get("goodsNum"));
            if (count <= 0) {
                continue;
            }
            Map<String, Object> p = store.find("zyProducts", "productId", line.get("goodsId"));
            if (p == null) {
                return Reply.fail("产品不存在");
            }
            if (shopId != null && !same(shopId, p.get("shopId"))) {
                return Reply.fail("只能购买同一店铺的产品");
            }
            if (count > num(p.get("stock"))) {
                return Reply.fail(p.get("goodsName") + " 库存不足");
            }
            shopId = p.get("shopId");
            type = p.get("productType");
            sendType = num(p.get("productType")) == 3 ? 1L : num(p.get("sendType"));
            packing = packing.add(money(p.get("packingCharge")).multiply(BigDecimal.valueOf(count)));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("goodsId", p.get("productId"));
            out.put("goodsName", p.get("goodsName"));
            out.put("imagePath", first(p.get("firstFigureList")));
            out.put("goodsPrice", money(p.get("goodsPrice")).toPlainString());
            out.put("goodsNum", count);
            out.put("postage", money(p.get("goosPostage")).toPlainString());
            lines.add(out);
        }
        if (lines.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("guidNo", UUID.randomUUID().toString());
        order.put("orderNo", "ZY" + System.currentTimeMillis() % 100000000L + store.nextId("zyOrders", "Id"));
        order.put("Id", store.nextId("zyOrders", "Id"));
        order.put("userId", userId);
        order.put("shopId", shopId);
        order.put("orderType", type);
        order.put("sendType", sendType);
        order.put("status", -1L);
        order.put("items", lines);
        BigDecimal postage = BigDecimal.ZERO;
        if (num(sendType) == 1) {
            for (Map<String, Object> line : lines) {
                postage = postage.max(money(line.get("postage")));
            }
            Map<String, Object> terms = store.find("zyTakeout", "shopId", shopId);
            if (num(type) == 3 && terms != null) {
                postage = subtotal(order).add(packing).compareTo(money(terms.get("freeOrderAmount"))) > 0
                        ? BigDecimal.ZERO : money(terms.get("deliveryFee"));
            }
        }
        order.put("postage", postage.toPlainString());
        order.put("packing", packing.toPlainString());
        order.put("orderDate", now());
        store.put("zyOrders", order);
        return Reply.ok(order.get("guidNo"));
    }

    private static BigDecimal subtotal(Map<String, Object> order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object line : listOf(order.get("items"))) {
            sum = sum.add(money(mapOf(line).get("goodsPrice")).multiply(BigDecimal.valueOf(num(mapOf(line).get("goodsNum")))));
        }
        return sum;
    }

    private static BigDecimal total(Map<String, Object> order) {
        return subtotal(order).add(money(order.get("postage"))).add(money(order.get("packing")))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> buyerOrder(Store store, Call call, String field) {
        Map<String, Object> order = store.find("zyOrders", "guidNo", call.str(field));
        return order != null && same(order.get("userId"), call.number("userId")) ? order : null;
    }

    private static Map<String, Object> defaultAddress(Store store, Object userId) {
        Map<String, Object> any = null;
        for (Map<String, Object> a : store.list("mallAddresses")) {
            if (same(a.get("userId"), userId)) {
                if (Boolean.TRUE.equals(a.get("isDefault"))) {
                    return a;
                }
                any = any == null ? a : any;
            }
        }
        return any;
    }

    /** OrderPayInfo.getOrderDetail: the order form to submit. */
    static Reply orderForm(Call call, Store store) {
        Map<String, Object> order = buyerOrder(store, call, "guidOrderNo");
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        Map<String, Object> shop = shop(store, order.get("shopId"));
        Map<String, Object> orderShop = new LinkedHashMap<String, Object>();
        orderShop.put("shopId", shop.get("shopId"));
        orderShop.put("shopName", shop.get("shopName"));
        orderShop.put("shopPhone", shop.get("phone"));
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Object o : listOf(order.get("items"))) {
            Map<String, Object> line = mapOf(o);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("productId", line.get("goodsId"));
            item.put("goodsName", line.get("goodsName"));
            item.put("imagePath", line.get("imagePath"));
            item.put("goodsPrice", money(line.get("goodsPrice")));
            item.put("goodsNum", line.get("goodsNum"));
            items.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("orderType", order.get("orderType"));
        info.put("sendType", order.get("sendType"));
        info.put("orderItem", items);
        info.put("orderShop", orderShop);
        info.put("orderNo", order.get("orderNo"));
        info.put("remark", order.get("remark") == null ? "" : order.get("remark"));
        info.put("subtotal", subtotal(order));
        info.put("postpage", money(order.get("postage")));
        info.put("dabaopage", num(order.get("orderType")) == 3 ? money(order.get("packing")).toPlainString() : null);
        info.put("sendType_wm", num(order.get("orderType")) == 3 ? "商家配送" : null);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        Map<String, Object> address = num(order.get("sendType")) == 1 ? defaultAddress(store, order.get("userId")) : null;
        if (address != null) {
            Map<String, Object> receive = new LinkedHashMap<String, Object>();
            receive.put("receiveId", address.get("Id"));
            receive.put("receiveName", address.get("receiverName"));
            receive.put("receivePhone", address.get("receiverPhone"));
            receive.put("receiveAddress", "" + address.get("province") + address.get("city") + address.get("district")
                    + address.get("streetNumber"));
            body.put("receiveInfo", receive);
        }
        body.put("orderInfo", info);
        body.put("orderShop", orderShop);
        body.put("orderPrice", total(order));
        body.put("guidNo", order.get("guidNo"));
        return Reply.ok(body);
    }

    /** OrderPayInfo.submitOrder: the form's remark and address are kept; the order waits for pay. */
    static Reply submitOrder(Call call, Store store) {
        Map<String, Object> form = mapOf(call.json("orderForm"));
        Map<String, Object> order = store.find("zyOrders", "guidNo", form.get("guidNo"));
        if (order == null || !same(order.get("userId"), call.number("userId"))) {
            return Reply.fail("订单不存在");
        }
        if (num(order.get("status")) != -1) {
            return Reply.fail("订单已提交");
        }
        Map<String, Object> receive = mapOf(form.get("receiveInfo"));
        if (num(order.get("sendType")) == 1 && receive.get("receiveAddress") == null) {
            return Reply.fail("请选择收货地址");
        }
        order.put("receive", receive.isEmpty() ? null : receive);
        order.put("remark", mapOf(form.get("orderInfo")).get("remark"));
        order.put("status", 1L);
        return Reply.ok(order.get("guidNo"));
    }

    /** OrderPayInfo.getOrderSumAmt: what the order costs. */
    static Reply orderSumAmt(Call call, Store store) {
        Map<String, Object> order = buyerOrder(store, call, "guidOrderNo");
        return order == null ? Reply.fail("订单不存在") : Reply.ok(total(order));
    }

    private static BigDecimal balance(Store store, Object userId) {
        Map<String, Object> account = store.find("zyAccounts", "userId", userId);
        return account == null ? BigDecimal.ZERO : money(account.get("balance"));
    }

    /** OrderPayInfo.getPayList: the balance (with what it holds) and the outside payers. */
    static Reply payList(Call call, Store store) {
        Map<String, Object> order = buyerOrder(store, call, "guidOrderNo");
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        Object[][] ways = {{PAY_BALANCE, "余额支付", balance(store, order.get("userId"))},
                {PAY_WECHAT, "微信支付", BigDecimal.ZERO}, {PAY_ALIPAY, "支付宝支付", BigDecimal.ZERO}};
        for (Object[] way : ways) {
            Map<String, Object> pay = new LinkedHashMap<String, Object>();
            pay.put("Id", way[0]);
            pay.put("accTypeName", way[1]);
            pay.put("accAmt", way[2]);
            pay.put("needPay", total(order));
            pay.put("imageUrl", null);
            body.add(pay);
        }
        return Reply.ok(body);
    }

    /**
     * OrderPayInfo.orderPay: the balance pays at once (pay password, enough money) and the order
     * is paid ("true"); an outside payer gets its pay page and the order stays unpaid.
     */
    static Reply orderPay(Call call, Store store) {
        Map<String, Object> order = buyerOrder(store, call, "guidOrderNo");
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (num(order.get("status")) != 1) {
            return Reply.fail("订单不是待付款状态");
        }
        long payType = num(call.number("paytype"));
        if (payType == PAY_WECHAT || payType == PAY_ALIPAY) {
            return Reply.ok("http://pay.example/zytg?type=" + payType + "&order=" + order.get("guidNo"));
        }
        if (payType != PAY_BALANCE) {
            return Reply.fail("不支持的支付方式");
        }
        Map<String, Object> user = store.find("users", "userId", order.get("userId"));
        if (user == null || !same(user.get("payPassword"), call.str("paypass"))) {
            return Reply.fail("支付密码错误");
        }
        BigDecimal total = total(order);
        BigDecimal balance = balance(store, order.get("userId"));
        if (balance.compareTo(total) < 0) {
            return Reply.fail("余额不足");
        }
        for (Object o : listOf(order.get("items"))) {
            Map<String, Object> p = store.find("zyProducts", "productId", mapOf(o).get("goodsId"));
            if (p != null && num(p.get("stock")) < num(mapOf(o).get("goodsNum"))) {
                return Reply.fail(p.get("goodsName") + " 库存不足");
            }
        }
        for (Object o : listOf(order.get("items"))) {
            Map<String, Object> p = store.find("zyProducts", "productId", mapOf(o).get("goodsId"));
            if (p != null) {
                p.put("stock", num(p.get("stock")) - num(mapOf(o).get("goodsNum")));
            }
        }
        store.find("zyAccounts", "userId", order.get("userId")).put("balance", balance.subtract(total).toPlainString());
        order.put("status", 10L);
        order.put("payDate", now());
        if (num(order.get("orderType")) == 2) {
            List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
            for (Object o : listOf(order.get("items"))) {
                for (int i = 0; i < num(mapOf(o).get("goodsNum")); i++) {
                    Map<String, Object> code = new LinkedHashMap<String, Object>();
                    code.put("goodsName", mapOf(o).get("goodsName"));
                    code.put("erweima", order.get("orderNo") + "-" + mapOf(o).get("goodsId") + "-" + (i + 1));
                    code.put("isUse", false);
                    codes.add(code);
                }
            }
            order.put("codes", codes);
        }
        return Reply.ok("true");
    }

    // ---------------------------------------------------------------- orders: lists and handling

    private static Map<String, Object> listRow(Store store, Map<String, Object> order) {
        Map<String, Object> shop = shop(store, order.get("shopId"));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("guidNo", order.get("guidNo"));
        row.put("orderNo", order.get("orderNo"));
        row.put("orderDate", order.get("orderDate"));
        row.put("orderStatues", order.get("status"));
        row.put("orderType", order.get("orderType"));
        long count = 0;
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Object o : listOf(order.get("items"))) {
            Map<String, Object> line = mapOf(o);
            count += num(line.get("goodsNum"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("Id", order.get("Id"));
            item.put("goodsId", line.get("goodsId"));
            item.put("goodsName", line.get("goodsName"));
            item.put("imagePath", line.get("imagePath"));
            item.put("goodsImage", line.get("imagePath"));
            item.put("goodsPrice", money(line.get("goodsPrice")));
            item.put("goodsNum", line.get("goodsNum"));
            items.add(item);
        }
        row.put("buySum", count);
        row.put("orderAmt", total(order));
        row.put("sendType", order.get("sendType"));
        row.put("postpage", money(order.get("postage")));
        row.put("orderItem", items);
        Map<String, Object> shopInfo = new LinkedHashMap<String, Object>();
        shopInfo.put("Id", shop.get("shopId"));
        shopInfo.put("shopName", shop.get("shopName"));
        shopInfo.put("shopPhone", shop.get("phone"));
        row.put("shopInfo", shopInfo);
        return row;
    }

    private static Reply orderList(Call call, Store store, boolean ofShop) {
        Object userId = call.number("userId");
        Map<String, Object> shop = ofShop ? ownShop(store, userId) : null;
        if (ofShop && shop == null) {
            return Reply.fail("您还没有店铺");
        }
        Long status = call.number("orderStatus");
        Long type = call.number("orderType");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.list("zyOrders"));
        Collections.reverse(all);
        for (Map<String, Object> order : all) {
            boolean mine = ofShop ? same(order.get("shopId"), shop.get("shopId")) : same(order.get("userId"), userId);
            if (mine && num(order.get("status")) != -1 && (status == null || same(order.get("status"), status))
                    && (type == null || same(order.get("orderType"), type))) {
                found.add(listRow(store, order));
            }
        }
        return Reply.ok(page(found, num(call.number("current"))));
    }

    /** OrderInfo.getOrderListPro: the buyer's orders of a type, by state (all when none). */
    static Reply buyerOrders(Call call, Store store) {
        return orderList(call, store, false);
    }

    /** OrderInfo.getOrderListShop: the orders of the merchant's shop, by type and state. */
    static Reply shopOrders(Call call, Store store) {
        return orderList(call, store, true);
    }

    /** OrderInfo.orderDetail: one order, for its buyer or the shop's merchant. */
    static Reply orderDetail(Call call, Store store) {
        Map<String, Object> order = store.find("zyOrders", "guidNo", call.str("guidNo"));
        Object userId = call.number("userId");
        Map<String, Object> shop = order == null ? null : shop(store, order.get("shopId"));
        if (order == null || !(same(order.get("userId"), userId) || same(shop.get("ownerUserId"), userId))) {
            return Reply.fail("订单不存在");
        }
        Map<String, Object> row = listRow(store, order);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("guidNo", order.get("guidNo"));
        body.put("orderNo", order.get("orderNo"));
        body.put("orderAmt", total(order));
        body.put("postpage", money(order.get("postage")).toPlainString());
        body.put("dabaopage", money(order.get("packing")).toPlainString());
        body.put("payAmt", num(order.get("status")) >= 10 ? total(order) : BigDecimal.ZERO);
        body.put("orderDate", order.get("orderDate"));
        body.put("orderStatues", order.get("status"));
        body.put("orderType", order.get("orderType"));
        body.put("sendType", order.get("sendType"));
        body.put("phone", shop.get("phone"));
        body.put("orderMemo", order.get("remark"));
        body.put("orderItem", row.get("orderItem"));
        Map<String, Object> shopInfo = new LinkedHashMap<String, Object>();
        shopInfo.put("storeName", shop.get("shopName"));
        shopInfo.put("phone", shop.get("phone"));
        shopInfo.put("address", shop.get("address"));
        shopInfo.put("shopScore", shop.get("shopScore"));
        body.put("shopInfo", shopInfo);
        body.put("codes", listOf(order.get("codes")));
        Map<String, Object> receive = mapOf(order.get("receive"));
        if (!receive.isEmpty() || order.get("expressName") != null) {
            Map<String, Object> deliver = new LinkedHashMap<String, Object>();
            deliver.put("receiveName", receive.get("receiveName"));
            deliver.put("recivePhone", receive.get("receivePhone"));
            deliver.put("reciveAddress", receive.get("receiveAddress"));
            deliver.put("expressInfoName", order.get("expressName"));
            deliver.put("expressInfoId", order.get("expressId"));
            body.put("deliverInfo", deliver);
        }
        return Reply.ok(body);
    }

    private static Reply move(Map<String, Object> order, long from, long to, String done) {
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (num(order.get("status")) != from) {
            return Reply.fail("订单状态已改变");
        }
        order.put("status", to);
        return Reply.ok(done);
    }

    /** OrderInfo.orderItemCancel: the buyer's unpaid orders in the list are cancelled. */
    static Reply orderCancel(Call call, Store store) {
        List<Object> guids = listOf(call.json("li"));
        if (guids.isEmpty()) {
            return Reply.fail("请选择订单");
        }
        for (Object guid : guids) {
            Map<String, Object> order = store.find("zyOrders", "guidNo", guid);
            if (order == null || (call.number("userId") != null && !same(order.get("userId"), call.number("userId")))) {
                return Reply.fail("订单不存在");
            }
            if (num(order.get("status")) != 1) {
                return Reply.fail("只能取消待付款的订单");
            }
        }
        for (Object guid : guids) {
            store.find("zyOrders", "guidNo", guid).put("status", -10L);
        }
        return Reply.ok("取消成功");
    }

    /** OrderInfo.orderConfirm: the buyer signs for a sent order. */
    static Reply orderConfirm(Call call, Store store) {
        Map<String, Object> order = store.find("zyOrders", "guidNo", call.str("guidNo"));
        if (order != null && call.number("userId") != null && !same(order.get("userId"), call.number("userId"))) {
            order = null;
        }
        return move(order, 30, 40, "确认成功");
    }

    /** OrderInfo.applyRefund: an unused card code of the buyer's order is handed back. */
    static Reply applyRefund(Call call, Store store) {
        Map<String, Object> code = mapOf(call.json("codes"));
        for (Map<String, Object> order : store.list("zyOrders")) {
            if (!same(order.get("userId"), call.number("userId"))) {
                continue;
            }
            for (Object c : listOf(order.get("codes"))) {
                if (same(mapOf(c).get("erweima"), code.get("erweima"))) {
                    if (Boolean.TRUE.equals(mapOf(c).get("isUse"))) {
                        return Reply.fail("已使用的卡券不能退款");
                    }
                    listOf(order.get("codes")).remove(c);
                    return Reply.ok("退款申请已提交");
                }
            }
        }
        return Reply.fail("卡券不存在");
    }

    private static Map<String, Object> shopOrder(Store store, Call call) {
        Map<String, Object> order = store.find("zyOrders", "guidNo", call.str("guidNo"));
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        return order != null && shop != null && same(order.get("shopId"), shop.get("shopId")) ? order : null;
    }

    /** OrderInfo.receiveOrder: the merchant takes a paid takeout order. */
    static Reply receiveOrder(Call call, Store store) {
        return move(shopOrder(store, call), 10, 20, "接单成功");
    }

    /** OrderInfo.refuseOrder: the merchant refuses a paid takeout order; the buyer gets the money back. */
    static Reply refuseOrder(Call call, Store store) {
        Map<String, Object> order = shopOrder(store, call);
        Reply reply = move(order, 10, -10, "拒绝成功");
        if (order != null && num(order.get("status")) == -10) {
            Map<String, Object> account = store.find("zyAccounts", "userId", order.get("userId"));
            if (account != null) {
                account.put("balance", money(account.get("balance")).add(total(order)).toPlainString());
            }
        }
        return reply;
    }

    /** OrderInfo.sendOrder: the merchant sets a taken takeout order on its way. */
    static Reply sendOrder(Call call, Store store) {
        return move(shopOrder(store, call), 20, 30, "开始配送");
    }

    /** OrderInfo.confirmSendPro: a paid order delivered to the home is shipped with its parcel. */
    static Reply confirmSend(Call call, Store store) {
        Map<String, Object> order = store.find("zyOrders", "guidNo", call.str("guidNo"));
        String express = call.str("expressName");
        String expressId = call.str("expressId");
        if (express == null || express.trim().isEmpty() || expressId == null || expressId.trim().isEmpty()) {
            return Reply.fail("请填写快递公司和快递单号");
        }
        if (order != null && num(order.get("sendType")) != 1) {
            return Reply.fail("该订单不需要发货");
        }
        Reply reply = move(order, 10, 30, "发货成功");
        if (order != null && num(order.get("status")) == 30) {
            order.put("expressName", express.trim());
            order.put("expressId", expressId.trim());
        }
        return reply;
    }

    // ---------------------------------------------------------------- coupons

    private static List<Map<String, Object>> shopCoupons(Store store, Object shopId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("zyCoupons")) {
            if (same(c.get("shopId"), shopId)) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean expired(Map<String, Object> coupon) {
        return coupon.get("overTime") != null && String.valueOf(coupon.get("overTime")).compareTo(today()) < 0;
    }

    private static Map<String, Object> held(Store store, Object userId, Object cId) {
        for (Map<String, Object> uc : store.list("zyUserCoupons")) {
            if (same(uc.get("userId"), userId) && same(uc.get("cId"), cId)) {
                return uc;
            }
        }
        return null;
    }

    private static Map<String, Object> couponRow(Store store, Map<String, Object> c, Object userId) {
        Map<String, Object> shop = shop(store, c.get("shopId"));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("cId", c.get("cId"));
        row.put("discountAmt", c.get("discountAmt") == null ? null : money(c.get("discountAmt")));
        row.put("maxAmt", c.get("maxAmt") == null ? null : money(c.get("maxAmt")));
        row.put("disCount", c.get("disCount"));
        row.put("memo", c.get("memo"));
        row.put("counponNum", c.get("counponNum"));
        row.put("overTime", c.get("overTime"));
        row.put("counponType", c.get("counponType"));
        row.put("receiveNum", num(c.get("receiveNum")));
        row.put("islingqu", userId != null && held(store, userId, c.get("cId")) != null);
        Map<String, Object> shopInfo = new LinkedHashMap<String, Object>();
        shopInfo.put("shopId", shop.get("shopId"));
        shopInfo.put("shopName", shop.get("shopName"));
        shopInfo.put("shopImage", shop.get("shopImage"));
        row.put("shopInfo", shopInfo);
        return row;
    }

    /** ZongCouponInfo.addCounpon: the merchant's shop gets a new full-reduction or discount coupon. */
    static Reply addCoupon(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        Map<String, Object> form = mapOf(call.json("zongCoupon"));
        long type = num(form.get("counponType"));
        if (num(form.get("counponNum")) <= 0) {
            return Reply.fail("请输入优惠券数量");
        }
        if (form.get("overTime") == null || String.valueOf(form.get("overTime")).compareTo(today()) < 0) {
            return Reply.fail("失效时间不能早于今天");
        }
        if (type == 1) {
            if (form.get("discountAmt") == null || form.get("maxAmt") == null
                    || money(form.get("discountAmt")).signum() <= 0
                    || money(form.get("discountAmt")).compareTo(money(form.get("maxAmt"))) >= 0) {
                return Reply.fail("优惠金额须大于0且小于使用门槛");
            }
        } else if (type == 2) {
            BigDecimal rate = form.get("disCount") == null ? BigDecimal.ZERO : money(form.get("disCount"));
            if (rate.signum() <= 0 || rate.compareTo(BigDecimal.TEN) >= 0) {
                return Reply.fail("折扣须在0到10折之间");
            }
        } else {
            return Reply.fail("优惠券类型错误");
        }
        Map<String, Object> coupon = new LinkedHashMap<String, Object>();
        coupon.put("cId", store.nextId("zyCoupons", "cId"));
        coupon.put("shopId", shop.get("shopId"));
        coupon.put("counponType", type);
        coupon.put("discountAmt", form.get("discountAmt"));
        coupon.put("maxAmt", form.get("maxAmt"));
        coupon.put("disCount", form.get("disCount"));
        coupon.put("memo", form.get("memo"));
        coupon.put("counponNum", num(form.get("counponNum")));
        coupon.put("receiveNum", 0L);
        coupon.put("overTime", form.get("overTime"));
        store.put("zyCoupons", coupon);
        return Reply.ok("true");
    }

    /** ZongCouponInfo.showLingquList: the shop's coupons still to be got, each marked if the user has it. */
    static Reply couponsToGet(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : shopCoupons(store, call.number("shopId"))) {
            if (!expired(c) && num(c.get("receiveNum")) < num(c.get("counponNum"))) {
                body.add(couponRow(store, c, call.number("userId")));
            }
        }
        return Reply.ok(body);
    }

    /** ZongCouponInfo.showShopCounpon: every coupon of the merchant's shop, newest first. */
    static Reply shopCouponList(Call call, Store store) {
        Map<String, Object> shop = ownShop(store, call.number("userId"));
        if (shop == null) {
            return Reply.fail("您还没有店铺");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : shopCoupons(store, shop.get("shopId"))) {
            body.add(0, couponRow(store, c, null));
        }
        return Reply.ok(body);
    }

    /** ZongCouponInfo.lingquCounpon: the user gets one of a coupon (once, while any are left). */
    static Reply getCoupon(Call call, Store store) {
        Object userId = call.number("userId");
        Map<String, Object> c = store.find("zyCoupons", "cId", call.number("cId"));
        if (userId == null || c == null) {
            return Reply.fail("优惠券不存在");
        }
        if (held(store, userId, c.get("cId")) != null) {
            return Reply.fail("您已经领取过了");
        }
        if (expired(c) || num(c.get("receiveNum")) >= num(c.get("counponNum"))) {
            return Reply.fail("优惠券已领完");
        }
        Map<String, Object> uc = new LinkedHashMap<String, Object>();
        uc.put("cRId", store.nextId("zyUserCoupons", "cRId"));
        uc.put("cId", c.get("cId"));
        uc.put("userId", userId);
        uc.put("used", false);
        store.put("zyUserCoupons", uc);
        c.put("receiveNum", num(c.get("receiveNum")) + 1);
        return Reply.ok("领取成功");
    }

    /** ZongCouponInfo.showCouponUser: the user's coupons usable (0), used (1) or expired (-1). */
    static Reply myCoupons(Call call, Store store) {
        Object userId = call.number("userId");
        long states = num(call.number("states"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> uc : store.list("zyUserCoupons")) {
            Map<String, Object> c = store.find("zyCoupons", "cId", uc.get("cId"));
            if (!same(uc.get("userId"), userId) || c == null) {
                continue;
            }
            boolean used = Boolean.TRUE.equals(uc.get("used"));
            long state = used ? 1 : expired(c) ? -1 : 0;
            if (state == states) {
                found.add(couponRow(store, c, userId));
            }
        }
        return Reply.ok(page(found, num(call.number("current"))));
    }

    /** ZongCouponInfo.returnerweima: the user's coupon with the code shown to the shop. */
    static Reply couponCode(Call call, Store store) {
        Map<String, Object> uc = held(store, call.number("userId"), call.number("cId"));
        Map<String, Object> c = store.find("zyCoupons", "cId", call.number("cId"));
        if (uc == null || c == null) {
            return Reply.fail("您没有这张优惠券");
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("cId", c.get("cId"));
        body.put("discountAmt", c.get("discountAmt") == null ? null : money(c.get("discountAmt")).toPlainString());
        body.put("disCount", c.get("disCount") == null ? null : String.valueOf(c.get("disCount")));
        body.put("maxAmt", c.get("maxAmt") == null ? null : money(c.get("maxAmt")).toPlainString());
        body.put("overTime", c.get("overTime"));
        body.put("cRemark", c.get("memo"));
        body.put("counponType", c.get("counponType"));
        body.put("cRId", uc.get("cRId"));
        body.put("erweima", "ZYQ-" + c.get("cId") + "-" + uc.get("cRId"));
        return Reply.ok(body);
    }
}
