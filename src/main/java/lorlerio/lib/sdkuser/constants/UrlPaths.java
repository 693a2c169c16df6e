/*
 * Relative paths for user, client-user, event and reward calls, each starting with a slash so it
 * can follow a base URL.
 */
package lorlerio.lib.sdkuser.constants;

public class UrlPaths {

    public static final String SDKUSER_LOGIN                    = "/user/sdk/login";
    /**
     * Ends with a slash, unlike the action paths beside it, so whatever is appended is joined
     * directly after it.
     */
    public static final String SDKUSER_GET                      = "/user/sdk/";
    public static final String CLIENTUSER_GETAUTHTOKEN          = "/user/client/login";
    public static final String CLIENTUSER_CREATE                = "/user/client/create";
    public static final String CLIENTUSER_GETALL                = "/user/client/getAll";
    public static final String CLIENTUSER_GETREFERRAL           = "/user/client/getReferralLink";
    public static final String CLIENTUSER_GETDETAILEDREFERRAL   = "/user/client/detailedReferralLink";
    public static final String CLIENTUSER_GETREFFERED           = "/user/client/referred";
    public static final String EVENT_REPORT                     = "/event/report";
    public static final String EVENT_CREATE                     = "/event/create";
    public static final String EVENT_GETALL                     = "/event/getAll";
    /**
     * Lives under /rewards/ rather than /event/ despite its EVENT_ prefix, and also ends with a
     * slash.
     */
    public static final String EVENT_GETREWARD                  = "/rewards/";
}
