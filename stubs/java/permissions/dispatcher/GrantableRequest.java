/* Stand-in for PermissionsDispatcher (permissions.dispatcher, not served by any registry here): only the members this app calls. */
package permissions.dispatcher;

/**
 * A PermissionRequest that also runs the held-back call once the permissions are granted.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
