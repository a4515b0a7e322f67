/*
 * Serves LOGIN and PROPERTY .ashx requests and /img/ files over the JDK HTTP server. It answers
 * with JSON built from the seed data that Data loads and from in-memory state changed by earlier
 * requests. Tests steer it through system properties: lastPin, lastEntrust and lastQuery read what
 * requests left there, while failNext and breakNext make the next request to a path answer retCd
 * exception or HTTP 500.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import stubs.backend.Data.Broker;
import stubs.backend.Data.Call;
import stubs.backend.Data.Estate;
import stubs.backend.Data.Fav;
import stubs.backend.Data.Listing;
import stubs.backend.Data.Pic;
import stubs.backend.Data.Place;
import stubs.backend.Data.Route;
import stubs.backend.Data.Station;
import stubs.backend.Data.Store;
import stubs.backend.Data.Viewing;

/**
 * Stand-in for the app's backend (LOGIN/*.ashx and PROPERTY/*.ashx) on 127.0.0.1:8015. Every
 * answer is computed from stubs/data/seed.json and the request; users, pins, favourites, calls,
 * ratings, viewings, feedback and entrusts live in memory for the server's run.
 */
public class BackendServer implements HttpHandler {
    static final int PORT = 8015;
    static final int PAGE = 10;
    /** Pins live in system properties so that copies loaded by other class loaders share them. */
    static final String PIN_KEY = "stubs.backend.pin.";

    private static boolean started;

