/*
 * Calls the service's client-user endpoints through a Session: creating users, getting a user's
 * auth token, referral links and referred users. Each method builds a JSON body, sends the
 * session's current token as the authToken header, posts to a path under Session.getEndpoint(),
 * and blocks on join() until the reply arrives. A 200 status returns the raw body or an object
 * mapped by Gson; any other status throws RuntimeException. The session must be initialized first,
 * since its token is read at call time.
 */
package lorlerio.lib.sdkuser.clients;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mashape.unirest.http.HttpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lorlerio.lib.http.UnirestPostMethodRequest;
import lorlerio.lib.http.Util;
import lorlerio.lib.sdkuser.response.ReferralLinkResponse;
import lorlerio.lib.sdkuser.response.ReferredResponse;

public class ClientUser {

    /**
     * The token is read from the session on every call, so a refreshed token is used without
     * rebuilding this object.
     */
    private Session session;
    /**
     * One Gson instance is shared by every ClientUser; Gson instances can be reused across
     * threads.
     */
    private static Gson gson = new Gson();

    public ClientUser(Session session) {
        this.session = session;
    }

    /**
     * gets user authtoken for given internal user id
     */
    public String getAuthTokenForClient(String internalUserID) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        JSONObject payload = new JSONObject();
        payload.put("internalUserID", internalUserID);

        UnirestPostMethodRequest loginRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/user/client/login")
                .headers(headers)
                .body(payload.toString())
                .build();

        // join() blocks until the async post finishes; a transport failure arrives as
        // CompletionException rather than the RuntimeException below.
        HttpResponse<String> response = new Util().unirestPostMethodWithBody(loginRequest).join();

        if (response.getStatus() == 200) {
            // The raw response body is returned unparsed as the token.
            return response.getBody();
        } else {
            throw new RuntimeException("SDK User Login request failed");
        }
    }

    /**
     * The organization id comes from getSDKUser(), which sends its own GET to the service on each
     * call instead of using the user that Session.init() stored.
     */
    public String createNewUser(String internalUserID, String name, String email, String phoneNumber) {
        JSONObject payload = new JSONObject();
        payload.put("name", name);
        payload.put("email", email);
        payload.put("phoneNumber", phoneNumber);
        payload.put("internalUserID", internalUserID);
        payload.put("orgID", session.getSDKUser().getOrgID());

        return sendCreateUserRequest(payload);
    }

    /**
     * Same as createNewUser but also sends referrerToken; both methods end in
     * sendCreateUserRequest.
     */
    public String createNewUserWithReferrerToken(String internalUserID, String name, String email, String phoneNumber, String referrerToken) {
        JSONObject payload = new JSONObject();
        payload.put("referrerToken", referrerToken);
        payload.put("name", name);
        payload.put("email", email);
        payload.put("phoneNumber", phoneNumber);
        payload.put("internalUserID", internalUserID);
        payload.put("orgID", session.getSDKUser().getOrgID());

        return sendCreateUserRequest(payload);
    }

    /**
     * Posts a prepared user payload to /user/client/create and, on 200, returns the raw body
     * unparsed.
     */
    private String sendCreateUserRequest(JSONObject payload) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        UnirestPostMethodRequest createUserRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/user/client/create")
                .headers(headers)
                .body(payload.toString())
                .build();

        HttpResponse<String> response = new Util().unirestPostMethodWithBody(createUserRequest).join();
        if (response.getStatus() == 200) {
            return response.getBody();
        } else {
            throw new RuntimeException("SDK User Login request failed");
        }
    }


    /**
     * get clientUserID's referral link
     */
    public String getReferralLink(String internalUserID) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        JSONObject payload = new JSONObject();
        payload.put("internalUserID", internalUserID);

        UnirestPostMethodRequest referralLinkRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/user/client/getReferralLink")
                .headers(headers)
                .body(payload.toString())
                .build();

        // Blocks on join(); on 200 the referral link is returned as the raw body text.
        HttpResponse<String> response = new Util().unirestPostMethodWithBody(referralLinkRequest).join();

        if (response.getStatus() == 200) {
            return response.getBody();
        } else {
            throw new RuntimeException("failed to get response");
        }
    }

    /**
     * get detailed referral link for given client user id
     */
    public ReferralLinkResponse getReferralLinkV2(String internalUserID) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        JSONObject payload = new JSONObject();
        payload.put("internalUserID", internalUserID);

        UnirestPostMethodRequest referralLinkRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/user/client/detailedReferralLink")
                .headers(headers)
                .body(payload.toString())
                .build();

        HttpResponse<String> response = new Util().unirestPostMethodWithBody(referralLinkRequest).join();

        if (response.getStatus() == 200) {
            // Gson maps the body onto ReferralLinkResponse; JSON keys with no matching field are
            // skipped, and fields with no key keep their default values.
            return gson.fromJson(response.getBody(), ReferralLinkResponse.class);
        } else {
            throw new RuntimeException("failed to get response");
        }
    }

    /**
     * get referred users for given clientUser
     */
    public List<ReferredResponse> getReferred(String internalUserID) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        JSONObject payload = new JSONObject();
        payload.put("internalUserID", internalUserID);

        UnirestPostMethodRequest getReferredRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/user/client/referred")
                .headers(headers)
                .body(payload.toString())
                .build();

        HttpResponse<String> response = new Util().unirestPostMethodWithBody(getReferredRequest).join();

        if (response.getStatus() == 200) {
            // The anonymous TypeToken subclass keeps the List<ReferredResponse> type, so Gson
            // builds typed elements instead of generic maps; a JSON null body gives null, not an
            // empty list.
            return gson.fromJson(response.getBody(), new TypeToken<List<ReferredResponse>>() {
            }.getType());
        } else {
            throw new RuntimeException("failed to get response");
        }
    }
}
