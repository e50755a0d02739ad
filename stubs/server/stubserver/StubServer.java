// Stand-in for the barge app's servers: the three API hosts (paths /auth, /barge, /CTMobileWeb) and the terminal-map image hosts, working from the data files in stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server for every host the app talks to. State (tokens, reports, stowage plans, DCR
 * acknowledgements, device settings and registrations, barge-ID forms, recent requests) lives in
 * memory per instance and starts from the data files. Times in the data are written as
 * "<Field>OffsetHours" and rendered relative to the start time.
 */
public final class StubServer {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String EXPIRED = "Session expired, please log in again.";
    private static final String[] CALL_KEYS = {"Barge2CallId", "BargeVoyage", "BargeId", "BerthLoc", "Terminal", "SchTime",
            "ETB", "EstDisc", "EstLoad", "UserDisc", "UserLoad", "ReportMobileNo", "ReportTime", "ReportNo",
            "TerminalReportNo", "DbTimeStamp", "AllowReport", "RequestTime", "InOut"};
    private static final String[] CNTR_KEYS = {"Barge2CtnrId", "Voyage", "CntrNo", "CntrSizeType", "BerthLocation", "CntrWeight"};
    private static final String[] CONTAINER_KEYS = {"ContainerNumber", "ShippingLine", "Terminal", "YardLoc", "Location",
            "CntrSize", "CntrType", "CntrSizeGroup", "CntrTypeGroup", "HoldCondition", "ContainerStatus"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final LocalDateTime t0 = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
    private final File dir;
    private final HttpServer http;
    private final ExecutorService pool;

    // Data, loaded at start and changed in place by reports and acknowledgements.
    private final JsonArray users, calls, containers, notices, announcements;
    private final JsonObject barges, dcrs, terminals;
    // State kept by the server, shown by /stub/state.
    private final Map<String, JsonObject> refreshTokens = new TreeMap<String, JsonObject>();
    private final Map<String, JsonObject> accessTokens = new TreeMap<String, JsonObject>();
    private final List<JsonObject> reports = new ArrayList<JsonObject>(), forms = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> plans = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> planIds = new LinkedHashMap<String, String>(), acks = new LinkedHashMap<String, String>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> registrations = new LinkedHashMap<String, JsonObject>();
    private final Deque<String> hits = new ArrayDeque<String>();
    private int reportSeq, planSeq;

    private StubServer(int port) throws IOException {
        dir = new File(System.getProperty("stub.data", "stubs/data"));
        if (!dir.isDirectory()) throw new IOException("No stub data folder at " + dir.getAbsolutePath() + " (set -Dstub.data)");
        users = load("users.json").getAsJsonArray("Users");
        JsonObject bc = load("bargecalls.json");
        barges = bc.getAsJsonObject("Barges");
        calls = bc.getAsJsonArray("BargeCalls");
        dcrs = load("dcr.json").getAsJsonObject("Reports");
        containers = load("containers.json").getAsJsonArray("Containers");
        terminals = load("vessels.json").getAsJsonObject("Terminals");
        notices = load("notices.json").getAsJsonArray("BargeNotices");
        announcements = load("announcements.json").getAsJsonArray("Announcements");
        for (JsonElement c : calls) {
            String no = s(c.getAsJsonObject(), "ReportNo");
            if (no.matches("R\\d+")) reportSeq = Math.max(reportSeq, Integer.parseInt(no.substring(1)));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on " + s.url() + " with data from " + s.dir.getAbsolutePath());
    }

    // ---- HTTP plumbing ----

    /** One parsed request: method, path, query (names ignore case), JSON body and Authorization. */
    private static final class Req {
        String method, path, auth;
        final Map<String, String> q = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        JsonObject body = new JsonObject();

        String q(String name) {
            String v = q.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** A finished answer: status code, content type and bytes (null = empty body). */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply rep;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int i = pair.indexOf('=');
                    r.q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = new JsonParser().parse(text).getAsJsonObject();
            synchronized (this) {
                hits.addLast(r.method + " " + r.path + (raw == null ? "" : "?" + raw));
                if (hits.size() > 300) hits.removeFirst();
                rep = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rep = json(500, o("ErrorMessage", "Stub server error: " + e));
        }
        try {
            if (rep.type != null) ex.getResponseHeaders().set("Content-Type", rep.type);
            if (rep.body == null || rep.body.length == 0) {
                ex.sendResponseHeaders(rep.code, -1);
            } else {
                ex.sendResponseHeaders(rep.code, rep.body.length);
                OutputStream os = ex.getResponseBody();
                os.write(rep.body);
                os.close();
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) throws IOException {
        String p = r.path.toLowerCase();
        if (p.equals("/stub/state")) return json(state());
        if (p.endsWith(".png")) return image(r.path);
        if (p.equals("/auth/api/auth/login")) return login(r);
        if (p.startsWith("/barge/api/mobileapp/")) return barge(r, p.substring("/barge/api/mobileapp/".length()));
        if (p.equals("/ctmobileweb/ctmobileservlet") || p.equals("/ctmobileweb/bargeservlet")) return servlet(r);
        return json(404, o("ErrorMessage", "No such path: " + r.path));
    }

    private Reply json(JsonElement e) {
        return json(200, e);
    }

    private Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---- /auth login, the barge grant and the token check ----

    private Reply login(Req r) {
        String company = s(r.body, "companyCode"), user = s(r.body, "userCode"), pwd = s(r.body, "password");
        if (company.isEmpty() || user.isEmpty() || pwd.isEmpty()) {
            return json(o("status", 0, "resultCode", "400", "errorMessage", "Company code, user code and password are required.", "payload", null));
        }
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (company.equalsIgnoreCase(s(u, "companyCode")) && user.equalsIgnoreCase(s(u, "userCode")) && pwd.equals(s(u, "password"))) {
                String token = newToken();
                refreshTokens.put(token, u);
                return json(o("status", 1, "resultCode", "", "errorMessage", "", "payload", o("refreshToken", token,
                        "aclUserId", s(u, "aclUserId"), "userCode", s(u, "userCode"), "companyCode", s(u, "companyCode"),
                        "aclServices", new JsonArray())));
            }
        }
        return json(401, o("status", 0, "resultCode", "401", "errorMessage", "Incorrect company code, user code or password."));
    }

    private Reply barge(Req r, String name) throws IOException {
        if (name.equals("grant")) {
            JsonObject u = refreshTokens.get(s(r.body, "refreshToken"));
            if (u == null) return json(o("status", "0", "resultCode", "401", "errorMessage", "Invalid refresh token.", "accessToken", ""));
            String token = newToken();
            accessTokens.put(token, u);
            return json(o("status", "1", "resultCode", "", "errorMessage", "", "accessToken", token));
        }
        String token = r.auth == null ? "" : r.auth.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        JsonObject user = accessTokens.get(token);
        if (user == null) return new Reply(401, null, null);
        boolean expired = user.has("sessionExpired") && user.get("sessionExpired").getAsBoolean();
        switch (name) {
            case "getarrivalbargecalls":
                return expired ? json(o("Status", 2, "ErrorMessage", EXPIRED, "RecordCount", 0, "BargeCalls", new JsonArray())) : bargeCalls(r);
            case "reportbargearrival":
                return expired ? json(o("Status", 2, "ErrorMessage", EXPIRED, "ReportNumber", "", "ReportTime", "")) : reportArrival(r);
            case "getstowageplan":
                return expired ? json(o("Result", o("status", 2, "errorMessage", EXPIRED))) : getPlan(r);
            case "savestowageplan":
                return expired ? json(o("Status", 2, "ErrorMessage", EXPIRED)) : savePlan(r);
            case "getdamagectnrreport":
            case "ackdamagectnrreport":
                // DcrJson has no status field, so an expired session is told by HTTP 401.
                return expired ? new Reply(401, null, null) : dcr(r, name.startsWith("ack"));
            case "getbargeidregisterform":
                return expired ? json(o("Status", 2, "Message", EXPIRED)) : registerForm(r);
            default:
                return json(404, o("ErrorMessage", "Unknown barge call: " + name));
        }
    }

    // ---- getarrivalbargecalls, reportbargearrival ----

    private Reply bargeCalls(Req r) {
        String bargeId = r.q("BargeId");
        int terminal = toInt(r.q("Terminal"));
        LocalDateTime from, to;
        try {
            from = when(r.q("RequestBerthFromDate"), r.q("RequestBerthFromTime"), false);
            to = when(r.q("RequestBerthToDate"), r.q("RequestBerthToTime"), true);
        } catch (DateTimeException e) {
            return json(o("Status", 0, "ErrorMessage", e.getMessage(), "RecordCount", 0, "BargeCalls", new JsonArray()));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : calls) {
            JsonObject c = e.getAsJsonObject();
            if (!bargeId.isEmpty() && !bargeId.equalsIgnoreCase(s(c, "BargeId"))) continue;
            if (terminal != 0 && terminal != toInt(s(c, "Terminal"))) continue;
            LocalDateTime sch = s(c, "SchTime").isEmpty() ? null : LocalDateTime.parse(s(c, "SchTime"), MINUTES);
            if ((from != null || to != null) && sch == null) continue;
            if ((from != null && sch.isBefore(from)) || (to != null && sch.isAfter(to))) continue;
            out.add(renderCall(c));
        }
        return json(o("Status", 1, "ErrorMessage", "", "RecordCount", out.size(), "BargeCalls", out));
    }

    private JsonObject renderCall(JsonObject c) {
        JsonObject out = new JsonObject();
        for (String k : CALL_KEYS) out.addProperty(k, s(c, k));
        JsonArray all = new JsonArray(), jobs = new JsonArray();
        for (JsonElement je : arr(c, "bargeJobs")) {
            JsonObject j = je.getAsJsonObject(), job = new JsonObject();
            job.addProperty("ID", s(j, "ID"));
            for (String k : new String[]{"DiscRequest", "LoadRequest", "DiscDeclare", "LoadDeclare"}) job.addProperty(k, toInt(s(j, k)));
            job.addProperty("ETA", s(j, "ETA"));
            job.addProperty("ContainerStatus", s(j, "ContainerStatus"));
            job.addProperty("EquipmentStatus", s(j, "EquipmentStatus"));
            job.addProperty("OperationCode", s(j, "OperationCode"));
            JsonArray cs = arr(j, "bargeCntrs"), cntrs = new JsonArray();
            int[] counts = new int[6]; // D20 D40 D45 L20 L40 L45
            for (JsonElement ce : cs) {
                JsonObject k = ce.getAsJsonObject(), cn = new JsonObject();
                for (String key : CNTR_KEYS) cn.addProperty(key, s(k, key));
                cn.addProperty("ETB", s(c, "ETB"));
                cn.addProperty("DCR", s(k, "DCR"));
                cntrs.add(cn);
                all.add(k);
                int size = sizeOf(s(k, "CntrSizeType"));
                if (size > 0) counts[(isDischarge(j) ? 0 : 3) + (size == 20 ? 0 : size == 40 ? 1 : 2)]++;
            }
            String[] sizes = {"D20", "D40", "D45", "L20", "L40", "L45"};
            for (int i = 0; i < 6; i++) job.addProperty(sizes[i], cs.size() > 0 ? counts[i] : toInt(s(j, sizes[i])));
            job.addProperty("DCR", dcrFlag(cs));
            // Jobs without containers have no bargeCntrs key: the app tests it for null.
            if (cs.size() > 0) job.add("bargeCntrs", cntrs);
            jobs.add(job);
        }
        out.addProperty("DCR", dcrFlag(all));
        out.add("bargeJobs", jobs);
        return out;
    }

    private Reply reportArrival(Req r) {
        JsonObject c = findCall(r.q("Barge2CallId"));
        String bargeId = r.q("BargeId");
        if (c == null) return reportError("Unknown Barge2CallId: " + r.q("Barge2CallId"));
        if (!bargeId.isEmpty() && !bargeId.equalsIgnoreCase(s(c, "BargeId"))) {
            return reportError("Barge " + bargeId + " does not match this barge call.");
        }
        int type = toInt(r.q("MsgType"));
        String now = LocalDateTime.now().format(MINUTES), no = s(c, "ReportNo");
        if (type == 1) {
            if (!no.isEmpty()) return reportError("This barge call has already been reported (" + no + ").");
            if ("N".equalsIgnoreCase(s(c, "AllowReport"))) return reportError("Arrival report is not allowed for this barge call.");
            no = String.format("R%06d", ++reportSeq);
            c.addProperty("ReportNo", no);
        } else if (type == 2 || type == 3) {
            if (no.isEmpty()) return reportError("This barge call has not been reported yet.");
        } else {
            return reportError("Unknown MsgType: " + r.q("MsgType"));
        }
        if (type == 3) {
            c.addProperty("ReportNo", "");
            c.addProperty("ReportTime", "");
        } else {
            c.addProperty("ReportTime", now);
            c.addProperty("UserDisc", r.q("UserDisc"));
            c.addProperty("UserLoad", r.q("UserLoad"));
            if (type == 1 || !r.q("ReportMobileNo").isEmpty()) c.addProperty("ReportMobileNo", r.q("ReportMobileNo"));
        }
        c.addProperty("DbTimeStamp", LocalDateTime.now().format(STAMP));
        JsonObject log = o("MsgType", type, "ReportNumber", no, "ReportTime", s(c, "ReportTime"));
        for (String k : new String[]{"Barge2CallId", "BargeId", "Terminal", "UserDisc", "UserLoad", "ReportMobileNo", "DbTimeStamp",
                "QuayCranesNo", "SecondBarge", "BerthLocation", "BargeCompanyId", "Language"}) log.addProperty(k, r.q(k));
        reports.add(log);
        return json(o("Status", 1, "ErrorMessage", "", "ReportNumber", no, "ReportTime", s(c, "ReportTime")));
    }

    private Reply reportError(String msg) {
        return json(o("Status", 0, "ErrorMessage", msg, "ReportNumber", "", "ReportTime", ""));
    }

    // ---- getstowageplan, savestowageplan ----

    private Reply getPlan(Req r) {
        String bargeId = s(r.body, "bargeId");
        JsonObject barge = bargeOf(bargeId);
        if (barge == null) return json(o("Result", o("status", 0, "errorMessage", "Unknown barge id: " + bargeId)));
        List<JsonObject> sel = selectedCalls(bargeId, arr(r.body, "voyage"));
        if (sel.isEmpty()) return json(o("Result", o("status", 0, "errorMessage", "No barge call of " + bargeId + " was selected.")));
        String key = planKey(bargeId, sel);
        JsonObject saved = plans.get(key);
        Map<String, JsonObject> list = new LinkedHashMap<String, JsonObject>();
        for (JsonObject c : sel) {
            for (JsonElement je : arr(c, "bargeJobs")) {
                JsonObject j = je.getAsJsonObject();
                for (JsonElement ce : arr(j, "bargeCntrs")) {
                    JsonObject k = ce.getAsJsonObject();
                    list.put(s(k, "CntrNo"), o("size", String.valueOf(sizeOf(s(k, "CntrSizeType"))), "weight", s(k, "CntrWeight"),
                            "Job", s(j, "ID"), "containerNumber", s(k, "CntrNo"), "cell", "", "voyage", s(k, "Voyage"),
                            "berth", s(k, "BerthLocation"), "InOut", isDischarge(j) ? "I" : "O"));
                }
            }
        }
        if (saved != null) {
            for (JsonElement e : arr(saved, "containerList")) {
                JsonObject k = e.getAsJsonObject(), item = list.get(s(k, "containerNumber"));
                if (item != null) item.addProperty("cell", s(k, "cell"));
                else list.put(s(k, "containerNumber"), o("size", s(k, "size"), "weight", s(k, "weight"), "Job", "",
                        "containerNumber", s(k, "containerNumber"), "cell", s(k, "cell"), "voyage", s(k, "voyage"),
                        "berth", s(k, "berth"), "InOut", ""));
            }
        }
        JsonArray cntrs = new JsonArray();
        for (JsonObject k : list.values()) cntrs.add(k);
        JsonArray cells = saved != null && arr(saved, "stowageCellList").size() > 0 ? arr(saved, "stowageCellList") : freshCells(barge);
        return json(o("Result", o("status", 1, "errorMessage", "", "stowagePlanId", planId(key),
                "bay", toInt(s(barge, "Bay")), "row", toInt(s(barge, "Row")), "tier", toInt(s(barge, "Tier")),
                "submitted", saved != null ? s(saved, "submitted") : "N", "stowageCellList", cells,
                "doubleGang", saved != null ? s(saved, "doubleGang") : "N",
                "shuttleLoadingPort", saved != null ? s(saved, "shuttleLoadingPort") : "", "containerList", cntrs)));
    }

    private Reply savePlan(Req r) {
        JsonObject b = r.body;
        String bargeId = s(b, "bargeId");
        JsonObject barge = bargeOf(bargeId);
        if (barge == null) return json(o("Status", 0, "ErrorMessage", "Unknown barge id: " + bargeId));
        List<JsonObject> sel = selectedCalls(bargeId, arr(b, "voyage"));
        if (sel.isEmpty()) return json(o("Status", 0, "ErrorMessage", "No barge call of " + bargeId + " was given."));
        boolean submit = "Y".equalsIgnoreCase(s(b, "isSubmitting"));
        JsonArray cntrs = arr(b, "containerList");
        if (submit && cntrs.size() == 0) return json(o("Status", 0, "ErrorMessage", "No container has been placed in the stowage plan."));
        for (JsonElement e : cntrs) {
            JsonObject k = e.getAsJsonObject();
            if (!s(k, "cell").matches("\\d{7}")) {
                return json(o("Status", 0, "ErrorMessage", "Container " + s(k, "containerNumber") + " has no valid cell: " + s(k, "cell")));
            }
        }
        String key = planKey(bargeId, sel);
        JsonArray ids = new JsonArray();
        for (JsonObject c : sel) ids.add(new JsonPrimitive(s(c, "Barge2CallId")));
        plans.put(key, o("stowagePlanId", planId(key), "bargeId", s(barge, "Id"), "voyage", ids, "submitted", submit ? "Y" : "N",
                "isChanged", s(b, "isChanged"), "doubleGang", s(b, "doubleGang").isEmpty() ? "N" : s(b, "doubleGang"),
                "shuttleLoadingPort", s(b, "shuttleLoadingPort"), "bargeOperatorCode", s(b, "bargeOperatorCode"),
                "stowageCellList", arr(b, "stowageCellList"), "containerList", cntrs, "savedAt", LocalDateTime.now().format(MINUTES)));
        return json(o("Status", 1, "ErrorMessage", ""));
    }

    private List<JsonObject> selectedCalls(String bargeId, JsonArray ids) {
        List<JsonObject> sel = new ArrayList<JsonObject>();
        for (JsonElement id : ids) {
            JsonObject c = findCall(id.isJsonPrimitive() ? id.getAsString() : "");
            if (c != null && bargeId.equalsIgnoreCase(s(c, "BargeId")) && !sel.contains(c)) sel.add(c);
        }
        return sel;
    }

    private String planKey(String bargeId, List<JsonObject> sel) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject c : sel) ids.add(s(c, "Barge2CallId"));
        Collections.sort(ids);
        return bargeId.toUpperCase() + ":" + String.join(",", ids);
    }

    private String planId(String key) {
        String id = planIds.get(key);
        if (id == null) planIds.put(key, id = String.format("SP%05d", ++planSeq));
        return id;
    }

    /** Every cell of the barge, coded as the app codes them: 3-digit 20ft bay (1, 3, 5..), row label, 2-digit tier. */
    private static JsonArray freshCells(JsonObject barge) {
        int bays = toInt(s(barge, "Bay")), rows = toInt(s(barge, "Row")), tiers = toInt(s(barge, "Tier"));
        JsonArray cells = new JsonArray();
        for (int t = 1; t <= tiers; t++)
            for (int b = 0; b < bays; b++)
                for (String row : rowLabels(rows)) cells.add(new JsonPrimitive(String.format("%03d%s%02d", b * 2 + 1, row, t)));
        return cells;
    }

    /** The app's row labels: even numbers down from the centre, then (00 for odd counts) odd ones up: 4 rows = 04 02 01 03. */
    private static List<String> rowLabels(int n) {
        List<String> out = new ArrayList<String>();
        for (int i = 0, d = n / 2; i < n; i++, d--) {
            out.add(String.format("%02d", n % 2 == 0 ? (d > 0 ? 2 * d : 1 - 2 * d) : (d >= 0 ? 2 * d : -2 * d - 1)));
        }
        return out;
    }

    // ---- getdamagectnrreport, ackdamagectnrreport, getbargeidregisterform ----

    private Reply dcr(Req r, boolean ack) {
        String id = r.q("CtnrId");
        JsonObject rep = dcrs.has(id) ? dcrs.getAsJsonObject(id) : null;
        if (rep == null) return json(404, o("ErrorMessage", "No damage report for container id " + id));
        JsonObject d = rep.getAsJsonObject("Dcr");
        if (ack && s(d, "ackDate").isEmpty()) {
            String now = LocalDateTime.now().format(MINUTES);
            d.addProperty("ackDate", now);
            acks.put(id, now);
            for (JsonElement c : calls)
                for (JsonElement j : arr(c.getAsJsonObject(), "bargeJobs"))
                    for (JsonElement k : arr(j.getAsJsonObject(), "bargeCntrs"))
                        if (id.equals(s(k.getAsJsonObject(), "Barge2CtnrId"))) k.getAsJsonObject().addProperty("DCR", "N");
        }
        return json(rep);
    }

    private Reply registerForm(Req r) {
        String email = r.q("Email"), lang = r.q("Language");
        int register = toInt(r.q("Register")), amend = toInt(r.q("Amend"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json(o("Status", 0, "Message", byLang(lang, "Please enter a valid e-mail address.", "請輸入有效的電郵地址。", "请输入有效的电邮地址。")));
        }
        if (register == 0 && amend == 0) {
            return json(o("Status", 0, "Message", byLang(lang, "Please choose the registration form or the amendment form.",
                    "請選擇登記表格或修改表格。", "请选择登记表格或修改表格。")));
        }
        forms.add(o("Email", email, "Language", lang, "Register", register, "Amend", amend));
        return json(o("Status", 1, "Message", String.format(byLang(lang, "The form has been sent to %s.", "表格已發送至 %s。", "表格已发送至 %s。"), email)));
    }

    // ---- CTMobileServlet / BargeServlet actions ----

    private Reply servlet(Req r) {
        String action = r.q("action").toLowerCase();
        JsonObject t = terminals.has(String.valueOf(toInt(r.q("Terminal")))) ? terminals.getAsJsonObject(String.valueOf(toInt(r.q("Terminal")))) : null;
        String noTerminal = "Unknown terminal: " + r.q("Terminal");
        switch (action) {
            case "getcontainerdetail": {
                String no = r.q("ContainerNumber");
                for (JsonElement e : containers) {
                    JsonObject c = e.getAsJsonObject();
                    if (no.equalsIgnoreCase(s(c, "ContainerNumber"))) {
                        JsonObject out = o("Status", 1, "ErrorMessage", "");
                        for (String k : CONTAINER_KEYS) out.addProperty(k, s(c, k));
                        return json(o("containerValue", out));
                    }
                }
                JsonObject out = o("Status", 0, "ErrorMessage", "Container " + no + " not found.");
                for (String k : CONTAINER_KEYS) out.addProperty(k, "");
                return json(o("containerValue", out));
            }
            case "getannouncement": {
                return json(o("AnnouncementList", o("Status", 1, "ErrorMessage", "", "RecordCount", announcements.size(),
                        "Announcements", o("Announcement", announcements))));
            }
            case "getlinerselect": {
                JsonArray list = t == null ? new JsonArray() : arr(t, "Liners");
                return json(o("ShippingLineList", o("Status", t == null ? 0 : 1, "ErrorMessage", t == null ? noTerminal : "",
                        "CurrentVersion", 1, "RecordCount", list.size(), "ShippingLines", o("ShippingLine", list))));
            }
            case "getvesselselect": {
                JsonArray list = t == null ? new JsonArray() : arr(t, "Vessels");
                return json(o("VesselList", o("Status", t == null ? 0 : 1, "ErrorMessage", t == null ? noTerminal : "",
                        "CurrentVersion", 1, "RecordCount", list.size(), "Vessels", o("Vessel", list))));
            }
            case "getvessellinerselect": {
                JsonArray list = new JsonArray();
                if (t != null) {
                    for (JsonElement v : arr(t, "Vessels")) {
                        JsonArray liners = new JsonArray();
                        List<String> seen = new ArrayList<String>();
                        for (JsonElement se : arr(t, "Schedules")) {
                            String code = s(se.getAsJsonObject(), "LinerCode");
                            if (s(se.getAsJsonObject(), "VesselCode").equals(s(v.getAsJsonObject(), "Code")) && !seen.contains(code)) {
                                seen.add(code);
                                liners.add(o("linerCode", code, "linerName", nameOf(arr(t, "Liners"), code)));
                            }
                        }
                        list.add(o("Code", s(v.getAsJsonObject(), "Code"), "Name", s(v.getAsJsonObject(), "Name"), "ShippingLine", liners));
                    }
                }
                return json(o("VesselLinerList", o("Status", t == null ? 0 : 1, "ErrorMessage", t == null ? noTerminal : "",
                        "CurrentVersion", 1, "RecordCount", list.size(), "Vessels", o("Vessel", list))));
            }
            case "getvesselresult": {
                String vessel = r.q("VesselCode"), liner = r.q("ShippingLineCode");
                String name = t == null ? "" : nameOf(arr(t, "Vessels"), vessel);
                JsonArray list = new JsonArray();
                if (t == null || name.isEmpty()) {
                    return json(o("VesselValueList", o("Status", 0, "ErrorMessage", t == null ? noTerminal : "Unknown vessel: " + vessel,
                            "RecordCount", 0, "VesselValues", o("VesselValue", list))));
                }
                for (JsonElement e : arr(t, "Schedules")) {
                    JsonObject sc = e.getAsJsonObject();
                    if (!vessel.equalsIgnoreCase(s(sc, "VesselCode")) || (!liner.isEmpty() && !liner.equalsIgnoreCase(s(sc, "LinerCode")))) continue;
                    list.add(o("Code", s(sc, "VesselCode"), "Name", name, "TerminalVesselCode", s(sc, "TerminalVesselCode"),
                            "BerthTML", s(sc, "BerthTML"), "InboundVoyage", s(sc, "InboundVoyage"), "OutboundVoyage", s(sc, "OutboundVoyage"),
                            "GateInTML", s(sc, "GateInTML"), "BerthingTime", s(sc, "BerthingTime"), "BerthingTimeStatus", s(sc, "BerthingTimeStatus"),
                            "DepartureTime", s(sc, "DepartureTime"), "DepartureTimeStatus", s(sc, "DepartureTimeStatus"),
                            "LastUpdateTime", t0.format(MINUTES)));
                }
                return json(o("VesselValueList", o("Status", 1, "ErrorMessage", "", "RecordCount", list.size(), "VesselValues", o("VesselValue", list))));
            }
            case "getbargenotice": {
                String lang = r.q("Language");
                JsonArray list = new JsonArray();
                for (JsonElement e : notices) {
                    JsonObject n = e.getAsJsonObject();
                    String img = s(n, "ImageUrl");
                    list.add(o("Id", toInt(s(n, "Id")), "TerminalLocation", toInt(s(n, "TerminalLocation")), "CreateDateTime", s(n, "CreateDateTime"),
                            "ImageUrl", img.startsWith("/") ? url() + img : img, "Message", pick(n.get("Message"), lang),
                            "Intro", pick(n.get("Intro"), lang)));
                }
                return json(o("BargeNoticeList", o("Status", 1, "ErrorMessage", "", "RecordCount", String.valueOf(list.size()), "BargeNotices", list)));
            }
            case "changesetting":
            case "userregistration": {
                JsonObject dev = new JsonObject();
                for (Entry<String, String> e : r.q.entrySet()) {
                    boolean num = e.getKey().matches("(?i)Language|DeviceType|\\w+Notify");
                    dev.add(e.getKey(), num ? new JsonPrimitive(toInt(e.getValue())) : new JsonPrimitive(e.getValue()));
                }
                String uid = !r.q("DeviceUid").isEmpty() ? r.q("DeviceUid") : !r.q("DeviceCode").isEmpty() ? r.q("DeviceCode") : "unknown-device";
                (action.equals("changesetting") ? settings : registrations).put(uid, dev);
                return json(o("Result", o("Status", 1, "ErrorMessage", "")));
            }
            default:
                return json(400, o("ErrorMessage", "Unknown action: " + r.q("action")));
        }
    }

    // ---- images and state ----

    private Reply image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        File f = new File(new File(dir, "maps"), name);
        if (!f.isFile()) return json(404, o("ErrorMessage", "No image " + name));
        return new Reply(200, "image/png", Files.readAllBytes(f.toPath()));
    }

    private JsonObject state() {
        return o("reports", toArray(reports), "plans", toObject(plans),
                "acks", toObject(acks), "settings", toObject(settings), "registrations", toObject(registrations),
                "bargeIdForms", toArray(forms), "hits", toArray(new ArrayList<String>(hits)));
    }

    // ---- helpers ----

    private JsonObject load(String file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, file).toPath()), StandardCharsets.UTF_8)) {
            JsonObject o = new JsonParser().parse(in).getAsJsonObject();
            offsets(o);
            return o;
        }
    }

    /** Replaces each "<Field>OffsetHours": n with "<Field>": start time + n hours, as yyyy-MM-dd HH:mm. */
    private void offsets(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) offsets(x);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Entry<String, JsonElement> en : new ArrayList<Entry<String, JsonElement>>(o.entrySet())) {
                if (en.getKey().endsWith("OffsetHours") && en.getValue().isJsonPrimitive()) {
                    o.remove(en.getKey());
                    o.addProperty(en.getKey().substring(0, en.getKey().length() - "OffsetHours".length()), t0.plusHours(en.getValue().getAsLong()).format(MINUTES));
                } else {
                    offsets(en.getValue());
                }
            }
        }
    }

    /** Date "yyyy-MM-dd" and time "HH:mm" as the app sends them; no date = no bound, no time = the whole day. */
    private static LocalDateTime when(String date, String time, boolean end) {
        if (date.isEmpty()) return null;
        return LocalDateTime.of(LocalDate.parse(date), time.isEmpty() ? (end ? LocalTime.MAX : LocalTime.MIDNIGHT) : LocalTime.parse(time));
    }

    private JsonObject findCall(String id) {
        for (JsonElement c : calls) if (s(c.getAsJsonObject(), "Barge2CallId").equals(id)) return c.getAsJsonObject();
        return null;
    }

    private JsonObject bargeOf(String bargeId) {
        for (Entry<String, JsonElement> e : barges.entrySet()) {
            if (e.getKey().equalsIgnoreCase(bargeId)) {
                JsonObject b = e.getValue().getAsJsonObject();
                b.addProperty("Id", e.getKey());
                return b;
            }
        }
        return null;
    }

    private static boolean isDischarge(JsonObject job) {
        return toInt(s(job, "LoadRequest")) == 0 && toInt(s(job, "DiscRequest")) > 0;
    }

    private static int sizeOf(String sizeType) {
        return sizeType.length() >= 2 ? toInt(sizeType.substring(0, 2)) : 0;
    }

    private static String dcrFlag(JsonArray cntrs) {
        String flag = "";
        for (JsonElement e : cntrs) {
            String d = s(e.getAsJsonObject(), "DCR");
            if (d.equalsIgnoreCase("Y")) return "Y";
            if (d.equalsIgnoreCase("N")) flag = "N";
        }
        return flag;
    }

    private static String nameOf(JsonArray codeNames, String code) {
        for (JsonElement e : codeNames) if (code.equalsIgnoreCase(s(e.getAsJsonObject(), "Code"))) return s(e.getAsJsonObject(), "Name");
        return "";
    }

    /** A text that is a string, or an object keyed by language code ("1" en, "2" zh_TW, "3" zh_CN) with "1" as fallback. */
    private static String pick(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return o.has(lang) ? s(o, lang) : s(o, "1");
    }

    private static String byLang(String lang, String en, String tw, String cn) {
        return "2".equals(lang) ? tw : "3".equals(lang) ? cn : en;
    }

    /** Builds a JSON object from name/value pairs (String, Number, Boolean, JsonElement or null). */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray toArray(List<?> list) {
        JsonArray a = new JsonArray();
        for (Object x : list) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    private static JsonObject toObject(Map<String, ?> map) {
        JsonObject o = new JsonObject();
        for (Entry<String, ?> e : map.entrySet()) {
            Object v = e.getValue();
            o.add(e.getKey(), v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
