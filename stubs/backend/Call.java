// Stand-in for the app's servers: one request as the app sends it (form fields with JSON-encoded values).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Method, host (without port), path and the fields of the query string and the body
 * (application/x-www-form-urlencoded or multipart/form-data). Field values are read as JSON
 * (GSONUtils.toJson on the app side), falling back to the raw text.
 */
public class Call {
    public final String method;
    public final String host;
    public final String path;
    /** Raw field texts. */
    public final Map<String, String> fields = new LinkedHashMap<String, String>();
    /** Uploaded files of a multipart body, by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private Call(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    static Call read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        Call call = new Call(exchange.getRequestMethod(), host.toLowerCase(Locale.ROOT), path);
        call.parseForm(uri.getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            call.parseMultipart(body, type);
        } else if (body.length > 0) {
            call.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return call;
    }

    /** "Interface.Method" from _Interface and _Methed (or _Method), or null. */
    public String name() {
        String method = fields.containsKey("_Methed") ? fields.get("_Methed") : fields.get("_Method");
        return fields.containsKey("_Interface") && method != null ? fields.get("_Interface") + "." + method : null;
    }

    /** The field as text: a JSON string's content, other JSON as written, else the raw text. */
    public String str(String name) {
        String raw = fields.get(name);
        JsonElement e = parse(raw);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : raw;
    }

    /** The field as a number, or null when missing or not a number. */
    public Long number(String name) {
        String s = str(name);
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean bool(String name) {
        return "true".equalsIgnoreCase(str(name));
    }

    /** The field as plain JSON values (maps, lists, strings, Long, Double, Boolean). */
    public Object json(String name) {
        return Store.plain(parse(fields.get(name)));
    }

    private static JsonElement parse(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            return JsonParser.parseString(raw);
        } catch (RuntimeException notJson) {
            return new com.google.gson.JsonPrimitive(raw);
        }
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Minimal multipart: each part's name, filename and content. */
    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so parts can be cut and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.put(name, bytes);
                fields.put(name, filename);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " http://" + host + path + (name() != null ? " " + name() : "") + " " + fields.keySet();
    }
}
