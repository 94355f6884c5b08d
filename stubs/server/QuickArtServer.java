package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for QuickArt's points server (the "Enjoy" server of com.sysalor.points.api, whose
 * hosts are placeholders), served by LocalServer under /quickart/zone/1.0.1/. Bodies come
 * encrypted with EncryptInterceptor's 3DES scheme (application/wxt) and answers are plain JSON.
 * It keeps point accounts in memory: a new user gets a point id and the registration points of
 * data/quickart-points.json; tasks add their points once, a consumption takes its cost when the
 * balance holds it, and every change is a record of the account's detail list. No purchase is
 * ever known, and no audit account exists.
 */
final class QuickArtServer {

    static final String POINTS = "quickart/zone/1.0.1/";

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private QuickArtServer() {
    }

    private static final class Account {
        int balance;
        final Set<String> tasksDone = new LinkedHashSet<>();
        final List<JsonObject> records = new ArrayList<>();

        synchronized void change(int points, String reason) {
            balance += points;
            JsonObject record = new JsonObject();
            record.addProperty("point", points);
            record.addProperty("reason", reason);
            record.addProperty("balance", balance);
            records.add(0, record);
        }
    }

    static void points(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(POINTS.length() + 1);
        byte[] raw = LocalServer.readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String json = contentType != null && contentType.startsWith("application/wxt")
                ? LocalServer.decrypt(raw) : new String(raw, StandardCharsets.UTF_8);
        JsonObject request = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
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
                    created.change(config.get("registerPoint").getAsInt(), "register");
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
            case "point/task/getTaskUserPointConfig.htm": {
                if (account == null) {
                    answer = unknownAccount();
                    break;
                }
                JsonArray tasks = new JsonArray();
                for (JsonElement e : config.getAsJsonArray("tasks")) {
                    JsonObject task = e.getAsJsonObject().deepCopy();
                    task.addProperty("isComplete", account.tasksDone.contains(task.get("taskId").getAsString()) ? 1 : 0);
                    tasks.add(task);
                }
                answer.add("taskList", tasks);
                break;
            }
            case "point/task/doAddTaskPoint.htm":
            case "point/task/doCompVIPSignInPoint.htm": {
                JsonObject task = find(config.getAsJsonArray("tasks"), "taskId", string(request, "taskId"));
                if (account == null) {
                    answer = unknownAccount();
                } else if (task == null || !account.tasksDone.add(task.get("taskId").getAsString())) {
                    answer = fail(0, "task unknown or done");
                } else {
                    account.change(task.get("point").getAsInt(), task.get("taskId").getAsString());
                    answer.add("point", task.get("point"));
                    answer.addProperty("pointBalance", account.balance);
                }
                break;
            }
            case "point/consume/getConsumePointConfig.htm":
                answer.add("consumeList", config.getAsJsonArray("consume"));
                break;
            case "point/consume/doUnAIReducePoint.htm": {
                JsonObject cost = find(config.getAsJsonArray("consume"), "consumeType", string(request, "consumeType"));
                if (account == null) {
                    answer = unknownAccount();
                } else if (cost == null) {
                    answer = fail(0, "consume type unknown");
                } else if (account.balance < cost.get("point").getAsInt()) {
                    answer = fail(3, "not enough points");
                } else {
                    account.change(-cost.get("point").getAsInt(), cost.get("consumeType").getAsString());
                    answer.addProperty("pointBalance", account.balance);
                }
                break;
            }
            case "point/detail/getDetailByPointId.htm": {
                if (account == null) {
                    answer = unknownAccount();
                    break;
                }
                int size = Math.max(1, LocalServer.parseInt(string(request, "pageSize"), 20));
                int page = Math.max(1, LocalServer.parseInt(string(request, "pageNum"), 1));
                JsonArray list = new JsonArray();
                synchronized (account) {
                    for (int i = (page - 1) * size; i < Math.min(account.records.size(), page * size); i++) list.add(account.records.get(i));
                }
                answer.add("detailList", list);
                break;
            }
            case "point/user/doAuditUserAddPoint.htm":
                answer = fail(0, "no such account");
                break;
            case "point/user/doNewUserPurchaseData.htm":
            case "point/user/bindRelatedPackage.htm":
            case "point/pay/getPointVipList.html":
            case "googlePay/getProductList.html":
            case "googlePay/purchaseHistoryRecordReport.html":
            case "googlePay/queryAutoPayPurchaseResult.html":
            case "googlePay/purchaseReport.html":
            case "googlePay/autoPayPurchaseTrigger.html":
            case "googlePay/getAutoPayPurchaseThreshold.html":
            case "clientWebpay/getProductList.html":
            case "clientWebpay/cancelSubscription.html":
                // no purchase is ever known here: the lists are empty
                answer.add("list", new JsonArray());
                break;
            default:
                LocalServer.send(exchange, 404, "{}");
                return;
        }
        LocalServer.send(exchange, 200, answer.toString());
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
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
