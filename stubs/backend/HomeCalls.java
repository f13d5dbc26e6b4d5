// Stand-in for the app's servers: the home tab's ad slots (PageInfo.getAdsInpage), its news groups
// (NewsInfo.getNewInfoList), the pictures their records name, the news screens' categories and
// pages (NewsAbout_1) and the user's message list (MEmsgListInfo).
package backend;

import backend.BackendServer.Reply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Collections: "homeAds" (typeId, sort, title, img, appLink), "newsGroups" (newtype, memuName),
 * "news" (newtype, newsId, publishTime, title, firstImage, url) and "homeImages" (file, width,
 * height, color "#RRGGBB"); from seed-home.json "newsCategories" (categoryId, sort, category),
 * "newsArticles" (articleId, categoryId, publishTime, title, source, picureName, detailsUrl) and
 * "userMessages" (Id, PassportId or storesId, Title, Content, SendTime, Group, IconUrl, Typ) and
 * "goodsCodeBars" (CodeBar, GoodsId: the bar code printed on a goods item).
 * Success is State 1.
 */
class HomeCalls {

    /**
     * getAdsInpage(typeId; userId, deviceId, verify): the ads of the slot typeId in their sort order
     * (read by the app as a list of MsgAdsInpage); a slot without ads answers an empty list.
     */
    static Reply adsInpage(Call call, Store store) {
        Long typeId = call.number("typeId");
        if (typeId == null) {
            return Reply.fail("缺少广告位编号");
        }
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : store.list("homeAds")) {
            if (String.valueOf(typeId).equals(String.valueOf(ad.get("typeId")))) {
                ads.add(ad);
            }
        }
        Collections.sort(ads, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(number(a.get("sort")), number(b.get("sort")));
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : ads) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("typeId", ad.get("typeId"));
            item.put("title", ad.get("title"));
            item.put("img", ad.get("img"));
            item.put("appLink", ad.get("appLink"));
            body.add(item);
        }
        return Reply.ok(body);
    }

    /**
     * getNewInfoList(newtype; userId, deviceId, verify): the group's name and its news, newest
     * first (read by the app as MsgNewInfor: memuName and mess).
     */
    static Reply newInfoList(Call call, Store store) {
        Long newtype = call.number("newtype");
        if (newtype == null) {
            return Reply.fail("缺少栏目编号");
        }
        Map<String, Object> group = store.find("newsGroups", "newtype", newtype);
        if (group == null) {
            return Reply.fail("栏目不存在");
        }
        List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : store.list("news")) {
            if (String.valueOf(newtype).equals(String.valueOf(item.get("newtype")))) {
                news.add(item);
            }
        }
        Collections.sort(news, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("publishTime")).compareTo(String.valueOf(a.get("publishTime")));
            }
        });
        List<Map<String, Object>> mess = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : news) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("newsId", item.get("newsId"));
            m.put("title", item.get("title"));
            m.put("firstImage", item.get("firstImage"));
            m.put("url", item.get("url"));
            mess.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("memuName", group.get("memuName"));
        body.put("mess", mess);
        return Reply.ok(body);
    }

    /** NewsCategoryList(UserId): the news categories in their sort order (read as MsgNewsinfo). */
    static Reply newsCategoryList(Call call, Store store) {
        List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>(store.list("newsCategories"));
        Collections.sort(categories, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(number(a.get("sort")), number(b.get("sort")));
            }
        });
        List<Map<String, Object>> body = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : categories) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("CategoryId", c.get("categoryId"));
            item.put("Category", c.get("category"));
            body.add(item);
        }
        return Reply.ok(body);
    }

    /**
     * NewInfoList(NewsCategoryId, page, pagecount; UserId): one page (from 1) of the category's
     * news, newest first, as Page (PageNo, PageCnt, RecNum, List of MsgNewsinfo).
     */
    static Reply newInfoPage(Call call, Store store) {
        Long categoryId = call.number("NewsCategoryId");
        if (categoryId == null || store.find("newsCategories", "categoryId", categoryId) == null) {
            return Reply.fail("资讯分类不存在");
        }
        long page = Math.max(1, call.number("page") == null ? 1 : call.number("page"));
        long size = call.number("pagecount") == null || call.number("pagecount") < 1 ? 10 : call.number("pagecount");
        List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : store.list("newsArticles")) {
            if (String.valueOf(categoryId).equals(String.valueOf(a.get("categoryId")))) {
                news.add(a);
            }
        }
        Collections.sort(news, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("publishTime")).compareTo(String.valueOf(a.get("publishTime")));
            }
        });
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (long i = (page - 1) * size; i < Math.min(news.size(), page * size); i++) {
            Map<String, Object> a = news.get((int) i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("CategoryId", a.get("categoryId"));
            item.put("Title", a.get("title"));
            item.put("Source", a.get("source"));
            item.put("PicureName", a.get("picureName"));
            item.put("DetailsUrl", a.get("detailsUrl"));
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("PageNo", page);
        body.put("PageCnt", (news.size() + size - 1) / size);
        body.put("RecNum", news.size());
        body.put("List", list);
        return Reply.ok(body);
    }

    /**
     * MEmsgListInfo(deviceid, verify, userId, storesId): the signed-in user's messages and those
     * sent to the store, newest first (read as MsgList).
     */
    static Reply msgListInfo(Call call, Store store) {
        Map<String, Object> user = AccountCalls.signedIn(call, store);
        if (user == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String storesId = call.str("storesId");
        List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : store.list("userMessages")) {
            boolean toUser = m.get("PassportId") != null && String.valueOf(user.get("userId")).equals(String.valueOf(m.get("PassportId")));
            boolean toStore = m.get("PassportId") == null && m.get("storesId") != null && String.valueOf(m.get("storesId")).equals(storesId);
            if (toUser || toStore) {
                messages.add(m);
            }
        }
        Collections.sort(messages, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("SendTime")).compareTo(String.valueOf(a.get("SendTime")));
            }
        });
        return Reply.ok(messages);
    }

    /**
     * MEGetGoodsCodeBar(deviceid, CodeBar; passportid): the goods item with that bar code as
     * MsgGeneOrder (ItemId = its GoodsId), or no Body when no goods carries the code.
     */
    static Reply goodsByCodeBar(Call call, Store store) {
        String code = call.str("CodeBar");
        if (code == null || code.trim().isEmpty()) {
            return Reply.fail("条码不能为空");
        }
        Map<String, Object> entry = store.find("goodsCodeBars", "CodeBar", code.trim());
        if (entry == null) {
            return Reply.ok(null);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("ItemId", entry.get("GoodsId"));
        body.put("ItemNum", 1);
        return Reply.ok(body);
    }

    /** GET /home/FILE of the picture host: the "homeImages" record's picture as a plain-colour PNG. */
    static Reply image(Call call, Store store) throws IOException {
        String file = call.path.substring(call.path.lastIndexOf('/') + 1);
        Map<String, Object> image = store.find("homeImages", "file", file);
        if (image == null) {
            return Reply.status(404, "not found: " + call.path);
        }
        int width = (int) Math.max(1, Math.min(2048, number(image.get("width"))));
        int height = (int) Math.max(1, Math.min(2048, number(image.get("height"))));
        int rgb = Integer.parseInt(String.valueOf(image.get("color")).replace("#", ""), 16);
        return Reply.bytes("image/png", png(width, height, rgb));
    }

    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A width x height PNG (8-bit RGB) of one colour. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < height; y++) {
            deflate.write(row);
        }
        deflate.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
