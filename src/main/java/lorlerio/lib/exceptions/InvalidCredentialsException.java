/*
 * Unchecked exception whose message is a fixed text naming an invalid clientId and clientSecret
 * pair.
 */
package lorlerio.lib.exceptions;

public class InvalidCredentialsException extends RuntimeException {

    public InvalidCredentialsException() {
        super("Invalid clientId and clientSecret combination");
    }
}
