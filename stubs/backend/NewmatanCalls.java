// Stand-in for the app's servers: the mall of the newmatan sub-app (Fy.Mall.Api.*): home page
// blocks, classes and goods, cart and collection, order forms, orders and their payment, parcels,
// comments, receiving addresses, the consumption log.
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
 * Collections (seed-newmatan.json): "mallAds" (type, sort, title, img, appLink), "mallFrontImage"
 * (backImage, backUrl, forntImage), "mallTypes" (Id, typeName, typeImage, sort), "mallShops" (Id,
 * ShopName, PhoneNum, ShopAddress), "mallGoods" (Id, typeId, shopId, goodsName, goodsSn,
 * goodsBrief, goodsPrice, oldPrice, saleNum, recommend, sort, needIdNum, detailUrl, goodsImgs,
 * goodsDetailImgs, attrs [attrName, values], expressAreas [areaName, expressCom, postage,
 * sendTime]), "mallStocks" (Id, goodsId, attrValues, goodsPrice, stockNum, imagePath),
 * "mallPackages" (Id, goodsId, packageName, packagePrice, oldPrice, goodsNames), "mallComments",
 * "mallCarts" (shopCartId, userId, goodsStockId, goodsNum), "mallCollections" (userId, goodsId),
 * "mallAddresses" (Id, userId, receiverName, receiverPhone, province, city, district,
 * streetNumber, idNum, isDefault), "mallOrderForms" (guidOrderNo, userId, lines [goodsStockId,
 * goodsNum, shopCartId], submitted), "mallOrders" (Id, orderNo, guidOrderNo, userId, shopId,
 * exState, addressId, items, postage, subtotal, orderdate, remark, expressCom, expressSn,
 * exImgPath, tracks, deleted); the balance and its log are the user's wallet (WalletCalls' "wallets"
 * and "walletLogs"); comment pictures go to MineCalls' "uploadedImages".
 * Order states: 0 unpaid, 10 paid (unsent), 30 sent, 40 received (to comment), 50 done,
 * 60 cancelled. Success is State 1.
 */
class NewmatanCalls {

    private static final int PAGE_SIZE = 20;
    private static final int INDEX_PAGE_SIZE = 6;
    private static final int COMMENT_PAGE_SIZE = 10;

    // ---------------------------------------------------------------- helpers