    private final Data d;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    BackendServer(Data d) { this.d = d; }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("Backend listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; a port already bound by an earlier copy counts as started. */
    public static synchronized void ensureStarted() {
        if (started) return;
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread so the server's own threads do not keep the JVM alive.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), PORT), 0);
                    s.createContext("/", new BackendServer(Data.load(dataDir())));
                    s.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
                        public Thread newThread(Runnable r) {
                            Thread th = new Thread(r, "backend-stub");
                            th.setDaemon(true);
                            return th;
                        }
                    }));
                    s.start();
                } catch (BindException e) {
                    // another copy of this class already serves the port
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw new IllegalStateException("backend stub failed to start", failure[0]);
        started = true;
    }

    /** The code last texted to mobile for mode ("1" register, "2" password, "3" entrust), or null. */
    public static String lastPin(String mobile, String mode) {
        return System.getProperty(PIN_KEY + mobile + "." + mode);
    }

    /** The parameters of the last entrust accepted for contact phone, as a JSON object, or null. */
    public static String lastEntrust(String phone) {
        return System.getProperty(PIN_KEY + "entrust." + phone);
    }

    /** The raw query string of the last request to path (e.g. "/LOGIN/Login.ashx"): "" for none, null before any. */
    public static String lastQuery(String path) {
        return System.getProperty(PIN_KEY + "query." + path.toLowerCase(Locale.ROOT));
    }

    /** Makes the next request to path (e.g. "/LOGIN/Index.ashx") fail on the server: it answers {"retCd":"exception"}. */
    public static void failNext(String path) {
        System.setProperty(PIN_KEY + "fail." + path.toLowerCase(Locale.ROOT), "exception");
    }

    /** Makes the next request to path fail on the way: it answers HTTP 500, so the app's request itself throws. */
    public static void breakNext(String path) {
        System.setProperty(PIN_KEY + "fail." + path.toLowerCase(Locale.ROOT), "500");
    }

    private static File dataDir() {
        File f = new File("stubs/data");
        if (new File(f, "seed.json").exists()) return f;
        try {
            File c = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; c != null; c = c.getParentFile()) {
                File g = new File(c, "stubs/data");
                if (new File(g, "seed.json").exists()) return g;
            }
        } catch (Exception e) {
            // fall through
        }
        return f;
    }

    // ---------------------------------------------------------------- transport

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/")) {
            String name = path.substring(5);
            File f = new File(new File(d.dir, "img"), name);
            if (name.matches("[A-Za-z0-9._-]+") && f.isFile()) {
                body = Files.readAllBytes(f.toPath());
                type = "image/png";
            } else {
                body = new byte[0];
                status = 404;
            }
        } else {
            JsonObject reply;
            try {
                String raw = ex.getRequestURI().getRawQuery();
                System.setProperty(PIN_KEY + "query." + path.toLowerCase(Locale.ROOT), raw == null ? "" : raw);
                Map<String, String> q = parse(raw);
                // a POST's x-www-form-urlencoded body adds to the query's parameters
                if ("POST".equals(ex.getRequestMethod()))
                    q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                synchronized (d) {
                    String fail = System.clearProperty(PIN_KEY + "fail." + path.toLowerCase(Locale.ROOT));
                    if ("500".equals(fail)) status = 500;
                    reply = fail != null ? null : dispatch(path.toLowerCase(Locale.ROOT), q);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = null;
            }
            if (reply == null) reply = code("exception");
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private JsonObject dispatch(String path, Map<String, String> q) {
        if (path.equals("/login/login.ashx")) return login(q);
        if (path.equals("/login/index.ashx")) return index(q);
        if (path.equals("/login/sendpinsms.ashx")) return sendPin(q);
        if (path.equals("/login/regist.ashx")) return regist(q);
        if (path.equals("/login/updatepassword.ashx")) return updatePassword(q);
        if (path.equals("/login/insertfeedback.ashx")) return feedback(q);
        if (path.equals("/login/getcallhistory.ashx")) return callHistory(q);
        if (path.equals("/login/insertcallhistory.ashx")) return insertCall(q);
        if (path.equals("/property/getdistrictandbizcircle.ashx")) return districts();
        if (path.equals("/property/getspelllist.ashx")) return spell(q);
        if (path.equals("/property/getstorelist.ashx")) return stores(q);
        if (path.equals("/property/getprolist.ashx")) return proList(q);
        if (path.equals("/property/getprocount.ashx")) return proCount(q);
        if (path.equals("/property/getmertoprocountlist.ashx")) return metro(q);
        if (path.equals("/property/getmyfavorite.ashx")) return myFavorite(q);
        if (path.equals("/property/getmygoseelist.ashx")) return myGoSee(q);
        if (path.equals("/property/getgoseelist.ashx")) return goSee(q);
        if (path.equals("/property/insertevaluate.ashx")) return evaluate(q);
        if (path.equals("/property/addentrustproperty.ashx")) return entrust(q);
        if (path.equals("/property/gethousingloan.ashx")) return loan(q);
        if (path.equals("/property/getprodetail.ashx")) return detail(q);
        if (path.equals("/property/getestatedetail.ashx")) return estateDetail(q);
        if (path.equals("/property/insordelmyfavorite.ashx")) return favorite(q);
        if (path.equals("/property/getbrokerlist.ashx")) return brokers(q);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** Parameter value; missing and the text "null" (what CallAdapter sends for null) read as "". */
    static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    static Double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject code(String retCd) {
        JsonObject o = new JsonObject();
        o.addProperty("retCd", retCd);
        return o;
    }

    static String f2(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((r2 - r1) / 2), 2)
                + Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Device position from LatBegin/LngBegin, or null when absent or zero. */
    static double[] position(Map<String, String> q) {
        Double lat = num(p(q, "LatBegin")), lng = num(p(q, "LngBegin"));
        if (lat == null || lng == null || (lat == 0 && lng == 0)) return null;
        return new double[] {lat, lng};
    }

    static String distance(double[] pos, double lat, double lng) {
        return pos == null ? "0" : f2(km(pos[0], pos[1], lat, lng));
    }

    static int page(Map<String, String> q) {
        Double s = num(p(q, "StartIndex"));
        return s == null || s < 1 ? 1 : s.intValue();
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static String floorType(int floor) { return floor < 6 ? "低层" : floor < 12 ? "中层" : "高层"; }

    static List<String> labels(Listing l) {
        List<String> r = new ArrayList<String>();
        if ("1".equals(l.metroMark)) r.add("地铁房");
        if ("1".equals(l.fiveYear)) r.add("满五");
        if ("1".equals(l.twoYear)) r.add("满二");
        if ("1".equals(l.saleMark)) r.add("急售");
        if ("1".equals(l.houseKey)) r.add("钥匙房");
        return r;
    }

    /** Average sale price of an estate in 元/㎡. */
    int estateAvg(String estateId) {
        double price = 0, square = 0;
        for (Listing l : d.sale) {
            if (l.estate.equals(estateId)) {
                price += l.price;
                square += l.square;
            }
        }
        return square == 0 ? 0 : (int) Math.round(price * 10000 / square);
    }

    int unitPrice(Listing l) {
        return l.rental ? estateAvg(l.estate) : (int) Math.round(l.price * 10000 / l.square);
    }

    String address(Estate e) { return d.name(e.district) + e.address; }

    /** The listing keys every list, home and detail reply shares. */
    JsonObject row(Listing l, double[] pos) {
        Estate e = d.estateOf(l);
        List<String> flg = labels(l);
        JsonObject o = new JsonObject();
        o.addProperty("Title", l.title);
        o.addProperty("Floor", String.valueOf(l.floor));
        o.addProperty("FloorType", floorType(l.floor));
        o.addProperty("PropertyId", l.id);
        o.addProperty("EstateName", e.name);
        o.addProperty("EstateID", e.id);
        o.addProperty("CountF", String.valueOf(l.countF));
        o.addProperty("CountT_Property", String.valueOf(l.countT));
        o.addProperty("Square", Data.num(l.square));
        o.addProperty("PropertyDirection", l.direction);
        o.addProperty("PropertyDecoration", l.decoration);
        o.addProperty("PropertyType", l.type);
        o.addProperty("RentType", l.rental ? l.rentType : "");
        o.addProperty("CountH", String.valueOf(l.countH));
        o.addProperty("Price", f2(l.rental ? 0 : l.price));
        o.addProperty("RentPrice", f2(l.rental ? l.rentPrice : 0));
        o.addProperty("EstPrice", f2(estateAvg(e.id) * l.square / 10000));
        o.addProperty("ProAvgPrice", String.valueOf(unitPrice(l)));
        o.addProperty("DISTANCE", distance(pos, e.y, e.x));
        o.addProperty("HouseMarks", join(flg, " "));
        o.addProperty("HouseKey", l.houseKey);
        o.addProperty("EstateMarks", e.marks);
        o.addProperty("TwoYear", l.twoYear);
        o.addProperty("HotMarks", l.hot);
        o.addProperty("NewMarks", l.newMark);
        o.addProperty("ImgUrl", l.pics.isEmpty() ? "" : d.img(l.pics.get(0).file));
        for (int i = 0; i < 3; i++) o.addProperty("FLG" + (i + 1), i < flg.size() ? flg.get(i) : "");
        o.addProperty("Xbaidu", String.valueOf(e.x));
        o.addProperty("Ybaidu", String.valueOf(e.y));
        o.addProperty("Address2", address(e));
        return o;
    }

    JsonArray rows(List<Listing> list, double[] pos) {
        JsonArray a = new JsonArray();
        for (Listing l : list) a.add(row(l, pos));
        return a;
    }

    static String join(List<String> parts, String sep) {
        StringBuilder b = new StringBuilder();
        for (String s : parts) b.append(b.length() == 0 ? "" : sep).append(s);
        return b.toString();
    }

    static boolean inRange(double v, Double from, Double to) {
        return (from == null || v >= from) && (to == null || v < to);
    }

    static boolean tag(Map<String, String> q, String key, String value) {
        return !"1".equals(p(q, key)) || "1".equals(value);
    }

    static boolean eq(Map<String, String> q, String key, String value) {
        String v = p(q, key);
        return v.isEmpty() || v.equals(value);
    }

    /** Every filter the list and map screens send. */
    boolean matches(Listing l, Map<String, String> q) {
        Estate e = d.estateOf(l);
        if (!eq(q, "DistrictName", d.name(e.district)) || !eq(q, "AreaName", d.name(e.area))
                || !eq(q, "BizCircleName", d.name(e.biz)) || !eq(q, "RouteName", l.route)
                || !eq(q, "StationName", l.station) || !eq(q, "EstateId", l.estate)) return false;
        String school = p(q, "School");
        if (!school.isEmpty()) {
            if (l.school.isEmpty()) return false;
            if (school.matches("[012]") ? !school.equals(d.schoolType.get(l.school)) : !school.equals(l.school)) return false;
        }
        if (!l.rental && !inRange(l.price, num(p(q, "PriceFrom")), num(p(q, "PriceTo")))) return false;
        if (l.rental && !inRange(l.rentPrice, num(p(q, "RentPriceFrom")), num(p(q, "RentPriceTo")))) return false;
        if (!eq(q, "RentType", l.rental ? l.rentType : "")) return false;
        String countF = p(q, "CountF");
        if (!countF.isEmpty() && (countF.equals("6") ? l.countF < 6 : !countF.equals(String.valueOf(l.countF)))) return false;
        if (!eq(q, "PropertyDirection", l.direction) || !eq(q, "PropertyType", l.type)
                || !eq(q, "PropertyDecoration", l.decoration)) return false;
        if (!inRange(l.square, num(p(q, "SquareFrom")), num(p(q, "SquareTo")))) return false;
        if (!tag(q, "HouseKey", l.houseKey) || !tag(q, "SchoolMark", l.schoolMark) || !tag(q, "SaleMark", l.saleMark)
                || !tag(q, "MertoMark", l.metroMark) || !tag(q, "TwoYear", l.twoYear)
                || !tag(q, "FiveYear", l.fiveYear)) return false;
        String floorTo = p(q, "FloorTo").isEmpty() ? p(q, "FloorTO") : p(q, "FloorTo");
        if (!inRange(l.floor, num(p(q, "FloorFrom")), num(floorTo))) return false;
        String floor = p(q, "Floor");
        if (floor.matches("[123]") && !floorType(l.floor).equals(new String[] {"低层", "中层", "高层"}[floor.charAt(0) - '1'])) return false;
        if (!inRange(e.buildYear, num(p(q, "PropertyUsageFrom")), num(p(q, "PropertyUsageTo")))) return false;
        String text = p(q, "FuzzyQuery");
        if (!text.isEmpty()) {
            String hay = l.title + "|" + e.name + "|" + address(e) + "|" + d.name(e.area) + "|" + d.name(e.biz);
            if (!hay.contains(text)) return false;
        }
        return true;
    }

    List<Listing> filter(List<Listing> src, Map<String, String> q) {
        List<Listing> r = new ArrayList<Listing>();
        for (Listing l : src) if (matches(l, q)) r.add(l);
        return r;
    }

    void sortByDistance(List<Listing> list, double[] pos) {
        final double[] c = pos != null ? pos : new double[] {d.init.y, d.init.x};
        Collections.sort(list, new Comparator<Listing>() {
            public int compare(Listing a, Listing b) {
                Estate ea = d.estateOf(a), eb = d.estateOf(b);
                return Double.compare(km(c[0], c[1], ea.y, ea.x), km(c[0], c[1], eb.y, eb.x));
            }
        });
    }

    // ---------------------------------------------------------------- LOGIN

    JsonObject login(Map<String, String> q) {
        String pw = d.passwords.get(p(q, "mobile"));
        if (pw == null) return code("NOLOIGN");
        return code(pw.equals(p(q, "password")) ? "OK" : "ERRPASSWORD");
    }

    JsonObject index(Map<String, String> q) {
        double[] pos = position(q);
        JsonObject o = code("OK");
        if (d.banners.isEmpty()) {
            o.addProperty("pic", "");
        } else {
            JsonArray pic = new JsonArray();
            for (String b : d.banners) {
                JsonObject x = new JsonObject();
                x.addProperty("PicUrl", d.img(b));
                pic.add(x);
            }
            o.add("pic", pic);
        }
        List<Listing> hot = new ArrayList<Listing>();
        for (Listing l : d.sale) if ("1".equals(l.hot)) hot.add(l);
        o.add("hot", rows(hot.subList(0, Math.min(PAGE, hot.size())), pos));
        Map<String, String> byDistrict = new HashMap<String, String>();
        byDistrict.put("DistrictName", p(q, "districtName"));
        List<Listing> guess = filter(d.sale, byDistrict);
        sortByDistance(guess, pos);
        o.add("guess", rows(guess.subList(0, Math.min(PAGE, guess.size())), pos));
        JsonArray init = new JsonArray();
        JsonObject i = new JsonObject();
        i.addProperty("InitXbaidu", String.valueOf(d.init.x));
        i.addProperty("InitYbaidu", String.valueOf(d.init.y));
        init.add(i);
        o.add("Init", init);
        return o;
    }

    JsonObject sendPin(Map<String, String> q) {
        String mobile = p(q, "mobile"), mode = p(q, "mode");
        if (!mobile.matches("1\\d{10}") || !mode.matches("[123]")) return code("ERR");
        boolean known = d.passwords.containsKey(mobile);
        if (mode.equals("1") && known) return code("EXIST");
        if (mode.equals("2") && !known) return code("NOEXIST");
        String pin = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        System.setProperty(PIN_KEY + mobile + "." + mode, pin);
        System.out.println("SMS to " + mobile + ": " + pin);
        return code("OK");
    }

    static boolean pinOk(String mobile, String mode, String pin) {
        String sent = lastPin(mobile, mode);
        return sent != null && sent.equals(pin);
    }

    JsonObject regist(Map<String, String> q) {
        String mobile = p(q, "mobile"), password = p(q, "password");
        if (d.passwords.containsKey(mobile)) return code("EXIST");
        if (!pinOk(mobile, "1", p(q, "pin"))) return code("ERRPIN");
        if (mobile.isEmpty() || password.isEmpty()) return code("ERR");
        d.passwords.put(mobile, password);
        return code("OK");
    }

    JsonObject updatePassword(Map<String, String> q) {
        String mobile = p(q, "mobile"), mode = p(q, "mode"), password = p(q, "password");
        String old = d.passwords.get(mobile);
        if (old == null) return code("NOEXIST");
        if (mode.equals("1") && !old.equals(p(q, "BfPassword"))) return code("ERRPassword");
        if (mode.equals("2") && !pinOk(mobile, "2", p(q, "pin"))) return code("ERRPIN");
        if (!mode.matches("[12]") || password.isEmpty()) return code("ERR");
        d.passwords.put(mobile, password);
        return code("OK");
    }

    JsonObject feedback(Map<String, String> q) {
        if (p(q, "Feedback").isEmpty()) return code("ERE");
        d.feedback.add(q);
        return code("OK");
    }

    JsonObject callHistory(Map<String, String> q) {
        List<Call> mine = new ArrayList<Call>();
        for (Call c : d.calls) if (c.user.equals(p(q, "UserId"))) mine.add(0, c);
        JsonArray a = new JsonArray();
        for (Call c : page(mine, page(q))) {
            JsonObject o = new JsonObject();
            o.addProperty("CallId", c.id);
            o.addProperty("CallDate", c.date);
            o.addProperty("BrokersName", c.brokerName);
            o.addProperty("BrokersMobile", c.brokerMobile);
            o.addProperty("BrokersImgUrl", c.brokerImg);
            o.addProperty("EstateName", c.estateName);
            o.addProperty("CountF", c.countF);
            o.addProperty("Square", c.square);
            o.addProperty("PropertyImgUrl", c.propImg);
            o.addProperty("EvaluateFlg", c.evaluated);
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("CallHistory", a);
        return o;
    }

    JsonObject insertCall(Map<String, String> q) {
        String user = p(q, "UserId");
        if (!d.passwords.containsKey(user) || p(q, "BrokersMobile").isEmpty()) return code("ERR");
        Call c = new Call();
        c.id = String.valueOf(++d.nextCallId);
        c.user = user;
        c.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        c.brokerName = p(q, "BrokersName");
        c.brokerMobile = p(q, "BrokersMobile");
        c.brokerImg = p(q, "BrokersImgUrl");
        c.estateName = p(q, "EstateName");
        c.countF = p(q, "CountF");
        c.square = p(q, "Square");
        c.propImg = p(q, "PropertyImgUrl");
        c.evaluated = "0";
        d.calls.add(c);
        return code("OK");
    }

    // ---------------------------------------------------------------- PROPERTY

    int count(String field, String id) {
        int n = 0;
        for (Listing l : d.sale) {
            Estate e = d.estateOf(l);
            String v = field.equals("district") ? e.district : field.equals("area") ? e.area : field.equals("biz") ? e.biz : e.id;
            if (v.equals(id)) n++;
        }
        return n;
    }

    JsonObject place(Place pl, String idKey, String nameKey, String field, String zoom) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, pl.id);
        o.addProperty(nameKey, pl.name);
        if (pl.district != null) {
            o.addProperty("DistrictId", pl.district);
            o.addProperty("DistrictName", d.name(pl.district));
        }
        o.addProperty("Xbaidu", String.valueOf(pl.x));
        o.addProperty("Ybaidu", String.valueOf(pl.y));
        o.addProperty("ProCount", String.valueOf(count(field, pl.id)));
        o.addProperty("Zoom", zoom);
        return o;
    }

    JsonObject districts() {
        JsonObject o = code("OK");
        JsonArray dist = new JsonArray(), biz = new JsonArray(), area = new JsonArray(), st = new JsonArray();
        JsonObject school = new JsonObject();
        for (Place di : d.districts) {
            dist.add(place(di, "DistrictID", "DistrictName", "district", "14"));
            for (Place b : d.bizCircles) if (b.district.equals(di.id)) biz.add(place(b, "BizCircleId", "BizCircleName", "biz", "16"));
            for (Place a : d.areas) if (a.district.equals(di.id)) area.add(place(a, "AreaID", "AreaName", "area", "16"));
            Map<String, List<String>> s = d.schools.get(di.name);
            JsonObject types = new JsonObject();
            for (String type : new String[] {"幼儿园", "小学", "初中"}) {
                JsonArray names = new JsonArray();
                for (String n : s.get(type)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("SchoolName", n);
                    names.add(x);
                }
                types.add(type, names);
            }
            school.add(di.name, types);
        }
        for (Route r : d.routes) {
            for (Station s : r.stations) {
                JsonObject x = new JsonObject();
                x.addProperty("RouteName", r.name);
                x.addProperty("StationName", s.name);
                st.add(x);
            }
        }
        o.add("District", dist);
        o.add("BizCircle", biz);
        o.add("Area", area);
        o.add("StationList", st);
        o.add("School", school);
        return o;
    }

    JsonObject spell(Map<String, String> q) {
        String text = p(q, "Text");
        List<String> names = new ArrayList<String>();
        if (!text.isEmpty()) {
            List<String> all = new ArrayList<String>();
            for (Estate e : d.estates) all.add(e.name);
            for (Place p : d.districts) all.add(p.name);
            for (Place p : d.areas) all.add(p.name);
            for (Place p : d.bizCircles) all.add(p.name);
            for (String n : all) if (n.contains(text) && !names.contains(n) && names.size() < PAGE) names.add(n);
        }
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject x = new JsonObject();
            x.addProperty("NAME", n);
            a.add(x);
        }
        JsonObject o = code("OK");
        o.add("Spell", a);
        return o;
    }

    JsonObject stores(Map<String, String> q) {
        final double[] pos = position(q);
        String district = p(q, "DistrictName");
        List<Store> list = new ArrayList<Store>();
        for (Store s : d.stores) if (district.isEmpty() || d.name(s.district).equals(district)) list.add(s);
        if (p(q, "OrderBy").equals("2")) {
            final Collator c = Collator.getInstance(Locale.CHINA);
            Collections.sort(list, new Comparator<Store>() {
                public int compare(Store a, Store b) { return c.compare(a.name, b.name); }
            });
        } else if (pos != null) {
            Collections.sort(list, new Comparator<Store>() {
                public int compare(Store a, Store b) {
                    return Double.compare(km(pos[0], pos[1], a.y, a.x), km(pos[0], pos[1], b.y, b.x));
                }
            });
        }
        JsonArray a = new JsonArray();
        for (Store s : page(list, page(q))) {
            JsonObject o = new JsonObject();
            o.addProperty("StoreID", s.id);
            o.addProperty("StoreName", s.name);
            o.addProperty("ContactPhone", s.phone);
            o.addProperty("Extension", s.ext);
            o.addProperty("Address", d.name(s.district) + s.address);
            o.addProperty("DISTANCE", distance(pos, s.y, s.x));
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("StoreList", a);
        return o;
    }

    JsonObject proList(Map<String, String> q) {
        String type = p(q, "Type");
        double[] pos = position(q);
        List<Listing> base = new ArrayList<Listing>();
        for (Listing l : type.equals("6") ? d.rent : d.sale) {
            if (type.equals("2") && !"1".equals(l.hot)) continue;
            if (type.equals("4") && !"1".equals(l.schoolMark)) continue;
            if (type.equals("5") && l.route.isEmpty()) continue;
            base.add(l);
        }
        List<Listing> list = filter(base, q);
        final String order = p(q, "OrderBy");
        if (order.matches("[1234]")) {
            Collections.sort(list, new Comparator<Listing>() {
                public int compare(Listing a, Listing b) {
                    int c = order.compareTo("3") < 0
                            ? Double.compare(a.rental ? a.rentPrice : a.price, b.rental ? b.rentPrice : b.price)
                            : Double.compare(a.square, b.square);
                    return order.equals("2") || order.equals("4") ? -c : c;
                }
            });
        } else if (type.matches("[37]")) {
            sortByDistance(list, pos);
        }
        JsonObject o = code("OK");
        o.add("list", rows(page(list, page(q)), pos));
        return o;
    }

    /** Map markers: zoom <= 13 districts, 14-15 areas, >= 16 estates; counts of matching sale listings. */
    JsonObject proCount(Map<String, String> q) {
        Double z = num(p(q, "Zoom"));
        int zoom = z == null ? 11 : z.intValue();
        Double w = num(p(q, "SouthWestLng")), s = num(p(q, "SouthWestLat"));
        Double e = num(p(q, "NorthEastLng")), n = num(p(q, "NorthEastLat"));
        String level = zoom <= 13 ? "district" : zoom <= 15 ? "area" : "estate";
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Listing l : filter(d.sale, q)) {
            Estate es = d.estateOf(l);
            String id = level.equals("district") ? es.district : level.equals("area") ? es.area : es.id;
            Integer c = counts.get(id);
            counts.put(id, c == null ? 1 : c + 1);
        }
        List<Object[]> marks = new ArrayList<Object[]>();
        if (level.equals("estate")) {
            for (Estate es : d.estates) marks.add(new Object[] {es.id, es.name, es.x, es.y});
        } else {
            for (Place pl : level.equals("district") ? d.districts : d.areas) marks.add(new Object[] {pl.id, pl.name, pl.x, pl.y});
        }
        JsonArray a = new JsonArray();
        for (Object[] m : marks) {
            Integer c = counts.get(m[0]);
            double x = (Double) m[2], y = (Double) m[3];
            if (c == null || !inRange(x, w, null) || (e != null && x > e) || !inRange(y, s, null) || (n != null && y > n)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("ID", (String) m[0]);
            o.addProperty("NAME", (String) m[1]);
            o.addProperty("CNT", String.valueOf(c));
            o.addProperty("Xbaidu", String.valueOf(x));
            o.addProperty("Ybaidu", String.valueOf(y));
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("list", a);
        return o;
    }

    JsonObject metro(Map<String, String> q) {
        Route route = null;
        for (Route r : d.routes) if (r.name.equals(p(q, "RouteName"))) route = r;
        if (route == null) return code("NOEXIST");
        double x = 0, y = 0;
        JsonArray st = new JsonArray();
        for (Station s : route.stations) {
            x += s.x / route.stations.size();
            y += s.y / route.stations.size();
            int c = 0;
            for (Listing l : d.sale) if (route.name.equals(l.route) && s.name.equals(l.station)) c++;
            JsonObject o = new JsonObject();
            o.addProperty("RouteName", route.name);
            o.addProperty("StationName", s.name);
            o.addProperty("StationZoom", "16");
            o.addProperty("Xbaidu", String.valueOf(s.x));
            o.addProperty("Ybaidu", String.valueOf(s.y));
            o.addProperty("Radius", "1000");
            o.addProperty("COUNT", String.valueOf(c));
            st.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Xbaidu", f2Coord(x));
        r.addProperty("Ybaidu", f2Coord(y));
        r.addProperty("RouteZoom", "13");
        JsonArray ra = new JsonArray();
        ra.add(r);
        JsonObject o = code("OK");
        o.add("Route", ra);
        o.add("Station", st);
        return o;
    }

    static String f2Coord(double v) { return String.format(Locale.ROOT, "%.6f", v); }

    JsonObject myFavorite(Map<String, String> q) {
        double[] pos = position(q);
        List<Listing> sell = new ArrayList<Listing>(), rent = new ArrayList<Listing>();
        for (Fav f : d.favorites) {
            if (!f.user.equals(p(q, "UserId"))) continue;
            Listing l = d.listings.get(f.property);
            (l.rental ? rent : sell).add(l);
        }
        JsonObject o = code("OK");
        o.add("SellList", rows(page(sell, page(q)), pos));
        o.add("RentList", rows(page(rent, page(q)), pos));
        return o;
    }

    JsonObject myGoSee(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Viewing v : d.viewings) {
            if (!v.user.equals(p(q, "UserId"))) continue;
            JsonObject o = row(d.listings.get(v.property), null);
            o.addProperty("RecordID", v.id);
            o.addProperty("EvaluateMarks", v.evaluated);
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("GoSee", a);
        return o;
    }

    JsonObject goSee(Map<String, String> q) {
        Map<String, Integer> byBroker = new LinkedHashMap<String, Integer>();
        for (Viewing v : d.viewings) {
            if (!v.property.equals(p(q, "PropertyId"))) continue;
            Integer c = byBroker.get(v.broker);
            byBroker.put(v.broker, c == null ? 1 : c + 1);
        }
        JsonArray a = new JsonArray();
        for (String id : page(new ArrayList<String>(byBroker.keySet()), page(q))) {
            Broker b = d.brokerById.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("BrokersName", b.name);
            o.addProperty("GoSeeCnt", String.valueOf(byBroker.get(id)));
            o.addProperty("Phone", b.mobile);
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("GoSee", a);
        return o;
    }

    JsonObject evaluate(Map<String, String> q) {
        String user = p(q, "UserId");
        boolean found = false;
        for (Call c : d.calls) {
            if (c.id.equals(p(q, "ID")) && c.user.equals(user)) {
                c.evaluated = "1";
                found = true;
            }
        }
        for (Viewing v : d.viewings) {
            if (v.id.equals(p(q, "RecordID")) && v.user.equals(user)) {
                v.evaluated = "1";
                found = true;
            }
        }
        if (!found || !p(q, "EvaluateGrades").matches("[012]")) return code("ERR");
        d.ratings.add(q);
        return code("OK");
    }

    JsonObject entrust(Map<String, String> q) {
        if (!pinOk(p(q, "ContactPhone"), "3", p(q, "pin"))) return code("ERRPIN");
        if (p(q, "ContactPerson").isEmpty() || p(q, "Address2").isEmpty()) return code("ERR");
        d.entrusts.add(q);
        System.setProperty(PIN_KEY + "entrust." + p(q, "ContactPhone"), gson.toJson(q));
        return code("OK");
    }

    /** Amount in 元; typed values below 10000 are taken as 万 (the calculators are prefilled with Price in 万). */
    static Double amount(String s) {
        Double v = num(s);
        if (v == null || v <= 0) return null;
        return v < 10000 ? v * 10000 : v;
    }

    /** {total repaid, interest, monthly payment (first month for equal principal)}. */
    static double[] repay(double principal, double annualRate, int months, boolean equalPrincipal) {
        double r = annualRate / 12;
        if (equalPrincipal) {
            double total = 0, first = 0;
            for (int k = 0; k < months; k++) {
                double pay = principal / months + (principal - k * principal / months) * r;
                if (k == 0) first = pay;
                total += pay;
            }
            return new double[] {total, total - principal, first};
        }
        double m = r == 0 ? principal / months : principal * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        return new double[] {m * months, m * months - principal, m};
    }

    JsonObject loan(Map<String, String> q) {
        String type = p(q, "LoanType"), repay = p(q, "RepayType");
        Double years = num(p(q, "LoanYear"));
        if (!type.matches("[123]") || years == null || years <= 0) return code("exception");
        if (!repay.matches("[12]")) return code("ERR");
        int months = (int) Math.round(years * 12);
        double[] sum = new double[3];
        String[][] parts = {{"CRFSum", "CRFRate"}, {"BusinessSum", "BusinessRate"}};
        for (int i = 0; i < 2; i++) {
            if (!type.equals("3") && !type.equals(String.valueOf(i + 1))) continue;
            Double principal = amount(p(q, parts[i][0])), rate = num(p(q, parts[i][1]));
            if (principal == null || rate == null || rate < 0) return code("exception");
            double[] r = repay(principal, rate, months, repay.equals("1"));
            for (int k = 0; k < 3; k++) sum[k] += r[k];
        }
        JsonObject o = code("OK");
        o.addProperty("TotalSum", f2(sum[0]));
        o.addProperty("Month", String.valueOf(months));
        o.addProperty("Interest", f2(sum[1]));
        o.addProperty("MonthRepay", f2(sum[2]));
        return o;
    }

    JsonObject detail(Map<String, String> q) {
        Listing l = d.listings.get(p(q, "PropertyId"));
        if (l == null) return code("NOEXIST");
        Estate e = d.estateOf(l);
        Broker b = d.brokerById.get(l.broker);
        JsonObject o = row(l, position(q));
        o.addProperty("BuildYear", String.valueOf(e.buildYear));
        o.addProperty("BrokersName", b.name);
        o.addProperty("BrokersMobile", b.mobile);
        o.addProperty("BrokersImgUrl", d.img(b.img));
        int seen = 0;
        for (Viewing v : d.viewings) if (v.property.equals(l.id)) seen++;
        o.addProperty("GoSeeCnt", String.valueOf(seen));
        String fav = "0";
        for (Fav f : d.favorites) if (f.property.equals(l.id) && f.user.equals(p(q, "UserId"))) fav = "1";
        o.addProperty("IsFavorite", fav);
        for (Map.Entry<String, String> r : d.rates.entrySet()) o.addProperty(r.getKey(), r.getValue());
        JsonArray pics = new JsonArray();
        for (Pic pic : l.pics) {
            JsonObject x = new JsonObject();
            x.addProperty("PicUrl", d.img(pic.file));
            x.addProperty("PicName", pic.name);
            pics.add(x);
        }
        o.add("Pics", pics);
        JsonObject r = code("OK");
        r.add("Detail", o);
        return r;
    }

    JsonObject estateDetail(Map<String, String> q) {
        Estate e = d.estateById.get(p(q, "EstateId"));
        if (e == null) return code("NOEXIST");
        int rent = 0;
        for (Listing l : d.rent) if (l.estate.equals(e.id)) rent++;
        JsonObject o = new JsonObject();
        o.addProperty("EstateID", e.id);
        o.addProperty("EstateName", e.name);
        o.addProperty("Address", address(e));
        o.addProperty("ProAvgPrice", String.valueOf(estateAvg(e.id)));
        o.addProperty("BuildYear", String.valueOf(e.buildYear));
        o.addProperty("SaleCount", String.valueOf(count("estate", e.id)));
        o.addProperty("RentCount", String.valueOf(rent));
        o.addProperty("Xbaidu", String.valueOf(e.x));
        o.addProperty("Ybaidu", String.valueOf(e.y));
        JsonObject r = code("OK");
        r.add("Estate", o);
        return r;
    }

    JsonObject favorite(Map<String, String> q) {
        String user = p(q, "UserId"), id = p(q, "PropertyId"), mode = p(q, "Mode");
        if (!d.passwords.containsKey(user) || !d.listings.containsKey(id) || !mode.matches("[12]")) return code("ERR");
        Fav existing = null;
        for (Fav f : d.favorites) if (f.user.equals(user) && f.property.equals(id)) existing = f;
        if (mode.equals("1") && existing == null) {
            Fav f = new Fav();
            f.user = user;
            f.property = id;
            d.favorites.add(f);
        } else if (mode.equals("2") && existing != null) {
            d.favorites.remove(existing);
        }
        return code("OK");
    }

    JsonObject brokers(Map<String, String> q) {
        JsonArray a = new JsonArray();
        for (Broker b : page(d.brokers, page(q))) {
            int sell = 0, rent = 0, cnt = 0;
            List<String> biz = new ArrayList<String>();
            for (Listing l : d.listings.values()) {
                if (!l.broker.equals(b.id)) continue;
                if (l.rental) rent++; else sell++;
                String name = d.name(d.estateOf(l).biz);
                if (!biz.contains(name)) biz.add(name);
            }
            for (Viewing v : d.viewings) if (v.broker.equals(b.id)) cnt++;
            Store s = null;
            for (Store x : d.stores) if (x.id.equals(b.store)) s = x;
            JsonObject o = new JsonObject();
            o.addProperty("BrokersId", b.id);
            o.addProperty("BrokersName", b.name);
            o.addProperty("SellNum", String.valueOf((double) sell));
            o.addProperty("RentalNum", String.valueOf((double) rent));
            o.addProperty("TheStore", s.name);
            o.addProperty("Cnt", String.valueOf(cnt));
            o.addProperty("MainArea", d.name(s.district));
            o.addProperty("Business", join(biz, " "));
            o.addProperty("Mobile", b.mobile);
            o.addProperty("ImgUrl", d.img(b.img));
            a.add(o);
        }
        JsonObject o = code("OK");
        o.add("BrokerList", a);
        return o;
    }
}
