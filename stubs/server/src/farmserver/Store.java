// Stand-in server for the app's servers (app server /app/…, device server /equipment/…, picture hosts, report server hook):
// the in-memory store seeded from stubs/server/data/*.json and the generic data-driven operations (SAVE/UPD/DEL/REF/Q/ID/LOV/…).
//
// DATA FILES: every stubs/server/data/*.json is loaded at start in name order and merged:
//   {"routes": {"<name>": {route}, …}, "collections": {"<coll>": [row, …], …}, "users": [user, …]}
//   later files override routes of the same name; collection rows and users are appended ("users" = collection "users").
//   <name> is the path after /app/ (e.g. "saveBoarDie", "yhgl/YhAdminAppController/getDormIdk"); for /equipment/X the route
//   "equipment/X" is tried first, then "X". Login, logout, appRegister, updatePwd, updatePassInit, getUserImage and
//   [yhgl/]UploadController|UploadPictureControl/{uploadPicture,queryPicInfo,deletePicture} are built in (Main).
//   Rows are JSON objects; fields starting with "_" are never sent (SAVE keeps details arrays in "_details").
// ROUTE OPTIONS: "op" (below), "coll", "collBy":"type" + "colls":{"1":"breed",…} (collection by |param|), "open":true (no key_false),
//   "set":{field:value} (constants written by SAVE/UPD/PUT), "date":"z_date" (date field: range filter begin_dt/end_dt or
//   dt_start/dt_end, sort desc, default today on SAVE), "key":[fields] + "keyParam":"key" (keyword substring),
//   "eq":["type","z_org_id=z_zc_id"] (param[=field] equality when the param is non-empty), "where":{field:value},
//   "org":false (no z_org_id filter; default: rows having z_org_id must be in the comma list of param z_org_id),
//   "style":"A"|"B"|"K", "prefix":"SW" (z_record_num = z_dj_jc+prefix+yyyyMMdd+seq), "idParams":[…], "shape":…, "mark"/"on"/"off"/"onNm"/"offNm",
//   "own":[fields] (SAVE/UPD/REF): the record keeps these as the form sends them (e.g. a form whose remark is audit_mark_nm).
// OPS: SAVE  decode master+details* / para_json (keys lower-cased) / flat fields; new id_key=vou_id, z_record_num, audit_mark 0 未提交,
//            z_entering_staff(_nm)=user id_key, z_zxr=user id if blank, z_org_id from user if blank; "file":{…} stores base64 images.
//            Reply A: info {vou_id,id_key,z_record_num}; B (default): info message + id_key, idkey, vou_id, message; K: info = id_key.
//      UPD   same payload, record by master id_key/vou_id or param idkey/id_key/vou_id/id; merges fields, replaces sent details arrays.
//      DEL   keys from the first non-empty of id, idkey, idks, id_key, vou_id (comma list), matched against vou_id or id_key.
//      REF / UNREF  keys from idks, idkey, id, id_key, vou_id; 9 已提交 / 0 未提交; direction: param audit_mark if sent, else off when
//            type is negative, the op is UNREF or the name starts with "unRefer", else on.
//      Q     filter (org, date, keyword, eq, where), sort by date desc then id_key desc, page start (1-based) / rcount; info = array.
//      ID    rows found by the first non-empty idParams (vou_id,id_key,idkey,id match vou_id|id_key; others e.g. z_zzda_id match that field);
//            "shape": list (default, array) | object | full (object + details arrays) | fulllist | rows (detail rows over the header, + mainid).
//      LOV   filtered rows as they are.  ONE  first filtered row as an object ("none": message when empty).
//      PUT   upsert the row matching "eq", copy "map" {field:param} (else all params), "stamp": field set to now.
//      OK    accept; with "coll" the params are stored as a row; "info" = reply info (default 操作成功).
//      STAT  filtered rows grouped by "group":[fields] with "count" and sums of "sum":[fields] (hook for statistics).
//      WEEKS filtered rows grouped by week code YYWW of the date field (weeks Monday..Sunday, numbered as java.util.Calendar with
//            Sunday-first weeks numbers the Sunday before; the app's BreedSearchActivity turns the code back into dates), newest
//            first, paged by start / rcount (default 18); each group {"z_weeks":code, out:…} counts rows matching "counts":{out:{field:cond}}
//            (cond "v" equal, "<=n" "<n" ">=n" ">n" numeric; {} counts all) and sums "sums":{out:field}; both may be keyed by the collBy value.
// MORE OPTIONS: "date" may be an object keyed by the collBy value ({"1":"z_breed_date",…}); a collBy route's "where" is always so keyed.
//      "alias":{f:otherField} (SAVE/UPD): sets f to the record's own non-blank otherField (the form's name for a list field).
//      "join":[{"to":f,"coll":c,"on":recordField,"key":otherField (default id_key),"from":otherField}] (SAVE/UPD): sets f from the
//            matching row of c (display names of ids the form sends); DEL: on a deleted record before its "undo".
//      "then":[{"coll":c,"on":"recordField[=otherField]","when":{recordField:cond},"set":{f:v},"copy":{otherField:recordField}}]
//            (SAVE/UPD): updates the rows of c that match the saved record (e.g. the pig's state after a breeding record);
//            copy skips blank values.
//      "days":{out:dateField} (Q/LOV/ID/ONE): adds out = whole days from dateField to today.  "quiet":true (DEL): true when nothing matched.
//      "undo":{typeValue:[then entries]} (DEL with collBy, "colls" and a "date" map): runs them for each deleted record that is the newest
//            of its pig in those collections (gives the pig the state it had before the record).
//      "once":[params] + "refuse":message (OK with "coll"): refuses a second row of the same day with the same values of those params.
//      LATEST: info = "label:" + the newest "field" (default z_entering_date) of every stored row of param z_org_id ("" when none).
// SEED DATES: a seed string "@today", "@today-20" or "@today+3" becomes that date (yyyy-MM-dd) when the data is loaded.
package farmserver;

