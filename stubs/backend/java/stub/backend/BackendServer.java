/*
 * Stand-in for the app's backend: the HTTP server the app's base_url points at. POST /sdd/api takes
 * the SddRequest JSON, checks the signature of a signed-in user and answers each call from Store in the envelope
 * {"response":[{"result":..,"number":..,"record":{"data":[..]},"error":{"error_msg":..}}]}. Every other path is
 * the stand-in for the OSS object store: PUT keeps the bytes under the path, GET gives them back.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdd/api", this::api);
        server.createContext("/", this::objectStore);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code issued for a phone (null if none). */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** The feedback entries stored so far, oldest first. */
    public List<JSONObject> feedbacks() {
        return store.feedbacks();
    }

    public static void main(String[] args) {
        start(8765);
        System.out.println("[backend] listening on http://localhost:8765/ (verification codes are printed here)");
    }

    /** Lower-case hex MD5, as the app's Tools.MD5Small. */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        JSONArray response = new JSONArray();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // ordered keys, so the request array serializes back to the text the app signed
            JSONObject request = JSON.parseObject(body, Feature.OrderedField);
            JSONArray calls = request.getJSONArray("request");
            String denied = null;
            JSONObject me = null;
            JSONObject user = request.getJSONObject("user");
            if (user != null && user.getString("user") != null && !user.getString("user").isEmpty()) {
                me = store.userByName(user.getString("user"));
                JSONObject check = request.getJSONObject("check");
                String code = check == null ? null : check.getString("code");
                if (me == null) {
                    denied = "登录已失效，请重新登录";
                } else if (!md5((me.getString("user") + user.getString("time") + me.getString("token")
                        + JSON.toJSONString(calls)).getBytes(StandardCharsets.UTF_8)).equals(code)) {
                    denied = "校验失败";
                }
            }
            for (int i = 0; calls != null && i < calls.size(); i++) {
                JSONObject call = calls.getJSONObject(i).getJSONObject("call");
                JSONObject data = call.getJSONObject("data");
                response.add(denied != null ? Store.fail(denied) : store.call(call.getString("type"),
                        call.getString("function"), data == null ? new JSONObject() : data, me));
            }
        } catch (RuntimeException e) {
            response.add(Store.fail("请求格式错误"));
        }
        JSONObject answer = new JSONObject();
        answer.put("response", response);
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Path-style (/bucket/key) as sent; a virtual-host request (bucket.host/key) is kept under /bucket/key too. */
    private void objectStore(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf('.') > 0 && !Character.isDigit(host.charAt(0))) {
            path = "/" + host.substring(0, host.indexOf('.')) + path;
        }
        switch (exchange.getRequestMethod()) {
            case "PUT":
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                // Any Authorization header is ignored and any path can be written, whereas OSS
                // rejects a request whose signature does not match.
                objects.put(path, bytes);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(bytes) + "\"");
                send(exchange, 200, null, new byte[0]);
                break;
            case "GET":
            case "HEAD":
                byte[] stored = objects.get(path);
                if (stored == null) {
                    // A missing object gets 404 with the bare text NoSuchKey here, while OSS sends
                    // an XML error document.
                    send(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", stored);
                }
                break;
            // Only PUT, GET and HEAD are served. DELETE and the other object calls OSS supports
            // get 405 in this stub.
            default:
                send(exchange, 405, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
