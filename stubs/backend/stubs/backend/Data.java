package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Seed data (stubs/data/seed.json) plus the state the server keeps in memory for its run. */
class Data {
    static class XY { double x, y; }
    static class Place { String id, name, district; double x, y; }
    static class Station { String name; double x, y; }
    static class Route { String name; List<Station> stations; }
    static class Estate { String id, name, district, area, biz, address, marks; int buildYear; double x, y; }
    static class Store { String id, name, phone, ext, address, district; double x, y; }
    static class Broker { String id, name, mobile, store, img; }
    static class Pic { String file, name; }
    static class Listing {
        String id, estate, title, rentType, direction, decoration, type, route, station, school, broker;
        String houseKey, saleMark, metroMark, schoolMark, twoYear, fiveYear, hot;
        @SerializedName("new") String newMark;
        double price, rentPrice, square;
        int countF, countT, countH, floor;
        List<Pic> pics;
        transient boolean rental;
    }
    static class User { String mobile, password; }
    static class Fav { String user, property; }
    /** A call: seeded ones name broker and property; the rest are filled from them or from InsertCallHistory. */
    static class Call {
        String id, user, date, broker, property, evaluated;
        String brokerName, brokerMobile, brokerImg, estateName, countF, square, propImg;
    }
    static class Viewing { String id, user, property, broker, date, evaluated; }

    XY init;
    Map<String, String> rates;
    List<String> banners;
    List<Place> districts, bizCircles, areas;
    List<Route> routes;
    Map<String, Map<String, List<String>>> schools;
    List<Estate> estates;
    List<Store> stores;
    List<Broker> brokers;
    List<Listing> sale, rent;
    List<User> users;
    List<Fav> favorites;
    List<Call> calls;
    List<Viewing> viewings;

    transient String imgBase = "http://api.example:8015/img/";
    transient File dir;
    transient Map<String, String> passwords = new LinkedHashMap<String, String>();
    transient Map<String, Listing> listings = new LinkedHashMap<String, Listing>();
    transient Map<String, Estate> estateById = new HashMap<String, Estate>();
    transient Map<String, Broker> brokerById = new HashMap<String, Broker>();
    transient Map<String, Place> placeById = new HashMap<String, Place>();
    transient Map<String, String> schoolType = new HashMap<String, String>();
    transient List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    transient List<Map<String, String>> entrusts = new ArrayList<Map<String, String>>();
    transient List<Map<String, String>> ratings = new ArrayList<Map<String, String>>();
    transient int nextCallId;

    static Data load(File dir) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        Data d = new Gson().fromJson(text, Data.class);
        d.dir = dir;
        d.index();
        return d;
    }

    private void index() {
        for (User u : users) passwords.put(u.mobile, u.password);
        for (Estate e : estates) estateById.put(e.id, e);
        for (Broker b : brokers) brokerById.put(b.id, b);
        for (Place p : districts) placeById.put(p.id, p);
        for (Place p : areas) placeById.put(p.id, p);
        for (Place p : bizCircles) placeById.put(p.id, p);
        for (Listing l : sale) listings.put(l.id, l);
        for (Listing l : rent) { l.rental = true; listings.put(l.id, l); }
        String[] types = {"幼儿园", "小学", "初中"};
        for (Map<String, List<String>> m : schools.values())
            for (int i = 0; i < types.length; i++)
                for (String s : m.get(types[i])) schoolType.put(s, String.valueOf(i));
        for (Call c : calls) {
            Broker b = brokerById.get(c.broker);
            Listing l = listings.get(c.property);
            c.brokerName = b.name;
            c.brokerMobile = b.mobile;
            c.brokerImg = img(b.img);
            c.estateName = l == null ? "" : estateOf(l).name;
            c.countF = l == null ? "" : String.valueOf(l.countF);
            c.square = l == null ? "" : num(l.square);
            c.propImg = l == null ? "" : img(l.pics.get(0).file);
            nextCallId = Math.max(nextCallId, Integer.parseInt(c.id));
        }
    }

    Estate estateOf(Listing l) { return estateById.get(l.estate); }

    String name(String placeId) { return placeById.get(placeId).name; }

    String img(String file) { return file == null || file.isEmpty() ? "" : imgBase + file; }

    /** 72.8 gives "72.8", 241.0 gives "241". */
    static String num(double d) { return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }
}
