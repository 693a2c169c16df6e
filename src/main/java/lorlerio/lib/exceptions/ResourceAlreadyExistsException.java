/*
 * Unchecked exception for a resource that already exists, built with an optional message from the
 * caller.
 */
package lorlerio.lib.exceptions;

public class ResourceAlreadyExistsException extends RuntimeException {

    public ResourceAlreadyExistsException() {
        super("");
    }

    public ResourceAlreadyExistsException(String message) {
        super(message);
    }
}
