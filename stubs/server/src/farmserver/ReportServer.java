// Stand-in server for the app's servers (app server /app/…, device server /equipment/…, picture hosts, report server hook):
// REPORT SERVER HOOK. Main sends here every request on the report port (reports.example:9982), every path containing "ReportServer"
// (e.g. /FindReport/ReportServer, /WebReport/ReportServer) and every /DirectReport/<token>?reportlet=… on :9980.
// The FineReport protocol (op/cmd, entry, fr_form load_content, form_getsource, …) is described in /work/shared/notes/fr.md §2;
// a later part fills this class in. Until then every request gets a FineReport-style error reply.
package farmserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class ReportServer {
    private ReportServer() { }

    /**
     * @param ex     the exchange (path, raw query, headers, cookies; answer with Main.send)
     * @param body   the raw request body (values may be FineReport cjkEncode'd "[xxxx]")
     * @param params query and form fields already URL-decoded and merged (form wins)
     */
    static void handle(HttpExchange ex, byte[] body, Map<String, String> params) throws IOException {
        String reply = "{\"exception\":\"not yet\",\"message\":" + Main.G.toJson("report server part pending (op=" + params.getOrDefault("op", "")
                + ", cmd=" + params.getOrDefault("cmd", "") + ")") + "}";
        System.out.println("REPORT " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> pending");
        Main.send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }
}
