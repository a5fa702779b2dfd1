// Stands in for the app's own ad/search server and the content APIs, for tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();

    private StubServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            System.setProperty("stub.server", s.base());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        requests.add(uri.toString());
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = uri.getPath();
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out = new byte[0];
        try {
            Map<String, String> q = params(uri.getRawQuery());
            JsonObject reply = null;
            if (path.startsWith("/img/")) {
                InputStream in = StubServer.class.getResourceAsStream(path.substring(5));
                type = "image/png";
                if (in == null) status = 404;
                else out = in.readAllBytes();
            } else if (path.startsWith("/audio/")) {
                type = "audio/mpeg";
                // Returns only the bytes "ID3" followed by the path text, not a playable file as a
                // real audio server would.
                out = ("ID3" + path.substring(7)).getBytes(UTF_8);
            } else if (path.equals("/app/pos")) {
                reply = pos(q.get("adType"));
            } else if (path.equals("/app/search")) {
                reply = search(filePart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.equals("/app/feedback")) {
                reply = feedback(params(new String(body, UTF_8)).get("content"));
            } else if (path.equals("/sdkv2/list")) {
                reply = feed(q.get("c"), Integer.parseInt(q.get("n")));
            } else if (path.equals("/dsapi/")) {
                reply = daily(q.get("date"));
            } else if (path.equals("/zuowen/content")) {
                reply = essay(q.get("id"));
            } else if (path.equals("/toutiao/index")) {
                reply = news(q.get("type"), Integer.parseInt(q.get("page")), Integer.parseInt(q.get("page_size")));
            } else {
                status = 404;
            }
            if (reply != null) out = GSON.toJson(reply).replace("{base}", base()).getBytes(UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject pos(String adType) {
        JsonElement p = data.getAsJsonObject("pos").get(String.valueOf(adType));
        JsonObject r = new JsonObject();
        r.addProperty("code", p == null ? 1 : 0);
        if (p != null) r.add("data", p);
        return r;
    }

    private JsonObject search(byte[] image) {
        JsonObject r = new JsonObject();
        if (image == null || image.length == 0) {
            r.addProperty("code", 1);
            r.addProperty("msg", "no image");
            return r;
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        JsonArray bank = data.getAsJsonArray("bank");
        JsonArray list = new JsonArray();
        // Questions are not matched to the picture. The CRC32 of the bytes picks two or three
        // consecutive bank entries: for example, CRC 5 with a four-entry bank gives 2 + 5 % 2 = 3
        // entries, at indexes 1, 2 and 3.
        for (int i = 0; i < 2 + crc.getValue() % 2; i++) list.add(bank.get((int) ((crc.getValue() + i) % bank.size())));
        JsonObject d = new JsonObject();
        d.addProperty("rows", list.size());
        d.add("list", list);
        r.addProperty("code", 0);
        r.addProperty("msg", "ok");
        r.add("data", d);
        return r;
    }

    private JsonObject feedback(String content) {
        JsonObject r = new JsonObject();
        r.addProperty("code", content == null || content.isEmpty() ? 1 : 0);
        if (content != null && !content.isEmpty()) feedback.add(content);
        return r;
    }

    private JsonObject feed(String c, int n) {
        JsonElement src = data.getAsJsonObject("feed").get(String.valueOf(c));
        JsonArray res = new JsonArray();
        for (int i = 0; src != null && i < n; i++) res.add(src.getAsJsonArray().get(i % src.getAsJsonArray().size()));
        JsonObject d = new JsonObject();
        d.add("res", res);
        JsonObject r = new JsonObject();
        r.add("data", d);
        return r;
    }

    private JsonObject daily(String date) {
        JsonArray days = data.getAsJsonArray("daily");
        // Picks an entry by the date's epoch day modulo the list size, so with three entries the
        // same text returns every third day, and dateline just echoes the request, rather than
        // giving content kept for that date.
        JsonObject r = days.get(Math.floorMod(LocalDate.parse(date).toEpochDay(), days.size())).getAsJsonObject().deepCopy();
        r.addProperty("dateline", date);
        return r;
    }

    private JsonObject essay(String id) {
        JsonElement e = data.getAsJsonObject("essays").get(String.valueOf(id));
        JsonObject r = new JsonObject();
        r.addProperty("error_code", e == null ? 217701 : 0);
        r.addProperty("reason", e == null ? "no such essay" : "success");
        r.add("result", e);
        return r;
    }

    private JsonObject news(String type, int page, int size) {
        JsonObject t = data.getAsJsonObject("news").getAsJsonObject(String.valueOf(type));
        JsonArray rows = new JsonArray();
        JsonArray titles = t == null ? new JsonArray() : t.getAsJsonArray("titles");
        // Rows come from the fixed title list for the type, and each page takes titles page*size
        // up to (page+1)*size: page 1 with size 10 gives titles 10 to 19. Dates, links and
        // thumbnails are built from the index, unlike a live news source.
        for (int i = page * size; i < Math.min(titles.size(), (page + 1) * size); i++) {
            String more = i % 2 == 0 ? "{base}/img/2.png" : "";
            JsonObject row = new JsonObject();
            row.add("title", titles.get(i));
            row.addProperty("date", String.format("2021-03-%02d 08:%02d:00", 1 + i % 28, i));
            row.add("category", t.get("category"));
            row.addProperty("url", "https://news.example/" + type + "/" + (i + 1) + ".html");
            row.addProperty("author_name", t.get("category").getAsString() + "频道");
            row.addProperty("thumbnail_pic_s", "{base}/img/1.png");
            row.addProperty("thumbnail_pic_s02", more);
            row.addProperty("thumbnail_pic_s03", more);
            row.addProperty("is_content", "1");
            row.addProperty("itemType", 1);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("data", rows);
        JsonObject r = new JsonObject();
        r.add("result", d);
        return r;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return m;
    }

    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String delimiter = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, ISO_8859_1);
        for (int at = s.indexOf(delimiter); at >= 0; ) {
            int next = s.indexOf("\r\n" + delimiter, at + delimiter.length());
            if (next < 0) break;
            String part = s.substring(at + delimiter.length() + 2, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0 && part.substring(0, h).contains(" name=\"file\"")) return part.substring(h + 4).getBytes(ISO_8859_1);
            at = next + 2;
        }
        return null;
    }
}
