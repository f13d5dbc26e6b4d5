// Stand-in for the app's servers: the stores of one type for an in-app link (PageDesign_1.GetShopCoordinate)
// and the mall's special goods list (GoodsInfo_1.MESpcialGoodsList on the mall host).
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads "unionShops" (seed-home2.json and seed-home3.json: Id, ShopName, Contactperson, PhoneNumber,
 * Longitude, Latitude, City, Remark, ShopImageUrl, ShopType) and the mall's "goods" (seed-mall.json).
 * Success is State 1.
 */
class Home3Calls {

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
     * MESpcialGoodsList(page, pagecount): the mall goods sold below their original price, a page of
     * pagecount (Page of SaleInfo).
     */
    static Reply specialGoods(Call call, Store store) {
        List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : store.list("goods")) {
            if (MallCalls.decimal(g.get("price")).compareTo(MallCalls.decimal(g.get("priceOrg"))) < 0) {
                views.add(MallCalls.saleInfo(g));
            }
        }
        return Reply.ok(MallCalls.page(views, call.number("page"), call.number("pagecount")));
    }
}
