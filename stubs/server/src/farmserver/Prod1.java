// Stand-in server: the rules of the transfer, death, cull and sale routes of stubs/server/data/prod1.json. A route with
// "prod1":{…} runs its generic op (Store.op) with these steps around it:
//   reads   "left":f      rows whose pig (field f) has left the farm (a breeder death, cull or sale is stored for it) are left out;
//           "waiting":f   rows whose pig (field f) is already on the for-sale list (waitSales, not yet sold) are left out;
//           "solo":true   sale list by param type: 1 breeder sales (if_solo 1), 2 the other sales, else all;
//           "rows":true   (op ID) one row per detail row, detail fields over the header's (records found by the idParams);
//           "object":{k:coll,…}  info = {k:[rows of coll],…} (getDieCauseType);
//           "as":{out:field|"@const"}  each output row gets out = its own field as it was before renaming (or a constant).
//   writes  "stock":{"batch"|"dorm":field,"num":field,"what":label,"unless":{field:value}} (SAVE/UPD) refuses a count above
//           the batch's or dorm's stock: the seeded batch head count minus the stored deaths, culls, sales and transfers
//           out, plus the transfers in (a dorm's stock is that of its batches plus its own dorm-level records and the culls kept in it for sale);
//           "pig":field + "refuse":message (SAVE/UPD) refuses a pig that has left; "lift":[fields] copies the first detail row's
//           (non-blank) values into the stored header (the list reads them there); "join":[…] as Store's join, after lifting;
//           "pigSet":{pigField:recordField|"@const"} (SAVE/UPD) and "pigBack" (DEL) update the pig named by "pig" (pigSet keeps the old
//           values in the record's "_pig_<pigField>", so a pigBack of "_pig_<pigField>" restores them);
//           "wait":true  saveWaitSalePig: one for-sale row per pig of the comma lists z_zzda_id / z_one_no.
// Hook (Main.app, before store.op):  if (rt.has("prod1")) return Prod1.op(store, name, rt, p, user);
package farmserver;

import com.google.gson.*;
import java.util.*;

final class Prod1 {
    private Prod1() { }

