package com.sysanor.pcwsupplier.api;

import com.android.volley.VolleyError;

public class MyVolleryError extends VolleyError {
    public final ApiError apiError;

    MyVolleryError(ApiError error) {
        this.apiError = error;
    }
}
