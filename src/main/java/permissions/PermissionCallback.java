/*
 * A method annotation kept at run time and carrying a request code, so code that handles a
 * permission result can find the method by reflection.
 */
package permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method of the host that runs once every permission of the request with
 * this code is granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionCallback {
    int value();
}
