// Stand-in for the app's mall servers: categories, goods, brands, cart, orders and payment,
// addresses, comments, questions and business applications.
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
import java.util.Map;

/**
 * Collections (seed-mall.json): "goodsTypes" (typeId, parentId 0 for a first-level type, typeName,
 * ImageUrl, sort), "goods" (GoodsId, name, typeId, secondType, brandId, SaleType, price, priceOrg,
 * stockCnt, sellCnt, imgMain, imgShow, detailUrl, shareUrl, minBuyCount, diZengCount, LimitNums,
 * PostAmt, createTime), "brands" (Id, Name), "cartItems" (Id, userId, ItemId, Typ, ItemNum), "orders" (Id, userId,
 * orderType, status -1 cancelled / 0 unpaid / 1 paid, awaiting receipt / 4 signed for, Items, moneyTotal,
 * moneyFreight, delivery..., createTime, Yzm, QrCode, SurplusNum of a paid local shop's order), "addresses" (Id, accountId, acountName, mobile, area,
 * AdminArear, address, isDefault), "mallAreas" (Id, Code, Name, Pid), "comments" (goodsId, orderItemId, userId, accountName, score,
 * info, createTime), "businessApplies". What the settlement may spend, and what a balance payment
 * takes and logs, is the user's wallet (WalletCalls' "wallets" and "walletLogs"). The signed-in user is checked against "users" (userId and
 * verify). Success is State 1.
 */
class MallCalls {

    private static final int PAY_BALANCE = 1;
    /** The account log's kind (LogState) of a shopping payment: 购物抵扣. */
    private static final int SHOPPING = 4;
    /** The order type of a local shop's goods (CharConst.ORDER_CLASS_SERVICE). */
    private static final int ORDER_SERVICE = 9;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    // ---------------------------------------------------------------- categories and goods