    static long num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean truth(Object value) {
        return Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    private static <T> List<T> page(List<T> all, long currentPage, long pageSize) {
        int size = (int) (pageSize > 0 ? pageSize : PAGE_SIZE);
        int from = (int) Math.max(0, (Math.max(1, currentPage) - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return m;
    }

    private static Long userId(Call call) {
        return call.number("userId");
    }

    private static Map<String, Object> goods(Store store, Object goodsId) {
        return store.find("mallGoods", "Id", goodsId);
    }

    private static Map<String, Object> shop(Store store, Object shopId) {
        Map<String, Object> shop = store.find("mallShops", "Id", shopId);
        return map("Id", shopId, "ShopName", shop == null ? "" : shop.get("ShopName"),
                "PhoneNum", shop == null ? "" : shop.get("PhoneNum"));
    }

    private static String attrText(Map<String, Object> stock) {
        StringBuilder text = new StringBuilder();
        for (Object value : listOf(stock.get("attrValues"))) {
            text.append(text.length() == 0 ? "" : " ").append(value);
        }
        return text.toString();
    }

    private static String firstImage(Map<String, Object> goods) {
        List<Map<String, Object>> images = records(goods.get("goodsImgs"));
        return images.isEmpty() ? "" : String.valueOf(images.get(0).get("smallImagePath"));
    }

    /** The goods as a list entry (MsgSaleInfo). */
    private static Map<String, Object> saleInfo(Map<String, Object> goods) {
        return map("Id", goods.get("Id"), "goodsName", goods.get("goodsName"), "goodsImage", firstImage(goods),
                "goodsPrice", money(goods.get("goodsPrice")), "oldPrice", money(goods.get("oldPrice")),
                "saleNum", goods.get("saleNum"));
    }

    private static List<Map<String, Object>> saleInfos(List<Map<String, Object>> goods) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods) {
            list.add(saleInfo(g));
        }
        return list;
    }

    private static Comparator<Map<String, Object>> byNumber(final String field, final boolean descending) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(num(a.get(field)), num(b.get(field)));
                return descending ? -c : c;
            }
        };
    }

    // ---------------------------------------------------------------- home, classes, search

    /** getAdsInpage(type; userId): the ads of the slot, in their order (MsgAdsInpage). */
    static Reply adsInpage(Call call, Store store) {
        return adsInpage(call, store, "mallAds");
    }

    /** getAdsInpage from the given collection of ads (the points mall keeps its own). */
    static Reply adsInpage(Call call, Store store, String collection) {
        Long type = call.number("type");
        if (type == null) {
            return Reply.fail("缺少广告位");
        }
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : store.list(collection)) {
            if (same(type, ad.get("type"))) {
                ads.add(ad);
            }
        }
        Collections.sort(ads, byNumber("sort", false));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : ads) {
            body.add(map("title", ad.get("title"), "img", ad.get("img"), "appLink", ad.get("appLink")));
        }
        return Reply.ok(body);
    }

    /** getIndexForntImage(userId): the picture block of the home page (MsgPageImage). */
    static Reply indexFrontImage(Call call, Store store) {
        return indexFrontImage(call, store, "mallFrontImage");
    }

    /** getIndexForntImage from the given collection (the points mall keeps its own). */
    static Reply indexFrontImage(Call call, Store store, String collection) {
        List<Map<String, Object>> blocks = store.list(collection);
        return blocks.isEmpty() ? Reply.fail("暂无数据") : Reply.ok(blocks.get(0));
    }

    /** getIndexGoodsList(searchType, currentPage): recommended goods (searchType 1), a page of six. */
    static Reply indexGoodsList(Call call, Store store) {
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("mallGoods")) {
            if (num(call.number("searchType")) != 1 || truth(g.get("recommend"))) {
                goods.add(g);
            }
        }
        Collections.sort(goods, byNumber("sort", false));
        return Reply.ok(saleInfos(page(goods, num(call.number("currentPage")), INDEX_PAGE_SIZE)));
    }

    /** getTypeClassList(keyValue): the goods classes in their order, those whose name holds the word. */
    static Reply typeClassList(Call call, Store store) {
        String key = call.str("keyValue");
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("mallTypes")) {
            if (key == null || String.valueOf(t.get("typeName")).contains(key)) {
                types.add(t);
            }
        }
        Collections.sort(types, byNumber("sort", false));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : types) {
            body.add(map("Id", t.get("Id"), "typeName", t.get("typeName"), "typeImage", t.get("typeImage")));
        }
        return Reply.ok(body);
    }

    /** getTypeGoodsList(userId, type1Id, type2Id, currentPage): the goods of a class. */
    static Reply typeGoodsList(Call call, Store store) {
        Long type = call.number("type1Id");
        if (type == null) {
            return Reply.fail("缺少分类");
        }
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("mallGoods")) {
            if (same(type, g.get("typeId"))) {
                goods.add(g);
            }
        }
        Collections.sort(goods, byNumber("sort", false));
        return Reply.ok(saleInfos(page(goods, num(call.number("currentPage")), PAGE_SIZE)));
    }

    /** Goods whose name holds the word (any goods for no word) of the class (-1 or none: any). */
    private static List<Map<String, Object>> matching(Store store, String word, Long typeId) {
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("mallGoods")) {
            boolean wordOk = word == null || word.isEmpty() || String.valueOf(g.get("goodsName")).contains(word);
            boolean typeOk = typeId == null || typeId == -1 || same(typeId, g.get("typeId"));
            if (wordOk && typeOk) {
                goods.add(g);
            }
        }
        return goods;
    }

    /** getConditionsByKey(userId, keyValue, typeId): the attributes (and their values) of the goods found. */
    static Reply conditionsByKey(Call call, Store store) {
        Map<String, List<Object>> attrs = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> g : matching(store, call.str("keyValue"), call.number("typeId"))) {
            for (Map<String, Object> attr : records(g.get("attrs"))) {
                String name = String.valueOf(attr.get("attrName"));
                if (!attrs.containsKey(name)) {
                    attrs.put(name, new ArrayList<Object>());
                }
                for (Object v : listOf(attr.get("values"))) {
                    if (!attrs.get(name).contains(v)) {
                        attrs.get(name).add(v);
                    }
                }
            }
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Object>> e : attrs.entrySet()) {
            body.add(map("attrName", e.getKey(), "attrValues", e.getValue()));
        }
        return Reply.ok(body);
    }

    /**
     * getSaleInfoList(userId, keyWords, typeId, screenConditions, currentPage, pageSize,
     * orderCriteria, ispositive): goods found by word and class that have each chosen attribute
     * value, sorted by sales (1) or price (2) — ascending when ispositive is 1 — or by their order.
     */
    static Reply saleInfoList(Call call, Store store) {
        List<Map<String, Object>> goods = matching(store, call.str("keyWords"), call.number("typeId"));
        for (Map<String, Object> condition : records(call.json("screenConditions"))) {
            Object wanted = condition.get("checkedValue");
            if (wanted == null) {
                continue;
            }
            List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : goods) {
                for (Map<String, Object> attr : records(g.get("attrs"))) {
                    if (same(attr.get("attrName"), condition.get("attrName")) && listOf(attr.get("values")).contains(wanted)) {
                        kept.add(g);
                    }
                }
            }
            goods = kept;
        }
        long criteria = num(call.number("orderCriteria"));
        boolean ascending = num(call.number("ispositive")) == 1;
        if (criteria == 1) {
            Collections.sort(goods, byNumber("saleNum", !ascending));
        } else if (criteria == 2) {
            Collections.sort(goods, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = money(a.get("goodsPrice")).compareTo(money(b.get("goodsPrice")));
                    return ascending ? c : -c;
                }
            });
        } else {
            Collections.sort(goods, byNumber("sort", false));
        }
        long pageSize = call.number("pageSize") == null ? PAGE_SIZE : call.number("pageSize");
        return Reply.ok(saleInfos(page(goods, num(call.number("currentPage")), pageSize)));
    }

    // ---------------------------------------------------------------- goods

    private static List<Map<String, Object>> stocksOf(Store store, Object goodsId) {
        List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : store.list("mallStocks")) {
            if (same(goodsId, s.get("goodsId"))) {
                stocks.add(s);
            }
        }
        return stocks;
    }

    private static boolean collected(Store store, Object userId, Object goodsId) {
        for (Map<String, Object> c : store.list("mallCollections")) {
            if (same(userId, c.get("userId")) && same(goodsId, c.get("goodsId"))) {
                return true;
            }
        }
        return false;
    }

    /** getGoodInfo(userId, goodsId): the goods with its pictures, stock and collection state. */
    static Reply goodInfo(Call call, Store store) {
        Map<String, Object> g = goods(store, call.number("goodsId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        List<Map<String, Object>> stocks = stocksOf(store, g.get("Id"));
        long stockNum = 0;
        for (Map<String, Object> s : stocks) {
            stockNum += num(s.get("stockNum"));
        }
        int comments = 0;
        for (Map<String, Object> c : store.list("mallComments")) {
            if (same(g.get("Id"), c.get("goodsId"))) {
                comments++;
            }
        }
        Map<String, Object> body = map("Id", g.get("Id"), "goodsName", g.get("goodsName"), "goodsSn", g.get("goodsSn"),
                "goodsBrief", g.get("goodsBrief"), "goodsPrice", money(g.get("goodsPrice")),
                "oldPrice", money(g.get("oldPrice")), "saleNum", g.get("saleNum"), "stockNum", stockNum,
                "goodsStockId", stocks.isEmpty() ? 0 : stocks.get(0).get("Id"), "commentNum", comments,
                "isCollection", collected(store, userId(call), g.get("Id")), "detailUrl", g.get("detailUrl"),
                "goodsImgs", g.get("goodsImgs"), "goodsDetailImgs", g.get("goodsDetailImgs"));
        return Reply.ok(body);
    }

    /** getGoodsSAttrList(userId, goodsId): the goods' attributes with their values (MsgAttrName). */
    static Reply goodsAttrList(Call call, Store store) {
        Map<String, Object> g = goods(store, call.number("goodsId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> attr : records(g.get("attrs"))) {
            body.add(map("attrName", attr.get("attrName"), "values", attr.get("values")));
        }
        return Reply.ok(body);
    }

    /** getGoodsStockList(userId, goodsId, goodsStockId): the goods' stocks, or the one asked for. */
    static Reply goodsStockList(Call call, Store store) {
        Long wanted = call.number("goodsStockId");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : stocksOf(store, call.number("goodsId"))) {
            if (wanted == null || same(wanted, s.get("Id"))) {
                body.add(map("Id", s.get("Id"), "goodsId", s.get("goodsId"), "attrValues", s.get("attrValues"),
                        "goodsPrice", money(s.get("goodsPrice")), "stockNum", s.get("stockNum"),
                        "imagePath", s.get("imagePath")));
            }
        }
        return Reply.ok(body);
    }

    /** getGoodsPackage(goodsId, currentPage, pageSize): the set meals the goods is in. */
    static Reply goodsPackage(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.list("mallPackages")) {
            if (same(call.number("goodsId"), p.get("goodsId"))) {
                body.add(map("Id", p.get("Id"), "packageName", p.get("packageName"),
                        "packagePrice", money(p.get("packagePrice")), "oldPrice", money(p.get("oldPrice")),
                        "goodsNames", p.get("goodsNames")));
            }
        }
        return Reply.ok(page(body, num(call.number("currentPage")), num(call.number("pageSize"))));
    }

    /** getGoodsExpressArea(userId, goodsId): the areas the goods is delivered to. */
    static Reply goodsExpressArea(Call call, Store store) {
        Map<String, Object> g = goods(store, call.number("goodsId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        List<Object> names = new ArrayList<Object>();
        for (Map<String, Object> area : records(g.get("expressAreas"))) {
            names.add(area.get("areaName"));
        }
        return Reply.ok(names);
    }

    /** getGoodsExpressInfo(userId, goodsId, areaName): carrier, postage and time to the area. */
    static Reply goodsExpressInfo(Call call, Store store) {
        Map<String, Object> g = goods(store, call.number("goodsId"));
        if (g != null) {
            for (Map<String, Object> area : records(g.get("expressAreas"))) {
                if (same(area.get("areaName"), call.str("areaName"))) {
                    return Reply.ok(map("areaName", area.get("areaName"), "expressCom", area.get("expressCom"),
                            "postage", money(area.get("postage")), "sendTime", area.get("sendTime")));
                }
            }
        }
        return Reply.fail("该地区暂不配送");
    }

    /** GetCommentList(userId, goodsId, currentPage): the goods' comments, newest first, ten a page. */
    static Reply commentList(Call call, Store store) {
        List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("mallComments")) {
            if (same(call.number("goodsId"), c.get("goodsId"))) {
                comments.add(c);
            }
        }
        Collections.sort(comments, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("commentTime")).compareTo(String.valueOf(a.get("commentTime")));
            }
        });
        return Reply.ok(page(comments, num(call.number("currentPage")), COMMENT_PAGE_SIZE));
    }

    // ---------------------------------------------------------------- cart and collection

    /** addShoppingCart(userId, goodsStockId, goodsNum): adds to the user's line of that stock, within the stock. */
    static Reply addShoppingCart(Call call, Store store) {
        Long user = userId(call);
        Map<String, Object> stock = store.find("mallStocks", "Id", call.number("goodsStockId"));
        long count = num(call.number("goodsNum"));
        if (user == null) {
            return Reply.message(0, false, "请先登录");
        }
        if (stock == null) {
            return Reply.message(0, false, "商品不存在或已下架");
        }
        if (count < 1) {
            return Reply.message(0, false, "购买数量不能小于1");
        }
        Map<String, Object> line = null;
        for (Map<String, Object> c : store.list("mallCarts")) {
            if (same(user, c.get("userId")) && same(stock.get("Id"), c.get("goodsStockId"))) {
                line = c;
            }
        }
        long total = count + (line == null ? 0 : num(line.get("goodsNum")));
        if (total > num(stock.get("stockNum"))) {
            return Reply.message(0, false, "库存不足");
        }
        if (line == null) {
            store.put("mallCarts", map("shopCartId", store.nextId("mallCarts", "shopCartId"), "userId", user,
                    "goodsStockId", stock.get("Id"), "goodsNum", total));
        } else {
            line.put("goodsNum", total);
        }
        return Reply.ok(true);
    }

    /** getShoppingCartByApp(userId): the user's cart lines grouped by shop (MsgShoppingCartByApp). */
    static Reply shoppingCart(Call call, Store store) {
        Map<Object, Map<String, Object>> shops = new LinkedHashMap<Object, Map<String, Object>>();
        for (Map<String, Object> c : store.list("mallCarts")) {
            if (!same(userId(call), c.get("userId"))) {
                continue;
            }
            Map<String, Object> stock = store.find("mallStocks", "Id", c.get("goodsStockId"));
            Map<String, Object> g = stock == null ? null : goods(store, stock.get("goodsId"));
            if (g == null) {
                continue;
            }
            String shopKey = String.valueOf(g.get("shopId"));
            if (!shops.containsKey(shopKey)) {
                shops.put(shopKey, map("ShopStatus", 0, "isChecked", false, "shopInfo", shop(store, g.get("shopId")),
                        "Items", new ArrayList<Object>()));
            }
            listOf(shops.get(shopKey).get("Items")).add(map("shopCartId", c.get("shopCartId"), "goodsId", g.get("Id"),
                    "goodsStockId", stock.get("Id"), "goodsName", g.get("goodsName"), "imagePath", stock.get("imagePath"),
                    "goodsPrice", money(stock.get("goodsPrice")), "oldPrice", money(g.get("oldPrice")),
                    "goodsNum", c.get("goodsNum"), "canbuyNum", stock.get("stockNum"), "attrValue", attrText(stock),
                    "isChecked", false));
        }
        return Reply.ok(new ArrayList<Map<String, Object>>(shops.values()));
    }

    /** deleteShoppingCart(userId, cartIds): removes those lines of the user's cart. */
    static Reply deleteShoppingCart(Call call, Store store) {
        List<Object> ids = listOf(call.json("cartIds"));
        List<Map<String, Object>> gone = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("mallCarts")) {
            for (Object id : ids) {
                if (same(id, c.get("shopCartId")) && same(userId(call), c.get("userId"))) {
                    gone.add(c);
                }
            }
        }
        if (gone.isEmpty()) {
            return Reply.message(0, false, "购物车里没有这件商品");
        }
        store.list("mallCarts").removeAll(gone);
        return Reply.ok(true);
    }

    /** collectionCartGoods(userId, cartIds): collects the goods of those cart lines. */
    static Reply collectionCartGoods(Call call, Store store) {
        Long user = userId(call);
        int added = 0;
        for (Object id : listOf(call.json("cartIds"))) {
            Map<String, Object> line = store.find("mallCarts", "shopCartId", id);
            if (line == null || !same(user, line.get("userId"))) {
                continue;
            }
            Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
            if (stock != null && !collected(store, user, stock.get("goodsId"))) {
                store.put("mallCollections", map("userId", user, "goodsId", stock.get("goodsId")));
            }
            added++;
        }
        return added == 0 ? Reply.message(0, false, "请选择需要收藏的商品") : Reply.ok(true);
    }

    /** getCollection(userId, currentPage): the goods the user collected. */
    static Reply collection(Call call, Store store) {
        List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("mallCollections")) {
            Map<String, Object> g = same(userId(call), c.get("userId")) ? goods(store, c.get("goodsId")) : null;
            if (g != null) {
                goods.add(g);
            }
        }
        return Reply.ok(saleInfos(page(goods, num(call.number("currentPage")), PAGE_SIZE)));
    }

    /** changeGoodsCollectionState(userId, goodId, type): "add" collects, "cancel" (or no type, when collected) removes. */
    static Reply changeCollection(Call call, Store store) {
        Long user = userId(call);
        Long goodsId = call.number("goodId");
        if (user == null || goods(store, goodsId) == null) {
            return Reply.message(0, false, "商品不存在或已下架");
        }
        boolean add = call.str("type") == null ? !collected(store, user, goodsId) : "add".equals(call.str("type"));
        List<Map<String, Object>> gone = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("mallCollections")) {
            if (same(user, c.get("userId")) && same(goodsId, c.get("goodsId"))) {
                gone.add(c);
            }
        }
        store.list("mallCollections").removeAll(gone);
        if (add) {
            store.put("mallCollections", map("userId", user, "goodsId", goodsId));
        }
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- order forms and orders

    private static Reply newForm(Store store, Long user, List<Map<String, Object>> lines) {
        String guid = UUID.randomUUID().toString().replace("-", "");
        store.put("mallOrderForms", map("guidOrderNo", guid, "userId", user, "lines", lines, "submitted", false));
        return Reply.ok(guid);
    }

    /** addOrderByGoodsDetail(userId, goodsStockId, goodsNum): an order form for one stock (its number). */
    static Reply addOrderByGoodsDetail(Call call, Store store) {
        Map<String, Object> stock = store.find("mallStocks", "Id", call.number("goodsStockId"));
        long count = num(call.number("goodsNum"));
        if (userId(call) == null) {
            return Reply.fail("请先登录");
        }
        if (stock == null) {
            return Reply.fail("商品不存在或已下架");
        }
        if (count < 1 || count > num(stock.get("stockNum"))) {
            return Reply.fail("库存不足");
        }
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        lines.add(map("goodsStockId", stock.get("Id"), "goodsNum", count));
        return newForm(store, userId(call), lines);
    }

    /** addOrderByShoppingCart(userId, carts [shopCartId, goodsNum]): an order form for those cart lines. */
    static Reply addOrderByShoppingCart(Call call, Store store) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cart : records(call.json("carts"))) {
            Map<String, Object> line = store.find("mallCarts", "shopCartId", cart.get("shopCartId"));
            if (line == null || !same(userId(call), line.get("userId"))) {
                return Reply.fail("购物车里没有这件商品");
            }
            Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
            long count = num(cart.get("goodsNum"));
            if (stock == null || count < 1 || count > num(stock.get("stockNum"))) {
                return Reply.fail("库存不足");
            }
            lines.add(map("goodsStockId", stock.get("Id"), "goodsNum", count, "shopCartId", line.get("shopCartId")));
        }
        if (lines.isEmpty()) {
            return Reply.fail("请选择需要购买的商品");
        }
        return newForm(store, userId(call), lines);
    }

    private static Map<String, Object> userForm(Store store, Call call, String guid) {
        Map<String, Object> form = store.find("mallOrderForms", "guidOrderNo", guid);
        return form != null && same(userId(call), form.get("userId")) ? form : null;
    }

    private static List<Map<String, Object>> addresses(Store store, Object user) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : store.list("mallAddresses")) {
            if (same(user, a.get("userId"))) {
                list.add(a);
            }
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Boolean.compare(truth(b.get("isDefault")), truth(a.get("isDefault")));
            }
        });
        return list;
    }

    private static Map<String, Object> addressView(Map<String, Object> a) {
        return map("Id", a.get("Id"), "receiverName", a.get("receiverName"), "receiverPhone", a.get("receiverPhone"),
                "province", a.get("province"), "city", a.get("city"), "district", a.get("district"),
                "street", a.get("street"), "streetNumber", a.get("streetNumber"), "adCode", a.get("adCode"),
                "idNum", a.get("idNum"), "passportId", a.get("passportId"), "isDefault", truth(a.get("isDefault")));
    }

    private static BigDecimal postage(Map<String, Object> g, Map<String, Object> address) {
        for (Map<String, Object> area : records(g.get("expressAreas"))) {
            if (address != null && same(area.get("areaName"), address.get("province"))) {
                return money(area.get("postage"));
            }
        }
        return BigDecimal.ZERO;
    }

    private static boolean delivered(Map<String, Object> g, Map<String, Object> address) {
        List<Map<String, Object>> areas = records(g.get("expressAreas"));
        if (areas.isEmpty()) {
            return true;
        }
        for (Map<String, Object> area : areas) {
            if (address != null && same(area.get("areaName"), address.get("province"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * GetOrderInfo(userId, guidOrderNo, addressId): the order form for the address (the one asked
     * for, else the default one) — shops with goods, subtotals, postage and the total
     * (MsgFirmOrderForm).
     */
    static Reply orderInfo(Call call, Store store) {
        Map<String, Object> form = userForm(store, call, call.str("guidOrderNo"));
        if (form == null || truth(form.get("submitted"))) {
            return Reply.fail("订单不存在或已提交");
        }
        Map<String, Object> address = null;
        List<Map<String, Object>> own = addresses(store, userId(call));
        for (Map<String, Object> a : own) {
            if (same(call.number("addressId"), a.get("Id"))) {
                address = a;
            }
        }
        if (address == null && !own.isEmpty()) {
            address = own.get(0);
        }
        if (address == null) {
            return Reply.fail("请先添加收货地址");
        }
        Map<Object, Map<String, Object>> shops = new LinkedHashMap<Object, Map<String, Object>>();
        BigDecimal total = BigDecimal.ZERO;
        boolean needIdNum = false;
        for (Map<String, Object> line : records(form.get("lines"))) {
            Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
            Map<String, Object> g = goods(store, stock.get("goodsId"));
            needIdNum |= truth(g.get("needIdNum"));
            String shopKey = String.valueOf(g.get("shopId"));
            if (!shops.containsKey(shopKey)) {
                shops.put(shopKey, map("orderShop", shop(store, g.get("shopId")), "orderItem", new ArrayList<Object>(),
                        "subtotal", BigDecimal.ZERO, "postageValue", BigDecimal.ZERO));
            }
            Map<String, Object> s = shops.get(shopKey);
            BigDecimal price = money(stock.get("goodsPrice"));
            BigDecimal sum = price.multiply(new BigDecimal(num(line.get("goodsNum"))));
            s.put("subtotal", ((BigDecimal) s.get("subtotal")).add(sum));
            s.put("postageValue", ((BigDecimal) s.get("postageValue")).max(postage(g, address)));
            listOf(s.get("orderItem")).add(map("goodsId", g.get("Id"), "goodsName", g.get("goodsName"),
                    "imagePath", stock.get("imagePath"), "goodsPrice", price, "oldPrice", money(g.get("oldPrice")),
                    "goodsNum", line.get("goodsNum"), "attrValue", attrText(stock),
                    "isCanBuy", delivered(g, address) ? 1 : 0));
        }
        List<Map<String, Object>> orderinfo = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : shops.values()) {
            BigDecimal post = (BigDecimal) s.remove("postageValue");
            s.put("postage", post.toPlainString());
            total = total.add((BigDecimal) s.get("subtotal")).add(post);
            orderinfo.add(s);
        }
        return Reply.ok(map("guidOrderNo", form.get("guidOrderNo"), "orderReceiverInfo", addressView(address),
                "orderinfo", orderinfo, "orderPrice", total, "orderRemark", form.get("remark"),
                "isNeedIdNum", needIdNum));
    }

    /**
     * CreateOrderPay(userId, mf): places the order form for its address — one order per shop,
     * unpaid, stock taken, cart lines used up — and answers the number of their payment.
     */
    @SuppressWarnings("unchecked")
    static Reply createOrderPay(Call call, Store store) {
        Object mfValue = call.json("mf");
        Map<String, Object> mf = mfValue instanceof Map ? (Map<String, Object>) mfValue : new LinkedHashMap<String, Object>();
        Map<String, Object> form = userForm(store, call, String.valueOf(mf.get("guidOrderNo")));
        if (form == null || truth(form.get("submitted"))) {
            return Reply.fail("订单不存在或已提交");
        }
        Object receiver = mf.get("orderReceiverInfo");
        Object addressId = receiver instanceof Map ? ((Map<String, Object>) receiver).get("Id") : null;
        Map<String, Object> address = null;
        for (Map<String, Object> a : addresses(store, userId(call))) {
            if (same(addressId, a.get("Id"))) {
                address = a;
            }
        }
        if (address == null) {
            return Reply.fail("请选择收货地址");
        }
        Map<Object, List<Map<String, Object>>> byShop = new LinkedHashMap<Object, List<Map<String, Object>>>();
        for (Map<String, Object> line : records(form.get("lines"))) {
            Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
            Map<String, Object> g = goods(store, stock.get("goodsId"));
            if (truth(g.get("needIdNum")) && (address.get("idNum") == null || String.valueOf(address.get("idNum")).isEmpty())) {
                return Reply.fail("请填写收货人身份证号");
            }
            if (!delivered(g, address)) {
                return Reply.fail(g.get("goodsName") + " 不配送到该地区");
            }
            if (num(line.get("goodsNum")) > num(stock.get("stockNum"))) {
                return Reply.fail(g.get("goodsName") + " 库存不足");
            }
            String shopKey = String.valueOf(g.get("shopId"));
            if (!byShop.containsKey(shopKey)) {
                byShop.put(shopKey, new ArrayList<Map<String, Object>>());
            }
            byShop.get(shopKey).add(line);
        }
        String payGuid = UUID.randomUUID().toString().replace("-", "");
        for (Map.Entry<Object, List<Map<String, Object>>> e : byShop.entrySet()) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            BigDecimal subtotal = BigDecimal.ZERO;
            BigDecimal post = BigDecimal.ZERO;
            Object shopId = null;
            for (Map<String, Object> line : e.getValue()) {
                Map<String, Object> stock = store.find("mallStocks", "Id", line.get("goodsStockId"));
                Map<String, Object> g = goods(store, stock.get("goodsId"));
                shopId = g.get("shopId");
                long count = num(line.get("goodsNum"));
                stock.put("stockNum", num(stock.get("stockNum")) - count);
                g.put("saleNum", num(g.get("saleNum")) + count);
                BigDecimal price = money(stock.get("goodsPrice"));
                subtotal = subtotal.add(price.multiply(new BigDecimal(count)));
                post = post.max(postage(g, address));
                items.add(map("Id", items.size() + 1, "goodsId", g.get("Id"), "goodsStockId", stock.get("Id"),
                        "goodsName", g.get("goodsName"), "imagePath", stock.get("imagePath"), "goodsPrice", price,
                        "goodsNum", count, "attrValue", attrText(stock)));
                if (line.get("shopCartId") != null) {
                    store.list("mallCarts").remove(store.find("mallCarts", "shopCartId", line.get("shopCartId")));
                }
            }
            long id = store.nextId("mallOrders", "Id");
            store.put("mallOrders", map("Id", id, "orderNo", "MT" + (100000 + id), "guidOrderNo", payGuid,
                    "userId", userId(call), "shopId", shopId, "exState", 0, "addressId", address.get("Id"),
                    "items", items, "postage", post, "subtotal", subtotal.add(post), "orderdate", now(),
                    "remark", mf.get("orderRemark"), "tracks", new ArrayList<Object>()));
        }
        form.put("submitted", true);
        return Reply.ok(payGuid);
    }

    private static List<Map<String, Object>> ordersOfPayment(Store store, Object user, String guid) {
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : store.list("mallOrders")) {
            if (same(guid, o.get("guidOrderNo")) && same(user, o.get("userId"))) {
                orders.add(o);
            }
        }
        return orders;
    }

    /** getPayOrderInfo(userId, guidOrderNo): the amount still to pay for the payment. */
    static Reply payOrderInfo(Call call, Store store) {
        BigDecimal total = BigDecimal.ZERO;
        List<Map<String, Object>> orders = ordersOfPayment(store, userId(call), call.str("guidOrderNo"));
        for (Map<String, Object> o : orders) {
            if (num(o.get("exState")) == 0) {
                total = total.add(money(o.get("subtotal")));
            }
        }
        if (orders.isEmpty()) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(map("guidOrderNo", call.str("guidOrderNo"), "orderPrice", total));
    }

    /** payOrderByBalance(userId, guidOrderNo): pays the unpaid orders of the payment from the balance. */
    static Reply payOrderByBalance(Call call, Store store) {
        List<Map<String, Object>> unpaid = new ArrayList<Map<String, Object>>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> o : ordersOfPayment(store, userId(call), call.str("guidOrderNo"))) {
            if (num(o.get("exState")) == 0) {
                unpaid.add(o);
                total = total.add(money(o.get("subtotal")));
            }
        }
        if (unpaid.isEmpty()) {
            return Reply.message(0, false, "订单不存在或已支付");
        }
        Map<String, Object> account = WalletCalls.wallet(store, userId(call));
        BigDecimal balance = WalletCalls.amount(account, WalletCalls.ACC_BALANCE);
        if (balance.compareTo(total) < 0) {
            return Reply.message(0, false, "余额不足");
        }
        for (Map<String, Object> o : unpaid) {
            o.put("exState", 10);
        }
        Map<String, Object> log = WalletCalls.change(store, account, WalletCalls.ACC_BALANCE, total.negate(), "商城购物");
        log.put("states", 4);
        log.put("payType", "余额支付");
        log.put("orderGuid", call.str("guidOrderNo"));
        return Reply.ok(true);
    }

    /** getWxPayParams(userId, guidOrderNo): the WeChat payment request for the unpaid orders. */
    static Reply wxPayParams(Call call, Store store) {
        for (Map<String, Object> o : ordersOfPayment(store, userId(call), call.str("guidOrderNo"))) {
            if (num(o.get("exState")) == 0) {
                String nonce = UUID.randomUUID().toString().replace("-", "");
                return Reply.ok(map("partnerId", "1900000109", "prepayId", "wx" + call.str("guidOrderNo"),
                        "nonceStr", nonce, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "packageValue", "Sign=WXPay", "sign", Integer.toHexString(nonce.hashCode())));
            }
        }
        return Reply.fail("订单不存在或已支付");
    }

    private static Map<String, Object> userOrder(Store store, Call call, Object orderId) {
        Map<String, Object> o = store.find("mallOrders", "Id", orderId);
        return o != null && same(userId(call), o.get("userId")) && !truth(o.get("deleted")) ? o : null;
    }

    /** An order as the app reads it (MsgOrderInfoDetail): the order is its one parcel. */
    private static Map<String, Object> orderDetail(Store store, Map<String, Object> o) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : records(o.get("items"))) {
            items.add(map("Id", item.get("Id"), "goodsName", item.get("goodsName"), "goodsPrice", money(item.get("goodsPrice")),
                    "goodsNum", item.get("goodsNum"), "imagePath", item.get("imagePath"), "attrValue", item.get("attrValue")));
        }
        Map<String, Object> parcel = map("Id", o.get("Id"), "expressName", o.get("expressCom") == null ? "商家配送" : o.get("expressCom"),
                "expressSn", o.get("expressSn"), "exState", o.get("exState"), "items", items);
        List<Map<String, Object>> parcels = new ArrayList<Map<String, Object>>();
        parcels.add(parcel);
        return map("Id", o.get("Id"), "orderNo", o.get("orderNo"), "exState", o.get("exState"),
                "shopInfo", shop(store, o.get("shopId")), "postage", money(o.get("postage")),
                "subtotal", money(o.get("subtotal")), "orderdate", o.get("orderdate"), "remark", o.get("remark"),
                "orderItemDetailList", parcels);
    }

    /** getOrderInfoByUserId(userId, isPayStatus, currentPage, pageSize): the user's orders (-1: all), newest first. */
    static Reply ordersOfUser(Call call, Store store) {
        long state = call.number("isPayStatus") == null ? -1 : call.number("isPayStatus");
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : store.list("mallOrders")) {
            if (same(userId(call), o.get("userId")) && !truth(o.get("deleted")) && num(o.get("exState")) != 60
                    && (state == -1 || num(o.get("exState")) == state)) {
                orders.add(o);
            }
        }
        Collections.sort(orders, byNumber("Id", true));
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : page(orders, num(call.number("currentPage")), num(call.number("pageSize")))) {
            body.add(orderDetail(store, o));
        }
        return Reply.ok(body);
    }

    /** getOrderDetailById(userId, orderId). */
    static Reply orderDetailById(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        return o == null ? Reply.fail("订单不存在") : Reply.ok(orderDetail(store, o));
    }

    /** orderDeliverItemCancel(userId, li): cancels unpaid orders and puts their goods back in stock. */
    static Reply cancelOrders(Call call, Store store) {
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Object id : listOf(call.json("li"))) {
            Map<String, Object> o = userOrder(store, call, id);
            if (o == null || num(o.get("exState")) != 0) {
                return Reply.message(0, false, "只有待付款的订单可以取消");
            }
            orders.add(o);
        }
        if (orders.isEmpty()) {
            return Reply.message(0, false, "请选择订单");
        }
        for (Map<String, Object> o : orders) {
            o.put("exState", 60);
            for (Map<String, Object> item : records(o.get("items"))) {
                Map<String, Object> stock = store.find("mallStocks", "Id", item.get("goodsStockId"));
                if (stock != null) {
                    stock.put("stockNum", num(stock.get("stockNum")) + num(item.get("goodsNum")));
                }
            }
        }
        return Reply.ok(true);
    }

    /** orderDeliverItemConfirm(userId, orderId, expressNo): a sent parcel is received. */
    static Reply confirmReceived(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        if (o == null || num(o.get("exState")) != 30) {
            return Reply.fail("该订单还未发货");
        }
        o.put("exState", 40);
        return Reply.ok("确认收货成功");
    }

    /** orderDeliverItemDel(userId, orderId, expressNo): a received or finished order leaves the list. */
    static Reply deleteOrder(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        if (o == null || num(o.get("exState")) < 40) {
            return Reply.message(0, false, "该订单还不能删除");
        }
        o.put("deleted", true);
        return Reply.ok(true);
    }

    private static Reply repay(Call call, Store store, List<Map<String, Object>> orders) {
        if (orders.isEmpty()) {
            return Reply.fail("请选择订单");
        }
        String payGuid = UUID.randomUUID().toString().replace("-", "");
        for (Map<String, Object> o : orders) {
            if (num(o.get("exState")) != 0) {
                return Reply.fail("订单不是待付款状态");
            }
        }
        for (Map<String, Object> o : orders) {
            o.put("guidOrderNo", payGuid);
        }
        return Reply.ok(payGuid);
    }

    /** repayOrderById(userId, li): a new payment for unpaid orders, by id (its number). */
    static Reply repayById(Call call, Store store) {
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Object id : listOf(call.json("li"))) {
            Map<String, Object> o = userOrder(store, call, id);
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            orders.add(o);
        }
        return repay(call, store, orders);
    }

    /** OrderDeliverGuid(userId, orderDeliverGuid): the same, by order number. */
    static Reply repayByOrderNo(Call call, Store store) {
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        for (Object no : listOf(call.json("orderDeliverGuid"))) {
            Map<String, Object> o = store.find("mallOrders", "orderNo", no);
            if (o == null || !same(userId(call), o.get("userId"))) {
                return Reply.fail("订单不存在");
            }
            orders.add(o);
        }
        return repay(call, store, orders);
    }

    /** GetDeliverInfoByExpressNo(userId, orderId, expressNo, guidNo): the parcel's carrier and tracking (MsgExpress). */
    static Reply deliverInfo(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        if (o == null || o.get("expressSn") == null) {
            return Reply.fail("暂无物流信息");
        }
        return Reply.ok(map("Id", o.get("Id"), "expressCom", o.get("expressCom"), "expressSn", o.get("expressSn"),
                "exState", o.get("exState"), "exImgPath", o.get("exImgPath"), "lmei", o.get("tracks")));
    }

    /** getCommOrderItemInfo(userId, orderId, ExpressSn): the goods of a received parcel, to comment on. */
    static Reply commentItems(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        if (o == null || num(o.get("exState")) != 40) {
            return Reply.fail("该订单不能评价");
        }
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : records(o.get("items"))) {
            body.add(map("Id", item.get("Id"), "goodsName", item.get("goodsName"), "imagePath", item.get("imagePath")));
        }
        return Reply.ok(body);
    }

    /**
     * AddCommOrderItemEvaluate(userId, orderId, ExpressSn, msgAfferentCommList): one comment per
     * goods of the received parcel, each with 1 to 5 stars and some words; the order is then done.
     */
    static Reply addComments(Call call, Store store) {
        Map<String, Object> o = userOrder(store, call, call.number("orderId"));
        if (o == null || num(o.get("exState")) != 40) {
            return Reply.fail("该订单不能评价");
        }
        List<Map<String, Object>> comments = records(call.json("msgAfferentCommList"));
        if (comments.isEmpty()) {
            return Reply.fail("请填写评价");
        }
        Map<String, Object> user = store.find("users", "userId", userId(call));
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            Map<String, Object> item = null;
            for (Map<String, Object> i : records(o.get("items"))) {
                if (same(i.get("Id"), c.get("deliverItemId"))) {
                    item = i;
                }
            }
            long stars = num(c.get("starNum"));
            String text = c.get("commentContent") == null ? "" : String.valueOf(c.get("commentContent")).trim();
            if (item == null) {
                return Reply.fail("订单里没有这件商品");
            }
            if (stars < 1 || stars > 5) {
                return Reply.fail("请为商品评分");
            }
            if (text.isEmpty()) {
                return Reply.fail("请填写评价内容");
            }
            added.add(map("Id", store.nextId("mallComments", "Id") + added.size(), "goodsId", item.get("goodsId"),
                    "userId", userId(call), "userName", user == null ? "" : user.get("nickName"), "commentContent", text,
                    "starNum", stars, "commentTime", now(), "attrValue", item.get("attrValue"),
                    "images", c.get("imgGuidList")));
        }
        for (Map<String, Object> c : added) {
            store.put("mallComments", c);
        }
        o.put("exState", 50);
        return Reply.ok("评价成功");
    }

    // ---------------------------------------------------------------- member

    /** getAccountLogs(userId, currentPage): the user's wallet log, newest first (MsgAccountLog). */
    static Reply accountLogs(Call call, Store store) {
        List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : store.list("walletLogs")) {
            if (same(userId(call), l.get("userId"))) {
                logs.add(logView(l));
            }
        }
        Collections.sort(logs, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time")));
            }
        });
        return Reply.ok(page(logs, num(call.number("currentPage")), PAGE_SIZE));
    }

    /** returnAccountLogs(userId, logsId): one entry of the user's log. */
    static Reply accountLog(Call call, Store store) {
        for (Map<String, Object> l : store.list("walletLogs")) {
            if (same(userId(call), l.get("userId")) && ("L" + l.get("logId")).equals(call.str("logsId"))) {
                return Reply.ok(logView(l));
            }
        }
        return Reply.fail("记录不存在");
    }

    /** A wallet log as the log screens read it: logsId, time, signed amount, states, payType, memo, orderGuid. */
    private static Map<String, Object> logView(Map<String, Object> l) {
        boolean out = num(l.get("type")) == 1;
        return map("logsId", "L" + l.get("logId"), "userId", l.get("userId"), "time", l.get("strTime"),
                "amount", (out ? "-" : "+") + money(l.get("amount")).toPlainString(), "states", out ? "已支付" : "已入账",
                "payType", l.get("payType"), "memo", l.get("memo"), "orderGuid", l.get("orderGuid"));
    }

    /** getReceiverInfoList(userId): the user's receiving addresses, the default one first. */
    static Reply receiverInfoList(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : addresses(store, userId(call))) {
            body.add(addressView(a));
        }
        return Reply.ok(body);
    }

    /**
     * saveReceiverInfo(userId, receiverInfoId?, receiverName, receiverPhone, province, city,
     * district, streetNumber, idNum, isDefault): adds or changes an address; the first one, or one
     * marked default, becomes the default.
     */
    static Reply saveReceiverInfo(Call call, Store store) {
        Long user = userId(call);
        String name = call.str("receiverName");
        String phone = call.str("receiverPhone");
        if (user == null) {
            return Reply.message(0, false, "请先登录");
        }
        if (name == null || name.trim().isEmpty()) {
            return Reply.message(0, false, "请填写收货人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.message(0, false, "请填写正确的手机号");
        }
        Map<String, Object> address;
        Long id = call.number("receiverInfoId");
        if (id != null) {
            address = store.find("mallAddresses", "Id", id);
            if (address == null || !same(user, address.get("userId"))) {
                return Reply.message(0, false, "地址不存在");
            }
        } else {
            address = store.put("mallAddresses", map("Id", store.nextId("mallAddresses", "Id"), "userId", user));
        }
        for (String field : new String[]{"receiverName", "receiverPhone", "province", "city", "district", "streetNumber", "idNum"}) {
            address.put(field, call.str(field));
        }
        boolean makeDefault = call.bool("isDefault") || addresses(store, user).size() == 1;
        if (makeDefault) {
            for (Map<String, Object> a : addresses(store, user)) {
                a.put("isDefault", a == address);
            }
        }
        return Reply.ok(true);
    }

    /** updateReceiverIdNum(userId, receiverInfoId, idNum): stores a 15- or 18-character ID number on the address. */
    static Reply updateIdNum(Call call, Store store) {
        Map<String, Object> address = store.find("mallAddresses", "Id", call.number("receiverInfoId"));
        String idNum = call.str("idNum");
        if (address == null || !same(userId(call), address.get("userId"))) {
            return Reply.message(0, false, "地址不存在");
        }
        if (idNum == null || !idNum.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return Reply.message(0, false, "身份证号格式不正确");
        }
        address.put("idNum", idNum);
        return Reply.ok(true);
    }

    /** getUserInfoByPhone(userId, phone): the member with that phone (MsgUserInfo). */
    static Reply userByPhone(Call call, Store store) {
        Map<String, Object> user = store.find("users", "accountMobile", call.str("phone"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(map("userId", user.get("userId"), "nickName", user.get("nickName"),
                "accountMobile", user.get("accountMobile"), "headImg", user.get("headImg")));
    }
}
