/*
 * Checked exception for failed requests, which can keep a SecurityException as its cause.
 */
package messenger.ipc;

public final class RequestException extends Exception {
    public RequestException(String str) {
        super(str);
    }

    public RequestException(String str, SecurityException e) {
        super(str, e);
    }
}
