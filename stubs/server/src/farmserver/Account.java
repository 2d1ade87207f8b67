// Stand-in server, account part: the SMS verification service behind the SMSSDK stand-in (/smssdk/…: issues a
// 4-digit code for a phone number, valid 10 minutes; appRegister and updatePassInit check it; a number always gets the same
// code, so a script run from the start can type it) and the route ops the generic ones can't express:
// TREND (monthly average prices of a year from the stored price rows), FOLLOW (follow search / my follows / add / delete)
// and PICS (farm pictures: one stored row per uploaded image, all of them in the reply).
package farmserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Account {
    static final Set<String> OPS = Set.of("TREND", "FOLLOW", "PICS");
    /** How long an issued code stays valid. */
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    // ---- SMS verification service: POST /smssdk/sendCode {zone, phone} -> info = the code (the stand-in's "SMS") ----
    static void sms(HttpExchange ex, String action, Map<String, String> p) throws IOException {
        String out;
        synchronized (Main.store) {
            String phone = Store.p(p, "phone");
            if (!action.equals("sendCode")) out = Main.env("false", "接口暂未提供: smssdk/" + action);
            else if (!phone.matches("1\\d{10}")) out = Main.env("false", "手机号不正确");
            else {
                String code = code(phone);
                List<JsonObject> codes = Main.store.coll("smsCodes");
                codes.removeIf(r -> Store.s(r, "phone").equals(phone));
                JsonObject r = new JsonObject();
                r.addProperty("phone", phone);
                r.addProperty("code", code);
                r.addProperty("issued", String.valueOf(System.currentTimeMillis()));
                codes.add(r);
                out = Main.env("true", code);
            }
        }
        System.out.println("POST /smssdk/" + action + " " + p.keySet() + " -> " + out);
        Main.send(ex, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
    }

    /** The code of a phone number: 4 digits of an HMAC of the number. */
    static String code(String phone) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec("sms-stand-in".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = m.doFinal(phone.getBytes(StandardCharsets.UTF_8));
            return String.format("%04d", ((h[0] & 0xff) << 8 | (h[1] & 0xff)) % 10000);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** True when code is the last code issued for phone and has not expired (callers hold the store lock). */
    static boolean checkCode(String phone, String code) {
        for (JsonObject r : Main.store.coll("smsCodes"))
            if (Store.s(r, "phone").equals(phone) && Store.s(r, "code").equals(code)
                    && System.currentTimeMillis() - Long.parseLong(Store.s(r, "issued")) < CODE_MILLIS) return true;
        return false;
    }

    static String op(String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        switch (Store.s(rt, "op").toUpperCase()) {
            case "TREND": return trend(rt, p);
            case "FOLLOW": return follow(rt, p);
            default: return pictures(rt, p, user);
        }
    }

    /** TREND: rows as for Q (route "eq"), of the year in param "year" by the "date" field, averaged by "region" and month:
     *  [{s_region, s_month, s_price}] ordered by region, then month. */
    static String trend(JsonObject rt, Map<String, String> p) {
        String df = Store.s(rt, "date"), year = Store.p(p, "year"), region = Store.s(rt, "region", "s_region"), price = Store.s(rt, "price", "s_money");
        TreeMap<String, TreeMap<Integer, double[]>> g = new TreeMap<>();
        for (JsonObject r : Main.store.filter(rt, p)) {
            String d = Store.s(r, df);
            if (d.length() < 7 || !d.startsWith(year + "-") || Store.s(r, price).isEmpty()) continue;
            double[] a = g.computeIfAbsent(Store.s(r, region), k -> new TreeMap<>()).computeIfAbsent(Integer.parseInt(d.substring(5, 7)), k -> new double[2]);
            a[0] += Store.dbl(Store.s(r, price));
            a[1]++;
        }
        JsonArray out = new JsonArray();
        g.forEach((reg, months) -> months.forEach((m, a) -> {
            JsonObject o = new JsonObject();
            o.addProperty("s_region", reg);
            o.addProperty("s_month", String.valueOf(m));
            o.addProperty("s_price", String.format("%.2f", a[0] / a[1]));
            out.add(o);
        }));
        return Main.env("true", out);
    }

    /** FOLLOW, by "act": search (rows of "coll" by keyword (route "org":false), paged by index_start / rcount, with follow_tag 1 when param z_org_id
     *  follows the row), mine (rows of "coll" that param z_my_id follows), add / del (collection "follows"). */
    static String follow(JsonObject rt, Map<String, String> p) {
        String act = Store.s(rt, "act"), id = Store.s(rt, "id", "id_key");
        List<JsonObject> follows = Main.store.coll("follows");
        switch (act) {
            case "add": case "del": {
                String my = Store.p(p, "z_my_id"), target = Store.p(p, "z_follow_id");
                if (my.isEmpty() || target.isEmpty()) return Main.env("false", "关注对象不明确");
                boolean had = follows.removeIf(f -> Store.s(f, "z_my_id").equals(my) && Store.s(f, "z_follow_id").equals(target));
                if (act.equals("del")) return had ? Main.env("true", "已取消关注") : Main.env("false", "尚未关注");
                JsonObject f = new JsonObject();
                f.addProperty("id_key", Main.store.next());
                f.addProperty("z_my_id", my);
                f.addProperty("z_follow_id", target);
                f.addProperty("z_id_type", Store.p(p, "z_id_type"));
                f.addProperty("z_date", Store.now("yyyy-MM-dd HH:mm:ss"));
                follows.add(f);
                return Main.env("true", had ? "已关注" : "关注成功");
            }
            case "mine": {
                Set<String> mine = followed(follows, Store.p(p, "z_my_id"));
                JsonArray a = new JsonArray();
                for (JsonObject r : Main.store.coll(Store.s(rt, "coll"))) if (mine.contains(Store.s(r, id))) a.add(Store.out(r));
                return Main.env("true", a);
            }
            default: {
                Set<String> mine = followed(follows, Store.p(p, "z_org_id"));
                List<JsonObject> l = Main.store.filter(rt, p);
                int start = Math.max(1, Store.num(Store.p(p, "index_start", "start"), 1)), rc = Store.num(Store.p(p, "rcount"), 20);
                JsonObject map = rt.getAsJsonObject("map");
                JsonArray a = new JsonArray();
                for (JsonObject r : l.subList(Math.min(l.size(), start - 1), Math.min(l.size(), start - 1 + rc))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id_key", Store.s(r, id));
                    for (Map.Entry<String, JsonElement> e : map.entrySet()) o.addProperty(e.getKey(), Store.s(r, e.getValue().getAsString()));
                    o.addProperty("follow_tag", mine.contains(Store.s(r, id)) ? "1" : "0");
                    a.add(o);
                }
                return Main.env("true", a);
            }
        }
    }

    static Set<String> followed(List<JsonObject> follows, String my) {
        Set<String> s = new HashSet<>();
        for (JsonObject f : follows) if (!my.isEmpty() && Store.s(f, "z_my_id").equals(my)) s.add(Store.s(f, "z_follow_id"));
        return s;
    }

    /** PICS: a SAVE with the route's "file" option (one row per image) whose reply lists every stored picture:
     *  info [{id_key, pic_name, z_pic_url}]. */
    static String pictures(JsonObject rt, Map<String, String> p, JsonObject user) {
        JsonObject h = Store.decode(p);
        String field = rt.has("file") ? Store.s(rt.getAsJsonObject("file"), "field") : "";
        if (field.isEmpty() || Store.s(h, field).isEmpty()) return Main.env("false", "请选择照片");
        JsonArray a = new JsonArray();
        for (JsonObject r : Main.store.files(rt, h)) {
            Main.store.stamp(rt, r, user);
            Main.store.coll(Store.s(rt, "coll")).add(r);
            JsonObject o = new JsonObject();
            o.addProperty("id_key", Store.s(r, "id_key"));
            o.addProperty("pic_name", Store.s(r, "z_pic_name"));
            o.addProperty("z_pic_url", Store.s(r, "z_pic_url"));
            a.add(o);
        }
        return Main.env("true", a);
    }
}
