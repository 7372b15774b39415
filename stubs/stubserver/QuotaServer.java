package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's server (this is not the real one): a small HTTP server on 127.0.0.1 that the
 * app reaches through the JVM's http.proxyHost/http.proxyPort, answering by the last segment of the
 * request path whatever the host and prefix, with JSON (404 for a segment it does not know). State is
 * kept in memory; the quota tables come from quota-data.json beside this class. Rules:
 * <ul>
 * <li>phoneuser_verificationPhone: a new random 6-digit code for the phone ({@code num}); a phone already
 * registered gets {@code num} 0 and a message saying so. No SMS is sent.</li>
 * <li>user_registerUsers: registers when {@code verificialCode} matches the last code sent to that phone
 * and the user name (the phone when none is given) and phone are free.</li>
 * <li>user_login: user name or phone plus password; a wrong one gives {@code result} false.</li>
 * <li>user_uploadImage: sets every {@code userInfo.*} field given on user {@code userInfo.userid}.</li>
 * <li>phone_refreshUserState: {@code checks} 3 while the user lacks a name (linkman) or company, 1 once
 * both are set (no manual review here).</li>
 * <li>phoneuser_companylist: the company names users entered and those of the data file that contain
 * the given text.</li>
 * <li>Messages: each feedback is answered at once with a receipt, which is an unread message of kind
 * {@code f} to its writer; phone_noreadmessage counts the unread ones by kind (a..f, total),
 * phone_modifyMessage marks the user's read, phone_getMessageBell says whether any is unread.</li>
 * <li>Projects are listed newest first, {@code startNo} pages from 1 of {@code pageLength}.</li>
 * <li>Days (see QuotaBook): an item's newtime = its quota days (oldtime) times the product of its chosen
 * coefficient values (factor types 1 and 3), plus the days its quantities convert to (type 2: quantity
 * times the factor's rate, rounded); a group's and a sub-project's days = the sum of their items' days;
 * a project's days = the sum of its sub-projects' days times convert_coefficient / 100. All are rounded
 * to whole days, and each calculate_formular writes the sum out with its figures.</li>
 * <li>Member and pay stand in for a billing service that never completes a payment: phone_YanzhenVip
 * always answers the not-member code, phone_AndrPay records an unpaid order and answers its text.</li>
 * <li>Pictures of the quota book are one plain placeholder image for every page.</li>
 * </ul>
 */
public class QuotaServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject data;
    private static HttpServer server;
    private static int nextId = 1;
    private static final Random RANDOM = new Random();
    private static final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, Integer> codes = new HashMap<>();
    private static final List<JsonObject> messages = new ArrayList<>();
    private static final List<JsonObject> feedback = new ArrayList<>();
    private static final List<JsonObject> orders = new ArrayList<>();
    private static final List<JsonObject> connections = new ArrayList<>();

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try (InputStream in = QuotaServer.class.getResourceAsStream("/stubserver/quota-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", QuotaServer::handle);
        server.start();
    }

    public static void main(String[] args) throws InterruptedException {
        start(Integer.getInteger("stub.port", 18080));
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (name.matches("page-\\d+\\.png")) {
                try (InputStream in = QuotaServer.class.getResourceAsStream("/stubserver/page.png")) {
                    send(ex, 200, "image/png", in.readAllBytes());
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            JsonObject answer;
            synchronized (QuotaServer.class) {
                answer = answer(name, p);
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void parse(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "phoneuser_verificationPhone": return verificationPhone(p);
            case "user_registerUsers": return register(p);
            case "user_login": return login(p);
            case "user_uploadImage": return updateUser(p);
            case "phone_refreshUserState": {
                JsonObject o = result(true, "");
                o.addProperty("checks", checks(users.get(i(p, "userInfo.userid"))));
                return o;
            }
            case "phoneuser_companylist": return companyList(p);
            case "phoneuser_recordConnectionInfo": {
                JsonObject call = GSON.toJsonTree(p).getAsJsonObject();
                call.addProperty("time", now());
                connections.add(call);
                return result(true, "");
            }
            case "phone_noreadmessage": return unread(i(p, "message.receiver"));
            case "phone_modifyMessage": {
                for (JsonObject m : messages) {
                    if (m.get("receiver").getAsInt() == i(p, "userid")) {
                        m.addProperty("read", true);
                    }
                }
                return result(true, "");
            }
            case "phone_getMessageBell":
                return result(unread(i(p, "userid")).get("total").getAsInt() > 0, "");
            case "phone_addFeedback": return addFeedback(p);
            case "phone_myfeedback": return myFeedback(p);
            case "phone_Vipcharge": {
                JsonObject o = new JsonObject();
                o.add("vipchargelist", data.get("vipchargelist").deepCopy());
                JsonObject u = users.get(i(p, "userId"));
                o.addProperty("userintegral", u == null ? "0" : str(u, "integral"));
                return o;
            }
            case "phone_YanzhenVip": {
                JsonObject o = result(false, "您还未开通会员");
                o.addProperty("code", "101");
                return o;
            }
            case "phone_AndrPay": return pay(p);
            case "phone_queryPicturecatalogslist": {
                JsonObject o = new JsonObject();
                JsonObject book = data.getAsJsonObject("pictures").getAsJsonObject(s(p, "pid"));
                o.add("list", book == null ? new JsonArray() : book.get("list").deepCopy());
                return o;
            }
            case "phone_queryPdfpicturelist": {
                JsonObject book = data.getAsJsonObject("pictures").getAsJsonObject(s(p, "pid"));
                int page = i(p, "pages");
                JsonObject o = new JsonObject();
                if (book != null && page >= 1 && page <= book.get("pages").getAsInt()) {
                    o.addProperty("picurl", "/pictures/page-" + page + ".png");
                }
                return o;
            }
            default: return QuotaBook.answer(name, p);
        }
    }

    private static JsonObject userBy(String name) {
        for (JsonObject u : users.values()) {
            if (!name.isEmpty() && (name.equals(str(u, "username")) || name.equals(str(u, "phone")))) {
                return u;
            }
        }
        return null;
    }

    private static int checks(JsonObject u) {
        return u != null && !str(u, "linkman").isEmpty() && !str(u, "company").isEmpty() ? 1 : 3;
    }

    private static JsonObject verificationPhone(Map<String, String> p) {
        String phone = s(p, "userInfo.phone");
        JsonObject o = new JsonObject();
        if (userBy(phone) != null) {
            o.addProperty("num", 0);
            o.addProperty("message", "该手机号已注册，是否直接登录？");
            return o;
        }
        int num = 100000 + RANDOM.nextInt(900000);
        codes.put(phone, num);
        o.addProperty("num", num);
        o.addProperty("message", "验证码已发送");
        return o;
    }

    private static JsonObject register(Map<String, String> p) {
        String phone = s(p, "userInfo.phone");
        String name = s(p, "userInfo.username").isEmpty() ? phone : s(p, "userInfo.username");
        Integer code = codes.get(phone);
        if (code == null || !String.valueOf(code).equals(s(p, "verificialCode"))) {
            return result(false, "验证码错误");
        }
        if (userBy(name) != null || userBy(phone) != null) {
            return result(false, "用户名或手机号已被注册");
        }
        int id = newId();
        JsonObject u = new JsonObject();
        u.addProperty("userid", id);
        u.addProperty("username", name);
        u.addProperty("password", s(p, "userInfo.password"));
        u.addProperty("phone", phone);
        u.addProperty("usertype", i(p, "userInfo.usertype"));
        for (String empty : new String[]{"linkman", "company", "headurl", "endvipdate"}) {
            u.addProperty(empty, "");
        }
        u.addProperty("vip", "0");
        u.addProperty("integral", "0");
        users.put(id, u);
        codes.remove(phone);
        JsonObject o = result(true, "注册成功");
        o.addProperty("userid", id);
        return o;
    }

    private static JsonObject login(Map<String, String> p) {
        JsonObject u = userBy(s(p, "userInfo.username"));
        if (u == null || !str(u, "password").equals(s(p, "userInfo.password"))) {
            JsonObject o = result(false, "用户名或密码错误");
            o.addProperty("checkflag", false);
            return o;
        }
        JsonObject online = u.deepCopy();
        online.remove("password");
        online.addProperty("checks", checks(u));
        JsonObject o = result(true, "登录成功");
        o.addProperty("checkflag", true);
        o.add("onlineUser", online);
        return o;
    }

    private static JsonObject updateUser(Map<String, String> p) {
        JsonObject u = users.get(i(p, "userInfo.userid"));
        if (u == null) {
            return result(false, "用户不存在");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("userInfo.") && !"userInfo.userid".equals(e.getKey())) {
                u.addProperty(e.getKey().substring("userInfo.".length()), e.getValue());
            }
        }
        return result(true, "修改成功");
    }

    private static JsonObject companyList(Map<String, String> p) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject u : users.values()) {
            names.add(str(u, "company"));
        }
        for (JsonElement e : data.getAsJsonArray("companies")) {
            names.add(e.getAsString());
        }
        JsonArray list = new JsonArray();
        for (String n : names) {
            if (!n.isEmpty() && n.contains(s(p, "userInfo.company"))) {
                list.add(n);
            }
        }
        JsonObject o = new JsonObject();
        o.add("companyList", list);
        return o;
    }

    private static JsonObject unread(int receiver) {
        JsonObject o = new JsonObject();
        int total = 0;
        for (String kind : new String[]{"a", "b", "c", "d", "e", "f"}) {
            int n = 0;
            for (JsonObject m : messages) {
                if (m.get("receiver").getAsInt() == receiver && kind.equals(str(m, "kind"))
                        && !m.get("read").getAsBoolean()) {
                    n++;
                }
            }
            o.addProperty(kind, n);
            total += n;
        }
        o.addProperty("total", total);
        return o;
    }

    private static JsonObject addFeedback(Map<String, String> p) {
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        JsonObject answer = new JsonObject();
        answer.addProperty("content", "已收到您的反馈，我们会尽快处理。");
        answer.addProperty("createdate", date);
        JsonArray answers = new JsonArray();
        answers.add(answer);
        JsonObject f = new JsonObject();
        f.addProperty("fid", newId());
        f.addProperty("content", s(p, "feedback.content"));
        f.addProperty("createuser", i(p, "feedback.createuser"));
        f.addProperty("createdate", date);
        f.add("feedbackanswerlist", answers);
        feedback.add(f);
        JsonObject m = new JsonObject();
        m.addProperty("receiver", i(p, "feedback.createuser"));
        m.addProperty("kind", "f");
        m.addProperty("content", str(answer, "content"));
        m.addProperty("read", false);
        messages.add(m);
        return result(true, "反馈成功");
    }

    private static JsonObject myFeedback(Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (int k = feedback.size() - 1; k >= 0; k--) {
            if (feedback.get(k).get("createuser").getAsInt() == i(p, "feedback.createuser")) {
                mine.add(feedback.get(k));
            }
        }
        JsonObject o = new JsonObject();
        o.add("flist", page(mine, p));
        return o;
    }

    private static JsonObject pay(Map<String, String> p) {
        JsonObject charge = null;
        for (JsonElement e : data.getAsJsonArray("vipchargelist")) {
            if (str(e.getAsJsonObject(), "vcid").equals(s(p, "vcid"))) {
                charge = e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        if (charge == null) {
            o.addProperty("code", "101");
            o.addProperty("message", "请选择会员套餐");
            return o;
        }
        int vid = newId();
        String total = QuotaBook.fmt(i(p, "paynum") * Double.parseDouble(str(charge, "money")));
        JsonObject order = GSON.toJsonTree(p).getAsJsonObject();
        order.addProperty("vid", vid);
        order.addProperty("total_amount", total);
        order.addProperty("status", "unpaid");
        order.addProperty("signOrderUrl", "vid=" + vid + "&vcid=" + str(charge, "vcid") + "&paynum=" + i(p, "paynum")
                + "&total_amount=" + total + "&subject=工期定额会员" + str(charge, "vipnum"));
        orders.add(order);
        o.addProperty("code", "100");
        o.addProperty("message", "下单成功");
        o.addProperty("vid", String.valueOf(vid));
        o.addProperty("signOrderUrl", str(order, "signOrderUrl"));
        return o;
    }

    // Helpers shared with QuotaBook.

    static int newId() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static int i(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject result(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("message", message);
        return o;
    }

    /** Page {@code startNo} (from 1) of {@code pageLength} entries. */
    static JsonArray page(List<JsonObject> all, Map<String, String> p) {
        int size = i(p, "pageLength") > 0 ? i(p, "pageLength") : all.size();
        JsonArray out = new JsonArray();
        for (int k = (Math.max(i(p, "startNo"), 1) - 1) * size; k < all.size() && out.size() < size; k++) {
            out.add(all.get(k));
        }
        return out;
    }
}
