// Stand-in server for the app's servers (app server /app/…, device server /equipment/…, picture hosts, report server hook):
// THE REPORT SERVER (FineReport protocol, as the app's viewer SDK in com/fr/android speaks it; /work/shared/notes/fr.md §2).
// Main sends here every request on the report port (reports.example:9982), every path containing "ReportServer"
// (e.g. /FindReport/ReportServer, /WebReport/ReportServer) and every /DirectReport/<token>?reportlet=… on :9980.
// Each report the app names is described in stubs/server/data/reports.json ("reports": {path: {title, parameters, blocks}}),
// and its figures are computed on every request from the store's records (the same rows the app's screens save), filtered
// by the report's parameters:
//   entry (no op; formlet=/reportlet= and p_* fields)  -> {sessionid, parameter:[{label, widget}], isShowWindow, delay, parameters}
//   fr_dialog/parameters_d (sessionID, __parameters__) -> the session's parameter values change; text "ok"
//   fr_form/load_content (sessionID)                   -> the form: one fit body with a chart or report block per "blocks" entry
//   fr_form/form_getsource (__chartsourcename__, __chartsize__, sessionID) -> the chart painter's items (one JS-drawn chart)
//   chart/writer_out_html (sessionID, chartID)         -> {chartAttr:{plotType, plotGlyph{axes, seriesList, …}, legendGlyph, titleGlyph}}
//   fr_form/load_content_mobile (sessionID, widgetName, pageIndex) and page_content/json (sessionID, pn) -> a table page
//       {reportTotalPage, currentPageIndex, columns, rows, cells:[{col,row,text,style}]}
//   widget (sessionID, widgetname)                     -> the options of a parameter widget [{text, value}]
//   closesessionid (sessionID)                         -> the session is dropped
//   /DirectReport/<session key>?reportlet=…           -> an HTML page of the report's tables (the app shows it in a WebView)
// Errors (unknown report, unknown session, unknown op) are {"exception": …, "message": …}, as the viewer expects.
// The session key the app sends (param "session", or the DirectReport path) names the user: combo options from a collection
// whose rows carry z_org_id (farms, batches) are only those of the user's farms (vindicator), as the app's own spinners.
// Block keys: "kind" chart|table|list, "plot" bar|pie|line, "title", "coll", "where" {field: parameter} (field value in the
// parameter's comma list, when the parameter is set; {field: {"param", "map": {value: field value}}} maps the parameter's
// codes first), "eq" {field: value|[values]}, "not" {field: [values]}, "batch" {"param", "field"} (rows of the batch the
// parameter names: field equal to it, or for rows without that field, the batch's house z_dorm),
// "date" {"field", "from": parameter, "to": parameter} (compared on the parameter's length: "2024-05" is a month, "2024" a year),
// "group" field (a row per value; "order" [values] fixes the order; "@parameter": the field the parameter names, the last
// of a comma list; "groupLabels" {field: column head}), "sort": true (groups in ascending order),
// "fields" {name: source} (a name for another field, or a derived one: "<date field>:day|week|month|year|days", or
// "<field>:band:<b1>,<b2>,…": "<b1>", "b1-b2", …, "≥bn"); a field the record lacks is read from its first detail row,
// "values" [{"label", "agg": "count" | "sum:<field>" (over all detail rows when the header lacks it) | "avg:<field>" |
// "firstavg:<field>" / "lastavg:<field>" (mean over the rows of the earliest / latest day of the block's "date" field) |
// "stock" (a batch row's head count as Prod1 keeps it: the batch's stock, its house's own records on its first batch) |
// "pct:<label>/<label>" | "div:<label>/<label>" | "gain:<label>" (change per day since the previous group, groups are days) |
// "calc:<label>+<label>-<label>…"}] (one series or table
// column each; a value may bring its own "coll", "date", "eq", "not", "where", "batch", "fields" to count another collection in
// the same groups, and "join" {"coll", "on", "date", "after": field of the row, "days"}: only rows with a matching record
// dated on or after the row's date (within "days"); avg:days averages the days between), "rows" (page size of a table).
// A "list" block shows its records one per row: "columns" [{"label", "field"}], "sort" field (descending with "desc").
// Parameter keys: "name", "label", "type" combo|datetime|text, "format" (datetime), "alias" [names the app also sends it by],
// "lov" {"coll", "text", "value"} (combo options from the store), "options" [{text, value}],
// "default" "@today" | "@monthStart" | "@thisMonth" | "@thisYear" | "@first" | a value.
package farmserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.*;

final class ReportServer {
    private ReportServer() { }

    /** Width of the form design; widget sizes are given on this scale. */
    private static final int DESIGN_WIDTH = 360;
    private static final String[] PALETTE = {"rgb(0,122,255)", "rgb(255,152,0)", "rgb(76,175,80)", "rgb(229,57,53)",
            "rgb(156,39,176)", "rgb(0,188,212)", "rgb(255,193,7)", "rgb(121,85,72)"};

    /** An open report: its path, definition and the current parameter values (names lower-cased). */
    private static final class Session {
        final String id, path;
        final JsonObject def;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject user;
        Session(String id, String path, JsonObject def) { this.id = id; this.path = path; this.def = def; }
    }

    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static JsonObject reports;
    private static long seq = 1000;

