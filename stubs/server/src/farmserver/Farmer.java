// Stand-in server: the farmer-management (yhgl/…) replies that the generic operations of Store cannot express — lists
// filtered by comma lists of farmers, record lists flattened over their detail rows, list replies under "details",
// master/detail replies, confirmations with the confirming user and date, the patrol's "z_data" payload, and the yhgl
// picture list (the farmer forms read each picture's id as "id_key").
//
// A route with "farmer":true (stubs/server/data/farmer.json) runs here; its "op" is one of Store's or:
//   FQ      as Q (org, date, keyword, eq, where; sort; page start/rcount), plus
//           "in":{param:field} keeps rows whose field is in the comma list of the param (when the param is non-empty),
//           "flat":true gives one row per detail row: header fields, then the detail's fields, with "mainid" = header id_key
//           and "vou_id" = header vou_id ("flatAlias":{out:detailField} copies detail fields under other names),
//           "listKey":"details" sends the rows under that key instead of "info".
//   FDETAIL the record addressed by id_key / vou_id / idkey: {"flag":"true","info":"","main":{…},"detail":[…]}.
//   FSURE   confirms the records addressed by idks / id_key: "set":{field:value}, "map":{field:param}, "stamp":date field (today).
// Option "zdata":true (SAVE/UPD): the record comes as the JSON text of form field z_data.
// Hooks (Main.app): before the built-in picture routes
//     if (name.matches("yhgl/UploadController/queryPicInfos?")) return Farmer.pictures(p);
// and before store.op
//     if (rt.has("farmer")) return Farmer.op(store, name, rt, p, user);
package farmserver;

import com.google.gson.*;
import java.util.*;

final class Farmer {
    private Farmer() { }

    /** The yhgl picture list: the built-in list with each picture's id also under "id_key". */
    static String pictures(Map<String, String> p) {
        JsonArray a = Main.picList(Store.p(p, "vou_id", "id_key", "idkey"), true);
        for (JsonElement e : a) e.getAsJsonObject().addProperty("id_key", Store.s(e.getAsJsonObject(), "fid"));
        return Main.env("true", a);
    }

    /** Reply of a route marked "farmer". */
    static String op(Store store, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        if (rt.has("zdata") && rt.get("zdata").getAsBoolean()) {
            Map<String, String> q = new LinkedHashMap<>(p);
            q.put("master", Store.p(p, "z_data"));
            q.remove("z_data");
            return store.op(name, rt, q, user);
        }
        switch (Store.s(rt, "op").toUpperCase()) {
            case "FQ": return list(store, rt, p);
            case "FDETAIL": return detail(store, rt, p);
            case "FSURE": return sure(store, rt, p);
            default: return store.op(name, rt, p, user);
        }
    }

    static String list(Store store, JsonObject rt, Map<String, String> p) {
        List<JsonObject> l = store.filter(rt, p);
        if (rt.has("in")) for (Map.Entry<String, JsonElement> in : rt.getAsJsonObject("in").entrySet()) {
            String v = Store.p(p, in.getKey());
            if (v.isEmpty()) continue;
            Set<String> keys = new HashSet<>(Arrays.asList(v.split(",")));
            String f = in.getValue().getAsString();
            l.removeIf(r -> !keys.contains(Store.s(r, f)));
        }
        store.sort(rt, l, p);
        List<JsonObject> rows = new ArrayList<>();
        boolean flat = rt.has("flat") && rt.get("flat").getAsBoolean();
        for (JsonObject r : l) {
            if (!flat) { rows.add(Store.out(r)); continue; }
            for (JsonElement d : Store.details(r)) {
                JsonObject m = Store.out(r);
                d.getAsJsonObject().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                m.addProperty("mainid", Store.s(r, "id_key"));
                m.addProperty("vou_id", Store.s(r, "vou_id", Store.s(r, "id_key")));
                if (rt.has("flatAlias")) for (Map.Entry<String, JsonElement> a : rt.getAsJsonObject("flatAlias").entrySet())
                    m.addProperty(a.getKey(), Store.s(d.getAsJsonObject(), a.getValue().getAsString()));
                rows.add(m);
            }
        }
        int start = Math.max(1, Store.num(Store.p(p, "start"), 1)), rc = Store.num(Store.p(p, "rcount"), 0);
        if (rc > 0) rows = rows.subList(Math.min(rows.size(), start - 1), Math.min(rows.size(), start - 1 + rc));
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        String key = Store.s(rt, "listKey");
        return key.isEmpty() ? Main.env("true", a) : Main.env("true", "", key, a);
    }

    static String detail(Store store, JsonObject rt, Map<String, String> p) {
        String k = Store.p(p, "id_key", "vou_id", "idkey");
        for (JsonObject r : store.coll(store.collOf(rt, p)))
            if (!k.isEmpty() && Store.isKey(r, k)) return Main.env("true", "", "main", Store.out(r), "detail", Store.details(r));
        return Main.env("false", "记录不存在");
    }

    static String sure(Store store, JsonObject rt, Map<String, String> p) {
        Set<String> keys = new HashSet<>(Arrays.asList(Store.p(p, "idks", "id_key").split(",")));
        keys.remove("");
        int n = 0;
        for (JsonObject r : store.coll(store.collOf(rt, p))) {
            if (keys.stream().noneMatch(k -> Store.isKey(r, k))) continue;
            Store.set(rt, r);
            for (String q : Store.list(rt, "map")) { String[] fp = q.split("=", 2); r.addProperty(fp[0], Store.p(p, fp[1])); }
            if (rt.has("stamp")) r.addProperty(Store.s(rt, "stamp"), Store.now("yyyy-MM-dd"));
            n++;
        }
        return n == 0 ? Main.env("false", "记录不存在") : Main.env("true", Store.s(rt, "info", "确认成功"));
    }
}
