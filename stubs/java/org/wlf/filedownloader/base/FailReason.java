/* Stand-in for wlfcolin FileDownloader (org.wlf.filedownloader, not served by any registry here; the app calls a variant of it that also carries game info): only the members this app calls. */
package org.wlf.filedownloader.base;

/**
 * Why an operation failed: a type string, a message and the cause.
 */
public class FailReason extends Exception {
    public static final String TYPE_UNKNOWN = "UNKNOWN";
    private final String type;

    public FailReason(String message, String type) {
        super(message);
        this.type = type;
    }

    public FailReason(Throwable cause, String type) {
        super(cause.getMessage(), cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
