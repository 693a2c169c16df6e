package lorlerio.lib.sdkuser.clients;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;

import backend.BackendStub;
import lorlerio.lib.constants.Constants;

/**
 * Starts the backend stand-in on localhost:8080 once for the test JVM (a restart would leave
 * Unirest's pooled connections to the old server) and logs the JVM-wide Session in against it.
 */
public abstract class BackendTestBase {

    static BackendStub stub;
    static Session session;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (stub == null) {
            stub = new BackendStub().start();
            session = Session.getInstance(Constants.Environment.LOCAL, stub.setting("clientId"), stub.setting("clientSecret"));
        }
        assertTrue(session.init());
    }
}
