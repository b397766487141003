package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the supplier server that PcwApi posts to (http://www.supplier.example/api/pcb/pcb_v1/...),
 * which can't be had. A small HTTP server on 127.0.0.1 that the JVM reaches through its
 * http.proxyHost/http.proxyPort settings, so the app's URLs stay as written. Its data lives in
 * memory, seeded from seed.json beside this file. It answers in the envelope that ApiRequest parses:
 * {"code":200,"msg":"...","data":...}; a call that needs a login and has no valid token gets HTTP 403.
 */
public class SupplierServer {
    static final String API = "/api/pcb/pcb_v1/";

    /** One endpoint: returns the envelope's data, or throws a Failure. */
    interface Endpoint {
        Object handle(Call call) throws Failure;
    }

    /** A refused call: its code and message go into the envelope. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        Failure(String message) {
            this(400, message);
        }
    }

    /** An answer whose message is its own; top holds fields that also go at the envelope's top level. */
    static class Reply {
        final String msg;
        final Object data;
        final JSONObject top;

        Reply(String msg, Object data, JSONObject top) {
            this.msg = msg;
            this.data = data;
            this.top = top;
        }

        Reply(String msg, Object data) {
            this(msg, data, null);
        }
    }

    /** An uploaded file part. */
    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its form fields, uploaded files and the user its token belongs to. */
    class Call {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String token;
        JSONObject user;

        String param(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty())
                throw new Failure("缺少参数" + name);
            return value;
        }

        String optParam(String name) {
            return params.get(name);
        }

        int intParam(String name) throws Failure {
            return (int) number(name);
        }

        /** An optional int; 0 when absent. */
        int optInt(String name) throws Failure {
            return params.get(name) == null || params.get(name).isEmpty() ? 0 : intParam(name);
        }

        double number(String name) throws Failure {
            try {
                return Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                throw new Failure("参数" + name + "有误");
            }
        }

        /** A flag sent as 1/0 or true/false; false when absent. */
        boolean flag(String name) {
            String value = params.get(name);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        }

        /** The page that the page/pageSize params ask for (pages count from 1); all when no page is sent. */
        <T> List<T> page(List<T> items) throws Failure {
            if (optParam("page") == null)
                return items;
            int size = optInt("pageSize") > 0 ? optInt("pageSize") : 50;
            int from = Math.max(0, (intParam("page") - 1) * size);
            return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
        }

        /** Rows sent as name[i][key] (and name[i][key][j] for a list), in index order. */
        @SuppressWarnings("unchecked")
        List<JSONObject> rows(String name) {
            TreeMap<Integer, JSONObject> rows = new TreeMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String[] parts = entry.getKey().split("[\\[\\]]+");
                if (parts.length < 3 || !parts[0].equals(name))
                    continue;
                JSONObject row = rows.computeIfAbsent(Integer.parseInt(parts[1]), i -> new JSONObject());
                if (parts.length == 3) {
                    row.put(parts[2], entry.getValue());
                } else {
                    if (!row.containsKey(parts[2]))
                        row.put(parts[2], new TreeMap<Integer, String>());
                    ((TreeMap<Integer, String>) row.get(parts[2])).put(Integer.parseInt(parts[3]), entry.getValue());
                }
            }
            for (JSONObject row : rows.values()) {
                for (Map.Entry<String, Object> field : row.entrySet()) {
                    if (field.getValue() instanceof TreeMap)
                        field.setValue(new ArrayList<>(((TreeMap<?, ?>) field.getValue()).values()));
                }
            }
            return new ArrayList<>(rows.values());
        }

        JSONObject user() throws Failure {
            if (user == null)
                throw new Failure(403, "用户权限禁止，请重新登录");
            return user;
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public SupplierServer() throws IOException {
        store = new Store();
        AccountEndpoints.register(this);
        GoodsEndpoints.register(this);
        CustomerEndpoints.register(this);
        OrderEndpoints.register(this);
        MoneyEndpoints.register(this);
        OtherEndpoints.register(this);
        BuyerEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server and points this JVM's HTTP proxy at it. */
    public static SupplierServer start() throws IOException {
        SupplierServer server = new SupplierServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last check code sent to a number, as the SMS would carry it. */
    public String getCheckCode(String mobile) {
        return store.checkCodes.get(mobile);
    }

    /** The WeChat prepay id last made for an order, or null, as WeChat itself would receive it. */
    public String getWxPrepayId(String orderNo) {
        JSONObject order = store.find("orders", "orderNo", orderNo);
        return order == null ? null : order.getString("wxPrepayId");
    }

    /** Registers an endpoint under API, or at its own path when the path starts with "/". */
    void add(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path : API + path, endpoint);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(Store.UPLOADS) || path.startsWith(Store.IMAGES)) {
                byte[] image = store.uploads.get(path);
                send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Call call = new Call();
            readBody(exchange, call);
            String authorization = exchange.getRequestHeaders().getFirst("authorization");
            if (authorization != null && authorization.startsWith("b2b ")) {
                call.token = authorization.substring(4);
                call.user = store.userByToken(call.token);
            }
            JSONObject envelope = new JSONObject(true);
            int status = 200;
            try {
                Object data = endpoint.handle(call);
                envelope.put("code", 200);
                if (data instanceof Reply) {
                    Reply reply = (Reply) data;
                    envelope.put("msg", reply.msg);
                    envelope.put("data", reply.data);
                    if (reply.top != null)
                        envelope.putAll(reply.top);
                } else {
                    envelope.put("msg", data instanceof String ? data : "成功");
                    envelope.put("data", data);
                }
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
                if (failure.code == 403)
                    status = 403;
            }
            send(exchange, status, JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; )
            buffer.write(chunk, 0, n);
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data"))
            readMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), call);
        else
            readForm(new String(body, StandardCharsets.UTF_8), call);
    }

    private static void readForm(String body, Call call) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary; a part with a filename is a file. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headStart = start + boundary.length() + 2;
            int next = text.indexOf(boundary, headStart);
            if (next < 0)
                break;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null)
                call.files.put(name, new Upload(fileName, content));
            else
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static String headerValue(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0)
            return null;
        int from = at + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    /** Runs the server on its own, pointed at by a proxy setting, until the process ends. */
    public static void main(String[] args) throws IOException {
        SupplierServer server = new SupplierServer();
        System.out.println("supplier server on 127.0.0.1:" + server.getPort());
    }
}
