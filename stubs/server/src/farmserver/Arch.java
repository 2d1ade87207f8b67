// Stand-in server, part "arch" (pig archives 档案 and contracts 合同): the replies that the generic route ops of Store cannot build
// (a status list filter, a sow's whole history from the breeding collections, a boar's collection and mating counts, the
// ear-tag uniqueness check and the contract state rules). Routes and seed rows: stubs/server/data/arch.json.
package farmserver;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.*;

final class Arch {
    private Arch() { }

    /** Contract states (xcc.utils.Constants.contractType): 0 未审核 (not submitted), 9 审核中 (submitted), 1 已审核 (approved). */
    static final String NOT_SUBMITTED = "0", SUBMITTED = "9", APPROVED = "1";

    private static Store store;

    /** Routes marked "arch": true in arch.json (Main.app: if (rt.has("arch")) return Arch.op(store, name, rt, p, user);). */
    static String op(Store s, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        store = s;
        switch (name) {
            case "sowDocument": return sows(rt, p);
            case "getArchivesInfo": return sowInfo(p);
            case "getBoarArchivesInfo": return boarInfo(p);
            case "saveOriginalArchives": case "updateArchives": return saveArchive(name, rt, p, user);
            case "queryContract": case "queryContractAudit": return contracts(name, rt, p, user);
            case "auditAndUnAudit": return audit(p, user);
            case "referAndUnReferContract": return refer(p, user);
            default: return store.op(name, rt, p, user);
        }
    }

    static Store st() { return store; }

    // ---- archives ----

    /** sowDocument{z_one_no,z_sex,type,z_dorm,z_org_id,start,rcount}: the farm's pigs of one sex whose state is in the comma list "type". */
    static String sows(JsonObject rt, Map<String, String> p) {
        Set<String> states = new HashSet<>(Arrays.asList(Store.p(p, "type").split(",")));
        states.remove("");
        List<JsonObject> l = st().filter(rt, p).stream()
                .filter(r -> states.isEmpty() || states.contains(Store.s(r, "z_dq_status"))).collect(Collectors.toList());
        st().sort(rt, l, p);
        int start = Math.max(1, Store.num(Store.p(p, "start"), 1)), rc = Store.num(Store.p(p, "rcount"), 0);
        if (rc > 0) l = l.subList(Math.min(l.size(), start - 1), Math.min(l.size(), start - 1 + rc));
        JsonArray a = new JsonArray();
        for (JsonObject r : l) {
            JsonObject o = Store.out(r);
            o.addProperty("z_dq_tc", Store.s(r, "z_birth_num", "0"));
            // archives loaded as seed data (not entered in the app) count as entered by the system, staff 0
            o.addProperty("z_entering_staff", Store.s(r, "z_entering_staff", "0"));
            a.add(o);
        }
        return Main.env("true", a);
    }

    /** The pig with id_key (= z_zzda_id) zzda_id, if it belongs to the farm z_org_id (when sent). */
    static JsonObject pig(Map<String, String> p) {
        String id = Store.p(p, "zzda_id", "z_zzda_id", "id_key"), org = Store.p(p, "z_org_id");
        for (JsonObject r : st().coll("pigs"))
            if (!id.isEmpty() && (id.equals(Store.s(r, "id_key")) || id.equals(Store.s(r, "z_zzda_id"))))
                return org.isEmpty() || Arrays.asList(org.split(",")).contains(Store.s(r, "z_org_id")) ? r : null;
        return null;
    }

    /** A pig's records in one breeding collection, by parity (z_birth_num) then date, newest first. */
    static JsonArray records(String coll, String dateField, String pigId) {
        List<JsonObject> l = st().coll(coll).stream().filter(r -> pigId.equals(Store.s(r, "z_zzda_id"))).collect(Collectors.toList());
        l.sort(Comparator.comparingInt((JsonObject r) -> Store.num(Store.s(r, "z_birth_num"), 0)).reversed()
                .thenComparing((x, y) -> Store.s(y, dateField).compareTo(Store.s(x, dateField))));
        return Store.outAll(l);
    }

    /** getArchivesInfo{zzda_id,z_org_id}: info [{archives:[pig], birth, weaning, check, breed}] (ArchivesDetailActivity). */
    static String sowInfo(Map<String, String> p) {
        JsonObject r = pig(p);
        if (r == null) return Main.env("false", "未找到该猪只档案");
        String id = Store.s(r, "id_key");
        JsonObject a = Store.out(r);
        a.addProperty("z_dq_tc", Store.s(r, "z_birth_num", "0"));
        a.addProperty("z_dq_ycts", "502979".equals(Store.s(r, "z_dq_status")) ? Store.s(r, "z_yc_date") : "");
        JsonArray archives = new JsonArray();
        archives.add(a);
        JsonObject info = new JsonObject();
        info.add("archives", archives);
        info.add("birth", records("birthRecs", "z_birth_date", id));
        info.add("weaning", records("weanRecs", "z_ablactation_date", id));
        info.add("check", records("checkRecs", "z_check_date", id));
        info.add("breed", records("breedRecs", "z_breed_date", id));
        JsonArray out = new JsonArray();
        out.add(info);
        return Main.env("true", out);
    }

