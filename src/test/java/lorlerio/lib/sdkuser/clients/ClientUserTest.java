/*
 * Exercises ClientUser against the shared backend. It covers creating users with and without a
 * referrer's code, fetching a user's auth token and referral links, and listing the users someone
 * referred. It also checks that refused requests surface as exceptions. Expected values come from
 * the stub's settings, so the tests follow its configuration.
 */
package lorlerio.lib.sdkuser.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import lorlerio.lib.sdkuser.response.ReferralLinkResponse;
import lorlerio.lib.sdkuser.response.ReferredResponse;

public class ClientUserTest extends BackendTestBase {

    private final ClientUser clientUser = new ClientUser(session);

    /**
     * The backend keeps its users across tests and refuses an ID it already has, so each test
     * creates users under fresh random IDs.
     */
    private static String newInternalUserID() {
        return UUID.randomUUID().toString();
    }

    @Test
    public void referredUserIsListedWithItsPrize() {
        String referrer = newInternalUserID();
        assertFalse(clientUser.createNewUser(referrer, "Referrer", "a@example.com", "+910000000001").isEmpty());
        // A user's referral code is what a new user passes as referrer token.
        String code = clientUser.getReferralLinkV2(referrer).getReferralCode();

        // Creating this user with the code should add one entry, with a prize, to the referrer's
        // referred list.
        clientUser.createNewUserWithReferrerToken(newInternalUserID(), "Friend", "b@example.com", "+910000000002", code);

        List<ReferredResponse> referred = clientUser.getReferred(referrer);
        // The referrer is new, so exactly one referred entry is expected.
        assertEquals(1, referred.size());
        assertEquals("Friend", referred.get(0).getName());
        assertEquals(stub.setting("prizeCurrency"), referred.get(0).getPrizes().get(0).getPrizeCurrency());
        assertEquals(Long.valueOf(stub.setting("prizeAmount")), referred.get(0).getPrizes().get(0).getPrizeAmount());
    }

    @Test
    public void tokenAndReferralLinksOfAUser() {
        String internalUserID = newInternalUserID();
        clientUser.createNewUser(internalUserID, "User", "c@example.com", "+910000000003");

        // A created user can get an auth token, so the result must not be empty.
        assertFalse(clientUser.getAuthTokenForClient(internalUserID).isEmpty());
        String link = clientUser.getReferralLink(internalUserID);
        ReferralLinkResponse detailed = clientUser.getReferralLinkV2(internalUserID);
        assertEquals(link, detailed.getReferralLink());
        // The link is expected to be the configured base followed by the code, for example a base
        // ending in "/r/" and code R3 give ".../r/R3".
        assertEquals(stub.setting("referralLinkBase") + detailed.getReferralCode(), link);
        assertEquals(stub.setting("title"), detailed.getTitle());
        assertEquals(Long.valueOf(stub.setting("prizeAmount")), detailed.getPrizeAmount());
    }

    @Test
    public void refusedRequestsThrow() {
        String internalUserID = newInternalUserID();
        clientUser.createNewUser(internalUserID, "User", "d@example.com", "+910000000004");

        // Creating the same internal user ID a second time must throw.
        assertThrows(RuntimeException.class, () -> clientUser.createNewUser(internalUserID, "Again", "e@example.com", "+910000000005"));
        // Asking for the token of a user that was never created must throw as well.
        assertThrows(RuntimeException.class, () -> clientUser.getAuthTokenForClient(newInternalUserID()));
    }
}
