// Stand-in for the app's own server (the PHP pages under partner/), for tests and local runs.
// It is not the real server: it keeps a small seed (stubs/server/seed.json) and every upload in
// memory (photos in a temp folder) and computes each reply from that data, in the forms the app
// tests for. JDK HttpServer + Gson only. Run:
//   javac -d /tmp/srv -cp gson.jar stubs/server/stubserver/*.java
//   java -cp /tmp/srv:gson.jar stubserver.PartnerServer [port=8080] [seed=stubs/server/seed.json]
// The public port belongs to RawQueryFront (same package): it percent-encodes the raw JSON the app
// puts in some query strings, which the JDK HttpServer would otherwise refuse with a 400.
// Money: login "target" = sum over SKUs of (target units x price) for this month; "achievement" =
// sum of (units recorded in this user's branch visits and remote-branch reports this month x price).
// month_one.count = this user's branch1.php visits to that partner this month (remote reports not
// counted). "Leads added" in report1 = leads1.php leads this month whose branch belongs to one of
// the user's partners (leads carry no user id).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PartnerServer {
    static final class Sku { String id, name; double price; }
    static final class Partner { String id, name, sku, stocking; }
    static final class Branch { String id, name, p_id, mgr_name, contact_no, address; }
    static final class Stock { String b_id, sku_name; int sku_stock; }
    static final class User {
        String id, username, password, name, country; boolean show, setTarget;
        List<String> partners = new ArrayList<>(); List<List<String>> pjp_pattern = new ArrayList<>();
    }
    static final class Seed {
        List<Sku> skus = new ArrayList<>(); List<Partner> partners = new ArrayList<>();
        List<Branch> branches = new ArrayList<>(); List<Stock> stock = new ArrayList<>(); List<User> users = new ArrayList<>();
    }
    static final class PjpRow { String id, date, p_id, b_id; }
    /** A branch visit (branch1.php) or a remote-branch report (remote_branch.php). */
    static final class Visit { String id, date, u_id, p_id, b_id; JsonObject data; Map<String, Integer> qty; }
    static final class Meeting { String brvid, date, user, partner, branch; JsonObject data; }
    static final class Lead { String date; JsonObject data; }

    private static final Set<String> KEYS = Set.of("name", "password", "location", "newpjp", "uid", "branch",
            "brvid", "meeting", "leads", "pjp", "notification", "setTarget");
    private static final Set<String> RESERVED = Set.of("7", "8", "9");

    private final Seed seed;
    private final HttpServer http;
    private final RawQueryFront front;
    private final Path photoDir;
    private final Map<String, TreeMap<String, PjpRow>> plans = new HashMap<>();
    private final List<Visit> visits = new ArrayList<>(), remotes = new ArrayList<>();
    private final List<Meeting> meetings = new ArrayList<>();
    private final List<Lead> leads = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, Integer> targets = new HashMap<>();   // "user|YYYY-MM|sku id" -> units
    private int nextPjpId = 1, nextVisitId = 1;

    private PartnerServer(int port, Seed seed) throws IOException {
        this.seed = seed;
        this.photoDir = Files.createTempDirectory("partner-stub-photos");
        for (User u : seed.users) plan(u);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {   // daemon: stop() lets the JVM exit
            Thread t = new Thread(r, "partner-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        front = new RawQueryFront(port, http.getAddress());
    }

    public static PartnerServer start(int port, String seedPath) throws IOException {
        Seed s = new Gson().fromJson(Files.readString(Paths.get(seedPath), StandardCharsets.UTF_8), Seed.class);
        for (Partner p : s.partners) if (RESERVED.contains(p.id)) throw new IllegalArgumentException("partner id " + p.id + " is reserved");
        for (Branch b : s.branches) if (RESERVED.contains(b.id)) throw new IllegalArgumentException("branch id " + b.id + " is reserved");
        return new PartnerServer(port, s);
    }

    public int port() { return front.port(); }

    public void stop() { front.close(); http.stop(0); }

    public static void main(String[] args) throws IOException {
        PartnerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Partner stand-in server at http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            if (ctype.toLowerCase().startsWith("application/x-www-form-urlencoded")) p.putAll(params(new String(body, StandardCharsets.UTF_8)));
            Object reply;
            try {
                synchronized (this) { reply = route(path, p, body, ctype); }
            } catch (IllegalArgumentException bad) {
                reply = new Object[]{400, "text/plain; charset=UTF-8", ("Error: " + bad.getMessage()).getBytes(StandardCharsets.UTF_8)};
            }
            Object[] r = reply instanceof Object[] ? (Object[]) reply : reply instanceof String
                    ? new Object[]{200, "text/html; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8)}
                    : new Object[]{200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8)};
            send(ex, (Integer) r[0], (String) r[1], (byte[]) r[2]);
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=UTF-8", ("Error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Returns a String (text/html 200), a JsonElement (JSON 200) or {status, type, bytes}. */
    private Object route(String path, Map<String, String> p, byte[] body, String ctype) throws IOException {
        switch (path) {
            case "/partner/offline_login.php":
            case "/partner/offline_login_refresh.php": return login(p.get("name"), p.get("password"));
            case "/partner/new/report.php": return report(auth(p.get("name"), p.get("password")));
            case "/partner/new/viewTarget.php": return viewTarget(auth(p.get("name"), p.get("password")));
            case "/partner/new/setTarget.php": return setTarget(array(p.get("setTarget"), "setTarget"));
            case "/partner/new/branch1.php": return branch1(array(p.get("branch"), "branch"));
            case "/partner/new/meting1.php": return meeting(p.getOrDefault("brvid", ""), array(p.get("meeting"), "meeting"));
            case "/partner/new/leads1.php": return leads1(array(p.get("leads"), "leads"));
            case "/partner/leads.php": return leadsFor(p.getOrDefault("name", ""));
            case "/partner/remote_branch.php": return remoteBranch(array(p.get("name"), "name"));
            case "/partner/new/notif1.php": return notif(p.getOrDefault("pjp", ""), p.getOrDefault("notification", ""));
            case "/partner/new_pjp.php": return newPjp(p.getOrDefault("uid", ""), array(p.get("newpjp"), "newpjp"));
            case "/partner/new/upload_image.php": return upload(body, ctype);
            case "/check.png": return new Object[]{200, "image/png", png()};
            default:
                Matcher m = Pattern.compile("/partner/new/([A-Za-z0-9_-]+)/([^/]+)").matcher(path);
                if (m.matches()) {
                    Path f = photoDir.resolve(m.group(1)).resolve(safeName(decode(m.group(2), false)));
                    if (Files.isRegularFile(f)) return new Object[]{200, imageType(f.toString()), Files.readAllBytes(f)};
                }
                return new Object[]{404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8)};
        }
    }

    /** Splits on '&' only where a known key follows, so raw JSON holding '&' stays whole. */
    static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = raw.indexOf('&'); i >= 0; i = raw.indexOf('&', i + 1)) {
            int eq = raw.indexOf('=', i + 1);
            if (eq > 0 && KEYS.contains(raw.substring(i + 1, eq))) { parts.add(raw.substring(start, i)); start = i + 1; }
        }
        parts.add(raw.substring(start));
        for (String part : parts) {
            int eq = part.indexOf('=');
            if (eq < 0) out.put(decode(part, true), "");
            else out.put(decode(part.substring(0, eq), true), decode(part.substring(eq + 1), true));
        }
        return out;
    }

    /** Lenient percent-decoding (UTF-8); a '%' without two hex digits is kept as it is. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+' && plusIsSpace) out.write(' ');
            else if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static JsonArray array(String value, String field) {
        if (value == null || value.isBlank()) throw new IllegalArgumentException("missing " + field);
        JsonElement e;
        try { e = JsonParser.parseString(value); } catch (RuntimeException bad) { throw new IllegalArgumentException(field + " is not JSON"); }
        if (e.isJsonObject()) { JsonArray a = new JsonArray(); a.add(e); return a; }
        if (!e.isJsonArray()) throw new IllegalArgumentException(field + " is not a JSON array");
        return e.getAsJsonArray();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) {
            try { return (int) Double.parseDouble(s.trim()); } catch (RuntimeException e2) { return 0; }
        }
    }

    // ---------------------------------------------------------------- data helpers

    private static String today() { return LocalDate.now().toString(); }
    private static String month() { return YearMonth.now().toString(); }

    private User auth(String name, String password) {
        if (name == null || password == null) return null;
        for (User u : seed.users) if (u.username.equalsIgnoreCase(name.trim()) && u.password.equals(password)) return u;
        return null;
    }

    private User user(String id) {
        for (User u : seed.users) if (u.id.equals(id)) return u;
        return null;
    }

    private Partner partner(String id) {
        for (Partner p : seed.partners) if (p.id.equals(id)) return p;
        return null;
    }

    private String partnerName(String id) {
        Partner p = partner(id);
        return p != null ? p.name : fixedName(id);
    }

    private String branchName(String id) {
        for (Branch b : seed.branches) if (b.id.equals(id)) return b.name;
        return fixedName(id);
    }

    private static String fixedName(String id) {
        return "7".equals(id) ? "None" : "8".equals(id) ? "Others" : "9".equals(id) ? "Leave" : id;
    }

    private List<Partner> partnersOf(User u) {
        List<Partner> out = new ArrayList<>();
        for (Partner p : seed.partners) if (u.partners.contains(p.id)) out.add(p);
        return out;
    }

    private List<Branch> branchesOf(User u) {
        List<Branch> out = new ArrayList<>();
        for (Branch b : seed.branches) if (u.partners.contains(b.p_id)) out.add(b);
        return out;
    }

    /** The SKUs of the user's partners, in partner order, without repeats. */
    private List<Sku> skusOf(User u) {
        List<Sku> out = new ArrayList<>();
        for (Partner p : partnersOf(u))
            for (String n : p.sku.split(","))
                for (Sku s : seed.skus) if (s.name.equalsIgnoreCase(n.trim()) && !out.contains(s)) out.add(s);
        return out;
    }

    /** Makes sure the user has one PJP row per day of the current month; pattern entry 0 is today. */
    private TreeMap<String, PjpRow> plan(User u) {
        TreeMap<String, PjpRow> plan = plans.computeIfAbsent(u.id, k -> new TreeMap<>());
        YearMonth ym = YearMonth.now();
        int today = LocalDate.now().getDayOfMonth();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            if (plan.containsKey(date)) continue;
            List<String> pb = u.pjp_pattern.isEmpty() ? List.of("7", "7")
                    : u.pjp_pattern.get(Math.floorMod(d - today, u.pjp_pattern.size()));
            plan.put(date, pjpRow(date, pb.get(0), pb.get(1)));
        }
        return plan;
    }

    private PjpRow pjpRow(String date, String p, String b) {
        PjpRow r = new PjpRow();
        r.id = String.valueOf(nextPjpId++); r.date = date; r.p_id = p; r.b_id = b;
        return r;
    }

    private List<Visit> mine(List<Visit> list, User u) {
        List<Visit> out = new ArrayList<>();
        for (Visit v : list) if (v.u_id.equals(u.id) && v.date.startsWith(month())) out.add(v);
        return out;
    }

    private List<Meeting> meetingsOf(User u, String datePrefix) {
        List<Meeting> out = new ArrayList<>();
        for (Meeting m : meetings) if (m.user.equals(u.id) && m.date.startsWith(datePrefix)) out.add(m);
        return out;
    }

    /** Units of each SKU (lower-case name) in the user's visits and remote reports this month. */
    private Map<String, Integer> sales(User u) {
        Map<String, Integer> out = new HashMap<>();
        List<Visit> all = new ArrayList<>(mine(visits, u));
        all.addAll(mine(remotes, u));
        for (Visit v : all) v.qty.forEach((k, q) -> out.merge(k.toLowerCase(), q, Integer::sum));
        return out;
    }

    private int target(User u, Sku s) { return targets.getOrDefault(u.id + "|" + month() + "|" + s.id, 0); }

    /** {target value, achievement value} for this month, in money (units x price). */
    private long[] money(User u) {
        Map<String, Integer> sold = sales(u);
        double t = 0, a = 0;
        for (Sku s : skusOf(u)) {
            t += target(u, s) * s.price;
            a += sold.getOrDefault(s.name.toLowerCase(), 0) * s.price;
        }
        return new long[]{Math.round(t), Math.round(a)};
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    private static String plain(double d) {
        return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- calls

    private JsonObject login(String name, String password) {
        JsonObject r = new JsonObject();
        JsonArray login = new JsonArray();
        r.add("login", login);
        User u = auth(name, password);
        if (u == null) return r;
        long[] money = money(u);
        login.add(obj("id", u.id, "name", u.name, "username", u.username, "country", u.country,
                "target", money[0], "achievement", money[1]));
        r.addProperty("show", String.valueOf(u.show));
        r.addProperty("setTarget", String.valueOf(u.setTarget));
        r.addProperty("date", today());

        JsonArray monthOne = new JsonArray(), monthMeeting = new JsonArray(), meetingToday = new JsonArray();
        List<Visit> myVisits = mine(visits, u);
        List<Meeting> myMeetings = meetingsOf(u, month());
        for (Partner p : seed.partners) {   // partners this user visited or met at this month
            long count = myVisits.stream().filter(v -> v.p_id.equals(p.id)).count();
            boolean met = myMeetings.stream().anyMatch(m -> m.partner.equals(p.id));
            if (count > 0 || met) monthOne.add(obj("name", p.name, "count", count));
        }
        for (Meeting m : myMeetings)
            monthMeeting.add(obj("pid", partnerName(m.partner), "no_of_mem", num(str(m.data, "mem")),
                    "no_of_solar_appli", num(str(m.data, "appli")), "no_of_leads", num(str(m.data, "lead"))));
        for (Meeting m : meetingsOf(u, today()))
            meetingToday.add(obj("code", str(m.data, "code"), "pid", partnerName(m.partner), "bid", branchName(m.branch),
                    "loan_officer", str(m.data, "loan"), "no_of_mem", num(str(m.data, "mem")),
                    "no_of_solar_appli", num(str(m.data, "appli")), "no_of_leads", num(str(m.data, "lead")),
                    "photo", str(m.data, "photo")));
        r.add("month_one", monthOne);
        r.add("month_meeting", monthMeeting);
        r.add("meeting", meetingToday);

        JsonArray pjp = new JsonArray(), partners = new JsonArray(), branches = new JsonArray(), stock = new JsonArray();
        for (PjpRow row : plan(u).values())
            if (row.date.startsWith(month())) pjp.add(obj("id", row.id, "date", row.date, "p_id", row.p_id, "b_id", row.b_id));
        for (Partner p : partnersOf(u)) partners.add(obj("id", p.id, "name", p.name, "sku", p.sku, "stocking", p.stocking));
        Set<String> myBranches = new HashSet<>();
        for (Branch b : branchesOf(u)) {
            myBranches.add(b.id);
            branches.add(obj("id", b.id, "name", b.name, "p_id", b.p_id, "mgr_name", b.mgr_name,
                    "contact_no", b.contact_no, "address", b.address));
        }
        for (Stock s : seed.stock)
            if (myBranches.contains(s.b_id)) stock.add(obj("b_id", s.b_id, "sku_name", s.sku_name, "sku_stock", s.sku_stock));
        r.add("pjp", pjp);
        r.add("partner", partners);
        r.add("branch", branches);
        r.add("stock", stock);
        return r;
    }

    private JsonObject report(User u) {
        JsonObject r = new JsonObject();
        JsonArray r1 = new JsonArray(), r2 = new JsonArray();
        r.add("report1", r1);
        r.add("report2", r2);
        if (u == null) return r;
        List<Meeting> ms = meetingsOf(u, month());
        int mem = 0, appli = 0, leadCount = 0, added = 0;
        for (Meeting m : ms) { mem += num(str(m.data, "mem")); appli += num(str(m.data, "appli")); leadCount += num(str(m.data, "lead")); }
        Set<String> myBranches = new HashSet<>();
        for (Branch b : branchesOf(u)) myBranches.add(b.id);
        for (Lead l : leads) if (l.date.startsWith(month()) && myBranches.contains(str(l.data, "t_id"))) added++;
        long[] money = money(u);
        String pct = money[0] == 0 ? "0" : String.format(Locale.ROOT, "%.2f", money[1] * 100.0 / money[0]);
        Object[][] rows = {{"Branches visited", mine(visits, u).size()}, {"Remote branch reports", mine(remotes, u).size()},
                {"Center meetings", ms.size()}, {"Members spoken to", mem}, {"Solar applications", appli},
                {"Leads generated in meetings", leadCount}, {"Leads added", added},
                {"Revenue Target", money[0]}, {"Revenue Achievement", money[1]}, {"Revenue Achieved", pct}};
        for (Object[] row : rows) r1.add(obj("key", row[0], "val", row[1]));
        Map<String, Integer> sold = sales(u);
        for (Sku s : skusOf(u))
            r2.add(obj("name", s.name, "sale", sold.getOrDefault(s.name.toLowerCase(), 0), "target", target(u, s)));
        return r;
    }

    private JsonArray viewTarget(User u) {
        JsonArray a = new JsonArray();
        if (u != null) for (Sku s : skusOf(u)) a.add(obj("id", s.id, "SKU_Name", s.name, "Price", plain(s.price)));
        return a;
    }

    private String setTarget(JsonArray rows) {
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            User u = user(str(o, "u_id"));
            String t = str(o, "target").trim();
            if (u == null || t.isEmpty()) continue;   // a row left blank keeps its old target
            Sku sku = null;
            for (Sku s : seed.skus) if (s.id.equals(str(o, "id")) || (sku == null && s.name.equalsIgnoreCase(str(o, "name")))) sku = s;
            if (sku == null) continue;
            String key = u.id + "|" + month() + "|" + sku.id;
            if (num(t) > 0) targets.put(key, num(t)); else targets.remove(key);
        }
        return "Success";
    }

    private Visit visit(JsonObject o, String branchKey) {
        Visit v = new Visit();
        v.id = String.valueOf(nextVisitId++);
        v.date = today();
        v.u_id = str(o, "u_id");
        v.p_id = str(o, "p_id");
        v.b_id = str(o, branchKey);
        v.data = o;
        v.qty = new LinkedHashMap<>();
        if (o.has("sku") && o.get("sku").isJsonArray())
            for (JsonElement e : o.getAsJsonArray("sku"))
                if (e.isJsonObject()) v.qty.merge(str(e.getAsJsonObject(), "name").trim(), Math.max(0, num(str(e.getAsJsonObject(), "quantity"))), Integer::sum);
        Partner p = partner(v.p_id);
        if (p != null && "1".equals(p.stocking))   // stocking partners: the units leave the branch's stock
            for (Stock s : seed.stock)
                for (Map.Entry<String, Integer> q : v.qty.entrySet())
                    if (s.b_id.equals(v.b_id) && s.sku_name.equalsIgnoreCase(q.getKey())) s.sku_stock = Math.max(0, s.sku_stock - q.getValue());
        return v;
    }

    private String branch1(JsonArray rows) {
        String first = null;
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            Visit v = visit(e.getAsJsonObject(), "id");
            visits.add(v);
            if (first == null) first = v.id;
        }
        return first == null ? "Success" : "Success:" + first;
    }

    private String meeting(String brvid, JsonArray rows) {
        Visit parent = null;
        for (Visit v : visits) if (v.id.equals(brvid.trim())) parent = v;
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            Meeting m = new Meeting();
            m.brvid = brvid.trim();
            m.date = today();
            m.data = o;
            m.user = !str(o, "user").isEmpty() ? str(o, "user") : parent != null ? parent.u_id : "";
            m.partner = !str(o, "partner").isEmpty() ? str(o, "partner") : parent != null ? parent.p_id : "";
            m.branch = !str(o, "branch").isEmpty() ? str(o, "branch") : parent != null ? parent.b_id : "";
            meetings.add(m);
        }
        return "success";
    }

    private String leads1(JsonArray rows) {
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            Lead l = new Lead();
            l.date = today();
            l.data = e.getAsJsonObject();
            leads.add(l);
        }
        return "success";
    }

    private JsonObject leadsFor(String branchId) {
        JsonArray a = new JsonArray();
        for (Lead l : leads)
            if (str(l.data, "t_id").equals(branchId.trim()))
                a.add(obj("name", str(l.data, "name"), "mob", str(l.data, "mob"), "comment", str(l.data, "comment")));
        JsonObject r = new JsonObject();
        r.add("leads", a);
        return r;
    }

    private String remoteBranch(JsonArray rows) {
        for (JsonElement e : rows) if (e.isJsonObject()) remotes.add(visit(e.getAsJsonObject(), "b_id"));
        return "success";
    }

    private String notif(String pjp, String notification) {
        String[] f = pjp.startsWith("yes_") ? pjp.substring(4).split("_") : new String[0];
        if (f.length != 3) throw new IllegalArgumentException("pjp must be yes_<pjp id>_<partner id>_<branch id>");
        for (Map.Entry<String, TreeMap<String, PjpRow>> plan : plans.entrySet())
            for (PjpRow row : plan.getValue().values())
                if (row.id.equals(f[0])) {
                    row.p_id = f[1];
                    row.b_id = f[2];
                    notifications.add(obj("date", today(), "user", plan.getKey(), "pjp", pjp, "notification", notification));
                    return "success";
                }
        throw new IllegalArgumentException("no PJP row " + f[0]);
    }

    private String newPjp(String uid, JsonArray rows) {
        User u = user(uid.trim());
        if (u == null) throw new IllegalArgumentException("unknown user " + uid);
        TreeMap<String, PjpRow> plan = plan(u);
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String date;
            try { date = LocalDate.parse(str(o, "date").trim()).toString(); } catch (RuntimeException bad) { continue; }
            String p = str(o, "partner").isEmpty() ? "7" : str(o, "partner"), b = str(o, "branch").isEmpty() ? "7" : str(o, "branch");
            PjpRow row = plan.get(date);
            if (row == null) plan.put(date, pjpRow(date, p, b));
            else { row.p_id = p; row.b_id = b; }
        }
        return "Success";
    }

    private Object upload(byte[] body, String ctype) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!bm.find()) throw new IllegalArgumentException("expected multipart/form-data");
        Map<String, String> text = new HashMap<>();
        String fileName = null;
        byte[] data = null;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, Math.max(start, headEnd));
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher n = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher fn = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (fn.find()) { fileName = fn.group(1); data = content; }
            else if (n.find()) text.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
        if (data == null) throw new IllegalArgumentException("no file part");
        if (data.length == 0) throw new IllegalArgumentException("empty file");
        String type = text.getOrDefault("path", "").replace("/", "").trim();
        if (!type.matches("[A-Za-z0-9_-]+")) type = "Other";
        String name = safeName(text.getOrDefault("name", "").isBlank() ? fileName : text.get("name"));
        Path dir = photoDir.resolve(type);
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), data);
        JsonObject r = new JsonObject();
        r.addProperty("success", "success");
        r.addProperty("path", "partner/new/" + type + "/" + name);
        return r;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String safeName(String n) {
        String s = n == null ? "" : n.replace('\\', '/');
        s = s.substring(s.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return s.isEmpty() || s.startsWith(".") ? "upload" + s : s;
    }

    private static String imageType(String n) {
        String l = n.toLowerCase();
        return l.endsWith(".png") ? "image/png" : l.endsWith(".jpg") || l.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** A 16x16 green PNG, built here (signature, IHDR, IDAT, IEND). */
    static byte[] png() {
        int w = 16, h = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(0x2e); raw.write(0x9e); raw.write(0x4f); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
