/*
 * Checks Session.init against the shared stub. A working login stores the auth token and the SDK
 * user, and init returns false while the backend is stopped.
 */
package lorlerio.lib.sdkuser.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import backend.BackendStub;

public class SessionTest extends BackendTestBase {

    @Test
    public void initLogsInAndKeepsTheSdkUser() {
        assertTrue(session.init());
        assertNotNull(session.getAuthToken());
        assertEquals(stub.setting("orgID"), session.getSdkUser().getOrgID());
    }

    @Test
    public void initReturnsFalseWhenTheBackendIsDown() throws Exception {
        stub.stop();
        assertFalse(session.init());
        // Reassigning the shared static field lets later test classes use the new running
        // instance.
        stub = new BackendStub().start();
        assertTrue(session.init());
    }
}
