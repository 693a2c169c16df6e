/*
 * Holds the single process-wide login state: the endpoint chosen by environment, the SDK user
 * token and the fetched SDK user. getInstance creates the instance on the first call and returns
 * that same one afterwards. init() must run before ClientUser or Event calls: it logs in with
 * clientId and clientSecret to get a token, then fetches the SDK user with that token.
 */
package lorlerio.lib.sdkuser.clients;

import com.google.gson.Gson;
import com.mashape.unirest.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import lorlerio.lib.constants.Constants;
import lorlerio.lib.http.UnirestGetMethodRequest;
import lorlerio.lib.http.UnirestPostMethodRequest;
import lorlerio.lib.http.Util;
import lorlerio.lib.sdkuser.response.SDKUser;

public class Session {

    private String clientId;
    private String clientSecret;
    private String sdkUserToken;
    private SDKUser sdkUser;
    private Long expiry;
    /**
     * Static, so the constructor sets it once and every client reads it through getEndpoint() to
     * build its request URLs.
     */
    private static String endpoint;
    private static Session SESSION_INSTANCE;
    private static Gson gson = new Gson();

    private Session(Constants.Environment env, String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        if (Constants.Environment.PROD.equals(env)) {
            endpoint = "https://api.service.example:444";
        } else if (Constants.Environment.STAGE.equals(env)) {
            endpoint = "https://stage.service.example:8080";
        } else if (Constants.Environment.LOCAL.equals(env)) {
            endpoint = "http://localhost:8080";
        }
    }

    public static Session getInstance(Constants.Environment env, String clientId, String clientSecret) {
        // Only the first call's env, clientId and clientSecret take effect; later calls ignore
        // their arguments.
        if (SESSION_INSTANCE == null) {
            SESSION_INSTANCE = new Session(env, clientId, clientSecret);
        }
        return SESSION_INSTANCE;
    }

    public String getAuthToken() {
        return sdkUserToken;
    }

    public SDKUser getSdkUser() {
        return sdkUser;
    }

    public boolean init() {
        try {
            // The order matters: getSDKUser() sends the token as a header, so the token must be
            // fetched first. A failure in either step, including a non-200 status, becomes a false
            // return, which can leave a new token next to an old sdkUser.
            updateSDKUserToken();
            sdkUser = this.getSDKUser();
            return true;
        } catch (Exception x) {
            return false;
        }
    }

    public static String getEndpoint() {
        return endpoint;
    }

    /**
     * Package-private, so classes in this package can call it but callers outside cannot; it posts
     * id and password and keeps the authToken from the JSON reply.
     */
    void updateSDKUserToken() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        JSONObject payload = new JSONObject();
        payload.put("id", clientId);
        payload.put("password", clientSecret);

        UnirestPostMethodRequest loginRequest = UnirestPostMethodRequest.builder()
                .URL(getEndpoint() + "/user/sdk/login")
                .headers(headers)
                .body(payload.toString())
                .build();


        HttpResponse<String> response = new Util().unirestPostMethodWithBody(loginRequest).join();
        if (response.getStatus() == 200) {
            JSONObject responseBody = new JSONObject(response.getBody());
            // getString throws a JSONException when the key is missing, and init() treats that as
            // a failure.
            sdkUserToken = responseBody.getString("authToken");
        } else {
            throw new RuntimeException("SDK User Login request failed");
        }
    }

    /**
     * Public and uncached: each call sends a new GET, whereas getSdkUser() returns the copy that
     * init() stored.
     */
    public SDKUser getSDKUser() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", sdkUserToken);

        UnirestGetMethodRequest sdkUserRequest = UnirestGetMethodRequest.builder()
                .URL(getEndpoint() + "/user/sdk/")
                .headers(headers)
                .build();

        HttpResponse<String> response = new Util().unirestGetMethodWithField(sdkUserRequest).join();

        if (response.getStatus() == 200) {
            return gson.fromJson(response.getBody(), SDKUser.class);
        } else {
            throw new RuntimeException("Unable to fetch SDK user.");
        }
    }

}
