/* Stand-in for PermissionsDispatcher (permissions.dispatcher, not served by any registry here): only the members this app calls. */
package permissions.dispatcher;

/**
 * The answer to a rationale: ask for the permissions again, or give up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
