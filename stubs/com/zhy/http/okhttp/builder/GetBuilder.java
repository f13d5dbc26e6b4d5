// Stands in for the okhttputils library (com.zhy.http.okhttp): GET request builder, the
// parameters go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Collections;
import java.util.LinkedHashMap;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall("GET", url, tag, new LinkedHashMap<String, String>(params),
                Collections.<RequestCall.FileInput>emptyList());
    }
}
