/*
 * Local stand-in for the four outside services the app talks to, all on one port P:
 *  - app config (ApiClient.BASE_URL = http://127.0.0.1:P/): appServices/getQuckcodeAds.php, getAppVersion.php
 *  - car data (AutoDataManager.BASE_URL = http://127.0.0.1:P/cars/): menu, brands, models, submodels,
 *    cars, details, images, and img/... (a small plain PNG)
 *  - registration and licence status (Utils.SUB_URL = http://127.0.0.1:P/rcdlstatus/vahan/rcDlHome.xhtml)
 *  - fuel prices (HomeMainFragment.PRICE_SITE = http://127.0.0.1:P/fuel): <fuel>-price-in-<city>.aspx
 * Every answer is looked up in, or computed from, the data files under stubs/server/data
 * (relative to the working directory).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final File DATA = new File("stubs/server/data");
    private static final List<String> CAR_ROUTES = Arrays.asList("models", "submodels", "cars", "details", "images");
    private static final String[] CAR_PARAMS = {"brand", "model", "submodel", "car", "image"};
    private static final String[] LEVELS = {"brands", "models", "submodels", "cars", "images"};
    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern FUEL = Pattern.compile("([A-Za-z]+)-price-in-([A-Za-z0-9-]+)\\.aspx");
    private static HttpServer server;

    /** Starts the server once (127.0.0.1, free port) and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            server = create(0);
        }
        return server.getAddress().getPort();
    }

    /** Manual use: serves on port args[0] (default 8089) until killed. */
    public static void main(String[] args) throws InterruptedException {
        server = create(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("http://127.0.0.1:" + start() + "/");
        Thread.currentThread().join();
    }

    private static HttpServer create(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", StubServer::handle);
            // started from a daemon thread, so the server's threads are daemons and do not keep a test JVM alive
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            p.putAll(form(body.hasNext() ? body.next() : ""));
            if (path.startsWith("/cars/img/") || path.endsWith(".png")) {
                send(ex, 200, "image/png", bytes("placeholder.png"));
            } else if (path.equals("/appServices/getQuckcodeAds.php")) {
                packageFile(ex, "appconfig", p.get("pkgname"));
            } else if (path.equals("/appServices/getAppVersion.php")) {
                packageFile(ex, "version", p.get("pkgname"));
            } else if (path.startsWith("/cars/")) {
                cars(ex, path.substring("/cars/".length()), p);
            } else if (path.equals("/rcdlstatus/vahan/rcDlHome.xhtml")) {
                status(ex, p);
            } else if (path.startsWith("/fuel/")) {
                fuel(ex, path.substring("/fuel/".length()));
            } else {
                send(ex, 404, "text/plain", null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void packageFile(HttpExchange ex, String dir, String pkg) throws IOException {
        boolean ok = pkg != null && pkg.matches("[A-Za-z0-9_.]+") && new File(DATA, dir + "/" + pkg + ".json").isFile();
        send(ex, ok ? 200 : 404, JSON, ok ? bytes(dir + "/" + pkg + ".json") : null);
    }

    /** Car data routes, computed from cars/catalogue.json (brands > models > submodels > cars > images). */
    private static void cars(HttpExchange ex, String route, Map<String, String> p) throws IOException {
        JsonArray brands = json("cars/catalogue.json").getAsJsonObject().getAsJsonArray("brands");
        int level = CAR_ROUTES.indexOf(route);
        JsonObject[] c = level < 0 ? null : find(brands, level, p.get(CAR_PARAMS[level]));
        JsonArray list = new JsonArray();
        JsonObject map = new JsonObject(), im = new JsonObject();
        JsonElement out = level < 2 ? list : map;
        if (route.equals("menu")) {
            out = json("cars/menu.json");
        } else if (route.equals("brands")) {
            for (JsonElement b : brands) {
                list.add(pick(b.getAsJsonObject(), "id", "name"));
            }
        } else if (c == null) {
            out = null;
        } else if (level < 2) {
            for (JsonElement e : c[level].getAsJsonArray(route)) {
                JsonObject o = level == 0 ? pick(e.getAsJsonObject(), "id", "name", "image")
                        : pick(e.getAsJsonObject(), "id", "name", "brand", "model", "begin", "end", "image");
                if (level == 1) {
                    o.add("brand", c[0].get("name"));
                    o.add("model", c[1].get("name"));
                }
                list.add(o);
            }
        } else if (level == 4) {
            for (JsonElement e : c[3].getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject(), v = pick(img, "big", "small");
                v.addProperty("c", "&copy; " + img.get("copyright").getAsString());
                map.add(img.get("id").getAsString(), v);
            }
        } else {
            // cars: one row per car of the submodel; details: one row per detail of the car
            JsonArray rows = level == 2 ? c[2].getAsJsonArray("cars") : c[3].getAsJsonArray("details");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject r = rows.get(i).getAsJsonObject(), row = level == 3 ? pick(r, "p", "v") : new JsonObject();
                if (level == 2) {
                    row.addProperty("id", r.get("id").getAsString());
                    row.add("v1", r.get("name"));
                    row.add("v2", r.get("years"));
                    smallImages(r, im);
                }
                if (i == 0 && level == 2) {
                    row.addProperty("p1", c[0].get("name").getAsString() + " " + c[2].get("name").getAsString());
                    row.addProperty("p2", c[2].get("begin").getAsString() + " - " + c[2].get("end").getAsString());
                } else if (i == 0) {
                    row.add("t", c[3].get("t"));
                }
                map.add(String.valueOf(i), row);
            }
            if (level == 3) {
                smallImages(c[3], im);
            }
            if (im.size() > 0) {
                // a car or submodel without photos has no "im" entry
                map.add("im", im);
            }
        }
        send(ex, out == null ? 404 : 200, JSON, out == null ? null : out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Chain [brand, model, ...] down to the item of the given level (0 brand .. 4 image) with that id, or null. */
    private static JsonObject[] find(JsonArray items, int level, String id, JsonObject... chain) {
        for (JsonElement e : items) {
            JsonObject[] c = Arrays.copyOf(chain, chain.length + 1);
            c[chain.length] = e.getAsJsonObject();
            JsonObject[] r = chain.length == level ? (c[level].get("id").getAsString().equals(id) ? c : null)
                    : find(c[chain.length].getAsJsonArray(LEVELS[chain.length + 1]), level, id, c);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static void smallImages(JsonObject car, JsonObject im) {
        for (JsonElement e : car.getAsJsonArray("images")) {
            im.add(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("small"));
        }
    }

    /** New object with those keys of from, keys "big"/"small" renamed to "b"/"s". */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k.equals("big") || k.equals("small") ? k.substring(0, 1) : k, from.get(k));
        }
        return o;
    }

    /** Vehicle (regNo) from vehicles.json, licence (dlNo + dob) from licences.json, as an HTML result table. */
    private static void status(HttpExchange ex, Map<String, String> p) throws IOException {
        String reg = p.get("regNo"), dl = p.get("dlNo");
        if (reg != null) {
            JsonElement v = json("vehicles.json").getAsJsonObject().get(key(reg));
            html(ex, "Status", v == null ? "<div id=\"error\">Registration No. does not exist!!!</div>"
                    : table(v.getAsJsonObject()));
        } else if (dl != null) {
            JsonElement l = json("licences.json").getAsJsonObject().get(key(dl));
            boolean ok = l != null && l.getAsJsonObject().get("dob").getAsString().equals(String.valueOf(p.get("dob")).trim());
            html(ex, "Status", ok ? table(l.getAsJsonObject().getAsJsonObject("rows"))
                    : "<div id=\"error\">Licence details not found</div>");
        } else {
            send(ex, 400, "text/plain", null);
        }
    }

    private static String key(String number) {
        return number.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    private static String table(JsonObject rows) {
        StringBuilder sb = new StringBuilder("<table id=\"result\">");
        for (Map.Entry<String, JsonElement> e : rows.entrySet()) {
            sb.append("<tr><th>").append(esc(e.getKey())).append("</th><td>")
                    .append(esc(e.getValue().getAsString())).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    /** Price page from fuel_prices.tsv (fuel, slug, City, price). */
    private static void fuel(HttpExchange ex, String page) throws IOException {
        Matcher m = FUEL.matcher(page);
        if (m.matches()) {
            String fuel = m.group(1).toLowerCase(Locale.ROOT), slug = m.group(2).toLowerCase(Locale.ROOT);
            for (String line : Files.readAllLines(new File(DATA, "fuel_prices.tsv").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length == 4 && f[0].equals(fuel) && f[1].equals(slug)) {
                    String label = fuel.equals("lpg") ? "Current Subsidised 14.2 Kg LPG price in " + f[2] + " \u20B9 " + f[3]
                            : "\u20B9 " + f[3] + (fuel.equals("cng") ? "/Kg" : "/Litre");
                    html(ex, f[2] + " " + fuel + " price", "<span id=\"CPH1_lblCurrent\">" + esc(label) + "</span>");
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", null);
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(DATA, name).toPath());
    }

    private static JsonElement json(String name) throws IOException {
        return new JsonParser().parse(new String(bytes(name), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        byte[] b = body != null ? body : (code == 404 ? "Not found" : "Bad request").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