    /**
     * @param ex     the exchange (path, raw query, headers, cookies; answer with Main.send)
     * @param body   the raw request body (values may be FineReport cjkEncode'd "[xxxx]")
     * @param params query and form fields already URL-decoded and merged (form wins)
     */
    static void handle(HttpExchange ex, byte[] body, Map<String, String> params) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        params.forEach((k, v) -> p.put(k, cjkDecode(v)));
        String op = p.getOrDefault("op", ""), cmd = p.getOrDefault("cmd", ""), path = ex.getRequestURI().getPath();
        if (path.startsWith("/DirectReport/")) p.putIfAbsent("session", path.substring(14));
        String reply;
        String type = "application/json;charset=UTF-8";
        synchronized (Main.store) {
            try {
                reply = path.startsWith("/DirectReport/") ? direct(p) : answer(op, cmd, p);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error("服务器异常", String.valueOf(e));
            }
        }
        if (!reply.startsWith("{") && !reply.startsWith("[")) type = reply.startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
        System.out.println("REPORT " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " op=" + op + " cmd=" + cmd
                + " -> " + (reply.length() > 160 ? reply.substring(0, 160) + "…" : reply));
        Main.send(ex, 200, type, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String answer(String op, String cmd, Map<String, String> p) {
        if (op.isEmpty() && (p.containsKey("formlet") || p.containsKey("reportlet"))) return entry(p);
        if (op.equals("closesessionid")) { SESSIONS.remove(sessionId(p)); return "ok"; }
        // The real report server answers this request with its directory of reports, but this stub
        // keeps no directory and answers with an error, so a report opens here only by its path.
        if (op.equals("fs_main") && cmd.equals("entry_report")) return error("没有目录", "本服务器没有报表目录, 请按地址打开报表");
        Session s = SESSIONS.get(sessionId(p));
        if (s == null) return error("会话已失效", "会话不存在或已关闭: " + sessionId(p));
        if (op.equals("fr_dialog") && cmd.equals("parameters_d")) return setParameters(s, p.get("__parameters__"));
        if (op.equals("fr_form") && cmd.equals("load_content")) {
            if (p.containsKey("__parameters__")) setParameters(s, p.get("__parameters__"));
            return Main.G.toJson(form(s));
        }
        if (op.equals("fr_form") && cmd.equals("form_getsource")) return Main.G.toJson(chartSource(s, p));
        if (op.equals("chart") && cmd.equals("writer_out_html")) return Main.G.toJson(chart(s, p.getOrDefault("chartID", "")));
        if (op.equals("fr_form") && cmd.equals("load_content_mobile")) {
            if (p.containsKey("__parameters__")) setParameters(s, p.get("__parameters__"));
            return Main.G.toJson(tablePage(s, block(s, p.getOrDefault("widgetName", "")), intOf(p.get("pageIndex"), 1)));
        }
        if (op.equals("page_content") || (op.equals("fr_write") && cmd.equals("read_by_json")))
            return Main.G.toJson(tablePage(s, firstTable(s), intOf(p.get("pn"), 1)));
        if (op.equals("widget")) return Main.G.toJson(options(s, p.getOrDefault("widgetname", "")));
        return error("未知请求", "不支持的请求: op=" + op + " cmd=" + cmd);
    }

    // ---------------------------------------------------------------- sessions and parameters

    private static JsonObject reports() {
        if (reports == null) {
            Path f = Paths.get(System.getProperty("farmserver.data", "stubs/server/data"), "reports.json");
            try {
                reports = JsonParser.parseString(Files.readString(f)).getAsJsonObject().getAsJsonObject("reports");
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + f, e);
            }
        }
        return reports;
    }

    private static String sessionId(Map<String, String> p) {
        return p.getOrDefault("sessionID", p.getOrDefault("sessionid", ""));
    }

    /** Opens the report named by formlet/reportlet with the request's parameters (missing ones take their defaults). */
    private static String entry(Map<String, String> p) {
        String path = p.containsKey("formlet") ? p.get("formlet") : p.get("reportlet");
        JsonObject def = reports().has(path) ? reports().getAsJsonObject(path) : null;
        if (def == null) return error("报表不存在", "找不到报表: " + path);
        Session s = new Session("S" + (++seq), path, def);
        s.user = Main.user(p.getOrDefault("session", ""));
        for (JsonElement e : arr(def, "parameters")) {
            JsonObject par = e.getAsJsonObject();
            String name = Store.s(par, "name").toLowerCase();
            String v = value(p, name);
            for (JsonElement a : arr(par, "alias")) if (v == null || v.isEmpty()) v = value(p, a.getAsString());
            s.params.put(name, v != null && !v.isEmpty() ? v : defaultValue(s, par));
        }
        p.forEach((k, v) -> { if (k.startsWith("p_")) s.params.putIfAbsent(k.toLowerCase(), v); });
        SESSIONS.put(s.id, s);
        JsonObject out = new JsonObject();
        out.addProperty("sessionid", s.id);
        out.addProperty("title", Store.s(def, "title"));
        JsonArray pane = new JsonArray(), values = new JsonArray();
        for (JsonElement e : arr(def, "parameters")) {
            JsonObject par = e.getAsJsonObject();
            JsonObject w = widget(s, par);
            JsonObject item = new JsonObject();
            item.addProperty("label", Store.s(par, "label"));
            item.add("widget", w);
            pane.add(item);
            JsonObject v = new JsonObject(), vw = new JsonObject();
            vw.addProperty("widgetName", Store.s(w, "widgetName"));
            vw.addProperty("value", Store.s(w, "value"));
            v.add("widget", vw);
            values.add(v);
        }
        if (pane.size() > 0) {
            out.add("parameter", pane);
            out.addProperty("isShowWindow", true);
            out.addProperty("delay", false);
        }
        out.add("parameters", values);
        return Main.G.toJson(out);
    }

