package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntBinaryOperator;
import java.util.function.IntFunction;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the fixed hosts the app talks to (remote config, world weather, Gismeteo forecast and cities,
 * Rambler current location, Windy place search, reverse lookup and map tiles, the popup ad): one local HTTP
 * server that takes the host as the first path segment. Replies are computed from the request, the current time
 * and the cities in cities.csv. The device's network sends every https://HOST/PATH to http://127.0.0.1:PORT/HOST/PATH.
 */
public final class StubServer {
    public static final String PORT = "stubserver.port";

    /** One row of cities.csv. */
    static final class City {
        final String id, name, tz, country, region;
        final double lat, lng;
        final List<String> cases;

        City(String[] f) {
            id = f[0]; name = f[1]; lat = Double.parseDouble(f[2]); lng = Double.parseDouble(f[3]);
            tz = f[4]; country = f[5]; region = f[6]; cases = List.of(f[7].split("\\|"));
        }
    }

    static final List<City> CITIES = load();

    private final HttpServer http;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Set<String> garbled = ConcurrentHashMap.newKeySet();
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    /** Where the device is: the current-location host reports the city nearest to it; null: position unknown. */
    public volatile double[] here = {CITIES.get(0).lat, CITIES.get(0).lng};

    /** Starts a server on a free port and sends the JVM's https traffic to it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        System.setProperty(PORT, String.valueOf(server.http.getAddress().getPort()));
        rewriteHttps();
        return server;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(PORT);
    }

    /** Requests received for a host (all hosts when null). */
    public int requests(String host) {
        return host != null ? counts.getOrDefault(host, new AtomicInteger()).get()
            : counts.values().stream().mapToInt(AtomicInteger::get).sum();
    }

    /** The method and body of the last request with a body to a host ("POST {...}"), or null. */
    public String lastBody(String host) {
        return lastBodies.get(host);
    }

    /** While on, the host answers every request with a server error. */
    public void fail(String host, boolean on) {
        if (on) failing.add(host); else failing.remove(host);
    }

    /** While on, the host answers every request with a cut-off reply that does not parse. */
    public void garble(String host, boolean on) {
        if (on) garbled.add(host); else garbled.remove(host);
    }

