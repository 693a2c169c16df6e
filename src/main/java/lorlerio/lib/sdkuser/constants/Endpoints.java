/*
 * Base URLs for local, test and production backends, each giving scheme, host and port with no
 * trailing slash.
 */
package lorlerio.lib.sdkuser.constants;

public class Endpoints {

    public static final String LOCAL_ENDPOINT
            = "http://localhost:8080";
    public static final String TEST_ENDPOINT
            = "https://stage.backend.example:8080";
    public static final String PROD_ENDPOINT
            = "https://api.backend.example:444";

}
