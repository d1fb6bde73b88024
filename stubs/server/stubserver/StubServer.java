// Stand-in for the app's HTTP server, NOT the real one: it keeps all state in memory
// and exists only for tests and local runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class StubServer {
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> API_PATHS = new HashSet<>(Arrays.asList(
            "/user/login", "/user/logout", "/friend/query", "/friend/check", "/friend/add",
            "/friend/requests", "/friend/deal", "/location/add", "/location/recent", "/location/day",
            "/location/request", "/location/deal", "/city/free"));

    private static class User {
        final String phone;
        String token;
        final List<String> friends = new ArrayList<>();
        final List<Map<String, String>> points = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    private static class FriendRequest {
        final long id;
        final String asker;
        final String target;
        final String createTime;

        FriendRequest(long id, String asker, String target, String createTime) {
            this.id = id; this.asker = asker; this.target = target; this.createTime = createTime;
        }
    }

    private static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final int port;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private long nextRequestId = 1;
    private final Map<String, List<Map<String, String>>> pushQueues = new HashMap<>();
    private final Map<String, String> cityCharge = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();

    public StubServer(int port) {
        this.port = port;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void setCityCharge(String city, String isCharge) {
        cityCharge.put(city, isCharge);
    }

    public synchronized List<String> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: StubServer <port>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        new StubServer(port).start();
        System.out.println("StubServer (in-memory stand-in) listening on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, TEXT, "Bad Request");
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, "Internal Server Error");
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> p = params(ex);
        if (path.startsWith("/page/")) {
            page(ex, path, method, p);
        } else if (path.equals("/push/poll")) {
            if (!method.equals("GET") && !method.equals("POST")) {
                send(ex, 405, TEXT, "Method Not Allowed");
                return;
            }
            List<Map<String, String>> queued = pushQueues.remove(p.get("alias"));
            sendJson(ex, result(200, "ok", queued == null ? new ArrayList<>() : queued));
        } else if (!API_PATHS.contains(path)) {
            send(ex, 404, TEXT, "Not Found");
        } else if (!method.equals("POST")) {
            send(ex, 405, TEXT, "Method Not Allowed");
        } else {
            try {
                sendJson(ex, result(200, "ok", api(path, p, ex.getRequestHeaders().getFirst("token"))));
            } catch (ApiError e) {
                sendJson(ex, result(e.code, e.getMessage(), null));
            }
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- API ----

    private Object api(String path, Map<String, String> p, String token) throws ApiError {
        if (path.equals("/user/login")) return login(p.get("phone"));
        User me = token == null ? null : usersByToken.get(token);
        if (me == null) throw new ApiError(401, "请先登录");
        switch (path) {
            case "/user/logout":
                logout(me);
                return null;
            case "/friend/query": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String friend : slice(me.friends, p)) list.add(map("friendUsername", friend));
                return map("pageInfo", map("list", list));
            }
            case "/friend/check": {
                User other = users.get(p.get("friendUsername"));
                return map("check", other == null ? 0 : me.friends.contains(other.phone) ? 1 : 2);
            }
            case "/friend/add": {
                User other = registered(p.get("friendUsername"));
                if (me.friends.contains(other.phone)) throw new ApiError(400, "对方已经是您的好友");
                requests.add(new FriendRequest(nextRequestId++, me.phone, other.phone, now()));
                push(other.phone, "TITLE_ADD_FRIEND", me.phone);
                return null;
            }
            case "/friend/requests": {
                List<FriendRequest> mine = new ArrayList<>();
                for (FriendRequest r : requests) {
                    if (r.target.equals(me.phone)) mine.add(r);
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (FriendRequest r : slice(mine, p)) {
                    list.add(map("id", String.valueOf(r.id), "username", r.asker, "createTime", r.createTime));
                }
                return map("pageInfo", map("list", list));
            }
            case "/friend/deal":
                return dealFriendRequest(me, p);
            case "/location/add": {
                Map<String, String> point = new LinkedHashMap<>();
                point.put("lat", required(p, "lat"));
                point.put("lon", required(p, "lon"));
                point.put("address", p.containsKey("address") ? p.get("address") : "");
                point.put("updateTime", now());
                me.points.add(point);
                return null;
            }
            case "/location/recent": {
                User u = visible(me, p.get("username"));
                if (u.points.isEmpty()) throw new ApiError(404, "暂无位置信息");
                return map("locationRecord", u.points.get(u.points.size() - 1));
            }
            case "/location/day": {
                User u = visible(me, p.get("username"));
                String day = String.format(Locale.ROOT, "%04d-%02d-%02d",
                        intParam(p, "year", null), intParam(p, "month", null), intParam(p, "day", null));
                List<Map<String, String>> points = new ArrayList<>();
                for (Map<String, String> point : u.points) {
                    if (point.get("updateTime").startsWith(day)) points.add(point);
                }
                return points;
            }
            case "/location/request": {
                User other = registered(p.get("friendUsername"));
                push(other.phone, "TITLT_FRIEND_LOCATION_REQUEST", me.phone);
                return null;
            }
            case "/location/deal": {
                String friend = required(p, "friendUsername");
                String state = required(p, "state");
                if (!state.equals("0") && !state.equals("1")) throw new ApiError(400, "参数错误");
                push(friend, "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", me.phone + "," + state);
                return null;
            }
            case "/city/free": {
                String isCharge = cityCharge.get(p.get("city"));
                return map("configAddress", isCharge == null ? null : map("isCharge", isCharge));
            }
            default:
                throw new IllegalStateException("unrouted path " + path);
        }
    }

    private Object login(String phone) throws ApiError {
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$")) throw new ApiError(400, "请输入正确的手机号码");
        User user = users.get(phone);
        if (user == null) {
            // one token a user, kept until the account is deleted: several devices may log in
            user = new User(phone);
            users.put(phone, user);
            user.token = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(user.token, user);
        }
        return map("token", user.token, "username", user.phone, "vip", false);
    }

    private void logout(User me) {
        usersByToken.remove(me.token);
        users.remove(me.phone);
        for (User u : users.values()) u.friends.remove(me.phone);
        requests.removeIf(r -> r.asker.equals(me.phone) || r.target.equals(me.phone));
        pushQueues.remove(me.phone);
    }

    private Object dealFriendRequest(User me, Map<String, String> p) throws ApiError {
        String agree = required(p, "agree");
        if (!agree.equals("true") && !agree.equals("false")) throw new ApiError(400, "参数错误");
        FriendRequest request = null;
        for (FriendRequest r : requests) {
            if (String.valueOf(r.id).equals(p.get("id")) && r.target.equals(me.phone)) request = r;
        }
        if (request == null) throw new ApiError(404, "申请不存在");
        requests.remove(request);
        if (agree.equals("true")) {
            User asker = users.get(request.asker);
            if (!me.friends.contains(asker.phone)) me.friends.add(asker.phone);
            if (!asker.friends.contains(me.phone)) asker.friends.add(me.phone);
        }
        push(request.asker, "TITLE_ACCEPT_FRIEND_REQUEST", me.phone + (agree.equals("true") ? ",0" : ",1"));
        return true;
    }

    private User registered(String phone) throws ApiError {
        User user = users.get(phone);
        if (user == null) throw new ApiError(404, "对方还未注册");
        return user;
    }

    private User visible(User me, String username) throws ApiError {
        if (me.phone.equals(username)) return me;
        if (username == null || !me.friends.contains(username)) throw new ApiError(403, "对方不是您的好友");
        return users.get(username);
    }

    private void push(String alias, String title, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("message", message);
        pushQueues.computeIfAbsent(alias, k -> new ArrayList<>()).add(m);
    }

    private static <T> List<T> slice(List<T> all, Map<String, String> p) throws ApiError {
        int page = intParam(p, "page", 0);
        int size = intParam(p, "size", 10);
        if (page < 0 || size < 1) throw new ApiError(400, "参数错误");
        long from = (long) page * size;
        if (from >= all.size()) return new ArrayList<>();
        // a copy: Gson 2.8.5 cannot serialize JDK-internal list classes (subList, emptyList) on Java 9+
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static String required(Map<String, String> p, String name) throws ApiError {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new ApiError(400, "参数错误");
        return value;
    }

    private static int intParam(Map<String, String> p, String name, Integer fallback) throws ApiError {
        String value = p.get(name);
        if ((value == null || value.isEmpty()) && fallback != null) return fallback;
        try {
            return Integer.parseInt(required(p, name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误");
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- HTML pages ----

    private void page(HttpExchange ex, String path, String method, Map<String, String> p) throws IOException {
        String title;
        String body;
        switch (path) {
            case "/page/agreement":
                title = "用户协议";
                body = "<p>欢迎使用本应用。使用本应用即表示您同意本协议。</p>\n"
                        + "<p>您应当妥善保管自己的账号，不得利用本应用查看他人位置，除非对方是您的好友并已同意。</p>\n"
                        + "<p>我们可能会更新本协议，更新后继续使用即视为接受新的协议。</p>";
                break;
            case "/page/privacy":
                title = "隐私政策";
                body = "<p>我们收集您的手机号码用于登录，收集您的位置信息用于向您的好友展示。</p>\n"
                        + "<p>您的位置信息只对您和您的好友可见，我们不会出售您的个人信息。</p>\n"
                        + "<p>注销账号后，您的账号、好友关系和位置记录都会被删除。</p>";
                break;
            case "/page/pay":
                title = "支付";
                body = "<p>这是计费服务的替身页面（仅供测试和本地运行），不是真正的支付页面。</p>\n"
                        + "<p>此处无法进行任何支付，您的账号状态仍为未支付。</p>";
                break;
            case "/page/feedback":
                if (method.equals("POST")) {
                    String message = p.containsKey("message") ? p.get("message").trim() : "";
                    if (!message.isEmpty()) feedback.add(message);
                    sendHtml(ex, "意见反馈", "<p>" + (message.isEmpty() ? "请填写反馈内容。" : "提交成功，感谢您的反馈。")
                            + "</p>\n<p><a href=\"/page/feedback\">返回</a></p>");
                    return;
                }
                title = "意见反馈";
                StringBuilder sb = new StringBuilder();
                sb.append("<form method=\"post\" action=\"/page/feedback\">\n")
                        .append("<textarea name=\"message\" rows=\"5\" cols=\"40\"></textarea><br>\n")
                        .append("<button type=\"submit\">提交</button>\n</form>\n<h2>已收到的反馈</h2>\n");
                if (feedback.isEmpty()) {
                    sb.append("<p>暂无反馈。</p>");
                } else {
                    sb.append("<ul>\n");
                    for (String message : feedback) sb.append("<li>").append(escape(message)).append("</li>\n");
                    sb.append("</ul>");
                }
                body = sb.toString();
                break;
            default:
                send(ex, 404, TEXT, "Not Found");
                return;
        }
        if (!method.equals("GET")) {
            send(ex, 405, TEXT, "Method Not Allowed");
            return;
        }
        sendHtml(ex, title, body);
    }

    private static void sendHtml(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n"
                + "<meta charset=\"utf-8\">\n<title>" + title + "</title>\n</head>\n<body>\n<h1>" + title
                + "</h1>\n" + body + "\n</body>\n</html>\n");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
