/*
 * Carries an error code, a message and optional JSON data to ApiCallback.onError, with shared
 * instances for common failures.
 */
package com.sysanor.pcwsupplier.api;

import com.sysanor.pcwsupplier.DebugConfig;

import org.json.JSONObject;

public class ApiError {
    /**
     * Shared instances: code -1 for server and parsing failures, 0 for network failures, 403 for a
     * refused login.
     */
    public static final ApiError NO_DATA = new ApiError(-1, "没有数据");
    public static final ApiError SERVER_ERROR = new ApiError(-1, "服务器错误，请稍后尝试");
    public static final ApiError NETWORK_ERROR = new ApiError(0, "网络错误，请检查网络");
    public static final ApiError NETWORK_TIMEOUT = new ApiError(0, "网络连接超时");
    public static final ApiError PARSE_ERROR = new ApiError(-1, "解析出现错误");
    public static final ApiError JSON_ERROR = new ApiError(-1, "JSON格式错误");
    public static final ApiError UNKNOWN_ERROR = new ApiError(-1, "未知错误");
    public static final ApiError PERMISSION_DENIED = new ApiError(403, "用户权限禁止，请重新登录");

    private int code;

    private String message;
    public JSONObject data;

    public ApiError(int code, String message, JSONObject data) {
        this(code, message);
        this.data = data;
    }

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Message-only errors, as the local input checks in PcwApi create, get code 0, so toString
     * shows their text in every build.
     */
    public ApiError(String data) {
        this(0, data);
    }

    public int getCode() {
        return code;
    }

    /**
     * Debug builds show the raw message. Release builds replace any code -1 message, such as
     * PARSE_ERROR's, with one fixed generic text, while code 0 and 403 messages show unchanged. A
     * null message yields an empty string.
     */
    public String toString() {
        if (DebugConfig.isDebug) {
            return message == null ? "" : message;
        } else {
            return message == null ? "" : code == -1 ? "网络连接错误，请稍候再试"
                    : message;
        }
    }
}