    /**
     * https://HOST/PATH -> http://127.0.0.1:PORT/HOST/PATH for the whole JVM. The factory can be set once per JVM
     * and Robolectric loads classes again per test, so a System property guards it and the port is read per connection.
     */
    static synchronized void rewriteHttps() {
        if (System.getProperty("stubserver.rewrite") != null) return;
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                String port = System.getProperty(PORT);
                if (port == null) throw new IOException("no stand-in server for " + u);
                StringBuilder file = new StringBuilder();
                for (byte b : u.getFile().getBytes(StandardCharsets.UTF_8)) {   // raw characters, percent-encoded as the phone does
                    int c = b & 0xff;
                    if (c <= 0x20 || c >= 0x7f) file.append('%').append(String.format("%02X", c)); else file.append((char) c);
                }
                return new URL("http://127.0.0.1:" + port + "/" + u.getHost() + file).openConnection();
            }
        });
        System.setProperty("stubserver.rewrite", "true");
    }

    private record Reply(int code, String type, byte[] body) {
        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", text(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String text) {
            return new Reply(200, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static String text(Object v) {
            if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            StringJoiner j;
            if (v instanceof Map<?, ?> m) {
                j = new StringJoiner(",", "{", "}");
                m.forEach((k, x) -> j.add(text(String.valueOf(k)) + ":" + text(x)));
            } else if (v instanceof List<?> l) {
                j = new StringJoiner(",", "[", "]");
                l.forEach(x -> j.add(text(x)));
            } else return String.valueOf(v);                            // numbers, booleans, null
            return j.toString();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] seg = ex.getRequestURI().getPath().substring(1).split("/");
        if (!body.isEmpty()) lastBodies.put(seg[0], ex.getRequestMethod() + " " + body);
        counts.computeIfAbsent(seg[0], k -> new AtomicInteger()).incrementAndGet();
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Reply reply;
        try {
            reply = failing.contains(seg[0]) ? new Reply(500, "text/plain", new byte[0])
                : garbled.contains(seg[0]) ? Reply.xml("<weather><location id=") : route(seg, q, Instant.now());
        } catch (RuntimeException e) {                                   // missing or malformed parameters
            reply = new Reply(400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body());
        }
    }

    private Reply route(String[] seg, Map<String, String> q, Instant now) {
        String last = seg[seg.length - 1];
        switch (seg[0]) {
            case "appconfig.example":
                return Reply.json(config(seg[1]));
            case "weatherapp-api.example":
            case "weather.example":
                if (last.equals("weather.php")) {
                    String[] geo = q.get("geo").split(",");
                    return Reply.json(new Weather(nearest(Double.parseDouble(geo[0]), Double.parseDouble(geo[1])).get(0)).world(now));
                }
                if (last.equals("map.php")) return overview(now);
                if (last.endsWith(".json")) return Reply.json(config(seg[1]));
                break;
            case "services.gismeteo.ru":
                if (last.equals("forecast")) {
                    for (City c : CITIES) if (c.id.equals(q.get("city"))) return Reply.xml(new Weather(c).gismeteo(now));
                    return new Reply(404, "text/plain", new byte[0]);
                }
                if (last.equals("cities")) return Reply.xml(cities(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")),
                    Integer.parseInt(q.getOrDefault("count", "1"))));
                break;
            case "www.rambler.ru":
                if (last.equals("current")) return Reply.json(current());
                break;
            case "node.windy.com":
                if (seg[1].equals("search")) return Reply.json(search(last));
                if (seg[1].equals("reverse")) return Reply.json(reverse(Double.parseDouble(seg[3]), Double.parseDouble(seg[4])));
                break;
            case "node-s.windy.com":
                if (last.equals("map")) {
                    String[] c = q.get("c").split(",");
                    return tile(Double.parseDouble(c[0]), Double.parseDouble(c[1]), Integer.parseInt(q.getOrDefault("z", "10")));
                }
                break;
            case "popup.example":
                return last.equals("popup.php") ? Reply.json(popup(q)) : tile(55.75, 37.62, 4);   // the popup's picture
            default:
        }
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** The remote config for the app named in the path (GET from the splash, POST from the main screen). */
    private static Map<String, Object> config(String app) {
        String unit = "R-M-" + (Math.floorMod(app.hashCode(), 900000) + 100000) + "-";
        Map<String, Object> m = map("full_adId", unit + 1, "full_swipe", false, "showadsbytime", 30, "btnshowads", true,
            "btnadsid", unit + 2, "share_msg_by_runs", 30, "blockstime", 30,
            "share_title", "Поделиться", "share_text", "Нравится прогноз? Расскажите о приложении друзьям!",
            "share_btn_ok", "Поделиться", "share_btn_not", "Не сейчас");
        for (int i = 1; i <= 6; i++) {
            m.put("block" + i + "id", unit + (i + 2));
            m.put("block" + i + "native", i % 2 == 1);                    // odd blocks native, even ones banners
            m.put("hbanner" + i, 50 + 25 * (i % 3));
        }
        return m;
    }

    /** The device's current location as the location host reports it: the nearest known city. */
    private Map<String, Object> current() {
        double[] at = here;
        if (at == null) return map("latitude", "None", "longitude", "None", "name", "", "declination_cases", List.of());
        City c = nearest(at[0], at[1]).get(0);
        return map("id", Integer.parseInt(c.id), "latitude", c.lat, "longitude", c.lng, "name", c.name,
            "declination_cases", c.cases);
    }

    /** Gismeteo's city list by coordinates: the count nearest cities, nearest first. */
    private static String cities(double lat, double lng, int count) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<document>");
        for (City c : nearest(lat, lng).subList(0, Math.min(count, CITIES.size()))) {
            x.append("<item").append(attrs("id", c.id, "n", c.name, "lat", c.lat, "lng", c.lng, "country_name", c.country,
                "district_name", c.region, "distance", Math.round(km(lat, lng, c.lat, c.lng)))).append("/>");
        }
        return x.append("</document>").toString();
    }

    /** Place search: the cities whose names start with the typed text. */
    private static Map<String, Object> search(String text) {
        List<Object> data = new ArrayList<>();
        for (City c : CITIES) {
            if (text.length() > 0 && c.name.toLowerCase(Locale.ROOT).startsWith(text.toLowerCase(Locale.ROOT))) {
                data.add(map("id", c.id, "type", "city", "title", c.name, "lat", c.lat, "lon", c.lng, "country", c.country, "state", c.region));
            }
        }
        return map("data", data);
    }

    /** Reverse lookup: the nearest city, or "не определено" farther than 100 km from any. */
    private static Map<String, Object> reverse(double lat, double lng) {
        City c = nearest(lat, lng).get(0);
        if (km(lat, lng, c.lat, c.lng) > 100) return map("name", "", "rname", "не определено", "country", c.country);
        return map("name", c.name, "rname", c.name, "country", c.country, "state", c.region, "city", c.name, "lat", lat, "lon", lng);
    }

    /** The app's own popup ad, in the language and country the request names. */
    private static Map<String, Object> popup(Map<String, String> q) {
        return map("title", "Погода на 10 дней", "text", "Подробный прогноз с радаром осадков и качеством воздуха.",
            "image", "https://popup.example/weathernew/popup.png", "btnClose", "Закрыть", "btnOpen", "Открыть",
            "url", "https://popup.example/weathernew/go.php?lng=" + q.getOrDefault("lng", "ru") + "&c=" + q.getOrDefault("c", ""),
            "lable", "Реклама", "time", 5);
    }

    /** A map tile around lat,lng at zoom z: grid, the known cities as dots, a red marker in the middle. */
    private static Reply tile(double lat, double lng, int z) {
        double perPixel = 360 / (256 * Math.pow(2, z));
        return png(256, 256, (x, y) -> {
            if (Math.hypot(x - 128, y - 128) < 7) return 0xd32f2f;
            for (City c : CITIES) {
                if (Math.hypot(x - 128 - (c.lng - lng) / perPixel, y - 128 + (c.lat - lat) / perPixel) < 4) return 0x37474f;
            }
            return x % 32 == 0 || y % 32 == 0 ? 0xb0bec5 : 0xdcedc8;
        });
    }

    /** The main screen's map: every known city as a dot coloured by its temperature now. */
    private static Reply overview(Instant now) {
        int[] temps = CITIES.stream().mapToInt(c -> new Weather(c).at(now.getEpochSecond()).temp()).toArray();
        return png(320, 200, (x, y) -> {
            for (int i = 0; i < CITIES.size(); i++) {
                City c = CITIES.get(i);
                if (Math.hypot(x - (c.lng - 20) * 320 / 120, y - (65 - c.lat) * 200 / 25) < 6) {
                    int warm = Math.max(0, Math.min(255, 128 + temps[i] * 5));
                    return warm << 16 | 0x40 << 8 | (255 - warm);
                }
            }
            return 0xe3f2fd;
        });
    }

    /** A PNG (RGB, 8 bits) of w x h pixels coloured by rgb(x, y). */
    private static Reply png(int w, int h, IntBinaryOperator rgb) {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = rgb.applyAsInt(x, y);
                    z.write(c >> 16 & 0xff); z.write(c >> 8 & 0xff); z.write(c & 0xff);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).array();
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        out.writeBytes(head);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static List<City> nearest(double lat, double lng) {
        List<City> sorted = new ArrayList<>(CITIES);
        sorted.sort(Comparator.comparingDouble(c -> km(lat, lng, c.lat, c.lng)));
        return sorted;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
            * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(int n, IntFunction<Object> item) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(item.apply(i));
        return l;
    }

    /** XML attributes k="v" ... from key/value pairs. */
    static String attrs(Object... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(' ').append(kv[i]).append("=\"").append(String.valueOf(kv[i + 1]).replace("&", "&amp;")
                .replace("\"", "&quot;").replace("<", "&lt;")).append('"');
        }
        return b.toString();
    }

    private static List<City> load() {
        try (InputStream in = StubServer.class.getResourceAsStream("/cities.csv")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                .filter(line -> !line.isBlank() && !line.startsWith("#")).map(line -> new City(line.split(","))).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