    /** getBoarArchivesInfo{zzda_id,z_org_id}: info [] when the boar has no semen collection, else one row of counts. */
    static String boarInfo(Map<String, String> p) {
        JsonObject r = pig(p);
        if (r == null) return Main.env("false", "未找到该猪只档案");
        String id = Store.s(r, "id_key");
        List<JsonObject> gathers = st().coll("gatherRecs").stream().filter(g -> id.equals(Store.s(g, "z_zzda_id"))).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        if (gathers.isEmpty()) return Main.env("true", out);
        long pass = gathers.stream().filter(g -> "1".equals(Store.s(g, "z_qualified"))).count();
        String first = gathers.stream().map(g -> Store.cut(Store.s(g, "z_gather_date"))).filter(d -> !d.isEmpty()).min(String::compareTo).orElse("");
        List<JsonObject> breeds = st().coll("breedRecs").stream()
                .filter(b -> id.equals(Store.s(b, "z_breed_gz")) || id.equals(Store.s(b, "z_breed_gz2")) || id.equals(Store.s(b, "z_breed_gz3")))
                .collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("z_one_no", Store.s(r, "z_one_no"));
        o.addProperty("z_is_use_nm", Store.s(r, "z_dq_status_nm"));
        o.addProperty("z_dorm_nm", Store.s(r, "z_dq_dorm_nm"));
        o.addProperty("z_breed_nm", Store.s(r, "z_breed_nm"));
        o.addProperty("z_birthday", Store.s(r, "z_birthday"));
        o.addProperty("z_count", gathers.size());
        long days = 0;
        try { days = LocalDate.now().toEpochDay() - LocalDate.parse(first).toEpochDay(); } catch (RuntimeException e) { }
        o.addProperty("z_use_days", days);
        o.addProperty("z_qualified", String.valueOf(pass));
        o.addProperty("z_un_qualified", String.valueOf(gathers.size() - pass));
        o.addProperty("z_breed_count", breeds.size());
        o.addProperty("z_birth_count", breeds.stream().filter(b -> "1".equals(Store.s(b, "z_birth_mark"))).count());
        out.add(o);
        return Main.env("true", out);
    }

    /** saveOriginalArchives / updateArchives (flat fields): the ear tag is required and unique in the farm, then the route's SAVE / UPD. */
    static String saveArchive(String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        String no = Store.p(p, "z_one_no").trim(), id = Store.p(p, "id_key");
        boolean upd = name.equals("updateArchives");
        if (upd && id.isEmpty()) return Main.env("false", "缺少档案id");
        if (!upd && no.isEmpty()) return Main.env("false", "个体号不能为空");
        String org = Store.p(p, "z_org_id");
        if (org.isEmpty()) org = Store.s(user, "z_org_id");
        if (upd && org.isEmpty()) for (JsonObject r : st().coll("pigs")) if (id.equals(Store.s(r, "id_key"))) org = Store.s(r, "z_org_id");
        for (JsonObject r : st().coll("pigs"))
            if (!no.isEmpty() && no.equals(Store.s(r, "z_one_no")) && org.equals(Store.s(r, "z_org_id")) && !id.equals(Store.s(r, "id_key")))
                return Main.env("false", "个体号" + no + "已存在");
        return st().op(name, rt, p, user);
    }

    // ---- contracts ----

    static String auditNm(String mark) { return APPROVED.equals(mark) ? "已审核" : SUBMITTED.equals(mark) ? "审核中" : "未审核"; }

    static boolean approver(JsonObject user) { return user == null || "1".equals(Store.s(user, "z_is_an")); }

    /** queryContract (all states; substring search on z_ht_no, z_org_nm, z_supplier_nm) and queryContractAudit (submitted and approved,
     *  with dq_audit_mark 审核中 / 已审核); both filtered by company z_org_id and z_ht_date begin_dt..end_dt, newest first. */
    static String contracts(String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        boolean audit = name.equals("queryContractAudit");
        if (audit && !approver(user)) return Main.env("false", "没有合同审批权限");
        List<JsonObject> l = st().filter(rt, p).stream().filter(r -> {
            if (audit && !SUBMITTED.equals(Store.s(r, "audit_mark")) && !APPROVED.equals(Store.s(r, "audit_mark"))) return false;
            for (String f : new String[]{"z_ht_no", "z_org_nm", "z_supplier_nm"})
                if (!Store.p(p, f).trim().isEmpty() && !Store.s(r, f).contains(Store.p(p, f).trim())) return false;
            return true;
        }).collect(Collectors.toList());
        st().sort(rt, l, p);
        JsonArray a = new JsonArray();
        int rn = 0;
        for (JsonObject r : l) {
            JsonObject o = Store.out(r);
            o.remove("details");
            o.addProperty("rn", ++rn);
            if (audit) o.addProperty("dq_audit_mark", auditNm(Store.s(r, "audit_mark")));
            a.add(o);
        }
        return Main.env("true", a);
    }

