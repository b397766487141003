/*
 * Base for request callbacks; extending fastjson's TypeReference lets each concrete subclass
 * record its result type T.
 */
package com.sysanor.pcwsupplier.api;

import com.alibaba.fastjson.TypeReference;

public abstract class ApiCallback<T> extends TypeReference<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ApiError error);

    public abstract Object getTag();

    /**
     * Passed to Volley's retry policy as the retry count, so by default a request is tried once.
     */
    public int getRetryCount() {
        return 0;
    }
}
