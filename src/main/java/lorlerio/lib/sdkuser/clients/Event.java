/*
 * Manages event definitions for the client whose token the Session holds: creating an event type,
 * listing them, reporting an occurrence and fetching rewards. Every call sends the session's auth
 * token as the authToken header and blocks on the async Util sender with join(). A 200 status
 * counts as success, after which the body is mapped with Gson; any other status throws
 * RuntimeException.
 */
package lorlerio.lib.sdkuser.clients;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mashape.unirest.http.HttpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lorlerio.lib.http.UnirestGetMethodRequest;
import lorlerio.lib.http.UnirestPostMethodRequest;
import lorlerio.lib.http.Util;
import lorlerio.lib.sdkuser.request.ReportEventRequest;
import lorlerio.lib.sdkuser.response.EventDescription;
import lorlerio.lib.sdkuser.response.EventObjectDetails;
import lorlerio.lib.sdkuser.response.Reward;

public class Event {

    private static Gson gson = new Gson();
    private Session session;

    public Event(Session session) {
        this.session = session;
    }


    /**
     * create event
     */
    public EventDescription createEvent(String eventName, List<EventObjectDetails> fields) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        JSONObject payload = new JSONObject();
        payload.put("eventName", eventName);
        // org.json turns the list into a JSON array and each EventObjectDetails into an object
        // built from its public getters, so the keys sent depend on those getters, not on Gson.
        payload.put("fields", fields);

        UnirestPostMethodRequest createEventRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/event/create")
                .headers(headers)
                .body(payload.toString())
                .build();

        // join() blocks; a transport failure comes out as CompletionException instead of the
        // RuntimeException below.
        HttpResponse<String> response = new Util().unirestPostMethodWithBody(createEventRequest).join();
        if (response.getStatus() == 200) {
            // The reply is mapped onto EventDescription, the same type that getEvents returns in a
            // list.
            return gson.fromJson(response.getBody(), EventDescription.class);
        } else {
            throw new RuntimeException("SDK User Login request failed");
        }
    }

    /**
     * gets client's events
     */

    public List<EventDescription> getEvents() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        UnirestGetMethodRequest getEventsRequest = UnirestGetMethodRequest.builder()
                .URL(Session.getEndpoint() + "/event/getAll")
                .headers(headers)
                .build();

        // Uses the async GET, which sends only the URL and headers, so this request sets no
        // params.
        HttpResponse<String> response = new Util().unirestGetMethodWithField(getEventsRequest).join();

        if (response.getStatus() == 200) {
            // The TypeToken keeps the element type, so the list holds EventDescription objects
            // rather than maps.
            return gson.fromJson(response.getBody(), new TypeToken<List<EventDescription>>() {
            }.getType());
        } else {
            throw new RuntimeException("Unable to fetch events.");
        }
    }

    /**
     * report events
     */
    public Boolean reportEvent(ReportEventRequest eventRequestObj) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        UnirestPostMethodRequest reportEventRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/event/report")
                .headers(headers)
                .body(gson.toJson(eventRequestObj))
                .build();

        HttpResponse<String> response = new Util().unirestPostMethodWithBody(reportEventRequest).join();

        // Only the status is checked and the body is discarded; a failure throws, so this method
        // never returns false.
        if (response.getStatus() == 200) {
            return true;
        } else {
            throw new RuntimeException("failed to report event");
        }
    }

    /**
     * get rewards
     */
    public List<Reward> getReward(String id, String eventID) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authToken", session.getAuthToken());

        // The reward lookup sends both ids in one JSON body, posted rather than sent as query
        // parameters.
        JSONObject payload = new JSONObject();
        payload.put("id", id);
        payload.put("eventID", eventID);

        UnirestPostMethodRequest rewardRequest = UnirestPostMethodRequest.builder()
                .URL(Session.getEndpoint() + "/rewards/")
                .headers(headers)
                .body(payload.toString())
                .build();

        HttpResponse<String> response = new Util().unirestPostMethodWithBody(rewardRequest).join();

        if (response.getStatus() == 200) {
            // The body is mapped into a typed List<Reward> through a TypeToken.
            return gson.fromJson(response.getBody(), new TypeToken<List<Reward>>() {
            }.getType());
        } else {
            throw new RuntimeException("failed to get response");
        }
    }

}
