// Stand-in server, part "overview" (farm overview screens): the statistics that the generic ops of Store cannot build,
// computed from the stored records: a day's (or a period's) counts and sums per farm or per dorm over one or more collections
// (yesterday's breeding, farrowing, weaning, deaths and culls; herd and stock counts), the warning rules over the pigs, the
// monthly targets and the group ranking, and the device server's fattening-house readings (batch overview, alarms).
// Routes and seed rows: stubs/server/data/overview.json.  Hook (Main.app, before store.op):
//     if (rt.has("ov")) return Overview.op(store, name, rt, p, user);
// ROUTE OPTIONS (all ops): "ov" = count | list | warn | warnDt | target | ranking | batchInfo | alarms; "an":true refuses users whose
//   z_is_an is not "1"; "cases":{value:{options}} + "caseBy":param merges the options of the case named by that param.
//   Farms: param z_org_id (comma list) or, when empty, the user's vindicator; rows having z_org_id must be in that list.
// count  "sources":[{coll, date, where, set, counts:{out:{field:cond}}, sums:{out:field}, dorm:[idField,nmField]}] (each row of
//        each source adds 1 to every matching count and its field to every sum); "day":param (one day, default yesterday) or
//        "range":[fromParam,toParam] filters on the source's date field; "by": "farmOrDorm" (default: several farms → one row per
//        farm with z_org_id and z_org_nm, one farm → one row per dorm, written as "dormOut":[id,nm] and without z_org_nm) or a list of
//        "farm" | "dorm" | record fields; "round":[out] whole numbers; "total":{out:[outs]}; "join":{field:{coll,on,key,from} or a list
//        of them tried in turn, a plain string last = the fallback} fills a blank record field before grouping; a source's "stock":
//        "dorm"|"batch" sets z_stock = the row's live head count (Prod1.dormStock / batchStock of its id_key), rows without stock left out. Only groups with at
//        least one row are returned (an empty day gives []). Conditions are Store.cond's plus "a..b" (a number from a to b).
// list   rows of "coll" matching "where" (a condition list means any of them) and "within":{dateField:conds}, by farm then by the
//        field "sort"; "days":{out:dateField} adds whole days since a date, "as":{out:field} copies a field under another name.
// warn   rules of collection "warnRules" of the given type: per farm, the count of "coll" rows matching the rule's "where" and
//        "days":{dateField:[conds on whole days since that date]}; rows with a count only, plus zx_date (now).
// warnDt the rows behind one rule (z_warn_id) for one farm, with z_item_nm = the dorm name, z_value = the rule's day figure, z_rem.
// target monthly (param z_month yyyy-MM, default last month) actual figures of the indicators of "targetItems" (one row each:
//        z_small_nm, z_correlation 1 = higher is better, "sources" as in count with one sum or count "out", "agg":"avg" divides by
//        a second count "per") against the farm's "farmTargets" row; ranking: every farm of the user's group scored by its
//        indicators' achievement (actual/target, or target/actual when lower is better, each capped at 120%), ranked by the mean.
// batchInfo / alarms: the device server (see the methods).
package farmserver;

import com.google.gson.*;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.*;
import java.util.stream.*;

final class Overview {
    private Overview() { }

    static String op(Store st, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        if (rt.has("an") && !"1".equals(Store.s(user, "z_is_an"))) return Main.env("false", "无权查看该统计");
        JsonObject c = rt;
        if (rt.has("cases")) {
            JsonElement k = rt.getAsJsonObject("cases").get(Store.p(p, Store.s(rt, "caseBy", "type")));
            if (k == null) return Main.env("false", "参数错误: " + Store.s(rt, "caseBy", "type"));
            c = rt.deepCopy();
            for (Map.Entry<String, JsonElement> e : k.getAsJsonObject().entrySet()) c.add(e.getKey(), e.getValue());
        }
        List<String> farms = farms(p, user);
        switch (Store.s(c, "ov")) {
            case "count": return Main.env("true", count(st, c, p, farms));
            case "list": return Main.env("true", list(st, c, farms));
            case "warn": return warn(st, p, farms);
            case "warnDt": return Main.env("true", warnDt(st, p));
            case "target": return Main.env("true", target(st, p, farms));
            case "ranking": return Main.env("true", ranking(st, p, user));
            case "batchInfo": return batchInfo(st, p);
            case "alarms": return Main.env("true", alarms(st, p));
            default: return Main.env("false", "未知统计 " + Store.s(c, "ov"));
        }
    }

