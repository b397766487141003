/*
 * Sends one POST whose body is built from the subclass's parameter map, and turns the reply into a
 * typed result or an ApiError for the callback. getRequestParams is read again for the content
 * type, for the multipart check and for the body, so it must return the same entries each time or
 * the header and body could disagree. Parsing runs in parseNetworkResponse, which checks the
 * envelope code and converts data through parseData. deliverResponse and deliverError then pass
 * the outcome to the callback.
 */
package com.sysanor.pcwsupplier.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysanor.pcwsupplier.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A POST to the server. The parameters go out as a form, or as multipart when one of them is a
 * file. The server answers with an envelope {"code":200,"msg":"...","data":...}; data is parsed
 * into the callback's type.
 */
public abstract class ApiRequest<T> extends Request<T> {
    static final int CODE_OK = 200;

    private final ApiCallback<T> callback;
    /**
     * Fixed per request so the boundary in the Content-Type header matches the one written between
     * body parts.
     */
    private final String boundary = "----PcwBoundary" + System.nanoTime();

    public ApiRequest(int method, String url, ApiCallback<T> callback) {
        // No Volley error listener is given because deliverError is overridden to report through
        // the callback.
        super(method, url, null);
        this.callback = callback;
    }

    protected abstract Map<String, Object> getRequestParams();

    private boolean isMultipart() {
        for (Object value : getRequestParams().values()) {
            if (value instanceof File)
                return true;
        }
        return false;
    }

    @Override
    public String getBodyContentType() {
        if (isMultipart())
            return "multipart/form-data; boundary=" + boundary;
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return isMultipart() ? getMultipartBody() : getFormBody();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins entries in the map's iteration order: for {name: "a b", qty: 2} the body is
     * name=a+b&qty=2, since URLEncoder turns a space into +. An empty map gives an empty body.
     */
    private byte[] getFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : getRequestParams().entrySet()) {
            // A parameter without a value is not sent
            if (entry.getValue() == null)
                continue;
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }

    /**
     * Each non-null entry becomes a part opened by --boundary and closed by CRLF; a final
     * --boundary-- ends the body. Whole files are copied into memory in 8 KB chunks.
     */
    private byte[] getMultipartBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : getRequestParams().entrySet()) {
            if (entry.getValue() == null)
                continue;
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                // Guessed from the file extension; an unknown extension falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                        .append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\n\r\n").append(String.valueOf(entry.getValue()));
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String text;
        JSONObject envelope;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.log("response " + text);
            envelope = JSON.parseObject(text);
        } catch (Exception e) {
            return Response.error(new MyVolleyError(ApiError.JSON_ERROR));
        }
        try {
            // A missing code reads as 0 and so counts as an error; the error keeps the server's
            // code, its msg and the whole reply as an org.json object.
            if (envelope.getIntValue("code") != CODE_OK)
                return Response.error(new MyVolleyError(new ApiError(envelope.getIntValue("code"),
                        envelope.getString("msg"), new org.json.JSONObject(text))));
            T data = parseData(envelope, text);
            // parseData gives null when data is absent for a type that is not a collection, or
            // when a String is wanted and there is neither string data nor a msg.
            if (data == null)
                return Response.error(new MyVolleyError(ApiError.NO_DATA));
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new MyVolleyError(ApiError.PARSE_ERROR));
        }
    }

    @SuppressWarnings("unchecked")
    private T parseData(JSONObject envelope, String text) throws org.json.JSONException {
        Type type = callback.getType();
        Object data = envelope.get("data");
        if (type == String.class)
            return (T) (data instanceof String ? data : envelope.getString("msg"));
        if (type == org.json.JSONObject.class)
            return (T) new org.json.JSONObject(text);
        if (data == null) {
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            if (raw instanceof Class && Collection.class.isAssignableFrom((Class<?>) raw))
                return (T) new ArrayList<Object>();
            return null;
        }
        // getString turns the data object or array back into JSON text, which fastjson then maps
        // onto the callback's full generic type.
        return JSON.parseObject(envelope.getString("data"), type);
    }

    @Override
    protected void deliverResponse(T response) {
        callback.onSuccess(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        callback.onError(toApiError(error));
    }

    /**
     * Volley's NoConnectionError is a NetworkError, so a lost connection maps to NETWORK_ERROR.
     */
    static ApiError toApiError(VolleyError error) {
        if (error instanceof MyVolleyError)
            return ((MyVolleyError) error).apiError;
        if (error instanceof AuthFailureError)
            return ApiError.PERMISSION_DENIED;
        if (error instanceof TimeoutError)
            return ApiError.NETWORK_TIMEOUT;
        if (error instanceof NetworkError)
            return ApiError.NETWORK_ERROR;
        if (error instanceof ServerError)
            return ApiError.SERVER_ERROR;
        if (error instanceof ParseError)
            return ApiError.PARSE_ERROR;
        return ApiError.UNKNOWN_ERROR;
    }
}
