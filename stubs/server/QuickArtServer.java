package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stands in for QuickArt's points server (the "Enjoy" server of com.sysalor.points.api, whose
 * hosts are placeholders), served by LocalServer under /quickart/zone/1.0.1/. Bodies come
 * encrypted with EncryptInterceptor's 3DES scheme (application/wxt) and answers are plain JSON.
 * It keeps point accounts in memory: a new user gets a point id and the registration points of
 * data/quickart-points.json, and answers the balance and the cost of each AI function. Its
 * material server (under /quickart/material/, the same body scheme) answers the type lists with
 * their first materials, material pages and single materials of data/quickart-materials.json by
 * the request's local type, type id and page. Its AI server (under /quickart/ai/) answers the
 * results it holds by key (v4/downLoad/KEY: the server's files). An AI step
 * (v3/increase, multipart: the image as "file", a face-swap template as "template", the step's
 * fields) takes its points from the user's account and is worked out from the upload at once and
 * held under a new key: enhance doubles the
 * image's size, a face swap draws the face into the middle of the template, painting turns the
 * image to sepia, an image-to-video or text-to-video step gives the placeholder video and any other
 * step the image as sent; a chat picture sent with no image takes the first picture it names that
 * v3/uploadFile took up, else it is drawn from its prompt as a text-to-image picture of 512 px.
 * v3/uploadFile holds an uploaded picture and answers its link. The chat's
 * groups (QuickArt_Chattool2026, QuickArt_Videostyle2024) are answered as theme lists
 * (data.themePackageList) from data/quickart-chat-themes.json, each package with its first pageNum
 * themes. Face detection (v3/faceDetect) finds one face in the middle of any image it can read.
 * Reports: v3/reportReasons lists the reasons of data/quickart-report-reasons.json, and v3/report
 * (a form: generatePath, reportReason, reportDesc) keeps a report that names a path and one of
 * those reasons, and refuses any other.
 */
final class QuickArtServer {

    static final String POINTS = "quickart/zone/1.0.1/";
    static final String MATERIAL = "quickart/material/";
    static final String AI = "quickart/ai/";

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The AI steps' results by key: the file's bytes, its name ending with its kind. */
    private static final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private static final AtomicInteger nextResult = new AtomicInteger(1);
    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** The reports received, in order, each as its form's fields. */
    static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private QuickArtServer() {
    }

    private static final class Account {
        int balance;
    }

    static void points(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(POINTS.length() + 1);
        JsonObject request = request(exchange);
        JsonObject config = LocalServer.readObject("quickart-points.json");
        String pointId = string(request, "pointId");
        Account account = pointId == null ? null : accounts.get(pointId);
        JsonObject answer = ok();
        switch (path) {
            case "point/user/getNewUserPointInfo.htm": {
                String passive = string(request, "passivePointId");
                String id = passive != null && accounts.containsKey(passive) ? passive : "qa" + nextId.getAndIncrement();
                if (!accounts.containsKey(id)) {
                    Account created = new Account();
                    created.balance = config.get("registerPoint").getAsInt();
                    accounts.put(id, created);
                }
                answer.addProperty("pointId", id);
                answer.add("registerPoint", config.get("registerPoint"));
                answer.add("pointExpiresDay", config.get("pointExpiresDay"));
                break;
            }
            case "point/user/getPointBalanceInfo.htm":
                if (account == null) {
                    answer = unknownAccount();
                    break;
                }
                answer.addProperty("pointBalance", account.balance);
                break;
            case "point/consume/getConsumePointConfig.htm":
                answer.add("consumeList", config.getAsJsonArray("consume"));
                break;
            default:
                LocalServer.send(exchange, 404, "{}");
                return;
        }
        LocalServer.send(exchange, 200, answer.toString());
    }

    static void materials(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(MATERIAL.length() + 1);
        JsonObject request = request(exchange);
        JsonObject data = LocalServer.readObject("quickart-materials.json");
        String localType = string(request, "localType");
        int pageSize = Math.max(1, LocalServer.parseInt(string(request, "pageNum"), 10));
        int start = Math.max(1, LocalServer.parseInt(string(request, "startId"), 1));
        JsonObject answer = ok();
        answer.addProperty("resource_url", LocalServer.filesUrl());
        switch (path) {
            case "pipNewClient/getTypeMaterialList.html": {
                JsonObject themes = LocalServer.readObject("quickart-chat-themes.json");
                if (localType != null && themes.has(localType)) {
                    // the chat's groups (tools, video styles) are theme lists: each package with its first pageNum themes
                    JsonArray packages = new JsonArray();
                    for (JsonElement e : themes.getAsJsonArray(localType)) {
                        JsonObject pack = e.getAsJsonObject();
                        pack.add("themeList", page(pack.getAsJsonArray("themeList"), 1, pageSize));
                        packages.add(pack);
                    }
                    JsonObject list = new JsonObject();
                    list.add("themePackageList", packages);
                    answer.add("data", list);
                    break;
                }
                JsonArray types = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("types")) {
                    JsonObject type = e.getAsJsonObject();
                    if (localType != null && !localType.equals(type.get("local_type").getAsString())) continue;
                    JsonArray all = materialsOf(data, type.get("id").getAsInt());
                    type.add("materiallist", page(all, 1, pageSize));
                    type.addProperty("nextStartId", all.size() > pageSize ? 2 : 0);
                    types.add(type);
                }
                answer.add("typeList", types);
                answer.addProperty("nextStartId", 0);
                break;
            }
            case "pipNewClient/getMaterialList.html": {
                int typeId = LocalServer.parseInt(string(request, "typeId"), 0);
                JsonArray all = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("types")) {
                    JsonObject type = e.getAsJsonObject();
                    boolean inGroup = localType == null || localType.equals(type.get("local_type").getAsString());
                    if (inGroup && (typeId == 0 || type.get("id").getAsInt() == typeId)) all.addAll(materialsOf(data, type.get("id").getAsInt()));
                }
                answer.add("materiallist", page(all, start, pageSize));
                answer.addProperty("nextStartId", start * pageSize < all.size() ? start + 1 : 0);
                break;
            }
            case "pipNewClient/getMaterial.html": {
                String id = string(request, "materialId");
                JsonObject material = null;
                for (JsonElement e : data.getAsJsonArray("materials")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) material = asMaterial(e.getAsJsonObject());
                }
                if (material == null) answer = fail(0, "no such material");
                else answer.add("material", material);
                break;
            }
            default:
                LocalServer.send(exchange, 404, "{}");
                return;
        }
        LocalServer.send(exchange, 200, answer.toString());
    }

    static void ai(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(AI.length() + 1);
        byte[] raw = LocalServer.readAll(exchange.getRequestBody());
        if (path.equals("v3/uploadFile")) {
            // the chat's picture upload: held like a result, answered with its link
            Map<String, byte[]> parts = TemplateServer.multipart(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            BufferedImage image = image(parts.get("file"));
            String name = "upload" + nextResult.getAndIncrement() + ".png";
            if (image != null) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                results.put(name, png.toByteArray());
            }
            LocalServer.send(exchange, 200, (image == null ? aiAnswer(1, "no image in file", null)
                    : aiAnswer(0, "success", LocalServer.filesUrl() + "qaresult/" + name)).toString());
            return;
        }
        if (path.equals("v3/increase") || path.equals("v3/faceDetect") || path.equals("v3/imageToText") || path.equals("v3/translate")
                || path.equals("v3/imageCheck")) {
            Map<String, byte[]> parts = TemplateServer.multipart(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            JsonObject answer;
            switch (path) {
                case "v3/increase": answer = step(parts); break;
                case "v3/faceDetect": answer = faces(parts); break;
                case "v3/imageToText": answer = describe(parts); break;
                case "v3/translate": answer = translate(parts); break;
                default: answer = check(parts);
            }
            LocalServer.send(exchange, 200, answer.toString());
            return;
        }
        JsonObject answer = new JsonObject();
        if (path.equals("v3/reportReasons")) {
            answer.addProperty("code", 0);
            answer.addProperty("message", "success");
            answer.add("data", LocalServer.read("quickart-report-reasons.json"));
        } else if (path.equals("v3/report")) {
            Map<String, String> form = LocalServer.query(new String(raw, StandardCharsets.UTF_8));
            String reason = form.getOrDefault("reportReason", "");
            boolean known = false;
            for (JsonElement e : LocalServer.read("quickart-report-reasons.json")) known |= e.getAsString().equals(reason);
            boolean taken = known && !form.getOrDefault("generatePath", "").isEmpty();
            if (taken) reports.add(form);
            answer.addProperty("code", taken ? 0 : 1);
            answer.addProperty("message", taken ? "success" : "a report names a path and one of the reasons");
        } else if (path.startsWith("v4/downLoad/")) {
            String key = path.substring("v4/downLoad/".length());
            String stepResult = results.keySet().stream().filter(name -> name.startsWith(key + ".")).findFirst().orElse(null);
            boolean held = stepResult != null
                    || !key.isEmpty() && !key.contains("..") && new java.io.File(LocalServer.dataDir, "files/" + key).isFile();
            answer.addProperty("code", held ? 0 : 404);
            answer.addProperty("message", held ? "success" : "no result under " + key);
            answer.addProperty("process", held ? 100 : 0);
            if (held) answer.addProperty("data", LocalServer.filesUrl() + (stepResult != null ? "qaresult/" + stepResult : key));
        } else {
            LocalServer.send(exchange, 404, "{}");
            return;
        }
        LocalServer.send(exchange, 200, answer.toString());
    }

    /** A result file of an AI step by its name (key and kind), or null. */
    static byte[] result(String name) {
        return results.get(name);
    }

    /** Works out one AI step from its upload and holds the result under a new key (the answer's data). */
    private static JsonObject step(Map<String, byte[]> parts) throws IOException {
        String aiType = text(parts.get("aiType"));
        if (text(parts.get("pkgName")).isEmpty() || aiType.isEmpty()) return aiAnswer(1, "no pkgName or aiType", null);
        // the step's cost comes off the user's point account (when the step names a known one)
        Account account = accounts.get(text(parts.get("pointId")));
        // the points are a whole number, also when a work's stored params send them back as "5.0"
        int cost = LocalServer.parseInt(text(parts.get("points")).replaceFirst("\\.0+$", ""), 0);
        if (account != null && cost > 0) {
            synchronized (account) {
                if (account.balance < cost) return aiAnswer(3, "not enough points", null);
                account.balance -= cost;
            }
        }
        String key = "step" + nextResult.getAndIncrement();
        if (aiType.startsWith("aiImageToVideo") || aiType.startsWith("aiTextToVideo")) {
            results.put(key + ".mp4", java.nio.file.Files.readAllBytes(new java.io.File(LocalServer.dataDir, "files/preview.mp4").toPath()));
            return aiAnswer(0, "accepted", key);
        }
        BufferedImage image = image(parts.get("file"));
        if (image == null) {
            // a picture uploaded before (the chat's) stands in for the file
            String url = text(parts.get("imageUrls")).split(",")[0];
            if (url.contains("qaresult/")) image = image(results.get(url.substring(url.indexOf("qaresult/") + 9)));
        }
        String prompt = text(parts.get("prompt"));
        if (image == null && aiType.equals("aiMultimodalChatImage") && !prompt.isEmpty()) {
            image = drawPrompt(prompt, "512", "512");
        }
        if (image == null && aiType.startsWith("aiTextToImage")) image = drawPrompt(text(parts.get("content")), text(parts.get("width")), text(parts.get("height")));
        if (image == null) return aiAnswer(1, "no image in file", null);
        BufferedImage out;
        BufferedImage template = image(parts.get("template"));
        if (aiType.equals("aiPainting") && template != null) {
            // a blending: the two pictures half and half
            out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.5f));
            g.drawImage(template, 0, 0, image.getWidth(), image.getHeight(), null);
            g.dispose();
        } else if (aiType.equals("aiEnhance")) {
            out = new BufferedImage(image.getWidth() * 2, image.getHeight() * 2, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, out.getWidth(), out.getHeight(), null);
            g.dispose();
        } else if (aiType.contains("SwapFace")) {
            if (template == null) return aiAnswer(1, "no image in template", null);
            out = new BufferedImage(template.getWidth(), template.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(template, 0, 0, null);
            g.drawImage(image, template.getWidth() / 4, template.getHeight() / 4, template.getWidth() / 2, template.getHeight() / 2, null);
            g.dispose();
        } else if (aiType.equals("aiPainting")) {
            out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int grey = (((rgb >> 16) & 255) * 30 + ((rgb >> 8) & 255) * 59 + (rgb & 255) * 11) / 100;
                    out.setRGB(x, y, (rgb & 0xFF000000) | Math.min(255, grey + 40) << 16 | Math.min(255, grey + 20) << 8 | grey);
                }
            }
        } else {
            out = image;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        results.put(key + ".png", png.toByteArray());
        return aiAnswer(0, "accepted", key);
    }

    /**
     * A text-to-image step's picture: the asked size (1024 when none), its colour worked out from
     * the prompt's words, with a lighter disc for each word (at most 8). The size is a whole number,
     * also when a work's stored params send it back as "768.0".
     */
    private static BufferedImage drawPrompt(String prompt, String width, String height) {
        int w = Math.max(16, Math.min(2048, LocalServer.parseInt(width.replaceFirst("\\.0+$", ""), 1024)));
        int h = Math.max(16, Math.min(2048, LocalServer.parseInt(height.replaceFirst("\\.0+$", ""), 1024)));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        int hash = prompt.hashCode();
        g.setColor(new java.awt.Color((hash >> 16) & 127, (hash >> 8) & 127, hash & 127));
        g.fillRect(0, 0, w, h);
        String[] words = prompt.trim().split("\\s+");
        for (int i = 0; i < Math.min(8, words.length); i++) {
            int wordHash = words[i].hashCode();
            g.setColor(new java.awt.Color(128 + ((wordHash >> 16) & 127), 128 + ((wordHash >> 8) & 127), 128 + (wordHash & 127)));
            int size = Math.min(w, h) / 4;
            g.fillOval(Math.floorMod(wordHash, Math.max(1, w - size)), Math.floorMod(wordHash >> 8, Math.max(1, h - size)), size, size);
        }
        g.dispose();
        return out;
    }

    /**
     * Image to text (v3/imageToText): a prompt describing the picture as measured: its shape, the
     * colour family of its mean colour and its brightness.
     */
    private static JsonObject describe(Map<String, byte[]> parts) throws IOException {
        BufferedImage image = image(parts.get("file"));
        if (image == null) return aiAnswer(1, "no image in file", null);
        long r = 0, g = 0, b = 0;
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 64), n = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 255;
                g += (rgb >> 8) & 255;
                b += rgb & 255;
                n++;
            }
        }
        r /= n;
        g /= n;
        b /= n;
        float[] hsb = java.awt.Color.RGBtoHSB((int) r, (int) g, (int) b, null);
        String[] hues = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink"};
        String tone = hsb[1] < 0.15f ? "grey" : hues[Math.min(7, (int) (((hsb[0] + 1f / 16) % 1f) * 8))];
        String light = hsb[2] > 0.7f ? "bright" : hsb[2] < 0.3f ? "dark" : "soft";
        String shape = image.getWidth() > image.getHeight() ? "landscape" : image.getWidth() < image.getHeight() ? "portrait" : "square";
        return aiAnswer(0, "success", "A " + shape + " picture in " + tone + " tones, " + light + " light, centred subject");
    }

    /**
     * Translation (v3/translate): the text word by word through data/quickart-translations.json's
     * word list of the target language, a word it does not hold kept as it is; a language it has
     * no list for gives code 1.
     */
    private static JsonObject translate(Map<String, byte[]> parts) {
        JsonObject words = LocalServer.readObject("quickart-translations.json").getAsJsonObject(text(parts.get("target")));
        if (words == null) return aiAnswer(1, "no translation into " + text(parts.get("target")), null);
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[A-Za-z]+|[^A-Za-z]+").matcher(text(parts.get("text")));
        while (m.find()) {
            JsonElement word = words.get(m.group().toLowerCase(java.util.Locale.ROOT));
            out.append(word == null ? m.group() : word.getAsString());
        }
        return aiAnswer(0, "success", out.toString());
    }

    /** The image check (v3/imageCheck): a picture it can read, at least 32 px on each side. */
    private static JsonObject check(Map<String, byte[]> parts) throws IOException {
        BufferedImage image = image(parts.get("file"));
        if (image == null) return aiAnswer(1, "no image in file", null);
        if (image.getWidth() < 32 || image.getHeight() < 32) return aiAnswer(2, "picture too small", null);
        return aiAnswer(0, "success", null);
    }

    /** The faces of an uploaded image: one in its middle, or none when it is no image. */
    private static JsonObject faces(Map<String, byte[]> parts) throws IOException {
        BufferedImage image = image(parts.get("file"));
        JsonArray faces = new JsonArray();
        if (image != null) {
            JsonObject face = new JsonObject();
            face.addProperty("x", image.getWidth() / 4);
            face.addProperty("y", image.getHeight() / 4);
            face.addProperty("width", image.getWidth() / 2);
            face.addProperty("height", image.getHeight() / 2);
            faces.add(face);
        }
        return aiAnswer(0, "success", faces.toString());
    }

    private static BufferedImage image(byte[] bytes) throws IOException {
        return bytes == null || bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static JsonObject aiAnswer(int code, String message, String data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) answer.addProperty("data", data);
        return answer;
    }

    private static JsonArray materialsOf(JsonObject data, int typeId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("materials")) {
            if (e.getAsJsonObject().get("type").getAsInt() == typeId) out.add(asMaterial(e.getAsJsonObject()));
        }
        return out;
    }

    /** A material as the app reads it: its type id as material_type, the server's own key left out. */
    private static JsonObject asMaterial(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.addProperty("material_type", out.remove("type").getAsString());
        return out;
    }

    /** Page page (1 is the first) of size items. */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** The JSON body of a request, decrypted when EncryptInterceptor encrypted it (application/wxt). */
    private static JsonObject request(HttpExchange exchange) throws IOException {
        byte[] raw = LocalServer.readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String json = contentType != null && contentType.startsWith("application/wxt")
                ? LocalServer.decrypt(raw) : new String(raw, StandardCharsets.UTF_8);
        return json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", 1);
        answer.addProperty("retMsg", "success");
        return answer;
    }

    /** retCode 2: the point id is unknown here, so the app drops its stored one. */
    private static JsonObject unknownAccount() {
        return fail(2, "unknown point id");
    }

    private static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", code);
        answer.addProperty("retMsg", message);
        return answer;
    }
}
