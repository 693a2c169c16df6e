/*
 * Tests Event against the shared backend. Each test first creates a user and then a new event with
 * two declared fields. It checks that the created event comes back from getEvents, and that
 * reporting it gives that user one ASSIGNED reward. It also checks that a report naming a field
 * the event did not declare throws.
 */
package lorlerio.lib.sdkuser.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import lorlerio.lib.sdkuser.request.ReportEventRequest;
import lorlerio.lib.sdkuser.response.EventDescription;
import lorlerio.lib.sdkuser.response.EventObjectDetails;
import lorlerio.lib.sdkuser.response.Reward;
import lorlerio.lib.sdkuser.response.RewardStatus;

public class EventTest extends BackendTestBase {

    private final Event event = new Event(session);
    /**
     * JUnit builds a new instance for each test, so each test also gets its own internal user ID.
     */
    private final String internalUserID = UUID.randomUUID().toString();
    private final List<EventObjectDetails> fields = Arrays.asList(
            new EventObjectDetails("amount", "int", "transaction value"),
            new EventObjectDetails("storeName", "str", "store name"));

    /**
     * The user must exist before a report can name it. The UUID makes each call's event name
     * different.
     */
    private EventDescription createEventAndUser() {
        new ClientUser(session).createNewUser(internalUserID, "User", "u@example.com", "+910000000006");
        return event.createEvent("event " + UUID.randomUUID(), fields);
    }

    @Test
    public void reportedEventGivesAnAssignedReward() {
        EventDescription created = createEventAndUser();
        assertNotNull(created.getEventID());
        // The returned event must carry the same field list that was sent.
        assertEquals(fields, created.getFields());
        // contains uses Lombok's value equals, so the listed event must match the created one in
        // its ID, name and fields.
        assertTrue(event.getEvents().contains(created));

        // The event object uses only "amount", one of the declared fields.
        assertTrue(event.reportEvent(new ReportEventRequest(created.getEventID(), internalUserID,
                Collections.singletonMap("amount", 1200))));

        List<Reward> rewards = event.getReward(internalUserID, created.getEventID());
        assertEquals(1, rewards.size());
        // One report on a fresh user and event gives exactly one reward, in the ASSIGNED state.
        assertEquals(RewardStatus.ASSIGNED, rewards.get(0).getStatus());
        assertEquals(internalUserID, rewards.get(0).getInternalUserID());
    }

    @Test
    public void reportWithAnUndeclaredFieldThrows() {
        EventDescription created = createEventAndUser();
        // "discount" is not among the declared fields, so the report must be refused.
        assertThrows(RuntimeException.class, () -> event.reportEvent(new ReportEventRequest(created.getEventID(),
                internalUserID, Collections.singletonMap("discount", 5))));
    }
}
