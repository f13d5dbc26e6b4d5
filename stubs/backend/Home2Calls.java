// Stand-in for the app's servers: the nearby union stores list (PageDesign_1.GetShopCoordinateV2) and
// the mobile store payments waiting for the user (IMJT_ShopPay.GetShopPayList).
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection "unionShops" from seed-home2.json (Id, ShopName, Contactperson, PhoneNumber, Longitude,
 * Latitude, City, Remark, ShopImageUrl, ShopType) and "shopPays" (Id, PayCode, ShopName, PayPassPortId,
 * PayPhone, PayName, PayeePassPortId, PayeePhone, PayeeName, PayStatic, PayMoney, PayDateTime, Remark).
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
