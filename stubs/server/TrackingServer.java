/*
 * Stand-in for the app's tracking server (every RetrofitService call) and, through
 * DirectionsService, for the directions service: neither can be had here. It is okhttp's
 * MockWebServer with a Dispatcher that answers each call from accounts, vehicles, track points
 * and report rows held in memory, in the shapes the app parses. Nothing is canned: every answer
 * is computed from the stored data, and the calls that change data change it.
 *
 * The app reaches it through the system property satfinder.server: RetrofitWebService sends every
 * base URL, its path kept, to that server, so routing is on the path only (all GETs; the values
 * are path segments, decoded here).
 *
 * Seeding API (all methods are thread-safe):
 *   TrackingServer server = new TrackingServer();
 *   server.start();      // binds 127.0.0.1 on a free port, sets satfinder.server=http://127.0.0.1:PORT
 *   server.shutdown();   // stops it and clears the property
 *   String id = server.addAccount(userName, plainPassword, role "1"|"2"|"3", parentUserName or null,
 *                                 deviceLimit, endDate);
 *   Vehicle v = server.addVehicle(ownerUserName, serial, name, lat, lng, speed, online);
 *   server.addPoint(serial, "yyyy-MM-dd HH:mm:ss" or Date, lat, lng, speed);
 *   server.addReportRow(serial, reportId, Date time, JSONObject row);
 *   server.addReportRow(serial, reportId, Date time, "key", "value", ...);
 *   server.setNewVehiclePosition(lat, lng);   // where manageDevice "add" puts a new vehicle (0,0)
 *   Account a = server.account(userName);     // live objects with public fields, or null
 *   Vehicle v = server.vehicle(serial);
 *   List<String> p = server.getRequestPaths(); // raw request paths (encoded, with query), in order
 *   TrackingServer.md5(text), TrackingServer.date("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd")
 *
 * Calls (path -> answer); {username}/{md5} are checked on every call, wrong ones give the
 * empty/false answer:
 *   /api/api/login/{u}/{md5}/  -> a JSON string holding [{"valid","expire","role"}]
 *        valid: "true" | "wrong password" | "expire account" | "user not found"; expire = days left
 *   /api/users/getusers/{u}/{md5}/ -> {"users":[self, then (admin) every account below it]}
 *   /api/updateapi/location/{u}/{md5}/{user}/ -> {"Data":[one object a vehicle of {user}]}
 *   /api/engine/{u}/{md5}/{serial}/{0|1}/ -> {"engine":"true"|"false"}
 *   /api/speedlimit/{u}/{md5}/{serial}/{limit}/ -> {"speed_limit":"true"|"false"}
 *   /api/password/{u}/{md5}/{new md5}/ -> {"password":"true"|"false"}
 *   /api/users/manageusers/ (16 parts) -> {"users":"true"|"user found"|"user not found"|"false"}
 *   /api/Managedevice/ (15 parts) -> {"devices":"true"|"false"|"exceed"|"not found"|"not allowed"}
 *   /api/history/history/{u}/{md5}/{serial}/{from}/{to}/ -> {"data":[{"lat","lng","speed","time"}]}
 *   /api/reports/{u}/{md5}/{serial or user (9)}/{id}/{from}/{to}/ -> {"data":[rows]}
 *   /maps/api/directions/json?origin=..&destination=.. -> DirectionsService
 * Times sent by the app are yyyyMMddHHmmss; times answered are "yyyy-MM-dd HH:mm:ss", except a
 * user's start_date/end_date: "yyyy/MM/dd HH:mm:ss".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class TrackingServer {
    public static final String PROPERTY = "satfinder.server";

    /** An account; "role": "1" admin, "2" user, "3" watcher. */
    public static class Account {
        public String id, userName, md5, name, phone, email, timeZone, role, parentId, invoice;
        public int deviceLimit;
        public Date startDate, endDate;
    }

    /** A vehicle; "report" is the message if set, else Offline / Moving / Stopped. */
    public static class Vehicle {
        public String serial, owner, name, carNumber = "", simNumber = "", fuelConsumption = "0",
                fuelCost = "0", installDate = "", message;
        public double lat, lng;
        public int speed, speedLimit, fuel, acc, door, engine = 1;
        public boolean online;

        public String report() {
            if (message != null) return message;
            return !online ? "Offline" : speed > 0 ? "Moving" : "Stopped";
        }
    }

    private static class Stamped {   // a track point or a report row, with its time
        final Date time;
        final JSONObject data;

        Stamped(Date time, JSONObject data) {
            this.time = time;
            this.data = data;
        }
    }

    private final MockWebServer web = new MockWebServer();
    private final DirectionsService directions = new DirectionsService();
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by user name
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<>();   // by serial
    private final Map<String, List<Stamped>> points = new LinkedHashMap<>(); // by serial
    private final Map<String, List<Stamped>> rows = new LinkedHashMap<>();   // by serial + "#" + id
    private final List<String> requestPaths = new CopyOnWriteArrayList<>();
    private int nextId = 1;
    private double newLat, newLng;

    // region lifecycle
    public void start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(PROPERTY, baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public void shutdown() throws IOException {
        System.clearProperty(PROPERTY);
        web.shutdown();
    }
    // endregion

    // region seeding and read-back
    /** Adds an account (start date now; endDate null means a year from now); returns its id. */
    public synchronized String addAccount(String userName, String plainPassword, String role,
                                          String parentUserName, int deviceLimit, Date endDate) {
        Account parent = parentUserName == null ? null : accounts.get(parentUserName);
        if (parentUserName != null && parent == null)
            throw new IllegalArgumentException("no account " + parentUserName);
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.userName = userName;
        a.md5 = md5(plainPassword);
        a.name = userName;
        a.phone = "";
        a.email = userName + "@example.com";
        a.timeZone = "UTC";
        a.role = role;
        a.parentId = parent == null ? "0" : parent.id;
        a.invoice = "0";
        a.deviceLimit = deviceLimit;
        a.startDate = new Date(System.currentTimeMillis() / 1000 * 1000);
        a.endDate = endDate != null ? endDate : new Date(a.startDate.getTime() + 365L * 86_400_000L);
        accounts.put(userName, a);
        return a.id;
    }

    public synchronized Vehicle addVehicle(String ownerUserName, String serial, String name,
                                           double lat, double lng, int speed, boolean online) {
        if (!accounts.containsKey(ownerUserName))
            throw new IllegalArgumentException("no account " + ownerUserName);
        Vehicle v = new Vehicle();
        v.owner = ownerUserName;
        v.serial = serial;
        v.name = name;
        v.lat = lat;
        v.lng = lng;
        v.speed = speed;
        v.online = online;
        vehicles.put(serial, v);
        return v;
    }

    public void addPoint(String serial, String time, double lat, double lng, double speed) {
        addPoint(serial, date(time), lat, lng, speed);
    }

    public synchronized void addPoint(String serial, Date time, double lat, double lng, double speed) {
        try {
            JSONObject p = new JSONObject().put("lat", num(lat)).put("lng", num(lng))
                    .put("speed", num(speed)).put("time", format(time, "yyyy-MM-dd HH:mm:ss"));
            add(points, serial, new Stamped(time, p));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a report row as given; rows of reports 1, 3 and 5 without "time" get it from time. */
    public synchronized void addReportRow(String serial, int reportId, Date time, JSONObject row) {
        add(rows, serial + "#" + reportId, new Stamped(time, copy(row)));
    }

    /** Same, the row given as key, value, key, value, ... */
    public void addReportRow(String serial, int reportId, Date time, String... keysAndValues) {
        try {
            JSONObject row = new JSONObject();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
            addReportRow(serial, reportId, time, row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void setNewVehiclePosition(double lat, double lng) {
        newLat = lat;
        newLng = lng;
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    public synchronized Vehicle vehicle(String serial) {
        return vehicles.get(serial);
    }

    public List<String> getRequestPaths() {
        return Collections.unmodifiableList(requestPaths);
    }
    // endregion

    // region routing
    private static final String[] ROUTES = {"api/api/login", "api/users/getusers", "api/users/manageusers",
            "api/updateapi/location", "api/engine", "api/speedlimit", "api/password", "api/managedevice",
            "api/history/history", "api/reports", "maps/api/directions/json"};

    synchronized MockResponse handle(RecordedRequest request) {
        requestPaths.add(request.getPath());
        HttpUrl url = request.getRequestUrl();
        List<String> s = new ArrayList<>(url.pathSegments());   // decoded; empty values kept
        if (!s.isEmpty() && s.get(s.size() - 1).isEmpty()) s.remove(s.size() - 1);
        String route = null;
        for (String r : ROUTES) {
            String[] parts = r.split("/");
            boolean match = s.size() >= parts.length;
            for (int i = 0; match && i < parts.length; i++) match = parts[i].equalsIgnoreCase(s.get(i));
            if (match) {
                route = r;
                s = s.subList(parts.length, s.size());
                break;
            }
        }
        try {
            if (!"GET".equals(request.getMethod()) || route == null) return notFound();
            String[] a = s.toArray(new String[0]);
            switch (route) {
                case "api/api/login": return a.length == 2 ? login(a[0], a[1]) : notFound();
                case "api/users/getusers": return a.length == 2 ? getUsers(a[0], a[1]) : notFound();
                case "api/users/manageusers": return a.length == 16 ? manageUser(a) : notFound();
                case "api/updateapi/location": return a.length == 3 ? locations(a[0], a[1], a[2]) : notFound();
                case "api/engine": return a.length == 4 ? engine(a[0], a[1], a[2], a[3]) : notFound();
                case "api/speedlimit": return a.length == 4 ? speedLimit(a[0], a[1], a[2], a[3]) : notFound();
                case "api/password": return a.length == 3 ? password(a[0], a[1], a[2]) : notFound();
                case "api/managedevice": return a.length == 15 ? manageDevice(a) : notFound();
                case "api/history/history": return a.length == 5 ? history(a) : notFound();
                case "api/reports": return a.length == 6 ? report(a) : notFound();
                default: return json(directions.route(url.queryParameter("origin"), url.queryParameter("destination")));
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }
    // endregion

    // region calls
    private MockResponse login(String u, String md5) throws JSONException {
        Account a = accounts.get(u);
        String valid = a == null ? "user not found" : !a.md5.equalsIgnoreCase(md5) ? "wrong password"
                : a.endDate.before(new Date()) ? "expire account" : "true";
        JSONObject o = new JSONObject().put("valid", valid)
                .put("expire", valid.equals("true") ? String.valueOf(daysLeft(a.endDate)) : "0")
                .put("role", valid.equals("true") ? a.role : "");
        String array = new JSONArray().put(o).toString();
        // The array travels as a JSON string: outer quotes, inner quotes escaped.
        return text("\"" + array.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
    }

    private MockResponse getUsers(String u, String md5) throws JSONException {
        JSONArray list = new JSONArray();
        Account me = auth(u, md5);
        if (me != null) {
            list.put(userJson(me));
            if (isAdmin(me)) for (Account a : below(me)) list.put(userJson(a));
        }
        return json(new JSONObject().put("users", list));
    }

    private MockResponse locations(String u, String md5, String user) throws JSONException {
        JSONArray data = new JSONArray();
        Account me = auth(u, md5);
        if (me != null && sees(me, user)) {
            for (Vehicle v : vehicles.values()) {
                if (!v.owner.equals(user)) continue;
                data.put(new JSONObject().put("json_serial", v.serial).put("name", v.name)
                        .put("lat", v.lat).put("lng", v.lng).put("speed", v.speed)
                        .put("speed_limit", v.speedLimit).put("status", String.valueOf(v.online))
                        .put("report", v.report()).put("car_number", v.carNumber).put("sim_number", v.simNumber)
                        .put("fuel", v.fuel).put("acc", v.acc).put("door", v.door)
                        .put("fuel_consumption", v.fuelConsumption).put("fuel_cost", v.fuelCost)
                        .put("engine", v.engine));
            }
        }
        return json(new JSONObject().put("Data", data));
    }

    private MockResponse engine(String u, String md5, String serial, String engine) throws JSONException {
        Vehicle v = visibleVehicle(auth(u, md5), serial);
        boolean ok = v != null && (engine.equals("0") || engine.equals("1"));
        if (ok) v.engine = Integer.parseInt(engine);
        return json(new JSONObject().put("engine", String.valueOf(ok)));
    }

    private MockResponse speedLimit(String u, String md5, String serial, String limit) throws JSONException {
        Vehicle v = visibleVehicle(auth(u, md5), serial);
        Integer value = toInt(limit);
        boolean ok = v != null && value != null && value >= 0;
        if (ok) v.speedLimit = value;
        return json(new JSONObject().put("speed_limit", String.valueOf(ok)));
    }

    private MockResponse password(String u, String md5, String newMd5) throws JSONException {
        Account me = auth(u, md5);
        boolean ok = me != null && !newMd5.isEmpty();
        if (ok) me.md5 = newMd5.toLowerCase(Locale.ROOT);
        return json(new JSONObject().put("password", String.valueOf(ok)));
    }

    /** username, password, name, phone, device_limit, email, time_zone, role, start_date, end_date,
     *  parent_id, invoice, user, user_password, statue, time_zone */
    private MockResponse manageUser(String[] a) throws JSONException {
        return json(new JSONObject().put("users", manageUserResult(a)));
    }

    private String manageUserResult(String[] a) {
        Account me = auth(a[12], a[13]);
        if (me == null || !isAdmin(me)) return "false";
        String statue = a[14].toLowerCase(Locale.ROOT);
        Account target = accounts.get(a[0]);
        if (statue.equals("delete")) {
            if (target == null) return "user not found";
            if (!below(me).contains(target)) return "false";
            for (Account child : accounts.values())
                if (child.parentId.equals(target.id)) child.parentId = target.parentId;
            String gone = target.userName;
            accounts.remove(gone);
            vehicles.values().removeIf(v -> {
                if (!v.owner.equals(gone)) return false;
                dropData(v.serial);
                return true;
            });
            return "true";
        }
        if (!statue.equals("add") && !statue.equals("update")) return "false";
        Integer limit = toInt(a[4]);
        Date start = appDate(a[8]), end = appDate(a[9]);
        Account parent = byId(a[10]);
        if (limit == null || limit < 0 || !a[7].matches("[123]") || start == null || end == null) return "false";
        if (statue.equals("add")) {
            if (a[0].isEmpty() || isEmpty(a[1])) return "false";
            if (target != null) return "user found";
            if (parent == null) parent = me;
            if (parent != me && !below(me).contains(parent)) return "false";
            target = new Account();
            target.id = String.valueOf(nextId++);
            target.userName = a[0];
            target.md5 = md5(a[1]);
            target.parentId = parent.id;
            accounts.put(target.userName, target);
        } else {
            if (target == null) return "user not found";
            if (target != me && !below(me).contains(target)) return "false";
            if (!isEmpty(a[1])) target.md5 = md5(a[1]);
            // The parent changes only to an account the acting one manages, never into its own subtree.
            if (parent != null && (parent == me || below(me).contains(parent))
                    && parent != target && !below(target).contains(parent))
                target.parentId = parent.id;
        }
        target.name = value(a[2]);
        target.phone = value(a[3]);
        target.deviceLimit = limit;
        target.email = value(a[5]);
        target.timeZone = value(a[6].isEmpty() ? a[15] : a[6]);
        target.role = a[7];
        target.startDate = start;
        target.endDate = end;
        target.invoice = value(a[11]);
        return "true";
    }

    /** username, password, user, statue, serial, name, parent, car_number, sim_number, fuel, acc,
     *  door, fuel_consumption, fuel_cost, install_date */
    private MockResponse manageDevice(String[] a) throws JSONException {
        return json(new JSONObject().put("devices", manageDeviceResult(a)));
    }

    private String manageDeviceResult(String[] a) {
        Account me = auth(a[0], a[1]);
        if (me == null || !isAdmin(me)) return "not allowed";
        String statue = a[3].toLowerCase(Locale.ROOT), serial = a[4];
        Vehicle v = vehicles.get(serial);
        if (statue.equals("delete")) {
            if (v == null) return "not found";
            if (!sees(me, v.owner)) return "not allowed";
            vehicles.remove(serial);
            dropData(serial);
            return "true";
        }
        if (!statue.equals("add") && !statue.equals("update")) return "false";
        Account owner = accounts.get(a[2]);
        if (owner == null) return "user not found";
        if (!sees(me, owner.userName)) return "not allowed";
        if (statue.equals("add")) {
            if (serial.isEmpty() || v != null) return "false";
            if (count(owner) >= owner.deviceLimit) return "exceed";
            v = new Vehicle();
            v.serial = serial;
            v.lat = newLat;
            v.lng = newLng;
            vehicles.put(serial, v);
        } else {
            if (v == null) return "not found";
            if (!sees(me, v.owner)) return "not allowed";
            if (!v.owner.equals(owner.userName) && count(owner) >= owner.deviceLimit) return "exceed";
        }
        v.owner = owner.userName;
        v.name = a[5];
        v.carNumber = a[7];
        v.simNumber = a[8];
        v.fuel = flag(a[9], v.fuel);
        v.acc = flag(a[10], v.acc);
        v.door = flag(a[11], v.door);
        v.fuelConsumption = a[12];
        v.fuelCost = a[13];
        if (statue.equals("add")) v.installDate = a[14];
        return "true";
    }

    /** username, password, serial, from, to */
    private MockResponse history(String[] a) throws JSONException {
        JSONArray data = new JSONArray();
        Vehicle v = visibleVehicle(auth(a[0], a[1]), a[2]);
        Date from = appDate(a[3]), to = appDate(a[4]);
        if (v != null && from != null && to != null)
            for (Stamped p : between(points.get(v.serial), from, to)) data.put(copy(p.data));
        return json(new JSONObject().put("data", data));
    }

    /** username, password, serial (a user name for report 9), report_id, from, to */
    private MockResponse report(String[] a) throws JSONException {
        JSONArray data = new JSONArray();
        Account me = auth(a[0], a[1]);
        Integer id = toInt(a[3]);
        Date from = appDate(a[4]), to = appDate(a[5]);
        if (me != null && id != null && from != null && to != null) {
            if (id == 9) {
                if (sees(me, a[2])) {
                    List<Stamped> all = new ArrayList<>();
                    for (Vehicle v : vehicles.values()) {
                        if (!v.owner.equals(a[2])) continue;
                        for (Stamped r : between(rows.get(v.serial + "#1"), from, to))
                            all.add(new Stamped(r.time, withTime(1, r).put("device", v.name)));
                    }
                    all.sort((x, y) -> x.time.compareTo(y.time));
                    for (Stamped r : all) data.put(r.data);
                }
            } else if (visibleVehicle(me, a[2]) != null) {
                for (Stamped r : between(rows.get(a[2] + "#" + id), from, to)) data.put(withTime(id, r));
            }
        }
        return json(new JSONObject().put("data", data));
    }
    // endregion

    // region helpers
    private Account auth(String u, String md5) {
        Account a = accounts.get(u);
        return a != null && a.md5.equalsIgnoreCase(md5) ? a : null;
    }

    private static boolean isAdmin(Account a) {
        return "1".equals(a.role);
    }

    /** Every account below a (parent_id chain), depth first. */
    private List<Account> below(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account child : accounts.values()) {
            if (child != a && child.parentId.equals(a.id) && !out.contains(child)) {
                out.add(child);
                for (Account d : below(child)) if (!out.contains(d)) out.add(d);
            }
        }
        return out;
    }

    /** Whether me may see the account userName: itself, or (an admin) any account below it. */
    private boolean sees(Account me, String userName) {
        if (me == null) return false;
        Account other = accounts.get(userName);
        return other == me || (other != null && isAdmin(me) && below(me).contains(other));
    }

    private Vehicle visibleVehicle(Account me, String serial) {
        Vehicle v = vehicles.get(serial);
        return v != null && sees(me, v.owner) ? v : null;
    }

    private Account byId(String id) {
        for (Account a : accounts.values()) if (a.id.equals(id)) return a;
        return null;
    }

    private int count(Account owner) {
        int n = 0;
        for (Vehicle v : vehicles.values()) if (v.owner.equals(owner.userName)) n++;
        return n;
    }

    private void dropData(String serial) {
        points.remove(serial);
        rows.keySet().removeIf(k -> k.startsWith(serial + "#"));
    }

    private JSONObject userJson(Account a) throws JSONException {
        return new JSONObject().put("user_name", a.userName).put("id", a.id).put("name", a.name)
                .put("phone", a.phone).put("device_limit", String.valueOf(a.deviceLimit)).put("email", a.email)
                .put("time_zone", a.timeZone).put("role", a.role)
                .put("start_date", format(a.startDate, "yyyy/MM/dd HH:mm:ss"))
                .put("end_date", format(a.endDate, "yyyy/MM/dd HH:mm:ss"))
                .put("parent_id", a.parentId).put("invoice", a.invoice);
    }

    /** A copy of the row; rows of reports 1, 3 and 5 get "time" from their stamp when they lack it. */
    private static JSONObject withTime(int id, Stamped r) throws JSONException {
        JSONObject o = copy(r.data);
        if ((id == 1 || id == 3 || id == 5) && !o.has("time")) o.put("time", format(r.time, "yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    /** Entries with from <= time <= to, in time order (stable for equal times). */
    private static List<Stamped> between(List<Stamped> list, Date from, Date to) {
        List<Stamped> out = new ArrayList<>();
        if (list != null) for (Stamped s : list) if (!s.time.before(from) && !s.time.after(to)) out.add(s);
        out.sort((x, y) -> x.time.compareTo(y.time));
        return out;
    }

    private static void add(Map<String, List<Stamped>> map, String key, Stamped s) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(s);
    }

    private static long daysLeft(Date end) {
        ZoneId zone = ZoneId.systemDefault();
        return ChronoUnit.DAYS.between(new Date().toInstant().atZone(zone).toLocalDate(),
                end.toInstant().atZone(zone).toLocalDate());
    }

    /** The app's yyyyMMddHHmmss (only digits count, leftovers ignored; 12 digits get "00"). */
    static Date appDate(String s) {
        String d = s.replaceAll("[^0-9]", "");
        if (d.length() == 12) d += "00";
        if (d.length() < 14) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            f.setLenient(false);
            return f.parse(d.substring(0, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", in the default time zone. */
    public static Date date(String s) {
        try {
            return new SimpleDateFormat(s.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US)
                    .parse(s.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s.isEmpty() || s.equalsIgnoreCase("empty");
    }

    private static String value(String s) {
        return isEmpty(s) ? "" : s;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int flag(String s, int old) {
        Integer i = toInt(s);
        return i != null && (i == 0 || i == 1) ? i : old;
    }

    /** A number as plain text, no exponent, no trailing ".0" ("30.0444", "60"). */
    private static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse json(JSONObject o) {
        return text(o.toString());
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"error\":\"unknown call\"}");
    }
    // endregion
}
