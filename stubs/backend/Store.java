// Stand-in for the app's servers: their records, kept in memory and seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections of plain records (maps). Numbers read from JSON are Long when whole, else Double.
 * The seed is stubs/backend/seed.json and the areas' seed-*.json under the working directory, or
 * the file named by the system property backend.seed.
 */
public class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<Map<String, Object>>> collections =
            new LinkedHashMap<String, List<Map<String, Object>>>();

    @SuppressWarnings("unchecked")
    static Store fromSeed() throws IOException {
        String named = System.getProperty("backend.seed");
        List<File> files = new ArrayList<File>();
        if (named != null) {
            files.add(new File(named));
        } else {
            // seed.json, then each area's seed-AREA.json beside it
            File dir = new File("stubs/backend");
            files.add(new File(dir, "seed.json"));
            File[] areas = dir.listFiles((d, name) -> name.startsWith("seed-") && name.endsWith(".json"));
            if (areas != null) {
                java.util.Arrays.sort(areas);
                files.addAll(java.util.Arrays.asList(areas));
            }
        }
        Store store = new Store();
        for (File file : files) {
            if (!file.isFile()) {
                throw new IOException("backend seed not found: " + file.getAbsolutePath()
                        + " (run from the project root or set -Dbackend.seed=FILE)");
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Map<String, Object> seed = (Map<String, Object>) plain(JsonParser.parseString(text));
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                for (Object record : (List<Object>) e.getValue()) {
                    store.put(e.getKey(), (Map<String, Object>) record);
                }
            }
        }
        return store;
    }

    /** The records of a collection (live list; empty and created when new). */
    public List<Map<String, Object>> list(String collection) {
        List<Map<String, Object>> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            collections.put(collection, list);
        }
        return list;
    }

    /** The first record whose field equals the value (compared as text, so 7 matches 7L), or null. */
    public Map<String, Object> find(String collection, String field, Object value) {
        for (Map<String, Object> record : list(collection)) {
            Object v = record.get(field);
            if (v != null && value != null && String.valueOf(v).equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }

    /** Adds a record (a copy) to a collection and returns the stored copy. */
    public Map<String, Object> put(String collection, Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(record);
        list(collection).add(copy);
        return copy;
    }

    /** One more than the largest number in the field across the collection (1 when empty). */
    long nextId(String collection, String field) {
        long max = 0;
        for (Map<String, Object> record : list(collection)) {
            Object v = record.get(field);
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            }
        }
        return max + 1;
    }

    /** A JSON tree as maps, lists, strings, booleans, Long and Double. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                m.put(f.getKey(), plain(f.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<Object>();
            for (JsonElement item : e.getAsJsonArray()) {
                l.add(plain(item));
            }
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            BigDecimal n = e.getAsBigDecimal();
            if (n.scale() <= 0 || n.stripTrailingZeros().scale() <= 0) {
                try {
                    return n.longValueExact();
                } catch (ArithmeticException tooBig) {
                    return n.doubleValue();
                }
            }
            return n.doubleValue();
        }
        return e.getAsString();
    }
}
