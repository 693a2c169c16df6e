/*
 * Runnable driver that opens a session against the TEST environment, then calls the client-user
 * endpoints and then the event endpoints, logging each result. The session must be initialized
 * before the ClientUser and Event wrappers send anything, because both read its auth token on
 * every request. A call that fails throws an unchecked exception, which ends main before the later
 * steps run.
 */
package lorlerio.lib.experiments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import lorlerio.lib.constants.Constants;
import lorlerio.lib.sdkuser.clients.ClientUser;
import lorlerio.lib.sdkuser.clients.Event;
import lorlerio.lib.sdkuser.clients.Session;
import lorlerio.lib.sdkuser.response.EventDescription;
import lorlerio.lib.sdkuser.response.EventObjectDetails;

public class SDKUserExperiments {

    private final static Logger log = Logger.getLogger(SDKUserExperiments.class.getName());
    private final static String clientId = "YOUR_CLIENT_ID";
    private final static String clientSecret = "";
    private final static String internalUserId = "YOUR_INTERNAL_USER_ID";


    public static void main(String[] args) {

        Constants.Environment env = Constants.Environment.TEST;
        Session session = Session.getInstance(env, clientId, clientSecret);
        // init() reports failure as false instead of throwing, so this log line is the only sign
        // that the login or the SDK user fetch went wrong.
        log.info("" + session.init());

        // Both wrappers share the same singleton session; the event calls do not depend on the
        // client-user calls that run before them.
        testClientUserEndpoints(new ClientUser(session));
        testEventEndpoints(new Event(session));


    }

    private static void testClientUserEndpoints(ClientUser clientUser) {
        // create clientUser
        String newClientUserLorlerioId = clientUser.createNewUser("123", "sample", "user@example.com", "+910000000000");
        log.info("client User created : " + newClientUserLorlerioId);
        // Asks for a token for internalUserId, which is a different id from the "123" passed to
        // createNewUser above, so the two calls need not refer to the same user.
        String clientUserToken = clientUser.getAuthTokenForClient(internalUserId);
        log.info("client user token : " + clientUserToken);
    }

    private static void testEventEndpoints(Event event) {

        // Each descriptor is a field name, a type tag and a description, sent together as the new
        // event's schema.
        List<EventObjectDetails> fields = new ArrayList<>();
        fields.add(new EventObjectDetails("amount", "int", "transaction value"));
        fields.add(new EventObjectDetails("userName", "str", "user name"));
        fields.add(new EventObjectDetails("storeName", "int", "store name"));
        EventDescription eventDescription = event.createEvent("test event 1", fields);
        log.info("event created : \n" + eventDescription.toString());

        // The list is fetched after the create call, so the logged list can be checked against the
        // event created above.
        List<EventDescription> events = event.getEvents();
        log.info("events fetched : \n" + events.toString());
        Map<String, Object> eventObj = new HashMap<>();
        eventObj.put("amount", 1200);
        eventObj.put("userName", "Sample User");
        eventObj.put("storeName", "Sample Store");

        log.info("event fin.");

    }

}
