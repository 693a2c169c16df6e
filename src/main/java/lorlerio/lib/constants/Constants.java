/*
 * Names the environments a Session can be created for; the tests use LOCAL.
 */
package lorlerio.lib.constants;

public class Constants {

    public enum Environment {
        PROD,
        STAGE,
        TEST,
        LOCAL
    }

}
