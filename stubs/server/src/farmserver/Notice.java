// Stand-in server, part "notice": the notices (公告) PushMessageService polls for with getInfoQueryStatus.
// Routes and seed rows: stubs/server/data/notice.json.  Hook (Main.app, before store.op):
//     if (rt.has("notice")) return Notice.op(store, name, rt, p, user);
// The app sends id_key = the ids of the notices it has already shown (comma list, "0" at first: PreferencesService keeps
// them, the service then sends the last batch's ids), so the answer is the notices of "coll" newer than the largest of
// those ids that are meant for the user: a row's z_org_id (a farm) and usrid (one user) each limit it when not blank.
package farmserver;

import com.google.gson.*;
import java.util.*;

final class Notice {
    private Notice() { }

    static String op(Store st, String name, JsonObject rt, Map<String, String> p, JsonObject user) {
        if (user == null) return Main.env("false", "请先登录");
        long seen = 0;
        for (String k : Store.p(p, "id_key").split(",")) seen = Math.max(seen, num(k));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : st.coll(Store.s(rt, "coll"))) {
            String org = Store.s(r, "z_org_id"), usr = Store.s(r, "usrid");
            if (num(Store.s(r, "id_key")) <= seen) continue;
            if (!org.isEmpty() && !org.equals(Store.s(user, "z_org_id")) || !usr.isEmpty() && !usr.equals(Store.s(user, "id_key"))) continue;
            l.add(r);
        }
        st.sort(rt, l);
        return Main.env("true", Store.outAll(l));
    }

    static long num(String v) {
        try { return Long.parseLong(v.trim()); } catch (RuntimeException e) { return 0; }
    }
}
