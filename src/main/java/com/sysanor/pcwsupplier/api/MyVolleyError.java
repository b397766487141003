/*
 * Wraps an ApiError in a VolleyError so it travels Volley's error path.
 */
package com.sysanor.pcwsupplier.api;

import com.android.volley.VolleyError;

public class MyVolleyError extends VolleyError {
    public final ApiError apiError;

    MyVolleyError(ApiError error) {
        this.apiError = error;
    }
}
