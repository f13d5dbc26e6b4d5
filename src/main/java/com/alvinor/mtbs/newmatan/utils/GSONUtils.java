package com.alvinor.mtbs.newmatan.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 工具: 请求参数逐个转成 JSON 串, 服务器的回复读回 bean
 */
public class GSONUtils {

    /**
     * One plain Gson serves every call: beans with and without @Expose are read alike, and
     * nulls are left out of written objects.
     */
    private static final Gson GSON = new Gson();

    /**
     * A String comes out JSON-quoted ("abc" becomes "\"abc\""), a number or boolean as its
     * literal, a bean or list as its JSON object or array, and null as "null".
     */
    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * Reads json into the given class; a null or empty string gives null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * Reads json into the type the token captures, e.g.
     * {@code new TypeToken<Message<List<X>>>(){}}. The result type comes from the assignment, so
     * a raw TypeToken works too. A null or empty string gives null.
     */
    public static <T> T fromJson(String json, TypeToken<?> token) {
        return GSON.fromJson(json, token.getType());
    }
}