    static JsonObject contract(Map<String, String> p) {
        String id = Store.p(p, "id_key", "idkey", "idks");
        for (JsonObject r : st().coll("contracts")) if (!id.isEmpty() && id.equals(Store.s(r, "id_key"))) return r;
        return null;
    }

    static void mark(JsonObject r, String mark) {
        r.addProperty("audit_mark", mark);
        r.addProperty("audit_mark_nm", auditNm(mark));
    }

    /** auditAndUnAudit{id_key,audit_mark}: 1 approves a submitted contract, 9 revokes an approval (back to 审核中); approvers only. */
    static String audit(Map<String, String> p, JsonObject user) {
        if (!approver(user)) return Main.env("false", "没有合同审批权限");
        JsonObject r = contract(p);
        if (r == null) return Main.env("false", "合同不存在");
        String to = Store.p(p, "audit_mark"), now = Store.s(r, "audit_mark");
        if (APPROVED.equals(to)) {
            if (APPROVED.equals(now)) return Main.env("false", "该合同已审核，不能重复审核");
            if (!SUBMITTED.equals(now)) return Main.env("false", "该合同未提交，不能审核");
        } else if (SUBMITTED.equals(to)) {
            if (!APPROVED.equals(now)) return Main.env("false", "该合同未审核，不能消审");
        } else return Main.env("false", "审核标志错误");
        mark(r, to);
        r.addProperty("audit_id", Store.s(user, "id_key"));
        r.addProperty("audit_nm", Store.s(user, "z_name"));
        r.addProperty("audit_dt", Store.now("yyyy-MM-dd HH:mm:ss"));
        return Main.env("true", APPROVED.equals(to) ? "审核成功" : "消审成功");
    }

    /** referAndUnReferContract{id_key,audit_mark}: 9 submits a contract that is not submitted, 0 withdraws a submitted one (an approved
     *  contract must be revoked first). Without id_key it submits a new contract from the fields of ContractAddActivity. */
    static String refer(Map<String, String> p, JsonObject user) {
        String to = Store.p(p, "audit_mark");
        if (!SUBMITTED.equals(to) && !NOT_SUBMITTED.equals(to)) return Main.env("false", "提交标志错误");
        if (Store.p(p, "id_key", "idkey", "idks").isEmpty()) return newContract(p, user, to);
        JsonObject r = contract(p);
        if (r == null) return Main.env("false", "合同不存在");
        String now = Store.s(r, "audit_mark");
        if (APPROVED.equals(now)) return Main.env("false", SUBMITTED.equals(to) ? "该合同已审核" : "已审核的合同不能撤回，请先消审");
        if (now.equals(to)) return Main.env("false", SUBMITTED.equals(to) ? "该合同已提交" : "该合同未提交");
        mark(r, to);
        return Main.env("true", SUBMITTED.equals(to) ? "提交成功" : "撤回成功");
    }

    static final String[] CONTRACT_FIELDS = {"z_zc_id", "z_supplier_nm", "z_ht_no", "z_ht_address", "z_ht_date", "s_zlbz", "s_cpbz", "s_jhsj",
            "s_jhdd", "s_ysfs_fy", "s_yssj", "s_ystj", "s_jsfs", "s_wyzr", "s_jfjjfs", "s_remark"};

    static String newContract(Map<String, String> p, JsonObject user, String mark) {
        if (Store.p(p, "z_zc_id").isEmpty()) return Main.env("false", "请选择猪场");
        if (Store.p(p, "z_supplier_nm").trim().isEmpty()) return Main.env("false", "请填写供应商");
        String no = Store.p(p, "z_ht_no").trim();
        if (no.isEmpty()) return Main.env("false", "请填写合同编号");
        if (Store.p(p, "z_ht_date").isEmpty()) return Main.env("false", "请选择合同日期");
        for (JsonObject r : st().coll("contracts")) if (no.equals(Store.s(r, "z_ht_no"))) return Main.env("false", "合同编号" + no + "已存在");
        JsonObject farm = null;
        for (JsonObject f : st().coll("farms")) if (Store.p(p, "z_zc_id").equals(Store.s(f, "id_key"))) farm = f;
        if (farm == null) return Main.env("false", "猪场不存在");
        JsonObject r = new JsonObject();
        r.addProperty("id_key", st().next());
        r.addProperty("z_org_id", Store.s(farm, "m_org_id"));
        r.addProperty("z_org_nm", Store.s(farm, "m_org_nm"));
        for (String f : CONTRACT_FIELDS) r.addProperty(f, Store.p(p, f).trim());
        r.addProperty("z_zc_nm", Store.s(farm, "z_org_nm"));
        r.addProperty("z_supplier_id", "0");
        r.addProperty("s_work_id", Store.s(user, "id_key", "0"));
        r.addProperty("s_work_nm", Store.s(user, "z_name"));
        r.addProperty("s_work_dt", Store.now("yyyy-MM-dd HH:mm:ss"));
        mark(r, mark);
        st().coll("contracts").add(r);
        return Main.env("true", SUBMITTED.equals(mark) ? "合同已提交审核" : "合同已保存", "id_key", Store.s(r, "id_key"));
    }
}
