package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsavel.framework.common.net.service.IRemoteService;
import com.obsavel.libenjoypay.net.GeneratePrivateKey;
import com.obsavel.lib_nettemplate.templatenet.TemplateService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import fi.iki.elonen.NanoHTTPD;

import home.data.remote.HomeRemoteDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stands in for the app's servers, whose hosts in the source are placeholders: the API server
 * (IRemoteService's base URL: ads switches, subscription config, cache codes, the originals
 * check, categories, material pages, search, hot words, creators, single materials, likes), the
 * banner server (HomeRemoteDataSource's CameraSession) and the AI template server
 * (TemplateService, see {@link TemplateServer}). One JDK HttpServer on localhost serves them under
 * the prefixes below, and NanoHTTPD serves the files (covers, previews, template zips, AI results)
 * on a port of their own, as a file host does, with the header names that HTTP servers send
 * (Aria reads "Content-Length" as written; the JDK server writes "Content-length"). Both answer
 * from the data files of stubs/server/data (found from the system property localserver.data, else
 * stubs/server/data under the working directory); likes and jobs are kept in memory. Bodies that EncryptInterceptor encrypted (application/wxt) are decrypted
 * with its 3DES scheme. The app's push server is not served: the app makes no push calls.
 */
public final class LocalServer {

    public static final String API = "zone/1.0.1/";
    public static final String ADVERT = "app/api/v2/";
    public static final String AI = "ai/";
    public static final String FILES = "files/";
    /** Materials per page of a creator's list that pages; startId is the page number (1 is the first). */
    static final int PAGE_SIZE = 2;
    /** Materials per page of a category (the home grid) or a hot word's search. */
    static final int CATEGORY_PAGE_SIZE = 6;

    private static HttpServer server;
    private static String baseUrl;
    private static String filesUrl;
    static File dataDir;
    /** The last body each API path received: raw bytes as sent and the JSON they decrypt to. */
    private static final Map<String, Received> received = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> likes = new ConcurrentHashMap<>();

    private LocalServer() {
    }

    /** What the server received on one path. */
    public static final class Received {
        public final String contentType;
        public final byte[] raw;
        public final String json;

        Received(String contentType, byte[] raw, String json) {
            this.contentType = contentType;
            this.raw = raw;
            this.json = json;
        }
    }

    /** Starts the server once (a free port on localhost) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server != null) return baseUrl;
        String dir = System.getProperty("localserver.data");
        dataDir = dir != null ? new File(dir) : new File("stubs/server/data");
        if (!new File(dataDir, "materials.json").isFile()) {
            throw new IOException("no server data in " + dataDir.getAbsolutePath());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/" + API, guarded(LocalServer::api));
        http.createContext("/" + ADVERT, guarded(LocalServer::advert));
        http.createContext("/" + AI, guarded(TemplateServer::handle));
        http.createContext("/" + QuickArtServer.POINTS, guarded(QuickArtServer::points));
        http.createContext("/" + QuickArtServer.MATERIAL, guarded(QuickArtServer::materials));
        http.createContext("/" + QuickArtServer.AI, guarded(QuickArtServer::ai));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        NanoHTTPD files = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return file(session.getUri(), session.getHeaders().get("range"));
            }
        };
        files.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        http.start();
        server = http;
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        filesUrl = "http://127.0.0.1:" + files.getListeningPort() + "/" + FILES;
        return baseUrl;
    }

    /** Starts the server and points the app's base-URL settings at it; returns the base URL. */
    public static String startForApp() throws IOException {
        String base = start();
        IRemoteService.setBaseUrl(base + API);
        HomeRemoteDataSource.setAdvertBaseUrl(base + ADVERT);
        TemplateService.INSTANCE.setBaseUrl(base + AI);
        return base;
    }

    /** Starts the server and points QuickArt's server settings at it; returns the base URL. */
    public static String startForQuickArt() throws IOException {
        String base = start();
        com.sysalor.points.api.EnjoyGlobals.EnjoyConfig.INSTANCE.setIpDomain(base + QuickArtServer.POINTS.substring(0, QuickArtServer.POINTS.length() - 1));
        com.facebook.appevents.n_2.setMaterialBaseUrl(base + QuickArtServer.MATERIAL);
        com.sysalor.aiservice.api.AiServiceApi.setBaseUrl(base + QuickArtServer.AI);
        return base;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** Where the files are served: {base}files/ in a data file stands for it. */
    public static String filesUrl() {
        return filesUrl;
    }

    /** The reports QuickArt's AI server kept, in order, each as its fields (generatePath, reportReason, reportDesc). */
    public static List<Map<String, String>> quickArtReports() {
        return QuickArtServer.reports;
    }

    /** The last request body received on an API path such as "pipClient/getPips.htm". */
    public static Received received(String path) {
        return received.get(path);
    }

    // ---- the API server (IRemoteService) ----

    private static void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length() + 1);
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String json = contentType != null && contentType.startsWith("application/wxt")
                ? decrypt(raw) : new String(raw, StandardCharsets.UTF_8);
        received.put(path, new Received(contentType, raw, json));
        JsonObject request = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        JsonObject answer;
        switch (path) {
            case "shuffleClient/getShuffleInfo.htm":
                answer = ok(readObject("ad-switches.json"));
                break;
            case "shuffleClient/getSubscribeCountryConfig.htm":
                answer = ok(readObject("subscribe-config.json"));
                break;
            case "shuffleClient/checkOriginals.htm": {
                // no purchases are known here: the user's subscription records are an empty list
                JsonObject data = new JsonObject();
                data.addProperty("msg", "[]");
                answer = ok(new JsonObject());
                answer.add("data", data);
                break;
            }
            case "cache/getMemcCode.htm":
                answer = ok(readObject("cache-codes.json"));
                break;
            case "pipClient/getPipTypeList.htm":
                answer = ok(new JsonObject());
                answer.add("pipTypelist", read("categories.json"));
                break;
            case "pipClient/getHotWords.htm":
                answer = ok(new JsonObject());
                answer.add("keywords", read("hotwords.json"));
                break;
            case "pipClient/getPips.htm":
                answer = page(request, materialsOfCategory(intOf(request, "category")), CATEGORY_PAGE_SIZE);
                break;
            case "pipClient/getPipsByCreateId.htm":
            case "pipClient/getHomeDetail.htm": {
                // startId 0 (the creator page, which asks once) gets the creator's whole list
                JsonArray ofCreator = materialsOfCreator(intOf(request, "createrId"));
                answer = page(request, ofCreator, intOf(request, "startId") == 0 ? Math.max(1, ofCreator.size()) : PAGE_SIZE);
                break;
            }
            case "materialClient/getSingleMaterial.htm": {
                JsonObject material = material(intOf(request, "materialId"), intOf(request, "isNeedCreater") == 1);
                send(exchange, material == null ? 404 : 200, material == null ? "{}" : material.toString());
                return;
            }
            case "pipClient/uploadPipAnalyticsData.html": {
                // operation "1" is a like of pipId
                int pipId = intOf(request, "pipId");
                boolean like = "1".equals(stringOf(request, "opertionType"));
                if (like && material(pipId, false) != null) likes.merge(pipId, 1, Integer::sum);
                answer = like && !likes.containsKey(pipId) ? fail("no such material") : ok(new JsonObject());
                break;
            }
            default:
                send(exchange, 404, "{}");
                return;
        }
        send(exchange, 200, answer.toString());
    }

    private static JsonObject ok(JsonObject answer) {
        answer.addProperty("retCode", 1);
        answer.addProperty("retMsg", "success");
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 0);
        answer.addProperty("retMsg", message);
        return answer;
    }

    /** One page of materials: page startId (0 or 1 is the first), nextStartId the next page or "". */
    private static JsonObject page(JsonObject request, JsonArray all, int size) {
        int page = Math.max(1, intOf(request, "startId"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject answer = ok(new JsonObject());
        answer.addProperty("nextStartId", page * size < all.size() ? String.valueOf(page + 1) : "");
        answer.add("materiallist", list);
        answer.addProperty("resource_url", filesUrl);
        answer.addProperty("interpip_url", "");
        return answer;
    }

    /** A category's materials; a hot word's id searches names and tags for the word; 0 gives all. */
    private static JsonArray materialsOfCategory(int category) {
        String word = null;
        for (JsonElement hot : read("hotwords.json")) {
            if (hot.getAsJsonObject().get("_id").getAsInt() == category) {
                word = hot.getAsJsonObject().get("name").getAsString().toLowerCase();
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : read("materials.json")) {
            JsonObject m = e.getAsJsonObject();
            boolean match = word != null
                    ? m.get("material_name").getAsString().toLowerCase().contains(word) || m.get("tags").toString().contains("\"" + word + "\"")
                    : category == 0 || m.get("category").getAsInt() == category;
            if (match) out.add(material(m.get("id").getAsInt(), true));
        }
        return out;
    }

    private static JsonArray materialsOfCreator(int creator) {
        JsonArray out = new JsonArray();
        for (JsonElement e : read("materials.json")) {
            JsonObject m = e.getAsJsonObject();
            if (creator == 0 || m.get("creater_id").getAsInt() == creator) out.add(material(m.get("id").getAsInt(), true));
        }
        return out;
    }

    /** A material as the app reads it: likes counted in, its creator embedded when asked for. */
    private static JsonObject material(int id, boolean withCreator) {
        for (JsonElement e : read("materials.json")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() != id) continue;
            m.addProperty("like_count", m.get("like_count").getAsInt() + likes.getOrDefault(id, 0));
            int creator = m.remove("creater_id").getAsInt();
            m.remove("category");
            m.remove("tags");
            if (withCreator) {
                for (JsonElement c : read("creators.json")) {
                    if (c.getAsJsonObject().get("material_creater_id").getAsInt() == creator) m.add("material_author", c);
                }
            }
            return m;
        }
        return null;
    }

    // ---- the banner server (CameraSession) ----

    private static void advert(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ADVERT.length() + 1);
        if (!path.equals("advert/getAdvertList")) {
            send(exchange, 404, "{}");
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonArray all = "homeTopAdvert".equals(query.get("position")) ? read("banners.json") : new JsonArray();
        int page = Math.max(1, parseInt(query.get("page"), 1));
        int size = Math.max(1, parseInt(query.get("pageSize"), 5));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.addProperty("err_info", "");
        answer.addProperty("totalPageNum", (all.size() + size - 1) / size);
        answer.add("advertlist", list);
        send(exchange, 200, answer.toString());
    }

    // ---- files: covers, previews, templates and the AI server's results ----

    /** A file, or the part of it that a "Range: bytes=first-[last]" header asks for (206). */
    private static NanoHTTPD.Response file(String path, String range) {
        String name = path.startsWith("/" + FILES) ? path.substring(FILES.length() + 1) : "..";
        byte[] bytes = name.startsWith("result/") ? TemplateServer.result(name.substring(7))
                : name.startsWith("qaresult/") ? QuickArtServer.result(name.substring(9)) : null;
        File file = new File(dataDir, "files/" + name);
        try {
            if (bytes == null && !name.contains("..") && file.isFile()) bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            bytes = null;
        }
        if (bytes == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "");
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        Matcher part = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (part == null || !part.matches()) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type, new ByteArrayInputStream(bytes), bytes.length);
        }
        long first = Long.parseLong(part.group(1));
        long last = part.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(part.group(2)), bytes.length - 1);
        if (first > last) {
            NanoHTTPD.Response none = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, NanoHTTPD.MIME_PLAINTEXT, "");
            none.addHeader("Content-Range", "bytes */" + bytes.length);
            return none;
        }
        NanoHTTPD.Response slice = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, type,
                new ByteArrayInputStream(bytes, (int) first, (int) (last - first + 1)), last - first + 1);
        slice.addHeader("Content-Range", "bytes " + first + "-" + last + "/" + bytes.length);
        return slice;
    }

    // ---- helpers ----

    /** A request the handler cannot read (a body that is not the JSON or form it expects) gets 400. */
    private static HttpHandler guarded(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (IOException | RuntimeException e) {
                System.err.println("local server: " + exchange.getRequestURI() + " failed: " + e);
                send(exchange, 400, "{}");
            }
        };
    }

    /** EncryptInterceptor's scheme: DESede/ECB/PKCS5Padding with the key GeneratePrivateKey makes. */
    static String decrypt(byte[] body) throws IOException {
        try {
            String key = GeneratePrivateKey.makePrivateKey("YOUR_ENCRYPTION_KEY", 3, "UTF-8");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException("body does not decrypt", e);
        }
    }

    /** A data file's JSON with {base} replaced by the server's base URL. */
    static JsonArray read(String name) {
        return parse(name).getAsJsonArray();
    }

    static JsonObject readObject(String name) {
        return parse(name).getAsJsonObject();
    }

    private static JsonElement parse(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}" + FILES, filesUrl).replace("{base}", baseUrl));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server data " + name, e);
        }
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : parseInt(e.getAsString(), 0);
    }

    private static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
