// Stands in for the okhttputils library (com.zhy.http.okhttp): common part of the request
// builders (url, form or query parameters, tag).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    String url;
    Object tag;
    final Map<String, String> params = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds all entries of the map; a later call adds to, and may overwrite, earlier ones. */
    public B params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public B addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    public abstract RequestCall build();
}