    /** MEGoodsType2: the first-level types with their second-level Children and ads (GoodsType). */
    static Reply goodsType2(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> top : children(store, 0)) {
            Map<String, Object> t = typeView(top);
            List<Map<String, Object>> kids = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : children(store, num(top.get("typeId")))) {
                Map<String, Object> k = typeView(c);
                k.put("Children", new ArrayList<Object>());
                kids.add(k);
            }
            t.put("Children", kids);
            t.put("ChadsInPage", new ArrayList<Object>());
            body.add(t);
        }
        return Reply.ok(body);
    }

    /** MEGoodsType: the first-level types (ClassifyList). */
    static Reply goodsType(Call call, Store store) {
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> top : children(store, 0)) {
            Map<String, Object> t = typeView(top);
            t.put("Children", new ArrayList<Object>());
            body.add(t);
        }
        return Reply.ok(body);
    }

    private static List<Map<String, Object>> children(Store store, long parent) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : store.list("goodsTypes")) {
            if (num(t.get("parentId")) == parent) {
                list.add(t);
            }
        }
        Collections.sort(list, byNumber("sort", false));
        return list;
    }

    private static Map<String, Object> typeView(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("typeId", t.get("typeId"));
        m.put("typeName", t.get("typeName"));
        m.put("ImageUrl", t.get("ImageUrl"));
        return m;
    }

    /**
     * MEGoodsList / MEGoodsListByKeyword: goods filtered by ClassId (first-level type), secondType,
     * typeId, BrandId, SaleType and Keyword (in the name), sorted by orderCriteria (0 and 1 as
     * listed, 2 best sellers, 3 price high to low, 4 price low to high, 5 newest), a page of
     * pagecount (Page of SaleInfo).
     */
    static Reply goodsList(Call call, Store store) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        Long classId = call.number("ClassId");
        Long second = call.number("secondType");
        Long typeId = call.number("typeId");
        Long brand = call.number("BrandId");
        Long saleType = call.number("SaleType");
        String keyword = call.str("Keyword");
        for (Map<String, Object> g : store.list("goods")) {
            if (classId != null && classId != -1 && num(g.get("typeId")) != classId) continue;
            if (second != null && second != -1 && num(g.get("secondType")) != second) continue;
            if (typeId != null && typeId != -1 && num(g.get("secondType")) != typeId && num(g.get("typeId")) != typeId) continue;
            if (brand != null && num(g.get("brandId")) != brand) continue;
            if (saleType != null && num(g.get("SaleType")) != saleType) continue;
            if (keyword != null && !keyword.isEmpty() && !String.valueOf(g.get("name")).contains(keyword)) continue;
            found.add(g);
        }
        Long criteria = call.number("orderCriteria");
        int c = criteria == null ? 0 : criteria.intValue();
        if (c == 2) {
            Collections.sort(found, byNumber("sellCnt", true));
        } else if (c == 3) {
            Collections.sort(found, byDecimal("price", true));
        } else if (c == 4) {
            Collections.sort(found, byDecimal("price", false));
        } else if (c == 5) {
            Collections.sort(found, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime")));
                }
            });
        }
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : found) {
            views.add(saleInfo(g));
        }
        return Reply.ok(page(views, call.number("page"), call.number("pagecount")));
    }

    /**
     * MESpcialGoodsList(page, pagecount): the mall goods sold below their original price, a page of
     * pagecount (Page of SaleInfo).
     */
    static Reply specialGoods(Call call, Store store) {
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("goods")) {
            if (decimal(g.get("price")).compareTo(decimal(g.get("priceOrg"))) < 0) {
                views.add(saleInfo(g));
            }
        }
        return Reply.ok(page(views, call.number("page"), call.number("pagecount")));
    }

    private static Map<String, Object> saleInfo(Map<String, Object> g) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("Id", g.get("GoodsId"));
        s.put("GoodsId", g.get("GoodsId"));
        s.put("name", g.get("name"));
        s.put("typeInfo", 1);
        s.put("SaleType", g.get("SaleType"));
        s.put("SellNum", g.get("sellCnt"));
        s.put("price", g.get("price"));
        s.put("priceOrg", g.get("priceOrg"));
        s.put("imgMain", g.get("imgMain"));
        return s;
    }

    /** A page (Page: PageNo, PageCnt, RecNum, List) of the records; page from 1. */
    static Map<String, Object> page(List<?> all, Long page, Long size) {
        int p = page == null || page < 1 ? 1 : page.intValue();
        int n = size == null || size < 1 ? 20 : size.intValue();
        int from = Math.min((p - 1) * n, all.size());
        int to = Math.min(from + n, all.size());
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("PageNo", p);
        m.put("PageCnt", Math.max(1, (all.size() + n - 1) / n));
        m.put("RecNum", all.size());
        m.put("List", new ArrayList<Object>(all.subList(from, to)));
        return m;
    }

    /** MEGoodsBrand: the brands (Page of MsgBrand). */
    static Reply goodsBrand(Call call, Store store) {
        return Reply.ok(page(store.list("brands"), 1L, 1000L));
    }

    /** MEGoodsInfo2(id): one goods with its comment count (GoodsInfo). */
    static Reply goodsInfo(Call call, Store store) {
        Map<String, Object> g = store.find("goods", "GoodsId", call.number("id"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>(g);
        int discuss = 0;
        for (Map<String, Object> c : store.list("comments")) {
            if (num(c.get("goodsId")) == num(g.get("GoodsId"))) discuss++;
        }
        info.put("DiscussCnt", discuss);
        return Reply.ok(info);
    }

    /** MEGoodsLovePage(goodsid): other goods of the same type (list of SaleInfo). */
    static Reply goodsLovePage(Call call, Store store) {
        Map<String, Object> g = store.find("goods", "GoodsId", call.number("goodsid"));
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        if (g != null) {
            for (Map<String, Object> o : store.list("goods")) {
                if (o != g && num(o.get("typeId")) == num(g.get("typeId"))) views.add(saleInfo(o));
            }
        }
        return Reply.ok(views);
    }

    /** MEaddProMesage(message, protypeid, passportid): keeps what a search did not find. */
    static Reply addProMessage(Call call, Store store) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("message", call.str("message"));
        m.put("protypeid", call.number("protypeid"));
        m.put("passportid", call.number("passportid"));
        store.put("searchMisses", m);
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- cart

    /** MEGoodsInOrderNums(it): how many of the goods the user ordered today (Result_Int). */
    @SuppressWarnings("unchecked")
    static Reply goodsInOrderNums(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> it = (Map<String, Object>) call.json("it");
        return Reply.ok(orderedToday(store, user, it == null ? -1 : num(it.get("ItemId"))));
    }

    /** How many of the goods (or its spec) the user's orders of today hold, cancelled ones left out. */
    @SuppressWarnings("unchecked")
    private static long orderedToday(Store store, Map<String, Object> user, long itemId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long count = 0;
        for (Map<String, Object> o : store.list("orders")) {
            if (num(o.get("userId")) != num(user.get("userId")) || num(o.get("status")) == -1) continue;
            if (!String.valueOf(o.get("createTime")).startsWith(today)) continue;
            for (Object line : (List<Object>) o.get("Items")) {
                Map<String, Object> l = (Map<String, Object>) line;
                if (num(l.get("GoodsId")) == itemId || num(l.get("PropId")) == itemId) count += num(l.get("GoodsNum"));
            }
        }
        return count;
    }

    /** MEGoodsShoppingCartAdd(gItem: ItemId, Typ, ItemNum): adds the count to the user's line of that goods. */
    @SuppressWarnings("unchecked")
    static Reply cartAdd(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> item = (Map<String, Object>) call.json("gItem");
        if (item == null || num(item.get("ItemNum")) < 1) {
            return Reply.fail("购买数量不能少于1");
        }
        Map<String, Object> goods = goodsOf(store, num(item.get("ItemId")), num(item.get("Typ")));
        if (goods == null) {
            return Reply.fail("商品不存在或已下架");
        }
        Map<String, Object> line = null;
        for (Map<String, Object> l : store.list("cartItems")) {
            if (num(l.get("userId")) == num(user.get("userId")) && num(l.get("ItemId")) == num(item.get("ItemId"))
                    && num(l.get("Typ")) == num(item.get("Typ"))) {
                line = l;
            }
        }
        long count = num(item.get("ItemNum")) + (line == null ? 0 : num(line.get("ItemNum")));
        if (count > num(goods.get("stockCnt"))) {
            return Reply.fail("库存不足");
        }
        if (line == null) {
            line = new LinkedHashMap<String, Object>();
            line.put("Id", store.nextId("cartItems", "Id"));
            line.put("userId", user.get("userId"));
            line.put("ItemId", item.get("ItemId"));
            line.put("Typ", item.get("Typ"));
            line = store.put("cartItems", line);
        }
        line.put("ItemNum", count);
        return Reply.ok(true);
    }

    /**
     * MEGoodsShoppingCart: the user's cart lines (list of MsgGoodsListItem); Id is the line's
     * ItemId, which the cart screen settles as ItemId (with typeInfo as Typ) and deletes as shopCardId;
     * BuyNums, what the user ordered of it today, counts toward the stock its + button allows.
     */
    static Reply cartList(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : store.list("cartItems")) {
            if (num(l.get("userId")) != num(user.get("userId"))) continue;
            Map<String, Object> g = goodsOf(store, num(l.get("ItemId")), num(l.get("Typ")));
            if (g == null) continue;
            Map<String, Object> item = lineView(g, l.get("ItemId"), num(l.get("ItemNum")));
            item.put("Id", l.get("ItemId"));
            item.put("BuyNums", orderedToday(store, user, num(l.get("ItemId"))));
            body.add(item);
        }
        return Reply.ok(body);
    }

    /** MEGoodsShoppingCartRemove(shopCardId: the Id the cart answered): removes the user's cart line. */
    static Reply cartRemove(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        String wanted = String.valueOf(call.number("shopCardId"));
        boolean removed = false;
        for (Map<String, Object> l : new ArrayList<Map<String, Object>>(store.list("cartItems"))) {
            if (num(l.get("userId")) == num(user.get("userId")) && wanted.equals(String.valueOf(l.get("ItemId")))) {
                store.list("cartItems").remove(l);
                removed = true;
            }
        }
        return removed ? Reply.ok(true) : Reply.fail("购物车中没有该商品");
    }

    /** ShoppingCartIsNoWeb: the cart page's activity web page (MsgActivityWeb), none here. */
    static Reply cartWeb(Call call, Store store) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("url", "");
        return Reply.ok(m);
    }

    // ---------------------------------------------------------------- orders and payment

    /**
     * MEOrderCenter(orderType, liItem | orderid, ReceiverId): makes an unpaid order from the
     * chosen lines (liItem: [{Id 0, ItemId, Typ, ItemNum, Remark}], their remarks the order's info; from the
     * cart, orderType 0, the user's cart lines of those goods leave the cart) or reads the user's order, sets its address (ReceiverId, else the default one) and
     * answers it with what the user may spend (MsgOrderInfo). No address: CustomCode 2.
     */
    @SuppressWarnings("unchecked")
    static Reply orderCenter(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> address = null;
        Long receiver = call.number("ReceiverId");
        for (Map<String, Object> a : store.list("addresses")) {
            if (num(a.get("accountId")) != num(user.get("userId"))) continue;
            if (receiver != null ? num(a.get("Id")) == receiver : num(a.get("isDefault")) == 1) address = a;
        }
        if (address == null) {
            return coded("请先添加收货地址", "2");
        }
        Map<String, Object> order;
        Object items = call.json("liItem");
        if (items instanceof String) {
            items = Store.plain(com.google.gson.JsonParser.parseString((String) items));
        }
        if (items instanceof List) {
            List<Object> lines = new ArrayList<Object>();
            List<String> remarks = new ArrayList<String>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal freight = BigDecimal.ZERO;
            for (Object o : (List<Object>) items) {
                Map<String, Object> want = (Map<String, Object>) o;
                long count = num(want.get("ItemNum"));
                Map<String, Object> g = goodsOf(store, num(want.get("ItemId")), num(want.get("Typ")));
                if (g == null) return Reply.fail("商品不存在或已下架");
                if (count < 1) return Reply.fail("购买数量不能少于1");
                if (count > num(g.get("stockCnt"))) return Reply.fail(g.get("name") + " 库存不足");
                Map<String, Object> line = lineView(g, want.get("ItemId"), count);
                line.put("Id", lines.size() + 1);
                line.put("orderItemId", store.nextId("orders", "Id") * 100 + lines.size() + 1);
                lines.add(line);
                if (want.get("Remark") != null && !String.valueOf(want.get("Remark")).isEmpty()) remarks.add(String.valueOf(want.get("Remark")));
                total = total.add(decimal(g.get("price")).multiply(BigDecimal.valueOf(count)));
                freight = freight.max(decimal(g.get("PostAmt")));
            }
            if (lines.isEmpty()) return Reply.fail("请先选择商品");
            for (Object o : (List<Object>) items) {
                Map<String, Object> want = (Map<String, Object>) o;
                for (Map<String, Object> cart : new ArrayList<Map<String, Object>>(store.list("cartItems"))) {
                    if (num(call.number("orderType")) == 0 && num(cart.get("userId")) == num(user.get("userId"))
                            && num(cart.get("ItemId")) == num(want.get("ItemId")) && num(cart.get("Typ")) == num(want.get("Typ"))) {
                        store.list("cartItems").remove(cart);
                    }
                }
            }
            order = new LinkedHashMap<String, Object>();
            order.put("Id", store.nextId("orders", "Id"));
            order.put("userId", user.get("userId"));
            order.put("orderType", call.number("orderType") == null ? 0 : call.number("orderType"));
            order.put("status", 0);
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("Items", lines);
            order.put("moneyTotal", total);
            order.put("moneyFreight", freight);
            order.put("info", String.join("；", remarks));
            order = store.put("orders", order);
        } else {
            order = ownOrder(store, user, call.number("orderid"));
            if (order == null) return Reply.fail("订单不存在");
        }
        order.put("deliveryAddressId", address.get("Id"));
        order.put("deliveryAccountName", address.get("acountName"));
        order.put("deliveryMobile", address.get("mobile"));
        order.put("deliveryAddress", String.valueOf(address.get("AdminArear")) + address.get("address"));
        return Reply.ok(orderView(store, order));
    }

    /**
     * MeOrderPay(orderid, paypass, deliveryId, payType, d1 the money to pay, d2 the majin spent):
     * by balance (payType 1) the pay password must match and the balance cover d1, then the order
     * is paid (a local shop's order, orderType 9, with its code); any other way answers the pay page's address and the order stays unpaid.
     */
    static Reply orderPay(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> order = ownOrder(store, user, call.number("orderid"));
        if (order == null) return Reply.fail("订单不存在");
        if (num(order.get("status")) != 0) return Reply.fail("订单已支付或已取消");
        Long payType = call.number("payType");
        BigDecimal amount = decimal(call.str("d1"));
        BigDecimal majin = decimal(call.str("d2"));
        BigDecimal due = decimal(order.get("moneyTotal")).add(decimal(order.get("moneyFreight")));
        if (amount.signum() < 0 || majin.signum() < 0 || amount.add(majin).compareTo(due) < 0) {
            return Reply.fail("支付金额不正确");
        }
        Map<String, Object> account = account(store, user);
        if (majin.compareTo(decimal(account.get("majin"))) > 0) return Reply.fail("麻金不足");
        if (payType != null && payType == PAY_BALANCE) {
            if (user.get("payPassword") == null) return coded("请先设置支付密码", "1");
            if (!String.valueOf(user.get("payPassword")).equals(call.str("paypass"))) return Reply.fail("支付密码错误");
            if (amount.compareTo(decimal(account.get("balance"))) > 0) return Reply.fail("余额不足");
            if (amount.signum() > 0) {
                WalletCalls.change(store, account, WalletCalls.ACC_BALANCE, amount.negate(), "商城购物").put("states", SHOPPING);
            }
            if (majin.signum() > 0) {
                WalletCalls.change(store, account, WalletCalls.ACC_MAJIN, majin.negate(), "商城购物").put("states", SHOPPING);
            }
            order.put("status", 1);
            order.put("paymentType", PAY_BALANCE);
            order.put("PayMoneyPaid", amount);
            if (num(order.get("orderType")) == ORDER_SERVICE) giveCode(store, order);
            return Reply.ok("");
        }
        if (payType == null || (payType != 2 && payType != 4 && payType != 5)) return Reply.fail("不支持的支付方式");
        order.put("paymentType", payType);
        return Reply.ok("http://pay.example/order/" + order.get("Id") + "?payType=" + payType + "&amount=" + amount);
    }

    /**
     * A paid order of a local shop's goods gets the code that the buyer shows at the shop: Yzm, drawn for
     * this order and held by no other, QrCode carrying it, and SurplusNum the count bought, none used yet.
     */
    @SuppressWarnings("unchecked")
    private static void giveCode(Store store, Map<String, Object> order) {
        String code;
        do {
            code = String.format("%012d", (long) (RANDOM.nextDouble() * 1e12));
        } while (store.find("orders", "Yzm", code) != null);
        long count = 0;
        for (Object l : (List<Object>) order.get("Items")) count += num(((Map<String, Object>) l).get("GoodsNum"));
        order.put("Yzm", code);
        order.put("QrCode", "order:" + order.get("Id") + ";yzm:" + code);
        order.put("SurplusNum", String.valueOf(count));
    }

    /** GetPostAmt(OrderId, receiveId): the order's freight (Result_BigDecimal). */
    static Reply postAmt(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> order = ownOrder(store, user, call.number("OrderId"));
        if (order == null) return Reply.fail("订单不存在");
        return Reply.ok(decimal(order.get("moneyFreight")));
    }

    /** MEOrderList(orderStatus, page, pagecount): the user's orders of the status (-117 all), newest first. */
    static Reply orderList(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Long status = call.number("orderStatus");
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : store.list("orders")) {
            if (num(o.get("userId")) != num(user.get("userId"))) continue;
            if (status != null && status != -117 && num(o.get("status")) != status) continue;
            views.add(0, orderView(store, o));
        }
        return Reply.ok(page(views, call.number("page"), call.number("pagecount")));
    }

    /** MEOrderDtl(orderid): one of the user's orders (MsgOrderInfo). */
    static Reply orderDetail(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> order = ownOrder(store, user, call.number("orderid"));
        return order == null ? Reply.fail("订单不存在") : Reply.ok(orderView(store, order));
    }

    /** MEOrderCancel(orderId, CancelReason): an unpaid order is cancelled. */
    static Reply orderCancel(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> order = ownOrder(store, user, call.number("orderId"));
        if (order == null) return Reply.fail("订单不存在");
        if (num(order.get("status")) != 0) return Reply.fail("只能取消待付款的订单");
        order.put("status", -1);
        order.put("InvalidReason", call.str("CancelReason"));
        return Reply.ok(true);
    }

    /** MEOrderConfirmHarvest(orderId): a paid order (awaiting receipt) is signed for. */
    static Reply orderConfirm(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> order = ownOrder(store, user, call.number("orderId"));
        if (order == null) return Reply.fail("订单不存在");
        if (num(order.get("status")) != 1) return Reply.fail("订单不能确认收货");
        order.put("status", 4);
        return Reply.ok(true);
    }

    /** MEDeliverInfoShow(orderid): the order's delivery records (list of MsgDeliverInfo). */
    static Reply deliverInfo(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Object id = call.number("orderid") != null ? call.number("orderid") : call.number("orderId");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : store.list("deliveries")) {
            if (String.valueOf(d.get("orderId")).equals(String.valueOf(id))) body.add(d);
        }
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- addresses

    /** MEOrderAddress: the user's addresses, the default first (list of MsgOrderAddressInfo). */
    static Reply addresses(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : store.list("addresses")) {
            if (num(a.get("accountId")) == num(user.get("userId"))) body.add(a);
        }
        Collections.sort(body, byNumber("isDefault", true));
        return Reply.ok(body);
    }

    /**
     * MEArearSelectSub(AreaCode): the areas under the code ("0" the provinces, then a province's
     * cities, a city's districts), from "mallAreas" (Id, Code, Name, Pid the parent's Code); none
     * below a district (list of CityInfo).
     */
    static Reply areaSub(Call call, Store store) {
        if (user(call, store) == null) return signIn();
        String parent = call.str("AreaCode");
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : store.list("mallAreas")) {
            if (String.valueOf(a.get("Pid")).equals(parent)) body.add(a);
        }
        return Reply.ok(body);
    }

    /** MEOrderAddressModify(accountName, mobile, area, areaName, address, AddrId): adds or edits an address. */
    static Reply addressModify(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        String name = call.str("accountName");
        String mobile = call.str("mobile");
        String address = call.str("address");
        if (name == null || name.trim().isEmpty()) return Reply.fail("请填写收货人");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.fail("手机号码格式不正确");
        if (address == null || address.trim().isEmpty()) return Reply.fail("请填写详细地址");
        Long id = call.number("AddrId");
        Map<String, Object> a;
        if (id != null && id > 0) {
            a = store.find("addresses", "Id", id);
            if (a == null || num(a.get("accountId")) != num(user.get("userId"))) return Reply.fail("地址不存在");
        } else {
            a = new LinkedHashMap<String, Object>();
            a.put("Id", store.nextId("addresses", "Id"));
            a.put("accountId", user.get("userId"));
            boolean first = true;
            for (Map<String, Object> o : store.list("addresses")) {
                if (num(o.get("accountId")) == num(user.get("userId"))) first = false;
            }
            a.put("isDefault", first ? 1 : 0);
            a = store.put("addresses", a);
        }
        a.put("acountName", name);
        a.put("mobile", mobile);
        a.put("area", call.str("area"));
        a.put("addressCode", call.str("area"));
        a.put("AdminArear", call.str("areaName"));
        a.put("address", address);
        return Reply.ok(true);
    }

    /** MEOrderAddressDefault(AddrId): makes it the user's only default address. */
    static Reply addressDefault(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> chosen = store.find("addresses", "Id", call.number("AddrId"));
        if (chosen == null || num(chosen.get("accountId")) != num(user.get("userId"))) return Reply.fail("地址不存在");
        for (Map<String, Object> a : store.list("addresses")) {
            if (num(a.get("accountId")) == num(user.get("userId"))) a.put("isDefault", a == chosen ? 1 : 0);
        }
        return Reply.ok(true);
    }

    /** MEOrderAddressRemove(AddrId): removes one of the user's addresses. */
    static Reply addressRemove(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Map<String, Object> a = store.find("addresses", "Id", call.number("AddrId"));
        if (a == null || num(a.get("accountId")) != num(user.get("userId"))) return Reply.fail("地址不存在");
        store.list("addresses").remove(a);
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- comments, questions, applications

    /** MEGoodsDiscuss(goodsId, discussType 0 all / 1 good / 2 middle / 3 bad / 4 with pictures, page, pagecount). */
    static Reply goodsDiscuss(Call call, Store store) {
        long goodsId = call.number("goodsId") == null ? -1 : call.number("goodsId");
        long type = call.number("discussType") == null ? 0 : call.number("discussType");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("comments")) {
            if (num(c.get("goodsId")) != goodsId) continue;
            long score = num(c.get("score"));
            Object imgs = c.get("commentImgList");
            boolean pictures = imgs instanceof List && !((List<?>) imgs).isEmpty();
            if (type == 1 && score < 4 || type == 2 && score != 3 || type == 3 && score > 2 || type == 4 && !pictures) continue;
            Map<String, Object> v = new LinkedHashMap<String, Object>(c);
            if (!(imgs instanceof List)) v.put("commentImgList", new ArrayList<Object>());
            found.add(0, v);
        }
        return Reply.ok(page(found, call.number("page"), call.number("pagecount")));
    }

    /** MEAddGoodsDiscuss(goodsId, orderItemId, score 1-5, info): one comment per bought line of a received order. */
    @SuppressWarnings("unchecked")
    static Reply addDiscuss(Call call, Store store) {
        Map<String, Object> user = user(call, store);
        if (user == null) return signIn();
        Long score = call.number("score");
        String info = call.str("info");
        if (score == null || score < 1 || score > 5) return Reply.fail("请给商品打分");
        if (info == null || info.trim().isEmpty()) return Reply.fail("请输入评价内容");
        Map<String, Object> line = null;
        for (Map<String, Object> o : store.list("orders")) {
            if (num(o.get("userId")) != num(user.get("userId")) || num(o.get("status")) != 4) continue;
            for (Object l : (List<Object>) o.get("Items")) {
                Map<String, Object> m = (Map<String, Object>) l;
                if (String.valueOf(m.get("orderItemId")).equals(String.valueOf(call.number("orderItemId")))
                        && num(m.get("GoodsId")) == num(call.number("goodsId"))) line = m;
            }
        }
        if (line == null) return Reply.fail("只能评价已收货的商品");
        if (Boolean.TRUE.equals(line.get("IsComment"))) return Reply.fail("该商品已评价");
        line.put("IsComment", true);
        line.put("score", score);
        line.put("content", info);
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("goodsId", call.number("goodsId"));
        c.put("orderItemId", call.number("orderItemId"));
        c.put("userId", user.get("userId"));
        c.put("accountName", user.get("nickName"));
        c.put("score", score);
        c.put("info", info.trim());
        c.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.put("commentImgList", new ArrayList<Object>());
        store.put("comments", c);
        return Reply.ok(true);
    }

    /** MEBusinessApply(type, shopName, contactPerson, phone, address): keeps an application to open a business. */
    static Reply businessApply(Call call, Store store) {
        String phone = call.str("phone");
        for (String f : new String[] {"shopName", "contactPerson", "address"}) {
            if (call.str(f) == null || call.str(f).trim().isEmpty()) return Reply.fail("请填写完整的申请信息");
        }
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.fail("手机号码格式不正确");
        for (Map<String, Object> a : store.list("businessApplies")) {
            if (String.valueOf(a.get("shopName")).equals(call.str("shopName")) && "待审核".equals(a.get("state"))) {
                return Reply.fail("该店铺的申请正在审核中");
            }
        }
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("Id", store.nextId("businessApplies", "Id"));
        a.put("userId", call.number("userId"));
        a.put("type", call.str("type"));
        a.put("shopName", call.str("shopName").trim());
        a.put("contactPerson", call.str("contactPerson").trim());
        a.put("phone", phone);
        a.put("address", call.str("address").trim());
        a.put("state", "待审核");
        store.put("businessApplies", a);
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- helpers

    /** The signed-in user (userId or userid, and verify), or null. */
    static Map<String, Object> user(Call call, Store store) {
        Long id = call.number("userId") != null ? call.number("userId") : call.number("userid");
        Map<String, Object> user = store.find("users", "userId", id);
        if (user == null || user.get("verify") == null || !user.get("verify").equals(call.str("verify"))) {
            return null;
        }
        return user;
    }

    private static Reply signIn() {
        return Reply.fail("登录已失效，请重新登录");
    }

    private static Reply coded(String message, String code) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("State", 0);
        m.put("Body", null);
        m.put("CustomMessage", message);
        m.put("CustomCode", code);
        return Reply.json(m);
    }

    /** The user's wallet: its spendable balance and majin. */
    private static Map<String, Object> account(Store store, Map<String, Object> user) {
        return WalletCalls.wallet(store, user.get("userId"));
    }

    private static Map<String, Object> ownOrder(Store store, Map<String, Object> user, Long id) {
        Map<String, Object> o = store.find("orders", "Id", id);
        return o != null && num(o.get("userId")) == num(user.get("userId")) ? o : null;
    }

    /** An order as the app reads it (MsgOrderInfo): the money fields and what the user may spend. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> orderView(Store store, Map<String, Object> order) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(order);
        Map<String, Object> user = store.find("users", "userId", order.get("userId"));
        Map<String, Object> account = account(store, user);
        BigDecimal total = decimal(order.get("moneyTotal"));
        BigDecimal freight = decimal(order.get("moneyFreight"));
        v.put("moneyTotal", money(total));
        v.put("moneyFreight", money(freight));
        v.put("PayMoney", money(total.add(freight)));
        v.put("PayAmt", money(decimal(account.get("balance"))));
        v.put("PayDjq", money(decimal(account.get("majin"))));
        v.put("PayMYDjq", money(BigDecimal.ZERO));
        v.put("PayHYjifen", money(BigDecimal.ZERO));
        int goodsTotal = 0;
        boolean allCommented = true;
        for (Object l : (List<Object>) order.get("Items")) {
            Map<String, Object> m = (Map<String, Object>) l;
            goodsTotal += num(m.get("GoodsNum"));
            allCommented &= Boolean.TRUE.equals(m.get("IsComment"));
        }
        v.put("GoodsTotal", goodsTotal);
        v.put("IsCommentComplete", allCommented);
        v.put("IsRecommended", false);
        v.remove("userId");
        return v;
    }

    private static Map<String, Object> lineView(Map<String, Object> g, Object itemId, long count) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("GoodsId", g.get("GoodsId"));
        item.put("PropId", itemId);
        item.put("name", g.get("name"));
        item.put("imgMain", g.get("imgMain"));
        item.put("Price", g.get("price"));
        item.put("oldPrice", g.get("priceOrg"));
        item.put("GoodsNum", count);
        item.put("StockNum", g.get("stockCnt"));
        item.put("LimitNum", g.get("LimitNums"));
        item.put("typeInfo", 1);
        item.put("IsComment", false);
        return item;
    }

    /**
     * The goods of a line, among the mall's goods and the local shops' goods (MystoreCalls' "shopGoods"):
     * Typ 1 the goods id, else the id of one of its specs (GoodsPropertys PropId).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> goodsOf(Store store, long itemId, long typ) {
        for (String kind : new String[] {"goods", "shopGoods"}) {
            for (Map<String, Object> g : store.list(kind)) {
                if (typ == 1 && num(g.get("GoodsId")) == itemId) return g;
                Object props = g.get("GoodsPropertys");
                if (typ != 1 && props instanceof List) {
                    for (Object p : (List<Object>) props) {
                        if (num(((Map<String, Object>) p).get("PropId")) == itemId) return g;
                    }
                }
            }
        }
        return null;
    }

    static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? -1 : new BigDecimal(String.valueOf(v).trim()).longValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static BigDecimal decimal(Object v) {
        if (v == null) return BigDecimal.ZERO;
        try {
            return new BigDecimal(String.valueOf(v).replace("\"", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    private static Comparator<Map<String, Object>> byNumber(final String field, final boolean desc) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(num(a.get(field)), num(b.get(field)));
                return desc ? -c : c;
            }
        };
    }

    private static Comparator<Map<String, Object>> byDecimal(final String field, final boolean desc) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = decimal(a.get(field)).compareTo(decimal(b.get(field)));
                return desc ? -c : c;
            }
        };
    }
}