    // ---- helpers ----
    static List<String> farms(Map<String, String> p, JsonObject user) {
        String v = Store.p(p, "z_org_id");
        if (v.isEmpty()) v = Store.s(user, "vindicator");
        return Arrays.stream(v.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }
    static String farmName(Store st, String id) {
        for (JsonObject f : st.coll("farms")) if (id.equals(Store.s(f, "z_org_id"))) return Store.s(f, "z_org_nm");
        return "";
    }
    static String dormName(Store st, String id) {
        for (JsonObject d : st.coll("dorms")) if (id.equals(Store.s(d, "id_key"))) return Store.s(d, "z_item_nm");
        return "";
    }
    static String day(int offset) { return LocalDate.now().plusDays(offset).toString(); }
    /** Whole days from the date at the start of v to today (negative for a future date), or null when v is no date. */
    static Long days(String v) {
        try { return LocalDate.now().toEpochDay() - LocalDate.parse(Store.cut(v)).toEpochDay(); } catch (RuntimeException e) { return null; }
    }
    /** Store.cond plus "a..b": a number from a to b inclusive. */
    static boolean cond(String v, String c) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(-?[\\d.]+)\\.\\.(-?[\\d.]+)").matcher(c);
        if (!m.matches()) return Store.cond(v, c);
        return !v.isEmpty() && Store.dbl(v) >= Double.parseDouble(m.group(1)) && Store.dbl(v) <= Double.parseDouble(m.group(2));
    }
    /** A "where" value: one condition, or an array of conditions of which any may match. */
    static boolean where(JsonObject r, JsonObject w) {
        if (w == null) return true;
        for (Map.Entry<String, JsonElement> e : w.entrySet()) {
            String v = Store.s(r, e.getKey());
            boolean ok = false;
            if (e.getValue().isJsonArray()) { for (JsonElement x : e.getValue().getAsJsonArray()) ok |= cond(v, x.getAsString()); }
            else ok = cond(v, e.getValue().getAsString());
            if (!ok) return false;
        }
        return true;
    }
    /** "days":{dateField: cond | [conds]}: every condition holds for the whole days since that date. */
    static boolean daysOk(JsonObject r, JsonObject d) {
        if (d == null) return true;
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            Long n = days(Store.s(r, e.getKey()));
            if (n == null) return false;
            List<String> conds = new ArrayList<>();
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> conds.add(x.getAsString())); else conds.add(e.getValue().getAsString());
            for (String cd : conds) if (!cond(String.valueOf(n), cd)) return false;
        }
        return true;
    }
    static JsonObject obj(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null; }
    static JsonPrimitive number(double v) { return v == Math.rint(v) ? new JsonPrimitive((long) v) : new JsonPrimitive(Math.round(v * 100) / 100.0); }
    static String inFarms(JsonObject r, List<String> farms) { return !r.has("z_org_id") || farms.contains(Store.s(r, "z_org_id")) ? Store.s(r, "z_org_id") : null; }

    // ---- count: grouped counts and sums over one or more collections ----
    static JsonArray count(Store st, JsonObject c, Map<String, String> p, List<String> farms) {
        String from = "", to = "";
        if (c.has("day")) { from = to = Store.p(p, Store.s(c, "day")); if (from.isEmpty()) from = to = day(-1); }
        if (c.has("range")) { List<String> r = Store.list(c, "range"); from = Store.p(p, r.get(0)); to = Store.p(p, r.get(1)); }
        List<String> by = new ArrayList<>();
        if (!c.has("by") || c.get("by").isJsonPrimitive()) by.addAll(farms.size() > 1 ? List.of("farm") : List.of("dorm"));
        else by.addAll(Store.list(c, "by"));
        List<String> dormOut = c.has("dormOut") ? Store.list(c, "dormOut") : List.of("z_dorm", "z_dorm_nm");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Set<String> outs = new LinkedHashSet<>();
        for (JsonElement se : c.getAsJsonArray("sources")) {
            JsonObject s = se.getAsJsonObject();
            for (String k : new String[]{"counts", "sums"}) if (s.has(k)) outs.addAll(s.getAsJsonObject(k).keySet());
        }
        for (JsonElement se : c.getAsJsonArray("sources")) {
            JsonObject s = se.getAsJsonObject();
            String df = Store.s(s, "date");
            List<String> dorm = s.has("dorm") ? Store.list(s, "dorm") : List.of("z_dorm", "z_dorm_nm");
            for (JsonObject r0 : st.coll(Store.s(s, "coll"))) {
                String org = inFarms(r0, farms);
                if (org == null) continue;
                if (!df.isEmpty() && (!from.isEmpty() && Store.cut(Store.s(r0, df)).compareTo(from) < 0 || !to.isEmpty() && Store.cut(Store.s(r0, df)).compareTo(to) > 0
                        || (!from.isEmpty() || !to.isEmpty()) && Store.s(r0, df).isEmpty())) continue;
                if (!where(r0, obj(s, "where")) || !daysOk(r0, obj(s, "days"))) continue;
                JsonObject r = r0.deepCopy();
                if (s.has("stock")) {   // the row's live head count, as Prod1 computes it for the forms
                    int n = "dorm".equals(Store.s(s, "stock")) ? Prod1.dormStock(st, Store.s(r0, "id_key"), "") : Prod1.batchStock(st, Store.s(r0, "id_key"), "");
                    if (n <= 0) continue;
                    r.addProperty("z_stock", String.valueOf(n));
                }
                if (s.has("set")) s.getAsJsonObject("set").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
                if (c.has("join")) for (Map.Entry<String, JsonElement> j : c.getAsJsonObject("join").entrySet()) {
                    if (!Store.s(r, j.getKey()).isEmpty()) continue;
                    JsonArray tries = j.getValue().isJsonArray() ? j.getValue().getAsJsonArray() : new JsonArray();
                    if (tries.size() == 0) tries.add(j.getValue());
                    for (JsonElement t : tries) {
                        if (t.isJsonPrimitive()) { if (Store.s(r, j.getKey()).isEmpty()) r.add(j.getKey(), t); continue; }
                        JsonObject o = t.getAsJsonObject();
                        String v = Store.s(r, Store.s(o, "on"));
                        for (JsonObject x : st.coll(Store.s(o, "coll")))
                            if (Store.s(r, j.getKey()).isEmpty() && !v.isEmpty() && v.equals(Store.s(x, Store.s(o, "key", "id_key")))) r.addProperty(j.getKey(), Store.s(x, Store.s(o, "from")));
                    }
                }
                JsonObject key = new JsonObject();
                for (String b : by) {
                    if (b.equals("farm")) { key.addProperty("z_org_id", org); key.addProperty("z_org_nm", farmName(st, org)); }
                    else if (b.equals("dorm")) {
                        String id = Store.s(r, dorm.get(0)), nm = Store.s(r, dorm.get(1));
                        key.addProperty(dormOut.get(0), id);
                        key.addProperty(dormOut.get(1), nm.isEmpty() ? dormName(st, id) : nm);
                    } else key.addProperty(b, Store.s(r, b));
                }
                JsonObject g = groups.computeIfAbsent(key.toString(), k -> {
                    JsonObject n = key.deepCopy();
                    outs.forEach(o -> n.addProperty(o, 0));
                    return n;
                });
                if (s.has("counts")) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("counts").entrySet())
                    if (where(r, e.getValue().getAsJsonObject())) g.add(e.getKey(), number(g.get(e.getKey()).getAsDouble() + 1));
                if (s.has("sums")) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("sums").entrySet())
                    g.add(e.getKey(), number(g.get(e.getKey()).getAsDouble() + Store.dbl(Store.s(r, e.getValue().getAsString()))));
            }
        }
        List<JsonObject> l = new ArrayList<>(groups.values());
        // farms in the order asked for, dorms by id
        l.sort(Comparator.comparingInt((JsonObject g) -> farms.indexOf(Store.s(g, "z_org_id")))
                .thenComparingLong(g -> (long) Store.dbl(Store.s(g, dormOut.get(0)))));
        JsonArray a = new JsonArray();
        for (JsonObject g : l) {
            for (String f : Store.list(c, "round")) g.addProperty(f, Math.round(g.get(f).getAsDouble()));
            if (c.has("total")) for (Map.Entry<String, JsonElement> t : c.getAsJsonObject("total").entrySet()) {
                double v = 0;
                for (JsonElement f : t.getValue().getAsJsonArray()) v += g.get(f.getAsString()).getAsDouble();
                g.add(t.getKey(), number(v));
            }
            a.add(g);
        }
        return a;
    }

    // ---- list: matching rows (any-of conditions), newest first ----
    static JsonArray list(Store st, JsonObject c, List<String> farms) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : st.coll(Store.s(c, "coll"))) if (inFarms(r, farms) != null && where(r, obj(c, "where")) && daysOk(r, obj(c, "within"))) l.add(r);
        String df = Store.s(c, "sort");
        l.sort(Comparator.comparingInt((JsonObject r) -> farms.indexOf(Store.s(r, "z_org_id"))).thenComparing((x, y) -> Store.s(x, df).compareTo(Store.s(y, df))));
        JsonArray a = Store.days(c, Store.outAll(l));
        if (c.has("as")) for (JsonElement e : a)
            for (Map.Entry<String, JsonElement> as : c.getAsJsonObject("as").entrySet()) e.getAsJsonObject().addProperty(as.getKey(), Store.s(e.getAsJsonObject(), as.getValue().getAsString()));
        return a;
    }

    // ---- warnings ----
    static List<JsonObject> warned(Store st, JsonObject rule, String farm) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : st.coll(Store.s(rule, "coll", "pigs")))
            if (farm.equals(Store.s(r, "z_org_id")) && where(r, obj(rule, "where")) && daysOk(r, obj(rule, "days"))) l.add(r);
        return l;
    }

    /** warnInfo{type}: per farm of the user and rule of that type, the number of pigs it points at (rules with none are left out). */
    static String warn(Store st, Map<String, String> p, List<String> farms) {
        JsonArray a = new JsonArray();
        for (String f : farms)
            for (JsonObject rule : st.coll("warnRules")) {
                if (!Store.s(rule, "type").equals(Store.p(p, "type"))) continue;
                int n = warned(st, rule, f).size();
                if (n == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("z_org_id", f);
                o.addProperty("z_org_nm", farmName(st, f));
                o.addProperty("z_warn_id", Store.s(rule, "z_warn_id"));
                o.addProperty("z_warn_content", Store.s(rule, "z_warn_content"));
                o.addProperty("z_count", String.valueOf(n));
                o.addProperty("z_type_fl", Store.s(rule, "z_type_fl"));
                a.add(o);
            }
        return Main.env("true", a, "zx_date", Store.now("yyyy-MM-dd HH:mm"));
    }

    /** warnInfoDt{z_org_id,z_warn_id}: the pigs behind one warning, grouped by the app under z_item_nm (their dorm). */
    static JsonArray warnDt(Store st, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject rule : st.coll("warnRules")) {
            if (!Store.s(rule, "z_warn_id").equals(Store.p(p, "z_warn_id"))) continue;
            List<JsonObject> l = warned(st, rule, Store.p(p, "z_org_id"));
            l.sort(Comparator.comparing((JsonObject r) -> Store.s(r, "z_dq_dorm")).thenComparing(r -> Store.s(r, "z_one_no")));
            for (JsonObject r : l) {
                JsonObject o = new JsonObject();
                o.addProperty("z_zzda_id", Store.s(r, "z_zzda_id", Store.s(r, "id_key")));
                o.addProperty("z_one_no", Store.s(r, "z_one_no"));
                o.addProperty("z_sex", Store.num(Store.s(r, "z_sex"), 0));
                o.addProperty("z_item_nm", Store.s(r, "z_dq_dorm_nm", dormName(st, Store.s(r, "z_dq_dorm"))));
                o.addProperty("z_column_no", Store.s(r, "z_column_no"));
                o.addProperty("z_warn_content", Store.s(rule, "z_warn_content"));
                Long d = days(Store.s(r, Store.s(rule, "valueDays")));
                String v = d == null ? "" : Store.s(rule, "valueFmt", "%d天").replace("%d", String.valueOf(Math.abs(d)));
                o.addProperty("z_value", v);
                o.addProperty("z_warn_value", v);
                o.addProperty("z_rem", Store.s(r, Store.s(rule, "rem", "z_dq_status_nm")));
                a.add(o);
            }
        }
        return a;
    }

    // ---- targets and ranking ----
    static String month(Map<String, String> p) {
        String m = Store.p(p, "z_month");
        return m.matches("\\d{4}-\\d{2}.*") ? m.substring(0, 7) : YearMonth.now().minusMonths(1).toString();
    }

    /** An indicator's figure for one farm and month: the sum (or count) "out" over its sources, divided by "per" for "agg":"avg". */
    static double figure(Store st, JsonObject item, String farm, String month) {
        JsonObject c = new JsonObject();
        c.add("sources", item.get("sources"));
        c.add("by", new JsonArray());
        Map<String, String> p = new HashMap<>();
        p.put("from", month + "-01");
        p.put("to", YearMonth.parse(month).atEndOfMonth().toString());
        JsonArray r = new JsonArray();
        r.add("from");
        r.add("to");
        c.add("range", r);
        JsonArray g = count(st, c, p, List.of(farm));
        if (g.size() == 0) return 0;
        JsonObject o = g.get(0).getAsJsonObject();
        double v = Store.dbl(Store.s(o, Store.s(item, "out")));
        if (!"avg".equals(Store.s(item, "agg"))) return v;
        double n = Store.dbl(Store.s(o, Store.s(item, "per")));
        return n == 0 ? 0 : Math.round(v / n * 100) / 100.0;
    }
    static List<JsonObject> items(Store st) {
        List<JsonObject> l = new ArrayList<>(st.coll("targetItems"));
        l.sort(Comparator.comparingInt(i -> Store.num(Store.s(i, "z_order"), 0)));
        return l;
    }
    static JsonObject targetRow(Store st, String farm, String item) {
        for (JsonObject t : st.coll("farmTargets")) if (farm.equals(Store.s(t, "z_org_id")) && item.equals(Store.s(t, "z_small_nm"))) return t;
        return null;
    }

    /** queryTarget{z_month}: per farm of the user and indicator with a target: z_zc_nm, z_small_nm, z_val (target), z_show_val (actual), z_correlation. */
    static JsonArray target(Store st, Map<String, String> p, List<String> farms) {
        String m = month(p);
        JsonArray a = new JsonArray();
        for (String f : farms)
            for (JsonObject i : items(st)) {
                JsonObject t = targetRow(st, f, Store.s(i, "z_small_nm"));
                if (t == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("z_zc_nm", farmName(st, f));
                o.addProperty("z_small_nm", Store.s(i, "z_small_nm"));
                o.add("z_val", number(Store.dbl(Store.s(t, "z_val"))));
                o.add("z_show_val", number(figure(st, i, f, m)));
                o.addProperty("z_correlation", Store.num(Store.s(i, "z_correlation"), 1));
                a.add(o);
            }
        return a;
    }

    /** queryRanking{z_month}: the group's farms, best first, by their mean achievement: b1 = the farm, b2 = column (1 综合指数, then each
     *  indicator's achievement); the app numbers the rows. */
    static JsonArray ranking(Store st, Map<String, String> p, JsonObject user) {
        String m = month(p), group = Store.s(user, "m_org_id");
        List<JsonObject> items = items(st);
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject farm : st.coll("farms")) {
            String f = Store.s(farm, "z_org_id");
            if (!group.isEmpty() && !group.equals(Store.s(farm, "m_org_id"))) continue;
            List<String[]> cells = new ArrayList<>();
            double sum = 0;
            int n = 0;
            for (JsonObject i : items) {
                JsonObject t = targetRow(st, f, Store.s(i, "z_small_nm"));
                if (t == null) continue;
                double target = Store.dbl(Store.s(t, "z_val")), actual = figure(st, i, f, m), rate;
                if (Store.num(Store.s(i, "z_correlation"), 1) == 1) rate = target <= 0 ? 1 : actual / target;
                else rate = actual <= target ? 1 : target / actual;
                rate = Math.min(rate, 1.2);
                sum += rate;
                n++;
                cells.add(new String[]{Store.s(i, "z_small_nm") + "达成", String.format("%.1f%%", rate * 100)});
            }
            if (n == 0) continue;
            scored.add(new Object[]{Store.s(farm, "z_org_nm"), sum / n * 100, cells});
        }
        scored.sort((x, y) -> Double.compare((Double) y[1], (Double) x[1]));
        JsonArray a = new JsonArray();
        for (int r = 0; r < scored.size(); r++) {
            Object[] s = scored.get(r);
            List<String[]> cells = new ArrayList<>();
            cells.add(new String[]{"综合指数", String.format("%.1f", (Double) s[1])});
            @SuppressWarnings("unchecked") List<String[]> rest = (List<String[]>) s[2];
            cells.addAll(rest);
            for (int i = 0; i < cells.size(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("b1", (String) s[0]);
                o.addProperty("b2", i + 1);
                o.addProperty("z_small_nm", cells.get(i)[0]);
                o.addProperty("z_val", cells.get(i)[1]);
                a.add(o);
            }
        }
        return a;
    }

    // ---- device server: fattening-house readings (collection devReadings, one row per house and time: z_org_id, z_dorm, z_day,
    //      z_time and the readings), the production part's batches (batches: z_pc_no, z_dorm, z_birthday; head counts from Prod1) ----
    static List<JsonObject> readings(Store st, String from, String to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : st.coll("devReadings")) {
            String d = Store.s(r, "z_day");
            if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) continue;
            l.add(r);
        }
        return l;
    }

    /** getAllInfo{org_id,p_pihao,date_start,date_end}: the batch's house, the house's head count (Prod1.dormStock), the batch's age (at date_end), with the mean readings
     *  of that house in the period (left out when there are none). */
    static String batchInfo(Store st, Map<String, String> p) {
        JsonObject b = null;
        for (JsonObject x : st.coll("batches")) if (Store.p(p, "p_pihao").equals(Store.s(x, "id_key"))) b = x;
        JsonArray a = new JsonArray();
        if (b == null || !Store.p(p, "org_id").isEmpty() && !Store.p(p, "org_id").equals(Store.s(b, "z_org_id"))) return Main.env("true", a);
        String from = Store.cut(Store.p(p, "date_start")), to = Store.cut(Store.p(p, "date_end")), dorm = Store.s(b, "z_dorm");
        JsonObject o = new JsonObject();
        o.addProperty("z_pigfarm", dorm);
        o.addProperty("z_pigfarm_nm", Store.s(b, "z_dorm_nm", dormName(st, dorm)));
        o.addProperty("z_pihao", Store.s(b, "z_pc_no"));
        o.addProperty("p_count", String.valueOf(Prod1.dormStock(st, dorm, "")));
        try {
            long age = LocalDate.parse(to.isEmpty() ? day(0) : to).toEpochDay() - LocalDate.parse(Store.cut(Store.s(b, "z_birthday"))).toEpochDay();
            if (age >= 0) o.addProperty("z_age", String.valueOf(age));
        } catch (RuntimeException e) { }
        List<JsonObject> l = readings(st, from, to).stream().filter(r -> dorm.equals(Store.s(r, "z_dorm"))).collect(Collectors.toList());
        if (!l.isEmpty()) for (String f : new String[]{"z_farm_temperature", "z_farm_rh", "z_farm_nh3", "z_farm_windspeed"}) {
            double s = 0;
            for (JsonObject r : l) s += Store.dbl(Store.s(r, f));
            o.addProperty(f, String.format("%.1f", s / l.size()));
        }
        a.add(o);
        return Main.env("true", a);
    }

    /** searchAlter{z_org_id,dt_start,dt_end,index_start,index_end}: each reading outside a limit of "devLimits" is an alarm
     *  {z_date "yyyy-MM-dd HH:mm:ss", z_content}, newest first, rows index_start..index_end (1-based, inclusive). */
    static JsonArray alarms(Store st, Map<String, String> p) {
        String org = Store.p(p, "z_org_id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : readings(st, Store.cut(Store.p(p, "dt_start")), Store.cut(Store.p(p, "dt_end")))) {
            if (!org.isEmpty() && !org.equals(Store.s(r, "z_org_id"))) continue;
            for (JsonObject lim : st.coll("devLimits")) {
                String f = Store.s(lim, "field"), v = Store.s(r, f);
                if (v.isEmpty()) continue;
                double x = Store.dbl(v);
                boolean high = !Store.s(lim, "max").isEmpty() && x > Store.dbl(Store.s(lim, "max")), low = !Store.s(lim, "min").isEmpty() && x < Store.dbl(Store.s(lim, "min"));
                if (!high && !low) continue;
                JsonObject o = new JsonObject();
                o.addProperty("z_date", Store.s(r, "z_day") + " " + Store.s(r, "z_time"));
                o.addProperty("z_content", dormName(st, Store.s(r, "z_dorm")) + Store.s(lim, "label") + v + Store.s(lim, "unit") + (high ? "，高于上限" + Store.s(lim, "max") : "，低于下限" + Store.s(lim, "min")) + Store.s(lim, "unit"));
                l.add(o);
            }
        }
        l.sort((x, y) -> Store.s(y, "z_date").compareTo(Store.s(x, "z_date")));
        int from = Math.max(1, Store.num(Store.p(p, "index_start"), 1)), to = Store.num(Store.p(p, "index_end"), l.size());
        JsonArray a = new JsonArray();
        for (int i = from - 1; i < Math.min(to, l.size()); i++) a.add(l.get(i));
        return a;
    }
}
