/*
 * Stand-in for the referral and rewards backend, which cannot be had here. It serves the paths that
 * the library calls on localhost:8080 and keeps all its data in memory; its settings are in
 * backend.properties beside it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {

    private final Properties settings = new Properties();
    private final Set<String> sdkTokens = new HashSet<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    private final List<JSONObject> rewards = new ArrayList<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new BackendStub().start();
        System.out.println("backend stand-in listening on http://localhost:8080");
    }

    public BackendStub start() throws IOException {
        settings.load(BackendStub.class.getResourceAsStream("backend.properties"));
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String setting(String key) {
        return settings.getProperty(key);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .lines().collect(Collectors.joining("\n"));
            answer = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("authToken"), body);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.getMessage();
        } catch (JSONException e) {
            status = 400;
            answer = e.getMessage();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(String request, String token, String body) {
        if (request.equals("POST /user/sdk/login")) {
            return login(new JSONObject(body));
        }
        if (token == null || !sdkTokens.contains(token)) {
            throw new Refusal(401, "unknown authToken");
        }
        if (request.startsWith("GET /user/sdk/")) {
            return new JSONObject().put("id", setting("clientId")).put("orgID", setting("orgID")).toString();
        }
        if (request.equals("GET /event/getAll")) {
            return new JSONArray(events.values()).toString();
        }
        JSONObject in = new JSONObject(body);
        switch (request) {
            case "POST /user/client/create":
                return createUser(in);
            case "POST /user/client/login":
                return user(in).getString("token");
            case "POST /user/client/getReferralLink":
                return referralLink(user(in));
            case "POST /user/client/detailedReferralLink":
                JSONObject user = user(in);
                return new JSONObject().put("referralLink", referralLink(user))
                        .put("referralCode", user.getString("referralCode"))
                        .put("message", setting("message") + " " + referralLink(user))
                        .put("title", setting("title")).put("description", setting("description"))
                        .put("prizeCurrency", setting("prizeCurrency"))
                        .put("prizeAmount", Long.parseLong(setting("prizeAmount"))).toString();
            case "POST /user/client/referred":
                return user(in).getJSONArray("referred").toString();
            case "POST /event/create":
                return createEvent(in);
            case "POST /event/report":
                return reportEvent(in);
            case "POST /rewards/":
                return new JSONArray(rewards.stream()
                        .filter(r -> r.getString("internalUserID").equals(in.getString("id")))
                        .filter(r -> r.getString("eventID").equals(in.getString("eventID")))
                        .collect(Collectors.toList())).toString();
            default:
                throw new Refusal(404, "no such path");
        }
    }

    private String login(JSONObject in) {
        if (!setting("clientId").equals(in.optString("id")) || !setting("clientSecret").equals(in.optString("password"))) {
            throw new Refusal(401, "wrong id or password");
        }
        String token = UUID.randomUUID().toString();
        sdkTokens.add(token);
        return new JSONObject().put("authToken", token).toString();
    }

    private String createUser(JSONObject in) {
        if (!setting("orgID").equals(in.getString("orgID"))) {
            throw new Refusal(403, "wrong orgID");
        }
        String internalUserID = in.getString("internalUserID");
        if (internalUserID.isEmpty()) {
            throw new Refusal(400, "internalUserID is empty");
        }
        if (users.containsKey(internalUserID)) {
            throw new Refusal(409, "user exists");
        }
        JSONObject referrer = null;
        if (in.has("referrerToken")) {
            referrer = users.values().stream()
                    .filter(u -> u.getString("referralCode").equals(in.getString("referrerToken")))
                    .findFirst().orElseThrow(() -> new Refusal(400, "unknown referrerToken"));
        }
        JSONObject user = new JSONObject().put("id", UUID.randomUUID().toString()).put("name", in.getString("name"))
                .put("token", UUID.randomUUID().toString()).put("referralCode", "R" + (users.size() + 1))
                .put("referred", new JSONArray());
        users.put(internalUserID, user);
        if (referrer != null) {
            JSONObject prize = new JSONObject().put("prizeCurrency", setting("prizeCurrency"))
                    .put("prizeAmount", Long.parseLong(setting("prizeAmount")));
            referrer.getJSONArray("referred").put(new JSONObject().put("name", user.getString("name"))
                    .put("prizes", new JSONArray().put(prize)).put("joinedOn", LocalDate.now().toString()));
        }
        return user.getString("id");
    }

    private JSONObject user(JSONObject in) {
        JSONObject user = users.get(in.getString("internalUserID"));
        if (user == null) {
            throw new Refusal(404, "unknown user");
        }
        return user;
    }

    private String referralLink(JSONObject user) {
        return setting("referralLinkBase") + user.getString("referralCode");
    }

    private String createEvent(JSONObject in) {
        String eventName = in.getString("eventName");
        if (eventName.isEmpty()) {
            throw new Refusal(400, "eventName is empty");
        }
        if (events.values().stream().anyMatch(e -> e.getString("eventName").equals(eventName))) {
            throw new Refusal(409, "event exists");
        }
        JSONObject event = new JSONObject().put("eventID", UUID.randomUUID().toString())
                .put("eventName", eventName).put("fields", in.getJSONArray("fields"));
        fieldNames(event);
        events.put(event.getString("eventID"), event);
        return event.toString();
    }

    private String reportEvent(JSONObject in) {
        JSONObject event = events.get(in.getString("eventID"));
        if (event == null || !users.containsKey(in.getString("internalUserID"))) {
            throw new Refusal(404, "unknown event or user");
        }
        if (!fieldNames(event).containsAll(in.getJSONObject("eventObject").keySet())) {
            throw new Refusal(400, "eventObject holds a field the event does not declare");
        }
        rewards.add(new JSONObject().put("rewardID", UUID.randomUUID().toString())
                .put("eventID", event.getString("eventID")).put("internalUserID", in.getString("internalUserID"))
                .put("status", "ASSIGNED"));
        return "";
    }

    private static Set<String> fieldNames(JSONObject event) {
        Set<String> names = new HashSet<>();
        JSONArray fields = event.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            names.add(fields.getJSONObject(i).getString("name"));
        }
        return names;
    }

    private static class Refusal extends RuntimeException {

        private final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