    static String op(Store st, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        JsonObject o = rt.getAsJsonObject("prod1");
        String op = Store.s(rt, "op").toUpperCase();
        if (o.has("object")) {
            JsonObject info = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("object").entrySet())
                info.add(e.getKey(), Store.outAll(st.coll(e.getValue().getAsString())));
            return Main.env("true", info);
        }
        if (o.has("wait")) return saveWait(st, p, user);
        String out;
        if (o.has("rows")) out = rows(st, rt, p);
        else if (o.has("left") || o.has("waiting") || o.has("solo")) out = filtered(st, name, rt, o, p, user);
        else if (op.equals("SAVE") || op.equals("UPD")) out = write(st, name, rt, o, op, p, user);
        else if (op.equals("DEL")) out = delete(st, name, rt, o, p, user);
        else out = st.op(name, rt, p, user);
        return o.has("as") ? as(out, o.getAsJsonObject("as")) : out;
    }

    // ---- writes ----
    static String write(Store st, String name, JsonObject rt, JsonObject o, String op, Map<String, String> p, JsonObject user) {
        JsonObject h = Store.decode(p);
        String self = Store.s(h, "id_key");
        if (self.isEmpty()) self = Store.s(h, "vou_id");
        if (self.isEmpty()) self = Store.p(p, "idkey", "id_key", "vou_id", "id");
        if (o.has("refuse")) {
            String pig = field(h, Store.s(o, "pig"));
            if (!pig.isEmpty() && left(st).contains(pig)) return Main.env("false", Store.s(o, "refuse"));
        }
        if (o.has("stock")) {
            String refusal = stock(st, o.getAsJsonObject("stock"), h, op.equals("UPD") ? self : "");
            if (refusal != null) return Main.env("false", refusal);
        }
        String out = st.op(name, rt, p, user);
        JsonObject env = JsonParser.parseString(out).getAsJsonObject();
        if (!"true".equals(Store.s(env, "flag"))) return out;
        String id = env.get("info").isJsonObject() ? Store.s(env.getAsJsonObject("info"), "id_key") : Store.s(env, "id_key");
        if (op.equals("UPD") && id.isEmpty()) id = self;
        for (JsonObject r : st.coll(st.collOf(rt, p))) {
            if (!Store.isKey(r, id)) continue;
            for (JsonElement f : o.has("lift") ? o.getAsJsonArray("lift") : new JsonArray()) {
                String v = detail(r, f.getAsString());
                if (!v.isEmpty()) r.addProperty(f.getAsString(), v);
            }
            if (o.has("join")) { JsonObject j = new JsonObject(); j.add("join", o.get("join")); st.join(j, r); }
            pigSet(st, o, "pigSet", r);
            break;
        }
        return out;
    }

    static String delete(Store st, String name, JsonObject rt, JsonObject o, Map<String, String> p, JsonObject user) {
        Set<String> keys = new HashSet<>(Arrays.asList(Store.p(p, "id", "idkey", "idks", "id_key", "vou_id").split(",")));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject r : st.coll(st.collOf(rt, p))) for (String k : keys) if (!k.isEmpty() && Store.isKey(r, k)) { gone.add(r); break; }
        String out = st.op(name, rt, p, user);
        if (out.startsWith("{\"flag\":\"true\"")) for (JsonObject r : gone) pigSet(st, o, "pigBack", r);
        return out;
    }

    /** Sets fields of the pig the record names ("pig"): values are the record's fields, or "@text" for a constant; "pigSet" keeps the
     *  pig's values as they were in the record's hidden "_pig_<field>" (a "pigBack" of "_pig_<field>" puts them back). */
    static void pigSet(Store st, JsonObject o, String which, JsonObject r) {
        if (!o.has(which)) return;
        String pig = Store.s(r, Store.s(o, "pig"));
        if (pig.isEmpty()) return;
        for (JsonObject x : st.coll("pigs")) {
            if (!pig.equals(Store.s(x, "id_key"))) continue;
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject(which).entrySet()) {
                String v = e.getValue().getAsString(), val = v.startsWith("@") ? v.substring(1) : Store.s(r, v);
                if (which.equals("pigSet") && !r.has("_pig_" + e.getKey())) r.addProperty("_pig_" + e.getKey(), Store.s(x, e.getKey()));
                if (v.startsWith("@") || !val.isEmpty()) x.addProperty(e.getKey(), val);
            }
        }
    }

    /** A field of the record's first detail row ("" when it has none). */
    static String detail(JsonObject r, String k) {
        for (JsonElement d : Store.details(r)) if (d.isJsonObject()) return Store.s(d.getAsJsonObject(), k);
        return "";
    }

    /** A field of a record, or of its first detail row when the header lacks it. */
    static String field(JsonObject r, String k) {
        String v = Store.s(r, k);
        if (!v.isEmpty() || k.isEmpty()) return v;
        for (JsonElement d : Store.details(r)) if (d.isJsonObject()) return Store.s(d.getAsJsonObject(), k);
        return "";
    }

    // ---- stock ----
    static String stock(Store st, JsonObject s, JsonObject h, String self) {
        if (s.has("unless")) for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("unless").entrySet())
            if (field(h, e.getKey()).equals(e.getValue().getAsString())) return null;
        int n = Store.num(field(h, Store.s(s, "num")), 0);
        boolean batch = s.has("batch");
        String where = field(h, Store.s(s, batch ? "batch" : "dorm"));
        if (where.isEmpty() || where.equals("-1")) return null;
        int have = batch ? batchStock(st, where, self) : dormStock(st, where, self);
        if (n <= have) return null;
        return Store.s(s, "what", "头数") + n + "头超过" + (batch ? "批次" : "舍栏") + "存栏，现存栏" + have + "头";
    }

    /** Seeded head count of the batch, minus its deaths, culls and transfers out, plus its transfers in. */
    static int batchStock(Store st, String batch, String self) {
        int n = 0;
        for (JsonObject b : st.coll("batches")) if (batch.equals(Store.s(b, "id_key"))) n += Store.num(Store.s(b, "z_number"), 0);
        n -= sum(st, "dieRecs", "3", "z_batch", batch, self) + sum(st, "elimiRecs", "3", "z_batch", batch, self)
                + sum(st, "groupRecs", "3", "z_roll_batch", batch, self);
        return n + sum(st, "groupRecs", "3", "z_rill_batch", batch, self);
    }

    /** The stock of the dorm's batches, minus its dorm-level deaths, culls, transfers out and sales, plus its transfers in and the
     *  pen and batch culls kept there for sale (z_disuse_way 2, z_zr_dorm). */
    static int dormStock(Store st, String dorm, String self) {
        int n = 0;
        for (JsonObject b : st.coll("batches")) if (dorm.equals(Store.s(b, "z_dorm"))) n += batchStock(st, Store.s(b, "id_key"), self);
        n -= sum(st, "dieRecs", "2", "z_dorm", dorm, self) + sum(st, "elimiRecs", "2", "z_dorm", dorm, self)
                + sum(st, "groupRecs", "2", "z_dorm_zc", dorm, self);
        for (JsonObject r : st.coll("saleRecs"))
            if (!"1".equals(Store.s(r, "if_solo")) && !Store.isKey(r, self) && dorm.equals(field(r, "z_dorm_id"))) n -= Store.num(Store.s(r, "sum_number"), 0);
        for (JsonObject r : st.coll("elimiRecs"))
            if (!"1".equals(Store.s(r, "z_if_group")) && "2".equals(Store.s(r, "z_disuse_way")) && dorm.equals(Store.s(r, "z_zr_dorm")) && !Store.isKey(r, self))
                n += Store.num(Store.s(r, "z_number"), 0);
        return n + sum(st, "groupRecs", "2", "z_dorm_zr", dorm, self);
    }

    static int sum(Store st, String coll, String group, String f, String v, String self) {
        int n = 0;
        for (JsonObject r : st.coll(coll))
            if (group.equals(Store.s(r, "z_if_group")) && v.equals(Store.s(r, f)) && !Store.isKey(r, self)) n += Store.num(Store.s(r, "z_number"), 0);
        return n;
    }

    // ---- reads ----
    /** Pigs that have left: a breeder death or cull, or a breeder sale, is stored for them. */
    static Set<String> left(Store st) {
        Set<String> s = new HashSet<>();
        for (String c : new String[]{"dieRecs", "elimiRecs"})
            for (JsonObject r : st.coll(c)) if ("1".equals(Store.s(r, "z_if_group"))) s.add(field(r, "z_one_no"));
        for (JsonObject r : st.coll("saleRecs")) if ("1".equals(Store.s(r, "if_solo"))) s.add(field(r, "z_individual_id"));
        s.remove("");
        return s;
    }

    /** Runs the generic op over the collection's rows that pass the "left" / "waiting" / "solo" filters. */
    static String filtered(Store st, String name, JsonObject rt, JsonObject o, Map<String, String> p, JsonObject user) {
        Set<String> gone = left(st), waiting = new HashSet<>();
        for (JsonObject w : st.coll("waitSales")) if (!gone.contains(Store.s(w, "z_zzda_id"))) waiting.add(Store.s(w, "z_zzda_id"));
        String type = Store.p(p, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.coll(st.collOf(rt, p))) {
            if (o.has("left") && gone.contains(Store.s(r, Store.s(o, "left")))) continue;
            if (o.has("waiting") && waiting.contains(Store.s(r, Store.s(o, "waiting")))) continue;
            if (o.has("solo") && (type.equals("1") && !"1".equals(Store.s(r, "if_solo")) || type.equals("2") && "1".equals(Store.s(r, "if_solo")))) continue;
            rows.add(r);
        }
        String tmp = "\u0001prod1";
        JsonObject q = rt.deepCopy();
        q.remove("collBy");
        q.addProperty("coll", tmp);
        st.colls.put(tmp, rows);
        try { return st.op(name, q, p, user); } finally { st.colls.remove(tmp); }
    }

    /** ID over detail rows: each record found by the idParams becomes its detail rows (detail fields over the header's). */
    static String rows(Store st, JsonObject rt, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (String n : Store.list(rt, "idParams")) {
            String v = Store.p(p, n);
            if (v.isEmpty()) continue;
            for (JsonObject r : st.coll(st.collOf(rt, p))) {
                if (!Arrays.asList(v.split(",")).stream().anyMatch(k -> Store.isKey(r, k))) continue;
                for (JsonElement d : Store.details(r)) {
                    JsonObject m = Store.out(r);
                    m.addProperty("mainid", Store.s(r, "id_key"));
                    if (d.isJsonObject()) d.getAsJsonObject().entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                    a.add(m);
                }
            }
            break;
        }
        return Main.env("true", a);
    }

    /** Renames output fields: out = the row's field as it was before renaming, or a constant "@text". */
    static String as(String out, JsonObject as) {
        JsonObject env = JsonParser.parseString(out).getAsJsonObject();
        JsonElement info = env.get("info");
        if (info != null && info.isJsonArray()) for (JsonElement e : info.getAsJsonArray()) rename(e, as);
        else rename(info, as);
        List<Object> kv = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : env.entrySet())
            if (!e.getKey().equals("flag") && !e.getKey().equals("info")) { kv.add(e.getKey()); kv.add(e.getValue()); }
        return Main.env(Store.s(env, "flag"), info, kv.toArray());
    }

    static void rename(JsonElement row, JsonObject as) {
        if (row == null || !row.isJsonObject()) return;
        JsonObject o = row.getAsJsonObject(), before = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : as.entrySet()) {
            String f = e.getValue().getAsString(), v = f.startsWith("@") ? f.substring(1) : Store.s(before, f);
            if (!v.isEmpty()) o.addProperty(e.getKey(), v);
        }
    }

    // ---- for-sale list ----
    /** saveWaitSalePig{master:{z_zzda_id:"a,b",z_one_no:"A,B",z_zc_id,z_entering_id,z_entering_date}}: one row per pig. */
    static String saveWait(Store st, Map<String, String> p, JsonObject user) {
        JsonObject h = Store.decode(p);
        Set<String> gone = left(st), waiting = new HashSet<>();
        for (JsonObject w : st.coll("waitSales")) waiting.add(Store.s(w, "z_zzda_id"));
        int n = 0;
        for (String id : Store.s(h, "z_zzda_id").split(",")) {
            if (id.isEmpty() || gone.contains(id) || waiting.contains(id)) continue;
            for (JsonObject pig : st.coll("pigs")) {
                if (!id.equals(Store.s(pig, "id_key"))) continue;
                JsonObject w = new JsonObject();
                w.addProperty("id_key", st.next());
                w.addProperty("z_org_id", Store.s(pig, "z_org_id"));
                w.addProperty("z_zc_id", Store.s(h, "z_zc_id", Store.s(pig, "z_org_id")));
                w.addProperty("z_zc_nm", Store.s(pig, "z_org_nm"));
                w.addProperty("z_zzda_id", id);
                for (String f : new String[]{"z_one_no", "z_sex", "z_birthday", "z_breed", "z_breed_nm", "z_dq_dorm", "z_dq_dorm_nm", "z_dq_status_nm", "z_pig_type_nm", "z_overbit"})
                    w.addProperty(f, Store.s(pig, f));
                w.addProperty("z_sex_nm", "1".equals(Store.s(pig, "z_sex")) ? "公" : "母");
                w.addProperty("z_count_type", Store.s(pig, "z_pig_type"));
                w.addProperty("z_count_name", Store.s(pig, "z_pig_type_nm"));
                w.addProperty("z_entering_id", Store.s(h, "z_entering_id", Store.s(user, "id")));
                w.addProperty("z_entering_nm", Store.s(user, "username"));
                w.addProperty("z_entering_date", Store.cut(Store.s(h, "z_entering_date", Store.now("yyyy-MM-dd"))));
                st.coll("waitSales").add(w);
                waiting.add(id);
                n++;
            }
        }
        return n == 0 ? Main.env("false", "所选猪只已在待售列表或已离场") : Main.env("true", "保存成功", "message", "已加入待售" + n + "头");
    }
}
