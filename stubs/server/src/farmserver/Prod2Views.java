// Stand-in server: output views for the production-record routes of stubs/server/data/prod2.json (feeding, immunisation,
// backfat, treatment, abnormal pigs, month stocktake). A route with "view" runs its generic op, then reshapes the rows:
//   "view":{"rows":true}  (op Q) one row per detail row, detail fields over the header's, plus "mainid" = header id_key;
//                         a record without details stays one row; filtered (keyword also on detail fields), sorted, paged.
//   "view":{"as":{out:field | {collByValue:field}}}  (Q/LOV/ID/ONE) each output row gets out = its own field, read from the
//                         row as stored (so "as" may also rename: {"z_one_no_nm":"z_one_no","z_one_no":"z_zzda_id"}).
//   "view":{"by":{"param":p,"coll":c,"field":f}}  (before the op) when param p is sent, only the rows whose f is in the comma
//                         list f of the row of c whose id_key is p (e.g. a backfat stage's pig states); none when c has no such row.
// Hook (Main.app, before store.op):  if (rt.has("view")) return Prod2Views.op(store, name, rt, p, user);
package farmserver;

import com.google.gson.*;
import java.util.*;

final class Prod2Views {
    private Prod2Views() { }

    static String op(Store st, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        JsonObject v = rt.getAsJsonObject("view");
        if (v.has("by") && !Store.p(p, Store.s(v.getAsJsonObject("by"), "param")).isEmpty()) return by(st, name, rt, p, user);
        String out = v.has("rows") && "Q".equalsIgnoreCase(Store.s(rt, "op")) ? rows(st, rt, p) : st.op(name, rt, p, user);
        if (!v.has("as")) return out;
        JsonObject env = JsonParser.parseString(out).getAsJsonObject();
        JsonElement info = env.get("info");
        if (info != null && info.isJsonArray()) for (JsonElement e : info.getAsJsonArray()) as(v.getAsJsonObject("as"), e, rt, p);
        else as(v.getAsJsonObject("as"), info, rt, p);
        List<Object> kv = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : env.entrySet())
            if (!e.getKey().equals("flag") && !e.getKey().equals("info")) { kv.add(e.getKey()); kv.add(e.getValue()); }
        return Main.env(Store.s(env, "flag"), info, kv.toArray());
    }

    /** The route run over the rows of its collection that "by" keeps, then viewed as the route says. */
    static String by(Store st, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        JsonObject by = rt.getAsJsonObject("view").getAsJsonObject("by"), q = rt.deepCopy();
        String f = Store.s(by, "field"), key = Store.p(p, Store.s(by, "param"));
        Set<String> keep = new HashSet<>();
        for (JsonObject r : st.coll(Store.s(by, "coll"))) if (key.equals(Store.s(r, "id_key"))) keep.addAll(Arrays.asList(Store.s(r, f).split(",")));
        keep.remove("");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.coll(st.collOf(rt, p))) if (keep.contains(Store.s(r, f))) rows.add(r);
        String tmp = "\u0001by";
        q.remove("collBy");
        q.addProperty("coll", tmp);
        q.getAsJsonObject("view").remove("by");
        st.colls.put(tmp, rows);
        try { return op(st, name, q, p, user); } finally { st.colls.remove(tmp); }
    }

    /** Q over detail rows: each record expanded into its detail rows, then filtered (keyword also on detail fields),
     *  sorted and paged as for Q. */
    static String rows(Store st, JsonObject rt, Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : st.coll(st.collOf(rt, p))) {
            JsonArray d = Store.details(r);
            if (d.size() == 0) { all.add(Store.out(r)); continue; }
            for (JsonElement x : d) {
                JsonObject m = Store.out(r);
                m.addProperty("mainid", Store.s(r, "id_key"));
                if (x.isJsonObject()) x.getAsJsonObject().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                all.add(m);
            }
        }
        String tmp = "\u0001rows";
        JsonObject q = rt.deepCopy();
        q.remove("collBy");
        q.addProperty("coll", tmp);
        List<JsonObject> l;
        st.colls.put(tmp, all);
        try { l = st.filter(q, p); st.sort(q, l, p); } finally { st.colls.remove(tmp); }
        int start = Math.max(1, Store.num(Store.p(p, "start"), 1)), rc = Store.num(Store.p(p, "rcount"), 0);
        if (rc > 0) l = l.subList(Math.min(l.size(), start - 1), Math.min(l.size(), start - 1 + rc));
        return Main.env("true", Store.days(rt, Store.outAll(l)));
    }

    /** Sets each alias from the row's values as they were before any alias was applied. */
    static void as(JsonObject as, JsonElement row, JsonObject rt, Map<String, String> p) {
        if (row == null || !row.isJsonObject()) return;
        JsonObject o = row.getAsJsonObject(), before = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : as.entrySet()) {
            JsonElement f = e.getValue();
            if (f.isJsonObject()) f = f.getAsJsonObject().get(Store.p(p, Store.s(rt, "collBy")).replace("-", ""));
            if (f == null || !f.isJsonPrimitive()) continue;
            String val = Store.s(before, f.getAsString());
            if (!val.isEmpty()) o.addProperty(e.getKey(), val);
        }
    }
}
