package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * Stands in for the AI template server that TemplateService calls (cutout, cartoon, face detect,
 * face-swap video): hands out service uuids, takes the multipart uploads, checks their fields and
 * runs each upload as a job that the app polls. The app ships only the server's RSA public key,
 * so the encrypted "decrypt" field is checked for its form (Base64 of whole 1024-bit RSA blocks),
 * not read; the "sign" is checked as the app computes it: MD5 of pkgName + a uuid this server
 * issued (or none) + the request's time in ms, which is inside the encrypted field and is
 * therefore looked for in the minute before now. A job answers WAIT on its first poll and its
 * result after; results are the uploaded image itself (no processing here) and, for face
 * detection, a face centred in the uploaded image with the quality score of data/face-detect.json.
 */
final class TemplateServer {

    private static final int SUCCESS = 0;
    private static final int WAIT = 1;
    private static final int ERROR = -1;
    private static final int POLLS_BEFORE_DONE = 1;
    private static final int RSA_BLOCK = 128;

    private static final List<String> uuids = new ArrayList<>();
    private static final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private static final AtomicInteger nextJob = new AtomicInteger(1);

    private TemplateServer() {
    }

    private static final class Job {
        final String kind;
        final byte[] upload;
        final AtomicInteger polls = new AtomicInteger();
        volatile boolean cancelled;

        Job(String kind, byte[] upload) {
            this.kind = kind;
            this.upload = upload;
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(LocalServer.AI.length() + 1);
        if (path.equals("v1/getUuid")) {
            String uuid = UUID.randomUUID().toString().replace("-", "");
            synchronized (uuids) {
                uuids.add(uuid);
            }
            answer(exchange, SUCCESS, "ok", uuid);
        } else if (path.startsWith("v1/downLoad/") || path.startsWith("v3/downLoad/")) {
            poll(exchange, path.substring(12), path.startsWith("v3/"));
        } else if (path.startsWith("v3/result/")) {
            faceResult(exchange, path.substring(10).replace(".json", ""));
        } else if (path.equals("v1/upload") || path.equals("v1/comic") || path.equals("v3/changeFaceVideo")
                || path.equals("v3/faceDetect") || path.equals("v3/cancelVideo")) {
            post(exchange, path);
        } else {
            LocalServer.send(exchange, 404, "{}");
        }
    }

    private static void post(HttpExchange exchange, String path) throws IOException {
        Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"),
                LocalServer.readAll(exchange.getRequestBody()));
        String pkgName = text(parts.get("pkgName"));
        String sign = text(parts.get("sign"));
        String problem = pkgName.isEmpty() ? "no pkgName" : !encrypted(text(parts.get("decrypt"))) ? "bad decrypt"
                : !signed(pkgName, sign) ? "bad sign" : null;
        if (problem != null) {
            System.err.println("local server: " + path + " refused: " + problem);
            answer(exchange, ERROR, problem, "");
            return;
        }
        if (path.equals("v3/cancelVideo")) {
            // the file id is inside the encrypted field: the latest running face-swap job is cancelled
            jobs.values().stream().filter(j -> j.kind.equals("v3/changeFaceVideo") && !j.cancelled)
                    .reduce((a, b) -> b).ifPresent(j -> j.cancelled = true);
            answer(exchange, SUCCESS, "cancelled", "");
            return;
        }
        byte[] file = parts.containsKey("imageFile") ? parts.get("imageFile") : parts.get("head_img");
        if (file == null || file.length == 0) {
            answer(exchange, ERROR, "no file", "");
            return;
        }
        String id = "job" + nextJob.getAndIncrement();
        jobs.put(id, new Job(path, file));
        answer(exchange, SUCCESS, "accepted", id);
    }

    private static void poll(HttpExchange exchange, String id, boolean faceServer) throws IOException {
        Job job = jobs.get(id);
        if (job == null || job.cancelled) {
            answer(exchange, ERROR, job == null ? "no such job" : "cancelled", "");
        } else if (job.polls.incrementAndGet() <= POLLS_BEFORE_DONE) {
            answer(exchange, WAIT, "processing", "");
        } else if (faceServer && job.kind.equals("v3/faceDetect")) {
            answer(exchange, SUCCESS, "done", LocalServer.baseUrl() + LocalServer.AI + "v3/result/" + id + ".json");
        } else {
            answer(exchange, SUCCESS, "done", LocalServer.filesUrl() + "result/" + id);
        }
    }

    /** The face-detect document: data/face-detect.json's face, sized and centred to the upload. */
    private static void faceResult(HttpExchange exchange, String id) throws IOException {
        Job job = jobs.get(id);
        BufferedImage image = job == null ? null : ImageIO.read(new ByteArrayInputStream(job.upload));
        if (image == null) {
            LocalServer.send(exchange, 404, "{}");
            return;
        }
        JsonObject result = LocalServer.readObject("face-detect.json");
        int w = image.getWidth(), h = image.getHeight();
        result.addProperty("ImageWidth", w);
        result.addProperty("ImageHeight", h);
        result.addProperty("RequestId", id);
        JsonObject face = result.getAsJsonArray("FaceInfos").get(0).getAsJsonObject();
        face.addProperty("X", w / 4);
        face.addProperty("Y", h / 4);
        face.addProperty("Width", w / 2);
        face.addProperty("Height", h / 2);
        LocalServer.send(exchange, 200, result.toString());
    }

    /** The bytes a finished cutout or cartoon job gives back, or null. */
    static byte[] result(String id) {
        Job job = jobs.get(id);
        return job == null || job.cancelled || job.polls.get() <= POLLS_BEFORE_DONE ? null : job.upload;
    }

    private static void answer(HttpExchange exchange, int code, String message, String content) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("content", content);
        answer.addProperty("success", code != ERROR);
        LocalServer.send(exchange, 200, answer.toString());
    }

    private static boolean encrypted(String decrypt) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(decrypt);
            return bytes.length > 0 && bytes.length % RSA_BLOCK == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean signed(String pkgName, String sign) {
        List<String> known;
        synchronized (uuids) {
            known = new ArrayList<>(uuids);
        }
        known.add("");
        // the wall clock, and the clock the app's code may be given (a test host's fake one)
        long wall = Instant.now().toEpochMilli();
        long host = System.currentTimeMillis();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (long now : Math.abs(wall - host) < 1000 ? new long[]{wall} : new long[]{wall, host}) {
                for (String uuid : known) {
                    for (long t = now + 5_000; t >= Math.max(0, now - 60_000); t--) {
                        if (hex(md5.digest((pkgName + uuid + t).getBytes(StandardCharsets.UTF_8))).equals(sign)) return true;
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static String hex(byte[] digest) {
        StringBuilder out = new StringBuilder(32);
        for (byte b : digest) out.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        return out.toString();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
