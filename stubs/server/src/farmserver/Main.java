// Stand-in server for the app's servers: app server /app/… (office.example / oa.farm-server.example :9980), device server /equipment/…
// (device.example :80), picture hosts (images/pics/files.example :9980, static GET), news pages (www.pig-news.example /mobile.php) and the
// report server hook (reports.example :9982 and …/ReportServer, /DirectReport/ → ReportServer). HTTP, envelope, session, account, pictures.
package farmserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class Main {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Store store = new Store();
    static final int REPORT_PORT = Integer.getInteger("farmserver.reportPort", 9982);
    static Path files, statics;
    static byte[] placeholder;

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(System.getProperty("farmserver.data", "stubs/server/data"));
        store.load(data);
        statics = data.resolveSibling("static");
        files = Paths.get(System.getProperty("farmserver.files", System.getProperty("java.io.tmpdir") + "/farmserver-files"));
        Files.createDirectories(files);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(0xE8A0A0));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        placeholder = png.toByteArray();
        String host = System.getProperty("farmserver.host", "127.0.0.1");
        String ports = System.getProperty("farmserver.ports", "9980,80," + REPORT_PORT);
        List<HttpServer> servers = new ArrayList<>();
        for (String ps : ports.split(",")) {
            int port = Integer.parseInt(ps.trim());
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 50);
                s.createContext("/", Main::handle);
                s.setExecutor(Executors.newCachedThreadPool());
                servers.add(s);
            } catch (BindException e) {
                System.err.println("farmserver: port " + port + " on " + host + " is already in use (is the stand-in already running?); not started");
                System.exit(2);
            }
        }
        servers.forEach(HttpServer::start);
        System.out.println("farmserver: listening on " + host + ":" + ports + ", data " + data.toAbsolutePath() + " (" + store.routes.size()
                + " routes), uploads in " + files);
    }

    /** Envelope: flag first, no whitespace, then info, then extra key/value pairs in the given order. */
    static String env(String flag, Object info, Object... kv) {
        StringBuilder b = new StringBuilder("{\"flag\":").append(G.toJson(flag)).append(",\"info\":").append(G.toJson(info));
        for (int i = 0; i + 1 < kv.length; i += 2) b.append(',').append(G.toJson(kv[i])).append(':').append(G.toJson(kv[i + 1]));
        return b.append('}').toString();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try { p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")); }
            catch (IllegalArgumentException | UnsupportedEncodingException e) { p.put(k, v); }
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath(), text = new String(body, StandardCharsets.UTF_8).trim();
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            JsonElement j = text.startsWith("{") ? Store.tryParse(text) : null;
            if (j != null && j.isJsonObject()) j.getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), Store.s(j.getAsJsonObject(), e.getKey())));
            else form(text, p);
            // ---- report server hook (FineReport): everything on the report port, …/ReportServer, /DirectReport/… ----
            if (ex.getLocalAddress().getPort() == REPORT_PORT || path.contains("ReportServer") || path.startsWith("/DirectReport")) {
                ReportServer.handle(ex, body, p);
                return;
            }
            if (path.startsWith("/app/") || path.startsWith("/equipment/")) {
                boolean dev = path.startsWith("/equipment/");
                String name = path.substring(dev ? 11 : 5), key = Store.p(p, "session_key");
                if (key.isEmpty() && ex.getRequestHeaders().getFirst("token") != null) key = ex.getRequestHeaders().getFirst("token").trim();
                String out;
                synchronized (store) { out = app(dev, name, p, key); }
                System.out.println(ex.getRequestMethod() + " " + path + " " + p.keySet() + " -> " + (out.length() > 160 ? out.substring(0, 160) + "…" : out));
                send(ex, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/mobile.php")) { news(ex, p); return; }
            if (path.startsWith("/smssdk/")) { Account.sms(ex, path.substring(8), p); return; }
            if (path.startsWith("/_store/")) {   // debugging aid: dump a collection
                String c;
                synchronized (store) { c = G.toJson(store.coll(path.substring(8))); }
                send(ex, 200, "application/json;charset=UTF-8", c.getBytes(StandardCharsets.UTF_8));
                return;
            }
            file(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", env("error", "服务器异常: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- session: stateless key "S<id_key>-<hmac>" so a restart does not force a new login ----
    static String sessionKey(String idKey) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec("farm-stand-in".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = m.doFinal(idKey.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("S").append(idKey).append('-');
            for (int i = 0; i < 6; i++) b.append(String.format("%02x", h[i]));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static JsonObject user(String key) {
        int i = key.indexOf('-');
        if (!key.startsWith("S") || i < 0) return null;
        String id = key.substring(1, i);
        return sessionKey(id).equals(key) ? store.userById(id) : null;
    }

    static final Set<String> OPEN = Set.of("Login", "logout", "appRegister", "updatePassInit");

    static String app(boolean dev, String name, Map<String, String> p, String key) throws IOException {
        JsonObject user = key.isEmpty() ? null : user(key);
        JsonObject rt = store.routes.get(dev ? "equipment/" + name : name);
        if (rt == null && dev) rt = store.routes.get(name);
        boolean open = OPEN.contains(name) || rt != null && rt.has("open") && rt.get("open").getAsBoolean();
        if (!key.isEmpty() && user == null && !open) return "{\"flag\":\"key_false\",\"info\":\"\"}";
        switch (name) {
            case "Login": return login(p);
            case "logout": return env("true", "已退出");
            case "updatePwd": {
                if (user == null) return env("false", "请先登录");
                if (Store.p(p, "new_pwd").isEmpty()) return env("false", "新密码不能为空");
                user.addProperty("usr_pass", p.get("new_pwd"));
                return env("true", "密码修改成功");
            }
            case "updatePassInit": {
                JsonObject u = store.userByLogin(Store.p(p, "user"));
                if (u == null) return env("false", "用户不存在");
                String tel = Store.s(u, "z_tell");
                if (!tel.isEmpty() && !tel.equals(Store.p(p, "phone"))) return env("false", "手机号与账号不匹配");
                if (!Account.checkCode(Store.p(p, "phone"), Store.p(p, "code"))) return env("false", "验证码错误");
                if (Store.p(p, "pass").isEmpty()) return env("false", "密码不能为空");
                u.addProperty("usr_pass", p.get("pass"));
                return env("true", "密码重置成功");
            }
            case "appRegister": return register(p);
            case "getUserImage": {   // the organisation's own image (collection orgImages: m_org_id, base64 z_pic_byte); info null when it has none
                for (JsonObject r : store.coll("orgImages")) {
                    if (!Store.s(r, "m_org_id").equals(Store.p(p, "m_org_id"))) continue;
                    JsonArray a = new JsonArray();
                    for (byte b : Base64.getMimeDecoder().decode(Store.s(r, "z_pic_byte"))) a.add(b);
                    return env("true", a);
                }
                return env("true", null);
            }
        }
        if (name.matches("yhgl/UploadController/queryPicInfos?")) return Farmer.pictures(p);
        if (name.matches("(yhgl/)?(UploadController|UploadPictureControl)/\\w+")) return pictures(name.substring(name.lastIndexOf('/') + 1), name.startsWith("yhgl/"), p, user);
        if (dev && name.equals("getCamToken")) return camToken(user);
        if (dev && name.equals("getCamList")) return camList(Store.p(p, "accessToken"));
        if (rt == null) {
            System.err.println("farmserver: no route for " + (dev ? "/equipment/" : "/app/") + name);
            return env("false", "接口暂未提供: " + name);
        }
        if (rt.has("ov")) return Overview.op(store, name, rt, p, user);
        if (rt.has("prod1")) return Prod1.op(store, name, rt, p, user);
        if (rt.has("view")) return Prod2Views.op(store, name, rt, p, user);
        if (rt.has("arch")) return Arch.op(store, name, rt, p, user);
        if (rt.has("farmer")) return Farmer.op(store, name, rt, p, user);
        if (rt.has("notice")) return Notice.op(store, name, rt, p, user);
        if (Account.OPS.contains(Store.s(rt, "op").toUpperCase())) return Account.op(name, rt, p, user);
        return store.op(name, rt, p, user);
    }

    static String login(Map<String, String> p) {
        JsonObject u = store.userByLogin(Store.p(p, "name"));
        if (u == null || !Store.s(u, "usr_pass").equals(p.getOrDefault("pass", ""))) return env("false", "用户名或密码错误");
        JsonObject info = Store.out(u);
        info.remove("resinfo");
        JsonArray res = new JsonArray();
        if (u.has("resinfo")) for (JsonElement r : u.getAsJsonArray("resinfo")) { JsonObject o = new JsonObject(); o.add("resid", r); res.add(o); }
        return env("true", sessionKey(Store.s(u, "id_key")), "usrinfo", info, "resinfo", res);
    }

    /** appRegister{reginfo={org_info:{z_name,z_pass,z_org_nm,z_tell,…},zc_info:[{child_org,factoy:[{zc_nm}]}],validcode},flag}. */
    static String register(Map<String, String> p) {
        JsonElement j = Store.tryParse(Store.p(p, "reginfo"));
        if (j == null || !j.isJsonObject() || !j.getAsJsonObject().has("org_info")) return env("false", "注册信息不完整");
        JsonObject r = j.getAsJsonObject(), org = r.getAsJsonObject("org_info");
        String login = Store.s(org, "z_name"), pass = Store.s(org, "z_pass");
        if (!Account.checkCode(Store.s(org, "z_tell"), Store.s(r, "validcode"))) return env("false", "验证码错误");
        if (login.isEmpty() || pass.isEmpty()) return env("false", "用户名和密码不能为空");
        if (store.userByLogin(login) != null) return env("false", "用户名已存在");
        String farm = Store.s(org, "z_org_nm");
        try { farm = r.getAsJsonArray("zc_info").get(0).getAsJsonObject().getAsJsonArray("factoy").get(0).getAsJsonObject().get("zc_nm").getAsString(); }
        catch (RuntimeException e) { }
        String mOrg = store.next(), zc = store.next(), id = store.next();
        JsonObject f = new JsonObject();
        f.addProperty("id_key", zc); f.addProperty("z_org_id", zc); f.addProperty("z_org_nm", farm); f.addProperty("m_org_id", mOrg); f.addProperty("m_org_nm", Store.s(org, "z_org_nm"));
        store.coll("farms").add(f);
        JsonObject t = store.coll("users").isEmpty() ? new JsonObject() : store.coll("users").get(0), u = new JsonObject();
        String[][] v = {{"id", id}, {"id_key", id}, {"username", login}, {"z_name", login}, {"z_logid", login}, {"usr_pass", pass}, {"z_tell", Store.s(org, "z_tell")},
                {"z_org_id", zc}, {"z_org_nm", farm}, {"m_org_id", mOrg}, {"vindicator", zc}, {"vindicator_nm", farm}, {"z_dj_jc", "ZC"}, {"z_is_an", "0"},
                {"is_boss", "1"}, {"is_manager", "1"}, {"z_staff_num", id}, {"usrdesc", Store.s(org, "z_org_nm")}};
        for (String[] kv : v) u.addProperty(kv[0], kv[1]);
        if (t.has("resinfo")) u.add("resinfo", t.get("resinfo").deepCopy());
        store.coll("users").add(u);
        return env("true", "注册成功");
    }

    // ---- pictures: UploadController/{uploadPicture,queryPicInfo,deletePicture} (also under yhgl/) ----
    static String saveFile(String dir, String fid, String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64.trim());
            String ext = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? ".png" : ".jpg";
            String rel = "upload/" + (dir.isEmpty() ? "pic" : dir.replaceAll("[^\\w-]", "_")) + "/" + fid + ext;
            Path f = files.resolve(rel);
            Files.createDirectories(f.getParent());
            Files.write(f, b);
            return rel;
        } catch (IOException | IllegalArgumentException e) { throw new IllegalStateException("picture not stored: " + e.getMessage(), e); }
    }

    static JsonArray picList(String vou, boolean yhgl) {
        JsonArray a = new JsonArray();
        for (JsonObject r : store.coll("pictures"))
            if (Store.s(r, "vou_id").equals(vou) && Store.s(r, "yhgl").equals(yhgl ? "1" : "0")) {
                JsonObject o = new JsonObject();
                o.addProperty("fid", Store.s(r, "fid"));
                o.addProperty("f_pic_url", Store.s(r, "f_pic_url"));
                a.add(o);
            }
        return a;
    }

    /** The camera cloud's token for the user's farm (device server getCamToken). */
    static String camToken(JsonObject user) {
        if (user == null) return env("false", "请先登录");
        for (JsonObject t : store.coll("camTokens"))
            if (Store.s(t, "z_org_id").equals(Store.s(user, "z_org_id"))) return env("true", Store.out(t));
        return env("false", "该猪场未开通视频监控");
    }

    /** The cameras of the farm that owns the access token (device server getCamList). */
    static String camList(String token) {
        for (JsonObject t : store.coll("camTokens")) {
            if (token.isEmpty() || !token.equals(Store.s(t, "accessToken"))) continue;
            JsonArray a = new JsonArray();
            for (JsonObject c : store.coll("cameras")) if (Store.s(c, "z_org_id").equals(Store.s(t, "z_org_id"))) a.add(Store.out(c));
            return env("true", a);
        }
        return env("false", "accessToken无效或已过期");
    }

    static String pictures(String action, boolean yhgl, Map<String, String> p, JsonObject user) throws IOException {
        switch (action) {
            case "uploadPicture": {
                JsonElement d = Store.tryParse(Store.p(p, "pic_data")), l = Store.tryParse(Store.p(p, "pic_details"));
                if (d == null || !d.isJsonObject() || l == null || !l.isJsonArray()) return env("false", "图片数据不完整");
                String vou = Store.s(d.getAsJsonObject(), "vou_id"), type = Store.s(d.getAsJsonObject(), "type", "pic");
                for (JsonElement e : l.getAsJsonArray()) {
                    String b64 = Store.s(e.getAsJsonObject(), "f_pic_byte");
                    if (b64.isEmpty()) continue;
                    String fid = store.next();
                    JsonObject r = new JsonObject();
                    r.addProperty("fid", fid); r.addProperty("vou_id", vou); r.addProperty("type", type); r.addProperty("yhgl", yhgl ? "1" : "0");
                    r.addProperty("f_pic_url", saveFile((yhgl ? "yhgl_" : "") + type, fid, b64));
                    r.addProperty("f_order_cd", Store.s(e.getAsJsonObject(), "f_order_cd"));
                    r.addProperty("z_entering_staff", Store.s(user, "id_key"));
                    store.coll("pictures").add(r);
                }
                return env("true", picList(vou, yhgl));
            }
            case "queryPicInfo": case "queryPicInfos": return env("true", picList(Store.p(p, "vou_id", "id_key", "idkey"), yhgl));
            case "deletePicture": case "deletePictures": {
                Set<String> ids = new HashSet<>(Arrays.asList(Store.p(p, "pic_id", "fid", "id", "idks").split(",")));
                Iterator<JsonObject> it = store.coll("pictures").iterator();
                int n = 0;
                while (it.hasNext()) {
                    JsonObject r = it.next();
                    if (ids.contains(Store.s(r, "fid"))) { Files.deleteIfExists(files.resolve(Store.s(r, "f_pic_url"))); it.remove(); n++; }
                }
                return n == 0 ? env("false", "图片不存在") : env("true", "删除成功");
            }
            default: return env("false", "接口暂未提供: " + action);
        }
    }

    /** Static GET: uploaded files, then stubs/server/static, then a placeholder image for picture paths. */
    static void file(HttpExchange ex, String path) throws IOException {
        String rel = path.replaceFirst("^/+", "");
        for (Path root : new Path[]{files, statics}) {
            Path f = root.resolve(rel).normalize();
            if (!rel.isEmpty() && f.startsWith(root) && Files.isRegularFile(f)) {
                String t = Files.probeContentType(f);
                send(ex, 200, t == null ? "application/octet-stream" : t, Files.readAllBytes(f));
                return;
            }
        }
        // A picture path with no stored file still gets the 64×64 placeholder PNG with status 200.
        // A plain static host would answer 404 here.
        if (rel.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) { send(ex, 200, "image/png", placeholder); return; }
        send(ex, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** News site pages (www.pig-news.example/mobile.php?mod=…&typeid=…[&itemid=…]) from collection "webNews". */
    static void news(HttpExchange ex, Map<String, String> p) throws IOException {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>资讯</title></head><body>");
        synchronized (store) {
            for (JsonObject r : store.coll("webNews")) {
                String id = Store.s(r, "itemid"), type = Store.p(p, "typeid"), item = Store.p(p, "itemid");
                if (!item.isEmpty() ? !item.equals(id) : !type.isEmpty() && !type.equals(Store.s(r, "typeid"))) continue;
                b.append("<div><h3><a href=\"/mobile.php?mod=apiurl_newsdetail&itemid=").append(esc(id)).append("\">").append(esc(Store.s(r, "title")))
                        .append("</a></h3><small>").append(esc(Store.s(r, "z_date"))).append("</small>");
                if (!item.isEmpty()) b.append("<p>").append(esc(Store.s(r, "content"))).append("</p>");
                b.append("</div>");
            }
        }
        send(ex, 200, "text/html;charset=UTF-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