    /** A DirectReport page: the report opened with the request's parameters, its tables (every page) as HTML tables. */
    private static String direct(Map<String, String> p) {
        JsonObject out = JsonParser.parseString(entry(p)).getAsJsonObject();
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>");
        if (out.has("exception"))
            return h.append(esc(Store.s(out, "exception"))).append("</title></head><body><p>").append(esc(Store.s(out, "message"))).append("</p></body></html>").toString();
        Session s = SESSIONS.remove(Store.s(out, "sessionid"));
        h.append(esc(Store.s(s.def, "title"))).append("</title></head><body><h3>").append(esc(Store.s(s.def, "title"))).append("</h3>");
        for (JsonElement e : arr(s.def, "blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.s(b, "kind").equals("chart")) continue;
            h.append("<table border=\"1\"><caption>").append(esc(Store.s(b, "title"))).append("</caption>");
            for (int pg = 1, pages = 1; pg <= pages; pg++) {
                JsonObject page = tablePage(s, b, pg);
                pages = page.get("reportTotalPage").getAsInt();
                int row = -1;
                for (JsonElement c : page.getAsJsonArray("cells")) {
                    JsonObject cell = c.getAsJsonObject();
                    int r = cell.get("row").getAsInt();
                    if (pg > 1 && r == 0) continue;
                    if (r != row) h.append(row < 0 ? "<tr>" : "</tr><tr>");
                    row = r;
                    String tag = cell.getAsJsonObject("style").has("bold") ? "th" : "td";
                    h.append('<').append(tag).append('>').append(esc(Store.s(cell, "text"))).append("</").append(tag).append('>');
                }
                if (row >= 0) h.append("</tr>");
            }
            h.append("</table>");
        }
        return h.append("</body></html>").toString();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String value(Map<String, String> p, String name) {
        for (Map.Entry<String, String> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    private static String defaultValue(Session s, JsonObject par) {
        String d = Store.s(par, "default");
        if (d.equals("@today")) return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (d.equals("@monthStart")) return new SimpleDateFormat("yyyy-MM-01").format(new Date());
        if (d.equals("@thisMonth")) return new SimpleDateFormat("yyyy-MM").format(new Date());
        if (d.equals("@thisYear")) return new SimpleDateFormat("yyyy").format(new Date());
        if (d.equals("@first")) {
            JsonArray o = lov(s, par);
            return o.size() > 0 ? Store.s(o.get(0).getAsJsonObject(), "value") : "";
        }
        return d;
    }

    /** The parameter pane's widget for a parameter, with the session's current value. */
    private static JsonObject widget(Session s, JsonObject par) {
        String name = Store.s(par, "name").toLowerCase();
        String type = Store.s(par, "type", "text");
        JsonObject w = new JsonObject();
        w.addProperty("type", type);
        w.addProperty("widgetName", name);
        w.addProperty("value", s.params.getOrDefault(name, ""));
        w.addProperty("allowBlank", !par.has("required") || !par.get("required").getAsBoolean());
        if (type.equals("datetime")) w.addProperty("format", Store.s(par, "format", "yyyy-MM-dd"));
        if (type.equals("combo")) {
            JsonObject attr = new JsonObject();
            attr.add("data", lov(s, par));
            attr.addProperty("value", s.params.getOrDefault(name, ""));
            w.add("controlAttr", attr);
        }
        return w;
    }

    /** The options of a combo parameter: "options", or the distinct text/value pairs of a store collection (the user's farms). */
    private static JsonArray lov(Session s, JsonObject par) {
        if (par.has("options")) return par.getAsJsonArray("options");
        JsonArray out = new JsonArray();
        JsonObject l = par.getAsJsonObject("lov");
        if (l == null) return out;
        Set<String> seen = new HashSet<>();
        List<String> mine = s.user == null ? null : Arrays.asList(Store.s(s.user, "vindicator").split(","));
        for (JsonObject r : Main.store.coll(Store.s(l, "coll"))) {
            String v = Store.s(r, Store.s(l, "value"));
            if (mine != null && r.has("z_org_id") && !mine.contains(Store.s(r, "z_org_id"))) continue;
            if (v.isEmpty() || !seen.add(v)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("text", Store.s(r, Store.s(l, "text")));
            o.addProperty("value", v);
            out.add(o);
        }
        return out;
    }

    private static JsonArray options(Session s, String widgetName) {
        for (JsonElement e : arr(s.def, "parameters"))
            if (Store.s(e.getAsJsonObject(), "name").equalsIgnoreCase(widgetName)) return lov(s, e.getAsJsonObject());
        return new JsonArray();
    }

    /** {NAME: value, …} from the parameter pane (or a hyperlink) sets the session's values. */
    private static String setParameters(Session s, String json) {
        JsonElement j = json == null ? null : Store.tryParse(json);
        if (j != null && j.isJsonObject())
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                String text = v.isJsonArray() ? join(v.getAsJsonArray()) : v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                s.params.put(e.getKey().toLowerCase(), text);
            }
        return "ok";
    }

    private static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) { if (sb.length() > 0) sb.append(','); sb.append(e.getAsString()); }
        return sb.toString();
    }

    // ---------------------------------------------------------------- the form

    private static JsonObject block(Session s, String name) {
        for (JsonElement e : arr(s.def, "blocks"))
            if (Store.s(e.getAsJsonObject(), "name").equalsIgnoreCase(name)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject firstTable(Session s) {
        for (JsonElement e : arr(s.def, "blocks"))
            if (!Store.s(e.getAsJsonObject(), "kind").equals("chart")) return e.getAsJsonObject();
        return null;
    }

    /** The form body: the blocks one under the other in a fit layout; charts and report blocks also listed apart. */
    private static JsonObject form(Session s) {
        JsonArray items = new JsonArray(), charts = new JsonArray(), tables = new JsonArray();
        int y = 0;
        for (JsonElement e : arr(s.def, "blocks")) {
            JsonObject b = e.getAsJsonObject();
            boolean chart = Store.s(b, "kind").equals("chart");
            int h = intOf(Store.s(b, "height"), chart ? 260 : 240);
            JsonObject w = new JsonObject();
            w.addProperty("type", chart ? "chartwidget" : "elementcase");
            w.addProperty("widgetName", Store.s(b, "name"));
            w.addProperty("x", 0);
            w.addProperty("y", y);
            w.addProperty("width", DESIGN_WIDTH);
            w.addProperty("height", h);
            JsonObject title = new JsonObject();
            title.addProperty("value", Store.s(b, "title"));
            title.addProperty("color", "rgb(51,51,51)");
            w.add("widget_title", title);
            if (chart) w.addProperty("plotType", plotType(b));
            else w.addProperty("showToolbar", false);
            items.add(w);
            (chart ? charts : tables).add(w);
            y += h;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "fit");
        body.addProperty("widgetName", "BODY");
        body.addProperty("width", DESIGN_WIDTH);
        body.addProperty("height", y);
        body.add("items", items);
        JsonObject el = new JsonObject();
        el.add("el", body);
        JsonArray all = new JsonArray();
        all.add(el);
        JsonObject out = new JsonObject();
        out.add("items", all);
        out.add("charts", charts);
        out.add("reports", tables);
        out.addProperty("sessionid", s.id);
        return out;
    }

    private static JsonObject chartSource(Session s, Map<String, String> p) {
        String name = p.getOrDefault("__chartsourcename__", "");
        if (block(s, name) == null) throw new IllegalArgumentException("no chart " + name);
        JsonElement size = Store.tryParse(p.getOrDefault("__chartsize__", "{}"));
        JsonObject sz = size != null && size.isJsonObject() ? size.getAsJsonObject() : new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("chartWidth", intOf(Store.s(sz, "width"), DESIGN_WIDTH));
        out.addProperty("chartHeight", intOf(Store.s(sz, "height"), 260));
        out.addProperty("chartpainter_id_web_change_selected", s.id + "_" + name);
        out.addProperty("selectedIndex", 0);
        out.addProperty("sessionid", s.id);
        JsonObject item = new JsonObject();
        item.addProperty("url", "?sessionID=" + s.id + "&chartID=" + name);
        item.addProperty("chartJSDraw", true);
        item.addProperty("isJS", true);
        JsonArray items = new JsonArray();
        items.add(item);
        out.add("items", items);
        return out;
    }

    // ---------------------------------------------------------------- figures from the store

    /** The block's rows: the records of its collection that pass its filters and the session's parameters. */
    private static List<JsonObject> records(Session s, JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject where = b.getAsJsonObject("where"), eq = b.getAsJsonObject("eq"), not = b.getAsJsonObject("not"), date = b.getAsJsonObject("date");
        JsonObject batch = b.getAsJsonObject("batch");
        next:
        for (JsonObject r : Main.store.coll(Store.s(b, "coll"))) {
            if (where != null) for (Map.Entry<String, JsonElement> e : where.entrySet()) {
                JsonObject m = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : null;
                String v = s.params.getOrDefault((m == null ? e.getValue().getAsString() : Store.s(m, "param")).toLowerCase(), "");
                if (v.isEmpty()) continue;
                List<String> allowed = new ArrayList<>();
                for (String x : v.split(",")) allowed.add(m != null && m.has("map") ? Store.s(m.getAsJsonObject("map"), x, x) : x);
                if (!allowed.contains(field(b, r, e.getKey()))) continue next;
            }
            if (eq != null) for (Map.Entry<String, JsonElement> e : eq.entrySet())
                if (!matches(e.getValue(), field(b, r, e.getKey()))) continue next;
            if (batch != null && !inBatch(s, b, batch, r)) continue;
            if (not != null) for (Map.Entry<String, JsonElement> e : not.entrySet())
                if (matches(e.getValue(), field(b, r, e.getKey()))) continue next;
            if (date != null) {
                String d = field(b, r, Store.s(date, "field"));
                if (d.isEmpty()) continue;
                String from = s.params.getOrDefault(Store.s(date, "from").toLowerCase(), "");
                String to = s.params.getOrDefault(Store.s(date, "to").toLowerCase(), "");
                if (!from.isEmpty() && cut(d, from).compareTo(cut(from, d)) < 0) continue;
                if (!to.isEmpty() && cut(d, to).compareTo(cut(to, d)) > 0) continue;
            }
            out.add(r);
        }
        return out;
    }

    /** Whether a record belongs to the batch the "batch" parameter names (by its batch field, else by the batch's house). */
    private static boolean inBatch(Session s, JsonObject b, JsonObject batch, JsonObject r) {
        String id = s.params.getOrDefault(Store.s(batch, "param").toLowerCase(), ""), own = field(b, r, Store.s(batch, "field"));
        if (id.isEmpty() || !own.isEmpty()) return id.isEmpty() || own.equals(id);
        for (JsonObject x : Main.store.coll("batches"))
            if (id.equals(Store.s(x, "id_key"))) return Store.s(x, "z_dorm").equals(field(b, r, "z_dorm"));
        return false;
    }

    /** The first characters of a date, as many as the other date has (at most yyyy-MM-dd). */
    private static String cut(String d, String other) {
        return d.substring(0, Math.min(d.length(), Math.min(other.length(), 10)));
    }

    private static boolean matches(JsonElement cond, String v) {
        if (cond.isJsonArray()) { for (JsonElement c : cond.getAsJsonArray()) if (c.getAsString().equals(v)) return true; return false; }
        return cond.getAsString().equals(v);
    }

    /** A record's field by name, through the block's "fields" (another field's name, or "<date field>:day|week|month|year|days"). */
    private static String field(JsonObject b, JsonObject r, String name) {
        JsonObject f = b.getAsJsonObject("fields");
        String src = f != null && f.has(name) ? Store.s(f, name) : name;
        int colon = src.indexOf(':');
        if (colon < 0) return Prod1.field(r, src);
        if (src.startsWith("band:", colon + 1)) return band(Prod1.field(r, src.substring(0, colon)), src.substring(colon + 6).split(","));
        String d = Prod1.field(r, src.substring(0, colon));
        if (d.length() < 10) return "";
        LocalDate day;
        try { day = LocalDate.parse(d.substring(0, 10)); } catch (RuntimeException e) { return ""; }
        switch (src.substring(colon + 1)) {
            case "year": return d.substring(0, 4);
            case "month": return d.substring(0, 7);
            case "week": return String.format(Locale.ROOT, "%d年第%02d周", day.get(IsoFields.WEEK_BASED_YEAR), day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            case "days": return String.valueOf(ChronoUnit.DAYS.between(day, LocalDate.now()));
            default: return d.substring(0, 10);
        }
    }

    /** The band of a number: "<b1>", "b1-b2", …, "≥bn" ("" for no number). */
    private static String band(String v, String[] bounds) {
        if (v.isEmpty()) return "";
        double x = num(v);
        if (x < num(bounds[0])) return "<" + bounds[0];
        for (int i = 1; i < bounds.length; i++) if (x < num(bounds[i])) return bounds[i - 1] + "-" + bounds[i];
        return "≥" + bounds[bounds.length - 1];
    }

    /** The field a block groups by: "group", or for "@parameter" the field the parameter names (the last of a comma list). */
    private static String groupField(Session s, JsonObject b) {
        String g = Store.s(b, "group");
        if (!g.startsWith("@")) return g;
        String v = s.params.getOrDefault(g.substring(1).toLowerCase(), "");
        if (v.isEmpty()) v = Store.s(b, "groupDefault");
        return v.substring(v.lastIndexOf(',') + 1).trim();
    }

    /** Group values in order ("order" first, then as met) and the aggregate of each "values" entry per group. */
    private static final class Table {
        final List<String> groups = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        final List<double[]> values = new ArrayList<>();
    }

    /** A value's own block: the block's keys, with the value's "coll", "date", "eq", "not", "where", "fields" in their place. */
    private static JsonObject valueBlock(JsonObject b, JsonObject v) {
        JsonObject vb = b.deepCopy();
        for (String k : new String[]{"coll", "date", "eq", "not", "where", "batch", "fields"}) if (v.has(k)) vb.add(k, v.get(k));
        return vb;
    }

    private static Table compute(Session s, JsonObject b) {
        return compute(s, b, false);
    }

    /** The block's figures per group (total: one group for all rows). */
    private static Table compute(Session s, JsonObject b, boolean total) {
        Table t = new Table();
        String group = total ? "" : groupField(s, b);
        String totalName = Store.s(b, "total", "合计");
        if (!total) for (JsonElement e : arr(b, "order")) t.groups.add(e.getAsString());
        JsonArray vals = arr(b, "values");
        List<JsonObject> blocks = new ArrayList<>();
        List<List<JsonObject>> rows = new ArrayList<>();
        for (JsonElement e : vals) {
            JsonObject vb = valueBlock(b, e.getAsJsonObject());
            List<JsonObject> rs = records(s, vb);
            blocks.add(vb);
            rows.add(rs);
            if (derived(Store.s(e.getAsJsonObject(), "agg"))) continue;
            for (JsonObject r : rs) {
                String g = group.isEmpty() ? totalName : field(vb, r, group);
                if (g.isEmpty()) g = "未知";
                if (!t.groups.contains(g)) t.groups.add(g);
            }
        }
        if (t.groups.isEmpty() && group.isEmpty()) t.groups.add(totalName);
        if (b.has("sort") && b.get("sort").isJsonPrimitive() && b.get("sort").getAsJsonPrimitive().isBoolean() && b.get("sort").getAsBoolean())
            t.groups.sort(Comparator.comparingDouble(ReportServer::lead).thenComparing(Comparator.naturalOrder()));
        for (int k = 0; k < vals.size(); k++) {
            JsonObject v = vals.get(k).getAsJsonObject();
            t.labels.add(Store.s(v, "label"));
            String agg = Store.s(v, "agg", "count");
            double[] a = new double[t.groups.size()];
            double[] n = new double[t.groups.size()];
            String[] edge = new String[t.groups.size()];
            if (!derived(agg)) for (JsonObject r : rows.get(k)) {
                JsonObject vb = blocks.get(k);
                String g = group.isEmpty() ? totalName : field(vb, r, group);
                int i = t.groups.indexOf(g.isEmpty() ? "未知" : g);
                if (i < 0) continue;
                Double days = 0.0;
                if (v.has("join") && (days = joined(s, vb, r, v.getAsJsonObject("join"))) == null) continue;
                if (agg.equals("count")) a[i]++;
                else if (agg.equals("avg:days")) { a[i] += days; n[i]++; }
                else if (agg.startsWith("sum:")) a[i] += sum(vb, r, agg.substring(4));
                else if (agg.equals("stock")) a[i] += stock(r);
                else if (agg.startsWith("firstavg:") || agg.startsWith("lastavg:")) {
                    // only the rows of the earliest (latest) day count
                    String d = field(vb, r, Store.s(vb.getAsJsonObject("date"), "field"));
                    int c = edge[i] == null ? 1 : d.compareTo(edge[i]) * (agg.startsWith("first") ? -1 : 1);
                    if (c > 0) { edge[i] = d; a[i] = 0; n[i] = 0; }
                    if (c >= 0) { a[i] += num(field(vb, r, agg.substring(agg.indexOf(':') + 1))); n[i]++; }
                }
                else if (agg.startsWith("avg:")) { a[i] += num(field(vb, r, agg.substring(4))); n[i]++; }
            }
            if (agg.contains("avg:")) for (int i = 0; i < a.length; i++) a[i] = n[i] == 0 ? 0 : a[i] / n[i];
            t.values.add(a);
        }
        // sums and differences of other values, e.g. "calc:投苗-死亡"
        for (int k = 0; k < vals.size(); k++) {
            String agg = Store.s(vals.get(k).getAsJsonObject(), "agg");
            if (!agg.startsWith("calc:")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([+-]?)([^+-]+)").matcher(agg.substring(5));
            while (m.find()) {
                int x = t.labels.indexOf(m.group(2));
                for (int i = 0; i < t.groups.size() && x >= 0; i++) t.values.get(k)[i] += (m.group(1).equals("-") ? -1 : 1) * t.values.get(x)[i];
            }
        }
        // change per day of another value since the previous group (days), e.g. "gain:均重(kg)"; the total: first to last day
        for (int k = 0; k < vals.size(); k++) {
            String agg = Store.s(vals.get(k).getAsJsonObject(), "agg");
            if (!agg.startsWith("gain:")) continue;
            Table d = total ? compute(s, b, false) : t;
            int x = d.labels.indexOf(agg.substring(5));
            for (int i = total ? d.groups.size() - 1 : 1; i > 0 && i < d.groups.size() && x >= 0; i++) {
                int from = total ? 0 : i - 1;
                long days = ChronoUnit.DAYS.between(LocalDate.parse(d.groups.get(from)), LocalDate.parse(d.groups.get(i)));
                if (days > 0) t.values.get(k)[total ? 0 : i] = Math.round((d.values.get(x)[i] - d.values.get(x)[from]) * 100 / days) / 100.0;
            }
        }
        // quotients of two other values, e.g. "div:头均耗料(kg)/增重(kg)"
        for (int k = 0; k < vals.size(); k++) {
            String agg = Store.s(vals.get(k).getAsJsonObject(), "agg");
            if (!agg.startsWith("div:")) continue;
            String[] ab = agg.substring(4).split("/");
            int x = t.labels.indexOf(ab[0]), y = t.labels.indexOf(ab.length > 1 ? ab[1] : "");
            for (int i = 0; i < t.groups.size() && x >= 0 && y >= 0; i++) {
                double d = t.values.get(y)[i];
                t.values.get(k)[i] = d == 0 ? 0 : Math.round(t.values.get(x)[i] * 100 / d) / 100.0;
            }
        }
        // percentages of two other values, e.g. "pct:分娩/配种"
        for (int k = 0; k < vals.size(); k++) {
            String agg = Store.s(vals.get(k).getAsJsonObject(), "agg");
            if (!agg.startsWith("pct:")) continue;
            String[] ab = agg.substring(4).split("/");
            int x = t.labels.indexOf(ab[0]), y = t.labels.indexOf(ab.length > 1 ? ab[1] : "");
            double[] a = t.values.get(k);
            for (int i = 0; i < a.length && x >= 0 && y >= 0; i++) {
                double d = t.values.get(y)[i];
                a[i] = d == 0 ? 0 : Math.round(t.values.get(x)[i] * 10000 / d) / 100.0;
            }
        }
        return t;
    }

    private static boolean derived(String agg) {
        return agg.startsWith("pct:") || agg.startsWith("calc:") || agg.startsWith("div:") || agg.startsWith("gain:");
    }

    /** A group's leading number ("<n" just below n), so that sorted groups run 2, 10, 100; groups without one go last. */
    private static double lead(String g) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(<)?(\\d+(\\.\\d+)?)").matcher(g);
        if (!m.find()) return Double.MAX_VALUE;
        return Double.parseDouble(m.group(2)) - (m.group(1) != null ? 1e-6 : 0);
    }

    /** A numeric field of a record; a field only its detail rows have is summed over them. */
    private static double sum(JsonObject vb, JsonObject r, String f) {
        if (Store.details(r).size() == 0 || !Store.s(r, f).isEmpty() || vb.has("fields") && vb.getAsJsonObject("fields").has(f)) return num(field(vb, r, f));
        double n = 0;
        for (JsonElement d : Store.details(r)) if (d.isJsonObject()) n += num(Store.s(d.getAsJsonObject(), f));
        return n;
    }

    /** A batch's head count as Prod1 keeps it; the first batch of a house also carries the house's own records (sales too). */
    private static double stock(JsonObject batch) {
        String dorm = Store.s(batch, "z_dorm");
        double n = Prod1.batchStock(Main.store, Store.s(batch, "id_key"), "");
        JsonObject first = null;
        double all = 0;
        for (JsonObject b : Main.store.coll("batches")) {
            if (!dorm.equals(Store.s(b, "z_dorm"))) continue;
            if (first == null) first = b;
            all += Prod1.batchStock(Main.store, Store.s(b, "id_key"), "");
        }
        return first == batch ? n + Prod1.dormStock(Main.store, dorm, "") - all : n;
    }

    /** Days from the row's "after" date to the first matching record of the join on or after it (within "days"), or null. */
    private static Double joined(Session s, JsonObject vb, JsonObject r, JsonObject j) {
        String key = Store.s(r, Store.s(j, "on")), after = field(vb, r, Store.s(j, "after"));
        if (key.isEmpty() || after.length() < 10) return null;
        LocalDate start = LocalDate.parse(after.substring(0, 10));
        Long best = null;
        for (JsonObject o : Main.store.coll(Store.s(j, "coll"))) {
            String d = Store.s(o, Store.s(j, "date"));
            if (!key.equals(Store.s(o, Store.s(j, "on"))) || d.length() < 10) continue;
            long days = ChronoUnit.DAYS.between(start, LocalDate.parse(d.substring(0, 10)));
            if (days < 0 || j.has("days") && days > j.get("days").getAsLong()) continue;
            if (best == null || days < best) best = days;
        }
        return best == null ? null : best.doubleValue();
    }

    private static double num(String v) {
        try { return v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    // ---------------------------------------------------------------- chart JSON

    private static String plotType(JsonObject b) {
        switch (Store.s(b, "plot", "bar")) {
            case "pie": return "PiePlotGlyph";
            case "line": return "LinePlotGlyph";
            default: return "Bar2DPlotGlyph";
        }
    }

    private static JsonObject font(int size, String color) {
        JsonObject f = new JsonObject();
        f.addProperty("fontName", "SimSun");
        f.addProperty("size", size);
        f.addProperty("color", color);
        return f;
    }

    private static JsonObject textAttr(int size, String color) {
        JsonObject t = new JsonObject();
        t.add("frFont", font(size, color));
        t.addProperty("rotation", 0);
        t.addProperty("alignText", 0);
        return t;
    }

    /** The general look of a glyph: opaque, no border, the background colour ("" for none). */
    private static JsonObject info(String background) {
        JsonObject alpha = new JsonObject(), border = new JsonObject(), back = new JsonObject(), info = new JsonObject();
        alpha.addProperty("alpha", 1);
        border.addProperty("borderStyle", 0);
        border.addProperty("borderColor", "");
        border.addProperty("isRoundBorder", false);
        back.add("seriesBackground", background(background));
        info.add("seriesAttrAlpha", alpha);
        info.add("seriesAttrBorder", border);
        info.add("seriesAttrBackground", back);
        return info;
    }

    private static JsonObject background(String color) {
        JsonObject b = new JsonObject();
        b.addProperty("backgroundType", "ColorBackground");
        b.addProperty("color", color);
        return b;
    }

    private static JsonObject axis(JsonArray categories, int position, double max, double tick) {
        JsonObject a = new JsonObject();
        a.addProperty("position", position);
        a.addProperty("visible", true);
        a.add("info", info(""));
        a.addProperty("isShowAxisLabel", true);
        a.addProperty("lineStyle", 1);
        a.addProperty("lineColor", "rgb(160,160,160)");
        a.addProperty("mainGridStyle", categories == null ? 1 : 0);
        a.addProperty("mainGridColor", "rgb(225,225,225)");
        a.addProperty("tickMarkType", 0);
        a.addProperty("secTickMarkType", 0);
        a.add("textAttr", textAttr(10, "rgb(90,90,90)"));
        a.addProperty("format", categories == null ? Base64.getEncoder().encodeToString("#".getBytes(StandardCharsets.UTF_8)) : "");
        a.addProperty("labelNumber", 0);
        a.addProperty("isCustomMinValue", categories == null);
        a.addProperty("minValue", 0);
        a.addProperty("isCustomMaxValue", categories == null);
        a.addProperty("maxValue", max);
        a.addProperty("isCustomMainUnit", categories == null);
        a.addProperty("tickLength", tick);
        a.addProperty("isCustomSecUnit", false);
        a.addProperty("smallTickLength", 0);
        if (categories != null) {
            a.add("categoryLabelList", categories);
            a.addProperty("drawBetweenTick", true);
        }
        return a;
    }

    private static JsonObject label(String text) {
        JsonObject l = new JsonObject();
        l.addProperty("text", text);
        l.addProperty("visible", true);
        l.addProperty("position", 1);
        l.add("textAttr", textAttr(10, "rgb(51,51,51)"));
        l.add("info", info(""));
        return l;
    }

    /** The chart of a block: its groups as categories (bar, line) or slices (pie), one series per "values" entry. */
    private static JsonObject chart(Session s, String name) {
        JsonObject b = block(s, name);
        if (b == null) throw new IllegalArgumentException("no chart " + name);
        Table t = compute(s, b);
        boolean pie = Store.s(b, "plot").equals("pie");
        String pointType = pie ? "DataPoint4Pie" : "DataPoint";
        JsonArray series = new JsonArray(), legend = new JsonArray(), colors = new JsonArray(), categories = new JsonArray();
        double max = 0;
        if (pie) {
            // one pie (category "合计"), a slice per group
            categories.add(Store.s(b, "title"));
            double[] v = t.values.isEmpty() ? new double[t.groups.size()] : t.values.get(0);
            double total = 0;
            for (double d : v) total += Math.abs(d);
            for (int i = 0; i < t.groups.size(); i++) {
                JsonObject dp = point(i, 0, t.groups.get(i), Store.s(b, "title"), v[i], total == 0 ? 0 : v[i] / total);
                dp.add("dataLabel", label(t.groups.get(i) + " " + fmt(v[i])));
                series.add(series(i, t.groups.get(i), pointType, dp));
                legend.add(legendItem(t.groups.get(i), PALETTE[i % PALETTE.length]));
                colors.add(PALETTE[i % PALETTE.length]);
            }
        } else {
            for (String g : t.groups) categories.add(g);
            for (int k = 0; k < t.labels.size(); k++) {
                double[] v = t.values.get(k);
                JsonArray pts = new JsonArray();
                for (int i = 0; i < t.groups.size(); i++) {
                    JsonObject dp = point(k, i, t.labels.get(k), t.groups.get(i), v[i], 0);
                    dp.add("dataLabel", label(fmt(v[i])));
                    pts.add(dp);
                    max = Math.max(max, v[i]);
                }
                JsonObject ser = series(k, t.labels.get(k), pointType, null);
                ser.add("dataPoints", pts);
                series.add(ser);
                legend.add(legendItem(t.labels.get(k), PALETTE[k % PALETTE.length]));
                colors.add(PALETTE[k % PALETTE.length]);
            }
        }
        double tick = niceTick(max);
        JsonObject plot = new JsonObject();
        plot.addProperty("visible", true);
        plot.add("info", info(""));
        plot.add("seriesList", series);
        JsonObject fill = new JsonObject();
        fill.addProperty("colorStyle", 1);
        fill.add("colorList", colors);
        plot.add("plotFillStyle", fill);
        JsonObject contents = new JsonObject();
        contents.addProperty("seriesLabel", pie ? "${VALUE}${PERCENT}" : "${VALUE}");
        contents.addProperty("position", pie ? 6 : 1);
        contents.add("textAttr", textAttr(10, "rgb(51,51,51)"));
        JsonObject attr = new JsonObject(), attrList = new JsonObject(), def = new JsonObject(), cond = new JsonObject();
        attr.addProperty("attrType", "AttrContents");
        attr.add("attr", contents);
        JsonArray list = new JsonArray();
        list.add(attr);
        attrList.add("attrList", list);
        cond.add("defaultAttr", attrList);
        plot.add("conditionCollection", cond);
        plot.add("hotTooltipStyle", contents);
        if (!pie) {
            plot.addProperty("xAxisGlyphType", "CategoryAxisGlyph");
            plot.addProperty("yAxisGlyphType", "ValueAxisGlyph");
            plot.add("xAxisGlyph", axis(categories, 3, categories.size(), 1));
            plot.add("yAxisGlyph", axis(null, 2, Math.max(tick * 5, Math.ceil(max / tick) * tick), tick));
            plot.addProperty("categoryIntervalPercent", 1);
            plot.addProperty("seriesOverlapPercent", -0.25);
            plot.addProperty("isHorizontal", false);
            plot.addProperty("isStacked", false);
        }
        JsonObject title = new JsonObject();
        title.addProperty("text", Store.s(b, "title"));
        title.addProperty("visible", false);
        title.addProperty("position", 0);
        title.add("textAttr", textAttr(13, "rgb(51,51,51)"));
        title.add("info", info(""));
        JsonObject leg = new JsonObject();
        leg.addProperty("visible", true);
        leg.addProperty("position", 3);
        leg.add("font", font(10, "rgb(90,90,90)"));
        leg.add("items", legend);
        leg.add("info", info(""));
        JsonObject chartAttr = new JsonObject();
        chartAttr.addProperty("plotType", plotType(b));
        chartAttr.add("plotGlyph", plot);
        chartAttr.add("legendGlyph", leg);
        chartAttr.add("titleGlyph", title);
        chartAttr.add("info", info("rgb(255,255,255)"));
        JsonObject out = new JsonObject();
        out.add("chartAttr", chartAttr);
        out.addProperty("chartID", s.id + "_" + name);
        out.addProperty("autoRefreshTime", 0);
        out.addProperty("actionModel", 0);
        return out;
    }

    private static JsonObject point(int series, int category, String seriesName, String categoryName, double v, double percent) {
        JsonObject dp = new JsonObject();
        dp.addProperty("seriesIndex", series);
        dp.addProperty("categoryIndex", category);
        dp.addProperty("seriesName", seriesName);
        dp.addProperty("categoryName", categoryName);
        dp.addProperty("value", v);
        dp.addProperty("percentValue", percent);
        dp.addProperty("valueIsNull", false);
        return dp;
    }

    private static JsonObject series(int index, String name, String pointType, JsonObject onlyPoint) {
        JsonObject ser = new JsonObject();
        ser.addProperty("type", "DataSeries");
        ser.addProperty("seriesIndex", index);
        ser.addProperty("seriesName", name);
        ser.addProperty("dataPointType", pointType);
        if (onlyPoint != null) {
            JsonArray pts = new JsonArray();
            pts.add(onlyPoint);
            ser.add("dataPoints", pts);
        }
        return ser;
    }

    private static JsonObject legendItem(String label, String color) {
        JsonObject marker = new JsonObject();
        marker.addProperty("alpha", 1);
        marker.addProperty("lineStyle", 0);
        marker.add("background", background(color));
        JsonObject item = new JsonObject();
        item.addProperty("label", label);
        item.addProperty("fontColor", "rgb(90,90,90)");
        item.add("lineMarkerIcon", marker);
        return item;
    }

    /** A round step for the value axis: about five steps up to max (1, 2 or 5 times a power of ten). */
    private static double niceTick(double max) {
        if (max <= 0) return 1;
        double raw = max / 5, p = Math.pow(10, Math.floor(Math.log10(raw))), f = raw / p;
        double step = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
        return Math.max(1, step * p);
    }

    // ---------------------------------------------------------------- table pages

    /** A page of a table block: a header row, a row per group (the block's "rows" per page), a total row on the last page. */
    private static JsonObject tablePage(Session s, JsonObject b, int page) {
        if (b == null) throw new IllegalArgumentException("no table");
        if (Store.s(b, "kind").equals("list")) return listPage(s, b, page);
        Table t = compute(s, b);
        String group = groupField(s, b);
        int per = intOf(Store.s(b, "rows"), 20);
        int pages = Math.max(1, (t.groups.size() + per - 1) / per);
        page = Math.max(1, Math.min(page, pages));
        JsonArray columns = new JsonArray(), rows = new JsonArray(), cells = new JsonArray();
        columns.add(120);
        for (int k = 0; k < t.labels.size(); k++) columns.add(80);
        int r = 0;
        JsonObject heads = b.getAsJsonObject("groupLabels");
        cells.add(cell(0, r, heads != null && heads.has(group) ? Store.s(heads, group) : Store.s(b, "groupLabel", "项目"), true));
        for (int k = 0; k < t.labels.size(); k++) cells.add(cell(k + 1, r, t.labels.get(k), true));
        rows.add(26);
        r++;
        int from = (page - 1) * per, to = Math.min(t.groups.size(), from + per);
        for (int i = from; i < to; i++, r++) {
            cells.add(cell(0, r, t.groups.get(i), false));
            for (int k = 0; k < t.labels.size(); k++) cells.add(cell(k + 1, r, fmt(t.values.get(k)[i]), false));
            rows.add(24);
        }
        if (page == pages && !group.isEmpty()) {
            // the total row: every value over all rows (averages and percentages too)
            Table all = compute(s, b, true);
            cells.add(cell(0, r, "合计", true));
            for (int k = 0; k < all.labels.size(); k++) cells.add(cell(k + 1, r, fmt(all.values.get(k)[0]), true));
            rows.add(24);
        }
        return page(b, page, pages, columns, rows, cells);
    }

    /** A page of a list block: a header row and a row per record, sorted by the block's "sort" field. */
    private static JsonObject listPage(Session s, JsonObject b, int page) {
        List<JsonObject> recs = records(s, b);
        String sort = Store.s(b, "sort");
        if (!sort.isEmpty()) {
            recs.sort(Comparator.comparing((JsonObject r) -> field(b, r, sort)));
            if (b.has("desc") && b.get("desc").getAsBoolean()) Collections.reverse(recs);
        }
        JsonArray cols = arr(b, "columns");
        int per = intOf(Store.s(b, "rows"), 20);
        int pages = Math.max(1, (recs.size() + per - 1) / per);
        page = Math.max(1, Math.min(page, pages));
        JsonArray columns = new JsonArray(), rows = new JsonArray(), cells = new JsonArray();
        for (int k = 0; k < cols.size(); k++) {
            columns.add(intOf(Store.s(cols.get(k).getAsJsonObject(), "width"), 80));
            cells.add(cell(k, 0, Store.s(cols.get(k).getAsJsonObject(), "label"), true));
        }
        rows.add(26);
        int r = 1;
        for (int i = (page - 1) * per; i < Math.min(recs.size(), page * per); i++, r++) {
            for (int k = 0; k < cols.size(); k++) cells.add(cell(k, r, field(b, recs.get(i), Store.s(cols.get(k).getAsJsonObject(), "field")), false));
            rows.add(24);
        }
        if (page == pages) {
            cells.add(cell(0, r, "合计 " + recs.size() + " " + Store.s(b, "unit", "条"), true));
            rows.add(24);
        }
        return page(b, page, pages, columns, rows, cells);
    }

    private static JsonObject page(JsonObject b, int page, int pages, JsonArray columns, JsonArray rows, JsonArray cells) {
        JsonObject out = new JsonObject();
        out.addProperty("reportTotalPage", pages);
        out.addProperty("currentPageIndex", page);
        out.addProperty("sheetName", Store.s(b, "title"));
        out.add("columns", columns);
        out.add("rows", rows);
        out.add("cells", cells);
        return out;
    }

    private static JsonObject cell(int col, int row, String text, boolean head) {
        JsonObject c = new JsonObject();
        c.addProperty("col", col);
        c.addProperty("row", row);
        c.addProperty("text", text);
        JsonObject style = new JsonObject();
        style.addProperty("align", col == 0 ? "left" : "right");
        style.addProperty("fontsize", 12);
        if (head) {
            style.addProperty("bold", true);
            style.addProperty("bgcolor", "rgb(235,242,250)");
        }
        c.add("style", style);
        return c;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static int intOf(String v, int def) {
        try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
    }

    private static String error(String exception, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("exception", exception);
        o.addProperty("message", message);
        return Main.G.toJson(o);
    }

    /** FineReport's escaping: "[hex]" stands for the character with that code. */
    static String cjkDecode(String v) {
        if (v == null || v.indexOf('[') < 0) return v;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            int end = c == '[' ? v.indexOf(']', i + 1) : -1;
            if (end > i + 1 && end - i <= 5) {
                try { sb.append((char) Integer.parseInt(v.substring(i + 1, end), 16)); i = end; continue; }
                catch (NumberFormatException ignore) { }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
