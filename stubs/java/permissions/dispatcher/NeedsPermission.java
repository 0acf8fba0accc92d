/* Stand-in for PermissionsDispatcher (permissions.dispatcher, not served by any registry here): only the members this app calls. */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that runs once the permissions are granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /**
     * Unlike PermissionsDispatcher's annotation, this one has no maxSdkVersion element.
     */
    String[] value();
}
