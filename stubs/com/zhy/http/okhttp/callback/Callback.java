// Stands in for the okhttputils library (com.zhy.http.okhttp): the answer handler.
// parseNetworkResponse runs on OkHttp's worker thread, the other methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Upload progress from 0 to 1 (multipart POST with files). */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Transport failure, an answer other than 2xx, or an exception from parseNetworkResponse. */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
