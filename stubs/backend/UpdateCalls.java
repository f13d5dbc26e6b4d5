// Stand-in for the app's update server: the version file IndexActivity reads and the apk it names.
package backend;

import backend.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Serves the newest record of the "version" collection (largest versionCode). */
class UpdateCalls {

    /** GET /down/Update_matansalon.xml: appname, apkName, versionName, versionCode, update. */
    static Reply versionXml(Call call, Store store) {
        Map<String, Object> v = newest(store);
        if (v == null) {
            return Reply.status(404, "no version record");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n");
        for (String tag : new String[]{"appname", "apkName", "versionName", "versionCode", "update"}) {
            Object value = v.get(tag);
            if (value != null) {
                xml.append("  <").append(tag).append('>').append(escape(String.valueOf(value)))
                        .append("</").append(tag).append(">\n");
            }
        }
        xml.append("</info>\n");
        return Reply.bytes("text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET /down/NAME: the placeholder bytes (apkContent) of the version record with that apkName. */
    static Reply apkFile(Call call, Store store) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        Map<String, Object> v = store.find("version", "apkName", name);
        if (v == null || v.get("apkContent") == null) {
            return Reply.status(404, "not found: " + call.path);
        }
        return Reply.bytes("application/vnd.android.package-archive",
                String.valueOf(v.get("apkContent")).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> newest(Store store) {
        Map<String, Object> best = null;
        for (Map<String, Object> v : store.list("version")) {
            if (best == null || code(v) > code(best)) {
                best = v;
            }
        }
        return best;
    }

    private static long code(Map<String, Object> v) {
        Object c = v.get("versionCode");
        return c instanceof Number ? ((Number) c).longValue() : Long.parseLong(String.valueOf(c));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