import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.*;
import java.util.stream.*;

final class Store {
    final Map<String, JsonObject> routes = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> colls = new HashMap<>();
    long seq = 100000;

    /** Loads every *.json in dir (sorted by name) and merges routes, collections and users. */
    void load(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList()); }
        for (Path f : files) {
            JsonObject d = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
            if (d.has("routes")) for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("routes").entrySet()) routes.put(e.getKey(), e.getValue().getAsJsonObject());
            if (d.has("collections")) for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("collections").entrySet())
                for (JsonElement r : e.getValue().getAsJsonArray()) coll(e.getKey()).add(relDates(r.getAsJsonObject()));
            if (d.has("users")) for (JsonElement r : d.getAsJsonArray("users")) coll("users").add(r.getAsJsonObject());
        }
        for (List<JsonObject> l : colls.values()) for (JsonObject r : l) for (String k : new String[]{"id_key", "vou_id"})
            try { seq = Math.max(seq, Long.parseLong(s(r, k))); } catch (NumberFormatException x) { }
    }

    /** Seed strings "@today[+-N]" become dates relative to the load day. */
    static JsonObject relDates(JsonObject r) {
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (!v.matches("@today([+-]\\d+)?")) continue;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, v.length() > 6 ? Integer.parseInt(v.substring(6).replace("+", "")) : 0);
            e.setValue(new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())));
        }
        return r;
    }

    List<JsonObject> coll(String name) { return colls.computeIfAbsent(name, k -> new ArrayList<>()); }
    String next() { return String.valueOf(++seq); }

    // ---- small helpers ----
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static String s(JsonObject o, String k, String def) { String v = s(o, k); return v.isEmpty() ? def : v; }
    static String p(Map<String, String> p, String... names) {
        for (String n : names) { String v = p.get(n); if (v != null && !v.isEmpty()) return v; }
        return "";
    }
    static List<String> list(JsonObject rt, String k) {
        JsonElement e = rt.get(k);
        if (e == null) return List.of();
        if (e.isJsonPrimitive()) return List.of(e.getAsString());
        List<String> l = new ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
        else e.getAsJsonObject().entrySet().forEach(x -> l.add(x.getKey() + "=" + x.getValue().getAsString()));
        return l;
    }
    static JsonElement tryParse(String v) {
        try { return JsonParser.parseString(v); } catch (RuntimeException e) { return null; }
    }
    static String now(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }
    static boolean isKey(JsonObject r, String k) { return k.equals(s(r, "vou_id")) || k.equals(s(r, "id_key")); }
    /** Copy of a row without the hidden "_" fields (details etc.). */
    static JsonObject out(JsonObject r) {
        JsonObject o = new JsonObject();
        r.entrySet().forEach(e -> { if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue()); });
        return o;
    }
    static JsonArray outAll(List<JsonObject> l) { JsonArray a = new JsonArray(); l.forEach(r -> a.add(out(r))); return a; }

    /** Collection of a route: "collBy":"type","colls":{"1":"breed",…} picks by |param|, else "coll". */
    String collOf(JsonObject rt, Map<String, String> p) {
        if (rt.has("collBy")) {
            String v = p(p, s(rt, "collBy")).replace("-", "");
            if (rt.getAsJsonObject("colls").has(v)) return rt.getAsJsonObject("colls").get(v).getAsString();
        }
        return s(rt, "coll");
    }

    /** A route option that is either a plain value or an object keyed by the collBy value. */
    static JsonElement byType(JsonObject rt, String k, Map<String, String> p) {
        JsonElement e = rt.get(k);
        if (e == null || !e.isJsonObject() || !rt.has("collBy") || p == null) return e;
        return e.getAsJsonObject().get(p(p, s(rt, "collBy")).replace("-", ""));
    }
    static String dateOf(JsonObject rt, Map<String, String> p) {
        JsonElement e = byType(rt, "date", p);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    // ---- filtering shared by Q, LOV, ONE, STAT ----
    List<JsonObject> filter(JsonObject rt, Map<String, String> p) {
        String org = rt.has("org") && !rt.get("org").getAsBoolean() ? "" : p(p, "z_org_id");
        Set<String> orgs = new HashSet<>(Arrays.asList(org.split(",")));
        String df = dateOf(rt, p), b = p(p, "begin_dt", "dt_start"), e = p(p, "end_dt", "dt_end");
        String kw = p(p, s(rt, "keyParam", "key")).trim();
        List<String> kf = list(rt, "key"), eq = list(rt, "eq");
        JsonElement wh = byType(rt, "where", p);
        List<JsonObject> res = new ArrayList<>();
        rows:
        for (JsonObject r : coll(collOf(rt, p))) {
            if (!org.isEmpty() && r.has("z_org_id") && !orgs.contains(s(r, "z_org_id"))) continue;
            if (!df.isEmpty()) {
                String d = s(r, df);
                if (!b.isEmpty() && cut(d).compareTo(cut(b)) < 0 || !e.isEmpty() && cut(d).compareTo(cut(e)) > 0) continue;
            }
            if (!kw.isEmpty() && !kf.isEmpty() && kf.stream().noneMatch(f -> s(r, f).contains(kw))) continue;
            for (String q : eq) {
                String[] pf = q.split("=", 2);
                String v = p(p, pf[0]);
                if (!v.isEmpty() && !v.equals(s(r, pf.length > 1 ? pf[1] : pf[0]))) continue rows;
            }
            if (wh != null && wh.isJsonObject()) for (Map.Entry<String, JsonElement> w : wh.getAsJsonObject().entrySet())
                if (!s(r, w.getKey()).equals(w.getValue().getAsString())) continue rows;
            res.add(r);
        }
        return res;
    }
    static String cut(String d) { return d.length() > 10 ? d.substring(0, 10) : d; }

    void sort(JsonObject rt, List<JsonObject> l) { sort(rt, l, null); }
    void sort(JsonObject rt, List<JsonObject> l, Map<String, String> p) {
        String df = dateOf(rt, p);
        l.sort((x, y) -> {
            int c = df.isEmpty() ? 0 : s(y, df).compareTo(s(x, df));
            if (c != 0) return c;
            String a = s(x, "id_key"), bb = s(y, "id_key");
            return a.length() != bb.length() ? bb.length() - a.length() : bb.compareTo(a);
        });
    }

    /** Rows addressed by id params ("idParams", default vou_id,id_key,idkey,id,z_zzda_id). */
    List<JsonObject> find(JsonObject rt, Map<String, String> p) {
        List<String> ps = rt.has("idParams") ? list(rt, "idParams") : List.of("vou_id", "id_key", "idkey", "id", "z_zzda_id");
        for (String n : ps) {
            String v = p(p, n);
            if (v.isEmpty()) continue;
            boolean key = List.of("vou_id", "id_key", "idkey", "id").contains(n);
            return coll(collOf(rt, p)).stream().filter(r -> key ? isKey(r, v) : v.equals(s(r, n))).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /** Decodes a save/update payload: master / para_json (keys lower-cased) / flat fields, plus details* arrays. */
    static JsonObject decode(Map<String, String> p) {
        JsonObject h = new JsonObject(), det = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            if (k.equals("session_key") || k.equals("master") || k.equals("para_json")) continue;
            if (k.startsWith("details")) {
                JsonElement j = tryParse(e.getValue());
                if (j != null && j.isJsonArray()) { det.add(k, j); continue; }
            }
            h.addProperty(k, e.getValue());
        }
        for (String k : new String[]{"master", "para_json"}) {
            JsonElement j = p.containsKey(k) ? tryParse(p.get(k)) : null;
            if (j == null || !j.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                String n = k.equals("para_json") ? e.getKey().toLowerCase() : e.getKey();
                if (e.getValue().isJsonArray()) det.add(n, e.getValue()); else h.add(n, e.getValue());
            }
        }
        if (det.size() > 0) h.add("_details", det);
        return h;
    }

    // ---- the generic operations ----
    String op(String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        String op = s(rt, "op").toUpperCase(), coll = collOf(rt, p);
        switch (op) {
            case "SAVE": {
                JsonObject h = decode(p);
                List<JsonObject> rows = files(rt, h);
                JsonObject last = null;
                for (JsonObject r : rows) { last = r; stamp(rt, r, user); join(rt, r); coll(coll).add(r); then(rt, r); }
                return saved(rt, last, "保存成功");
            }
            case "UPD": {
                JsonObject h = decode(p);
                String k = s(h, "id_key");
                if (k.isEmpty()) k = s(h, "vou_id");
                if (k.isEmpty()) k = p(p, "idkey", "id_key", "vou_id", "id");
                JsonObject r = null;
                for (JsonObject x : coll(coll)) if (isKey(x, k)) { r = x; break; }
                if (r == null) return Main.env("false", "记录不存在");
                for (String f : new String[]{"id_key", "vou_id", "z_record_num", "z_entering_staff", "audit_mark", "audit_mark_nm"}) if (!own(rt, f)) h.remove(f);
                JsonObject det = h.has("_details") ? h.remove("_details").getAsJsonObject() : null;
                for (Map.Entry<String, JsonElement> e : h.entrySet()) r.add(e.getKey(), e.getValue());
                if (det != null) {
                    if (!r.has("_details")) r.add("_details", new JsonObject());
                    for (Map.Entry<String, JsonElement> e : det.entrySet()) { ids(e.getValue(), s(r, "vou_id")); r.getAsJsonObject("_details").add(e.getKey(), e.getValue()); }
                }
                set(rt, r);
                join(rt, r);
                then(rt, r);
                return saved(rt, r, "修改成功");
            }
            case "DEL": {
                String ks = p(p, "id", "idkey", "idks", "id_key", "vou_id");
                Set<String> keys = new HashSet<>(Arrays.asList(ks.split(",")));
                keys.remove("");
                int n = coll(coll).size();
                List<JsonObject> gone = coll(coll).stream().filter(r -> keys.stream().anyMatch(k -> isKey(r, k))).collect(Collectors.toList());
                coll(coll).removeAll(gone);
                for (JsonObject r : gone) undo(rt, p, r);
                return n == coll(coll).size() && !(rt.has("quiet") && rt.get("quiet").getAsBoolean()) ? Main.env("false", "记录不存在") : Main.env("true", "删除成功");
            }
            case "REF": case "UNREF": {
                String am = p(p, "audit_mark"), type = p(p, "type");
                boolean on = !am.isEmpty() ? !"0".equals(am) : !type.matches("-\\d+") && op.equals("REF")
                        && !name.substring(name.lastIndexOf('/') + 1).toLowerCase().startsWith("unrefer");
                String ks = p(p, "idks", "idkey", "id", "id_key", "vou_id");
                int n = 0;
                for (String k : ks.split(",")) for (JsonObject r : coll(coll)) if (!k.isEmpty() && isKey(r, k)) {
                    r.addProperty(s(rt, "mark", "audit_mark"), on ? s(rt, "on", "9") : s(rt, "off", "0"));
                    if (!own(rt, s(rt, "mark", "audit_mark") + "_nm")) r.addProperty(s(rt, "mark", "audit_mark") + "_nm", on ? s(rt, "onNm", "已提交") : s(rt, "offNm", "未提交"));
                    n++;
                }
                return n == 0 ? Main.env("false", "记录不存在") : Main.env("true", on ? "提交成功" : "撤销成功");
            }
            case "Q": {
                List<JsonObject> l = filter(rt, p);
                sort(rt, l, p);
                int start = Math.max(1, num(p(p, "start"), 1)), rc = num(p(p, "rcount"), 0);
                if (rc > 0) l = l.subList(Math.min(l.size(), start - 1), Math.min(l.size(), start - 1 + rc));
                return Main.env("true", days(rt, outAll(l)));
            }
            case "ID": {
                List<JsonObject> l = find(rt, p);
                sort(rt, l, p);
                String shape = s(rt, "shape", "list");
                if (shape.equals("list")) return Main.env("true", days(rt, outAll(l)));
                if (shape.equals("rows")) {
                    JsonArray a = new JsonArray();
                    for (JsonObject r : l) for (JsonElement d : details(r)) {
                        JsonObject m = out(r);
                        m.addProperty("mainid", s(r, "id_key"));
                        d.getAsJsonObject().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                        a.add(m);
                    }
                    return Main.env("true", a);
                }
                if (l.isEmpty()) return Main.env("false", "记录不存在");
                if (shape.equals("object")) return Main.env("true", out(l.get(0)));
                JsonArray a = new JsonArray();
                for (JsonObject r : l) { JsonObject m = out(r); if (r.has("_details")) r.getAsJsonObject("_details").entrySet().forEach(e -> m.add(e.getKey(), e.getValue())); a.add(m); }
                return Main.env("true", shape.equals("full") ? a.get(0) : a);   // "full" = object, "fulllist" = array
            }
            case "LOV": return Main.env("true", days(rt, outAll(filter(rt, p))));
            case "ONE": {
                List<JsonObject> l = filter(rt, p);
                return l.isEmpty() ? Main.env("false", s(rt, "none", "暂无数据")) : Main.env("true", days(rt, outAll(l.subList(0, 1))).get(0));
            }
            case "PUT": {   // upsert: "eq" params identify the row, "map" {field:param} copies values (else all params)
                for (String q : list(rt, "eq")) if (p(p, q.split("=", 2)[0]).isEmpty()) return Main.env("false", "缺少参数 " + q.split("=", 2)[0]);
                JsonObject r = null;
                List<JsonObject> l = filter(rt, p);
                if (!l.isEmpty()) r = l.get(0);
                else {
                    r = new JsonObject();
                    r.addProperty("id_key", next());
                    for (String q : list(rt, "eq")) { String[] pf = q.split("=", 2); r.addProperty(pf.length > 1 ? pf[1] : pf[0], p(p, pf[0])); }
                    coll(coll).add(r);
                }
                if (rt.has("map")) for (String q : list(rt, "map")) { String[] fp = q.split("=", 2); r.addProperty(fp[0], p(p, fp[1])); }
                else for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().equals("session_key")) r.addProperty(e.getKey(), e.getValue());
                if (rt.has("stamp")) r.addProperty(s(rt, "stamp"), now("yyyy-MM-dd HH:mm:ss"));
                set(rt, r);
                return Main.env("true", s(rt, "info", "保存成功"));
            }
            case "OK": {    // accept; with "coll" the params are kept as a row
                if (rt.has("once") && coll(coll).stream().anyMatch(x -> cut(s(x, "z_date")).equals(now("yyyy-MM-dd"))
                        && list(rt, "once").stream().allMatch(f -> s(x, f).equals(p(p, f))))) return Main.env("false", s(rt, "refuse", "今天已提交过"));
                if (!coll.isEmpty()) {
                    JsonObject r = decode(p);
                    r.addProperty("id_key", next());
                    r.addProperty("z_date", now("yyyy-MM-dd HH:mm:ss"));
                    if (user != null) r.addProperty("z_entering_staff", s(user, "id_key"));
                    coll(coll).add(r);
                }
                return Main.env("true", rt.has("info") ? rt.get("info") : new JsonPrimitive("操作成功"));
            }
            case "LATEST": {    // the newest "field" of the stored rows of param z_org_id, as "label:value" ("" when none)
                String org = p(p, "z_org_id"), f = s(rt, "field", "z_entering_date"), max = "";
                for (List<JsonObject> l : colls.values()) for (JsonObject r : l)
                    if (!org.isEmpty() && org.equals(s(r, "z_org_id")) && s(r, f).compareTo(max) > 0) max = s(r, f);
                return Main.env("true", max.isEmpty() ? "" : s(rt, "label") + ":" + max);
            }
            case "STAT": return stat(rt, p);
            case "WEEKS": return weeks(rt, p);
            default: return Main.env("false", "未知操作 " + op);
        }
    }

    static int num(String v, int def) { try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return def; } }
    static JsonArray details(JsonObject r) {
        JsonArray a = new JsonArray();
        if (r.has("_details")) r.getAsJsonObject("_details").entrySet().forEach(e -> a.addAll(e.getValue().getAsJsonArray()));
        return a;
    }
    void ids(JsonElement arr, String vou) {
        for (JsonElement d : arr.getAsJsonArray()) if (d.isJsonObject()) {
            JsonObject o = d.getAsJsonObject();
            if (s(o, "id_key").isEmpty()) o.addProperty("id_key", next());
            if (s(o, "vou_id").isEmpty()) o.addProperty("vou_id", vou);
        }
    }
    /** Whether the route's "own" list keeps field f as the form sends it. */
    static boolean own(JsonObject rt, String f) {
        return rt.has("own") && rt.getAsJsonArray("own").contains(new JsonPrimitive(f));
    }

    /** Route constants: "set":{field:value}. */
    static void set(JsonObject rt, JsonObject r) {
        if (rt.has("set")) rt.getAsJsonObject("set").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
    }

    /** Assigns ids, number, status and the session fields to a new record. */
    void stamp(JsonObject rt, JsonObject r, JsonObject user) {
        String id = next();
        r.addProperty("id_key", id);
        r.addProperty("vou_id", id);
        String jc = s(r, "z_dj_jc", s(user, "z_dj_jc"));
        r.addProperty("z_record_num", jc + s(rt, "prefix", "JL") + now("yyyyMMdd") + id.substring(Math.max(0, id.length() - 4)));
        r.addProperty("audit_mark", "0");
        if (!own(rt, "audit_mark_nm")) r.addProperty("audit_mark_nm", "未提交");
        if (user != null) {
            r.addProperty("z_entering_staff", s(user, "id_key"));
            r.addProperty("z_entering_staff_nm", s(user, "z_name"));
            if (s(r, "z_zxr").isEmpty()) r.addProperty("z_zxr", s(user, "id"));
            if (s(r, "z_zxr_nm").isEmpty()) r.addProperty("z_zxr_nm", s(user, "z_name"));
            if (s(r, "z_org_id").isEmpty()) r.addProperty("z_org_id", s(user, "z_org_id"));
            if (s(r, "z_org_nm").isEmpty()) r.addProperty("z_org_nm", s(user, "z_org_nm"));
        }
        if (!s(rt, "date").isEmpty() && s(r, s(rt, "date")).isEmpty()) r.addProperty(s(rt, "date"), now("yyyy-MM-dd"));
        r.addProperty("z_entering_date", now("yyyy-MM-dd HH:mm:ss"));
        if (r.has("_details")) r.getAsJsonObject("_details").entrySet().forEach(e -> ids(e.getValue(), id));
        set(rt, r);
    }

    /** Reply of SAVE/UPD: style A = info {vou_id,id_key,z_record_num}; B (default) = message + top-level ids; K = info is the id_key. */
    static String saved(JsonObject rt, JsonObject r, String msg) {
        String style = s(rt, "style", "B");
        if (style.equals("A")) {
            JsonObject i = new JsonObject();
            for (String k : new String[]{"vou_id", "id_key", "z_record_num"}) i.addProperty(k, s(r, k));
            return Main.env("true", i);
        }
        if (style.equals("K")) return Main.env("true", s(r, "id_key"), "idkey", s(r, "id_key"));
        return Main.env("true", msg, "id_key", s(r, "id_key"), "idkey", s(r, "id_key"), "vou_id", s(r, "vou_id"), "message", msg);
    }

    /** SAVE option "file":{"field":"z_pic_byte","url":"z_pic_url","split":"z_pic_name","base":"http://images.example:9980/"}:
     *  comma-joined base64 images become files, one row per image (the "split" field is split alongside). */
    List<JsonObject> files(JsonObject rt, JsonObject h) {
        JsonObject f = rt.has("file") ? rt.getAsJsonObject("file") : null;
        if (f == null || s(h, s(f, "field")).isEmpty()) return new ArrayList<>(List.of(h));
        String[] parts = s(h, s(f, "field")).split(","), names = s(h, s(f, "split", "-")).split(",");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            JsonObject r = h.deepCopy();
            r.remove(s(f, "field"));
            String rel = Main.saveFile(s(rt, "coll"), next(), parts[i]);
            r.addProperty(s(f, "url", "z_pic_url"), s(f, "base") + rel);
            if (f.has("split") && i < names.length) r.addProperty(s(f, "split"), names[i]);
            rows.add(r);
        }
        return rows;
    }

    /** Generic aggregate (hook for later parts): rows as for Q, grouped by "group" fields, "count" plus sums of "sum" fields. */
    String stat(JsonObject rt, Map<String, String> p) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        List<String> by = list(rt, "group"), sum = list(rt, "sum");
        List<JsonObject> l = filter(rt, p);
        sort(rt, l);
        for (JsonObject r : l) {
            String k = by.stream().map(f -> s(r, f)).collect(Collectors.joining("\u0001"));
            JsonObject o = g.computeIfAbsent(k, x -> {
                JsonObject n = new JsonObject();
                by.forEach(f -> n.addProperty(f, s(r, f)));
                n.addProperty("count", "0");
                sum.forEach(f -> n.addProperty(f, "0"));
                return n;
            });
            o.addProperty("count", String.valueOf(num(s(o, "count"), 0) + 1));
            for (String f : sum) {
                double v = Double.parseDouble(s(o, f)) + dbl(s(r, f));
                o.addProperty(f, v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v));
            }
        }
        JsonArray a = new JsonArray();
        g.values().forEach(a::add);
        return Main.env("true", a);
    }
    static double dbl(String v) { try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; } }

    /** "join": sets display fields of a saved record from another collection. */
    void join(JsonObject rt, JsonObject r) {
        if (rt.has("alias")) for (Map.Entry<String, JsonElement> a : rt.getAsJsonObject("alias").entrySet())
            if (!s(r, a.getValue().getAsString()).isEmpty()) r.addProperty(a.getKey(), s(r, a.getValue().getAsString()));
        if (!rt.has("join")) return;
        for (JsonElement j : rt.getAsJsonArray("join")) {
            JsonObject o = j.getAsJsonObject();
            String to = s(o, "to"), v = s(r, s(o, "on")), key = s(o, "key", "id_key");
            if (v.isEmpty()) continue;
            for (JsonObject x : coll(s(o, "coll"))) if (v.equals(s(x, key))) { r.addProperty(to, s(x, s(o, "from"))); break; }
        }
    }

    /** "then": side effects of a saved record on the matching rows of another collection. */
    void then(JsonObject rt, JsonObject r) {
        if (!rt.has("then")) return;
        for (JsonElement j : rt.getAsJsonArray("then")) {
            JsonObject o = j.getAsJsonObject();
            String[] on = s(o, "on").split("=", 2);
            String v = s(r, on[0]);
            if (v.isEmpty()) continue;
            if (o.has("when") && o.getAsJsonObject("when").entrySet().stream().anyMatch(w -> !cond(s(r, w.getKey()), w.getValue().getAsString()))) continue;
            for (JsonObject x : coll(s(o, "coll"))) {
                if (!v.equals(s(x, on.length > 1 ? on[1] : on[0]))) continue;
                if (o.has("set")) o.getAsJsonObject("set").entrySet().forEach(e -> x.add(e.getKey(), e.getValue()));
                if (o.has("copy")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("copy").entrySet()) {
                    String c = s(r, e.getValue().getAsString());
                    if (!c.isEmpty()) x.addProperty(e.getKey(), c);
                }
            }
        }
    }

    /** "undo" (DEL, keyed by the collBy value): "then" entries run for a deleted record (the pig's state before it) when it is
     *  the newest of its pig ("on" field of the first entry) among the route's collections (dates by "date", then id_key). */
    void undo(JsonObject rt, Map<String, String> p, JsonObject r) {
        JsonElement u = byType(rt, "undo", p);
        if (u == null || !u.isJsonArray() || u.getAsJsonArray().size() == 0) return;
        String pig = s(u.getAsJsonArray().get(0).getAsJsonObject(), "on").split("=", 2)[0], at = cut(s(r, dateOf(rt, p))) + "|" + String.format("%20s", s(r, "id_key"));
        JsonObject cs = rt.getAsJsonObject("colls"), ds = rt.getAsJsonObject("date");
        for (Map.Entry<String, JsonElement> c : cs.entrySet()) for (JsonObject x : coll(c.getValue().getAsString()))
            if (s(x, pig).equals(s(r, pig)) && (cut(s(x, s(ds, c.getKey()))) + "|" + String.format("%20s", s(x, "id_key"))).compareTo(at) > 0) return;
        JsonObject t = new JsonObject();
        t.add("then", u);
        join(rt, r);
        then(t, r);
    }

    /** Condition of "counts" / "when": "v" equal, "!v" not equal, "<=n" "<n" ">=n" ">n" numeric. */
    static boolean cond(String v, String c) {
        if (c.startsWith("!")) return !v.equals(c.substring(1));
        Matcher m = java.util.regex.Pattern.compile("(<=|>=|<|>)(-?[\\d.]+)").matcher(c);
        if (!m.matches()) return v.equals(c);
        if (v.isEmpty()) return false;
        double a = dbl(v), b = Double.parseDouble(m.group(2));
        switch (m.group(1)) { case "<=": return a <= b; case ">=": return a >= b; case "<": return a < b; default: return a > b; }
    }

    /** "days": whole days from a date field to today, added to each output row. */
    static JsonArray days(JsonObject rt, JsonArray a) {
        if (!rt.has("days")) return a;
        long today = LocalDate.now().toEpochDay();
        for (JsonElement e : a) for (Map.Entry<String, JsonElement> d : rt.getAsJsonObject("days").entrySet()) {
            String v = cut(s(e.getAsJsonObject(), d.getValue().getAsString()));
            try { e.getAsJsonObject().addProperty(d.getKey(), String.valueOf(today - LocalDate.parse(v).toEpochDay())); }
            catch (RuntimeException x) { e.getAsJsonObject().addProperty(d.getKey(), ""); }
        }
        return a;
    }

    /** Week code YYWW of a yyyy-MM-dd date: the Calendar week (Sunday first, 1 minimal day) of the day before, by week year. */
    static String week(String d) {
        try {
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.SUNDAY);
            c.setMinimalDaysInFirstWeek(1);
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(cut(d)));
            c.add(Calendar.DAY_OF_MONTH, -1);
            return String.format("%02d%02d", c.getWeekYear() % 100, c.get(Calendar.WEEK_OF_YEAR));
        } catch (java.text.ParseException | RuntimeException e) { return ""; }
    }

    /** WEEKS: rows grouped by week code with per-group counts and sums (breeding record lists). */
    String weeks(JsonObject rt, Map<String, String> p) {
        String df = dateOf(rt, p);
        JsonElement cs = byType(rt, "counts", p), ss = byType(rt, "sums", p);
        TreeMap<String, JsonObject> g = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject r : filter(rt, p)) {
            String w = week(s(r, df));
            if (w.isEmpty()) continue;
            JsonObject o = g.computeIfAbsent(w, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("z_weeks", k);
                if (cs != null && cs.isJsonObject()) cs.getAsJsonObject().keySet().forEach(f -> n.addProperty(f, "0"));
                if (ss != null && ss.isJsonObject()) ss.getAsJsonObject().keySet().forEach(f -> n.addProperty(f, "0"));
                return n;
            });
            if (cs != null && cs.isJsonObject()) for (Map.Entry<String, JsonElement> c : cs.getAsJsonObject().entrySet())
                if (c.getValue().getAsJsonObject().entrySet().stream().allMatch(w2 -> cond(s(r, w2.getKey()), w2.getValue().getAsString())))
                    o.addProperty(c.getKey(), String.valueOf(num(s(o, c.getKey()), 0) + 1));
            if (ss != null && ss.isJsonObject()) for (Map.Entry<String, JsonElement> c : ss.getAsJsonObject().entrySet()) {
                double v = dbl(s(o, c.getKey())) + dbl(s(r, c.getValue().getAsString()));
                o.addProperty(c.getKey(), v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v));
            }
        }
        List<JsonObject> l = new ArrayList<>(g.values());
        int start = Math.max(1, num(p(p, "start"), 1)), rc = num(p(p, "rcount"), 18);
        JsonArray a = new JsonArray();
        l.subList(Math.min(l.size(), start - 1), Math.min(l.size(), start - 1 + rc)).forEach(a::add);
        return Main.env("true", a);
    }

    // ---- users / session ----
    JsonObject userById(String idKey) {
        for (JsonObject u : coll("users")) if (s(u, "id_key").equals(idKey)) return u;
        return null;
    }
    JsonObject userByLogin(String name) {
        for (JsonObject u : coll("users")) if (!name.isEmpty() && s(u, "z_logid").equals(name)) return u;
        return null;
    }
}
